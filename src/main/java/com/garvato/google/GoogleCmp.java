/*
 * Asks the User Messaging Platform for updated consent, shows a consent form when one is required,
 * and records in canRequestAD whether ads may be requested, read by callers through
 * getCanRequestAD. The flag is set once right after the update is started, from the consent state
 * held at that moment, and again when the form flow finishes; if the update itself fails, the flag
 * keeps that first value.
 */
package com.garvato.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.atomic.AtomicBoolean;

public class GoogleCmp {
    private static ConsentInformation consentInformation;
    private static final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Starts true, so a read before googleCmpInvoke runs reports that ads may be requested.
     */
    private static boolean canRequestAD = true;

    public static boolean getCanRequestAD(){
        return canRequestAD;
    }

    /**
     * The context supplies the consent information, while the Unity activity is used for the
     * update request and for showing the form.
     */
    public static void googleCmpInvoke(Context context) {
        Activity activity = UnityPlayer.currentActivity;
        // Marks the user as not under the age of consent for this request.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    // The consent information state was updated.
                    // You are now ready to check if a form is available.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            activity,
                            loadAndShowError -> {
                                // Re-read once the form has been shown, skipped or failed to load,
                                // since the user's choice can change the result.
                                if (consentInformation.canRequestAds()) {
                                    canRequestAD = true;
                                } else {
                                    canRequestAD = false;
                                }
                            }
                    );
                },
                requestConsentError -> {
                }
        );
        // Runs before the asynchronous update completes, so it reflects the consent state already
        // held rather than the update's outcome.
        if (consentInformation.canRequestAds()) {
            canRequestAD = true;
        } else {
            canRequestAD = false;
        }
    }
}
