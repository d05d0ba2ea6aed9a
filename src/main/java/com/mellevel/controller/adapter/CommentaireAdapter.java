/*
 * Supplies comment rows to a list widget, one per Commentaire, showing the author name, text and
 * profile picture. Rows are recycled through convertView, with their child views cached in a
 * NumeroViewHolder tag, so findViewById runs only when a row is first inflated. Pictures load
 * asynchronously from the server's profile-image folder through Universal Image Loader, with a
 * bundled placeholder when no file name is set.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellevel.entite.Commentaire;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CommentaireAdapter extends BaseAdapter {

	ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<Commentaire> list_categorie;

	Context context;
	LayoutInflater inflater;

	public CommentaireAdapter(Context context, ArrayList<Commentaire> results) {
		list_categorie = results;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return list_categorie.size();
	}

	@Override
	public Object getItem(int position) {
		return list_categorie.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NumeroViewHolder holder;

		// A null convertView means there is no row to recycle; the new row stores its holder as a
		// tag for later reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comments_list_item, null);

			holder = new NumeroViewHolder();
			holder.titre = (TextView) convertView
					.findViewById(R.id.nom_user_comment);

			holder.image = (ImageView) convertView
					.findViewById(R.id.user_picture_comment);
			holder.comment = (TextView) convertView
					.findViewById(R.id.text_comment_comment);
			convertView.setTag(holder);
		} else {
			holder = (NumeroViewHolder) convertView.getTag();
		}

		String titre = list_categorie.get(position).getNom_user();
		holder.titre.setText(titre);
		holder.comment.setText(list_categorie.get(position).getCommentaire());

		// A non-empty photo name is appended to the server address and profile folder; an empty
		// one shows the local profile drawable, which also replaces any picture left on a recycled
		// row.
		if (list_categorie.get(position).getPhoto_user().length() > 0)
			imageLoader.displayImage(
					Standard.adresse_serveur + "www/images/Profile_Image/"
							+ list_categorie.get(position).getPhoto_user(),
					holder.image);
		else
			holder.image.setImageResource(R.drawable.profile);

		return convertView;
	}

	class NumeroViewHolder {
		TextView titre, comment;
		ImageView image;

	}
}
