/*
 * Robolectric tests on the Event IN section. The @Before opens that section from the home fragment
 * over a test backend and keeps the activity and the events fragment in fields for every test.
 * They check the list and its search, and that tapping a row opens DetailEvenementActivity with
 * the event list and position. On that page they check recreation, the scrolled toolbar title,
 * sharing, and posting a comment through the comment dialog into the backend's commentaire_event
 * rows. They also check the page with no stored events and a comment posted straight from a list
 * row.
 */
package com.mellevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellevel.TestApp;
import com.mellevel.entite.Evenement;
import com.mellevel.model.DBHelper;
import com.mellevel.start.DetailEvenementActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        // Commits the section change now, so the container holds the events fragment when it is
        // read.
        main.getSupportFragmentManager().executePendingTransactions();
        events = (EvenementFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Looks the list up in the fragment's current view on every call, so each read follows any
     * search or click made before it.
     */
    private ListView list() {
        return (ListView) events.getView().findViewById(R.id.list_evnt);
    }

    @Test
    public void showsTheSyncedEventsAndATapOpensThatEventsPageWhereACommentIsPosted() throws Exception {
        ListView lv = list();
        // Laying out at 1080 by 4000 creates the header and both rows as children, which
        // getChildAt needs.
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 4000);
        assertEquals("header and the two events", 3, lv.getCount());
        assertEquals("Festival national des arts et de la culture.",
                ((Evenement) lv.getItemAtPosition(1)).getContenu());

        // List position 2 is the second event. The intent carries position 1 because the header at
        // position 0 is not part of the event list.
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailEvenementActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("position", -1));
        assertEquals("Le festival du peuple Sawa sur les berges du Wouri.",
                ((List<Evenement>) opened.getSerializableExtra("liste")).get(1).getContenu());

        // Calling recreate after setup rebuilds the screen as a turn does. The child count then
        // checks that the rebuilt activity put a single pager in its container.
        ActivityController<DetailEvenementActivity> screen = Robolectric.buildActivity(DetailEvenementActivity.class, opened);
        screen.setup();
        DetailEvenementActivity page = screen.recreate().get();
        assertEquals("a turn keeps one pager", 1, ((ViewGroup) page.findViewById(R.id.container)).getChildCount());
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // FragmentPagerAdapter tags each page as "android:switcher:" plus the pager id and the
        // page position, so this finds the fragment for page 1.
        final View shown = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        assertEquals("Le festival du peuple Sawa sur les berges du Wouri.", text(shown, R.id.titre_evenement));
        assertEquals("Festival Ngondo", text(shown, R.id.nom_operateur));
        // The page shown holds the action bar, though the pager built the page beside it after it.
        Toolbar bar = (Toolbar) shown.findViewById(R.id.toolbar);
        // The test expects the title in the toolbar only after the page has scrolled down 300
        // pixels.
        shown.findViewById(R.id.scrollViewHelper).scrollTo(0, 300);
        assertEquals("its title shows as it scrolls", "Le festival du peuple Sawa sur les berges du Wouri.", String.valueOf(bar.getTitle()));
        assertEquals("Décembre, Douala.", text(shown, R.id.description_event));
        // The comment count is shown after the page opens, so the test polls until it reads 2.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(shown, R.id.nbre_comment).equals("2");
            }
        });
        assertNotNull(((BitmapDrawable) ((ImageView) shown.findViewById(R.id.image)).getDrawable()).getBitmap());

        shown.findViewById(R.id.icon_share).performClick();
        Intent share = (Intent) shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a blank line, then the description.
        assertEquals("Le festival du peuple Sawa sur les berges du Wouri.\n\nDécembre, Douala.", share.getStringExtra(Intent.EXTRA_TEXT));

        // commit writes the preference before the click, so the comment is posted as user 2,
        // checked as ID_USER below.
        page.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE).edit().putInt("user_id", 2).commit();
        shown.findViewById(R.id.icon_comment).performClick();
        page.getSupportFragmentManager().executePendingTransactions();
        List<android.support.v4.app.Fragment> fragments = page.getSupportFragmentManager().getFragments();
        // The comment dialog is the last fragment added, so it is the final entry of getFragments.
        final CommentLayout dialog = (CommentLayout) fragments.get(fragments.size() - 1);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(dialog.getView(), R.id.titre_layout_comment).equals("2 Commentaire(s)");
            }
        });
        ((EditText) dialog.getView().findViewById(R.id.writeComment)).setText("On y sera !");
        dialog.getView().findViewById(R.id.chevron_sent).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(dialog.getView(), R.id.titre_layout_comment).equals("3 Commentaire(s)");
            }
        });
        // Index 2 is the third row: the two comments the count showed, then the one just sent,
        // tied to event 1 for pager page 1.
        Map<String, String> row = backend.rows("commentaire_event").get(2);
        assertEquals("On y sera !", row.get("COMMENTAIRE"));
        assertEquals("2", row.get("ID_USER"));
        assertEquals("1", row.get("ID_EVENEMENT"));

        dialog.dismiss();
        TestApp.up(bar);
        assertTrue("its up arrow closes the screen", page.isFinishing());
    }

    @Test
    public void theEventsPageOpensEmptyWhenNoEventIsStored() {
        // Open returns the helper itself, so it chains onto the constructor.
        DBHelper db = new DBHelper(main).Open();
        for (Evenement event : db.getEvenement()) {
            db.EditerEvenement(event, 3);
        }
        db.close();
        // Built with no intent extras; after each stored event has been passed to EditerEvenement
        // with 3, the test expects a pager with no pages.
        DetailEvenementActivity page = Robolectric.buildActivity(DetailEvenementActivity.class).setup().get();
        assertEquals(0, ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    /**
     * Reads the text of a TextView under root; an id missing from root gives a
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aSearchThatFindsNothingEmptiesTheList() {
        // A search with no match leaves only the header. The later search finds both events again,
        // so each search filters the full set and not the previous result.
        events.search("carnaval");
        assertEquals("only the header", 1, list().getCount());
        events.search("Festival");
        assertEquals(3, list().getCount());
    }

    @Test
    public void aCommentPostedFromAnEventsRowIsStoredAndReadBack() throws Exception {
        // Set before the click, so the comment is sent as user 2.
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
        // The backend table starts with two comments, so a third row means the post has arrived.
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
