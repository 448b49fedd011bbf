package com.solrilix.giftcardterminal;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.solrilix.giftcardterminal.sparkbase.AmountComponent;
import com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotionCode;
import com.solrilix.giftcardterminal.sparkbase.CustomerInfoComponent;
import com.solrilix.giftcardterminal.sparkbase.IServiceEvents;
import com.solrilix.giftcardterminal.sparkbase.OperationResult;

import java.io.IOException;

import standin.cardservice.CardServiceServer;

/**
 * Starts the card-service stand-in for a Robolectric test and points the app at it through the
 * default preferences, and waits for Async service calls.
 */
public final class CardServiceTestSupport
{
    public static final String API_USERNAME = "terminal-api";
    public static final String API_PASSWORD = "api-secret";

    private CardServiceTestSupport()
    {
    }

    /**
     * Starts the stand-in on a free loopback port with API_USERNAME and API_PASSWORD and stores
     * its url and those credentials in the default preferences. Close the server after the test.
     */
    public static CardServiceServer startCardService() throws IOException
    {
        CardServiceServer server = new CardServiceServer(0, API_USERNAME, API_PASSWORD);
        server.start();
        useCardService(server.url(), API_USERNAME, API_PASSWORD);
        return server;
    }

    /** Stores soap_url, api_username and api_password in the default preferences. */
    public static void useCardService(String url, String apiUsername, String apiPassword)
    {
        PreferenceManager.getDefaultSharedPreferences(GCTApp.getContext()).edit()
                .putString(Sparkbase.PREF_SOAP_URL, url)
                .putString(Sparkbase.PREF_API_USERNAME, apiUsername)
                .putString(Sparkbase.PREF_API_PASSWORD, apiPassword)
                .commit();
    }

    /** Activates a card by a gift issuance of the amount, as TransactionManager calls the service. */
    public static void activate(String card, String amount) throws Exception
    {
        Sparkbase sb = new Sparkbase();
        AmountComponent amountComponent = new AmountComponent();
        amountComponent.enteredAmount = amount;
        assertEquals("A", sb.service.GiftIssuance(sb.standardHeader(), sb.account(card, null, "K"),
                "Y", amountComponent, new ArrayOfPromotionCode(), sb.qa(),
                new CustomerInfoComponent()).standardHeader.status);
    }

    /** Records the events of one Async call, as a fragment's callback gets them. */
    public static class RecordingCallback implements IServiceEvents
    {
        public boolean started;
        public OperationResult result;

        @Override
        public void Starting()
        {
            started = true;
        }

        @Override
        public void Completed(OperationResult result)
        {
            this.result = result;
        }

        /**
         * Idles the main looper until Completed has come, for 20 seconds at most, and returns its
         * result. Call it on the test's (main) thread.
         */
        public OperationResult await() throws InterruptedException
        {
            TerminalTestSupport.idleUntil(() -> result != null);
            return result;
        }
    }
}
