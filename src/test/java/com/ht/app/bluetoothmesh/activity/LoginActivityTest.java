/*
 * Robolectric tests that drive LoginActivity through its password check, its GPS check and the
 * outcomes of its location permission request. start builds the activity, sets the GPS provider
 * before setup() runs the lifecycle, then drains the main looper so any startup dialog or
 * permission request is already in place. answer replays the last permission request into
 * onRequestPermissionsResult with the given results, as the system would. showingDialog turns the
 * latest dialog into null unless it is still visible. Each test begins from TestSupport.reset()
 * and ends by destroying whatever activity it started.
 */
package com.ht.app.bluetoothmesh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Used only to make the rationale flags true in permissionDeniedShowsToast.
     */
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Kept so tearDown can destroy the last activity built; it stays null if a test never calls
     * start.
     */
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        // Guards against a test that failed or never started an activity, so tearDown does not
        // throw on null.
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Starts the login screen with the GPS provider on or off. */
    private LoginActivity start(boolean gpsOn) {
        // Only built here, not yet created: the GPS state must be set before setup() so the
        // activity's startup check reads it.
        controller = Robolectric.buildActivity(LoginActivity.class);
        // Setting the provider after setup() would be too late; gpsOffLeadsToLocationSettings
        // expects the dialog straight after start(false).
        setGps(controller.get(), gpsOn);
        controller.setup();
        // Drains posted work so a dialog or permission request made during startup exists before
        // the test looks for it.
        TestSupport.idle();
        return controller.get();
    }

    private static void setGps(Activity activity, boolean on) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Answers the pending XXPermissions request as the system would. */
    private static void answer(Activity activity, int... results) {
        // The request the activity made last; the assertion fails with a clear message if none was
        // made.
        ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission request was made", req);
        // The permission request shows up as a started activity, so clearing it leaves
        // getNextStartedActivity with only what the activity starts after the answer.
        shadowOf(activity).clearNextStartedActivities(); // the system's permission screen
        // Results pair with the requested permissions by position, e.g. answer(a, GRANTED, DENIED)
        // grants the first and denies the second.
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        TestSupport.idle();
    }

    private static String str(int id) {
        return TestSupport.app().getString(id);
    }

    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog was ever shown and when the latest one was dismissed,
        // so assertNull(showingDialog()) covers both cases.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    // Empty and wrong passwords get their toasts; the right one opens MainActivity and closes login.
    @Test
    public void loginChecksPassword() {
        LoginActivity activity = start(true);
        EditText password = activity.findViewById(R.id.editTextTextPassword);

        // Clicking with the field still empty gives the first toast.
        activity.findViewById(R.id.button).performClick();
        assertEquals(str(R.string.toast_input_pwd), ShadowToast.getTextOfLatestToast());

        // A wrong password gives a different toast and leaves the activity open.
        password.setText("12345678");
        activity.findViewById(R.id.button).performClick();
        assertEquals(str(R.string.toast_input_pwd_1), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The accepted password starts MainActivity and finishes login.
        password.setText("88888888");
        activity.findViewById(R.id.button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // GPS off → dialog whose confirm opens the location settings for result; coming back
    // repeats the check (now on → permission request).
    @Test
    public void gpsOffLeadsToLocationSettings() {
        LoginActivity activity = start(false);
        // With GPS off, the permission request waits until GPS is on.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Dialog dialog = showingDialog();
        assertNotNull(dialog);

        dialog.findViewById(R.id.btn_confirm).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());
        // Opened for result, which is why receiveResult below can trigger the repeated check.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        // Back with GPS on: the location permissions are requested.
        setGps(activity, true);
        // Delivers the result to onActivityResult under the request code the settings screen was
        // started with.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        TestSupport.idle();
        // Two permissions, COARSE and FINE, are requested together.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
    }

    // All granted → checkPermission1 runs. Its own check (a second library, reading the
    // system state, which this answer leaves unchanged) asks once more through UtilsTransActivity:
    // that launch shows it ran; no dialog, no toast.
    @Test
    public void permissionsGrantedContinueToCheckPermission1() {
        LoginActivity activity = start(true);
        // Both permissions granted, in request order.
        answer(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertNull(showingDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.blankj.utilcode.util.UtilsTransActivity", next.getComponent().getClassName());
    }

    // One permission denied with "do not ask again" (the other granted) → checkPermission1 does
    // not run; a dialog whose confirm opens the app's permission settings.
    @Test
    public void permissionDeniedForeverLeadsToAppSettings() {
        LoginActivity activity = start(true);
        // No rationale flag is set, so the shadow reports that the system will not ask again for
        // the denied one; this is the branch that shows the app-settings dialog.
        answer(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Nothing is started until the dialog is confirmed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = showingDialog();
        assertNotNull(dialog);

        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings screen is aimed at this app through a package: URI built from the
        // activity's package name.
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), intent.getData());
    }

    // Denied while the system may still ask → only the toast.
    @Test
    public void permissionDeniedShowsToast() {
        LoginActivity activity = start(true);
        // With the rationale true for both permissions, a denial counts as one the system may
        // still ask about.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(COARSE, true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        answer(activity, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertEquals(str(R.string.toast_permission_2), ShadowToast.getTextOfLatestToast());
        assertNull(showingDialog());
    }
}
