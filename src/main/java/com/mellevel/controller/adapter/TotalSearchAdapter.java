/*
 * Binds a mixed list of search results to a RecyclerView, with six row kinds (offers, hotels,
 * events, news items, categories and tourist sites) chosen by each item's view type.
 * getItemViewType feeds onCreateViewHolder, which inflates the layout for that type.
 * SimpleViewHolder then looks up only that layout's views and leaves the others null, and
 * onBindViewHolder fills them in and wires the taps. Taps on most rows prepend an "id~type" entry
 * to the last_search preference before they open a detail activity, a fragment, a comment dialog
 * or an options list. Images come from the local file cache when present; otherwise the shared
 * image loader downloads them and they are saved for later binds.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellevel.controller.ConnectionDetector;
import com.mellevel.entite.Actu;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.Commentaire;
import com.mellevel.entite.Evenement;
import com.mellevel.entite.Hotel;
import com.mellevel.entite.Offre;
import com.mellevel.entite.ResultSearchItem;
import com.mellevel.entite.SiteTouristique;
import com.mellevel.fragment.AgenceVoyageFragment;
import com.mellevel.fragment.CategorieFragment;
import com.mellevel.fragment.CommentLayout;
import com.mellevel.fragment.DerniereOffreFragment;
import com.mellevel.fragment.EvenementFragment;
import com.mellevel.fragment.GuichetFragment;
import com.mellevel.fragment.OffreOption;
import com.mellevel.fragment.RepertoireFragment;
import com.mellevel.fragment.ShopFragment;
import com.mellevel.fragment.SousCategorieFragment;
import com.mellevel.fragment.TelecomFragment;
import com.mellevel.fragment.TransfertFragment;
import com.mellevel.model.DBHelper;
import com.mellevel.start.CoordonneActivity;
import com.mellevel.start.DetailEvenementActivity;
import com.mellevel.start.DetailSiteActivity;
import com.mellevel.start.EntrepriseActivity;
import com.mellevel.start.HotelActivity;
import com.mellevel.start.PharmacieActivity;
import com.mellevel.start.R;
import com.mellevel.start.ZoomImage;
import com.mellevel.utilitaires.AlertDialogManager;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All screen changes, dialogs, preferences and database access go through the one activity handed
 * to the constructor. It serves as the Context, the FragmentManager owner and the target of
 * startActivity.
 */
public class TotalSearchAdapter extends RecyclerView.Adapter<TotalSearchAdapter.SimpleViewHolder> {

    /**
     * Base delay in milliseconds before a row's scale-in animation starts. animateView adds 30 ms
     * per adapter position on top of it, so lower rows pop in later.
     */
    private static final int PHOTO_ANIMATION_DELAY = 600;
    /**
     * One shared decelerating interpolator, so the scale-in slows down as it reaches full size.
     */
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();

    /**
     * The hosting activity. It is used as a Context, and its support FragmentManager shows the
     * comment dialogs and swaps fragments into frame_container.
     */
    private final AppCompatActivity mContext;
    /**
     * The caller's list, held by reference. Each entry's view type selects the layout and the
     * branch of onBindViewHolder, and showOption(int) reads the offer at a given position back
     * from it.
     */
    public final List<ResultSearchItem> mItems;
    /**
     * Reassigned to a fresh helper on every bind or click that needs the database, and opened and
     * closed within that same call.
     */
    private DBHelper dbHelper;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Once true, animateView does nothing more. It is only set through setLockedAnimations or when
     * animateView reaches lastAnimatedItem.
     */
    private boolean lockedAnimations = false;
    /**
     * Position at which animateView locks further animations; -1 matches no adapter position.
     */
    private int lastAnimatedItem = -1;
    /**
     * The search text. It is highlighted in offer titles and texts, and it is passed back to the
     * database to rebuild the event and site lists for the detail screens.
     */
    private String recherche = "";
    /**
     * A single dialog manager shared by every like tap, used for the no-connection and
     * not-logged-in alerts.
     */
    AlertDialogManager alert = new AlertDialogManager();
    private ConnectionDetector cd;
    /**
     * The app's private preferences. The adapter reads "user_id" from it to gate likes, and reads
     * and rewrites "last_search" on row taps.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Stores the list and search text and builds the connectivity checker. It opens the private
     * preferences once, so every click listener reads the same SharedPreferences instance.
     */
    public TotalSearchAdapter(AppCompatActivity context, ArrayList<ResultSearchItem> items, String recherche) {
        mContext = context;
        this.recherche = recherche;
        mItems = items;
        cd = new ConnectionDetector(context);
        sharedPreferences = mContext.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Scales a row from zero to full size over 200 ms. It is skipped while animations are locked,
     * and it locks them when the row's position equals lastAnimatedItem; that row itself still
     * animates, because the lock is checked before it is set.
     */
    private void animateView(final SimpleViewHolder viewHolder) {
        if (!lockedAnimations) {
            if (lastAnimatedItem == viewHolder.getPosition()) {
                setLockedAnimations(true);
            }

            // Example: the row at position 5 waits 600 + 5 × 30 = 750 ms before growing.
            long animationDelay = PHOTO_ANIMATION_DELAY + viewHolder.getPosition() * 30;

            // Both scales are set to zero first so the row is invisible until its delayed
            // animation begins. Without this it would show at full size and then do nothing.
            viewHolder.itemView.setScaleY(0);
            viewHolder.itemView.setScaleX(0);
            viewHolder.itemView
                    .animate()
                    .scaleY(1)
                    .scaleX(1)
                    .setDuration(200)
                    .setInterpolator(INTERPOLATOR)
                    .setStartDelay(animationDelay)
                    .start();
        }
    }

    public void setLockedAnimations(boolean lockedAnimations) {
        this.lockedAnimations = lockedAnimations;
    }


    /**
     * Inflates the layout that matches the type returned by getItemViewType. The type is then
     * passed on to the holder so it looks up the view ids of that layout only.
     */
    @Override
    public SimpleViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = null;

        // Type codes: 1 offer, 2 hotel, 3 event, 4 news item, 5 category tile, 6 tourist site. The
        // same numbers are tested in onBindViewHolder and SimpleViewHolder, so all three must
        // change together.
        if (viewType == 1) {//offre
            view = LayoutInflater.from(mContext).inflate(R.layout.offer_row, parent, false);
        } else if (viewType == 5) {//menu categorie
            view = LayoutInflater.from(mContext).inflate(R.layout.template_grid_tous_codes, parent, false);
        } else if (viewType == 2) {//hotel
            view = LayoutInflater.from(mContext).inflate(R.layout.hotel_row, parent, false);
        } else if (viewType == 3) {//evénement
            view = LayoutInflater.from(mContext).inflate(R.layout.evement_template, parent, false);
        } else if (viewType == 4) {//actualité
            view = LayoutInflater.from(mContext).inflate(R.layout.actu_template, parent, false);
        } else if (viewType == 6)
            view = LayoutInflater.from(mContext).inflate(R.layout.site_row, parent, false);

        SimpleViewHolder sw = new SimpleViewHolder(view, viewType);
        return sw;
    }

