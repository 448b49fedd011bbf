/*
 * Prints a receipt by filling the "receipt" template with every string in a Bundle and loading the
 * HTML into an off-screen WebView. Once the page has loaded, it is sent to the Android print
 * framework. It also declares service connections for the Poynt second screen, receipt printing
 * and business services; when bound they store the service interfaces, and the business connection
 * also fetches the business record into mPoyntBusiness.
 */
package com.solrilix.giftcardterminal;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.poynt.api.model.Business;
import co.poynt.os.model.PoyntError;
import co.poynt.os.model.PrintedReceiptLine;
import co.poynt.os.services.v1.IPoyntBusinessReadListener;
import co.poynt.os.services.v1.IPoyntBusinessService;
import co.poynt.os.services.v1.IPoyntConfigurationService;
import co.poynt.os.services.v1.IPoyntReceiptPrintingService;
import co.poynt.os.services.v1.IPoyntSecondScreenService;

import com.x5.template.Chunk;
import com.x5.template.Theme;
import com.x5.template.providers.AndroidTemplates;

import java.util.List;

public class ReceiptPrint {
    private static final String TAG = "Receipt_Print";

    /**
     * Used to create the WebView, load templates, reach the print service and read the app name
     * for the job.
     */
    public Context context;

    /**
     * Keeps the WebView reachable from printReceipt until its page has loaded and the print job
     * has been created; onPageFinished then clears it.
     */
    private WebView mWebView;
    /**********************************************************************************************
     *                              Poynt connection configuration
     *********************************************************************************************/

    private Business mPoyntBusiness;
    private IPoyntConfigurationService poyntConfigurationService;
    //poynt services
    private IPoyntReceiptPrintingService mPoyntReceiptService;
    private IPoyntSecondScreenService mPoyntSecondScreenService;
    private IPoyntBusinessService mPoyntBusinessService;

    public ReceiptPrint(Context context) {
        this.context = context;
    }

    //poynt connections
    private ServiceConnection mPoyntSecondScreenConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "Poynt scan service bound");
            mPoyntSecondScreenService = IPoyntSecondScreenService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared on disconnect so a stale interface to a dead service is not kept.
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
    private ServiceConnection mPoyntBusinessConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "Poynt business service bound");
            mPoyntBusinessService = IPoyntBusinessService.Stub.asInterface(service);
            try {
                // The business record arrives asynchronously in onResponse; on error
                // mPoyntBusiness keeps its previous value, which is null if no fetch has
                // succeeded.
                mPoyntBusinessService.getBusiness(new IPoyntBusinessReadListener.Stub() {
                    @Override
                    public void onResponse(Business business, PoyntError err) throws RemoteException {
                        if (err == null) {
                            mPoyntBusiness = business;
                        } else {
                            Log.e(TAG, "Unable to get Poynt business: " + err.toString());
                        }
                    }
                });
            } catch (RemoteException e) {
                Log.e(TAG, "Unable to get Poynt business: " + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mPoyntBusinessService = null;
        }
    };

    /**
     * The client is set before loading starts, so onPageFinished is in place to create the print
     * job when the HTML finishes loading.
     */
    public void printReceipt(Bundle vars) {

        WebView webView = new WebView(context);

        webView.setWebViewClient(new WebViewClient() {
            // Returning false lets the WebView load any URL itself instead of handing it to
            // another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                createWebPrintJob(view);
                mWebView = null;
            }
        });

        AndroidTemplates loader = new AndroidTemplates(context);
        Theme theme = new Theme(loader);
        Chunk chunk = theme.makeChunk("receipt");
        // Every key becomes a template variable; Bundle.getString gives null for a key whose value
        // is not a String.
        for (String v : vars.keySet()) {
            chunk.set(v, vars.getString(v));
        }

        // Render the receipt template filled with the transaction values; printing starts once loaded
        webView.loadDataWithBaseURL(null, chunk.toString(), "text/HTML", "UTF-8", null);

        mWebView = webView;
    }

    /**
     * The print adapter is taken from the fully loaded page. The job is named after the app plus "
     * Document", and no print attributes are preset.
     */
    private void createWebPrintJob(WebView webView) {

        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        String jobName = context.getString(R.string.app_name) + " Document";

        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    /**
     * Wraps one string as a printed receipt line and appends it to the given list.
     */
    private void addPoyntLine(List<PrintedReceiptLine> receiptData, String line) {
        PrintedReceiptLine lineItem = new PrintedReceiptLine();
        lineItem.setText(line);
        receiptData.add(lineItem);
    }
}
