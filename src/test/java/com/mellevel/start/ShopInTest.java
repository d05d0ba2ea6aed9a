/*
 * Exercises the shop section under Robolectric against the backend from TestApp. The tests browse
 * tabs and articles, open an article page, sell an article, edit and delete one, filter by price
 * and by offer type, and check the sell form. shop opens the section through the home and waits
 * until its tabs exist, and list waits until a tab's adapter holds more than one item, since
 * position 0 is a header row. titles and tapArticle read rows by creating and binding view holders
 * directly rather than by finding laid-out children. Results are checked in the screens and in the
 * backend's rows and the Mobile_InPrefs preferences.
 */
package com.mellevel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ImageView;
import java.util.Map;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.TestApp;
import com.mellevel.fragment.HomeFragment;
import com.mellevel.fragment.ShopFragment;
import com.mellevel.utilitaires.Standard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShopInTest {

    /**
     * Obtained from TestApp before each test and stopped after it; tests read and seed its article
     * rows.
     */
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

    /** The home grid's "Shop IN", as a tap on it opens it; waits until its tabs are built. */
    private ShopFragment shop() throws Exception {
        // Opens the section by its index in SECTIONS. executePendingTransactions makes the
        // replacement immediate, so frame_container holds the ShopFragment when it is read next.
        // The tabs arrive later, which is why the call waits for at least one.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        home.open(Arrays.asList(HomeFragment.SECTIONS).indexOf("Shop IN"));
        main.getSupportFragmentManager().executePendingTransactions();
        final ShopFragment shop = (ShopFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TabLayout) shop.getView().findViewById(R.id.tabs)).getTabCount() > 0;
            }
        });
        return shop;
    }

    /** The shop's tab at index, once its list holds rows (or after the wait runs out). */
    private static RecyclerView list(ShopFragment shop, int index) throws Exception {
        // Takes the tab's fragment by its index in the child fragment manager's list, so that
        // list's order must match the tab order. More than one item means at least one row beyond
        // the header.
        final Fragment tab = shop.getChildFragmentManager().getFragments().get(index);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView r = (RecyclerView) tab.getView().findViewById(R.id.recycler_home);
                return r.getAdapter() != null && r.getAdapter().getItemCount() > 1;
            }
        });
        return (RecyclerView) tab.getView().findViewById(R.id.recycler_home);
    }

    /**
     * The layout gives the list a size. Each position from 1 is then bound into a freshly created
     * holder, so every article is read even when it would lie off screen; each entry is the name
     * and the price joined by a space.
     */
    private static ArrayList<String> titles(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        ArrayList<String> out = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(R.id.nom_article)).getText()
                    + " " + ((TextView) holder.itemView.findViewById(R.id.prix_article)).getText());
        }
        return out;
    }

    @Test
    public void theShopShowsItsTabsAndTheNewestArticles() throws Exception {
        ShopFragment shop = shop();
        TabLayout tabs = (TabLayout) shop.getView().findViewById(R.id.tabs);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(tabs.getTabAt(i).getText().toString());
        assertEquals("[Nouveautés, Historique, Vêtements, Électronique]", names.toString());
        // fab is a static view on MainActivity, and the shop hides it.
        assertEquals(View.GONE, MainActivity.fab.getVisibility());
        assertEquals("[Sono JBL 15000 FCFA, Samsung Galaxy A10 45000 FCFA, Chemise en pagne 8000 FCFA]",
                titles(list(shop, 0)).toString());
    }

    /** Taps row (1 = the first article) of a shop list and opens the article page it starts. */
    private ArticleActivity tapArticle(RecyclerView list, int row) {
        // Builds a holder of view type 1 and binds it to that row, so the click listener set
        // during binding is the one performClick fires; performClick returns true only when a
        // listener handled the click.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(holder, row);
        assertTrue(holder.itemView.performClick());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ArticleActivity.class, next).setup().get();
    }

    @Test
    public void anArticlesPageShowsItsReviewsAndRecommendationsAndCountsTheVisit() throws Exception {
        // Row 2 is the second article. The wait covers two asynchronous loads and the backend's
        // visit counter reaching "31".
        final ArticleActivity page = tapArticle(list(shop(), 0), 2);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.findViewById(R.id.linear_avisglob).getVisibility() == View.VISIBLE
                        && page.findViewById(R.id.linear_recommander).getVisibility() == View.VISIBLE
                        && backend.rows("article").get(1).get("NBREVUE").equals("31");
            }
        });
        assertEquals("Samsung Galaxy A10", text(page, R.id.titre));
        assertEquals("45000 FCFA", text(page, R.id.prix));
        assertEquals("Électronique", text(page, R.id.categorie_article));
        assertEquals("1 avis", text(page, R.id.hotel_nbre_avis));
        assertEquals("31", backend.rows("article").get(1).get("NBREVUE"));
        // The recommendation container wraps a single layout whose children are the recommended
        // articles.
        ViewGroup recommended = (ViewGroup) ((ViewGroup) page.findViewById(R.id.article_recommander)).getChildAt(0);
        assertEquals(1, recommended.getChildCount());
        assertEquals("Sono JBL", ((TextView) recommended.getChildAt(0).findViewById(R.id.nom_article)).getText().toString());
        // The visited article's id ends up in the article history preference.
        assertEquals("2", main.getSharedPreferences("Mobile_InPrefs", 0).getString("historique_article", ""));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The sell form, once its categories, towns and zones have come from the backend. */
    private static AddArticleActivity sellForm(Intent intent) throws Exception {
        // The form counts as ready once its top loading bar is gone.
        final AddArticleActivity add = Robolectric.buildActivity(AddArticleActivity.class, intent).setup().get();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.findViewById(R.id.loading_bar_top).getVisibility() == View.GONE;
            }
        });
        return add;
    }

    /** Fills the description step: an Électronique > Téléphones article for sale in the first zone. */
    private static void describe(AddArticleActivity add, String title) {
        ((com.rey.material.widget.EditText) add.findViewById(R.id.titre_article)).setText(title);
        ((TextView) add.findViewById(R.id.description_article)).setText("Écran 6 pouces, 64 Go.");
        ((com.rey.material.widget.EditText) add.findViewById(R.id.prix_article)).setText("60000");
        // Each pair is a spinner id and the position to select. The idle after each selection lets
        // its listener run before the next spinner is set, since a new category resets the
        // sub-category choice, as theSellFormWaitsForATitle shows.
        int[][] choices = {{R.id.type_vente, 1}, {R.id.categorie_article, 2}, {R.id.souscategorie_article, 1},
                {R.id.ville_article, 1}, {R.id.zone_article, 1}};
        for (int[] c : choices) {
            ((Spinner) add.findViewById(c[0])).setSelection(c[1]);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The stepper's button of the open step ("Continuer", or "Confirmer" on the last one). */
    private static Button stepButton(View root, String text) {
        // A depth-first search that matches only a shown Button with exactly that text, so a
        // button of another step with the same label is not picked. It returns the first match, or
        // null when there is none.
        if (root instanceof Button && text.equals(((Button) root).getText().toString()) && root.isShown()) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = stepButton(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void aRegisteredUserSellsAnArticleThatThenShowsInTheShop() throws Exception {
        ShopFragment shop = shop();
        shop.getView().findViewById(R.id.fab).performClick();
        // Without registration the fab opens an alert and starts nothing; TestApp.register then
        // records a user, and the same click starts the form.
        assertEquals("Pas enregistré", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull("nobody unregistered gets to the form", shadowOf(main).getNextStartedActivity());
        TestApp.register(main, "690123456");

        shop.getView().findViewById(R.id.fab).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddArticleActivity.class.getName(), next.getComponent().getClassName());
        final AddArticleActivity add = sellForm(next);
        describe(add, "Tecno Camon 12");
        assertTrue(stepButton(add.getWindow().getDecorView(), "Continuer").isEnabled());
        stepButton(add.getWindow().getDecorView(), "Continuer").performClick();

        ((Spinner) add.findViewById(R.id.etat)).setSelection(2);
        ((TextView) add.findViewById(R.id.couleur_article)).setText("Noir, Bleu");
        ((com.rey.material.widget.EditText) add.findViewById(R.id.marque_article)).setText("Tecno");
        // Picking a picture starts an activity for a result. The PNG registered for the content
        // URI is what the form reads when it receives that URI.
        add.findViewById(R.id.img_principlale).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/media/7");
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(add.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(png.toByteArray()));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) add.findViewById(R.id.picture_preview)).getDrawable() != null;
            }
        });
        add.findViewById(R.id.picture_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery becomes visible once the picture is confirmed.
        assertEquals(View.VISIBLE, add.findViewById(R.id.linear_galery).getVisibility());
        // The static server address is saved so it can be put back after the send that fails.
        String server = Standard.adresse_serveur;
        Standard.adresse_serveur = "http://127.0.0.1:1/"; // nothing answers there: this send fails
        stepButton(add.getWindow().getDecorView(), "Confirmer").performClick();
        // Waiting until isSending is false makes sure the failed send has ended before the second
        // Confirmer, which must succeed and finish the activity.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !add.isSending;
            }
        });
        Standard.adresse_serveur = server;
        stepButton(add.getWindow().getDecorView(), "Confirmer").performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        // The last row in the backend's article table is the one just sent.
        Map<String, String> sold = backend.rows("article").get(backend.rows("article").size() - 1);
        assertEquals("Tecno Camon 12", sold.get("TITRE"));
        assertEquals("4", sold.get("IDCATEGORIE"));
        assertEquals("60000", sold.get("PRIX"));
        assertEquals("A vendre", sold.get("AVENDRE"));
        assertEquals("Neuf", sold.get("ETAT"));
        // The sold article's user id must match the id the registration stored in the preferences.
        assertEquals(String.valueOf(main.getSharedPreferences("Mobile_InPrefs", 0).getInt("user_id", 0)), sold.get("ID_USER"));
        assertTrue(sold.get("IMG").length() > 0);

        // Popping the back stack returns to the home, so shop can open the section again and the
        // new article shows first under Nouveautés.
        main.getSupportFragmentManager().popBackStackImmediate();
        assertEquals("Tecno Camon 12 60000 FCFA", titles(list(shop(), 0)).get(0));
    }

    /** The window of the newest dialog fragment that manager shows (the rey dialogs). */
    private static View dialog(FragmentManager manager) {
        // Treats the last fragment in the manager as the newest dialog and returns the decor view
        // of its window.
        java.util.List<Fragment> fragments = manager.getFragments();
        return ((android.support.v4.app.DialogFragment) fragments.get(fragments.size() - 1)).getDialog().getWindow().getDecorView();
    }

    /** Clicks the view showing text in that dialog. */
    private static void tapInDialog(FragmentManager manager, String text) {
        // findViewsWithText matches views whose text contains the given text, ignoring case; the
        // first match is clicked and the main looper idled.
        ArrayList<View> found = new ArrayList<>();
        dialog(manager).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSellerEditsThenDeletesHisArticle() throws Exception {
        shop();
        shadowOf(main).clickMenuItem(R.id.user);
        assertEquals("Pas enregistré", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        TestApp.register(main, "690555777");
        // The registration stored this user id, and the seeded article row is owned by it so that
        // it shows under the user's own articles.
        final String me = String.valueOf(main.getSharedPreferences("Mobile_InPrefs", 0).getInt("user_id", 0));
        Map<String, String> row = new java.util.HashMap<>();
        row.put("IDARTICLE", "");
        row.put("IDCATEGORIE", "3");
        row.put("ID_USER", me);
        row.put("ID_ZONE", "1");
        row.put("TITRE", "Robe en wax");
        row.put("PRIX", "12000");
        row.put("AVENDRE", "A vendre");
        backend.put("article", row);

        // Once registered, the same user menu item starts the user's own article list instead of
        // the alert.
        shadowOf(main).clickMenuItem(R.id.user);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyArticleActivity.class.getName(), next.getComponent().getClassName());
        final MyArticleActivity mine = Robolectric.buildActivity(MyArticleActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.recycler_home);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals("[Robe en wax 12000 FCFA]", titles(list).toString());
        assertEquals("1 article(s)", text(mine, R.id.nbre_article));

        // This holder stays bound to row 1 and is reused later for the delete button.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.modifier).getVisibility());
        holder.itemView.findViewById(R.id.modifier).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText titre = (EditText) dialog(mine.getSupportFragmentManager()).findViewById(R.id.titre);
        // The edit dialog shows the price with its currency suffix, yet the backend row keeps the
        // bare number after the edit.
        assertEquals("12000 FCFA", ((EditText) dialog(mine.getSupportFragmentManager()).findViewById(R.id.prix)).getText().toString());
        titre.setText("Robe en wax, taille 40");
        tapInDialog(mine.getSupportFragmentManager(), "Envoyer");
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return titles(list).get(0).startsWith("Robe en wax, taille 40");
            }
        });
        Map<String, String> edited = backend.rows("article").get(backend.rows("article").size() - 1);
        assertEquals("Robe en wax, taille 40", edited.get("TITRE"));
        assertEquals("12000", edited.get("PRIX"));

        holder.itemView.findViewById(R.id.supprimer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog(mine.getSupportFragmentManager(), "Oui");
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A single item left means only the header, so the delete has been applied to the
                // list.
                return list.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("0 article(s)", text(mine, R.id.nbre_article));
        // No backend article may still belong to this user.
        for (Map<String, String> a : backend.rows("article")) assertTrue(!me.equals(a.get("ID_USER")));
    }

    @Test
    public void aPriceRangeInACategoryKeepsItsArticlesInThatRange() throws Exception {
        ShopFragment shop = shop();
        RecyclerView list = list(shop, 3);
        assertEquals("[Sono JBL 15000 FCFA, Samsung Galaxy A10 45000 FCFA]", titles(list).toString());
        // The price chip stays hidden in the header; its dialog is the one the tab opens.
        ShopFragment.CategorieFragment electronique = (ShopFragment.CategorieFragment) shop.getChildFragmentManager().getFragments().get(3);
        // The dialog is opened through the tab fragment's own method instead of a tap.
        electronique.showDialogPrix();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog(shop.getChildFragmentManager()).findViewById(R.id.debut_prix)).setText("5000");
        ((EditText) dialog(shop.getChildFragmentManager()).findViewById(R.id.fin_prix)).setText("20000");
        // The range 5000 to 20000 keeps only the article priced at 15000.
        tapInDialog(shop.getChildFragmentManager(), "Trier");
        assertEquals("[Sono JBL 15000 FCFA]", titles(list(shop, 3)).toString());
    }

    @Test
    public void theOfferFilterKeepsTheArticlesForRent() throws Exception {
        ShopFragment shop = shop();
        Fragment nouveautes = shop.getChildFragmentManager().getFragments().get(0);
        list(shop, 0);
        // After list has waited for rows, the header is the laid-out view at position 0; its
        // taille view opens the offer-type dialog.
        View header = ((RecyclerView) nouveautes.getView().findViewById(R.id.recycler_home)).getLayoutManager().findViewByPosition(0);
        header.findViewById(R.id.taille).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog(shop.getChildFragmentManager(), "A louer");
        tapInDialog(shop.getChildFragmentManager(), "OK");
        assertEquals("A louer", ((TextView) header.findViewById(R.id.taille)).getText().toString());
        final RecyclerView list = (RecyclerView) nouveautes.getView().findViewById(R.id.recycler_home);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Two items are the header and the one article for rent.
                return list.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals("[Sono JBL 15000 FCFA]", titles(list).toString());
    }

    @Test
    public void theSellFormWaitsForATitle() throws Exception {
        // The form is started directly, without registration.
        AddArticleActivity add = sellForm(new Intent(main, AddArticleActivity.class));
        describe(add, "");
        // An empty title disables Continuer, and typing one enables it again.
        assertTrue(!stepButton(add.getWindow().getDecorView(), "Continuer").isEnabled());
        ((com.rey.material.widget.EditText) add.findViewById(R.id.titre_article)).setText("Tecno Camon 12");
        assertTrue(stepButton(add.getWindow().getDecorView(), "Continuer").isEnabled());

        ((Spinner) add.findViewById(R.id.categorie_article)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("another category asks for its sub-category again", !stepButton(add.getWindow().getDecorView(), "Continuer").isEnabled());
    }

    @Test
    public void aPictureThatNeedsTheStoragePermissionAsksForIt() throws Exception {
        // A file URI, unlike the content URI in the sell test, leads the form to request a
        // permission; the wait ends once any request is recorded, and the first permission asked
        // must be READ_EXTERNAL_STORAGE.
        final AddArticleActivity add = sellForm(new Intent(main, AddArticleActivity.class));
        add.findViewById(R.id.img_principlale).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/photo.png")));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(add).getLastRequestedPermission() != null;
            }
        });
        assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
    }
}
