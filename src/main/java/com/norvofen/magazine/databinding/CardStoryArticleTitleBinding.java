/*
 * Wraps the card_story_article_title layout: a FrameLayout root that is also the container field,
 * plus description, image and title children. inflate builds the tree and delegates to bind. bind
 * resolves each child by ID and fails on the first one that is absent. A binding built by bind
 * therefore always holds all four views.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvofen.library.ui.NepaliTextView;
import com.norvofen.magazine.R;

public final class CardStoryArticleTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NepaliTextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final NepaliTextView title;

  private CardStoryArticleTitleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull NepaliTextView description,
      @NonNull ImageView image, @NonNull NepaliTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStoryArticleTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStoryArticleTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_story_article_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStoryArticleTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first view that was not found.
    missingId: {
      FrameLayout container = (FrameLayout) rootView;

      // findViewById checks the root and then its descendants, so a child nested at any depth is
      // found.
      id = R.id.description;
      NepaliTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      NepaliTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This is reached only when description, image and title were all found.
      return new CardStoryArticleTitleBinding((FrameLayout) rootView, container, description,
          image, title);
    }
    // getResourceName turns the numeric ID into its package:type/name string for the message. For
    // example, a layout without the title view reports that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
