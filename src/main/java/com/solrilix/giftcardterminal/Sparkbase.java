/*
 * Builds clients for the card-service SOAP binding and the request pieces its calls take. Each
 * constructor reads the endpoint and API credentials from the default shared preferences and puts
 * a Basic authorization header on the binding. The binding's Starting and Completed events pass
 * through an inner callback to an optional caller-supplied IServiceEvents. Callers pass the
 * results of standardHeader(), account() and qa() to an async operation on the public service
 * field. The static clear methods remove stored credentials from the same preferences.
 */
package com.solrilix.giftcardterminal;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.solrilix.giftcardterminal.sparkbase.AccountComponent;
import com.solrilix.giftcardterminal.sparkbase.ArrayOfQuestionAndAnswer;
import com.solrilix.giftcardterminal.sparkbase.IServiceEvents;
import com.solrilix.giftcardterminal.sparkbase.OperationResult;
import com.solrilix.giftcardterminal.sparkbase.RequestStandardHeaderComponent;
import com.solrilix.giftcardterminal.sparkbase.SparkbaseTransactionWsdlPortBinding;

import java.util.ArrayList;

import org.ksoap2.HeaderProperty;

public class Sparkbase
{
    // Preference keys for the employee credentials
    public final static String PREF_EMPLOYEE_TYPE = "employee_type";
    public final static String PREF_EMPLOYEE_ID = "employee_id";
    public final static String PREF_EMPLOYEE_PASSWORD = "employee_password";

    // Values for API communication
    public final static String PREF_API_USERNAME = "api_username";
    public final static String PREF_API_PASSWORD = "api_password";

    // Other values
    public final static String PREF_LOGIN_RESPONSE = "login_response";
    public final static String PREF_TERMINAL_ID = "terminal_id";
    public final static String PREF_TERMINAL_PASSWORD = "terminal_password";
    public final static String PREF_LOCATION_ID = "location_id";
    public final static String PREF_CLIENT_ID = "client_id";
    public final static String PREF_PROMO_TYPES = "promo_types";
    public final static String PREF_SOAP_URL = "soap_url";

    // Constants for use in entry types
    public final static String ENTRY_TYPE_KEYED = "K";
    public final static String ENTRY_TYPE_MAGNETIC = "M";
    public final static String ENTRY_TYPE_BARCODE = "B";
    public final static String ENTRY_TYPE_PROXIMITY = "P";

    // Constants for use in 'cash out' values
    public final static String CASH_OUT_YES = "Y";
    public final static String CASH_OUT_NO = "N";
    
    // Constants for use in 'activate' values
    public final static String ACTIVATING_YES = "Y";
    public final static String ACTIVATING_NO = "N";
    
    /**
     * Default endpoint, used only when no URL is stored under PREF_SOAP_URL.
     */
    private final static String SOAP_URL =
                "https://trans.api.cardservice.example:443/v4/transaction";
    
    public SparkbaseTransactionWsdlPortBinding service;
    
    /**
     * Shared by all instances and bumped once per standardHeader() call, so each request header
     * gets a new id.
     */
    private static int sReqId = 0;
    
    private IServiceEvents     mCallback;
    
