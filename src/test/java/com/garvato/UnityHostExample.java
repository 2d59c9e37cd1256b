/*
 * Plays the host's part under Robolectric: it makes a fresh activity Unity's current one, drives
 * the consent, device-id and age-signals plugins, then runs PVerPhone on that activity's window,
 * printing each answer. Messages meant for Unity are read back at the end from the log under tag
 * "Unity", which is where the UnityPlayer stub writes them.
 */
package com.garvato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Window;

import com.garvato.agesignals.AgeSignalsPlugin;
import com.garvato.google.GoogleCmp;
import com.garvato.nlgf.NlgfTools;
import com.jalvefen.notchlib.base.SystemProperties;
import com.jalvefen.notchlib.phone.PVerPhone;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the host's part: calls the plugins as a Unity game does, and the notch library as an app
 * does, and prints each answer and each message that reached Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Set before the plugin calls, since AgeSignalsPlugin reads the activity from this static
        // field. With it null, initialize reports "Activity is null" (see AgeSignalsPluginTest).
        UnityPlayer.currentActivity = activity;

        GoogleCmp.googleCmpInvoke(activity);
        System.out.println("GoogleCmp.getCanRequestAD: " + GoogleCmp.getCanRequestAD());
        System.out.println("NlgfTools.getDeviceId: " + NlgfTools.getDeviceId(activity));

        AgeSignalsPlugin.initialize();
        System.out.println("AgeSignalsPlugin.isManagerInitialized: " + AgeSignalsPlugin.isManagerInitialized());
        AgeSignalsPlugin.requestAgeSignals("example-1", 0);
        // Runs whatever is queued on the main looper, so the answer to request "example-1" is
        // already in the log when the loop below reads it.
        shadowOf(Looper.getMainLooper()).idle();

        Window window = activity.getWindow();
        PVerPhone phone = new PVerPhone();
        System.out.println("PVerPhone.isNotchScreen: " + phone.isNotchScreen(window));
        System.out.println("PVerPhone.getNotchHeight: " + phone.getNotchHeight(window));
        phone.setNotFullScreenWindowLayoutInDisplayCutout(window);
        System.out.println("layoutInDisplayCutoutMode: " + window.getAttributes().layoutInDisplayCutoutMode);
        System.out.println("ro.build.version.sdk: " + SystemProperties.getInstance().get("ro.build.version.sdk"));

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("UnitySendMessage: " + item.msg);
        }
    }
}
