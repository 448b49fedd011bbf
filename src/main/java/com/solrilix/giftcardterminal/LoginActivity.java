/*
 * Decides at start whether the saved login is still recent enough to skip the form. If it is not,
 * it shows the form prefilled from the default shared preferences. Tapping login checks the six
 * required fields, writes every field plus the current time back to the same preferences, and
 * opens MainActivity as a new task. The stored time is what the next onCreate compares with
 * GCTApp.LOGIN_TIMEOUT, so each successful login starts the window again.
 */
package com.solrilix.giftcardterminal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Takes the API, terminal and employee credentials that Sparkbase sends with every request and
 * opens MainActivity. A login younger than GCTApp.LOGIN_TIMEOUT goes straight on.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Preference keys paired by index with the view ids in REQUIRED_IDS. Both arrays must keep the
     * same length and order, or a field's value is saved under another field's key.
     */
    private static final String[] REQUIRED = {Sparkbase.PREF_API_USERNAME,
            Sparkbase.PREF_API_PASSWORD, Sparkbase.PREF_CLIENT_ID, Sparkbase.PREF_TERMINAL_ID,
            Sparkbase.PREF_EMPLOYEE_ID, Sparkbase.PREF_EMPLOYEE_PASSWORD};
    private static final int[] REQUIRED_IDS = {R.id.api_username, R.id.api_password,
            R.id.client_id, R.id.terminal_id, R.id.employee_id, R.id.employee_password};

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        long lastTime = prefs.getLong(GCTApp.PREF_LAST_TIME, 0);
        // A missing time reads as 0, so a device that has never logged in gets the form. Every
        // required value must also be non-empty, so one cleared value forces the form even inside
        // the window.
        if (hasCredentials() && System.currentTimeMillis() - lastTime < GCTApp.LOGIN_TIMEOUT) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        // What is still stored, such as the API login after a timeout, is offered again.
        for (int i = 0; i < REQUIRED.length; i++) {
            field(REQUIRED_IDS[i]).setText(prefs.getString(REQUIRED[i], ""));
        }
        field(R.id.location_id).setText(prefs.getString(Sparkbase.PREF_LOCATION_ID, ""));
        Set<String> promoTypes = prefs.getStringSet(Sparkbase.PREF_PROMO_TYPES, new HashSet<String>());
        field(R.id.promo_types).setText(TextUtils.join(",", promoTypes));
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean complete = true;
        // All fields are checked before returning, so each empty one gets its own error mark, not
        // only the first.
        for (int id : REQUIRED_IDS) {
            if (text(id).isEmpty()) {
                field(id).setError(getString(R.string.error_field_required));
                complete = false;
            }
        }
        if (!complete) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        for (int i = 0; i < REQUIRED.length; i++) {
            edit.putString(REQUIRED[i], text(REQUIRED_IDS[i]));
        }
        edit.putString(Sparkbase.PREF_LOCATION_ID, text(R.id.location_id));
        // Promotion value codes are typed comma-separated and kept as a set.
        Set<String> promoTypes = new HashSet<>();
        // Blank pieces are dropped and duplicates collapse. For example, "A, ,B,A" gives the set
        // {A, B}, and an empty field saves an empty set.
        for (String type : Arrays.asList(text(R.id.promo_types).split(","))) {
            if (!type.trim().isEmpty()) {
                promoTypes.add(type.trim());
            }
        }
        edit.putStringSet(Sparkbase.PREF_PROMO_TYPES, promoTypes);
        edit.putLong(GCTApp.PREF_LAST_TIME, System.currentTimeMillis());
        // commit stores the values before it returns, so MainActivity, started on the next line,
        // sees the new login and time.
        edit.commit();
        openMain();
    }

    private boolean hasCredentials() {
        for (String key : REQUIRED) {
            // A missing key and an empty stored value both fail the check. The location id and
            // promotion types are not part of it.
            if (prefs.getString(key, "").isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private void openMain() {
        Intent main = new Intent(this, MainActivity.class);
        // The two flags make MainActivity the root of a fresh task and clear this screen from the
        // back stack, so back does not return to the form.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(main);
        finish();
    }

    private EditText field(int id) {
        return (EditText) findViewById(id);
    }

    private String text(int id) {
        // Values are trimmed, so a field holding only spaces counts as empty, and saved values
        // carry no leading or trailing spaces.
        return field(id).getText().toString().trim();
    }
}
