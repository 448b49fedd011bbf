/*
 * Runs gift-card issuance and redemption from a tab where the operator picks an action in a
 * spinner, enters an amount and taps run. onRunClick parses the amount into mAmount and calls
 * doGiftIssuance or doGiftRedemption, which start an asynchronous Sparkbase request with a
 * per-request callback and then show a progress dialog. Each callback's Completed shows an error
 * toast, or stores the returned balances, refreshes the balance field and hands a receipt Bundle
 * plus the balances to the host listener. Account, entry type, amount and balances live in
 * inherited fields shared by the UI code and both callbacks. View updates from setAccount and
 * clearAccount go through mHandler.
 */
package com.solrilix.giftcardterminal;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.solrilix.giftcardterminal.sparkbase.AmountComponent;
import com.solrilix.giftcardterminal.sparkbase.ArrayOfBalance;
import com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotionCode;
import com.solrilix.giftcardterminal.sparkbase.Balance;
import com.solrilix.giftcardterminal.sparkbase.CustomerInfoComponent;
import com.solrilix.giftcardterminal.sparkbase.GiftIssuanceResponse;
import com.solrilix.giftcardterminal.sparkbase.GiftRedemptionResponse;
import com.solrilix.giftcardterminal.sparkbase.IServiceEvents;
import com.solrilix.giftcardterminal.sparkbase.OperationResult;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

/**
 * Tab for issuing and redeeming gift cards.
 */
public class GiftFragment extends GCTTabFragment implements View.OnClickListener {
    private static final String TAG = "GiftFragment";

    /**
     * Most recently created progress dialog; each callback keeps its own reference, so a newer
     * request does not change which dialog an older one dismisses.
     */
    private ProgressDialog mProgress;
    /**
     * Created in onCreateView on the thread that builds the view, so posted runnables update
     * widgets there; it is null before the view exists, which setAccount checks.
     */
    private Handler mHandler;

