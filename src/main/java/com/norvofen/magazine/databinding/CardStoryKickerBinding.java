/*
 * Wraps the card_story_kicker layout: a FrameLayout root, also exposed as container, plus
 * authorName, authorPic, kicker and publishedDate children. Both inflate overloads build the view
 * tree and delegate to bind. bind resolves the children in field order and throws on the first ID
 * it cannot find.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvofen.library.ui.NepaliTextView;
import com.norvofen.magazine.R;

public final class CardStoryKickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NepaliTextView authorName;

  @NonNull
  public final ImageView authorPic;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NepaliTextView kicker;

  @NonNull
  public final NepaliTextView publishedDate;

  private CardStoryKickerBinding(@NonNull FrameLayout rootView,
      @NonNull NepaliTextView authorName, @NonNull ImageView authorPic,
      @NonNull FrameLayout container, @NonNull NepaliTextView kicker,
      @NonNull NepaliTextView publishedDate) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.authorPic = authorPic;
    this.container = container;
    this.kicker = kicker;
    this.publishedDate = publishedDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStoryKickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStoryKickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. Attaching happens below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.card_story_kicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStoryKickerBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so a break leaves id naming the view that was
    // missing.
    missingId: {
      id = R.id.authorName;
      NepaliTextView authorName = rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.authorPic;
      ImageView authorPic = rootView.findViewById(id);
      if (authorPic == null) {
        break missingId;
      }

      // The cast sits between lookups because fields are resolved in declaration order. It only
      // runs once authorName and authorPic were found, and throws ClassCastException if the root
      // is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.kicker;
      NepaliTextView kicker = rootView.findViewById(id);
      if (kicker == null) {
        break missingId;
      }

      id = R.id.publishedDate;
      NepaliTextView publishedDate = rootView.findViewById(id);
      if (publishedDate == null) {
        break missingId;
      }

      // All four children were found, and the root and container arguments are the same view.
      return new CardStoryKickerBinding((FrameLayout) rootView, authorName, authorPic, container,
          kicker, publishedDate);
    }
    // The ID is resolved to its resource name so that the exception names the absent view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
