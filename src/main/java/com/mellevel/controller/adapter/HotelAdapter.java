/*
 * Lists hotels in a RecyclerView under a caller-supplied header, where position 0 is the header
 * and item rows read list index position - 1. Each row shows name, ranking, star rating and photo,
 * plus distance and review count only when the constructor flags enable them. The photo is read
 * from local storage when Standard reports the file present. Otherwise a placeholder is shown
 * while the shared image loader downloads it from the server's hotel image folder. The completion
 * listener then shows it and saves it locally, so later binds read the stored copy. Tapping a row
 * opens HotelActivity with the Hotel and a three-element shared transition.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mellevel.entite.Hotel;
import com.mellevel.start.HotelActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class HotelAdapter extends RecyclerView.Adapter<HotelAdapter.MyViewHolder> {

	ImageLoader imageLoader = ImageLoader.getInstance();
	private static final int ITEM_VIEW_TYPE_HEADER = 0;
	private static final int ITEM_VIEW_TYPE_ITEM = 1;
	private final View header;
	ArrayList<Hotel> list_offre;
	Context context;
	public int selection = 0;
	/**
	 * Set from the constructor's isOnline argument; it decides whether the review count is shown.
	 */
	boolean isWithAvis;
	/**
	 * Decides whether the distance text is shown.
	 */
	boolean isWithPosition;
	FragmentActivity act;

	public HotelAdapter(View header, Context context,
			ArrayList<Hotel> list_categorie, FragmentActivity act,
			boolean isOnline, boolean isWithPosition) {

		// RecyclerView.ViewHolder rejects a null item view, so a missing header is reported here
		// instead of at the first layout.
		if (header == null) {
			throw new IllegalArgumentException("header may not be null");
		}
		this.header = header;
		this.list_offre = list_categorie;
		this.context = context;
		this.act = act;
		this.isWithAvis = isOnline;
		this.isWithPosition = isWithPosition;
	}

	public boolean isHeader(int position) {
		return position == 0;
	}

	@Override
	public int getItemCount() {
		// +1 for header
		return list_offre.size() + 1;
	}

	@Override
	public long getItemId(int position) {
		return list_offre.get(position).hashCode();
	}

	@Override
	public int getItemViewType(int position) {
		// 0 for the header, 1 for the items
		return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {

		if (!isHeader(position)) {
			// -1 for header
			final Hotel hotel = list_offre.get(position - 1);

			holder.nom_hotel.setText(hotel.getNOMHOTEL());
			holder.classement.setText(hotel.getClassement());
			holder.note_hotel.setRating(hotel.getEtoile());
			// The placeholder is set first, so a recycled row never keeps the previous hotel's
			// picture while this one loads or when the photo name is empty.
			holder.img_hotel
			.setImageDrawable(context.getResources().getDrawable(
					R.drawable.def));
			// The tag records which photo this row currently wants; the load listener compares
			// against it because the holder may be rebound before the download finishes. Example:
			// a row bound to "a.jpg" is rebound to "b.jpg"; when a.jpg arrives the tag is "b.jpg",
			// so it is not displayed but is still saved.
			holder.img_hotel.setTag(hotel.getPHOTO());
			if (hotel.getPHOTO().length()>0) {

				// With a stored copy, no network request is made for this photo.
				if (Standard.isFilePresent(context,hotel.getPHOTO()) ) {
					
					holder.img_hotel.setImageBitmap(Standard.getImageBitmap(context,hotel.getPHOTO()));
				} else {
					holder.img_hotel
					.setImageDrawable(context.getResources().getDrawable(
							R.drawable.def));

					String idropdown = Standard.adresse_serveur+ "www/images/hotel/"
							+ hotel.getPHOTO();
					// This download is not attached to the ImageView. The listener sets the bitmap
					// itself if the row still shows this photo, and then stores it through saveImage.
					imageLoader.loadImage(idropdown,
							new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,
									loadedImage);
							if (hotel.getPHOTO().equals(holder.img_hotel.getTag())) {
								holder.img_hotel.setImageBitmap(loadedImage);
							}
						
							//save image
							Standard.saveImage(act,loadedImage,hotel.getPHOTO());
						}
					});

				}

			}
			// Visibility is set in both branches because recycled holders keep whatever visibility
			// the last bind gave them.
			if (isWithPosition) {
				holder.distance.setVisibility(View.VISIBLE);
				holder.distance.setText(hotel.getDistance());

			}else {

				holder.distance.setVisibility(View.GONE);
			}
			// The review count follows the same rule, driven by isWithAvis.
			if (isWithAvis) {
				holder.nbre_avis.setVisibility(View.VISIBLE);
				holder.nbre_avis.setText(hotel.getNbre_avis());
			} else {

				holder.nbre_avis.setVisibility(View.GONE);
			}
			// A new listener is set on each bind, capturing this bind's hotel, so a reused holder
			// opens the hotel it now shows.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The three views are paired with the transition names "img", "title" and
					// "rating_hotel", which HotelActivity's matching views must carry for the
					// shared animation.
					Pair<View, String> p1 = Pair.create((View)holder.img_hotel, "img");
					Pair<View, String> p2 = Pair.create((View)holder.nom_hotel, "title");
					Pair<View, String> p3 = Pair.create((View)holder.note_hotel, "rating_hotel");
					ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(act, p1, p2, p3);

					Intent intent = new Intent(act, HotelActivity.class);

					Bundle b = new Bundle();

					// The Hotel goes into the extras as a Serializable under the key "hotel".
					b.putSerializable("hotel", hotel);
					intent.putExtras(b);
					act.startActivity(intent, options.toBundle());
				}
			});

		}

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		MyViewHolder holder = null;
		// Only view types 0 and 1 are produced, so holder is always assigned.
		if (viewType == ITEM_VIEW_TYPE_HEADER) {

			holder = new MyViewHolder(header);
		} else if (viewType == ITEM_VIEW_TYPE_ITEM) {
			// inflate your layout and pass it to view holder
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.hotel_row, parent, false);
			holder = new MyViewHolder(v);
		}

		return holder;

	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		TextView nom_hotel, nbre_avis, classement, distance;
		RatingBar note_hotel;
		ImageView img_hotel;

		public MyViewHolder(View itemView) {

			super(itemView);
			nom_hotel = (TextView) itemView.findViewById(R.id.nom_hotel);
			nbre_avis = (TextView) itemView.findViewById(R.id.hotel_nbre_avis);
			classement = (TextView) itemView.findViewById(R.id.classement);
			distance = (TextView) itemView.findViewById(R.id.distance);
			img_hotel = (ImageView) itemView.findViewById(R.id.img_hotel);
			note_hotel = (RatingBar) itemView
					.findViewById(R.id.hotel_rating_note);

		}

	}

}
