/*
 * Shows a list of StoryItem rows in a RecyclerView, giving each row a layout and holder chosen by
 * its type. getItemViewType returns the ordinal of the item's StoryType, and onCreateViewHolder
 * turns that number back into the enum to inflate the matching card; types with no case of their
 * own get the spacing card. onBindViewHolder then calls bind on the holder, and each holder fills
 * its views and sets tap actions. The inner holders read the adapter's imageSize, which is passed
 * to ImageURLGenerator when building resized picture URLs.
 */
package app.magazine.article.card;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvofen.magazine.R;
import com.norvofen.magazine.activity.FullImageViewActivity;
import com.norvofen.magazine.utils.ImageURLGenerator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import app.magazine.article.StoryItem;

/**
 * Adapter that creates a view holder for each story item type
 */

public class StoryAdapter extends RecyclerView.Adapter {
    public interface StoryMarker {
    }

    /**
     * The constructor keeps the caller's list itself, and positions index straight into it. A
     * change to the list reaches the screen only after the caller notifies RecyclerView.
     */
    public final List<StoryItem> items;

    /**
     * Adds nothing to the base bind, so the title, picture and description are filled only where
     * the inflated layout has those views. Used for HEADER and ARTICLE_TITLE_PARAGRAPH rows.
     */
    public class TitleViewHolder extends StoryViewHolder {
        public TitleViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void bind(StoryItem item) {
            super.bind(item);

        }
    }

    /**
     * Needs a layout with both the image and the container ids, since bind uses imageView and
     * container without null checks.
     */
    public class ArticleTitleViewHolder extends TitleViewHolder {

