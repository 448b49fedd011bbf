package com.solrilix.giftcardterminal;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import co.poynt.os.services.v1.IPoyntBusinessService;
import co.poynt.os.services.v1.IPoyntInAppBillingService;
import standin.poynt.BillingService;
import standin.poynt.BusinessService;
import standin.poynt.TerminalServices;

/**
 * Puts a Robolectric test on a terminal: the OS's business and billing services bound, the
 * employee logged in, and MainActivity started on it.
 */
public final class TerminalTestSupport {
    public static final String EMPLOYEE_ID = "clerk7";
    public static final String PROMO_TYPE = "Summer";

    private TerminalTestSupport() {
    }

    /**
     * The billing stand-in set to paid, by test code only: the business subscribes to the app.
     */
    static class PaidBillingService extends BillingService {
        private final UUID businessId;
        static Bundle lastBillingIntent;

        PaidBillingService(Application app, UUID businessId) {
            super(app);
            this.businessId = businessId;
        }

        @Override
        protected String subscriptions(String packageName) {
            return "{\"list\":[{\"businessId\":\"" + businessId + "\",\"status\":\"ACTIVE\"}]}";
        }

        @Override
        public Bundle getBillingIntent(String packageName, Bundle extras) throws RemoteException {
            lastBillingIntent = super.getBillingIntent(packageName, extras);
            return lastBillingIntent;
        }
    }

    /**
     * Registers the terminal's business and billing services, the latter paid or not, and grants
     * the card reader its audio permission.
     */
    public static void registerTerminal(boolean paid) {
        Application app = RuntimeEnvironment.getApplication();
        BusinessService business = new BusinessService();
        TerminalServices.register(app, IPoyntBusinessService.class, business);
        TerminalServices.register(app, IPoyntInAppBillingService.class,
                paid ? new PaidBillingService(app, business.businessId) : new BillingService(app));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Stores what LoginActivity stores for a login that has just happened.
     */
    public static void logIn() {
        PreferenceManager.getDefaultSharedPreferences(GCTApp.getContext()).edit()
                .putString(Sparkbase.PREF_CLIENT_ID, "C100")
                .putString(Sparkbase.PREF_TERMINAL_ID, "T1")
                .putString(Sparkbase.PREF_EMPLOYEE_ID, EMPLOYEE_ID)
                .putString(Sparkbase.PREF_EMPLOYEE_PASSWORD, "pw")
                .putStringSet(Sparkbase.PREF_PROMO_TYPES, Collections.singleton(PROMO_TYPE))
                .putLong(GCTApp.PREF_LAST_TIME, System.currentTimeMillis())
                .commit();
    }

    /**
     * A paid terminal with the employee logged in, showing MainActivity.
     */
    public static ActivityController<MainActivity> startMain() {
        registerTerminal(true);
        logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds, for 20 seconds at most, so that background
     * work such as AsyncTasks and SOAP calls can post their results.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * The view of the fragment that MainActivity's pager holds at a position.
     */
    public static View tab(MainActivity activity, int position) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == TAB_CLASSES[position]).map(Fragment::getView)
                .findFirst().orElseThrow(AssertionError::new);
    }

    private static final Class<?>[] TAB_CLASSES = {GiftFragment.class, LoyaltyFragment.class,
            VoidFragment.class, PromotionFragment.class};
}
