/*
 * Adds funds to a gift account off the UI thread through TransactionManager.issueBalance, then
 * reports the result in an alert dialog. Callers pass a FragmentActivity, an account number string
 * and a Float amount to execute, in that order; a different order fails the casts in
 * doInBackground.
 */
package com.solrilix.giftcardterminal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.solrilix.giftcardterminal.sparkbase.GiftIssuanceResponse;

/**
 * Task for adding funds to an account in background.
 */
public class IssuanceTask extends AsyncTask<Object, Void, Void> {
    FragmentActivity activity;
    String accountNumber;
    GiftIssuanceResponse result;
    Float amount;

    @Override
    protected Void doInBackground(Object... objects) {
        // Kept in a field because onPostExecute needs it as the dialog's context.
        activity = (FragmentActivity) objects[0];
        accountNumber = ((String) objects[1]);
        amount = (Float) objects[2];

        TransactionManager transactionManager = TransactionManager.getInstance(activity);
        result = transactionManager.issueBalance(accountNumber, amount);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        AlertDialog.Builder balanceInquiry = new AlertDialog.Builder(activity);
        // Every response with status "E" is shown as "Account Invalid", whatever the server's
        // error message says; any other status counts as success.
        if (result.standardHeader.status.equals("E"))
            balanceInquiry.setMessage("Account Invalid");
        else {
            balanceInquiry.setMessage("successfully added funds to account");
        }
        // The button only closes the dialog.
        balanceInquiry.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // do nothing;
            }

        });
        balanceInquiry.create();
        balanceInquiry.show();
    }
}
