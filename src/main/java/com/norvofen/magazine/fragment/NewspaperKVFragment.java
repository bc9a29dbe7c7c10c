/*
 * Shows a grid of newspapers loaded under one key-value key, and opens a publication's issue list
 * when an item is tapped. onCreateView builds the grid and an adapter over mDataSet.
 * OnKeyValueDataLoaded refills that same list and then subscribes to topics for the listed
 * publications. A GcmEvent from the bus, listened for between onAttach and onDetach, starts the
 * same subscription attempt. Image loading for the grid is paused and resumed through the shared
 * TAG.
 */
package com.norvofen.magazine.fragment;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvofen.magazine.bus.EventBus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import common.base.util.ui.display.ScreenUtils;

import com.norvofen.magazine.AnalyticsTrackers;
import com.norvofen.magazine.Constants;
import com.norvofen.magazine.MagazineApplication;
import com.norvofen.magazine.R;
import com.norvofen.magazine.activity.PublicationIssueActivity;
import com.norvofen.magazine.adapter.PublicationListAdapter;
import com.norvofen.magazine.adapter.base.BaseRecyclerAdapter;
import com.norvofen.magazine.bus.event.GcmEvent;
import com.norvofen.magazine.model.entities.Newspapers;
import com.norvofen.magazine.model.entities.PublicationDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class NewspaperKVFragment extends KeyValueSupportFragment implements BaseRecyclerAdapter.RecyclerViewClickListener {

    private static final String TAG = "NewspaperKVFragment";
    private RecyclerView mRecyclerView;
    private PublicationListAdapter mAdapter;
    private List<PublicationDTO> mDataSet = new ArrayList<>();
    private int mImageWidth;
    /**
     * Data key returned by getKeys; setKey replaces this default, and getKeys returns whatever
     * value the field holds when it is called.
     */
    private String key = "all_newspapers";

    @Override
    public boolean isReadyForPull() {
        // True while the list can still scroll upward, that is, while its top is not reached.
        return mRecyclerView.canScrollVertically(-1);
    }

    /**
     * Registered with the bus in onAttach and removed in onDetach, so a GcmEvent only reaches it
     * while the fragment is attached.
     */
    private Object mBusSubscribeEventListener = new Object() {
        @Subscribe
        public void onGcmTokenFetched(GcmEvent event) {
            defaultSubscription();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.bus.register(mBusSubscribeEventListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.bus.unregister(mBusSubscribeEventListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter is built with the same TAG, so pausing and resuming it reaches this
        // fragment's image requests.
        Picasso.with(getActivity()).pauseTag(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        autoSyncIfRequired();
        Picasso.with(getActivity()).resumeTag(TAG);
    }

    /**
     * Does nothing until items are loaded and subscriptions are available. It runs after each data
     * load and on each GcmEvent, so an attempt skipped by one trigger can still happen on the
     * other. The publication ids of every item's latest issue go into a set, so two items sharing
     * an id yield one topic. Each item must have a latest issue.
     */
    private void defaultSubscription() {
        if (!mDataSet.isEmpty() && MagazineApplication.getInstance().isSubscriptionAvailable()) {
            HashSet<String> topicKeys = new HashSet<>();
            for (PublicationDTO dto : mDataSet) {
                topicKeys.add(dto.getLatestIssue().getPublicationId());
            }
            MagazineApplication.getInstance().subscribeTopics(topicKeys.toArray(new String[topicKeys.size()]), true);
        }
    }

    /**
     * Replaces mDataSet with a new list and builds the adapter on that list, so later loads must
     * refill mDataSet in place rather than assign a new one.
     */
    private PublicationListAdapter getAdapter() {
        mDataSet = new ArrayList<>();
        return new PublicationListAdapter(TAG, mDataSet, mImageWidth);

    }

    @Override
    public void OnKeyValueDataLoaded(String key, Object value) {
        if (key.equals(getPrimaryDataKey())) {
            Newspapers newspapers = (Newspapers) value;
            // Cleared and refilled instead of reassigned, so the list given to the adapter is the
            // one that changes.
            mDataSet.clear();
            mDataSet.addAll(newspapers.getItems());
            mAdapter.notifyDataSetChanged();
            defaultSubscription();
        }
    }

    @Override
    public String[] getKeys() {
        return new String[]{
                key
        };
    }

    @Override
    public int getRefreshViewOffset() {
        return ScreenUtils.toPx(getActivity(), 48);
    }

    @Override
    public Class[] getValueClassTypes() {
        return new Class[]{Newspapers.class};
    }

    @Override
    public void onClick(View view, int position) {
        // position indexes mDataSet directly, the same list the adapter was built on.
        PublicationDTO dto = mDataSet.get(position);

        AnalyticsTrackers.sendEvent("APP", "Newspaper", "open_issue_list", dto.getName(), 1L);
        // Every open is logged under APP, and logged again under the publication's own tracking id
        // when it has one.
        String trackingId = dto.getTrackingId();
        if (!TextUtils.isEmpty(trackingId)) {
            AnalyticsTrackers.sendEvent(trackingId, "Newspaper", "open_issue_list", dto.getName(), 1L);
        }

        Intent intent = new Intent(getContext(), PublicationIssueActivity.class);
        intent.putExtra(Constants.ID, dto.getId());
        intent.putExtra(Constants.NAME, dto.getName());
        // Copies the publication's tracking id onto its latest issue before the issue goes into
        // the intent, so the issue list screen receives it.
        dto.getLatestIssue().setTrackingId(dto.getTrackingId());
        intent.putExtra(Constants.ISSUE_ENTRY, dto.getLatestIssue());
        // From API 21 the tapped item's cover is the shared element of a scene transition, named
        // by magazine_cover_item; older versions start the activity without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImageView imageView = view.findViewById(R.id.ivCover);
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                    imageView, getString(R.string.magazine_cover_item));
            getActivity().startActivity(intent, options.toBundle());
        } else {
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The column count is read again because the resource can differ in the new configuration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getContext().getResources().getInteger(R.integer.num_magazines_column), GridLayoutManager.VERTICAL, false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_delegated_swipe_refresh, container, false);
        mRecyclerView = root.findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getContext().getResources().getInteger(R.integer.num_magazines_column), GridLayoutManager.VERTICAL, false);

        int num_columns = getResources().getInteger(R.integer.num_magazines_column);
        int screenWidth = ScreenUtils.screenWidth(getActivity());
        // 18 is taken for each of the num_columns + 1 gaps, and the rest is converted by toPx and
        // split evenly: with 2 columns and a screen width of 360, that is toPx(360 - 54) / 2.
        mImageWidth = ScreenUtils.toPx(getActivity(), screenWidth - 18 * (num_columns + 1)) / num_columns;
        // mImageWidth must be set before getAdapter, which passes it to the adapter.
        mAdapter = getAdapter();
        mAdapter.setOnClickListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        return root;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
