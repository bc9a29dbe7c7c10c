package com.norvofen.magazine.utils;

import android.text.TextUtils;

public class Utils {

    public interface RecyclerViewRefreshListener {
        void onRefresh();
    }

    /**
     * Height over width of the first page listed in imageDimensions ("page#width#height,..."), or
     * dflt when there is none.
     */
    public static float getImageAspectRatio(String imageDimensions, float dflt) {
        int[] page = firstPage(imageDimensions);
        return page == null ? dflt : (float) page[2] / page[1];
    }

    /**
     * The largest zoom of a page: enough to show the widest page of imageDimensions at its own
     * pixel width on a screen screenWidthDp wide, twice that for a page fitted to the screen's
     * height (fullPage), and never less than dflt.
     */
    public static float getImageScale(String imageDimensions, boolean fullPage, int screenWidthDp, float dflt) {
        int widest = 0;
        if (!TextUtils.isEmpty(imageDimensions)) {
            for (String page : imageDimensions.split(",")) {
                String[] parts = page.split("#");
                if (parts.length == 3) {
                    widest = Math.max(widest, Integer.parseInt(parts[1]));
                }
            }
        }
        float scale = (float) widest / screenWidthDp * (fullPage ? 2 : 1);
        return Math.max(scale, dflt);
    }

    private static int[] firstPage(String imageDimensions) {
        if (TextUtils.isEmpty(imageDimensions)) {
            return null;
        }
        String[] parts = imageDimensions.split(",")[0].split("#");
        if (parts.length != 3) {
            return null;
        }
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
    }
}
