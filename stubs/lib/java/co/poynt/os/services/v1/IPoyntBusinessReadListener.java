// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.os.services.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import co.poynt.api.model.Business;
import co.poynt.os.model.PoyntError;

/** Receives the business, or an error, from IPoyntBusinessService.getBusiness. */
public interface IPoyntBusinessReadListener extends IInterface {
    void onResponse(Business business, PoyntError error) throws RemoteException;

    public static abstract class Stub extends Binder implements IPoyntBusinessReadListener {
        private static final String DESCRIPTOR = "co.poynt.os.services.v1.IPoyntBusinessReadListener";
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPoyntBusinessReadListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPoyntBusinessReadListener) {
                return (IPoyntBusinessReadListener) local;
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
            onResponse(data.readTypedObject(Business.CREATOR),
                    data.readTypedObject(PoyntError.CREATOR));
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IPoyntBusinessReadListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResponse(Business business, PoyntError error) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(business, 0);
                    data.writeTypedObject(error, 0);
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
