/*
 * Treats the device as having a cutout when the framework string resource
 * config_mainBuiltInDisplayCutout, looked up by name in the android package, is non-empty. The
 * status bar height from DeviceHelper is reported as the notch height.
 */
package com.jalvefen.notchlib.phone;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.jalvefen.notchlib.base.DeviceHelper;
import com.jalvefen.notchlib.base.NotchScreenSupport;

public class SansungPunchHoleNotch extends NotchScreenSupport {
    public SansungPunchHoleNotch() {
        Log.i("SansungPunchHoleNotch", "Create " + "SansungPunchHoleNotch");
    }

    @Override
    public boolean isNotchScreen(Window pWindow) {
        boolean result = false;

        try {
            Resources res = pWindow.getContext().getResources();

            // getIdentifier returns 0 when no such resource exists, so spec stays null and the
            // result is false.
            int resourceId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String spec = null;

            if (resourceId > 0) {
                spec = res.getString(resourceId);
            }

            // TextUtils.isEmpty also covers null, and an empty spec means no cutout; any exception
            // from the resource calls leaves the result false.
            result = (spec != null && !TextUtils.isEmpty(spec));

        }catch (Exception e){

        }

        return result;

    }

    @Override
    public int getNotchHeight(Window pWindow) {

        return DeviceHelper.getStatusBarHeight(pWindow.getContext());
    }

    @Override
    public void setNotFullScreenWindowLayoutInDisplayCutout(Window pWindow) {

    }
}
