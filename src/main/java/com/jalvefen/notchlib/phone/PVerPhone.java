/*
 * Uses the platform DisplayCutout API, read from the decor view's root window insets. Detection
 * and height both need those insets, which getRootWindowInsets returns only once the view is
 * attached; before that, both report no notch. The layout method sets the cutout mode to NEVER, so
 * the window is not laid out into the cutout area.
 */
package com.jalvefen.notchlib.phone;

import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.jalvefen.notchlib.base.NotchScreenSupport;

public class PVerPhone extends NotchScreenSupport {

    public PVerPhone() {
        Log.i("PVerPhone", "Create " + "PVerPhone");
    }

    @Override
    public boolean isNotchScreen(Window pWindow) {
        View decorView = pWindow.getDecorView();
        WindowInsets windowInsets = decorView.getRootWindowInsets();
        if (windowInsets == null) {
            return false;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        // Any non-null cutout whose bounding-rect list is non-null counts as a notch, even when
        // that list is empty.
        if (displayCutout == null || displayCutout.getBoundingRects() == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getNotchHeight(Window pWindow) {
        int result = 0;

        View decorView = pWindow.getDecorView();
        WindowInsets windowInsets = decorView.getRootWindowInsets();
        if (windowInsets == null) {
            return 0;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout != null && displayCutout.getBoundingRects() != null) {
            // Only the top safe inset in pixels is used. For example, a cutout on the bottom edge
            // gives 0 here, while isNotchScreen still returns true.
            result = displayCutout.getSafeInsetTop();
        }
        return result;
    }

    @Override
    public void setNotFullScreenWindowLayoutInDisplayCutout(Window pWindow) {
        WindowManager.LayoutParams params = pWindow.getAttributes();
        params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        // The changed params take effect only once they are set back on the window.
        pWindow.setAttributes(params);
    }
}
