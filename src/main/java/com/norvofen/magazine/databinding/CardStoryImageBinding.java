/*
 * Wraps the card_story_image layout: a FrameLayout root exposed as container, two text views and
 * two image views. inflate builds the tree and hands it to bind. bind looks up description, image,
 * streamImage and title in that order and stops at the first one missing.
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

public final class CardStoryImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NepaliTextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView streamImage;

  @NonNull
  public final NepaliTextView title;

  private CardStoryImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull NepaliTextView description, @NonNull ImageView image,
      @NonNull ImageView streamImage, @NonNull NepaliTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.image = image;
    this.streamImage = streamImage;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStoryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStoryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params on the root.
    // The root is added afterwards only when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.card_story_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStoryImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one exit. After a break, id still holds the
    // ID that was being searched.
    missingId: {
      FrameLayout container = (FrameLayout) rootView;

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

      // image and streamImage are separate ImageViews, and both must exist for a binding to be
      // created.
      id = R.id.streamImage;
      ImageView streamImage = rootView.findViewById(id);
      if (streamImage == null) {
        break missingId;
      }

      id = R.id.title;
      NepaliTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so no field of the result is null.
      return new CardStoryImageBinding((FrameLayout) rootView, container, description, image,
          streamImage, title);
    }
    // Converting the ID to its resource name gives a readable message. It reports only the first
    // missing view, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
