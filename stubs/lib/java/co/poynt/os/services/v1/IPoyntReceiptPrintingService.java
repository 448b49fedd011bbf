// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.os.services.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The app calls none of its methods, so it declares none. */
public interface IPoyntReceiptPrintingService extends IInterface {

    /**
     * With no onTransact override, Binder.onTransact returns false for every incoming method code,
     * unlike the SDK stub, which dispatches its printing calls.
     */
    public static abstract class Stub extends Binder implements IPoyntReceiptPrintingService {
        private static final String DESCRIPTOR = "co.poynt.os.services.v1.IPoyntReceiptPrintingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPoyntReceiptPrintingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPoyntReceiptPrintingService) {
                return (IPoyntReceiptPrintingService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IPoyntReceiptPrintingService {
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
