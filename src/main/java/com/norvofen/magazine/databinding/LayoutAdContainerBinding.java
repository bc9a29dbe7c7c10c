/*
 * Wraps the layout_ad_container layout, whose root is a CardView, and returns it both from getRoot
 * and as the cardView field. inflate creates the view, and bind casts it without searching for
 * children.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.norvofen.magazine.R;

public final class LayoutAdContainerBinding {
  private final CardView rootView;

  public final CardView cardView;

  private LayoutAdContainerBinding(CardView rootView, CardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static LayoutAdContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutAdContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ad_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null root is rejected here with a NullPointerException whose message is rootView.
   */
  public static LayoutAdContainerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cardView is the root itself, so a root of any other type fails here with ClassCastException.
    CardView cardView = (CardView) rootView;
    return new LayoutAdContainerBinding((CardView) rootView, cardView);
  }
}
