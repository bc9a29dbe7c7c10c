/*
 * Wraps the layout_cardview layout, a single CardView root, exposing it through both getRoot and
 * cardView. inflate creates the view and passes it to bind, which checks for null and casts
 * without looking up any children.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.norvofen.magazine.R;

public final class LayoutCardviewBinding {
  private final CardView rootView;

  public final CardView cardView;

  private LayoutCardviewBinding(CardView rootView, CardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static LayoutCardviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutCardviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutCardviewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cardView and rootView are the same object. A root that is not a CardView fails this cast
    // with ClassCastException.
    CardView cardView = (CardView) rootView;
    return new LayoutCardviewBinding((CardView) rootView, cardView);
  }
}
