/*
 * Shows one article as a vertical list of cards once its Article value arrives through
 * OnKeyValueDataLoaded. onValueLoaded stores the article and shows the progress bar, then calls
 * createCards. createCards sets up the header and starts a CreateCards task, which splits the HTML
 * content into paragraph, image and YouTube cards off the main thread. Its onPostExecute then
 * swaps the result into the list that the adapter shows. A bus listener lives only between
 * onResume and onPause, and it reacts to share and refresh events whose key matches the primary
 * data key.
 */
package com.norvofen.magazine.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shared.content.core.HTMLSymbolReplacer;
import app.magazine.article.HtmlUtils;
import app.magazine.article.StoryItem;
import app.magazine.article.card.StoryAdapter;
import common.base.util.ui.display.ScreenUtils;

import com.norvofen.magazine.bus.EventBus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norvofen.magazine.AnalyticsTrackers;
import com.norvofen.magazine.Constants;
import com.norvofen.magazine.R;
import com.norvofen.magazine.activity.FullImageViewActivity;
import com.norvofen.magazine.bus.event.RefreshEvent;
import com.norvofen.magazine.bus.event.ShareEvent;
import com.norvofen.magazine.model.entities.Article;
import com.norvofen.magazine.utils.ImageURLGenerator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;

public class ArticleDetailKVFragment extends KeyValueSupportFragment {
    /**
     * Widest content column, used both to cap the card image width and to size the side margins on
     * wide screens.
     */
    private static final int MAX_CONTENT_SIZE = 440;
    /**
     * The same list instance is handed to StoryAdapter in onCreateView, so results are published
     * by mutating it in place rather than replacing it.
     */
    private List<StoryItem> mCards = new ArrayList<>();
    private StoryAdapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    private Object mBusSubscribeEventListener;
    private Article mArticleDetail;
    private StoryItem mShareCard;
    private RecyclerView mRecyclerView;
    private TextView tvActionBarTitle;
    private ImageView mBackDropImage;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private int mImageWidth;
    private String adUnit;
    private StoryAdapter.StoryMarker mCardClickListener = new StoryAdapter.StoryMarker() {

        public void onCardClicked(View view, StoryItem storyItem) {
        }
    };

    // finds the content position to show ad in article
    private int findAdPosition(List<StoryItem> list) {
        // Defaults to the end of the list when no qualifying card is found.
        int adPosition = list.size();

        // Starts at index 1 to skip the leading title card. With cards [title, kicker, paragraph
        // of 250 chars], the loop stops at i = 2 and returns 3, just after that paragraph.
        for (int i = 1; i < list.size(); i++) {
            StoryItem card = list.get(i);
            Log.d("ArticleDetail", "card type =" + card.type);
            // check if card is PARAGRAPH that has more than 200 characters
            if (card.type == StoryItem.StoryType.PARAGRAPH && !TextUtils.isEmpty(card.description) && card.description.length() > 200) {
                adPosition = i + 1;
                break;
            } else if (card.type == StoryItem.StoryType.IMAGE || card.type == StoryItem.StoryType.YOUTUBE) {
                adPosition = i + 1;
                break;
            }
        }

        return adPosition;
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    }

    private void loadBackdrop(final String coverImage) {
        // Requests the cover at width 400 with height 0. The tap handler passes the raw cover
        // value on, and showImage builds its own URL from it.
        String url = ImageURLGenerator.getImageURL(coverImage, 400, 0);
        Picasso.with(getActivity()).load(url).into(mBackDropImage, null);
        mBackDropImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImage(getActivity(), coverImage);
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_detail_kv, container, false);
        // Requires the ARTICLES argument: the title read a few lines below dereferences it, before
        // any loaded value replaces it.
        mArticleDetail = getArguments().getParcelable(Constants.ARTICLES);


        // Converts the pixel dimension to dp by dividing by density and truncating, so it can be
        // subtracted from the screen width.
        int gridMarginDp = (int) (getResources().getDimension(R.dimen.card_left_padding) / getResources().getDisplayMetrics().density);
        int extraHorizontalSpace = (int) (getResources().getDimension(R.dimen.keyline_1) / getResources().getDisplayMetrics().density);
        mImageWidth = ScreenUtils.screenWidth(getActivity()) - gridMarginDp - extraHorizontalSpace;

