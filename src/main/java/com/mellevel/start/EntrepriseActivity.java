/*
 * Shows the offers of one entreprise, opened with an offer id and two colour strings taken from
 * the intent extras. onCreate reads the scrolling banner text, the offer and its entreprise from
 * DBHelper, titles the collapsing toolbar and tints its scrim from the logo's palette. The offers
 * fill a grid RecyclerView whose first cell is a header holding a ville spinner and a zone
 * spinner. Picking a ville reloads the offers for that ville and refills the zone names, and
 * picking a zone narrows them by zone name. Every query opens a new helper stored in the shared
 * dbHelper field and swaps in a new CategorieAdapter over the same header view.
 */
package com.mellevel.start;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.GridLayoutManager.SpanSizeLookup;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellevel.controller.ConnectionDetector;
import com.mellevel.controller.RecyclerItemClickListener;
import com.mellevel.controller.adapter.CategorieAdapter;
import com.mellevel.entite.Entreprise;
import com.mellevel.entite.Offre;
import com.mellevel.entite.Ville;
import com.mellevel.entite.Zone;
import com.mellevel.model.DBHelper;
import com.mellevel.utilitaires.AlertDialogManager;
import com.mellevel.utilitaires.Standard;

import java.util.ArrayList;

public class EntrepriseActivity extends AppCompatActivity {
	DBHelper dbHelper;
	Offre offre;
	CollapsingToolbarLayout collapsingToolbar;
	CategorieAdapter adapter;
	RecyclerView recyclerView;
	SharedPreferences sharedpreferences;
	ArrayAdapter<String> adapter_ville, adapter_zone;
	private ArrayList<String> list_zone_nom = new ArrayList<String>();
	private ArrayList<String> list_ville_nom = new ArrayList<String>();
	Spinner spinner_ville, spinner_zone;
	private ArrayList<Ville> list_ville;
	private ArrayList<Zone> list_zone;
	private ArrayList<Offre> list_offre = new ArrayList<Offre>();

	AlertDialogManager alert = new AlertDialogManager();
	private ConnectionDetector cd;
	/**
	 * Holds an attribute resource id until the palette callback replaces it with the logo's muted
	 * colour, and it is only read there.
	 */
	int mutedColor = R.attr.colorPrimary;

