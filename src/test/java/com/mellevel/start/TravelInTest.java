package com.mellevel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import com.mellevel.entite.TrajetVoyage;
import com.mellevel.fragment.HomeFragment;
import com.mellevel.fragment.ResultHotelFragment;
import com.mellevel.model.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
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

    /** The home grid's "Travel IN", as a tap on it opens it. */
    private View travelHome() {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        home.open(java.util.Arrays.asList(HomeFragment.SECTIONS).indexOf("Travel IN"));
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment travel = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(travel instanceof AgenceVoyageFragment);
        return travel.getView();
    }

    /** Taps view and starts the activity that the tap asked for, with its intent. */
    private <T extends Activity> T tapOpens(Activity from, View view, Class<T> type) {
        assertTrue(view.performClick());
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }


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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }


    @Test
    public void theTravelHomeShowsTheTopDestinationsFromTheBackend() throws Exception {
        final View root = travelHome();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) ((ViewGroup) root.findViewById(R.id.list_top)).getChildAt(0)).getChildCount() > 0;
            }
        });
        ViewGroup row = (ViewGroup) ((ViewGroup) root.findViewById(R.id.list_top)).getChildAt(0);
        assertEquals(4, row.getChildCount());
        // Yaoundé first: the most trips arrive there, and it has a hotel.
        assertEquals("Yaoundé", ((TextView) row.getChildAt(0).findViewById(R.id.destination)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_con_rec).getVisibility());
    }

    @Test
    public void aTripRunsOnlyOnItsDaysAndTheClassChosenFilters() throws Exception {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication()).Open();
        assertEquals(2, db.getTrajetVoyage(1, 2, 1, "Terrestre", "").size());
        assertEquals("Buca runs Sunday, Tuesday, Thursday only", 1, db.getTrajetVoyage(1, 2, 2, "Terrestre", "").size());
        assertEquals("either way", 2, db.getTrajetVoyage(2, 1, 1, "Terrestre", "").size());
        assertEquals("the classes PopupClasse offers", "[classique, vip]", db.getClasse("Terrestre", 1).toString());
        ArrayList<TrajetVoyage> classique = db.getTrajetVoyage(1, 2, 1, "Terrestre", "classique");
        db.close();
        assertEquals(1, classique.size());
        assertEquals("Buca Voyages", classique.get(0).getNom_agence());
    }

    /** The hotels of Douala as SearchHotelActivity shows them, in a bare host. */
    private ResultHotelFragment hotelsOfDouala() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication()).Open();
        ResultHotelFragment result = new ResultHotelFragment(R.id.frame_container, "Hôtel à Douala", "#00897b", 1, db.getHotels(1, "Douala"));
        db.close();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, result).commitNow();
        return result;
    }

    private static ArrayList<String> hotels(ResultHotelFragment result) {
        return texts((RecyclerView) result.getView().findViewById(R.id.list_trajet), R.id.nom_hotel);
    }

    @Test
    public void theHotelsOfACityAreFilteredByStarsAndByPrice() throws Exception {
        ResultHotelFragment result = hotelsOfDouala();
        assertEquals("[Hôtel Akwa Palace, Hôtel Ibis Douala]", hotels(result).toString());

        // What FiltrerHotelActivity answers for "Hôtel 4 étoiles", then for "De 20000 à 35000".
        result.searchHotel("hotel.ETOILE = 4", "", 0);
        assertEquals("[Hôtel Akwa Palace]", hotels(result).toString());
        result.searchHotel("", "20000-35000", 0);
        assertEquals("[Hôtel Ibis Douala]", hotels(result).toString());
        result.searchHotel("hotel.ETOILE = 4", "20000-35000", 0);
        assertEquals("[]", hotels(result).toString());
        assertEquals("Aucun hôtel", ((TextView) result.getView().findViewById(R.id.nbre_hotel)).getText().toString());
    }

    @Test
    public void aHotelShowsItsReviewsAndAReviewPostedIsReadBack() throws Exception {
        ResultHotelFragment result = hotelsOfDouala();
        RecyclerView list = (RecyclerView) result.getView().findViewById(R.id.list_trajet);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(row, 1);
        final HotelActivity hotel = tapOpens(result.getActivity(), row.itemView, HotelActivity.class);
        final ListView avis = (ListView) hotel.findViewById(R.id.list_avis);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return avis.getAdapter() != null;
            }
        });
        assertEquals(2, avis.getAdapter().getCount());
        assertEquals("2 avis", ((TextView) hotel.findViewById(R.id.hotel_nbre_avis2)).getText().toString());

        hotel.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE).edit().putInt("user_id", 1).commit();
        hotel.showDialogRating();
        idle(100);
        com.rey.material.app.DialogFragment dialog = (com.rey.material.app.DialogFragment)
                hotel.getSupportFragmentManager().getFragments().get(hotel.getSupportFragmentManager().getFragments().size() - 1);
        ((android.widget.RatingBar) dialog.getDialog().findViewById(R.id.rating_note)).setRating(3);
        ((TextView) dialog.getDialog().findViewById(R.id.titre)).setText("Correct");
        ((TextView) dialog.getDialog().findViewById(R.id.description)).setText("Bruyant la nuit.");
        dialog.getDialog().findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return avis.getAdapter().getCount() == 3;
            }
        });
        Map<String, String> posted = backend.rows("avis").get(backend.rows("avis").size() - 1);
        assertEquals("Correct", posted.get("TITRE"));
        assertEquals("1", posted.get("ID_USER"));
        assertEquals("3 avis", ((TextView) hotel.findViewById(R.id.hotel_nbre_avis2)).getText().toString());
    }

    @Test
    public void theTouristSitesTileListsTheSitesAndATapOpensOne() throws Exception {
        travelHome().findViewById(R.id.linear_site).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        RecyclerView sites = (RecyclerView) main.findViewById(R.id.list_cate);
        assertEquals("[Chutes de la Lobé, Mont Fébé]", texts(sites, R.id.titre_site).toString());
        RecyclerView.ViewHolder row = sites.getAdapter().createViewHolder(sites, 1);
        sites.getAdapter().bindViewHolder(row, 2);
        assertTrue(row.itemView.performClick());
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailSiteActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
    }
}
