/*
 * A money-transfer fee calculator screen. Three spinners cascade: a transfer company, then one of
 * its operation types, then, when that type has any, a sub-operation. Each level is reloaded from
 * DBHelper when its parent selection changes. makeAction runs from the button or the amount
 * field's editor action; it validates the input, then asks DBHelper for the fee by sub-operation
 * id or operation id depending on isSousOperation. Every spinner keeps a placeholder at position
 * 0, so each entity list is read at position - 1.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellevel.entite.EntrepriseTransfert;
import com.mellevel.entite.SousOperation;
import com.mellevel.entite.TypeOperation;
import com.mellevel.model.DBHelper;
import com.mellevel.start.R;
import com.rey.material.app.BottomSheetDialog;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class CopyOfTransfertFragment extends Fragment {

    View rootView;
    DBHelper dbHelper;

    /**
     * Entity lists run parallel to the name lists below, shifted by one because each name list
     * starts with a placeholder.
     */
    private ArrayList<EntrepriseTransfert> list_entreprise;
    private ArrayList<TypeOperation> list_typeOperation;
    private ArrayList<SousOperation> list_sousOperation;

    /**
     * These lists are the adapters' own backing lists: they are cleared and refilled in place,
     * then notifyDataSetChanged is called, so replacing them with new instances would leave the
     * spinners showing stale data.
     */
    private ArrayList<String> list_structure_nom = new ArrayList<String>();
    private ArrayList<String> list_typeOperation_nom = new ArrayList<String>();
    private ArrayList<String> list_SousOperation_nom = new ArrayList<String>();

    Spinner spinner_entreprise;
    Spinner spinner_type_operation;
    Spinner spinner_sousoperation;
    ArrayAdapter<String> adapter_entreprise;
    ArrayAdapter<String> adapter_type_operation;
    ArrayAdapter<String> adapter_sousoperation;
    EditText textView;

    /**
     * Set by the operation-type listener; decides whether a sub-operation choice is required and
     * which tariff query makeAction uses.
     */
    public boolean isSousOperation = false;
    LinearLayout linearAstuce;
    LinearLayout linearSousOperation;

    /**
     * Holds the dialog most recently built by showBottomSheet.
     */
    private BottomSheetDialog mBottomSheetDialog;


    /**
     * Builds the view, fills the company spinner from the database, seeds the other two spinners
     * with placeholders only, and wires the selection cascade and the two triggers for makeAction.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("Transfert d'argent");
        setHasOptionsMenu(true);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_transfert, container, false);
        TextView ico1 = (TextView) rootView.findViewById(R.id.icon_sort_ville);
        TextView ico2 = (TextView) rootView.findViewById(R.id.icon_sort_zone);
        TextView ico3 = (TextView) rootView.findViewById(R.id.icon_result);
        TextView ico4 = (TextView) rootView.findViewById(R.id.icon_sort_ville2);
        TextView ico5 = (TextView) rootView.findViewById(R.id.icon_sort_ville3);
        linearSousOperation = (LinearLayout) rootView.findViewById(R.id.linear_sous_operation);
        linearAstuce = (LinearLayout) rootView.findViewById(R.id.linear_astuce_roaming);

        // The icon TextViews show glyphs from the bundled icon font, so each one needs this
        // typeface.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        ico1.setTypeface(font);
        ico2.setTypeface(font);
        ico3.setTypeface(font);
        ico4.setTypeface(font);
        ico5.setTypeface(font);

        spinner_entreprise = (Spinner) rootView.findViewById(R.id.spinner_transfert_entreprise);
        spinner_type_operation = (Spinner) rootView.findViewById(R.id.spinner_transfert_operation);
        spinner_sousoperation = (Spinner) rootView.findViewById(R.id.spinner_transfert_sous_operation);


        // The database is opened only around each query and closed straight after, here and in
        // every listener.
        dbHelper = new DBHelper(getActivity());
        dbHelper.Open();
        list_entreprise = dbHelper.getEntrepriseTransferts();
        dbHelper.close();
        // The lists are fields, so a recreated view would otherwise append the names a second
        // time.
        list_structure_nom.removeAll(list_structure_nom);
        list_structure_nom.add("Choisir l'entreprise");

        for (int i = 0; i < list_entreprise.size(); i++) {
            list_structure_nom.add(list_entreprise.get(i).getNom_entrepriseTransfert());
        }

        // Spinner index i shows list_structure_nom.get(i), which for i > 0 is company i - 1.
        adapter_entreprise = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list_structure_nom);
        adapter_entreprise.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_entreprise.setAdapter(adapter_entreprise);

        //type operation
        list_typeOperation_nom.removeAll(list_typeOperation_nom);
        list_typeOperation_nom.add("Choisir le type d'opération");
        adapter_type_operation = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list_typeOperation_nom);
        adapter_type_operation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_type_operation.setAdapter(adapter_type_operation);

        //sous operation
        list_SousOperation_nom.removeAll(list_SousOperation_nom);
        list_SousOperation_nom.add("Précisez votre choix");
        // The sub-operation spinner uses the app's list_item layout, unlike the other two
        // spinners.
        adapter_sousoperation = new ArrayAdapter<String>(getActivity(), R.layout.list_item, list_SousOperation_nom);
        adapter_sousoperation.setDropDownViewResource(R.layout.list_item);
        spinner_sousoperation.setAdapter(adapter_sousoperation);

        // Android also calls this on the spinner's first layout with position 0. In that case the
        // operation list is not reloaded, and only the selection is reset below.
        spinner_entreprise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    list_typeOperation_nom.removeAll(list_typeOperation_nom);
                    list_typeOperation_nom.add("Choisir le type d'opération");
                    dbHelper = new DBHelper(getActivity());
                    dbHelper.Open();
                    list_typeOperation = new ArrayList<TypeOperation>();
                    // Maps the spinner index back past the placeholder: position 2 selects
                    // list_entreprise.get(1), and that company's id loads its operation types.
                    list_typeOperation = dbHelper.getTypeOperation(list_entreprise.get(position - 1).getId_entrepriseTransfert());
                    dbHelper.close();
                    for (int i = 0; i < list_typeOperation.size(); i++) {
                        list_typeOperation_nom.add(list_typeOperation.get(i).getNom_type_operation());
                    }
                }
                adapter_type_operation.notifyDataSetChanged();
                linearAstuce.setVisibility(View.VISIBLE);
                // Returning the operation spinner to its placeholder makes its listener, when the
                // selection actually changes, hide the sub-operation area and clear
                // isSousOperation.
                spinner_type_operation.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_type_operation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A real operation was picked, so its sub-operations are loaded. Their count alone
                // decides whether the sub-operation row is shown.
                if (position > 0) {
                    list_SousOperation_nom.removeAll(list_SousOperation_nom);
                    list_SousOperation_nom.add("Préciser votre choix");
                    dbHelper = new DBHelper(getActivity());
                    dbHelper.Open();
                    list_sousOperation = new ArrayList<SousOperation>();
                    // list_typeOperation must already have been filled by the company listener;
                    // position - 1 indexes it past the placeholder.
                    list_sousOperation = dbHelper.getSousOperation(list_typeOperation.get(position - 1).getId_type_operation());
                    dbHelper.close();
                    int size_so = list_sousOperation.size();
                    linearAstuce.setVisibility(View.GONE);
                    // For example, 3 sub-operations found show the row and set isSousOperation; 0
                    // found hide it, so the fee comes from the operation tariff.
                    if (size_so > 0) {
                        linearSousOperation.setVisibility(View.VISIBLE);
                        isSousOperation = true;
                    } else {
                        linearSousOperation.setVisibility(View.GONE);
                        isSousOperation = false;
                    }

                    for (int i = 0; i < size_so; i++) {
                        list_SousOperation_nom.add(list_sousOperation.get(i).getNom_sous_operation());
                    }
                } else {
                    // Placeholder chosen: the sub-operation row is hidden and the tip is shown
                    // again.
                    linearSousOperation.setVisibility(View.GONE);
                    linearAstuce.setVisibility(View.VISIBLE);
                    isSousOperation = false;
                }
                adapter_sousoperation.notifyDataSetChanged();
                // Forces the user to pick a sub-operation again after every operation change.
                spinner_sousoperation.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        textView = (EditText) rootView.findViewById(R.id.montant_transfert);
        // Fires makeAction when the action id equals the field's id (used as a custom IME action
        // id) or is IME_NULL, as sent for the Enter key. Returning true consumes the event.
        textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == R.id.montant_transfert || actionId == EditorInfo.IME_NULL) {
                    makeAction();
                    handled = true;
                }
                return handled;
            }
        });

        Button btnValider = (Button) rootView.findViewById(R.id.valider_transfert_mont);
        btnValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeAction();
            }
        });


        return rootView;
    }


    /**
     * Shows a bottom sheet built from help_view, with the given title and text and the icon font
     * applied.
     */
    private void showBottomSheet(String title, String text) {
        mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.Material_App_BottomSheetDialog);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.help_view, null);

        TextView ico = (TextView) v.findViewById(R.id.icon_search_categorie);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        ico.setTypeface(font);

        TextView titre = (TextView) v.findViewById(R.id.help_title);
        TextView texte = (TextView) v.findViewById(R.id.help_text);

        titre.setText(title);
        texte.setText(text);

        // The sheet is only as tall as its content.
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.contentView(v).show();
    }


    /**
     * Validates the amount and the spinner choices, then shows the fee and the total, or shows an
     * error on the amount field.
     */
    public void makeAction() {
        // Reset errors.
        textView.setError(null);

        boolean cancel = false;
        View focusView = null;
        double montant = 0;

        String error = "";

        try {
            // For example, "5000" parses to 5000.0; "abc" or an empty field throws, which is
            // caught here. For an empty field the message is then replaced by the emptiness check
            // below.
            montant = Double.valueOf(textView.getText().toString());
        } catch (Exception e) {
            error = "Le montant doit etre un nombre";
            cancel = true;
            focusView = textView;
        }

        // Validate the input; the last failing check sets the message shown.
        if (TextUtils.isEmpty(textView.getText().toString())) {
            error = "Le montant ne peut être vide";
            cancel = true;
            focusView = textView;
        }
        // A sub-operation is only required when the chosen operation has some.
        if (isSousOperation && spinner_sousoperation.getSelectedItemPosition() == 0) {
            error = "Vous devez Préciser votre choix";
            cancel = true;
            focusView = textView;
        }
        if (spinner_type_operation.getSelectedItemPosition() == 0) {
            error = "Vous devez selectionner une Opération";
            cancel = true;
            focusView = textView;
        }
        // The company check runs last, so its message wins. With nothing selected and an empty
        // amount, the user sees "Vous devez selectionner une Structure". Each failure focuses the
        // amount field, because that is where the error is shown.
        if (spinner_entreprise.getSelectedItemPosition() == 0) {
            error = "Vous devez selectionner une Structure";
            cancel = true;
            focusView = textView;
        }

        if (cancel) {
            // There was an error; show it and focus the field
            textView.setError(error);
            focusView.requestFocus();

        } else {
            //here we go to the calculate

            dbHelper = new DBHelper(getActivity());
            dbHelper.Open();
            double frais = 0;
            // Indexes skip the placeholder, as in the listeners. Validation has already ensured
            // that position is above 0.
            if (isSousOperation) {
                frais = dbHelper.getTarifSousOperation(list_sousOperation.get(spinner_sousoperation.getSelectedItemPosition() - 1).getId_sous_operation(), montant);
            } else {
                frais = dbHelper.getTarifOperation(list_typeOperation.get(spinner_type_operation.getSelectedItemPosition() - 1).getId_type_operation(), montant);
            }
            // Double concatenation prints a decimal: a fee of 250 on 5000 shows "250.0 FCFA" and a
            // total of "5250.0 FCFA".
            dbHelper.close();
            ((TextView) rootView.findViewById(R.id.resultat_transfert)).setText(frais + " FCFA");
            ((TextView) rootView.findViewById(R.id.resultat_total_transfert)).setText((frais + montant) + " FCFA");

            // One Animation instance is started on both result views, so they scale together.
            Animation animScale = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale);
            ((TextView) rootView.findViewById(R.id.resultat_transfert)).startAnimation(animScale);
            ((TextView) rootView.findViewById(R.id.resultat_total_transfert)).startAnimation(animScale);

        }
    }


    /**
     * Hides the activity's search action while this screen is shown.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_search).setVisible(false);
    }

}