        @Override
        public void bind(final StoryItem item) {
            // The base bind may already have started loading the full-size imageUrl into
            // imageView; the later Picasso request on the same view replaces it with the resized
            // one.
            super.bind(item);

            // Holders are recycled, so the empty case must hide the picture and clear the tap
            // listener, or the previous row's image and action would stay.
            if (TextUtils.isEmpty(item.imageUrl)) {
                imageView.setVisibility(View.GONE);
                container.setOnClickListener(null);
            } else {
                String url = ImageURLGenerator.getImageURL(item.imageUrl, imageSize, 170);
                imageView.setVisibility(View.VISIBLE);

                RequestCreator request = Picasso.with(imageView.getContext()).load(url);
                // RGB_565 uses two bytes per pixel instead of four and drops transparency, which
                // keeps memory down for large photos.
                request.config(Bitmap.Config.RGB_565);
                request.into(imageView, null);

                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), FullImageViewActivity.class);
                        // The viewer gets the original imageUrl, not the resized URL used for the
                        // card.
                        intent.putExtra("url", item.imageUrl);
                        v.getContext().startActivity(intent);
                    }
                });
            }
        }

        public ArticleTitleViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    public class ParagraphViewHolder extends StoryViewHolder {
        /**
         * Replaces the base bind entirely, so only the description view is touched. The text is
         * parsed as HTML with no image getter or tag handler, and LinkMovementMethod makes any
         * links in it tappable.
         */
        @Override
        public void bind(StoryItem item) {
            descriptionView.setText(Html.fromHtml(item.description, null, null));
            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        public ParagraphViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

    }

    public class KickerViewHolder extends StoryViewHolder {

        public final TextView kickerView;
        public final ImageView authorPic;
        public final TextView authorNameView;
        public final TextView publishedDateView;

        public KickerViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            // These views are looked up under container rather than itemView, so the kicker layout
            // must have the container id wrapping them.
            kickerView = container.findViewById(R.id.kicker);
            authorPic = container.findViewById(R.id.authorPic);
            authorNameView = container.findViewById(R.id.authorName);
            publishedDateView = container.findViewById(R.id.publishedDate);
        }

        @Override
        public void bind(final StoryItem item) {
            kickerView.setText(item.kicker);
            if (TextUtils.isEmpty(item.authorPicUrl)) {
                authorPic.setVisibility(View.GONE);
            } else {
                String url = ImageURLGenerator.getImageURL(item.authorPicUrl, 64, 64);
                authorPic.setVisibility(View.VISIBLE);

                RequestCreator request = Picasso.with(authorPic.getContext()).load(url);
                request.config(Bitmap.Config.RGB_565);
                request.into(authorPic, null);


                // A tap on the author picture opens item.link with whatever app handles
                // ACTION_VIEW for it.
                authorPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(item.link));
                        v.getContext().startActivity(intent);
                    }
                });

            }

            // An empty or null author name leaves the line blank instead of showing a bare "By ".
            authorNameView.setText(TextUtils.isEmpty(item.authorName) ? "" : "By " + item.authorName);


            // The date view is hidden when there is no date and made visible again otherwise,
            // because a recycled holder may have hidden it for an earlier row.
            if (TextUtils.isEmpty(item.publishedDate)) {
                publishedDateView.setVisibility(View.GONE);
            } else {
                publishedDateView.setVisibility(View.VISIBLE);
                publishedDateView.setText(item.publishedDate);
            }
        }
    }

    public class SpacingViewHolder extends StoryViewHolder {
        /**
         * Binds nothing; the inflated layout alone makes the gap. onCreateViewHolder also uses it
         * for every type without its own case.
         */
        public SpacingViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void bind(StoryItem item) {

        }
    }

    /**
     * Passed to ImageURLGenerator for article title and story images, together with fixed second
     * values of 170 and 200.
     */
    public final int imageSize;

    /**
     * The streamImage view is shown only on rows that carry a videoUrl, marking the picture as a
     * video.
     */
    public class ImageStoryViewHolder extends StoryViewHolder {
        public View streamImage;

        public ImageStoryViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            streamImage = itemView.findViewById(R.id.streamImage);
        }

        @Override
        public void bind(final StoryItem item) {

            String url = ImageURLGenerator.getImageURL(item.imageUrl, imageSize, 200);

            // Both branches set the tap listener and the streamImage visibility, so a recycled
            // holder never keeps the previous row's video or image behavior.
            if (!TextUtils.isEmpty(item.videoUrl)) {

                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String videoId = videoId(v.getContext(), item.videoUrl);
                        try {
                            // Tries the vnd.youtube scheme first, which needs an app that handles
                            // it. If no activity matches, the same id is opened as a YouTube web
                            // page.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                            v.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://www.youtube.com/watch?v=" + videoId));
                            v.getContext().startActivity(intent);
                        }

                    }
                });
                streamImage.setVisibility(View.VISIBLE);
            } else {
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), FullImageViewActivity.class);
                        intent.putExtra("url", item.imageUrl);
                        v.getContext().startActivity(intent);
                    }
                });
                // Without a video, a tap opens the full-screen viewer with the original imageUrl.
                streamImage.setVisibility(View.GONE);

            }


            // The base bind is not called here, so this is the only image load for the row.
            RequestCreator request = Picasso.with(imageView.getContext()).load(url);
            request.config(Bitmap.Config.RGB_565);
            request.into(imageView, null);


        }

    }

    // the video id is the last path segment of the url
    private static String videoId(Context context, String videoUrl) {
        // split drops trailing empty strings, so "a/b/XYZ" and "a/b/XYZ/" both give "XYZ".
        // Anything after that last slash, such as a query, stays in the id.
        String[] paths = videoUrl.split("/");
        return paths[paths.length - 1];

    }

    @Override
    public int getItemViewType(int position) {
        StoryItem item = items.get(position);
        return item.type.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((StoryViewHolder) holder).bind(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // values()[viewType] undoes the ordinal from getItemViewType. For example, PARAGRAPH has
        // ordinal 3, values()[3] is PARAGRAPH, and the card_story_paragraph layout is inflated.
        switch (StoryItem.StoryType.values()[viewType]) {
            case HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_story_title, parent, false);
                viewHolder = new TitleViewHolder(view, viewType);
                break;
            case ARTICLE_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_story_article_title, parent, false);
                viewHolder = new ArticleTitleViewHolder(view, viewType);
                break;
            // Has its own layout but reuses the plain TitleViewHolder, so binding relies only on
            // the view ids that layout contains.
            case ARTICLE_TITLE_PARAGRAPH:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_story_article_title_paragraph, parent, false);
                viewHolder = new TitleViewHolder(view, viewType);
                break;
            case PARAGRAPH:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_story_paragraph, parent, false);
                viewHolder = new ParagraphViewHolder(view, viewType);
                break;
            case IMAGE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_story_image, parent, false);
                viewHolder = new ImageStoryViewHolder(view, viewType);
                break;
            case SPACING:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_spacing, parent, false);
                viewHolder = new SpacingViewHolder(view, viewType);
                break;
            case ARTICLE_KICKER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_story_kicker, parent, false);
                viewHolder = new KickerViewHolder(view, viewType);
                break;
            default:
                // AUDIO, VIDEO, YOUTUBE, WEB_PAGE, APP, SOCIAL and the three ad types all end up
                // here and show as an empty spacing card.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_spacing, parent, false);
                viewHolder = new SpacingViewHolder(view, viewType);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public StoryAdapter(List<StoryItem> items, int imageSize) {
        this.items = items;
        this.imageSize = imageSize;
    }
}
