/*
 * Shows the detail of one mobile money entry: a heading, an HTML description drawn in a WebView,
 * and an icon that opens a list of actions on the entry. The values arrive through the
 * six-argument constructor and are copied into the arguments Bundle. onCreateView reads them back
 * from that Bundle, so the arguments, not the fields, carry data into the view. The activity title
 * changes only when showTitle is true, but the user action is recorded every time the view is
 * built.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.mellevel.entite.Categorie;
import com.mellevel.entite.Offre;
import com.mellevel.model.DBHelper;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MobileMoneyDetailFragment extends Fragment {
	private String titre, detail, couleur, nom_operateur, numero;
	DBHelper dbHelper;
	private boolean showTitle=false;

	/**
	 * The system recreates fragments through a public no-argument constructor; the saved arguments
	 * then supply the values.
	 */
	public MobileMoneyDetailFragment() {
	}

	public MobileMoneyDetailFragment(String titre, String nom_operateur,
			String numero, String detail, String couleur,boolean showTitle) {
		this.titre = titre;
		this.detail = detail;
		this.couleur = couleur;
		this.nom_operateur = nom_operateur;
		this.numero = numero;
		this.showTitle=showTitle;
		// These keys must match the ones onCreateView reads back.
		Bundle args = new Bundle();
		args.putString("titre", titre);
		args.putString("nom_operateur", nom_operateur);
		args.putString("numero", numero);
		args.putString("detail", detail);
		args.putString("couleur", couleur);
		args.putBoolean("showTitle", showTitle);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read back from the arguments, which the system keeps when it rebuilds the fragment.
		titre = getArguments().getString("titre");
		nom_operateur = getArguments().getString("nom_operateur");
		numero = getArguments().getString("numero");
		detail = getArguments().getString("detail");
		couleur = getArguments().getString("couleur");
		showTitle = getArguments().getBoolean("showTitle");

		// Inflate the layout for this fragment

		View rootView = inflater.inflate(R.layout.fragment_mobile_money_detail,
				container, false);
		if(showTitle)
          getActivity().setTitle(nom_operateur + " Money : " + titre);
		MainActivity.fab.setVisibility(View.VISIBLE);

		// Recorded whether or not the title is shown.
		Standard.saveUserAction(getContext(), nom_operateur + " Money : "
				+ titre);

		TextView textView_titre = (TextView) rootView
				.findViewById(R.id.titre_rubrique_mobile_money);

		textView_titre.setText(titre);

		setHasOptionsMenu(true);
		
		Typeface font = Typeface.createFromAsset(
				getActivity().getAssets(), "fontawesome-webfont.ttf");

		TextView icon = (TextView) rootView
				.findViewById(R.id.icon_search_categorie);
		icon.setTypeface(font);
		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showOption();
			}
		});

		WebView webview = (WebView) rootView
				.findViewById(R.id.webview_detail_mobile_money);

		// detail is loaded as an HTML string in UTF-8 with no base URL, so relative links in it
		// have nothing to resolve against. Scripts in it run because JavaScript is enabled.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setPluginState(WebSettings.PluginState.ON);
		webview.loadDataWithBaseURL(null, detail, "text/html", "UTF-8", null);
		webview.setWebChromeClient(new WebChromeClient());

		return rootView;
	}

	/**
	 * Builds four action entries (copy, dial, show number, share) and an Offre holding the title,
	 * detail and number, then hands them and the activity to OffreOption; the new instance is not
	 * kept here.
	 */
	public void showOption() {
		ArrayList<Categorie> arra = new ArrayList<Categorie>();
		arra.add(new Categorie(0, "Copier la description", "#164c84",
				"#ffffff", "fa_th_large", 0));
		arra.add(new Categorie(0, "Composer le numéro", "#164c84", "#ffffff",
				"fa_phone", 0));
		arra.add(new Categorie(0, "Afficher le numéro", "#164c84", "#ffffff",
				"fa_mobile", 0));
		arra.add(new Categorie(0, "Partager cette offre", "#164c84", "#ffffff",
				"fa_share_alt", 0));
		Offre offre = new Offre(0, titre, detail, "", "", "", numero, 0, 0, 0,
				"", "");
		@SuppressWarnings("unused")
		OffreOption op = new OffreOption(arra, offre, getActivity());
	}

	/**
	 * Hides the search and user actions of the activity's menu on this screen.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_search);
		item.setVisible(false);
		MenuItem user = menu.findItem(R.id.user);
		user.setVisible(false);
	}

}
