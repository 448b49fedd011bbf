// The terminal as a host for a run of the app (not rebuilt): under Robolectric, with the
// card-service stand-in on loopback and the terminal OS's and the scanner's stand-ins registered,
// it opens the launcher activity, logs in with the given values and prints what each screen shows,
// saving a PNG of each.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenrozo.epx.scanning.scanservice.ScanService;
import com.solrilix.giftcardterminal.LoginActivity;
import com.solrilix.giftcardterminal.MainActivity;
import com.solrilix.giftcardterminal.R;
import com.solrilix.giftcardterminal.Sparkbase;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import co.poynt.os.services.v1.IPoyntBusinessService;
import co.poynt.os.services.v1.IPoyntInAppBillingService;
import co.poynt.os.services.v1.IPoyntSecondScreenService;
import standin.cardservice.CardServiceServer;
import standin.poynt.BillingService;
import standin.poynt.BusinessService;
import standin.poynt.SecondScreenService;
import standin.poynt.TerminalServices;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TerminalRun {
    private static final int[] LOGIN_FIELDS = {R.id.api_username, R.id.api_password, R.id.client_id,
            R.id.location_id, R.id.terminal_id, R.id.employee_id, R.id.employee_password, R.id.promo_types};

    /**
     * Arguments: api_username api_password client_id location_id terminal_id employee_id
     * employee_password promo_types (comma-separated).
     */
    public static void main(String[] args) {
        String login = String.join(" ", args).trim();
        if (login.split("\\s+").length != LOGIN_FIELDS.length) {
            System.err.println("usage: TerminalRun api_username api_password client_id location_id"
                    + " terminal_id employee_id employee_password promo_types");
            System.exit(2);
        }
        System.setProperty("terminal.login", login);
        Result result = JUnitCore.runClasses(TerminalRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String[] login = System.getProperty("terminal.login").split("\\s+");
        File out = new File(System.getProperty("run.out", "target"));
        out.mkdirs();

        try (CardServiceServer server = new CardServiceServer(0, login[0], login[1])) {
            server.start();
            System.out.println("Card service stand-in at " + server.url());
            Application app = RuntimeEnvironment.getApplication();
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(Sparkbase.PREF_SOAP_URL, server.url()).commit();
            BusinessService business = new BusinessService();
            TerminalServices.register(app, IPoyntBusinessService.class, business);
            TerminalServices.register(app, IPoyntInAppBillingService.class, new BillingService(app));
            TerminalServices.register(app, IPoyntSecondScreenService.class, new SecondScreenService());
            ScanService.register(app);
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

            LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            for (int i = 0; i < LOGIN_FIELDS.length; i++) {
                ((EditText) loginActivity.findViewById(LOGIN_FIELDS[i])).setText(login[i]);
            }
            show("Login", loginActivity, new File(out, "screen-login.png"));
            loginActivity.findViewById(R.id.login).performClick();

            Intent next = shadowOf(loginActivity).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            show("Main (business " + business.businessId + ")", main, new File(out, "screen-main.png"));

            next = shadowOf(main).getNextStartedActivity();
            if (next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                if (ShadowToast.showedToast("No active subscription")) {
                    System.out.println("Toast: No active subscription");
                }
                System.out.println("The subscription check logged the terminal out.");
                LoginActivity again = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
                show("Login after the subscription check", again, new File(out, "screen-logged-out.png"));
            }
        }
    }

    /**
     * Prints the texts of the activity's views and saves the window as a PNG.
     */
    private static void show(String title, Activity activity, File png) throws Exception {
        System.out.println("== " + title + " (" + png + ")");
        View root = activity.getWindow().getDecorView();
        describe(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void describe(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                sb.append(i == tabs.getSelectedTabPosition() ? " [" : " ").append(tabs.getTabAt(i).getText())
                        .append(i == tabs.getSelectedTabPosition() ? "]" : "");
            }
            System.out.println(indent + "Tabs:" + sb);
            return;
        }
        if (view instanceof Spinner) {
            System.out.println(indent + "Spinner: " + ((Spinner) view).getSelectedItem());
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String value = text.getText().toString();
            if (view instanceof EditText && value.isEmpty() && text.getHint() != null) {
                value = "(" + text.getHint() + ")";
            }
            if (!value.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + value);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent);
            }
        }
    }
}
