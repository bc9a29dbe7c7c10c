/*
 * Shows a publication's articles in a grid with one blank header row in front of them. The header
 * is a text view with top padding of coverFrameHeight, and getSpanLookUp makes it span every
 * column; each later adapter position p shows the article wrapped in mItems at p - 1. mItems is
 * built from mDataSet in the constructor and again whenever buildItems is called. Article clicks
 * report the article's index in mDataSet.
 */
package com.norvofen.magazine.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.norvofen.magazine.Constants;
import com.norvofen.magazine.R;
import com.norvofen.magazine.adapter.base.BaseRecyclerAdapter;
import com.norvofen.magazine.model.entities.Article;
import com.norvofen.magazine.model.entities.ArticleItem;
import com.norvofen.magazine.model.entities.RecycleViewItem;
import com.norvofen.magazine.utils.ImageURLGenerator;

import java.util.ArrayList;
import java.util.List;

public class PublicationArticlesListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder> {
    private static final int TYPE_PAGES = 0;
    private static final int TYPE_PADDING = 1;
    private final List<Article> mDataSet;
    private final int coverFrameHeight;
    private final int column;
    private final String adUnit;
    /**
     * Holds one ArticleItem per article; adapter positions run one ahead of its indices because of
     * the header.
     */
    private List<RecycleViewItem> mItems;
    private final int FIRST_AD_ROW = 2;
    private final int AD_FREQUENCY = 7;

    public PublicationArticlesListAdapter(List<Article> dataSet, int column, String adUnit, int coverFrameHeight) {
        this.mDataSet = dataSet;
        this.coverFrameHeight = coverFrameHeight;
        this.column = column;
        this.adUnit = adUnit;

        mItems = new ArrayList<>();
        buildItems();
    }

    /**
     * Rebuilds the items: one ArticleItem per article, in order, keeping its index in mDataSet.
     */
    public void buildItems(){
        mItems.clear();
        // Reflects the list as it stands at the call; an empty list leaves only the header row.
        for (int i=0; i< mDataSet.size(); ) {
            mItems.add(new ArticleItem(i, mDataSet.get(i)));
            i++;
        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the header: with three articles this returns 4, position 0 being the header
        // and positions 1 to 3 the articles.
        return mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_PADDING : TYPE_PAGES;
    }

    @Override
    public int[] getLayoutsForViewType() {

        // Ordered to match the type values: TYPE_PAGES (0) uses the article row layout and
        // TYPE_PADDING (1) the header layout.
        return new int[]{R.layout.list_article_item, R.layout.section_header_textview};
    }

    public GridLayoutManager.SpanSizeLookup getSpanLookUp() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With column 2, the header takes both spans and each article one, giving two
                // articles per grid row.
                return position == 0 ? column : 1;
            }
        };
    }

    @Override
    public BaseViewHolder onCreateView(int type, View itemView) {
        return type == TYPE_PADDING ? new HeaderPaddingHolder(itemView) : new ArticlesItemHolder(itemView);
    }


    @Override
    public void setViewOfTypeZero(BaseViewHolder holder, int position) {
        final ArticlesItemHolder entryHolder = (ArticlesItemHolder) holder;
        // Shifts back by one for the header: adapter position 2 reads mItems[1], the second
        // article.
        final ArticleItem data = (ArticleItem) mItems.get(position - 1);
        entryHolder.tvTitle.setText(data.getArticle().getTitle());
        entryHolder.tvSubtitle.setText(!TextUtils.isEmpty(data.getArticle().getSummary_content()) ?
                data.getArticle().getSummary_content() : data.getArticle().getAuto_summary());

        if (!TextUtils.isEmpty(data.getArticle().getImage_full())) {
            // Requests a small square thumbnail; RGB_565 stores two bytes per pixel instead of
            // four, halving memory at the cost of transparency. Articles without a full image hide
            // the cover instead.
            String url = ImageURLGenerator.getImageURL(data.getArticle().getImage_full(), Constants.ARTICLE_THUMBNAIL_SMALL, Constants.ARTICLE_THUMBNAIL_SMALL);
            RequestCreator requestCreator = Picasso.with(mContext).load(url);
            requestCreator.config(Bitmap.Config.RGB_565);
            requestCreator.into(entryHolder.ivCover, null);
            entryHolder.ivCover.setVisibility(View.VISIBLE);
        } else {
            entryHolder.ivCover.setVisibility(View.GONE);
        }

        if (onClickListener != null) {
            entryHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the index kept in ArticleItem, which is the article's index in
                    // mDataSet rather than the adapter position.
                    onClickListener.onClick(v, data.getPosition());
                }
            });
        }
    }

    @Override
    public void setViewOfTypeOne(BaseViewHolder holder, int position) {
        final HeaderPaddingHolder headerPaddingHolder = (HeaderPaddingHolder) holder;
        headerPaddingHolder.tvHeaderTitle.setText(mContext.getString(R.string.blank));
        // The padding pushes the first article row down by coverFrameHeight pixels; the text is
        // blank so only the spacing shows.
        headerPaddingHolder.tvHeaderTitle.setPadding(0, coverFrameHeight, 0, 0);
    }

    public class ArticlesItemHolder extends BaseViewHolder {
        public TextView tvSubtitle;
        public ImageView ivCover;
        public TextView tvTitle;
        public CardView cardView;

        public ArticlesItemHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cardView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubtitle = itemView.findViewById(R.id.tvSubtitle);
            ivCover = itemView.findViewById(R.id.ivCover);
        }


        @Override
        public int[] getClickViewIdList() {
            // Empty, so no child views of this holder are listed for click handling; article
            // clicks come from the cardView listener set while binding.
            return new int[0];
        }
    }


    public class HeaderPaddingHolder extends BaseViewHolder {
        public TextView tvHeaderTitle;


        public HeaderPaddingHolder(View itemView) {
            super(itemView);
            tvHeaderTitle = itemView.findViewById(R.id.tvHeaderTitle);

        }


        @Override
        public int[] getClickViewIdList() {
            return new int[0];
        }
    }


}
