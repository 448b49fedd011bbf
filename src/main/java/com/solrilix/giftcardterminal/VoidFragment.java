package com.solrilix.giftcardterminal;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solrilix.giftcardterminal.sparkbase.ArrayOfBalance;
import com.solrilix.giftcardterminal.sparkbase.Balance;
import com.solrilix.giftcardterminal.sparkbase.IServiceEvents;
import com.solrilix.giftcardterminal.sparkbase.OperationResult;
import com.solrilix.giftcardterminal.sparkbase.SearchComponent;
import com.solrilix.giftcardterminal.sparkbase.VoidTransactionResponse;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Iterator;

/**
 * Tab that voids an earlier transaction, found by transaction id and approval code, on the current
 * account, then hands the receipt to the activity listener.
 */
public class VoidFragment extends GCTTabFragment implements View.OnClickListener
{
    private static final String TAG = "VoidFragment";
    
    /**
     * Created in onCreateView; setAccount and clearAccount post through it, so they require the
     * view to exist.
     */
    private Handler mHandler;
    private ProgressDialog mProgress;
    
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VoidFragment.
     */
    public static VoidFragment newInstance(Bundle args)
    {
        VoidFragment fragment = new VoidFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_void, container, false);
        
        // Set up the click listeners on the two buttons
        Button btn = (Button) view.findViewById(R.id.void_transaction);
        btn.setOnClickListener(this);
        btn = (Button) view.findViewById(R.id.clear);
        btn.setOnClickListener(this);
        
        // Set the current account ID, if any, into the account text box
        EditText account = (EditText) view.findViewById(R.id.accountNum);
        account.setText(mAccountId);
        
        // Set up the edit text listeners
        installEditTextListeners(view);

        // Create our thread handler
        mHandler = new Handler();
        
