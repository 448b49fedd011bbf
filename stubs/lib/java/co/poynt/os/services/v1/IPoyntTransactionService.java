// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.os.services.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import co.poynt.api.model.AdjustTransactionRequest;
import co.poynt.api.model.BalanceInquiry;
import co.poynt.api.model.EMVData;
import co.poynt.api.model.Transaction;
import co.poynt.os.model.Payment;

/** What a payment processor app serves to the terminal OS; the OS binds it and calls these. */
public interface IPoyntTransactionService extends IInterface {
    void captureAllTransactions(String accountId) throws RemoteException;

    void captureEmvData(String transactionId, EMVData emvData, String requestId)
            throws RemoteException;

    void captureTransaction(String transactionId, AdjustTransactionRequest adjust, String requestId,
                            IPoyntTransactionServiceListener listener) throws RemoteException;

    void checkCard(Payment payment, String serviceCode, String cardHolderName,
                   String expirationDate, String last4, String binRange, String aid,
                   String applicationLabel, String panSequenceNumber, String issuerCountryCode,
                   String encryptedPan, String encryptedTrack2, int issuerCodeTableIndex,
                   String applicationPreferredName, String keyIdentifier, String appCurrencyCode,
                   IPoyntCheckCardListener listener) throws RemoteException;

    void createTransaction(Transaction transaction, String requestId,
                           IPoyntTransactionServiceListener listener) throws RemoteException;

    void getBalanceInquiry(BalanceInquiry inquiry, String requestId,
                           IPoyntTransactionBalanceInquiryListener listener) throws RemoteException;

    void getTransaction(String transactionId, String requestId,
                        IPoyntTransactionServiceListener listener) throws RemoteException;

    void processTransaction(Transaction transaction, String requestId,
                            IPoyntTransactionServiceListener listener) throws RemoteException;

    void reverseTransaction(String originalRequestId, String originalTransactionId,
                            EMVData emvData, String requestId) throws RemoteException;

    void saveTransaction(Transaction transaction, String requestId) throws RemoteException;

    void updateTransaction(String transactionId, AdjustTransactionRequest adjust, String requestId,
                           IPoyntTransactionServiceListener listener) throws RemoteException;

    void voidTransaction(String transactionId, EMVData emvData, String requestId,
                         IPoyntTransactionServiceListener listener) throws RemoteException;

