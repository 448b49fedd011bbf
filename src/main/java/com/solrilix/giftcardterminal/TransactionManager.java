/*
 * Runs gift card payments, refunds, voids, balance checks and top-ups against a Sparkbase client,
 * and keeps the resulting Poynt Transaction objects in an in-memory map keyed by transaction id.
 * getInstance hands out one shared instance, which keeps the Context from its first call. Both
 * processTransaction overloads first look up the card's USD balance, then refuse, partially
 * approve or fully approve a redemption, or issue value back for a refund. The card-read overload
 * answers through a listener and the code-based one returns a TransactionResultContainer.
 * getTransaction, updateTransaction and reverseTransaction read only from the cache, so a
 * transaction must first be cached by processTransaction.
 */
package com.solrilix.giftcardterminal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import co.poynt.api.model.AdjustTransactionRequest;
import co.poynt.api.model.CustomFundingSource;
import co.poynt.api.model.CustomFundingSourceType;
import co.poynt.api.model.EMVData;
import co.poynt.api.model.FundingSourceType;
import co.poynt.api.model.Processor;
import co.poynt.api.model.ProcessorResponse;
import co.poynt.api.model.ProcessorStatus;
import co.poynt.api.model.ProviderVerification;
import co.poynt.api.model.Transaction;
import co.poynt.api.model.TransactionAction;
import co.poynt.api.model.TransactionReference;
import co.poynt.api.model.TransactionReferenceType;
import co.poynt.api.model.TransactionStatus;
import co.poynt.os.model.PoyntError;
import co.poynt.os.services.v1.IPoyntSecurityService;
import co.poynt.os.services.v1.IPoyntTransactionServiceListener;

import com.solrilix.giftcardterminal.sparkbase.AccountComponent;
import com.solrilix.giftcardterminal.sparkbase.AmountComponent;
import com.solrilix.giftcardterminal.sparkbase.ArrayOfBalance;
import com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotionCode;
import com.solrilix.giftcardterminal.sparkbase.Balance;
import com.solrilix.giftcardterminal.sparkbase.CustomerInfoComponent;
import com.solrilix.giftcardterminal.sparkbase.GiftIssuanceResponse;
import com.solrilix.giftcardterminal.sparkbase.GiftRedemptionResponse;
import com.solrilix.giftcardterminal.sparkbase.InquiryResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Processes gift card transactions --
 * keeps transactions in a local cache map
 */

public class TransactionManager {

    private static final String TAG = "TransactionManager";

    /**
     * Shared instance, created lazily by getInstance and reused for the rest of the process.
     */
    private static TransactionManager transactionManager;
    private Context context;
    /**
     * gson and transactionType are used only to log the incoming transaction as JSON in the
     * card-read processTransaction.
     */
    private Gson gson;
    private Type transactionType;
    /**
     * Non-null only while the security service binding is up; set and cleared by mConnection and
     * checked by bind and isConnected.
     */
    private IPoyntSecurityService poyntSecurityService;
    /**
     * Set by each processing method just before it builds an account component, so it always holds
     * the value from the most recent call.
     */
    private String entryType;
    /**
     * Passed to every redemption and issuance except issueBalance, which builds its own empty
     * instances.
     */
    ArrayOfPromotionCode promotionCodes = new ArrayOfPromotionCode();
    CustomerInfoComponent customerInfo = new CustomerInfoComponent();
    /**
     * Passed as the PIN to every sapi.account call in this class.
     */
    private String mPIN;

    /**
     * In-memory only, so cached transactions are lost when the process ends; keys are the
     * transaction ids that processTransaction assigns or keeps.
     */
    private Map<UUID, Transaction> TRANSACTION_CACHE;

    /**
     * Private so that instances come only from getInstance.
     */
    private TransactionManager(Context context) {
        this.context = context;
        gson = new Gson();
        transactionType = new TypeToken<Transaction>() {
        }.getType();

        // cache in memory
        TRANSACTION_CACHE = new HashMap<UUID, Transaction>();
    }

    /**
     * Only the Context from the first call is stored; later calls return the existing instance and
     * ignore their argument.
     */
    public static TransactionManager getInstance(Context context) {
        if (transactionManager == null) {
            transactionManager = new TransactionManager(context);
        }
        return transactionManager;
    }

