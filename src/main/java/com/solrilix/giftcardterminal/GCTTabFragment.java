package com.solrilix.giftcardterminal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solrilix.giftcardterminal.sparkbase.ArrayOfBalance;
import com.solrilix.giftcardterminal.sparkbase.Balance;
import com.solrilix.giftcardterminal.sparkbase.CustomerInfoComponent;

import java.math.BigDecimal;

/**
 * Base of the tabs. Each tab keeps its own copy of the account and balances; MainActivity pushes
 * the current ones in through setAccount and setBalances.
 */
public abstract class GCTTabFragment extends Fragment {
    protected String mAccountId;
    protected String mEntryType;
    protected BigDecimal mAmount;
    protected ArrayOfBalance mBalances;
    /**
     * Sent with the account; no tab asks for a PIN, so it stays null and is left out of requests.
     */
    protected String mPIN;
    protected GCTTabFragmentListener mListener;

    public abstract void setAccount(String accountId, String entryType);

    public abstract void setBalances(ArrayOfBalance balances);

    /**
     * A done or enter key on the account field hands the typed account to the host, which then
     * runs the inquiry.
     */
    protected void installEditTextListeners(View root) {
        final EditText account = (EditText) root.findViewById(R.id.accountNum);
        account.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId != EditorInfo.IME_ACTION_DONE && !enter) {
                    return false;
                }
                String accountId = account.getText().toString().trim();
                if (!accountId.isEmpty() && mListener != null) {
                    mListener.setAccount(accountId, Sparkbase.ENTRY_TYPE_KEYED);
                }
                return true;
            }
        });
    }

    /**
     * First and last name as far as the service sent them; empty when it sent none.
     */
    protected String getCustomerName(CustomerInfoComponent customerInfo) {
        if (customerInfo == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (customerInfo.firstName != null) {
            sb.append(customerInfo.firstName);
        }
        if (customerInfo.lastName != null) {
            sb.append(sb.length() > 0 ? " " : "").append(customerInfo.lastName);
        }
        return sb.toString();
    }

    /**
     * Every balance as amount and value code for the receipt, e.g. "25.00 USD, 40 Points".
     */
    protected String formatBalances(ArrayOfBalance balances) {
        if (balances == null || balances.isEmpty()) {
            return getString(R.string.no_balance);
        }
        StringBuilder sb = new StringBuilder();
        for (Balance balance : balances) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(balance.amount).append(' ').append(balance.valueCode);
        }
        return sb.toString();
    }

    /**
     * Implemented by the activity that hosts the tabs.
     */
    public interface GCTTabFragmentListener {
        void setAccount(String accountId, String entryType);

        void clearAccount();

        void setBalances(ArrayOfBalance balances);

        void showReceipt(Bundle vars);

        void updateBalances();
    }
}
