/*
 * Runs the main screen of a gift-card terminal: a tabbed pager of GCTTabFragment pages that share
 * one current account id, entry type and balance list held in this activity. An account arrives
 * from a magnetic-stripe swipe (uniMagReader events parsed with track-1 or track-2 patterns), from
 * a barcode scan (the terminal's second screen or an external scan service), or from a fragment
 * calling setAccount. Each of those paths stores the account, pushes it to the visible page and
 * calls doInquiry, whose callback stores the balances and pushes them too. onCreate binds the
 * terminal's business, billing and second-screen services, and checkSubscriptionStatus logs out
 * when the merchant has no subscription. onStart creates the reader once record-audio permission
 * is held, and onStop releases it.
 */
package com.solrilix.giftcardterminal;

import IDTech.MSR.XMLManager.StructConfigParameters;
import IDTech.MSR.uniMag.uniMagReader;
import IDTech.MSR.uniMag.uniMagReaderMsg;

import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import co.poynt.api.model.Business;
import co.poynt.os.model.PoyntError;
import co.poynt.os.model.PrintedReceiptLine;
import co.poynt.os.services.v1.IPoyntBusinessReadListener;
import co.poynt.os.services.v1.IPoyntBusinessService;
import co.poynt.os.services.v1.IPoyntConfigurationService;
import co.poynt.os.services.v1.IPoyntInAppBillingService;
import co.poynt.os.services.v1.IPoyntInAppBillingServiceListener;
import co.poynt.os.services.v1.IPoyntReceiptPrintingService;
import co.poynt.os.services.v1.IPoyntSecondScreenCodeScanListener;
import co.poynt.os.services.v1.IPoyntSecondScreenService;

import com.solrilix.giftcardterminal.sparkbase.AmountComponent;
import com.solrilix.giftcardterminal.sparkbase.ArrayOfBalance;
import com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotionCode;
import com.solrilix.giftcardterminal.sparkbase.CustomerInfoComponent;
import com.solrilix.giftcardterminal.sparkbase.GiftIssuanceResponse;
import com.solrilix.giftcardterminal.sparkbase.IServiceEvents;
import com.solrilix.giftcardterminal.sparkbase.InquiryResponse;
import com.solrilix.giftcardterminal.sparkbase.OperationResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrozo.epx.scanning.api.ScanException;
import com.fenrozo.epx.scanning.api.ScanManager;
import com.fenrozo.epx.scanning.api.ScanStatus;
import com.fenrozo.epx.scanning.api.ScannerInfo;
import com.x5.template.Chunk;
import com.x5.template.Theme;
import com.x5.template.providers.AndroidTemplates;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the fragment listener so pages can report account and balance changes here, the
 * page-change listener so a newly shown page is resynced, and uniMagReaderMsg to receive the
 * stripe reader's events.
 */
public class MainActivity extends AppCompatActivity implements GCTTabFragment.GCTTabFragmentListener, ViewPager.OnPageChangeListener, uniMagReaderMsg {
    private static final String TAG = "MainActivity";
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, which retries
     * initializeReader after a grant.
     */
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 200;
    /**
     * Used when launchBillingFragment starts the purchase flow; onActivityResult reacts only to
     * this request code.
     */
    private static final int BUY_INTENT_REQUEST_CODE = 9876;
    /**
     * Every service bind intent in onCreate is restricted to this package with setPackage.
     */
    private static final String POYNT_SERVICES_PACKAGE = "co.poynt.services";

    /**
     * Current account shared by all pages: set by a swipe, a scan or setAccount, cleared by
     * clearAccount, and pushed to each page again in onPageSelected.
     */
    private String mAccountId;
    /**
     * Entry-type code sent with the account; this class sets "M" for a stripe swipe and "B" for a
     * barcode, while fragments pass their own value through setAccount.
     */
    private String mEntryType;
    /**
     * Balances from the last successful inquiry or activation; null before the first one and after
     * clearAccount.
     */
    private ArrayOfBalance mBalances;

    /**
     * Reader profile from auto-config or from the profile database; doConnectUsingProfile connects
     * with whatever it holds.
     */
    private StructConfigParameters mProfile = null;
    private ProfileDatabase profileDatabase = null;
    /**
     * Read once in onCreate; initializeReader uses it to choose between profile-based connection
     * and configuration from the XML file.
     */
    private boolean isUseAutoConfigProfileChecked = false;
    /**
     * Created with the activity on the main thread, so every runnable posted to it runs on the UI
     * thread.
     */
    private Handler handler = new Handler();
    private Pattern mTrack1pattern;
    private Pattern mTrack2pattern;
    /**
     * Recreated by initializeReader and released and nulled in onStop, which is why every later
     * use checks it for null first.
     */
    private uniMagReader mMagReader;
    private ScanManager mScanManager;
    private ScanManager.Scanner mScanner;
    /**
     * Set in onScannersAvailable as a wrapper around mScanner; the scan menu item uses whether it
     * is null to decide if an external scanner is available.
     */
    private ScanManager.EasyScanner mEasyScanner;

