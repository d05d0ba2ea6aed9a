/*
 * Shows a web page of on-duty pharmacies inside the fragment's WebView, or an inline message
 * asking the user to connect when ConnectionDetector reports no internet. MyWebViewClient keeps
 * links clicked in the page inside the same WebView.
 */
package com.mellevel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import com.mellevel.controller.ConnectionDetector;
import com.mellevel.controller.adapter.CategorieAdapter;
import com.mellevel.entite.Offre;
import com.mellevel.model.DBHelper;
import com.mellevel.start.R;

import java.util.ArrayList;

public class PharmacieGardeFragment extends Fragment{

	DBHelper dbHelper;


	CategorieAdapter adapter;
	ArrayList<Offre> list_offre;

	WebView recyclerView;

	private ArrayList<String> list_zone_nom=new ArrayList<String>();
	private ArrayList<String> list_ville_nom=new ArrayList<String>();

	ArrayAdapter<String> adapter_ville;
	ArrayAdapter<String> adapter_zone;
	Spinner spinner_ville;
	Spinner spinner_zone;
	private ConnectionDetector cd;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		
		View rootView = inflater.inflate(
				R.layout.fragment_tout_pharmacie, container, false);

		setHasOptionsMenu(true);

		cd = new ConnectionDetector(getActivity());

		recyclerView =(WebView)rootView.findViewById(R.id.recycler_view_tout_pharmacie);

		recyclerView.setWebViewClient(new MyWebViewClient());
		WebSettings settings = recyclerView.getSettings();
		// The page is loaded with JavaScript turned on.
		settings.setJavaScriptEnabled(true);


		recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		recyclerView.getSettings().setLoadWithOverviewMode(true);
		// With a wide viewport and overview mode, the page is zoomed out so its full width fits
		// the screen.
		recyclerView.getSettings().setUseWideViewPort(true);

		openURL();

		return rootView;
	}

	private void openURL() {

		if (!cd.isConnectingToInternet()) {

			// With no connection, a short HTML message with a large font is shown instead, with no
			// base URL.
			recyclerView.loadDataWithBaseURL(null,"<p style='font-size:3em;'>Veuillez vous connecter à internet</p>", "text/html","utf-8",null);
		}else{
			recyclerView.loadUrl("http://www.annuaire-medical.cm/fr/pharmacies-de-garde");
		}
		recyclerView.requestFocus();
	}

	private class MyWebViewClient extends WebViewClient{

		/**
		 * Loading the URL here and returning true keeps navigation in this WebView instead of
		 * handing the link to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

	}

	public void loadListView(GridView lv){

	}


}
