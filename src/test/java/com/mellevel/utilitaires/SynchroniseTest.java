/*
 * Runs the app's synchronisation under Robolectric against the test backend from TestApp, then
 * opens the local database with DBHelper and checks what the sync wrote. Before each test the
 * backend is fetched and TestApp.launch() is called, and after each test the backend is stopped.
 * The first test changes one backend row between two syncs. The second removes one endpoint so
 * that its request fails. The third checks that SynchronizeService.isSynchronizing is cleared by a
 * sync that has no dialog or notification.
 */
package com.mellevel.utilitaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mellevel.TestApp;
import com.mellevel.entite.Banque;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.Ville;
import com.mellevel.model.DBHelper;
import com.mellevel.start.SynchronizeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class SynchroniseTest {

    private Backend backend;
    private Context context;

    @Before
    public void start() throws Exception {
        backend = TestApp.backend();
        context = RuntimeEnvironment.getApplication();
        TestApp.launch();
    }

    @After
    public void stop() {
        // @After runs whether the test passed or failed, so the backend is stopped before the next
        // test's start() runs.
        backend.stop();
    }

    @Test
    public void aFullSyncFillsTheTablesThenASecondBringsOnlyWhatChanged() throws Exception {
        TestApp.sync();
        DBHelper db = new DBHelper(context).Open();
        assertTrue(TestApp.names(db.getCategorie()).contains("Banques"));
        assertTrue(villes(db).contains("Bafoussam"));
        assertFalse(db.getBanque().isEmpty());
        assertFalse(db.getSites("").isEmpty());
        // Two slides are expected under the "AnnuaireIN" key.
        assertEquals(2, db.getSlideAccueil("AnnuaireIN").size());
        // The sync is expected to save each slide's picture as a file, not only its row.
        assertTrue("its picture is saved", Standard.isFilePresent(context, "slide1.png"));
        // Bafoussam is removed here and not changed on the backend: the next sync must not bring it.
        for (Ville v : db.getVille()) {
            if (v.getNom_ville().equals("Bafoussam")) {
                db.EditerVille(v, 3);
            }
        }
        db.close();

        // Id 2 is reused with a new title, so the category should be updated in place: the checks
        // below expect the new title and no row still titled "Restaurants".
        Map<String, String> row = new HashMap<>();
        row.put("ID_CATEGORIE", "2");
        row.put("INTITULE_CATEGORIE", "Restaurants et bars");
        backend.put("categorie", row);
        TestApp.sync();

        // The lists are read and the database closed before any assertion, so a failing assertion
        // does not leave it open.
        db = new DBHelper(context).Open();
        ArrayList<String> categories = TestApp.names(db.getCategorie());
        ArrayList<String> villes = villes(db);
        db.close();
        assertTrue(categories.contains("Restaurants et bars"));
        assertFalse(categories.contains("Restaurants"));
        assertFalse(villes.contains("Bafoussam"));
    }

    @Test
    public void aStepWhoseRequestFailsHandsOnToTheNext() throws Exception {
        // With ville.php gone the ville step's request fails, so Bafoussam must be missing while
        // banks still arrive, which shows the later steps ran.
        backend.remove("ville.php");
        TestApp.sync();
        DBHelper db = new DBHelper(context).Open();
        ArrayList<String> villes = villes(db);
        ArrayList<Banque> banques = db.getBanque();
        db.close();
        assertFalse(villes.contains("Bafoussam"));
        assertFalse("the steps after ville ran", banques.isEmpty());
    }

    @Test
    public void aSyncStartedWithoutDialogOrNotificationRunsToItsEnd() throws Exception {
        // The flag is set by hand because no service is running; the Synchronise made with
        // "splash" is expected to clear it when it finishes.
        SynchronizeService.isSynchronizing = true;
        new Synchronise(context, "splash");
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !SynchronizeService.isSynchronizing;
            }
        });
        // Checked again so the test fails even if waitFor returns without its condition holding.
        assertFalse(SynchronizeService.isSynchronizing);
    }

    /**
     * Collects the city names in the order getVille returns them; callers only test membership.
     */
    private static ArrayList<String> villes(DBHelper db) {
        ArrayList<String> names = new ArrayList<>();
        for (Ville v : db.getVille()) {
            names.add(v.getNom_ville());
        }
        return names;
    }
}