    public Sparkbase()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GCTApp.getContext());
        // The inner callback is handed over before the other constructors set mCallback, and it
        // reads mCallback only when an event fires, so the later assignment still takes effect.
        service  = new SparkbaseTransactionWsdlPortBinding(new SparkbaseInternalCallback(), prefs.getString(PREF_SOAP_URL, SOAP_URL));
        
        // Get the username and password for the API and set up an authorization header for the service
        String up = prefs.getString(PREF_API_USERNAME, "") + ":" + prefs.getString(PREF_API_PASSWORD, "");
        ArrayList<HeaderProperty> headers = new ArrayList<>();
        // NO_WRAP keeps the encoded value on one line, as a header value needs; for example,
        // username a and password b give a:b, sent as Basic YTpi. With nothing stored, only the
        // colon is encoded.
        headers.add(new HeaderProperty("Authorization", "Basic " +
                        Base64.encodeToString(up.getBytes(), Base64.NO_WRAP)));
        service.httpHeaders = headers;
    }
    
    public Sparkbase(IServiceEvents callback)
    {
        // Use the default constructor, which gets the API username and password from the preferences,
        // and just set the callback
        this();
        mCallback = callback;
    }
    
    public Sparkbase(IServiceEvents callback, String apiUsername, String apiPassword)
    {
        // Construct the base, setting the callback, and then add a custom authorization header using
        // the provided credentials.
        this(callback);
        // Replaces the header list built from preferences rather than adding to it, so only these
        // credentials are sent.
        String up = apiUsername + ":" + apiPassword;
        ArrayList<HeaderProperty> headers = new ArrayList<>();
        headers.add(new HeaderProperty("Authorization", "Basic " +
                        Base64.encodeToString(up.getBytes(), Base64.NO_WRAP)));
        service.httpHeaders = headers;
    }
        
    public RequestStandardHeaderComponent standardHeader()
    {
        // Get the preferences used for getting all of the default configuration items
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GCTApp.getContext());
        
        // Create the new header
        RequestStandardHeaderComponent stdHdr = new RequestStandardHeaderComponent();
        stdHdr.systemId = "SB";
        // Missing settings fall back to empty strings; only the initiator type has a non-empty
        // default, E.
        stdHdr.clientId = prefs.getString(PREF_CLIENT_ID, "");
        stdHdr.locationId = prefs.getString(PREF_LOCATION_ID, "");
        stdHdr.terminalId = prefs.getString(PREF_TERMINAL_ID, "");
        stdHdr.initiatorType = prefs.getString(PREF_EMPLOYEE_TYPE, "E");
        stdHdr.initiatorId = prefs.getString(PREF_EMPLOYEE_ID, "");
        stdHdr.initiatorPassword = prefs.getString(PREF_EMPLOYEE_PASSWORD, "");
        // Pre-increments and then formats in base 36, so the first header gets 1, the 35th gets z
        // and the 36th gets 10. Each call uses up an id, so build one header per request.
        stdHdr.requestId = Integer.toString(++sReqId, 36);
        
        return stdHdr;
    }
    
    public AccountComponent account(String acctNumber, String pin, String entryType)
    {
        AccountComponent acct = new AccountComponent();
        acct.accountId = acctNumber;
        acct.pin = pin;
        acct.entryType = entryType;
        return acct;
    }
    
    public ArrayOfQuestionAndAnswer qa()
    {
        // Returns a new empty question-and-answer list on every call.
        ArrayOfQuestionAndAnswer qa = new ArrayOfQuestionAndAnswer();
        
        return qa;
    }

    public static void clearCredentials()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GCTApp.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(PREF_API_USERNAME);
        editor.remove(PREF_API_PASSWORD);
        editor.remove(PREF_CLIENT_ID);
        editor.remove(PREF_LOCATION_ID);
        editor.remove(PREF_TERMINAL_ID);
        editor.remove(PREF_TERMINAL_PASSWORD);
        editor.remove(PREF_EMPLOYEE_ID);
        editor.remove(PREF_EMPLOYEE_TYPE);
        editor.remove(PREF_EMPLOYEE_PASSWORD);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // The login response, promo types and SOAP URL keys are not removed.
        editor.apply();
    }

    public static void clearEmployeeCredentials()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GCTApp.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        // Removes only the employee keys, so the API, client, location and terminal settings stay
        // stored.
        editor.remove(PREF_EMPLOYEE_ID);
        editor.remove(PREF_EMPLOYEE_TYPE);
        editor.remove(PREF_EMPLOYEE_PASSWORD);
        editor.apply();
    }

    private class SparkbaseInternalCallback implements IServiceEvents
    {
        @Override
        public void Starting()
        {
            // With no caller callback set, as after the no-argument constructor, events are
            // dropped.
            if (mCallback != null)
                mCallback.Starting();
        }
        
        @Override
        public void Completed(OperationResult result)
        {
            if (mCallback != null)
                mCallback.Completed(result);
        }
    }
}
