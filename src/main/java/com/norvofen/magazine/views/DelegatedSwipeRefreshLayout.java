package com.norvofen.magazine.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout that asks its delegate whether its content can still scroll up.
 */
public class DelegatedSwipeRefreshLayout extends SwipeRefreshLayout {
    private ViewDelegate mViewDelegate;

    public DelegatedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewDelegate(ViewDelegate viewDelegate) {
        mViewDelegate = viewDelegate;
    }

    @Override
    public boolean canChildScrollUp() {
        return mViewDelegate != null ? mViewDelegate.isReadyForPull() : super.canChildScrollUp();
    }
}
