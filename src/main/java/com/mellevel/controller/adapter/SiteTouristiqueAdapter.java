/*
 * Shows a list of tourist sites in a RecyclerView below a fixed header view that always takes
 * adapter position 0, so the site at list index i is drawn at adapter position i+1. Binding a site
 * row sets its HTML-formatted name and description. It fills the cover from a locally stored file
 * when one exists, and otherwise downloads it from the server through the shared ImageLoader and
 * saves it for later binds. Tapping a row opens DetailSiteActivity with a shared-element
 * transition on the cover and title, passing the whole list and the tapped index.
 */
package com.mellevel.controller.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellevel.entite.SiteTouristique;
import com.mellevel.model.DBHelper;
import com.mellevel.start.DetailSiteActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class SiteTouristiqueAdapter  extends RecyclerView.Adapter< SiteTouristiqueAdapter.MyViewHolder> {


	/**
	 * getItemViewType returns these codes, and onCreateViewHolder uses them to choose between
	 * wrapping the header and inflating a site row.
	 */
	private static final int ITEM_VIEW_TYPE_HEADER = 0;
	private static final int ITEM_VIEW_TYPE_ITEM = 1;
	private final View mHeader;
	public ArrayList< SiteTouristique> list_site;
	DBHelper dbHelper;
	private AppCompatActivity activity;	
	ImageLoader imageLoader = ImageLoader.getInstance();





	/**
	 * The header view is required and becomes the single header holder; the data list is held by
	 * reference, so later changes to it are seen by the adapter.
	 */
	public SiteTouristiqueAdapter(View header,ArrayList< SiteTouristique> data, AppCompatActivity act )

	{
		
		
		if (header == null) {
			throw new IllegalArgumentException("header may not be null");
		}
		mHeader = header;


		list_site = data;
		activity = act;

	}


	public boolean isHeader(int position) {
		return position == 0;
	}
	@Override
	public int getItemCount() {
		// The header takes one extra slot, so an empty list still gives a count of 1.
		return list_site.size()+1;
	}

	@Override
	public int getItemViewType(int position) {
		return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
	}
	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		if (!isHeader(position)) {
		 // Subtracting one skips the header: adapter position 3 reads list index 2.
		 SiteTouristique categorie =  list_site.get(position-1);
		

			holder.titre_site.setText(Html.fromHtml(categorie.getNomsite()));
			holder.description_site.setText(Html.fromHtml(categorie.getDescriptionsite()));
			// An empty image name skips both the file lookup and the download, and the default
			// picture is shown.
			if(categorie.getImg_site().length()>0)
			{
			if(Standard.isFilePresent(activity, categorie.getImg_site())){

				Bitmap b=Standard.getImageBitmap(activity,categorie.getImg_site());
				holder.img_cover.setImageBitmap(b);
				
			}else{

				// Download and cache the image locally; the default picture is shown meanwhile
				holder.img_cover.setImageDrawable(activity.getResources().getDrawable(R.drawable.def));
				final String nomImage = categorie.getImg_site();
				imageLoader.loadImage(Standard.adresse_serveur+ "www/images/site/"+nomImage, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (loadedImage == null) {
							return;
						}
						// The bitmap is saved before the position check, so a later bind of this
						// site finds the file through isFilePresent even if this holder was
						// recycled meanwhile.
						Standard.saveImage(activity, loadedImage, nomImage);
						// While the download ran, the holder may have been recycled for another
						// row; the bitmap is shown only if the holder still sits at the position
						// it was bound for.
						if (holder.getAdapterPosition() == position) {
							holder.img_cover.setImageBitmap(loadedImage);
						}
					}
				});
				

				
			}}
			else {
				
				
				 
				holder.img_cover.setImageDrawable(activity.getResources().getDrawable(R.drawable.def));
			}
		


			holder.itemView.setOnClickListener(new View.OnClickListener() {



				@Override
				public void onClick(View newview) {
					if(position>0){



					Intent i = new Intent(activity, DetailSiteActivity.class );
					// The scene transition animates these two views into the started activity's
					// views whose transition names are "img" and "title".
					Pair<View, String> p1 = Pair.create(((View) holder.img_cover), "img");
					Pair<View, String> p2 = Pair.create(((View) holder.titre_site), "title");
					ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1, p2);
					// The detail screen gets the list index with the header offset removed, so
					// adapter position 1 becomes index 0, and it also gets the full list as a
					// Serializable extra.
					i.putExtra("position", position-1);
					i.putExtra("type_photo", "Evenement");
					i.putExtra("list_site", list_site);
					activity.startActivity(i, options.toBundle());
					}
				}
			});

			
		}
	}


	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		
		MyViewHolder holder;
		if(viewType == ITEM_VIEW_TYPE_HEADER){
			// The same header view instance backs the header holder; the holder's row lookups may
			// find nothing in it, which does no harm because header positions are never bound.
			holder = new MyViewHolder(mHeader);

		}
		else {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.site_row, viewGroup, false);

			holder =new MyViewHolder(view);
		}
		return holder;
	}




	/**
	 * Looks up the three row views once per inflated row, so binding does no view searches.
	 */
	static class MyViewHolder extends RecyclerView.ViewHolder {
		public ImageView img_cover;
		public TextView titre_site;
		public TextView description_site;
		public MyViewHolder(View view) {
			super(view);
			img_cover = (ImageView) view.findViewById(R.id.img_cover);
			titre_site=(TextView) view.findViewById(R.id.titre_site);
			description_site=(TextView) view.findViewById(R.id.description_site);
			
			


		}
	}




	@Override
	public long getItemId(int position) {
		return list_site.get(position).hashCode();
	}












}
