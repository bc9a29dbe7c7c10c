/*
 * Wraps the inflated list_timeline_item layout: a FrameLayout root with a CardView, cover image,
 * title and subtitle inside it. inflate creates the view, optionally attaches it, and hands it to
 * bind. bind resolves the four children by ID and fails fast with the resource name of the first
 * one it cannot find.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.norvofen.magazine.R;

public final class ListTimelineItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    private ListTimelineItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
            @NonNull ImageView ivCover, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.ivCover = ivCover;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root proper layout parameters.
        // Attaching afterwards by hand means attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.list_timeline_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListTimelineItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup stores its ID only when it fails. For a layout lacking tvSubtitle and
            // tvTitle, the order here makes tvSubtitle the reported one.
            CardView cardView = rootView.findViewById(R.id.cardView);
            if (cardView == null) {
                id = R.id.cardView;
                break missingId;
            }

            ImageView ivCover = rootView.findViewById(R.id.ivCover);
            if (ivCover == null) {
                id = R.id.ivCover;
                break missingId;
            }

            TextView tvSubtitle = rootView.findViewById(R.id.tvSubtitle);
            if (tvSubtitle == null) {
                id = R.id.tvSubtitle;
                break missingId;
            }

            TextView tvTitle = rootView.findViewById(R.id.tvTitle);
            if (tvTitle == null) {
                id = R.id.tvTitle;
                break missingId;
            }

            // The FrameLayout cast comes after all lookups, so a wrong root type surfaces as
            // ClassCastException only once every child was found.
            return new ListTimelineItemBinding((FrameLayout) rootView, cardView, ivCover, tvSubtitle,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