        return view;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The hosting activity must provide the tab listener; attaching to anything else fails
        // immediately.
        if (context instanceof GCTTabFragment.GCTTabFragmentListener)
        {
            mListener = (GCTTabFragment.GCTTabFragmentListener) context;
        } else
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so that a void completing after detach skips the listener calls.
        mListener = null;
    }
    
    @Override
    public void setAccount(final String accountId, String entryType)
    {
        mAccountId = accountId;
        mEntryType = entryType;

        // Posting runs the view update on the thread that created the handler (the main thread in
        // onCreateView), so callers may be on any thread.
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                EditText account = (EditText) getView().findViewById(R.id.accountNum);
                account.setText(mAccountId);
            }
        });
    }

    /**
     * Fields are reset immediately, but the text boxes are cleared later, when the posted task
     * runs.
     */
    public void clearAccount()
    {
        mAccountId = null;
        mEntryType = null;
        mAmount = BigDecimal.ZERO;
        mBalances = null;
        if (mListener != null)
            mListener.clearAccount();
        
        // Post a task that clears the account field
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Clear the account
                EditText account = (EditText) getView().findViewById(R.id.accountNum);
                account.setText("");
                
                // Clear the transaction id, if any
                EditText trans = (EditText) getView().findViewById(R.id.transactionId);
                trans.setText("");
                
                // Clear the approval code, if any
                EditText approvalCode = (EditText) getView().findViewById(R.id.approvalCode);
                approvalCode.setText("");
            }
        });
    }
    
    @Override
    public void setBalances(ArrayOfBalance balances)
    {
        mBalances = balances;
        // Unlike clearAccount, this touches the views directly, so it must be called on the main
        // thread.
        if (mBalances == null)
        {
            EditText transactionText = (EditText) getView().findViewById(R.id.transactionId);
            transactionText.setText("");
            EditText approvalCodeText = (EditText) getView().findViewById(R.id.approvalCode);
            approvalCodeText.setText("");
        }
    }
    
    /**
     * Describes only the first balance whose difference is non-zero; later balances are ignored. A
     * missing or empty difference counts as zero. For example, difference "-5.00" with value code
     * "USD" gives amount_subtracted with "$5.00" in a US locale.
     */
    private String formatAmount(ArrayOfBalance balances)
    {
        // Get the balances
        if (balances != null && balances.size() > 0)
        {
            // Calculate the difference for the value amount
            for (Balance bal : balances)
            {
                // Convert the difference to a double
                double diff = 0.0;
                if (bal.difference != null && bal.difference.length() > 0)
                    diff = Double.parseDouble(bal.difference);
                
                // If the difference is non-zero, format it
                if (diff != 0.0)
                {
                    // Format points correctly
                    if (bal.valueCode.equals("Points"))
                    {
                        if (diff > 0.0)
                            return getString(R.string.points_amount_added, diff);
                        else
                            return getString(R.string.points_amount_subtracted, Math.abs(diff));
                    }
                    
                    // Format as a currency amount
                    NumberFormat moneyFmt = NumberFormat.getCurrencyInstance();
                    // Throws IllegalArgumentException for a value code that is neither "Points"
                    // nor a known currency.
                    Currency currency = Currency.getInstance(bal.valueCode);
                    moneyFmt.setCurrency(currency);
                    
                    if (diff > 0.0)
                        return getString(R.string.amount_added, moneyFmt.format(diff));
                    else
                        return getString(R.string.amount_subtracted, moneyFmt.format(Math.abs(diff)));
                }
            }
        }
            
        // Reached when there are no balances or every difference is zero.
        return getString(R.string.no_transaction_voided);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.clear:
                clearAccount();
                break;
                
            case R.id.void_transaction:
                onRunClick(v);
                break;
        }
    }
    
    /**
     * Sends the fields exactly as typed; empty strings are not rejected here.
     */
    public void onRunClick(View v)
    {
        // Get the transaction id
        EditText transactionText = (EditText) getView().findViewById(R.id.transactionId);
        String transactionId = transactionText.getText().toString();
        
        // Get the approval code
        EditText approvalText = (EditText) getView().findViewById(R.id.approvalCode);
        String approvalCode = approvalText.getText().toString();
        
        // Perform the void
        doVoidTransaction(transactionId, approvalCode);
    }

    private void doVoidTransaction(String transactionId, String approvalCode)
    {
        // Create the search component identifying the transaction to void
        SearchComponent search = new SearchComponent();
        search.transactionId = transactionId;
        search.approvalCode = approvalCode;
        
        // Create our SOAP service and send the request
        VoidCallback callback = new VoidCallback();
        Sparkbase service = new Sparkbase(callback);
        // A new Sparkbase per void means credentials are re-read from preferences and the request
        // gets a fresh request id. mPIN is sent as currently held.
        service.service.VoidTransactionAsync(service.standardHeader(),
                service.account(mAccountId, mPIN, mEntryType), search,
                service.qa());
        
        // Create the progress indicator
        mProgress = new ProgressDialog(getActivity());
        mProgress.setMessage(getString(R.string.voiding_transaction));
        mProgress.show();
        callback.mDialog = mProgress;
    }
    
    private class VoidCallback implements IServiceEvents
    {
        /** This request's dialog; a second tap shows its own. */
        private ProgressDialog mDialog;

        @Override
        public void Starting()
        {
        }

        @Override
        public void Completed(OperationResult result)
        {
            // Convert the result type to a VoidTransactionResponse object
            VoidTransactionResponse resp = (VoidTransactionResponse) result.Result;
            
            // The exception is checked first because resp may be null when the call failed.
            if (getActivity() == null)
            {
                // Detached while the request ran: no context is left to show the result in.
            }
            else if (result.Exception != null)
            {
                // We got a general exception. Display the error message.
                Log.e(TAG, "Got exception! " + result.Exception);
                Toast.makeText(getActivity(), "Exception! " + result.Exception.toString(),
                        Toast.LENGTH_LONG).show();
            }
            else if (resp.standardHeader.status.equals("E"))
            {
                // The response is an error status. Show the error.
                String msg = resp.errorMessage.briefMessage + ": " +
                        resp.errorMessage.inDepthMessage + "\n";
                Log.e(TAG, "Error: " + msg);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }
            else
            {
                // We have a successful result. Set the balances, then
                // show the receipt.
                mBalances = resp.balances;

                // Set the receipt parameters
                Bundle vars = new Bundle();
                vars.putString("vendorName", getString(R.string.vendor_name));
                DateFormat fmt = SimpleDateFormat.getDateTimeInstance();
                vars.putString("date", fmt.format(new Date()));
                // Requires an account id of at least four characters, otherwise substring throws.
                vars.putString("cardNum", mAccountId.substring(mAccountId.length()-4));
                vars.putString("amount", formatAmount(mBalances));
                vars.putString("customerName", getCustomerName(resp.customerInfo));
                vars.putString("balance", formatBalances(mBalances));
                vars.putString("transactionId", resp.identification.transactionId);
                vars.putString("approvalCode", resp.identification.approvalCode);
                // The receipt is only shown while the fragment is still attached.
                if (mListener != null)
                {
                    mListener.setBalances(mBalances);
                    mListener.showReceipt(vars);
                }
            }

            // Destroy the progress indicator
            mDialog.dismiss();
        }
    }
}
