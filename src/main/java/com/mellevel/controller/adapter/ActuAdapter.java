/*
 * Binds a list of Actu news items to ListView rows built from actu_template, each with a title,
 * HTML text, an optional image and like, comment and option icons. getView reuses rows through a
 * NumeroViewHolder stored as the row tag. It reads the like state from the local DBHelper database
 * and wires click listeners that open CommentLayout dialogs, an OffreOption menu or the ZoomImage
 * activity. Images are read from local storage when already saved; otherwise they are downloaded
 * with the universal image loader and saved for the next bind. updateSetTopState and
 * updatelikeState change one visible row in place through the ListView kept in lv, without
 * rebinding the list.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mellevel.controller.ConnectionDetector;
import com.mellevel.entite.Actu;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.Commentaire;
import com.mellevel.entite.Offre;
import com.mellevel.fragment.CommentLayout;
import com.mellevel.fragment.OffreOption;
import com.mellevel.model.DBHelper;
import com.mellevel.start.R;
import com.mellevel.start.ZoomImage;
import com.mellevel.utilitaires.AlertDialogManager;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
*  Une classe qui gere la liste des differentes actus chacun implementé dans le layout actu_template
 **/

public class ActuAdapter extends BaseAdapter {

    /**
    * Alert Dialog Manager
    **/
    AlertDialogManager alert = new AlertDialogManager();

    /**
    * un ViewHolder pour  réutiliser le code
    **/
    NumeroViewHolder holder;


    /**
    * La liste des Actus
    **/
    public ArrayList<Actu> list_offre;

    /**
    * Context de l'utilisation  et l'activité de  utilisation
    **/
    Context context;
    /**
     * Host activity, used for dialogs, resources, the support fragment manager and starting
     * activities.
     */
    FragmentActivity act;

    /**
    * Détecteur de connexion internet
    **/
    private ConnectionDetector cd;
    /**
     * Opened in the constructor on "Mobile_InPrefs"; the like click reads "user_id" from it, and 0
     * (also the default) means nobody is identified.
     */
    SharedPreferences sharedpreferences;

    /**
    * Liste de booleen defini la selection
    **/
    ArrayList<Boolean> list_boolean_isSelect = new ArrayList<Boolean>();
    LayoutInflater inflater;
    /**
     * Replaced by a new helper on every getView call, opened for the like lookup and closed again
     * before the method returns.
     */
    DBHelper dbHelper;

    /**
    * Chargeur d'images distant
    **/
    ImageLoader imageLoader = ImageLoader.getInstance();


    /**
     * The list is stored as given, not copied, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    public ActuAdapter(Context context, ListView lv, ArrayList<Actu> results, FragmentActivity act) {
        list_offre = results;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.act = act;
        this.lv = lv;
        cd = new ConnectionDetector(act);

        sharedpreferences = act.getSharedPreferences("Mobile_InPrefs",
                Context.MODE_PRIVATE);

    }

    @Override
    public int getCount() {
        return list_offre.size();
    }

    @Override
    public Object getItem(int position) {
        return list_offre.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever items are inserted or removed.
        return position;
    }
    /**
     * Kept so that updateSetTopState and updatelikeState can find the on-screen child view for an
     * adapter index.
     */
    ListView lv;

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        if (v == null) {
            v = inflater.inflate(R.layout.actu_template, null);
            holder = new NumeroViewHolder();

            holder.titre = (TextView) v.findViewById(R.id.nom_operateur);
            holder.linear = (LinearLayout) v.findViewById(R.id.linear);
            holder.texte = (TextView) v.findViewById(R.id.titre_evenement);
            holder.spinner = (TextView) v.findViewById(R.id.spinner_offre);
            holder.text_like = (TextView) v.findViewById(R.id.text_like);
            holder.text_comment = (TextView) v.findViewById(R.id.text_comment);

            holder.icon_comment = (TextView) v.findViewById(R.id.icon_comment);
            holder.icon_like = (TextView) v.findViewById(R.id.icon_like);

            holder.icon_call = (TextView) v.findViewById(R.id.icon_call);
            holder.image = (ImageView) v.findViewById(R.id.image_evenement);

            // Storing the holder as the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            v.setTag(holder);
        } else {

            holder = (NumeroViewHolder) v.getTag();

        }
        // Holder of this row, kept for the listeners below
        final NumeroViewHolder rowHolder = holder;
        final String imgName = list_offre.get(position).getImg_actu();
        // The image name is stored as the ImageView tag so the asynchronous download callback can
        // check that this row still shows the same item before setting the bitmap.
        holder.image.setTag(imgName);

        final Offre offre = list_offre.get(position).getOffre();

        // The counters are shown in brackets, for example 3 likes gives "(3)".
        holder.text_like.setText("(" + offre.getNombre_like() + ")");
        holder.text_comment.setText("(" + offre.getNombre_comment() + ")");

