/*
 * Robolectric tests that drive MainActivity's inputs against a CardServiceServer on a loopback
 * port, with two cards activated at $25.00 and $5.00 before each test. Each path feeds in a
 * reading: the reader callback gets raw track bytes, a barcode is queued before the scan menu item
 * is clicked, or a code is entered on a registered second-screen service. The result is judged by
 * the account number and balance text left on the first tab, which awaitAccount polls by idling
 * the main looper. The last two tests check whether starting the activity keeps the employee
 * logged in or starts LoginActivity, depending on how the terminal was registered.
 */
package com.solrilix.giftcardterminal;

import static com.solrilix.giftcardterminal.TerminalTestSupport.idle;
import static com.solrilix.giftcardterminal.TerminalTestSupport.idleUntil;
import static com.solrilix.giftcardterminal.TerminalTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.fenrozo.epx.scanning.scanservice.ScanService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import co.poynt.os.services.v1.IPoyntSecondScreenService;
import standin.cardservice.CardServiceServer;
import standin.poynt.SecondScreenService;
import standin.poynt.TerminalServices;

/**
 * MainActivity's inputs, the card reader, the barcode scanner and the second screen, and its
 * subscription check.
 */
@RunWith(RobolectricTestRunner.class)
public class InputsTest {
    /**
     * The two cards have different balances ($25.00 and $5.00), so the balance text alone shows
     * which card's inquiry last reached the screen.
     */
    private static final String CARD = "6000111122223333";
    private static final String OTHER_CARD = "6000444455556666";

