/*
 * Wraps the inflated title layout, a lone TextView, and exposes it as tvTitle as well as through
 * getRoot.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvofen.magazine.R;

public final class TitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvTitle;

    private TitleBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout parameters without attaching. Attaching on request is done by
        // hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBinding bind(@NonNull View rootView) {
        // A null root would otherwise pass the cast and end up stored in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // tvTitle is the root itself, not a child found by ID. A non-TextView root throws
        // ClassCastException here.
        TextView tvTitle = (TextView) rootView;

        return new TitleBinding((TextView) rootView, tvTitle);
    }
}
