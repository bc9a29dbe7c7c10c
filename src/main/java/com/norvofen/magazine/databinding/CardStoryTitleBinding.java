/*
 * Wraps the card_story_title layout: a LinearLayout root holding description and title text views.
 * inflate builds the tree and delegates to bind. bind looks up description first and then title,
 * throwing for the first one that is missing. No container alias exists here, so only getRoot()
 * exposes the root.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvofen.library.ui.NepaliTextView;
import com.norvofen.magazine.R;

public final class CardStoryTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NepaliTextView description;

  @NonNull
  public final NepaliTextView title;

  private CardStoryTitleBinding(@NonNull LinearLayout rootView, @NonNull NepaliTextView description,
      @NonNull NepaliTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is attached below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.card_story_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStoryTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break out of this block reports the exact view that was
    // absent. For example, if description is missing, title is never searched.
    missingId: {
      id = R.id.description;
      NepaliTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      NepaliTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A non-LinearLayout root with both
      // children then throws ClassCastException rather than the missing-ID exception.
      return new CardStoryTitleBinding((LinearLayout) rootView, description, title);
    }
    // The numeric ID becomes its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
