/*
 * Wraps the inflated main_content layout, a CoordinatorLayout root with an app bar, a toolbar, a
 * tab strip and two frame containers. The inflate overloads build the view and pass it to bind,
 * which looks up all five children by ID. A caller gets either a fully populated binding or a
 * NullPointerException naming the first missing view.
 */
package com.norvofen.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.norvofen.magazine.R;

public final class MainContentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final FrameLayout content;

    /**
     * Bound to the main_content ID, while the separate content field is bound to the content ID.
     * The two are distinct frames and are not interchangeable.
     */
    @NonNull
    public final FrameLayout mainContent;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Toolbar toolbar;

    private MainContentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull FrameLayout content, @NonNull FrameLayout mainContent,
            @NonNull TabLayout tabs, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.content = content;
        this.mainContent = mainContent;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout parameters only. Attachment happens below when asked for,
        // and then the parent must not be null.
        View root = inflater.inflate(R.layout.main_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in the order appbar, content, main_content, tabs, toolbar. A layout
            // lacking both tabs and toolbar yields a message naming tabs.
            AppBarLayout appbar = rootView.findViewById(R.id.appbar);
            if (appbar == null) {
                id = R.id.appbar;
                break missingId;
            }

            FrameLayout content = rootView.findViewById(R.id.content);
            if (content == null) {
                id = R.id.content;
                break missingId;
            }

            FrameLayout mainContent = rootView.findViewById(R.id.main_content);
            if (mainContent == null) {
                id = R.id.main_content;
                break missingId;
            }

            TabLayout tabs = rootView.findViewById(R.id.tabs);
            if (tabs == null) {
                id = R.id.tabs;
                break missingId;
            }

            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                id = R.id.toolbar;
                break missingId;
            }

            // The root must be a CoordinatorLayout, but the cast happens only after every child
            // was found.
            return new MainContentBinding((CoordinatorLayout) rootView, appbar, content, mainContent,
                    tabs, toolbar);
        }
        // getResourceName gives the full package:type/name form of the failing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
