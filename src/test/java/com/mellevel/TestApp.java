package com.mellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mellevel.entite.Categorie;
import com.mellevel.start.AccueilActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.SynchronizeService;
import com.mellevel.utilitaires.Standard;
import com.mellevel.utilitaires.Synchronise;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    public static ArrayList<String> names(ArrayList<Categorie> categories) {
        ArrayList<String> names = new ArrayList<>();
        for (Categorie c : categories) {
            names.add(c.getNom_element());
        }
        return names;
    }
}
