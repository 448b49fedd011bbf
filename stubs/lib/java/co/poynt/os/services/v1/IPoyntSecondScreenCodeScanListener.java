// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.os.services.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Receives the code the second screen scanned, or that the customer cancelled. */
public interface IPoyntSecondScreenCodeScanListener extends IInterface {
    void onCodeScanned(String code) throws RemoteException;

    void onCodeEntryCanceled() throws RemoteException;

    public static abstract class Stub extends Binder implements IPoyntSecondScreenCodeScanListener {
        private static final String DESCRIPTOR =
                "co.poynt.os.services.v1.IPoyntSecondScreenCodeScanListener";
        static final int TRANSACTION_onCodeScanned = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onCodeEntryCanceled = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPoyntSecondScreenCodeScanListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPoyntSecondScreenCodeScanListener) {
                return (IPoyntSecondScreenCodeScanListener) local;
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
                case TRANSACTION_onCodeScanned:
                    data.enforceInterface(DESCRIPTOR);
                    onCodeScanned(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCodeEntryCanceled:
                    data.enforceInterface(DESCRIPTOR);
                    onCodeEntryCanceled();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPoyntSecondScreenCodeScanListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onCodeScanned(String code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(code);
                    mRemote.transact(TRANSACTION_onCodeScanned, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCodeEntryCanceled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onCodeEntryCanceled, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
