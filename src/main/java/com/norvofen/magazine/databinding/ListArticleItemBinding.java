/*
 * Binds the list_article_item layout, whose root CardView holds a thumbnail LinearLayout, a cover
 * image, and title and subtitle texts. inflate creates the view and passes its root to bind. bind
 * takes the root directly as cardView, then finds the four children by id in order, and returns a
 * binding only when all of them are present.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvofen.magazine.R;

public final class ListArticleItemBinding {
  private final CardView rootView;

  public final CardView cardView;

  public final ImageView ivCover;

  public final LinearLayout thumbnail;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  private ListArticleItemBinding(CardView rootView, CardView cardView, ImageView ivCover,
      LinearLayout thumbnail, TextView tvSubtitle, TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCover = ivCover;
    this.thumbnail = thumbnail;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static ListArticleItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListArticleItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_article_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListArticleItemBinding bind(View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    CardView cardView = (CardView) rootView;

    // The cast above runs before any lookup, so a root that is not a CardView fails with
    // ClassCastException even if all children exist. cardView and the root are the same object.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      LinearLayout thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListArticleItemBinding((CardView) rootView, cardView, ivCover, thumbnail,
          tvSubtitle, tvTitle);
    }
    // id holds the first failed lookup. So with ivCover present and thumbnail missing, the message
    // names id/thumbnail, even if tvSubtitle and tvTitle are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
