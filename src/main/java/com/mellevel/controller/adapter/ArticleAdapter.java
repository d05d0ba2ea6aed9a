/*
 * Feeds a RecyclerView with a fixed header view at position 0 followed by one card per Article, so
 * every adapter position p above 0 maps to list index p - 1. Binding fills each card's title,
 * price, sale-type badge, shortened view count and image, and wires three click paths. Tapping the
 * card opens ArticleActivity with a shared-element transition. The edit and delete buttons appear
 * only when isUser is set and open dialogs that post to the server's manageArticle.php through the
 * AppController request queue. When the server answers, lisCategories is changed and the list is
 * refreshed. The edit dialog's EditText fields are held on the adapter so that the request and its
 * callback can read what the user typed.
 */
package com.mellevel.controller.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.entite.Article;
import com.mellevel.start.ArticleActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ArticleAdapter extends
        RecyclerView.Adapter<ArticleAdapter.MyViewHolder> {
    private static final int ITEM_VIEW_TYPE_HEADER = 0;

    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    ImageLoader imageLoader = ImageLoader.getInstance();
    ArrayList<Article> lisCategories;
    AppCompatActivity context;
    /**
     * Filled by the edit dialog's onBuildDone each time showDialogModifier runs, then read by that
     * dialog's request parameters and success callback; opening another edit dialog replaces them.
     */
    private EditText titre, description, prix;
    private Dialog.Builder builder;
    /**
     * Decides whether the edit and delete buttons appear; it is read at bind time, so a change
     * shows on a row only once that row is bound again.
     */
    private boolean isUser = false;

    public boolean isUser() {
        return isUser;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    /**
     * The single caller-supplied view shown at position 0; every header holder wraps this same
     * instance, and supprimerArticle writes the article count into it.
     */
    private final View header;

    /**
     * Throws IllegalArgumentException for a null header; the data list is kept by reference, so
     * removals and replacements made here also change the caller's list.
     */
    public ArticleAdapter(View header, ArrayList<Article> data,
            AppCompatActivity c) {
        if (header == null) {
            throw new IllegalArgumentException("header may not be null");
        }
        this.header = header;

        this.lisCategories = data;
        context = c;


    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * An empty list still gives a count of 1, the header alone.
     */
    @Override
    public int getItemCount() {
        // le nombre d'items est le nombre d'items de la liste
        // + 1 pour accompagner header
        return lisCategories.size() + 1;
    }

    /**
     * Position 0 gets the header type, so onCreateViewHolder returns the shared header view for it
     * instead of inflating a card.
     */
    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER
                : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public long getItemId(int position) {
        return lisCategories.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,
            final int position) {
        if (!isHeader(position)) {
            // header est ignoré dans onBindViewHolder
            // items doivent être référencé en tant que (position - 1)
            final Article article = lisCategories.get(position - 1);
            holder.nom_article.setText(article.getTitre());
            holder.prix_article.setText(article.getPrix());
            if (article.getType_vente().equals("A vendre")) {
                holder.type_article.setBackgroundColor(Color.parseColor("#003ae0"));
            } else {
                holder.type_article.setBackgroundColor(Color.parseColor("#f7941e"));
            }
            holder.type_article.setText(article.getType_vente());
            // Counts above one thousand are shortened to one decimal: 1500 becomes 1.5 and shows
            // as "1.5k", while exactly 1000 is not above the limit and stays "1000".
            String nbre_vue = article.getNbre_vue() + "";
            if (article.getNbre_vue() > 1000) {
                double val = ((double) article.getNbre_vue()) / 1000;
                DecimalFormat df = new DecimalFormat("#.#");
                nbre_vue = df.format(val) + "k";
            }
            // Checked after the thousand branch so it overwrites it: 2500000 first becomes
            // "2500k", then 2.5 gives "2.5m".
            if (article.getNbre_vue() > 1000000) {
                double val = ((double) article.getNbre_vue()) / 1000000;
                DecimalFormat df = new DecimalFormat("#.#");
                nbre_vue = df.format(val) + "m";
            }
            // The plural label is used only above one, so 1 shows "1 vue" and 0 shows "0 vue".
            if (article.getNbre_vue() > 1) {
                holder.vue_article.setText(nbre_vue + " vues");
            } else {
                holder.vue_article.setText(nbre_vue + " vue");
            }
            // Listeners are set again on each bind and replace those of the article a recycled
            // holder showed before; they pass the list index, not the adapter position.
            holder.modifier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogModifier(article, position - 1);
                }
            });
            holder.supprimer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogSupprimer(article, position - 1);
                }
            });
            if (isUser) {
                holder.modifier.setVisibility(View.VISIBLE);
                holder.supprimer.setVisibility(View.VISIBLE);
            } else {
                holder.modifier.setVisibility(View.GONE);
                holder.supprimer.setVisibility(View.GONE);
            }
            // Resets to the default picture first so a recycled card does not keep the previous
            // article's image while the new one loads.
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.def));
            // An empty file name means there is no remote image; otherwise the URL is the server
            // address, then the article image folder, then the name.
            if (article.getImg().length() > 0) {
                String image_resto = Standard.adresse_serveur
                        + "www/images/article/" + article.getImg();
                imageLoader.displayImage(image_resto, holder.img);
            } else {
                holder.img.setImageDrawable(context.getDrawable(R.drawable.def));
            }

            // Opening an article first adds one to its view count locally and rebinds that card,
            // so the shown count rises before the detail screen appears.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lisCategories.get(position - 1).setNbre_vue(lisCategories.get(position - 1).getNbre_vue() + 1);
                    notifyItemChanged(position);
                    // The names "img" and "title" pair these views with views of the same
                    // transition name in the started activity for the shared-element animation.
                    Pair<View, String> p1 = Pair.create((View) holder.img, "img");
                    Pair<View, String> p2 = Pair.create((View) holder.nom_article, "title");
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(context, p1, p2);
                    Intent intent = new Intent(context, ArticleActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole Article travels in the intent as a Serializable under the key
                    // "article".
                    bundle.putSerializable("article", article);
                    intent.putExtras(bundle);
                    context.startActivity(intent, options.toBundle());
                }
            });
        }
    }

    /**
     * Edits the article at list index position. The dialog is pre-filled from the article, and the
     * typed values are copied into the article and the list refreshed only after the server
     * answers.
     */
    public void showDialogModifier(final Article article, final int position) {
        final Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titre = (EditText) dialog.findViewById(R.id.titre);
                description = (EditText) dialog.findViewById(R.id.description);
                prix = (EditText) dialog.findViewById(R.id.prix);
                description.setText(article.getDescription());
                titre.setText(article.getTitre());
                prix.setText(article.getPrix());
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // The progress dialog is dismissed in the success branch when the response is
                // non-null, and in the error callback.
                final ProgressDialog progress = new ProgressDialog(context);
                progress.setMessage("Veuillez patienter...");
                progress.show();
                // Volley runs the request asynchronously, so the dialog closes through the super
                // call below without waiting for the answer.
                StringRequest strReq = new StringRequest(Request.Method.POST, Standard.adresse_serveur + "Apk/manageArticle.php", new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Any non-null body counts as success; its content is only logged.
                        if (response != null) {
                            Log.i("DDD", response);
                            article.setTitre(titre.getText().toString());
                            article.setDescription(description.getText().toString());
                            article.setPrix(prix.getText().toString());
                            progress.dismiss();
                            // position est déjà l'index dans la liste
                            lisCategories.set(position, article);
                            notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                        Toast.makeText(context, "Vérifier votre connexion internet et réessayer", Toast.LENGTH_SHORT).show();

                    }
                }) {

                    // Sent as form fields with action "modifier", taking the text from the
                    // dialog's EditText fields held on the adapter.
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("id_article", article.getId_article() + "");
                        params.put("description", description.getText().toString() + "");
                        params.put("titre", titre.getText().toString() + "");
                        params.put("prix", prix.getText().toString() + "");
                        params.put("action", "modifier");
                        return params;
                    }
                };
                AppController.getInstance().addToRequestQueue(strReq, "UploadAvis");
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {

                super.onNegativeActionClicked(fragment);
            }
        };

        builder.title("Modifier article")
                .positiveAction("Envoyer")
                .negativeAction("Annuler")
                .contentView(R.layout.layout_edit_article);

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(context.getSupportFragmentManager(), null);
    }

    /**
     * Asks for confirmation and, on the positive button, calls supprimerArticle with the same list
     * index; the builder is kept in the adapter field rather than in a local.
     */
    public void showDialogSupprimer(final Article article, final int position) {
        this.builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                supprimerArticle(article, position);
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {


                super.onNegativeActionClicked(fragment);
            }
        };
        ((SimpleDialog.Builder) builder).message("Voulez vous vraiment supprimer l'article ?")
                .title("Confirmation")
                .positiveAction("Oui")
                .negativeAction("Non");

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(context.getSupportFragmentManager(), null);
    }

    /**
     * Posts action "supprimer" with the article id. On a response it removes the entry at list
     * index position, refreshes the list and sets the header's count from the new size, so 5
     * articles become "4 article(s)". Errors are only logged, and the list stays as it was.
     */
    public void supprimerArticle(final Article article, final int position) {
        String url = Standard.adresse_serveur
                + "Apk/manageArticle.php";

        final StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                lisCategories.remove(position);
                notifyDataSetChanged();
                TextView nbre_article = (TextView) header.findViewById(R.id.nbre_article);
                nbre_article.setText(lisCategories.size() + " article(s)");

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Recherche Shop", "Error: " + error.getMessage());

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id_article", article.getId_article() + "");
                params.put("action", "supprimer");

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,
                "dfgdf");


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The header type reuses the one header view; cards are inflated from
        // template_grid_article without attaching, because RecyclerView attaches them itself.
        if (i == ITEM_VIEW_TYPE_HEADER) {
            return new MyViewHolder(header);

        }

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.template_grid_article, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    /**
     * Looks up every card widget by id; when it wraps the header view, each field holds whatever
     * the header has under that id, and onBindViewHolder never reads them for position 0.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView nom_article, prix_article;
        private TextView vue_article, type_article;
        private TextView modifier, supprimer;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img_actu);
            prix_article = (TextView) itemView.findViewById(R.id.prix_article);
            nom_article = (TextView) itemView.findViewById(R.id.nom_article);
            vue_article = (TextView) itemView.findViewById(R.id.vue_article);
            type_article = (TextView) itemView.findViewById(R.id.type_article);
            modifier = (TextView) itemView.findViewById(R.id.modifier);
            supprimer = (TextView) itemView.findViewById(R.id.supprimer);
        }
    }
}
