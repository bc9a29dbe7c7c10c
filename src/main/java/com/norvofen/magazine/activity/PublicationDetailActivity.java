/*
 * Shows one magazine issue in a single ViewPager, in one of two modes: a digital mode whose pages
 * are articles from ArticleTabAdapter, and a print mode whose pages are full-page images with a
 * horizontal film strip of thumbnails. The switch moves between the modes. To find a print page's
 * article, and the lowest page an article links to, it uses articleIndexByPage, which onCreate
 * builds once from each article's page links. The adapter that is attached and the
 * isDigitalVersion flag together decide how page selection, back presses, resume analytics and the
 * switch behave. Tapping a page image slides the film strip and toolbar in or out.
 */
package com.norvofen.magazine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.glomadrian.materialanimatedswitch.MaterialAnimatedSwitch;
import com.norvofen.magazine.bus.EventBus;
import com.norvofen.magazine.AnalyticsTrackers;
import com.norvofen.magazine.Constants;
import com.norvofen.magazine.R;
import com.norvofen.magazine.activity.base.BaseActivity;
import com.norvofen.magazine.adapter.ArticleTabAdapter;
import com.norvofen.magazine.adapter.PublicationFilmStripListAdapter;
import com.norvofen.magazine.adapter.PublicationFullPageListAdapter;
import com.norvofen.magazine.adapter.base.BaseRecyclerAdapter;
import com.norvofen.magazine.bus.event.RefreshEvent;
import com.norvofen.magazine.bus.event.ShareEvent;
import com.norvofen.magazine.databinding.ActivityPublicationDetailBinding;
import com.norvofen.magazine.model.entities.Article;
import com.orhanobut.hawk.Hawk;

import common.base.util.ui.display.ScreenUtils;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the film strip's click listener, the ViewPager's page-change listener and the tap
 * listener for page images, so the whole screen's interaction runs through these callbacks.
 */
public class PublicationDetailActivity extends BaseActivity implements BaseRecyclerAdapter.RecyclerViewClickListener, ViewPager.OnPageChangeListener, PhotoViewAttacher.OnViewTapListener {

    public ImageButton btnShare, btnRefresh;
    public RecyclerView filmStrip;
    public ViewPager viewPager;
    public MaterialAnimatedSwitch switchMode;
    public TextView tvActionBarTitle;
    /**
     * True while the film strip is shown or sliding in; it flips on each toggle and is reset to
     * false whenever print mode is shown.
     */
    private boolean filmStripVisible;
    /**
     * Tells which adapter the ViewPager holds: true for articles, false for full pages. Page
     * selection, back press, resume and the switch all branch on it.
     */
    private boolean isDigitalVersion;
    private PublicationFilmStripListAdapter filmStripAdapter;
    private PublicationFullPageListAdapter publicationFullPageListAdapter;
    private Animation filmIn, filmOut;
    private List<Article> articleList;
    /**
     * Maps a print page number to the index of the article that links to it; when two articles
     * list the same page, the later article wins because put overwrites the earlier entry.
     */
    private HashMap<Integer, Integer> articleIndexByPage;
    private ArticleTabAdapter articleTabAdapter;
    /**
     * In print mode, the page last shown and highlighted; highlightCover reads its old value
     * before replacing it, and the back press saves it.
     */
    private int viewPagerLastPosition;

    private ActivityPublicationDetailBinding binding;

