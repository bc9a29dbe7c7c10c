/*
 * Binds a timeline of magazine issues with section headings mixed in. The caller supplies the
 * entry list, a SparseArray of heading texts and the set of heading positions, all keyed by the
 * same adapter position; a position in the set becomes a heading row, any other an issue card.
 * Issue cards get the fixed width mImageWidth and a height from the entry's image dimensions, show
 * title and publication name, and load a thumbnail cover through Picasso.
 */
package com.norvofen.magazine.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvofen.magazine.MagazineUtils;
import com.norvofen.magazine.R;
import com.norvofen.magazine.adapter.base.BaseRecyclerAdapter;
import com.norvofen.magazine.fragment.TimelineKVFragment;
import com.norvofen.magazine.model.entities.IssuesEntry;
import com.norvofen.magazine.utils.ImageURLGenerator;
import com.norvofen.magazine.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;
import java.util.Set;

public class TimelineIssuesListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder> {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEMS = 1;
    private final int mImageWidth;
    private List<IssuesEntry> mDataSet;
    private SparseArray<String> mSection;
    private Set<Integer> mSectionPositionSet;

    public TimelineIssuesListAdapter(List<IssuesEntry> dataSet, SparseArray<String> section, Set<Integer> sectionPositionsSet, int imageWidth) {
        this.mDataSet = dataSet;
        this.mSection = section;
        this.mSectionPositionSet = sectionPositionsSet;
        this.mImageWidth = imageWidth;
    }

    @Override
    public int getItemCount() {
        // The count comes from the data set alone, so heading positions must also fall inside
        // mDataSet's range.
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Set membership alone decides the row type; a heading position never reads mDataSet.
        return mSectionPositionSet.contains(position) ? TYPE_SECTION : TYPE_ITEMS;
    }

    @Override
    public int[] getLayoutsForViewType() {
        // Index 0 matches TYPE_SECTION and index 1 matches TYPE_ITEMS.
        return new int[]{R.layout.section_header_textview, R.layout.list_timeline_item};
    }

    @Override
    public BaseViewHolder onCreateView(int viewType, View view) {
        if (viewType == TYPE_SECTION) {
            return new SectionHeaderHolder(view);
        } else {
            return new TimelineItemHolder(view);
        }
    }

    @Override
    public void setViewOfTypeZero(BaseViewHolder viewHolder, int position) {
        SectionHeaderHolder holder = (SectionHeaderHolder) viewHolder;
        // SparseArray.get returns null when no text is stored for this position.
        holder.tvHeaderTitle.setText(mSection.get(position));
    }

    @Override
    public void setViewOfTypeOne(BaseViewHolder viewHolder, int position) {
        TimelineItemHolder holder = (TimelineItemHolder) viewHolder;
        IssuesEntry entry = mDataSet.get(position);

        float aspectRatio = Utils.getImageAspectRatio(entry.getImageDimensions(), 1.4f);
        // Height scales the fixed width by the ratio, e.g. width 300 with ratio 1.4 gives 420.
        int imageHeight = (int) (mImageWidth * aspectRatio);

        ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
        layoutParams.width = mImageWidth;
        layoutParams.height = imageHeight;
        holder.ivCover.setLayoutParams(layoutParams);

        holder.tvTitle.setText(entry.getTitle());
        holder.tvSubtitle.setText(entry.getPublicationName());

        Picasso.Priority priority = Picasso.Priority.NORMAL;
        // The first five positions, 0 to 4, load at high priority; heading rows count toward those
        // five.
        if (position < 5) {
            priority = Picasso.Priority.HIGH;
        }
        String coverImage = entry.getCoverImage();
        // With no cover image no request is made and the cover view keeps whatever it already
        // showed.
        if (!TextUtils.isEmpty(coverImage)) {
            String url = ImageURLGenerator.getImageURLWithPxValue(coverImage, MagazineUtils.getImageThumbnail(mContext), 0);
            RequestCreator request = Picasso.with(mContext).load(url);
            request.priority(priority);
            // Requests are tagged with the fragment's TAG so Picasso can pause or cancel them as a
            // group.
            request.tag(TimelineKVFragment.TAG);
            request.into(holder.ivCover, null);
        }
    }


    public class TimelineItemHolder extends BaseViewHolder {

        public CardView cardView;
        public TextView tvTitle;
        public TextView tvSubtitle;
        public ImageView ivCover;

        public TimelineItemHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubtitle = view.findViewById(R.id.tvSubtitle);
            ivCover = view.findViewById(R.id.ivCover);
        }

        @Override
        public int[] getClickViewIdList() {
            // The issue card lists cardView as its clickable view, while the heading holder lists
            // none.
            return new int[]{R.id.cardView};
        }
    }

    public class SectionHeaderHolder extends BaseViewHolder {

        public TextView tvHeaderTitle;

        public SectionHeaderHolder(View view) {
            super(view);
            tvHeaderTitle = view.findViewById(R.id.tvHeaderTitle);
        }

        @Override
        public int[] getClickViewIdList() {
            return new int[0];
        }
    }
}
