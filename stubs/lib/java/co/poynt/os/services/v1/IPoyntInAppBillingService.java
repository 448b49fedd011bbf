// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.os.services.v1;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The terminal OS store's in-app billing: the app's subscription plans, the merchant's
 * subscriptions (both as JSON through the listener) and the intent that buys a plan.
 */
public interface IPoyntInAppBillingService extends IInterface {
    void getPlans(String packageName, String requestId, IPoyntInAppBillingServiceListener listener)
            throws RemoteException;

    void getSubscriptions(String packageName, String requestId,
                          IPoyntInAppBillingServiceListener listener) throws RemoteException;

    /** The returned Bundle holds the PendingIntent "BUY_INTENT". */
    Bundle getBillingIntent(String packageName, Bundle extras) throws RemoteException;

    public static abstract class Stub extends Binder implements IPoyntInAppBillingService {
        private static final String DESCRIPTOR = "co.poynt.os.services.v1.IPoyntInAppBillingService";
        static final int TRANSACTION_getPlans = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getSubscriptions = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getBillingIntent = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPoyntInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPoyntInAppBillingService) {
                return (IPoyntInAppBillingService) local;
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
                case TRANSACTION_getPlans:
                    data.enforceInterface(DESCRIPTOR);
                    getPlans(data.readString(), data.readString(),
                            IPoyntInAppBillingServiceListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getSubscriptions:
                    data.enforceInterface(DESCRIPTOR);
                    getSubscriptions(data.readString(), data.readString(),
                            IPoyntInAppBillingServiceListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getBillingIntent:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle result = getBillingIntent(data.readString(),
                            data.readTypedObject(Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeTypedObject(result, 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPoyntInAppBillingService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void getPlans(String packageName, String requestId,
                                 IPoyntInAppBillingServiceListener listener) throws RemoteException {
                request(TRANSACTION_getPlans, packageName, requestId, listener);
            }

            @Override
            public void getSubscriptions(String packageName, String requestId,
                                         IPoyntInAppBillingServiceListener listener)
                    throws RemoteException {
                request(TRANSACTION_getSubscriptions, packageName, requestId, listener);
            }

            private void request(int code, String packageName, String requestId,
                                 IPoyntInAppBillingServiceListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(requestId);
                    data.writeStrongInterface(listener);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getBillingIntent(String packageName, Bundle extras)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeTypedObject(extras, 0);
                    mRemote.transact(TRANSACTION_getBillingIntent, data, reply, 0);
                    reply.readException();
                    return reply.readTypedObject(Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
