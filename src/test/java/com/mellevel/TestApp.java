package com.mellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mellevel.entite.Categorie;
import com.mellevel.start.AccueilActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.mellevel.start.RegisterActivity;
import com.mellevel.start.SynchronizeService;
import com.mellevel.start.TakeNumberActivity;
import com.mellevel.utilitaires.Standard;
import com.mellevel.utilitaires.Synchronise;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.Backend;

/** What the tests share: the backend stand-in, the app's start and its sync, and waiting. */
public final class TestApp {

    private TestApp() {
    }

    /** Starts the backend stand-in on a free port of 127.0.0.1 and points the app at it. */
    public static Backend backend() {
        Backend backend = Backend.start(0, new File("stubs/server"));
        Standard.adresse_serveur = "http://127.0.0.1:" + backend.port() + "/";
        return backend;
    }

    /** Idles the main looper until done says so (network replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher, which loads the bundled data on a first start, up to MainActivity. */
    public static Intent launch() throws Exception {
        final AccueilActivity activity = Robolectric.buildActivity(AccueilActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertNotNull("the launcher opens MainActivity", next[0]);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next[0];
    }

    /** Runs the sync chain as SynchronizeService does and waits until its last step clears the flag. */
    public static void sync() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SynchronizeService.isSynchronizing = true;
        new Synchronise(context, "", (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE), true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !SynchronizeService.isSynchronizing;
            }
        });
        assertFalse("the chain reached its last step", SynchronizeService.isSynchronizing);
    }

    /** Taps a button of the dialog on screen; its listener runs from the main looper. */
    public static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the up arrow of a toolbar. */
    public static void up(View toolbar) {
        ViewGroup bar = (ViewGroup) toolbar;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
    }

    /** Picks the option named in the offer options sheet (OffreOption) on screen, laid out on a tall screen. */
    public static void pickOption(String name) {
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_offre_option);
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 4000);
        for (int i = 0; i < lv.getCount(); i++) {
            if (((TextView) lv.getChildAt(i).findViewById(R.id.textViewName_row)).getText().toString().equals(name)) {
                lv.performItemClick(lv.getChildAt(i), i, i);
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a number through the "Pas enregistré" dialog that from shows, as RegisterTest does. */
    public static void register(Activity from, String number) throws Exception {
        shadowOf((TelephonyManager) from.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cm");
        click(AlertDialog.BUTTON_POSITIVE);
        final TakeNumberActivity take = Robolectric.buildActivity(TakeNumberActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ((EditText) take.findViewById(R.id.phone_number)).setText(number);
        take.findViewById(R.id.boot_new_account).performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(take).getNextStartedActivity();
                return next[0] != null;
            }
        });
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) register.findViewById(R.id.nom_register)).setText("Marie Ngo");
        register.findViewById(R.id.btn_register).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.isFinishing();
            }
        });
    }

    public static ArrayList<String> names(ArrayList<Categorie> categories) {
        ArrayList<String> names = new ArrayList<>();
        for (Categorie c : categories) {
            names.add(c.getNom_element());
        }
        return names;
    }
}
