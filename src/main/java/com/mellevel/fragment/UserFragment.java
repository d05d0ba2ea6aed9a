/*
 * Shows the user's name, number and country from the "Mobile_InPrefs" preferences, each left empty
 * when unset. When a picture filename was stored, it also loads the profile picture from the
 * server.
 */
package com.mellevel.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The registered user's account: the picture, name, number and country kept at registration. */
public class UserFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_user, container, false);
		SharedPreferences sharedpreferences = getActivity().getSharedPreferences(
				"Mobile_InPrefs", Context.MODE_PRIVATE);
		((TextView) rootView.findViewById(R.id.nom_user)).setText(sharedpreferences.getString("nom", ""));
		((TextView) rootView.findViewById(R.id.numero_user)).setText(sharedpreferences.getString("numero", ""));
		((TextView) rootView.findViewById(R.id.pays_user)).setText(sharedpreferences.getString("pays", ""));
		String filename = sharedpreferences.getString("filename", "");
		// With no filename stored, the image view keeps what the layout gives it; otherwise
		// Universal Image Loader fetches the file from the server's Profile_Image folder.
		if (filename.length() > 0) {
			ImageLoader.getInstance().displayImage(Standard.adresse_serveur
					+ "www/images/Profile_Image/" + filename,
					(ImageView) rootView.findViewById(R.id.photo_user));
		}
		return rootView;
	}
}
