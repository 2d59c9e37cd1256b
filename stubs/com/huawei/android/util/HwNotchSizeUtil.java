// Stand-in for a Huawei phone's framework class, which only such a device has: it answers as a
// notched Huawei phone does.
package com.huawei.android.util;

public class HwNotchSizeUtil {
    public static boolean hasNotchInScreen() {
        return true;
    }
}
