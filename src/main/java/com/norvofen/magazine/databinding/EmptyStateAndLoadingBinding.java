/*
 * Binds the empty_state_and_loading layout, whose views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. As a result, the binding's root is
 * that parent. inflate adds the views to the parent and then calls bind on it. bind collects a
 * button, image, text, the emptyStateView container and a progress bar, failing on the first one
 * that is missing.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norvofen.magazine.R;

public final class EmptyStateAndLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button emptyStateButton;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final LinearLayout emptyStateView;

  @NonNull
  public final ProgressBar loading;

  private EmptyStateAndLoadingBinding(@NonNull View rootView, @NonNull Button emptyStateButton,
      @NonNull ImageView emptyStateImage, @NonNull TextView emptyStateText,
      @NonNull LinearLayout emptyStateView, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.emptyStateButton = emptyStateButton;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateText = emptyStateText;
    this.emptyStateView = emptyStateView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists, because the views need a parent to be inflated into.
   */
  @NonNull
  public static EmptyStateAndLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches the inflated views to the parent, so bind must search the
    // parent, not a returned child.
    inflater.inflate(R.layout.empty_state_and_loading, parent);
    return bind(parent);
  }

  /**
   * Accepts any view whose subtree holds all five IDs. The given view becomes the root as-is, with
   * no cast.
   */
  @NonNull
  public static EmptyStateAndLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its ID first, so after a break id names the first of the five views
    // that was not found.
    missingId: {
      id = R.id.emptyStateButton;
      Button emptyStateButton = rootView.findViewById(id);
      if (emptyStateButton == null) {
        break missingId;
      }

      id = R.id.emptyStateImage;
      ImageView emptyStateImage = rootView.findViewById(id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      TextView emptyStateText = rootView.findViewById(id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      LinearLayout emptyStateView = rootView.findViewById(id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      return new EmptyStateAndLoadingBinding(rootView, emptyStateButton, emptyStateImage,
          emptyStateText, emptyStateView, loading);
    }
    // The resource name is used so that the exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
