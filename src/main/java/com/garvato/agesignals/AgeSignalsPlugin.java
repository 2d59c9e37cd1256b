/*
 * Bridges Unity to the Play age signals library: Unity calls initialize once, then
 * requestAgeSignals with a request id, and each result or error comes back as one JSON string sent
 * to OnAgeSignalsResult on the AgeSignalsManager object. Manager creation and each request run on
 * the activity's UI thread. Success and failure listeners lead to handleAgeSignalsResult or
 * handleAgeSignalsError, which build the JSON. The compile-time USE_FAKE_MANAGER switch picks the
 * fake manager, driven by numbered test scenarios, or the real one, and only the chosen manager
 * field is set. Failures before a manager is reached are reported with code -100, and init
 * failures use the request id "init".
 */
package com.garvato.agesignals;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.agesignals.AgeSignalsException;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.android.play.agesignals.AgeSignalsResult;
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;
import com.unity3d.player.UnityPlayer;

import java.util.Date;

/**
 * Google Play Age Signals Plugin for Unity
 * 
 * This plugin provides age verification functionality using Google Play's Age Signals API.
 * Supports both real Google Play Age Signals API and Fake Manager for testing.
 */
public class AgeSignalsPlugin {
    private static final String TAG = "[AgeSignals]:Plugin";
    /**
     * UnitySendMessage targets a GameObject by this name, so the Unity scene needs an object named
     * exactly this with the method below to receive results and errors.
     */
    private static final String UNITY_CALLBACK_OBJECT = "AgeSignalsManager";
    private static final String UNITY_CALLBACK_METHOD = "OnAgeSignalsResult";
    
    // Configuration
    private static final boolean USE_FAKE_MANAGER = false; // Set to true for testing
    
    /**
     * Set only when USE_FAKE_MANAGER is true; the fake paths use it without a null check, so they
     * depend on initialize having succeeded.
     */
    private static FakeAgeSignalsManager fakeManager;
    /**
     * Set only when USE_FAKE_MANAGER is false, by initialize's Runnable on the UI thread.
     */
    private static AgeSignalsManager realManager;
    /**
     * volatile because it is written on the UI thread inside initialize's Runnable but read by
     * requestAgeSignals on whatever thread Unity calls from.
     */
    private static volatile boolean isInitialized = false;
    
    /**
     * Initialize the age signals manager
     */
    public static void initialize() {
        // The manager is created on the UI thread, so the activity is needed now; without it
        // nothing is scheduled and Unity gets an error tagged "init".
        final Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            Log.e(TAG, "Unity activity is null");
            sendErrorToUnity(-100, "Activity is null", "init");
            return;
        }
        
