/*
 * Shows one offer in detail: the operator name and title go into the activity title, the title
 * goes into a header text, and the HTML body is drawn in a WebView. The four-string constructor
 * packs its values into the arguments, and onCreateView reads them back from there, so the
 * fragment expects to be created through that constructor.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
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

import com.mellevel.model.DBHelper;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;

@SuppressLint("ValidFragment")
public class BonPlanDetailFragment extends Fragment {

	private String titre;
	private String detail;
	private String couleur;
	private String nom_operateur;
	DBHelper dbHelper;

	public BonPlanDetailFragment() {

	}

	/**
	 * Values are put in the arguments bundle as well as the fields, since only the bundle is kept
	 * when the system rebuilds the fragment.
	 */
	public BonPlanDetailFragment(String titre, String nom_operateur,
			String detail, String couleur) {
		this.titre = titre;
		this.detail = detail;
		this.couleur = couleur;
		this.nom_operateur = nom_operateur;
		Bundle args = new Bundle();
		args.putString("titre", titre);
		args.putString("nom_operateur", nom_operateur);
		args.putString("detail", detail);
		args.putString("couleur", couleur);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read back from the arguments, which the system keeps when it rebuilds the fragment.
		titre = getArguments().getString("titre");
		nom_operateur = getArguments().getString("nom_operateur");
		detail = getArguments().getString("detail");
		couleur = getArguments().getString("couleur");
		MainActivity.fab.setVisibility(View.VISIBLE);
		View rootView = inflater.inflate(R.layout.fragment_bon_plan_detail,
				container, false);
		// With nom_operateur "A" and titre "B", the title reads "A : B".
		getActivity().setTitle(nom_operateur + " : " + titre);

		Standard.saveUserAction(getContext(), "Bon plan " + nom_operateur);

		((TextView) rootView.findViewById(R.id.titre_rubrique_mobile_money))
				.setText(titre);

		setHasOptionsMenu(true);

		WebView webView = (WebView) rootView
				.findViewById(R.id.webview_detail_mobile_money);
		// Scripts and plugins in the detail HTML are allowed to run, and the WebChromeClient set
		// below handles the page's browser-side events.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		// With a null base URL the string is loaded as UTF-8 HTML, so relative links in it have no
		// base to resolve against.
		webView.loadDataWithBaseURL(null, detail, "text/html", "UTF-8", null);
		webView.setWebChromeClient(new WebChromeClient());
		return rootView;
	}

	/**
	 * Hides the search and user actions; both ids must exist in the host menu.
	 */
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_search);
		item.setVisible(false);
		MenuItem item2 = menu.findItem(R.id.user);
		item2.setVisible(false);

	}
}