        // Widths above MAX_CONTENT_SIZE drop to 408 rather than to MAX_CONTENT_SIZE itself, so a
        // 480-wide result becomes 408.
        if (mImageWidth > MAX_CONTENT_SIZE) mImageWidth = 408;


        tvActionBarTitle = view.findViewById(R.id.tvActionBarTitle);
        Toolbar toolbar = view.findViewById(R.id.subToolbar);
        toolbar.setNavigationIcon(R.drawable.icon_spacer);

        mBackDropImage = view.findViewById(R.id.ivBanner);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = getLayoutManager();


        String articleTitle = mArticleDetail.getTitle();

        if (TextUtils.isEmpty(articleTitle)) {
            articleTitle = getString(R.string.app_name);
        }
        collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(articleTitle);
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        mRecyclerView.addItemDecoration(getItemDecorator());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new StoryAdapter(mCards, mImageWidth);
        mRecyclerView.setAdapter(mAdapter);

        // Placeholder share card with no title. The share handler reads this card until
        // onPostExecute replaces it with one that carries the article's data.
        mShareCard = new StoryItem();
        mShareCard.type = StoryItem.StoryType.SOCIAL;

        // register events here.
        mBusSubscribeEventListener = new Object() {
            @Subscribe
            public void onShareEventRecieved(ShareEvent event) {
                // verify tag
                if (event.getKey().equals(getPrimaryDataKey())) {
                    // build share text if available
                    if (mShareCard == null) return;

                    // track share event
                    AnalyticsTrackers.sendEvent("APP", "UIActions", "Share", mShareCard.title, 1L);
                }
            }

            @Subscribe
            public void onRefreshEventRecieved(RefreshEvent response) {
                if (response.getKey().equals(getPrimaryDataKey())) {
                    // Refreshing is delegated to the base fragment's onRefresh.
                    onRefresh();
                }

            }
        };

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // unregister events
        EventBus.bus.unregister(mBusSubscribeEventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // track activity
        AnalyticsTrackers.sendScreenView("APP", "article_reader_" + getArguments().getString(Constants.NAME));
        String trackingCategory = getArguments().getString(Constants.TRACKING_ID);
        if (!TextUtils.isEmpty(trackingCategory)) {
            AnalyticsTrackers.sendScreenView(trackingCategory, "article_reader_" + getArguments().getString(Constants.NAME));
        }

        // register events
        EventBus.bus.register(mBusSubscribeEventListener);
    }


    private void createCards() {
        String articleTitle = mArticleDetail.getTitle();
        String coverImage = mArticleDetail.getImage_full();
        // With a cover image the title stays in the collapsing toolbar. Without one, the inline
        // title text view is shown instead.
        if (!TextUtils.isEmpty(coverImage)) {
            loadBackdrop(coverImage);
        } else {
            tvActionBarTitle.setText(mArticleDetail.getTitle());
            tvActionBarTitle.setVisibility(View.VISIBLE);
        }

        String content = mArticleDetail.getContent();

        // When the content is empty no task runs and the card list keeps its previous contents.
        if (!TextUtils.isEmpty(content)) {  // just in-case
            // The title is passed as params[1] and becomes the description of the header card.
            new CreateCards().execute(content, articleTitle);
        }
    }

