/*
 * Robolectric tests of MainActivity's sync menu items and of the conditions under which
 * SynchronizeService syncs. Each test builds MainActivity anew and resets the static
 * SynchronizeService.isSynchronizing flag, which serves as the sign that a sync began. The "sync"
 * and "last_time" entries of Mobile_InPrefs decide whether service.sync() starts one.
 */
package com.mellevel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = activity.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
        // The flag is static, so without this reset a value set in one test would carry into the
        // next.
        SynchronizeService.isSynchronizing = false;
    }

    @Test
    public void startsTheSyncServiceAndTheManualSyncShowsItsProgress() {
        assertEquals(SynchronizeService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.sync_now);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Synchronisation en cours....", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void theSyncPreferenceDecidesWhetherTheServiceSyncs() throws Exception {
        ServiceController<SynchronizeService> controller = Robolectric.buildService(SynchronizeService.class).create();
        SynchronizeService service = controller.get();

        // With no "sync" preference stored, this call must leave the flag false.
        service.sync();
        assertFalse("off by default", SynchronizeService.isSynchronizing);

        // sync_auto toggles the "sync" preference: the first click turns it on and the second
        // click, further down, turns it off.
        shadowOf(activity).clickMenuItem(R.id.sync_auto);
        assertTrue(prefs.getBoolean("sync", false));
        service.sync();
        assertTrue(SynchronizeService.isSynchronizing);
        // last_time is recorded when a sync starts; a call soon after must neither sync nor move
        // it.
        long started = prefs.getLong("last_time", 0);

        SynchronizeService.isSynchronizing = false;
        service.sync();
        assertFalse("not again within 20 minutes", SynchronizeService.isSynchronizing);
        assertEquals(started, prefs.getLong("last_time", 0));

        shadowOf(activity).clickMenuItem(R.id.sync_auto);
        assertFalse(prefs.getBoolean("sync", true));
        controller.destroy();

        // With sync on and last_time 0 a sync would be allowed, so a false flag after the wait can
        // only mean the destroyed service's timer did not fire.
        prefs.edit().putBoolean("sync", true).putLong("last_time", 0).commit();
        SynchronizeService.isSynchronizing = false;
        Robolectric.buildService(SynchronizeService.class).create().destroy();
        // Sleeps past the one-second mark with 500 ms to spare.
        Thread.sleep(1500);
        assertFalse("a stopped service's timer, due a second after its start, does not sync", SynchronizeService.isSynchronizing);
    }
}