        // The work is posted rather than run inline, so initialize returns before isInitialized is
        // set; a requestAgeSignals call that arrives before this Runnable runs is rejected as not
        // initialized.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (USE_FAKE_MANAGER) {
                        fakeManager = new FakeAgeSignalsManager();
                        Log.i(TAG, "Fake AgeSignalsManager initialized for testing");
                    } else {
                        realManager = AgeSignalsManagerFactory.create(activity);
                        Log.i(TAG, "Real AgeSignalsManager initialized");
                    }
                    // Reached only when creation did not throw, so after a failed init every
                    // request keeps being rejected.
                    isInitialized = true;
                } catch (Exception e) {
                    Log.e(TAG, "Failed to initialize Age Signals Manager", e);
                    sendErrorToUnity(-100, "Initialization failed: " + e.getMessage(), "init");
                }
            }
        });
    }
    
    /**
     * Request age signals from Google Play
     * @param requestId Unique identifier for this request
     * @param testScenario Test scenario to simulate with the fake manager (0=VERIFIED, 1=SUPERVISED, 2=PENDING, 3=DENIED, 4=UNKNOWN, 5=NETWORK_ERROR)
     */
    public static void requestAgeSignals(final String requestId, final int testScenario) {
        // Checked on the calling thread before anything is posted, so the manager fields are never
        // used while still null.
        if (!isInitialized) {
            Log.e(TAG, "Manager not initialized");
            sendErrorToUnity(-100, "Manager not initialized", requestId);
            return;
        }
        
        final Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            Log.e(TAG, "Unity activity is null");
            sendErrorToUnity(-100, "Activity is null", requestId);
            return;
        }
        
        // testScenario matters only on the fake path; the real path ignores it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (USE_FAKE_MANAGER) {
                        handleFakeManagerTest(requestId, testScenario);
                    } else {
                        handleRealManagerRequest(requestId);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error requesting age signals", e);
                    sendErrorToUnity(-100, "Request failed: " + e.getMessage(), requestId);
                }
            }
        });
    }
    
    /**
     * Handle fake manager test scenarios
     */
    private static void handleFakeManagerTest(String requestId, int scenario) {
        // Listeners are registered with this activity, which ties them to the activity's
        // lifecycle.
        Activity activity = UnityPlayer.currentActivity;
        
        AgeSignalsResult.Builder builder = AgeSignalsResult.builder();
        
        // Each case sets the result the fake manager returns next; cases 1 to 3 also give an age
        // range of 13 to 17 and an install id built from the request id, so request "r7" yields
        // "fake_install_id_r7".
        switch (scenario) {
            case 0: // VERIFIED
                builder.setUserStatus(0);
                Log.i(TAG, "Test Scenario: VERIFIED user");
                break;
                
            case 1: // SUPERVISED (Approved)
                builder.setUserStatus(1)
                       .setAgeLower(13)
                       .setAgeUpper(17)
                       .setInstallId("fake_install_id_" + requestId);
                Log.i(TAG, "Test Scenario: SUPERVISED user (approved)");
                break;
                
            case 2: // SUPERVISED (Pending)
                builder.setUserStatus(2)
                       .setAgeLower(13)
                       .setAgeUpper(17)
                       .setInstallId("fake_install_id_" + requestId);
                Log.i(TAG, "Test Scenario: SUPERVISED_APPROVAL_PENDING");
                break;
                
            case 3: // SUPERVISED (Denied)
                builder.setUserStatus(3)
                       .setAgeLower(13)
                       .setAgeUpper(17)
                       .setInstallId("fake_install_id_" + requestId);
                Log.i(TAG, "Test Scenario: SUPERVISED_APPROVAL_DENIED");
                break;
                
            case 4: // UNKNOWN
                builder.setUserStatus(4);
                Log.i(TAG, "Test Scenario: UNKNOWN user");
                break;
                
            // The fake is primed to fail instead of succeed; handleAgeSignalsError reads the code
            // from the AgeSignalsException, so Unity receives errorCode -3.
            case 5: // ERROR TEST
                fakeManager.setNextAgeSignalsException(
                    new AgeSignalsException(-3)
                );
                
                AgeSignalsRequest errorRequest = AgeSignalsRequest.builder().build();
                fakeManager.checkAgeSignals(errorRequest)
                    .addOnSuccessListener(activity, result -> {
                        // Will not be called
                    })
                    .addOnFailureListener(activity, e -> {
                        handleAgeSignalsError(e, requestId);
                    });
                
                Log.i(TAG, "Test Scenario: NETWORK_ERROR");
                // Returns early so no second request is made and the builder is left unused.
                return;
                
            // Any scenario outside 0 to 5, such as -1 or 9, behaves like VERIFIED.
            default:
                builder.setUserStatus(0); // Default to VERIFIED
                Log.w(TAG, "Unknown scenario " + scenario + ", defaulting to VERIFIED");
        }
        
        AgeSignalsResult result = builder.build();
        
        // The fake hands this result to the next checkAgeSignals call, so it must be set before
        // the check below.
        fakeManager.setNextAgeSignalsResult(result);
        
        AgeSignalsRequest request = AgeSignalsRequest.builder().build();
        fakeManager.checkAgeSignals(request)
            .addOnSuccessListener(activity, ageSignalsResult -> {
                handleAgeSignalsResult(ageSignalsResult, requestId);
            })
            .addOnFailureListener(activity, e -> {
                handleAgeSignalsError(e, requestId);
            });
    }
    
    /**
     * Handle real Google Play Age Signals request
     * 
     * @param requestId Unique identifier for this request
     */
    private static void handleRealManagerRequest(String requestId) {
        Activity activity = UnityPlayer.currentActivity;
        
        AgeSignalsRequest request = AgeSignalsRequest.builder().build();
        
        // The request carries no parameters; the outcome arrives later through exactly one of the
        // two listeners.
        realManager.checkAgeSignals(request)
            .addOnSuccessListener(activity, result -> {
                handleAgeSignalsResult(result, requestId);
            })
            .addOnFailureListener(activity, e -> {
                handleAgeSignalsError(e, requestId);
            });
        
        // Logged as soon as the request is dispatched, before either listener has run.
        Log.i(TAG, "Real age signals request sent");
    }
    
    /**
     * Handle successful age signals result
     * 
     * Possible userStatus values (when not null):
     *   0 = VERIFIED
     *   1 = SUPERVISED
     *   2 = SUPERVISED_APPROVAL_PENDING
     *   3 = SUPERVISED_APPROVAL_DENIED
     *   4 = UNKNOWN
     */
    private static void handleAgeSignalsResult(AgeSignalsResult result, String requestId) {
        try {
            // 4 is only a placeholder: when reading the status fails, isUserStatusNull decides the
            // output and this value is never written.
            int userStatus = 4;
            boolean isUserStatusNull = false;
            
            try {
                // Fails when the status is missing
                userStatus = result.userStatus();
            } catch (Exception e) {
                isUserStatusNull = true;
                Log.w(TAG, "userStatus is null or unavailable, treating as null per official documentation");
            }
            
            // The age bounds, install id and approval date may be null and are then left out of
            // the JSON rather than written as null.
            Integer ageLower = result.ageLower();
            Integer ageUpper = result.ageUpper();
            String installId = result.installId();
            
            Date mostRecentApprovalDate = result.mostRecentApprovalDate();
            Long approvalTimestamp = null;
            if (mostRecentApprovalDate != null) {
                // Sent as milliseconds since the epoch, so Unity can rebuild the date without
                // parsing text.
                approvalTimestamp = mostRecentApprovalDate.getTime();
            }
            
            // Each optional field ends with a comma and isVerified always comes last without one,
            // so the object is well-formed whichever fields appear; status 0 with no other data
            // gives
            // {"success":true,"requestId":"r1","userStatus":0,"userStatusName":"VERIFIED","isUserStatusNull":false,"isVerified":true}.
            StringBuilder jsonBuilder = new StringBuilder();
            jsonBuilder.append("{");
            jsonBuilder.append("\"success\":true,");
            jsonBuilder.append("\"requestId\":\"").append(requestId).append("\",");
            
            if (isUserStatusNull) {
                jsonBuilder.append("\"userStatus\":null,");
                jsonBuilder.append("\"userStatusName\":\"NULL\",");
                jsonBuilder.append("\"isUserStatusNull\":true,");
            } else {
                jsonBuilder.append("\"userStatus\":").append(userStatus).append(",");
                jsonBuilder.append("\"userStatusName\":\"").append(getStatusName(userStatus)).append("\",");
                jsonBuilder.append("\"isUserStatusNull\":false,");
            }
            
            if (ageLower != null) {
                jsonBuilder.append("\"ageLower\":").append(ageLower).append(",");
            }
            if (ageUpper != null) {
                jsonBuilder.append("\"ageUpper\":").append(ageUpper).append(",");
            }
            if (installId != null) {
                jsonBuilder.append("\"installId\":\"").append(escapeJson(installId)).append("\",");
            }
            if (approvalTimestamp != null) {
                jsonBuilder.append("\"mostRecentApprovalDate\":").append(approvalTimestamp).append(",");
            }
            
            // True only for a readable status of 0; a null status or any status from 1 up gives
            // false.
            jsonBuilder.append("\"isVerified\":").append(!isUserStatusNull && userStatus == 0);
            jsonBuilder.append("}");
            
            String jsonResult = jsonBuilder.toString();
            
            Log.i(TAG, "Age signals result: " + jsonResult);
            
            if (isUserStatusNull) {
                Log.w(TAG, "⚠️ userStatus is NULL - User in applicable region but not verified or supervised");
            }
            
            Log.i(TAG, "Sending to Unity: " + UNITY_CALLBACK_OBJECT + "." + UNITY_CALLBACK_METHOD);
            UnityPlayer.UnitySendMessage(UNITY_CALLBACK_OBJECT, UNITY_CALLBACK_METHOD, jsonResult);
            Log.i(TAG, "Message sent to Unity successfully");
            
        } catch (Exception e) {
            // Any failure while reading or formatting becomes an error reply, so Unity still hears
            // back for this requestId.
            Log.e(TAG, "Error handling result", e);
            sendErrorToUnity(-100, "Error processing result: " + e.getMessage(), requestId);
        }
    }
    
    /**
     * Handle age signals error
     */
    private static void handleAgeSignalsError(Exception e, String requestId) {
        try {
            // The message may be null; it is replaced with "Unknown error" when sent.
            String errorMessage = e.getMessage();
            int errorCode = -100;
            
            // Only AgeSignalsException carries a library error code; any other exception is
            // reported as -100.
            if (e instanceof AgeSignalsException) {
                AgeSignalsException ae = (AgeSignalsException) e;
                errorCode = ae.getErrorCode();
            }
            
            Log.e(TAG, "Age signals error: code=" + errorCode + ", message=" + errorMessage);
            sendErrorToUnity(errorCode, errorMessage != null ? errorMessage : "Unknown error", requestId);
            
        } catch (Exception ex) {
            Log.e(TAG, "Error handling error", ex);
            // Falls back to -100 so that even a failure here still produces a reply for the
            // request.
            sendErrorToUnity(-100, "Error processing error: " + ex.getMessage(), requestId);
        }
    }
    
    /**
     * Send error message to Unity
     */
    private static void sendErrorToUnity(int errorCode, String errorMessage, String requestId) {
        try {
            // A null requestId becomes an empty string and a null message becomes empty through
            // escapeJson, so the output is always a complete JSON object.
            StringBuilder jsonBuilder = new StringBuilder();
            jsonBuilder.append("{");
            jsonBuilder.append("\"success\":false,");
            jsonBuilder.append("\"requestId\":\"").append(requestId != null ? requestId : "").append("\",");
            jsonBuilder.append("\"errorCode\":").append(errorCode).append(",");
            jsonBuilder.append("\"errorMessage\":\"").append(escapeJson(errorMessage)).append("\"");
            jsonBuilder.append("}");
            
            String jsonError = jsonBuilder.toString();
            UnityPlayer.UnitySendMessage(UNITY_CALLBACK_OBJECT, UNITY_CALLBACK_METHOD, jsonError);
            
        } catch (Exception e) {
            // Only logged, since there is no other channel left to tell Unity.
            Log.e(TAG, "Failed to send error to Unity", e);
        }
    }
    
    /**
     * Get user-friendly status name
     */
    private static String getStatusName(int status) {
        // Codes outside 0 to 4 keep their number in the name, so 7 gives "UNKNOWN_7".
        switch (status) {
            case 0: return "VERIFIED";
            case 1: return "SUPERVISED";
            case 2: return "SUPERVISED_APPROVAL_PENDING";
            case 3: return "SUPERVISED_APPROVAL_DENIED";
            case 4: return "UNKNOWN";
            default: return "UNKNOWN_" + status;
        }
    }
    
    /**
     * Escape string for JSON
     */
    private static String escapeJson(String str) {
        if (str == null) return "";
        // Backslashes are replaced first so the backslashes added for quotes and control
        // characters are not doubled again; a"b becomes a\"b.
        return str.replace("\\", "\\\\")
                  .replace("\"", "\\\"")
                  .replace("\n", "\\n")
                  .replace("\r", "\\r")
                  .replace("\t", "\\t");
    }
    
    /**
     * Check if manager is initialized
     */
    public static boolean isManagerInitialized() {
        // Becomes true only after initialize's Runnable has run successfully on the UI thread.
        return isInitialized;
    }
}
