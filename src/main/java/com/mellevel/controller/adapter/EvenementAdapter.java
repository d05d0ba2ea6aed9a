/*
 * Lists Evenement items as cards with HTML-rendered text, publication date, sender name, an image,
 * and share and comment icons. getView binds each row through a holder. It shows a stored copy of
 * the event image when one exists; otherwise it downloads the image and hands it to
 * Standard.saveImage. Tapping share calls shareEvenement, which sends the event text through a
 * chooser, adding the image copied into the cache directory when the event has one. Tapping
 * comment opens a CommentLayout dialog for the event. updateSetTopState and NumComments change the
 * comment count of a row already on screen, the latter after asking the server.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.entite.Commentaire;
import com.mellevel.entite.Evenement;
import com.mellevel.fragment.CommentLayout;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvenementAdapter extends BaseAdapter {

	ImageLoader imageLoader = ImageLoader.getInstance();

	Context context;
	LayoutInflater inflater;
	public ArrayList<Evenement> list_categorie;
	/**
	 * The list this adapter feeds; updateSetTopState uses it to find the on-screen row for a data
	 * index.
	 */
	ListView lv;
	ActionBarActivity act;

	public EvenementAdapter(Context context, ActionBarActivity ac, ListView lv, ArrayList<Evenement> results) {
		this.list_categorie = results;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.lv = lv;
		this.act = ac;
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
		// The row id is simply the position.
		return position;
	}

	class NumeroViewHolder {

		TextView titre;
		TextView date_publication;
		ImageView image;
		Spinner spinner;
		TextView icon_share;
		TextView icon_comment;
		public TextView nbre_comment;
		TextView nom_operateur;

	}

	public void updateSetTopState(int index, int nbre) {
		// get the visible row view for the given index in the list
		View v = lv.getChildAt(index - lv.getFirstVisiblePosition() + lv.getHeaderViewsCount());
		if (v != null) {
			TextView aa = (TextView) v.findViewById(R.id.nbre_comment);
			aa.setText(nbre + "");
		}
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		NumeroViewHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.evement_template, null);

			holder = new NumeroViewHolder();

			holder.titre = (TextView) view.findViewById(R.id.titre_evenement);
			holder.icon_share = (TextView) view.findViewById(R.id.icon_share);
			holder.icon_comment = (TextView) view.findViewById(R.id.icon_comment);
			holder.nbre_comment = (TextView) view.findViewById(R.id.nbre_comment);
			holder.image = (ImageView) view.findViewById(R.id.image_evenement);
			holder.date_publication = (TextView) view.findViewById(R.id.date_publication);
			holder.nom_operateur = (TextView) view.findViewById(R.id.nom_operateur);

			view.setTag(holder);
		} else {

			holder = (NumeroViewHolder) view.getTag();
		}

		String titre = list_categorie.get(position).getContenu();

		holder.titre.setText(Html.fromHtml(titre));
		holder.date_publication.setText(Html.fromHtml(list_categorie.get(position).getDate_publication()));

		// The font is loaded from assets on each getView call and applied to both icon TextViews.
		Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

		holder.icon_comment.setTypeface(font);
		holder.icon_share.setTypeface(font);
		// Listeners are replaced on every bind and capture the current position, so a recycled row
		// acts on the event it now shows.
		holder.icon_share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				shareEvenement(list_categorie.get(position));
			}
		});
		holder.icon_comment.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				ArrayList<Commentaire> list_comment = new ArrayList<Commentaire>();
				CommentLayout com1 = new CommentLayout(context, act, list_comment, list_categorie.get(position).getId_evenement(),
						position, 0);

				com1.setStyle(2, android.R.style.Theme_DeviceDefault_Dialog);
				com1.show(act.getSupportFragmentManager(), null);
			}
		});
		holder.nbre_comment.setText("" + list_categorie.get(position).getNbre_comment());
		holder.nom_operateur.setText(Html.fromHtml(list_categorie.get(position).getNom_envoi()));

		// The placeholder is set first so a recycled row never keeps the previous event's image.
		holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.evenement6));

		if (list_categorie.get(position).getPhoto_evenement().length() > 0) {

			// An image name with a stored copy is shown at once. Otherwise the download runs in
			// the background and only saves the bitmap under the same name checked here, so this
			// row keeps the placeholder until a later getView finds the file.
			if (Standard.isFilePresent(context, list_categorie.get(position).getPhoto_evenement())) {
				holder.image.setImageBitmap(Standard.getImageBitmap(context, list_categorie.get(position).getPhoto_evenement()));
			} else {
				final String photo = list_categorie.get(position).getPhoto_evenement();
				imageLoader.loadImage(Standard.adresse_serveur + "www/images/Evenement/" + photo, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
						if (loadedImage != null) {
							Standard.saveImage(context, loadedImage, photo);
						}
					}
				});

				holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.evenement6));

			}
		} else {
			holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.evenement6));
		}

		holder.nbre_comment.setVisibility(View.GONE);

		return view;
	}

	public void shareEvenement(Evenement evenement) {

		if (evenement.getPhoto_evenement().length() > 0) {
			// The image is written into the app cache under its own name so that it can be
			// attached as a file Uri.
			File nf = new File(context.getCacheDir(), evenement.getPhoto_evenement());
			FileOutputStream fOut = null;

			try {
				fOut = new FileOutputStream(nf);
				Bitmap result = null;

				result = Standard.getImageBitmap(context, evenement.getPhoto_evenement());

				// PNG is lossless, so the quality argument 0 does not change the output.
				result.compress(Bitmap.CompressFormat.PNG, 0, fOut);
				fOut.flush();
				fOut.close();
				// Making the file readable by all lets the receiving app open the file Uri.
				nf.setReadable(true, false);
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_TEXT,
						Standard.shareContent(evenement.getContenu() + "<br/><br/>" + evenement.getDescription() + "<br/><br/>"
								+ "Retrouvez d'autres \u00e9v\u00e8nements sur Mobile IN", true));
				shareIntent.setType("*/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(nf));
				context.startActivity(Intent.createChooser(shareIntent, "Partager avec "));

			} catch (Exception e) {
				// Any failure here, including a null bitmap from Standard.getImageBitmap reaching
				// compress, is only logged, and no chooser opens.
				Log.e("log_tag", "Error sharing event " + e.toString());
			} finally {
				// This covers the case where an exception skipped the close inside try; after a
				// successful close, closing the FileOutputStream again has no effect.
				if (fOut != null) {
					try {
						fOut.close();
					} catch (IOException ignored) {
					}
				}
			}

		} else {
			// Without a photo, only the text is shared.
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, Standard.shareContent(
					evenement.getContenu() + "<br/><br/>" + evenement.getDescription() + "<br/><br/>" + "Retrouvez d'autres \u00e9v\u00e8nements sur Mobile IN",
					true));

			shareIntent.setType("*/*");
			context.startActivity(Intent.createChooser(shareIntent, "Partager avec "));
		}
	}

	public void NumComments(final int id_evenement, final int position, final TextView nbre_comment) {

		// Posts the event id and expects a JSON array whose first object carries nbre_comment;
		// that value updates both the model entry at position and the given TextView.
		String url = Standard.adresse_serveur + "Apk/comments_event.php";

		Response.Listener<String> reponseListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				// An empty response is ignored. Malformed JSON or a missing field is logged and
				// leaves the row unchanged.
				if (result.length() > 0) {
					try {
						final JSONArray jArray = new JSONArray(result);
						JSONObject json_data = jArray.getJSONObject(0);

						list_categorie.get(position).setNbre_comment(json_data.getInt("nbre_comment"));
						nbre_comment.setText(json_data.getInt("nbre_comment") + "");
					} catch (JSONException e) {
						Log.e("log_tag", "Error parsing number data " + e.toString());
					}
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Any Volley error, including a timeout, only shows a toast asking the user to
				// check the connection.
				Toast.makeText(context , "V\u00e9rifiez votre connexion internet et r\u00e9essayer" , Toast.LENGTH_LONG).show();
			}
		};

		StringRequest strReq = new StringRequest(Request.Method.POST, url, reponseListener, errorListener) {
			@Override
			protected Map<String, String> getParams() {

				Map<String, String> params = new HashMap<String, String>();
				params.put("id_evenement", id_evenement + "");

				return params;
			}

		};

		// The request is queued through the shared AppController queue under the tag Req2.
		AppController.getInstance().addToRequestQueue(strReq, "Req2");
	}
}
