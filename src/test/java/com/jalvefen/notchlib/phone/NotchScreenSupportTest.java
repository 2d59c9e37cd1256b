/*
 * Checks each NotchScreenSupport class on a Robolectric activity at xxhdpi. PVerPhone reads the
 * display cutout from the window's insets, so a helper pushes a cutout into the view root's insets
 * state. The other classes are checked against the Huawei and vivo stubs, a PackageManager system
 * feature, and the framework's cutout string, which one test supplies through wrapped Resources.
 */
package com.jalvefen.notchlib.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.InsetsState;
import android.view.ViewRootImpl;
import android.view.Window;
import android.view.WindowManager;

import com.android.internal.policy.PhoneWindow;
import com.jalvefen.notchlib.base.NotchScreenSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class NotchScreenSupportTest {

    /** status_bar_height of the framework, 24dp, at xxhdpi. */
    private static final int STATUS_BAR_HEIGHT = 72;

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /** The activity's window, once the system has given it insets that carry the given cutout. */
    private Window windowWithCutout(DisplayCutout cutout) {
        // Copies the view root's current insets state, swaps in the cutout and hands the copy back
        // to the insets controller. That is how the window's insets come to carry the cutout.
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        state.setDisplayCutout(cutout);
        root.getInsetsController().onStateChanged(state);
        // Idles the main looper so any work the state change queued has run before the window is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getWindow();
    }

    @Test
    public void pVerPhoneReadsTheCutout() {
        NotchScreenSupport phone = new PVerPhone();
        // A freshly set up activity has no cutout, so the expected answer is no notch and a height
        // of 0.
        assertFalse(phone.isNotchScreen(activity.getWindow()));
        assertEquals(0, phone.getNotchHeight(activity.getWindow()));

        Window notched = windowWithCutout(
                new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null));
        assertTrue(phone.isNotchScreen(notched));
        assertEquals(80, phone.getNotchHeight(notched));
    }

    @Test
    public void pVerPhoneKeepsContentOutOfTheCutout() {
        Window window = activity.getWindow();
        new PVerPhone().setNotFullScreenWindowLayoutInDisplayCutout(window);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER,
                window.getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void huaWeiNotch() {
        NotchScreenSupport phone = new HuaWeiNotch();
        Window window = activity.getWindow();
        assertTrue(phone.isNotchScreen(window));
        assertEquals(0, phone.getNotchHeight(window));

        phone.setNotFullScreenWindowLayoutInDisplayCutout(window);
        // The LayoutParamsEx stub only logs the flags it is asked to clear. The test therefore
        // reads the first such log line to check that FLAG_NOTCH_SUPPORT was passed.
        assertTrue(ShadowLog.getLogsForTag("LayoutParamsEx").get(0).msg
                .startsWith("clearHwFlags " + HuaWeiNotch.FLAG_NOTCH_SUPPORT));
    }

    @Test
    public void oppoNotchFollowsTheSystemFeature() {
        NotchScreenSupport phone = new OppoNotch();
        Window window = activity.getWindow();
        assertFalse(phone.isNotchScreen(window));

        // Turning the feature on in the shadow PackageManager flips the answer, and the height
        // then equals the status bar's.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(phone.isNotchScreen(window));
        assertEquals(STATUS_BAR_HEIGHT, phone.getNotchHeight(window));
    }

    @Test
    public void vivoNotch() {
        NotchScreenSupport phone = new VivoNotch();
        Window window = activity.getWindow();
        assertTrue(phone.isNotchScreen(window));
        assertEquals(STATUS_BAR_HEIGHT, phone.getNotchHeight(window));
    }

    @Test
    public void sansungPunchHoleNotchReadsTheCutoutSpec() {
        NotchScreenSupport phone = new SansungPunchHoleNotch();
        assertFalse(phone.isNotchScreen(activity.getWindow()));

        Resources res = activity.getResources();
        // Only the framework's config_mainBuiltInDisplayCutout string is overridden, with a short
        // path. Every other lookup falls through to the real Resources.
        Resources withCutout = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
                        ? "M 0,0 L 0,80 Z" : super.getString(id);
            }
        };
        // A PhoneWindow over a context that returns these Resources lets the class find the cutout
        // string through the window.
        Window window = new PhoneWindow(new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                return withCutout;
            }
        });
        assertTrue(phone.isNotchScreen(window));
        assertEquals(STATUS_BAR_HEIGHT, phone.getNotchHeight(window));
    }
}
