/*
 * Wraps the inflated section_header_textview layout, which is a single TextView, and exposes that
 * view both as the root and as tvHeaderTitle.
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

public final class SectionHeaderTextviewBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * This is the same object as the root, so setting its text changes the root view itself.
     */
    @NonNull
    public final TextView tvHeaderTitle;

    private SectionHeaderTextviewBinding(@NonNull TextView rootView,
            @NonNull TextView tvHeaderTitle) {
        this.rootView = rootView;
        this.tvHeaderTitle = tvHeaderTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionHeaderTextviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionHeaderTextviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses the parent for layout parameters only. A true attachToParent adds the
        // view manually and requires a non-null parent.
        View root = inflater.inflate(R.layout.section_header_textview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionHeaderTextviewBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so without this check a null would be stored as both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No ID lookup is made. A root that is not a TextView throws ClassCastException here.
        TextView tvHeaderTitle = (TextView) rootView;

        return new SectionHeaderTextviewBinding((TextView) rootView, tvHeaderTitle);
    }
}