    public class CreateCards extends AsyncTask<String, Void, List<StoryItem>> {
        @Override
        protected List<StoryItem> doInBackground(String... params) {
            // Scans the HTML tag by tag. lastEnd marks the end of the last consumed tag, so the
            // text between two kept tags becomes one paragraph token.
            String html = params[0];

            LinkedList<StoryItem> parsedList = new LinkedList<>();
            // split html into tokens of paragraphs, images and youtube videos
            LinkedList<String> tokens = new LinkedList<>();
            Matcher matcher = HtmlUtils.tagPattern.matcher(html);
            int lastEnd = 0;
            while (matcher.find()) {
                String videoUrl = "";
                int start = matcher.start();
                int end = matcher.end();
                String tagName = HtmlUtils.parseTag(html.substring(start, end));
                // Image tags always cut the text. The paragraph before them is emitted first so
                // the tokens keep document order.
                if (tagName.equals("img0")) {
                    String text = HtmlUtils.balanceTags(html.substring(lastEnd, start));
                    if (!text.trim().isEmpty()) {
                        tokens.add("para-" + text);
                    }
                    String tag = html.substring(start, end);
                    String imageToken = "img-" + HtmlUtils.extractFirst(tag, HtmlUtils.imgSrcPattern);
                    Matcher videoMatcher = HtmlUtils.insertVideoPattern.matcher(tag);
                    if (videoMatcher.find()) {
                        // Keeps only the attribute value by stripping the attribute name and
                        // opening quote from the match.
                        videoUrl = videoMatcher.group().replaceAll("ta-insert-video=\"", "");
                    }
                    if (!TextUtils.isEmpty(videoUrl)) {
                        // The video URL rides in the image token after "@@@" and is split back out
                        // when the cards are built.
                        imageToken = imageToken + "@@@" + videoUrl;
                    }
                    tokens.add(imageToken);
                } else {
                    // Tags other than images and iframes are skipped without moving lastEnd, so
                    // they stay inside the surrounding paragraph text.
                    if (!tagName.equals("iframe0")) {
                        continue;
                    }
                    String tag = html.substring(start, end);
                    // Iframes without a video id are also left in the paragraph text, because
                    // continue skips the lastEnd update.
                    if (!HtmlUtils.videoIdPattern.matcher(tag).find()) {
                        continue;
                    }
                    String text = HtmlUtils.balanceTags(html.substring(lastEnd, start));
                    if (!text.trim().isEmpty()) {
                        tokens.add("para-" + text);
                    }
                    String frame = html.substring(start, end);
                    tokens.add("youtube-" + HtmlUtils.extractFirst(frame, HtmlUtils.imgSrcPattern));
                }
                lastEnd = end;
            }
            // Text after the last kept tag, or the whole content if no tag was kept, becomes the
            // final paragraph.
            String remainingText = HtmlUtils.balanceTags(html.substring(lastEnd, html.length()));
            if (!remainingText.trim().isEmpty()) {
                tokens.add("para-" + remainingText);
            }

            // convert tokens into cards
            for (String token : tokens) {
                StoryItem card = null;
                if (token.startsWith("para-")) {
                    String paragraph = token.replaceFirst("para-", "");
                    if (!TextUtils.isEmpty(paragraph)) {
                        card = new StoryItem();
                        card.type = StoryItem.StoryType.PARAGRAPH;
                        card.description = paragraph;
                    }
                } else if (token.startsWith("img-")) {
                    card = new StoryItem();
                    card.type = StoryItem.StoryType.IMAGE;
                    // Without "@@@" the split gives one part, so the card gets an image URL and no
                    // video URL.
                    String[] parts = token.replaceFirst("img-", "").split("@@@");
                    card.imageUrl = parts[0];
                    if (parts.length > 1) {
                        card.videoUrl = parts[1];
                    }
                } else if (token.startsWith("youtube-")) {
                    card = new StoryItem();
                    card.type = StoryItem.StoryType.YOUTUBE;
                    // For YouTube cards the frame's src goes into caption, not imageUrl.
                    card.caption = token.replaceFirst("youtube-", "");
                }
                if (card != null) {
                    parsedList.add(card);
                }
            }

            StoryItem space = new StoryItem();
            space.type = StoryItem.StoryType.SPACING;
            // The spacing card goes after all content cards, so it sits just before the share card
            // added in onPostExecute.
            parsedList.add(space);

            // add title as header
            StoryItem titleDescription = new StoryItem();
            titleDescription.type = StoryItem.StoryType.ARTICLE_TITLE_PARAGRAPH;
            titleDescription.title = HTMLSymbolReplacer.formatDescriptionTemplate("", HTMLSymbolReplacer.getArticleTitleProperty(getActivity()));
            titleDescription.description = params[1];
            // The header is inserted at index 0 after the list is built, and the kicker goes at
            // index 1. The final order is title, optional kicker, content, spacing, share.
            parsedList.add(0, titleDescription);

            // add kicker and author details
            if (!TextUtils.isEmpty(mArticleDetail.getKicker()) || !TextUtils.isEmpty(mArticleDetail.getAuthor())) {
                StoryItem kicker = new StoryItem();
                kicker.type = StoryItem.StoryType.ARTICLE_KICKER;
                kicker.authorName = mArticleDetail.getAuthor();
                kicker.link = mArticleDetail.getAuthorLink();
                kicker.authorPicUrl = mArticleDetail.getAuthorPic();
                kicker.kicker = mArticleDetail.getKicker();
                kicker.publishedDate = mArticleDetail.getPublishedDate();

                parsedList.add(1, kicker);
            }
            return parsedList;
        }

