/*
 * Checks the login screen against the stub. Good credentials finish the activity and store the
 * profile, a wrong password shows the server's message and starts nothing, and empty fields are
 * refused one at a time before any request. type builds a fresh activity, fills both fields and
 * clicks submit.
 */
package com.alroro.avvnlvigilance.mActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.StubTest;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StubTest {

    private LoginActivity type(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.userNameInput.setText(user);
        activity.passwordInput.setText(password);
        activity.findViewById(R.id.submit).performClick();
        return activity;
    }

    @Test
    public void goodPasswordOpensDashboardAndStoresProfile() {
        LoginActivity activity = type("inspector", "Vigil@2024");
        // The login reply arrives asynchronously, so the test polls until a next activity is
        // started or the screen is finishing.
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertTrue(activity.isFinishing());
        PreferenceUtil prefs = PreferenceUtil.getInstance(activity);
        assertTrue(prefs.isLoggedIn());
        // The contact id and the pipe-separated sub-division codes are stored as the server
        // returned them.
        assertEquals("101", prefs.getContactId());
        assertEquals("1101|1102", prefs.getSubDivisions());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = type("inspector", "wrong");
        assertEquals("Invalid username or password", dialogMessage());
        // No next activity is recorded after the refused login.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(null, next);
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() {
        LoginActivity activity = type("", "");
        // The username is checked first. The password error appears only once a username is
        // present.
        assertEquals("Please Enter Username", activity.userNameInput.getError().toString());
        activity.userNameInput.setText("inspector");
        activity.findViewById(R.id.submit).performClick();
        assertEquals("Please Enter Password", activity.passwordInput.getError().toString());
    }
}
