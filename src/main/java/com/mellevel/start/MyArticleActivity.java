/*
 * Shows the signed-in user's own articles in a grid that has a header row. The user id saved in
 * shared preferences is posted to the server through the app's Volley queue. A non-empty reply
 * goes to parseJsonFeed, which refills the shared items list and wraps it in a new ArticleAdapter.
 * Swipe-to-refresh empties the list and calls loadData again, and the no-connection view's tap
 * handler also calls loadData, so every reload takes the path loadData, then onResponse, then
 * parseJsonFeed.
 */
package com.mellevel.start;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.adapter.ArticleAdapter;
import com.mellevel.entite.Article;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyArticleActivity extends AppCompatActivity {
	private ProgressView prgDialog;
	private SwipeRefreshLayout swipeLayout;
	private SharedPreferences sharedpreferences;
	private TextView nbre_article;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private RecyclerView mRecyclerView;
	private ArticleAdapter adapter;
	/**
	 * Inflated once in onCreate and handed to every adapter built by parseJsonFeed; the article
	 * count label lives inside it.
	 */
	private View headerView;
	/**
	 * The same list object is given to each new adapter, so clearing it in the refresh handler
	 * empties what the current adapter shows.
	 */
	private ArrayList<Article> items = new ArrayList<Article>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_article);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedpreferences = getSharedPreferences("Mobile_InPrefs", 0);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_home);
        mRecyclerView.setHasFixedSize(true);
        prgDialog = (ProgressView) findViewById(R.id.loading_bar);
        prgDialog.setVisibility(View.VISIBLE);
        prgDialog.start();
        swipeLayout = (SwipeRefreshLayout)
                findViewById(R.id.swipe_refresh_layout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped after a fixed 5000 ms, whether the reload has finished,
                // failed or is still running.
                new Handler().postDelayed(new Runnable() {
					@Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                    }
                }, 5000);
				// The list is emptied here so the grid clears at once; parseJsonFeed also empties
				// it before filling, so overlapping loads never show an article twice.
				if (adapter !=null){
					items.removeAll(items);
					adapter.notifyDataSetChanged();
				}
				loadData(false);

            }
        });
        sharedpreferences = getSharedPreferences("Mobile_InPrefs", 0);
		// Inflated without a parent because it is passed to the adapter rather than attached to
		// the layout here, so nbre_article must be looked up in headerView, not with the
		// activity's findViewById.
		headerView = LayoutInflater.from(this).inflate(R.layout.header_my_profile_shop, null, false);
		nbre_article = (TextView) headerView.findViewById(R.id.nbre_article);
		// Runs after prgDialog, sharedpreferences and nbre_article are set, since loadData and its
		// callbacks read all three.
		loadData(true);
		setTitle("Mes articles");
	}

	/**
	 * Sends a POST (Volley method 1) to the articles endpoint, with the user id both in the query
	 * string and as the id_user form field from getParams. When no user_id preference is stored, 0
	 * is sent; for example, id 42 becomes "...?id_user=42" and the field "42".
	 */
	public void loadData(boolean start) {
		prgDialog.setVisibility(View.VISIBLE);
		String url = Standard.adresse_serveur + "Apk/articles.php?id_user=" + sharedpreferences.getInt("user_id", 0);
		StringRequest strReq = new StringRequest(1,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						findViewById(R.id.no_connection).setVisibility(View.GONE);
						// An empty body means the user has no articles, so nothing is parsed; the
						// count, grid and loading bar are hidden and the no_article view is shown.
						if (response.length() > 0) {
							mRecyclerView.setVisibility(View.VISIBLE);
							parseJsonFeed(response);
						} else {
							nbre_article.setVisibility(View.GONE);
							mRecyclerView.setVisibility(View.GONE);
							findViewById(R.id.no_article).setVisibility(View.VISIBLE);
							prgDialog.setVisibility(View.GONE);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				prgDialog.setVisibility(View.GONE);
				// On any request failure the no_connection view is shown. Tapping it hides the
				// view and calls loadData, which brings the loading bar back.
				findViewById(R.id.no_connection).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.icon_cloud)).setTypeface(Standard.getFont(getBaseContext()));
				findViewById(R.id.no_connection).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						findViewById(R.id.no_connection).setVisibility(View.GONE);
						loadData(false);
					}
				});
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("id_user", sharedpreferences.getInt("user_id", 0) + "");
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, "dfgdf");
	}

	/**
	 * Every key is read with getInt or getString, so any missing key throws a JSONException. That
	 * stops the loop; the list is then emptied, the loading bar hidden and a message shown.
	 */
	private void parseJsonFeed(String json) {
		items.clear();
		try {
			JSONArray jArray = new JSONArray(json);
			for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                Article cat = new Article();
                cat.setId_article(json_data.getInt("IDARTICLE"));
                cat.setCategorie(json_data.getString("NOMCATEGORIE"));
                cat.setCouleur(json_data.getString("COULEUR"));
                cat.setDescription(json_data.getString("DESCRIPTION"));
                cat.setId_categorie(json_data.getInt("IDCATEGORIE"));
                cat.setNbre_vue(json_data.getInt("NBREVUE"));
                cat.setId_user(json_data.getInt("ID_USER"));
                cat.setTaille(json_data.getString("TAILLE"));
                cat.setType_vente(json_data.getString("AVENDRE"));
                cat.setEtat(json_data.getString("ETAT"));
                cat.setImg(json_data.getString("IMG"));
                cat.setNom_ville((json_data.getString("NOM_VILLE")));
                cat.setNom_zone((json_data.getString("NOM_ZONE")));
                cat.setNom_user((json_data.getString("NOM_USER")));
                cat.setEmail((json_data.getString("LOGIN")));
                cat.setNumero((json_data.getString("NUMERO")));
                cat.setMarque((json_data.getString("MARQUE")));
                cat.setCat_parent((json_data.getString("cat")));
                // The currency label is appended to the raw text, so a PRIX of "5000" is stored as
                // "5000 FCFA".
                cat.setPrix(json_data.getString("PRIX") + " FCFA");
				cat.setTitre(json_data.getString("TITRE"));
                items.add(cat);
			}
            // A new adapter is built on each successful parse. Until the first one succeeds,
            // adapter stays null, which is why the refresh handler and the catch block check it
            // before notifying.
            adapter = new ArticleAdapter(headerView, items, this);
            adapter.setUser(true);
            // The cast needs the RecyclerView's layout manager to be a GridLayoutManager; any
            // other type throws ClassCastException here.
            final GridLayoutManager manager = (GridLayoutManager) mRecyclerView
                    .getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header positions take the full row width and articles one column each; with
                    // a span count of 2, the header fills a row and the articles sit two per row.
                    return (adapter.isHeader(position)) ? manager
                            .getSpanCount() : 1;
                }
            });

            mRecyclerView.setAdapter(adapter);
            prgDialog.setVisibility(View.GONE);
            // The count covers only parsed articles, e.g. three objects give "3 article(s)".
            nbre_article.setText(items.size() + " article(s)");

		} catch (JSONException e) {
			Log.e("log_tag", "Error parsing number data " + e.toString());
			items.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			prgDialog.setVisibility(View.GONE);
			Toast.makeText(this, "Erreur de chargement des articles", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the activity, and the event is still passed on to super
                // afterwards.
                this.finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
