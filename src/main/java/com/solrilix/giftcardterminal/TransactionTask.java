/*
 * Runs a transaction through the TransactionManager singleton off the UI thread and reports the
 * outcome to a fragment listener. doInBackground expects its params in this order: context,
 * Transaction, custom balance code, listener. It stores the result and the listener in fields, and
 * onPostExecute reads them on the UI thread.
 */
package com.solrilix.giftcardterminal;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import co.poynt.api.model.Transaction;
import co.poynt.os.model.PoyntError;

public class TransactionTask extends AsyncTask<Object, Void, Void> {

    TransactionResultContainer processedTransactionResult;
    CustomPaymentFragment.OnFragmentInteractionListener mListener;

    @Override
    protected Void doInBackground(Object... params) {
        Context context = (Context) params[0];
        Transaction transaction = (Transaction) params[1];
        String customBalanceCode = (String) params[2];
        mListener = (CustomPaymentFragment.OnFragmentInteractionListener) params[3];
        TransactionManager transactionManager = TransactionManager.getInstance(context);
        processedTransactionResult = transactionManager.processTransaction(transaction, customBalanceCode);

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Log.w("ASYNC", processedTransactionResult.resultCode);
        // Only the codes success and error reach the listener, and success passes a null error.
        // Any other code is logged and nothing else happens.
        if (processedTransactionResult.resultCode.equals("success")) {
            mListener.onFragmentInteraction(processedTransactionResult, null);
        } else if (processedTransactionResult.resultCode.equals("error")) {
            // An error result is reported together with a PoyntError carrying code 55.
            PoyntError poyntError = new PoyntError();
            poyntError.setCode(55); //todo more meaningful exception?
            mListener.onFragmentInteraction(processedTransactionResult, poyntError);
        }
    }
}
