/*
 * Wraps the reader layout's root FrameLayout and its seven views: film strip, refresh and share
 * buttons, mode switch, toolbar, title text and pager. inflate creates the layout and hands its
 * root to bind; bind can also be called on a root inflated elsewhere, and it returns a binding
 * only when every view is found.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.github.glomadrian.materialanimatedswitch.MaterialAnimatedSwitch;
import com.norvofen.magazine.R;

/**
 * Reader screen: the pager of pages or articles, the toolbar with its title, switch and buttons, and the film strip.
 */
public final class ActivityPublicationDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView filmStrip;

  @NonNull
  public final ImageButton refresh;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final MaterialAnimatedSwitch switchMode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvActionBarTitle;

  @NonNull
  public final ViewPager viewpager;

  private ActivityPublicationDetailBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView filmStrip, @NonNull ImageButton refresh, @NonNull ImageButton share, @NonNull MaterialAnimatedSwitch switchMode, @NonNull Toolbar toolbar, @NonNull TextView tvActionBarTitle, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.filmStrip = filmStrip;
    this.refresh = refresh;
    this.share = share;
    this.switchMode = switchMode;
    this.toolbar = toolbar;
    this.tvActionBarTitle = tvActionBarTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; adding the view by hand afterwards keeps the
    // returned view as this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_publication_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicationDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id then still holds that view's id,
    // so only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.filmStrip;
      RecyclerView filmStrip = rootView.findViewById(id);
      if (filmStrip == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageButton refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.switchMode;
      // The switch found here was already built by inflation, so its constructor has read its
      // colours and icons.
      MaterialAnimatedSwitch switchMode = rootView.findViewById(id);
      if (switchMode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvActionBarTitle;
      TextView tvActionBarTitle = rootView.findViewById(id);
      if (tvActionBarTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPublicationDetailBinding((FrameLayout) rootView, filmStrip, refresh, share, switchMode, toolbar, tvActionBarTitle, viewpager);
    }
    // getResourceName gives the id's package:type/entry name, which goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
