/*
 * Wraps the intro_2 layout, a lone LinearLayout root, and exposes it both through getRoot and as
 * main. inflate creates the view and passes it to bind, which rejects null with a
 * NullPointerException whose message is rootView and then casts.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvofen.magazine.R;

public final class Intro2Binding {
  private final LinearLayout rootView;

  public final LinearLayout main;

  private Intro2Binding(LinearLayout rootView, LinearLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static Intro2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Intro2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Intro2Binding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child is looked up: main and rootView refer to the same view, and a non-LinearLayout root
    // fails this cast with ClassCastException.
    LinearLayout main = (LinearLayout) rootView;
    return new Intro2Binding((LinearLayout) rootView, main);
  }
}
