/*
 * Stands in for the scanning core service: the separate app com.fenrozo.epx.scanning.core, whose
 * service fronts a scanner device and serves IScanService. It is not rebuilt here; this plain
 * stand-in lists one scanner, keeps its settings and reports the codes a run supplies with
 * queueBarcode(). register() is the host's part: it makes the service resolvable and bindable
 * under Robolectric.
 */
package com.fenrozo.epx.scanning.scanservice;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.fenrozo.epx.scanning.api.Constants;
import com.fenrozo.epx.scanning.api.ScannerInfo;
import com.fenrozo.epx.scanning.api.Setting;
import com.fenrozo.epx.scanning.api.SettingGroup;
import com.fenrozo.epx.scanning.internal.CustomizableImpl;
import com.fenrozo.epx.scanning.internal.IScanReceiver;
import com.fenrozo.epx.scanning.internal.IScanService;
import com.fenrozo.epx.scanning.internal.IScanServiceCallback;
import com.fenrozo.epx.scanning.internal.ParcelableObject;
import com.fenrozo.epx.scanning.internal.ScanStatusImpl;
import com.fenrozo.epx.scanning.internal.ScannerInfoImpl;
import com.fenrozo.epx.scanning.internal.SettingAndValue;
import com.fenrozo.epx.scanning.internal.SettingCache;
import com.fenrozo.epx.scanning.internal.Utilities;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import static org.robolectric.Shadows.shadowOf;

public class ScanService extends Service {

    public static final String PACKAGE = "com.fenrozo.epx.scanning.core";

    /** The id of the one scanner; stable, as the client routes scans by it. */
    private static final long SCANNER_ID = 1L;

    /** SettingInfo flag: the scanner supports the setting. */
    private static final int SUPPORTED = 1;

    static {
        // Loads the shared constants through CustomizableImpl, so Constants.Types is not the
        // first of them to load (see its comment).
        CustomizableImpl.getAll();
    }

    /** Codes the run supplies; each armed scan takes the next one. */
    private static final Queue<String> sBarcodes = new ConcurrentLinkedQueue<>();
    private static ScanService sInstance;

