// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.os.services.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The terminal OS service that reads the merchant's business. */
public interface IPoyntBusinessService extends IInterface {
    void getBusiness(IPoyntBusinessReadListener listener) throws RemoteException;

    public static abstract class Stub extends Binder implements IPoyntBusinessService {
        private static final String DESCRIPTOR = "co.poynt.os.services.v1.IPoyntBusinessService";
        static final int TRANSACTION_getBusiness = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPoyntBusinessService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPoyntBusinessService) {
                return (IPoyntBusinessService) local;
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
            if (code != TRANSACTION_getBusiness) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            getBusiness(IPoyntBusinessReadListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IPoyntBusinessService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void getBusiness(IPoyntBusinessReadListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    mRemote.transact(TRANSACTION_getBusiness, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
