package com.jalvefen.notchlib.base;

import android.content.Context;
import android.content.res.Resources;

/**
 * Device measures that the notch classes share.
 */
public class DeviceHelper {

    private DeviceHelper() {
    }

    /**
     * The status bar's height in pixels, from the system's status_bar_height dimension; 0 where
     * there is none.
     */
    public static int getStatusBarHeight(Context pContext) {
        Resources res = pContext.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
