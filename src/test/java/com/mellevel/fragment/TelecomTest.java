/*
 * Robolectric tests on the Télécoms section. They reach it from the home grid through real touch
 * events, open an operator from its grid, and move between its screens with spinners as a user
 * would. Each step checks the activity title and the texts of the list rows, and searches go
 * through the toolbar SearchView. Several tests rotate by recreating through the kept
 * ActivityController, then check that the fragment, its title or its dialog is still there. Every
 * helper that returns a fragment idles the main looper first, so clicks and transactions have
 * taken effect before anything is read.
 */
package com.mellevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellevel.TestApp;
import com.daimajia.slider.library.SliderLayout;
import com.mellevel.start.DetailImageActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.TouchImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class TelecomTest {

    private Backend backend;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        backend = TestApp.backend();
        Intent main = TestApp.launch();
        TestApp.sync();
        controller = Robolectric.buildActivity(MainActivity.class, main);
        // The controller is kept so rotate can recreate this same activity later.
        activity = controller.setup().visible().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private Fragment current() {
        // Idling runs the tasks queued on the main looper, such as transactions a click commits,
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Turns the screen: the activity is rebuilt, its fragments from their saved state. */
    private Fragment rotate() {
        // The field is replaced by the rebuilt activity, so views taken before the turn must not
        // be reused.
        activity = controller.recreate().get();
        return current();
    }

    /** Lays the list out on a tall screen, so that all its rows are there. */
    private static void lay(View list) {
        // EXACTLY specs fix the size at 480 by 4000 pixels, whatever layout parameters the list
        // has.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** A finger down and up on the row at position, as the user taps it. */
    private void tap(RecyclerView list, int position) {
        lay(list);
        // This is null if the position was not laid out, and the next line then fails.
        View row = list.getLayoutManager().findViewByPosition(position);
        // Centre of the row: for example, left 0, width 480, top 100 and height 80 give x 240 and
        // y 140.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The list takes a down followed 50 ms later by an up at the same point as a tap. Idling
        // afterwards runs the click it posts.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ArrayList<String> texts(RecyclerView list, int id) {
        ArrayList<String> texts = new ArrayList<>();
        lay(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(id);
            // Rows without that view are skipped, such as headers or an empty-state row, so "[]"
            // means no row carries it.
            if (t != null) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    /** Home grid → Télécoms → the operator named. */
    private Fragment openOperator(String name) {
        // The section's index in HomeFragment.SECTIONS is used as the adapter position of its
        // tile.
        tap((RecyclerView) activity.findViewById(R.id.recycler_sections), java.util.Arrays.asList(HomeFragment.SECTIONS).indexOf("Télécoms"));
        GridView grid = (GridView) current().getView().findViewById(R.id.grid_telecoms);
        lay(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = (TextView) grid.getChildAt(i).findViewById(R.id.text_telecom);
            if (t != null && t.getText().toString().equals(name)) {
                // Turns a child index into an adapter position: with first visible 0, child i is
                // item i.
                int p = grid.getFirstVisiblePosition() + i;
                // There is no break, so every cell with that name gets clicked.
                grid.performItemClick(grid.getChildAt(i), p, grid.getItemIdAtPosition(p));
            }
        }
        return current();
    }

    /** Picks the entry named in the spinner, as the user does. */
    private Fragment choose(Spinner spinner, String entry) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Each matching entry is selected in turn, so the last match wins. current then idles
            // the looper, so the selection's effects run before the fragment is read.
            if (spinner.getItemAtPosition(i).toString().equals(entry)) {
                spinner.setSelection(i);
            }
        }
        return current();
    }

    private RecyclerView list(Fragment f, int id) {
        return (RecyclerView) f.getView().findViewById(id);
    }

    private void search(String query) {
        // Rebuilding the menu and idling makes the toolbar hold the search item. setQuery with
        // true also submits the query.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
    }

    @Test
    public void theTelecomsHomeShowsTheOperatorsAndOpensOne() throws Exception {
        Fragment f = openOperator("MTN");
        assertTrue(f instanceof OperateurFragment);
        assertEquals("Offres MTN", activity.getTitle().toString());
        assertEquals("[MTN Internet 1 Go]", texts(list(f, R.id.recycler_view_operateur), R.id.offre_titre).toString());
    }

    @Test
    public void aSubCategoryShowsItsOffersAndTheSearchFindsThem() throws Exception {
        Fragment f = choose((Spinner) openOperator("Orange").getView().findViewById(R.id.spinner_operateur), "Forfaits SMS");
        assertTrue(f instanceof OperateurCategorieFragment);
        assertEquals("Orange : Forfaits SMS", activity.getTitle().toString());
        // Orange shows no offer under Forfaits SMS. Forfaits Internet, picked next from the
        // category spinner, lists one.
        assertEquals("[]", texts(list(f, R.id.recycler_view), R.id.offre_titre).toString());
        f = choose((Spinner) f.getView().findViewById(R.id.spinner_operateur_cat), "Forfaits Internet");
        assertEquals("[Orange Appels 30 min]", texts(list(f, R.id.recycler_view), R.id.offre_titre).toString());
        search("30 min");
        f = current();
        assertTrue(f instanceof ResultSearchFragment);
        // The result title is the operator name followed by the query.
        assertEquals("Orange 30 min", activity.getTitle().toString());
        assertEquals("[Orange Appels 30 min]", texts(list(f, R.id.recycler_view), R.id.offre_titre).toString());
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() throws Exception {
        openOperator("MTN");
        search("Appels");
        Fragment f = current();
        assertEquals("[]", texts(list(f, R.id.recycler_view), R.id.offre_titre).toString());
        // There are no offer rows, only a single row showing the no-result message.
        assertEquals("[Aucune offre trouvée]", texts(list(f, R.id.recycler_view), R.id.text_result).toString());
    }

    @Test
    public void mobileMoneyShowsTheRubricsAndARubricsDetail() throws Exception {
        Fragment f = choose((Spinner) openOperator("MTN").getView().findViewById(R.id.spinner_operateur), "Mobile Money");
        assertTrue(f instanceof MobileMoneyFragment);
        assertEquals("MTN Money", activity.getTitle().toString());
        assertEquals("[Consulter le solde, Transfert d'argent]", texts(list(f, R.id.recycler_view), R.id.listitem_name).toString());
        // Position 1 opens the first rubric, Consulter le solde, so the row at position 0 has no
        // listitem_name view.
        tap(list(f, R.id.recycler_view), 1);
        f = current();
        assertTrue(f instanceof MobileMoneyDetailFragment);
        assertEquals("MTN Money : Consulter le solde", activity.getTitle().toString());
        assertEquals("Consulter le solde", ((TextView) f.getView().findViewById(R.id.titre_rubrique_mobile_money)).getText().toString());

        // After the turn, the rebuilt fragment still shows the same rubric.
        f = rotate();
        assertEquals("Consulter le solde", ((TextView) f.getView().findViewById(R.id.titre_rubrique_mobile_money)).getText().toString());
    }

    @Test
    public void bonsPlansShowAndOpenTheirDetail() throws Exception {
        Fragment f = choose((Spinner) openOperator("MTN").getView().findViewById(R.id.spinner_operateur), "Bon Plan");
        assertTrue(f instanceof OperateurBonPlanFragment);
        assertEquals("[Happy Hour]", texts(list(f, R.id.recycler_view), R.id.listitem_name).toString());
        tap(list(f, R.id.recycler_view), 1);
        assertTrue(current() instanceof BonPlanDetailFragment);
        assertEquals("MTN : Happy Hour", activity.getTitle().toString());

        assertTrue(rotate() instanceof BonPlanDetailFragment);
        assertEquals("MTN : Happy Hour", activity.getTitle().toString());
    }

    @Test
    public void anOperatorWithNoBonPlanSaysSo() throws Exception {
        Fragment f = choose((Spinner) openOperator("Nexttel").getView().findViewById(R.id.spinner_operateur), "Bon Plan");
        assertEquals("[]", texts(list(f, R.id.recycler_view), R.id.listitem_name).toString());
        // Nexttel has no bon plan, so the only row is the empty-state message.
        assertEquals("[Aucun bon plan pour l'instant]", texts(list(f, R.id.recycler_view), R.id.text_bon_plan).toString());
    }

    @Test
    public void roamingGivesTheTariffOfTheCountryInTheZone() throws Exception {
        final Fragment f = choose((Spinner) openOperator("MTN").getView().findViewById(R.id.spinner_operateur), "Roaming");
        assertTrue(f instanceof RoamingFragment);
        final View root = f.getView();
        choose((Spinner) root.findViewById(R.id.spinner_roaming_mode), "Prépayé");
        choose((Spinner) root.findViewById(R.id.spinner_roaming_continent), "Zone 2 - Europe");
        // Picking a zone shows the country row, whose spinner is used next.
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_roaming_pays).getVisibility());
        choose((Spinner) root.findViewById(R.id.spinner_roaming_pays), "France");
        // The tariff detail becomes visible only some time after the country is picked, so the
        // test polls for it.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return root.findViewById(R.id.linear_detail).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Orange France", ((TextView) root.findViewById(R.id.roaming_network)).getText().toString());
        // Tariffs display as decimal text, for example 300.0 and 3000.0.
        assertEquals("300.0", ((TextView) root.findViewById(R.id.roaming_local_call)).getText().toString());
        assertEquals("3000.0", ((TextView) root.findViewById(R.id.roaming_call_satellite)).getText().toString());

        assertTrue(rotate() instanceof RoamingFragment);
        assertEquals("MTN : Roaming", activity.getTitle().toString());
    }

    @Test
    public void aListOfNumbersStaysWhenTheScreenTurns() {
        // Shown under the tag "numbers" so the dialog can be found by that tag after the turn.
        new NumberLayout(new ArrayList<>(java.util.Arrays.asList("8000", "8001")), 2, activity).show(activity.getSupportFragmentManager(), "numbers");
        rotate();
        NumberLayout shown = (NumberLayout) activity.getSupportFragmentManager().findFragmentByTag("numbers");
        // The title counts the numbers, 2 here, and is still shown after recreation.
        assertEquals("2 Numéros", ((TextView) shown.getView().findViewById(R.id.titre_layout_comment)).getText().toString());
    }

    @Test
    public void aSlideOpensItsPictureWithItsText() throws Exception {
        tap((RecyclerView) activity.findViewById(R.id.recycler_sections), java.util.Arrays.asList(HomeFragment.SECTIONS).indexOf("Télécoms"));
        TelecomFragment f = (TelecomFragment) current();
        lay(f.getView());
        SliderLayout slider = (SliderLayout) f.getView().findViewById(R.id.slider);
        // onSliderClick is called directly with the slider's current slide instead of going
        // through a touch.
        f.onSliderClick(slider.getCurrentSlider());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailImageActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DetailImageActivity> shown = Robolectric.buildActivity(DetailImageActivity.class, intent);
        DetailImageActivity detail = shown.setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Les forfaits de vos opérateurs",
                ((TextView) detail.findViewById(R.id.photo_detail_desc)).getText().toString());
        assertNotNull(((TouchImageView) detail.findViewById(R.id.header)).getDrawable());

        detail = shown.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The rebuilt activity must still hold one child in its container, not a second pager on
        // top of the first.
        assertEquals("one pager after the turn", 1, ((ViewGroup) detail.findViewById(R.id.container)).getChildCount());
        assertEquals("Les forfaits de vos opérateurs",
                ((TextView) detail.findViewById(R.id.photo_detail_desc)).getText().toString());
    }
}
