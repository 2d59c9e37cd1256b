// Stand-in for Google's User Messaging Platform, an ad-consent service that is not here: the
// consent update finishes at once without error, and ads may be requested only once consent is
// given, which no user does here unless a test's own call gives it.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    private boolean consentGiven;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        successListener.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return consentGiven;
    }

    public void setConsentGiven(boolean consentGiven) {
        this.consentGiven = consentGiven;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
