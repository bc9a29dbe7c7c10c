/*
 * Wraps the fragment_article_detail_kv layout: a CoordinatorLayout root with a collapsing toolbar,
 * a banner image, a list, a sub-toolbar and a title text view. The root is also exposed as
 * content, so content and getRoot() are the same object. inflate builds the tree and hands it to
 * bind. bind resolves the children in field order and throws on the first missing ID.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norvofen.magazine.R;

public final class FragmentArticleDetailKvBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar subToolbar;

  @NonNull
  public final TextView tvActionBarTitle;

  private FragmentArticleDetailKvBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout content,
      @NonNull ImageView ivBanner, @NonNull RecyclerView recyclerView, @NonNull Toolbar subToolbar,
      @NonNull TextView tvActionBarTitle) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.content = content;
    this.ivBanner = ivBanner;
    this.recyclerView = recyclerView;
    this.subToolbar = subToolbar;
    this.tvActionBarTitle = tvActionBarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleDetailKvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleDetailKvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params while
    // returning the root. The root is then added to the parent by hand, only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_article_detail_kv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleDetailKvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is collapsing_toolbar, ivBanner, recycler_view, subToolbar, tvActionBarTitle.
      // When several are missing, only the first in this order is reported.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // No lookup is made for content because it is the root. If the root is not a
      // CoordinatorLayout, this cast throws before ivBanner is searched.
      CoordinatorLayout content = (CoordinatorLayout) rootView;

      id = R.id.ivBanner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      // The resource ID uses underscores while the field is camel case. Renaming the ID in the
      // layout means changing this lookup too.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subToolbar;
      Toolbar subToolbar = rootView.findViewById(id);
      if (subToolbar == null) {
        break missingId;
      }

      id = R.id.tvActionBarTitle;
      TextView tvActionBarTitle = rootView.findViewById(id);
      if (tvActionBarTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups return views, so every field of the binding is
      // non-null.
      return new FragmentArticleDetailKvBinding((CoordinatorLayout) rootView, collapsingToolbar,
          content, ivBanner, recyclerView, subToolbar, tvActionBarTitle);
    }
    // id still holds the ID whose lookup failed. Its resource name makes the exception state which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
