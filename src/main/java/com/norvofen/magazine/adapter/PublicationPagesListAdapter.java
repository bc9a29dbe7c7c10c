/*
 * Shows a publication's pages as a RecyclerView grid whose first row is an empty spacer header,
 * padded by the cover frame height. The constructor turns the page list into row items once: in
 * landscape each row holds two consecutive pages, in portrait one page. Adapter position 0 is
 * always the spacer, so page rows read mItems at position minus one, and the span lookup gives the
 * spacer two spans and each page row one. Binding sizes each cover view from the screen width and
 * the page aspect ratio, loads it with Picasso under mTag, and reports taps with the page number.
 */
package com.norvofen.magazine.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.norvofen.magazine.R;
import com.norvofen.magazine.adapter.base.BaseRecyclerAdapter;
import com.norvofen.magazine.model.entities.PageItem;
import com.norvofen.magazine.model.entities.RecycleViewItem;
import com.norvofen.magazine.model.entities.TwoPageItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import common.base.util.ui.display.ScreenUtils;

public class PublicationPagesListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder> {

    /**
     * The values line up with the indices in getLayoutsForViewType: 0 is the page layout and 1 the
     * spacer header layout.
     */
    private static final int TYPE_PAGES = 0;
    private static final int TYPE_PADDING = 1;
    private final String mTag;
    /**
     * Screen width in the units ScreenUtils.toPx converts from; binding subtracts a margin
     * allowance from it before converting.
     */
    private final int mScreenWidth;
    private final boolean mIsLandscapeMode;
    private final int coverFrameHeight;
    /**
     * Rows built from mPages, holding TwoPageItem entries in landscape and PageItem entries
     * otherwise; the spacer row is not stored here.
     */
    private final List<RecycleViewItem> mItems;
    private final List<PageItem> mPages;

    public PublicationPagesListAdapter(
            String tag,
            List<PageItem> pages,
            int screenWidth,
            boolean landscapeMode,
            String adUnit,
            int coverHeight) {
        this.mTag = tag;
        this.mScreenWidth = screenWidth;
        this.mIsLandscapeMode = landscapeMode;
        this.mPages = pages;
        this.coverFrameHeight = coverHeight;
        this.mItems = new ArrayList<>();
        buildItems();
    }

