/*
 * Lists the offers of one category in a grid RecyclerView, read from the local database through
 * DBHelper and drawn by CategorieAdapter with a shared header view that holds city and zone
 * spinners. Picking a city reloads that city's offers and refills the zone names, picking a zone
 * narrows the list to that zone, and picking a placeholder falls back to the wider list. The
 * options-menu SearchView suggests offer titles as the user types and runs a category search on
 * submit or suggestion click. Each reload replaces list_offre and builds a new adapter that is set
 * on the recycler. A separate method posts offer ids to the server for like and comment counts,
 * stores them on the offers and in the database, then redisplays the list.
 */
package com.mellevel.fragment;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.RecyclerItemClickListener;
import com.mellevel.controller.adapter.CategorieAdapter;
import com.mellevel.entite.Offre;
import com.mellevel.entite.Ville;
import com.mellevel.entite.Zone;
import com.mellevel.model.DBHelper;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.mellevel.utilitaires.Synchronise;
import com.rey.material.widget.EditText;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategorieFragment extends Fragment {

    /**
     * Suggestion adapter for the SearchView; it starts with no cursor and gets a fresh one from
     * populateAdapter on each text change.
     */
    private SimpleCursorAdapter mAdapter;
    /**
     * Cursor columns for suggestions: "titre" is bound to R.id.text1, and "_id" is there because
     * cursor adapters require an _id column.
     */
    public static String[] columns = new String[]{"titre", "_id"};
    RecyclerView recyclerView;
    CategorieAdapter adapter;
    View headerView;
    /**
     * Category whose offers are shown; ids below 3 hide the city and zone filters and the search
     * item.
     */
    private int id_categorie;
    String nom_categorie;
    Spinner spinner_ville, spinner_zone;
    ArrayAdapter<String> adapter_ville, adapter_zone;
    /**
     * Zones of the selected city; entry j here is entry j+1 of list_zone_nom, because index 0
     * there holds the placeholder.
     */
    private ArrayList<Zone> list_zone;
    private ArrayList<String> list_zone_nom = new ArrayList<String>();
    private ArrayList<String> list_ville_nom = new ArrayList<String>();
    /**
     * Cities read once in onCreateView; entry i here is spinner position i+1, after the "Choisir
     * la ville" placeholder.
     */
    private ArrayList<Ville> list_ville;
    ArrayList<Offre> list_offre = new ArrayList<>();
    DBHelper dbHelper;
    private ProgressView progressView;
    /**
     * Read by onPrepareOptionsMenu to show or hide the search item.
     */
    private boolean isMenuVisible = true;
    /**
     * Comma-prefixed list of offer ids built by loadOffreLikeComments and read by getParams of its
     * request.
     */
    String id_offre = "";

    public CategorieFragment() {

    }

    /**
     * Stores both values in the argument Bundle so onCreateView can read them back.
     */
    public CategorieFragment(int id_categorie, String nom_categorie) {
        this.id_categorie = id_categorie;
        this.nom_categorie = nom_categorie;
        Bundle args = new Bundle();
        args.putInt("id_categorie", id_categorie);
        args.putString("nom_categorie", nom_categorie);
        setArguments(args);
    }

    EditText textView;

    /**
     * Builds the header and its spinners, wires their listeners, loads all offers of the category
     * and sets up the grid, click handling and title.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read back from the arguments, which the system keeps when it rebuilds the fragment.
        id_categorie = getArguments().getInt("id_categorie");
        nom_categorie = getArguments().getString("nom_categorie");
        View rootView = inflater.inflate(R.layout.fragment_categorie, container, false);
        // The floating button is a static field of MainActivity, shown whenever this fragment
        // builds its view.
        MainActivity.fab.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_cate);
        recyclerView.setHasFixedSize(true);
        progressView = (ProgressView) rootView.findViewById(R.id.loading_bar);
        // The loader is started and then hidden; it becomes visible only while the like and
        // comment request runs.
        progressView.start();
        progressView.setVisibility(View.GONE);
        setHasOptionsMenu(true);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated on its own and passed to every CategorieAdapter built in this class, so the
        // same header and its spinners are reused across reloads.
        headerView = layoutInflater.inflate(R.layout.header_categorie_fragment, container, false);
        Standard.saveUserAction(getContext(), "" + nom_categorie);
        Synchronise.SyncLikeComments(getActivity(), id_categorie);
        final int[] to = new int[]{R.id.text1};
        // Flag value 2 is CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER; no cursor is set until the
        // user types.
        mAdapter = new SimpleCursorAdapter(getActivity(), R.layout.list_auto_complete, null, columns, to, 0x002);
        // For categories 1 and 2, for example, linear_temp is shown instead of the city and zone
        // rows, and the search item is hidden.
        if (id_categorie < 3) {
            ((LinearLayout) headerView.findViewById(R.id.linear_temp)).setVisibility(View.VISIBLE);
            ((LinearLayout) headerView.findViewById(R.id.linear_ville)).setVisibility(View.GONE);
            ((LinearLayout) headerView.findViewById(R.id.linear_zone)).setVisibility(View.GONE);
            isMenuVisible = false;
        }
        ((LinearLayout) headerView.findViewById(R.id.linear_recherche)).setVisibility(View.GONE);
        TextView ico = (TextView) headerView.findViewById(R.id.icon_search_categorie);
        TextView ico1 = (TextView) headerView.findViewById(R.id.icon_sort_ville);
        TextView ico2 = (TextView) headerView.findViewById(R.id.icon_sort_zone);
        // Font Awesome is loaded so the text of the three icon views renders as glyphs.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        ico.setTypeface(font);
        ico1.setTypeface(font);
        ico2.setTypeface(font);
        spinner_ville = (Spinner) headerView.findViewById(R.id.spinner_ville_categorier);
        spinner_zone = (Spinner) headerView.findViewById(R.id.spinner_zone_categorie);
        dbHelper = new DBHelper(getActivity());
        dbHelper.Open();
        list_ville = dbHelper.getVille();
        dbHelper.close();
        // removeAll of itself empties the list before the placeholder is added at index 0, so
        // spinner position i maps to list_ville index i-1.
        list_ville_nom.removeAll(list_ville_nom);
        list_ville_nom.add("Choisir la ville");
        for (int i = 0; i < list_ville.size(); i++) {
            list_ville_nom.add(list_ville.get(i).getNom_ville());
        }
        adapter_ville = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list_ville_nom);
        adapter_ville.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_ville.setAdapter(adapter_ville);
        list_zone_nom.removeAll(list_zone_nom);
        list_zone_nom.add("Choisir la zone");
        adapter_zone = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list_zone_nom);
        adapter_zone.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_zone.setAdapter(adapter_zone);
        spinner_ville.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The zone names are reset on every city change so zones of the previous city do
                // not remain.
                list_zone_nom.removeAll(list_zone_nom);
                list_zone_nom.add("Choisir la zone");
                if (i > 0) {
                    dbHelper = new DBHelper(getActivity());
                    dbHelper.Open();
                    // Position i is shifted by one for the placeholder; for example, position 2
                    // reads list_ville.get(1).
                    list_offre = dbHelper.getOffreCategorieTriVille(id_categorie, list_ville.get(i - 1).getId_ville());
                    adapter = new CategorieAdapter(headerView, getContext(), list_offre, getActivity(), true);
                    recyclerView.setAdapter(adapter);
                    list_zone = new ArrayList<Zone>();
                    // The getZone result replaces the empty list created just above.
                    list_zone = dbHelper.getZone(list_ville.get(i - 1).getId_ville());
                    dbHelper.close();

                    for (int j = 0; j < list_zone.size(); j++) {
                        list_zone_nom.add(list_zone.get(j).getNom_zone());

                    }
                    // Puts the zone spinner back on its placeholder so a zone from another city is
                    // not left selected.
                    spinner_zone.setSelection(0);
                } else {
                    // The city placeholder shows every offer of the category again.
                    dbHelper = new DBHelper(getActivity());
                    dbHelper.Open();
                    list_offre = dbHelper.getOffreCategorie(id_categorie);
                    dbHelper.close();
                    adapter = new CategorieAdapter(headerView, getContext(), list_offre, getActivity(), true);
                    recyclerView.setAdapter(adapter);

                }

                // list_zone_nom is the zone adapter's backing list and was changed in place, so
                // the spinner must be told to redraw.
                adapter_zone.notifyDataSetChanged();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_zone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The placeholder is recognised by its text; a real zone at position i is
                // list_zone index i-1, so position 1 reads list_zone.get(0).
                if (!list_zone_nom.get(i).toString().equals("Choisir la zone")) {
                    dbHelper = new DBHelper(getActivity());
                    dbHelper.Open();
                    list_offre = dbHelper.getOffreCategorieTriZone(id_categorie, list_zone.get(i - 1).getId_zone());
                    dbHelper.close();
                    adapter = new CategorieAdapter(headerView, getContext(), list_offre, getActivity(), true);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // With the zone placeholder and a chosen city, the city's offers are shown
                    // again; with no city, nothing is reloaded here.
                    if (spinner_ville.getSelectedItemPosition() > 0) {
                        dbHelper = new DBHelper(getActivity());
                        dbHelper.Open();
                        list_offre = dbHelper.getOffreCategorieTriVille(id_categorie, list_ville.get(spinner_ville.getSelectedItemPosition() - 1).getId_ville());
                        dbHelper.close();
                        adapter = new CategorieAdapter(headerView, getContext(), list_offre, getActivity(), true);
                        recyclerView.setAdapter(adapter);
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Initial load shows every offer of the category with no filter.
        dbHelper = new DBHelper(getActivity());
        dbHelper.Open();
        progressView.setVisibility(View.GONE);
        list_offre = dbHelper.getOffreCategorie(id_categorie);
        adapter = new CategorieAdapter(headerView, getContext(), list_offre, getActivity(),true);
        // The cast requires the layout XML to give list_cate a GridLayoutManager.
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        // The header spans the full row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 2 columns, for example, the header takes both columns while each offer
                // takes 1.
                return adapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the header, so clicks there are ignored and every other row asks
                // the adapter to show its options.
                if (position > 0)
                    adapter.showOption(position);
            }
        }));
        dbHelper.close();
        // fromHtml decodes HTML in the category name before it becomes the title.
        getActivity().setTitle(Html.fromHtml(nom_categorie));
        return rootView;
    }

    /**
     * Joins the offer ids as ",4,7" for ids 4 and 7, shows the loader, and posts them to
     * comments_likes.php; the reply updates the offers and is then shown through a new adapter.
     */
    private void loadOffreLikeComments(final ArrayList<Offre> listOffre) {
        id_offre = "";

        for (int i = 0; i < listOffre.size(); i++) {
            id_offre += "," + listOffre.get(i).getId_offre();
        }
        progressView.setVisibility(View.VISIBLE);
        String url = Standard.adresse_serveur + "Apk/comments_likes.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                // Only a non-empty body is parsed; the parsing and database writes run in an
                // AsyncTask off the main thread.
                if (response.length() > 0) {
                    new AsyncTask<String, Void, Bitmap>() {
                        @Override
                        protected void onPreExecute() {
                        }

                        @Override
                        protected Bitmap doInBackground(String... arg0) {

                            try {
                                JSONArray jArray = new JSONArray(response);

                                JSONObject json_data = null;
                                DBHelper dbHelper = new DBHelper(getContext());

                                dbHelper.Open();

                                // Each JSON row is matched to an offer by ID_OFFRE, and the inner
                                // loop stops at the first match, so a row updates at most one
                                // offer.
                                for (int i = 0; i < jArray.length(); i++) {
                                    json_data = jArray.getJSONObject(i);
                                    for (int j = 0; j < listOffre.size(); j++) {
                                        if (listOffre.get(j).getId_offre() == json_data.getInt("ID_OFFRE")) {
                                            listOffre.get(j).setNombre_comment(json_data.getInt("nbre_comment"));
                                            listOffre.get(j).setNombre_like(json_data.getInt("nbre_like"));
                                            dbHelper.updateOffreComments(listOffre.get(j).getId_offre(), json_data.getInt("nbre_comment"));
                                            dbHelper.updateOffreComments(listOffre.get(j).getId_offre(), json_data.getInt("nbre_like"));
                                            break;
                                        }
                                    }

                                }
                                dbHelper.close();

                            } catch (JSONException e) {
                                // On a parse error, offers updated before the bad row keep their
                                // new counts.
                                Log.e("log_tag", "Error parsing number data " + e.toString());
                                adapter = new CategorieAdapter(headerView, getContext(), listOffre, getActivity(),true);
                                recyclerView.setAdapter(adapter);
                            }

                            // The result is always null; it only tells onPostExecute that the
                            // background work is done.
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Bitmap result) {
                            // Runs on the main thread, hides the loader and rebuilds the adapter
                            // so the updated counts appear.
                            progressView.setVisibility(View.GONE);
                            adapter = new CategorieAdapter(headerView, getContext(), listOffre, getActivity(),true);
                            recyclerView.setAdapter(adapter);
                        }

                    }.execute();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the offers are shown with the counts they already had.
                progressView.setVisibility(View.GONE);
                adapter = new CategorieAdapter(headerView, getContext(), listOffre, getActivity(),true);
                recyclerView.setAdapter(adapter);
            }
        }) {

            /**
             * Sends the offer ids without the leading comma
             * */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // For example, ",4,7" is sent as "4,7".
                params.put("id_offre", "" + id_offre.substring(1));

                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "gdv");
    }

    /**
     * Hides the user item, shows the search item according to isMenuVisible and wires the
     * suggestion and query listeners; any exception raised while doing so is swallowed and the
     * menu shows as it is.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        final android.support.v7.widget.SearchView searchView;
        MenuItem item = menu.findItem(R.id.action_search);
        menu.findItem(R.id.user).setVisible(false);
        try {
            item.setVisible(isMenuVisible);
            searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
            searchView.setSuggestionsAdapter(mAdapter);
            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionSelect(int position) {
                    Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                    // Column 0 is "titre", so the suggested offer title becomes the query text.
                    String feedName = cursor.getString(0);
                    // Passing false fills the query without submitting it.
                    searchView.setQuery(feedName, false);
                    return false;
                }

                @Override
                public boolean onSuggestionClick(int position) {
                    Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                    String feedName = cursor.getString(0);
                    searchView.setQuery(feedName, false);
                    // Clearing focus closes the keyboard before the search runs directly with the
                    // chosen title.
                    searchView.clearFocus();
                    search(feedName);
                    return false;
                }
            });

            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every keystroke runs a database query to refresh the suggestions.
                    populateAdapter(newText);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    search(query);
                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        } catch (Exception ex) {

        }
    }

    /**
     * Replaces the list with the offers of this category that match the query, using a new
     * adapter.
     */
    public void search(String query) {
        dbHelper = new DBHelper(getActivity());
        dbHelper.Open();
        list_offre = dbHelper.getOffreCategorieRecherche(id_categorie, query);
        dbHelper.close();
        adapter = new CategorieAdapter(headerView, getContext(), list_offre, getActivity(),true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reuses the dbHelper field; changeCursor closes the previous suggestion cursor when it
     * installs the new one.
     */
    private void populateAdapter(final String query) {
        MatrixCursor c;
        List<Offre> feeds = null;
        dbHelper.Open();
        feeds = dbHelper.getOffreCategorieRecherche(id_categorie, query);
        c = convertToCursor(feeds);
        mAdapter.changeCursor(c);
        dbHelper.close();
    }

    /**
     * The _id values are row numbers, not offer ids: three results give rows (title, "1"), (title,
     * "2"), (title, "3"), and an empty list gives an empty cursor that clears the suggestions.
     */
    private MatrixCursor convertToCursor(final List<Offre> results) {
        final MatrixCursor cursor = new MatrixCursor(columns);
        int i = 0;
        for (final Offre item : results) {
            final String[] temp = new String[2];
            i++;
            temp[0] = item.getTitre();
            temp[1] = Integer.toString(i);
            cursor.addRow(temp);
        }
        return cursor;
    }


}
