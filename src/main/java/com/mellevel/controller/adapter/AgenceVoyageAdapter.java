/*
 * A RecyclerView adapter that lists TrajetVoyage trips below a fixed header view. Position 0 is
 * always the header, given to the constructor and never bound. Positions 1 to n map to list index
 * position minus 1, so the item count is the list size plus one. Each trip row shows agency,
 * departure, arrival, schedule, class, price in FCFA, optional stops and type. Its call area
 * either dials the stored number or, when the number field holds several values separated by "/",
 * shows a NumberLayout dialog to choose one.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevel.entite.TrajetVoyage;
import com.mellevel.fragment.NumberLayout;
import com.mellevel.start.R;

import java.util.ArrayList;

/**
 * Classe controleur des details d'un trajet de car
 * Recyclable
 * Si position 0 recupere le header sinon ce sont les differents detail d'un trajet.
 **/

public class AgenceVoyageAdapter extends RecyclerView.Adapter<AgenceVoyageAdapter.MyViewHolder> {

    public int selection=0;
    Context context;
    ArrayList<TrajetVoyage> list_offre;
    FragmentActivity act;
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * The same header view instance is wrapped by every header holder this adapter creates.
     */
    private final View header;

    public AgenceVoyageAdapter(View header,Context context, ArrayList<TrajetVoyage> list_categorie,FragmentActivity act) {
        // A null header is rejected at construction because onCreateViewHolder wraps it directly
        // for position 0.
        if (header == null) {
            throw new IllegalArgumentException("header may not be null");
        }
        this.header = header;

        this.list_offre = list_categorie;
        this.context=context;
        this.act=act;
    }
    /**
     * Also used for the header. Its fields are never read in that case, because onBindViewHolder
     * skips position 0.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  {
        TextView nom_agence, lieu_dep, lieu_arrive,horaire,classe,prix;
        private TextView arrets;
LinearLayout appeler;
        private TextView type;

        TextView ico_call;
        public MyViewHolder(View view) {
            super(view);

            nom_agence= (TextView) view.findViewById(R.id.nom_agence);

            lieu_dep= (TextView) view.findViewById(R.id.lieu_dep);

            arrets= (TextView) view.findViewById(R.id.arrets);

            type= (TextView) view.findViewById(R.id.type);

            lieu_arrive= (TextView) view.findViewById(R.id.lieu_arrive);
            horaire= (TextView) view.findViewById(R.id.horaire);
            classe= (TextView) view.findViewById(R.id.classe);
            prix= (TextView) view.findViewById(R.id.prix);

            ico_call= (TextView) view.findViewById(R.id.icon_call);

            appeler= (LinearLayout) view.findViewById(R.id.appeler);

        }
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // One extra position for the header, so an empty trip list still shows the header.
        return list_offre.size()+1;
    }

    @Override
    public int getItemViewType(final int position) {
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if(!isHeader(position)){
        // Shifted by one because position 0 is taken by the header, for example position 1 shows
        // list index 0.
        final TrajetVoyage trajet=list_offre.get(position-1);
        holder.nom_agence.setText(trajet.getNom_agence());

        holder.lieu_dep.setText("Départ : "+trajet.getDepart_localite());
        holder.lieu_arrive.setText("Arrivée : "+trajet.getArrive_localite());
        holder.horaire.setText(trajet.getHoraires());
        holder.classe.setText(trajet.getClasse());
        holder.prix.setText(trajet.getPrix()+" FCFA");

        // Empty stops or type hide their view. Both branches set the visibility because holders
        // are recycled between trips.
        if(trajet.getArret().length()>0){

            holder.arrets.setVisibility(View.VISIBLE);
            holder.arrets.setText(trajet.getArret());
        }
        else{
            holder.arrets.setVisibility(View.GONE);
        }
        if(trajet.getType().length()>0){

            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(trajet.getType());
        }
        else{
            holder.type.setVisibility(View.GONE);
        }
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        holder.ico_call.setTypeface(font);
        holder.appeler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String numCopy=trajet.getNumero();
                // For example "650/699" gives two parts, and a dialog offers both numbers. "650"
                // gives one part and is dialled directly. split drops trailing empty strings, so
                // "650/" also gives one part, and the whole stored string is then passed to the
                // dialer.
                final String [] parts=numCopy.split("/");


                if(parts.length!=1) {
                    ArrayList<String> lisst_string = new ArrayList<String>();
                    for(int i=0 ; i<parts.length;i++){
                        lisst_string.add(parts[i]);
                    }
                    NumberLayout num =new NumberLayout(lisst_string, 2,act);
                    num.setStyle(DialogFragment.STYLE_NO_FRAME,android.R.style.Theme_DeviceDefault_Dialog);
                    num.show(act.getSupportFragmentManager(),null);
                }
                else{

                    Uri uri = Uri.parse("tel:" + Uri.encode(trajet.getNumero()));
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. Uri.encode escapes characters such as "#" that would otherwise
                    // break the tel: URI.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    act.startActivity(intent);
                }
            }
        });
    }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder holder;
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            holder = new MyViewHolder(header);

        } else {
            // Inflating with the parent but without attaching lets the row take its layout
            // parameters from the RecyclerView, which attaches the view itself.
            View convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.trajet_voyage_row,
                            parent, false);
            holder = new MyViewHolder(convertView);
        }
            return holder;
    }


}
