/*
 * Wraps the card_story_article_title_paragraph layout: a FrameLayout root, also exposed as
 * container, and one description child. Because only one child is required, bind checks it inline
 * without a labeled block. Both inflate overloads end in bind.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvofen.library.ui.NepaliTextView;
import com.norvofen.magazine.R;

public final class CardStoryArticleTitleParagraphBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NepaliTextView description;

  private CardStoryArticleTitleParagraphBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull NepaliTextView description) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStoryArticleTitleParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStoryArticleTitleParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root, and attaching happens by hand after
    // inflation.
    View root = inflater.inflate(R.layout.card_story_article_title_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStoryArticleTitleParagraphBinding bind(@NonNull View rootView) {
    // The root doubles as the container, so container and getRoot() return the same FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    NepaliTextView description = rootView.findViewById(R.id.description);
    if (description == null) {
      // The missing ID is turned into its resource name so that the exception says which view the
      // layout lacks.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.description)));
    }

    return new CardStoryArticleTitleParagraphBinding((FrameLayout) rootView, container, description);
  }
}
