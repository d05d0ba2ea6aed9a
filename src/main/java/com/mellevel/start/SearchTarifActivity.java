/*
 * Provides a fee search screen. The activity reads a title, action, type, colour and icon from its
 * launch extras, shows a scrolling banner text from the local database, and places a StartSearch
 * form in the frame container. The user picks a sub-operation in one of two ways: from a
 * PopupSousOperation list, which reports back through setOperation, or from
 * ChooseSousOperationActivity, which reports back through onActivityResult. Both paths write the
 * static sousoperation fields that the form reads. A search looks up matching fees in the
 * database, renames duplicate Orange or MTN entries, and replaces the form with a
 * ResultTarifFragment.
 */
package com.mellevel.start;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mellevel.entite.OperationTransfert;
import com.mellevel.fragment.ResultTarifFragment;
import com.mellevel.model.DBHelper;

import java.util.ArrayList;

public class SearchTarifActivity extends AppCompatActivity {

    private SharedPreferences sharedpreferences;

    // Static, as the fragments below are: the support library adds only static fragment classes.
    static TextView operation_title;
    static TextView operation_text;
    static TextView montant_text;
    static EditText montant;


    /**
     * Set from the "action" extra. Its initial empty string matches neither named action, so the
     * form then uses the chooser activity and the generic fee query.
     */
    static String action = "";
    String title = "";
    /**
     * Name of the chosen sub-operation, where an empty string means none has been chosen. It is
     * written by setOperation and onActivityResult, and StartSearch reads it both to restore the
     * form and to validate a search.
     */
    static String sousoperation = "";
    /**
     * Database id of a choice made in ChooseSousOperationActivity, with 0 meaning none. A popup
     * choice leaves this value unchanged, so the search check passes if either this id or
     * sousoperation is set.
     */
    static int id_sous_operation = 0;


    /**
     * Scrolling banner view, filled once in onCreate.
     */
    private TextView layout_pub;


    /**
     * Colour string taken from the extras. Color.parseColor applies it to the toolbar, the form
     * widgets and the popup highlight, so it must be a form that method accepts, such as
     * "#RRGGBB".
     */
    private static String color;

