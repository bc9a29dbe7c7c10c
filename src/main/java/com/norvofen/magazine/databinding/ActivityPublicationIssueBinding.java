/*
 * Wraps the issues layout's root LinearLayout and its toolbar, the one view bound here. inflate
 * builds the layout and passes its root to bind; bind finds the toolbar by id and throws with its
 * name when it is absent.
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

import com.norvofen.magazine.R;

/**
 * A publication's issues screen: a toolbar above the fragment container.
 */
public final class ActivityPublicationIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPublicationIssueBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicationIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicationIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it shape the layout params while the returned view
    // stays this layout's root.
    View root = inflater.inflate(R.layout.activity_publication_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicationIssueBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labeled block still keeps id set for the error path below.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityPublicationIssueBinding((LinearLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
