/*
 * Builds a travel-agency search screen with four spinners: transport type, departure, arrival and
 * travel day. Choosing a transport type loads destinations through DBHelper into both the
 * departure and arrival lists. Choosing a departure then reloads the arrivals for that departure
 * and type, and hides or shows a hint panel. Every spinner list starts with a prompt entry at
 * index 0, so position 0 means nothing is chosen and spinner positions are shifted by one against
 * the loaded DestinationVoyage lists. The validate button checks the spinners in makeAction before
 * opening the database.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellevel.entite.DestinationVoyage;
import com.mellevel.model.DBHelper;
import com.mellevel.start.R;
import com.rey.material.app.BottomSheetDialog;

import java.util.ArrayList;

/**
 * Lint flags fragments that have a constructor with arguments, because the system recreates
 * fragments through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class CopyOfAgenceVoyageFragment extends Fragment {
	View rootView;
	int fragment;
	LinearLayout linearSousOperation,linearAstuce;
	ArrayAdapter<String> adapter_entreprise,adapter_type_operation,
	adapter_sousoperation,adapter_type;
	/**
	 * The adapters keep these same list objects, so the lists must be cleared and refilled in
	 * place rather than reassigned for notifyDataSetChanged to show new entries.
	 */
	private ArrayList<String> list_structure_nom= new ArrayList<String>();
	private ArrayList<String> list_typeOperation_nom= new ArrayList<String>();
	private ArrayList<String> list_Type_nom= new ArrayList<String>();
	private ArrayList<String> list_SousOperation_nom= new ArrayList<String>();
	Spinner spinner_entreprise,spinner_type_operation,spinner_sousoperation,spinner_type;
	DBHelper dbHelper;
	/**
	 * Each list is in the same order as its spinner's names minus the prompt, so spinner position
	 * p maps to element p - 1.
	 */
	private ArrayList<DestinationVoyage>  list_entreprise,list_typeOperation;
	private BottomSheetDialog mBottomSheetDialog;
	public CopyOfAgenceVoyageFragment(){
		
	}
	@SuppressLint("ValidFragment")
	public CopyOfAgenceVoyageFragment(int fragment){
		   this.fragment = fragment;
		   
	}
	

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		getActivity().setTitle("Agence de Voyage");
		rootView = inflater.inflate(R.layout.fragment_agence_voyage, container,
				false);
		// Without this call onPrepareOptionsMenu is not invoked for this fragment.
		setHasOptionsMenu(true);
		TextView ico1 = (TextView) rootView.findViewById(R.id.icon_sort_ville);
		TextView ico4 = (TextView) rootView.findViewById(R.id.icon_sort_ville2);
		TextView ico5 = (TextView) rootView.findViewById(R.id.icon_sort_ville3);
		TextView ico6 = (TextView) rootView.findViewById(R.id.icon_type);
		
		linearSousOperation = (LinearLayout) rootView.findViewById(R.id.linear_sous_operation);
		linearAstuce = (LinearLayout) rootView.findViewById(R.id.linear_astuce_roaming);
		
		// The icon TextViews draw their characters with this bundled font, so their text is shown
		// as icon glyphs.
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"fontawesome-webfont.ttf");
		ico1.setTypeface(font);
		ico4.setTypeface(font);
		ico5.setTypeface(font);
		ico6.setTypeface(font);

	spinner_entreprise = (Spinner) rootView
				.findViewById(R.id.spinner_depart);
	spinner_type_operation = (Spinner) rootView
			.findViewById(R.id.spinner_arrive);
	spinner_sousoperation = (Spinner) rootView
			.findViewById(R.id.spinner_jour);
	spinner_type = (Spinner) rootView
			.findViewById(R.id.spinner_type);
	
	/************DEPART**************/
	list_structure_nom.removeAll(list_structure_nom);
	// Until a transport type is chosen the departure spinner holds only this prompt, so position 0
	// is its only choice.
	list_structure_nom.add("Choisir le lieu de depart");
	
	
	adapter_entreprise = new ArrayAdapter<String>(getActivity(),
            android.R.layout.simple_spinner_item, list_structure_nom);
	
	adapter_entreprise
            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner_entreprise.setAdapter(adapter_entreprise);
	/************TYPE D'OPERATION**************/
	list_typeOperation_nom.removeAll(list_typeOperation_nom);
	list_typeOperation_nom.add("Choisir le lieu d'arriv\u00e9");
	
	
	adapter_type_operation = new ArrayAdapter<String>(getActivity(),
            android.R.layout.simple_spinner_item, list_typeOperation_nom);
	
	adapter_type_operation
            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner_type_operation.setAdapter(adapter_type_operation);
	
	/************SOUS OPERATION**************/
	list_SousOperation_nom.removeAll(list_SousOperation_nom);
	list_SousOperation_nom.add("Choisir le jour du voyage");
	
	// The days are fixed: position 1 is Lundi and position 7 is Dimanche.
	list_SousOperation_nom.add("Lundi");
	list_SousOperation_nom.add("Mardi");
	list_SousOperation_nom.add("Mercredi");
	list_SousOperation_nom.add("Jeudi");
	list_SousOperation_nom.add("Vendredi");
	list_SousOperation_nom.add("Samedi");
	list_SousOperation_nom.add("Dimanche");

	
	adapter_sousoperation = new ArrayAdapter<String>(getActivity(),
            android.R.layout.simple_spinner_item,list_SousOperation_nom);
	
	adapter_sousoperation
            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner_sousoperation.setAdapter(adapter_sousoperation);
	
	/************TYPE DE TRANSPORT**************/
	list_Type_nom.removeAll(list_Type_nom);
	list_Type_nom.add("Choisir le moyen de transport");
	// The selected label's text, not its position, is what the listeners pass to DBHelper, so
	// changing these strings changes the query input.
	list_Type_nom.add("Terrestre");
	list_Type_nom.add("A\u00e9rien");
	list_Type_nom.add("Ferroviaire");
	list_Type_nom.add("Maritime");
	
	
	adapter_type = new ArrayAdapter<String>(getActivity(),
            android.R.layout.simple_spinner_item, list_Type_nom);
	
	adapter_type
            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner_type.setAdapter(adapter_type);
	
	spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The prompt at position 0 is ignored, so the departure and arrival lists keep
			// whatever they last held.
			if(position > 0){

				
				// A new helper is opened and closed around each query, so no connection is held
				// between selections.
				dbHelper = new DBHelper(getActivity());
		    	dbHelper.Open();
		    	list_entreprise =   dbHelper.getDestinationVoyage(spinner_type.getSelectedItem().toString());
		    	// Both fields point to the same list, so the arrival spinner offers the same
		    	// destinations as the departure spinner until a departure is picked.
		    	list_typeOperation =   list_entreprise;
		    	dbHelper.close();
		    	
		    	/************STRUCTURE**************/
		    	list_structure_nom.removeAll(list_structure_nom);
		    	list_structure_nom.add("Choisir le lieu de depart");
		    	for(int i=0; i<list_entreprise.size(); i++){
		    		list_structure_nom.add(list_entreprise.get(i).getNom_destination());
		    	}
		    	
		    	adapter_entreprise.notifyDataSetChanged();
		    	// Resetting to the prompt can fire the departure listener with position 0, which
		    	// shows the hint panel again.
		    	spinner_entreprise.setSelection(0);
		    	
		    	/************TYPE OPERATION**************/
		    	list_typeOperation_nom.removeAll(list_typeOperation_nom);
		    	list_typeOperation_nom.add("Choisir le lieu d'arriv\u00e9");
		    	for(int i=0; i<list_typeOperation.size(); i++){
		    		list_typeOperation_nom.add(list_typeOperation.get(i).getNom_destination());
		    	}
		    	
		    	adapter_type_operation.notifyDataSetChanged();
		    	spinner_type_operation.setSelection(0);
		    	
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	});
	
	
	spinner_entreprise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// A departure beyond the prompt exists only after a type was chosen, so
			// list_entreprise is loaded here. For example, position 3 reads
			// list_entreprise.get(2), the third loaded destination.
			if(position > 0){
				
	       	/************TYPE OPERATION**************/
				list_typeOperation_nom.removeAll(list_typeOperation_nom);
				list_typeOperation_nom.add("Choisir le lieu d'arriv\u00e9");
				
				dbHelper = new DBHelper(getActivity());
				dbHelper.Open();
				
		    	// Arrivals are filtered by the chosen departure's id and by the current transport
		    	// label, and this replaces the list the arrival index maps to.
		    	list_typeOperation =   dbHelper.getDestinationVoyageArrive(
		    			list_entreprise.get(position -1).getId_destination(),spinner_type.getSelectedItem().toString());
		    			
		    	dbHelper.close();
		    	
		    	for(int i=0; i<list_typeOperation.size(); i++){
		    		list_typeOperation_nom.add(list_typeOperation.get(i).getNom_destination());
		    	}
		    	
		    	// The hint panel is visible only while no departure is chosen.
		    	linearAstuce.setVisibility(View.GONE);
			}else{
				linearAstuce.setVisibility(View.VISIBLE);
			}
			
			// This runs on both branches; for position 0 the arrival names are unchanged but the
			// arrival selection still goes back to the prompt.
			adapter_type_operation.notifyDataSetChanged();
	    	spinner_type_operation.setSelection(0);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	
	});
	
	
		Button valider= (Button) rootView.findViewById(R.id.valider_transfert_mont);
		valider.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				makeAction();
			}
		});
		
		return rootView;
	}

	/**
	 * Bottom Sheet Help view
	 * */
	private void showBottomSheet(String title, String text) {
		// A new dialog is built on every call and replaces the previous reference.
		mBottomSheetDialog = new BottomSheetDialog(getActivity(),
				R.style.Material_App_BottomSheetDialog);
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.help_view, null);

		TextView ico = (TextView) v.findViewById(R.id.icon_search_categorie);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"fontawesome-webfont.ttf");
		ico.setTypeface(font);

		TextView titre = (TextView) v.findViewById(R.id.help_title);
		TextView texte = (TextView) v.findViewById(R.id.help_text);
		titre.setText(title);
		texte.setText(text);
		// The sheet's height follows its content rather than a fixed size.
		mBottomSheetDialog.heightParam(LinearLayout.LayoutParams.WRAP_CONTENT);
		mBottomSheetDialog.contentView(v).show();

	}
	/**
	 * Validates the three required spinners; a spinner still at its prompt (position 0) gets an
	 * error on its label TextView.
	 */
	public void makeAction(){
		
		                boolean cancel = false;
		                View focusView = null;
		                
		                TextView dep_text = (TextView) rootView.findViewById(R.id.dep_text);
		                TextView arr_text = (TextView) rootView.findViewById(R.id.arr_text);
		                TextView jour_text = (TextView) rootView.findViewById(R.id.jour_text);
		                
		                // The checks run in the order day, arrival, departure, and each failure
		                // overwrites focusView. So the last failing check wins: with day and
		                // departure both missing, focus goes to the departure label.
		                if(spinner_sousoperation.getSelectedItemPosition() == 0){
		                	jour_text.setError(("Vous devez Pr\u00e9ciser votre choix"));
		                	cancel = true;
		                	focusView = jour_text;
		                }
		                
		                if(spinner_type_operation.getSelectedItemPosition() == 0){
		                	arr_text.setError(("Vous devez selectionner une Op\u00e9ration"));
		                	cancel = true;
		                	focusView = arr_text;
		                }
		                
		                if(spinner_entreprise.getSelectedItemPosition() == 0){
		                	dep_text.setError(("Vous devez selectionner une Structure"));
		                	cancel = true;
		                	focusView = dep_text;
		                }
		                
		             
		                
		                // focusView is set whenever cancel is true, because both are assigned
		                // together in each check.
		                if(cancel){
		                	// Focus the topmost field that has an error.
		                	focusView.requestFocus();
		                }
		                else{
		                	// The database is opened only when all three spinners are past their
		                	// prompts.
		                	dbHelper = new DBHelper(getActivity());
		                	dbHelper.Open();
		                	dbHelper.close();
		                }
	
	}
	@Override
public void onPrepareOptionsMenu(Menu menu) {
		
		
	// findItem returns null if the menu has no action_search item, so this line requires that item
	// to be in the host's menu.
	menu.findItem(R.id.action_search).setVisible(false);
	}

}
