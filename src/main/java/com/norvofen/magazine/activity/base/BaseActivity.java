/*
 * Base for screens that share a toolbar with an up arrow, an optional pull-to-refresh list and a
 * progress bar, plus event bus registration tied to the resume/pause lifecycle. Subclasses assign
 * mToolbar and call setupToolBar, pass their views in through setSwipeRefreshLayout and
 * setProgressView, and then call showProgress and hideProgress around loading. hideProgress
 * decides whether the list is shown or hidden, so the error state is expressed entirely through
 * the list's visibility. Subclasses opt into events by overriding the two isRegister methods.
 */
package com.norvofen.magazine.activity.base;

import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvofen.magazine.R;
import com.norvofen.magazine.bus.EventBus;
import com.norvofen.magazine.utils.Utils;

public abstract class BaseActivity extends AppCompatActivity
{
    public ActionBar mActionBar;
    public Toolbar mToolbar;
    public ProgressBar mProgressBar;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public Utils.RecyclerViewRefreshListener mRecyclerViewRefreshListener;
    public RecyclerView mRecyclerView;

    /**
     * Does nothing without a SwipeRefreshLayout, and the scroll listener is added only when a
     * RecyclerView was supplied in the same call.
     */
    private void trySetupSwipeRefresh() {
        if (mSwipeRefreshLayout != null)
        {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimary, R.color.colorPrimaryLight, R.color.colorPrimary);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is stopped at once, before the listener runs, so the gesture
                    // itself never leaves it spinning; mRecyclerViewRefreshListener must be
                    // non-null here because it is called unconditionally.
                    mSwipeRefreshLayout.setRefreshing(false);
                    mRecyclerViewRefreshListener.onRefresh();
                }
            });

            if (mRecyclerView != null) {
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                    {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                    {
                        super.onScrolled(recyclerView, dx, dy);
                        // Pull-to-refresh is only enabled while the list is at its top
                        int topRowVerticalOffset = recyclerView.computeVerticalScrollOffset();
                        mSwipeRefreshLayout.setEnabled(topRowVerticalOffset == 0);
                    }

                });
            }
        }
    }

    /**
     * All three fields are set before setup because both listeners read the fields rather than
     * these arguments.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, Utils.RecyclerViewRefreshListener refreshListener) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mRecyclerView = recyclerView;
        mRecyclerViewRefreshListener = refreshListener;
        trySetupSwipeRefresh();
    }
    /**
     * Only stores the list; unlike setSwipeRefreshLayout it attaches no scroll listener, though
     * showErrorView and hideErrorView will still act on it.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * Needs mToolbar assigned first; the up arrow it enables arrives in onOptionsItemSelected as
     * android.R.id.home and is treated as a back press.
     */
    public void setupToolBar()
    {
        if (mToolbar != null)
        {
            setSupportActionBar(mToolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * Both flags return false here, so by default nothing subscribes; onResume and onPause read
     * the same flags, so each registration is undone when the screen leaves the foreground.
     */
    public boolean isRegisterForEvents()
    {
        return false;
    }

    public boolean isRegisterForRestEvents()
    {
        return false;
    }

    @Override
    public void onResume()
    {
        if (isRegisterForEvents())
        {
            EventBus.bus.register(this);
        }

        if (isRegisterForRestEvents())
        {
            EventBus.bus.register(this);
        }
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause()
    {
        if (isRegisterForEvents())
        {
            EventBus.bus.unregister(this);
        }

        if (isRegisterForRestEvents())
        {
            EventBus.bus.unregister(this);
        }
        super.onPause();
    }

    public void setProgressView(ProgressBar progressView) {
        this.mProgressBar = progressView;
    }

    public void showErrorView() {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void hideErrorView() {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects setProgressView to have been called, since mProgressBar is used without a null
     * check; passing true hides the list, false shows it again.
     */
    public void hideProgress(boolean showErrorView) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mProgressBar.setVisibility(View.GONE);
        if (showErrorView) {
            showErrorView();
        } else {
            hideErrorView();
        }
    }

    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }
}