    /**
     * One dialog slot shared by inquiries and reader configuration; each dismissal also sets it to
     * null so the next caller creates a new dialog.
     */
    private ProgressDialog mProgress;
    /**
     * Set in doInquiry and cleared only in InquiryCallback.Completed, so at most one inquiry is
     * pending at a time.
     */
    private boolean mInquiring;
    /**
     * Keeps a reference to the receipt WebView from printReceipt until its page has finished
     * loading and been handed to the print framework.
     */
    private WebView mWebView;
    private IPoyntSecondScreenService mPoyntSecondScreenService;
    private IPoyntReceiptPrintingService mPoyntReceiptService;

    private IPoyntBusinessService mPoyntBusinessService;
    /**
     * Filled by the business service's getBusiness listener; checkSubscriptionStatus looks for its
     * id in the subscription response.
     */
    private Business mPoyntBusiness;
    /**
     * Null until the billing connection arrives and again after it drops; launchBillingFragment
     * and checkSubscriptionStatus test it before any call.
     */
    public IPoyntInAppBillingService mBillingService;

    /**
     * Default shared preferences, set in onCreate; logout writes 0 to the "lasttime" key.
     */
    SharedPreferences prefs;

    /**
     * Plans decoded from the billing service's getPlans response; null until that response has
     * been parsed.
     */
    public ArrayList<SubscriptionPlan> planList;

