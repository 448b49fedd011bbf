/*
 * Runs loyalty-point issuance and redemption from one tab. The user picks an action in the spinner
 * and enters an amount; onRunClick parses it and starts an asynchronous request through a new
 * Sparkbase instance while a progress dialog is shown. Each request gets its own callback object.
 * Its Completed method either reports an exception or server error as a toast, or stores the
 * returned balances, shows the points balance and hands a receipt Bundle to the host listener.
 * Account, amount and balances are inherited fields shared by the UI methods and the callbacks,
 * and onCreateView must run before setAccount or clearAccount because it creates the Handler they
 * post to.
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
import com.solrilix.giftcardterminal.sparkbase.IServiceEvents;
import com.solrilix.giftcardterminal.sparkbase.LoyaltyIssuanceResponse;
import com.solrilix.giftcardterminal.sparkbase.LoyaltyRedemptionResponse;
import com.solrilix.giftcardterminal.sparkbase.OperationResult;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class LoyaltyFragment extends GCTTabFragment implements View.OnClickListener
{
	private static final String TAG = "LoyaltyFragment";

	/**
	 * Created in onCreateView; setAccount and clearAccount post their view updates through it, so
	 * calling them before the view exists fails.
	 */
	private Handler mHandler;
	/**
	 * Holds the most recently shown dialog; each callback keeps its own reference, so replacing
	 * this field does not change which dialog a finished request dismisses.
	 */
	private ProgressDialog mProgress;

	/**
	 * The same args Bundle is passed on unchanged as the fragment arguments.
	 */
	public static LoyaltyFragment newInstance(Bundle args)
	{
		LoyaltyFragment fragment = new LoyaltyFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public LoyaltyFragment()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_main, container, false);

		// Spinner position 0 is issuance and position 1 is redemption, matching the switch in
		// onRunClick, so the order of loyalty_action_titles must stay in step with it.
		Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
				R.array.loyalty_action_titles, R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		Button button = (Button) view.findViewById(R.id.run_transaction);
		button.setOnClickListener(this);
		Button clearButton = (Button) view.findViewById(R.id.clear);
		clearButton.setOnClickListener(this);

		EditText et = (EditText) view.findViewById(R.id.accountNum);
		// Restores any account already stored in the inherited field when the view is rebuilt.
		et.setText(mAccountId);

		installEditTextListeners(view);

        mHandler = new Handler();

		return view;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The host activity must implement the listener; anything else fails the attach with an
		// exception.
		if (context instanceof GCTTabFragmentListener)
			mListener = (GCTTabFragmentListener) context;
		else
		{
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onResume() {
		Log.e(TAG, "onResume "+this);
		super.onResume();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that callbacks finishing after detach skip the mListener != null branch
		// instead of calling a gone host.
		mListener = null;
	}

	@Override
	public void setAccount(String accountId, String entryType)
	{
		mAccountId = accountId; mEntryType = entryType;
		// The field is set at once, but the text field is updated on a posted Runnable, which
		// reads getView() when it runs.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				EditText et = (EditText) getView().findViewById(R.id.accountNum);
				et.setText(mAccountId);
			}
		});
	}

	public void clearAccount()
	{
		// Amount returns to zero, not null, so later String.format calls on it still work.
		mAccountId = null; mEntryType = null; mAmount = BigDecimal.ZERO;
		mBalances = null;
		// Passes the clear on to the host so it can drop its copy too.
		if( mListener != null ) mListener.clearAccount();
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
	public void setBalances(ArrayOfBalance balances)
	{
		mBalances = balances;
		// A null list blanks both the balance and amount fields rather than showing the no-balance
		// text.
		if (mBalances != null)
			updateBalance(mBalances);
		else
		{
			((EditText) getView().findViewById(R.id.balance)).setText("");
			((EditText) getView().findViewById(R.id.amount)).setText("");
		}
	}

	private String formatBalance(ArrayOfBalance balances)
	{
		if (balances == null || balances.size() <= 0)
		{
			return getString(R.string.no_balance);
		}
		// Returns the first entry whose valueCode is exactly "Points" (case-sensitive); if no
		// entry matches, the text is the same as for an empty list.
		for (Balance balance : balances)
		{
			if( balance.valueCode.equals("Points") )
				return getString(R.string.balance_points, balance.amount);
		}
		return getString(R.string.no_balance);
	}

	private void updateBalance(ArrayOfBalance balances)
	{
		// The view is gone while the tab is off screen; the balances are shown when it returns.
		if (getView() == null) return;
		EditText et = (EditText) getView().findViewById(R.id.balance);
		et.setText(formatBalance(balances));
	}

	@Override
	public void onClick(View v) 
	{
		switch( v.getId() )
		{
			case R.id.run_transaction:
				onRunClick(v);
				break;
			case R.id.clear:
				clearAccount();
				break;
		}
	}

	public void onRunClick(View v)
	{
		Spinner spinner = (Spinner) getView().findViewById(R.id.spinner);
		// Any other position does nothing, and a bad amount is only logged, so no request is sent
		// and no dialog appears.
		switch(spinner.getSelectedItemPosition()) 
		{
			case 0:
				/* issue */
				EditText et = (EditText) getView().findViewById(R.id.amount);
				try {
					// BigDecimal accepts plain decimals such as "12.5"; empty text or "abc" throws
					// NumberFormatException, which the catch below handles.
					mAmount = new BigDecimal(et.getText().toString());
					doLoyaltyIssuance(mAmount);
				} catch (NumberFormatException e) {
					Log.e(TAG, "NumberFormatException " + e);
				}
				break;

			case 1:
				/* redeem */
				et = (EditText) getView().findViewById(R.id.amount);
				try {
					mAmount = new BigDecimal(et.getText().toString());
					doLoyaltyRedemption(mAmount);
				} catch (NumberFormatException e) {
					Log.e(TAG, "NumberFormatException " + e);
				}
				break;
		}
	}

	private void doLoyaltyIssuance(BigDecimal amount)
	{
		mAmount = amount;
		AmountComponent amountParameter = new AmountComponent();
		// Locale.US keeps a dot as the decimal separator whatever the device locale; for example
		// 12.5 is sent as "12.50" and 3 as "3.00".
		amountParameter.enteredAmount = String.format(Locale.US, "%.2f", mAmount);
		ArrayOfPromotionCode codes = new ArrayOfPromotionCode();
		CustomerInfoComponent customerInfo = new CustomerInfoComponent();

		LoyaltyIssuanceCallback callback = new LoyaltyIssuanceCallback();
		Sparkbase sparkbase = new Sparkbase(callback);
		// The call returns at once; the result comes back through callback.Completed.
		sparkbase.service.LoyaltyIssuanceAsync(sparkbase.standardHeader(), sparkbase.account(
				mAccountId, mPIN, mEntryType),
				"Y", // alternateAmountsReturnedFlag
				amountParameter, codes, sparkbase.qa(), customerInfo);
		mProgress = new ProgressDialog(getActivity());
		mProgress.setMessage(getString(R.string.issuing_card_message,
				String.format(Locale.US, "%.2f", mAmount)+" points"));
		mProgress.show();
		// The dialog is handed to this request's callback after it is shown, so Completed
		// dismisses this dialog even if a later request has replaced mProgress.
		callback.mDialog = mProgress;
	}

	private class LoyaltyIssuanceCallback implements IServiceEvents
	{
		/** This request's dialog; a later request shows its own. */
		private ProgressDialog mDialog;

		@Override
		public void Starting() {
		}

		@Override
		public void Completed(OperationResult operationResult) {
            Log.e(TAG, "Completed " + operationResult);
			// The cast happens before any branch; the exception is checked before anything in the
			// response is read.
			LoyaltyIssuanceResponse result = (LoyaltyIssuanceResponse) operationResult.Result;
			// No toast or receipt is possible here, but the dialog is still dismissed below.
			if (getActivity() == null)
			{
				// Detached while the request ran: no context is left to show the result in.
			}
			else if (operationResult.Exception != null)
			{
				Log.e(TAG, "Got exception! " + operationResult.Exception);
                Toast.makeText(getActivity(), "Exception! "+operationResult.Exception.toString(), Toast.LENGTH_LONG).show();
			}
			else if (result.standardHeader.status.equals("E"))
			{
				// Oops, the server returned an error
				String msg = result.errorMessage.briefMessage + ": " + result.errorMessage.inDepthMessage + "\n";
				Log.e(TAG, "Error: " + msg);
				Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
			}
			else
			{
				// The stored balances come from the server response, so the tab and the receipt
				// show the post-transaction totals.
				mBalances = result.balances;
				updateBalance(mBalances);
				Bundle vars = new Bundle();
				vars.putString("vendorName", getString(R.string.vendor_name));
				DateFormat df = SimpleDateFormat.getDateTimeInstance();
				vars.putString("date", df.format(new Date()));
				// Keeps the last four characters for the receipt; for example "6035123456789012"
				// gives "9012", so the account must have at least four characters.
				vars.putString("cardNum", mAccountId.substring(mAccountId.length()-4));
				vars.putString("amount",
						getString(R.string.credited_points_amount,
								String.format(Locale.US, "%.2f", mAmount)));
				vars.putString("customerName", getCustomerName(result.customerInfo));
				vars.putString("balance", formatBalances(mBalances));
				vars.putString("transactionId", result.identification.transactionId);
				vars.putString("approvalCode", result.identification.approvalCode);
				// The balances are pushed to the host only when it is still attached; the receipt
				// is shown the same way.
				if( mListener != null )
				{
					mListener.setBalances(mBalances);
					mListener.showReceipt(vars);
				}
			}
			// Reached on every branch, so the progress dialog closes whether the request
			// succeeded, failed or outlived the fragment.
			mDialog.dismiss();
		}
	}

	public void doLoyaltyRedemption(BigDecimal amount)
	{
		mAmount = amount;
		AmountComponent amountParameter = new AmountComponent();
		// Same two-decimal US formatting as issuance; for example 7 becomes "7.00".
		amountParameter.enteredAmount = String.format(Locale.US, "%.2f", mAmount);
		ArrayOfPromotionCode codes = new ArrayOfPromotionCode();
		CustomerInfoComponent customerInfo = new CustomerInfoComponent();

		LoyaltyRedemptionCallback callback = new LoyaltyRedemptionCallback();
		Sparkbase sparkbase = new Sparkbase(callback);
		// Unlike issuance, this request passes "N" as the alternate-amounts flag.
		sparkbase.service.LoyaltyRedemptionAsync(sparkbase.standardHeader(), sparkbase.account(
				mAccountId, mPIN, mEntryType),
					"N", // alternateAmountsReturnedFlag
					amountParameter, codes, sparkbase.qa(), customerInfo);

		mProgress = new ProgressDialog(getActivity());
		mProgress.setMessage(getString(R.string.redeeming_card_message,
				String.format(Locale.US, "%.2f", mAmount)+" points"));
		mProgress.show();
		callback.mDialog = mProgress;
	}

	private class LoyaltyRedemptionCallback implements IServiceEvents
	{
		/**
		 * The dialog of the request that created this callback; it is set by doLoyaltyRedemption
		 * after the request starts.
		 */
		private ProgressDialog mDialog;

		@Override
		public void Starting() {
		}

		@Override
		public void Completed(OperationResult operationResult) {
			// Mirrors the issuance callback, with the same branch order: detached fragment, then
			// exception, then an "E" status in the response header.
			LoyaltyRedemptionResponse result = (LoyaltyRedemptionResponse) operationResult.Result;
			if (getActivity() == null)
			{
				// Detached while the request ran: no context is left to show the result in.
			}
			else if (operationResult.Exception != null)
			{
				Log.e(TAG, "Got exception! " + operationResult.Exception);
                Toast.makeText(getActivity(), "Exception! "+operationResult.Exception.toString(), Toast.LENGTH_LONG).show();
			}
			else if (result.standardHeader.status.equals("E"))
			{
				// Oops, the server returned an error
				String msg = result.errorMessage.briefMessage + ": " + result.errorMessage.inDepthMessage + "\n";
				Log.e(TAG, "Error: " + msg);
				Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
			}
			else
			{
				mBalances = result.balances;
				updateBalance(mBalances);
				Bundle vars = new Bundle();
				vars.putString("vendorName", getString(R.string.vendor_name));
				DateFormat df = SimpleDateFormat.getDateTimeInstance();
				vars.putString("date", df.format(new Date()));
				vars.putString("cardNum", mAccountId.substring(mAccountId.length()-4));
				// Here " points" is appended to the formatted amount before the resource fills it
				// in, while issuance passes the bare number.
				vars.putString("amount",
						getString(R.string.redeemed_points_amount,
								String.format(Locale.US, "%.2f", mAmount)+" points"));
				vars.putString("customerName", getCustomerName(result.customerInfo));
				vars.putString("balance", formatBalances(mBalances));
				vars.putString("transactionId", result.identification.transactionId);
				vars.putString("approvalCode", result.identification.approvalCode);
				if( mListener != null )
				{
					mListener.setBalances(mBalances);
					mListener.showReceipt(vars);
				}
			}
			mDialog.dismiss();
		}
	}
}
