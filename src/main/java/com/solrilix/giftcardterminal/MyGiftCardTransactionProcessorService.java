/*
 * Implements the terminal's transaction service through a binder returned from onBind. Get, update
 * and reverse requests are passed straight to the TransactionManager singleton. processTransaction
 * chooses a path based on the transaction. For a non-refund transaction whose funding source has
 * no card, the caller's listener is asked to launch PaymentActivity with the transaction attached.
 * Otherwise a CardTransactionTask runs with the manager, the transaction, the request id and the
 * listener.
 */
package com.solrilix.giftcardterminal;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import co.poynt.api.model.AdjustTransactionRequest;
import co.poynt.api.model.BalanceInquiry;
import co.poynt.api.model.EMVData;
import co.poynt.api.model.Transaction;
import co.poynt.api.model.TransactionAction;
import co.poynt.os.model.Payment;
import co.poynt.os.services.v1.IPoyntCheckCardListener;
import co.poynt.os.services.v1.IPoyntTransactionBalanceInquiryListener;
import co.poynt.os.services.v1.IPoyntTransactionService;
import co.poynt.os.services.v1.IPoyntTransactionServiceListener;

public class MyGiftCardTransactionProcessorService extends Service
{
    private final String TAG = "CardProcessor";

	public MyGiftCardTransactionProcessorService()
	{
	}

	/**
	 * The one binder handed to every client in onBind.
	 */
	private final IPoyntTransactionService.Stub mBinder = new IPoyntTransactionService.Stub()
    {
		@Override
		public void captureAllTransactions(String accountId)
				throws RemoteException {

		}

		@Override
		public void captureEmvData(String s, EMVData emvData, String s1)
				throws RemoteException {
		}

		@Override
		public void captureTransaction(String txnId, AdjustTransactionRequest adjust,
									   String requestId, IPoyntTransactionServiceListener listener)
				throws RemoteException {
		}

		@Override
		public void checkCard(Payment payment, String serviceGroup,
                              String storeCartId, String terminalRef, String cardTender,
                              String cardExpiry, String cardHolderName, String clerkId,
                              String action, String transactionId, String amount, String invoice,
                              int flags, String storeId, String extra, String action2,
                              IPoyntCheckCardListener iPoyntCheckCardListener) throws RemoteException {

		}

		@Override
		public void createTransaction(Transaction txn, String requestId,
                                      IPoyntTransactionServiceListener listener)
				throws RemoteException {
		}

		@Override
		public void getBalanceInquiry(BalanceInquiry inquiry, String requestId,
									  IPoyntTransactionBalanceInquiryListener listener)
				throws RemoteException {
		}
		
		@Override
		public void getTransaction(String transactionId, String requestId,
								   IPoyntTransactionServiceListener listener)
				throws RemoteException
		{
			Log.d(TAG, "getTransaction:" + transactionId);
			// The manager is looked up per call from the service's base context, and it answers
			// the caller through the listener passed in.
			TransactionManager manager = TransactionManager.getInstance(getBaseContext());
			manager.getTransaction(transactionId, requestId, listener);
		}

		@Override
		public void processTransaction(Transaction txn, String requestId,
									   IPoyntTransactionServiceListener listener)
				throws RemoteException
		{
			Log.d(TAG, "processTransaction :" + requestId);
			TransactionManager manager =
					TransactionManager.getInstance(getBaseContext());
			// A null transaction, a refund, or a transaction that carries card data goes to the
			// else branch; only a non-null, non-refund transaction without a card opens the
			// payment screen.
			if ( txn != null && txn.getAction() != TransactionAction.REFUND
					&& txn.getFundingSource().getCard() == null) {
				Intent paymentActivity =
						new Intent("COLLECT_CUSTOM_PAYMENT");
				// The component names a fixed package together with PaymentActivity's class name,
				// so the intent only resolves where that package holds the activity.
				paymentActivity.setComponent(
						new ComponentName("com.solrilix.giftcardterminal.firstadvantage",
								PaymentActivity.class.getName()));
				// pass in the transaction object that was sent to you.
				paymentActivity.putExtra("transaction", txn);
				// The caller launches the activity with this request id, so the result can be tied
				// back to this request.
				listener.onLaunchActivity(paymentActivity, requestId);
			} else {
				CardTransactionTask task = new CardTransactionTask();
				// The task gets the manager, the transaction, the request id and the listener in
				// that order.
				task.execute(manager, txn, requestId, listener);
			}

		}

		@Override
		public void reverseTransaction(String originalRequestId, String originalTransactionId,
									   EMVData emvData, String requestId)
				throws RemoteException
		{
			Log.d(TAG, "reverseTransaction:" + originalRequestId);
			TransactionManager manager = TransactionManager.getInstance(getBaseContext());
			// The original request and transaction ids identify what to reverse, and the new
			// request id labels the reversal itself.
			manager.reverseTransaction(originalRequestId, originalTransactionId, emvData, requestId);
		}

		@Override
		public void saveTransaction(Transaction txn, String accountId)
				throws RemoteException {

		}

		@Override
		public void updateTransaction(String transactionId, AdjustTransactionRequest transaction,
									  String requestId, IPoyntTransactionServiceListener listener)
				throws RemoteException {
			Log.d(TAG, "updateTransaction:" + requestId);
			TransactionManager manager = TransactionManager.getInstance(getBaseContext());
			// The adjustment request and the listener are passed through unchanged.
			manager.updateTransaction(transactionId, transaction, requestId, listener);

		}

		@Override
		public void voidTransaction(String transactionId, EMVData emvData,
                                    String requestId,IPoyntTransactionServiceListener listener)
				throws RemoteException
		{
		}
    };

	@Override
	public IBinder onBind(Intent intent) {
        Log.d(TAG, "Bound");
		// The same stub is returned for every bind intent.
		return mBinder;
	}
}
