/*
 * Shows pharmacy offers in a grid list whose header holds a city spinner and a zone spinner,
 * reading offers from the local database through DBHelper. Each query opens a new helper, stored
 * in the shared dbHelper field, and closes it right after. Choosing a city fills the zone names
 * and lists that city's offers. Choosing a zone narrows the list to that zone, or goes back to the
 * city's offers when the placeholder is picked. loadOffreLikeComments posts the offer ids to the
 * server, copies the returned comment and like counts into the offers and the database, and then
 * rebuilds the adapter.
 */
package com.mellevel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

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
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToutePharmacieFragment extends Fragment {

    /**
     * Inflated once per onCreateView; keeps the fragment's layout.
     */
    private View rootView;
    /**
     * Header row passed to every CategorieAdapter built here, so the spinners stay in the list
     * each time the adapter is replaced.
     */
    private View headerView;

    Spinner spinner_ville;
    Spinner spinner_zone;
    private ArrayList<Ville> list_ville;
    /**
     * Zones of the selected city; null until a city other than the placeholder is chosen, and read
     * by the zone listener with an offset of one.
     */
    private ArrayList<Zone> list_zone;
    private ArrayList<String> list_zone_nom = new ArrayList<String>();
    private ArrayList<String> list_ville_nom = new ArrayList<String>();
    private ProgressView progressView;
    CategorieAdapter adapter;
    ArrayAdapter<String> adapter_ville;
    ArrayAdapter<String> adapter_zone;
    DBHelper dbHelper;
    RecyclerView recyclerView;
    ArrayList<Offre> list_offre = new ArrayList<>();
    /**
     * Comma-joined offer ids, filled by loadOffreLikeComments and read later in getParams when
     * Volley builds the request body.
     */
    String id_offre = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pharmacie_garde, container, false);
        setHasOptionsMenu(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_pharmacie_garde);

        progressView = (ProgressView) rootView.findViewById(R.id.loading_bar);
        // The bar is started but hidden; it only shows while the like/comment request is running.
        progressView.start();
        progressView.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        headerView = layoutInflater.inflate(R.layout.header_fr_toute_pharmacie, recyclerView, false);
        spinner_ville = (Spinner) headerView.findViewById(R.id.spinner_ville);
        spinner_zone = (Spinner) headerView.findViewById(R.id.spinner_zone);

        dbHelper = new DBHelper(getActivity());
        dbHelper.Open();

        list_ville = dbHelper.getVille();
        dbHelper.close();
        // The name lists are fields, so they are cleared here; otherwise a second onCreateView on
        // the same fragment would append the cities again.
        list_ville_nom.removeAll(list_ville_nom);
        // The placeholder sits at index 0, so spinner position p maps to list_ville entry p - 1.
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

        spinner_ville.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int arg2, long arg3) {
                // Zone names are rebuilt on every city change; zone_adapter holds this same list
                // and is refreshed at the end of the method.
                list_zone_nom.removeAll(list_zone_nom);
                list_zone_nom.add("Choisir la zone");
                // Position 0 is the placeholder: no zone list is loaded and the list goes back to
                // the default zone-0 query used at start-up.
                if (arg2 > 0) {
                    dbHelper = new DBHelper(getActivity());
                    dbHelper.Open();
                    list_zone = new ArrayList<Zone>();
                    // For example, spinner position 2 selects list_ville.get(1).
                    list_zone = dbHelper.getZone(list_ville.get(arg2 - 1).getId_ville());
                    for (int i = 0; i < list_zone.size(); i++) {
                        list_zone_nom.add(list_zone.get(i).getNom_zone());
                    }

                    list_offre = dbHelper.getOffrePharmacieVille(list_ville.get(arg2 - 1).getId_ville());
                    dbHelper.close();
                    // Sends the zone spinner back to its placeholder, so a zone index from the
                    // previous city is not kept against the new zone list. It comes after the
                    // city's query, as the zone listener puts its own helper in dbHelper.
                    spinner_zone.setSelection(0);
                    adapter = new CategorieAdapter(headerView, getContext(), list_offre, getActivity(), true);
                    recyclerView.setAdapter(adapter);
                } else {
                    dbHelper = new DBHelper(getActivity());
                    dbHelper.Open();
                    list_offre = dbHelper.getOffrePharmacieZone(0);
                    dbHelper.close();
                    adapter = new CategorieAdapter(headerView, getContext(), list_offre, getActivity(), true);
                    recyclerView.setAdapter(adapter);
                }
                // Needed because the list was changed in place; without it the zone spinner keeps
                // showing the old city's zones.
                adapter_zone.notifyDataSetChanged();
            }
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        spinner_zone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int arg2, long arg3) {
                // The placeholder is detected by its text, not its index; any other entry at
                // position p maps to list_zone.get(p - 1).
                if(!list_zone_nom.get(arg2).toString().equals("Choisir la zone")){
                    dbHelper = new DBHelper(getActivity());
                    dbHelper.Open();
                    list_offre = dbHelper.getOffrePharmacieZone(list_zone.get(arg2 - 1).getId_zone());
                    dbHelper.close();
                    adapter = new CategorieAdapter(headerView, getContext(), list_offre, getActivity(), true);
                    recyclerView.setAdapter(adapter);
                }else if(spinner_ville.getSelectedItemPosition() > 0){
                    dbHelper = new DBHelper(getActivity());
                    dbHelper.Open();
                    list_offre = dbHelper.getOffrePharmacieVille(list_ville.get(spinner_ville.getSelectedItemPosition() - 1).getId_ville());
                    dbHelper.close();
                    adapter = new CategorieAdapter(headerView, getContext(), list_offre, getActivity(), true);
                    recyclerView.setAdapter(adapter);
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        dbHelper = new DBHelper(getActivity());
        dbHelper.Open();
        list_offre = dbHelper.getOffrePharmacieZone(0);
        adapter = new CategorieAdapter(headerView, getContext(), list_offre, getActivity(), true);
        // The RecyclerView must already carry a GridLayoutManager, otherwise this cast fails.
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter field on each call, so it follows whichever adapter was set
                // last; a header takes the full row, e.g. 2 of 2 columns, and every other item one
                // column.
                return adapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is never passed to showOption.
                if(position > 0){    adapter.showOption(position);   }
            }
        }));

        // The helper opened before the first query stays open until the list and its listeners are
        // set up.
        dbHelper.close();
        return rootView;
    }



    public void loadListView(GridView lv) {

    }

    private void loadOffreLikeComments(final ArrayList<Offre> listOffre) {
        // For offers with ids 3 and 7 this builds ",3,7"; getParams later drops the first
        // character.
        id_offre = "";
        for (int i = 0; i < listOffre.size(); i++) {
            id_offre = id_offre + "," + listOffre.get(i).getId_offre();
        }

        progressView.setVisibility(View.VISIBLE);

        String url = Standard.adresse_serveur + "Apk/comments_likes.php";

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                // An empty body skips parsing, and the list is shown with the counts it already
                // had.
                int length = result.length();
                progressView.setVisibility(View.GONE);
                try {
                    if(length > 0){
                        JSONArray jArray = new JSONArray(result);
                        // A local helper, so the field used by the spinner listeners is not
                        // replaced.
                        DBHelper dbHelper = new DBHelper(getContext()); dbHelper.Open();
                        for (int i = 0; i < jArray.length(); i++) {
                            final JSONObject json_data = jArray.getJSONObject(i);
                            for (int j = 0; j < listOffre.size(); j++) {
                                // Each returned row updates the first offer with a matching
                                // ID_OFFRE and stops; offers missing from the reply keep their
                                // counts.
                                if(listOffre.get(j).getId_offre() == json_data.getInt("ID_OFFRE")){
                                    listOffre.get(j).setNombre_comment(json_data.getInt("nbre_comment"));
                                    listOffre.get(j).setNombre_like(json_data.getInt("nbre_like"));
                                    dbHelper.updateOffreComments(listOffre.get(j).getId_offre(), json_data.getInt("nbre_comment"));
                                    dbHelper.updateOffreComments(listOffre.get(j).getId_offre(), json_data.getInt("nbre_like"));
                                    break;
                                }
                            }
                        }
                        dbHelper.close();
                        adapter = new CategorieAdapter(headerView, getContext(), listOffre, getActivity(), true);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter = new CategorieAdapter(headerView, getContext(), listOffre, getActivity(), true);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    Log.e("log_tag", "Error parsing number data "+e.toString());
                    adapter = new CategorieAdapter(headerView, getContext(), listOffre, getActivity(), true);
                    recyclerView.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure still rebuilds the list so the offers stay visible, only
                // without new counts.
                progressView.setVisibility(View.GONE);
                adapter = new CategorieAdapter(headerView, getContext(), listOffre, getActivity(), true);
                recyclerView.setAdapter(adapter);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Offer ids without the leading comma
                Map<String, String> params = new HashMap<String, String>();
                params.put("id_offre", ""+id_offre.substring(1));
                return params;
            }
        };

        // Volley runs the request asynchronously, so both callbacks run after this method has
        // returned.
        AppController.getInstance().addToRequestQueue(strReq, "liss");
    }
}
