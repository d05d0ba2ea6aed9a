/*
 * Shows events as swipeable pages, one per Evenement, starting at a chosen index. The outer
 * fragment takes the list and start index from its constructor and builds SectionsPagerAdapter on
 * its child fragment manager. The adapter creates one PlaceholderFragment per position, and each
 * page shows the event's text and its image bitmap.
 */
package com.mellevel.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.entite.Evenement;
import com.mellevel.model.DBHelper;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.mellevel.utilitaires.TouchImageView;

import java.util.ArrayList;

public class DetailPhotoFragment extends Fragment {

	SectionsPagerAdapter mSectionsPagerAdapter;
	private ViewPager viewPager;
	int posClick;
	ArrayList<Evenement> liEvenements;

	/**
	 * The list and index live only in fields; the no-arg constructor leaves liEvenements null,
	 * which getCount turns into zero pages.
	 */
	public DetailPhotoFragment(int posClickevenement, ArrayList<Evenement> list_evnt) {
		posClick = posClickevenement;
		liEvenements = list_evnt;
	}

	public DetailPhotoFragment() {
	}

	DBHelper dbHelper;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_detail_photo,
				container, false);

		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

		// The child fragment manager is used because the pages are fragments nested inside this
		// one.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

		viewPager.setAdapter(mSectionsPagerAdapter);

		// The start page is selected after setAdapter so that the index falls within the adapter's
		// count.
		viewPager.setCurrentItem(posClick);

		return rootView;
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public Fragment getItem(int position) {
			// A new page fragment is built for each position, holding that position's event.
			return new PlaceholderFragment(position, liEvenements.get(position));
		}

		public int getCount() {
			return liEvenements == null ? 0 : liEvenements.size();
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		int position = 0;
		Evenement evenement;

		public PlaceholderFragment() {
		}

		public PlaceholderFragment(int position, Evenement evenement) {
			this.position = position;
			this.evenement = evenement;
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			View rootView = inflater.inflate(R.layout.layout_evenement_detail,
					container, false);
			// A page with no event, as after the no-arg constructor, shows the bare layout.
			if (evenement == null) {
				return rootView;
			}

			TextView tv = (TextView) rootView
					.findViewById(R.id.photo_detail_desc);
			tv.setText(evenement.getContenu());

			TouchImageView header = (TouchImageView) rootView
					.findViewById(R.id.header);
			// The bitmap is looked up by the event's photo name and shown in the zoomable header
			// image.
			Bitmap bitmap = Standard.getImageBitmap(getContext(), evenement.getPhoto_evenement());
			header.setImageBitmap(bitmap);

			return rootView;
		}
	}
}
