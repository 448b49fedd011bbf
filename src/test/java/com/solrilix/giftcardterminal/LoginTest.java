/*
 * Robolectric tests of LoginActivity, logout and the login timer, with every outcome read back
 * from the default SharedPreferences and from the next started activity. A full login stores the
 * typed values and starts MainActivity, and a missing required field stores nothing. A login
 * younger than GCTApp.LOGIN_TIMEOUT skips the form, while an older one shows the form again with
 * the employee id filled in. The timer test moves the main looper's virtual clock forward instead
 * of sleeping, so a timeout of any length runs at once.
 */
package com.solrilix.giftcardterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Logging in, logging out and the login timer.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private SharedPreferences prefs;

    @Before
    public void preferences() {
        // Read before each test; Robolectric gives each test a new application, so preferences
        // written by one test are not seen by the next.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginStoresTheValuesAndOpensMainActivity() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.api_username, "api");
        type(login, R.id.api_password, "secret");
        type(login, R.id.client_id, "C100");
        type(login, R.id.location_id, "L2");
        type(login, R.id.terminal_id, "T1");
        type(login, R.id.employee_id, "clerk7");
        type(login, R.id.employee_password, "pw");
        // A comma-separated list with a space after the comma; the test expects it to be stored as
        // the set {"Summer", "Winter"}, so the parts are expected to be trimmed.
        type(login, R.id.promo_types, "Summer, Winter");
        login.findViewById(R.id.login).performClick();

        assertEquals("api", prefs.getString(Sparkbase.PREF_API_USERNAME, null));
        assertEquals("L2", prefs.getString(Sparkbase.PREF_LOCATION_ID, null));
        assertEquals("pw", prefs.getString(Sparkbase.PREF_EMPLOYEE_PASSWORD, null));
        assertEquals(new HashSet<>(Arrays.asList("Summer", "Winter")),
                prefs.getStringSet(Sparkbase.PREF_PROMO_TYPES, null));
        assertMainStarted(login);
        // Besides starting MainActivity, the login screen is expected to finish itself so that
        // Back does not return to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aMissingRequiredValueIsReportedAndNothingIsStored() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only api_username is filled; the test expects an error on employee_password, none on the
        // filled field and no stored preference, so all fields are checked before anything is
        // written.
        type(login, R.id.api_username, "api");
        login.findViewById(R.id.login).performClick();

        assertNotNull(((EditText) login.findViewById(R.id.employee_password)).getError());
        assertNull(((EditText) login.findViewById(R.id.api_username)).getError());
        assertFalse(prefs.contains(Sparkbase.PREF_API_USERNAME));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aLoginWithinTheTimeoutGoesStraightOnAndAnOlderOneAsksAgain() {
        // The url is port 1 on loopback, where no card service runs, so MainActivity, started
        // through this login, has no service to reach.
        CardServiceTestSupport.useCardService("http://127.0.0.1:1/", "api", "secret");
        TerminalTestSupport.logIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertMainStarted(login);

        // Sets the last-activity time to exactly LOGIN_TIMEOUT ago; the test expects an age equal
        // to the timeout to count as expired, so the form is shown with employee_id filled from
        // the stored EMPLOYEE_ID and no activity is started.
        prefs.edit().putLong(GCTApp.PREF_LAST_TIME, System.currentTimeMillis() - GCTApp.LOGIN_TIMEOUT).commit();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(TerminalTestSupport.EMPLOYEE_ID,
                ((EditText) login.findViewById(R.id.employee_id)).getText().toString());
    }

    @Test
    public void logoutClearsTheCredentialsAndShowsLogin() {
        MainActivity main = TerminalTestSupport.startMain().get();
        shadowOf(main).clickMenuItem(R.id.action_logout);

        // Logout removes both the employee id and the API username; the -1 default shows that
        // PREF_LAST_TIME is written as 0 rather than removed.
        assertFalse(prefs.contains(Sparkbase.PREF_EMPLOYEE_ID));
        assertFalse(prefs.contains(Sparkbase.PREF_API_USERNAME));
        assertEquals(0, prefs.getLong(GCTApp.PREF_LAST_TIME, -1));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLoginTimerLogsTheEmployeeOutUnlessTheTerminalIsUsed() {
        CardServiceTestSupport.useCardService("http://127.0.0.1:1/", "api", "secret");
        MainActivity main = TerminalTestSupport.startMain().get();
        // Resuming MainActivity is expected to stamp PREF_LAST_TIME with the current time, so it
        // is under 60 seconds old.
        long resumed = prefs.getLong(GCTApp.PREF_LAST_TIME, 0);
        assertTrue(System.currentTimeMillis() - resumed < 60000);

        // Example on the virtual clock: timeout minus 1 s, then an interaction, then 2 s more,
        // which is 1 s past the timeout since resume; the employee is still logged in because the
        // interaction restarted the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GCTApp.LOGIN_TIMEOUT - 1000));
        main.onUserInteraction();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(prefs.contains(Sparkbase.PREF_EMPLOYEE_ID));

        // A full timeout with no interaction logs the employee out, but only the employee id is
        // removed while the API username stays; LoginActivity is started from the application, so
        // its shadow is checked rather than the activity's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GCTApp.LOGIN_TIMEOUT));
        assertFalse(prefs.contains(Sparkbase.PREF_EMPLOYEE_ID));
        assertEquals("api", prefs.getString(Sparkbase.PREF_API_USERNAME, null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private static void assertMainStarted(LoginActivity login) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so it is called once
        // for each expected start.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
