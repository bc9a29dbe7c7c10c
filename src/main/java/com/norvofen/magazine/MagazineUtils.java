package com.norvofen.magazine;

import android.content.Context;

import common.base.util.ui.display.ScreenUtils;

public class MagazineUtils {
    public static final int NETWORK_TYPE_MOBILE_SLOW = 0;
    public static final int NETWORK_TYPE_MOBILE_FAST = 1;
    public static final int NETWORK_TYPE_WIFI = 2;
    private static int width_in_dp = 70;
    private static int increment = 50;
    private static int networkType = NETWORK_TYPE_WIFI;

    /**
     * The result is a multiple of 50 from 100 to 300. E.g. if the width in pixels is 210, 210 / 50 = 4 steps:
     * 200 on Wi-Fi, 150 on fast mobile and 100 on slow mobile, which is always 2 steps.
     */
    public static int getImageThumbnail(Context context) {
        int widthPixels = ScreenUtils.toPx(context, width_in_dp);
        int imageSize = widthPixels / increment;

        if (imageSize > 6) {
            imageSize = 6;
        }

        if (networkType == NETWORK_TYPE_MOBILE_SLOW) {
            imageSize = 2;
        } else if (networkType == NETWORK_TYPE_MOBILE_FAST) {
            --imageSize;

        }
        imageSize = imageSize < 2 ? 2 : imageSize;

        return increment * imageSize;

    }

    public static void setNetworkType(int type) {
        networkType = type;
    }
}
