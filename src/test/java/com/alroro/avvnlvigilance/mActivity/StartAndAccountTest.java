/*
 * Covers the splash, the account screens and the dashboard, starting from the splash against the
 * stub. Driver.start runs the start-up, which finds the server and routes to login or home
 * according to the stored login flag. Scripts then type, click and answer dialogs. Tests cover
 * start-up refusals, storing the push token, forgot and change password with their field rules,
 * opening each dashboard tile, and the three ways a session ends: an unlisted app version, logout
 * and a password changed elsewhere.
 */
package com.alroro.avvnlvigilance.mActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import listeners.CompleteListener;
import support.Driver;
import support.StubTest;

/** The start, the account and the dashboard, from the splash screen against the stub. */
@RunWith(RobolectricTestRunner.class)
public class StartAndAccountTest extends StubTest {

    static final String LOGIN = "type userName inspector; type passWord Vigil@2024; click submit";

    private PreferenceUtil prefs() {
        return PreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void rootedDeviceIsRefusedAtTheSplash() {
        // In this environment the splash reports a rooted device, so building it shows the refusal
        // toast and finishes the activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("This app doesn't work on rooted devices.", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRefusedPermissionStopsTheStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Request code 2 with one of the four results denied is enough to show the permissions
        // toast.
        splash.onRequestPermissionsResult(2, splash.permissions, results);
        assertEquals("Permissions are required for the proper functioning of app.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushTokenIsStoredOnlyWhenFetched() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        // A failed token task stores nothing, while a task that completes with a token stores that
        // token as the device id.
        new CompleteListener(splash, 10).onComplete(Tasks.forException(new Exception("no Play services")));
        assertEquals("", prefs().getDeviceId());
        new CompleteListener(splash, 10).onComplete(Tasks.forResult("token-1"));
        assertEquals("token-1", prefs().getDeviceId());
    }

    @Test
    public void startFindsTheServerAndRoutesByLogin() {
        // Start-up stores the stub's base URL as the website URL and, with nobody logged in, lands
        // on login. Setting the flag makes a fresh start go to home.
        Driver app = new Driver(false).start(stub);
        assertTrue(app.current instanceof LoginActivity);
        assertEquals(stub.baseUrl(), prefs().getWebsiteUrl());
        prefs().setLoggedIn(true);
        assertTrue(new Driver(false).start(stub).current instanceof HomeActivity);
    }

    @Test
    public void forgotPasswordChecksTheEmailAndSendsIt() {
        Driver app = new Driver(false).start(stub).run("click forGot; click proceed");
        // The email field is checked in order: empty, then malformed, then an address the server
        // does not know, and finally a registered address that gets the sent message.
        assertEquals("Please Enter Email", app.text("emailEdVw"));
        app.run("type emailEdVw suresh.sharma; click proceed");
        assertEquals("Please Enter Valid Email", app.text("emailEdVw"));
        app.run("type emailEdVw nobody@example.com; click proceed");
        assertEquals("Email ID is not registered", dialogMessage());
        app.run("ok; type emailEdVw suresh.sharma+vigilance@example.com; click proceed");
        assertEquals("Password has been sent to suresh.sharma+vigilance@example.com", dialogMessage());
        app.run("ok");
        assertTrue(app.current instanceof LoginActivity);
    }

    @Test
    public void changePasswordFollowsItsRulesThenLogsOut() {
        // Tile 3 opens change password. A wrong current password is refused on its own field.
        Driver app = new Driver(false).start(stub).run(LOGIN + "; click title 3; type passWord Vigil@2023; click submit");
        assertTrue(app.current instanceof ChangeActivity);
        assertEquals("Please Enter Correct Password", app.text("passWord"));
        app.run("type passWord Vigil@2024; click submit");
        assertEquals("Please Enter New Password", app.text("newPass"));
        // Each row gives the new password, the confirmation, the field that should show the error
        // and the expected text. Too short, missing character classes and a mismatched
        // confirmation are checked in turn.
        String[][] cases = {
                {"Short@1", "", "newPass", "New Password length should be more than 8 digits"},
                {"longpassword1@", "", "newPass",
                        "New Password should contains one cap character, one special character , one number and length more than 8"},
                {"Longpass1@", "Longpass1#", "rePass", "New & Confirm Password does not matches"}};
        for (String[] c : cases) {
            app.run("type newPass " + c[0] + "; type rePass " + c[1] + "; click submit");
            assertEquals(c[3], app.text(c[2]));
        }
        // A valid change logs the user out. A new login with the new password reaches home, so the
        // stub keeps the change.
        app.run("type newPass Ravi#2028; type rePass Ravi#2028; click submit");
        assertEquals("Password changed successfully. Please login again.", dialogMessage());
        app.run("ok");
        assertTrue(app.current instanceof LoginActivity);
        app.run("type userName inspector; type passWord Ravi#2028; click submit");
        assertTrue(app.current instanceof HomeActivity);
    }

    @Test
    public void dashboardOpensEachScreen() {
        Driver app = new Driver(false).start(stub).run(LOGIN);
        // The first tile's title is read. Tiles 0 to 3 open their screens, and the back button
        // returns each time.
        assertEquals("Register VCR", app.text("title"));
        app.run("click title 0");
        assertTrue(app.current instanceof RegisterVCRActivity);
        app.run("click backImgVw; click title 1");
        assertTrue(app.current instanceof ViewVCRActivity);
        app.run("click backImgVw; click title 3");
        assertTrue(app.current instanceof ChangeActivity);
        app.run("click backImgVw; click title 2");
        // Tile 2 opens a sub-division dialog that refuses ok until one is chosen. Cancel closes
        // it.
        assertEquals("Please Select Sub Division First", clickAndToast(app, "click subDivision_ok"));
        app.run("click subDivision_cancel");
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    private static String clickAndToast(Driver app, String steps) {
        app.run(steps);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anUnlistedVersionForcesLogout() {
        // The first allowed version in the stub's seed is replaced, so the app's own version is no
        // longer listed and the login ends in a forced logout.
        stub.seed.getAsJsonArray("versions").set(0, new com.google.gson.JsonPrimitive("2.0"));
        Driver app = new Driver(false).start(stub).run(LOGIN);
        assertEquals("Kindly download latest version from playstore.", dialogMessage());
        app.run("ok");
        assertTrue(app.current instanceof LoginActivity);
        assertFalse(prefs().isLoggedIn());
    }

    @Test
    public void logoutAsksThenClearsTheLogin() {
        Driver app = new Driver(false).start(stub).run(LOGIN + "; click logout; ok");
        assertTrue(app.current instanceof LoginActivity);
        assertFalse(prefs().isLoggedIn());
    }

    @Test
    public void aPasswordChangedElsewhereEndsTheSession() {
        Driver app = new Driver(false).start(stub).run(LOGIN);
        // The stored password time no longer matches the server's, so opening the next screen ends
        // the session and clears the login.
        prefs().setPasswordUpdatedOn("2025-12-01 09:00:00");
        app.run("click title 1");
        assertEquals("Your password has been changed. Please login again.", dialogMessage());
        app.run("ok");
        assertTrue(app.current instanceof LoginActivity);
        assertFalse(prefs().isLoggedIn());
    }
}