        @Override
        protected void onPostExecute(List<StoryItem> cards) {

            // Built on the main thread and stored in the field, so later share events report this
            // card's title.
            mShareCard = new StoryItem();
            mShareCard.type = StoryItem.StoryType.SOCIAL;
            mShareCard.title = mArticleDetail.getTitle();
            mShareCard.description = mArticleDetail.getSummary_content();
            mShareCard.imageUrl = mArticleDetail.getImage_full();
            mShareCard.caption = getShareLink();

            cards.add(mShareCard);
            mCards.clear();
            mCards.addAll(cards);
            // Runs after clearing and refilling the adapter's shared list on the main thread. Only
            // then is the progress bar shown in onValueLoaded hidden.
            mAdapter.notifyDataSetChanged();
            hideProgressBar();
            super.onPostExecute(cards);
        }

        private CreateCards() {
        }
    }


    private RecyclerView.ItemDecoration getItemDecorator() {
        // The screen width is treated as dp here, since the result goes through toPx. A width of
        // 800 gives (800 - 440) / 2 = 180 per side, and 472 or less gives 0.
        int edgeMargin = ScreenUtils.screenWidth(getActivity());
        // make calculation only when screen is wide enough, means other than mobile
        if (edgeMargin > 472) {
            edgeMargin -= MAX_CONTENT_SIZE;
            edgeMargin = edgeMargin / 2;
        } else {
            edgeMargin = 0;
        }
        return new ListItemDecorator(ScreenUtils.toPx(getActivity(), edgeMargin));
    }

    public class ListItemDecorator extends RecyclerView.ItemDecoration {
        private final int mEdgeMargin;

        public ListItemDecorator(int edgeMargin) {
            mEdgeMargin = edgeMargin;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // add margin for items
            int margin = 0;

            // Items get no vertical gap, only the equal left and right margins that center the
            // column.
            outRect.top = margin;
            outRect.bottom = margin;

            outRect.left = outRect.right = mEdgeMargin;
        }
    }

    private String getShareLink() {
        return "";
    }

    private void showImage(Context context, String imageUrl) {
        String url = ImageURLGenerator.getImageURL(imageUrl, 400, 0);
        Intent intent = new Intent(context, FullImageViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void OnKeyValueDataLoaded(String key, Object response) {
        // Values for any key other than the primary one are ignored. The response is cast to
        // Article, matching getValueClassTypes.
        if (key.equals(getPrimaryDataKey())) {
            onValueLoaded((Article) response);
        }
    }

    @Override
    public String[] getKeys() {
        // A single key taken from the ARTICLE_KEY argument. Its type is given at the same index in
        // getValueClassTypes.
        return new String[]{
                getArguments().getString(Constants.ARTICLE_KEY)
        };
    }

    @Override
    public Class[] getValueClassTypes() {
        return new Class[]{
                Article.class
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adUnit = getArguments().getString(Constants.AD_UNIT);
    }

    public void onValueLoaded(Article article) {

        // The field is assigned even when the value is null, and only after that does the method
        // return early with no card rebuild.
        mArticleDetail = article;
        if (mArticleDetail == null) return;
        showProgressBar();
        createCards();
    }

}
