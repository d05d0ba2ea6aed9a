/*
 * Shows a dialog listing the comments of an offer or an event, lets a signed-in user post a
 * comment and, for offers only, like or unlike it. Each full constructor records its id and mode
 * in the arguments bundle, and onCreateView reads them back and binds the layout. It then either
 * calls loadData directly or, when opened with a pending like, calls manageLike first, which calls
 * loadData once the server answers. All server calls are form POSTs queued through AppController.
 * Their listeners update the shared comment list, the like count, the title text and the local
 * DBHelper store.
 */
package com.mellevel.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.ConnectionDetector;
import com.mellevel.controller.adapter.CommentaireAdapter;
import com.mellevel.entite.Commentaire;
import com.mellevel.entite.Like;
import com.mellevel.model.DBHelper;
import com.mellevel.start.R;
import com.mellevel.utilitaires.AlertDialogManager;
import com.mellevel.utilitaires.CustomTypefaceSpan;
import com.mellevel.utilitaires.Standard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentLayout extends DialogFragment{
	/**
	 * Used when the system rebuilds the dialog. It leaves act null, which onCreateView detects so
	 * it can rebuild the fields the other constructors would have set.
	 */
	public CommentLayout(){}
	private Context context;
	private Activity act;
	/**
	 * Offer id. It is zero in event mode, since only the offer constructor puts it in the
	 * arguments and getInt reads a missing key back as zero.
	 */
	public int id_offre;
	private int position;
	/**
	 * The caller's own list object is kept, not a copy. The adapter is built over it, so comments
	 * added here also appear wherever the caller uses that list.
	 */
	ArrayList<Commentaire> list_comment;
	int nbre_com;
	CommentaireAdapter adapter;
	ListView listView;
	ProgressDialog prgDialog;
	/**
	 * The caller's like indicator, recoloured together with the dialog's own icon so both views
	 * show the same state.
	 */
	public TextView v;
	/**
	 * Like count shown in the title. It starts at zero, is set from the server reply in loadData,
	 * and moves by one on each toggle in manageLike.
	 */
	int nbre_like;
	private  boolean isEvenement = false;
	DBHelper dbHelper;
	/**
	 * When true, onCreateView toggles the like at once instead of only loading comments.
	 */
	boolean liker = false;
	public View inflatedView;
	public TextView like;
	private TextView titre_layout;
	private ProgressBar progress;
	private TextView center_texte;
	private ConnectionDetector cd;
	SharedPreferences sharedpreferences;
	EditText writeComment;
	/**
	 * Whether the user currently likes the offer. It picks the like action sent to the server, and
	 * it is flipped through setIsLike only after the server confirms.
	 */
	boolean islike = false;
	/**
	 * True only in offer mode. It decides whether the like icon is shown and whether the title
	 * includes the like count.
	 */
	boolean isWithLike = false;
	boolean isLaunch = false;
	AlertDialogManager alert = new AlertDialogManager();
	private int id_evenement;

	/**
	 * Also writes the flag into the arguments, so a rebuilt dialog restores the same like state in
	 * onCreateView. Both full constructors create that bundle.
	 */
	public void setIsLike(boolean isLike){
		this.islike = isLike;
		getArguments().putBoolean("islike", isLike);
	}

    /**
     * Offer mode with likes. nbre_org is kept as the comment count, and liker asks for an
     * immediate toggle when the view is built. act must be non-null, because it supplies the
     * preferences, the connection check and the progress dialog.
     */
    public CommentLayout(Context context, Activity act, TextView v, ArrayList<Commentaire> list_comment, int position, int id_offre, int nbre_org, boolean liker){
        super();
        this.context = context;
        this.act = act;
        this.id_offre = id_offre;
        this.position = position;
        this.list_comment = list_comment;
        this.nbre_com = nbre_org;
        this.isWithLike = true;
        this.liker = liker;
        this.v = v;

        sharedpreferences = act.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
        cd = new ConnectionDetector(act);
        prgDialog = new ProgressDialog(act);
        prgDialog.setCancelable(false);
        Bundle args = new Bundle();
        args.putInt("id_offre", id_offre);
        args.putBoolean("isWithLike", true);
        setArguments(args);
    }

	/**
	 * Event mode. The id passed here is stored as the event id, not the offer id, and isWithLike
	 * stays false, so the like icon is hidden.
	 */
	public CommentLayout(Context context, Activity act, ArrayList<Commentaire> list_comment, int id_offre, int position, int nbre_evt){
		super();
        this.context = context;
        this.act = act;
        this.position = position;
        this.id_evenement = id_offre;
        this.isEvenement = true;
        this.list_comment = list_comment;
        this.nbre_com = nbre_evt;

        sharedpreferences = act.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
        cd = new ConnectionDetector(act);
        prgDialog = new ProgressDialog(act);
        prgDialog.setCancelable(false);
        Bundle args = new Bundle();
        args.putInt("id_evenement", id_offre);
        args.putBoolean("isEvenement", true);
        setArguments(args);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read back from the arguments, which the system keeps when it rebuilds the dialog.
		id_offre = getArguments().getInt("id_offre");
		id_evenement = getArguments().getInt("id_evenement");
		isWithLike = getArguments().getBoolean("isWithLike");
		isEvenement = getArguments().getBoolean("isEvenement");
		islike = getArguments().getBoolean("islike");
		if (act == null) {
			// Rebuilt after a turn: the comments load again, and as the caller's row is gone, the
			// like colours a view of its own.
			context = act = getActivity();
			list_comment = new ArrayList<Commentaire>();
			v = new TextView(act);
			sharedpreferences = act.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
			cd = new ConnectionDetector(act);
			prgDialog = new ProgressDialog(act);
			prgDialog.setCancelable(false);
		}
        // Inflated without a parent, so the dialog window alone decides where the view is placed.
        inflatedView = inflater.inflate(R.layout.comment_popup_layout, null, false);
		// Transparent window background, so only the popup layout's own drawing shows. Resize mode
		// lets the comment field stay above the keyboard.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setSoftInputMode(
		        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        /** Binding */
        titre_layout = (TextView) inflatedView.findViewById(R.id.titre_layout_comment);
		TextView send = (TextView) inflatedView.findViewById(R.id.chevron_sent);
		like = (TextView) inflatedView.findViewById(R.id.icon_like);
        writeComment = (EditText) inflatedView.findViewById(R.id.writeComment);
		writeComment.setHint("Laissez un commentaire");
        titre_layout.setText("Chargement en cours...");
        listView = (ListView) inflatedView.findViewById(R.id.commentsListView);
        center_texte = (TextView)inflatedView.findViewById(R.id.center_texte);
		center_texte.setVisibility(View.GONE);
		progress = (ProgressBar)inflatedView.findViewById(R.id.loading);
        progress.getIndeterminateDrawable()
				.setColorFilter(context.getResources().getColor(R.color.appColor), PorterDuff.Mode.SRC_IN);
        adapter = new CommentaireAdapter(context, list_comment);

		// Tapping the message area retries the load; loadData shows the retry text there after a
		// failure.
		center_texte.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
		send.setTypeface(font);
		like.setTypeface(font);

		// The icon colour mirrors islike, which may come from the arguments after a rebuild.
		if(isWithLike) {
			like.setVisibility(View.VISIBLE);
			if (islike)
				like.setTextColor(context.getResources().getColor(R.color.appColor));
			else
				like.setTextColor(context.getResources().getColor(R.color.list_item_title));
		}else{
			like.setVisibility(View.GONE);
		}
        like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// get internet status
				if (!cd.isConnectingToInternet()) { // check Internet connection
					alert.showAlertDialog(
							act,
							"Internet Connection Error",
							"Please connect to working Internet connection",
							false);
					alert.show(getActivity());
				} else if (sharedpreferences.getInt("user_id", 0) != 0) {
					manageLike(v, false);
				} else {
					alert.showAlertDialogConnect(
							act,
							"Pas enregistré",
							"Veuillez vous identifer avant d'aimer une offre.", false);
					alert.show(getActivity());
				}
			}
		});

		// Tapping the popup's root view closes the dialog.
		inflatedView.findViewById(R.id.popup_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text is ignored without any message.
				if(writeComment.getText().toString().length() > 0){
					if (!cd.isConnectingToInternet()) { // check Internet connection
						alert.showAlertDialog(
								act,
								"Internet Connection Error",
								"Please connect to working Internet connection",
								false);
						alert.show(getFragmentManager());
					} else if (sharedpreferences.getInt("user_id", 0) != 0) {
						center_texte.setVisibility(View.GONE);
				        prgDialog.setMessage("Publication du commentaire en cours...");
						prgDialog.show();
						String url;
								url = Standard.adresse_serveur
										+ "Apk/upload_comments.php";

 						StringRequest strReq = new StringRequest(Request.Method.POST,
				                url, new Response.Listener<String>() {
				            @Override
				            public void onResponse(String response) {
				                // The server reply must be the new comment's id as a plain
				                // integer, or parseInt throws inside the listener. The text is
				                // read from the field again here, before it is cleared below.
				                Commentaire comment = new Commentaire(Integer.parseInt(response), isEvenement ? id_evenement : id_offre, sharedpreferences.getString("nom", ""), writeComment.getText().toString(), sharedpreferences.getString("filename",""));
				                list_comment.add(comment);
				        		adapter.notifyDataSetChanged();
				        		prgDialog.dismiss();
				        		writeComment.setText("");

				        		DBHelper dbHelper = new DBHelper(context);
				        		dbHelper.Open();
	        					// Only offers keep a comment count in the local store.
	        					if (!isEvenement)
	        						dbHelper.updateOffreComments(id_offre,
										list_comment.size());
				        		dbHelper.close();
				        		// Example: with 3 likes and 2 comments shown, a successful post
				        		// sets the title to "3 like(s) et 3 Commentaire(s)".
				        		if (isWithLike)
									titre_layout.setText(nbre_like
											+ " like(s) et " + list_comment.size()
											+ " Commentaire(s)");
								else
									titre_layout.setText(list_comment.size()
											+ " Commentaire(s)");
				            }
				        }, new Response.ErrorListener() {
				            @Override
				            public void onErrorResponse(VolleyError error) {
				            	prgDialog.dismiss();
                				Toast.makeText(act, "Vérifiez votre connexion internet et réessayer", Toast.LENGTH_LONG).show();
				            }
				        }) {
				            @Override
				            protected Map<String, String> getParams() {
				                Map<String, String> params = new HashMap<String, String>();
				                params.put("id_user", ""+sharedpreferences.getInt("user_id", 0));
				                params.put("commentaire", writeComment.getText().toString());
                                if (isEvenement) {
									params.put("id_offre", "" + id_evenement);
									params.put("event", "" + id_evenement);
								}else
									params.put("id_offre", ""+id_offre);

				                return params;
				            }
				        };
				        AppController.getInstance().addToRequestQueue(strReq, "sde");
					} else {
						alert.showAlertDialogConnect(
								act,
								"Pas enregistré",
								"Veuillez vous identifer avant de poster un commentaire.", false);
						alert.show(getFragmentManager());
					}
				}
			}
		});
    	listView.setAdapter(adapter);
		// A pending like is sent first; manageLike then calls loadData from its listeners, so the
		// comments are not requested twice.
		if(liker)
			manageLike(like, true);
		else
			loadData();
    	
    	return inflatedView; 
    }
    /**
     * Updates the icons and nbre_like before the server answers, and undoes this on error.
     * Example: liked with a count of 5, a tap greys the dialog icon, whitens the caller's view and
     * drops the count to 4. On success the Like is stored with flag 0 and islike turns false; on
     * error the colours return and the count is back to 5. start is true only when called from
     * onCreateView, where loadData writes the title afterwards.
     */
    private void manageLike(View v, final boolean start) {

		// isLaunch keeps a second like request from being sent while one is pending. It is cleared
		// in the success and error listeners.
		if(!isLaunch){
			isLaunch = true;
			dbHelper = new DBHelper(context);
			dbHelper.Open();
			if (islike){
				((TextView) v).setTextColor(context
					.getResources().getColor(
							R.color.list_item_title));
				this.v.setTextColor(context
					.getResources().getColor(
							R.color.color_white));
				nbre_like--;
			}
			else {
				((TextView) v).setTextColor(context
					.getResources().getColor(R.color.appColor));
				this.v.setTextColor(context
					.getResources().getColor(R.color.appColor));
				nbre_like++;
			}
			if (!start) {
				titre_layout.setText(nbre_like + " like(s) et "
						+ list_comment.size() + " Commentaire(s)");
			}
			dbHelper.close();

			String url = Standard.adresse_serveur
					+ "Apk/upload_like.php";

			StringRequest strReq = new StringRequest(Request.Method.POST,
					url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// If islike is still true, the request removed a like. The first
					// comma-separated field of the reply is then parsed as the like id and the
					// Like is stored with flag 0. Otherwise a Like with id 0 is stored with flag
					// 1. setIsLike then flips the state.
					Log.i("result", response);
					dbHelper = new DBHelper(act);
					dbHelper.Open();
					Like com;
					if (islike) {
						com = new Like(Integer.parseInt(response.split(",")[0]),
								id_offre, sharedpreferences
								.getInt("id_user", 0));
						dbHelper.EditerLike(com, 0);
						setIsLike(false);

					} else {
						com = new Like(0, id_offre, sharedpreferences
								.getInt("id_user", 0));
						dbHelper.EditerLike(com, 1);
						setIsLike(true);
					}

					isLaunch = false;
					dbHelper.close();
					if (start) {
						loadData();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(context, "Vérifiez votre connexion internet et réessayer", Toast.LENGTH_LONG).show();
					isLaunch = false;
					// islike has not changed, because only the success listener flips it, so this
					// branch reverses exactly the step taken before the request.
					if (islike) {
						like.setTextColor(context.getResources().getColor(R.color.appColor));
						CommentLayout.this.v.setTextColor(context.getResources().getColor(R.color.appColor));
						nbre_like++;
					} else {
						like.setTextColor(context.getResources().getColor(R.color.list_item_title));
						CommentLayout.this.v.setTextColor(context.getResources().getColor(R.color.color_white));
						nbre_like--;
					}
					if (start)
						loadData();
					else
						titre_layout.setText(nbre_like + " like(s) et "
								+ list_comment.size() + " Commentaire(s)");
				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("id_offre", ""+id_offre);
					params.put("id_user", ""
							+ sharedpreferences.getInt("user_id", 0));
					// Sent as 1 when islike is true and 0 otherwise. islike only changes after the
					// reply, so this is the state from before the tap.
					params.put("action", "" + ((islike) ? 1 : 0));
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(strReq, "Req8");
		}
	}
	/**
	 * Fetches comments and appends them to list_comment; the list is not cleared first. An offer
	 * reply is a JSON array whose element 0 holds the like count and whose remaining elements are
	 * comments. An event reply holds only comments. Example for an offer with an empty list:
	 * [{"likes":4}, c1, c2] sets nbre_like to 4 and the title to "4 like(s) et 2 Commentaire(s)".
	 */
	public void loadData(){
		if (cd.isConnectingToInternet()) {
			center_texte.setVisibility(View.GONE);
			String url;
			if(!isEvenement)
				url = Standard.adresse_serveur+"Apk/commentaire_offre.php";
			else
				url = Standard.adresse_serveur+"Apk/comments_event.php";

			StringRequest strReq = new StringRequest(Request.Method.POST,
					url, new Response.Listener<String>() {
				@Override
				public void onResponse(String result) {
					// An empty body means there are no comments at all.
					if (result.length() > 0) {
						try {
							if (!isEvenement){
								progress.setVisibility(View.GONE);
								JSONArray jArray = new JSONArray(result);
								JSONObject json_data;
								// The like count in element 0 replaces the optimistic count from
								// manageLike, so the value shown comes from the server.
								int nbrelikes = jArray.getJSONObject(0).getInt("likes");
								nbre_like = nbrelikes;
								for (int i = 1; i < jArray.length(); i++) {
									json_data = jArray.getJSONObject(i);
									Commentaire cat = new Commentaire(
											json_data.getInt("ID_COMMENTAIRE"),
											json_data.getInt("ID_OFFRE"),
											json_data.getString("NOM_USER"),
											json_data.getString("COMMENTAIRE"),
											json_data.getString("PROFILE_PICTURE"));
									list_comment.add(cat);
								}

								titre_layout.setText(nbrelikes + " like(s) et "
										+ list_comment.size() + " Commentaire(s)");

								DBHelper dbHelper = new DBHelper(context);
								dbHelper.Open();
								// The local comment count for the offer is set to the full list
								// size after each load.
								dbHelper.updateOffreComments(id_offre, list_comment.size());
								dbHelper.close();
								if (list_comment.size() <= 0){
									center_texte.setText("Pas de commentaire");
									center_texte.setVisibility(View.VISIBLE);
								}
								adapter.notifyDataSetChanged();
							}else {
								JSONArray jArray = new JSONArray(result);
								JSONObject json_data;
								for (int i = 0; i < jArray.length(); i++) {
									json_data = jArray.getJSONObject(i);
									Commentaire cat = new Commentaire(
											json_data.getInt("ID_COMMENTAIRE_EVENT"),
											json_data.getInt("ID_EVENEMENT"),
											json_data.getString("NOM_USER"),
											json_data.getString("COMMENTAIRE"),
											json_data.getString("PROFILE_PICTURE"));
									list_comment.add(cat);
								}
								progress.setVisibility(View.GONE);
								titre_layout.setText(list_comment.size() + " Commentaire(s)");
								if (list_comment.size() <= 0){
									center_texte.setText("Pas de commentaire");
									center_texte.setVisibility(View.VISIBLE);
								}
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							Log.e("log_tag", "Error parsing number data "
									+ e.toString());
						}
					} else {
						titre_layout.setText("Pas de commentaire");
						progress.setVisibility(View.GONE);
						center_texte.setText("Pas de commentaire");
						center_texte.setVisibility(View.VISIBLE);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Both modes show the retry text in the message area; event mode also shows a
					// short toast.
					if (!isEvenement) {
						progress.setVisibility(View.GONE);
						String str = context.getString(R.string.fa_refresh)+" Vérifiez votre connexion internet cliquer ici pour réessayer. ";
						SpannableStringBuilder SS = new SpannableStringBuilder(str);
						// One span covers the whole string, so the fa_refresh prefix and the
						// message both draw in the font from Standard.getFont.
						SS.setSpan(new CustomTypefaceSpan("", Standard.getFont(context)), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						center_texte.setText(SS);
						center_texte.setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(context, "Error",
								Toast.LENGTH_SHORT).show();
						progress.setVisibility(View.GONE);
						String str = context.getString(R.string.fa_refresh)+" Vérifiez votre connexion internet cliquer ici pour réessayer. ";
						SpannableStringBuilder SS = new SpannableStringBuilder(str);
						SS.setSpan(new CustomTypefaceSpan("", Standard.getFont(context)), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						center_texte.setText(SS);
						center_texte.setVisibility(View.VISIBLE);
					}
				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					// Each server script expects its own key, so the id is sent under the name
					// that matches the mode.
					if(!isEvenement)
						params.put("id_offre", ""+id_offre);
					else
						params.put("id_evenement", ""+id_evenement);
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(strReq, isEvenement ? "vbtr" : "ejejj");
		} else {

			// Offline, no request is made. The retry text appears, and tapping it calls loadData
			// again.
			String str = context.getString(R.string.fa_refresh)+" Vérifiez votre connexion internet cliquer ici pour réessayer. ";
			SpannableStringBuilder SS = new SpannableStringBuilder(str);
			SS.setSpan(new CustomTypefaceSpan("", Standard.getFont(context)), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			center_texte.setText(SS);
			center_texte.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
		}
	}

	/**
	 * Only defers to the base class; no field is reset when the dialog closes.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
}
