/*
 * Lists a publication's pages as small thumbnails, each labelled with its one-based page number,
 * with the page at activePosition marked by a light background. The page image names are built
 * once in the constructor from the tag and page count, and the same tag labels every image
 * request.
 */
package com.norvofen.magazine.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.norvofen.magazine.MagazineUtils;
import com.norvofen.magazine.R;
import com.norvofen.magazine.adapter.base.BaseRecyclerAdapter;
import com.norvofen.magazine.utils.ImageURLGenerator;

import java.util.ArrayList;
import java.util.List;

public class PublicationFilmStripListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder> {
    private final String mTag;
    private List<String> mDataSet;
    /**
     * Defaults to 0, so the first page is highlighted until setActivePosition is called.
     */
    private int activePosition;
    public PublicationFilmStripListAdapter(String tag, int noOfPages){
        this.mTag = tag;
        mDataSet = new ArrayList<>();
        // Names run from 1, not 0: tag "t" with 3 pages gives "t-1.jpg", "t-2.jpg" and "t-3.jpg";
        // zero pages gives an empty list.
        for (int i=1; i<= noOfPages; i++){
            mDataSet.add(tag + "-" + i + ".jpg");
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public int[] getLayoutsForViewType() {
        return new int[] {R.layout.list_small_pages_item};
    }

    @Override
    public BaseViewHolder onCreateView(int type, View view) {
        return new MagazineHolder(view);
    }

    @Override
    public void setViewOfTypeZero(BaseViewHolder holder, int position) {
        final MagazineHolder magazineHolder = (MagazineHolder) holder;
        // Non-active rows get a transparent background explicitly, because a recycled row may
        // still carry the highlight from another position.
        magazineHolder.highlightView.setBackgroundResource(activePosition == position ? android.R.drawable.screen_background_light_transparent :  android.R.color.transparent);
        magazineHolder.tvPage.setText(String.valueOf(position+1));
        // The thumbnail size needs mContext, which is set once view holders exist.
        String url = ImageURLGenerator.getImageURLWithPxValue(mDataSet.get(position), MagazineUtils.getImageThumbnail(mContext), 0);

        RequestCreator requestCreator = Picasso.with(mContext).load(url);
        // Tagging the requests with mTag lets Picasso pause, resume or cancel this strip's loads
        // as a group, and low priority lets other image loads go first.
        requestCreator.tag(mTag);
        requestCreator.priority(Picasso.Priority.LOW);
        requestCreator.config(Bitmap.Config.RGB_565);
        requestCreator.into(magazineHolder.ivCover, null);
    }

    public class MagazineHolder extends BaseViewHolder {

        public ImageView ivCover;
        public CardView cardView;
        public TextView tvPage;
        public View highlightView;

        public MagazineHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvPage = itemView.findViewById(R.id.tvPage);
            highlightView = itemView.findViewById(R.id.highlightView);
        }


        @Override
        public int[] getClickViewIdList() {
            // cardView is the only view listed for click handling, so a tap anywhere on the card
            // counts.
            return new int[]
                    {
                            R.id.cardView,
                    };
        }
    }

    /**
     * Only stores the index; rows change their highlight when they are next bound, so the caller
     * must refresh them.
     */
    public void setActivePosition(int position){
        this.activePosition = position;
    }

}
