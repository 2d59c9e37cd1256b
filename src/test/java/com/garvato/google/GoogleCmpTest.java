/*
 * Checks that GoogleCmp's ad permission follows the UMP stub's consent state, which allows ads
 * only after a test gives consent.
 */
package com.garvato.google;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.ump.UserMessagingPlatform;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleCmpTest {

    @Test
    public void canRequestAdFollowsConsent() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = activity;

        GoogleCmp.googleCmpInvoke(activity);
        assertFalse(GoogleCmp.getCanRequestAD());

        // The stub keeps one consent state for the whole app, so giving consent here is what the
        // next GoogleCmp call sees.
        UserMessagingPlatform.getConsentInformation(activity).setConsentGiven(true);
        GoogleCmp.googleCmpInvoke(activity);
        assertTrue(GoogleCmp.getCanRequestAD());
    }
}
