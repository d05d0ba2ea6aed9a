/*
 * Robolectric tests that drive the directory section of MainActivity against a backend started for
 * each test. Every test begins with the launcher, a sync, and the section opened from the home
 * grid, then taps rows, picks spinner entries and reads the rows shown. The helpers lay lists out
 * at 480 by 4000 pixels so that RecyclerView and ListView create child rows to read, and they idle
 * the main looper after each action so posted work has run. Server effects are checked through the
 * backend's table rows, local ones through DBHelper or the views, and the backend is stopped after
 * every test.
 */
package com.mellevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellevel.TestApp;
import com.mellevel.model.DBHelper;
import com.mellevel.start.EntrepriseActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.PharmacieActivity;
import com.mellevel.start.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import server.Backend;

/** Annuaire IN: home grid → the directory's categories, a category's offers, pharmacies, counters. */
@RunWith(RobolectricTestRunner.class)
public class AnnuaireTest {

    /**
     * Started anew in each setup. One test stops it and starts another, and the teardown stops
     * whichever instance is current.
     */
    private Backend backend;
    /**
     * Kept so tests can recreate the activity as on a configuration change; activity is then
     * reassigned to the new instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The order matters: the backend comes first so the app's address is set before launch. The
     * launcher then runs its first start and the sync chain runs, and only then is MainActivity
     * built from the intent the launcher started.
     */
    @Before
    public void openAnnuaireIN() throws Exception {
        backend = TestApp.backend();
        Intent main = TestApp.launch();
        TestApp.sync();
        controller = Robolectric.buildActivity(MainActivity.class, main);
        activity = controller.setup().visible().get();
        HomeFragment home = (HomeFragment) current(activity);
        // The section index is looked up by its name, so the test does not depend on the position
        // of "Annuaire IN" in HomeFragment.SECTIONS.
        home.open(Arrays.asList(HomeFragment.SECTIONS).indexOf("Annuaire IN"));
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Idling first lets pending fragment transactions commit, so the fragment read from
     * frame_container is the one now shown.
     */
    private static Fragment current(FragmentActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * An exact 480 by 4000 measure gives these lists room for all their rows, so their children
     * exist for getChildAt.
     */
    private static void lay(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** The row whose view id shows text, laid out on a tall screen. */
    private static View row(RecyclerView list, int id, String text) {
        // Only laid-out rows are children, so a row outside the measured area is reported as
        // missing.
        lay(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(id);
            if (t != null && t.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test instead of returning null when no laid-out row shows the text.
        throw new AssertionError("no row " + text);
    }

    /** A finger down and up on the row, as the user taps it. */
    private static void tap(RecyclerView list, View row) {
        // The centre of the row, in the list's own coordinates, since a child's bounds are
        // relative to its parent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The events are dispatched through the list rather than by calling performClick on the
        // row, so the list's own touch handling decides what the tap does.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down, well under the long-press timeout, so it counts as a plain
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the text of the given view id from each laid-out row in order, skipping any row
     * that lacks that view.
     */
    private static ArrayList<String> texts(RecyclerView list, int id) {
        ArrayList<String> texts = new ArrayList<>();
        lay(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(id);
            if (t != null) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Selects by entry text. If an entry appears twice the last match wins, and an absent entry
     * leaves the selection unchanged. Idling lets a posted selection callback run before the
     * caller reads the list.
     */
    private static void choose(Spinner spinner, String entry) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(entry)) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the category named in the directory's grid. */
    private Fragment openCategory(String name) {
        // The fragment returned is whichever is current after the tap, that is, what the tapped
        // category opened.
        RecyclerView grid = (RecyclerView) current(activity).getView().findViewById(R.id.recycler_view_home);
        tap(grid, row(grid, R.id.text_code_menu, name));
        return current(activity);
    }

    private static RecyclerView offers(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.list_cate);
    }

    /**
     * Reads the like count stored on the device for the offer at index in DBHelper's list for
     * category id 5. Opening and closing the database on each call lets waitFor poll it
     * repeatedly.
     */
    private int likes(final int index) {
        DBHelper db = new DBHelper(activity);
        db.Open();
        int n = db.getOffreCategorie(5).get(index).getNombre_like();
        db.close();
        return n;
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        TestApp.waitFor(done);
    }

    @Test
    public void theDirectoryShowsItsCategoriesWithTheirIconsAndOpensTelecoms() {
        // After setup, the Annuaire IN entry has replaced the home screen with TousCodesFragment
        // and set the title.
        assertTrue(current(activity) instanceof TousCodesFragment);
        assertEquals("Annuaire IN", activity.getTitle().toString());
        RecyclerView grid = (RecyclerView) current(activity).getView().findViewById(R.id.recycler_view_home);
        assertEquals("[Télécoms, Hôpitaux, Restaurants, Guichets automatiques, Pharmacies, Écoles, Banques]",
                texts(grid, R.id.text_code_menu).toString());
        // Each category's icon is a string resource of the icon font, checked here for two of the
        // names.
        assertEquals(activity.getString(R.string.fa_medkit),
                ((TextView) row(grid, R.id.text_code_menu, "Pharmacies").findViewById(R.id.icon_menu_code)).getText().toString());
        assertEquals(activity.getString(R.string.fa_signal),
                ((TextView) row(grid, R.id.text_code_menu, "Télécoms").findViewById(R.id.icon_menu_code)).getText().toString());
        assertTrue(openCategory("Télécoms") instanceof TelecomFragment);
    }

    @Test
    public void aCategorysSubCategoriesShowTheirHeaderOpensNothingAndATurnKeepsThem() {
        // The sub-category fragment is committed directly with the arguments shown instead of
        // being reached through the grid.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,
                new SousCategorieFragment(1, "Hôpitaux", R.id.frame_container)).addToBackStack(null).commit();
        RecyclerView list = (RecyclerView) current(activity).getView().findViewById(R.id.recycler_view_home);
        lay(list);
        // Child 0 is the header, and tapping it must leave the same fragment in place.
        tap(list, list.getChildAt(0));
        assertTrue("the header opens nothing", current(activity) instanceof SousCategorieFragment);

        // recreate destroys and rebuilds the activity as on a rotation, so the fragment, its list
        // and the title have to come back from saved state.
        activity = controller.recreate().get();
        list = (RecyclerView) current(activity).getView().findViewById(R.id.recycler_view_home);
        assertEquals("Hôpitaux", activity.getTitle().toString());
        // A restored row still opens its category after the turn.
        tap(list, row(list, R.id.text_code_menu, "Cliniques"));
        assertTrue(current(activity) instanceof CategorieFragment);
    }

    @Test
    public void aCategoryShowsItsOffersWithTheServersCountsAndFiltersByTownAndZone() throws Exception {
        Fragment f = openCategory("Écoles");
        assertTrue(f instanceof CategorieFragment);
        // With no town picked, all three offers show, in the list's order.
        assertEquals("[CollEge Vogt, LycEe Joss, École bilingue de Bonapriso]", texts(offers(f), R.id.offre_titre).toString());
        // Opening the category asks syncLike.php for its offers' counts and keeps them.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the count stored for the second offer of that list becomes 2,
                // meaning the reply has been written to the database.
                return likes(1) == 2;
            }
        });
        View header = f.getView().findViewById(R.id.spinner_ville_categorier);
        choose((Spinner) header, "Douala");
        // Picking Douala keeps two of the three offers.
        assertEquals("[LycEe Joss, École bilingue de Bonapriso]", texts(offers(f), R.id.offre_titre).toString());
        View joss = row(offers(f), R.id.offre_titre, "LycEe Joss");
        // Counts are shown in brackets: 2 likes and 1 comment for this offer.
        assertEquals("(2)", ((TextView) joss.findViewById(R.id.text_like)).getText().toString());
        assertEquals("(1)", ((TextView) joss.findViewById(R.id.text_comment)).getText().toString());
        // The zone filter applies on top of the town filter, narrowing the list to a single offer.
        choose((Spinner) f.getView().findViewById(R.id.spinner_zone_categorie), "Akwa");
        assertEquals("[LycEe Joss]", texts(offers(f), R.id.offre_titre).toString());
        // Picking the placeholder entry removes the zone filter, bringing back the town-only list.
        choose((Spinner) f.getView().findViewById(R.id.spinner_zone_categorie), "Choisir la zone");
        assertEquals("[LycEe Joss, École bilingue de Bonapriso]", texts(offers(f), R.id.offre_titre).toString());
    }

    /** Picks the town in the list's header, then each zone, and gives the offers shown after each pick. */
    private static String byTownAndZone(RecyclerView list, String town, String... zones) {
        // Laying out first makes the list's header, which holds both spinners, a child, so
        // findViewById can reach them.
        lay(list);
        Spinner zone = (Spinner) list.findViewById(R.id.spinner_zone);
        choose((Spinner) list.findViewById(R.id.spinner_ville), town);
        // The result joins the list shown after the town pick and after each zone pick. For
        // Yaoundé, Mvog-Mbi and Bastos the expected text is [Afriland First Bank
        // Bastos][][Afriland First Bank Bastos], so a zone with no offer shows an empty list.
        StringBuilder shown = new StringBuilder(texts(list, R.id.offre_titre).toString());
        for (String name : zones) {
            choose(zone, name);
            shown.append(texts(list, R.id.offre_titre));
        }
        return shown.toString();
    }

    @Test
    public void aCompanysPageShowsItsNameAndItsAgenciesByTownAndZone() {
        Fragment f = openCategory("Banques");
        // The voir_agence control on an offer row opens the page of that offer's company.
        row(offers(f), R.id.offre_titre, "Afriland First Bank Akwa").findViewById(R.id.voir_agence).performClick();
        // Robolectric records started activities without launching them, so EntrepriseActivity is
        // built by hand from the recorded intent.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(EntrepriseActivity.class.getName(), page.getComponent().getClassName());
        EntrepriseActivity e = Robolectric.buildActivity(EntrepriseActivity.class, page).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        CollapsingToolbarLayout bar = (CollapsingToolbarLayout) e.findViewById(R.id.collapsing_toolbar);
        assertEquals("Afriland First Bank Akwa", bar.getTitle().toString());
        // A positive height shows that visible() laid out the collapsing bar.
        assertTrue(bar.getHeight() > 0);
        RecyclerView list = (RecyclerView) e.findViewById(R.id.list_off_en);
        // Before any filter, both agencies of the company are listed.
        assertEquals("[Afriland First Bank Akwa, Afriland First Bank Bastos]", texts(list, R.id.offre_titre).toString());
        assertEquals("[Afriland First Bank Bastos][][Afriland First Bank Bastos]", byTownAndZone(list, "Yaoundé", "Mvog-Mbi", "Bastos"));
    }

    /**
     * Passes the backend's first utilisateur row to backend.put and writes the keys user_id,
     * id_user and nom with commit, which finishes before returning, so the screens that follow
     * find a signed-in user.
     */
    private void register() {
        backend.put("utilisateur", backend.rows("utilisateur").get(0));
        activity.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE).edit()
                .putInt("user_id", 1).putInt("id_user", 1).putString("nom", "Jean Mbarga").commit();
    }

    @Test
    public void anOffersCommentsShowAndAPostedCommentIsStored() throws Exception {
        register();
        Fragment f = openCategory("Écoles");
        row(offers(f), R.id.offre_titre, "LycEe Joss").findViewById(R.id.icon_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comments screen is the last fragment added, so it is taken from the end of the
        // fragment list.
        final CommentLayout comments = (CommentLayout) activity.getSupportFragmentManager().getFragments()
                .get(activity.getSupportFragmentManager().getFragments().size() - 1);
        final TextView title = (TextView) comments.inflatedView.findViewById(R.id.titre_layout_comment);
        // Waits for the server's counts to reach the title before checking its exact text.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return title.getText().toString().startsWith("2 like");
            }
        });
        assertEquals("2 like(s) et 1 Commentaire(s)", title.getText().toString());
        ((EditText) comments.inflatedView.findViewById(R.id.writeComment)).setText("Cour très propre.");
        // Sending should post the comment and then raise the comment count from 1 to 2, which the
        // wait below detects.
        comments.inflatedView.findViewById(R.id.chevron_sent).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return title.getText().toString().endsWith("2 Commentaire(s)");
            }
        });
        // The newest commentaire row is the posted one; its user id 1 is the one written by
        // register.
        Map<String, String> posted = backend.rows("commentaire").get(backend.rows("commentaire").size() - 1);
        assertEquals("8", posted.get("ID_OFFRE"));
        assertEquals("1", posted.get("ID_USER"));
        assertEquals("Cour très propre.", posted.get("COMMENTAIRE"));
        // Laid out at the screen's size, the list has room and shows the comment; send and like show.
        int w = activity.getResources().getDisplayMetrics().widthPixels, h = activity.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out at the display size gives the views real sizes, so the height
        // and width checks below have something to read.
        comments.inflatedView.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        comments.inflatedView.layout(0, 0, w, h);
        ListView list = (ListView) comments.inflatedView.findViewById(R.id.commentsListView);
        assertTrue(list.getHeight() > 0);
        assertEquals("Cour très propre.", ((TextView) list.getChildAt(list.getChildCount() - 1)
                .findViewById(R.id.text_comment_comment)).getText().toString());
        // Both the send and like controls must show icon text and have a non-zero size.
        for (int id : new int[] { R.id.chevron_sent, R.id.icon_like }) {
            TextView control = (TextView) comments.inflatedView.findViewById(id);
            assertTrue(control.getText().length() > 0 && control.getWidth() > 0 && control.getHeight() > 0);
        }

        // A turn rebuilds the open dialog: it loads the comments again, and a like still goes out.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is taken again from the recreated activity, because the earlier references
        // belong to the destroyed one.
        final CommentLayout turned = (CommentLayout) activity.getSupportFragmentManager().getFragments()
                .get(activity.getSupportFragmentManager().getFragments().size() - 1);
        final TextView turnedTitle = (TextView) turned.inflatedView.findViewById(R.id.titre_layout_comment);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return turnedTitle.getText().toString().startsWith("2 like");
            }
        });
        assertEquals("2 like(s) et 2 Commentaire(s)", turnedTitle.getText().toString());
        // The title changes at once, from 2 to 3 likes, without waiting for a reply.
        turned.inflatedView.findViewById(R.id.icon_like).performClick();
        assertEquals("3 like(s) et 2 Commentaire(s)", turnedTitle.getText().toString());
        // The test ends only after the fragment clears isLaunch, before the teardown stops the
        // backend.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !turned.isLaunch;
            }
        });
    }

    @Test
    public void aLikeIsStoredByTheServer() throws Exception {
        register();
        Fragment f = openCategory("Écoles");
        row(offers(f), R.id.offre_titre, "CollEge Vogt").findViewById(R.id.icon_like).performClick();
        // Waits for a sixth like row; the one read at index 5 is the row this tap adds.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return backend.rows("like").size() == 6;
            }
        });
        Map<String, String> like = backend.rows("like").get(5);
        assertEquals("9", like.get("ID_OFFRE"));
        assertEquals("1", like.get("ID_USER"));
    }

    @Test
    public void commentsThatCannotBeLoadedOfferToRetry() throws Exception {
        Fragment f = openCategory("Écoles");
        // Stopping the backend before the tap makes the comment load fail.
        backend.stop();
        row(offers(f), R.id.offre_titre, "LycEe Joss").findViewById(R.id.icon_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommentLayout comments = (CommentLayout) activity.getSupportFragmentManager().getFragments()
                .get(activity.getSupportFragmentManager().getFragments().size() - 1);
        // The retry text becomes visible only once the request has failed, so the test polls for
        // it.
        final TextView retry = (TextView) comments.inflatedView.findViewById(R.id.center_texte);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return retry.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(retry.getText().toString().contains("cliquer ici pour réessayer"));
        // A new backend is started so the teardown has one to stop; TestApp.backend also points
        // the app at its new port.
        backend = TestApp.backend();
    }

    /** Taps the offer, waits for its options sheet and picks the option named. */
    private void option(Fragment f, String offer, final String name) throws Exception {
        // Clearing the recorded dialogs means the wait below sees only a dialog opened by this
        // tap, not one left from an earlier option call.
        ShadowDialog.reset();
        tap(offers(f), row(offers(f), R.id.offre_titre, offer));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        // pickOption lays the sheet's list out and clicks the row whose name matches.
        TestApp.pickOption(name);
    }

    @Test
    public void anErrorReportAndALocationReachTheServer() throws Exception {
        register();
        Fragment f = openCategory("Écoles");
        // Contribuer opens a report form where a number and a comment are entered.
        option(f, "LycEe Joss", "Contribuer");
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.numero)).setText("233421011");
        ((EditText) report.findViewById(R.id.commentaire)).setText("Le numéro a changé.");
        // The positive button sends the report, and the suggestion table goes from empty to one
        // row.
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return backend.rows("suggestion").size() == 1;
            }
        });
        assertEquals("8", backend.rows("suggestion").get(0).get("id_offre"));
        assertEquals("233421011", backend.rows("suggestion").get(0).get("numero"));

        // For this offer, Voir le trajet shows a dialog for entering a position, whereas the map
        // test shows the same option opening a map for another offer.
        option(f, "École bilingue de Bonapriso", "Voir le trajet");
        AlertDialog where = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) where.findViewById(R.id.titre)).setText("3.856");
        ((EditText) where.findViewById(R.id.texte)).setText("11.518");
        where.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return backend.rows("position").size() == 1;
            }
        });
        assertEquals("10", backend.rows("position").get(0).get("id_offre"));
        // The two values typed are stored as one text, joined by a comma and a space.
        assertEquals("3.856, 11.518", backend.rows("position").get(0).get("position"));
        // The toast shown is the confirmation from the last send.
        assertEquals("Suggestion envoyée. Merci pour votre contribution.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOffersRouteOpensItsPointOnTheMap() throws Exception {
        option(openCategory("Écoles"), "LycEe Joss", "Voir le trajet");
        // The map intent is the one MainActivity asked to start, recorded by Robolectric.
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Only the geo prefix is checked, and the data string is passed as the failure message to
        // show the actual URI.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:4.048,9.699?"));
    }

    @Test
    public void pharmaciesShowTheirTownsAndZonesAndTheOnDutyTabOpensItsPage() {
        // Pharmacies opens a separate activity instead of a fragment in the frame.
        openCategory("Pharmacies");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PharmacieActivity.class.getName(), opened.getComponent().getClassName());
        PharmacieActivity p = Robolectric.buildActivity(PharmacieActivity.class, opened).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment 0 of the activity is the list of all pharmacies.
        Fragment all = p.getSupportFragmentManager().getFragments().get(0);
        assertTrue(all instanceof ToutePharmacieFragment);
        RecyclerView list = (RecyclerView) all.getView().findViewById(R.id.recycler_view_pharmacie_garde);
        assertEquals("[Pharmacie de Bastos, Pharmacie du Centre]", texts(list, R.id.offre_titre).toString());
        // Douala lists one pharmacy, Bonapriso then gives an empty list, and Akwa shows that
        // pharmacy again.
        assertEquals("[Pharmacie du Centre][][Pharmacie du Centre]", byTownAndZone(list, "Douala", "Bonapriso", "Akwa"));
        ((ViewPager) p.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idling after setCurrentItem lets the pager create the on-duty page before it is read as
        // fragment 1.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment duty = p.getSupportFragmentManager().getFragments().get(1);
        assertTrue(duty instanceof PharmacieGardeFragment);
        WebView page = (WebView) duty.getView().findViewById(R.id.recycler_view_tout_pharmacie);
        // The on-duty tab is a WebView, checked through the last URL it loaded.
        assertEquals("http://www.annuaire-medical.cm/fr/pharmacies-de-garde", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void bankCountersShowAndFilterByBankAndTown() {
        Fragment f = openCategory("Guichets automatiques");
        assertTrue(f instanceof GuichetFragment);
        // With no filter, one counter row per bank is listed by title.
        assertEquals("[Afriland First Bank, Société Générale Cameroun]", texts(offers(f), R.id.guichet_titre).toString());
        choose((Spinner) f.getView().findViewById(R.id.spinner_banque), "Société Générale Cameroun");
        // Picking one bank switches the rows shown, checked here through their guichet_texte
        // values.
        assertEquals("[Bastos, Yaoundé]", texts(offers(f), R.id.guichet_texte).toString());
        // The bank is set back to its placeholder before the town filter is picked, so the town
        // filter is checked on its own.
        choose((Spinner) f.getView().findViewById(R.id.spinner_banque), "Choisir la banque");
        choose((Spinner) f.getView().findViewById(R.id.spinner_ville_categorier), "Douala");
        assertEquals("[Afriland First Bank]", texts(offers(f), R.id.guichet_titre).toString());
    }
}
