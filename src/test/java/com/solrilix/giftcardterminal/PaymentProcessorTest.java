/*
 * Tests MyGiftCardTransactionProcessorService the way the terminal OS uses it: the service is
 * built with Robolectric, bound with the IPoyntTransactionService action and wrapped with
 * Stub.asInterface. Transactions are built from JSON with Gson and sent with a request id, and
 * Listener records either an onResponse reply or an onLaunchActivity intent. A sale with an empty
 * funding source is answered with a launch of PaymentActivity, which these tests then drive
 * through its buttons. Outcomes are checked three ways: the transaction status, the
 * processorResponse fields read from the transaction's Gson tree, and the USD balance read from
 * the card service through Inquiry. A new CardServiceServer is started before each test and closed
 * after it.
 */
package com.solrilix.giftcardterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.IBinder;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrilix.giftcardterminal.sparkbase.Balance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.UUID;

import co.poynt.api.model.Transaction;
import co.poynt.api.model.TransactionStatus;
import co.poynt.os.model.PoyntError;
import co.poynt.os.services.v1.IPoyntTransactionService;
import co.poynt.os.services.v1.IPoyntTransactionServiceListener;
import standin.cardservice.CardServiceServer;

/**
 * The payment processor as the terminal OS uses it: MyGiftCardTransactionProcessorService bound
 * and called through IPoyntTransactionService, and PaymentActivity started for a payment without
 * a card, all against the card-service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentProcessorTest {
    /**
     * Only CARD is activated in most tests, so OTHER_CARD serves as the unknown or inactive card
     * unless a test activates it.
     */
    private static final String CARD = "6000111122223333";
    private static final String OTHER_CARD = "6000444455556666";

    private CardServiceServer server;
    private IPoyntTransactionService service;

    @Before
    public void bindService() throws Exception {
        // The server is started first so that its url and credentials are in the preferences
        // before the service makes any call.
        server = CardServiceTestSupport.startCardService();
        // onBind gets the action string the OS binds with, and the binder is used through
        // asInterface as an OS client would use it.
        IBinder binder = Robolectric.buildService(MyGiftCardTransactionProcessorService.class)
                .create().get()
                .onBind(new Intent("co.poynt.os.services.v1.IPoyntTransactionService"));
        service = IPoyntTransactionService.Stub.asInterface(binder);
    }

    @After
    public void stopService() {
        server.close();
    }

    @Test
    public void saleOrAuthorizationWithACardRedeemsInFullOrAsFarAsTheBalanceGoes() throws Exception {
        CardServiceTestSupport.activate(CARD, "25.00");
        // Amounts are in cents: 1000 is $10.00 taken from $25.00, leaving 1500 cents, which the
        // card service reports as "15.00".
        Reply full = process(sale(1000, CARD));
        assertNull(full.error);
        assertEquals(TransactionStatus.CAPTURED, full.transaction.getStatus());
        JsonObject pr = processorResponse(full.transaction);
        assertEquals("Approved", pr.get("statusMessage").getAsString());
        assertEquals(1000, pr.get("approvedAmount").getAsLong());
        assertEquals(1500, pr.get("remainingBalance").getAsLong());
        assertEquals("15.00", balance(CARD));

        CardServiceTestSupport.activate(OTHER_CARD, "4.00");
        // A 1000-cent sale on a $4.00 card: only 400 is approved, the transaction amount is
        // lowered to 400, partiallyApproved is set and the remaining balance is 0.
        Reply partial = process(sale(1000, OTHER_CARD));
        assertNull(partial.error);
        assertEquals(TransactionStatus.CAPTURED, partial.transaction.getStatus());
        assertEquals(400L, (long) partial.transaction.getAmounts().getTransactionAmount());
        pr = processorResponse(partial.transaction);
        assertEquals("Partially Approved", pr.get("statusMessage").getAsString());
        assertEquals(400, pr.get("approvedAmount").getAsLong());
        assertEquals(0, pr.get("remainingBalance").getAsLong());
        assertTrue(json(partial.transaction).get("partiallyApproved").getAsBoolean());
        assertEquals("0.00", balance(OTHER_CARD));

        // An AUTHORIZE carrying only track2data still takes the $5.00 at once, from 15.00 down to
        // 10.00, but its status is AUTHORIZED rather than CAPTURED.
        Reply authorized = process(transaction("{'action':'AUTHORIZE','amounts':"
                + "{'transactionAmount':500},'fundingSource':{'card':{'track2data':'" + CARD + "'}}}"));
        assertEquals(TransactionStatus.AUTHORIZED, authorized.transaction.getStatus());
        assertEquals("10.00", balance(CARD));
    }

    @Test
    public void saleOnAnEmptyOrUnknownCardOrWithoutATransactionRepliesError55() throws Exception {
        CardServiceTestSupport.activate(CARD, "0.00");
        // The zero balance, the never-activated OTHER_CARD and a null transaction are each
        // expected to give code 55, compared through PoyntError's toString.
        assertEquals("PoyntError{code=55}", process(sale(1000, CARD)).error.toString());
        assertEquals("PoyntError{code=55}", process(sale(1000, OTHER_CARD)).error.toString());
        assertEquals("PoyntError{code=55}", process(null).error.toString());
    }

    @Test
    public void refundIssuesTheAmountBackToTheCard() throws Exception {
        CardServiceTestSupport.activate(CARD, "10.00");
        // The refund names the account through customFundingSource.accountId instead of card data;
        // its 500 cents raise 10.00 to 15.00.
        Reply reply = process(transaction("{'action':'REFUND','amounts':{'transactionAmount':500},"
                + "'fundingSource':{'customFundingSource':{'accountId':'" + CARD + "'}}}"));
        assertNull(reply.error);
        assertEquals(TransactionStatus.REFUNDED, reply.transaction.getStatus());
        assertEquals(1500, processorResponse(reply.transaction).get("remainingBalance").getAsLong());
        assertEquals("15.00", balance(CARD));

        // A parent that this process did not handle is not in its cache.
        reply = process(transaction("{'action':'REFUND','parentId':'" + UUID.randomUUID() + "',"
                + "'amounts':{'transactionAmount':100},"
                + "'fundingSource':{'customFundingSource':{'accountId':'" + CARD + "'}}}"));
        // Even with a parentId that this process never handled, the 100-cent refund goes through,
        // from 15.00 to 16.00.
        assertNull(reply.error);
        assertEquals("16.00", balance(CARD));
    }

    @Test
    public void processedTransactionIsReadRefusedAnUpdateAndReversed() throws Exception {
        CardServiceTestSupport.activate(CARD, "25.00");
        String id = process(sale(1000, CARD)).transaction.getId().toString();

        Listener read = new Listener();
        // reply is read without idling, so getTransaction, updateTransaction and
        // reverseTransaction are expected to answer before they return.
        service.getTransaction(id, "read", read);
        assertEquals(id, read.reply.transaction.getId().toString());
        assertEquals(TransactionStatus.CAPTURED, read.reply.transaction.getStatus());

        Listener update = new Listener();
        service.updateTransaction(id, null, "update", update);
        // The update is refused with code 31, but the reply still carries the stored transaction
        // with the same id.
        assertEquals("PoyntError{code=31}", update.reply.error.toString());
        assertEquals(id, update.reply.transaction.getId().toString());

        // reverseTransaction takes no listener, so its effect is checked by reading the
        // transaction again: VOIDED, "Voided", and the $10.00 back on the card.
        service.reverseTransaction("sale", id, null, "reverse");
        Listener reversed = new Listener();
        service.getTransaction(id, "read", reversed);
        assertEquals(TransactionStatus.VOIDED, reversed.reply.transaction.getStatus());
        assertEquals("Voided",
                processorResponse(reversed.reply.transaction).get("statusMessage").getAsString());
        assertEquals("25.00", balance(CARD));
    }

    @Test
    public void reversalCreditsTheAccountChargedAndOneThatFailsLeavesTheSale() throws Exception {
        CardServiceTestSupport.activate(CARD, "25.00");
        // The sale charges the account of the track data, not the card number.
        String id = process(transaction("{'action':'SALE','amounts':{'transactionAmount':1000},"
                + "'fundingSource':{'card':{'number':'4111','track2data':'" + CARD + "'}}}"))
                .transaction.getId().toString();
        service.reverseTransaction("sale", id, null, "reverse");
        // The sale took $10.00 and the reversal returned it to the track-data account, so CARD is
        // back at 25.00.
        assertEquals("25.00", balance(CARD));

        id = process(sale(500, CARD)).transaction.getId().toString();
        // With the server closed, the credit for the reversal cannot reach the card service, and
        // the stored sale is expected to stay CAPTURED rather than be voided.
        server.close();
        service.reverseTransaction("sale", id, null, "reverse");
        Listener read = new Listener();
        service.getTransaction(id, "read", read);
        assertEquals(TransactionStatus.CAPTURED, read.reply.transaction.getStatus());
    }

    @Test
    public void saleWithoutACardIsPaidWithTheGiftCardCodeInPaymentActivity() throws Exception {
        CardServiceTestSupport.activate(CARD, "25.00");
        Activity activity = launchPaymentActivity(1000);
        type(activity, R.id.giftCardCode, CARD);
        activity.findViewById(R.id.pay).performClick();
        // The pay click calls the card service, so the test idles until the activity finishes
        // instead of asserting straight away.
        TerminalTestSupport.idleUntil(activity::isFinishing);

        // The result intent carries the paid transaction: CAPTURED for the full 1000 cents, with
        // no error extra and 15.00 left.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        Transaction paid = result.getParcelableExtra("transaction");
        assertEquals(TransactionStatus.CAPTURED, paid.getStatus());
        assertEquals(1000, processorResponse(paid).get("approvedAmount").getAsLong());
        assertNull(result.getParcelableExtra("error"));
        assertEquals("15.00", balance(CARD));
    }

    @Test
    public void paymentActivityReturnsError55ForAnUnknownCode() throws Exception {
        Activity activity = launchPaymentActivity(1000);
        type(activity, R.id.giftCardCode, OTHER_CARD);
        activity.findViewById(R.id.pay).performClick();
        TerminalTestSupport.idleUntil(activity::isFinishing);

        // A failed payment still finishes with RESULT_OK; the failure is carried only by the error
        // extra, here code 55.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PoyntError error = shadowOf(activity).getResultIntent().getParcelableExtra("error");
        assertEquals("PoyntError{code=55}", error.toString());
        // Nothing was charged, so the processor keeps no transaction that a void could act on.
        Transaction failed = shadowOf(activity).getResultIntent().getParcelableExtra("transaction");
        // Reading the failed transaction back by its id gives no transaction.
        Listener read = new Listener();
        service.getTransaction(failed.getId().toString(), "read", read);
        assertNull(read.reply.transaction);
    }

    @Test
    public void checkBalanceShowsTheBalanceOrWhyThereIsNone() throws Exception {
        CardServiceTestSupport.activate(CARD, "25.00");
        Activity activity = launchPaymentActivity(1000);
        // The three messages: the balance of an active card as "$25.00", "Inactive Card" for the
        // never-activated OTHER_CARD and "Account Invalid" for an empty code.
        assertEquals("Balance Remaining: $25.00", dialogAfter(activity, CARD, R.id.check_balance));
        assertEquals("Inactive Card", dialogAfter(activity, OTHER_CARD, R.id.check_balance));
        assertEquals("Account Invalid", dialogAfter(activity, "", R.id.check_balance));
    }

    @Test
    public void addFundsActivatesAndCreditsTheCard() throws Exception {
        Activity activity = launchPaymentActivity(1000);
        // The amount is typed before dialogAfter, which only fills in the code; CARD was never
        // activated in this test, so adding funds is expected to activate it with 12.50.
        type(activity, R.id.fundsAmount, "12.50");
        assertEquals("successfully added funds to account",
                dialogAfter(activity, CARD, R.id.add_funds));
        assertEquals("12.50", balance(CARD));
        assertEquals("Account Invalid", dialogAfter(activity, "", R.id.add_funds));
    }

    /**
     * Asks the service to process a sale with no card, as the OS's custom tender does, and starts
     * the activity that its onLaunchActivity names.
     */
    private Activity launchPaymentActivity(long cents) throws Exception {
        // For a sale with an empty fundingSource the listener gets onLaunchActivity instead of
        // onResponse, with the request id echoed back; the launch intent is passed to
        // buildActivity so that its extras reach PaymentActivity.
        Listener listener = new Listener();
        service.processTransaction(transaction("{'action':'SALE','amounts':{'transactionAmount':"
                + cents + "},'fundingSource':{}}"), "custom", listener);
        assertEquals("custom", listener.launchRequestId);
        assertEquals("COLLECT_CUSTOM_PAYMENT", listener.launch.getAction());
        assertEquals(PaymentActivity.class.getName(), listener.launch.getComponent().getClassName());
        return Robolectric.buildActivity(PaymentActivity.class, listener.launch).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the code, presses the button and returns the message of the dialog it shows. */
    private static String dialogAfter(Activity activity, String code, int button)
            throws InterruptedException {
        // The earlier dialog is kept so that the wait ends only when a new one appears; otherwise
        // a second call in the same test could read the previous message.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        type(activity, R.id.giftCardCode, code);
        activity.findViewById(button).performClick();
        TerminalTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private Reply process(Transaction txn) throws Exception {
        Listener listener = new Listener();
        // The request id "request" is checked on the reply to show that the service echoes the
        // caller's id back.
        service.processTransaction(txn, "request", listener);
        // onResponse may come after processTransaction returns, so the main looper is idled until
        // the reply is set.
        TerminalTestSupport.idleUntil(() -> listener.reply != null);
        assertEquals("request", listener.reply.requestId);
        return listener.reply;
    }

    private static Transaction sale(long cents, String card) {
        // The same card goes into both number and track2data, so the charged account is CARD
        // whichever field the service uses.
        return transaction("{'action':'SALE','amounts':{'transactionAmount':" + cents + "},"
                + "'fundingSource':{'card':{'number':'" + card + "','track2data':'" + card + "'}}}");
    }

    /** The model has only the members the app calls, so the OS's side is built from its JSON. */
    private static Transaction transaction(String json) {
        // Gson's fromJson(String) reads leniently, which lets the tests write the JSON with single
        // quotes.
        return new Gson().fromJson(json, Transaction.class);
    }

    private static JsonObject json(Transaction txn) {
        // toJsonTree names members after the fields, so processorResponse and partiallyApproved
        // can be read as JSON members.
        return new Gson().toJsonTree(txn).getAsJsonObject();
    }

    private static JsonObject processorResponse(Transaction txn) {
        return json(txn).getAsJsonObject("processorResponse");
    }

    private static String balance(String card) throws Exception {
        // Asks the card service directly, with the same header, "K" account and qa arguments as
        // activate, and returns the USD amount string such as "15.00", or null if there is no USD
        // balance.
        Sparkbase sb = new Sparkbase();
        for (Balance b : sb.service.Inquiry(sb.standardHeader(), sb.account(card, null, "K"),
                sb.qa()).balances) {
            if (b.valueCode.equals("USD")) {
                return b.amount;
            }
        }
        return null;
    }

    private static class Reply {
        /**
         * The transaction, request id and error as passed to onResponse.
         */
        Transaction transaction;
        String requestId;
        PoyntError error;
    }

    /** The OS's listener: keeps the reply, or the activity it is asked to start. */
    private static class Listener extends IPoyntTransactionServiceListener.Stub {
        /**
         * volatile so that a reply written on another thread is seen by the lambda that process
         * polls.
         */
        volatile Reply reply;
        Intent launch;
        String launchRequestId;

        @Override
        public void onResponse(Transaction transaction, String requestId, PoyntError error) {
            // The whole Reply is built before the single write to reply, so a poller never sees a
            // reply with fields still unset.
            Reply r = new Reply();
            r.transaction = transaction;
            r.requestId = requestId;
            r.error = error;
            reply = r;
        }

        @Override
        public void onLaunchActivity(Intent intent, String requestId) {
            // These fields are read straight after processTransaction returns in
            // launchPaymentActivity, so onLaunchActivity is expected to have been called by then.
            launch = intent;
            launchRequestId = requestId;
        }
    }
}
