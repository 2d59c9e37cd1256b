package com.jalvefen.notchlib.base;

import android.view.Window;

/**
 * What each vendor's notch class answers for a window.
 */
public abstract class NotchScreenSupport {

    public abstract boolean isNotchScreen(Window pWindow);

    public abstract int getNotchHeight(Window pWindow);

    public abstract void setNotFullScreenWindowLayoutInDisplayCutout(Window pWindow);
}
