/*
 * Shows DestinationVoyage entries as rows with a server photo, the destination name and country,
 * and opens a detail screen when the photo is tapped. getView recycles rows through a holder
 * stored in the view tag. It starts an asynchronous image load for each row and attaches a click
 * listener that builds a shared-element transition on the photo and name. Entries with a non-zero
 * hotel id open HotelActivity with the Hotel read through DBHelper; the others open ZoomImage with
 * the photo URL.
 */
package com.mellevel.controller.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellevel.entite.DestinationVoyage;
import com.mellevel.entite.Hotel;
import com.mellevel.model.DBHelper;
import com.mellevel.start.HotelActivity;
import com.mellevel.start.R;
import com.mellevel.start.ZoomImage;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class DestinationAdapter extends BaseAdapter {

	ImageLoader imageLoader = ImageLoader.getInstance();
	ArrayList<DestinationVoyage> listRestaunts;
	LayoutInflater inflater;
	Activity act;
	private boolean isWithDistance;

	public DestinationAdapter(ArrayList<DestinationVoyage> resultss, Activity act) {
		this.act = act;
		listRestaunts = resultss;
		inflater = LayoutInflater.from(act);
	}

	@Override
	public int getCount() {
		return listRestaunts.size();
	}

	@Override
	public Object getItem(int pos) {
		return listRestaunts.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return listRestaunts.get(pos).hashCode();

	}
	
	class RestaurantViewHolder {
		public TextView destination;
		public ImageView img;
		public TextView pays;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {

		RestaurantViewHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.destination_row, null);
			holder = new RestaurantViewHolder();

			holder.destination = (TextView) v.findViewById(R.id.destination);
			holder.pays = (TextView) v.findViewById(R.id.pays);
			holder.img = (ImageView) v.findViewById(R.id.photo);
			
			v.setTag(holder);
		} else {
			holder = (RestaurantViewHolder) v.getTag();
		}
		final  DestinationVoyage destination = (DestinationVoyage)listRestaunts.get(pos);
		
		// The photo URL is stored as the ImageView tag before loading starts. When a recycled row
		// is rebound to another entry, the tag changes, so a late callback for the old URL no
		// longer matches and its bitmap is dropped.
		if(destination.getPhoto().length()>0){
			holder.img.setImageDrawable(act.getResources().getDrawable(R.drawable.def));
			holder.img.setTag(Standard.adresse_serveur+"www/images/Destination/"+destination.getPhoto());
			imageLoader.loadImage(Standard.adresse_serveur+"www/images/Destination/"+destination.getPhoto(),
					new SimpleImageLoadingListener() {

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					
					super.onLoadingComplete(imageUri, view, loadedImage);
					if (imageUri.equals(holder.img.getTag())) {
						holder.img.setImageBitmap(loadedImage);
					}
				}

			});
		}else{
			// Clearing the tag makes any pending load for this recycled view fail the URL
			// comparison, so the placeholder stays.
			holder.img.setTag(null);
			holder.img.setImageDrawable(act.getResources().getDrawable(R.drawable.def));
		}
		holder.destination.setText(destination.getNom_destination());
		holder.pays.setText(destination.getPays());
		
		
		final RestaurantViewHolder finalHolder = holder;
		holder.img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				

				  // Pairs each view with a transition name for makeSceneTransitionAnimation: img
				  // for the photo and title for the name.
				  android.support.v4.util.Pair<View, String> p1 = android.support.v4.util.Pair.create((View)finalHolder.img, "img");
				  android.support.v4.util.Pair<View, String> p2 = android.support.v4.util.Pair.create((View)finalHolder.destination, "title");
				 
				   ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(act, p1,p2);

				   
				   Intent intent =null;
				   if(destination.getId_hotel()!=0){
					   intent = new Intent(act, HotelActivity.class);
					   
						// The database is opened only for this lookup and closed before the
						// activity starts; the Hotel object is passed as the hotel extra.
						DBHelper datahelper = new DBHelper(act);
						datahelper.Open();
						Hotel hote=datahelper.getHotel(destination.getId_hotel());
						datahelper.close();
						intent.putExtra("hotel", hote);

				   }else{
					    intent = new Intent(act, ZoomImage.class);
				   }
			
				   // Both targets get the same extras: isdistant set to 1, the full photo URL as
				   // img and the destination name as title.
				   intent.putExtra("isdistant",1);
				   intent.putExtra("img", Standard.adresse_serveur+"www/images/Destination/"+destination.getPhoto());
				   intent.putExtra("title", destination.getNom_destination());

			
			        act.startActivity(intent, options.toBundle());
				
			}
		});

		return v;

	}

}
