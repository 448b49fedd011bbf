// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.os.services.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The app calls none of its methods, so it declares none. */
public interface IPoyntTransactionBalanceInquiryListener extends IInterface {

    /**
     * With no onTransact override, every callback code gets false from Binder.onTransact, unlike
     * the SDK stub, which passes its callbacks to the listener.
     */
    public static abstract class Stub extends Binder implements IPoyntTransactionBalanceInquiryListener {
        private static final String DESCRIPTOR = "co.poynt.os.services.v1.IPoyntTransactionBalanceInquiryListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPoyntTransactionBalanceInquiryListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPoyntTransactionBalanceInquiryListener) {
                return (IPoyntTransactionBalanceInquiryListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IPoyntTransactionBalanceInquiryListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
