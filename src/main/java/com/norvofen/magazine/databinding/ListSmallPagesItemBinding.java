/*
 * Wraps the inflated list_small_pages_item layout, a LinearLayout root holding a card with a cover
 * image and a page label. bind checks the required children by ID and builds the binding, and the
 * inflate overloads feed their freshly inflated view through it.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.norvofen.magazine.R;

public final class ListSmallPagesItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardView;

    /**
     * This is the same object as the root returned by getRoot, not a separate child view.
     */
    @NonNull
    public final LinearLayout highlightView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvPage;

    private ListSmallPagesItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
            @NonNull LinearLayout highlightView, @NonNull ImageView ivCover,
            @NonNull TextView tvPage) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.highlightView = highlightView;
        this.ivCover = ivCover;
        this.tvPage = tvPage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListSmallPagesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListSmallPagesItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout parameters. When attachToParent is true the view is
        // added by hand, which requires a non-null parent.
        View root = inflater.inflate(R.layout.list_small_pages_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListSmallPagesItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // cardView is looked up before the root is cast. A missing cardView is therefore
            // reported as a NullPointerException even when the root is not a LinearLayout.
            CardView cardView = rootView.findViewById(R.id.cardView);
            if (cardView == null) {
                id = R.id.cardView;
                break missingId;
            }

            // The root itself is used as highlightView. A root of another type throws
            // ClassCastException here, after cardView was found.
            LinearLayout highlightView = (LinearLayout) rootView;

            ImageView ivCover = rootView.findViewById(R.id.ivCover);
            if (ivCover == null) {
                id = R.id.ivCover;
                break missingId;
            }

            // The check order cardView, ivCover, tvPage decides which ID is reported when several
            // are missing.
            TextView tvPage = rootView.findViewById(R.id.tvPage);
            if (tvPage == null) {
                id = R.id.tvPage;
                break missingId;
            }

            return new ListSmallPagesItemBinding((LinearLayout) rootView, cardView, highlightView,
                    ivCover, tvPage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
