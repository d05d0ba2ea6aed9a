/*
 * Shows roaming tariffs for one operator through a chain of spinners: a sub-category spinner that
 * navigates to other screens, then mode, zone and, when the zone has any, country. Each selection
 * queries DBHelper, refills the name list behind the next spinner (position 0 is always a
 * placeholder) and resets the panels below it. A zone with no countries loads a tariff by zone
 * when id_operateur is 2, and a country choice loads one by country and zone. launch then waits
 * two seconds on a worker thread and posts back to the main thread, where setData fills the detail
 * views.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellevel.entite.RoamingMode;
import com.mellevel.entite.RoamingPays;
import com.mellevel.entite.RoamingTarifMtn;
import com.mellevel.entite.RoamingTarifOrange;
import com.mellevel.entite.RoamingZone;
import com.mellevel.entite.SousCategorieOperateur;
import com.mellevel.model.DBHelper;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.rey.material.app.BottomSheetDialog;

import java.util.ArrayList;

/**
 * The selection chain and the loaded tariffs live in fields, so later listener calls read what
 * earlier ones stored.
 */
public class RoamingFragment extends Fragment {

    /**
     * Row holding the country spinner; shown only when the chosen zone has at least one country.
     */
    LinearLayout linearpays;
    /**
     * Hint panel shown while no tariff is displayed; setData swaps it for linearData.
     */
    LinearLayout linearAstuce;
    /**
     * Satellite-call row, shown in setData only when id_operateur is 1.
     */
    LinearLayout linearCallSatellite;
    LinearLayout linearData;
    /**
     * Assigned near the end of onCreateView, after the listeners that use it are registered; they
     * read it only when a selection callback runs.
     */
    ProgressBar prgDialog;
    TextView network;
    TextView local_call;
    TextView cameroon_call;
    TextView call_international;
    TextView call_satellite;
    TextView received_call;
    TextView sms;


    ArrayAdapter<String> adapter_mode;
    ArrayAdapter<String> adapter_zone;
    ArrayAdapter<String> adapter_pays;
    DBHelper dbHelper;
    private ArrayList<RoamingMode> list_mode;
    private ArrayList<RoamingPays> list_pays;
    private ArrayList<RoamingZone> list_zone;
    /**
     * These name lists back the adapters directly, so notifyDataSetChanged after editing them is
     * what refreshes each spinner; index 0 of each is the placeholder.
     */
    private ArrayList<String> list_mode_nom = new ArrayList<String>();
    private ArrayList<String> list_zone_nom = new ArrayList<String>();
    private ArrayList<String> list_pays_nom = new ArrayList<String>();
    Spinner spinner_mode;
    Spinner spinner_zone;
    Spinner spinner_pays;
    /**
     * Operator id; setData and the zone listener branch on the values 1 and 2.
     */
    private int id_operateur;
    private String nom_operateur;
    /**
     * True after a zone with countries is chosen, false after a zone without them or the zone
     * placeholder.
     */
    public boolean isWithPays = false;
    private BottomSheetDialog mBottomSheetDialog;
    ArrayList<SousCategorieOperateur> list;
    /**
     * Container view id passed to FragmentTransaction.replace, so every navigation from this
     * screen swaps the fragment held in that container.
     */
    int fragment;
    /**
     * The two tariff records are filled by different listeners: the zone listener sets
     * roamingTarifOrange, the country listener sets roamingTarifMtn.
     */
    RoamingTarifMtn roamingTarifMtn=null;
    RoamingTarifOrange  roamingTarifOrange =null;

    /**
     * Needed by the system to re-create the fragment; the state then comes only from the
     * arguments.
     */
    public RoamingFragment() {

    }

    /**
     * These values are also kept in the arguments, from which the system rebuilds the fragment
     * through the no-arg constructor.
     */
    @SuppressLint("ValidFragment")
    public RoamingFragment(int id_categorie, String nom_operateur, int fragment) {
        this.id_operateur = id_categorie;
        this.nom_operateur = nom_operateur;
        this.fragment = fragment;
        // Arguments written under keys that onCreateView reads back.
        Bundle args = new Bundle();
        args.putInt("id_operateur", id_categorie);
        args.putString("nom_operateur", nom_operateur);
        args.putInt("fragment", fragment);
        setArguments(args);
    }

