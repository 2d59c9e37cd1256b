/*
 * Handles this vendor's notch by reaching vendor classes through reflection. Detection loads a
 * helper class with the window context's class loader and calls its static hasNotchInScreen. The
 * layout change wraps the window's layout params in a vendor LayoutParamsEx object and clears
 * FLAG_NOTCH_SUPPORT through it. Each reflection failure is caught and logged, and it then counts
 * as no notch or no change.
 */
package com.jalvefen.notchlib.phone;

import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.jalvefen.notchlib.base.NotchScreenSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HuaWeiNotch extends NotchScreenSupport {

    private static final String TAG = HuaWeiNotch.class.getSimpleName();
    /**
     * Bit value passed as the int argument of clearHwFlags.
     */
    public static final int FLAG_NOTCH_SUPPORT = 65536;

    public HuaWeiNotch() {
        Log.i(TAG, "Create " + "HuaWei");
    }

    @Override
    public boolean isNotchScreen(Window pWindow) {
        // Returned only after a caught failure, because the success path returns the invoked
        // result directly.
        boolean result = false;
        try {


            ClassLoader classLoader = pWindow.getContext().getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so reflection ignores the Class object passed as the receiver;
            // a null result would fail on unboxing and land in the Exception branch.
            return (boolean) method.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.d(TAG, "hasNotchInScreen Exception");
        } catch (Throwable throwable) {
        }

        return result;
    }


    @Override
    public void setNotFullScreenWindowLayoutInDisplayCutout(Window pWindow) {
        // This params object of the window is what gets handed to the LayoutParamsEx constructor.
        WindowManager.LayoutParams attributes = pWindow.getAttributes();

        try {
            // Resolved with Class.forName, so this class's own loader is used here, unlike the
            // context class loader in isNotchScreen.
            Class layoutParamsExClass = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor constructor = layoutParamsExClass.getConstructor(new Class[] {WindowManager.LayoutParams.class});
            Object layoutParamsEx = constructor.newInstance(new Object[] {attributes});
            Method clearHwFlags = layoutParamsExClass.getMethod("clearHwFlags", new Class[] {Integer.TYPE});
            clearHwFlags.invoke(layoutParamsEx, new Object[] {FLAG_NOTCH_SUPPORT});
        }catch (ClassNotFoundException e) {
            Log.e("test", "hw clear notch screen flag api error");
        }catch (NoSuchMethodException e) {
            Log.e("test", "hw clear notch screen flag api error");
        }catch (IllegalAccessException e) {
            Log.e("test", "hw clear notch screen flag api error");
        }catch (InstantiationException e) {
            Log.e("test", "hw clear notch screen flag api error");
        }catch (InvocationTargetException e) {
            Log.e("test", "hw clear notch screen flag api error");
        }catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }

    @Override
    public int getNotchHeight(Window pWindow) {
        return 0;
    }

}
