/*
 * Checks NlgfTools' MD5 helper and its device id. The id is the MD5 of ANDROID_ID, saved in shared
 * preferences and returned unchanged afterwards. When ANDROID_ID is empty or equals the other
 * value tested below, the id falls back to a random 32-character lowercase hex string.
 */
package com.garvato.nlgf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NlgfToolsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void setAndroidId(String androidId) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    @Test
    public void md5IsLowerCaseHex() {
        assertEquals("0cc175b9c0f1b6a831c399e269772661", NlgfTools.md5("a"));
    }

    @Test
    public void deviceIdIsStoredMd5OfAndroidId() {
        setAndroidId("0123456789abcdef");
        String deviceId = NlgfTools.getDeviceId(context);
        assertEquals(NlgfTools.md5("0123456789abcdef"), deviceId);
        assertEquals(deviceId, context.getSharedPreferences("com.puzzle.sdk", Context.MODE_PRIVATE)
                .getString("pz_device_id", null));

        // A changed ANDROID_ID must not change the answer, because the saved id is returned.
        setAndroidId("fedcba9876543210");
        assertEquals(deviceId, NlgfTools.getDeviceId(context));
    }

    @Test
    public void unusableAndroidIdGivesRandomId() {
        for (String androidId : new String[] {"", "9774d56d682e549c"}) {
            // Clearing the saved id first makes each pass compute a new id rather than return the
            // previous one.
            context.getSharedPreferences("com.puzzle.sdk", Context.MODE_PRIVATE).edit().clear().commit();
            setAndroidId(androidId);
            String deviceId = NlgfTools.getDeviceId(context);
            assertTrue(deviceId.matches("[0-9a-f]{32}"));
            assertNotEquals(NlgfTools.md5(androidId), deviceId);
        }
    }
}