	private TextView layout_pub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entreprise);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar); 
		setSupportActionBar(toolbar); 
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		layout_pub = (TextView) findViewById(R.id.text_scroll);

		dbHelper = new DBHelper(getApplicationContext());
		dbHelper.Open();
		String data_scroll = dbHelper.getBarreDefilante();
		// A null value and the literal text "null" both fall back to the placeholder banner.
		if(data_scroll==null || "null".equals(data_scroll))
			data_scroll = "Faîtes défiler vos publicités et annonces ici.";

		// The stored text goes through Html.fromHtml, so it may carry markup.
		layout_pub.setText(Html.fromHtml(data_scroll));

		// With no extras the offer id stays 0 and both colours stay empty. A Bundle without these
		// keys gives 0 and null instead.
		int id_offre = 0;
		String couleur_text="", couleur_fond="";
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			id_offre = extra.getInt("id_offre");
			couleur_text = extra.getString("couleur_text");
			couleur_fond = extra.getString("couleur_fond");
		} 
		offre = dbHelper.getOffre(id_offre);
		// The colours from the intent replace those of the stored offer and are passed into every
		// later offer query.
		offre.setCouleur_fond(couleur_fond);
		offre.setCouleur_text(couleur_text);

		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setTitle(verifiedName(offre.getTitre()));

		// The entreprise is looked up with the same offer id, not with an entreprise id.
		Entreprise entreprise = dbHelper.getEntreprise(id_offre);
		String file = entreprise.getLogo();

		final ImageView img = (ImageView) findViewById(R.id.img_content);
		// An empty logo path hides the image and skips the palette. Otherwise the bitmap is
		// decoded twice, once for the view and once for Palette.
		if(file.length()>0){
			img.setImageBitmap(Standard.getImageBitmap(getApplicationContext(), file));
			Bitmap bitmap = Standard.getImageBitmap(getApplicationContext(), file);
			// Palette generates asynchronously, so the scrim colour changes after onCreate
			// returns. getMutedColor falls back to colorPrimaryDark when the logo has no muted
			// swatch.
			Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
				@Override
				public void onGenerated(Palette palette) {
					TypedValue typedValue = new TypedValue();
					getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
					mutedColor = palette.getMutedColor(typedValue.data);
					collapsingToolbar.setContentScrimColor(mutedColor);
				}
			});
		}else
			img.setVisibility(View.GONE);

		cd = new ConnectionDetector(this);
		sharedpreferences = getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);

		recyclerView = (RecyclerView) findViewById(R.id.list_off_en);

		recyclerView.setHasFixedSize(true);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Inflated against the RecyclerView but not attached. The same header instance goes into
		// every adapter, so the spinners keep their state when adapters are swapped.
		final View headerView = layoutInflater.inflate(R.layout.header_entreprise, recyclerView, false);

		spinner_ville=(Spinner) headerView.findViewById(R.id.spinner_ville);
		spinner_zone=(Spinner) headerView.findViewById(R.id.spinner_zone);

		// The villes must be loaded before the listeners run, since both index list_ville with the
		// spinner position minus one.
		list_ville = dbHelper.getVille();
		dbHelper.close();

		// Calling removeAll with the list itself empties it. Index 0 then always holds the
		// placeholder label.
		list_ville_nom.removeAll(list_ville_nom);
		list_ville_nom.add("Choisir la ville");
		for (int i = 0; i < list_ville.size(); i++) {
			list_ville_nom.add(list_ville.get(i).getNom_ville());
		}

		// The adapter wraps list_ville_nom directly, so later changes to the list show up through
		// it.
		adapter_ville=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list_ville_nom);
		adapter_ville.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_ville.setAdapter(adapter_ville);

		list_zone_nom.removeAll(list_zone_nom);
		// Until a ville is picked, the zone spinner only offers its placeholder.
		list_zone_nom.add("Choisir la zone");
		adapter_zone = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list_zone_nom);
		adapter_zone.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_zone.setAdapter(adapter_zone);

		spinner_ville.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Every ville pick rebuilds the zone names from scratch. adapter_zone is notified
				// after both branches.
				list_zone_nom.removeAll(list_zone_nom);
				list_zone_nom.add("Choisir la zone");

				// Position 0 is the placeholder and reloads the unfiltered offers. For example,
				// position 3 selects list_ville.get(2) and its zones.
				if(arg2>0){
					dbHelper = new DBHelper(EntrepriseActivity.this);
					dbHelper.Open();

					list_zone = new ArrayList<Zone>();
					list_zone = dbHelper.getZone(list_ville.get(arg2-1).getId_ville());
					for (int i = 0; i < list_zone.size(); i++) {
						list_zone_nom.add(list_zone.get(i).getNom_zone());
					}

					list_offre = dbHelper.getOffreEntrepriseVille(offre.getId_offre(), list_ville.get(arg2-1).getId_ville(), offre.getCouleur_text(), offre.getCouleur_fond());
					dbHelper.close();
					// Resets the zone spinner to its placeholder whenever a new ville is picked, once
					// the ville's query is done: the zone listener puts its own helper in dbHelper.
					spinner_zone.setSelection(0);

					// A new adapter is built for each result instead of updating the old list, and
					// the grid reads it through the shared adapter field.
					adapter = new CategorieAdapter(headerView,EntrepriseActivity.this, list_offre, EntrepriseActivity.this, true);

					adapter.notifyDataSetChanged();
					recyclerView.setAdapter(adapter);
				}
				else
				{
					dbHelper = new DBHelper(EntrepriseActivity.this);
					dbHelper.Open();
					list_offre = dbHelper.getOffreEntreprise(offre.getId_offre(), offre.getCouleur_text(), offre.getCouleur_fond());

					adapter = new CategorieAdapter(headerView,EntrepriseActivity.this, list_offre, EntrepriseActivity.this, true);
					adapter.notifyDataSetChanged();
					recyclerView.setAdapter(adapter);

					dbHelper.close();
				}
				adapter_zone.notifyDataSetChanged();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinner_zone.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				// The placeholder is detected by its label, not by position. Any other label maps
				// to list_zone at position minus one, and the filter uses the zone's name rather
				// than an id.
				if(!list_zone_nom.get(arg2).toString().equals("Choisir la zone")){
					dbHelper = new DBHelper(EntrepriseActivity.this);
					dbHelper.Open();
					list_offre = dbHelper.getOffreEntrepriseZone(offre.getId_offre(), list_zone.get(arg2-1).getNom_zone(), offre.getCouleur_text(), offre.getCouleur_fond());

					adapter = new CategorieAdapter(headerView, getApplicationContext(), list_offre, EntrepriseActivity.this, true);

					adapter.notifyDataSetChanged();
					recyclerView.setAdapter(adapter);
					dbHelper.close();
				}
				else{
					// Going back to the zone placeholder restores the ville filter. With no ville
					// chosen, the current list is left as it is.
					if(spinner_ville.getSelectedItemPosition()>0){
						dbHelper = new DBHelper(EntrepriseActivity.this);
						dbHelper.Open();

						list_offre = dbHelper.getOffreEntrepriseVille(offre.getId_offre(), list_ville.get(spinner_ville.getSelectedItemPosition()-1).getId_ville(), offre.getCouleur_text(), offre.getCouleur_fond());
						dbHelper.close();

						adapter = new CategorieAdapter(headerView, getApplicationContext(), list_offre, EntrepriseActivity.this, true);

						adapter.notifyDataSetChanged();
						recyclerView.setAdapter(adapter);
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		dbHelper = new DBHelper(this);
		dbHelper.Open();
		// The first list is unfiltered, matching the ville placeholder case.
		list_offre = dbHelper.getOffreEntreprise(offre.getId_offre(), offre.getCouleur_text(), offre.getCouleur_fond());

		adapter = new CategorieAdapter(headerView,getApplicationContext(), list_offre, this, true);

		// The cast assumes the layout gives this RecyclerView a GridLayoutManager.
		final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();

		// The header takes the full row width
		manager.setSpanSizeLookup(new SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Reads the adapter field at call time, so the lookup follows whichever adapter
				// the spinners last installed.
				return adapter.isHeader(position) ? manager.getSpanCount() : 1;
			}
		});
		recyclerView.setAdapter(adapter);

		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
				new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Position 0 is the header, so touches on it open no option.
				if(position  > 0){
					adapter.showOption(position);
				}
			}
		}));

		dbHelper.close();
	}

	/**
	 * Replaces only é, è and ê with E and à with A, leaving every other character as it is. For
	 * example, "Café à" becomes "CafE A".
	 */
	public String verifiedName(String s){
		s = s.replace('é', 'E');
		s = s.replace('è', 'E');
		s = s.replace('ê', 'E');
		s = s.replace('à', 'A');
		return s;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)  
	{
		boolean result;
		switch(item.getItemId())
		{
		// The up arrow closes the activity instead of navigating to a parent.
		case android.R.id.home:
			finish(); 
			result = true;
			break;
		default:  
			result = super.onOptionsItemSelected(item);  
		}  
		return result;  
	} 

	@Override
	public void onBackPressed() {
		// finish() runs before the default back handling, which would also finish this activity.
		finish();
		super.onBackPressed();
	};
}