    /**
     * Landscape pairs pages in order, so 5 pages give (1,2), (3,4), (5,null), and an odd last page
     * gets a null second page; portrait gives one row per page.
     */
    private void buildItems() {
        // The index moves inside the body rather than in the loop header, because a landscape row
        // takes up to two pages per pass.
        for (int i = 0; i < mPages.size(); ) {
            if (mIsLandscapeMode) {
                PageItem pageOne = mPages.get(i++);
                PageItem pageTwo = null;
                if (i < mPages.size()) {
                    pageTwo = mPages.get(i++);
                }
                TwoPageItem item = new TwoPageItem(pageOne, pageTwo);
                mItems.add(item);
            } else {
                mItems.add(mPages.get(i++));
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the spacer at position 0, so an empty page list still yields a count
        // of 1.
        return mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_PADDING;
        } else {
            return TYPE_PAGES;
        }
    }

    @Override
    public int[] getLayoutsForViewType() {
        return new int[]{R.layout.list_pages_item, R.layout.section_header_textview};
    }

    /**
     * Position 0, the spacer, spans two columns and every page row spans one, so the header
     * stretches across a two-column grid.
     */
    public GridLayoutManager.SpanSizeLookup getSpanLookUp() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //the first entry would be for view padding
                if (position == 0)
                    return 2;
                else {
                    return 1;
                }
            }
        };
    }

    @Override
    public BaseViewHolder onCreateView(int viewType, View view) {
        if (viewType == TYPE_PADDING) {
            return new HeaderPaddingHolder(view);
        } else {
            return new MagazineHolder(view);
        }
    }

    @Override
    public void setViewOfTypeZero(BaseViewHolder viewHolder, int position) {
        // Position is at least 1 here because position 0 is the spacer type, so position - 1 is a
        // valid index into mItems.
        MagazineHolder holder = (MagazineHolder) viewHolder;
        RecycleViewItem entry = mItems.get(position - 1);
        if (entry instanceof TwoPageItem) {
            TwoPageItem item = (TwoPageItem) entry;

            final PageItem pageItem = item.getPageOne();
            final int pageNumber = pageItem.getPageNumber();
            final int pageNumber2;
            final PageItem pageItem2 = item.getPageTwo();

            // Landscape allowance is 72 + 10 + 18 + 10 + 72 = 182, and the rest is split by 4,
            // e.g. 1262 gives (1262 - 182) / 4 = 270 before the conversion to pixels.
            int margin = 72;
            int padding = 10;
            int totalCardMargin = margin + padding + 18 + padding + margin;

            int width = (mScreenWidth - totalCardMargin) / 4;
            int imageWidth = ScreenUtils.toPx(holder.cardView.getContext(), width);
            // Height follows the page's aspect ratio, e.g. a 540 pixel width with ratio 1.5 gives
            // 810.
            int imageHeight = (int) (imageWidth * pageItem.getAspectRatio());
            ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            holder.ivCover.setLayoutParams(layoutParams);

            // Without a listener the cover is left with no new click handler; the tap reports the
            // first page's number.
            if (onClickListener != null) {
                holder.ivCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onClick(holder.ivCover, pageNumber);
                    }
                });
            }
            RequestCreator request = Picasso.with(mContext).load(pageItem.getImageURL());
            // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, which halves
            // bitmap memory for page images.
            request.config(Bitmap.Config.RGB_565);
            // Grouping requests under mTag lets Picasso pause, resume or cancel all of this
            // adapter's loads together.
            request.tag(mTag);
            request.into(holder.ivCover, null);
            // The last landscape row of an odd page count has no second page, so the second view
            // is sized from page one and hidden.
            if (pageItem2 == null) {
                imageHeight = (int) (imageWidth * pageItem.getAspectRatio());
                ViewGroup.LayoutParams layoutParams2 = holder.ivCover2.getLayoutParams();
                layoutParams2.width = imageWidth;
                layoutParams2.height = imageHeight;
                holder.ivCover2.setLayoutParams(layoutParams2);
                // INVISIBLE rather than GONE keeps the empty slot taking up space, so the single
                // page stays where it would be in a full pair.
                holder.ivCover2.setVisibility(View.INVISIBLE);
            } else {
                pageNumber2 = pageItem2.getPageNumber();
                imageHeight = (int) (imageWidth * pageItem2.getAspectRatio());

                ViewGroup.LayoutParams layoutParams2 = holder.ivCover2.getLayoutParams();
                layoutParams2.width = imageWidth;
                layoutParams2.height = imageHeight;
                holder.ivCover2.setLayoutParams(layoutParams2);
                // Holders are recycled, so a view hidden for a lone last page must be made visible
                // again when the holder is bound to a full pair.
                holder.ivCover2.setVisibility(View.VISIBLE);

                RequestCreator request2 = Picasso.with(mContext).load(pageItem2.getImageURL());
                request2.config(Bitmap.Config.RGB_565);
                request2.tag(mTag);
                request2.into(holder.ivCover2, null);

                if (onClickListener != null) {
                    holder.ivCover2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onClick(v, pageNumber2);
                        }
                    });
                }
            }
        } else {
            PageItem item = (PageItem) entry;
            final int pageNumber = item.getPageNumber();

            // Portrait takes a 51 allowance and halves the rest for two columns, e.g. 1080 gives
            // (1080 - 51) / 2 = 514 before the conversion to pixels.
            int margin = 51;

            int width = (mScreenWidth - margin) / 2;//due to 2 column
            int imageWidth = ScreenUtils.toPx(holder.cardView.getContext(), width);
            int imageHeight = (int) (imageWidth * item.getAspectRatio());

            ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            holder.ivCover.setLayoutParams(layoutParams);

            RequestCreator request = Picasso.with(mContext).load(item.getImageURL());
            request.config(Bitmap.Config.RGB_565);
            request.tag(mTag);
            request.into(holder.ivCover, null);

            if (onClickListener != null) {
                holder.ivCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onClick(v, pageNumber);
                    }
                });
            }
        }
    }

    @Override
    public void setViewOfTypeOne(BaseViewHolder viewHolder, int position) {
        HeaderPaddingHolder holder = (HeaderPaddingHolder) viewHolder;
        // The spacer shows blank text and gets its height from the top padding set to
        // coverFrameHeight.
        holder.tvHeaderTitle.setText(mContext.getString(R.string.blank));
        holder.tvHeaderTitle.setPadding(0, coverFrameHeight, 0, 0);
    }

    public class HeaderPaddingHolder extends BaseViewHolder {

        public TextView tvHeaderTitle;

        public HeaderPaddingHolder(View view) {
            super(view);
            tvHeaderTitle = view.findViewById(R.id.tvHeaderTitle);
        }

        @Override
        public int[] getClickViewIdList() {
            // No child view ids are listed for click handling in either holder; page taps go
            // through the listeners set during binding.
            return new int[0];
        }
    }

    public class MagazineHolder extends BaseViewHolder {

        public CardView cardView;
        public ImageView ivCover;
        public ImageView ivCover2;

        public MagazineHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            ivCover = itemView.findViewById(R.id.ivCover);
            ivCover2 = itemView.findViewById(R.id.ivCover2);
        }

        @Override
        public int[] getClickViewIdList() {
            return new int[0];
        }
    }
}
