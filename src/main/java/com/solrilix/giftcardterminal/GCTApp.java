package com.solrilix.giftcardterminal;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * The application. It hands its context to code that has none of its own, such as Sparkbase, and
 * runs the login timer: an employee who leaves the terminal alone for LOGIN_TIMEOUT is logged out.
 */
public class GCTApp extends Application {
    /**
     * How long a login lasts without user interaction, in milliseconds.
     */
    public static final long LOGIN_TIMEOUT = 10 * 60 * 1000;
    public static final String PREF_LAST_TIME = "lasttime";

    private static Context sContext;
    private static Handler sHandler;

    private static final Runnable sLogout = new Runnable() {
        @Override
        public void run() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(sContext);
            // Nothing to do when the employee has already logged out.
            if (prefs.getString(Sparkbase.PREF_EMPLOYEE_ID, "").isEmpty()) {
                return;
            }
            Sparkbase.clearEmployeeCredentials();
            Intent login = new Intent(sContext, LoginActivity.class);
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sContext.startActivity(login);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Stores the time of this interaction and starts the countdown again.
     */
    public static void resetLoginTimer() {
        PreferenceManager.getDefaultSharedPreferences(sContext).edit()
                .putLong(PREF_LAST_TIME, System.currentTimeMillis()).apply();
        sHandler.removeCallbacks(sLogout);
        sHandler.postDelayed(sLogout, LOGIN_TIMEOUT);
    }
}
