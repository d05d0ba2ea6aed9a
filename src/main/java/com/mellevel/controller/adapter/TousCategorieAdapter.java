/*
 * Feeds an AdapterView with category tiles, one per list entry with no header, so position and
 * list index are the same. getView reuses a recycled row when one is given and reads its cached
 * views from the row's tag; otherwise it inflates a new row and stores a holder in that tag. Each
 * bind sets the HTML-formatted name in the category's text colour and an icon glyph found by name
 * among string resources, drawn in the FontAwesome asset font. It also applies the category's
 * background colour; colours must be strings Color.parseColor accepts, or binding throws.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevel.entite.Categorie;
import com.mellevel.start.R;

import java.util.ArrayList;

public class TousCategorieAdapter extends BaseAdapter {

	private ArrayList<Categorie> list_media;

	LayoutInflater inflater;

	Context context;



	public TousCategorieAdapter(Context context, ArrayList<Categorie> list) {



		list_media = list;

		inflater = LayoutInflater.from(context);
		this.context=context;

	}

	@Override
	public int getCount() {
		return list_media.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list_media.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is just the position, so ids follow list order rather than category identity.
		return arg0;
	}


	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		MediaViewHolder holder;
		if (convertView == null) {
			// The row is inflated with a null parent, so it is created without the parent's layout
			// parameters.
			convertView = inflater.inflate(R.layout.template_grid_tous_codes, null);

			holder = new MediaViewHolder();

			holder.icon = (TextView) convertView.findViewById(R.id.icon_menu_code);

			holder.texte = (TextView) convertView.findViewById(R.id.text_code_menu);

			holder.linear = (LinearLayout) convertView.findViewById(R.id.frame_template_code);


			// Storing the holder in the tag lets a recycled row skip the three view lookups on
			// later calls.
			convertView.setTag(holder);
		} else
			holder = (MediaViewHolder) convertView.getTag();
		holder.texte.setText(Html.fromHtml(list_media.get(pos).getNom_element()));
		holder.texte.setTextColor(Color.parseColor(list_media.get(pos).getCouleur_text()));

		String packageName=context.getPackageName();
		// An unknown icon name makes getIdentifier return 0, so setText throws. The exception is
		// logged, and the icon is left empty.
		try{
			// The icon name refers to a string resource holding the FontAwesome glyph
			int iconfontawesome = context.getResources().getIdentifier(list_media.get(pos).getIcon(), "string",packageName);

			holder.icon.setText(iconfontawesome);
		} catch(Exception e){
			
			Log.e("erreur", list_media.get(pos).getIcon());
			holder.icon.setText("");

		}

		// Sets the typeface after the icon text on every call, so the glyph characters show as
		// icons.
		Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
		holder.icon.setTypeface(font);
		holder.linear.setBackgroundDrawable(new ColorDrawable(Color.parseColor(list_media.get(pos).getCouleur_fond())));

		return convertView;
	}

}
