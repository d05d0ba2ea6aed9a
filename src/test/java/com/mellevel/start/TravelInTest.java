/*
 * Drives the Travel IN section of the app against a backend started through TestApp, which is
 * synced before MainActivity is built. Helpers open the section from the home grid, then reach
 * each search screen. chooseCity feeds a picked city back as an activity result, and trips picks a
 * weekday and an optional class. texts reads one text of every row of a RecyclerView by binding
 * holders itself. The tests cover road trips, hotel search and filters, a hotel's page, reviews
 * and gallery upload, and a tourist site's comments. Each test checks what the screens show and
 * what the backend stored.
 */
package com.mellevel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mellevel.TestApp;
import com.mellevel.fragment.AgenceVoyageFragment;
import com.mellevel.fragment.HomeFragment;
import com.mellevel.fragment.ResultAgenceVoyageFragment;
import com.mellevel.fragment.ResultHotelFragment;
import com.mellevel.utilitaires.Standard;
import com.rey.material.app.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class TravelInTest {

    private Backend backend;
    private MainActivity main;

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

    /** The home grid's "Travel IN", as a tap on it opens it (the screen stays on it after a search). */
    private View travelHome() {
        // If the home grid is still shown, it is switched to Travel IN. If an earlier search left
        // Travel IN shown, it is returned as is.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (shown instanceof HomeFragment) {
            ((HomeFragment) shown).open(java.util.Arrays.asList(HomeFragment.SECTIONS).indexOf("Travel IN"));
            // Runs the fragment replacement now, so the container already holds the Travel IN
            // fragment on the next line.
            main.getSupportFragmentManager().executePendingTransactions();
        }
        Fragment travel = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(travel instanceof AgenceVoyageFragment);
        return travel.getView();
    }

    /** Taps view and starts the activity that the tap asked for, with its intent. */
    private <T extends Activity> T tapOpens(Activity from, View view, Class<T> type) {
        assertTrue(view.performClick());
        // Reading the intent removes it from the activity's queue, so a later tap's intent is not
        // confused with this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }


    /**
     * Returns the text with the given id from every row but position 0, the list's header; the
     * hotel list's header holds the filter button. The list is measured with an unspecified size
     * and laid out at 1080 × 5000 px. Each row is bound into a fresh holder, so rows off screen
     * are read too.
     */
    private static ArrayList<String> texts(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        ArrayList<String> out = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that comes due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }


    @Test
    public void theTravelHomeShowsTheTopDestinationsFromTheBackend() throws Exception {
        final View root = travelHome();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the top-destination row has entries and the no-connection view
                // shows.
                return ((ViewGroup) ((ViewGroup) root.findViewById(R.id.list_top)).getChildAt(0)).getChildCount() > 0
                        && root.findViewById(R.id.no_con_rec).getVisibility() == View.VISIBLE;
            }
        });
        ViewGroup row = (ViewGroup) ((ViewGroup) root.findViewById(R.id.list_top)).getChildAt(0);
        assertEquals(4, row.getChildCount());
        // Yaoundé first: the most trips arrive there, and it has a hotel.
        assertEquals("Yaoundé", ((TextView) row.getChildAt(0).findViewById(R.id.destination)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_con_rec).getVisibility());
    }

    /** Taps view, picks city in the ChooseDestination(Hotel)Activity it opens, and hands the choice back. */
    private void chooseCity(Activity search, View view, String city) throws Exception {
        assertTrue(view.performClick());
        Intent asked = shadowOf(search).getNextStartedActivity();
        // The activity to build is read from the intent's class name, so hotel and trip searches
        // share this helper.
        Activity choose = Robolectric.buildActivity(Class.forName(asked.getComponent().getClassName()).asSubclass(Activity.class), asked).setup().get();
        ListView cities = (ListView) choose.findViewById(R.id.list_destination);
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            // Row views are built fresh from the adapter to read their text; the matching one is
            // passed to the click.
            View row = cities.getAdapter().getView(i, null, cities);
            if (((TextView) row.findViewById(R.id.destination)).getText().toString().equals(city)) {
                cities.performItemClick(row, i, cities.getAdapter().getItemId(i));
                // Feeds the chooser's result code and intent back, so the search screen's
                // onActivityResult stores the city.
                shadowOf(search).receiveResult(asked, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
                return;
            }
        }
        fail(city + " is not offered");
    }

    /**
     * The fragment added last; the activity must hold at least one.
     */
    private static Fragment shown(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** Searches trips by road from Douala to Yaoundé on a day (Calendar.SUNDAY...), in a class if one is given: the agencies shown. */
    private ArrayList<String> trips(int day, String classe) throws Exception {
        assertTrue(travelHome().findViewById(R.id.linear_voiture).performClick());
        // The controller is kept so the screen can be recreated below.
        ActivityController<SearchAgenceActivity> screen = Robolectric.buildActivity(SearchAgenceActivity.class, shadowOf(main).getNextStartedActivity());
        SearchAgenceActivity search = screen.setup().get();
        chooseCity(search, search.findViewById(R.id.depart_titre), "Douala");
        chooseCity(search, search.findViewById(R.id.arrive_titre), "Yaoundé");

        search.findViewById(R.id.jour).performClick();
        idle(100);
        DatePickerDialog picker = (DatePickerDialog) ((com.rey.material.app.DialogFragment) shown(search)).getDialog();
        // Works on a copy, so the picker's own calendar stays as it was until date() is called.
        // The loop moves forward at most six days: from a Wednesday, for SUNDAY, it adds four.
        Calendar date = (Calendar) picker.getCalendar().clone();
        while (date.get(Calendar.DAY_OF_WEEK) != day) {
            date.add(Calendar.DAY_OF_MONTH, 1);
        }
        picker.date(date.getTimeInMillis());
        // The positive action confirms the date; the idle that follows lets the dialog close and
        // the choice show.
        picker.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        idle(100);

        if (classe != null) {
            search.findViewById(R.id.classe).performClick();
            search.getSupportFragmentManager().executePendingTransactions();
            // Recreating simulates a rotation while the class list is open. The restored screen
            // must keep the cities chosen and show the class list again.
            search = screen.recreate().get();
            search.getSupportFragmentManager().executePendingTransactions();
            assertEquals("a turn keeps the choices", "Douala", ((TextView) search.findViewById(R.id.depart_titre)).getText().toString());
            ListView classes = (ListView) shown(search).getView().findViewById(R.id.list_classe);
            // classe must be one of the list's items; the loop stops at the first equal one.
            int position = 0;
            while (!classes.getAdapter().getItem(position).equals(classe)) {
                position++;
            }
            classes.performItemClick(null, position, 0);
            assertEquals(classe, ((TextView) search.findViewById(R.id.classe)).getText().toString());
        }
        search.findViewById(R.id.boutSearch).performClick();
        // Half a second of looper time for the search to post its result fragment.
        idle(500);
        Fragment result = search.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(result instanceof ResultAgenceVoyageFragment);
        return texts((RecyclerView) result.getView().findViewById(R.id.list_trajet), R.id.nom_agence);
    }

    @Test
    public void theTripsByRoadOfADayAreFoundThroughTheSearch() throws Exception {
        assertEquals("[Général Express, Buca Voyages]", trips(Calendar.SUNDAY, null).toString());
    }

    @Test
    public void aTripRunsOnlyOnItsDaysAndTheClassChosenFilters() throws Exception {
        assertEquals("Buca runs Sunday, Tuesday, Thursday only", "[Général Express]", trips(Calendar.MONDAY, null).toString());
        assertEquals("[Buca Voyages]", trips(Calendar.SUNDAY, "classique").toString());
    }

    /** The hotels of Douala, searched from the Travel IN home. */
    private SearchHotelActivity hotelsOfDouala() throws Exception {
        // Opens the hotel search from the Travel IN grid.
        SearchHotelActivity search = tapOpens(main, travelHome().findViewById(R.id.linear_hotel), SearchHotelActivity.class);
        chooseCity(search, search.findViewById(R.id.destination_titre), "Douala");
        search.findViewById(R.id.boutSearch).performClick();
        // Runs the pending transaction so the container holds the result fragment before it is
        // checked.
        search.getSupportFragmentManager().executePendingTransactions();
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ResultHotelFragment);
        return search;
    }

    private static ArrayList<String> hotels(Activity search) {
        return texts((RecyclerView) search.findViewById(R.id.list_trajet), R.id.nom_hotel);
    }

    /** Opens FiltrerHotelActivity from the list's header, ticks the choices named and hands its answer back: the hotels shown. */
    private ArrayList<String> filter(SearchHotelActivity search, String... choices) {
        // Binding and laying out the list first gives it a child 0, the header whose filter button
        // is tapped next.
        hotels(search);
        ((RecyclerView) search.findViewById(R.id.list_trajet)).getChildAt(0).findViewById(R.id.filtrer).performClick();
        Intent asked = shadowOf(search).getNextStartedActivity();
        // Each call builds a new FiltrerHotelActivity. The results below show that a new filter
        // replaces the last one: stars, price and services are each applied alone.
        FiltrerHotelActivity filtre = Robolectric.buildActivity(FiltrerHotelActivity.class, asked).setup().get();
        idle(100);
        // Every fragment is one tab of choices. Each tab's list is laid out so its rows exist as
        // children, and only those children are ticked.
        for (Fragment tab : filtre.getSupportFragmentManager().getFragments()) {
            RecyclerView rows = (RecyclerView) tab.getView().findViewById(R.id.list_cate);
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 5000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                String text = ((TextView) rows.getChildAt(i).findViewById(R.id.textCheck)).getText().toString();
                if (java.util.Arrays.asList(choices).contains(text)) {
                    rows.getChildAt(i).findViewById(R.id.checkBox1).performClick();
                }
            }
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 5000);
        }
        shadowOf(filtre).clickMenuItem(R.id.done);
        // Hands the filter screen's answer back to the search screen, which reloads the list read
        // next.
        shadowOf(search).receiveResult(asked, shadowOf(filtre).getResultCode(), shadowOf(filtre).getResultIntent());
        return hotels(search);
    }

    @Test
    public void theHotelsOfACityAreFoundAndFilteredByStars() throws Exception {
        SearchHotelActivity search = hotelsOfDouala();
        assertEquals("[Hôtel Akwa Palace, Hôtel Ibis Douala]", hotels(search).toString());
        assertEquals("[Hôtel Akwa Palace]", filter(search, "Hôtel 4 étoiles").toString());
    }

    @Test
    public void theHotelFilterKeepsTheHotelsWithTheServiceAndInThePriceRange() throws Exception {
        SearchHotelActivity search = hotelsOfDouala();
        assertEquals("[Hôtel Akwa Palace]", filter(search, "Piscine").toString());
        assertEquals("[Hôtel Ibis Douala]", filter(search, "De 20000 à 35000").toString());
        // A pool and the 20000 to 35000 range together match no hotel; the count label then reads
        // "Aucun hôtel".
        assertEquals("[]", filter(search, "Piscine", "De 20000 à 35000").toString());
        assertEquals("Aucun hôtel", ((TextView) search.findViewById(R.id.nbre_hotel)).getText().toString());
        assertEquals("every service chosen, whatever its rank", "[Hôtel Akwa Palace, Hôtel Ibis Douala]", filter(search, "Wifi", "Restaurant").toString());
    }

    /** The page of the first hotel of Douala, Hôtel Akwa Palace, opened from its row. */
    private HotelActivity firstHotel() throws Exception {
        SearchHotelActivity search = hotelsOfDouala();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.list_trajet);
        // Binds position 1, the first hotel after the header, into a holder created with view type
        // 1. Tapping it opens that hotel's page.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(row, 1);
        return tapOpens(search, row.itemView, HotelActivity.class);
    }

    @Test
    public void aHotelsPageShowsTheBannerInItsOrderAndTheDistanceInKilometres() throws Exception {
        android.location.Location yaounde = new android.location.Location(android.location.LocationManager.PASSIVE_PROVIDER);
        yaounde.setLatitude(3.8667);
        yaounde.setLongitude(11.5167);
        // The page computes its distance from the passive provider's last known location, here set
        // to Yaoundé before the page opens.
        shadowOf((android.location.LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.PASSIVE_PROVIDER, yaounde);
        HotelActivity hotel = firstHotel();
        assertTrue("ORDRE 2 comes first", ((TextView) hotel.findViewById(R.id.text_scroll)).getText().toString()
                .startsWith("Consultez les tarifs de transfert d'argent"));
        // The distance is shown in kilometres with one decimal.
        assertEquals("Yaoundé lies some 203 km from Akwa", "202.9 km", ((TextView) hotel.findViewById(R.id.distance)).getText().toString());
    }

    @Test
    public void aHotelShowsItsReviewsAndTakesAReviewAndAPictureForItsGallery() throws Exception {
        final HotelActivity hotel = firstHotel();
        final ListView avis = (ListView) hotel.findViewById(R.id.list_avis);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is set once the reviews arrive from the backend.
                return avis.getAdapter() != null;
            }
        });
        assertEquals(2, avis.getAdapter().getCount());
        assertEquals("2 avis", ((TextView) hotel.findViewById(R.id.hotel_nbre_avis2)).getText().toString());

        // A stored user id lets the rating be posted as that user; the backend row shows ID_USER
        // 1.
        hotel.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE).edit().putInt("user_id", 1).commit();
        hotel.showDialogRating();
        idle(100);
        // The rating dialog is the fragment added last.
        com.rey.material.app.DialogFragment dialog = (com.rey.material.app.DialogFragment)
                hotel.getSupportFragmentManager().getFragments().get(hotel.getSupportFragmentManager().getFragments().size() - 1);
        ((android.widget.RatingBar) dialog.getDialog().findViewById(R.id.rating_note)).setRating(3);
        ((TextView) dialog.getDialog().findViewById(R.id.titre)).setText("Correct");
        ((TextView) dialog.getDialog().findViewById(R.id.description)).setText("Bruyant la nuit.");
        dialog.getDialog().findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        // The list reloads after posting, going from 2 reviews to 3.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return avis.getAdapter().getCount() == 3;
            }
        });
        Map<String, String> posted = backend.rows("avis").get(backend.rows("avis").size() - 1);
        assertEquals("Correct", posted.get("TITRE"));
        assertEquals("1", posted.get("ID_USER"));
        assertEquals("3 avis", ((TextView) hotel.findViewById(R.id.hotel_nbre_avis2)).getText().toString());

        // A picture for the hotel's gallery, picked and sent through TakeImageGaleryActivity.
        final TakeImageGaleryActivity take = tapOpens(hotel, hotel.findViewById(R.id.add_galerie), TakeImageGaleryActivity.class);
        take.findViewById(R.id.image_galerie).performClick();
        // The picker intent is answered with a small PNG written to the cache dir, passed as a
        // file Uri with RESULT_OK.
        Intent pick = shadowOf(take).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(take.getCacheDir(), "terrasse.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(take).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        ((TextView) take.findViewById(R.id.texte_galerie)).setText("La terrasse");
        take.findViewById(R.id.envoyer_galerie).performClick();
        // The screen finishes after it has sent the picture; by then the gallery row can be read.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return take.isFinishing();
            }
        });
        Map<String, String> picture = backend.rows("galerie").get(backend.rows("galerie").size() - 1);
        assertEquals("hotel", picture.get("TYPE"));
        assertEquals("La terrasse", picture.get("TEXTE"));
    }

    @Test
    public void aTouristSiteShowsItsGalleryAndCommentsAndACommentPostedIsReadBack() throws Exception {
        travelHome().findViewById(R.id.linear_site).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // The sites list replaces the Travel IN fragment inside MainActivity, so it is found from
        // the activity.
        RecyclerView sites = (RecyclerView) main.findViewById(R.id.list_cate);
        assertEquals("[Chutes de la Lobé, Mont Fébé]", texts(sites, R.id.titre_site).toString());
        RecyclerView.ViewHolder row = sites.getAdapter().createViewHolder(sites, 1);
        sites.getAdapter().bindViewHolder(row, 1);
        assertTrue(row.itemView.performClick());
        ActivityController<DetailSiteActivity> screen = Robolectric.buildActivity(DetailSiteActivity.class, shadowOf(main).getNextStartedActivity());
        DetailSiteActivity detail = screen.setup().get();
        idle(100);
        // Recreated once, to check that a rotation leaves a single pager and a page for site 1.
        detail = screen.recreate().get();
        idle(100);
        DetailSiteActivity.PlaceholderFragment page = null;
        for (Fragment shown : detail.getSupportFragmentManager().getFragments()) {
            // Among the restored pages, the last one showing site 1 is kept.
            if (shown instanceof DetailSiteActivity.PlaceholderFragment && ((DetailSiteActivity.PlaceholderFragment) shown).site.getId_site() == 1) {
                page = (DetailSiteActivity.PlaceholderFragment) shown;
            }
        }
        assertEquals("a turn keeps one pager", 1, ((ViewGroup) detail.findViewById(R.id.container)).getChildCount());
        final View site = page.getView();
        assertEquals("Chutes de la Lobé", ((TextView) site.findViewById(R.id.titre_site)).getText().toString());
        final ListView comments = (ListView) site.findViewById(R.id.list_comment);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return comments.getAdapter().getCount() == 1
                        && ((ViewGroup) ((ViewGroup) site.findViewById(R.id.list_galerie)).getChildAt(0)).getChildCount() > 0;
            }
        });
        assertEquals(1, ((ViewGroup) ((ViewGroup) site.findViewById(R.id.list_galerie)).getChildAt(0)).getChildCount());
        assertEquals("Commentaire(1)", ((TextView) site.findViewById(R.id.comment)).getText().toString());

        ((TextView) site.findViewById(R.id.writeComment)).setText("Prenez des sandales.");
        site.findViewById(R.id.chevron_sent).performClick();
        // With no user stored, sending asks for a number first; confirming the dialog starts
        // TakeNumberActivity from the application.
        TestApp.click(android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals("not registered: \"Numéro\" opens the number screen", TakeNumberActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // With an id and name stored, the same tap posts the comment, and the list grows to 2.
        detail.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE).edit().putInt("user_id", 1).putString("nom", "Paul").commit();
        site.findViewById(R.id.chevron_sent).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return comments.getAdapter().getCount() == 2;
            }
        });
        Map<String, String> posted = backend.rows("commentaire_site").get(backend.rows("commentaire_site").size() - 1);
        assertEquals("Prenez des sandales.", posted.get("COMMENTAIRE"));
        assertEquals("1", posted.get("IDSITE"));
        assertEquals("1", posted.get("ID_USER"));
        assertEquals("Commentaire(2)", ((TextView) site.findViewById(R.id.comment)).getText().toString());
        // The up arrow of the page's own toolbar must finish the whole screen.
        TestApp.up(site.findViewById(R.id.toolbar));
        assertTrue("the page shown holds the action bar: its up arrow closes the screen", detail.isFinishing());

        // A comment whose sending fails once the screen is gone is still reported.
        String server = Standard.adresse_serveur;
        Standard.adresse_serveur = "http://127.0.0.1:1/"; // nothing answers there
        ((TextView) site.findViewById(R.id.writeComment)).setText("Et de l'eau.");
        site.findViewById(R.id.chevron_sent).performClick();
        // Toasts are cleared after the tap, so the wait below sees only a toast shown after that
        // point.
        ShadowToast.reset();
        // The screen is destroyed while the request is still pending, and the failure toast must
        // appear anyway.
        screen.pause().stop().destroy();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // The address is restored before the assertion, so a failing assertion does not leave it
        // pointing at port 1.
        Standard.adresse_serveur = server;
        assertEquals("Vérifiez votre connexion internet et réessayer", ShadowToast.getTextOfLatestToast());

        // An empty site list gives a pager with no pages.
        DetailSiteActivity none = Robolectric.buildActivity(DetailSiteActivity.class, new Intent(main, DetailSiteActivity.class)
                .putExtra("list_site", new ArrayList<com.mellevel.entite.SiteTouristique>())).setup().get();
        assertEquals("no site, no page", 0, ((android.support.v4.view.ViewPager) none.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