    /**
     * Skips binding while a service reference is held; onServiceDisconnected clears the reference
     * and calls this again to rebind.
     */
    public synchronized void bind() {
        if (poyntSecurityService == null) {
            Intent securityServiceIntent = new Intent(IPoyntSecurityService.class.getName());
            context.bindService(securityServiceIntent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * True from onServiceConnected until onServiceDisconnected; a completed bind call alone does
     * not make this true.
     */
    public boolean isConnected() {
        return poyntSecurityService != null;
    }

    /**
     * Unbinds the same connection object that bind registered.
     */
    public void shutdown() {
        context.unbindService(mConnection);
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed id; an id that is not in the
     * cache makes the listener receive a null transaction with no error.
     */
    public void getTransaction(String transactionId, String requestId, IPoyntTransactionServiceListener serviceListener) {
        Log.d(TAG, "CAPTURED TRANSACTION: " + transactionId);
        Transaction txn = TRANSACTION_CACHE.get(UUID.fromString(transactionId));
        try {
            serviceListener.onResponse(txn, requestId, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Card-read path: the account comes from the card's track 2 data. Every outcome is reported
     * through serviceListener.onResponse, either with error code 55 and an early return, or with a
     * null error after the transaction is cached.
     */
    public void processTransaction(Transaction txn, String requestId, IPoyntTransactionServiceListener serviceListener) {
        Log.d(TAG, "PROCESSED TRANSACTION");
        Balance cardbalance = null;
        // Passed to sapi.account for every account built in this method.
        entryType = "M";
        if (txn != null) {
            Log.d(TAG, "processTransaction: received " + txn.getAction() + " request: " + gson.toJson(txn, transactionType));
        }

        // An id is needed as the cache key and as the processor transaction id on refunds.
        if (txn.getId() == null) {
            // generate UUID for the transaction
            txn.setId(UUID.randomUUID());
        }

        if (txn.getCreatedAt() == null) {
            txn.setCreatedAt(Calendar.getInstance());
        }

        if (txn.getUpdatedAt() == null) {
            txn.setUpdatedAt(Calendar.getInstance());
        }

        // Every outcome of this method reuses this response with the same fixed processor and
        // acquirer constants.
        ProcessorResponse pr = new ProcessorResponse();
        pr.setProcessor(Processor.CREDITCALL);
        pr.setAcquirer(Processor.CHASE_PAYMENTECH);

        // A new client is created for each call, so no client state carries over between
        // transactions.
        Sparkbase sapi = new Sparkbase();
        AmountComponent amountParent = new AmountComponent();
        // Transaction amounts are whole cents; for example 1250 becomes 12.5 and is formatted as
        // "12.50". Locale.US keeps a dot as the decimal separator.
        amountParent.enteredAmount = String.format(Locale.US, "%.2f", txn.getAmounts().getTransactionAmount() / 100f);

        // AUTHORIZE and SALE go through one redemption flow; the only difference is the final
        // status set after the redemption succeeds.
        if (txn.getAction() == TransactionAction.AUTHORIZE || txn.getAction() == TransactionAction.SALE) {
            // response
            txn.setStatus(TransactionStatus.CAPTURED);
            // Puts a random id both on the processor response and as the transaction's only
            // reference; the full approval branch later overwrites the response's id with the
            // redemption's.
            setProcessorTransactionId(txn, pr);

            // payment
            txn.getFundingSource().setType(FundingSourceType.CUSTOM_FUNDING_SOURCE);
            // An existing custom funding source is reused and only its fields are rewritten; a new
            // one is typed as a gift card.
            CustomFundingSource cfs = txn.getFundingSource().getCustomFundingSource();
            if (cfs == null) {
                cfs = new CustomFundingSource();
                cfs.setType(CustomFundingSourceType.GIFT_CARD);
            }
            cfs.setName("Factor4");
            // The track 2 data stored here as the account id is what the refund path and
            // reverseTransaction later use to rebuild the account.
            cfs.setAccountId(txn.getFundingSource().getCard().getTrack2data());
            cfs.setProcessor("com.solrilix.giftcardterminal.factor4");
            cfs.setProvider("Factor4");
            cfs.setDescription("Factor4 giftcard");
            txn.getFundingSource().setCustomFundingSource(cfs);
            pr.setStatus(ProcessorStatus.Successful);

            // This account component is reused for the inquiry and for both redemption calls
            // below.
            AccountComponent giftCard = sapi.account(txn.getFundingSource().getCard().getTrack2data(), mPIN, entryType);

            //for when the card has no funds on it.
            try {
                // Keeps the first balance whose value code is USD. Currency.getInstance throws on
                // a code that is not an ISO 4217 currency, and any exception is only logged,
                // leaving cardbalance null unless a USD balance was found earlier.
                ArrayOfBalance ab = sapi.service.Inquiry(sapi.standardHeader(), giftCard, null).balances;
                Currency USD = Currency.getInstance(Locale.US);
                for (Balance bal : ab) {
                    Currency cur = Currency.getInstance(bal.valueCode);
                    if (cur.equals(USD)) {
                        cardbalance = bal;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A missing USD balance and a zero balance are refused the same way, with error code
            // 55 and no redemption attempted.
            if (cardbalance == null || Float.parseFloat(cardbalance.amount) == 0f) {
                PoyntError error = new PoyntError();
                // Each refusal in this method reports code 55; nothing in the response
                // distinguishes the reasons.
                error.setCode(55);
                try {
                    serviceListener.onResponse(txn, requestId, error);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;
            }

            //partially approved redemption
            else if (Float.parseFloat(cardbalance.amount) < txn.getAmounts().getTransactionAmount() / 100f) {
                // The balance is below the requested amount, so the whole balance is redeemed
                // instead, using the balance string exactly as the inquiry returned it.
                AmountComponent amountPartialApproval = new AmountComponent();
                amountPartialApproval.enteredAmount = cardbalance.amount;
                // Converts the balance back to cents; for example "7.40" parses to 7.4 and rounds
                // to 740. Rounding corrects float error such as 739.99997.
                Long approvedAmounttopay = Math.round(Float.parseFloat(cardbalance.amount) * 100d);
                try {
                    // The fixed arguments match those of the full redemption; only the amount
                    // component differs.
                    GiftRedemptionResponse response = sapi.service.GiftRedemption(sapi.standardHeader(),
                            giftCard,
                            "N",
                            amountPartialApproval,
                            "0.00",
                            "N",
                            promotionCodes,
                            sapi.qa(),
                            customerInfo);
                    // A header status of "E" is treated as a failure, and the service's brief and
                    // in-depth messages are only logged.
                    if (response.standardHeader.status.equals("E")) {
                        String errorMessage = response.errorMessage.briefMessage + ": " +
                                response.errorMessage.inDepthMessage + "\n";
                        Log.e(TAG, "Error: " + errorMessage);
                        PoyntError error = new PoyntError();
                        error.setCode(55);
                        serviceListener.onResponse(txn, requestId, error);
                        return;
                    } else {
                        pr.setApprovalCode(response.identification.approvalCode);
                        pr.setStatus(ProcessorStatus.Successful);
                        pr.setApprovedAmount(approvedAmounttopay);
                        // Transaction and order amounts are lowered to what was actually charged;
                        // for a 1250-cent request against a "7.40" balance both become 740.
                        txn.getAmounts().setTransactionAmount(approvedAmounttopay);
                        txn.getAmounts().setOrderAmount(approvedAmounttopay);
                        // The card is emptied, so the remaining balance is zero. This branch keeps
                        // the random processor transaction id from setProcessorTransactionId.
                        txn.setPartiallyApproved(true);
                        pr.setStatusMessage("Partially Approved");
                        pr.setStatusCode("300");
                        pr.setRemainingBalance(0L);
                    }
                } catch (Exception e) {
                    // Any exception, including one from onResponse inside the try, is reported
                    // with code 55, and the transaction is not cached.
                    e.printStackTrace();
                    PoyntError error = new PoyntError();
                    error.setCode(55);
                    try {
                        serviceListener.onResponse(txn, requestId, error);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                    return;
                }
            }

            //full approval redemption
            else {
                try {
                    // The requested amount fits within the balance, so the full formatted amount
                    // built above is redeemed.
                    GiftRedemptionResponse response = sapi.service.GiftRedemption(sapi.standardHeader(),
                            giftCard,
                            "N",
                            amountParent,
                            "0.00",
                            "N",
                            promotionCodes,
                            sapi.qa(),
                            customerInfo);
                    if (response.standardHeader.status.equals("E")) {
                        String errorMessage = response.errorMessage.briefMessage + ": " +
                                response.errorMessage.inDepthMessage + "\n";
                        Log.e(TAG, "Error: " + errorMessage);
                        PoyntError error = new PoyntError();
                        error.setCode(55);
                        serviceListener.onResponse(txn, requestId, error);
                        return;
                    } else {
                        pr.setStatusCode("200");
                        pr.setApprovedAmount(txn.getAmounts().getTransactionAmount());
                        pr.setStatusMessage("Approved");
                        ProviderVerification pv = new ProviderVerification();
                        pv.setSignature("1234");
                        pv.setPublicKeyHash("ABCD");
                        pr.setProviderVerification(pv);
                        // Replaces the random id set by setProcessorTransactionId; the
                        // transaction's reference still holds the random id.
                        pr.setTransactionId(response.identification.transactionId);
                        pr.setApprovalCode(response.identification.approvalCode);
                        // Remaining balance is the inquiry balance minus the charged amount; for
                        // example "20.00" minus 1250 cents gives 7.5, stored as 750 cents.
                        Float rb = Float.parseFloat(cardbalance.amount) - (txn.getAmounts().getTransactionAmount() / 100f);
                        pr.setCardToken(txn.getFundingSource().getCard().getTrack2data());
                        pr.setRemainingBalance(Math.round(rb * 100d));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PoyntError error = new PoyntError();
                    error.setCode(55);
                    try {
                        serviceListener.onResponse(txn, requestId, error);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                    return;
                }
            }
            // Status was set to CAPTURED before the redemption; only AUTHORIZE changes it here.
            if (txn.getAction() == TransactionAction.AUTHORIZE) {
                txn.setStatus(TransactionStatus.AUTHORIZED);
            } else {
                txn.setStatus(TransactionStatus.CAPTURED);
            }
            txn.setProcessorResponse(pr);
        }

        //additional credit request response
        else if (txn.getAction() == TransactionAction.REFUND) {
            // Rebuilds the account from the custom funding source's account id, so the refund
            // transaction must already carry one.
            AccountComponent giftCard = sapi.account(txn.getFundingSource().
                    getCustomFundingSource().getAccountId(), mPIN, entryType);
            try {
                // Same first-USD-balance lookup as the payment branch; a failure leaves
                // cardbalance null and the refund still goes ahead.
                ArrayOfBalance ab = sapi.service.Inquiry(sapi.standardHeader(), giftCard, null).balances;
                Currency USD = Currency.getInstance(Locale.US);
                for (Balance bal : ab) {
                    Currency cur = Currency.getInstance(bal.valueCode);
                    if (cur.equals(USD)) {
                        cardbalance = bal;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Issuance puts the refund amount back on the card.
            try {
                GiftIssuanceResponse response = sapi.service.GiftIssuance(sapi.standardHeader(),
                        giftCard,
                        "N",
                        amountParent,
                        promotionCodes,
                        sapi.qa(),
                        customerInfo);
                if (response.standardHeader.status.equals("E")) {
                    String errorMessage = response.errorMessage.briefMessage + ": " +
                            response.errorMessage.inDepthMessage + "\n";
                    Log.e(TAG, "Error: " + errorMessage);
                    PoyntError error = new PoyntError();
                    error.setCode(55);
                    serviceListener.onResponse(txn, requestId, error);
                    return;
                } else {
                    pr.setApprovalCode(response.identification.approvalCode);
                    txn.setStatus(TransactionStatus.REFUNDED);
                    // Unlike payments, the processor transaction id for a refund is the refund's
                    // own transaction id.
                    pr.setTransactionId(txn.getId().toString());
                    pr.setStatus(ProcessorStatus.Successful);
                    pr.setStatusCode("200");
                    pr.setApprovedAmount(txn.getAmounts().getTransactionAmount());
                    pr.setStatusMessage("Approved");
                    txn.setProcessorResponse(pr);
                    // The balance is unknown when the inquiry failed, and a parent that this
                    // process did not handle is not in the cache.
                    if (cardbalance != null) {
                        // For example a 1250-cent refund onto a "3.00" balance gives 15.5, stored
                        // as 1550 cents.
                        Float rb = (txn.getAmounts().getTransactionAmount() / 100f) + Float.parseFloat(cardbalance.amount);
                        pr.setRemainingBalance(Math.round(rb * 100d));
                    }
                    // Marks the cached original transaction as refunded in place, so a later
                    // getTransaction or reverseTransaction on the parent sees REFUNDED.
                    if (txn.getParentId() != null && TRANSACTION_CACHE.containsKey(txn.getParentId())) {
                        Transaction originalTxn = TRANSACTION_CACHE.get(txn.getParentId());
                        originalTxn.setStatus(TransactionStatus.REFUNDED);
                        TRANSACTION_CACHE.put(originalTxn.getId(), originalTxn);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                PoyntError error = new PoyntError();
                error.setCode(55);
                try {
                    serviceListener.onResponse(txn, requestId, error);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
                return;
            }
        }
        // Reached by successful payments, successful refunds and any other action, which is cached
        // and returned unchanged apart from ids and timestamps.
        try {
            TRANSACTION_CACHE.put(txn.getId(), txn);
            serviceListener.onResponse(txn, requestId, null);
        } catch (RemoteException e) {
            e.printStackTrace();
            PoyntError error = new PoyntError();
            error.setCode(55);
            try {
                // If delivering the success response throws, a second attempt is made with error
                // code 55; a failure of that attempt is only logged.
                serviceListener.onResponse(txn, requestId, error);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Payment-code path: the account comes from fullPaymentCode rather than card data. The outcome
     * is returned in a container with status code "success" or "error" and a message; for an
     * action other than AUTHORIZE, SALE or REFUND the code stays empty.
     */
    public TransactionResultContainer processTransaction(Transaction txn, String fullPaymentCode) {
        String transactionResultStatusCode = "";
        String transactionResultMessage = "";

        Log.d(TAG, "PROCESSED TRANSACTION w/ custom code ");
        Balance acctbalance = null;
        // Every account in this method and in the other keyed methods is built with this entry
        // type, unlike the card-read overload.
        entryType = "K";
        if (txn != null) {
            Log.d(TAG, txn.toString());
        }

        if (txn.getId() == null) {
            // generate UUID for the transaction
            txn.setId(UUID.randomUUID());
        }

        if (txn.getCreatedAt() == null) {
            txn.setCreatedAt(Calendar.getInstance());
        }

        if (txn.getUpdatedAt() == null) {
            txn.setUpdatedAt(Calendar.getInstance());
        }

        Sparkbase sapi = new Sparkbase();
        AmountComponent amountParent = new AmountComponent();
        // Same cents-to-dollars formatting as the card-read overload; for example 500 becomes
        // "5.00".
        amountParent.enteredAmount = String.format(Locale.US, "%.2f", txn.getAmounts().getTransactionAmount() / 100f);
        ProcessorResponse pr = new ProcessorResponse();
        pr.setProcessor(Processor.CREDITCALL);
        pr.setAcquirer(Processor.CHASE_PAYMENTECH);

        // Status starts as CAPTURED. Failed redemptions leave it CAPTURED, but the "error" code
        // keeps the transaction out of the cache.
        if (txn.getAction() == TransactionAction.AUTHORIZE || txn.getAction() == TransactionAction.SALE) {
            // response
            txn.setStatus(TransactionStatus.CAPTURED);
            setProcessorTransactionId(txn, pr);

            // payment
            txn.getFundingSource().setType(FundingSourceType.CUSTOM_FUNDING_SOURCE);
            CustomFundingSource cfs = txn.getFundingSource().getCustomFundingSource();
            if (cfs == null) {
                cfs = new CustomFundingSource();
                cfs.setType(CustomFundingSourceType.GIFT_CARD);
            }
            cfs.setName("Factor4");
            // Stored so that reverseTransaction can rebuild the same account from the cached
            // transaction.
            cfs.setAccountId(fullPaymentCode);
            cfs.setProcessor("com.solrilix.giftcardterminal.factor4");
            cfs.setProvider("Factor4");
            cfs.setDescription("Factor4 giftcard");
            txn.getFundingSource().setCustomFundingSource(cfs);
            pr.setStatus(ProcessorStatus.Successful);
            AccountComponent giftCard = sapi.account(fullPaymentCode, mPIN, entryType);

            //for when the card has no balance
            try {
                ArrayOfBalance ab = sapi.service.Inquiry(sapi.standardHeader(), giftCard, null).balances;
                Currency USD = Currency.getInstance(Locale.US);
                for (Balance bal : ab) {
                    Currency cur = Currency.getInstance(bal.valueCode);
                    if (cur.equals(USD)) {
                        acctbalance = bal;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Here a missing or zero balance is reported as "insufficient balance" and, unlike the
            // card path, processing continues to the end of the method without a redemption.
            if (acctbalance == null || Float.parseFloat(acctbalance.amount) == 0f) {
                transactionResultStatusCode = "error";
                transactionResultMessage = "insufficient balance";
            }

            //partially approved redemption
            else if (acctbalance != null && Float.parseFloat(acctbalance.amount) < txn.getAmounts().getTransactionAmount() / 100f) {
                AmountComponent amountPartialApproval = new AmountComponent();
                amountPartialApproval.enteredAmount = acctbalance.amount;
                // Same conversion as the card path; for example "7.40" becomes 740 cents.
                Long approvedAmounttopay = Math.round(Float.parseFloat(acctbalance.amount) * 100d);
                try {
                    // Builds a fresh account component for the call instead of reusing giftCard.
                    GiftRedemptionResponse response = sapi.service.GiftRedemption(sapi.standardHeader(),
                            sapi.account(fullPaymentCode, mPIN, entryType),
                            "N",
                            amountPartialApproval,
                            "0.00",
                            "N",
                            promotionCodes,
                            sapi.qa(),
                            customerInfo);
                    if (response.standardHeader.status.equals("E")) {
                        transactionResultMessage = response.errorMessage.briefMessage + ": " +
                                response.errorMessage.inDepthMessage + "\n";
                        Log.e(TAG, "Error: " + transactionResultMessage);
                        transactionResultStatusCode = "error";
                    } else {
                        pr.setStatus(ProcessorStatus.Successful);
                        pr.setApprovedAmount(approvedAmounttopay);
                        txn.getAmounts().setTransactionAmount(approvedAmounttopay);
                        txn.getAmounts().setOrderAmount(approvedAmounttopay);
                        pr.setStatusMessage("Partially Approved");
                        pr.setStatusCode("300");
                        pr.setApprovalCode(response.identification.approvalCode);
                        pr.setRemainingBalance(0L);
                        transactionResultStatusCode = "success";
                        // SALE keeps the CAPTURED status set earlier. Unlike the card path, the
                        // partially approved flag is not set on the transaction.
                        if (txn.getAction() == TransactionAction.AUTHORIZE) {
                            txn.setStatus(TransactionStatus.AUTHORIZED);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    transactionResultStatusCode = "error";
                }
            }

            //full approval redemption
            else {
                try {
                    GiftRedemptionResponse response = sapi.service.GiftRedemption(sapi.standardHeader(),
                            sapi.account(fullPaymentCode, mPIN, entryType),
                            "N",
                            amountParent,
                            "0.00",
                            "N",
                            promotionCodes,
                            sapi.qa(),
                            customerInfo);
                    if (response.standardHeader.status.equals("E")) {
                        transactionResultMessage = response.errorMessage.briefMessage + ": " +
                                response.errorMessage.inDepthMessage + "\n";
                        Log.e(TAG, "Error: " + transactionResultMessage);
                        transactionResultStatusCode = "error";
                    } else {
                        pr.setApprovalCode(response.identification.approvalCode);
                        pr.setStatusCode("200");
                        pr.setApprovedAmount(txn.getAmounts().getTransactionAmount());
                        pr.setStatusMessage("Approved");
                        // For example a "20.00" balance against 1250 cents leaves 7.5, stored as
                        // 750 cents. This branch keeps the random processor transaction id.
                        Float rb = Float.parseFloat(acctbalance.amount) - (txn.getAmounts().getTransactionAmount() / 100f);
                        pr.setRemainingBalance(Math.round(rb * 100d));
                        transactionResultStatusCode = "success";
                        if (txn.getAction() == TransactionAction.AUTHORIZE) {
                            txn.setStatus(TransactionStatus.AUTHORIZED);
                        } else {
                            txn.setStatus(TransactionStatus.CAPTURED);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    transactionResultStatusCode = "error";
                }
            }
        }

        //additional credit request response
        else if (txn.getAction() == TransactionAction.REFUND) {
            // Refunds on this path issue value straight onto the account from fullPaymentCode,
            // with no inquiry and no update to a cached parent.
            try {
                GiftIssuanceResponse response = sapi.service.GiftIssuance(sapi.standardHeader(),
                        sapi.account(fullPaymentCode, mPIN, entryType),
                        "N",
                        amountParent,
                        promotionCodes,
                        sapi.qa(),
                        customerInfo);
                if (response.standardHeader.status.equals("E")) {
                    transactionResultMessage = response.errorMessage.briefMessage + ": " +
                            response.errorMessage.inDepthMessage + "\n";
                    Log.e(TAG, "Error: " + transactionResultMessage);
                    transactionResultStatusCode = "error";
                } else {
                    pr.setApprovalCode(response.identification.approvalCode);
                    txn.setStatus(TransactionStatus.REFUNDED);
                    pr.setTransactionId(txn.getId().toString());
                    pr.setStatus(ProcessorStatus.Successful);
                    pr.setStatusCode("200");
                    pr.setApprovedAmount(txn.getAmounts().getTransactionAmount());
                    pr.setStatusMessage("Approved");
                    txn.setProcessorResponse(pr);
                    // the balance is not queried on this path
                    if (acctbalance != null) {
                        Float rb = (txn.getAmounts().getTransactionAmount() / 100f) + Float.parseFloat(acctbalance.amount);
                        pr.setRemainingBalance(Math.round(rb * 100d));
                    }
                    transactionResultStatusCode = "success";
                }
            } catch (Exception e) {
                e.printStackTrace();
                transactionResultStatusCode = "error";
            }
        }
        // The processor response is attached on every outcome, including errors.
        txn.setProcessorResponse(pr);
        // As on the card path, a failed payment is not kept, so no void can act on it later.
        if (transactionResultStatusCode.equals("success")) {
            TRANSACTION_CACHE.put(txn.getId(), txn);
        }
        return new TransactionResultContainer(txn, transactionResultStatusCode, transactionResultMessage);
    }

    /**
     * Replaces any existing references on the transaction with a single custom reference holding
     * the same random id set on the processor response.
     */
    private void setProcessorTransactionId(Transaction txn, ProcessorResponse pr) {
        // create faux "processor transaction Id" and set in txn and pr
        String processorTransId = UUID.randomUUID().toString();
        pr.setTransactionId(processorTransId);

        TransactionReference tr = new TransactionReference();
        tr.setType(TransactionReferenceType.CUSTOM);
        tr.setCustomType("processorTransactionId");
        tr.setId(processorTransId);
        txn.setReferences(Collections.singletonList(tr));
    }

    /**
     * The cached transaction, or null if the id is not cached, is returned with error code 31; the
     * adjustment request is not applied.
     */
    public void updateTransaction(String transactionId, AdjustTransactionRequest adjustTransactionRequest, String requestId, IPoyntTransactionServiceListener serviceListener) {
        Log.d(TAG, "UPDATE TRANSACTION: " + transactionId);
        Transaction txn = TRANSACTION_CACHE.get(UUID.fromString(transactionId));
        try {
            serviceListener.onResponse(txn, requestId, new PoyntError(31));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The original transaction id must be in the cache. Reverses money movement against the
     * account stored on its custom funding source, and on success marks it VOIDED. No result is
     * reported to the caller.
     */
    public void reverseTransaction(String originalRequestId, String originalTransactionId, EMVData emvData, String requestId) {
        Transaction txn = TRANSACTION_CACHE.get(UUID.fromString(originalTransactionId));
        Sparkbase sapi = new Sparkbase();
        AmountComponent amountParent = new AmountComponent();
        amountParent.enteredAmount = String.format(Locale.US, "%.2f", txn.getAmounts().getTransactionAmount() / 100f);

        // A payment is reversed by issuing its amount back onto the card.
        if (txn.getStatus().equals(TransactionStatus.AUTHORIZED) || txn.getStatus().equals(TransactionStatus.CAPTURED)) {
            try {
                GiftIssuanceResponse response = sapi.service.GiftIssuance(sapi.standardHeader(),
                        sapi.account(txn.getFundingSource().getCustomFundingSource().getAccountId(), mPIN, "K"),
                        "N",
                        amountParent,
                        promotionCodes,
                        sapi.qa(),
                        customerInfo);
                if (response.standardHeader.status.equals("E")) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The money did not move, so the transaction keeps its status.
                return;
            }
        } else if (txn.getStatus().equals(TransactionStatus.REFUNDED)) {
            // A refund is reversed by redeeming its amount from the card again.
            try {
                GiftRedemptionResponse response = sapi.service.GiftRedemption(sapi.standardHeader(),
                        sapi.account(txn.getFundingSource().getCustomFundingSource().getAccountId(), mPIN, "K"),
                        "N",
                        amountParent,
                        "0.00",
                        "N",
                        promotionCodes,
                        sapi.qa(),
                        customerInfo);
                if (response.standardHeader.status.equals("E")) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // Reached after a successful reversal, or directly for any status other than AUTHORIZED,
        // CAPTURED or REFUNDED, in which case no call is made. Requires the transaction to already
        // carry a processor response.
        txn.setStatus(TransactionStatus.VOIDED);
        ProcessorResponse voidPr = txn.getProcessorResponse();
        voidPr.setStatusMessage("Voided");
        txn.setProcessorResponse(voidPr);
    }

    /**
     * Returns the USD balance as the amount string the service sent, "Inactive Card" for an error
     * response with code "114", or "Account Invalid" when no USD balance was found.
     */
    public String balanceCheck(String accountNumber) {
        Sparkbase sapi = new Sparkbase();
        Balance acctbalance = null;
        entryType = "K";
        AccountComponent account = sapi.account(accountNumber, mPIN, entryType);
        try {
            InquiryResponse inqResponse = sapi.service.Inquiry(sapi.standardHeader(), account, null);
            // Any other error response falls through to the balance loop; if that throws, the
            // catch leaves acctbalance null and the method returns "Account Invalid".
            if (inqResponse.standardHeader.status.equals("E") && inqResponse.errorMessage.errorCode.equals("114")) {
                return "Inactive Card";
            }
            ArrayOfBalance ab = inqResponse.balances;
            Currency USD = Currency.getInstance(Locale.US);
            for (Balance bal : ab) {
                Currency cur = Currency.getInstance(bal.valueCode);
                if (cur.equals(USD)) {
                    acctbalance = bal;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return acctbalance != null ? acctbalance.amount : "Account Invalid";
    }

    /**
     * Adds addBalance dollars to the account. When the issuance call throws, the empty response
     * created here is returned instead of null.
     */
    public GiftIssuanceResponse issueBalance(String accountNumber, float addBalance) {
        Sparkbase sapi = new Sparkbase();
        entryType = "K";
        GiftIssuanceResponse response = new GiftIssuanceResponse();

        AccountComponent account = sapi.account(accountNumber, mPIN, entryType);
        try {
            ArrayOfBalance ab = sapi.service.Inquiry(sapi.standardHeader(), account, null).balances;
            Currency USD = Currency.getInstance(Locale.US);
            for (Balance bal : ab) {
                Currency cur = Currency.getInstance(bal.valueCode);
                if (cur.equals(USD)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AmountComponent amountIssue = new AmountComponent();
        // For example 12.5f is sent as "12.50".
        amountIssue.enteredAmount = String.format(Locale.US, "%.2f", addBalance);
        // These locals shadow the fields, so each top-up sends fresh empty promotion codes and
        // customer info.
        ArrayOfPromotionCode promotionCodes = new ArrayOfPromotionCode();
        CustomerInfoComponent customerInfo = new CustomerInfoComponent();
        try {
            // Unlike the refund and reversal issuances, which pass "N", this call passes "Y".
            response = sapi.service.GiftIssuance(sapi.standardHeader(),
                    sapi.account(accountNumber, mPIN, entryType),
                    "Y",
                    amountIssue,
                    promotionCodes,
                    sapi.qa(),
                    customerInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Keeps poyntSecurityService in step with the binding; isConnected reads the same field.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(TAG, "IPoyntSecurityService is now connected");
            poyntSecurityService = IPoyntSecurityService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference first lets bind see null and bind again.
            Log.e(TAG, "IPoyntSecurityService has unexpectedly disconnected - reconnecting");
            poyntSecurityService = null;
            bind();
        }
    };

}
