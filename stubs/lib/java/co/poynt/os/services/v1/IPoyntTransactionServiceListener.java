// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.os.services.v1;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import co.poynt.api.model.Transaction;
import co.poynt.os.model.PoyntError;

/**
 * The terminal OS's side of an IPoyntTransactionService request: the processed transaction or an
 * error, or an activity the OS is to start for the request.
 */
public interface IPoyntTransactionServiceListener extends IInterface {
    void onResponse(Transaction transaction, String requestId, PoyntError error)
            throws RemoteException;

    void onLaunchActivity(Intent intent, String requestId) throws RemoteException;

    public static abstract class Stub extends Binder implements IPoyntTransactionServiceListener {
        private static final String DESCRIPTOR =
                "co.poynt.os.services.v1.IPoyntTransactionServiceListener";
        /**
         * Codes are counted only over these two callbacks. AIDL numbers methods by declaration
         * order, so they agree with the Poynt SDK's listener only if it declares onResponse first
         * and onLaunchActivity second.
         */
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onLaunchActivity = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPoyntTransactionServiceListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPoyntTransactionServiceListener) {
                return (IPoyntTransactionServiceListener) local;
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
            switch (code) {
                case TRANSACTION_onResponse:
                    data.enforceInterface(DESCRIPTOR);
                    onResponse(data.readTypedObject(Transaction.CREATOR), data.readString(),
                            data.readTypedObject(PoyntError.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onLaunchActivity:
                    data.enforceInterface(DESCRIPTOR);
                    onLaunchActivity(data.readTypedObject(Intent.CREATOR), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPoyntTransactionServiceListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResponse(Transaction transaction, String requestId, PoyntError error)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(transaction, 0);
                    data.writeString(requestId);
                    data.writeTypedObject(error, 0);
                    mRemote.transact(TRANSACTION_onResponse, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLaunchActivity(Intent intent, String requestId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(intent, 0);
                    data.writeString(requestId);
                    mRemote.transact(TRANSACTION_onLaunchActivity, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
