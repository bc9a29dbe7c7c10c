/*
 * Holds direct references to the views of the fragment_publication_pages_kv layout: a cover card
 * with its frame and image, an issue summary text, and a recycler view inside a
 * DelegatedSwipeRefreshLayout. Callers get an instance from inflate, which creates the layout and
 * passes its root to bind, or they call bind on a root they already have. bind looks up every
 * child by id once, so later code reads the public fields instead of searching the tree again.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvofen.magazine.R;
import com.norvofen.magazine.views.DelegatedSwipeRefreshLayout;

public final class FragmentPublicationPagesKvBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to FrameLayout, so a layout whose top
   * element is another type fails there with ClassCastException.
   */
  private final FrameLayout rootView;

  public final CardView coverCardView;

  public final LinearLayout coverFrame;

  public final ImageView ivCoverPage;

  public final RecyclerView recyclerView;

  public final DelegatedSwipeRefreshLayout swipeRefreshLayout;

  public final TextView tvIssueSummary;

  private FragmentPublicationPagesKvBinding(FrameLayout rootView, CardView coverCardView,
      LinearLayout coverFrame, ImageView ivCoverPage, RecyclerView recyclerView,
      DelegatedSwipeRefreshLayout swipeRefreshLayout, TextView tvIssueSummary) {
    this.rootView = rootView;
    this.coverCardView = coverCardView;
    this.coverFrame = coverFrame;
    this.ivCoverPage = ivCoverPage;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvIssueSummary = tvIssueSummary;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentPublicationPagesKvBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the parent only supplies layout params. The view is
   * then added to the parent only when attachToParent is true, and in that case parent must not be
   * null because addView is called on it.
   */
  public static FragmentPublicationPagesKvBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_publication_pages_kv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPublicationPagesKvBinding bind(View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.coverCardView;
      CardView coverCardView = rootView.findViewById(id);
      if (coverCardView == null) {
        break missingId;
      }

      id = R.id.coverFrame;
      LinearLayout coverFrame = rootView.findViewById(id);
      if (coverFrame == null) {
        break missingId;
      }

      id = R.id.ivCoverPage;
      ImageView ivCoverPage = rootView.findViewById(id);
      if (ivCoverPage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      DelegatedSwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvIssueSummary;
      TextView tvIssueSummary = rootView.findViewById(id);
      if (tvIssueSummary == null) {
        break missingId;
      }

      return new FragmentPublicationPagesKvBinding((FrameLayout) rootView, coverCardView,
          coverFrame, ivCoverPage, recyclerView, swipeRefreshLayout, tvIssueSummary);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a full name. For
    // example, a missing summary view is reported in the form package:id/tvIssueSummary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
