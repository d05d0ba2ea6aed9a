package com.mellevel.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The registration form filled from the Facebook or Twitter account that RegisterActivity was
 * given: its picture (null when there is none), name and email.
 */
public class SocilaRegisterFragment extends RegisterFragment {

	private String name;
	private String mail;

	public SocilaRegisterFragment() {
	}

	public SocilaRegisterFragment(Bitmap bm, String name, String email) {
		this.bitmap = bm;
		this.name = name;
		this.mail = email;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		nom.setText(name);
		email.setText(mail);
		if (bitmap != null) {
			photo.setImageBitmap(bitmap);
		}
		return rootView;
	}
}
