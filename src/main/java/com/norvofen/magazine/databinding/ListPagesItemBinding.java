/*
 * Wraps the inflated list_pages_item layout: a CardView root holding one required cover image and
 * a second image that may be absent. bind resolves both by ID and returns the binding, and the
 * inflate overloads run their new view through it.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.norvofen.magazine.R;

public final class ListPagesItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView ivCover;

    /**
     * Null when the bound view has no view with the ivCover2 ID, so callers must check it before
     * use.
     */
    @Nullable
    public final ImageView ivCover2;

    private ListPagesItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull ImageView ivCover, @Nullable ImageView ivCover2) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.ivCover = ivCover;
        this.ivCover2 = ivCover2;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPagesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPagesItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater make matching layout parameters without attaching.
        // attachToParent adds the view by hand and therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.list_pages_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPagesItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root doubles as cardView, so a root of any other type throws ClassCastException
            // here.
            CardView cardView = (CardView) rootView;

            id = R.id.ivCover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            // ivCover2 is optional in this layout
            ImageView ivCover2 = rootView.findViewById(R.id.ivCover2);

            // Only a missing ivCover can reach the exception below; ivCover2 passes through
            // unchecked.
            return new ListPagesItemBinding((CardView) rootView, cardView, ivCover, ivCover2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
