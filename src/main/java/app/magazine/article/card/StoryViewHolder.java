/*
 * Base holder for every story card. The constructor looks up four child views by id, and bind
 * fills only the ones present in the inflated layout. This lets one class serve layouts that lack
 * some of them.
 */
package app.magazine.article.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvofen.magazine.R;
import com.squareup.picasso.Picasso;

import app.magazine.article.StoryItem;

public class StoryViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView imageView;
    public View container;
    public TextView descriptionView;

    public void bind(final StoryItem item) {
        // A null title leaves the earlier text in place on a recycled view. The description, in
        // contrast, is always set, even to null.
        if (titleView != null && item.title != null) {
            titleView.setText(item.title);
        }
        if (imageView != null && !TextUtils.isEmpty(item.imageUrl)) {
            Picasso.with(imageView.getContext()).load(item.imageUrl).into(imageView, null);
        }
        if (descriptionView != null) {
            descriptionView.setText(item.description);
        }

    }

    public StoryViewHolder(View itemView, int viewType) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        titleView = itemView.findViewById(R.id.title);
        imageView = itemView.findViewById(R.id.image);
        descriptionView = itemView.findViewById(R.id.description);
    }
}