    public static abstract class Stub extends Binder implements IPoyntTransactionService {
        private static final String DESCRIPTOR = "co.poynt.os.services.v1.IPoyntTransactionService";
        /**
         * Codes here run in alphabetical order of method name, from FIRST_CALL_TRANSACTION to +11.
         * AIDL numbers methods by their order in the .aidl file, so these codes match the Poynt
         * SDK's only if it declares exactly these twelve methods in this order. If they differ, a
         * call would reach another method here, which would read the parcel with that method's
         * argument layout.
         */
        static final int TRANSACTION_captureAllTransactions = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_captureEmvData = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_captureTransaction = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_checkCard = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_createTransaction = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getBalanceInquiry = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getTransaction = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_processTransaction = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_reverseTransaction = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_saveTransaction = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_updateTransaction = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_voidTransaction = IBinder.FIRST_CALL_TRANSACTION + 11;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPoyntTransactionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPoyntTransactionService) {
                return (IPoyntTransactionService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            if (code < TRANSACTION_captureAllTransactions || code > TRANSACTION_voidTransaction) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_captureAllTransactions:
                    captureAllTransactions(data.readString());
                    break;
                case TRANSACTION_captureEmvData:
                    captureEmvData(data.readString(), data.readTypedObject(EMVData.CREATOR),
                            data.readString());
                    break;
                case TRANSACTION_captureTransaction:
                    captureTransaction(data.readString(),
                            data.readTypedObject(AdjustTransactionRequest.CREATOR), data.readString(),
                            listener(data));
                    break;
                case TRANSACTION_checkCard:
                    checkCard(data.readTypedObject(Payment.CREATOR), data.readString(),
                            data.readString(), data.readString(), data.readString(),
                            data.readString(), data.readString(), data.readString(),
                            data.readString(), data.readString(), data.readString(),
                            data.readString(), data.readInt(), data.readString(),
                            data.readString(), data.readString(),
                            IPoyntCheckCardListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_createTransaction:
                    createTransaction(data.readTypedObject(Transaction.CREATOR), data.readString(),
                            listener(data));
                    break;
                case TRANSACTION_getBalanceInquiry:
                    getBalanceInquiry(data.readTypedObject(BalanceInquiry.CREATOR),
                            data.readString(), IPoyntTransactionBalanceInquiryListener.Stub
                                    .asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_getTransaction:
                    getTransaction(data.readString(), data.readString(), listener(data));
                    break;
                case TRANSACTION_processTransaction:
                    processTransaction(data.readTypedObject(Transaction.CREATOR), data.readString(),
                            listener(data));
                    break;
                case TRANSACTION_reverseTransaction:
                    reverseTransaction(data.readString(), data.readString(),
                            data.readTypedObject(EMVData.CREATOR), data.readString());
                    break;
                case TRANSACTION_saveTransaction:
                    saveTransaction(data.readTypedObject(Transaction.CREATOR), data.readString());
                    break;
                case TRANSACTION_updateTransaction:
                    updateTransaction(data.readString(),
                            data.readTypedObject(AdjustTransactionRequest.CREATOR), data.readString(),
                            listener(data));
                    break;
                default:
                    voidTransaction(data.readString(), data.readTypedObject(EMVData.CREATOR),
                            data.readString(), listener(data));
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static IPoyntTransactionServiceListener listener(Parcel data) {
            return IPoyntTransactionServiceListener.Stub.asInterface(data.readStrongBinder());
        }

        private static class Proxy implements IPoyntTransactionService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void captureAllTransactions(String accountId) throws RemoteException {
                Parcel data = begin();
                data.writeString(accountId);
                call(TRANSACTION_captureAllTransactions, data);
            }

            @Override
            public void captureEmvData(String transactionId, EMVData emvData, String requestId)
                    throws RemoteException {
                Parcel data = begin();
                data.writeString(transactionId);
                data.writeTypedObject(emvData, 0);
                data.writeString(requestId);
                call(TRANSACTION_captureEmvData, data);
            }

            @Override
            public void captureTransaction(String transactionId, AdjustTransactionRequest adjust,
                                           String requestId,
                                           IPoyntTransactionServiceListener listener)
                    throws RemoteException {
                Parcel data = begin();
                data.writeString(transactionId);
                data.writeTypedObject(adjust, 0);
                data.writeString(requestId);
                data.writeStrongInterface(listener);
                call(TRANSACTION_captureTransaction, data);
            }

            @Override
            public void checkCard(Payment payment, String serviceCode, String cardHolderName,
                                  String expirationDate, String last4, String binRange, String aid,
                                  String applicationLabel, String panSequenceNumber,
                                  String issuerCountryCode, String encryptedPan,
                                  String encryptedTrack2, int issuerCodeTableIndex,
                                  String applicationPreferredName, String keyIdentifier,
                                  String appCurrencyCode, IPoyntCheckCardListener listener)
                    throws RemoteException {
                Parcel data = begin();
                data.writeTypedObject(payment, 0);
                for (String s : new String[]{serviceCode, cardHolderName, expirationDate, last4,
                        binRange, aid, applicationLabel, panSequenceNumber, issuerCountryCode,
                        encryptedPan, encryptedTrack2}) {
                    data.writeString(s);
                }
                data.writeInt(issuerCodeTableIndex);
                data.writeString(applicationPreferredName);
                data.writeString(keyIdentifier);
                data.writeString(appCurrencyCode);
                data.writeStrongInterface(listener);
                call(TRANSACTION_checkCard, data);
            }

            @Override
            public void createTransaction(Transaction transaction, String requestId,
                                          IPoyntTransactionServiceListener listener)
                    throws RemoteException {
                Parcel data = begin();
                data.writeTypedObject(transaction, 0);
                data.writeString(requestId);
                data.writeStrongInterface(listener);
                call(TRANSACTION_createTransaction, data);
            }

            @Override
            public void getBalanceInquiry(BalanceInquiry inquiry, String requestId,
                                          IPoyntTransactionBalanceInquiryListener listener)
                    throws RemoteException {
                Parcel data = begin();
                data.writeTypedObject(inquiry, 0);
                data.writeString(requestId);
                data.writeStrongInterface(listener);
                call(TRANSACTION_getBalanceInquiry, data);
            }

            @Override
            public void getTransaction(String transactionId, String requestId,
                                       IPoyntTransactionServiceListener listener)
                    throws RemoteException {
                Parcel data = begin();
                data.writeString(transactionId);
                data.writeString(requestId);
                data.writeStrongInterface(listener);
                call(TRANSACTION_getTransaction, data);
            }

            @Override
            public void processTransaction(Transaction transaction, String requestId,
                                           IPoyntTransactionServiceListener listener)
                    throws RemoteException {
                Parcel data = begin();
                data.writeTypedObject(transaction, 0);
                data.writeString(requestId);
                data.writeStrongInterface(listener);
                call(TRANSACTION_processTransaction, data);
            }

            @Override
            public void reverseTransaction(String originalRequestId, String originalTransactionId,
                                           EMVData emvData, String requestId)
                    throws RemoteException {
                Parcel data = begin();
                data.writeString(originalRequestId);
                data.writeString(originalTransactionId);
                data.writeTypedObject(emvData, 0);
                data.writeString(requestId);
                call(TRANSACTION_reverseTransaction, data);
            }

            @Override
            public void saveTransaction(Transaction transaction, String requestId)
                    throws RemoteException {
                Parcel data = begin();
                data.writeTypedObject(transaction, 0);
                data.writeString(requestId);
                call(TRANSACTION_saveTransaction, data);
            }

            @Override
            public void updateTransaction(String transactionId, AdjustTransactionRequest adjust,
                                          String requestId,
                                          IPoyntTransactionServiceListener listener)
                    throws RemoteException {
                Parcel data = begin();
                data.writeString(transactionId);
                data.writeTypedObject(adjust, 0);
                data.writeString(requestId);
                data.writeStrongInterface(listener);
                call(TRANSACTION_updateTransaction, data);
            }

            @Override
            public void voidTransaction(String transactionId, EMVData emvData, String requestId,
                                        IPoyntTransactionServiceListener listener)
                    throws RemoteException {
                Parcel data = begin();
                data.writeString(transactionId);
                data.writeTypedObject(emvData, 0);
                data.writeString(requestId);
                data.writeStrongInterface(listener);
                call(TRANSACTION_voidTransaction, data);
            }
        }
    }
}