    public static GiftFragment newInstance(Bundle args) {
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.gift_action_titles, R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        Button button = (Button) view.findViewById(R.id.run_transaction);
        button.setOnClickListener(this);

        Button clear = (Button) view.findViewById(R.id.clear);
        clear.setOnClickListener(this);

        EditText et = (EditText) view.findViewById(R.id.accountNum);
        // Shows an account that setAccount stored before this view existed.
        et.setText(mAccountId);

        installEditTextListeners(view);

        mHandler = new Handler();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement GCTTabFragmentListener; otherwise attaching fails at
        // once.
        if (context instanceof GCTTabFragmentListener) {
            mListener = (GCTTabFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
        // Redisplays balances that were stored while the view was gone; updateBalance does nothing
        // if there is still no view.
        updateBalance(mBalances);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The callbacks test mListener for null, so requests finishing after detach skip notifying
        // the host.
        mListener = null;
    }

    @Override
    public void setAccount(final String accountId, String entryType) {
        mAccountId = accountId;
        mEntryType = entryType;
        // Without a handler no view exists yet, so only the fields are stored; onCreateView later
        // copies mAccountId into the field. The runnable reads mAccountId when it runs, so the
        // latest call wins.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    View v = getView();
                    // The view can be destroyed between posting and running.
                    if (v != null) {
                        EditText et = (EditText) getView().findViewById(R.id.accountNum);
                        et.setText(mAccountId);
                    }
                }
            });
        }
    }

    public void clearAccount() {
        // Resets the shared transaction state, tells the host to clear the account too, then
        // empties the account, balance and amount fields on the handler's thread.
        mAccountId  = null;
        mEntryType  = null;
        mAmount     = BigDecimal.ZERO;
        mBalances   = null;
        if (mListener != null) {
            mListener.clearAccount();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((EditText) getView().findViewById(R.id.accountNum)).setText("");
                ((EditText) getView().findViewById(R.id.balance)).setText("");
                ((EditText) getView().findViewById(R.id.amount)).setText("");
            }
        });
    }

    @Override
    public void setBalances(ArrayOfBalance balances) {
        mBalances = balances;
        // A null balance list blanks both the balance and amount fields instead of showing the
        // no-balance text.
        if (mBalances != null) {
            updateBalance(balances);
        } else {
            ((EditText) getView().findViewById(R.id.balance)).setText("");
            ((EditText) getView().findViewById(R.id.amount)).setText("");
        }
    }

    /**
     * Formats each balance in the device locale using the currency named by its valueCode, joined
     * with spaces and ending with a trailing space. With a US locale, one USD balance of "12.5"
     * gives "$12.50 ". A null or empty list gives the no_balance string; if every entry is skipped
     * the result is an empty string.
     */
    private String formatBalance(ArrayOfBalance balances) {
        String s;
        if (balances != null && balances.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Balance balance : balances) {
                try {
                    Currency currency = Currency.getInstance(balance.valueCode);
                    // A new formatter per entry keeps one balance's currency from carrying over to
                    // the next.
                    NumberFormat nf = NumberFormat.getCurrencyInstance();
                    nf.setCurrency(currency);
                    BigDecimal amount = new BigDecimal(balance.amount);
                    sb.append(nf.format(amount));
                    sb.append(" ");
                } catch (IllegalArgumentException e) {
                    // Not a currency code or amount, skip it.
                }
            }
            s = sb.toString();
        } else {
            s = getString(R.string.no_balance);
        }
        return s;
    }

    private void updateBalance(ArrayOfBalance balances) {
        // The view is gone while the tab is off screen; the balances are shown when it returns.
        if (getView() == null) return;
        EditText et = (EditText) getView().findViewById(R.id.balance);
        et.setText(formatBalance(balances));
    }

    /**
     * Uses the device locale's default currency, not the card balance's currency.
     */
    private String formatCurrency(BigDecimal amount) {
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        return nf.format(amount);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons are ignored.
        switch(v.getId()) {
            case R.id.run_transaction:
                onRunClick(v);
                break;

            case R.id.clear:
                clearAccount();
                break;
        }
    }

    public void onRunClick(View v) {
        Spinner spinner = (Spinner) getView().findViewById(R.id.spinner);
        // Positions follow the gift_action_titles order: 0 issues, 1 redeems; any other position
        // does nothing.
        switch (spinner.getSelectedItemPosition()) {
            case 0:
                // Issue Gift Card
                EditText et = (EditText) getView().findViewById(R.id.amount);
                try {
                    // An empty or non-numeric amount such as "abc" throws here; it is only logged,
                    // so no request is sent and the user sees no message. "12.5" parses and
                    // proceeds.
                    mAmount = new BigDecimal(et.getText().toString());
                    doGiftIssuance(mAmount);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "NumberFormatException " + e);
                }
                break;

            case 1:
                // Redeem Gift Card
                et = (EditText) getView().findViewById(R.id.amount);
                try {
                    // Must be set before doGiftRedemption, which reads mAmount for its dialog text
                    // and the receipt.
                    mAmount = new BigDecimal(et.getText().toString());
                    doGiftRedemption(mAmount);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "NumberFormatException " + e);
                }
                break;
        }
    }

    private void doGiftIssuance(BigDecimal amount) {
        mAmount = amount;       // Save for receipt.

        AmountComponent amountComponent = new AmountComponent();
        // Locale.US forces a '.' decimal point on any device; BigDecimal is rounded half-up to two
        // places, so 12.345 becomes "12.35".
        amountComponent.enteredAmount = String.format(Locale.US, "%.2f", mAmount);
        ArrayOfPromotionCode promotionCodes = new ArrayOfPromotionCode();
        CustomerInfoComponent customerInfo = new CustomerInfoComponent();

        GiftIssuanceCallback callback = new GiftIssuanceCallback();
        // Each request gets its own Sparkbase bound to its own callback, so results are not mixed
        // between requests.
        Sparkbase sparkbase = new Sparkbase(callback);

        // Returns without waiting; the outcome arrives later in GiftIssuanceCallback.Completed.
        sparkbase.service.GiftIssuanceAsync(
                sparkbase.standardHeader(),
                sparkbase.account(mAccountId, mPIN, mEntryType),
                "Y",
                amountComponent,
                promotionCodes,
                sparkbase.qa(),
                customerInfo);

        // The dialog is shown after the request starts and given to the callback, which dismisses
        // it when the result arrives.
        mProgress = new ProgressDialog(getActivity());
        mProgress.setMessage(
                getString(R.string.issuing_card_message, formatCurrency(mAmount))
        );

        mProgress.show();
        callback.mDialog = mProgress;
    }

    /**
     * Sends the given amount but builds the dialog message from mAmount, so callers set mAmount to
     * the same value first, as onRunClick does.
     */
    public void doGiftRedemption(BigDecimal amount) {
        AmountComponent amountComponent = new AmountComponent();
        amountComponent.enteredAmount = String.format(Locale.US, "%.2f", amount);
        ArrayOfPromotionCode promotionCodes = new ArrayOfPromotionCode();
        CustomerInfoComponent customerInfo = new CustomerInfoComponent();

        GiftRedemptionCallback callback = new GiftRedemptionCallback();
        Sparkbase sparkbase = new Sparkbase(callback);

        sparkbase.service.GiftRedemptionAsync(
                sparkbase.standardHeader(),
                sparkbase.account(mAccountId, mPIN, mEntryType),
                "N",
                amountComponent,
                "0.00",
                "N",
                promotionCodes,
                sparkbase.qa(),
                customerInfo);
        // Handed to this request's callback so that completion dismisses the matching dialog.
        mProgress = new ProgressDialog(getActivity());
        mProgress.setMessage(
                getString(R.string.redeeming_card_message, formatCurrency(mAmount))
        );
        mProgress.show();
        callback.mDialog = mProgress;
    }

    private class GiftRedemptionCallback implements IServiceEvents {
        /** This request's dialog; a later request shows its own. */
        private ProgressDialog mDialog;

        @Override
        public void Starting() {}

        @Override
        public void Completed(OperationResult result) {
            // Handles one redemption result: toast on failure, otherwise update balances and pass
            // a receipt to the host.
            Log.e(TAG, "Completed " + result);

            GiftRedemptionResponse resp = (GiftRedemptionResponse)result.Result;

            // Nothing is shown, but the dialog is still dismissed below.
            if (getActivity() == null) {
                // Detached while the request ran: no context is left to show the result in.
            } else if (result.Exception != null) {
                Log.e(TAG, "Got exception! " + result.Exception);
                Toast.makeText(getActivity(), "Exception! " + result.Exception.toString(), Toast.LENGTH_LONG).show();
            } else {
                // Status "E" marks a declined or failed request; the toast joins the brief and
                // in-depth messages.
                if (resp.standardHeader.status.equals("E")) {
                    String msg = "" +
                            resp.errorMessage.briefMessage +
                            ": " +
                            resp.errorMessage.inDepthMessage +
                            "\n";
                    Log.e(TAG, "Error: " + msg);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                } else {
                    // Stored on the fragment so onResume can redisplay the balances after the tab
                    // returns.
                    GiftFragment.this.mBalances = resp.balances;
                    updateBalance(mBalances);

                    Bundle vars = new Bundle();
                    vars.putString("vendorName", getString(R.string.vendor_name));
                    DateFormat df = SimpleDateFormat.getDateTimeInstance();
                    vars.putString("date", df.format(new Date()));
                    // The receipt shows only the last four characters of the account id.
                    vars.putString("cardNum", mAccountId.substring(mAccountId.length() - 4));
                    vars.putString("amount", getString(R.string.redeemed_amount, formatCurrency(mAmount)));
                    vars.putString("customerName", getCustomerName(resp.customerInfo));
                    vars.putString("balance", formatBalances(mBalances));
                    vars.putString("transactionId", resp.identification.transactionId);
                    vars.putString("approvalCode", resp.identification.approvalCode);
                    // The host may already be detached, in which case the receipt is not shown.
                    if (mListener != null) {
                        mListener.setBalances(mBalances);
                        mListener.showReceipt(vars);
                    }
                }
            }
            // Runs on every path, including when the fragment has detached.
            mDialog.dismiss();
        }
    }

    private class GiftIssuanceCallback implements IServiceEvents {
        private ProgressDialog mDialog;

        @Override
        public void Starting() {}

        @Override
        public void Completed(OperationResult result) {
            // Same flow as redemption; only the receipt's amount text differs.
            GiftIssuanceResponse resp = (GiftIssuanceResponse)result.Result;

            if (getActivity() == null) {
                // Detached while the request ran: no context is left to show the result in.
            } else if (result.Exception != null) {
                Log.e(TAG, "Got exception! " + result.Exception);
                Toast.makeText(getActivity(), "Exception! " + result.Exception.toString(), Toast.LENGTH_LONG).show();
            } else {
                if (resp.standardHeader.status.equals("E")) {
                    String msg = "" +
                            resp.errorMessage.briefMessage +
                            ": " +
                            resp.errorMessage.inDepthMessage +
                            "\n";
                    Log.e(TAG, "Error: " + msg);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                } else {
                    GiftFragment.this.mBalances = resp.balances;
                    updateBalance(mBalances);

                    Bundle vars = new Bundle();
                    vars.putString("vendorName", getString(R.string.vendor_name));
                    DateFormat df = SimpleDateFormat.getDateTimeInstance();
                    vars.putString("date", df.format(new Date()));
                    vars.putString("cardNum", mAccountId.substring(mAccountId.length() - 4));
                    // Uses mAmount as saved by doGiftIssuance for the receipt.
                    vars.putString("amount", getString(R.string.credited_to_card, formatCurrency(mAmount)));
                    vars.putString("customerName", getCustomerName(resp.customerInfo));
                    vars.putString("balance", formatBalances(mBalances));
                    vars.putString("transactionId", resp.identification.transactionId);
                    vars.putString("approvalCode", resp.identification.approvalCode);
                    if (mListener != null) {
                        mListener.setBalances(mBalances);
                        mListener.showReceipt(vars);
                    }
                }
            }
            mDialog.dismiss();
        }
    }
}
