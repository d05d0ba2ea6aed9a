/*
 * Builds the "Event IN" screen: a list of events read from the local database, with an image
 * slider as the list header and a search box in the action bar. onCreateView sets up the header,
 * the suggestion adapter and the list, then fills the slider from stored slides, or from five
 * built-in images when none are stored. The list list_evnt is shared by the list adapter, the row
 * click handler and search, which refills it in place. Typing in the search box shows matching
 * event texts as suggestions, and submitting a query filters the list through the database.
 */
package com.mellevel.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.adapter.EvenementAdapter;
import com.mellevel.entite.Evenement;
import com.mellevel.entite.ImageDetail;
import com.mellevel.entite.SlideAccueil;
import com.mellevel.model.DBHelper;
import com.mellevel.start.DetailEvenementActivity;
import com.mellevel.start.DetailImageActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rey.material.widget.ProgressView;
import com.wooplr.spotlight.SpotlightView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvenementFragment extends Fragment implements BaseSliderView.OnSliderClickListener {

    private ListView lv;
    private EvenementAdapter adapter;
    /**
     * One list object held by the adapter and read by the row click handler; search clears and
     * refills it rather than replacing it, so both keep working on the same data.
     */
    ArrayList<Evenement> list_evnt = new ArrayList<>();
    DBHelper dbHelper;
    private SliderLayout mDemoSlider;
    /**
     * Slides read from the database for "EventIN"; an empty list means the slider shows the
     * built-in images, and onSliderClick depends on this.
     */
    private ArrayList<SlideAccueil> list_slide;
    private View headerView;
    View rootView;
    private ProgressView progressView;
    String id_offre = "";
    private SimpleCursorAdapter mAdapter;
    /**
     * Columns of the suggestion cursor: the shown text at index 0 and the _ID column that cursor
     * adapters expect at index 1.
     */
    public static String[] columns = new String[]{"titre", BaseColumns._ID};
    private boolean isMenuVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_evenement, container, false);
        lv = (ListView) rootView.findViewById(R.id.list_evnt);

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // The header is inflated with the list as parent but not attached, so it gets list layout
        // params and is then added by addHeaderView.
        headerView = layoutInflater.inflate(R.layout.header_sous_cat, lv, false);
        mDemoSlider = (SliderLayout)headerView.findViewById(R.id.slider);
        // The header is added before loadListView sets the adapter, which older ListView versions
        // require; it also shifts every row position up by one.
        lv.addHeaderView(headerView);
        progressView = (ProgressView) rootView.findViewById(R.id.loading_bar);
        progressView.start();
        progressView.setVisibility(View.GONE);
        Standard.saveUserAction(getContext(), "evenement");
        MainActivity.fab.setVisibility(View.VISIBLE);
        int[] to = new int[] {
                R.id.text1,
        };

        // The adapter starts with no cursor; populateAdapter gives it one on each change of the
        // search text, and only the "titre" column is bound to R.id.text1.
        mAdapter = new SimpleCursorAdapter(getActivity(), R.layout.list_auto_complete, null, columns, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        setHasOptionsMenu(true);
        // Must run after headerView is set, because loadListView shows or hides the synch view
        // inside the header.
        loadListView();

        dbHelper = new DBHelper(getActivity());
        dbHelper.Open();
        list_slide = dbHelper.getSlideAccueil("EventIN");
        dbHelper.close();

        int position = 0;
        // No stored slides: five built-in drawables with fixed captions are shown instead.
        if (list_slide.size() == 0){
                ArrayList<ImageDetail> listImageDetail = new ArrayList<>();
                ImageDetail img = new ImageDetail("","Jobs Connect : Trouvez un job en tapant *005#");
                img.setIcon(R.drawable.slide4);
                listImageDetail.add(img);

                img = new ImageDetail("","Pompiers : Appelez le 118 pour les pompiers");
                img.setIcon(R.drawable.slide5);
                listImageDetail.add(img);

                img = new ImageDetail("","SAMU : Composez le 119 pour le SAMU");
                img.setIcon(R.drawable.slide1);
                listImageDetail.add(img);

                img = new ImageDetail("","Orange : Consultez le solde de votre compte Orange");
                img.setIcon(R.drawable.slide2);
                listImageDetail.add(img);

                img = new ImageDetail("","Police : Appelez le 117 pour la police");
                img.setIcon(R.drawable.slide3);
                listImageDetail.add(img);

            for (int i = 0; i < listImageDetail.size(); i++){
                DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                textSliderView.bundle(new Bundle());
                textSliderView.image(listImageDetail.get(i).getIcon()).setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener(this);
                textSliderView.getBundle().putString("extra", listImageDetail.get(i).getDescription());
                // The running counter becomes the slide's index, read back in onSliderClick; here
                // it runs 0 to 4.
                textSliderView.getBundle().putInt("position", position);
                position ++;
                mDemoSlider.addSlider(textSliderView);
            }
        }else {
            // Here the position stored in each bundle equals i, so it indexes list_slide directly
            // when a slide is clicked.
            for (int i = 0; i < list_slide.size(); i++){
                DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                textSliderView.bundle(new Bundle());
                // The slider reads the local file once it is there. A missing image is downloaded
                // and saved under the same name, and the server's image is shown until then.
                if (!Standard.isFilePresent(getContext(), list_slide.get(i).getPhoto_slide())){
                    final String img = list_slide.get(i).getPhoto_slide();
                    final FragmentActivity activity = getActivity();
                    ImageLoader.getInstance().loadImage(Standard.adresse_serveur + "www/images/Slide/SlideAccueil/" + list_slide.get(i).getPhoto_slide(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            Standard.saveImage(activity, loadedImage,img);
                        }
                    });

                }
                // Called whether or not the file is present yet, so every stored slide gets a view
                // on this first pass.
                Standard.slideImage(textSliderView, getContext(), list_slide.get(i).getPhoto_slide());
                textSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener(this);
                textSliderView.getBundle().putString("extra", list_slide.get(i).getTexte());
                textSliderView.getBundle().putInt("position", position);
                position ++;
                mDemoSlider.addSlider(textSliderView);
            }
        }

        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays on screen for 10000 ms, that is 10 seconds, before the slider moves on.
        mDemoSlider.setDuration(10000);

        getActivity().setTitle("Event IN");
        // The intro is posted to run 1500 ms later on the main thread, after the view returned
        // below has been laid out and can act as the highlight target.
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        showRechercheIntro();
                    }
                }, 1500);

        return rootView;
    }

    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {
        // Built-in slides have no stored entry to show in detail.
        if (list_slide.isEmpty()) {
            return;
        }
        // Opens the detail view with the whole slide list and the clicked slide's index; a click
        // on the third slide sends position 2.
        Intent intent = new Intent(getActivity(), DetailImageActivity.class);
        intent.putExtra("position",baseSliderView.getBundle().getInt("position"));
        intent.putExtra("liste_slide",list_slide);
        intent.putExtra("type_photo","SlideAccueil");
        startActivity(intent);
    }

    private void loadOffreLikeComments(final ArrayList<Evenement> listOffre) {
        id_offre = "";
        for (int i = 0; i < listOffre.size(); i++){
            id_offre += "," + listOffre.get(i).getId_evenement();
        }
        progressView.setVisibility(View.VISIBLE);
        String url = Standard.adresse_serveur + "Apk/comments_events.php";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                int length = result.length();
                try {
                    // Parse la data dans jsonarray
                    if (length > 0) {
                        progressView.setVisibility(View.GONE);
                        JSONArray jArray = new JSONArray(result);
                        DBHelper dbHelper = new DBHelper(getContext());
                        dbHelper.Open();
                        // Extraction du nombre de commentaires de chaque evenement
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            for (int j = 0; j < listOffre.size(); j++){
                                if (listOffre.get(j).getId_evenement() == json_data.getInt("ID_EVENEMENT")){
                                    listOffre.get(j).setNbre_comment(json_data.getInt("nbre_comment"));
                                    break;
                                }
                            }
                        }
                        dbHelper.close();
                        adapter = new EvenementAdapter(getContext(), (ActionBarActivity) getActivity(), lv, listOffre);
                        lv.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    Log.e("log_tag", "Error parsing number data "+e.toString());
                    adapter = new EvenementAdapter(getContext(), (ActionBarActivity) getActivity(), lv, listOffre);
                    lv.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressView.setVisibility(View.GONE);
                adapter = new EvenementAdapter(getContext(), (ActionBarActivity) getActivity(), lv, listOffre);
                lv.setAdapter(adapter);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Matching parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("id_offre", id_offre.substring(1));
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "liss");
    }

    public void showRechercheIntro(){
        try {
            // Builds a one-screen intro that highlights the view R.id.v with a heading and a
            // caption; touch or back dismisses it.
            SpotlightView.Builder b = new SpotlightView.Builder(getActivity())
                    .introAnimationDuration(400)
                    .enableRevalAnimation(true)
                    .performClick(true)
                    .fadeinTextDuration(400)
                    .headingTvColor(getResources().getColor(R.color.colorPrimary))
                    .headingTvSize(32)
                    .headingTvText("Event in")
                    .subHeadingTvColor(Color.parseColor("#ffffff"))
                    .subHeadingTvSize(16)
                    .subHeadingTvText("Tous les \u00e9v\u00e8nements annuels phares dans votre mobile")
                    .maskColor(Color.parseColor("#dc000000"))
                    .target(rootView.findViewById(R.id.v))
                    .lineAnimDuration(400)
                    .lineAndArcColor(getResources().getColor(R.color.colorPrimary))
                    .dismissOnTouch(true)
                    .dismissOnBackPress(true)
                    .enableDismissAfterShown(true)
                    .usageId("EventIN");
            // The catch covers failures such as the fragment no longer being attached when the
            // delayed call runs, since getResources and getActivity need a host.
            b.show();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Reads all events into list_evnt, binds them to a new adapter and sets the row click handler;
     * the database is closed only at the end.
     */
    public void loadListView(){
        dbHelper = new DBHelper(getActivity());
        dbHelper.Open();
        list_evnt = dbHelper.getEvenement();
        // The synch view in the header is shown only when the local database holds no events.
        if (list_evnt.size() == 0){
            headerView.findViewById(R.id.synch).setVisibility(View.VISIBLE);
        }else {
            headerView.findViewById(R.id.synch).setVisibility(View.GONE);
        }
        adapter = new EvenementAdapter(getContext(), (ActionBarActivity) getActivity(), lv, list_evnt);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position > 0) {
                    Intent intent = new Intent(getActivity(), DetailEvenementActivity.class);
                    // The header takes position 0, so row positions are one ahead of list indexes:
                    // tapping position 3 opens list_evnt entry 2.
                    intent.putExtra("position", position - 1);
                    intent.putExtra("type_photo", "Evenement");
                    intent.putExtra("liste", list_evnt);
                    startActivity(intent);
                }
            }
        });
        dbHelper.close();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared; it hides the user item, shows the search item as
        // isMenuVisible says, and wires the search view.
        MenuItem item = menu.findItem(R.id.action_search);
        MenuItem item_user = menu.findItem(R.id.user);
        item_user.setVisible(false);
        try {
            item.setVisible(isMenuVisible);
            final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

            // Suggestions come from mAdapter, whose cursor populateAdapter replaces as the user
            // types.
            searchView.setSuggestionsAdapter(mAdapter);
            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionSelect(int position) {
                    // Column 0 of the suggestion row is the plain text of the event's content, as
                    // built by convertToCursor.
                    Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                    String feedName = cursor.getString(0);
                    searchView.setQuery(feedName, false);
                    return false;
                }

                @Override
                public boolean onSuggestionClick(int position) {
                    Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                    String feedName = cursor.getString(0);
                    searchView.setQuery(feedName, false);
                    searchView.clearFocus();

                    // Picking a suggestion fills the box with its text and runs the same list
                    // filter as submitting.
                    search(feedName);
                    return false;
                }
            });
            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each change of the text queries the database again for the suggestion list;
                    // the list itself is not filtered until submit.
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
        }catch (Exception e){}
    }

    /**
     * Replaces the list contents with the database matches for the query and redraws the list.
     */
    public void search(String query){
        dbHelper = new DBHelper(getActivity());
        dbHelper.Open();
        // Clearing in place keeps the same list object the adapter and the click handler hold;
        // assigning a new list would leave both on the old data.
        list_evnt.removeAll(list_evnt);
        list_evnt.addAll(dbHelper.searchEvent(query));

        dbHelper.close();
        // Relies on adapter having been built on list_evnt by loadListView.
        adapter.notifyDataSetChanged();
    }

    /**
     * Reopens the dbHelper left by onCreateView or search, and closes it once the cursor is built.
     */
    private void populateAdapter(String query) {
        dbHelper.Open();
        final MatrixCursor matrixCursor = convertToCursor(dbHelper.searchEvent(query));
        // changeCursor also closes the previous suggestion cursor.
        mAdapter.changeCursor(matrixCursor);
        dbHelper.close();
    }

    /**
     * Turns search results into rows for the suggestion adapter: the event text in column 0 and a
     * running id in column 1.
     */
    private MatrixCursor convertToCursor(ArrayList<Evenement> arrayList) {
        MatrixCursor cursor = new MatrixCursor(columns);
        int i = 0;
        for (Evenement result : arrayList) {
            String[] temp = new String[2];
            // Ids are sequential from 1 and not event ids: two matches give rows with ids "1" and
            // "2".
            temp[1] = Integer.toString(++i);
            // fromHtml drops the markup from the event content, so suggestions and the query set
            // from them are plain text.
            temp[0] = Html.fromHtml(result.getContenu()).toString();
            cursor.addRow(temp);
        }
        return cursor;
    }
}
