/*
 * Runs the scanning client under Robolectric against ScanService. The connect helper registers the
 * service and builds a ScanManager; once the main looper runs, it opens each reported scanner and
 * wraps it in an EasyScanner. Scan results reach scannerCallback and collect in scans, so each
 * test checks that list or a reopened scanner. Delivery happens on the main looper, so idle or
 * idleFor must run before any assertion that depends on a callback or a poll.
 */
package com.fenrozo.epx.scanning;

import android.app.Application;
import android.os.Looper;

import com.fenrozo.epx.scanning.api.Constants;
import com.fenrozo.epx.scanning.api.ScanError;
import com.fenrozo.epx.scanning.api.ScanException;
import com.fenrozo.epx.scanning.api.ScanManager;
import com.fenrozo.epx.scanning.api.ScanStatus;
import com.fenrozo.epx.scanning.api.ScannerInfo;
import com.fenrozo.epx.scanning.api.Symbology;
import com.fenrozo.epx.scanning.scanservice.ScanService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanning client library against the scanning core service stand-in, used the way
 * MainActivity.initScanner uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanManagerTest {

    private Application app;
    /**
     * Assigned by connect or directly by a test; tearDown disconnects it only when it is set.
     */
    private ScanManager manager;
    private ScanManager.Scanner scanner;
    private ScanManager.EasyScanner easyScanner;
    /**
     * Filled only by scannerCallback; JUnit builds a new instance for each test, so each test
     * starts with an empty list.
     */
    private final List<ScanStatus> scans = new ArrayList<>();

    private final ScanManager.ScannerCallback scannerCallback = new ScanManager.ScannerCallback() {
        @Override
        public void onScanStatus(ScanStatus scanStatus) {
            scans.add(scanStatus);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The connection state of ScanManager is static and outlives the test.
        if (manager != null) {
            manager.disconnect();
        }
    }

    /** Registers the stand-in and connects as MainActivity.initScanner does. */
    private void connect() throws Exception {
        // Registration comes before new ScanManager; without it the manager reports
        // ERROR_NO_SERVICE, as the last test shows.
        ScanService.register(app);
        manager = new ScanManager(app);
        manager.setCallback(new ScanManager.ApiCallback() {
            @Override
            public void onScannersAvailable(List<ScannerInfo> scanners) {
                // Opens every listed scanner; if several are listed, the fields end up holding the
                // last one.
                for (ScannerInfo info : scanners) {
                    try {
                        scanner = manager.openScanner(info);
                        scanner.setCallback(scannerCallback);
                        easyScanner = new ScanManager.EasyScanner(scanner);
                    } catch (ScanException e) {
                        // Rethrown as AssertionError so that a failed open fails the test.
                        throw new AssertionError(e);
                    }
                }
            }
        });
        // onScannersAvailable runs only when queued main-looper work runs; without this step
        // easyScanner stays null and the next assertion fails.
        idle();
        assertNotNull("no scanner was opened", easyScanner);
    }

    private static void idle() {
        // Runs only tasks that are already due; delayed work such as the 1 s poll needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A second Scanner on the same scanner reads its settings from the service. */
    private ScanManager.EasyScanner reopen() throws ScanException {
        // Reading through a new Scanner instead of easyScanner checks that the setters reached the
        // service and did not just change a local copy.
        return new ScanManager.EasyScanner(manager.openScanner(easyScanner.getScannerInfo()));
    }

    // Scanning

    @Test
    public void startScanReportsTheBarcodeToTheScannerCallback() throws Exception {
        connect();
        // Queued before startScan so the scan started below has a barcode to return.
        ScanService.queueBarcode("6006491234567890");

        easyScanner.startScan();
        idle();

        assertEquals(1, scans.size());
        // Expects exactly one status, with code 1 and the queued barcode unchanged.
        assertEquals(1, scans.get(0).getStatus());
        assertEquals("6006491234567890", scans.get(0).getBarcode());
        // The service ends the scan, and the 1 s poll brings that back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse((Boolean) scanner.getValue(Constants.SettingGroups.SCANNER, Constants.Settings.START_SCAN));
    }

    @Test
    public void stopScanCancelsTheScan() throws Exception {
        connect();
        easyScanner.startScan();
        // Stopping before the barcode is queued and before the looper runs means nothing is
        // delivered, so scans stays empty.
        easyScanner.stopScan();

        ScanService.queueBarcode("6006491234567890");
        idle();

        assertTrue(scans.isEmpty());
    }

    @Test
    public void registeredScanReceiverGetsTheScan() throws Exception {
        connect();
        final List<ScanStatus> received = new ArrayList<>();
        // The listener collects into its own list, separate from scans, so the assertions check
        // only what the receiver got.
        manager.registerScanReceiver("com.solrilix.giftcardterminal.SCAN", 0,
                new ScanManager.ScanStatusListener() {
                    @Override
                    public void onScanStatus(ScanStatus scanStatus) {
                        received.add(scanStatus);
                    }
                });
        ScanService.queueBarcode("777");

        easyScanner.startScan();
        idle();

        assertEquals(1, received.size());
        assertEquals(1, received.get(0).getStatus());
        assertEquals("777", received.get(0).getBarcode());
    }

    // Settings

    @Test
    public void settingsSetAreReadBackFromTheService() throws Exception {
        connect();
        easyScanner.setScannerEnabled(false);
        easyScanner.setSuccessBeepEnabled(false);
        easyScanner.setScanTimeout(3000);
        easyScanner.setKeyboardWedgePrefix("GC:");
        easyScanner.setKeyboardWedgeSuffix("\n");

        ScanManager.EasyScanner other = reopen();

        assertFalse(other.isScannerEnabled());
        assertFalse(other.isSuccessBeepEnabled());
        // The failure beep was never changed, so it is expected at its enabled default.
        assertTrue(other.isFailureBeepEnabled());
        // The boxed Integer 3000 selects assertEquals(Object, Object), so the value must come back
        // as an Integer and not a Long.
        assertEquals(3000, other.getScanner().getValue(Constants.SettingGroups.SCANNER, Constants.Settings.SCAN_TIMEOUT));
        assertEquals("GC:", other.getKeyboardWedgePrefix());
        assertEquals("\n", other.getKeyboardWedgeSuffix());
    }

    @Test
    public void symbologyIsToggled() throws Exception {
        connect();
        Symbology auPost = Constants.Symbologies.SYMBOLOGY_AU_POST;
        assertTrue(easyScanner.getSupportedSymbologies().contains(auPost));
        // AU Post is supported but starts disabled, so enabling it shows a real change.
        assertFalse(easyScanner.isSymbologyEnabled(auPost));

        easyScanner.setSymbologyEnabled(auPost, true);

        assertTrue(reopen().isSymbologyEnabled(auPost));
    }

    @Test
    public void defaultScannerIsTheListedScanner() throws Exception {
        connect();
        ScannerInfo info = easyScanner.getScannerInfo();

        manager.setDefaultScanner(info);

        // Compared by id, since getDefaultScanner need not return the same ScannerInfo instance.
        assertEquals(info.getId(), manager.getDefaultScanner().getId());
    }

    @Test
    public void aSecondManagerPollsTheSettingsOfItsOwnScanner() throws Exception {
        connect();
        ScanManager second = new ScanManager(app);
        try {
            ScanManager.EasyScanner other =
                    new ScanManager.EasyScanner(second.openScanner(easyScanner.getScannerInfo()));
            assertTrue(other.isScannerEnabled());
            easyScanner.setScannerEnabled(false);
            // The change is made through the first manager; the second sees it only after its own
            // 1 s poll runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(other.isScannerEnabled());
        } finally {
            // tearDown disconnects only manager, so the second manager is disconnected here.
            second.disconnect();
        }
    }

    @Test
    public void aClosedScannerReportsItsHardwareBeepsOff() throws Exception {
        connect();
        assertTrue(easyScanner.isHardwareSuccessBeepEnabled());
        scanner.close();
        // After close, both hardware beep getters report false, although the success beep was on
        // just before.
        assertFalse(easyScanner.isHardwareSuccessBeepEnabled());
        assertFalse(easyScanner.isHardwareFailureBeepEnabled());
    }

    // Without the service

    @Test
    public void withoutTheServiceCallsFailNotConnected() throws Exception {
        // ScanService.register is not called here, so there is no service; storing the manager in
        // the field lets tearDown disconnect it.
        manager = new ScanManager(app);
        final List<ScanError> errors = new ArrayList<>();
        manager.setCallback(new ScanManager.ApiCallback() {
            @Override
            public void onError(ScanError scanError) {
                errors.add(scanError);
            }
        });
        idle();
        assertEquals(1, errors.size());
        assertSame(Constants.ScanErrors.ERROR_NO_SERVICE, errors.get(0));

        try {
            // On an unconnected manager this call throws a ScanException carrying
            // ERROR_NOT_CONNECTED, rather than reporting through the callback.
            manager.registerScanReceiver("com.solrilix.giftcardterminal.SCAN", 0, null);
            fail("no ScanException");
        } catch (ScanException e) {
            assertSame(Constants.ScanErrors.ERROR_NOT_CONNECTED, e.getScanError());
        }
    }
}