    @Override
    public void onBackPressed() {
        // Digital mode just closes; only print mode remembers a page.
        if (isDigitalVersion) {
            finish();
        } else {
            // Store the last viewed page of this issue in the preferences
            String filmStripLastPositionSharedPrefKey = getIntent().getStringExtra(Constants.ISSUE_ID) + Constants.LAST_POSITION;
            // The key is the issue id joined with the LAST_POSITION suffix, so each issue keeps
            // its own page.
            Hawk.put(filmStripLastPositionSharedPrefKey, viewPagerLastPosition);
            super.onBackPressed();
        }
        // The fade transition applies after both branches.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPublicationDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mToolbar = binding.toolbar;
        setupToolBar();

        tvActionBarTitle = binding.tvActionBarTitle;
        switchMode = binding.switchMode;


        btnRefresh = binding.refresh;
        btnShare = binding.share;
        viewPager = binding.viewpager;
        filmStrip = binding.filmStrip;

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshClick(v);
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick(v);
            }
        });
        switchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitchClick(v);
            }
        });

        setTitle("");
        // The list can be null when the extra is absent, which is why later checks test for null
        // before use.
        articleList = getIntent().getParcelableArrayListExtra(Constants.ARTICLES);
        articleTabAdapter = new ArticleTabAdapter(getSupportFragmentManager(),
                articleList,
                getIntent().getStringExtra(Constants.NAME),
                getIntent().getStringExtra(Constants.AD_UNIT),
                getIntent().getStringExtra(Constants.TRACKING_ID));

        // Page count for the print adapter; it falls back to 1 when the extra is absent.
        int totalSize = getIntent().getIntExtra(Constants.TOTAL_SIZE, 1);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filmStrip.setLayoutManager(llm);

        filmStripAdapter = createFilmStripAdapter();

        articleIndexByPage = new HashMap<>();

        // Example: article 0 linking pages {2,3} and article 1 linking {3,4} yield 2→0, 3→1, 4→1.
        // Articles with null or empty page links add nothing.
        if (articleList != null) {
            for (int i = 0; i < articleList.size(); i++) {
                if (articleList.get(i).getPageLink() != null && articleList.get(i).getPageLink().length > 0) {
                    for (int pageLink : articleList.get(i).getPageLink()) {
                        articleIndexByPage.put(pageLink, i);
                    }
                }
            }
        }


        int screenWidthInDp = ScreenUtils.screenWidth(this);
        int orientation = getResources().getInteger(R.integer.portrait);
        // landscape is true only when that integer resource resolves to 0.
        boolean landscape = (orientation == 0);


        publicationFullPageListAdapter = new PublicationFullPageListAdapter(
                this,
                this,
                getIntent().getStringExtra(Constants.IMAGE_PREFIX),
                getIntent().getStringExtra(Constants.ISSUE_IMAGE_DIMENSIONS),
                totalSize,
                screenWidthInDp,
                landscape);


        // Opening with an article position starts in digital mode; otherwise print mode opens at
        // the thumbnail position.
        if (getIntent().hasExtra(Constants.ARTICLE_POS)) {
            int pos = getIntent().getIntExtra(Constants.ARTICLE_POS, 0);
            // The switch is shown only when the opening article links to at least one print page.
            switchMode.setVisibility(articleList == null || articleList.isEmpty() || articleList.get(pos).getPageLink() == null || articleList.get(pos).getPageLink().length <= 0 ? View.INVISIBLE : View.VISIBLE);
            if (!switchMode.isChecked() && articleList != null) {
                // The toggle runs on the next animation frame, after onCreate has returned, rather
                // than at once.
                switchMode.postOnAnimation(new Runnable() {
                    @Override
                    public void run() {
                        switchMode.toggle();
                    }
                });
            }

            showDigitalVersion(pos);
        } else {
            viewPagerLastPosition = getIntent().getIntExtra(Constants.ISSUE_THUMB_POS, 0);
            switchMode.setVisibility(articleIndexByPage == null || !articleIndexByPage.containsKey(viewPagerLastPosition) ? View.INVISIBLE : View.VISIBLE);
            showPrintVersion(viewPagerLastPosition);
        }
        // The page-change listener is added only after the first mode is shown, so the initial
        // setCurrentItem never reaches onPageSelected or sends analytics.
        filmStrip.setHasFixedSize(true);
        filmStripAdapter.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        initAnimation();
    }

    public void onRefreshClick(View view) {
        // Uses the current ViewPager item as an article index; the refresh button is visible only
        // in digital mode, where items are articles.
        EventBus.bus.post(new RefreshEvent(articleList.get(viewPager.getCurrentItem()).getKey()));
    }

    public void onShareClick(View view) {
        EventBus.bus.post(new ShareEvent(articleList.get(viewPager.getCurrentItem()).getKey()));

    }

    private PublicationFilmStripListAdapter createFilmStripAdapter() {
        return new PublicationFilmStripListAdapter(getIntent().getStringExtra(Constants.IMAGE_PREFIX), getIntent().getIntExtra(Constants.TOTAL_SIZE, 1));
    }

    /**
     * The old position is notified before viewPagerLastPosition is overwritten, so the previously
     * active thumbnail redraws without its highlight; then the new one redraws and the strip
     * scrolls to it.
     */
    private void highlightCover(int position) {
        filmStripAdapter.setActivePosition(position);
        filmStripAdapter.notifyItemChanged(viewPagerLastPosition);
        viewPagerLastPosition = position;
        filmStripAdapter.notifyItemChanged(position);
        filmStrip.scrollToPosition(viewPagerLastPosition);
    }

    private void initAnimation() {
        // The toolbar animations run alongside the film strip's. The in animation starts the
        // toolbar slide only when the toolbar is hidden, and each end listener sets the final
        // visibility of both views.
        Animation animInTB = AnimationUtils.loadAnimation(this, R.anim.fade_slide_in_top);
        filmIn = AnimationUtils.loadAnimation(this, R.anim.fade_slide_in_bottom);
        filmIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mToolbar.setVisibility(View.VISIBLE);
                filmStrip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (mToolbar.getVisibility() != View.VISIBLE)
                    mToolbar.startAnimation(animInTB);
            }
        });

        Animation animOutTB = AnimationUtils.loadAnimation(this, R.anim.fade_slide_out_top);
        filmOut = AnimationUtils.loadAnimation(this, R.anim.fade_slide_out_bottom);
        filmOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mToolbar.setVisibility(View.INVISIBLE);
                filmStrip.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                mToolbar.startAnimation(animOutTB);
            }
        });

    }

    private void toggleFilmStripView() {
        // Picks the animation from the current flag and then flips the flag, so repeated taps
        // alternate in and out.
        filmStrip.startAnimation(!filmStripVisible ? filmIn : filmOut);
        filmStripVisible = !filmStripVisible;
    }

    @Override
    public void onClick(View v, int position) {
        // setCurrentItem also triggers onPageSelected, which highlights again; calling
        // highlightCover twice with one position gives the same result.
        viewPager.setCurrentItem(position);
        highlightCover(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Nothing is needed here
    }

    @Override
    public void onPageSelected(int position) {
        if (isDigitalVersion) {
            // In digital mode the switch follows whether the selected article has print pages, and
            // the screen view is named by the tab title.
            switchMode.setVisibility(articleList == null || articleList.isEmpty() ||
                    articleList.get(position).getPageLink() == null || articleList.get(position).getPageLink().length <= 0
                    ? View.INVISIBLE : View.VISIBLE);
            AnalyticsTrackers.sendScreenView(AnalyticsTrackers.TARGET_APP_TRACKER, String.valueOf(articleTabAdapter.getPageTitle(position)));
        } else {
            switchMode.setVisibility(articleIndexByPage == null || !articleIndexByPage.containsKey(position) ? View.INVISIBLE : View.VISIBLE);
            highlightCover(position);
            String magName = getIntent().getStringExtra(Constants.NAME);
            String magTitle = getIntent().getStringExtra(Constants.ISSUE_TITLE);
            // Reported page numbers are 1-based: position 4 is sent as "5", giving a label such as
            // name_title_5.
            String pageNum = String.valueOf(position + 1);
            AnalyticsTrackers.sendEvent(AnalyticsTrackers.TARGET_APP_TRACKER, "page_image_browser", "view", magName + "_" + magTitle + "_" + pageNum, 1L);
            String trackingCode = getIntent().getStringExtra(Constants.TRACKING_ID);
            // A second copy of the event goes to the issue's own tracking id when one is given.
            if (!TextUtils.isEmpty(trackingCode)) {
                AnalyticsTrackers.sendEvent(trackingCode, "page_image_browser", "view", getIntent().getStringExtra(Constants.NAME) + "_" + getIntent().getStringExtra(Constants.ISSUE_TITLE) + "_" + pageNum, 1L);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Nothing is needed here
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate sets isDigitalVersion before the first onResume, so only print mode reports a
        // screen view.
        if (!isDigitalVersion) {
            AnalyticsTrackers.sendScreenView(AnalyticsTrackers.TARGET_APP_TRACKER, "page_image_browser_" + getIntent().getStringExtra(Constants.NAME));
            String trackingCode = getIntent().getStringExtra(Constants.TRACKING_ID);
            if (!TextUtils.isEmpty(trackingCode)) {
                AnalyticsTrackers.sendScreenView(trackingCode, "page_image_browser_" + getIntent().getStringExtra(Constants.NAME));
            }
        }
    }

    public void onSwitchClick(View view) {
        // When checked, the current print page is mapped to its article; a page with no article
        // leaves the view unchanged.
        if (switchMode.isChecked()) {
            if (articleIndexByPage != null && articleIndexByPage.containsKey(viewPagerLastPosition))
                showDigitalVersion(articleIndexByPage.get(viewPagerLastPosition));
        } else {
            // Otherwise print mode opens at the lowest page the current article links to: links
            // {12, 10, 11} give page 10, and an empty array leaves MAX_VALUE, which falls back to
            // page 0.
            int lowestPage = Integer.MAX_VALUE;
            for (int page : articleList.get(viewPager.getCurrentItem()).getPageLink())
                if (page < lowestPage)
                    lowestPage = page;
            showPrintVersion(lowestPage != Integer.MAX_VALUE ? lowestPage : 0);
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        toggleFilmStripView();
    }

    /**
     * The flag is set before the adapter swap, so any page-change callback from setCurrentItem
     * takes the digital branch.
     */
    public void showDigitalVersion(int position) {
        mToolbar.setBackgroundResource(R.drawable.transparent);
        isDigitalVersion = true;
        tvActionBarTitle.setVisibility(View.INVISIBLE);
        filmStrip.setVisibility(View.INVISIBLE);
        mToolbar.setVisibility(View.VISIBLE);
        viewPager.setAdapter(articleTabAdapter);
        viewPager.setCurrentItem(position);

        btnRefresh.setVisibility(View.VISIBLE);
        btnShare.setVisibility(View.GONE);
    }


    /**
     * The active thumbnail is set before the film strip adapter is attached and refreshed, so the
     * first bind already highlights the opening page. The strip starts hidden with
     * filmStripVisible false, so the first tap slides it in.
     */
    public void showPrintVersion(int position) {
        mToolbar.setBackgroundResource(R.drawable.primary);
        isDigitalVersion = false;
        viewPagerLastPosition = position;
        tvActionBarTitle.setText(getIntent().getStringExtra(Constants.ISSUE_TITLE));
        tvActionBarTitle.setVisibility(View.VISIBLE);
        filmStripAdapter.setActivePosition(viewPagerLastPosition);
        viewPager.setAdapter(publicationFullPageListAdapter);
        viewPager.setCurrentItem(viewPagerLastPosition);
        filmStrip.setAdapter(filmStripAdapter);
        filmStripAdapter.notifyDataSetChanged();
        filmStrip.setVisibility(View.INVISIBLE);
        filmStripVisible = false;

        btnRefresh.setVisibility(View.INVISIBLE);
        btnShare.setVisibility(View.GONE);
    }
}
