/*
 * Checks the suggestion forms of SuggestionActivity end to end. Before each test, a backend comes
 * from TestApp and MainActivity is built from TestApp's launch intent; after each test, the
 * backend is stopped. Each test reaches SuggestionActivity through the home screen's floating
 * button and a pager tab: 1 for events, 3 for money transfers, 4 for travel agencies and 5 for
 * prices. It fills the fields, then checks the field errors, the toasts and the rows the backend
 * recorded per table.
 */
package com.mellevel.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellevel.TestApp;
import com.mellevel.entite.Price;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {

    private Backend backend;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        backend = TestApp.backend();
        main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Taps the home screen's floating button and opens the SuggestionActivity it starts on a tab. */
    private SuggestionActivity suggestions(int tab) {
        // fab is a static field of MainActivity, so this taps the button of the most recently
        // created home screen.
        MainActivity.fab.performClick();
        // getNextStartedActivity removes the intent it returns, so each call to suggestions sees
        // only the activity started by this tap.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SuggestionActivity.class.getName(), next.getComponent().getClassName());
        SuggestionActivity suggest = Robolectric.buildActivity(SuggestionActivity.class, next).setup().get();
        ((ViewPager) suggest.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // Idling runs what the page change posted to the main looper before the caller looks for
        // the page's fields.
        shadowOf(Looper.getMainLooper()).idle();
        return suggest;
    }

    /**
     * Looks the field up anywhere under form; the view with that id must be an EditText.
     */
    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void aRegisteredUsersTravelAgencySuggestionIsStored() throws Exception {
        shadowOf(main).clickMenuItem(R.id.user);
        TestApp.register(main, "690123456");
        SuggestionActivity suggest = suggestions(4);
        // The window's root view, so type can reach every field of the shown page.
        View form = suggest.findViewById(R.id.entreprise).getRootView();
        type(form, R.id.entreprise, "Touristique Express");
        type(form, R.id.depart, "Douala");
        type(form, R.id.arrive, "Yaoundé");
        type(form, R.id.montant_trajet, "6000");
        type(form, R.id.description_trajet, "Départ à 7h");
        Spinner transport = (Spinner) suggest.findViewById(R.id.spinner_type);
        suggest.findViewById(R.id.valider_transfert_mont).performClick();
        assertEquals("the means of transport is asked for", "Ce champ est réquis.",
                ((TextView) transport.getSelectedView()).getError().toString());
        transport.setSelection(2); // Aérien
        // Idling lets the new selection reach the spinner before the second send.
        shadowOf(Looper.getMainLooper()).idle();
        suggest.findViewById(R.id.valider_transfert_mont).performClick();
        // Waits for both the stored row and the toast, since the toast is read below.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return backend.rows("suggestion_voyage").size() > 0 && ShadowToast.getLatestToast() != null;
            }
        });
        Map<String, String> row = backend.rows("suggestion_voyage").get(0);
        assertEquals("Touristique Express", row.get("entreprise"));
        assertEquals("Douala", row.get("depart"));
        assertEquals("Yaoundé", row.get("arrive"));
        assertEquals("6000", row.get("montant_trajet"));
        assertEquals("Départ à 7h", row.get("description_trajet"));
        assertEquals("Aérien", row.get("type"));
        assertEquals("one suggestion, sent once the transport is chosen", 1, backend.rows("suggestion_voyage").size());
        List<Map<String, String>> users = backend.rows("utilisateur");
        assertEquals(users.get(users.size() - 1).get("ID_USER"), row.get("id_user"));
        assertEquals("Suggestion envoyée. Merci pour votre contribution.", ShadowToast.getTextOfLatestToast());
        // The form is emptied after a successful send.
        assertEquals("", ((EditText) suggest.findViewById(R.id.entreprise)).getText().toString());
    }

    @Test
    public void aPriceReportOnAProductSendsItsIdAndTheCategoryChosen() throws Exception {
        // Sync runs before the screen opens; the price list read below must hold at least two
        // entries.
        TestApp.sync();
        SuggestionActivity suggest = suggestions(5);
        ListView prices = (ListView) suggest.findViewById(R.id.list_evnt);
        assertEquals("Pain (baguette)", ((Price) prices.getItemAtPosition(1)).getNom_element());
        // Taps position 1 with id 1; the report must carry the product's own id, which the backend
        // row shows as 2.
        prices.performItemClick(null, 1, 1);
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner category = (Spinner) popup.findViewById(R.id.cat_price);
        assertEquals("its category is shown", "Alimentation", category.getSelectedItem());
        category.setSelection(2); // Carburant
        type(popup.findViewById(R.id.texte).getRootView(), R.id.texte, "175 FCFA");
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return backend.rows("suggestion_prix").size() > 0;
            }
        });
        Map<String, String> row = backend.rows("suggestion_prix").get(0);
        assertEquals("2", row.get("id_prix"));
        assertEquals("3", row.get("type"));
        assertEquals("175 FCFA", row.get("prix"));
    }

    @Test
    public void anEventWithoutDescriptionIsRefusedWithoutARequest() throws Exception {
        SuggestionActivity suggest = suggestions(1);
        EditText description = (EditText) suggest.findViewById(R.id.description_event);
        type(description.getRootView(), R.id.titre_event, "Festival du Ngondo");
        suggest.findViewById(R.id.bout_send_coordonne).performClick();
        assertEquals("Ce Champ est obligatoire.", description.getError().toString());
        // Gives any request that did go out time to reach the backend before the empty table is
        // checked.
        Thread.sleep(200);
        assertEquals(0, backend.rows("suggestion_event").size());
    }

    @Test
    public void aTransferSuggestionThatCannotBeSentKeepsItsFigures() throws Exception {
        TestApp.sync();
        SuggestionActivity suggest = suggestions(3);
        Spinner entreprise = (Spinner) suggest.findViewById(R.id.spinner_transfert_entreprise);
        entreprise.setSelection(1); // MTN Mobile Money
        // Idling after each selection lets its listener run before the next spinner is set; the
        // operation and sub-operation choices follow the company chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) suggest.findViewById(R.id.spinner_transfert_operation)).setSelection(1); // Transfert
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) suggest.findViewById(R.id.spinner_transfert_sous_operation)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        View form = entreprise.getRootView();
        type(form, R.id.montant_transfert, "50000");
        type(form, R.id.commission, "1000");
        // With the backend down, the send fails and the app reports no connection; the figures
        // typed must stay in place.
        backend.stop();
        suggest.findViewById(R.id.valider_transfert_mont).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("Pas de connexion à internet", ShadowToast.getTextOfLatestToast());
        assertEquals("50000", ((EditText) suggest.findViewById(R.id.montant_transfert)).getText().toString());
        assertEquals("1000", ((EditText) suggest.findViewById(R.id.commission)).getText().toString());
    }

}