    /**
     * Passed unchanged to ResultTarifFragment when a search succeeds.
     */
    private static String icon;
/**
 * Default text of the operation title before any choice is made.
 */
private static String what;

/**
 * Prefix placed before the chosen name in onActivityResult.
 */
private String texte;
    /**
     * Sent with the amount and id_sous_operation to getTarifSousOperation for every action other
     * than "Envoi National".
     */
    private static String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_tarif);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView mTitle =  (TextView)toolbar.findViewById(R.id.toolbar_title);
        layout_pub = (TextView)findViewById(R.id.text_scroll);
        // The database is open only long enough to read the banner text, and it is closed before
        // the rest of the setup runs.
        DBHelper base = new DBHelper(getApplicationContext());
        base.Open();
        String pub_info = base.getBarreDefilante();
        base.close();
        // The literal text "null" is treated the same as a missing value, so a stored null still
        // shows the default banner.
        if(pub_info==null || "null".equals(pub_info)){
            pub_info = "Faîtes défiler vos publicités et annonces ici.";
        }

        // The banner is parsed as HTML, so markup stored in the database is rendered instead of
        // appearing as tags.
        layout_pub.setText(Html.fromHtml(pub_info));



        Bundle bundle = this.getIntent().getExtras();

        // With no extras, every field below keeps its initial value, and color stays null.
        // The choice is static now: each search screen starts with none, and keeps it on rotation.
        if (savedInstanceState == null) {
            sousoperation = "";
            id_sous_operation = 0;
        }
        if (bundle != null) {

            title = bundle.getString("title");
            texte = bundle.getString("texte");
            action = bundle.getString("action");
            type = bundle.getString("type");
            what = bundle.getString("what");
            color = bundle.getString("color");
            icon = bundle.getString("icon");

        }


        sharedpreferences = getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);

        // Color.parseColor throws IllegalArgumentException for a string it cannot read.
        toolbar.setBackgroundColor(Color.parseColor(color));

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Clears the built-in title so that only the custom toolbar_title view shows the screen
        // name.
        setTitle("");

        mTitle.setText(title);


        if (savedInstanceState == null) { // after a rotation the restored form stays
            Fragment fr;


        fr = new StartSearch();

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            ft.replace(R.id.frame_container, fr);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(null);
            ft.commit();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result changes the form. A cancelled chooser keeps the previous choice.
        if (resultCode == Activity.RESULT_OK) {

            data.getStringExtra("result");

            // The title gets the chosen name and the description gets texte followed by that name.
            // For example, texte "Payer " with choix "Eau" gives "Payer Eau".
            operation_title.setText(data.getStringExtra("choix"));
            operation_text.setText(texte+data.getStringExtra("choix"));
            // Clears the "Choisir l'operation" error that the search button sets when nothing is
            // chosen.
            operation_title.setError(null);
            // A missing id falls back to 0, which the search button reads as no choice.
            id_sous_operation = data.getIntExtra("id_",0);
            sousoperation = data.getStringExtra("choix");

        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {

        // StartSearch hides two of these items in its onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {

        switch (item.getItemId()) {
            // The Up arrow closes the whole activity instead of popping fragments.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }






    /**
     * Called by the popup when a row is tapped. It stores the name in the static field and writes
     * it into the form's static views with a fixed prefix rather than texte. id_sous_operation is
     * left as it was.
     */
    public void setOperation(String operation)
    {
        this.sousoperation = operation;
        operation_title.setText(operation);
        operation_text.setText("Vous souhaitez faire un "+operation);
    }




    /**
     * Dialog that lists sub-operations for the current action. The row equal to select is
     * highlighted in color, and tapping a row sends that name to setOperation and closes the
     * dialog.
     */
    public static class PopupSousOperation extends DialogFragment {


        private View inflatedView;

        ArrayList<String> items;

        private String select;

        String color;


        /**
         * No-argument constructor the system uses when it recreates the dialog. In that case the
         * state comes only from the arguments.
         */
        public PopupSousOperation() {
        }

        /**
         * Stores both values in the arguments as well as the fields, so onCreateView can read them
         * back after the dialog is recreated.
         */
        public PopupSousOperation(String s, String color) {
            this.select = s;
            this.color = color;
            Bundle args = new Bundle();
            args.putString("select", s);
            args.putString("color", color);
            setArguments(args);
        }

        @Override
        public android.view.View onCreateView(LayoutInflater inflater,
                                              ViewGroup container, Bundle savedInstanceState) {
            // Read back from the arguments, which the system keeps when it rebuilds the popup.
            select = getArguments().getString("select");
            color = getArguments().getString("color");

            inflatedView = inflater.inflate(R.layout.popup_classe_agence_search,
                    null, false);
            // "Envoi National" gets two fixed choices, while "Paiement des factures" loads its
            // choices from the database. StartSearch opens this popup only for "Envoi National",
            // so its clicks always reach the first branch.
            if(action.equals("Envoi National")) {

                items = new ArrayList<String>();
                items.add("Envoi");
                items.add("Retrait");
            }
            else if(action.equals("Paiement des factures")){
                DBHelper base = new DBHelper(getActivity().getApplicationContext());
                base.Open();
                items = base.getPaiementFacture();
                base.close();
            }




            ListView list = (ListView) inflatedView.findViewById(R.id.list_classe);
            ItemAdapter adapter = new ItemAdapter(items, getActivity(), select);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new SlideMenuClickListener());


            return inflatedView;
        }


        @Override
        public void onDismiss(DialogInterface di) {
            super.onDismiss(di);
        }

        private class SlideMenuClickListener implements ListView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {


                ((SearchTarifActivity) getActivity()).setOperation(items.get(position));


                dismiss();
            }
        }

        /**
         * Adapter over the list of names. Each row shows its name with the first letter in upper
         * case, and the row equal to id_select is highlighted.
         */
        public class ItemAdapter extends BaseAdapter {

            LayoutInflater inflater;
            Activity act;
            private String id_select;
            ArrayList<String> listRestaunts;

            public ItemAdapter(ArrayList<String> personnes,
                               Activity fragmentActivity, String id_select) {
                this.act = fragmentActivity;
                this.id_select = id_select;
                this.listRestaunts = personnes;
                inflater = LayoutInflater.from(fragmentActivity);
            }

            @Override
            public int getCount() {
                return listRestaunts.size();
            }

            @Override
            public Object getItem(int arg0) {
                return listRestaunts.get(arg0);
            }

            @Override
            public long getItemId(int arg0) {
                // The item id is the name's hash code, so two equal names share one id.
                return listRestaunts.get(arg0).hashCode();
            }


            @Override
            public View getView(int position, View convertView, ViewGroup arg2) {

                RestaurantViewHolder holder = null;

                // Rows are recycled. A new row is inflated only when no old view is offered, and
                // the row's TextView is stored in its tag so that reusing the row skips
                // findViewById.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.simple_row, null);
                    holder = new RestaurantViewHolder();

                    holder.text = (TextView) convertView.findViewById(R.id.text);

                    convertView.setTag(holder);
                } else {
                    holder = (RestaurantViewHolder) convertView.getTag();
                }

                // Only the first character is upper-cased, so "retrait" shows as "Retrait".
                // substring(0, 1) needs a name of at least one character.
                holder.text.setText(listRestaunts.get(position).substring(0, 1)
                        .toUpperCase()+listRestaunts.get(position).substring(1)




                        );

                // Both branches set the text and background colours, so a recycled row never keeps
                // the highlight of the item it showed before.
                if (listRestaunts.get(position).equals(id_select)) {
                    holder.text.setTextColor(Color.parseColor("#ffffff"));
                    holder.text.setBackgroundColor(Color.parseColor(color));

                } else {
                    holder.text.setTextColor(Color.parseColor("#000000"));

                    holder.text.setBackgroundColor(Color.parseColor("#ffffff"));

                }
                return convertView;
            }

            class RestaurantViewHolder {


                public TextView text;


            }
        }
    }

    /**
     * The search form. It binds the activity's static views, opens the sub-operation chooser,
     * checks the input, and runs the fee lookup that leads to the result fragment.
     */
    public static class StartSearch extends Fragment {
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            final View rootView = inflater.inflate(R.layout.fragment_start_tarif, container, false);

            // Points the activity's static fields at this form's views, so onActivityResult and
            // setOperation write into the form that is currently shown.
            operation_title = (TextView) rootView.findViewById(R.id.operation_titre);
            operation_text = (TextView) rootView.findViewById(R.id.operation_text);
            montant = (EditText) rootView.findViewById(R.id.montant);
            montant_text = (TextView) rootView.findViewById(R.id.montant_text);



            operation_title.setTextColor(Color.parseColor(color));

            // The title starts with the what extra. A choice already held in sousoperation
            // replaces it, so a rebuilt form still shows that choice.
            operation_title.setText(what);

            if(sousoperation.length()>0)
            {
                operation_title.setText(sousoperation);
                operation_text.setText("Vous souhaitez faire un "+sousoperation);
            }

            // Required so that onPrepareOptionsMenu below is called for this fragment.
            setHasOptionsMenu(true);
            montant.setTextColor(Color.parseColor(color));

            montant.setHintTextColor(Color.parseColor(color));

            final Button bout = (Button) rootView.findViewById(R.id.boutSearch);

            bout.setBackgroundColor(Color.parseColor(color));

            rootView.findViewById(R.id.operation_titre)
                    .setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {


                            // "Envoi National" opens the in-app popup with its fixed list. Every
                            // other action opens ChooseSousOperationActivity and passes the
                            // current id so that screen can mark the selection.
                            if(action.equals("Envoi National"))
                            {
                                PopupSousOperation k = new PopupSousOperation(sousoperation, color);
                                k.setStyle(DialogFragment.STYLE_NO_FRAME,
                                        android.R.style.Theme_DeviceDefault_Dialog);
                                k.show(getActivity().getSupportFragmentManager(), null);

                            }

                            else {


                                Intent intent = null;


                                intent = new Intent(getActivity(), ChooseSousOperationActivity.class);

                                intent.putExtra("action", action);
                                intent.putExtra("id_select", id_sous_operation);
                                intent.putExtra("color", color);

                                // Started from the activity rather than the fragment, so the
                                // result arrives in SearchTarifActivity.onActivityResult with
                                // request code 1.
                                getActivity().startActivityForResult(intent, 1);

                            }


                        }
                    });

            // Opens the same chooser as a click on the title, so tapping either line works.
            rootView.findViewById(R.id.operation_text)
                    .setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {



                            if(action.equals("Envoi National"))
                            {
                                PopupSousOperation k = new PopupSousOperation(sousoperation, color);
                                k.setStyle(DialogFragment.STYLE_NO_FRAME,
                                        android.R.style.Theme_DeviceDefault_Dialog);
                                k.show(getActivity().getSupportFragmentManager(), null);

                            }

                            else {


                                Intent intent = null;


                                intent = new Intent(getActivity(), ChooseSousOperationActivity.class);

                                intent.putExtra("action", action);
                                intent.putExtra("id_select", id_sous_operation);
                                intent.putExtra("color", color);

                                getActivity().startActivityForResult(intent, 1);

                            }


                        }
                    });



            bout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The checks run in order: a sub-operation must be chosen, by name or by id,
                    // and then the amount must not be empty. Only the first failing check shows an
                    // error. For example, choice "Envoi" with an empty amount clears the title
                    // error and marks the amount field.
                    if(sousoperation.length()==0 && id_sous_operation==0 )
                    {
                        operation_title.setError("Choisir l'operation");
                    }
                    else
                    if(montant.getText().toString().length()==0)
                    {
                        operation_title.setError(null);
                        montant.setError("Veuillez saisir le montant");
                    }
                    else
                    {
                        montant.setError(null);

                        // The form slides down by its own height while fading out over 300 ms. The
                        // fee lookup and fragment swap wait until the animation ends.
                        rootView.findViewById(R.id.ll).animate()
                                .translationY(rootView.findViewById(R.id.ll).getHeight())
                                .alpha(0.0f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        rootView.findViewById(R.id.ll).setVisibility(View.GONE);

                                        // A new database connection is opened for each search and
                                        // closed after the result fragment is committed.
                                        DBHelper base = new DBHelper(getActivity());

                                        base.Open();


                                        ArrayList<OperationTransfert> listOp;

                                        Fragment fr=null;


                                        // "Envoi National" chooses between the send and withdrawal
                                        // fee tables by the chosen name. Any other action queries
                                        // by type and sub-operation id.
                                        if(action.equals("Envoi National"))
                                        {

                                            // Any chosen name other than exactly "Envoi" uses the
                                            // withdrawal table.
                                            if(sousoperation.equals("Envoi")) {
                                                // The amount is passed as the raw text of the field,
                                                // without parsing.
                                                listOp = solveOrangeMtn(base.getTarifOperationEnvoiNationEnvoi(montant.getText().toString()));
                                            }

                                            else
                                            {
                                                listOp = solveOrangeMtn(base.getTarifOperationEnvoiNationRetrait(montant.getText().toString()));

                                            }
                                            // The result fragment receives the container id, the
                                            // chosen name, the amount text, the colour, the icon
                                            // and the renamed fee list.
                                            fr =  new ResultTarifFragment(R.id.frame_container, sousoperation,montant.getText().toString(),color,icon,listOp);

                                            FragmentManager fm = getActivity().getSupportFragmentManager();
                                            FragmentTransaction ft = fm.beginTransaction();
                                            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                                            ft.replace(R.id.frame_container, fr);
                                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                                    .addToBackStack(null);
                                            ft.commit();

                                        }

                                        else {
                                            listOp = solveOrangeMtn(base.getTarifSousOperation(montant.getText().toString(),type, id_sous_operation));

                                           fr =  new ResultTarifFragment(R.id.frame_container, sousoperation,montant.getText().toString(),color,icon,listOp);

                                            FragmentManager fm = getActivity().getSupportFragmentManager();
                                            FragmentTransaction ft = fm.beginTransaction();
                                            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                                            ft.replace(R.id.frame_container, fr);
                                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                                    .addToBackStack(null);
                                            ft.commit();

                                        }



                                        // The fee list is already in memory, so the database can
                                        // close once the transaction has been committed.
                                        base.close();

                                    }
                                });



                    }

                }
            });

            // Keeps the soft keyboard hidden while the form is shown, until the user taps the
            // amount field.
            this.getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            return rootView;
        }

        // When Orange or MTN appears twice, the sub-operation is appended to each name to tell them apart
        public ArrayList<OperationTransfert> solveOrangeMtn(ArrayList<OperationTransfert> listOp)
        {


            // The value -1 means not found. Names change only when both indexes of a brand are
            // set, meaning the brand appears at least twice.
            int orange1 = -1;
            int orange2 = -1;
            int mtn1 = -1;
            int mtn2 = -1;

            // A name containing both words counts for both brands. Each later match overwrites the
            // second index, so with three matches the middle entry keeps its name.
            for(int i = 0; i  < listOp.size();i++)
            {

                if(listOp.get(i).getNom_entreprise().toUpperCase().contains("ORANGE")) {
                    if (orange1 == -1)
                        orange1 = i;
                    else orange2 = i;
                }

                if(listOp.get(i).getNom_entreprise().toUpperCase().contains("MTN")) {
                    if (mtn1 == -1)
                        mtn1 = i;
                    else mtn2 = i;
                }

            }

            // The suffix is the lower-cased sousop with "envoi national" and "retrait " removed.
            // For example, sousop "Retrait Cash" adds " (cash)". The list is changed in place and
            // also returned.
            if(orange1!=-1 && orange2!=-1) {
                listOp.get(orange1).setNom_entreprise(listOp.get(orange1).getNom_entreprise() + " (" + listOp.get(orange1).getSousop().toLowerCase().replace("envoi national", "").replace("retrait ", "")+")");
                listOp.get(orange2).setNom_entreprise(listOp.get(orange2).getNom_entreprise() + " (" + listOp.get(orange2).getSousop().toLowerCase().replace("envoi national", "").replace("retrait ", "")+")");
            }

            if(mtn1!=-1 && mtn2!=-1) {
                listOp.get(mtn1).setNom_entreprise(listOp.get(mtn1).getNom_entreprise() + " (" + listOp.get(mtn1).getSousop().toLowerCase().replace("envoi national", "").replace("retrait ", "")+")");
                listOp.get(mtn2).setNom_entreprise(listOp.get(mtn2).getNom_entreprise() + " (" + listOp.get(mtn2).getSousop().toLowerCase().replace("envoi national", "").replace("retrait ", "")+")");
            }

            return listOp;
        }

        /**
         * Hides the search and user items from the shared menu on this screen.
         */
        public void onPrepareOptionsMenu(Menu menu){
            MenuItem item = menu.findItem(R.id.action_search);
            MenuItem item2 = menu.findItem(R.id.user);

            item.setVisible(false);
            item2.setVisible(false);
        }
    }

    /**
     * super pops a back stack entry if one exists, and finish then closes the activity regardless.
     * A back press therefore never returns to an earlier fragment of this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

}
