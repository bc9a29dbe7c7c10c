/*
 * Base for fragments that keep their context, may join the EventBus while started, and drive a
 * swipe refresh layout, a progress bar and a recycler view. Subclasses opt into bus registration
 * by overriding the two flags; onStart registers and onStop unregisters using the same checks.
 * setSwipeRefreshLayout stores the views and wires their listeners at once. showProgress and
 * hideProgress need setProgressView to have been called first.
 */
package com.norvofen.magazine.fragment.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvofen.magazine.R;
import com.norvofen.magazine.bus.EventBus;
import com.norvofen.magazine.utils.Utils;

public abstract class BaseFragment extends Fragment {

    public Context mContext;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ProgressBar mProgressBar;
    public RecyclerView mRecyclerView;
    public Utils.RecyclerViewRefreshListener mRecyclerViewRefreshListener;

    public BaseFragment() {
    }

    /**
     * Each flag that returns true adds one register call in onStart and one matching unregister
     * call in onStop.
     */
    public boolean isRegisterForEvents() {
        return false;
    }

    public boolean isRegisterForRestEvents() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        // Registration happens before super.onStart, and in onStop unregistration happens before
        // super.onStop.
        if (isRegisterForEvents()) {
            EventBus.bus.register(this);
        }
        if (isRegisterForRestEvents()) {
            EventBus.bus.register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (isRegisterForEvents()) {
            EventBus.bus.unregister(this);
        }
        if (isRegisterForRestEvents()) {
            EventBus.bus.unregister(this);
        }
        super.onStop();
    }

    public void setProgressView(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    public void setSwipeRefreshLayout(final SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, Utils.RecyclerViewRefreshListener recyclerViewRefreshListener) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mRecyclerView = recyclerView;
        mRecyclerViewRefreshListener = recyclerViewRefreshListener;
        // Listeners are wired immediately, so the views passed in must already exist.
        trySetupSwipeRefresh();
    }

    private void trySetupSwipeRefresh() {
        // With a null layout nothing is wired, but the recycler view and listener are still stored
        // for the error view methods.
        if (mSwipeRefreshLayout != null) {

            mSwipeRefreshLayout.setColorSchemeResources(
                    R.color.colorPrimaryDark,
                    R.color.colorPrimary,
                    R.color.colorPrimaryLight,
                    R.color.colorPrimary);

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is stopped at once and the listener is then called, so the
                    // listener passed in must be non-null.
                    mSwipeRefreshLayout.setRefreshing(false);
                    mRecyclerViewRefreshListener.onRefresh();
                }
            });

            if (mRecyclerView != null) {
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Top edge of the first attached child, or 0 when no child is attached.
                        // Once that child scrolls partly above the list's top, the value is
                        // negative and pull-to-refresh is turned off, so a refresh can only start
                        // at the top of the list.
                        int topRowVerticalPosition =
                                (mRecyclerView == null || mRecyclerView.getChildCount() == 0) ? 0 : mRecyclerView.getChildAt(0).getTop();
                        mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                    }
                });
            }
        }
    }

    public void showProgress() {
        // Requires setProgressView to have been called with a bar first.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Stops any swipe spinner and hides the bar, then hides the recycler view on error or shows it
     * otherwise.
     */
    public void hideProgress(boolean errorLoading) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mProgressBar.setVisibility(View.GONE);
        if (errorLoading) {
            showErrorView();
        } else {
            hideErrorView();
        }
    }

    /**
     * The error state consists only of hiding the recycler view; nothing else is shown here.
     */
    public void showErrorView() {
        if (null != mRecyclerView) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void hideErrorView() {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
