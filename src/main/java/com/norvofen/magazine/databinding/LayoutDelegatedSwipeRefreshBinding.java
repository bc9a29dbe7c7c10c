/*
 * Binds the layout_delegated_swipe_refresh layout: a FrameLayout root containing a RecyclerView
 * and a DelegatedSwipeRefreshLayout. inflate builds the view and passes its root to bind. bind
 * finds the recycler first and the refresh layout second, and returns a binding only when both
 * exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.norvofen.magazine.R;
import com.norvofen.magazine.views.DelegatedSwipeRefreshLayout;

public final class LayoutDelegatedSwipeRefreshBinding {
  private final FrameLayout rootView;

  public final RecyclerView recyclerView;

  public final DelegatedSwipeRefreshLayout swipeRefreshLayout;

  private LayoutDelegatedSwipeRefreshBinding(FrameLayout rootView, RecyclerView recyclerView,
      DelegatedSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutDelegatedSwipeRefreshBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutDelegatedSwipeRefreshBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only shapes layout params. The view joins parent on
    // the next lines only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_delegated_swipe_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutDelegatedSwipeRefreshBinding bind(View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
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

      // The root is cast, not looked up, so it must be a FrameLayout even when both children are
      // found.
      return new LayoutDelegatedSwipeRefreshBinding((FrameLayout) rootView, recyclerView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
