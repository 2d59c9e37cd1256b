// Stand-in for a Huawei phone's framework class, which only such a device has: it wraps a window's
// layout params and logs each Huawei flag that is cleared on them (tag "LayoutParamsEx").
package com.huawei.android.view;

import android.util.Log;
import android.view.WindowManager;

public class LayoutParamsEx {
    private final WindowManager.LayoutParams layoutParams;

    public LayoutParamsEx(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void clearHwFlags(int flags) {
        Log.i("LayoutParamsEx", "clearHwFlags " + flags + " on " + layoutParams.getTitle());
    }
}
