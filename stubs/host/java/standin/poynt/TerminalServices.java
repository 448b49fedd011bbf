// Host-side setup under Robolectric: makes the terminal OS's services bindable, the way the
// terminal's OS offers them to the app.
package standin.poynt;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import static org.robolectric.Shadows.shadowOf;

public final class TerminalServices {
    public static final String PACKAGE = "co.poynt.services";

    private TerminalServices() {
    }

    /**
     * Binds an intent for the interface's name to the service's binder.
     */
    public static void register(Application app, Class<?> serviceInterface, IBinder service) {
        Intent intent = new Intent(serviceInterface.getName()).setPackage(PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(PACKAGE, serviceInterface.getName()), service);
    }
}
