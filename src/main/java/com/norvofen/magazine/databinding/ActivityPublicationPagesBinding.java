/*
 * Wraps the pages layout's root LinearLayout with its reading-mode switch and toolbar. inflate
 * creates the layout and hands its root to bind, which can also take a root inflated elsewhere;
 * bind returns a binding only when both views are found and otherwise throws, naming the missing
 * one.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.github.glomadrian.materialanimatedswitch.MaterialAnimatedSwitch;
import com.norvofen.magazine.R;

/**
 * An issue's pages screen: a toolbar holding the reading-mode switch, above the fragment container.
 */
public final class ActivityPublicationPagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialAnimatedSwitch switchMode;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPublicationPagesBinding(@NonNull LinearLayout rootView, @NonNull MaterialAnimatedSwitch switchMode, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.switchMode = switchMode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicationPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicationPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the view is added afterwards so
    // the returned view stays this layout's root.
    View root = inflater.inflate(R.layout.activity_publication_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicationPagesBinding bind(@NonNull View rootView) {
    int id;
    // The switch is looked up before the toolbar, so if both are missing the message names the
    // switch.
    missingId: {
      id = R.id.switchMode;
      MaterialAnimatedSwitch switchMode = rootView.findViewById(id);
      if (switchMode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other.
      return new ActivityPublicationPagesBinding((LinearLayout) rootView, switchMode, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
