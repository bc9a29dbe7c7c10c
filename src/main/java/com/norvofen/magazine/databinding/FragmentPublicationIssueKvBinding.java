/*
 * Wraps the fragment_publication_issue_kv layout: a FrameLayout root holding a RecyclerView and a
 * DelegatedSwipeRefreshLayout. inflate builds the tree and passes it to bind. bind looks up
 * recycler_view and then swipe_refresh_layout, throwing for the first one not found.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvofen.magazine.R;
import com.norvofen.magazine.views.DelegatedSwipeRefreshLayout;

public final class FragmentPublicationIssueKvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DelegatedSwipeRefreshLayout swipeRefreshLayout;

  private FragmentPublicationIssueKvBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull DelegatedSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicationIssueKvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicationIssueKvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is added to it below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_publication_issue_kv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicationIssueKvBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the ID that was missing. If
    // recycler_view is absent, swipe_refresh_layout is never searched.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The view found under this ID must be a DelegatedSwipeRefreshLayout. Any other type fails
      // with ClassCastException at this assignment.
      id = R.id.swipe_refresh_layout;
      DelegatedSwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast only after both children are found.
      return new FragmentPublicationIssueKvBinding((FrameLayout) rootView, recyclerView,
          swipeRefreshLayout);
    }
    // The resource name replaces the bare numeric ID in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
