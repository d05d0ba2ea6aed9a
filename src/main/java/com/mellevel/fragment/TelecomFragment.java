/*
 * Builds the telecom screen: a grid of operator offers read from the local database, topped by a
 * header that holds an image slider. Slides come from the stored "ForfaitIN" set, downloading
 * missing images in the background, or from five bundled images when none are stored. Tapping a
 * grid cell replaces the content of the container whose id is held in fragment with an
 * OperateurFragment and pushes the change onto the back stack. Tapping a stored slide opens
 * DetailImageActivity at that slide. The constructor's container id travels in the fragment's
 * arguments, so it survives a rebuild.
 */
package com.mellevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevel.entite.ElementGridCodes;
import com.mellevel.entite.ImageDetail;
import com.mellevel.entite.SlideAccueil;
import com.mellevel.model.DBHelper;
import com.mellevel.start.DetailImageActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.GridViewWithHeaderAndFooter;
import com.mellevel.utilitaires.Standard;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class TelecomFragment extends Fragment implements
		BaseSliderView.OnSliderClickListener {
	/**
	 * Filled by loadTelecoms. The grid adapter and the click listener both index this same list,
	 * so the cell at pos maps to list_operateur.get(pos).
	 */
	private ArrayList<ElementGridCodes> list_operateur;
	/**
	 * Passed whole to DetailImageActivity when a stored slide is tapped.
	 */
	private ArrayList<SlideAccueil> list_slide;
	DBHelper dbHelper;
	private SliderLayout mDemoSlider;
	private View headerView;
	/**
	 * Id of the container view that OperateurFragment replaces; it is also passed on to that
	 * fragment.
	 */
	int fragment;

	public TelecomFragment() {
	}

	public TelecomFragment(int fragment) {
		this.fragment = fragment;
		Bundle args = new Bundle();
		args.putInt("fragment", fragment);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read back from the arguments, which the system keeps when it rebuilds the fragment.
		fragment = getArguments().getInt("fragment");
		View rootView = inflater.inflate(R.layout.fragment_telecoms, container,
				false);
		setHasOptionsMenu(true);
		// Shows the activity's floating button, held in a static field of MainActivity.
		MainActivity.fab.setVisibility(View.VISIBLE);
		GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) rootView
				.findViewById(R.id.grid_telecoms);

		// The header must exist before loadTelecoms runs, because that method attaches it to the
		// grid before setting the adapter.
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_sous_cat, grid, false);
		mDemoSlider = (SliderLayout) headerView.findViewById(R.id.slider);

		loadTelecoms(grid);

		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		list_slide = dbHelper.getSlideAccueil("ForfaitIN");
		dbHelper.close();
		// Running index stored in each slide's bundle, counting 0, 1, 2… in slide order; the five
		// bundled slides get 0 through 4.
		int position = 0;
		// With no stored slides, five bundled slides are shown instead. list_slide then stays
		// empty, and onSliderClick opens nothing.
		if (list_slide.size() == 0) {
			ArrayList<ImageDetail> listImageDetail = new ArrayList<ImageDetail>();

			ImageDetail img = new ImageDetail("",
					"Jobs Connect : Trouvez un job en tapant *005#");
			img.setIcon(R.drawable.slide4);
			listImageDetail.add(img);

			img = new ImageDetail("",
					"Pompiers : Appelez le 118 pour les pompiers");
			img.setIcon(R.drawable.slide5);
			listImageDetail.add(img);

			img = new ImageDetail("",
					"SAMU : Composez le 119 pour le SAMU");
			img.setIcon(R.drawable.slide1);
			listImageDetail.add(img);

			img = new ImageDetail("",
					"Orange : Consultez le solde de votre compte Orange");
			img.setIcon(R.drawable.slide2);
			listImageDetail.add(img);

			img = new ImageDetail("",
					"Police : Appelez le 117 pour la police");
			img.setIcon(R.drawable.slide3);
			listImageDetail.add(img);

			for (int i = 0; i < listImageDetail.size(); i++) {
				DefaultSliderView textSliderView = new DefaultSliderView(
						getActivity());
				textSliderView
						.image(listImageDetail.get(i).getIcon())
						.setScaleType(BaseSliderView.ScaleType.CenterCrop)
						.setOnSliderClickListener(this).bundle(new Bundle());
				// Each slide's bundle carries its text under "extra" and its index under
				// "position". onSliderClick reads the position back.
				textSliderView.getBundle().putString("extra",
						listImageDetail.get(i).getDescription());
				textSliderView.getBundle().putInt("position", position);
				position++;
				mDemoSlider.addSlider(textSliderView);
			}
		} else {
			for (int i = 0; i < list_slide.size(); i++) {
				DefaultSliderView textSliderView = new DefaultSliderView(
						getActivity());
				// A missing image is downloaded asynchronously and saved under the same name. Until
				// then the slider points at the server's image.
				if (!Standard.isFilePresent(getContext(),
						list_slide.get(i).getPhoto_slide())) {
					// Copies the file name and the activity into final locals so the anonymous
					// listener can use them when the download completes, after the loop has moved
					// on.
					final String img = list_slide.get(i).getPhoto_slide();
					final FragmentActivity activity = getActivity();
					ImageLoader.getInstance().loadImage(
							Standard.adresse_serveur
									+ "www/images/Slide/SlideAccueil/"
									+ list_slide.get(i).getPhoto_slide(),
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
									Standard.saveImage(activity,
											loadedImage, img);
								}
							});
				}
				Standard.slideImage(textSliderView, getContext(), list_slide.get(i).getPhoto_slide());
				textSliderView
						.setScaleType(BaseSliderView.ScaleType.CenterCrop)
						.setOnSliderClickListener(this).bundle(new Bundle());
				textSliderView.getBundle().putString("extra",
						list_slide.get(i).getTexte());
				textSliderView.getBundle().putInt("position", position);
				position++;
				mDemoSlider.addSlider(textSliderView);
			}
		}

		// Sets the page transition, centres the page indicator at the bottom, animates the
		// descriptions, and passes 10000 ms as the slide duration.
		mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
		mDemoSlider
				.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		mDemoSlider.setCustomAnimation(new DescriptionAnimation());
		mDemoSlider.setDuration(10000);

		grid.setOnItemClickListener(new GridClickListener());
		getActivity().setTitle("Télécoms");
		return rootView;
	}

	/**
	 * Binds each offer to one cell that shows its name on its own background colour.
	 */
	public class GridAdapter extends BaseAdapter {
		private ArrayList<ElementGridCodes> list_media;
		LayoutInflater inflater;

		public GridAdapter(Context context,
				ArrayList<ElementGridCodes> list_media) {
			this.list_media = list_media;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return list_media.size();
		}

		@Override
		public Object getItem(int position) {

			return list_media.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MediaViewHolder holder;
			if (convertView == null) {
				// Inflates a cell only when no recycled view is offered. The holder is stored as
				// the view's tag, so reused cells skip the findViewById lookups.
				convertView = inflater.inflate(R.layout.template_telecom, null);
				holder = new MediaViewHolder();
				holder.texte = (TextView) convertView
						.findViewById(R.id.text_telecom);
				holder.linear = (LinearLayout) convertView
						.findViewById(R.id.frame_template_telecom);

				convertView.setTag(holder);
			} else
				holder = (MediaViewHolder) convertView.getTag();
			holder.texte.setText(list_media.get(position).getNom_element());
			// Color.parseColor accepts strings such as "#FF5722" or "#80FF5722" and throws
			// IllegalArgumentException on any other format, so each stored background colour must
			// use one of these forms.
			holder.linear.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor(list_media.get(position).getCouleur_fond())));
			return convertView;
		}

	}

	class MediaViewHolder {
		TextView texte;
		LinearLayout linear;
	}

	/**
	 * Opens the database, reads the operator offers, adds the header to the grid and sets the
	 * adapter over that list, then closes the connection. It uses the dbHelper field, which
	 * onCreateView later points at a new helper for the slides.
	 */
	private void loadTelecoms(GridViewWithHeaderAndFooter grid) {
		dbHelper = new DBHelper(getActivity());
		dbHelper.Open();
		list_operateur = dbHelper.getOffreOperateur();
		grid.addHeaderView(headerView);
		grid.setAdapter(new GridAdapter(getActivity(), list_operateur));
		dbHelper.close();
	}

	private class GridClickListener implements AdapterView.OnItemClickListener {

		public GridClickListener() {

		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// Builds the next screen from the tapped offer's id and name, and passes the same
			// container id on to it.
			Fragment fr = new OperateurFragment(list_operateur.get(pos)
					.getId_element(), list_operateur.get(pos).getNom_element(),fragment);
			FragmentTransaction ft = getActivity().getSupportFragmentManager()
					.beginTransaction();
			// Fades between screens using animation resources from the Facebook SDK.
			// addToBackStack(null) lets Back return to this grid.
			ft.setCustomAnimations(com.facebook.R.anim.fade_in, com.facebook.R.anim.fade_out);
			ft.replace(fragment, fr);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					.addToBackStack(null);
			ft.commit();

		}

	}

	/**
	 * For stored slides, sends the whole slide list, the tapped slide's index and the type
	 * "SlideAccueil" to DetailImageActivity. Tapping the third stored slide, for example, sends
	 * position 2.
	 */
	@Override
	public void onSliderClick(BaseSliderView slider) {
		if (list_slide.isEmpty())
			return;
		Intent intent = new Intent(getActivity(), DetailImageActivity.class);
		intent.putExtra("position", slider.getBundle().getInt("position"));
		intent.putExtra("liste_slide", list_slide);
		intent.putExtra("type_photo", "SlideAccueil");
		startActivity(intent);

	}

	/**
	 * Hides the search and user actions on this screen.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_search);
		item.setVisible(false);
		MenuItem item2 = menu.findItem(R.id.user);
		item2.setVisible(false);
	}

}
