package com.mellevel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.TestApp;
import com.mellevel.fragment.HomeFragment;
import com.mellevel.fragment.ShopFragment;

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
        final Fragment tab = shop.getChildFragmentManager().getFragments().get(index);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView r = (RecyclerView) tab.getView().findViewById(R.id.recycler_home);
                return r.getAdapter() != null && r.getAdapter().getItemCount() > 1;
            }
        });
        return (RecyclerView) tab.getView().findViewById(R.id.recycler_home);
    }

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
        assertEquals(View.GONE, MainActivity.fab.getVisibility());
        assertEquals("[Sono JBL 15000 FCFA, Samsung Galaxy A10 45000 FCFA, Chemise en pagne 8000 FCFA]",
                titles(list(shop, 0)).toString());
    }

    /** Taps row (1 = the first article) of a shop list and opens the article page it starts. */
    private ArticleActivity tapArticle(RecyclerView list, int row) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(holder, row);
        assertTrue(holder.itemView.performClick());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ArticleActivity.class, next).setup().get();
    }

    @Test
    public void anArticlesPageShowsItsReviewsAndRecommendationsAndCountsTheVisit() throws Exception {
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
        ViewGroup recommended = (ViewGroup) ((ViewGroup) page.findViewById(R.id.article_recommander)).getChildAt(0);
        assertEquals(1, recommended.getChildCount());
        assertEquals("Sono JBL", ((TextView) recommended.getChildAt(0).findViewById(R.id.nom_article)).getText().toString());
        assertEquals("2", main.getSharedPreferences("Mobile_InPrefs", 0).getString("historique_article", ""));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
