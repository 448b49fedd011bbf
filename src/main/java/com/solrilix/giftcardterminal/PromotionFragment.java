/*
 * Lets the operator issue or redeem promotion points on an account. One spinner picks the action
 * and a second picks the promotion value type, filled from the "promo_types" preference set. The
 * account, PIN, entry type, amount, balances and listener are fields this class reads and writes;
 * the host activity supplies the listener on attach and is asked to refresh balances whenever a
 * promotion type is picked. Run parses the amount field, stamps it with the selected type and
 * starts an async service call. Its callback updates the balance field, passes the balances to the
 * listener and asks it to show a receipt, then dismisses the progress dialog.
 */
package com.solrilix.giftcardterminal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.solrilix.giftcardterminal.sparkbase.IServiceEvents;
import com.solrilix.giftcardterminal.sparkbase.OperationResult;
import com.solrilix.giftcardterminal.sparkbase.PromotionIssuanceResponse;
import com.solrilix.giftcardterminal.sparkbase.PromotionRedemptionResponse;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PromotionFragment extends GCTTabFragment implements View.OnClickListener {

    private static final String TAG = "PromotionFragment";

    /**
     * Holds the promotion value type; its selected item is matched against each balance's value
     * code and sent as the value code of every transaction, so onCreateView must have set it
     * before any balance or transaction code runs.
     */
    private Spinner mPromoSpinner;
    private ProgressDialog mProgress;
    /**
     * Created in onCreateView on the UI thread; setAccount and clearAccount post their text
     * updates through it so they run on that thread whatever thread called them.
     */
    private Handler mHandler;

    /**
     * Arguments go through setArguments so they are kept when the framework recreates the
     * fragment.
     */
    public static PromotionFragment newInstance(Bundle args) {
        PromotionFragment fragment = new PromotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PromotionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // The action spinner uses a fixed string array; onRunClick reads its position 0 as
        // issuance and 1 as redemption.
        Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.promo_action_titles, R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        // When the preference is absent the empty default is used, so the promotion spinner has no
        // items and its selected item is null; the list order is whatever order the set iterates
        // in.
        Set<String> valueTypes = preferences.getStringSet("promo_types", new HashSet<String>());
        List<CharSequence> typeList = new ArrayList<>();
        typeList.addAll(valueTypes);

        ArrayAdapter<CharSequence> promoAdapter = new ArrayAdapter<CharSequence>(
                getActivity(), R.layout.simple_spinner_item, typeList);
        promoAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        mPromoSpinner = (Spinner) view.findViewById(R.id.promoSpinner);
        mPromoSpinner.setVisibility(View.VISIBLE);
        mPromoSpinner.setAdapter(promoAdapter);
        // Picking a promotion type changes which balance should be shown, so a fresh balance
        // inquiry is requested rather than reusing mBalances.
        mPromoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (null != mAccountId && !mAccountId.isEmpty()) {
                    // Make a balance inquiry if an account is active
                    // This will invoke setBalances after it is complete
                    mListener.updateBalances();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Show the promotion type label
        view.findViewById(R.id.promoLabel).setVisibility(View.VISIBLE);

        Button runButton = (Button) view.findViewById(R.id.run_transaction);
        runButton.setOnClickListener(this);
        Button clearButton = (Button) view.findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
        // Prefilled from mAccountId so a recreated view still shows an account set earlier; a null
        // id shows as empty text.
        EditText et = (EditText) view.findViewById(R.id.accountNum);
        et.setText(mAccountId);
        installEditTextListeners(view);

        mHandler = new Handler();

        return view;
    }

    /**
     * Fails fast at attach time if the host does not implement the listener interface, before any
     * callback could try to use mListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GCTTabFragment.GCTTabFragmentListener) {
            mListener = (GCTTabFragment.GCTTabFragmentListener)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume " + this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Clearing the listener here means callbacks that finish later skip the listener calls, since
     * clearAccount and both callbacks test it for null first.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The fields change at once, but the account field is updated through the handler, so it needs
     * onCreateView to have run and the view to exist when the posted task runs.
     */
    @Override
    public void setAccount(String account, String accountType) {
        mAccountId = account;
        mEntryType = accountType;
        mHandler.post(new Runnable() {
            public void run() {
                EditText et = (EditText) getView().findViewById(R.id.accountNum);
                et.setText(mAccountId);
            }
        });
    }

    /**
     * Resets account, entry type, amount and balances, tells the host so its own state matches,
     * then posts clearing of the account, balance and amount fields.
     */
    public void clearAccount() {
        mAccountId = null;
        mEntryType = null;
        mAmount = BigDecimal.ZERO;
        mBalances = null;
        // update the parent (in case we got here from the parent)
        if (mListener != null) {
            mListener.clearAccount();
        }
        mHandler.post(new Runnable() {
            public void run() {
                EditText et = (EditText) getView().findViewById(R.id.accountNum);
                et.setText("");
                et = (EditText) getView().findViewById(R.id.balance);
                et.setText("");
                et = (EditText) getView().findViewById(R.id.amount);
                et.setText("");          }
        });
    }

    /**
     * A null balance list clears both the balance and amount fields; otherwise only the balance
     * field is rewritten for the selected type.
     */
    @Override
    public void setBalances(ArrayOfBalance balances) {
        mBalances = balances;
        if (null != mBalances) {
            updateBalance(mBalances);
        } else {
            EditText et = (EditText) getView().findViewById(R.id.balance);
            et.setText("");
            et = (EditText) getView().findViewById(R.id.amount);
            et.setText("");
        }
    }

    /**
     * Returns "amount valueCode" for the first balance whose value code equals the selected
     * promotion type, else the no-balance string; e.g. a balance with amount 250 and value code X,
     * with X selected, gives "250 X". A null selection never matches, so it also gives the
     * no-balance string.
     */
    private String formatBalance(ArrayOfBalance balances) {
        String balanceString;

        if (null != balances && balances.size() > 0) {
            for (Balance b : balances) {
                if (b.valueCode.equals(mPromoSpinner.getSelectedItem())) {
                    balanceString = b.amount + " " + b.valueCode;
                    return balanceString;
                }
            }
        }

        balanceString = getString(R.string.no_balance);

        return balanceString;
    }

    private void updateBalance(ArrayOfBalance balances) {
        // The view is gone while the tab is off screen; the balances are shown when it returns.
        if (getView() == null) return;
        EditText et = (EditText) getView().findViewById(R.id.balance);
        // Show the balance of the selected promotion type
        et.setText(formatBalance(balances));
    }

    /**
     * Dispatches by view id: the run button starts a transaction and the clear button resets the
     * account.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.run_transaction:
                onRunClick(v);
                break;

            case R.id.clear:
                clearAccount();
                break;
        }
    }

    /**
     * Position 0 issues and 1 redeems; any other position does nothing. Empty or non-numeric
     * amount text throws NumberFormatException, which is only logged, so no request is sent and no
     * dialog appears.
     */
    public void onRunClick (View v) {

        // The action spinner selects issuance or redemption
        Spinner spinner = (Spinner) getView().findViewById(R.id.spinner);

        switch (spinner.getSelectedItemPosition()) {

            case 0:
                EditText et = (EditText) getView().findViewById(R.id.amount);
                try {
                    // "12.5" parses to 12.5; mAmount is stored before the call, so the callback's
                    // receipt shows this amount.
                    mAmount = new BigDecimal(et.getText().toString());
                    doPromotionIssuance(mAmount);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "NumberFormatException " + e);
                }
                break;

            case 1:
                et = (EditText) getView().findViewById(R.id.amount);
                try {
                    mAmount = new BigDecimal(et.getText().toString());
                    doPromotionRedemption(mAmount);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "NumberFormatException " + e);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the request and starts issuance asynchronously, then shows a progress dialog that the
     * callback dismisses when the call completes.
     */
    private void doPromotionIssuance(BigDecimal amount) {
        // update amount to be transacted and originate the transaction
        mAmount = amount;
        AmountComponent amountComponent = new AmountComponent();

        // Formatted with Locale.US so the decimal separator is always a dot: 12.5 becomes "12.50",
        // 3 becomes "3.00", and 1.005 rounds half-up to "1.01".
        amountComponent.enteredAmount = String.format(Locale.US,"%.2f", mAmount);
        amountComponent.valueCode = (String)mPromoSpinner.getSelectedItem();

        // An empty promotion code list and an empty customer info component are sent with the
        // request.
        ArrayOfPromotionCode arrayOfPromotionCode = new ArrayOfPromotionCode();
        CustomerInfoComponent customerInfoComponent = new CustomerInfoComponent();

        // the constructor of Sparkbase takes a delegate for the call back.
        PromotionIssuanceCallback callback = new PromotionIssuanceCallback();
        // The callback passed to the client constructor is the object whose Completed method
        // receives this request's result.
        Sparkbase sparkbase = new Sparkbase(callback);
        // Issuance sends "Y" as the info flag where redemption sends "N"; the vendor argument is
        // null for both.
        sparkbase.service.PromotionIssuanceAsync(
                sparkbase.standardHeader(),                         // standardHeader
                sparkbase.account(mAccountId, mPIN, mEntryType),    // account
                null,                                               // vendor
                "Y",                                                // infoFlag
                amountComponent,                                    // amount
                arrayOfPromotionCode,                               // promoCodes
                sparkbase.qa(),                                     // qa
                customerInfoComponent);                             // customer info

        // Show the progress bar
        mProgress = new ProgressDialog(getActivity());
        // The callback dismisses this dialog on every outcome.
        mProgress.setMessage(getString(R.string.issuing_card_message, String.format(Locale.US,"%.2f", mAmount)  + " points"));
        // The message uses the same two-decimal US format as the request, so 12.5 reads "12.50
        // points".
        mProgress.show();
        // The callback needs its own reference because mProgress is replaced by the next request's
        // dialog.
        callback.mDialog = mProgress;
    }

    /**
     * Same request as issuance except for the callback type, the "N" info flag and the progress
     * message resource.
     */
    public void doPromotionRedemption(BigDecimal amount) {
        mAmount = amount;

        AmountComponent amountComponent = new AmountComponent();

        amountComponent.enteredAmount = String.format(Locale.US,"%.2f", mAmount);
        amountComponent.valueCode = (String)mPromoSpinner.getSelectedItem();

        ArrayOfPromotionCode arrayOfPromotionCode = new ArrayOfPromotionCode();
        CustomerInfoComponent customerInfoComponent = new CustomerInfoComponent();

        // the constructor of Sparkbase takes a delegate for the call back.
        PromotionRedemptionCallback callback = new PromotionRedemptionCallback();
        Sparkbase sparkbase = new Sparkbase(callback);
        sparkbase.service.PromotionRedemptionAsync(
                sparkbase.standardHeader(),                         // standardHeader
                sparkbase.account(mAccountId, mPIN, mEntryType),    // account
                null,                                               // vendor
                "N",                                                // infoFlag
                amountComponent,                                    // amount
                arrayOfPromotionCode,                               // promoCodes
                sparkbase.qa(),                                     // qa
                customerInfoComponent);                             // customer info

        // Show the progress bar
        mProgress = new ProgressDialog(getActivity());
        mProgress.setMessage(getString(R.string.redeeming_card_message, String.format(Locale.US,"%.2f", mAmount) + " points"));
        mProgress.show();
        callback.mDialog = mProgress;
    }

    /**********************************************************************************************
     *                  Sparkbase asynchronous service call delegates
     *********************************************************************************************/

    private class PromotionIssuanceCallback implements IServiceEvents {
        /** This request's dialog; a later request shows its own. */
        private ProgressDialog mDialog;

        public PromotionIssuanceCallback() { }

        public void Starting() {

        }

        /**
         * Order of checks: no activity, then a transport exception, then an error status in the
         * response, then success; whichever branch runs, the dialog is dismissed at the end.
         */
        @Override
        public void Completed(OperationResult result) {
            Log.e(TAG, "Completed " + result);
            // Casting a null result is legal, so this line also runs when the call failed; resp is
            // read only in the branches after the exception check.
            final PromotionIssuanceResponse resp = (PromotionIssuanceResponse)result.Result;

            if (getActivity() == null) {
                // Detached while the request ran: no context is left to show the result in.
            } else if (result.Exception != null) {
                Log.e(TAG, "Got exception! " + result.Exception);
                Toast.makeText(getActivity(), "Exception! " + result.Exception.toString(), Toast.LENGTH_LONG).show();
            } else {
                // A status of "E" marks a server-side error; its brief and in-depth messages are
                // joined as "brief: in-depth" for the toast.
                if (resp.standardHeader.status.equals("E")) {
                    String msg = resp.errorMessage.briefMessage + ": " + resp.errorMessage.inDepthMessage + "\n";
                    Log.e(TAG, "Error: " + msg);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                } else  {
                    // The response balances replace the stored ones and the balance field. The
                    // Bundle keys below are the ones ReceiptDialog and ReceiptPrint read.
                    mBalances = resp.balances;
                    updateBalance(mBalances);
                    // show the receipt if we have a listener
                    Bundle vars = new Bundle();
                    vars.putString("vendorName", getString(R.string.vendor_name));
                    DateFormat df = SimpleDateFormat.getDateTimeInstance();
                    vars.putString("date", df.format(new Date()));
                    // Only the last four characters of the account go on the receipt, e.g.
                    // "ABCD1234" gives "1234".
                    vars.putString("cardNum", mAccountId.substring(mAccountId.length()-4));
                    vars.putString("amount", getString(R.string.credited_points_amount, String.format(Locale.US, "%.2f", mAmount)));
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

            // Runs in every branch, including when the fragment is detached, so the dialog never
            // stays on screen after the call completes.
            mDialog.dismiss();
        }
    }

    /**
     * Mirrors the issuance callback; the receipt amount uses the redeemed-points resource with "
     * points" appended.
     */
    private class PromotionRedemptionCallback implements IServiceEvents {
        private ProgressDialog mDialog;

        public PromotionRedemptionCallback() { }

        public void Starting() {

        }

        @Override
        public void Completed(OperationResult result) {

            final PromotionRedemptionResponse resp = (PromotionRedemptionResponse)result.Result;

            if (getActivity() == null) {
                // Detached while the request ran: no context is left to show the result in.
            } else if (result.Exception != null) {
                Log.e(TAG, "Got exception! " + result.Exception);
                Toast.makeText(getActivity(), "Exception! " + result.Exception.toString(), Toast.LENGTH_LONG).show();
            } else {
                if (resp.standardHeader.status.equals("E")) {
                    String msg = resp.errorMessage.briefMessage + ": " + resp.errorMessage.inDepthMessage + "\n";
                    Log.e(TAG, "Error: " + msg);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                } else  {
                    mBalances = resp.balances;
                    updateBalance(mBalances);
                    // show the receipt if we have a listener
                    Bundle vars = new Bundle();
                    vars.putString("vendorName", getString(R.string.vendor_name));
                    DateFormat df = SimpleDateFormat.getDateTimeInstance();
                    vars.putString("date", df.format(new Date()));
                    vars.putString("cardNum", mAccountId.substring(mAccountId.length()-4));
                    vars.putString("amount", getString(R.string.redeemed_points_amount, String.format(Locale.US, "%.2f", mAmount) + " points"));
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

            // Dismissed in every branch, as in the issuance callback.
            mDialog.dismiss();

        }
    }
}
