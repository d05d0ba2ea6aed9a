/*
 * Robolectric tests that open the Actu IN section from the home fragment against a test backend
 * and check the news list. They cover the rows and titles, a picture tap that starts ZoomImage and
 * marks the item read both on screen and in the database, and sharing, which starts a chooser
 * carrying the title. Each test must call openActu first, because openActu assigns backend and
 * stop shuts it down after the test.
 */
package com.mellevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;

import com.mellevel.TestApp;
import com.mellevel.entite.Actu;
import com.mellevel.model.DBHelper;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.mellevel.start.ZoomImage;
import com.mellevel.utilitaires.Standard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class DerniereOffreFragmentTest {

    private Backend backend;

    @After
    public void stop() {
        backend.stop();
    }

    private MainActivity main;

    /** Opens Actu IN from the home grid after a sync and returns its laid-out list. */
    private ListView openActu() throws Exception {
        // Assigned here rather than in a @Before, so a test that never calls openActu leaves
        // backend null when stop runs.
        backend = TestApp.backend();
        Intent start = TestApp.launch();
        TestApp.sync();
        main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The tap uses the label's index in HomeFragment.SECTIONS, so reordering that array does
        // not break the test.
        home.open(Arrays.asList(HomeFragment.SECTIONS).indexOf("Actu IN"));
        // Runs the transaction started by open right away, so the container already holds the news
        // fragment on the next line.
        main.getSupportFragmentManager().executePendingTransactions();
        DerniereOffreFragment actu = (DerniereOffreFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ListView lv = (ListView) actu.getView().findViewById(R.id.list_evnt);
        // Without a measure and layout the ListView has no child views, and getChildAt returns
        // null. Child 0 is the header, so child 1 is the row for item position 1.
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 4000);
        return lv;
    }

    @Test
    public void showsTheSyncedNewsAndOpeningOnesPictureMarksItRead() throws Exception {
        final ListView lv = openActu();
        assertEquals("header and the two news items", 3, lv.getCount());
        final Actu first = (Actu) lv.getItemAtPosition(1);
        TextView title = (TextView) lv.getChildAt(1).findViewById(R.id.nom_operateur);
        // The row shows the title rendered from HTML, so the expected value also goes through
        // Html.fromHtml.
        assertEquals(Html.fromHtml(first.getOffre().getTitre()).toString(), title.getText().toString());
        assertFalse(first.isVue());

        // The row fetches its picture; once saved, a new bind lets a tap open it.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Standard.isFilePresent(main, first.getImg_actu());
            }
        });
        lv.invalidateViews();
        lv.layout(0, 0, 1080, 4000);
        lv.getChildAt(1).findViewById(R.id.image_evenement).performClick();

        assertEquals(ZoomImage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A new row built by the adapter for position 1 shows the state bound after the tap;
        // 0xffffffff is opaque white.
        assertEquals("the row turns white", 0xffffffff, ((ColorDrawable) lv.getAdapter().getView(1, null, lv)
                .findViewById(R.id.linear).getBackground()).getColor());
        DBHelper db = new DBHelper(main);
        db.Open();
        // Database index 0 matches list position 1, because list position 0 is the header.
        assertTrue("stored as read", db.getActu().get(0).isVue());
        db.close();
    }

    @Test
    public void sharingANewsItemStartsTheChooserWithItsTitle() throws Exception {
        ListView lv = openActu();
        Actu first = (Actu) lv.getItemAtPosition(1);
        lv.getChildAt(1).findViewById(R.id.icon_call).performClick();
        TestApp.pickOption("Partager l'actualité");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent under EXTRA_INTENT. Its subject is the raw title, not
        // the HTML-rendered text checked in the other test.
        assertEquals(first.getOffre().getTitre(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
