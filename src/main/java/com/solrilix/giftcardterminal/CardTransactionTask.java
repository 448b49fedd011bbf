package com.solrilix.giftcardterminal;

import android.os.AsyncTask;
import android.os.RemoteException;

import co.poynt.api.model.Transaction;
import co.poynt.os.model.PoyntError;
import co.poynt.os.services.v1.IPoyntTransactionServiceListener;

/**
 * Runs a card transaction for the terminal OS off the main thread, since the SOAP calls block.
 * Expects params in the order TransactionManager, Transaction, request id, listener; the manager
 * replies through the listener.
 */
public class CardTransactionTask extends AsyncTask<Object, Void, Void> {

    @Override
    protected Void doInBackground(Object... params) {
        TransactionManager manager = (TransactionManager) params[0];
        Transaction txn = (Transaction) params[1];
        String requestId = (String) params[2];
        IPoyntTransactionServiceListener listener = (IPoyntTransactionServiceListener) params[3];
        // The manager dereferences the transaction, so a missing one is answered with an error.
        if (txn == null) {
            PoyntError error = new PoyntError();
            error.setCode(55);
            try {
                listener.onResponse(null, requestId, error);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return null;
        }
        manager.processTransaction(txn, requestId, listener);
        return null;
    }
}
