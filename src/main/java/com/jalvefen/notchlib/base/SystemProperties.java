/*
 * Reads Android system properties through reflection. The static get(String) method of
 * android.os.SystemProperties is looked up once, when the single shared instance is built, and
 * every get call reuses it. If the lookup fails, the failure is logged and the method stays null,
 * so later reads return an empty string instead of throwing.
 */
package com.jalvefen.notchlib.base;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemProperties {

    private static final String TAG = SystemProperties.class.getSimpleName();
    private static final SystemProperties ourInstance = new SystemProperties();
    /**
     * Static, yet assigned in the private constructor; it stays null when the class or its get
     * method cannot be found.
     */
    private static Method getStringProperty;

    public static SystemProperties getInstance() {
        return ourInstance;
    }

    private SystemProperties() {
        getStringProperty = getMethod(getClass("android.os.SystemProperties"));
    }

    /**
     * Tries Class.forName first, then the system class loader, and returns null only when both
     * fail.
     */
    private Class getClass(String pClassType) {
        Class aClass;
        try {
            aClass = Class.forName(pClassType);
        } catch (ClassNotFoundException e1) {
            Log.e(TAG, e1.getMessage());
            try {
                aClass = ClassLoader.getSystemClassLoader().loadClass(pClassType);
            } catch (ClassNotFoundException e2) {
                Log.e(TAG, e2.getMessage());
                return null;
            }
        }
        return aClass;
    }

    private Method getMethod(Class pClass) {
        Method method = null;

        if (pClass != null) {
            try {
                method = pClass.getMethod("get", new Class[]{String.class});
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return method;
    }

    /**
     * Returns the trimmed value, or an empty string when the key is null, the method was not
     * found, the property value is null, or the call throws.
     */
    public final String get(String pKey) {
        if (pKey == null) {
            return "";
        }
        try {
            String value = null;
            if (getStringProperty != null) {
                // The receiver is null because the looked-up get method is static.
                value = (String) getStringProperty.invoke(null, new Object[]{pKey});
            }
            if (value != null) {
                return value.trim();
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }
}
