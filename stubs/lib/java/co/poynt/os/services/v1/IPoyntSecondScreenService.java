// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.os.services.v1;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The terminal's customer-facing second screen: its welcome screen and code scanning. */
public interface IPoyntSecondScreenService extends IInterface {
    void displayWelcome(String message, Bitmap image, IPoyntSecondScreenCheckInListener listener)
            throws RemoteException;

    /** Asks the customer to scan a code; the listener gets the code or the cancel. */
    void scanCode(IPoyntSecondScreenCodeScanListener listener) throws RemoteException;

    public static abstract class Stub extends Binder implements IPoyntSecondScreenService {
        private static final String DESCRIPTOR = "co.poynt.os.services.v1.IPoyntSecondScreenService";
        /**
         * Codes are counted only over the two methods declared in this stub. AIDL numbers methods
         * by their order in the .aidl file, so these codes equal the Poynt SDK's only if its
         * second screen interface declares displayWelcome and then scanCode as its first two
         * methods.
         */
        static final int TRANSACTION_displayWelcome = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_scanCode = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPoyntSecondScreenService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPoyntSecondScreenService) {
                return (IPoyntSecondScreenService) local;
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
                case TRANSACTION_displayWelcome:
                    data.enforceInterface(DESCRIPTOR);
                    displayWelcome(data.readString(), data.readTypedObject(Bitmap.CREATOR),
                            IPoyntSecondScreenCheckInListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_scanCode:
                    data.enforceInterface(DESCRIPTOR);
                    scanCode(IPoyntSecondScreenCodeScanListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPoyntSecondScreenService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void displayWelcome(String message, Bitmap image,
                                       IPoyntSecondScreenCheckInListener listener)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    data.writeTypedObject(image, 0);
                    data.writeStrongInterface(listener);
                    mRemote.transact(TRANSACTION_displayWelcome, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void scanCode(IPoyntSecondScreenCodeScanListener listener)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    mRemote.transact(TRANSACTION_scanCode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
