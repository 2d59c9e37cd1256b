/*
 * Checks the exact JSON that AgeSignalsPlugin sends to the Unity object AgeSignalsManager, read
 * back from the UnityPlayer stub's log. One test takes the plugin through a missing activity, a
 * request made before initialization, a check against the stub factory's all-null result, and a
 * request after the activity is gone. The other test reaches the plugin's private fake manager by
 * reflection and runs three of its numbered scenarios. The expected strings fix both the field
 * order and how null fields appear.
 */
package com.garvato.agesignals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgeSignalsPluginTest {

    /**
     * Idles the main looper first so that queued answers get logged, then returns the newest
     * "Unity" message. It throws if nothing has been logged yet.
     */
    private static String lastUnityMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void requestsBeforeAndAfterInitialize() {
        UnityPlayer.currentActivity = null;
        AgeSignalsPlugin.initialize();
        assertEquals("AgeSignalsManager.OnAgeSignalsResult {\"success\":false,\"requestId\":\"init\","
                + "\"errorCode\":-100,\"errorMessage\":\"Activity is null\"}", lastUnityMessage());

        // Initialization failed above, so no manager exists yet, and the request is answered with
        // error -100 under its own id.
        AgeSignalsPlugin.requestAgeSignals("r1", 0);
        assertFalse(AgeSignalsPlugin.isManagerInitialized());
        assertEquals("AgeSignalsManager.OnAgeSignalsResult {\"success\":false,\"requestId\":\"r1\","
                + "\"errorCode\":-100,\"errorMessage\":\"Manager not initialized\"}", lastUnityMessage());

        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        AgeSignalsPlugin.initialize();
        assertTrue(AgeSignalsPlugin.isManagerInitialized());

        // The stub factory's manager answers with a result whose fields are all null. That yields
        // userStatus null, the name "NULL" and isVerified false.
        AgeSignalsPlugin.requestAgeSignals("r2", 0);
        assertEquals("AgeSignalsManager.OnAgeSignalsResult {\"success\":true,\"requestId\":\"r2\","
                + "\"userStatus\":null,\"userStatusName\":\"NULL\",\"isUserStatusNull\":true,"
                + "\"isVerified\":false}", lastUnityMessage());

        // The manager is in place now, but the missing activity still fails the request. The
        // message matches the failed initialize except that it carries the id r3.
        UnityPlayer.currentActivity = null;
        AgeSignalsPlugin.requestAgeSignals("r3", 0);
        assertEquals("AgeSignalsManager.OnAgeSignalsResult {\"success\":false,\"requestId\":\"r3\","
                + "\"errorCode\":-100,\"errorMessage\":\"Activity is null\"}", lastUnityMessage());
    }

    /** The fake manager's scenarios, as a build with USE_FAKE_MANAGER set to true runs them. */
    @Test
    public void fakeManagerScenarios() throws Exception {
        // The private static field is replaced by reflection, so the scenarios run against this
        // fake without the build flag.
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        Field fakeManager = AgeSignalsPlugin.class.getDeclaredField("fakeManager");
        fakeManager.setAccessible(true);
        fakeManager.set(null, new FakeAgeSignalsManager());
        Method scenario = AgeSignalsPlugin.class.getDeclaredMethod("handleFakeManagerTest", String.class, int.class);
        scenario.setAccessible(true);

        scenario.invoke(null, "s1", 1);
        assertEquals("AgeSignalsManager.OnAgeSignalsResult {\"success\":true,\"requestId\":\"s1\","
                + "\"userStatus\":1,\"userStatusName\":\"SUPERVISED\",\"isUserStatusNull\":false,"
                + "\"ageLower\":13,\"ageUpper\":17,\"installId\":\"fake_install_id_s1\",\"isVerified\":false}",
                lastUnityMessage());

        // Scenario 5 fails with code -3, and the message text is the exception's own message.
        scenario.invoke(null, "s5", 5);
        assertEquals("AgeSignalsManager.OnAgeSignalsResult {\"success\":false,\"requestId\":\"s5\","
                + "\"errorCode\":-3,\"errorMessage\":\"Age signals error -3\"}", lastUnityMessage());

        scenario.invoke(null, "s9", 9);
        assertEquals("AgeSignalsManager.OnAgeSignalsResult {\"success\":true,\"requestId\":\"s9\","
                + "\"userStatus\":0,\"userStatusName\":\"VERIFIED\",\"isUserStatusNull\":false,"
                + "\"isVerified\":true}", lastUnityMessage());
    }
}