    /**
     * Returns the type stored on the item itself, so a list may interleave row kinds in any order.
     */
    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getView_type();
    }

    /**
     * Opens the comment dialog from a like tap. It passes the tapped like view and the offer's id
     * and comment count. The last argument is true here, while the comment taps pass false.
     */
    public void manageLike(int position, Offre offre, TextView v) {
        ArrayList<Commentaire> list_comment = new ArrayList<Commentaire>();
        CommentLayout com1 = new CommentLayout(mContext, (AppCompatActivity) mContext, v, list_comment, position
                , offre.getId_offre(), offre.getNombre_comment(), true);
        com1.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
        // The dialog learns whether the offer is already liked from the icon's current color:
        // appColor means liked. This is the color onBindViewHolder set from the database and the
        // Offre flag.
        com1.setIsLike(v.getCurrentTextColor() == mContext.getResources().getColor(R.color.appColor));
        com1.show(mContext
                .getSupportFragmentManager(), null);

    }

    /**
     * Fills the row according to the item's view type; only the branch for that type runs. Each
     * branch reads only the holder fields that its type's constructor branch set, except for the
     * event branch, which null-checks icon_like.
     */
    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        final ResultSearchItem resultItem = (ResultSearchItem) mItems.get(position);

        // Offer row: it shows like and comment counts, highlights the search text, applies the
        // offer's colors, checks the like state in the database and wires the options, like,
        // agencies and comment taps.
        if (resultItem.getView_type() == 1) {//offre
            final Offre off = resultItem.getOffre();//récuperer l'offre
            holder.text_like.setText("(" + off.getNombre_like() + ")");
            holder.text_comment.setText("(" + off.getNombre_comment() + ")");

            String titre = off.getTitre();//on récupère le titre
            String texte = off.getTexte();//on récupère le texte
            // The builder and the matcher each parse the same HTML, so the match offsets found in
            // the plain text line up with the builder's characters. Example: with search "bon",
            // "<b>Bonjour</b> bon" becomes "Bonjour bon", and spans cover 0–3 and 8–11.
            SpannableStringBuilder sb = new SpannableStringBuilder(Html.fromHtml(titre));
            // Pattern.quote makes the search text match literally, so characters such as "." or
            // "(" are not treated as regex syntax, and CASE_INSENSITIVE lets "bon" match "Bon".
            Pattern p = Pattern.compile(Pattern.quote(recherche), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(Html.fromHtml(titre));//on rechrche la chaine de caractère dans le texte
            //cela nous renverra toutes les positions dans lesquelles la chaine a été trouvée
            while (m.find()) {
                sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.appColor)), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE); // Changement de la couleur du texte
            }
            holder.titre.setText(sb);//on définit le nouveau texte comme titre

            SpannableStringBuilder sb2 = new SpannableStringBuilder(Html.fromHtml(texte));
            Pattern p2 = Pattern.compile(Pattern.quote(recherche), Pattern.CASE_INSENSITIVE);
            Matcher m2 = p2.matcher(Html.fromHtml(texte));//on rechrche la chaine de caractère dans le texte
            //cela nous renverra toutes les positions dans lesquelles la chaine a été trouvée
            while (m2.find()) {
                sb2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.appColor)), m2.start(), m2.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE); // Changement de la couleur du texte
            }
            holder.texte.setText(sb2);//on définit le nouveau texte comme le texte

            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for any other string.
            holder.titre.setTextColor(Color.parseColor(off.getCouleur_text()));//on met la couleur au titre
            holder.icon_comment.setTypeface(Standard.getFont(mContext));//on définit la police
            holder.icon_like.setTypeface(Standard.getFont(mContext));//on définit la police
            holder.spinner.setTypeface(Standard.getFont(mContext));//on définit la police


            // If the database has a like for this offer id, the in-memory Offre is flagged as
            // liked, so the flag stays set on later binds of the same object.
            dbHelper = new DBHelper(mContext);//on récupère la base de donnée
            dbHelper.Open();//on ouvre la base de donnée
            if (dbHelper.iSofferLike(off.getId_offre())) {//si l'utilisateur a déjà aimé l'offre
                holder.icon_like.setTextColor(mContext.getResources().getColor(R.color.appColor));//on met l'icône en couleur de l'application
                off.setIs_like(true);
                Log.i("likr", off.getTexte());
            }

            // The icon color is always set in both cases because holders are recycled; a reused
            // view would otherwise keep the previous offer's like color.
            if (off.isIs_like()) {//si l'offre a déjà été aimée
                holder.icon_like.setTextColor(mContext.getResources().getColor(R.color.appColor));//on met l'icône en couleur de l'application
            } else {
                holder.icon_like.setTextColor(mContext.getResources().getColor(R.color.color_white));//on met l'icône en blanc
            }
            dbHelper.close();//on ferme la base de donnée

            // The options button records the offer in the search history, then builds the options
            // list for the row's bind-time position.
            holder.spinner.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // History entries are "id~type", prepended with a comma and newest first.
                    // Example: from empty, offer 42 gives "42~1"; then tapping hotel 7 gives
                    // "7~2,42~1". The same entry repeats each time it is tapped.
                    if (sharedPreferences.getString("last_search", "").length() == 0) {
                        SharedPreferences.Editor e = sharedPreferences.edit();
                        e.putString("last_search", off.getId_offre() + "~" + "1");
                        e.commit();
                    } else {
                        SharedPreferences.Editor e2 = sharedPreferences.edit();
                        e2.putString("last_search", off.getId_offre() + "~" + "1" + "," + sharedPreferences.getString("last_search", ""));
                        e2.commit();
                    }

                    showOption(position);
                }
            });


            holder.icon_like.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getString("last_search", "").length() == 0) {
                        SharedPreferences.Editor e = sharedPreferences.edit();
                        e.putString("last_search", off.getId_offre() + "~" + "1");
                        e.commit();
                    } else {
                        SharedPreferences.Editor e2 = sharedPreferences.edit();
                        e2.putString("last_search", off.getId_offre() + "~" + "1" + "," + sharedPreferences.getString("last_search", ""));
                        e2.commit();
                    }

                    // With no connection, an alert is shown and nothing else happens; the history
                    // entry above is still written.
                    if (!cd.isConnectingToInternet()) {
                        alert.showAlertDialog(mContext, "Internet Connection Error", "Please connect to working Internet connection", false);
                        alert.show(mContext);
                    } else {
                        // A stored user_id of 0, which is also the default when none is stored,
                        // counts as not logged in and brings up the sign-in prompt instead of the
                        // like dialog.
                        if (sharedPreferences.getInt("user_id", 0) != 0) {
                            manageLike(position, off, (TextView) v);
                        } else {
                            alert.showAlertDialogConnect(mContext, "Pas enregistré", "Veuillez vous identifer avant d'aimer une offre.", false);
                            alert.show(mContext);
                        }
                    }
                }

            });



            holder.text_like.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }

            });


            // The label is rebuilt with an underline span on every bind, so it looks like a link,
            // and it takes the offer's text color.
            SpannableString spanString = new SpannableString("Voir les agences");//on crée le spannable string
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            holder.voir_agence.setText(spanString);//on underline pour afficher le text
            holder.voir_agence.setTextColor(Color.parseColor(off.getCouleur_text()));//on met la couleur
            // The label is shown only when getIsEntreprise is non-zero. The explicit GONE keeps a
            // recycled row from showing a previous offer's label.
            if (off.getIsEntreprise() != 0) {//si l'entreprise existe
                holder.voir_agence.setVisibility(View.VISIBLE);//on affiche le label voir les agence
            } else {
                holder.voir_agence.setVisibility(View.GONE);//on cache le label voir les agences
            }

            holder.voir_agence.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //ouvrir la liste des entreprises préservant l'offre
                    Intent intent = new Intent(mContext, EntrepriseActivity.class);
                    intent.putExtra("id_offre", off.getId_offre());//on envoie l'id de l'offre
                    intent.putExtra("couleur_text", off.getCouleur_text());//on envoie la couleur du texte
                    intent.putExtra("couleur_fond", off.getCouleur_fond());//on envoie la couleur du fond
                    mContext.startActivity(intent);//on démarre l'activité

                    if (sharedPreferences.getString("last_search", "").length() == 0) {
                        SharedPreferences.Editor e = sharedPreferences.edit();
                        e.putString("last_search", off.getId_offre() + "~" + "1");
                        e.commit();
                    } else {
                        SharedPreferences.Editor e2 = sharedPreferences.edit();
                        e2.putString("last_search", off.getId_offre() + "~" + "1" + "," + sharedPreferences.getString("last_search", ""));
                        e2.commit();
                    }


                }
            });



            holder.texte.setTextColor(Color.parseColor(off.getCouleur_text()));//on met la couleur du texte
            //on essaie de changer la couler du fond
            try {
                // If the background color string cannot be parsed, the exception is caught and the
                // bad value is logged. The three layouts then keep whatever background they had
                // before.
                holder.relative2.setBackgroundDrawable(new ColorDrawable(Color.parseColor(off.getCouleur_fond())));
                holder.relative.setBackgroundDrawable(new ColorDrawable(Color.parseColor(off.getCouleur_fond())));
                holder.linear.setBackgroundDrawable(new ColorDrawable(Color.parseColor(off.getCouleur_fond())));
            } catch (Exception e) {
                Log.i("couleur", off.getCouleur_fond());
            }

            //ouvrir la liste des commentaires quand on clique sur le textview comment

            holder.text_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //ouvrir la liste des commentaire
                    ArrayList<Commentaire> list_comment = new ArrayList<Commentaire>();
                    // Opens the same comment dialog as a like tap, but passes the like icon and
                    // false. The like state is again read from that icon's color.
                    CommentLayout com1 = new CommentLayout(mContext, (AppCompatActivity) mContext, holder.icon_like, list_comment, position
                            , off.getId_offre(), off.getNombre_comment(), false);
                    com1.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
                    com1.setIsLike(holder.icon_like.getCurrentTextColor() == mContext.getResources().getColor(R.color.appColor));
                    com1.show(mContext
                            .getSupportFragmentManager(), null);

                    if (sharedPreferences.getString("last_search", "").length() == 0) {
                        SharedPreferences.Editor e = sharedPreferences.edit();
                        e.putString("last_search", off.getId_offre() + "~" + "1");
                        e.commit();
                    } else {
                        SharedPreferences.Editor e2 = sharedPreferences.edit();
                        e2.putString("last_search", off.getId_offre() + "~" + "1" + "," + sharedPreferences.getString("last_search", ""));
                        e2.commit();
                    }

                }
            });

            holder.icon_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ArrayList<Commentaire> list_comment = new ArrayList<Commentaire>();
                    // The comment icon behaves like the comment count label: it opens the dialog
                    // first and then records the offer in the history.
                    CommentLayout com1 = new CommentLayout(mContext, (AppCompatActivity) mContext, holder.icon_like, list_comment, position
                            , off.getId_offre(), off.getNombre_comment(), false);//on ouvre le layout commentaire
                    com1.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
                    com1.setIsLike(holder.icon_like.getCurrentTextColor() == mContext.getResources().getColor(R.color.appColor));
                    com1.show(mContext.getSupportFragmentManager(), null);

                    if (sharedPreferences.getString("last_search", "").length() == 0) {
                        SharedPreferences.Editor e = sharedPreferences.edit();
                        e.putString("last_search", off.getId_offre() + "~" + "1");
                        e.commit();
                    } else {
                        SharedPreferences.Editor e2 = sharedPreferences.edit();
                        e2.putString("last_search", off.getId_offre() + "~" + "1" + "," + sharedPreferences.getString("last_search", ""));
                        e2.commit();
                    }
                }
            });

            // Both count labels were filled and given listeners above, but they are hidden in this
            // list.
            holder.text_comment.setVisibility(View.GONE);
            holder.text_like.setVisibility(View.GONE);
            View itemView1 = ((View) holder.itemView);
        }

        // Category tile: it shows the name, an icon-font glyph looked up by resource name and the
        // category's colors. A tap records the category and then opens the matching screen.
        if (resultItem.getView_type() == 5) {
            final Categorie cat = resultItem.getCategorie();
            holder.texte.setText(Html.fromHtml(cat.getNom_element()));//on définit le nom de l'élément
            holder.texte.setTextColor(Color.parseColor(cat.getCouleur_text()));//on définit la couleur du texte

            String packageName = mContext.getPackageName();
            try {
                // getIdentifier returns 0 when no string resource has the name in cat.getIcon().
                // setText(0) then throws Resources.NotFoundException, which is caught and logged,
                // and the icon is cleared.
                int resId = mContext.getResources().getIdentifier(cat.getIcon(),
                        "string", packageName);
                holder.icon.setText(resId);//on met l'icône
            } catch (Exception e) {
                Log.e("erreur", cat.getIcon());
                holder.icon.setText("");
            }
            holder.icon.setTypeface(Standard.getFont(mContext));//on définit la police
            // Unlike the offer branch, this background parse is not inside a try, so an
            // unparseable getCouleur_fond value throws here.
            holder.linear.setBackgroundDrawable(new ColorDrawable(Color.parseColor(cat.getCouleur_fond())));

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Category entries use type code 5 and the category's id_element.
                    if (sharedPreferences.getString("last_search", "").length() == 0) {
                        SharedPreferences.Editor e = sharedPreferences.edit();
                        e.putString("last_search", cat.getId_element() + "~" + "5");
                        e.commit();
                    } else {
                        SharedPreferences.Editor e2 = sharedPreferences.edit();
                        e2.putString("last_search", cat.getId_element() + "~" + "5" + "," + sharedPreferences.getString("last_search", ""));
                        e2.commit();
                    }


                    // Fixed ids go to dedicated screens: -1, -2, -7, -3, -4, -5, 0 and 1000 open
                    // fragments, while -6 and 3 start activities. Any other id opens a category or
                    // subcategory fragment.
                    if (cat.getId_element() == -1) {//voyage
                        Fragment fr = new AgenceVoyageFragment(R.id.frame_container);
                        FragmentTransaction ft = ((AppCompatActivity) mContext)
                                .getSupportFragmentManager().beginTransaction();
                        // The new screen fades in while the results fade out.
                        ft.setCustomAnimations(com.facebook.R.anim.fade_in,
                                com.facebook.R.anim.fade_out);
                        // Each fragment replaces the contents of frame_container and is added to
                        // the back stack, so the Back button returns to the search results.
                        ft.replace(R.id.frame_container, fr);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .addToBackStack(null);
                        ft.commit();
                    } else if (cat.getId_element() == -2) {//transfert d'argent
                        Fragment fr = new TransfertFragment();
                        FragmentTransaction ft = ((AppCompatActivity) mContext)
                                .getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(com.facebook.R.anim.fade_in,
                                com.facebook.R.anim.fade_out);
                        ft.replace(R.id.frame_container, fr);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .addToBackStack(null);
                        ft.commit();
                    } else if (cat.getId_element() == -7) {//shopping
                        Fragment fr = new ShopFragment();
                        FragmentTransaction ft = ((AppCompatActivity) mContext)
                                .getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(com.facebook.R.anim.fade_in,
                                com.facebook.R.anim.fade_out);
                        ft.replace(R.id.frame_container, fr);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .addToBackStack(null);
                        ft.commit();
                    } else if (cat.getId_element() == -3) {//sortie & évenement
                        Fragment fr = new EvenementFragment();
                        FragmentTransaction ft = ((AppCompatActivity) mContext)
                                .getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(com.facebook.R.anim.fade_in,
                                com.facebook.R.anim.fade_out);
                        ft.replace(R.id.frame_container, fr);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .addToBackStack(null);
                        ft.commit();
                    } else if (cat.getId_element() == -4) {//dernière offre
                        Fragment fr = new DerniereOffreFragment();
                        FragmentTransaction ft = ((AppCompatActivity) mContext)
                                .getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(com.facebook.R.anim.fade_in, com.facebook.R.anim.fade_out);
                        ft.replace(R.id.frame_container, fr);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .addToBackStack(null);
                        ft.commit();
                    } else if (cat.getId_element() == -5) {//répertoire
                        Fragment fr = new RepertoireFragment();
                        FragmentTransaction ft = ((AppCompatActivity) mContext)
                                .getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(com.facebook.R.anim.fade_in,
                                com.facebook.R.anim.fade_out);
                        ft.replace(R.id.frame_container, fr);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .addToBackStack(null);
                        ft.commit();
                    } else if (cat.getId_element() == -6) {

                        // This id starts an activity rather than swapping a fragment, so nothing
                        // is pushed on the fragment back stack.
                        Intent intent = new Intent(mContext, CoordonneActivity.class);
                        mContext.startActivity(intent);

                    } else if (cat.getId_element() == 0) {
                        Fragment fr = new TelecomFragment(R.id.frame_container);
                        FragmentTransaction ft = ((AppCompatActivity) mContext)
                                .getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(com.facebook.R.anim.fade_in,
                                com.facebook.R.anim.fade_out);
                        ft.replace(R.id.frame_container, fr);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .addToBackStack(null);
                        ft.commit();
                    } else if (cat.getId_element() == 3) {

                        Intent intent = new Intent(mContext, PharmacieActivity.class);
                        mContext.startActivity(intent);
                    } else if (cat.getId_element() == 1000) {
                        Fragment fr = new GuichetFragment();
                        FragmentTransaction ft = ((AppCompatActivity) mContext)
                                .getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(com.facebook.R.anim.fade_in,
                                com.facebook.R.anim.fade_out);
                        ft.replace(R.id.frame_container, fr);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .addToBackStack(null);
                        ft.commit();
                    } else {
                        // A sousCatIsExist of 0 opens the category's offer list directly; any
                        // other value opens its subcategory list.
                        if (cat.sousCatIsExist == 0) {
                            //ouvrir Fragment qui liste les offres relatives à la catégorie
                            Fragment fr = new CategorieFragment(cat.getId_element(),
                                    cat.getNom_element());
                            FragmentTransaction ft = ((AppCompatActivity) mContext)
                                    .getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(com.facebook.R.anim.fade_in,
                                    com.facebook.R.anim.fade_out);
                            ft.replace(R.id.frame_container, fr);
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .addToBackStack(null);
                            ft.commit();

                        } else {
                            Fragment fr = new SousCategorieFragment(cat.getId_element(),
                                    cat.getNom_element(), R.id.frame_container);
                            FragmentTransaction ft = ((AppCompatActivity) mContext)
                                    .getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(com.facebook.R.anim.fade_in,
                                    com.facebook.R.anim.fade_out);
                            ft.replace(R.id.frame_container, fr);
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .addToBackStack(null);
                            ft.commit();
                        }
                    }
                }
            });

            View itemView1 = ((View) holder.itemView);
        }
        // Hotel row: name, ranking, star rating and photo, with the distance and review count
        // hidden. A tap opens the hotel details with a shared-element transition.
        if (resultItem.getView_type() == 2) {//hotel

            final Hotel hotel = resultItem.getHotel();
            holder.nom_hotel.setText(hotel.getNOMHOTEL());
            holder.classement.setText(hotel.getClassement());
            holder.note_hotel.setRating(hotel.getEtoile());
            // The photo name is stored as the image view's tag so that a later download can check
            // whether this holder still shows the same hotel.
            holder.img_hotel.setTag(hotel.getPHOTO());
            holder.img_hotel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.def));

            // An empty photo name keeps the default image. Otherwise the photo is read from the
            // local file cache, or it is downloaded from the server's hotel image folder and
            // saved.
            if (hotel.getPHOTO().length() > 0) {
                if (!Standard.isFilePresent(mContext, hotel.getPHOTO())) {
                    holder.img_hotel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.def));
                    imageLoader.loadImage(Standard.adresse_serveur + "www/images/hotel/" + hotel.getPHOTO(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // The holder may have been rebound to another hotel while the download
                            // ran; the bitmap is applied only if the tag still matches. It is
                            // saved either way, so the next bind finds the file.
                            if (hotel.getPHOTO().equals(holder.img_hotel.getTag())) {
                                holder.img_hotel.setImageBitmap(loadedImage);
                            }
                            Standard.saveImage(mContext, loadedImage, hotel.getPHOTO());
                        }
                    });

                } else {
                    holder.img_hotel.setImageBitmap(Standard.getImageBitmap(mContext, hotel.getPHOTO()));
                }
            } else {
                holder.img_hotel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.def));
            }

            // These two views are hidden on every bind, so recycled rows never show them.
            holder.distance.setVisibility(View.GONE);
            holder.nbre_avis.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (sharedPreferences.getString("last_search", "").length() == 0) {
                        SharedPreferences.Editor e = sharedPreferences.edit();
                        // Hotel entries use type code 2 and the hotel's id.
                        e.putString("last_search", hotel.getId_hote() + "~" + "2");
                        e.commit();
                    } else {
                        SharedPreferences.Editor e2 = sharedPreferences.edit();
                        e2.putString("last_search", hotel.getId_hote() + "~" + "2" + "," + sharedPreferences.getString("last_search", ""));
                        e2.commit();
                    }

                    // Image, name and rating are paired with the transition names "img", "title"
                    // and "rating_hotel". The detail screen must use the same names for the
                    // shared-element animation to connect.
                    Pair<View, String> p1 = null;
                    p1 = Pair.create((View) holder.img_hotel, "img");
                    Pair<View, String> p2 = null;
                    p2 = Pair.create((View) holder.nom_hotel, "title");
                    Pair<View, String> p3 = null;
                    p3 = Pair.create((View) holder.note_hotel, "rating_hotel");
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(((AppCompatActivity) mContext), p1, p2, p3);


                    Intent intent = new Intent(mContext, HotelActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole Hotel object goes in the extras as a Serializable, so the detail
                    // screen does not need to look it up again.
                    bundle.putSerializable("hotel", hotel);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent, options.toBundle());

                }
            });
            View itemView1 = ((View) holder.itemView);

        }
        // Event row: content, date, sender name and photo, with share and comment icons. A tap on
        // the photo opens the event details. Taps here do not write to the search history.
        if (resultItem.getView_type() == 3) {    //evénement
            final Evenement event = resultItem.getEvenement();

            String titre = event.getContenu();
            holder.titre.setText(Html.fromHtml(titre));
            holder.date_publication.setText(Html.fromHtml(event.getDate_publication()));

            holder.icon_comment.setTypeface(Standard.getFont(mContext));
            holder.icon_share.setTypeface(Standard.getFont(mContext));
            //partager l'événemnt
            holder.icon_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareEvenement(event);

                }
            });
            // Opens the event's comments through a different CommentLayout constructor, which
            // takes the event id, the position and 0 and no like view.
            holder.icon_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //ouvrir la liste des commentaires d'un événement
                    ArrayList<Commentaire> list_comment = new ArrayList<Commentaire>();
                    CommentLayout com1 = new CommentLayout(mContext, (AppCompatActivity) mContext, list_comment, event.getId_evenement(), position, 0);
                    com1.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
                    // la vue événement n'a pas d'icône like
                    com1.setIsLike(holder.icon_like != null
                            && holder.icon_like.getCurrentTextColor() == mContext.getResources().getColor(R.color.appColor));
                    com1.show(mContext
                            .getSupportFragmentManager(), null);
                }
            });


            // Before opening the details, the adapter rebuilds the event list with the same search
            // text so the detail screen can page through it.
            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DetailEvenementActivity.class);
                    dbHelper = new DBHelper(mContext);
                    dbHelper.Open();
                    ArrayList<Evenement> sites = dbHelper.searchEvent(recherche);
                    // pos stays 0 when the event is missing from the rebuilt list. Example: ids
                    // [4, 9, 12] and event 9 give pos 1.
                    int pos = 0;
                    for (int i = 0; i < sites.size(); i++) {
                        if (sites.get(i).getId_evenement() == event.getId_evenement()) {
                            pos = i;
                            break;
                        }
                    }
                    intent.putExtra("position", pos);
                    intent.putExtra("liste", sites);
                    dbHelper.close();

                    intent.putExtra("type_photo", "Evenement");
                    mContext.startActivity(intent);

                }
            });
            // The comment count is filled here, but the label is hidden further down.
            holder.nbre_comment.setText(event.getNbre_comment() + "");
            holder.nom_operateur.setText(Html.fromHtml(event.getNom_envoi()));
            holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.evenement6));
            //on vérifie si la photo de l'événement existe
            if (event.getPhoto_evenement().length() > 0) {
                if (Standard.isFilePresent(mContext, event.getPhoto_evenement())) {
                    holder.image.setImageBitmap(Standard.getImageBitmap(mContext, event.getPhoto_evenement()));
                } else {
                    // The download runs asynchronously. The fresh bitmap is only
                    // saved while the placeholder stays on screen; the photo appears on the next
                    // bind, when isFilePresent finds the file.
                    imageLoader.loadImage(Standard.adresse_serveur + "www/images/Evenement/" + event.getPhoto_evenement(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            Standard.saveImage(mContext, loadedImage, event.getPhoto_evenement());
                        }
                    });
                    holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.evenement6));
                }
            } else {
                holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.evenement6));
            }

            holder.nbre_comment.setVisibility(View.GONE);

            View itemView1 = ((View) holder.itemView);
        }
        // News-item row: it wraps an Offre for title, text, like state and comments, adds a call
        // icon and an optional image that can be zoomed.
        if (resultItem.getView_type() == 4) {//actualité

            final Actu actu = resultItem.getActu();
            final Offre off = actu.getOffre();

            // As in the offer row, the counts are filled but the count labels are hidden at the
            // end of this branch.
            holder.text_like.setText("(" + off.getNombre_like() + ")");
            holder.text_comment.setText("(" + off.getNombre_comment() + ")");
            holder.icon_comment.setTypeface(Standard.getFont(mContext));
            holder.icon_like.setTypeface(Standard.getFont(mContext));
            holder.icon_call.setTypeface(Standard.getFont(mContext));

            dbHelper = new DBHelper(mContext);
            dbHelper.Open();
            if (dbHelper.iSofferLike(off.getId_offre())) {
                holder.icon_like.setTextColor(mContext.getResources().getColor(R.color.appColor));
                off.setIs_like(true);
                Log.i("likr", off.getTexte());
            }

            if (off.isIs_like()) {
                holder.icon_like.setTextColor(mContext.getResources().getColor(R.color.appColor));
            } else {
                // Unliked news items show a black icon, while unliked offers show a white one, to
                // match each layout's background.
                holder.icon_like.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            dbHelper.close();


            // The call icon opens the news-item options, which come from showOption(Offre) rather
            // than the position-based offer options.
            holder.icon_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    showOption(off);
                }
            });
            holder.icon_like.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    if (sharedPreferences.getString("last_search", "").length() == 0) {
                        SharedPreferences.Editor e = sharedPreferences.edit();
                        // News items use type code 4 and the actu id, not the wrapped offer's id;
                        // the like still acts on the offer.
                        e.putString("last_search", actu.getId_actu() + "~" + "4");
                        e.commit();
                    } else {
                        SharedPreferences.Editor e2 = sharedPreferences.edit();
                        e2.putString("last_search", actu.getId_actu() + "~" + "4" + "," + sharedPreferences.getString("last_search", ""));
                        e2.commit();
                    }

                    if (!cd.isConnectingToInternet()) {
                        alert.showAlertDialog(mContext, "Internet Connection Error", "Please connect to working Internet connection", false);
                        alert.show(mContext);
                    } else {
                        if (sharedPreferences.getInt("user_id", 0) != 0) {
                            manageLike(position, off, (TextView) v);
                        } else {
                            alert.showAlertDialogConnect(mContext, "Pas enregistré", "Veuillez vous identifer avant d'aimer une offre.", false);
                            alert.show(mContext);
                        }
                    }
                }

            });



            holder.text_like.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }

            });

            holder.text_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ArrayList<Commentaire> list_comment = new ArrayList<Commentaire>();
                    // Unlike the icon below, the count label opens the comments without recording
                    // a history entry.
                    CommentLayout com1 = new CommentLayout(mContext, (AppCompatActivity) mContext, holder.icon_like, list_comment, position
                            , off.getId_offre(), off.getNombre_comment(), false);
                    com1.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
                    com1.setIsLike(holder.icon_like.getCurrentTextColor() == mContext.getResources().getColor(R.color.appColor));
                    com1.show(mContext
                            .getSupportFragmentManager(), null);
                }
            });

            holder.icon_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //ouvrir la liste des commentaires
                    if (sharedPreferences.getString("last_search", "").length() == 0) {
                        SharedPreferences.Editor e = sharedPreferences.edit();
                        e.putString("last_search", actu.getId_actu() + "~" + "4");
                        e.commit();
                    } else {
                        SharedPreferences.Editor e2 = sharedPreferences.edit();
                        e2.putString("last_search", actu.getId_actu() + "~" + "4" + "," + sharedPreferences.getString("last_search", ""));
                        e2.commit();
                    }
                    ArrayList<Commentaire> list_comment = new ArrayList<Commentaire>();
                    CommentLayout com1 = new CommentLayout(mContext, (AppCompatActivity) mContext, holder.icon_like, list_comment, position
                            , off.getId_offre(), off.getNombre_comment(), false);
                    com1.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
                    com1.setIsLike(holder.icon_like.getCurrentTextColor() == mContext.getResources().getColor(R.color.appColor));
                    com1.show(mContext.getSupportFragmentManager(), null);
                }
            });
            // The image name is stored as the tag so the asynchronous download below applies its
            // bitmap only while the holder still shows this news item.
            holder.image.setTag(actu.getImg_actu());
            //si on a une image
            if (actu.getImg_actu().length() > 0) {
                //si l'image existe déjà
                if (Standard.isFilePresent(mContext, actu.getImg_actu())) {
                    holder.image.setImageBitmap(Standard.getImageBitmap(mContext, actu.getImg_actu()));
                    holder.image.setVisibility(View.VISIBLE);
                    // The zoom screen receives the image name and the offer title; image and title
                    // are shared elements named "img" and "title". This listener is attached only
                    // when the image is already cached.
                    holder.image.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Pair<View, String> p1 = null;
                            p1 = Pair.create((View) holder.image, "img");
                            Pair<View, String> p2 = null;
                            p2 = Pair.create((View) holder.titre, "title");
                            ActivityOptionsCompat options = ActivityOptionsCompat.
                                    makeSceneTransitionAnimation((AppCompatActivity) mContext, p1, p2);

                            Intent intent = new Intent(mContext, ZoomImage.class);
                            intent.putExtra("img", actu.getImg_actu());
                            intent.putExtra("title", actu.getOffre().getTitre());
                            mContext.startActivity(intent, options.toBundle());
                        }
                    });
                } else {//si l'image n'existe pas --> on la télécharge
                    // While the image is not yet cached, the view is hidden; the download still
                    // sets the bitmap and saves the file for the next bind.
                    holder.image.setVisibility(View.GONE);
                    imageLoader.loadImage(Standard.adresse_serveur + "www/images/actu/" + actu.getImg_actu(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (actu.getImg_actu().equals(holder.image.getTag())) {
                                holder.image.setImageBitmap(loadedImage);
                            }
                            Standard.saveImage(mContext, loadedImage, actu.getImg_actu());
                        }
                    });

                }
            } else {
                holder.image.setVisibility(View.GONE);
            }

            // The title and text come from the wrapped Offre, so any slogan showOption(Offre) has
            // appended to the text also appears here on the next bind.
            holder.titre.setText(Html.fromHtml(off.getTitre()));
            holder.texte.setText(Html.fromHtml(off.getTexte()));
            holder.text_comment.setVisibility(View.GONE);
            holder.text_like.setVisibility(View.GONE);

            View itemView1 = ((View) holder.itemView);

        }
        // Tourist-site row: name, description and cover image. A tap records the site and opens
        // the site details with a shared-element transition.
        if (resultItem.getView_type() == 6) {//site
            final SiteTouristique site = resultItem.getSite();
            holder.titre_site.setText(Html.fromHtml(site.getNomsite()));
            holder.description_site.setText(Html.fromHtml(site.getDescriptionsite()));

            holder.img_cover.setImageDrawable(mContext.getResources().getDrawable(R.drawable.def));
            //on vérifie si l'image est déjà téléchargée
            if (site.getImg_site().length() > 0) {
                //si elle existe déjà -> on la affiche
                if (Standard.isFilePresent(mContext, site.getImg_site())) {
                    holder.img_cover.setImageBitmap(Standard.getImageBitmap(mContext, site.getImg_site()));
                } else {//si elle n'existe pas -> on la téléchagre et on s'enregistre
                    // As for events: the download runs asynchronously and is saved to disk, and the placeholder
                    // stays until the next bind reads the cached file.
                    imageLoader.loadImage(Standard.adresse_serveur + "www/images/site/" + site.getImg_site(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            Standard.saveImage(mContext, loadedImage, site.getImg_site());
                        }
                    });
                    holder.img_cover.setImageDrawable(mContext.getResources().getDrawable(R.drawable.def));
                }
            } else {
                holder.img_cover.setImageDrawable(mContext.getResources().getDrawable(R.drawable.def));
            }

            // Records the site under type code 6, then rebuilds the matching site list from the
            // database so the detail screen can page through it, starting at this site.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (sharedPreferences.getString("last_search", "").length() == 0) {
                        SharedPreferences.Editor e = sharedPreferences.edit();
                        e.putString("last_search", site.getId_site() + "~" + "6");
                        e.commit();
                    } else {
                        SharedPreferences.Editor e2 = sharedPreferences.edit();
                        e2.putString("last_search", site.getId_site() + "~" + "6" + "," + sharedPreferences.getString("last_search", ""));
                        e2.commit();
                    }

                    Intent intent = new Intent(mContext, DetailSiteActivity.class);
                    Pair<View, String> p1 = null;
                    p1 = Pair.create((View) holder.img_cover, "img");
                    Pair<View, String> p2 = null;
                    p2 = Pair.create((View) holder.titre_site, "title");
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation((AppCompatActivity) mContext, p1, p2);
                    intent.putExtra("type_photo", "Evenement");
                    dbHelper = new DBHelper(mContext);
                    dbHelper.Open();
                    ArrayList<SiteTouristique> sites = dbHelper.getSites(recherche);
                    int pos = 0;
                    // As for events, pos stays 0 if the site's id is not in the rebuilt list.
                    for (int i = 0; i < sites.size(); i++) {
                        if (sites.get(i).getId_site() == site.getId_site()) {
                            pos = i;
                            break;
                        }
                    }
                    intent.putExtra("position", pos);
                    intent.putExtra("list_site", sites);
                    dbHelper.close();
                    mContext.startActivity(intent, options.toBundle());
                }
            });

            View itemView1 = ((View) holder.itemView);

        }


    }

    /**
     * Builds the options for a news item: dial and show-number entries only when the offer has a
     * number, then always a share entry. It then hands the list, offer and activity to
     * OffreOption.
     */
    public void showOption(Offre offre) {
        ArrayList<Categorie> arra = new ArrayList<>();
        // Example: with a non-empty number the list has three entries (dial, show number, share);
        // with an empty number it has only share.
        if (offre.getNumero().length() > 0) {
            arra.add(new Categorie(0, "Composer le numéro", "#164c84", "#ffffff", "fa_phone", 0));
            arra.add(new Categorie(0, "Afficher le numéro", "#164c84", "#ffffff", "fa_mobile", 0));
        }
        arra.add(new Categorie(0, "Partager l'actualité", "#164c84", "#ffffff", "fa_share_alt", 0));
        // The slogan is appended to the Offre's own texte once; later calls find it already
        // there, and the actualité row shows the longer text on its next bind because it
        // reads off.getTexte().
        String slogan = "<br/><br/>Retouvez d'autres actualités sur Mobile IN";
        // The endsWith check keeps repeated taps from adding the slogan again. This edits the
        // Offre itself, so every later use of its text includes it.
        if (!offre.getTexte().endsWith(slogan))
            offre.setTexte(offre.getTexte() + slogan);//on ajoute un slogan au partage
        new OffreOption(arra, offre, mContext);
    }

    /* partage  un évenement*/
    public void shareEvenement(Evenement evenement) {
        // With a photo, the cached bitmap is written as a PNG into the app cache dir and attached
        // to the share intent. Without one, only the text is shared.
        if (evenement.getPhoto_evenement().length() > 0) {
            // The file has the same name as the cached photo, so each share overwrites the
            // previous copy for that event.
            File file = new File(mContext.getCacheDir(), evenement.getPhoto_evenement());
            try {
                // Any exception while writing the file or starting the chooser is logged and a
                // short message is shown; nothing is shared.
                FileOutputStream fOut = new FileOutputStream(file);
                try {
                    Bitmap result = Standard.getImageBitmap(mContext, evenement.getPhoto_evenement());
                    result.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
                // Made readable by all apps, since the receiving app opens it through a plain file
                // Uri.
                file.setReadable(true, false);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(evenement.getContenu() + "<br/><br/>" + evenement.getDescription() + "<br/>").toString());
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                mContext.startActivity(Intent.createChooser(shareIntent, "Partager avec "));
            } catch (Exception e) {
                Log.e("partage", "partage impossible", e);
                Toast.makeText(mContext, "Impossible de partager l'événement", Toast.LENGTH_SHORT).show();
            }
        } else {//si il n'y a pas d'image

            // The text-only share omits the trailing line break that the photo share adds after
            // the description.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(evenement.getContenu() + "<br/><br/>" + evenement.getDescription()).toString());
            shareIntent.setType("*/*");
            mContext.startActivity(Intent.createChooser(shareIntent, "Partager avec "));
        }
    }

    /**
     * Builds the options for the offer at the given position; the list always starts with copy and
     * show description and always ends with contribute. Example: an offer with SMS content and a
     * non-zero getIsEntreprise gives copy, show, send SMS, share, agencies, contribute.
     */
    public void showOption(int position) {
        //liste des  options pour les offres
        ArrayList<Categorie> arra = new ArrayList<>();
        arra.add(new Categorie(0, "Copier la description", "#164c84", "#ffffff", "fa_th_large", 0));
        arra.add(new Categorie(0, "Afficher la description", "#164c84", "#ffffff", "fa_tag", 0));
        // The SMS entry replaces both phone entries, so an offer offers either an SMS or a number,
        // never both.
        if (mItems.get(position).getOffre().getSms_content().length() == 0) {//si il y'a pas de sms
            arra.add(new Categorie(0, "Composer le numéro", "#164c84", "#ffffff", "fa_phone", 0));
            arra.add(new Categorie(0, "Afficher le numéro", "#164c84", "#ffffff", "fa_mobile", 0));
        } else {
            arra.add(new Categorie(0, "Envoyer le SMS", "#164c84", "#ffffff", "fa_comments", 0));
        }
        arra.add(new Categorie(0, "Partager cette offre", "#164c84", "#ffffff", "fa_share_alt", 0));
        // The agencies entry follows the same rule as the "Voir les agences" label in the offer
        // row: a non-zero getIsEntreprise.
        if (mItems.get(position).getOffre().getIsEntreprise() != 0)//si il y a des entrerprises
            arra.add(new Categorie(0, "Voir les agences", "#164c84", "#ffffff", "fa_building_o", 0));
        arra.add(new Categorie(0, "Contribuer", "#164c84", "#ffffff", "fa_exclamation_triangle", 0));
        new OffreOption(arra, mItems.get(position).getOffre(), mContext);
    }

    /**
     * The row count is the list's size at the time of the call.
     */
    @Override
    public int getItemCount() {
        return mItems.size();
    }


    /**
     * Holds the views of one row kind. The fields that belong to other kinds stay null, so a
     * holder fits only the type it was created for.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Some fields are shared across kinds and point at different view ids in each layout; for
         * example, texte is the offer text in offers and the label in category tiles.
         */
        TextView titre, texte, voir_agence, spinner;
        LinearLayout linear;
        TextView text_like, text_comment, icon_comment, icon_like;
        RelativeLayout relative, relative2;
        TextView icon;
        TextView nom_hotel, nbre_avis, classement, distance;
        ImageView img_hotel;
        RatingBar note_hotel;
        TextView icon_share;
        public TextView nbre_comment;
        ImageView image;
        TextView date_publication, nom_operateur;
        public TextView icon_call;
        public ImageView img_cover;
        public TextView titre_site;
        public TextView description_site;

        /**
         * Looks up views by the same type codes used in onCreateViewHolder. An unmatched type
         * leaves every field null.
         */
        public SimpleViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == 1) {
                titre = (TextView) itemView.findViewById(R.id.offre_titre);
                texte = (TextView) itemView.findViewById(R.id.offre_texte);
                voir_agence = (TextView) itemView.findViewById(R.id.voir_agence);
                spinner = (TextView) itemView.findViewById(R.id.spinner_offre);
                linear = (LinearLayout) itemView.findViewById(R.id.linear_offre);
                text_like = (TextView) itemView.findViewById(R.id.text_like);
                text_comment = (TextView) itemView.findViewById(R.id.text_comment);
                icon_comment = (TextView) itemView.findViewById(R.id.icon_comment);
                icon_like = (TextView) itemView.findViewById(R.id.icon_like);

                relative = (RelativeLayout) itemView.findViewById(R.id.relative_offre);
                relative2 = (RelativeLayout) itemView.findViewById(R.id.relative_offre2);
            } else if (viewType == 5) {
                icon = (TextView) itemView.findViewById(R.id.icon_menu_code);
                texte = (TextView) itemView.findViewById(R.id.text_code_menu);
                linear = (LinearLayout) itemView.findViewById(R.id.frame_template_code);
            } else if (viewType == 2) {
                nom_hotel = (TextView) itemView.findViewById(R.id.nom_hotel);
                nbre_avis = (TextView) itemView.findViewById(R.id.hotel_nbre_avis);
                classement = (TextView) itemView.findViewById(R.id.classement);
                distance = (TextView) itemView.findViewById(R.id.distance);
                img_hotel = (ImageView) itemView.findViewById(R.id.img_hotel);
                note_hotel = (RatingBar) itemView.findViewById(R.id.hotel_rating_note);
            } else if (viewType == 3) {//evenement
                titre = (TextView) itemView.findViewById(R.id.titre_evenement);
                icon_share = (TextView) itemView.findViewById(R.id.icon_share);
                icon_comment = (TextView) itemView.findViewById(R.id.icon_comment);
                nbre_comment = (TextView) itemView.findViewById(R.id.nbre_comment);
                //on récupère la référence de la vue
                image = (ImageView) itemView.findViewById(R.id.image_evenement);
                date_publication = (TextView) itemView.findViewById(R.id.date_publication);
                nom_operateur = (TextView) itemView.findViewById(R.id.nom_operateur);

            } else if (viewType == 4) {//actualité
                // In the news-item layout, the offer title goes into the view with id
                // nom_operateur and the offer text into titre_evenement.
                titre = (TextView) itemView.findViewById(R.id.nom_operateur);
                texte = (TextView) itemView.findViewById(R.id.titre_evenement);
                spinner = (TextView) itemView.findViewById(R.id.spinner_offre);
                text_like = (TextView) itemView.findViewById(R.id.text_like);
                text_comment = (TextView) itemView.findViewById(R.id.text_comment);
                icon_comment = (TextView) itemView.findViewById(R.id.icon_comment);
                icon_like = (TextView) itemView.findViewById(R.id.icon_like);
                icon_call = (TextView) itemView.findViewById(R.id.icon_call);

                image = (ImageView) itemView.findViewById(R.id.image_evenement);

            } else if (viewType == 6) {//site
                img_cover = (ImageView) itemView.findViewById(R.id.img_cover);
                titre_site = (TextView) itemView.findViewById(R.id.titre_site);
                description_site = (TextView) itemView.findViewById(R.id.description_site);
            }
        }

    }

}
