package com.fenrozo.epx.scanning.api;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.AndroidRuntimeException;
import android.util.Log;

import com.fenrozo.epx.scanning.internal.CustomizableImpl;
import com.fenrozo.epx.scanning.internal.Debug;
import com.fenrozo.epx.scanning.internal.IScanReceiver;
import com.fenrozo.epx.scanning.internal.IScanService;
import com.fenrozo.epx.scanning.internal.IScanServiceCallback;
import com.fenrozo.epx.scanning.internal.ParcelableObject;
import com.fenrozo.epx.scanning.internal.SettingAndValue;
import com.fenrozo.epx.scanning.internal.SettingCache;
import com.fenrozo.epx.scanning.internal.SettingParcel;
import com.fenrozo.epx.scanning.internal.StickyBinder;
import com.fenrozo.epx.scanning.internal.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The ScanManager class is the main interface for managing hardware scanners through the
 * Scanning Service.
 * <p>
 * The basic theory of operation for Scanning Service applications is:
 * <ol>
 * <li>Create a ScanManager object and bind to the Scanning Service</li>
 * <li>Once you have a connection, query the available scanners</li>
 * <li>Choose a scanner and call openScanner() to create Scanner object</li>
 * <li>Use the methods of the Scanner class to query or change settings</li>
 * <li>Call the Scanner.close() method when you are done with a Scanner</li>
 * <li>Call ScanManager.disconnect() when you no longer need to manage scanners</li>
 * </ol>
 * 
 * <p>Note that changes made to a scanner object by another privileged application may not be visible
 * to an open Scanner object immediately.  Each ScanManager polls the service for changes to the
 * settings of its open Scanner objects once a second.
 *
 * @see ScanManager.ApiCallback
 * @see ScanManager.Scanner
 */
@SuppressLint({"DefaultLocale", "UseSparseArrays"})
public class ScanManager {
    private static final boolean LOCAL_DEBUG = false;

    private static final String TAG = ScanManager.class.getSimpleName();

    /* This class will connect to the android service provided by the Scanning Service. */

    private Context mContext;
    // Each constructor overwrites this with its context's application context.
    private static Context sAppContext;

    // This is the service that this class connects to.
    private static IScanService sScanService = null;

    // The declaration order is relied on. The constructor's compareTo(BINDING) >= 0 test treats
    // BINDING and CONNECTED as "attempt in progress", so reordering these constants changes that
    // check.
    private enum ConnectionState {
        DISCONNECTED,
        BINDING,
        CONNECTED
    }
    // The connection state, service reference and error are static, so they are shared by every
    // ScanManager in the process.
    private static ConnectionState sConnectionState = ConnectionState.DISCONNECTED;
    private boolean mClosed;
    private static ScanError mConnectionError;

    private static StickyBinder stickyBinder;

    /** The ApiCallback class is used to receive notifications about the state and availability
     * of the Scanning Service.  The callback object is installed with setCallback(), which may also
     * be used to replace or remove it.
     */
    public static class ApiCallback {
        /** Called when the ScanManager object connects or disconnects from the Scanning Service.
         * Note that if this value goes to false, the application should close all open Scanner
         * objects and then close and re-open the ScanManager object.  Operations on Scanner objects
         * are not permitted after a disconnection, so the application should assume that they have
         * all been implicitly closed if this method is called with false.
         * 
         * @param b True if the connection has been or already was established, false otherwise
         */
        public void onConnected(boolean b) {};

        /** This method is called whenever the set of available scanners changes.  Duplicate
         * notifications for an unchanged set of scanners are skipped.
         *
         * @param scanners The list of ScannerInfo objects, describing the scanners available for use
         */
        public void onScannersAvailable(List<ScannerInfo> scanners) {};

        /** This method is called when a scanning-related error is detected, such as a failure to
         * connect to the Scanning Service.
         * @param scanError The error that was detected
         */
        public void onError(ScanError scanError) {};
    }

    /** The ScannerCallback class is used by a Scanner object to notify the application of
     * changes in the state of the scanner, and to deliver scan results.
     * The ScannerCallback object is associated with a Scanner object when setCallback() is
     * called on the Scanner object.
     */
    public static class ScannerCallback {
        /** This method is called once after setCallback() is called, and additionally
         * whenever the readiness of the scanner changes.
         * @param isReady true when this scanner is ready to be used for scanning, or false otherwise
         */
        public void onScannerReady(boolean isReady) {}

        /** This method is called whenever the scanner produces a scan status indication.
         * @param scanStatus The result of the scan operation
         */
        public void onScanStatus(ScanStatus scanStatus) {}

        /** This method is called when the Scanning Service reports settings of the scanner that
         * have been added, changed or removed.
         * This notification can happen asynchronously even if the application has not made any
         * settings changes.
         * @param newSettings The list of SettingInfo objects describing settings that have changed
         */
        public void onSettingsChanged(List<SettingInfo> newSettings) {}
    }

    /** The ScanStatusListener interface defines a callback method that is invoked for a Scan
     * Receiver registered with the
     * {@link ScanManager#registerScanReceiver(String, int, ScanStatusListener)} method.
     * Status changes and scan results for the registered scan receiver are delivered to the
     * {@link #onScanStatus(ScanStatus)} method of the listener.
     */
    public interface ScanStatusListener {
        /** Called when the Scanning Service reports a status or scan result for the registered
         * scan receiver.
         *
         * @param scanStatus The status or scan data reported by the Scanning Service
         */
        public void onScanStatus(ScanStatus scanStatus);
    }

    // sScannerInfoMap holds every scanner seen since load. sScannerReadyMap holds only those in
    // the latest list. A scanner counts as available only if it is in sScannerReadyMap.
    private static ConcurrentHashMap<Long, ScannerInfo> sScannerInfoMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Long, ScannerInfo> sScannerReadyMap = new ConcurrentHashMap<>();
    // This maps a scanner id to the open Scanner objects for it across all managers. Service
    // callbacks are routed through it. Sets emptied by removeScanner() stay in the map.
    private static HashMap<Long, Set<Scanner>> sScannerMap = new HashMap<>();

    private ApiCallback callback;

    private static HashSet<ScanManager> sScanManagerSet = new HashSet<>();