    private final ScannerInfoImpl mScanner = new ScannerInfoImpl("Stand-in scanner", SCANNER_ID, 2);
    /** Settings per scanner id; id 0 holds the service-wide ones. */
    private final HashMap<Long, SettingCache> mSettings = new HashMap<>();
    private final RemoteCallbackList<IScanServiceCallback> mCallbacks = new RemoteCallbackList<>();
    private final RemoteCallbackList<IScanReceiver> mReceivers = new RemoteCallbackList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Makes the stand-in resolvable (PackageManager.resolveService) and bindable (bindService)
     * for the intent that ScanManager and MainActivity use, with a newly created service.
     */
    public static void register(Application app) {
        ComponentName component = new ComponentName(PACKAGE, ScanService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        Intent intent = new Intent();
        intent.setComponent(component);
        sBarcodes.clear();
        ScanService service = Robolectric.buildService(ScanService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
    }

    /**
     * Supplies the code that the next scan reads: delivered at once if a scan is started,
     * otherwise when START_SCAN is next set to true.
     */
    public static void queueBarcode(String barcode) {
        sBarcodes.add(barcode);
        ScanService service = sInstance;
        if (service != null) {
            service.mHandler.post(service::scanIfArmed);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SettingCache service = new SettingCache();
        service.put(new SettingAndValue(com.fenrozo.epx.scanning.internal.Constants.SCAN_SERVICE,
                Constants.Settings.DEFAULT_SCANNER, SCANNER_ID, SUPPORTED));
        mSettings.put(0L, service);

        SettingCache scanner = new SettingCache();
        put(scanner, Constants.SettingGroups.SCANNER, Constants.Settings.ENABLE, true);
        put(scanner, Constants.SettingGroups.SCANNER, Constants.Settings.START_SCAN, false);
        put(scanner, Constants.SettingGroups.SCANNER, Constants.Settings.SCAN_TIMEOUT, 10000);
        put(scanner, Constants.SettingGroups.BEEP_SUCCESS, Constants.Settings.ENABLE, true);
        put(scanner, Constants.SettingGroups.BEEP_SUCCESS, Constants.Settings.URI, "content://settings/system/notification_sound");
        put(scanner, Constants.SettingGroups.BEEP_FAIL, Constants.Settings.ENABLE, true);
        put(scanner, Constants.SettingGroups.BEEP_FAIL, Constants.Settings.URI, "content://settings/system/notification_sound");
        put(scanner, Constants.SettingGroups.KBD_WEDGE, Constants.Settings.ENABLE, false);
        put(scanner, Constants.SettingGroups.KBD_WEDGE, Constants.Settings.PREFIX, "");
        put(scanner, Constants.SettingGroups.KBD_WEDGE, Constants.Settings.SUFFIX, "");
        put(scanner, Constants.Symbologies.SYMBOLOGY_AU_POST, Constants.Settings.ENABLE, false);
        mSettings.put(SCANNER_ID, scanner);
        sInstance = this;
    }

    private static void put(SettingCache cache, SettingGroup group, Setting setting, Object value) {
        cache.put(new SettingAndValue(group, setting, value, SUPPORTED));
    }

    @Override
    public void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /** The live setting, or null if the scanner or the setting is unknown. */
    private SettingAndValue find(long scannerId, long groupId, long settingId) {
        SettingCache cache = mSettings.get(scannerId);
        SettingAndValue si = (cache == null) ? null
                : cache.get(Utilities.getSettingGroup(groupId), Utilities.getSetting(settingId));
        return (si == null || si.isDeleted()) ? null : si;
    }

    /** If a scan is started and a code is queued, reports the code and ends the scan. */
    private synchronized void scanIfArmed() {
        SettingAndValue startScan = find(SCANNER_ID, Constants.SettingGroups.SCANNER.getId(),
                Constants.Settings.START_SCAN.getId());
        if (!Boolean.TRUE.equals(startScan.getValue()) || sBarcodes.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(ScanStatusImpl.EXTRA_STATUS, 1);
        intent.putExtra(ScanStatusImpl.EXTRA_BARCODE, sBarcodes.poll());
        for (int i = mCallbacks.beginBroadcast() - 1; i >= 0; i--) {
            try {
                mCallbacks.getBroadcastItem(i).onScanStatus(SCANNER_ID, intent);
            } catch (RemoteException ignored) {
                // A client that died is dropped by the callback list.
            }
        }
        mCallbacks.finishBroadcast();
        for (int i = mReceivers.beginBroadcast() - 1; i >= 0; i--) {
            try {
                mReceivers.getBroadcastItem(i).onScanStatus(intent);
            } catch (RemoteException ignored) {
            }
        }
        mReceivers.finishBroadcast();
        startScan.setValue(false);
    }

    private final IScanService.Stub mBinder = new IScanService.Stub() {

        @Override
        public void setCallback(IScanServiceCallback cb, String label) {
            mCallbacks.register(cb);
        }

        @Override
        public ParcelableObject get(long scannerId, long groupId, long settingId) {
            synchronized (ScanService.this) {
                if (scannerId == 0L && settingId == com.fenrozo.epx.scanning.internal.Constants.SCANNERS.getId()) {
                    ArrayList<ScannerInfo> scanners = new ArrayList<>();
                    scanners.add(mScanner);
                    return new ParcelableObject(scanners);
                }
                if (!mSettings.containsKey(scannerId)) {
                    return new ParcelableObject(Constants.ScanErrors.ERROR_NO_SCANNER);
                }
                SettingAndValue si = find(scannerId, groupId, settingId);
                return new ParcelableObject(si == null ? Constants.ScanErrors.ERROR_GENERIC : si.getValue());
            }
        }

        @Override
        public long set(long scannerId, long groupId, long settingId, ParcelableObject value) {
            synchronized (ScanService.this) {
                if (!mSettings.containsKey(scannerId)) {
                    return Constants.ScanErrors.ERROR_NO_SCANNER.getId();
                }
                SettingAndValue si = find(scannerId, groupId, settingId);
                if (si == null) {
                    return Constants.ScanErrors.ERROR_GENERIC.getId();
                }
                si.setValue(value.getObject());
                if (settingId == Constants.Settings.START_SCAN.getId()) {
                    // The scan runs after this call has answered, as on the device.
                    mHandler.post(ScanService.this::scanIfArmed);
                }
                return com.fenrozo.epx.scanning.internal.Constants.SUCCESS.getId();
            }
        }

        @Override
        public ParcelableObject getChangesSince(long time, long scannerId) {
            synchronized (ScanService.this) {
                SettingCache cache = mSettings.get(scannerId);
                if (cache == null) {
                    return new ParcelableObject(Constants.ScanErrors.ERROR_NO_SCANNER);
                }
                return new ParcelableObject(new ArrayList<>(cache.getChangesSince(time)));
            }
        }

        @Override
        public ParcelableObject getCustomizable(long id) {
            Object found = CustomizableImpl.get(id);
            return new ParcelableObject(found != null ? found : Constants.ScanErrors.ERROR_GENERIC);
        }

        @Override
        public void addScanReceiver(String action, int flags, IScanReceiver receiver) {
            mReceivers.register(receiver);
        }
    };
}
