/*
 * Shows option entries as rows, each with a text label and an icon glyph. The label comes from
 * getNom_element. The icon name from getIcon is looked up as a string resource of the app's
 * package and drawn with the icon font.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellevel.entite.Categorie;
import com.mellevel.start.R;

import java.util.ArrayList;

public class OffreOptionAdapter extends BaseAdapter {

	Context context;
	private ArrayList<Categorie> list_media;
	LayoutInflater inflater;
	private TypedArray navMenuIcons;

	public OffreOptionAdapter(Context context,
			ArrayList<Categorie> results) {
		list_media = results;
		inflater = LayoutInflater.from(context);
		this.context = context;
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

	/**
	 * Rows are recycled: only a newly inflated row looks up its two views, and a reused row gets
	 * them back from its tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MediaViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_offer_option, null);
			holder = new MediaViewHolder();
			holder.icon = (TextView) convertView.findViewById(R.id.icon_menu);
			holder.texte = (TextView) convertView
					.findViewById(R.id.textViewName_row);
			

			convertView.setTag(holder);
		} else {
			holder = (MediaViewHolder) convertView.getTag();
		}

		holder.texte.setText(list_media.get(position).getNom_element());
		
		// création d'une police standard
		Typeface font = Typeface.createFromAsset(context.getAssets(),"fontawesome-webfont.ttf");
		String packageName =context. getPackageName();
		
			try{
				 // getIdentifier returns 0 when no string resource has that name, e.g. "fa_phone"
				 // resolves only if R.string.fa_phone exists. setText(0) then throws; the error is
				 // caught and logged, and the icon is cleared.
				 int resId = context.getResources().getIdentifier(list_media.get(position).getIcon(), "string",
				            packageName);
				 
				holder.icon.setText(resId);}
			catch(Exception e)
			{holder.icon.setText(""); Log.e("erreur", list_media.get(position).getIcon());}
		
		// The icon font is applied on every bind, including when the icon text has been cleared.
		holder.icon.setTypeface(font);
		
		return convertView;
	}

	/**
	 * Caches the icon and label views of one row and is stored as that row's tag.
	 */
	class MediaViewHolder {
		TextView icon;
		TextView texte;
		
	}

	
}
