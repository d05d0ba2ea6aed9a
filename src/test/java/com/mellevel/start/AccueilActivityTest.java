/*
 * Robolectric tests of the start screen and of the database it fills. One test reads categories,
 * cities, offers and the category update stamp back through DBHelper after TestApp.launch(). A
 * second builds AccueilActivity again after launch and expects it to forward to MainActivity with
 * an empty status line. A third feeds DBHelper.firstLoadCategorie two semicolon-separated lines
 * directly.
 */
package com.mellevel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.mellevel.TestApp;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.Offre;
import com.mellevel.entite.Ville;
import com.mellevel.model.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AccueilActivityTest {

    @Test
    public void firstStartLoadsTheBundledDataThenOpensMain() throws Exception {
        TestApp.launch();
        // Open() returns a DBHelper that the reads below use; all of them run before close(), so
        // the lists are already built when the assertions run.
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication()).Open();
        ArrayList<Categorie> categories = db.getCategorie();
        ArrayList<Ville> villes = db.getVille();
        ArrayList<Offre> offres = db.getOffreCategorie(1);
        // getListLastID returns a map keyed by table name, and only the "categorie" entry is
        // checked.
        assertEquals("2026-01-10 08:00:00", db.getListLastID().get("categorie"));
        db.close();
        assertEquals("Télécoms", categories.get(0).getNom_element());
        assertTrue(TestApp.names(categories).contains("Hôpitaux"));
        assertFalse("a sub-category stays out of the grid", TestApp.names(categories).contains("Cliniques"));
        assertEquals("Douala", villes.get(0).getNom_ville());
        // Category id 1 must yield exactly one offer.
        assertEquals(1, offres.size());
        assertEquals("HOpital Laquintinie", offres.get(0).getTitre());
    }

    @Test
    public void laterStartGoesStraightOn() throws Exception {
        TestApp.launch();
        // The activity's forward shows up as the shadow's next started intent rather than as a
        // real screen change.
        AccueilActivity second = Robolectric.buildActivity(AccueilActivity.class).setup().get();
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", ((TextView) second.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void aMalformedLineIsSkipped() {
        Context context = RuntimeEnvironment.getApplication();
        DBHelper db = new DBHelper(context).Open();
        // A valid line has seven semicolon-separated fields and this one has two, so it must be
        // dropped without an exception and not stored.
        db.firstLoadCategorie("7;Sans couleurs");
        // The seven fields are an id, a name, two hex colours, an icon name, a 0 and a time stamp;
        // a line of this form must appear in getCategorie().
        db.firstLoadCategorie("8;Musées;#000000;#FFFFFF;fa_university;0;2026-01-10 08:00:00");
        ArrayList<String> names = TestApp.names(db.getCategorie());
        db.close();
        assertFalse(names.contains("Sans couleurs"));
        assertTrue(names.contains("Musées"));
    }
}
