// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.os.services.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import co.poynt.os.model.PoyntError;

/** Receives the JSON reply of an IPoyntInAppBillingService request, or an error. */
public interface IPoyntInAppBillingServiceListener extends IInterface {
    void onResponse(String result, PoyntError error, String requestId) throws RemoteException;

    public static abstract class Stub extends Binder implements IPoyntInAppBillingServiceListener {
        private static final String DESCRIPTOR =
                "co.poynt.os.services.v1.IPoyntInAppBillingServiceListener";
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPoyntInAppBillingServiceListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPoyntInAppBillingServiceListener) {
                return (IPoyntInAppBillingServiceListener) local;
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
            if (code != TRANSACTION_onResponse) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            onResponse(data.readString(), data.readTypedObject(PoyntError.CREATOR),
                    data.readString());
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IPoyntInAppBillingServiceListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResponse(String result, PoyntError error, String requestId)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(result);
                    data.writeTypedObject(error, 0);
                    data.writeString(requestId);
                    mRemote.transact(TRANSACTION_onResponse, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
