/*
 * Shows one magazine issue either as a two-column grid of page images or as a list of articles,
 * swapping the layout manager and adapter on a single RecyclerView according to switchState.
 * onAttach reads the IssuesEntry from the arguments. That must happen before onCreateView, which
 * derives the page count, ad unit, cover size and both adapters from it. Article data arrives
 * later through OnKeyValueDataLoaded, under the digital-edition key registered in onAttach. A
 * scroll listener moves a cover frame outside the list to follow the first row, and the Picasso
 * tag built from the publication id is paused, resumed and cancelled with the fragment lifecycle.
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.norvofen.magazine.AnalyticsTrackers;
import com.norvofen.magazine.Constants;
import com.norvofen.magazine.MagazineUtils;
import com.norvofen.magazine.R;
import com.norvofen.magazine.activity.PublicationDetailActivity;
import com.norvofen.magazine.adapter.PublicationArticlesListAdapter;
import com.norvofen.magazine.adapter.PublicationPagesListAdapter;
import com.norvofen.magazine.adapter.base.BaseRecyclerAdapter;
import com.norvofen.magazine.databinding.FragmentPublicationPagesKvBinding;
import com.norvofen.magazine.model.entities.AdPlacement;
import com.norvofen.magazine.model.entities.Article;
import com.norvofen.magazine.model.entities.DigitalEdition;
import com.norvofen.magazine.model.entities.IssuesEntry;
import com.norvofen.magazine.model.entities.PageItem;
import com.norvofen.magazine.utils.ImageURLGenerator;
import com.norvofen.magazine.views.DelegatedSwipeRefreshLayout;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import common.base.util.ui.display.ScreenUtils;

public class PublicationPagesKVFragment extends KeyValueSupportFragment implements BaseRecyclerAdapter.RecyclerViewClickListener {

    private static final String TAG = PublicationPagesKVFragment.class.getSimpleName();

    private static final int adRowGap = 3;

    /**
     * Column count for the page grid; the article grid takes its count from the
     * num_articles_column resource instead.
     */
    private int spanCount = 2;

    private PublicationPagesListAdapter pageAdapter;
    private GridLayoutManager pageLayoutManager;

    private ArrayList<Article> mArticleDataSet;
    private PublicationArticlesListAdapter articleAdapter;
    private GridLayoutManager articleLayoutManager;

    private RecyclerView mRecyclerView;
    private DelegatedSwipeRefreshLayout mSwipeRefreshLayout;
    private IssuesEntry issuesEntry;
    private Snackbar resumeSnackbar;
    public ViewGroup coverFrame;
    public ImageView ivCoverPage;
    public TextView tvIssueSummary;
    /**
     * True shows the article list and false the page grid; it is set in onAttach, overridden from
     * saved state in onCreateView, and changed through setSwitchState.
     */
    private boolean switchState;
    private int totalSize;
    private String imagePrefix;
    private String trackingId;
    private String adUnit;
    /**
     * Extra height for the summary text: 44dp when a summary exists, else 0. It must be set before
     * getPageAdapter because it feeds coverFrameHeight.
     */
    private int summaryTextHeight = 0;

    /**
     * Height of the floating cover area handed to both adapters; computed in getPageAdapter, so
     * getArticleAdapter must run after it.
     */
    private int coverFrameHeight;
    private String lastPositionKey;

    private List<PageItem> mPages;
    private FragmentPublicationPagesKvBinding binding;

    /**
     * Zero-based page index read from Hawk and used by the resume snackbar's Continue action.
     */
    private int lastPage;

    /**
     * Keys whose values this fragment asks to load, filled by addKey; onAttach adds the
     * digital-edition key when the issue has one.
     */
    private List<String> keyList = new ArrayList<>();

    /**
     * Builds the page-grid adapter and, along the way, sizes and loads the cover image and sets
     * coverFrameHeight. Page 1 is the cover shown outside the list, so the list holds pages 2
     * through totalSize: with totalSize 4 it gets "prefix-2.jpg", "prefix-3.jpg" and
     * "prefix-4.jpg" with indexes 1, 2 and 3.
     */
    private PublicationPagesListAdapter getPageAdapter() {
        String coverImageUrl = ImageURLGenerator.getImageURLWithPxValue(issuesEntry.getCoverImage(), MagazineUtils.getImageThumbnail(getActivity()), 0);

        mPages = new ArrayList<>();

        // Every page starts at a height/width ratio of 1.4 unless the dimension string gives its
        // real size.
        float[] pgRatio = new float[totalSize];
        for (int i = 0; i < totalSize; i++) {
            pgRatio[i] = 1.4f;
        }

        // Dimensions are given as "page#width#height" entries separated by commas
        if (!TextUtils.isEmpty(issuesEntry.getImageDimensions())) {
            String[] pageDetails = issuesEntry.getImageDimensions().split(",");

            for (String page : pageDetails) {
                String[] pageDimen = page.split("#");

                // Entries without exactly three parts are skipped and keep the default ratio.
                if (pageDimen.length != 3) continue;

                int pageNumber = Integer.parseInt(pageDimen[0]);
                int pageWidth = Integer.parseInt(pageDimen[1]);
                int pageHeight = Integer.parseInt(pageDimen[2]);

                // Page numbers are zero-based indexes into pgRatio, and ones out of range are
                // ignored. The ratio is height over width: "0#600#800" sets pgRatio[0] to 1.33.
                if (pageNumber >= 0 && pageNumber < totalSize) {
                    pgRatio[pageNumber] = ((float) pageHeight) / ((float) pageWidth);
                }
            }
        }

        // Cover width is screen width over 2.2 in portrait and over 5.2 in landscape; on a 1080px
        // portrait screen w is 490 and, at the default ratio 1.4, h is 686.
        int w = (int) (getActivity().getResources().getDisplayMetrics().widthPixels / 2.2f);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
             w = (int) (getActivity().getResources().getDisplayMetrics().widthPixels / 5.2f);
        }
        int h = (int) (w * pgRatio[0]);
        ViewGroup.LayoutParams lp = ivCoverPage.getLayoutParams();
        lp.width = w;
        lp.height = h;
        ivCoverPage.setLayoutParams(lp);
        Picasso.with(getContext()).load(coverImageUrl).into(ivCoverPage, null);
        // The cover frame spans the image plus the summary text, less 28dp.
        coverFrameHeight = h + summaryTextHeight - ScreenUtils.toPx(getActivity(), 28);

        for (int i = 2; i <= totalSize; i++) {
            String imageUrl = imagePrefix + "-" + i + ".jpg";
            String pageUrl = ImageURLGenerator.getImageURLWithPxValue(imageUrl, MagazineUtils.getImageThumbnail(getActivity()), 0);
            PageItem pageItem = new PageItem(pageUrl, i - 1, pgRatio[i - 1]);
            mPages.add(pageItem);
        }

        // Landscape here comes from the portrait integer resource being 0, not from the runtime
        // Configuration checked above.
        boolean isLandscape = (getResources().getInteger(R.integer.portrait) == 0);

        return new PublicationPagesListAdapter(getPicasoTag(), mPages, ScreenUtils.screenWidth(getActivity()), isLandscape, adUnit, coverFrameHeight);
    }

    /**
     * Offers a Continue snackbar for the page stored under lastPositionKey. Only indexes strictly
     * between 1 and totalSize - 1 qualify: with 20 pages a stored 5 shows page 6 and Continue
     * opens index 5, while 0, 1 or 19 show nothing. With no stored page any existing snackbar is
     * dismissed; a stored value out of range leaves an existing one alone.
     */
    private void showResumeButton() {
        boolean bookmarked = Hawk.contains(lastPositionKey);
        if (bookmarked) {
            lastPage = (int) Hawk.get(lastPositionKey);
            if (lastPage > 1 && lastPage < (totalSize - 1)) {
                String message = String.format(getString(R.string.continue_reading_page), lastPage + 1);
                resumeSnackbar = Snackbar.make(mRecyclerView, message, Snackbar.LENGTH_LONG);
                resumeSnackbar.setAction("Continue", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageViewAction(lastPage);
                    }
                });
                resumeSnackbar.show();
            }
        } else {
            if (resumeSnackbar != null) {
                resumeSnackbar.dismiss();
            }
        }
    }

    @Override
    public boolean isReadyForPull() {
        return mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPublicationPagesKvBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        coverFrame = binding.coverFrame;
        ivCoverPage = binding.ivCoverPage;
        tvIssueSummary = binding.tvIssueSummary;
        binding.coverCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageViewAction(view, 0);
            }
        });

        mSwipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = root.findViewById(R.id.recycler_view);

        // These fields must be set before getPageAdapter, which reads totalSize and imagePrefix.
        trackingId = issuesEntry.getTrackingId();
        imagePrefix = issuesEntry.getImagePrefix();
        totalSize = issuesEntry.getNumPages();

        // Only the first ad placement is considered. adUnit is set only for an AdMob banner aimed
        // at "android" or "all" whose id starts with "ca-app-pub-"; otherwise it stays unset, and
        // both adapters and the detail intents receive it as it is.
        AdPlacement adPlace = null;
        if (issuesEntry.getAdPlacements() != null && !issuesEntry.getAdPlacements().isEmpty()) {
            adPlace = issuesEntry.getAdPlacements().get(0);
        }
        if (adPlace != null) {
            if ((adPlace.getDeviceOS().equalsIgnoreCase("android") | adPlace.getDeviceOS().equalsIgnoreCase("all")) && adPlace.getNetworkName().equalsIgnoreCase("admob") &&
                    adPlace.getType().equalsIgnoreCase("banner") && adPlace.getPlacementId().startsWith("ca-app-pub-")) {
                adUnit = adPlace.getPlacementId();
            }
        }

        String summary = issuesEntry.getSummary();

        // A saved switch state overrides the default chosen in onAttach.
        if (savedInstanceState != null) {
            switchState = savedInstanceState.getBoolean("isSwitchChecked", switchState);
        }

        if (TextUtils.isEmpty(summary)) {
            tvIssueSummary.setVisibility(View.GONE);
            summaryTextHeight = 0;
        } else {
            tvIssueSummary.setText(summary);
            summaryTextHeight = ScreenUtils.toPx(getActivity(), 44);
        }

        // Order matters here: getPageAdapter needs summaryTextHeight and sets coverFrameHeight,
        // which getArticleAdapter then reads.
        pageAdapter = getPageAdapter();
        pageAdapter.setOnClickListener(this);
        pageLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
        pageLayoutManager.setSpanSizeLookup(pageAdapter.getSpanLookUp());
        pageLayoutManager.setRecycleChildrenOnDetach(true);

        articleAdapter = getArticleAdapter();
        articleAdapter.setOnClickListener(this);
        articleLayoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.num_articles_column), GridLayoutManager.VERTICAL, false);
        articleLayoutManager.setSpanSizeLookup(articleAdapter.getSpanLookUp());

        mRecyclerView.setHasFixedSize(true);

        // Built before showResumeButton, which reads it.
        lastPositionKey = issuesEntry.getId() + Constants.LAST_POSITION;

        if (switchState) setArticleAdapter();
        else {
            showResumeButton();
            setPageAdapter();
        }

        updateOnScrollListener();

        // Each screen view goes to the "APP" tracker and, when the issue has its own tracking id,
        // to that tracker too.
        AnalyticsTrackers.sendScreenView("APP", (switchState ? "article_list_" : "page_list_") + issuesEntry.getPublicationName());
        if (!TextUtils.isEmpty(trackingId)) {
            AnalyticsTrackers.sendScreenView(trackingId, (switchState ? "article_list_" : "page_list_") + issuesEntry.getPublicationName());
        }

        return root;
    }

    /**
     * On return, page mode re-reads the stored position so the snackbar matches it, and article
     * mode clears any snackbar; image loading for this tag resumes, pairing with pauseTag in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (switchState) {
            if (resumeSnackbar != null && resumeSnackbar.isShown()) {
                resumeSnackbar.dismiss();
            }
        } else {
            showResumeButton();
        }

        Picasso.with(getActivity()).resumeTag(getPicasoTag());
    }

    /**
     * Switches between article and page mode; calling it with the current state does nothing. Both
     * branches reset mScrollY to 0 through setArticleAdapter or setPageAdapter, so the final
     * translation puts the cover frame back at rest for the new list.
     */
    public void setSwitchState(boolean switchState) {
        if (this.switchState == switchState) return;
        this.switchState = switchState;
        if (switchState) {
            if (resumeSnackbar != null && resumeSnackbar.isShown()) {
                resumeSnackbar.dismiss();
            }
            setArticleAdapter();
            AnalyticsTrackers.sendEvent("APP", "page_list", "switch_to_text_mode", issuesEntry.getPublicationName() + "_" + issuesEntry.getTitle(), 1L);
            if (!TextUtils.isEmpty(trackingId)) {
                AnalyticsTrackers.sendEvent(trackingId, "page_list", "switch_to_text_mode", issuesEntry.getPublicationName() + "_" + issuesEntry.getTitle(), 1L);
            }
        } else {
            showResumeButton();
            setPageAdapter();
            AnalyticsTrackers.sendEvent("APP", "page_list", "switch_to_image_mode", issuesEntry.getPublicationName() + "_" + issuesEntry.getTitle(), 1L);
            if (!TextUtils.isEmpty(trackingId)) {
                AnalyticsTrackers.sendEvent(trackingId, "page_list", "switch_to_image_mode", issuesEntry.getPublicationName() + "_" + issuesEntry.getTitle(), 1L);
            }
        }

        AnalyticsTrackers.sendScreenView("APP", (switchState ? "article_list_" : "page_list_") + issuesEntry.getPublicationName());
        if (!TextUtils.isEmpty(trackingId)) {
            AnalyticsTrackers.sendScreenView(trackingId, (switchState ? "article_list_" : "page_list_") + issuesEntry.getPublicationName());
        }

        coverFrame.setTranslationY(mScrollY);
    }

    /**
     * Opens the detail screen with the whole article list and the tapped index, plus the issue
     * data needed to browse pages from there. On Lollipop and later the item's ivCover image is
     * the shared element of a scene transition.
     */
    private void articleViewAction(View view, int position) {
        Article article = mArticleDataSet.get(position);

        AnalyticsTrackers.sendEvent("APP", "article_list", "open_article", issuesEntry.getPublicationName() + "_" + issuesEntry.getTitle() + "_" + article.getTitle(), 1L);
        if (!TextUtils.isEmpty(trackingId)) {
            AnalyticsTrackers.sendEvent(trackingId, "article_list", "open_article", issuesEntry.getPublicationName() + "_" + issuesEntry.getTitle() + "_" + article.getTitle(), 1L);
        }

        Intent intent = new Intent(getContext(), PublicationDetailActivity.class);
        intent.putParcelableArrayListExtra(Constants.ARTICLES, mArticleDataSet);
        intent.putExtra(Constants.ARTICLE_POS, position);
        intent.putExtra(Constants.NAME, issuesEntry.getPublicationName());
        intent.putExtra(Constants.TRACKING_ID, trackingId);
        intent.putExtra(Constants.AD_UNIT, adUnit);
        intent.putExtra(Constants.ISSUE_ID, issuesEntry.getId());
        intent.putExtra(Constants.ISSUE_TITLE, issuesEntry.getTitle());
        intent.putExtra(Constants.ISSUE_IMAGE_DIMENSIONS, issuesEntry.getImageDimensions());
        intent.putExtra(Constants.IMAGE_PREFIX, imagePrefix);
        intent.putExtra(Constants.TOTAL_SIZE, totalSize);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Display the shared transition.
            ImageView imageView = view.findViewById(R.id.ivCover);

            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), imageView, getResources().getString(R.string.article_banner));

            getActivity().startActivity(intent, options.toBundle());
        } else {
            getActivity().startActivity(intent);
        }
    }

    /**
     * Creates a fresh empty article list; OnKeyValueDataLoaded later fills this same list object
     * in place.
     */
    private PublicationArticlesListAdapter getArticleAdapter() {
        mArticleDataSet = new ArrayList<>();
        return new PublicationArticlesListAdapter(mArticleDataSet, getResources().getInteger(R.integer.num_articles_column), adUnit, coverFrameHeight);
    }

    /**
     * Passes the issue through the fragment arguments, where onAttach reads it back.
     */
    public static PublicationPagesKVFragment getInstance(IssuesEntry issuesEntry) {
        PublicationPagesKVFragment fragment = new PublicationPagesKVFragment();
        Bundle args = new Bundle();
        args.putParcelable(Constants.ISSUE_ENTRY, issuesEntry);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * How far, in pixels, the first list row has moved up from its rest position; written by the
     * scroll listener and reset to 0 when the adapter changes.
     */
    public int mScrollY;

    /**
     * position is a zero-based page index where 0 is the cover, reported to analytics as position
     * + 1. Articles are attached only once loaded, so the detail screen gets them only when the
     * list is non-empty.
     */
    private void pageViewAction(int position) {
        AnalyticsTrackers.sendEvent("APP", "page_list", "open_page_image_browser", issuesEntry.getPublicationName() + "_" + issuesEntry.getTitle() + "_" + (position + 1), 1L);
        if (!TextUtils.isEmpty(trackingId)) {
            AnalyticsTrackers.sendEvent(trackingId, "page_list", "open_page_image_browser", issuesEntry.getPublicationName() + "_" + issuesEntry.getTitle() + "_" + (position + 1), 1L);
        }

        Intent intent = new Intent(getContext(), PublicationDetailActivity.class);
        intent.putExtra(Constants.NAME, issuesEntry.getPublicationName());
        intent.putExtra(Constants.TRACKING_ID, trackingId);
        intent.putExtra(Constants.ISSUE_THUMB_POS, position);
        intent.putExtra(Constants.ISSUE_ID, issuesEntry.getId());
        intent.putExtra(Constants.ISSUE_TITLE, issuesEntry.getTitle());
        intent.putExtra(Constants.ISSUE_IMAGE_DIMENSIONS, issuesEntry.getImageDimensions());
        intent.putExtra(Constants.IMAGE_PREFIX, imagePrefix);
        intent.putExtra(Constants.TOTAL_SIZE, totalSize);

        if (mArticleDataSet != null && !mArticleDataSet.isEmpty()) {
            intent.putParcelableArrayListExtra(Constants.ARTICLES, mArticleDataSet);
        }

        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void pageViewAction(View view, int position) {
        pageViewAction(position);
    }

    /**
     * Article mode enables pull-to-refresh and setPageAdapter disables it; both reset mScrollY
     * because the new list starts at the top.
     */
    private void setArticleAdapter() {
        mSwipeRefreshLayout.setEnabled(true);

        mRecyclerView.setLayoutManager(articleLayoutManager);
        mRecyclerView.setAdapter(articleAdapter);

        mRecyclerView.invalidate();
        mScrollY = 0;
    }

    private void setPageAdapter() {
        mSwipeRefreshLayout.setEnabled(false);

        mRecyclerView.setLayoutManager(pageLayoutManager);
        mRecyclerView.setAdapter(pageAdapter);

        mRecyclerView.invalidate();
        mScrollY = 0;
    }

    private void updateOnScrollListener() {
        // Move the cover frame along with the first row and hide it once that row scrolls away
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds for both modes because GridLayoutManager extends
                // LinearLayoutManager.
                if (((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    coverFrame.setVisibility(View.VISIBLE);
                    // With 16dp at 48px and the first row's top at -100px, mScrollY is 148 and the
                    // cover moves up 148px; at a top of 48px it is 0 and the cover sits at rest.
                    mScrollY = ScreenUtils.toPx(getContext(), 16) - mRecyclerView.getChildAt(0).getTop();
                } else {
                    // While row 0 is off screen the cover is hidden and keeps its last
                    // translation.
                    coverFrame.setVisibility(View.INVISIBLE);
                }

                coverFrame.setTranslationY(-mScrollY);
            }
        });

    }

    /**
     * The publication id serves as the Picasso tag for pausing, resuming and cancelling this
     * fragment's image loads.
     */
    public String getPicasoTag() {
        return issuesEntry.getPublicationId();
    }

    @Override
    public int getRefreshViewOffset() {
        return ScreenUtils.toPx(getActivity(), 48);
    }

    @Override
    public void OnKeyValueDataLoaded(String key, Object value) {
        if (key.equals(getPrimaryDataKey())) {
            DigitalEdition digitalEdition = (DigitalEdition) value;
            mArticleDataSet.clear();
            mArticleDataSet.addAll(digitalEdition.getArticles());
            articleAdapter.buildItems();
            articleAdapter.notifyDataSetChanged();
        }
    }

    public void addKey(String key) {
        keyList.add(key);
    }

    @Override
    public String[] getKeys() {
        // Gives an empty array when no key has been added.
        return keyList.toArray(new String[keyList.size()]);
    }

    @Override
    public Class[] getValueClassTypes() {
        return new Class[]{DigitalEdition.class};
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        issuesEntry = getArguments().getParcelable(Constants.ISSUE_ENTRY);
        if (!TextUtils.isEmpty(issuesEntry.getDigitalEditionKey())) {
            addKey(issuesEntry.getDigitalEditionKey());
            switchState = true;
        }
    }

    @Override
    public void onClick(View v, int position) {
        if (switchState) {
            articleViewAction(v, position);
        } else {
            pageViewAction(v, position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels image loads still pending under this publication's tag.
        Picasso.with(getActivity()).cancelTag(getPicasoTag());
    }

    @Override
    public void onPause() {
        super.onPause();
        Picasso.with(getActivity()).pauseTag(getPicasoTag());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onCreateView.
        outState.putBoolean("isSwitchChecked", switchState);
    }
}