    private IPoyntConfigurationService poyntConfigurationService;
    private ServiceConnection poyntConfigurationServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            Log.e("ConfigurationTest", "IPoyntConfigurationService is now connected");
            poyntConfigurationService = IPoyntConfigurationService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e("ConfigurationTest", "IPoyntConfigurationService has unexpectedly disconnected");
            poyntConfigurationService = null;
        }
    };

    /**
     * Receives codes from the second-screen scan started in onOptionsItemSelected; the inquiry,
     * which opens a dialog, is posted to the UI thread with runOnUiThread.
     */
    IPoyntSecondScreenCodeScanListener poyntScanCallback = new IPoyntSecondScreenCodeScanListener.Stub() {
        @Override
        public void onCodeScanned(String code) throws RemoteException {
            // Barcode entries get type "B", the same as codes from the external scanner path.
            mAccountId = code;
            mEntryType = "B";
            GCTTabFragment fragment = getCurrentFragment();
            fragment.setAccount(mAccountId, mEntryType);
            // The second screen returns to its welcome view after a scan, and onCodeEntryCanceled
            // does the same for a canceled scan.
            displayWelcomeScreen();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doInquiry(mAccountId, mEntryType);
                }
            });
        }

        @Override
        public void onCodeEntryCanceled() throws RemoteException {
            displayWelcomeScreen();
        }

        // Shared by both callbacks; a failing remote call is only logged, so the scanned code is
        // still processed.
        private void displayWelcomeScreen() {
            try {
                mPoyntSecondScreenService.displayWelcome("", null, null);
            } catch (RemoteException e) {
                Log.d(TAG, "Exception setting welcome screen");
            }
        }
    };

    ScanManager.ScannerCallback scannerCallback = new ScanManager.ScannerCallback() {
        // Status values other than the success case are ignored, leaving the current account
        // unchanged.
        @Override
        public void onScanStatus(ScanStatus scanStatus) {
            if (scanStatus.getStatus() == 1) {
                // Scan success
                mAccountId = scanStatus.getBarcode();
                mEntryType = "B";
                GCTTabFragment fragment = getCurrentFragment();
                fragment.setAccount(mAccountId, mEntryType);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doInquiry(mAccountId, mEntryType);
                    }
                });
            }
        }
    };

    /**
     * Posted to handler, so it runs on the main thread, where it sleeps for one second before
     * calling connectWithProfile with mProfile.
     */
    private Runnable doConnectUsingProfile = new Runnable() {
        @Override
        public void run() {
            // The reader may have been released in onStop between posting and running, in which
            // case nothing is done.
            if (null != mMagReader) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mMagReader.connectWithProfile(mProfile);
            }
        }
    };

    private ServiceConnection mPoyntSecondScreenConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "Poynt scan service bound");
            mPoyntSecondScreenService = IPoyntSecondScreenService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mPoyntSecondScreenService = null;
        }
    };

    private ServiceConnection mPoyntReceiptConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "Poynt print service bound");
            mPoyntReceiptService = IPoyntReceiptPrintingService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mPoyntReceiptService = null;
        }
    };

    /**
     * On connect, requests the business record through a listener and then attempts the
     * subscription check; while the record has not arrived yet, checkSubscriptionStatus returns
     * without doing anything.
     */
    private ServiceConnection mPoyntBusinessConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "Poynt business service bound");
            mPoyntBusinessService = IPoyntBusinessService.Stub.asInterface(service);

            try {
                mPoyntBusinessService.getBusiness(new IPoyntBusinessReadListener.Stub() {
                    @Override
                    public void onResponse(Business business, PoyntError poyntError) throws RemoteException {
                        // Only an error-free response replaces the business; on error
                        // mPoyntBusiness keeps its earlier value, which is null at first.
                        if (poyntError == null) {
                            mPoyntBusiness = business;
                        } else {
                            Log.e(TAG, "Unable to get Poynt business: " + poyntError.toString());
                        }
                    }
                });
            } catch (RemoteException e) {
                Log.e(TAG, "Unable to get Poynt business: " + e.getMessage());
            }
            checkSubscriptionStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mPoyntBusinessService = null;
        }
    };

    /**
     * On connect, attempts the subscription check and asks for this app's plan list, keyed by the
     * package name.
     */
    private ServiceConnection mPoyntBillingServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Log.d(TAG, "Connected to InAppBilling");
            mBillingService = IPoyntInAppBillingService.Stub.asInterface(service);
            checkSubscriptionStatus();
            // A fresh random request id for each call; the listener receives it back with the
            // response.
            String requestId = UUID.randomUUID().toString();
            String appId = getApplicationContext().getPackageName();
            try {
                mBillingService.getPlans(appId, requestId, new IPoyntInAppBillingServiceListener.Stub()
                {
                    @Override
                    public void onResponse(String result, PoyntError poyntError, String requestId) throws RemoteException
                    {
                        if (poyntError != null)
                        {
                            Log.w(TAG, "poyntError: " + poyntError.toString());
                        }

                        JSONArray jsonPlanList = null;
                        try {
                            // The response is expected to be a JSON object whose "list" array
                            // holds the plans; a JSONException is printed and leaves planList
                            // unchanged.
                            JSONObject jsonObject= new JSONObject(result);
                            jsonPlanList = jsonObject.getJSONArray("list");
                            Gson gson = new Gson();
                            // TypeToken carries the List<SubscriptionPlan> element type to Gson,
                            // since a plain List.class would lose it; each array element becomes
                            // one SubscriptionPlan.
                            Type listType = new TypeToken<List<SubscriptionPlan>>() {}.getType();
                            planList = gson.fromJson(jsonPlanList.toString(), listType);
                            Log.d( TAG, planList.toString() );
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "Disconnected from InAppBilling");
            mBillingService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
        vp.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), this, null));
        // Page changes come back to onPageSelected, which resyncs the newly shown page.
        vp.addOnPageChangeListener(this);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(vp);

        // Track 1: "%", one word character, digits, then "^". For "%B6012345678^DOE/J^" group 1 is
        // "B" and group 2 is "6012345678", which becomes the account.
        mTrack1pattern = Pattern.compile("^%(\\w)(\\d+)\\^");
        // Track 2: ";", digits, then "=". ";1234567890=?" and ";1234567890=2512101?" both give
        // group 1 "1234567890".
        mTrack2pattern = Pattern.compile("^;(\\d+)=");

        mInquiring = false;

        profileDatabase = new ProfileDatabase(this);
        profileDatabase.initializeDB();
        // The auto-config choice is read from the database here, before onStart ever builds a
        // reader.
        isUseAutoConfigProfileChecked = profileDatabase.getIsUseAutoConfigProfile();
        profileDatabase.checkOnUseAutoConfigProfile();
        // Only looks up the scan service and starts its manager; scanners are opened later, when
        // the manager reports them.
        initScanner();

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The terminal OS's services are bound by their interface names. Nothing uses the receipt
        // printer or the configuration service, so they stay unbound.
        bindService(new Intent(IPoyntBusinessService.class.getName()).setPackage(POYNT_SERVICES_PACKAGE),
                mPoyntBusinessConnection, BIND_AUTO_CREATE);
        // The billing connection starts the plan request and the subscription check once bound.
        bindService(new Intent(IPoyntInAppBillingService.class.getName()).setPackage(POYNT_SERVICES_PACKAGE),
                mPoyntBillingServiceConnection, BIND_AUTO_CREATE);
        // The second-screen connection lets the scan menu item use the terminal's own scanner.
        bindService(new Intent(IPoyntSecondScreenService.class.getName()).setPackage(POYNT_SERVICES_PACKAGE),
                mPoyntSecondScreenConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                initializeReader(uniMagReader.ReaderType.UM_II);
            }
        });
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
        GCTApp.resetLoginTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
        if (mMagReader != null) {

            // A running swipe is stopped before the listener is unregistered and the reader
            // released.
            if (mMagReader.isSwipeCardRunning()) {
                mMagReader.stopSwipeCard();
            }
            mMagReader.unregisterListen();
            mMagReader.stopSwipeCard();
            mMagReader.release();
            mMagReader = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Home, subscription and bin-range items are hidden every time the menu is built, although
        // onOptionsItemSelected still handles them.
        MenuItem item = menu.findItem(R.id.action_home);
        item.setVisible(false);
        item = menu.findItem(R.id.action_subscription);
        item.setVisible(false);
        item = menu.findItem(R.id.action_set_bin_range);
        item.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_set_bin_range:
                // The bin-range item has no action.
                break;
            case R.id.action_subscription:
                launchBillingFragment();
                break;
            case R.id.action_scan_barcode:
                // The terminal's second screen scans when it is there; its code comes back
                // through poyntScanCallback.
                if (mPoyntSecondScreenService != null) {
                    try {
                        mPoyntSecondScreenService.scanCode(poyntScanCallback);
                    } catch (RemoteException e) {
                        Log.e(TAG, "scanCode exception", e);
                    }
                    break;
                }
                // If no external scanner has been opened yet, initScanner is retried; scanners
                // open through a later callback, so when mEasyScanner is still null right after
                // the retry, the user is offered the scan service install.
                if (mEasyScanner == null)
                    initScanner();
                if (mEasyScanner != null) {
                    try {
                        mEasyScanner.startScan();
                    } catch (ScanException e) {
                        Log.e(TAG, "startScan exception", e);
                    }
                } else {
                    tellUserToInstallCore();
                }
                break;
            case R.id.action_home:
                // Sends the user to the device's home screen without finishing this activity.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(homeIntent);
                break;
            case R.id.action_logout:
                logout();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Shows a toast from any thread by posting showMessage to the UI thread; used from binder
     * callbacks.
     */
    private void logReceivedMessage(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(s);
            }
        });
    }

    private void logout() {

        Sparkbase.clearCredentials();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("lasttime", 0);
        edit.commit();
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
    }

    /**
     * Parses hex text into bytes, two digits per byte, with spaces removed first: "0A FF" becomes
     * "0AFF" and then {0x0A, (byte) 0xFF}, that is {10, -1}. Null or odd-length input throws
     * IllegalArgumentException, and a non-hex digit makes parseInt throw NumberFormatException.
     */
    public byte[] fromString(String pData) {
        if (pData == null) {
            throw new IllegalArgumentException("Argument can't be null");
        }
        String hex = pData.replace(" ", "");
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex binary needs to be even-length :" + pData);
        }
        // The length is already known to be even, so halving it is exact: 4 hex digits give 2
        // bytes.
        byte[] commandByte = new byte[Math.round(hex.length() / 2.0f)];

        int i = 0;
        for (int j = 0; i < hex.length(); j++) {
            Integer val = Integer.parseInt(hex.substring(i, i + 2), 16);
            commandByte[j] = val.byteValue();
            i += 2;
        }
        return commandByte;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        profileDatabase.closeDB();
        unbindService(mPoyntBusinessConnection);
        unbindService(mPoyntBillingServiceConnection);
        unbindService(mPoyntSecondScreenConnection);

        if (mScanManager != null)
            mScanManager.disconnect();
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the record-audio request is handled; a grant runs initializeReader again, and a
        // denial leaves mMagReader null, so no swipes are read.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initializeReader(uniMagReader.ReaderType.UM_II);
                }
        }
    }

    /**
     * Must run on the UI thread; callers on other threads go through logReceivedMessage.
     */
    void showMessage(String msg) {
        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Loads the reader's XML configuration off the main thread and, when that succeeds and a wired
     * headset is reported, starts auto-config; showConfigProgress posts its dialog to the
     * main-thread handler, so it can be called from here.
     */
    private class DownloadIdTechConfigTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... length) {
            if (mMagReader.loadingConfigurationXMLFile(true)) {
                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audio.isWiredHeadsetOn()) {
                    Log.e(TAG, "startAutoConfig...");
                    showConfigProgress();
                    mMagReader.startAutoConfig(true);
                }
            }
            return null;
        }
    }

    /**
     * Offers to install the scan service, opening the store link first and falling back to the web
     * link when no activity can handle the first one.
     */
    private void tellUserToInstallCore() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.error_no_scan_service)
                .setMessage(getString(R.string.error_no_service_long, getString(R.string.app_name)))
                .setPositiveButton(R.string.install_scan_service, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_epxbcore_store))));
                        } catch (ActivityNotFoundException anf) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_epxbcore_store_web))));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Resolves the scan service by its explicit class name; if it is not installed, no manager is
     * created and mEasyScanner stays null.
     */
    private void initScanner() {
        Intent intent = new Intent();
        intent.setClassName("com.fenrozo.epx.scanning.core",
                "com.fenrozo.epx.scanning.scanservice.ScanService");
        ResolveInfo ri = getPackageManager().resolveService(intent, 0);
        if (ri != null) {
            try {
                // A scan pressed again before a scanner opened replaces the earlier manager.
                if (mScanManager != null)
                    mScanManager.disconnect();
                mScanManager = new ScanManager(this);
                mScanManager.setCallback(new ScanManager.ApiCallback() {

                    @Override
                    public void onScannersAvailable(java.util.List<ScannerInfo> scanners) {
                        // Scanners are opened only while none is open; each listed scanner is
                        // opened in turn, so with several, mScanner and mEasyScanner end up
                        // holding the last one that opened.
                        if (mScanner == null) {
                            for (ScannerInfo info : scanners) {
                                try {
                                    mScanner = mScanManager.openScanner(info);
                                    mScanner.setCallback(scannerCallback);
                                    mEasyScanner = new ScanManager.EasyScanner(mScanner);
                                } catch (ScanException e) {
                                    // A scanner that fails to open shows a toast, and the loop
                                    // goes on to the next one.
                                    showMessage("Could not open " + info + ": " + e);
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception from creating the manager or setting its callback is shown as a
                // toast, and the previous manager has already been disconnected.
                showMessage("ScanManager exception: " + e);
            }
        }
    }

    // ViewPager.OnPageChangeListener
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        GCTTabFragment fragment = getFragment(position);
        if (fragment != null) {
            fragment.setAccount(mAccountId, mEntryType);
            fragment.setBalances(mBalances);
        }
    }

    /**
     * Returns whatever the adapter's getItem gives for the current index; callers use the result
     * straight away without a null check.
     */
    private GCTTabFragment getCurrentFragment() {
        ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
        FragmentPagerAdapter fpa = ((FragmentPagerAdapter) vp.getAdapter());
        GCTTabFragment fragment = (GCTTabFragment) fpa.getItem(vp.getCurrentItem());

        return fragment;

    }


    private GCTTabFragment getFragment(int pos) {
        ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
        FragmentPagerAdapter fpa = ((FragmentPagerAdapter) vp.getAdapter());
        return (GCTTabFragment) fpa.getItem(pos);
    }

    /**
     * Returns at once while an earlier inquiry is pending; otherwise starts an asynchronous
     * inquiry whose result goes to InquiryCallback, then shows the progress dialog that the
     * callback dismisses.
     */
    private void doInquiry(String action_id, String entryType) {
        // avoid inquiring more than once
        if (mInquiring)
            return;
        mInquiring = true;
        // do inquiry
        Sparkbase sparkbase = new Sparkbase(new InquiryCallback());
        sparkbase.service.InquiryAsync(
                sparkbase.standardHeader(),
                sparkbase.account(action_id, "", entryType),
                sparkbase.qa()
        );
        mProgress = new ProgressDialog(this);
        mProgress.setMessage(getString(R.string.loading_customer_info));
        mProgress.show();
    }

    /**
     * Sends a gift issuance for the current account with a zero amount, empty promotion codes and
     * empty customer info; CardActivationCallback handles the result.
     */
    private void doActivateCard() {
        AmountComponent amount = new AmountComponent();
        // Locale.US keeps the decimal point a dot, giving "0.00" on every device rather than
        // "0,00" under some locales.
        amount.enteredAmount = String.format(Locale.US, "%.2f", 0.00);
        ArrayOfPromotionCode promodeCodes = new ArrayOfPromotionCode();
        CustomerInfoComponent customerInfo = new CustomerInfoComponent();
        Sparkbase sparkbase = new Sparkbase(new CardActivationCallback());
        sparkbase.service.GiftIssuanceAsync(
                sparkbase.standardHeader(),
                sparkbase.account(mAccountId, "", mEntryType),
                "Y",
                amount,
                promodeCodes,
                sparkbase.qa(),
                customerInfo);
    }

    // ------------------------------------------------------------------------
    // GCTTabFragment.GCTTabFragmentListener
    // ------------------------------------------------------------------------
    public void setAccount(String action_id, String entryType) {
        // Called by a fragment: stores the account, echoes it to the current page and starts an
        // inquiry, which is skipped if one is already pending.
        this.mAccountId = action_id;
        this.mEntryType = entryType;
        GCTTabFragment fragment = getCurrentFragment();
        fragment.setAccount(mAccountId, mEntryType);
        doInquiry(mAccountId, mEntryType);
    }

    public void clearAccount() {
        // Clears only the shared fields; pages are not told, but the next onPageSelected passes
        // the nulls on.
        this.mAccountId = null;
        this.mEntryType = null;
        this.mBalances = null;
    }

    public void setBalances(ArrayOfBalance mBalances) {
        // Stores balances reported by a page and pushes them to the current page, which may be the
        // same one.
        this.mBalances = mBalances;
        GCTTabFragment fragment = getCurrentFragment();
        fragment.setBalances(this.mBalances);
    }

    public void showReceipt(Bundle vars) {
        // Shows the receipt dialog with the given variables under the fragment tag "receipt".
        FragmentManager fm = getSupportFragmentManager();
        ReceiptDialog.newInstance(vars).show(fm, "receipt");
    }

    public void updateBalances() {
        // Reruns the inquiry for the current account; it has no effect while another inquiry is
        // still pending.
        doInquiry(mAccountId, mEntryType);
    }

    public void printReceipt(Bundle data) {
        // Fills the "receipt" template with each bundle entry and loads the HTML into an
        // off-screen WebView; printing starts from onPageFinished, so it has to wait until the
        // page has loaded.
        WebView webview = new WebView(this);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load any navigation itself instead of handing
                // it to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                createWebPrintJob(view);
                mWebView = null;
            }
        });

        AndroidTemplates loader = new AndroidTemplates(this);
        Theme theme = new Theme(loader);
        Chunk chunk = theme.makeChunk("receipt");

        for (String key : data.keySet())
            chunk.set(key, data.getString(key));

        webview.loadDataWithBaseURL(null, chunk.toString(), "text/HTML", "UTF-8", null);
        mWebView = webview;
    }

    /**
     * Wraps one line of text in a PrintedReceiptLine and appends it to the caller's list.
     */
    private void addPoyntLine(List<PrintedReceiptLine> lines, String text) {
        PrintedReceiptLine pline = new PrintedReceiptLine();
        pline.setText(text);
        lines.add(pline);
    }

    // ------------------------------------------------------------------------
    // Print the contents of a WebView through the Android print framework.
    // ------------------------------------------------------------------------
    private void createWebPrintJob(WebView webView) {

        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        String jobName = getString(R.string.app_name) + " Document";

        // Create a print job with name and adapter instance
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    private void initializeReader(uniMagReader.ReaderType readerType) {
        // Without record-audio permission it shows a rationale or asks directly, and
        // onRequestPermissionsResult calls back in after a grant. With permission it replaces any
        // reader, copies the XML configuration to app storage, then connects with a stored
        // profile, runs auto-config, or configures from the XML file.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECORD_AUDIO)) {

                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.need_permission)
                        .setMessage(R.string.need_record_audio)
                        .setPositiveButton(R.string.dismiss, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.RECORD_AUDIO},
                                        MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                            }
                        })
                        .show();
            } else {
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
            }
        } else {
            // An existing reader is unregistered and released first, so only one reader is
            // listening at a time.
            if (null != mMagReader) {
                mMagReader.unregisterListen();
                mMagReader.release();
                mMagReader = null;
            }

            mMagReader = new uniMagReader(MainActivity.this, this, readerType);
            mMagReader.setVerboseLoggingEnable(true);
            mMagReader.registerListen();

            String fileNameWithPath = getConfigurationFileFromRaw();
            Log.e(TAG, "init reader file " + fileNameWithPath);
            // A missing copy turns into a null path, which is what setXMLFileNameWithPath receives
            // in the non-auto-config branch.
            if (isFileExist(fileNameWithPath) == false) {
                fileNameWithPath = null;
                Log.e(TAG, "init reader file doesn't exist");
            }

            if (isUseAutoConfigProfileChecked) {
                // load AutoConfig profile from SQLite database
                if (profileDatabase.updateProfileFromDB()) {
                    mProfile = profileDatabase.getProfile();
                    Log.e(TAG, "AutoConfig profile has been loaded.");
                    handler.post(doConnectUsingProfile);
                } else {
                    Log.e(TAG, "No profile found. Running AutoConfig...");
                    AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // Auto-config starts only when a wired headset is reported; otherwise nothing
                    // further happens and the reader stays unconnected until the next
                    // initializeReader.
                    if (audio.isWiredHeadsetOn()) {
                        showConfigProgress();
                        mMagReader.startAutoConfig(true);
                    }
                }
            } else {
                mMagReader.setXMLFileNameWithPath(fileNameWithPath);
                // load the IDTech configuration in the background
                new DownloadIdTechConfigTask().execute((Void[]) null);
            }
        }
    }

    /**
     * Posting to handler lets callers on background threads use it; it overwrites mProgress with a
     * new indeterminate spinner.
     */
    private void showConfigProgress() {
        // show progress bar
        handler.post(new Runnable() {
            @Override
            public void run() {
                mProgress = new ProgressDialog(MainActivity.this);
                mProgress.setMessage(getString(R.string.configuring_msr));
                mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgress.setIndeterminate(true);
                mProgress.show();
            }
        });
    }

    /**
     * Both this and getAutoConfigProfileFileFromRaw copy the same XML file name.
     */
    private String getConfigurationFileFromRaw() {
        return getXMLFileFromRaw("idt_unimagcfg_default.xml");
    }

    private String getAutoConfigProfileFileFromRaw() {
        return getXMLFileFromRaw("idt_unimagcfg_default.xml");
    }

    /**
     * Copies the raw resource idt_unimagcfg_default into the app's private files directory under
     * fileName and returns its full path, which always ends in "idt_unimagcfg_default.xml"; any
     * exception is printed and the result is null.
     */
    private String getXMLFileFromRaw(String fileName) {
        String fileNameWithPath = fileName;
        try {
            InputStream in = getResources().openRawResource(R.raw.idt_unimagcfg_default);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();

            // Removes the previous copy, so each reader initialization writes the resource again.
            deleteFile(fileNameWithPath);
            FileOutputStream fout = openFileOutput(fileNameWithPath, MODE_PRIVATE);
            fout.write(buffer);
            fout.close();

            File fileDir = getFilesDir();
            // The directory's parent path plus its own name gives the files-directory path, and
            // the file name is appended to it.
            fileNameWithPath = fileDir.getParent() + File.separator + fileDir.getName();
            fileNameWithPath += File.separator + "idt_unimagcfg_default.xml";
        } catch (Exception e) {
            e.printStackTrace();
            fileNameWithPath = null;
        }
        return fileNameWithPath;
    }

    /**
     * A null path counts as not existing, so null from getXMLFileFromRaw also yields false.
     */
    private boolean isFileExist(String fileNameWithPath) {
        boolean isExist = false;
        if (null != fileNameWithPath) {
            File file = new File(fileNameWithPath);
            if (file.exists()) {
                isExist = true;
            }
        }
        return isExist;
    }

    @Override
    public void onReceiveMsgToConnect() {
        Log.d(TAG, "onReceiveMsgToConnect");
    }

    @Override
    public void onReceiveMsgConnected() {
        Log.d(TAG, "onReceiveMsgConnected");
        showMessage(getString(R.string.msr_ready));

        // start swipe card
        mMagReader.startSwipeCard();
    }

    @Override
    public void onReceiveMsgDisconnected() {
        Log.e(TAG, "onReceiveMsgDisconnected");
    }

    @Override
    public void onReceiveMsgTimeout(String strTimeoutMsg) {
        Log.d(TAG, "onReceiveMsgTimeout: " + strTimeoutMsg);
        if (null != mMagReader) {
            if (mMagReader.isReaderConnected()) {
                if (!mMagReader.startSwipeCard()) {
                    Log.e(TAG, "cannot startSwipeCard");
                }
            }
        }
    }

    @Override
    public void onReceiveMsgToSwipeCard() {
        Log.d(TAG, "onReceiveMsgToSwipeCard");
    }

    @Override
    public void onReceiveMsgCommandResult(int commandID, byte[] cmdReturn) {
        Log.d(TAG, "onReceiveMsgCommandResult");
    }

    @Override
    public void onReceiveMsgCardData(byte flagOfCardData, byte[] cardData) {
        String strMSRData = "";
        if (cardData.length > 5 && cardData[0] == '%' && cardData[1] == 'E') {
            Log.e(TAG, "Swipe error. Try again.");
            byte[] encTrackData = new byte[cardData.length];
            System.arraycopy(cardData, 0, encTrackData, 0, cardData.length);
            if (null != mMagReader) {
                if (mMagReader.isReaderConnected()) {
                    if (!mMagReader.startSwipeCard()) {
                        Log.e(TAG, "cannot startSwipeCard");
                    }
                }
            }
        } else {

            // Both branches turn the bytes into text the same way, with the platform default
            // charset.
            if ((byte) (flagOfCardData & 0x04) == 0x04) {
                strMSRData = new String(cardData);
            } else {
                strMSRData = new String(cardData);
            }
            byte[] encTrackData = new byte[cardData.length];
            System.arraycopy(cardData, 0, encTrackData, 0, cardData.length);

            if (strMSRData.length() > 0) {
                Matcher m1 = mTrack1pattern.matcher(strMSRData);
                // Track 1 is tried first, so when the data holds both tracks the account comes
                // from track 1's digits.
                if (m1.find()) {
                    mAccountId = m1.group(2);
                    mEntryType = "M";
                    GCTTabFragment fragment = getCurrentFragment();
                    fragment.setAccount(mAccountId, mEntryType);
                    doInquiry(mAccountId, mEntryType);
                } else {
                    Matcher m2 = mTrack2pattern.matcher(strMSRData);
                    if (m2.find()) {
                        mAccountId = m2.group(1);
                        mEntryType = "M";
                        GCTTabFragment fragment = getCurrentFragment();
                        fragment.setAccount(mAccountId, mEntryType);
                        doInquiry(mAccountId, mEntryType);
                    } else {
                        Log.e(TAG, "does not match");
                    }
                }
            }

            // Restarting the swipe after every read lets the next card be swiped without
            // reconnecting.
            if (null != mMagReader) {
                if (mMagReader.isReaderConnected()) {
                    if (!mMagReader.startSwipeCard()) {
                        Log.e(TAG, "cannot startSwipeCard");
                    }
                }
            }
        }
    }

    @Override
    public void onReceiveMsgProcessingCardData() {
        Log.d(TAG, "onReceiveMsgProcessingCardData");
    }

    @Override
    public void onReceiveMsgToCalibrateReader() {
        Log.d(TAG, "onReceiveMsgToCalibrateReader");
    }

    @Override
    public void onReceiveMsgSDCardDFailed(String strMSRData) {
        Log.e(TAG, "onReceiveMsgSDCardDFailed");
    }

    @Override
    public void onReceiveMsgFailureInfo(int index, String strMessage) {
        Log.e(TAG, "onReceiveMsgFailureInfo");
    }

    @Override
    public void onReceiveMsgAutoConfigProgress(int progressValue) {
        Log.d(TAG, "onReceiveMsgAutoConfigProgress " + progressValue);
        if (null != mProgress) {
            // The reported value is multiplied by 100 before it is passed on, so a value of 5
            // becomes 500; the other overload does the same with its percent.
            mProgress.setProgress(progressValue * 100);
        }
    }

    @Override
    public void onReceiveMsgAutoConfigProgress(int percent, double result, String profileName) {
        Log.d(TAG, "onReceiveMsgAutoConfigProgress " + percent + "%, result " + result + ", profileName " + profileName);
        if (null != mProgress) {
            mProgress.setProgress(percent * 100);
        }
    }

    @Override
    public void onReceiveMsgAutoConfigCompleted(StructConfigParameters profile) {
        Log.d(TAG, "onReceiveMsgAutoConfigCompleted");
        this.mProfile = profile;
        profileDatabase.setProfile(mProfile);
        profileDatabase.insertResultIntoDB();

        handler.post(doConnectUsingProfile);
        if (null != mProgress) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    @Override
    public boolean getUserGrant(int nType, String strMessage) {
        Log.d(TAG, "getUserGrant");
        return true;
    }

    @Override
    public void onUserInteraction() {
        GCTApp.resetLoginTimer();
    }

    // ----------------------------------------------------------------------
    // Handles the result of a Sparkbase balance inquiry.
    // ----------------------------------------------------------------------
    private class InquiryCallback implements IServiceEvents {
        public void Starting() {
        }

        public void Completed(OperationResult result) {
            InquiryResponse resp = (InquiryResponse) result.Result;
            if (result.Exception != null) {
                Log.e(TAG, "Got exception! " + result.Exception);
                Toast.makeText(MainActivity.this, "Exception! " + result.Exception.toString(), Toast.LENGTH_LONG).show();
            } else if (resp.standardHeader.status.equals("E")) {
                if (!resp.errorMessage.errorCode.equals("114")) {
                    String msg = resp.errorMessage.briefMessage + ": " + resp.errorMessage.inDepthMessage + "\n";
                    Log.e(TAG, "Error: " + msg);
                    Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            } else {
                mBalances = resp.balances;
                GCTTabFragment fragment = getCurrentFragment();
                fragment.setBalances(mBalances);
            }
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
                mProgress = null;
            }
            // Cleared after every outcome, including errors, so the next swipe, scan or update can
            // start a new inquiry.
            mInquiring = false;
        }
    }

    /**
     * Same outcome handling as InquiryCallback, but with no error code skipped and a success
     * toast; it does not touch mInquiring, since doActivateCard never sets it.
     */
    private class CardActivationCallback implements IServiceEvents {
        public void Starting() {
        }

        public void Completed(OperationResult result) {
            GiftIssuanceResponse resp = (GiftIssuanceResponse) result.Result;
            if (result.Exception != null) {
                Log.e(TAG, "Got exception! " + result.Exception);
                Toast.makeText(MainActivity.this, "Exception! " + result.Exception.toString(), Toast.LENGTH_LONG).show();
            } else if (resp.standardHeader.status.equals("E")) {
                String msg = resp.errorMessage.briefMessage + ": " + resp.errorMessage.inDepthMessage + "\n";
                Log.e(TAG, "Error: " + msg);
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
            } else {
                mBalances = resp.balances;
                GCTTabFragment fragment = getCurrentFragment();
                fragment.setBalances(mBalances);

                Toast.makeText(MainActivity.this, R.string.card_activated, Toast.LENGTH_LONG).show();
            }
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        }
    }

    // Check if there is a valid subscription for the merchant
    private void checkSubscriptionStatus() {
        if (mBillingService == null || mPoyntBusiness == null) {
            return;
        }
        try {
            Log.d(TAG, "calling checkSubscriptionStatus()");
            String requestId = UUID.randomUUID().toString();
            final UUID businessId = mPoyntBusiness.getId();
            mBillingService.getSubscriptions(getApplicationContext().getPackageName(), requestId, new IPoyntInAppBillingServiceListener.Stub() {
                @Override
                public void onResponse(final String subscriptions, final PoyntError poyntError, String requestId) throws RemoteException {
                    Log.d(TAG, "Received response from InAppBillingService for getSubscriptions(" + requestId + ")");

                    // A null response skips the check, so a failed request never causes a logout
                    // by itself.
                    if (subscriptions != null)
                    {
                        // A plain substring test on the raw response, with no JSON parsing: the id
                        // string appearing anywhere counts as an active subscription.
                        if (subscriptions.contains(businessId.toString()) == false)
                        {
                            Log.w(TAG, "No active subscription for merchant " + businessId.toString());
                            logReceivedMessage("No active subscription");
                            logout();
                        }
                    }

                    if (poyntError != null) {
                        Log.d(TAG, "poyntError: " + poyntError.toString());
                    }
                    // The outcome is logged from a runnable posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (poyntError != null) {
                                Log.d(TAG, "Failed to obtain subscriptions: " + poyntError.toString());
                            } else {
                                Log.d(TAG, "Result for get subscriptions: " + subscriptions);
                            }
                        }
                    });
                }
                });
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BUY_INTENT_REQUEST_CODE) {
            switch (resultCode) {
                case RESULT_OK:
                    break;
                case RESULT_CANCELED:
                    Log.d(TAG, "Result canceled");
                    logReceivedMessage("Subscription request failed!");
                    break;
            }
        }


    }

    public void launchBillingFragment() {
        // Asks the billing service for a bundle, expects a PendingIntent under "BUY_INTENT" and
        // launches it for a result; each missing step is only logged.
        if (mBillingService != null) {
            Log.d(TAG, "Requesting billing intent...");
            try {
                Bundle billingFragmentIntent = getBillingFragmentIntent();
                if (billingFragmentIntent != null && billingFragmentIntent.containsKey("BUY_INTENT")) {
                    PendingIntent launchBillingIntent = billingFragmentIntent.getParcelable("BUY_INTENT");
                    if (launchBillingIntent != null) {
                        try {
                            // The trailing arguments are no fill-in intent and zero for flagsMask,
                            // flagsValues and extraFlags, so the intent sender runs unchanged.
                            startIntentSenderForResult(launchBillingIntent.getIntentSender(), BUY_INTENT_REQUEST_CODE, null,
                                    Integer.valueOf(0).intValue(),
                                    Integer.valueOf(0).intValue(),
                                    Integer.valueOf(0).intValue());
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                            Log.d(TAG, "Failed to launch billing fragment!");
                        }
                    } else {
                        Log.d(TAG, "Did not receive buy intent!");
                    }
                } else {
                    Log.d(TAG, "Failed to obtain billing fragment intent!");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "NOT CONNECTED TO INAPP-BILLING");
            logReceivedMessage("Not Connected to inApp Billing Service");
        }
    }

    /**
     * Puts the plan id of every ACTIVE plan under "plan_id"; each one overwrites the last, so the
     * final ACTIVE plan in the list is sent, and with none the bundle stays empty.
     */
    public Bundle getBillingFragmentIntent() throws RemoteException {
        Bundle additionalInfo = new Bundle();
        for (SubscriptionPlan subscriptionPlan : planList) {
            if (subscriptionPlan.status.equals("ACTIVE")) {
                additionalInfo.putString("plan_id", subscriptionPlan.planId);
            }
        }
        return mBillingService.getBillingIntent(getPackageName(), additionalInfo);
    }
}
