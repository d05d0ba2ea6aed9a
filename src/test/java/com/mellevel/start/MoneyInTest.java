/*
 * Robolectric tests of the Money IN section: its home screen, the tariff search screen it opens,
 * the fee lists that search shows and the fee queries in DBHelper. Before each test a Backend is
 * obtained, the app launched and synced, and MainActivity built from the launch intent; the
 * backend is stopped after. Helpers drive the UI as a user would: open the section, tap a tile,
 * pick an operation, submit an amount, then lay the result list out so its rows exist. turn()
 * rebuilds the search screen through the controller kept in searchScreen.
 */
package com.mellevel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.mellevel.TestApp;
import com.mellevel.entite.OperationTransfert;
import com.mellevel.fragment.HomeFragment;
import com.mellevel.fragment.MobileMoneyDetailFragment;
import com.mellevel.fragment.ResultTarifFragment;
import com.mellevel.fragment.TransfertFragment;
import com.mellevel.model.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MoneyInTest {

    private Backend backend;
    private MainActivity main;
    /**
     * Set by search() and used by turn(), so turn() only works after a search() in the same test.
     */
    private ActivityController<SearchTarifActivity> searchScreen;

    @Before
    public void start() throws Exception {
        backend = TestApp.backend();
        Intent intent = TestApp.launch();
        TestApp.sync();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The home grid's "Money IN", as a tap on it opens it. */
    private View moneyHome() {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Opens the section by its index in HomeFragment.SECTIONS, as a grid tap would;
        // executePendingTransactions makes the new fragment findable at once.
        home.open(java.util.Arrays.asList(HomeFragment.SECTIONS).indexOf("Money IN"));
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment money = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(money instanceof TransfertFragment);
        return money.getView();
    }

    /** The search screen that a tile of the Money IN home opens. */
    private SearchTarifActivity search(int tile) {
        // performClick returns true only if a click listener ran, so a tile without a listener
        // fails here.
        assertTrue(moneyHome().findViewById(tile).performClick());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchTarifActivity.class.getName(), next.getComponent().getClassName());
        searchScreen = Robolectric.buildActivity(SearchTarifActivity.class, next);
        return searchScreen.setup().get();
    }

    /** Turns the screen: the search screen is rebuilt from its saved state. */
    private SearchTarifActivity turn() {
        // recreate() destroys and rebuilds the activity from its saved state; idling lets restored
        // fragments and delayed posts run before the caller reads views.
        SearchTarifActivity search = searchScreen.recreate().get();
        idle(500);
        return search;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Types the amount and taps the search button; the form's 300 ms animation then ends. */
    private static Fragment searchFor(SearchTarifActivity search, String amount) {
        ((EditText) search.findViewById(R.id.montant)).setText(amount);
        // idle(500) leaves a 200 ms margin over the animation before the frame is read.
        search.findViewById(R.id.boutSearch).performClick();
        idle(500);
        return search.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The popup's entry, as the user taps it. */
    private static void choose(SearchTarifActivity search, int position) {
        search.findViewById(R.id.operation_titre).performClick();
        idle(100);
        ArrayList<Fragment> fragments = new ArrayList<>(search.getSupportFragmentManager().getFragments());
        // The popup has getDialog() and dismiss() and is added last, so it is the final entry of
        // the fragment list.
        SearchTarifActivity.PopupSousOperation popup = (SearchTarifActivity.PopupSousOperation) fragments.get(fragments.size() - 1);
        ListView list = (ListView) popup.getDialog().findViewById(R.id.list_classe);
        // performItemClick needs a view for the row, so the adapter builds one; the item listener
        // then gets the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        idle(100);
    }

    private static RecyclerView lay(Fragment result) {
        RecyclerView list = (RecyclerView) result.getView().findViewById(R.id.list_cate);
        // Measuring and laying out at 480 by 4000 px makes the RecyclerView create and bind its
        // rows, so findViewByPosition returns them; the height leaves room for every row these
        // tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Each tariff row as it shows: the company, then the fee. */
    private static ArrayList<String> rows(Fragment result) {
        RecyclerView list = lay(result);
        ArrayList<String> out = new ArrayList<>();
        // Position 0 is skipped because it is not a fee row: with three tariffs the adapter counts
        // four items, and positions 1 to 3 give "name fee" strings.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            out.add(((TextView) row.findViewById(R.id.nom_agence)).getText() + " " + ((TextView) row.findViewById(R.id.prix)).getText());
        }
        return out;
    }

    /** A finger down and up on the row at position, as the user taps it. */
    private static void tap(Fragment result, int position) {
        RecyclerView list = lay(result);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch lands at the centre of the row's laid-out bounds.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point make a tap; the idle lets the click
        // or fragment change it causes run.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theMoneyInHomeShowsItsSlideAndItsOperations() throws Exception {
        View root = moneyHome();
        assertEquals("Money IN", main.getTitle().toString());
        SliderLayout slider = (SliderLayout) root.findViewById(R.id.slider);
        // With one slide, the current slide is the Money IN one, identified by its "extra" text.
        assertEquals("the MoneyIN slide alone", "Comparez les frais de transfert", slider.getCurrentSlider().getBundle().getString("extra"));
        // Tile ids do not match what the tiles do here: the linear_train tile is the bill-payment
        // one, as the extras of the intent it starts show below.
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_train).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linear_bateau).getVisibility());

        assertTrue(root.findViewById(R.id.linear_train).performClick());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchTarifActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Paiement des factures", next.getStringExtra("action"));
        assertEquals("Facture", next.getStringExtra("type"));
    }

    @Test
    public void aNationalSendListsTheFeesCheapestFirstAndACompanyOpensItsPage() throws Exception {
        SearchTarifActivity search = search(R.id.linear_voiture);
        // Index 0 of the popup is the send operation, as the text checked next confirms.
        choose(search, 0);
        assertEquals("Vous souhaitez faire un Envoi", text(search.findViewById(R.id.ll), R.id.operation_text));

        Fragment result = searchFor(search, "10000");
        assertTrue(result instanceof ResultTarifFragment);
        assertEquals("3 agence(s) trouvé(s)", text(result.getView(), R.id.result));
        assertEquals("[MTN Mobile Money 100.0 F, Orange Money 150.0 F, Express Union 500.0 F]", rows(result).toString());
        // The fragment is looked up again after the turn, since the old reference belongs to the
        // destroyed activity.
        search = turn();
        result = search.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals("the turned screen keeps its result", "3 agence(s) trouvé(s)", text(result.getView(), R.id.result));

        // Position 3 is the third and dearest fee row, at 500.0 F; its company page must open with
        // that offer id and background colour.
        tap(result, 3);
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(EntrepriseActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(20208, page.getIntExtra("id_offre", 0));
        assertEquals("#F9A825", page.getStringExtra("couleur_fond"));
    }

    @Test
    public void anInternationalSendToACountryChosenInTheListOpensTheMobileMoneyDetail() throws Exception {
        SearchTarifActivity search = search(R.id.linear_vol);
        // This tile opens a chooser activity for a result instead of the popup; picking its single
        // row finishes it, and the result is then handed back to the search screen by hand.
        search.findViewById(R.id.operation_titre).performClick();
        Intent chooser = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(ChooseSousOperationActivity.class.getName(), chooser.getComponent().getClassName());
        ChooseSousOperationActivity choose = Robolectric.buildActivity(ChooseSousOperationActivity.class, chooser).setup().get();
        ListView countries = (ListView) choose.findViewById(R.id.list_destination);
        assertEquals(1, countries.getAdapter().getCount());
        countries.performItemClick(countries.getAdapter().getView(0, null, countries), 0, 0);
        assertTrue(choose.isFinishing());
        // receiveResult passes the chooser's result intent to the search screen's
        // onActivityResult, as the system would after finish().
        shadowOf(search).receiveResult(chooser, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("Envoyer : Gabon", text(search.findViewById(R.id.ll), R.id.operation_text));

        Fragment result = searchFor(search, "20000");
        assertEquals("[Orange Money 1000.0 F, MTN Mobile Money 1500.0 F]", rows(result).toString());
        // Position 1 is the first fee row; here it replaces the frame's fragment with a detail
        // fragment instead of starting another activity.
        tap(result, 1);
        Fragment detail = search.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(detail instanceof MobileMoneyDetailFragment);
        assertEquals("Transfert d'argent", text(detail.getView(), R.id.titre_rubrique_mobile_money));
    }

    @Test
    public void theFeeIsTheBandTheAmountFallsInBothEdgesIncluded() throws Exception {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication()).Open();
        // Bands include both edges: 10000 still gets the 100, 150 and 500 band, while 10001 falls
        // into the next band with 250, 300 and 500, each list sorted by fee ascending.
        assertEquals("[MTN Mobile Money 100.0, Orange Money 150.0, Express Union 500.0]", fees(db.getTarifOperationEnvoiNationEnvoi("10000")));
        assertEquals("[Orange Money 250.0, MTN Mobile Money 300.0, Express Union 500.0]", fees(db.getTarifOperationEnvoiNationEnvoi("10001")));
        // The withdrawal bands stop at 50000: that amount still gets two fees, while one franc
        // more gets an empty list.
        assertEquals("[Orange Money 180.0, MTN Mobile Money 200.0]", fees(db.getTarifOperationEnvoiNationRetrait("50000")));
        assertEquals("no band above 50000", "[]", fees(db.getTarifOperationEnvoiNationRetrait("50001")));
        db.close();
    }

    /**
     * Writes each operation as company and amount, without the " F" suffix that the rows show.
     */
    private static String fees(ArrayList<OperationTransfert> list) {
        ArrayList<String> out = new ArrayList<>();
        for (OperationTransfert op : list) {
            out.add(op.getNom_entreprise() + " " + op.getMontant());
        }
        return out.toString();
    }

    @Test
    public void theSearchAsksForTheOperationThenForTheAmount() throws Exception {
        SearchTarifActivity search = search(R.id.linear_voiture);
        // The popup is opened and the screen turned before any choice, so the dialog must be
        // restored with its two operations.
        search.findViewById(R.id.operation_titre).performClick();
        idle(100);
        search = turn();
        ArrayList<Fragment> fragments = new ArrayList<>(search.getSupportFragmentManager().getFragments());
        SearchTarifActivity.PopupSousOperation popup = (SearchTarifActivity.PopupSousOperation) fragments.get(fragments.size() - 1);
        assertEquals("the popup is back after the turn", 2, ((ListView) popup.getDialog().findViewById(R.id.list_classe)).getCount());
        popup.dismiss();
        TextView operation = (TextView) search.findViewById(R.id.operation_titre);
        EditText amount = (EditText) search.findViewById(R.id.montant);
        // Submitting with no operation chosen sets an error on the operation field only.
        search.findViewById(R.id.boutSearch).performClick();
        assertEquals("Choisir l'operation", operation.getError().toString());

        // Choosing index 1 clears that error, and the next submit flags the empty amount instead.
        choose(search, 1);
        search.findViewById(R.id.boutSearch).performClick();
        assertNull(operation.getError());
        assertEquals("Veuillez saisir le montant", amount.getError().toString());
        // After the animation time the frame must still hold the form and not a result.
        idle(500);
        assertTrue("the form stays", search.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof SearchTarifActivity.StartSearch);
    }
}
