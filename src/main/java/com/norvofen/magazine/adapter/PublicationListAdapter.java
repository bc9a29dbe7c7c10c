/*
 * Feeds a recycler list of publications built on BaseRecyclerAdapter, with one card per entry and
 * a single layout. Each card shows the publication's latest issue: its title, the publication
 * name, and a cover sized from the issue's image dimensions and loaded at thumbnail width with
 * Picasso. Cover requests carry mTag, so callers can pause, resume or cancel all of this list's
 * loads together through Picasso.
 */
package com.norvofen.magazine.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvofen.magazine.MagazineUtils;
import com.norvofen.magazine.R;
import com.norvofen.magazine.adapter.base.BaseRecyclerAdapter;
import com.norvofen.magazine.model.entities.PublicationDTO;
import com.norvofen.magazine.utils.ImageURLGenerator;
import com.norvofen.magazine.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PublicationListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder> {

    /**
     * Picasso request tag shared by every cover load of this adapter.
     */
    private final String mTag;
    private List<PublicationDTO> mDataSet;
    private final int mImageWidth;

    public PublicationListAdapter(String tag, List<PublicationDTO> list, int width) {
        this.mTag = tag;
        this.mDataSet = list;
        mImageWidth = width;
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public BaseViewHolder onCreateView(int viewType, View itemView) {
        return new MagazineHolder(itemView);
    }

    @Override
    public int[] getLayoutsForViewType() {
        return new int[]{R.layout.list_publication_item};
    }

    @Override
    public void setViewOfTypeZero(BaseRecyclerAdapter.BaseViewHolder viewHolder, int position) {
        MagazineHolder holder = (MagazineHolder) viewHolder;

        PublicationDTO data = mDataSet.get(position);

        // Sizing uses the latest issue's aspect ratio, with 1.4f as the second argument: width 200
        // at ratio 1.5 gives a cover 300 tall, truncated by the int cast.
        float currentImageAr = Utils.getImageAspectRatio(data.getLatestIssue().getImageDimensions(), 1.4f);
        int imageHeight = (int) (mImageWidth * currentImageAr);
        ViewGroup.LayoutParams params = holder.ivCover.getLayoutParams();
        params.width = mImageWidth;
        params.height = imageHeight;
        holder.ivCover.setLayoutParams(params);


        holder.tvTitle.setText(data.getLatestIssue().getTitle());
        holder.tvSubtitle.setText(data.getLatestIssue().getPublicationName());

        if (!TextUtils.isEmpty(data.getLatestIssue().getCoverImage())) {
            // Thumbnail-width cover URL, the same width used by the issues list.
            String sourceURL = ImageURLGenerator.getImageURLWithPxValue(data.getLatestIssue().getCoverImage(), MagazineUtils.getImageThumbnail(mContext), 0);
            Picasso.with(mContext)
                    .load(sourceURL)
                    .tag(mTag)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.ivCover, null);
        } else {
            // A recycled card drops the cover of the publication it showed before.
            Picasso.with(mContext).cancelRequest(holder.ivCover);
            holder.ivCover.setImageDrawable(null);
        }
    }

    public class MagazineHolder extends BaseViewHolder {
        public CardView cardView;
        public TextView tvTitle;
        public TextView tvSubtitle;
        public ImageView ivCover;

        public MagazineHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubtitle = view.findViewById(R.id.tvSubtitle);
            ivCover = view.findViewById(R.id.ivCover);

        }

        /**
         * Only the card is reported as clickable.
         */
        @Override
        public int[] getClickViewIdList() {
            return new int[]{R.id.cardView};
        }
    }
}
