/*
 * Detects the notch by calling the static FtFeature.isFeatureSupport through reflection with the
 * window context's class loader. The status bar height from DeviceHelper is reported as the notch
 * height.
 */
package com.jalvefen.notchlib.phone;

import android.util.Log;
import android.view.Window;

import com.jalvefen.notchlib.base.DeviceHelper;
import com.jalvefen.notchlib.base.NotchScreenSupport;

import java.lang.reflect.Method;

public class VivoNotch extends NotchScreenSupport {

    /**
     * Set again on every isNotchScreen call; nothing else in this class reads these fields.
     */
    private Class mClass;
    private Method mMethod;

    public VivoNotch() {
        Log.i("VivoNotch", "Create " + "VivoNotch");
    }

    @Override
    public boolean isNotchScreen(Window pWindow) {

        boolean result = false;

        ClassLoader classLoader = pWindow.getContext().getClassLoader();
        try {
            mClass = classLoader.loadClass("android.util.FtFeature");
            mMethod = mClass.getMethod("isFeatureSupport", int.class);
            // The receiver is ignored because the method is static; the int constant is passed
            // unchanged.
            result = (boolean) mMethod.invoke(mClass, 0x00000020);

        } catch (Throwable e) {

        }

        // A missing class or method, or any Throwable raised by the call, leaves this false.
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