    @SuppressLint("InlinedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read back from the arguments, which the system keeps when it rebuilds the fragment.
        id_operateur = getArguments().getInt("id_operateur");
        nom_operateur = getArguments().getString("nom_operateur");
        fragment = getArguments().getInt("fragment");

        // The layout is inflated without attaching to container; the fragment manager attaches the
        // returned view.
        View rootView = inflater.inflate(R.layout.fragment_roaming, container,
                false);
        // Touches a static view on MainActivity, so that activity must have created fab before
        // this runs.
        MainActivity.fab.setVisibility(View.VISIBLE);
        // Makes the system call onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);

        TextView ico = (TextView) rootView.findViewById(R.id.icon_search_categorie);

        TextView ico1 = (TextView) rootView.findViewById(R.id.icon_sort_ville);
        TextView ico2 = (TextView) rootView.findViewById(R.id.icon_sort_zone);
        TextView icog = (TextView) rootView.findViewById(R.id.icon_question);

        // This helper stays open for the sub-category and roaming-mode queries and is closed after
        // the modes are read.
        dbHelper = new DBHelper(getActivity());
        dbHelper.Open();

        list = dbHelper.getSousCategorieOperateur(id_operateur);

        Spinner spinner = (Spinner) rootView
                .findViewById(R.id.spinner_operateur_cat);
        // Position 0 is a placeholder, so spinner position n maps to list index n - 1; with three
        // sub-categories, position 2 selects list.get(1).
        ArrayList<String> list_string = new ArrayList<String>();
        list_string.add("Choisir une catégorie");
        for (int i = 0; i < list.size(); i++) {
            list_string.add(list.get(i).getIntitule());
        }

        ArrayAdapter<String> adapters = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, list_string);

        adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapters);

        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {

                // Position 0 is the placeholder, also delivered when the spinner is first laid
                // out, so it triggers nothing.
                if (arg2 > 0) {

                    // Branches are chosen by matching the sub-category title text exactly, so a
                    // renamed title in the database falls through to the generic category screen.
                    if (list.get(arg2 - 1).getIntitule().equals("Roaming")) {
                        // For operator 2 the Roaming entry opens an external document in a viewer
                        // instead of building a screen.
                        if (id_operateur == 2) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://mobile-in.example/Tarifs-Roaming-OCM-2014-en.pdf"));
                            startActivity(browserIntent);
                        } else {
                            // A new instance of this same fragment replaces the current one and
                            // goes on the back stack, so Back returns to the previous screen.
                            Fragment fr = new RoamingFragment(
                                    id_operateur, nom_operateur,
                                    fragment);
                            FragmentTransaction ft = getActivity()
                                    .getSupportFragmentManager()
                                    .beginTransaction();
                            ft.setCustomAnimations(
                                    com.facebook.R.anim.abc_popup_enter,
                                    com.facebook.R.anim.abc_popup_exit);
                            ft.replace(fragment, fr);
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                    .addToBackStack(null);
                            ft.commit();
                        }
                    } else if(list.get(arg2 - 1).getIntitule().equals("Mobile Money")){
                        Fragment fr = new MobileMoneyFragment(id_operateur,fragment);
                        FragmentTransaction ft = getActivity()
                                .getSupportFragmentManager()
                                .beginTransaction();
                        ft.setCustomAnimations(
                                com.facebook.R.anim.abc_popup_enter,
                                com.facebook.R.anim.abc_popup_exit);
                        ft.replace(fragment, fr);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                .addToBackStack(null);
                        ft.commit();
                    }
                    else if(list.get(arg2 - 1).getIntitule().equals("Bon Plan")){
                        Fragment fr = new OperateurBonPlanFragment(id_operateur,fragment);
                        FragmentTransaction ft = getActivity()
                                .getSupportFragmentManager()
                                .beginTransaction();
                        ft.setCustomAnimations(
                                com.facebook.R.anim.abc_popup_enter,
                                com.facebook.R.anim.abc_popup_exit);
                        ft.replace(fragment, fr);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                .addToBackStack(null);
                        ft.commit();
                    }
                    else {
                        Fragment fr = new OperateurCategorieFragment(
                                list.get(arg2 - 1).getId_sous_cat(), list,
                                nom_operateur, list.get(arg2 - 1).getIntitule(), id_operateur,fragment);
                        FragmentTransaction ft = getActivity()
                                .getSupportFragmentManager()
                                .beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                        ft.replace(fragment, fr);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                .addToBackStack(null);
                        ft.commit();

                        // Only this branch puts the spinner back on the placeholder.
                        spinner.setSelection(0);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The activity title is set on every view creation, including returns from the back stack.
        getActivity().setTitle(nom_operateur + " : Roaming");

        network = (TextView) rootView.findViewById(R.id.roaming_network);
        local_call = (TextView) rootView.findViewById(R.id.roaming_local_call);
        cameroon_call = (TextView) rootView.findViewById(R.id.roaming_call_to_cameroon);
        call_international = (TextView) rootView.findViewById(R.id.roaming_call_international);
        call_satellite = (TextView) rootView.findViewById(R.id.roaming_call_satellite);
        received_call = (TextView) rootView.findViewById(R.id.roaming_received_call);
        sms = (TextView) rootView.findViewById(R.id.roaming_sms);
        linearpays = (LinearLayout) rootView
                .findViewById(R.id.linear_roaming_pays);

        linearAstuce = (LinearLayout) rootView
                .findViewById(R.id.linear_astuce_roaming);

        linearCallSatellite = (LinearLayout) rootView
                .findViewById(R.id.linear_call_satellite);
        linearData = (LinearLayout) rootView
                .findViewById(R.id.linear_detail);

        // Icon font loaded from the app assets, so these text views render their glyph characters
        // as icons.
        final Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
                "fontawesome-webfont.ttf");
        ico.setTypeface(font);
        ico1.setTypeface(font);
        ico2.setTypeface(font);
        icog.setTypeface(font);

        spinner_mode = (Spinner) rootView.findViewById(R.id.spinner_roaming_mode);
        spinner_zone = (Spinner) rootView.findViewById(R.id.spinner_roaming_continent);
        spinner_pays = (Spinner) rootView.findViewById(R.id.spinner_roaming_pays);

        // Modes are loaded once per view creation; the zone and country lists are loaded on demand
        // by the listeners.
        list_mode = dbHelper.getRoamingModes(id_operateur);
        // Later queries each open and close their own DBHelper instead of keeping this one open.
        dbHelper.close();
        // The name lists are instance fields that survive while the fragment waits on the back
        // stack, so they are cleared before refilling to avoid duplicate entries when the view is
        // re-created.
        list_mode_nom.removeAll(list_mode_nom);
        list_mode_nom.add("Choisir un mode");
        for (int i = 0; i < list_mode.size(); i++) {
            list_mode_nom.add(list_mode.get(i).getNom_roaming_mode());
        }
        adapter_mode = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, list_mode_nom);
        adapter_mode
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_mode.setAdapter(adapter_mode);


        // Zone and country spinners start with only their placeholder until a mode or zone is
        // picked.
        list_zone_nom.removeAll(list_zone_nom);
        list_zone_nom.add("Choisir la zone");
        adapter_zone = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, list_zone_nom);
        adapter_zone
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_zone.setAdapter(adapter_zone);


        list_pays_nom.removeAll(list_pays_nom);
        list_pays_nom.add("Choisir le pays");
        adapter_pays = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, list_pays_nom);
        adapter_pays
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_pays.setAdapter(adapter_pays);

        // Picking a mode rebuilds the zone names, closes any shown tariff and sends the zone
        // spinner back to its placeholder.
        spinner_mode.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // Cleared first so the placeholder mode leaves the zone spinner with only its
                // placeholder.
                list_zone_nom.removeAll(list_zone_nom);
                list_zone_nom.add("Choisir la zone");
                if(arg2>0){
                    dbHelper = new DBHelper(getActivity());
                    dbHelper.Open();
                    // Mode position n maps to list_mode index n - 1; list_zone is replaced here
                    // and the zone listener indexes into it.
                    list_zone = dbHelper.getRoamingZones(list_mode.get(arg2-1).getId_roaming_mode());
                    dbHelper.close();
                    for (int i = 0; i < list_zone.size(); i++) {
                        list_zone_nom.add(list_zone.get(i).getNom_roaming_zone());
                    }
                    // Mode ids 1, 2 and 3 each also open an external link in a viewer; other ids
                    // only refill the zones.
                    if (list_mode.get(arg2-1).getId_roaming_mode() ==1) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://goo.gl/Cwp84S"));
                        startActivity(browserIntent);
                    }
                    if (list_mode.get(arg2-1).getId_roaming_mode() ==2) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://goo.gl/iIjGp8"));
                        startActivity(browserIntent);
                    }
                    if (list_mode.get(arg2-1).getId_roaming_mode() ==3) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://goo.gl/5LfRVa"));
                        startActivity(browserIntent);
                    }
                }

                // The adapter shares list_zone_nom, so this refresh shows the rebuilt names.
                adapter_zone.notifyDataSetChanged();
                prgDialog.setVisibility(View.INVISIBLE);
                linearData.setVisibility(View.GONE);
                linearAstuce.setVisibility(View.VISIBLE);
                spinner_zone.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /**
         * Spinner Choix de Zone
         * */

        spinner_zone.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // The placeholder is detected by its text, not its position, so a zone stored with
                // the same name would be treated as no choice.
                if (!list_zone_nom.get(arg2).toString()
                        .equals("Choisir la zone")) {
                    list_pays_nom.removeAll(list_pays_nom);
                    list_pays_nom.add("Choisir le pays");
                    dbHelper = new DBHelper(getActivity());
                    dbHelper.Open();
                    list_pays = new ArrayList<RoamingPays>();
                    // Zone position n maps to list_zone index n - 1; with zone position 2 this
                    // reads list_zone.get(1).
                    list_pays = dbHelper.getRoamingPays(list_zone.get(
                            arg2 - 1).getId_roaming_zone());

                    int size = list_pays.size();
                    // With countries, the tariff waits for a country choice; without them, only
                    // operator 2 has a per-zone tariff to load.
                    if (size > 0) {
                        linearpays.setVisibility(View.VISIBLE);
                        isWithPays = true;

                        prgDialog.setVisibility(View.INVISIBLE);
                        linearData.setVisibility(View.GONE);
                        linearAstuce.setVisibility(View.VISIBLE);
                    } else {
                        linearpays.setVisibility(View.GONE);
                        isWithPays = false;

                        if (id_operateur == 2) {
                            // Looked up by zone id alone; launch then shows it after the delay,
                            // and the progress bar stays visible until then.
                            roamingTarifOrange = dbHelper.getRoamingTarifOrange(list_zone.get(arg2-1).getId_roaming_zone());
                            prgDialog.setVisibility(View.VISIBLE);
                            linearData.setVisibility(View.GONE);
                            linearAstuce.setVisibility(View.VISIBLE);
                            launch();
                        } else {
                            prgDialog.setVisibility(View.INVISIBLE);
                            linearData.setVisibility(View.GONE);
                            linearAstuce.setVisibility(View.VISIBLE);
                        }
                    }
                    // Country names are appended after the placeholder, so country position n maps
                    // to list_pays index n - 1.
                    for (int i = 0; i < size; i++) {
                        list_pays_nom.add(list_pays.get(i).getNom_roaming_pays());
                    }

                    // Closed after both the country and the tariff queries that use this helper.
                    dbHelper.close();

                } else {
                    linearpays.setVisibility(View.GONE);
                    isWithPays = false;
                    prgDialog.setVisibility(View.INVISIBLE);
                    linearAstuce.setVisibility(View.VISIBLE);
                    linearData.setVisibility(View.GONE);

                }

                // Refreshes the country spinner and puts it back on its placeholder, so a stale
                // country cannot stay selected.
                adapter_pays.notifyDataSetChanged();
                spinner_pays.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /**
         * Spinner Choix de Pays
         * */

        spinner_pays.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Position 0 is the country placeholder; only a real country loads a tariff.
                if(arg2>0){
                    dbHelper = new DBHelper(getActivity());
                    dbHelper.Open();
                    // Uses both ids: country position 3 reads list_pays.get(2) and zone position 2
                    // reads list_zone.get(1), because both spinners put a placeholder first.
                    roamingTarifMtn = dbHelper.getRoamingTarifMtn(list_pays.get(arg2-1).getId_roaming_pays(),
                            list_zone.get(spinner_zone.getSelectedItemPosition()-1).getId_roaming_zone());
                    dbHelper.close();

                    // The progress bar shows while launch waits; setData hides it again.
                    prgDialog.setVisibility(View.VISIBLE);
                    linearData.setVisibility(View.GONE);
                    linearAstuce.setVisibility(View.VISIBLE);

                    launch();
                }else {
                    prgDialog.setVisibility(View.INVISIBLE);
                    linearData.setVisibility(View.GONE);
                    linearAstuce.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // Initial state: no progress bar, no details, hint panel visible.
        prgDialog = (ProgressBar) rootView.findViewById(R.id.loading_bar);

        prgDialog.setVisibility(View.INVISIBLE);
        linearData.setVisibility(View.GONE);
        linearAstuce.setVisibility(View.VISIBLE);

        return rootView;
    }


    /**
     * Builds a bottom-sheet help dialog from help_view with the given title and text and shows it
     * at content height.
     */
    private void showBottomSheet(String title, String text) {
        mBottomSheetDialog = new BottomSheetDialog(getActivity(),
                R.style.Material_App_BottomSheetDialog);

        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.help_view, null);

        TextView ico = (TextView) v.findViewById(
                R.id.icon_search_categorie);

        final Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
                "fontawesome-webfont.ttf");
        ico.setTypeface(font);
        TextView titre = (TextView) v.findViewById(
                R.id.help_title);
        TextView texte = (TextView) v.findViewById(
                R.id.help_text);
        titre.setText(title);
        texte.setText(text);


        // WRAP_CONTENT lets the sheet size itself to the help text.
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.contentView(v).show();


    }

    // Shows the tariff details after a two-second loading delay
    public void launch() {
        // Created on the calling thread, so it is bound to that thread's Looper; launch is called
        // from spinner callbacks, so setData runs on the main thread where views may be changed.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                setData();
            }
        };

        // The wait happens on a separate thread so the main thread keeps drawing the progress bar.
        Thread splash = new Thread() {
            @Override
            public void run() {

                try {
                    // The two-second delay happens only so the progress bar stays visible; no work
                    // is done here.
                    sleep(2000);

                } catch (Exception ex) {
                    ex.printStackTrace();

                } finally {
                    // Sent from finally, so setData is still called if the sleep is interrupted.
                    handler.sendMessage(handler.obtainMessage());
                }
            }
        };

        splash.start();
    }

    /**
     * Copies the current tariff record into the detail views, then always shows the details and
     * hides the hint and progress bar.
     */
    public void setData() {
        // Operator 2 reads roamingTarifOrange and operator 1 reads roamingTarifMtn; for any other
        // id only the panel visibility changes.
        if (id_operateur == 2) {
            // With a null record the text views keep whatever they showed before, yet the detail
            // panel is still shown below.
            if(roamingTarifOrange!=null) {
                network.setText(roamingTarifOrange.getNetwork());
                // Concatenating with a string turns each value into text before setText receives
                // it.
                local_call.setText("" + roamingTarifOrange.getLocal_call());
                cameroon_call.setText("" + roamingTarifOrange.getCall_to_cameroon());
                call_international.setText("" + roamingTarifOrange.getCall_to_international());
                // This tariff type has no satellite value, so its row is hidden.
                linearCallSatellite.setVisibility(View.GONE);
                received_call.setText("" + roamingTarifOrange.getReceived_call());
                sms.setText("" + roamingTarifOrange.getSms());
            }
        } else if(id_operateur == 1){
            if(roamingTarifMtn!=null) {
                network.setText(roamingTarifMtn.getNetwork());
                local_call.setText("" + roamingTarifMtn.getLocal_call());
                cameroon_call.setText("" + roamingTarifMtn.getCall_to_cameroon());
                call_international.setText("" + roamingTarifMtn.getCall_to_international());
                // The satellite row is shown again here because an earlier operator-2 display
                // could have hidden it.
                linearCallSatellite.setVisibility(View.VISIBLE);
                call_satellite.setText("" + roamingTarifMtn.getCall_to_satellite());
                received_call.setText("" + roamingTarifMtn.getReceived_call());
                sms.setText("" + roamingTarifMtn.getSms());
            }
        }

        // Runs whether or not a record was filled in above.
        linearData.setVisibility(View.VISIBLE);
        linearAstuce.setVisibility(View.GONE);
        prgDialog.setVisibility(View.INVISIBLE);

    }


    @SuppressLint("NewApi")
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The activity menu is expected to contain these items; this screen hides search and the
        // user item.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        MenuItem item_user = menu.findItem(R.id.user);
        item_user.setVisible(false);

    }


}