    private CardServiceServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // startCardService stores the server's url and credentials in the default preferences, so
        // that is done before the two activations below.
        server = CardServiceTestSupport.startCardService();
        app = RuntimeEnvironment.getApplication();
        // Activation calls GiftIssuance on the service directly, so every test starts from known
        // balances without going through the UI.
        CardServiceTestSupport.activate(CARD, "25.00");
        CardServiceTestSupport.activate(OTHER_CARD, "5.00");
    }

    @After
    public void stopServer() {
        // Each test starts its own server on a fresh free port (port 0 in startCardService), so
        // the one from this test is closed here.
        server.close();
    }

    @Test
    public void aSwipeOfTrack1OrTrack2GivesTheAccountAndItsInquiry() throws Exception {
        MainActivity main = startWithReader();
        // Track 1 layout: '%' start sentinel, format code 'B', the account number, then
        // '^'-separated fields up to the '?' end sentinel.
        main.onReceiveMsgCardData((byte) 0, ("%B" + CARD + "^DOE/JANE^2912101?").getBytes());
        awaitAccount(main, CARD, "$25.00 ");
        // A swipe is expected to be recorded as a magnetic entry, unlike the scans below, which
        // give ENTRY_TYPE_BARCODE.
        assertEquals(Sparkbase.ENTRY_TYPE_MAGNETIC, gift(main).mEntryType);

        // Track 2 layout: ';' start sentinel, the account, the '=' separator and the '?' end
        // sentinel; the test expects this shorter form to move the screen to OTHER_CARD and its
        // $5.00.
        main.onReceiveMsgCardData((byte) 0, (";" + OTHER_CARD + "=?").getBytes());
        awaitAccount(main, OTHER_CARD, "$5.00 ");
    }

    @Test
    public void anErrorSwipeOrAnUnmatchedOneLeavesTheAccount() throws Exception {
        MainActivity main = startWithReader();
        main.onReceiveMsgCardData((byte) 0, ("%B" + CARD + "^DOE/JANE^2912101?").getBytes());
        awaitAccount(main, CARD, "$25.00 ");

        // An error read of both tracks ('E' in place of data), followed by a string with neither a
        // '%B' nor a ';' start; the test expects neither one to replace CARD.
        main.onReceiveMsgCardData((byte) 0, "%E?;E?".getBytes());
        main.onReceiveMsgCardData((byte) 0, (OTHER_CARD + "=2912101?").getBytes());
        // Draining the main looper gives any wrongly accepted read the chance to change mAccountId
        // before the asserts below run.
        idle();
        assertEquals(CARD, gift(main).mAccountId);
        assertEquals(CARD, text(main, R.id.accountNum));
    }

    @Test
    public void theAutoConfigProfileIsStoredAndUsedOnTheNextStart() throws Exception {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        // With a wired headset reported as plugged in, the first start is expected to run
        // auto-config until mProfile is set; the profile is then read back through
        // ProfileDatabase, where 48000 is the input frequency the test expects it to hold.
        ActivityController<MainActivity> first = TerminalTestSupport.startMain();
        idleUntil(() -> ReflectionHelpers.getField(first.get(), "mProfile") != null);
        ProfileDatabase db = new ProfileDatabase(app);
        db.initializeDB();
        assertTrue(db.updateProfileFromDB());
        assertEquals(48000, db.getProfile().getFrequenceInput());
        db.closeDB();
        first.pause().stop().destroy();

        // A fresh activity is built after the first one is destroyed, and mProfile is checked
        // straight after setup, so the test expects the profile stored by the first start to be
        // loaded rather than worked out again.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(ReflectionHelpers.getField(second, "mProfile"));
        idleUntil(() -> "Card reader ready".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aScanThroughTheScanningServiceGivesTheAccountAndItsInquiry() throws Exception {
        // The scanning service is registered before MainActivity starts, and the test waits for
        // mEasyScanner so that the menu click finds a connected scanner; the barcode is queued
        // before the click so that the scan returns it.
        ScanService.register(app);
        ActivityController<MainActivity> controller = TerminalTestSupport.startMain();
        MainActivity main = controller.get();
        idleUntil(() -> ReflectionHelpers.getField(main, "mEasyScanner") != null);
        ScanService.queueBarcode(CARD);
        shadowOf(main).clickMenuItem(R.id.action_scan_barcode);
        awaitAccount(main, CARD, "$25.00 ");
        assertEquals(Sparkbase.ENTRY_TYPE_BARCODE, gift(main).mEntryType);
        // The scanning client's connection is the process's; closing the activity releases it.
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutTheScanningServiceTheInstallDialogShows() {
        // No ScanService.register here, so the scan item is expected to show an alert titled
        // error_no_scan_service instead of scanning.
        MainActivity main = TerminalTestSupport.startMain().get();
        shadowOf(main).clickMenuItem(R.id.action_scan_barcode);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.error_no_scan_service), dialog.getTitle().toString());
    }

    @Test
    public void theSecondScreenScansWhenBoundAndACancelLeavesTheAccount() throws Exception {
        // The second-screen service is registered for IPoyntSecondScreenService before the
        // activity starts so that it can be bound; enter(CARD) supplies the code that the next
        // scan request gets.
        SecondScreenService secondScreen = new SecondScreenService();
        TerminalServices.register(app, IPoyntSecondScreenService.class, secondScreen);
        MainActivity main = TerminalTestSupport.startMain().get();
        secondScreen.enter(CARD);
        shadowOf(main).clickMenuItem(R.id.action_scan_barcode);
        awaitAccount(main, CARD, "$25.00 ");
        assertEquals(Sparkbase.ENTRY_TYPE_BARCODE, gift(main).mEntryType);

        // No further code is entered before this second press; the test treats that as a cancel
        // and expects the account to stay CARD.
        shadowOf(main).clickMenuItem(R.id.action_scan_barcode);
        idle();
        assertEquals(CARD, gift(main).mAccountId);
    }

    @Test
    public void anUnpaidTerminalIsLoggedOut() {
        // registerTerminal(false) is the unpaid case: on start the activity is expected to toast,
        // remove PREF_EMPLOYEE_ID and start LoginActivity.
        TerminalTestSupport.registerTerminal(false);
        TerminalTestSupport.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(ShadowToast.showedToast("No active subscription"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains(Sparkbase.PREF_EMPLOYEE_ID));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidTerminalStaysAndTheHiddenSubscriptionAndHomeItemsWork() {
        MainActivity main = TerminalTestSupport.startMain().get();
        // With startMain's default registration, nothing else is started and the employee id
        // survives the subscription check.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains(Sparkbase.PREF_EMPLOYEE_ID));

        // The subscription item must launch the sender of the BUY_INTENT that the billing service
        // last returned, and the intent saved in that PendingIntent carries the plan id, which is
        // the package name followed by ".monthly".
        shadowOf(main).clickMenuItem(R.id.action_subscription);
        ShadowActivity.IntentSenderRequest request = shadowOf(main).getLastIntentSenderRequest();
        PendingIntent buy = TerminalTestSupport.PaidBillingService.lastBillingIntent.getParcelable("BUY_INTENT");
        assertEquals(buy.getIntentSender(), request.intentSender);
        Intent billing = shadowOf(buy).getSavedIntent();
        assertEquals(main.getPackageName() + ".monthly", billing.getStringExtra("plan_id"));

        shadowOf(main).clickMenuItem(R.id.action_home);
        // The home item is expected to start an intent with CATEGORY_HOME rather than an activity
        // of this app.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    private MainActivity startWithReader() throws Exception {
        MainActivity main = TerminalTestSupport.startMain().get();
        // The "Card reader ready" toast is awaited so that card data is not delivered before the
        // reader has been set up.
        idleUntil(() -> "Card reader ready".equals(ShadowToast.getTextOfLatestToast()));
        return main;
    }

    private static void awaitAccount(MainActivity main, String account, String balance) throws Exception {
        // Both the number and the balance must match, because the number can show before the
        // inquiry's balance arrives; the expected balance keeps its trailing space, for example
        // "$25.00 ", since the whole TextView text is compared.
        idleUntil(() -> account.equals(text(main, R.id.accountNum)) && balance.equals(text(main, R.id.balance)));
    }

    private static GiftFragment gift(MainActivity main) {
        // The first fragment is taken to be tab 0's GiftFragment; if the fragment order changes,
        // this cast fails.
        return (GiftFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    private static String text(MainActivity main, int id) {
        // Reads from tab 0's view, the same tab whose fragment gift() returns.
        return ((TextView) tab(main, 0).findViewById(id)).getText().toString();
    }
}
