/*
 * Robolectric tests of phone-number registration. TakeNumberActivity takes a country and a number
 * and asks for confirmation in a dialog; once the user accepts, it starts RegisterActivity, which
 * sends the user to the Backend and finishes. Before each test the SIM country is set to "cm" and
 * Mobile_InPrefs is opened to read the stored user ids. Results are checked on both sides, in the
 * last row of the backend's utilisateur table and in the prefs; waits on the backend poll with
 * TestApp.waitFor, and dialog clicks idle the main looper so their listeners run.
 */
package com.mellevel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellevel.TestApp;
import com.mellevel.fragment.SocilaRegisterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private Backend backend;
    private SharedPreferences prefs;

    @Before
    public void start() {
        backend = TestApp.backend();
        Context context = RuntimeEnvironment.getApplication();
        // Set before any activity is built, so the number screens read "cm" from the start.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cm");
        prefs = context.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theHomeMenuRegistersANumberThenOpensTheAccount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no account stored, the user item opens a dialog whose positive button leads to the
        // number form.
        shadowOf(main).clickMenuItem(R.id.user);
        click(AlertDialog.BUTTON_POSITIVE);

        TakeNumberActivity take = Robolectric.buildActivity(TakeNumberActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // With the SIM country "cm" the dialing-code spinner starts on +237.
        assertEquals("+237", ((Spinner) take.findViewById(R.id.spinner_identifiant_pays)).getSelectedItem());
        ((EditText) take.findViewById(R.id.phone_number)).setText("690123456");
        final RegisterActivity register = registerFrom(take);

        ((EditText) register.findViewById(R.id.nom_register)).setText("Marie Ngo");
        register.findViewById(R.id.btn_register).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.isFinishing();
            }
        });
        // The newest utilisateur row is the one just sent; its number, country name and id are
        // compared with what the prefs hold.
        Map<String, String> user = last(backend);
        assertEquals("690123456", user.get("NUMERO"));
        assertEquals("Cameroun", user.get("PAYS"));
        // The backend's id is stored under both user_id and id_user, so both keys must hold it.
        assertEquals(Integer.parseInt(user.get("ID_USER")), prefs.getInt("user_id", 0));
        assertEquals(prefs.getInt("user_id", 0), prefs.getInt("id_user", 0));

        // With an account stored, the same item skips the dialog and opens RegisterActivity with
        // action "param", which shows the saved name and number.
        shadowOf(main).clickMenuItem(R.id.user);
        Intent account = shadowOf(main).getNextStartedActivity();
        assertEquals("param", account.getStringExtra("action"));
        RegisterActivity settings = Robolectric.buildActivity(RegisterActivity.class, account).setup().get();
        assertEquals("Marie Ngo", ((TextView) settings.findViewById(R.id.nom_user)).getText().toString());
        assertEquals("690123456", ((TextView) settings.findViewById(R.id.numero_user)).getText().toString());
    }

    @Test
    public void theFacebookSignInFillsTheFormAndItsIdIsStored() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.user);
        // The neutral button takes the social sign-in path.
        click(AlertDialog.BUTTON_NEUTRAL);
        TakeNumberActivity take = Robolectric.buildActivity(TakeNumberActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) take.findViewById(R.id.phone_number)).setText("655000111");
        final RegisterActivity register = registerFrom(take);
        // The sign-in result does not arrive with setup, so the test polls until a fragment is in
        // frame_register before it reads the name that fragment filled in.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.getSupportFragmentManager().findFragmentById(R.id.frame_register) != null;
            }
        });
        assertTrue(register.getSupportFragmentManager().findFragmentById(R.id.frame_register) instanceof SocilaRegisterFragment);
        assertEquals("Paul Essomba", ((EditText) register.findViewById(R.id.nom_register)).getText().toString());

        register.findViewById(R.id.btn_register).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.isFinishing();
            }
        });
        Map<String, String> user = last(backend);
        assertEquals("655000111", user.get("NUMERO"));
        // The stored row carries the social account id and the email next to the typed number.
        assertEquals("100000000000001", user.get("FACEBOOK_ID"));
        assertEquals("paul.essomba@example.cm", user.get("EMAIL"));
    }

    @Test
    public void anEmptyNumberIsRefusedWithoutARequest() {
        TakeNumberActivity take = Robolectric.buildActivity(TakeNumberActivity.class).setup().get();
        EditText number = (EditText) take.findViewById(R.id.phone_number);
        // An empty number must set the required-field error and open no confirmation dialog.
        number.setText("");
        take.findViewById(R.id.boot_new_account).performClick();
        assertEquals(take.getString(R.string.error_field_required), number.getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aNumberAlreadyRegisteredStaysOnTheNumber() throws Exception {
        TakeNumberActivity take = Robolectric.buildActivity(TakeNumberActivity.class).setup().get();
        final EditText number = (EditText) take.findViewById(R.id.phone_number);
        // The backend must already hold this number, so after the user confirms, the field gets
        // the duplicate error and no activity starts.
        number.setText("677000001");
        take.findViewById(R.id.boot_new_account).performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return number.getError() != null;
            }
        });
        assertEquals("Ce numéro existe déja", number.getError().toString());
        assertNull(shadowOf(take).getNextStartedActivity());
    }

    @Test
    public void aCountryOtherThanCameroonIsNotAvailable() {
        TakeNumberActivity take = Robolectric.buildActivity(TakeNumberActivity.class).setup().get();
        ((Spinner) take.findViewById(R.id.spinner_pays)).setSelection(7);
        // Idling runs the selection listener, which moves the code spinner to +225 and raises the
        // not-available alert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+225", ((Spinner) take.findViewById(R.id.spinner_identifiant_pays)).getSelectedItem());
        assertEquals("Données disponibles bientôt.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) take.findViewById(R.id.phone_number)).setText("0102030405");
        // The reset makes the next check see an alert raised by the submit, not the one left over
        // from the selection.
        ShadowAlertDialog.reset();
        take.findViewById(R.id.boot_new_account).performClick();
        assertEquals("Données disponibles bientôt.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(take).getNextStartedActivity());
    }

    /** Confirms the number on TakeNumberActivity and opens the RegisterActivity it starts. */
    private static RegisterActivity registerFrom(final TakeNumberActivity take) throws Exception {
        take.findViewById(R.id.boot_new_account).performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        // The one-element array lets the anonymous Callable hand back the intent it finds, since
        // it can only capture final locals.
        final Intent[] next = new Intent[1];
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so it is kept here instead
                // of being fetched again after the wait.
                next[0] = shadowOf(take).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // TakeNumberActivity must finish itself once it has started the register screen.
        assertTrue(take.isFinishing());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next[0]).setup().get();
        // Idling runs work that RegisterActivity posted during setup before the caller uses it.
        shadowOf(Looper.getMainLooper()).idle();
        return register;
    }

    /** Taps a button of the dialog on screen; its listener runs from the main looper. */
    private static void click(int button) {
        // getLatestAlertDialog returns the most recently created dialog, so the button belongs to
        // the one just opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, String> last(Backend backend) {
        // The last row of the table is taken as the newest user.
        return backend.rows("utilisateur").get(backend.rows("utilisateur").size() - 1);
    }
}
