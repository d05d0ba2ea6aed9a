package com.mellevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mellevel.TestApp;
import com.mellevel.entite.Evenement;
import com.mellevel.start.DetailEvenementActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class EvenementFragmentTest {

    private Backend backend;
    private MainActivity main;
    private EvenementFragment events;

    @Before
    public void openEventIN() throws Exception {
        backend = TestApp.backend();
        Intent start = TestApp.launch();
        TestApp.sync();
        main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        home.open(java.util.Arrays.asList(HomeFragment.SECTIONS).indexOf("Event IN"));
        main.getSupportFragmentManager().executePendingTransactions();
        events = (EvenementFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private ListView list() {
        return (ListView) events.getView().findViewById(R.id.list_evnt);
    }

    @Test
    public void showsTheSyncedEventsAndATapOpensThatEventsPage() {
        ListView lv = list();
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 4000);
        assertEquals("header and the two events", 3, lv.getCount());
        assertEquals("Festival national des arts et de la culture.",
                ((Evenement) lv.getItemAtPosition(1)).getContenu());

        lv.performItemClick(lv.getChildAt(2), 2, 2);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailEvenementActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("position", -1));
        assertEquals("Le festival du peuple Sawa sur les berges du Wouri.",
                ((List<Evenement>) opened.getSerializableExtra("liste")).get(1).getContenu());
    }

    @Test
    public void aSearchThatFindsNothingEmptiesTheList() {
        events.search("carnaval");
        assertEquals("only the header", 1, list().getCount());
        events.search("Festival");
        assertEquals(3, list().getCount());
    }

    @Test
    public void aCommentPostedFromAnEventsRowIsStoredAndReadBack() throws Exception {
        main.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE).edit().putInt("user_id", 2).commit();
        ListView lv = list();
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 4000);
        lv.getChildAt(2).findViewById(R.id.icon_comment).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        List<android.support.v4.app.Fragment> shown = main.getSupportFragmentManager().getFragments();
        final DialogFragment dialog = (CommentLayout) shown.get(shown.size() - 1);
        ((EditText) dialog.getView().findViewById(R.id.writeComment)).setText("Quelle fête !");
        dialog.getView().findViewById(R.id.chevron_sent).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return backend.rows("commentaire_event").size() == 3;
            }
        });
        Map<String, String> row = backend.rows("commentaire_event").get(2);
        assertEquals("Quelle fête !", row.get("COMMENTAIRE"));
        assertEquals("2", row.get("ID_USER"));
        // The list holds the events newest first: its second row is the first event.
        assertEquals("1", row.get("ID_EVENEMENT"));
    }
}
