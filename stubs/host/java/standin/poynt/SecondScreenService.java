// Stand-in for the terminal OS's second-screen service (a host service, not rebuilt): a scan
// reports the code that the run typed for it with enter(), or a cancel when none was typed.
package standin.poynt;

import android.graphics.Bitmap;
import android.os.RemoteException;

import co.poynt.os.services.v1.IPoyntSecondScreenCheckInListener;
import co.poynt.os.services.v1.IPoyntSecondScreenCodeScanListener;
import co.poynt.os.services.v1.IPoyntSecondScreenService;

public class SecondScreenService extends IPoyntSecondScreenService.Stub {
    private String code;

    /**
     * What the customer types on the second screen for the next scan.
     */
    public void enter(String code) {
        this.code = code;
    }

    @Override
    public void displayWelcome(String message, Bitmap image, IPoyntSecondScreenCheckInListener listener)
            throws RemoteException {
    }

    @Override
    public void scanCode(IPoyntSecondScreenCodeScanListener listener) throws RemoteException {
        String scanned = code;
        code = null;
        if (scanned == null) {
            listener.onCodeEntryCanceled();
        } else {
            listener.onCodeScanned(scanned);
        }
    }
}
