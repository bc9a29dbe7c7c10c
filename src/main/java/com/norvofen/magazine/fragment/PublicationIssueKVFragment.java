/*
 * Shows one publication: a header with the latest issue's cover, details, read button and
 * subscription checkbox, above a grid of that publication's issues. getInstance stores a data key,
 * a name and an optional latest issue as arguments. onCreateView builds the grid at once when an
 * issue was given; otherwise OnKeyValueDataLoaded builds it from the loaded PublicationDTO, and
 * loads then refill the grid with the latest issue first and previous issues after. The header
 * moves up with the grid through translationY. Checkbox taps ask the application to change the
 * topic subscription, and the result returns as a SubscribeEvent on the bus, registered only
 * between onResume and onPause.
 */
package com.norvofen.magazine.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvofen.magazine.bus.EventBus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import common.base.util.ui.display.ScreenUtils;

import com.norvofen.magazine.AnalyticsTrackers;
import com.norvofen.magazine.Constants;
import com.norvofen.magazine.MagazineApplication;
import com.norvofen.magazine.MagazineUtils;
import com.norvofen.magazine.R;
import com.norvofen.magazine.activity.PublicationPagesActivity;
import com.norvofen.magazine.adapter.PublicationIssuesListAdapter;
import com.norvofen.magazine.adapter.base.BaseRecyclerAdapter;
import com.norvofen.magazine.bus.event.SubscribeEvent;
import com.norvofen.magazine.databinding.FragmentPublicationIssueKvBinding;
import com.norvofen.magazine.databinding.IncludeLatestPublicationHeaderBinding;
import com.norvofen.magazine.model.entities.IssuesEntry;
import com.norvofen.magazine.model.entities.PublicationDTO;
import com.norvofen.magazine.utils.ImageURLGenerator;
import com.norvofen.magazine.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PublicationIssueKVFragment extends KeyValueSupportFragment implements BaseRecyclerAdapter.RecyclerViewClickListener {

    /**
     * Argument name for the data key; the same value serves as the Picasso tag.
     */
    private static final String KEY = "KEY";
    private static final String TAG = "PublicationIssueKVFragment";

    private FragmentPublicationIssueKvBinding binding;
    private IncludeLatestPublicationHeaderBinding headerBinding;
    private IssuesEntry latestIssueEntry;
    public ImageView ivCover;
    public View coverFrame;
    public CardView coverCardView;

    public RecyclerView mRecyclerView;


    public TextView tvIssue;

    public TextView tvSummary;

    public TextView tvPublished;
    public TextView tvPages;

    public View btnRead;

    public CheckBox checkboxSubscription;

    public ProgressBar subscriptionSpinner;
    private PublicationIssuesListAdapter mAdapter;
    private List<IssuesEntry> mDataSet;
    private int mImageWidth;
    public int spanCount;
    private String adUnit;
    private static final int adRowGap = 3;
    /**
     * Total vertical scroll of the grid, summed from onScrolled deltas and used to shift the
     * header.
     */
    public int mScrollY;
    private int coverFrameHeight;
    private PublicationDTO publicationDTO;
    private Object mBusSubscribeEventListener;

    private String name;

    /**
     * Fills the header from one issue. The cover is loaded only when a cover image is set, so an
     * issue without one leaves ivCover as it was.
     */
    private void setLatestIssue(IssuesEntry latestIssueEntry) {
        this.latestIssueEntry = latestIssueEntry;
        tvIssue.setText(latestIssueEntry.getTitle());
        tvSummary.setText(latestIssueEntry.getSummary());
        tvPages.setText(String.format(getString(R.string.pages), latestIssueEntry.getNumPages()));
        tvPublished.setText(latestIssueEntry.getPublishedDate());
        if (!TextUtils.isEmpty(latestIssueEntry.getCoverImage())) {
            Picasso.with(getContext())
                    .load(ImageURLGenerator.getImageURLWithPxValue(latestIssueEntry.getCoverImage(), MagazineUtils.getImageThumbnail(getActivity()), 0))
                    .into(ivCover, null);
        }
    }

    /**
     * Sets up the header and grid for the given latest issue; with null it only stores null and
     * leaves the views unchanged.
     */
    private void setupRecycleView(IssuesEntry latestIssueEntry) {
        this.latestIssueEntry = latestIssueEntry;
        if (latestIssueEntry != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            coverFrame.setVisibility(View.VISIBLE);
            coverCardView.setClickable(true);
            coverCardView.setEnabled(true);
            btnRead.setClickable(true);
            btnRead.setEnabled(true);
            setViews();
            int column_gap = 18;
            spanCount = getResources().getInteger(R.integer.num_issues_column);
            int screenWidth = ScreenUtils.screenWidth(getActivity());
            // The cover card is 125 dp wide in landscape and 150 dp otherwise. Its height comes
            // from the issue's image aspect ratio, with 1.4f also passed: if toPx gives 300 for
            // 150 dp and the ratio is 1.4, the cover is 420 px tall.
            int cardWidthDp = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 125 : 150;
            int cardWidth = ScreenUtils.toPx(getActivity(), cardWidthDp);
            coverFrameHeight = (int) (cardWidth * Utils.getImageAspectRatio(latestIssueEntry.getImageDimensions(), 1.4f));
            ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
            layoutParams.width = cardWidth;
            layoutParams.height = coverFrameHeight;
            ivCover.setLayoutParams(layoutParams);
            // Same column width formula as the newspaper grid: 18 for each of spanCount + 1 gaps,
            // and the rest split among spanCount columns.
            mImageWidth = ScreenUtils.toPx(getActivity(), screenWidth - column_gap * (spanCount + 1)) / spanCount;
            // The adapter gets the cover height plus 16 dp as its card height. getAdapter swaps in
            // a new mDataSet, so the latest issue must be added after this call, not before.
            mAdapter = getAdapter(coverFrameHeight + ScreenUtils.toPx(getActivity(), 16));
            mAdapter.setOnClickListener(this);

            mDataSet.add(0, latestIssueEntry);
            setLatestIssue(latestIssueEntry);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
            // Position 0 and null entries fill a whole row; other issues take one column. With
            // spanCount 3, the first row holds the latest issue and items 1 to 3 share the next
            // row.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 || mDataSet.get(position) == null ? spanCount : 1;
                }
            });

            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);
            updateOnScrollListener();
        }
    }

    @Override
    public boolean isReadyForPull() {
        // Reports false until a PublicationDTO has loaded; after that, true while the grid can
        // still scroll upward.
        if (publicationDTO == null) {
            return false;
        }
        return mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // spanCount is updated before the lookup is built, since the lookup reads the field for
        // full-width rows.
        spanCount = getResources().getInteger(R.integer.num_issues_column);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 || mDataSet.get(position) == null ? spanCount : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bus listener is active only while resumed, so a SubscribeEvent posted while paused
        // does not reach this fragment.
        EventBus.bus.unregister(mBusSubscribeEventListener);
        Picasso.with(getActivity()).pauseTag(getPicasoTag());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen view is logged under APP and, when the header issue has a tracking id, under
        // that id as well.
        AnalyticsTrackers.sendScreenView("APP", "issue_list_" + name);
        if (latestIssueEntry != null && !TextUtils.isEmpty(latestIssueEntry.getTrackingId())) {
            AnalyticsTrackers.sendScreenView(latestIssueEntry.getTrackingId(), "issue_list_" + name);
        }

        EventBus.bus.register(mBusSubscribeEventListener);
        Picasso.with(getActivity()).resumeTag(getPicasoTag());
        autoSyncIfRequired();
    }

    private void openIssue(View view, int position) {
        IssuesEntry entry = mDataSet.get(position);
        // Null entries take full-width rows and open nothing.
        if (entry == null) {
            return;
        }
        // Once the publication is loaded, its tracking id and ad placements are copied onto the
        // issue, so the pages screen receives them in the intent.
        if (publicationDTO != null) {
            entry.setTrackingId(publicationDTO.getTrackingId());
            entry.setAdPlacements(publicationDTO.getAdPlacements());
        }

        // The label joins the name argument and the issue title: name N and title T give N_T.
        String label = name + "_" + entry.getTitle();
        AnalyticsTrackers.sendEvent("APP", "issue_list", "open_issue", label, 1L);

        String trackingId = entry.getTrackingId();
        if (!TextUtils.isEmpty(trackingId)) {
            AnalyticsTrackers.sendEvent(trackingId, "issue_list", "open_issue", label, 1L);
        }

        Intent intent = new Intent(getContext(), PublicationPagesActivity.class);
        intent.putExtra(Constants.ISSUE_ENTRY, entry);
        // From API 21 the ivCover inside the given view becomes the shared element named by
        // issue_cover_item.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImageView imageView = view.findViewById(R.id.ivCover);
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                    imageView, getString(R.string.issue_cover_item));
            getActivity().startActivity(intent, options.toBundle());
        } else {
            getActivity().startActivity(intent);
        }
    }

    /**
     * Replaces mDataSet with a fresh list and builds the adapter on it; all later changes must be
     * made to this list in place.
     */
    private PublicationIssuesListAdapter getAdapter(int cardHeight) {
        mDataSet = new ArrayList<>();
        return new PublicationIssuesListAdapter(mDataSet, adUnit, cardHeight, mImageWidth);
    }

    /**
     * Stores the data key, display name and optional latest issue as arguments. onCreateView,
     * getKeys and the Picasso tag read them back.
     */
    public static PublicationIssueKVFragment getInstance(String key, String name, IssuesEntry latestIssueEntry) {
        PublicationIssueKVFragment fragment = new PublicationIssueKVFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, key);
        bundle.putString(Constants.NAME, name);
        bundle.putParcelable(Constants.ISSUE_ENTRY, latestIssueEntry);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses the data key argument, so fragments for different keys pause, resume and cancel only
     * their own image loads.
     */
    private String getPicasoTag() {
        return getArguments().getString(KEY);
    }

    /**
     * The checkbox accepts taps only when subscriptions are available. It starts checked if this
     * publication's id is already a subscribed topic.
     */
    private void setViews() {
        checkboxSubscription.setClickable(MagazineApplication.getInstance().isSubscriptionAvailable());
        checkboxSubscription.setChecked(MagazineApplication.getInstance().isTopicsSubscribed(latestIssueEntry.getPublicationId()));
    }

    /**
     * Each scroll delta is added to mScrollY and the header is moved up by the total, so it
     * scrolls away with the grid's first row.
     */
    private void updateOnScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollY += dy;
                coverFrame.setTranslationY(-mScrollY);
            }
        });
    }


    @Override
    public void OnKeyValueDataLoaded(String key, Object value) {
        // When no issue came with the arguments, the grid is built from the loaded publication's
        // latest issue. If that is null too, only the title is set and nothing else is filled.
        if (key.equals(getPrimaryDataKey())) {
            publicationDTO = (PublicationDTO) value;
            if (latestIssueEntry == null) {
                setupRecycleView(publicationDTO.getLatestIssue());
            }
            getActivity().setTitle(publicationDTO.getName());
            // A publication without any issue has no header or grid to fill.
            if (latestIssueEntry == null) {
                return;
            }
            // Clearing first drops the entry that setupRecycleView added, so the latest issue
            // appears once, at index 0, followed by any previous issues.
            mDataSet.clear();
            IssuesEntry issuesEntry = publicationDTO.getLatestIssue();
            mDataSet.add(0, issuesEntry);
            if (!getArguments().containsKey(Constants.NAME)) {
                getActivity().setTitle(publicationDTO.getName());
            }
            if (publicationDTO.getPreviousIssues() != null) {
                if (!publicationDTO.getPreviousIssues().isEmpty()) {
                    mDataSet.addAll(publicationDTO.getPreviousIssues());
                }
            }
            mAdapter.notifyDataSetChanged();
            // The header is redrawn only when the cover image changed; TextUtils.equals also
            // treats two nulls as equal.
            if (!TextUtils.equals(latestIssueEntry.getCoverImage(), issuesEntry.getCoverImage())) {
                setLatestIssue(issuesEntry);
            }
            // Header controls are enabled here once data exists; the checkbox stays untappable
            // when subscriptions are unavailable.
            coverCardView.setClickable(true);
            coverCardView.setEnabled(true);
            btnRead.setClickable(true);
            btnRead.setEnabled(true);
            checkboxSubscription.setClickable(MagazineApplication.getInstance().isSubscriptionAvailable());
            checkboxSubscription.setEnabled(true);
        }
    }

    @Override
    public String[] getKeys() {
        return new String[]{
                getArguments().getString(KEY)
        };
    }

    @Override
    public int getRefreshViewOffset() {
        return ScreenUtils.toPx(getActivity(), 48);
    }

    @Override
    public Class[] getValueClassTypes() {
        return new Class[]{PublicationDTO.class};
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Calls showProgressBar only while no publication has loaded yet.
        if (publicationDTO == null) {
            showProgressBar();
        }
    }

    @Override
    public void onClick(View view, int position) {
        openIssue(view, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPublicationIssueKvBinding.inflate(inflater, container, false);
        FrameLayout root = binding.getRoot();

        // The header views are bound from the same root as the grid.
        headerBinding = IncludeLatestPublicationHeaderBinding.bind(root);

        ivCover = headerBinding.ivCover;
        tvIssue = headerBinding.tvIssue;
        tvSummary = headerBinding.tvSummary;
        tvPublished = headerBinding.tvPublished;
        tvPages = headerBinding.tvPages;
        coverFrame = headerBinding.coverFrame;
        coverCardView = headerBinding.coverCardView;
        checkboxSubscription = headerBinding.checkboxSubscription;
        subscriptionSpinner = headerBinding.subscriptionSpinner;

        mRecyclerView = this.binding.recyclerView;
        btnRead = headerBinding.btnRead;

        // Both the cover card and the read button open the latest issue at index 0.
        coverCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReadClicked(v);
            }
        });
        btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReadClicked(v);
            }
        });

        checkboxSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNotifyClicked((CheckBox) v);
            }
        });
        // Starts empty, so mDataSet is never null even when no issue came with the arguments and
        // no adapter is built yet.
        mDataSet = new ArrayList<>();
        // A new view's list starts at the top.
        mScrollY = 0;

        name = getArguments().getString(Constants.NAME);
        latestIssueEntry = getArguments().getParcelable(Constants.ISSUE_ENTRY);
        if (latestIssueEntry != null) {
            setupRecycleView(latestIssueEntry);
        } else {
            coverFrame.setVisibility(View.INVISIBLE);
        }
        // A new listener is created for each view. On failure, the checkbox returns to its state
        // before the tap: unchecked after a failed subscribe, checked after a failed unsubscribe.
        // Either way the spinner is hidden and the checkbox shown again, undoing what
        // onNotifyClicked did.
        mBusSubscribeEventListener = new Object() {
            @Subscribe
            public void onSubscribeEventReceieved(SubscribeEvent subscribeEvent) {
                if (subscribeEvent.getEventResult()) {
                    Toast.makeText(getContext(), getString(subscribeEvent.getEventName().equals("subscribed") ? R.string.subscribed : R.string.unsubscribed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), getString(subscribeEvent.getEventName().equals("subscribed") ? R.string.subscribe_failed : R.string.unsubscribe_failed), Toast.LENGTH_SHORT).show();
                    checkboxSubscription.setChecked(!subscribeEvent.getEventName().equals("subscribed"));
                }
                subscriptionSpinner.setVisibility(View.GONE);
                checkboxSubscription.setVisibility(View.VISIBLE);
            }
        };
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any image loads still pending under this fragment's tag.
        Picasso.with(getActivity()).cancelTag(getPicasoTag());
    }

    /**
     * Runs after the CheckBox has toggled itself, so isChecked is the state the user asked for.
     * The checkbox stays hidden behind the spinner until the SubscribeEvent handler restores it.
     */
    public void onNotifyClicked(CheckBox checkBox) {
        subscriptionSpinner.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.INVISIBLE);
        if (checkBox.isChecked()) {
            MagazineApplication.getInstance().subscribeTopics(new String[]{latestIssueEntry.getPublicationId()}, false);
        } else {
            MagazineApplication.getInstance().unSubscribeTopics(latestIssueEntry.getPublicationId());
        }
    }

    /**
     * The passed view is ignored; coverCardView is used so its ivCover becomes the shared element
     * for index 0.
     */
    public void onReadClicked(View view) {
        openIssue(coverCardView, 0);
    }
}
