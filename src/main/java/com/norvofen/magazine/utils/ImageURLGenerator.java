package com.norvofen.magazine.utils;

import android.content.Context;

import image.url.BaseUrl;
import image.url.ImageUrlBuilder;

/**
 * Builds the image host's URLs for an image path at a given size: host/unsafe/WxH/path, where 0
 * keeps the aspect ratio and 0x0 is the original image.
 */
public class ImageURLGenerator {

    /**
     * The image host. Not final, so a run can point it elsewhere.
     */
    public static String imageHost = "https://images.example/";

    private static float density = 1;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Sizes in dp.
     */
    public static String getImageURL(String path, int width, int height) {
        return getImageURLWithPxValue(path, Math.round(width * density), Math.round(height * density));
    }

    /**
     * Sizes in pixels.
     */
    public static String getImageURLWithPxValue(String path, int width, int height) {
        BaseUrl url = new BaseUrl(imageHost, path);
        ImageUrlBuilder builder = new ImageUrlBuilder(url.host, null, url.path);
        if (width > 0 || height > 0) {
            builder.hasSize = true;
            builder.width = width;
            builder.height = height;
        }
        return builder.build();
    }
}
