// Stand-in for the terminal OS's in-app billing service (a host service, not rebuilt). It answers
// unpaid: no business has a subscription to this app. It lists the app's plans and hands out a
// billing intent for the terminal's store screen.
package standin.poynt;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import co.poynt.os.services.v1.IPoyntInAppBillingService;
import co.poynt.os.services.v1.IPoyntInAppBillingServiceListener;

public class BillingService extends IPoyntInAppBillingService.Stub {
    public static final String ACTION_BILLING = "co.poynt.store.BILLING";

    private final Context context;

    public BillingService(Context context) {
        this.context = context;
    }

    @Override
    public void getPlans(String packageName, String requestId,
                         IPoyntInAppBillingServiceListener listener) throws RemoteException {
        listener.onResponse("{\"list\":[{\"planId\":\"" + packageName + ".monthly\",\"status\":\"ACTIVE\"},"
                + "{\"planId\":\"" + packageName + ".yearly\",\"status\":\"INACTIVE\"}]}", null, requestId);
    }

    @Override
    public void getSubscriptions(String packageName, String requestId,
                                 IPoyntInAppBillingServiceListener listener) throws RemoteException {
        listener.onResponse(subscriptions(packageName), null, requestId);
    }

    /**
     * The subscriptions to the package, as the store lists them: none.
     */
    protected String subscriptions(String packageName) {
        return "{\"list\":[]}";
    }

    @Override
    public Bundle getBillingIntent(String packageName, Bundle extras) throws RemoteException {
        Intent buy = new Intent(ACTION_BILLING).putExtras(extras).putExtra("package", packageName);
        Bundle result = new Bundle();
        result.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }
}
