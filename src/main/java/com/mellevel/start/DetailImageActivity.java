/*
 * Shows a swipeable pager of full-screen images with captions, starting at the position passed by
 * the launching intent. onCreate reads the source named by the type_photo extra, either through
 * DBHelper or from a list in the intent, and turns each item into an ImageDetail of photo name and
 * caption in a static list. The host fragment adds five built-in slides when that list is empty,
 * then attaches the adapter, which gives each entry its own page. A page shows the caption and the
 * image: fetched from the server for hotel galleries, otherwise loaded by name through Standard or
 * taken from the entry's drawable.
 */
package com.mellevel.start;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.entite.Evenement;
import com.mellevel.entite.Galerie;
import com.mellevel.entite.ImageDetail;
import com.mellevel.entite.SlideAccueil;
import com.mellevel.entite.SlideMobileMoney;
import com.mellevel.entite.SlideOperateur;
import com.mellevel.entite.SlideSousCat;
import com.mellevel.model.DBHelper;
import com.mellevel.utilitaires.Standard;
import com.mellevel.utilitaires.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class DetailImageActivity extends AppCompatActivity {

	// Static, as the fragments below are: the support library adds only static fragment classes.
	static int posClick;
	
	static SectionsPagerAdapter mSectionsPagerAdapter;
	private static ViewPager viewPager;
	
	
	/**
	 * Filled by onCreate and, when it stays empty, by PlaceholderFragment1 with built-in slides;
	 * getCount and getItem read it directly.
	 */
	static ArrayList<ImageDetail> listImageDetail;
	DBHelper dbHelper;
	/**
	 * Picks the image source in onCreate and, in every page, whether the image is fetched over the
	 * network; it must be set before any page is built.
	 */
	private static String type_photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_image);

		Bundle extra = getIntent().getExtras();

		if (extra != null){
			posClick = extra.getInt("position");
			type_photo = extra.getString("type_photo");
		}
		
		// Cleared on each creation so that pages left from an earlier launch are not kept.
		listImageDetail = new ArrayList<ImageDetail>();
			
		dbHelper = new DBHelper(this);
		dbHelper.Open();
		
		// Each branch turns its own slide type into ImageDetail pairs of photo name and caption; a
		// type matching no branch leaves the list empty, which brings in the built-in slides.
		if(type_photo.equals("Evenement")){
			
			ArrayList<Evenement> liEvenements = dbHelper.getEvenement();
			
			for (int i = 0; i < liEvenements.size(); i++) {
				listImageDetail.add(new ImageDetail(liEvenements.get(i).getPhoto_evenement(), liEvenements.get(i).getContenu()));
			}
			
		}else if(type_photo.equals("SlideAccueil")){
			
			// Home slides and gallery images come from the launching intent rather than the
			// database.
			ArrayList<SlideAccueil> liEvenements = (ArrayList<SlideAccueil>) getIntent().getSerializableExtra("liste_slide");
			for (int i = 0; i < liEvenements.size(); i++) {
				listImageDetail.add(new ImageDetail(liEvenements.get(i).getPhoto_slide(), liEvenements.get(i).getTexte()));
			}
			
			
		}else if(type_photo.equals("SlideOperateur")){
			
			if (extra != null){
				int id_operateur = extra.getInt("id_operateur");
				ArrayList<SlideOperateur> liEvenements = dbHelper.getSlideOperateur(id_operateur);
				for (int i = 0; i < liEvenements.size(); i++) {
					listImageDetail.add(new ImageDetail(liEvenements.get(i).getPhoto_slide() , liEvenements.get(i).getTexte_slide()));
				}
			}
			
			
		}else if(type_photo.equals("SlideSousCat")){
			
			if (extra != null){
				int id_sous_cat = extra.getInt("id_sous_cat");
				int id_operateur = extra.getInt("id_operateur");
				ArrayList<SlideSousCat> liEvenements = dbHelper.getSlideSousCategorie(id_sous_cat );
				// A subcategory without slides shows its operator's slides instead; the mobile
				// money branch below falls back the same way.
				if(liEvenements.size() == 0){
					ArrayList<SlideOperateur> liEvenements2 = dbHelper.getSlideOperateur(id_operateur);
					for (int i = 0; i < liEvenements2.size(); i++) {
						listImageDetail.add(new ImageDetail(liEvenements2.get(i).getPhoto_slide() , liEvenements2.get(i).getTexte_slide()));
					}
				}else{
					for (int i = 0; i < liEvenements.size(); i++) {
						listImageDetail.add(new ImageDetail(liEvenements.get(i).getPhoto_slide(), liEvenements.get(i).getTexte_slide()));
					}
				}
			}
			
			
		}else if(type_photo.equals("SlideMobileMoney")){
			
			if (extra != null){
				int id_operateur = extra.getInt("id_operateur");
				ArrayList<SlideMobileMoney> liEvenements = dbHelper.getSlideMobileMoney(id_operateur);
				if(liEvenements.size() == 0){
					ArrayList<SlideOperateur> liEvenements2 = dbHelper.getSlideOperateur(id_operateur);
					for (int i = 0; i < liEvenements2.size(); i++) {
						listImageDetail.add(new ImageDetail(liEvenements2.get(i).getPhoto_slide() , liEvenements2.get(i).getTexte_slide()));
					}
				}else{
					for (int i = 0; i < liEvenements.size(); i++) {
						listImageDetail.add(new ImageDetail(liEvenements.get(i).getImage_source(), liEvenements.get(i).getDescription()));
					}
				}
			}
			
			
		}else if(type_photo.equals("GalerieHotel")){
			
			// Gallery entries hold file names; the pages turn them into server URLs.
			ArrayList<Galerie> list = (ArrayList<Galerie>) getIntent().getSerializableExtra("list_galery");
			for (int i = 0; i < list.size(); i++) {
				listImageDetail.add(new ImageDetail(list.get(i).getImage(),list.get(i).getTexte()));
			}
			
		}
		
		// Closed only after all the branches, since four of them read from it.
		dbHelper.close();
		
		
		if (savedInstanceState == null) // after a rotation the restored pager stays
			getSupportFragmentManager().beginTransaction().add(R.id.container, new PlaceholderFragment1()).commit();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.detail_image, menu);
		return true;
	}

	/**
	 * The settings item is consumed with no action; other items go to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment1 extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_detail_image,
					container, false);

			viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
			
			// When no source gave any image, five built-in slides with bundled drawables and empty
			// photo names stand in; the emptiness check keeps them from being added twice when
			// this view is rebuilt.
			if(listImageDetail.size() == 0){
				 ImageDetail img = new ImageDetail("","Jobs Connect : Trouvez un job en tapant *005#");
				 img.setIcon(R.drawable.slide4);
				 listImageDetail.add(img);
				 
				 ImageDetail img1 = new ImageDetail("","Pompiers : Appelez le 118 pour les pompiers");
				 img1.setIcon(R.drawable.slide5);
				 listImageDetail.add(img1);
				 
				 ImageDetail img2 = new ImageDetail("","SAMU : Composez le 119 pour le SAMU");
				 img2.setIcon(R.drawable.slide1);
				 listImageDetail.add(img2);
				 
				 ImageDetail img3 = new ImageDetail("","Orange : Consultez le solde de votre compte Orange");
				 img3.setIcon(R.drawable.slide2);
				 listImageDetail.add(img3);
				 
				 ImageDetail img4 = new ImageDetail("","Police : Appelez le 117 pour la police");
				 img4.setIcon(R.drawable.slide3);
				 listImageDetail.add(img4);
			 }
			
			mSectionsPagerAdapter = new SectionsPagerAdapter(
					getActivity().getSupportFragmentManager());
			viewPager.setAdapter(mSectionsPagerAdapter);
			viewPager.setCurrentItem(posClick);

			return rootView;
		}
	}
	
	public static class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Hands the entry at that index to a new page, which reads it back from its arguments.
		 */
		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			// Return a PlaceholderFragment (defined as an inner class below).
			
			
			
			return new PlaceholderFragment(position,listImageDetail.get(position));
		}

		@Override
		public int getCount() {
			
			// Five matches the built-in slides; since they are added before the adapter is set,
			// the list is not empty once pages are requested.
			return listImageDetail.size() == 0 ? 5 : listImageDetail.size();
		}

		
	}
	
	
	public static class PlaceholderFragment extends Fragment {

		int position;
		ImageDetail evenement;
		
		/**
		 * Universal Image Loader's shared instance; the library requires it to be initialised
		 * before loadImage is called.
		 */
		ImageLoader imageLoader = ImageLoader.getInstance(); 

		// The system rebuilds the page through this constructor and restores it from its arguments.
		public PlaceholderFragment() {
		}

		/**
		 * Stored in the arguments too, so a page rebuilt by the system shows the same entry.
		 */
		public PlaceholderFragment(int position, ImageDetail evenement) {
			this.position = position;
			this.evenement = evenement;
			Bundle args = new Bundle();
			args.putInt("position", position);
			args.putSerializable("evenement", evenement);
			setArguments(args);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			position = getArguments().getInt("position");
			evenement = (ImageDetail) getArguments().getSerializable("evenement");
			View rootView = inflater.inflate(R.layout.layout_evenement_detail,
					container, false);
			
			
			TextView tv = (TextView) rootView.findViewById(R.id.photo_detail_desc);
			tv.setText(evenement.getDescription());
			
			final TouchImageView header = (TouchImageView) rootView.findViewById(R.id.header);
			
			// Hotel gallery images are fetched from the server's www/images/galerie/ folder: the
			// def drawable shows until the bitmap arrives, and stays if loading fails, since only
			// completion is handled.
			if (type_photo.equals("GalerieHotel")) {
				header.setImageDrawable(getResources().getDrawable(R.drawable.def));
				imageLoader.loadImage(Standard.adresse_serveur+"www/images/galerie/"+evenement.getPhoto(), new SimpleImageLoadingListener() {
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						header.setImageBitmap(loadedImage);
					}
				});
			}else{
				// An empty photo name means a built-in slide, drawn from its drawable resource.
				if(!evenement.getPhoto().equals("")){
					Bitmap bitmap = Standard.getImageBitmap(getContext(), evenement.getPhoto());
					header.setImageBitmap(bitmap);
				}else{
					header.setImageResource(evenement.getIcon());

				}
			}
			
			
			return rootView;
		}

	}

}
