/*
 * Checks a card's balance off the UI thread through TransactionManager and shows the outcome in an
 * alert dialog. Callers pass a Context and then an account number string to execute, in that
 * order.
 */
package com.solrilix.giftcardterminal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Task for check remaining balance in background.
 */
public class InquiryTask extends AsyncTask<Object, Void, Void> {
    Context context;
    String result;

    @Override
    protected Void doInBackground(Object... params) {
        // Stored in a field because onPostExecute, on the UI thread, needs it to build the dialog.
        context = (Context) params[0];
        String accountNumber = (String) params[1];
        TransactionManager transactionManager = TransactionManager.getInstance(context);
        result = transactionManager.balanceCheck(accountNumber);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        AlertDialog.Builder balanceInquiry = new AlertDialog.Builder(context);
        // Two fixed strings are shown unchanged; any other result is treated as an amount and
        // given a dollar prefix, so "25.00" shows "Balance Remaining: $25.00".
        if (result.equals("Account Invalid"))
            balanceInquiry.setMessage("Account Invalid");
        else if (result.equals("Inactive Card"))
            balanceInquiry.setMessage("Inactive Card");
        else
            balanceInquiry.setMessage("Balance Remaining: $" + result);
        // The button only closes the dialog.
        balanceInquiry.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // do nothing;
            }
        });
        balanceInquiry.create();
        balanceInquiry.show();
    }
}
