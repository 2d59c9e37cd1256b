/*
 * Detects the notch from a system feature declared to the package manager, and reports the notch
 * height as the status bar height from DeviceHelper.
 */
package com.jalvefen.notchlib.phone;

import android.util.Log;
import android.view.Window;

import com.jalvefen.notchlib.base.DeviceHelper;
import com.jalvefen.notchlib.base.NotchScreenSupport;

public class OppoNotch extends NotchScreenSupport {
    private static final String TAG = OppoNotch.class.getSimpleName();

    public OppoNotch() {
        Log.i(TAG, "Create " + "OppoNotch");
    }

    @Override
    public boolean isNotchScreen(Window pWindow) {
        // No reflection is used here; a device that does not declare the feature simply yields
        // false.
        return pWindow.getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");

    }

    @Override
    public int getNotchHeight(Window pWindow) {
        return DeviceHelper.getStatusBarHeight(pWindow.getContext());
    }

    @Override
    public void setNotFullScreenWindowLayoutInDisplayCutout(Window pWindow) {

    }


}
