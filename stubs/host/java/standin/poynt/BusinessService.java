// Stand-in for the terminal OS's business service (a host service, not rebuilt): it answers with
// the merchant's business, which has an id of its own.
package standin.poynt;

import android.os.RemoteException;

import co.poynt.api.model.Business;
import co.poynt.os.services.v1.IPoyntBusinessReadListener;
import co.poynt.os.services.v1.IPoyntBusinessService;

import com.google.gson.Gson;

import java.util.UUID;

public class BusinessService extends IPoyntBusinessService.Stub {
    public final UUID businessId = UUID.randomUUID();

    @Override
    public void getBusiness(IPoyntBusinessReadListener listener) throws RemoteException {
        Business business = new Gson().fromJson("{\"id\":\"" + businessId + "\"}", Business.class);
        listener.onResponse(business, null);
    }
}
