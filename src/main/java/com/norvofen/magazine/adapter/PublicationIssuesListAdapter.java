/*
 * Feeds a recycler list of magazine issues built on BaseRecyclerAdapter. Position 0 is a section
 * header titled with the other_issues string, and each later position is an issue card bound from
 * the entry at that same index, so entry 0 gets no card of its own. A list holding exactly one
 * entry reports no rows at all, header included. Cards size their cover from the entry's image
 * dimensions and load a thumbnail-width cover with Picasso.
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
import com.norvofen.magazine.model.entities.IssuesEntry;
import com.norvofen.magazine.utils.ImageURLGenerator;
import com.norvofen.magazine.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PublicationIssuesListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder> {

    private List<IssuesEntry> mDataSet;
    private String adUnit;
    private final int mImageWidth;
    private final int coverFrameHeight;
    private static final int HEADER = 0;
    private static final int ITEM = 1;

    public PublicationIssuesListAdapter(List<IssuesEntry> list, String adUnit, int coverFrameHeight, int width) {
        this.mDataSet = list;
        this.adUnit = adUnit;
        this.coverFrameHeight = coverFrameHeight;
        mImageWidth = width;
    }

    @Override
    public int getItemCount() {
        // A list of 4 shows the header and cards for entries 1 to 3; a single entry yields an
        // empty list, and an empty list yields 0.
        return (mDataSet.size() == 1) ? 0 : mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header is always position 0, whatever the list holds.
        return position == 0 ? HEADER : ITEM;
    }

    @Override
    public BaseViewHolder onCreateView(int viewType, View itemView) {
        if (viewType == HEADER) {
            return new IssueHeaderHolder(itemView);
        }
        return new IssueItemHolder(itemView);
    }

    @Override
    public int[] getLayoutsForViewType() {
        // Layouts are listed in view-type order: index 0 for HEADER and index 1 for ITEM.
        return new int[]{R.layout.section_header_textview, R.layout.list_issues_item};
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public void setViewOfTypeZero(BaseViewHolder viewHolder, int position) {
        IssueHeaderHolder holder = (IssueHeaderHolder) viewHolder;
        holder.tvHeaderTitle.setText(mContext.getString(R.string.other_issues));
        // Top padding equal to coverFrameHeight offsets the header title by that height.
        holder.tvHeaderTitle.setPadding(0, coverFrameHeight, 0, 0);
    }

    @Override
    public void setViewOfTypeOne(BaseViewHolder viewHolder, int position) {
        IssueItemHolder holder = (IssueItemHolder) viewHolder;

        IssuesEntry data = mDataSet.get(position);
        // Cover height follows the entry's aspect ratio, with 1.4f passed as the second argument:
        // at width 300 and ratio 1.4 the cover is 420 tall, truncated by the int cast.
        float currentImageAr = Utils.getImageAspectRatio(data.getImageDimensions(), 1.4f);
        int imageHeight = (int) (mImageWidth * currentImageAr);
        ViewGroup.LayoutParams params = holder.ivCover.getLayoutParams();
        params.width = mImageWidth;
        params.height = imageHeight;
        holder.ivCover.setLayoutParams(params);

        holder.tvTitle.setText(data.getTitle());
        holder.tvSubtitle.setText(data.getSummary().trim());

        if (!TextUtils.isEmpty(data.getCoverImage())) {
            // The cover is requested at thumbnail width, the same width the page viewer uses for
            // its low-resolution images.
            String sourceURL = ImageURLGenerator.getImageURLWithPxValue(data.getCoverImage(), MagazineUtils.getImageThumbnail(mContext), 0);
            Picasso.with(mContext)
                    .load(sourceURL)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.ivCover, null);
        } else {
            // A recycled card drops the cover of the issue it showed before.
            Picasso.with(mContext).cancelRequest(holder.ivCover);
            holder.ivCover.setImageDrawable(null);
        }
    }

    /**
     * Holder for an issue card; only the card is reported as a clickable view.
     */
    public class IssueItemHolder extends BaseViewHolder {
        public CardView cardView;
        public TextView tvTitle;
        public TextView tvSubtitle;
        public ImageView ivCover;

        public IssueItemHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubtitle = view.findViewById(R.id.tvSubtitle);
            ivCover = view.findViewById(R.id.ivCover);

        }

        @Override
        public int[] getClickViewIdList() {
            return new int[]{R.id.cardView};
        }
    }

    public class IssueHeaderHolder extends BaseViewHolder {
        public TextView tvHeaderTitle;

        public IssueHeaderHolder(View view) {
            super(view);
            tvHeaderTitle = view.findViewById(R.id.tvHeaderTitle);
        }

        @Override
        public int[] getClickViewIdList() {
            return new int[0];
        }
    }
}
