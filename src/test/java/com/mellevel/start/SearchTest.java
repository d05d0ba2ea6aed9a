/*
 * Drives the app's search flow end to end under Robolectric. Before each test the home screen is
 * built over a backend from TestApp. openSearch taps the home toolbar's search item and builds the
 * screen that tap starts, keeping its controller in searchScreen so a test can recreate it. submit
 * sends a query through that screen's SearchView and returns the fragment holding the result tabs.
 * tab switches the pager and lays out a page's list so its rows exist, and texts, row and tap
 * read, find or touch those rows. The main looper is idled after each step whose effects are
 * posted rather than run at once.
 */
package com.mellevel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mellevel.TestApp;
import com.mellevel.controller.adapter.TotalSearchAdapter;
import com.mellevel.entite.ItemSearch;
import com.mellevel.entite.ResultSearchItem;
import com.mellevel.fragment.HomeFragment;
import com.mellevel.fragment.RechercheFragment;
import com.mellevel.model.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;

import server.Backend;

/** The app-wide search: home's search item → SearchResultsActivity, its suggestions, results and history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Obtained from TestApp before each test and stopped after it in stop.
     */
    private Backend backend;
    private MainActivity main;

    @Before
    public void openHome() throws Exception {
        // The backend comes first, then the launch intent and the sync, and the activity is built
        // only after them; idling the main looper afterwards runs whatever the setup posted, so
        // the home fragment is in place before any test reads it.
        backend = TestApp.backend();
        Intent intent = TestApp.launch();
        TestApp.sync();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Controller of the most recent screen openSearch built; aQueryShowsItsResultsByKindInTabs
     * uses it to recreate that screen as a configuration change would.
     */
    private ActivityController<SearchResultsActivity> searchScreen;

    /** A tap on the home's search item, as the toolbar does it; returns the screen it opens. */
    private SearchResultsActivity openSearch() {
        // Requires the home fragment in frame_container, so a second call works only while main
        // still shows the home. The check on isActionViewExpanded asserts that the item starts a
        // new screen rather than expanding a search field in place on the home toolbar.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        assertTrue("the home shows the search item", toolbar.getMenu().findItem(R.id.action_search).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the home's toolbar keeps its title", !toolbar.getMenu().findItem(R.id.action_search).isActionViewExpanded());
        searchScreen = Robolectric.buildActivity(SearchResultsActivity.class, next);
        SearchResultsActivity search = searchScreen.setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    private static SearchView searchView(SearchResultsActivity search) {
        // The search screen's toolbar id is tool_bar, unlike the home's toolbar; the SearchView is
        // the action view of its search item.
        return (SearchView) ((Toolbar) search.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_search).getActionView();
    }

    private static RechercheFragment submit(SearchResultsActivity search, String query) {
        // Passing true submits the query as if the user pressed enter. The idle lets the screen
        // swap in its results, and the cast requires frame_container to hold a RechercheFragment
        // by then.
        searchView(search).setQuery(query, true);
        shadowOf(Looper.getMainLooper()).idle();
        return (RechercheFragment) search.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The list of the results' tab at position (0 best results, 1 offers, ...). */
    private static RecyclerView tab(RechercheFragment results, int position) {
        // A 4000-pixel height lays out enough rows for these short result lists;
        // scrollingTheOffersLoadsTheNextPageOnce passes 200 instead so that only the first rows
        // are shown.
        return tab(results, position, 4000);
    }

    private static RecyclerView tab(RechercheFragment results, int position, int height) {
        ViewPager pager = (ViewPager) results.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Fetches the page fragment at that position from the pager's adapter after the idle has
        // let the pager settle on it.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.list_cate);
        // A RecyclerView creates child views only on layout, so without this call getChildCount
        // would be zero.
        lay(list, height);
        return list;
    }

    private static void lay(View list, int height) {
        // Measures at exactly 480 pixels wide and the given height, then places the view at the
        // origin with that same size.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    /**
     * Reads only laid-out children, in their order. Children without a view of that id are
     * skipped, so on the best-results tab text_code_menu yields the category rows while
     * offre_titre yields the offer rows.
     */
    private static ArrayList<String> texts(RecyclerView list, int id) {
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(id);
            if (t != null) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Returns the first laid-out child whose view of that id shows exactly that text; failing
     * that, it throws with the text in the message.
     */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(id);
            if (t != null && t.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void tap(View row) {
        // Both events share down time t, with the up coming 50 ms after the down at point (5, 5)
        // inside the row, so the row sees a complete click; the idle then runs the work that click
        // posts.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aQueryShowsItsResultsByKindInTabs() {
        // Tab 0 mixes category rows and offer rows. Tab 1 holds only the two offers, tab 6 holds
        // the category, and tab 4 is empty for this query.
        RechercheFragment results = submit(openSearch(), "Pharmacie");

        RecyclerView best = tab(results, 0);
        assertEquals("[Pharmacies]", texts(best, R.id.text_code_menu).toString());
        assertEquals("[Pharmacie du Centre, Pharmacie de Bastos]", texts(best, R.id.offre_titre).toString());
        RecyclerView offers = tab(results, 1);
        assertEquals("[Pharmacie du Centre, Pharmacie de Bastos]", texts(offers, R.id.offre_titre).toString());
        assertEquals(2, offers.getChildCount());
        assertEquals("[Pharmacies]", texts(tab(results, 6), R.id.text_code_menu).toString());
        assertEquals(0, tab(results, 4).getChildCount());

        // After recreate the old fragment is gone, so the results are looked up again in the new
        // activity.
        SearchResultsActivity turned = searchScreen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        results = (RechercheFragment) turned.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals("a turn keeps the query's offers", "[Pharmacie du Centre, Pharmacie de Bastos]", texts(tab(results, 1), R.id.offre_titre).toString());
    }

    @Test
    public void aResultOpensItsScreenAndComesBackInTheHistory() {
        SearchResultsActivity search = openSearch();
        // Before anything has been opened, the search screen has no fragment in frame_container.
        assertEquals("no history yet", null, search.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        RecyclerView best = tab(submit(search, "Pharmacie"), 0);

        // A category result may start another screen, as Pharmacies does, or show a
        // CategorieFragment inside the search screen and set its title, as Restaurants does.
        tap(row(best, R.id.text_code_menu, "Pharmacies"));
        assertEquals(PharmacieActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        tap(row(tab(submit(search, "Restaurant"), 0), R.id.text_code_menu, "Restaurants"));
        assertEquals("Restaurants", search.getTitle().toString());
        assertEquals("com.mellevel.fragment.CategorieFragment",
                search.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass().getName());

        // Opening the search screen again from the home now shows the history list in
        // frame_container.
        SearchResultsActivity again = openSearch();
        RecyclerView history = (RecyclerView) again.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                .getView().findViewById(R.id.list_cate);
        lay(history, 4000);
        assertEquals("the latest first", "[Restaurants, Pharmacies]", texts(history, R.id.text_code_menu).toString());
        // The stored history string is compared verbatim; an empty default makes a missing key
        // fail the comparison.
        assertEquals("2~5,3~5", again.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE).getString("last_search", ""));
    }

    @Test
    public void aHotelComesBackInTheHistoryRankedInItsTown() {
        SearchResultsActivity search = openSearch();
        // Hotel results use nom_hotel instead of text_code_menu, and in the history the hotel row
        // shows its ranking text in classement.
        tap(row(tab(submit(search, "Ibis"), 0), R.id.nom_hotel, "Hôtel Ibis Douala"));
        assertEquals(HotelActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        RecyclerView history = (RecyclerView) openSearch().getSupportFragmentManager().findFragmentById(R.id.frame_container)
                .getView().findViewById(R.id.list_cate);
        lay(history, 4000);
        assertEquals("[N°1 sur 1 hôtels à Douala]", texts(history, R.id.classement).toString());
    }

    @Test
    public void theSuggestionsFollowTheTypedText() {
        SearchResultsActivity search = openSearch();
        SearchView searchView = searchView(search);
        // The suggestion adapter belongs to the SearchView's text field; setQuery with false
        // changes the text without submitting, and the adapter's items are read as ItemSearch
        // names.
        ListAdapter suggestions = ((SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text)).getAdapter();

        searchView.setQuery("Pharm", false);
        assertEquals("[Pharmacie de Bastos, Pharmacie du Centre, Pharmacies]", names(suggestions).toString());
        // Position 2 is the category entry; its icon is drawn as text from the string resource
        // fa_th_large in the iv_icon TextView.
        View first = suggestions.getView(2, null, null);
        assertEquals("Pharmacies", ((TextView) first.findViewById(R.id.tv_str)).getText().toString());
        assertEquals(search.getString(R.string.fa_th_large), ((TextView) first.findViewById(R.id.iv_icon)).getText().toString());

        searchView.setQuery("Pharmacie du", false);
        assertEquals("[Pharmacie du Centre]", names(suggestions).toString());
        searchView.setQuery("Hôtel", false);
        assertEquals("[Hôtel Akwa Palace, Hôtel Ibis Douala]", names(suggestions).toString());
    }

    private static ArrayList<String> names(ListAdapter adapter) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((ItemSearch) adapter.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void theOffersWhoseTitleAndTextHoldTheWordComeFirst() {
        // Within the offers tab, the expected order puts the first offer ahead of the two others
        // that also hold the word.
        assertEquals("[Pharmacie de Bastos, Afriland First Bank Bastos, Clinique Bastos]",
                texts(tab(submit(openSearch(), "Bastos"), 1), R.id.offre_titre).toString());
    }

    @Test
    public void aQueryWithoutResultShowsEmptyTabs() {
        RechercheFragment results = submit(openSearch(), "Yaoundé la nuit");
        // The results pager has seven tabs, positions 0 to 6. Counting adapter items, not laid-out
        // children, checks that no data is held at all.
        for (int i = 0; i < 7; i++) {
            assertEquals(0, tab(results, i).getAdapter().getItemCount());
        }
    }

    @Test
    public void scrollingTheOffersLoadsTheNextPageOnce() {
        // A one-letter query matches many offers, and the 200-pixel height keeps most of them off
        // screen.
        RechercheFragment results = submit(openSearch(), "e");
        RecyclerView offers = tab(results, 1, 200);
        DBHelper db = new DBHelper(main);
        db.Open();
        // The local database's offer search for the same word gives the reference count; the
        // assertion that it exceeds 10 ensures that a second page exists.
        int all = db.getOffreRecherche("e", 0, 1000).size();
        db.close();
        assertTrue("more than a page: " + all, all > 10);
        assertEquals("all " + all, 10, offers.getAdapter().getItemCount());

        // Scrolling past the end makes the list load the next page. Afterwards mItems must hold
        // every offer exactly once: a page loaded twice would raise the item count past all, while
        // the id set would stay at all.
        offers.scrollBy(0, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<ResultSearchItem> items = new ArrayList<>(((TotalSearchAdapter) offers.getAdapter()).mItems);
        HashSet<Integer> ids = new HashSet<>();
        for (ResultSearchItem item : items) {
            ids.add(item.getOffre().getId_offre());
        }
        assertEquals(all, items.size());
        assertEquals("each offer once", all, ids.size());
    }

    @Test
    public void theHomesRepertoireListsThePhonesContacts() {
        // Contacts are served by a RoboCursor registered for the phone-data URI, with the
        // permission granted first. The home section is opened by its index in SECTIONS, and
        // executePendingTransactions applies the fragment change at once.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        org.robolectric.fakes.RoboCursor contacts = new org.robolectric.fakes.RoboCursor();
        contacts.setColumnNames(java.util.Arrays.asList("contact_id", "display_name", "data1"));
        contacts.setResults(new Object[][] {{"1", "Aline Mbarga", "699000001"}, {"2", "Boris Ngo", "677000002"}});
        shadowOf(main.getContentResolver()).setCursor(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        home.open(java.util.Arrays.asList(HomeFragment.SECTIONS).indexOf("Repertoire IN"));
        main.getSupportFragmentManager().executePendingTransactions();
        View repertoire = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        RecyclerView list = (RecyclerView) repertoire.findViewById(R.id.list_contact);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Two contacts give three items; the first laid-out child shows the count text.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2 contacts", ((TextView) list.getChildAt(0).findViewById(R.id.nombre_contact)).getText().toString());
    }
}
