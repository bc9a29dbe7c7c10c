/*
 * Wraps the inflated list_issues_item layout, whose root is a CardView, and exposes its cover
 * image and two text views as typed fields. Callers either go through an inflate overload, which
 * inflates and then calls bind, or pass a view they inflated themselves straight to bind. Either
 * way each child is found by ID once, so later access needs no lookups.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.norvofen.magazine.R;

/**
 * Instances come only from bind, so every field has already been checked against the view tree.
 */
public final class ListIssuesItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    private ListIssuesItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull ImageView ivCover, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.ivCover = ivCover;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListIssuesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListIssuesItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build fitting layout parameters. Attaching
        // is done by hand below, so a non-null parent is required whenever attachToParent is true.
        View root = inflater.inflate(R.layout.list_issues_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListIssuesItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root itself serves as cardView. A root that is not a CardView fails with
            // ClassCastException here, before any ID is checked.
            CardView cardView = (CardView) rootView;

            // id is set before each lookup, so when a break leaves the block it still holds the ID
            // of the view that was not found.
            id = R.id.ivCover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = rootView.findViewById(id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ListIssuesItemBinding((CardView) rootView, cardView, ivCover, tvSubtitle,
                    tvTitle);
        }
        // Turns the failed ID into its full resource name, such as
        // com.norvofen.magazine:id/tvTitle when the title view is absent, so the message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
