/*
 * Provides a device id that is reused across calls: the first call hashes the Android ID with MD5
 * into a hex string and stores it in shared preferences, and later calls return the stored value.
 * When the Android ID is empty, unreadable or equal to ANDROID_ERROR_ID, a random UUID is hashed
 * instead, so that id is random and is kept only as long as the stored value remains.
 */
package com.garvato.nlgf;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class NlgfTools {
    /**
     * Returns the stored device id, or builds one from the md5 of the android_id
     * (a random UUID when the android_id is unusable) and stores it.
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        String deviceId = loadDeviceInstallId(context);
        // A null or empty stored value counts as missing, so a new id is built and saved.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = buildDeviceInstallId(context);
            saveDeviceInstallId(deviceId, context);
        }
        return deviceId;
    }

    private static String buildDeviceInstallId(Context context) {
        String ssaid = getAndroidId(context);
        // The fallback UUID is hashed the same way, so either source yields a value in the same
        // hex format.
        if (TextUtils.isEmpty(ssaid) || ANDROID_ERROR_ID.equals(ssaid)) {
            ssaid = UUID.randomUUID().toString();
        }
        return md5(ssaid);
    }

    /**
     * Returns a 32-character lowercase hex string, or null if the digest fails; the bytes come
     * from the platform default charset.
     */
    public static String md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            return toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String toHex(byte[] bytes) {
        // Signum 1 keeps the value positive; the width is twice the byte count, so 16 MD5 bytes
        // give %032x, restoring leading zeros BigInteger drops, and a digest starting 0x0a still
        // starts with "0a".
        BigInteger bi = new BigInteger(1, bytes);
        return String.format(Locale.ENGLISH, "%0" + (bytes.length << 1) + "x", bi);
    }

    /**
     * android_id value treated as invalid
     */
    private static final String ANDROID_ERROR_ID = "9774d56d682e549c";

    private static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception the invalid marker is returned, which buildDeviceInstallId replaces with
        // a random UUID.
        return ANDROID_ERROR_ID;
    }

    private static void saveDeviceInstallId(String value, Context  context) {
        // Must use the same file name and key as loadDeviceInstallId, or every call would build a
        // new id.
        SharedPreferences sp = context.getSharedPreferences("com.puzzle.sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("pz_device_id", value);
        // apply writes to disk asynchronously, so getDeviceId returns before the value is
        // persisted.
        editor.apply();
    }

    private static String loadDeviceInstallId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.puzzle.sdk", Context.MODE_PRIVATE);
        return sp.getString("pz_device_id", null);
    }
}
