/*
 * Wraps the card_story_paragraph layout, whose root is a single NepaliTextView. The root is
 * exposed both through getRoot() and as description. inflate builds the view and passes it to
 * bind, which only checks for null and casts.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvofen.library.ui.NepaliTextView;
import com.norvofen.magazine.R;

public final class CardStoryParagraphBinding implements ViewBinding {
  @NonNull
  private final NepaliTextView rootView;

  @NonNull
  public final NepaliTextView description;

  private CardStoryParagraphBinding(@NonNull NepaliTextView rootView,
      @NonNull NepaliTextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public NepaliTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStoryParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStoryParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the parent's layout params on the
    // root. Adding it to the parent is done by hand.
    View root = inflater.inflate(R.layout.card_story_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStoryParagraphBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would catch a null root, since casting null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text view is the root itself, so description and getRoot() are the same object. A root
    // of another type throws ClassCastException.
    NepaliTextView description = (NepaliTextView) rootView;

    return new CardStoryParagraphBinding((NepaliTextView) rootView, description);
  }
}
