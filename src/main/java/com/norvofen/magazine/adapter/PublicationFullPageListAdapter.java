/*
 * Pages through a publication's images as zoomable PhotoView pages, one per pager position. The
 * constructor builds three parallel URL lists from a base URL plus "-i.jpg", numbered from 1: a
 * generated full-resolution URL, the untransformed source and a thumbnail-width one.
 * instantiateItem starts each page on the low-resolution image, unless the full image is already
 * cached and the device is newer. setPrimaryItem upgrades the visible page to full resolution.
 * Pages share state through view tags: the plain tag holds the page's current Picasso Target,
 * which destroyItem cancels, and the tag keyed by R.id.ivSliderImage marks a page already showing
 * its full image.
 */
package com.norvofen.magazine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.device.yearclass.YearClass;
import com.norvofen.magazine.MagazineUtils;
import com.norvofen.magazine.R;
import com.norvofen.magazine.utils.ImageURLGenerator;
import com.norvofen.magazine.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PublicationFullPageListAdapter extends PagerAdapter {

    /**
     * Shows whatever Picasso delivers for the low-resolution request: the placeholder while
     * preparing, the error drawable on failure and the bitmap on success; it never changes the
     * spinner.
     */
    public static class LowResolutionImageLoadTarget implements Target {

        private final PhotoView mImageView;
        private final ProgressBar mProgressBar;

        public LowResolutionImageLoadTarget(Context context, PhotoView imageView, ProgressBar progressBar, String originalURL) {
            mImageView = imageView;
            mProgressBar = progressBar;
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            mImageView.setImageDrawable(placeHolderDrawable);
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            mImageView.setImageDrawable(drawable);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            mImageView.setImageBitmap(bitmap);
        }

    }

    /**
     * Target for the full-resolution request made when a page becomes primary: it shows the
     * spinner while loading, swaps in the bitmap and hides the spinner on success, and on failure
     * retries once with the untransformed source URL.
     */
    public static class FullResolutionImageLoadTarget implements Target {

        private final PhotoView mImageView;
        private final ProgressBar mProgressBar;
        private final String mOriginalImageURL;

        public FullResolutionImageLoadTarget(PhotoView imageView, ProgressBar progressBar, String originalURL) {
            mImageView = imageView;
            mProgressBar = progressBar;
            mOriginalImageURL = originalURL;
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            Log.d("Full Image", "On Prepare load");
            mProgressBar.setVisibility(View.VISIBLE);
            mImageView.setImageDrawable(placeHolderDrawable);
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {

            mImageView.setTag(null);
            // The retry loads the source URL straight into the view, keeping the current drawable
            // as placeholder so the low-resolution image stays visible; the spinner is hidden on
            // either outcome, and a second failure shows ic_broken_page.
            Picasso.with(mImageView.getContext()).load(mOriginalImageURL)
                    .placeholder(mImageView.getDrawable())
                    .priority(Picasso.Priority.HIGH)
                    .error(R.drawable.ic_broken_page)
                    .config(Bitmap.Config.RGB_565)
                    .into(mImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            mProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            mProgressBar.setVisibility(View.GONE);
            mImageView.setImageBitmap(bitmap);
            // A full-resolution page gets a fixed zoom ceiling of 5, replacing the mScale-based
            // maximum set in instantiateItem.
            mImageView.setMaximumScale(5);

            mImageView.setTag(null);
        }


    }

    private final Context mContext;
    /**
     * Maximum zoom applied to every new page; the medium zoom step is derived from it.
     */
    private final float mScale;
    private final PhotoViewAttacher.OnViewTapListener onViewTapListener;
    /**
     * Parallel per-page lists indexed by pager position, so index i holds page i + 1: the
     * generated full-resolution URL, the source URL used for the retry, and the thumbnail-width
     * URL.
     */
    private final List<String> mFullResList, mOriginalSourceList, mLowResList;
    /**
     * Position last passed to setPrimaryItem, or -1 before the first call; ViewPager calls
     * setPrimaryItem again on each layout pass, and this lets repeated calls for the same page
     * return at once.
     */
    private int mPrimary = -1;

    public PublicationFullPageListAdapter(Context context,
                                          PhotoViewAttacher.OnViewTapListener onViewTapListener,
                                          String imageUrl,
                                          String imageDimensions,
                                          int numberOfImages,
                                          int width,
                                          boolean fullPage) {
        this.mContext = context;
        this.mFullResList = new ArrayList<>(numberOfImages);
        this.mOriginalSourceList = new ArrayList<>(numberOfImages);
        this.mLowResList = new ArrayList();
        // Page files are numbered from 1: with imageUrl base and numberOfImages 3, position 0 maps
        // to base-1.jpg and position 2 to base-3.jpg. Zero or fewer images leave all lists empty
        // and the pager with no pages.
        for (int i = 1; i <= numberOfImages; i++) {
            // The full-resolution URL passes 0 for both pixel values, while the low-resolution
            // entry below passes the device's thumbnail width as the first one.
            this.mFullResList.add(ImageURLGenerator.getImageURLWithPxValue(imageUrl + "-" + i + ".jpg", 0, 0));
            this.mOriginalSourceList.add(imageUrl + "-" + i + ".jpg");
            this.mLowResList
                    .add(ImageURLGenerator
                            .getImageURLWithPxValue(imageUrl + "-" + i + ".jpg", MagazineUtils.getImageThumbnail(mContext), 0));
        }

        // The zoom limit is derived from the page dimensions string, the fullPage flag and the
        // available width, with 3.0f passed as the last argument.
        this.mScale = Utils.getImageScale(imageDimensions, fullPage, width, 3.0f);
        this.onViewTapListener = onViewTapListener;
    }

    @Override
    public int getCount() {
        return this.mFullResList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View imageLayout = (View) object;
        container.removeView(imageLayout);
        // The plain tag holds the page's current Target, so leaving the screen cancels its pending
        // low- or full-resolution load; a page served from the cache, or with no URL, carries no
        // target and nothing is cancelled.
        Target target = (Target) imageLayout.getTag();
        if (target != null)
            Picasso.with(mContext).cancelRequest(target);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Log.d("Full Image", "intantiating position =" + position);
        // Inflated without attaching, so the view can be configured and then added at the end of
        // this method.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_page_slider, container, false);
        final PhotoView imgView = view.findViewById(R.id.ivSliderImage);
        imgView.setMaximumScale(mScale);
        // The medium zoom step is a fixed fraction of the maximum: an mScale of 3.44 gives a
        // medium scale of 2.0.
        imgView.setMediumScale(mScale / 1.72f);
        imgView.setOnViewTapListener(onViewTapListener);
        final ProgressBar spinner = view.findViewById(R.id.progress_spinner);
        spinner.setVisibility(View.GONE);
        // An empty full-resolution URL leaves the page blank: the view is still added and
        // returned, but no load starts.
        if (!TextUtils.isEmpty(mFullResList.get(position))) {
            // Newer devices first try the cached full image; older ones go straight to the low-resolution one.
            if (YearClass.get(mContext) >= YearClass.CLASS_2013) {

                final String imageURL = mFullResList.get(position);
                // OFFLINE makes Picasso answer only from its cache. The request succeeds only if
                // the full image was fetched before, for example by the low-priority fetch below
                // on an earlier visit.
                RequestCreator request = Picasso
                        .with(mContext)
                        .load(imageURL)
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .placeholder(imgView.getDrawable())
                        .config(Bitmap.Config.RGB_565);

                request.into(imgView, new Callback() {
                    @Override
                    public void onSuccess() {

                        Log.d("Full Image", "Offline load success preload");
                        // The keyed tag marks the page as already showing its full image, which
                        // makes setPrimaryItem skip it.
                        view.setTag(R.id.ivSliderImage, true);
                        spinner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        Log.d("Full Image", "Offline load error");
                        // A page that became primary first is already loading its full image.
                        if (view.getTag() instanceof FullResolutionImageLoadTarget) {
                            return;
                        }
                        // Cache miss: show the thumbnail-width image through a target, tagged with
                        // its own URL so setPrimaryItem can cancel just this request.
                        String fullImageURL = mFullResList.get(position);
                        LowResolutionImageLoadTarget low = new LowResolutionImageLoadTarget(mContext, imgView, spinner, fullImageURL);
                        spinner.setVisibility(View.GONE);
                        Picasso.with(mContext)
                                .load(mLowResList.get(position))
                                .priority(Picasso.Priority.NORMAL)
                                .placeholder(android.R.color.transparent)
                                .config(Bitmap.Config.RGB_565)
                                .tag(mLowResList.get(position))
                                .into(low);
                        // Picasso keeps targets only weakly, so the view tag keeps this one
                        // reachable; destroyItem and the instanceof check above both read it.
                        view.setTag(low);
                        // fetch downloads the full image into the cache at low priority without
                        // displaying it, so a later offline load of this page can succeed.
                        Picasso
                                .with(mContext)
                                .load(fullImageURL)
                                .priority(Picasso.Priority.LOW)
                                .fetch();
                    }
                });
            } else {
                // Older devices skip the cache probe and always start from the low-resolution
                // image plus a background fetch of the full one.
                String url = mFullResList.get(position);

                LowResolutionImageLoadTarget low = new LowResolutionImageLoadTarget(mContext, imgView, spinner, url);
                spinner.setVisibility(View.GONE);
                Picasso.with(mContext).load(mLowResList.get(position))
                        .priority(Picasso.Priority.NORMAL)
                        .placeholder(android.R.color.transparent)
                        .config(Bitmap.Config.RGB_565)
                        .tag(mLowResList.get(position))
                        .into(low);
                view.setTag(low);

                Picasso.with(mContext)
                        .load(url)
                        .priority(Picasso.Priority.LOW)
                        .fetch();
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (mPrimary == position)
            return;

        // mPrimary is recorded before the checks below, so a blank or already full-resolution page
        // is not revisited until another page has become primary.
        mPrimary = position;
        View view = (View) object;
        PhotoView imgView = view.findViewById(R.id.ivSliderImage);
        final ProgressBar spinner = view.findViewById(R.id.progress_spinner);
        if (!TextUtils.isEmpty(mFullResList.get(position))) {
            // Set by a successful offline load; such a page needs no upgrade.
            Boolean loaded = (Boolean) view.getTag(R.id.ivSliderImage);
            if (loaded != null && loaded)
                return;
            final String imageURL = mFullResList.get(position);
            final String originalSourceURL = mOriginalSourceList.get(position);

            // The low-resolution request was tagged with its own URL.
            Picasso.with(mContext).cancelTag(mLowResList.get(position));

            spinner.setVisibility(View.GONE);
            // Newer devices request the full image from the network at high priority;
            // FullResolutionImageLoadTarget handles a failure by retrying with the source URL.
            if (YearClass.get(mContext) >= YearClass.CLASS_2013) {
                FullResolutionImageLoadTarget target = new FullResolutionImageLoadTarget(imgView, spinner, originalSourceURL);
                Picasso.with(mContext).load(imageURL)
                        .placeholder(imgView.getDrawable())
                        .priority(Picasso.Priority.HIGH)
                        .error(R.drawable.ic_broken_page)
                        .config(Bitmap.Config.RGB_565)
                        .into(target);
                // Replacing the low-resolution target in the tag lets a later offline-load failure
                // from instantiateItem see a page that is already upgrading and skip its
                // low-resolution load; it also lets destroyItem cancel this request.
                view.setTag(target);
            } else {
                // Older devices try the cache first, which the low-priority fetch started in
                // instantiateItem may already have filled, and go to the network only on a miss.
                RequestCreator request = Picasso.with(mContext)
                        .load(imageURL)
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .placeholder(imgView.getDrawable())
                        .config(Bitmap.Config.RGB_565);

                request.into(imgView, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d("Full Image", "Offline load success");
                        view.setTag(R.id.ivSliderImage, true);
                        spinner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        Log.d("Full Image", "Offline load error");
                        // Same network load as the newer-device branch, now that the cache holds
                        // no copy.
                        FullResolutionImageLoadTarget target = new FullResolutionImageLoadTarget(imgView, spinner, originalSourceURL);
                        Picasso.with(mContext).load(imageURL)
                                .placeholder(imgView.getDrawable())
                                .priority(Picasso.Priority.HIGH)
                                .error(R.drawable.ic_broken_page)
                                .config(Bitmap.Config.RGB_565)
                                .into(target);
                        view.setTag(target);
                    }
                });
            }
        }
    }
}
