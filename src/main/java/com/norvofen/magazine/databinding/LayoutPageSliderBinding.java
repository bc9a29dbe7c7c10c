/*
 * Binds the layout_page_slider layout, a FrameLayout holding a PhotoView image and a
 * CircularProgressBar spinner. inflate creates the view and passes it to bind, which looks up the
 * image and then the spinner by id. If either is missing, bind throws a NullPointerException
 * carrying the resource name of the first absent one.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvofen.magazine.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import uk.co.senab.photoview.PhotoView;

public final class LayoutPageSliderBinding {
  private final FrameLayout rootView;

  public final PhotoView ivSliderImage;

  public final CircularProgressBar progressSpinner;

  private LayoutPageSliderBinding(FrameLayout rootView, PhotoView ivSliderImage,
      CircularProgressBar progressSpinner) {
    this.rootView = rootView;
    this.ivSliderImage = ivSliderImage;
    this.progressSpinner = progressSpinner;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutPageSliderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPageSliderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params. The parent gets the
    // view only through addView when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_page_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPageSliderBinding bind(View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.ivSliderImage;
      PhotoView ivSliderImage = rootView.findViewById(id);
      if (ivSliderImage == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      CircularProgressBar progressSpinner = rootView.findViewById(id);
      if (progressSpinner == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups succeed.
      return new LayoutPageSliderBinding((FrameLayout) rootView, ivSliderImage, progressSpinner);
    }
    // If the image is present but the spinner is not, id still holds R.id.progress_spinner, so the
    // message ends in id/progress_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