        // The icons are FontAwesome glyphs, so the font has to be applied to each icon view. It is
        // loaded from assets on every bind.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        holder.icon_comment.setTypeface(font);
        holder.icon_like.setTypeface(font);
        holder.icon_call.setTypeface(font);


        dbHelper = new DBHelper(context);
       dbHelper.Open();
        // A like stored in the database also sets the offer's in-memory flag. The colour below is
        // chosen from that flag, so a like recorded only in memory is shown too. This code never
        // clears the flag.
        boolean isLiked = dbHelper.iSofferLike(offre.getId_offre());
        if(isLiked){
            holder.icon_like.setTextColor(act.getResources().getColor(R.color.appColor));
            offre.setIs_like(true);
            Log.i("likr", offre.getTexte());
        }

        // Both colours are set explicitly because a recycled row may still carry the colour of
        // another item.
        if(offre.isIs_like()){
            holder.icon_like.setTextColor(context.getResources().getColor(R.color.appColor));
        }
        else{
            holder.icon_like.setTextColor(context.getResources().getColor(R.color.black));
        }
        dbHelper.close();
        // Likes et comments
        holder.icon_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the option menu for this row's item; see showOption.
                showOption(position);
            }
        });
        holder.icon_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection an error dialog is shown. With one, the like is only
                // handled when a non-zero user_id is stored, and otherwise a dialog asks the user
                // to identify first.
                if (!cd.isConnectingToInternet()) {
                    // Internet Connection is not present
                    alert.showAlertDialog(act, "Internet Connection Error",
                            "Please connect to working Internet connection", false);
                    alert.show(act);
                }
                else{
                    int user_id = sharedpreferences.getInt("user_id", 0);
                    if(user_id!=0){

                        // v is the clicked like icon, which is passed on so that its colour can be
                        // read and changed by the dialog.
                        manageLike(position, (TextView)v);
                    }
                    else{
                        alert.showAlertDialogConnect(act, "Pas enregistré", "Veuillez vous identifer avant d'aimer une offre.", false);
                        alert.show(act);
                    }
                }
            }
        });

        holder.text_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Unread items (isVue false) get a grey background and read ones get white. Both branches
        // are needed because views are recycled.
        if (!list_offre.get(position).isVue()){
            holder.linear.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }
        else{
            holder.linear.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.text_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<Commentaire> list_comment=new ArrayList<Commentaire>();

                // Uses rowHolder and not the holder field, because the field is reassigned on
                // every getView call and would point at another row by the time of the click. The
                // last argument is false here, while manageLike passes true.
                CommentLayout c=new CommentLayout(context,act, rowHolder.icon_like, list_comment, position, offre.getId_offre(), offre.getNombre_comment(), false);
                c.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
                // The like state is taken from the icon's current text colour: appColor means
                // liked, any other colour means not liked.
                c.setIsLike(rowHolder.icon_like.getCurrentTextColor()== context.getResources().getColor(R.color.appColor));
                c.show(act.getSupportFragmentManager(), null);

            }
        });

        // The comment icon opens the same dialog, built the same way as for the comment counter.
        holder.icon_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ArrayList<Commentaire> list_comment=new ArrayList<Commentaire>();

                CommentLayout c=new CommentLayout(context,act, rowHolder.icon_like, list_comment, position, offre.getId_offre(), offre.getNombre_comment(), false);
                c.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
                c.setIsLike(rowHolder.icon_like.getCurrentTextColor()==context.getResources().getColor(R.color.appColor));
                c.show(act.getSupportFragmentManager(), null);
            }
        });

        // An empty image name means the item has no image, and the ImageView is hidden.
        if(list_offre.get(position).getImg_actu().length()>0){

            // When the image is already saved on the device it is decoded from local storage and
            // shown, and a click opens it full screen.
            if(Standard.isFilePresent(context, list_offre.get(position).getImg_actu())){
                holder.image.setImageBitmap(Standard.getImageBitmap(context,list_offre.get(position).getImg_actu()));
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The image and title views are shared with the ZoomImage activity under
                        // the transition names "img" and "title".
                        Pair<View, String> p1 = Pair.create((View) rowHolder.image, "img");
                        Pair<View, String> p2 = Pair.create((View) rowHolder.titre, "title");

                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(act, p1, p2);


                        Intent i = new Intent(act, ZoomImage.class);
                        i.putExtra("img", list_offre.get(position).getImg_actu());
                        i.putExtra("title", list_offre.get(position).getOffre().getTitre());
                        act.startActivity(i, options.toBundle());

                        // Opening the image marks the item as seen both in the database and in the
                        // list. notifyDataSetChanged then rebinds the rows, so the row turns
                        // white.
                        DBHelper dbHelper = new DBHelper(context);
                        dbHelper.Open();
                        dbHelper.updateActuState(list_offre.get(position).getId_actu());
                        dbHelper.close();

                        list_offre.get(position).setVue(true);
                        notifyDataSetChanged();
                    }
                });
            }
            else {

                // The image stays hidden during the download. On a later bind the saved file is
                // found and the branch above makes it visible.
                holder.image.setVisibility(View.GONE);


                // The URL is Standard.adresse_serveur followed by "www/images/actu/" and the image
                // name.
                imageLoader.loadImage(Standard.adresse_serveur + "www/images/actu/" + list_offre.get(position).getImg_actu(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // The bitmap is applied only if the row's tag still equals this item's
                        // image name. A row recycled for another item in the meantime keeps its
                        // own image.
                        if (imgName.equals(rowHolder.image.getTag())) {
                            rowHolder.image.setImageBitmap(loadedImage);
                        }
                        // The image is saved even when the row was recycled, so the next bind of
                        // this item can use the local file.
                        Standard.saveImage(act,loadedImage, imgName);
                    }
                });
            }



        }
        else {
            holder.image.setVisibility(View.GONE);
        }
        // Title and text are parsed as HTML, so markup in them is rendered rather than shown as
        // tags.
        holder.titre.setText(Html.fromHtml(offre.getTitre()));
        holder.texte.setText(Html.fromHtml(offre.getTexte()));

        // Hiding the like and comment counters
        holder.text_comment.setVisibility(View.GONE);
        holder.text_like.setVisibility(View.GONE);
        return v;

    }

    public void updateSetTopState( int index, int nbre){
        // Maps an adapter index to a ListView child index. For example, index 7 with the first
        // visible position 5 and one header gives child 3. getChildAt returns null for rows that
        // are off screen, and nothing is updated then.
        View view = lv.getChildAt(index - lv.getFirstVisiblePosition() + lv.getHeaderViewsCount());

        if (view != null) {
            TextView text= (TextView) view.findViewById(R.id.nbre_comment);
            text.setText(nbre+"");
        }
    }


    public void updatelikeState( int index, boolean action){
        // Uses the same index-to-child mapping as updateSetTopState and only touches rows that are
        // currently visible.
        View view = lv.getChildAt(index - lv.getFirstVisiblePosition() + lv.getHeaderViewsCount());

        if (view != null) {
            TextView text= (TextView) view.findViewById(R.id.icon_like);
            // true sets appColor and false sets black. These are the colours the click handlers
            // read back as the like state.
            if(action){
                text.setTextColor(context.getResources().getColor(R.color.appColor));
            }
            else{
                text.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
    }

    public void showOption(int position){

        ArrayList<Categorie> arra=new ArrayList<Categorie>();

        // The dial and show-number entries are added only when the offer has a non-empty number.
        // The share entry is always added.
        if(list_offre.get(position).getOffre().getNumero().length()>0){

            arra.add(new Categorie(0, "Composer le numéro", "#164c84", "#ffffff","fa_phone", 0));
            arra.add(new Categorie(0, "Afficher le numéro", "#164c84", "#ffffff","fa_mobile", 0));
        }

        arra.add(new Categorie(0, "Partager l'actualité", "#164c84", "#ffffff","fa_share_alt", 0));
        // The endsWith check makes sure the signature is appended only once, however often the
        // menu is opened. The change is made to the offer held in the list, so the row's text
        // includes it on the next bind.
        if (!list_offre.get(position).getOffre().getTexte().endsWith("<br/><br/>Retouvez d'autres actualités sur Mobile IN")) {
            list_offre.get(position).getOffre().setTexte(list_offre.get(position).getOffre().getTexte()+"<br/><br/>Retouvez d'autres actualités sur Mobile IN");
        }

        new OffreOption(arra, list_offre.get(position).getOffre(), act);
    }

    /**
     * Holds the row views found once per inflated row; the adapter reaches it through the row tag.
     */
    class NumeroViewHolder {
        TextView titre,texte,spinner,text_like,text_comment,icon_comment,icon_like;

        public TextView icon_call;
        public LinearLayout linear;
        ImageView image;
    }

    /** Gestion des likes et des commentaires */
    public void manageLike(int position,TextView v){

        ArrayList<Commentaire> list_comment=new ArrayList<Commentaire>();

        // Unlike the comment listeners, this passes true as the last argument and the clicked like
        // icon itself.
        CommentLayout c=new CommentLayout(context,act, v, list_comment, position, list_offre.get(position).getId_offre(), list_offre.get(position).getOffre().getNombre_comment(), true);
        c.setStyle(DialogFragment.STYLE_NO_FRAME,android.R.style.Theme_DeviceDefault_Dialog);
        // The current like state is read from the icon colour: appColor means liked.
        c.setIsLike(v.getCurrentTextColor() == context.getResources().getColor(R.color.appColor));
        c.show(act.getSupportFragmentManager(), null);
    }

}
