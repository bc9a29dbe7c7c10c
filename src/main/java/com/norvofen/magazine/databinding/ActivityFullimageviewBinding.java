/*
 * Wraps the full-image layout's root FrameLayout with its toolbar, photo view and spinner. inflate
 * builds the layout and passes its root to bind; bind can also take a root inflated elsewhere, and
 * returns a binding only when all three views are found, otherwise throwing with the first missing
 * one's name.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.norvofen.magazine.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import uk.co.senab.photoview.PhotoView;

/**
 * Full-image screen: a toolbar over a zoomable photo view and its loading spinner.
 */
public final class ActivityFullimageviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PhotoView ivPhotoView;

  @NonNull
  public final CircularProgressBar progressSpinner;

  private ActivityFullimageviewBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull PhotoView ivPhotoView, @NonNull CircularProgressBar progressSpinner) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivPhotoView = ivPhotoView;
    this.progressSpinner = progressSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullimageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullimageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent without attaching lets it supply layout params while the call still
    // returns this layout's own root, which bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_fullimageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullimageviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this block leaves id on the
    // view that was missing.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ivPhotoView;
      PhotoView ivPhotoView = rootView.findViewById(id);
      if (ivPhotoView == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      CircularProgressBar progressSpinner = rootView.findViewById(id);
      if (progressSpinner == null) {
        break missingId;
      }

      return new ActivityFullimageviewBinding((FrameLayout) rootView, toolbar, ivPhotoView, progressSpinner);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
