/*
 * Fills a list or grid of gallery photos from a list of Galerie entries and opens a full-image
 * screen when one is tapped. getView reuses a recycled row through the holder kept in its tag. It
 * then loads the photo from the server's gallery folder with the shared image loader, or shows the
 * launcher icon when the entry has no image name. Last, it wires a click that starts
 * DetailImageActivity with a shared-element transition. The activity given to the constructor is
 * the source of the inflater and the drawable, and it also launches that screen.
 */
package com.mellevel.controller.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mellevel.entite.Galerie;
import com.mellevel.start.DetailImageActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GalerieAdapter extends BaseAdapter {

	LayoutInflater inflater;
	ArrayList<Galerie> listRestaunts;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private boolean isWithDistance;
	Activity act;

	@SuppressWarnings("deprecation")
	public GalerieAdapter(ArrayList<Galerie> listRestaunts,
			Activity fragmentActivity) {
		act=fragmentActivity;
		this.listRestaunts = listRestaunts;
		inflater = LayoutInflater.from(fragmentActivity);
	}

	@Override
	public int getCount() {
		return listRestaunts.size();
	}

	@Override
	public Object getItem(int arg0) {
		return listRestaunts.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the entry's hashCode rather than from its position.
		return listRestaunts.get(position).hashCode();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {

		final RestaurantViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its
		// ImageView is cached in a holder stored as the view's tag; later calls read the tag and
		// skip findViewById.
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.galerie_row, null);
			holder = new RestaurantViewHolder();
			holder.img = (ImageView) arg1
					.findViewById(R.id.photo);
			arg1.setTag(holder);
		} else {
			holder = (RestaurantViewHolder) arg1.getTag();
		}
		final Galerie destination = listRestaunts.get(position);
		// The else branch sets the icon explicitly because a recycled row may still show the
		// previous entry's photo; otherwise the URL is server address plus the gallery path plus
		// the file name.
		if (destination.getImage().length()>0) {
			String image_resto = Standard.adresse_serveur+"www/images/galerie/"
					+ destination.getImage();
			imageLoader.displayImage(image_resto, holder.img);
		}else{
			holder.img.setImageDrawable(act.getDrawable(R.drawable.ic_launcher));
		}
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The ImageView is paired with the transition name "img", so it animates into the
				 // view of DetailImageActivity that carries that name.
				 Pair<View, String> p1 = Pair.create((View)holder.img, "img");
		            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(act, p1);

		            String tag = (String) holder.img.getTag();
		            Intent intent = new Intent(act, DetailImageActivity.class);
		          // The whole list and the tapped position are passed together, so the detail
		          // screen receives every photo and knows which one was tapped.
		          intent.putExtra("position", position);
		          intent.putExtra("type_photo", "GalerieHotel");
		          intent.putExtra("list_galery", listRestaunts);  
		            
		            act.startActivity(intent, options.toBundle());
			}
		});

		return arg1;
	}

	class RestaurantViewHolder {
		public ImageView img;
	}

}