    private static IScanServiceCallback sScanCallback = new IScanServiceCallback.Stub() {
        // onScanStatus is called on a Binder thread:
        @Override public void onScanStatus(long id, Intent intent) throws RemoteException {
            // Status reports that arrive while disconnected are dropped.
            if (!staticIsConnected()) {
                debug(TAG, "Ignoring onScanStatus callback while disconnected");
                return;
            }
            // A copy of the scanner set is returned, so scanners may be closed during the dispatch
            // without disturbing the iteration.
            Collection<Scanner> scannerCollection = getMatchingScanners(id);
            for (Scanner scanner : scannerCollection) {
                Callback.onScanStatus(scanner, intent);
            }
        }

        // onScannersAvailable is called on a Binder thread:
        @Override public void onScannersAvailable(ParcelableObject po) throws RemoteException {
            if (!staticIsConnected()) {
                Log.e(TAG, "Ignoring onScannersAvailable() callback while disconnected");
                return;
            }
            // The list is sorted in place once, so every manager is handed the same name-ordered
            // list.
            List<ScannerInfo> scanners = (List<ScannerInfo>) po.getObject();
            sortScannerList(scanners);
            debug(TAG, String.format("onScannersAvailable(" + scanners + ")"));
            // The static maps are rebuilt before any manager is notified. That way
            // isScannerReady() and getAvailableScanners() already reflect the new set when the
            // callbacks run.
            updateScannerMaps(scanners);
            for (ScanManager ss : getOpenScanManagers()) {
                // Open Scanner objects get their onScannerReady() changes before the manager's
                // ApiCallback sees the new list.
                ss.notifyOpenScanners();
                ss.onScannersAvailable(scanners);
            }
        }

        // Dispatched to every open Scanner object for the scanner id, across all
        // ScanManager objects.
        @Override public void onSettingsChanged(long scannerId, ParcelableObject settings)
                        throws RemoteException {
            // Any exception, including a bad cast of the payload, is logged here and not passed
            // back across the Binder call.
            try {
                @SuppressWarnings("unchecked")
                ArrayList<SettingParcel> changes = (ArrayList<SettingParcel>) settings.getObject();
                if (changes != null) {
                    Collection<Scanner> scannerCollection = getMatchingScanners(scannerId);
                    for (Scanner scanner : scannerCollection) {
                        scanner.updateSettings(changes);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "onSettingsChanged:", e);
            }
        }

    };

    /** Create a ScanManager object using the specified context and start connecting to the
     * Scanning Service.  If the connection cannot be established, the error is reported through
     * {@link ApiCallback#onError(ScanError)} once a callback is installed with setCallback().
     * 
     * @param context  An application context, may not be null.
     * @throws SecurityException  If the application is not permitted to use the Scanning Service.
     * @throws ScanException If there is an error using the Scanning Service.
     * @throws RuntimeException If context is null.
     */
    public ScanManager(Context context) throws SecurityException, ScanException {
        if (context == null) {
            throw new RuntimeException("Context must not be null");
        }
        mContext = context;
        // addScanManager() runs before the early breaks, so every constructed manager is in
        // sScanManagerSet. It therefore receives onConnected() when the shared connection comes
        // up, even if it did not start the bind itself, and it still starts its poll below.
        // sConnectionState is reassigned, so the class is the lock that disconnect() shares.
        connect:
        synchronized (ScanManager.class) {
            addScanManager(this);

            // Store the application context in a static for use by the service connection.
            sAppContext = mContext.getApplicationContext();

            if (staticIsConnected()) {
                // We are already connected for some reason:
                debug(TAG, "Already connected to ScanService");
                break connect;
            }
            // This matches BINDING and also CONNECTED with a null service. In both cases no second
            // startService/bind is issued, and this manager waits for the existing connection.
            if (sConnectionState.compareTo(ConnectionState.BINDING) >= 0) {
                // A previous attempt to connect is still in progress:
                debug(TAG, "Still connecting to Scan Service");
                break connect;
            }

            Intent intent = Utilities.getScanServiceIntent();
            try {
                // Using startService means that we must explicitly call stopService() to stop
                // the service, as opposed to using bindService() for implicit start/stop of
                // the service according to the number of connections to it.
                debug(TAG, "Starting service " + intent);
                sAppContext.startService(intent);
            } catch (Exception e) {
                Log.e(TAG, "startService exception:", e);
            }
            debug(TAG, "Binding to service " + intent);
            // The state is set to BINDING before bindWithRetry(), so a constructor that checks the
            // state after this point does not start a second bind.
            sConnectionState = ConnectionState.BINDING;
            if (stickyBinder == null) {
                stickyBinder = new StickyBinder(sAppContext, serviceConnection, intent);
                stickyBinder.setLogTag(TAG);
            }
            boolean success = stickyBinder.bindWithRetry(null);

            // mConnectionError is static and is reset on every bind attempt made here.
            // setCallback() reports it only while not connected.
            mConnectionError = null;
            if (!success) {
                // A failed bind is reported as ERROR_NO_SERVICE when the service intent does not
                // resolve, and as ERROR_CONNECT_FAILED otherwise.
                if (!isScanServiceInstalled(mContext)) {
                    mConnectionError = Constants.ScanErrors.ERROR_NO_SERVICE;
                } else {
                    mConnectionError = Constants.ScanErrors.ERROR_CONNECT_FAILED;
                }
            }
        }

        // Poll the service once a second for setting changes of the open scanners
        // until this ScanManager is disconnected.

        final Handler handler = new Handler();

        // mClosed is checked again after getChanges(), so a disconnect() that happens during the
        // poll stops the rescheduling. The Handler belongs to the constructing thread's Looper,
        // and each poll runs there at 1000 ms intervals.
        Runnable runner = new Runnable() {
            @Override public void run() {
                if (!mClosed) {
                    getChanges();
                    if (!mClosed) {
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        };
        handler.postDelayed(runner, 1000);
    }

    /** Install the ApiCallback object that receives notifications from this ScanManager, replacing
     * any previous one.  The new object may be null, to disable callbacks.
     *
     * @param callback The ApiCallback object, or null to disable callbacks
     */
    public void setCallback(ApiCallback callback) {
        this.callback = callback;
        // The duplicate filter is reset so that the new callback receives the current scanner
        // list.
        lastApiCallback.clear();
        if (callback != null) {
            if (isConnected()) {
                // The connection was established before the callback was installed,
                // so issue onConnected() now:
                debug(TAG, "setCallback: Already connected to ScanService");
                // This also re-fetches the scanner list and issues onScannersAvailable() to the
                // new callback.
                notifyConnected(this, true);
            } else {
                if (mConnectionError != null) {
                    callback.onError(mConnectionError);
                }
            }
        }
    }

    /** Get the ScannerInfo object identifying the current default scanner.
     * 
     * @return The default ScannerInfo object, or null if the scanning service is not connected
     * or the default scanner is not available.
     * @see #setDefaultScanner(ScannerInfo)
     */
    public ScannerInfo getDefaultScanner() {
        debug(TAG, "getDefaultScanner()");
        ScannerInfo info = null;
        try {
            ParcelableObject res = sScanService.get(0L,
                    com.fenrozo.epx.scanning.internal.Constants.SCAN_SERVICE.getId(),
                    Constants.Settings.DEFAULT_SCANNER.getId());
            // Any failure yields null, whether no service, a null result or a non-Long value. A
            // valid id that is not in the ready map also yields null.
            long id = (Long) res.getObject();
            info = sScannerReadyMap.get(id);
        } catch (Exception e) {
        }
        return info;
    }

    /** Set the default scanner object to the scanner specified by the argument.  Throws a
     * ScanException error if we are not connected to the Scanning Service, or other error occurs.
     * 
     * @param scannerInfo The scanner info object.
     * @see #getDefaultScanner()
     */
    public void setDefaultScanner(ScannerInfo scannerInfo) throws ScanException {
        debug(TAG, "setDefaultScanner()");
        try {
            // Only RemoteException is translated to ERROR_NOT_CONNECTED. Any other non-SUCCESS
            // status maps to its own ScanError.
            long status = sScanService.set(0L,
                com.fenrozo.epx.scanning.internal.Constants.SCAN_SERVICE.getId(),
                Constants.Settings.DEFAULT_SCANNER.getId(),
                new ParcelableObject(scannerInfo.getId()));
            if (status != com.fenrozo.epx.scanning.internal.Constants.SUCCESS.getId()) {
                throw new ScanException(Utilities.getScanError(status));
            }
        } catch (RemoteException e) {
            throw new ScanException(Constants.ScanErrors.ERROR_NOT_CONNECTED);
        }
    }

    /** Register a scan receiver with the Scanning Service, which can be used to receive scan
     * data directly without opening a Scanner object.
     * <p>The caller must provide a ScanStatusListener object.  The method 
     * {@link ScanStatusListener#onScanStatus(ScanStatus)} will be called with every status or
     * scan result the Scanning Service reports for the registered receiver, on a Binder thread.
     *
     * @param action The name of the scan receiver to register
     * @param flags Flags passed to the Scanning Service with the registration
     * @param listener An object to send callbacks to the application, to report registration status
     * and scan results
     * @throws ScanException If there is a connection error.
     */
    public void registerScanReceiver(final String action, final int flags, final ScanStatusListener listener) throws ScanException {
        // The static reference is copied once, so the null check and addScanReceiver() use the
        // same service object.
        IScanService s = sScanService;
        if (s == null) {
            throw new ScanException(Constants.ScanErrors.ERROR_NOT_CONNECTED);
        }
        debug(TAG, "registerScanReceiver(\"" + action + "\")");

        // A new receiver stub is created on every call. The listener runs on a Binder thread.
        IScanReceiver recv = new IScanReceiver.Stub() {
            @Override public void onScanStatus(Intent intent) {
                listener.onScanStatus(Utilities.makeScanStatus(intent));
            }
        };
        try {
            s.addScanReceiver(action, flags, recv);
        } catch (RemoteException e) {
            throw new ScanException(Constants.ScanErrors.ERROR_NOT_CONNECTED);
        }

    }
    /** Open a Scanner object for the scanner specified in the argument.  This method may only be invoked
     * with a ScannerInfo object for a scanner that is currently available, as reported by
     * getAvailableScanners() or {@link ApiCallback#onScannersAvailable(List)}.
     * An application should check the readiness of the Scanner object returned from this method,
     * using the {@link ScanManager.Scanner#isScannerReady()} method.
     * When the application is finished with the Scanner object, it should call the
     * {@link ScanManager.Scanner#close()} method.
     *
     * @param requestedScannerInfo the scanner info to be opened
     * @return A new Scanner object
     * @throws ScanException If the Scanning Service is not connected or the scanner is not available.
     */
    public Scanner openScanner(ScannerInfo requestedScannerInfo) throws ScanException {
        debug(TAG, String.format("openScanner(%s)", requestedScannerInfo));
        if (!isConnected()) {
            throw new ScanException(Constants.ScanErrors.ERROR_NOT_CONNECTED);
        }
        // A scanner is accepted only if it is in the current ready map. Being known from an
        // earlier list is not enough.
        if (requestedScannerInfo == null || !isScannerAvailable(requestedScannerInfo)) {
            throw new ScanException(Constants.ScanErrors.ERROR_NO_SCANNER);
        }
        Scanner s = new Scanner(this, requestedScannerInfo);
        // The scanner is registered only after its constructor's initial fetch, so it receives
        // service callbacks from this point on.
        addScanner(s);
        return s;
    }

    /** Disconnect this ScanManager from the Scanning Service and close its open Scanner objects.
     * If this is the last open ScanManager object, the connection to the Scanning Service will be
     * closed.
     */
    public void disconnect() {
        // This must be synchronized with attempts to reconnect in the ScanManager constructor
        synchronized(ScanManager.class) {
            debug(TAG, "disconnect()");
            // mClosed is set first so that the polling runnable stops rescheduling itself.
            mClosed = true;
            removeScanManager(this);
            // A copy is iterated because Scanner.close() removes the scanner from mScanners.
            for (Scanner s : getOpenScanners()) {
                s.close();
            }
            mScanners.clear();
            // Only the last open manager unbinds. The connection, maps and binder are shared by
            // every manager in the process.
            int numServices = sScanManagerSet.size();
            if (numServices > 0) {
                debug(TAG, numServices + " ScanManager objects are still open; not disconnecting yet");
            } else {
                debug(TAG, "Disconnecting from Scan Service");
                try {
                    if (stickyBinder != null) {
                        stickyBinder.unbind();
                    }
                    // stickyBinder is set to null so that the next constructor creates a fresh
                    // binder for a new bind.
                    stickyBinder = null;
                } catch (Exception e) {
                    Log.e(TAG, "disconnect() error:", e);
                }
                // Android does not call onServiceDisconnected() for an explicit unbind, so the
                // state and service reference are cleared here directly.
                sConnectionState = ConnectionState.DISCONNECTED;
                sScanService = null;
            }
        }
    }

    private HashSet<Scanner> mScanners = new HashSet<>();

    private Collection<Scanner> getOpenScanners() {
        // Make a copy while holding the lock that addScanner() and removeScanner() hold, so we
        // don't get exceptions:
        synchronized (sScannerMap) {
            // The copy lets callers iterate without holding the lock.
            return mScanners != null ? new ArrayList<>(mScanners) : Collections.<Scanner>emptySet();
        }
    }

    private void addScanner(Scanner s) {
        synchronized (sScannerMap) {
            Set<Scanner> set = sScannerMap.get(s.mScannerId);
            if (set == null) {
                set = new HashSet<>();
                sScannerMap.put(s.mScannerId, set);
            }
            set.add(s);
            mScanners.add(s);
        }
    }
    private void removeScanner(Scanner s) {
        synchronized (sScannerMap) {
            Set<Scanner> set = sScannerMap.get(s.mScannerId);
            if (set != null) {
                set.remove(s);
            }
            mScanners.remove(s);
        }
    }
    
    private static Collection<ScanManager> getOpenScanManagers() {
        synchronized (sScanManagerSet) {
            return sScanManagerSet != null ? new ArrayList<>(sScanManagerSet) : Collections.<ScanManager>emptySet();
        }
    }
    private static void addScanManager(ScanManager ss) {
        synchronized (sScanManagerSet) {
            sScanManagerSet.add(ss);
        }
    }
    private static void removeScanManager(ScanManager sm) {
        synchronized (sScanManagerSet) {
            sScanManagerSet.remove(sm);
        }
    }

    // The ready map is cleared and rebuilt from this list, while sScannerInfoMap only ever gains
    // entries. If iteration throws, for example on a null list, the ready map is left empty.
    private static void updateScannerMaps(List<ScannerInfo> scanners) {
        try {
            sScannerReadyMap.clear();
            for (ScannerInfo si : scanners) {
                if (si == null) {
                    Log.e(TAG, "updateScannerMaps(): ignoring null ScannerInfo object");
                    continue;
                }
                sScannerInfoMap.put(si.getId(), si);
                sScannerReadyMap.put(si.getId(), si);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in updateScannerMaps()", e);
        }
    }
    
    /** Get a list of ScannerInfo objects describing the available scanners.
     * This method always returns the current list of available scanners,
     * even if no ScanManager.ApiCallback is present.
     * @return The list of available scanners, sorted by name, which will be empty if the
     * scanner service is not yet connected.
     */
    public List<ScannerInfo> getAvailableScanners() {
        // A new list is built on each call, so callers may modify it. It is empty while
        // disconnected.
        List<ScannerInfo> scanners = new ArrayList<>();
        if (staticIsConnected()) {
            for (ScannerInfo si : sScannerReadyMap.values()) {
                if (si == null) {
                    Log.e(TAG, "getAvailableScanners(): ignoring null ScannerInfo");
                    continue;
                }
                scanners.add(si);
            }
            sortScannerList(scanners);
        }
        return scanners;
    }

    private static boolean isScannerAvailable(ScannerInfo si) {
        return si != null && staticIsConnected() &&  sScannerReadyMap.get(si.getId()) != null;
    }

    private static Collection<ScannerInfo> getKnownScanners() {
        return sScannerInfoMap.values();
    }

    /**
     * Query whether we believe that we are connected to the Scanning Service.
     * 
     * @return True if we currently believe that we are connected to the Scanning Service.
     */
    public boolean isConnected() {
        return staticIsConnected();
    }

    private static boolean staticIsConnected() {
        // Both conditions are needed, because the state and the service reference are assigned
        // separately.
        return sConnectionState == ConnectionState.CONNECTED && sScanService != null;
    }

    /**
     * Query whether the Scanning Service is installed on the device.
     * @param context  An application context, may not be null.
     * @return  true if the Scanning Service intent resolves to a service.
     */
    private static boolean isScanServiceInstalled(Context context) {
        Intent intent = Utilities.getScanServiceIntent();
        return Utilities.resolveService(context, intent) != null;
    }

    // Scanners without a name sort first.
    private static Comparator<ScannerInfo> scannerComparator =
            new Comparator<ScannerInfo>() {
        @Override public int compare(ScannerInfo lhs, ScannerInfo rhs) {
            if (lhs == null || lhs.getName() == null) {
                return -1;
            }
            if (rhs == null || rhs.getName() == null) {
                return 1;
            }
            return lhs.getName().compareTo(rhs.getName());
        }
 
    };

    private static void sortScannerList(List<ScannerInfo> scanners) {
        Collections.sort(scanners, scannerComparator);
    }

    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override public void onServiceConnected(ComponentName className, IBinder service) {
            Log.i(TAG, "Connected to scanner service");
            // The service is assigned before the state, because staticIsConnected() requires both
            // the state and the service reference.
            sScanService = IScanService.Stub.asInterface(service);
            sConnectionState = ConnectionState.CONNECTED;
            try {
                
                ApplicationInfo ai = sAppContext.getApplicationInfo();
                PackageManager pm = sAppContext.getPackageManager();
                // The application label is passed to the service with the callback registration.
                String label = pm.getApplicationLabel(ai).toString();
                debug(TAG, "sScanService.setCallback(sScanCallback, \"" + label + "\")");
                // Each manager is notified, and fetches the scanner list through get(), before the
                // service callback is registered. Service-side onScannersAvailable() and
                // onScanStatus() calls can only arrive after setCallback() below.
                notifyConnected(true);
                sScanService.setCallback(sScanCallback, label);
            } catch(Exception e) {
                Log.e(TAG, "Exception in onServiceConnected:", e);
            }
        }

        @Override public void onServiceDisconnected(ComponentName className) {
            Log.i(TAG, "Lost connection to scanner service");
            sScanService = null;
            sConnectionState = ConnectionState.DISCONNECTED;
            // notifyConnected(false) empties the ready map for every manager, so every open
            // Scanner then reports not ready.
            notifyConnected(false);
        }
    };

    private static void notifyConnected(boolean connected) {
        for (ScanManager ss : getOpenScanManagers()) {
            if (ss != null) {
                notifyConnected(ss, connected);
            }
        }
    }

    private void notifyOpenScanners() {
        // Binder threads call this while the app opens and closes scanners, so a copy is iterated.
        for (Scanner scanner : getOpenScanners()) {
            boolean ready = scanner.isScannerReady();
            verbose(TAG, String.format("Scanner " + scanner + " ready? " + ready + ")"));
            Callback.onScannerReady(scanner, ready);
        }
    }

    private static void notifyConnected(ScanManager sm, boolean connected) {
    	// onConnected() is delivered before the scanner list is fetched. Inside the callback,
    	// getAvailableScanners() may still return the old set.
    	if (sm.callback != null) {
            debug(TAG, String.format(sm.callback + ".onConnected(" + connected + ")"));
            sm.callback.onConnected(connected);
    	}
        List<ScannerInfo> list;
        if (connected) {
            try {
                // Every open manager repeats this fetch on connect. The result goes into the
                // shared static maps.
                ParcelableObject res = sScanService.get(
                        0L,
                        com.fenrozo.epx.scanning.internal.Constants.SCAN_SERVICE.getId(),
                        com.fenrozo.epx.scanning.internal.Constants.SCANNERS.getId());

                @SuppressWarnings("unchecked")
                List<ScannerInfo> scanners = (List<ScannerInfo>) res.getObject();
                updateScannerMaps(scanners);
            } catch (Exception e) {
                Log.e(TAG, "notifyConnected():", e);
            }
        } else {
            // On disconnect the ready map is emptied, so isScannerAvailable() and isScannerReady()
            // return false for every scanner.
            updateScannerMaps(Collections.<ScannerInfo>emptyList());
        }
        sm.notifyOpenScanners();
        list = sm.getAvailableScanners();

        // An empty scanner list right after connecting is not reported.
        if (connected && list.size() <= 0) {
            debug(TAG, "Not sending empty scanner list because we just connected");
        } else {
            // On disconnect an empty list is still delivered, so the application sees its scanners
            // disappear.
            sm.onScannersAvailable(list);
        }
    }

    // Utility method to avoid dispatching duplicate callbacks to the ApiCallback object.
    // The invoking method passes a method name to identify the callback and any object
    // that can be used to compare it with the previous call.
    private HashMap<String, Object> lastApiCallback = new HashMap<>();
    
    // The new argument is stored even when it equals the previous one. The first call after a
    // clear compares against null.
    private boolean differentApiCallback(String apiMethodName, Object arg) {
        Object last = lastApiCallback.get(apiMethodName);
        lastApiCallback.put(apiMethodName, arg);
        verbose(TAG, String.format("Last callback [%s] vs new callback [%s]", last, arg));
        return !Utilities.eq(last, arg);
    }

    // Only ids are compared, space-separated in list order. For example, scanners with ids 3 and 7
    // give "3 7". A renamed scanner with unchanged ids is reported as a duplicate, while a
    // reordering by name produces a different string.
    private static String scannerListToString(List<ScannerInfo> scanners) {
        String result = "";
        for (ScannerInfo si: scanners) {
            result += si.getId() + " ";
        }
        return result.trim();
    }
    
    private void onScannersAvailable(List<ScannerInfo> scanners) {
    	ApiCallback c = callback;
    	if (c != null) {
    		// The previous string is per manager and per method name. setCallback() clears it, so
    		// a newly installed callback always receives the next list.
    		if (differentApiCallback("onScannersAvailable", scannerListToString(scanners))) {
    			debug(TAG, "Calling " + c + ".onScannersAvailable(" + scanners + ")");
    			c.onScannersAvailable(scanners);
    		} else {
    			debug(TAG, "Skipping duplicate onScannersAvailable() callback");
    		}
    	}
    }
    
    // The lock is held only for the copy, so scanner callbacks run without it.
    private static Collection<Scanner> getMatchingScanners(long id) {
        synchronized (sScannerMap) {
            Collection<Scanner> c = sScannerMap.get(id);
            return c != null ? new ArrayList<>(c) : Collections.<Scanner>emptySet();
        }
    }

    void getChanges() {
        for (Scanner s : getOpenScanners()) {
            s.getChanges();
        }
    }

    // Fetch the Customizable object for an id unknown to this side and register it.
    Customizable getCustomizable(long id) {
        // The static reference is copied once, so the null check and the remote call use the same
        // service object.
        IScanService s = sScanService;
        if (s == null) {
            Log.e(TAG, "getCustomizable(): not connected to scanner service");
            return null;
        }
        try {
            // A Customizable that CustomizableImpl.add() rejects with IllegalArgumentException is
            // still returned to the caller.
            Customizable customizable = (Customizable) s.getCustomizable(id).getObject();
            if (customizable != null) {
                try {
                    CustomizableImpl.add(customizable);
                } catch (IllegalArgumentException e) {
                    // Objects that cannot be registered are ignored
                }
            }
            return customizable;
        } catch (RemoteException e) {
            Log.e(TAG, String.format("Error in getCustomizable(0x%X):", id), e);
            return null;
        }
    }

    /** The <code>EasyScanner</code> class wraps a {@link ScanManager.Scanner} object and
     * provides convenience methods for common settings, each of which passes the appropriate
     * <code>SettingGroup</code> and <code>Setting</code> objects to the corresponding
     * <code>Scanner</code> method.
     */
    public static class EasyScanner {
        private final Scanner scanner;

        /**
         * The only constructor for this class accepts a Scanner object.
         * 
         * @param scanner  The Scanner object to wrap, may not be null.
         */
        public EasyScanner(Scanner scanner) {
            if (scanner == null) {
                throw new RuntimeException("Scanner parameter must not be null");
            }
            this.scanner = scanner;
        }

        /**
         * Query the status of the wrapped Scanner object.
         * @return true if the scanner is ready for use, false otherwise
         * @see ScanManager.Scanner#isScannerReady()
         */
        public boolean isScannerReady() {
            return scanner.isScannerReady();
        }

        /**
         * Query the information about the wrapped Scanner object.
         * @return the ScannerInfo object associated with the opened Scanner object
         * @see ScanManager.Scanner#getScannerInfo()
         */
        public ScannerInfo getScannerInfo() {
            return scanner.getScannerInfo();
        }

        /**
         * Open the scanner-specific settings activity for this scanner in the Scanning Service.
         * @throws ActivityNotFoundException If the activity cannot be found.
         */
        public void startScannerSettingsActivity() throws ActivityNotFoundException {
            scanner.startScannerSettingsActivity();
        }

        /**
         * Query the underlying Scanner object being wrapped by this instance
         * @return the wrapped Scanner object
         */
        public Scanner getScanner() {
            return scanner;
        }

        /**
         * Close the underlying Scanner object being managed by this instance
         * @see ScanManager.Scanner#close()
         */
        public void close() {
            scanner.close();
        }

        /**
         * This defines the master enable switch for a given Scanner object.
         *
         * @param enabled True or false to enable or disable the scanner
         * @throws ScanException If there is an error on the scanner (rare)
         * @see #isScannerEnabled()
         */
        public void setScannerEnabled(boolean enabled) throws ScanException {
            scanner.setValue(Constants.SettingGroups.SCANNER, Constants.Settings.ENABLE, enabled);
        }

        /**
         * Query whether the scanner itself is enabled or not.  This is not the same as the
         * status value returned by {@link #isScannerReady()}.
         * @return true if the scanner is enabled, false if it is disabled or cannot be queried.
         * @see #setScannerEnabled(boolean)
         */
        public boolean isScannerEnabled() {
            // The default false is returned when the object is closed or the query fails.
            return (Boolean) scanner.getValue(
                    Constants.SettingGroups.SCANNER, Constants.Settings.ENABLE, false);
        }

        /** Get the list of {@link Symbology} objects describing the symbologies supported by
         * the underlying scanner object.
         * 
         * This method queries the list of SettingGroup objects using
         * {@link ScanManager.Scanner#getSettingGroups()} and selects only those
         * objects that have the Symbology type.
         * 
         * @return the list of supported Symbology objects
         */
        public List<Symbology> getSupportedSymbologies() {
            ArrayList<Symbology> symbologies = new ArrayList<>();
            List<SettingGroup> groups = scanner.getSettingGroups();
            for (SettingGroup e : groups) {
                if (e instanceof Symbology) {
                    symbologies.add((Symbology) e);
                }
            }
            return symbologies;
        }

        /** This defines the enable switch for a given Symbology object.
         * 
         * @param symbology The symbology that is to be enabled or disabled
         * @param on true to enable the symbology, false to disable it
         * @throws ScanException If there is an error on the scanner (rare)
         * @see #isSymbologyEnabled(Symbology)
         */
        public void setSymbologyEnabled(Symbology symbology, boolean on) throws ScanException {
            scanner.setValue(symbology, Constants.Settings.ENABLE, on);
        }

        /** Query whether the specified symbology object is enabled or disabled.
         * 
         * @param symbology The symbology that is being queried
         * @return  true if the symbology is enabled, false if not or if it cannot be queried
         * @see #setSymbologyEnabled(Symbology, boolean)
         */
        public boolean isSymbologyEnabled(Symbology symbology) {
            return (Boolean) scanner.getValue(symbology, Constants.Settings.ENABLE, false);
        }

        /**
         * Retrieve the list of Setting objects that are associated with the
         * specified Symbology value.  If the symbology is not supported by the
         * given scanner, then an empty list will be returned.
         * 
         * @param symbology The symbology value to query
         * @return The list of Setting objects describing the symbology-specific settings
         * @see    SettingInfo
         */
        public List<Setting> getSymbologySettings(Symbology symbology) {
            return scanner.getSettings(symbology);
        }

        /**
         * Retrieve the SettingInfo object for the corresponding symbology and setting.
         * 
         * @param symbology The Symbology object whose setting's information is queried
         * @param setting The setting that is associated with the corresponding symbology
         * @return The {@link SettingInfo} object containing details about the setting,
         *   or null if the setting is not known;
         *   be sure to check the return result for null before accessing the object.
         */
        public SettingInfo getSettingInfo(Symbology symbology, Setting setting) {
            return scanner.getSettingInfo(symbology, setting);
        }

        /**  Change the setting value of a symbology.
         * 
         * @param symbology The bar code symbology whose setting value is to be changed
         * @param setting   The setting value that is to be changed
         * @param value     The new value for the setting
         * @throws ScanException On any scan-service-related error
         * @see    SettingInfo for details on determining the data type of a setting value.
         */
        public void setSymbologySettingValue(Symbology symbology, Setting setting, Object value)
                                throws ScanException {
            scanner.setValue(symbology, setting, value);
        }

        /**  Get the value of a symbology setting.
         * 
         * @param symbology    The bar code symbology whose setting value is queried
         * @param setting      The setting value to be queried
         * @param defaultValue The value to return if the setting cannot be retrieved
         * @return The setting's value, which is an object
         * @throws ScanException On any scan-service-related error
         * @see    SettingInfo for details on determining the data type of a setting value.
         */
        public Object getSymbologySettingValue(Symbology symbology, Setting setting, Object defaultValue)
                                throws ScanException {
            return scanner.getValue(symbology, setting, defaultValue);
        }

        /**
         * Query the collection of available scan receivers on a scanner.
         * 
         * @return The collection of scan receivers; an empty list is returned if
         *   the RECEIVERS group contains a setting that is not a scan receiver.
         */
        public List<ScanReceiver> getScanReceivers() {
            // One entry that is not a ScanReceiver makes the whole result empty, not a partial
            // list.
            List<ScanReceiver> emptyList = Collections.<ScanReceiver>emptyList();
            ArrayList<ScanReceiver> list = new ArrayList<>();

            // All scan receiver settings appear in the SettingGroups.RECEIVERS group, so just
            // list them out and cast into the right type of object:
            List<Setting> vals = scanner.getSettings(Constants.SettingGroups.RECEIVERS);
            for (Setting s : vals) {
                if (!(s instanceof ScanReceiver)) {
                    Log.e(TAG, "getSettings(RECEIVERS) returned wrong list type");
                    return emptyList;
                }
                ScanReceiver sr = (ScanReceiver) s;
                list.add(sr);
            }
            return list;
        }

        /** Enable or disable the specified scan receiver.
         * 
         * @param receiver The scan receiver object value to be enabled or disabled
         * @param enable true to enable the scan receiver, false to disable it
         * @throws ScanException On any error from the Scanning Service
         */
        public void setScanReceiverEnabled(ScanReceiver receiver, boolean enable) throws ScanException {
            scanner.setValue(Constants.SettingGroups.RECEIVERS, receiver, enable);
        }

        /**
         * Set the value of the SCANNER/START_SCAN setting to true, which starts a scan operation.
         * 
         * @throws ScanException If an error occurs with communicating with the Scanning Service
         */
        public void startScan() throws ScanException {
            scanner.setValue(Constants.SettingGroups.SCANNER, Constants.Settings.START_SCAN, true);
        }

        /** Set the value of the SCANNER/START_SCAN setting to false, which stops a scan operation.
         * 
         * @throws ScanException If an error occurs with communicating with the Scanning Service
         */
        public void stopScan() throws ScanException {
            scanner.setValue(Constants.SettingGroups.SCANNER, Constants.Settings.START_SCAN, false);
        }

        /** Set the value of the SCANNER/SCAN_TIMEOUT setting to the specified value, in 
         * milliseconds.
         * 
         * @param milliseconds The timeout value, in milliseconds.
         * @throws ScanException If an error occurs with communicating with the Scanning Service
         */
        public void setScanTimeout(int milliseconds) throws ScanException {
            scanner.setValue(Constants.SettingGroups.SCANNER, Constants.Settings.SCAN_TIMEOUT, milliseconds);
        }

        /**  Enable or disable the success scan beep for the scanner.  This method sets the same
         * setting as setHardwareSuccessBeepEnabled().
         * 
         * @param beep     true or false to enable or disable the success scan beep
         * @throws ScanException If an error occurs with communicating with the Scanning Service
         * @see    #setHardwareSuccessBeepEnabled(boolean)
         */
        public void setSuccessBeepEnabled(boolean beep) throws ScanException {
            scanner.setValue(Constants.SettingGroups.BEEP_SUCCESS, Constants.Settings.ENABLE, beep);
        }

        /** Determine if the success scan beep is enabled or disabled for the scanner
         * 
         * @return  true if the beep is enabled, false if it's disabled
         * @throws ScanException If an error occurs with communicating with the Scanning Service
         * @see #setSuccessBeepEnabled(boolean)
         */
        public boolean isSuccessBeepEnabled() throws ScanException {
            return (Boolean) scanner.getValue(Constants.SettingGroups.BEEP_SUCCESS, Constants.Settings.ENABLE);
        }

        /** Enable or disable the success scan beep for the scanner.  This method sets the same
         * setting as setSuccessBeepEnabled().
         * @param beep     true or false to enable or disable the success scan beep
         * @throws ScanException If an error occurs with communicating with the Scanning Service
         * @see    #setSuccessBeepEnabled(boolean)
         */
        public void setHardwareSuccessBeepEnabled(boolean beep) throws ScanException {
            scanner.setValue(Constants.SettingGroups.BEEP_SUCCESS, Constants.Settings.ENABLE, beep);
        }

        /** Determine if the success scan beep is enabled or disabled on the scanner.
         * 
         * @return  true if the scanner beep is enabled, false if it's disabled or cannot be queried
         * @see #setHardwareSuccessBeepEnabled(boolean)
         */
        public boolean isHardwareSuccessBeepEnabled() {
            try {
                // A closed scanner gives null.
                return Boolean.TRUE.equals(scanner.getValue(Constants.SettingGroups.BEEP_SUCCESS, Constants.Settings.ENABLE));
            } catch (ScanException e) {
                return false;
            }
        }

        /**
         * Set the URI to be used for the success scan sound.
         *
         * @param beepSound The URI of the sound, may not be null
         * @throws ScanException If an error occurs with communicating with the Scanning Service
         * @see #getSuccessBeepSound()
         */
        public void setSuccessBeepSound(Uri beepSound) throws ScanException {
            // The URI is stored as its string form. getSuccessBeepSound() parses it back.
            scanner.setValue(Constants.SettingGroups.BEEP_SUCCESS, Constants.Settings.URI, beepSound.toString());
        }

        /**
         * Get the URI that has been set as the success sound.
         * 
         * @return the current success beep sound URI
         * @throws ScanException If an error occurs with communicating with the Scanning Service
         * @see #setSuccessBeepSound(Uri)
         */
        public Uri getSuccessBeepSound() throws ScanException {
            String val = (String) scanner.getValue(Constants.SettingGroups.BEEP_SUCCESS, Constants.Settings.URI);
            return Uri.parse(val);
        }

        /**  Enable or disable the failure scan beep for the scanner.  This method sets the same
         * setting as setHardwareFailureBeepEnabled().
         * 
         * @param beep     true or false to enable or disable the failure scan beep
         * @throws ScanException If an error occurs with communicating with the Scanning Service
         * @see    #setHardwareFailureBeepEnabled(boolean)
         */
        public void setFailureBeepEnabled(boolean beep) throws ScanException {
            scanner.setValue(Constants.SettingGroups.BEEP_FAIL, Constants.Settings.ENABLE, beep);
        }

        /** Determine if the failure scan beep is enabled or disabled for the scanner
         * 
         * @return  true if the failure scanner beep is enabled, false if it's disabled
         * @throws ScanException If an error occurs with communicating with the Scanning Service
         * @see #setFailureBeepEnabled(boolean)
         */
        public boolean isFailureBeepEnabled() throws ScanException {
            return (Boolean) scanner.getValue(Constants.SettingGroups.BEEP_FAIL, Constants.Settings.ENABLE);
        }

        /** Enable or disable the failure scan beep for the scanner.  This method sets the same
         * setting as setFailureBeepEnabled().
         * @param beep     true or false to enable or disable the failure scan beep
         * @throws ScanException If an error occurs with communicating with the Scanning Service
         * @see    #setFailureBeepEnabled(boolean)
         */
        public void setHardwareFailureBeepEnabled( boolean beep) throws ScanException {
            scanner.setValue(Constants.SettingGroups.BEEP_FAIL, Constants.Settings.ENABLE, beep);
        }

        /** Determine if the failure scan beep is enabled or disabled on the scanner.
         * 
         * @return  true if the scanner beep is enabled, false if it's disabled or cannot be queried
         * @see #setHardwareFailureBeepEnabled(boolean)
         */
        public boolean isHardwareFailureBeepEnabled() {
            try {
                return Boolean.TRUE.equals(scanner.getValue(Constants.SettingGroups.BEEP_FAIL, Constants.Settings.ENABLE));
            } catch (ScanException e) {
                return false;
            }
        }
        /**
         * Set the URI to be used for the failure scan sound.  This is the same as
         * {@link #setSuccessBeepSound(Uri)}, except that it applies to unsuccessful scan operations.
         *
         * @param beepSound The URI of the sound, may not be null
         * @throws ScanException If an error occurs with communicating with the Scanning Service
         * @see #setSuccessBeepSound(Uri)
         */
        public void setFailureBeepSound(Uri beepSound) throws ScanException {
            scanner.setValue(Constants.SettingGroups.BEEP_FAIL, Constants.Settings.URI, beepSound.toString());
        }

        /**
         * Get the URI that has been set as the failure sound.
         * 
         * @return the current failure beep sound URI
         * @throws ScanException If an error occurs with communicating with the Scanning Service
         * @see #setFailureBeepSound(Uri)
         */
        public Uri getFailureBeepSound() throws ScanException {
            String res = (String) scanner.getValue(Constants.SettingGroups.BEEP_FAIL, Constants.Settings.URI);
            return Uri.parse(res);
        }

        /**
         * Get the value of the scanner's keyboard wedge enable status.  When enabled, any view
         * that owns input focus will receive bar code data as keyboard presses.
         * @return true if the keyboard wedge is enabled, false otherwise
         * @throws ScanException A scanning-service-related error
         * @see #setKeyboardWedgeEnabled(boolean)
         */
        public boolean isKeyboardWedgeEnabled() throws ScanException {
            return (Boolean) scanner.getValue(
                    Constants.SettingGroups.KBD_WEDGE, Constants.Settings.ENABLE, false);
        }

        /**
         * Set the value of the scanner's keyboard wedge enable status.  When enabled, any view
         * that owns input focus will receive bar code data as keyboard presses.
         * @param enable the new value for the enable/disable setting of the keyboard wedge
         * @throws ScanException A scanning-service-related error
         * @see #isKeyboardWedgeEnabled()
         */
        public void setKeyboardWedgeEnabled(boolean enable) throws ScanException {
            scanner.setValue(Constants.SettingGroups.KBD_WEDGE, Constants.Settings.ENABLE, enable);
        }

        /** Set the keyboard wedge prefix to the value of a string object
         * @throws ScanException A scanning-service-related error
         * @see #getKeyboardWedgePrefix()
         */
        public void setKeyboardWedgePrefix(String prefix) throws ScanException {
            scanner.setValue(Constants.SettingGroups.KBD_WEDGE, Constants.Settings.PREFIX, prefix);
        }

        /** Query the current value of the keyboard wedge prefix object
         * @return the current prefix value, or "" if it cannot be queried
         * @see #setKeyboardWedgePrefix(String)
         */
        public String getKeyboardWedgePrefix() {
            return (String) scanner.getValue(
                    Constants.SettingGroups.KBD_WEDGE, Constants.Settings.PREFIX, "");
        }

        /** Set the keyboard wedge suffix to the value of a string object
         * @throws ScanException A scanning-service-related error
         * @see #getKeyboardWedgeSuffix()
         */
        public void setKeyboardWedgeSuffix(String suffix) throws ScanException {
            scanner.setValue(Constants.SettingGroups.KBD_WEDGE, Constants.Settings.SUFFIX, suffix);
        }

        /** Query the current value of the keyboard wedge suffix object
         * @return the current suffix value, or "" if it cannot be queried
         * @see #setKeyboardWedgeSuffix(String)
         */
        public String getKeyboardWedgeSuffix() {
            return (String) scanner.getValue(
                    Constants.SettingGroups.KBD_WEDGE, Constants.Settings.SUFFIX, "");
        }


    }

    /** The Scanner class provides a scanner-specific view of the settings of a scanner, and
     * receives scan data from the scanner associated with the object.
     * A Scanner object is created by calling {@link ScanManager#openScanner(ScannerInfo)} with
     * a ScannerInfo object for an available scanner.
     * <p>The Scanner object can be used to query or set settings, and it delivers callback
     * notifications to its {@link ScannerCallback} as scans occur or settings change.
     * Setting values are cached locally and kept up to date by polling the Scanning Service.
     * <p>When a Scanner object is no longer needed by an application, it should call the
     * {@link ScanManager.Scanner#close()} method.
     * 
     * @see ScanManager.ScannerCallback
     * @see ScanManager.EasyScanner
     */
    public static class Scanner {
        private long mScannerId;
        private ScannerInfo mScannerInfo;
        private SettingCache allSettings = new SettingCache();
        private ScanManager scanManager;
        private ScannerCallback mScannerCallback = null;
        /**
         * This holds the last readiness value delivered to the callback and is used to suppress
         * repeats.
         */
        private boolean mLastScannerReadyState = false;

        private Object getChangesMutex = new Object();

        /**
         * lastUpdate starts at 0, so the first getChanges() asks for every change since time 0.
         * This fills the whole setting cache before openScanner() returns the object. The fetch
         * happens only while the scanner is ready.
         */
        private Scanner(ScanManager ss, ScannerInfo si) {
            scanManager = ss;
            mScannerId = si.getId();
            mScannerInfo = si;
            lastUpdate = 0;
            getChanges();
        }

        /** Set the callback object that receives notifications for this Scanner object until
         * it is replaced or the {@link ScanManager.Scanner#close()} method is invoked.
         * If the callback is not null, its onScannerReady() method is invoked immediately
         * with the current readiness of the scanner.
         *
         * @param callback The ScannerCallback object, or null to disable callbacks
         */
        public void setCallback(ScannerCallback callback) {
            debug(TAG, "setCallback(" + callback + ")");
            mScannerCallback = callback;
            if (callback != null) {
                // Force it since it might have changed since last time we checked:
                Callback.onScannerReady(this, this.isScannerReady(), true /* force */);
            }
        }
        /** Query whether the underlying scanner object is ready or not.  A scanner is ready
         * when this object is open, the Scanning Service is connected and the scanner is among
         * the available scanners.
         * @return  true if the underlying scanner object is "ready"
         */
        public boolean isScannerReady() {
            // Closing, a lost connection, or the scanner leaving the latest list each make this
            // false.
            return mScannerInfo != null && staticIsConnected()
                    && sScannerReadyMap.get(mScannerInfo.getId()) != null;
        }

        /** Return the ScannerInfo object that was passed when this object was constructed.
         * @return  The ScannerInfo object, or null if this object is closed
         */
        public ScannerInfo getScannerInfo() {
            return mScannerInfo;
        }

        /** Return a String representation of this scanner object.  Can be used for debug logging,
         * or for building scanner-specific labels for user controls.
         * @return the string
         */
        @Override
        public String toString() {
            return mScannerInfo != null ? mScannerInfo.toString() : "[closed]";
        }

        /**
         * Open the scanner-specific settings activity for this scanner in the Scanning Service.
         * @throws ActivityNotFoundException If the activity cannot be found.
         */
        public void startScannerSettingsActivity() throws ActivityNotFoundException {
            // A closed Scanner does not start the activity.
            if (mScannerInfo != null) {
                Intent settingsIntent = new Intent();
                settingsIntent.setClassName("com.fenrozo.epx.scanning.core",
                        "com.fenrozo.epx.scanning.settings.ScannerSettings");
                settingsIntent.putExtra("com.fenrozo.epx.scanning.intent.extra.SCANNER_ID", getScannerInfo().getId());
                try {
                    scanManager.mContext.startActivity(settingsIntent);
                } catch (AndroidRuntimeException e) {
                    // Retry as a new task, e.g. when the context is not an Activity:
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    scanManager.mContext.startActivity(settingsIntent);
                }
            }
        }

        /*  Internal method to update the cached value of a setting, e.g. after we
         *   successfully change it, so that we can query it back later.
         *   This only updates values for settings it already knows about.  */
        private void updateCachedValue(SettingGroup group, Setting setting, Object newValue) {
            SettingAndValue si = allSettings.get(group, setting);
            if (si != null) {
                si.setValue(newValue);
            } else if (si == null) {
                verbose(TAG, String.format("updateCachedValue(%s, %s, ...): setting not found", group, setting));
            }
        }
        
        /**
         * Close the Scanner object and free any underlying resources.  A closed Scanner object
         * cannot be reopened, and attempts to use it are ignored.
         */
        public void close() {
            // The scanner is removed from the dispatch maps first, so service callbacks stop
            // reaching it. mScannerInfo == null is the closed marker that the other methods check.
            scanManager.removeScanner(this);
            allSettings.clear();
            mScannerCallback = null;
            mScannerInfo = null;
        }
        /**
         * @return true if the Scanner object has been closed
         * @see ScanManager.Scanner#close()
         */
        public boolean isClosed() {
            return mScannerInfo == null;
        }

        /**
         * Get the value of the specified setting in the corresponding SettingGroup.
         * If the scanner is closed or the setting cannot be retrieved, the defaultValue
         * argument is returned.
         *
         * @param group  The setting group that is being queried
         * @param setting  The setting to be retrieved
         * @param defaultValue  The value to return if the setting cannot be retrieved
         * @return The setting's value, or defaultValue
         */
        public Object getValue(SettingGroup group, Setting setting, Object defaultValue) {
        	
            if (mScannerInfo != null) {
                try {
                    // A stored value of null replaces defaultValue. The default is returned only
                    // when the object is closed or the lookup throws a ScanException.
                    defaultValue = getValue(group, setting);
                } catch (ScanException e) {
                }
            }
            return defaultValue;
        }

        /** Get the raw value object of this particular setting, from the local cache if known,
         * otherwise from the Scanning Service.
         * 
         * @param group  The SettingGroup whose settings are checked
         * @param setting  The setting object to be retrieved
         * @return  Returns the raw value of the setting, or null if the scanner is closed
         * @throws ScanException  If the setting cannot be retrieved
         */
        public Object getValue(SettingGroup group, Setting setting) throws ScanException {
            Object got;
            if (mScannerInfo == null) {
                got = null;
            } else {
                got = getValueInternal(group, setting);
                verbose(TAG, String.format("getValue(%s, %s) returns %s", group, setting, got));
                if (got instanceof ScanError) {
                    throw new ScanException((ScanError) got);
                }
            }
            return got;
        }
        
        /**
         * Errors are returned as ScanError values rather than thrown. getValue() converts them
         * into a ScanException.
         */
        private Object getValueInternal(SettingGroup group, Setting setting) {
            Object got;
            if (sScanService == null) {
                Log.e(TAG, "Not connected to scan service (mScanManager == null)");
                got = Constants.ScanErrors.ERROR_NOT_CONNECTED;
            } else {
                try {
                    // Check if we already know about it:
                    got = allSettings.getValue(group, setting);
                    // A cached null value cannot be told apart from a miss, so such a setting is
                    // fetched from the service on every call.
                    if (got == null) {
                        // Not cached yet, so ask the service
                        ParcelableObject po = sScanService.get(mScannerId, group.getId(), setting.getId());
                        if (po == null) {
                            Log.e(TAG, "sScanService.get() returned null ParcelableObject!");
                            got = Constants.ScanErrors.ERROR_GENERIC;
                        } else {
                            got = po.getObject();
                            if (got instanceof ScanError) {
                                return (ScanError) got;
                            }
                            // updateCachedValue() changes only entries already in the cache, so a
                            // value fetched for an unknown setting is not stored.
                            updateCachedValue(group, setting, got);
                        }
                    }
                } catch (DeadObjectException e) {
                    Log.e(TAG, "DeadObjectException in get()", e);
                    got = Constants.ScanErrors.ERROR_NOT_CONNECTED;
                } catch (Exception e) {
                    Log.e(TAG, "Exception in get()", e);
                    got = Constants.ScanErrors.ERROR_GENERIC;
                }
            }
            return got;
        }

        /** Change the value of this particular setting.  This function performs no validation, so
         * applications that use this directly must know what they are doing.
         * Nothing happens if the scanner is closed.
         *
         * @param group  The SettingGroup whose settings are checked
         * @param setting  The setting object to be changed
         * @param value  The value of the specified setting to be assigned
         * @throws ScanException  If the setting cannot be changed
         */
        public void setValue(SettingGroup group, Setting setting, Object value) throws ScanException {
        	// On a closed Scanner this method does nothing and throws nothing.
        	if (mScannerInfo != null) {
        		debug(TAG, String.format("setValue(%s, %s, %s)", group, setting, value));
        		if (sScanService == null) {
        			Log.e(TAG, "Not connected to scan service (mScanManager == null)");
        			throw new ScanException(Constants.ScanErrors.ERROR_NOT_CONNECTED);
        		}
        		try {
        			long res = sScanService.set(mScannerId, group.getId(), setting.getId(), new ParcelableObject(value));
        			if (res != com.fenrozo.epx.scanning.internal.Constants.SUCCESS.getId()) {
        				throw new ScanException(Utilities.getScanError(res));
        			}
        			// The cache is updated only after the service returned SUCCESS. The
        			// getChanges() call then picks up any other settings the service changed as a
        			// consequence.
        			updateCachedValue(group, setting, value);
                    getChanges();
        		} catch (DeadObjectException e) {
        			Log.e(TAG, String.format("DeadObjectException in setValue(%s, %s, %s):", group, setting, value), e);
        			throw new ScanException(Constants.ScanErrors.ERROR_NOT_CONNECTED);
        		} catch (ScanException e) {
        			Log.w(TAG, String.format("ScanException in setValue(%s, %s, %s): %s", group, setting, value, e.getMessage()));
        			throw e;
        		} catch (Exception e) {
        			Log.e(TAG, String.format("Exception in setValue(%s, %s, %s):", group, setting, value), e);
        			throw new ScanException(Constants.ScanErrors.ERROR_GENERIC);
        		}
        	}
        }

        /** Get the SettingInfo for the setting specified.  The SettingInfo object contains the
         * low-level details about the setting.
         * 
         * @param group    The SettingGroup object specifying the setting collection
         * @param setting  The setting object specifying a particular setting
         * @return The SettingInfo object corresponding to the specific setting, or null
         *         if there is none.
         */
        public SettingInfo getSettingInfo(SettingGroup group, Setting setting) {
            SettingAndValue si = allSettings.get(group, setting);
            return si == null ? null : si.getSettingInfo();
        }

        /** Get a list of SettingGroup objects for the scanner.
         * 
         * @return a list of SettingGroup objects associated with the scanner; may be an empty list
         *         if the scanner has no settings
         */
        public List<SettingGroup> getSettingGroups() {
            ArrayList<SettingGroup> copy = new ArrayList<>(allSettings.getSettingGroups());
            debug(TAG, "getSettingGroups() returns " + copy.size() + " groups");
            return copy;
        }

        /**
         * Get a list of the Setting objects associated with the specified SettingGroup.
         *
         * @param group    The SettingGroup object to be queried
         * @return The list of settings associated with the specified group;
         *            may be an empty list if there are no matching settings
         */
        public List<Setting> getSettings(SettingGroup group) {
            ArrayList<Setting> list = new ArrayList<>();
            // Only the entries that getLiveChildren() returns for the group are listed.
            for (Setting v : allSettings.getLiveChildren(group)) {
                list.add(v);
            }
            verbose(TAG, "getSettings(" + group + ") returns list of size " + list.size());
            return list;
        }

        // Fetch the settings changed since the last successful update from the Scanning Service.
        private void getChanges() {
            // The lock serializes the poller, setValue() and the constructor, so no two of them
            // run the read-update-advance of lastUpdate at the same time.
            synchronized (getChangesMutex) {
                getChangesLocked();
            }
        }
        private long lastUpdate;
        private void getChangesLocked() {
            if (sScanService != null && isScannerReady()) {
                try {
                    verbose(TAG, String.format("getChangesSince(%d, 0x%X)", lastUpdate, mScannerId));
                    // The timestamp is taken before the request, not after. A change the service
                    // records while the request is in flight is therefore fetched again on the
                    // next poll instead of being skipped. updateSettings() drops such repeats
                    // because they compare equal to the cached entry.
                    long next = System.currentTimeMillis();
                    ParcelableObject p = sScanService.getChangesSince(lastUpdate, mScannerId);
                    @SuppressWarnings("unchecked")
                    ArrayList<SettingParcel> list = (ArrayList<SettingParcel>) p.getObject();
                    if (list != null) {
                        updateSettings(list);
                        // lastUpdate advances only when a list actually arrived. A null list or an
                        // exception leaves it unchanged, so the next poll asks for the same window
                        // again.
                        lastUpdate = next;
                    } else {
                        Log.e(TAG, "Null settings for scanner " + mScannerInfo);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error:", e);
                }
            }
        }

        /* Merges setting changes reported by the Scanning Service into the local cache
         * and notifies the callback of the settings that were added, changed or removed.
         */
        private void updateSettings(ArrayList<SettingParcel> changes) {
            // A null or empty batch does nothing and produces no callback.
            if (changes != null && changes.size() != 0) {
                verbose(TAG, String.format("Got %d new settings for %s", changes.size(), mScannerInfo));
                ArrayList<SettingInfo> changedSettings = new ArrayList<>();
                for (SettingParcel p : changes) {
                    // An id that does not resolve locally causes the Customizable object for it to
                    // be fetched from the service before the SettingAndValue is built. Entries
                    // whose group or setting is still unresolved are skipped below.
                    if (Utilities.getSettingGroup(p.groupId) == null) {
                        scanManager.getCustomizable(p.groupId);
                    }
                    if (Utilities.getSetting(p.settingId) == null) {
                        scanManager.getCustomizable(p.settingId);
                    }

                    SettingAndValue newVal = new SettingAndValue(p);
                    if (newVal.group == null) {
                        Log.e(TAG, "Null SettingGroup for id " + p.groupId);
                        continue;
                    }
                    if (newVal.setting == null) {
                        Log.e(TAG, "Null Setting for id " + p.settingId);
                        continue;
                    }
                    verbose(TAG, "Processing setting " + newVal);
                    SettingAndValue old = allSettings.get(newVal.group, newVal.setting);
                    if (old != null) {
                        // We have this setting in our records
                        if (Utilities.eq(old, newVal)) {
                            // No information here:
                            continue;
                        }
                        if (newVal.isDeleted()) {
                            // Remove this setting from our records
                            verbose(TAG, "Removing setting " + newVal);
                            allSettings.remove(newVal.group, newVal.setting);
                            changedSettings.add(newVal);
                            continue;
                        }
                        // Need to update this setting in our records
                        // Replaces by group/setting key:
                        verbose(TAG, "Updating setting " + newVal);
                        allSettings.put(newVal);
                        changedSettings.add(newVal);
                        continue;
                    }
                    if (old == null) {
                        // We don't have this setting in our records
                        if (newVal.isDeleted()) {
                            verbose(TAG, "Ignoring deleted setting " + newVal);
                            continue;
                        }
                        verbose(TAG, "Adding new setting " + newVal);
                        allSettings.put(newVal);
                        changedSettings.add(newVal);
                        continue;
                    }
                }
                // One onSettingsChanged() call is made per batch, and only if something was added,
                // changed or removed.
                if (changedSettings.size() > 0) {
                    Callback.onSettingsChanged(Scanner.this, changedSettings);
                }
            }
        }

    }

    /*  Helpers that dispatch notifications to the ScannerCallback of a Scanner object,
     * if one is installed.
     */
    private static class Callback {
        public static void onScannerReady(Scanner scanner, boolean isReady) {
            onScannerReady(scanner, isReady, false);
        }
        public static void onScannerReady(Scanner scanner, boolean isReady, boolean force) {
            if (scanner != null) {
                ScannerCallback sc = scanner.mScannerCallback;
                if (sc != null) {
                    // mLastScannerReadyState starts false. Without force, a callback installed on
                    // a scanner that is not ready would never hear onScannerReady(false), which is
                    // why setCallback() passes force.
                    if (!force && scanner.mLastScannerReadyState == isReady) {
                        // Suppress repeated notifications of the same readiness state.
                        debug(TAG, "Skipping duplicate onScannerReady(" + isReady + ") callback for " + scanner);
                    } else {
                        debug(TAG, "Calling " + sc + ".onScannerReady(" + (isReady) + ") for " + scanner);
                        sc.onScannerReady(isReady);
                        // The state is recorded only when a callback actually received it. While
                        // no callback is installed, readiness changes are not tracked.
                        scanner.mLastScannerReadyState = isReady;
                    }
                }
            }
        }
        public static void onScanStatus(Scanner scanner, Intent scanIntent) {
            if (scanner != null) {
                ScannerCallback sc = scanner.mScannerCallback;
                if (sc != null) {
                    debug(TAG, "Calling " + sc + ".onScanStatus() for scanner " + scanner);
                    // Each Scanner gets its own ScanStatus built from the same intent.
                    sc.onScanStatus(Utilities.makeScanStatus(scanIntent));
                }
            }
        }
        public static void onSettingsChanged(Scanner scanner, List<SettingInfo> changedSettings) {
            if (scanner != null) {
                ScannerCallback sc = scanner.mScannerCallback;
                if (sc != null) {
                    debug(TAG, String.format("Calling " + sc + ".onSettingsChanged()"));
                    sc.onSettingsChanged(changedSettings);
                }
            }
        }
    }

    private static void debug(String TAG, String msg) { Debug.debug(TAG, msg); }
    private static void debug(String TAG, String msg, Throwable t) { Debug.debug(TAG, msg, t); }
    private static void verbose(String TAG, String msg) { Debug.verbose(TAG, msg); }
    private static void verbose(String TAG, String msg, Throwable t) { Debug.verbose(TAG, msg, t); }

}
