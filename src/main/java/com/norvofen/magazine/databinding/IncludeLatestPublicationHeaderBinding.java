/*
 * Binds the include_latest_publication_header layout, a FrameLayout holding a cover card and
 * image, issue, page count, published date and summary texts, a read button, a subscription
 * checkbox and a circular progress spinner. inflate builds the view tree and passes its root to
 * bind, and bind can also be called directly on a root that already contains these children. bind
 * resolves all eleven child views by id in a fixed order and returns a binding only when every one
 * is found, so callers can use the public fields without null checks.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvofen.magazine.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class IncludeLatestPublicationHeaderBinding {
  /**
   * Top element of the layout. bind casts the given view to FrameLayout only after all lookups
   * succeed, so a root of another type passes the id checks and then fails with
   * ClassCastException.
   */
  private final FrameLayout rootView;

  public final Button btnRead;

  public final CheckBox checkboxSubscription;

  public final CardView coverCardView;

  public final LinearLayout coverFrame;

  public final ImageView ivCover;

  public final FrameLayout llLatestCoverInfo;

  public final CircularProgressBar subscriptionSpinner;

  public final TextView tvIssue;

  public final TextView tvPages;

  public final TextView tvPublished;

  public final TextView tvSummary;

  private IncludeLatestPublicationHeaderBinding(FrameLayout rootView, Button btnRead,
      CheckBox checkboxSubscription, CardView coverCardView, LinearLayout coverFrame,
      ImageView ivCover, FrameLayout llLatestCoverInfo, CircularProgressBar subscriptionSpinner,
      TextView tvIssue, TextView tvPages, TextView tvPublished, TextView tvSummary) {
    this.rootView = rootView;
    this.btnRead = btnRead;
    this.checkboxSubscription = checkboxSubscription;
    this.coverCardView = coverCardView;
    this.coverFrame = coverFrame;
    this.ivCover = ivCover;
    this.llLatestCoverInfo = llLatestCoverInfo;
    this.subscriptionSpinner = subscriptionSpinner;
    this.tvIssue = tvIssue;
    this.tvPages = tvPages;
    this.tvPublished = tvPublished;
    this.tvSummary = tvSummary;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static IncludeLatestPublicationHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeLatestPublicationHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that inflation can build layout params for it; attachment
    // happens on the next lines. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.include_latest_publication_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeLatestPublicationHeaderBinding bind(View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    // Lookups run in the order of the constructor's parameters. When several views are missing,
    // only the first in this order is reported, with btnRead checked before checkboxSubscription
    // and so on.
    missingId: {
      id = R.id.btnRead;
      Button btnRead = rootView.findViewById(id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.checkboxSubscription;
      CheckBox checkboxSubscription = rootView.findViewById(id);
      if (checkboxSubscription == null) {
        break missingId;
      }

      id = R.id.coverCardView;
      CardView coverCardView = rootView.findViewById(id);
      if (coverCardView == null) {
        break missingId;
      }

      id = R.id.coverFrame;
      LinearLayout coverFrame = rootView.findViewById(id);
      if (coverFrame == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llLatestCoverInfo;
      FrameLayout llLatestCoverInfo = rootView.findViewById(id);
      if (llLatestCoverInfo == null) {
        break missingId;
      }

      // The lookup uses the layout id subscription_spinner. The field name subscriptionSpinner
      // does not affect which view is found.
      id = R.id.subscription_spinner;
      CircularProgressBar subscriptionSpinner = rootView.findViewById(id);
      if (subscriptionSpinner == null) {
        break missingId;
      }

      id = R.id.tvIssue;
      TextView tvIssue = rootView.findViewById(id);
      if (tvIssue == null) {
        break missingId;
      }

      id = R.id.tvPages;
      TextView tvPages = rootView.findViewById(id);
      if (tvPages == null) {
        break missingId;
      }

      id = R.id.tvPublished;
      TextView tvPublished = rootView.findViewById(id);
      if (tvPublished == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = rootView.findViewById(id);
      if (tvSummary == null) {
        break missingId;
      }

      return new IncludeLatestPublicationHeaderBinding((FrameLayout) rootView, btnRead,
          checkboxSubscription, coverCardView, coverFrame, ivCover, llLatestCoverInfo,
          subscriptionSpinner, tvIssue, tvPages, tvPublished, tvSummary);
    }
    // With id still holding the failed lookup, getResourceName yields a name of the form
    // package:id/tvSummary, and the exception message carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
