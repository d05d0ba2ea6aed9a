/*
 * Binds a list of Avis to ListView rows showing the user's name, comment, profile picture, star
 * rating and date. Rows are recycled through a holder stored in each view's tag, so the lookups by
 * id happen only when a row is first inflated and later calls reuse them.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mellevel.entite.Avis;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AvisAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private ArrayList<Avis> list_categorie;

    public AvisAdapter(Context context, ArrayList<Avis> results) {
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
        // Ids are plain positions, so they do not follow an item if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NumeroViewHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so the root layout parameters in the row layout are not
            // applied by the inflater.
            convertView = inflater.inflate(R.layout.avis_list_item, null);
            holder = new NumeroViewHolder();

            holder.titre = (TextView) convertView.findViewById(R.id.nom_user_comment);
            holder.image = (ImageView) convertView.findViewById(R.id.user_picture_comment);
            holder.comment = (TextView) convertView.findViewById(R.id.text_comment_comment);
            holder.note_avis = (RatingBar) convertView.findViewById(R.id.avis_rating_note);
            holder.date_avis = (TextView) convertView.findViewById(R.id.date_avis);

            convertView.setTag(holder);
        } else {
            holder = (NumeroViewHolder) convertView.getTag();
        }
        String titre = list_categorie.get(position).getTitre();
        holder.titre.setText(titre);
        holder.comment.setText(list_categorie.get(position).getComment());
        // An empty image name falls back to the local profile picture; cancelling any pending load
        // first stops an image requested for this recycled row's earlier item from replacing the
        // placeholder.
        if (list_categorie.get(position).getImg_user().length() > 0) {
            imageLoader.displayImage(Standard.adresse_serveur + "www/images/Profile_Image/" + list_categorie.get(position).getImg_user(), holder.image);
        } else {
            imageLoader.cancelDisplayTask(holder.image);
            holder.image.setImageResource(R.drawable.profile);
        }
        holder.note_avis.setRating(list_categorie.get(position).getNote());
        holder.date_avis.setText(list_categorie.get(position).getDate());
        return convertView;
    }

    /**
     * Holds the widgets found once per inflated row and is reused through the view's tag.
     */
    class NumeroViewHolder {
        TextView titre, comment;
        ImageView image;
        RatingBar note_avis;
        TextView date_avis;
    }

}
