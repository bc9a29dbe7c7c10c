/*
 * Shows one image full screen in a zoomable PhotoView. It loads the URL from the "url" intent
 * extra with Picasso into a Target. That Target puts either the bitmap or a broken-page drawable
 * in the view and hides the spinner in both cases.
 */
package com.norvofen.magazine.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.norvofen.magazine.R;
import com.norvofen.magazine.activity.base.BaseActivity;
import com.norvofen.magazine.databinding.ActivityFullimageviewBinding;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import uk.co.senab.photoview.PhotoView;

public class FullImageViewActivity extends BaseActivity {

    public PhotoView photoView;
    public ProgressBar progressBar;
    private ActivityFullimageviewBinding binding;

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a local one
     * could be collected before a callback runs.
     */
    private Target photoTarget = new Target() {

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            photoView.setImageResource(R.drawable.ic_broken_page);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            photoView.setImageBitmap(bitmap);

            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFullimageviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        photoView = binding.ivPhotoView;
        progressBar = binding.progressSpinner;
        mToolbar = binding.toolbar;
        setupToolBar();


        String url = getIntent().getStringExtra("url");


        RequestCreator requestCreator = Picasso.with(this).load(url);
        // RGB_565 uses two bytes per pixel instead of four and drops alpha, which halves the
        // memory of a large image.
        requestCreator.config(Bitmap.Config.RGB_565);
        requestCreator.into(photoTarget);


    }
}
