/*
 * Feeds a RecyclerView with a fixed header view at position 0 followed by one offer row per list
 * entry, so adapter position p maps to list index p - 1. Binding paints each row with the offer's
 * text and background colours, marks it liked when either the local database or the in-memory flag
 * says so, and wires click handlers that open the agencies screen, the comment dialog or the like
 * flow. Every handler writes the shared selection field, which showOption reads after a short
 * delay to decide whether its option menu should still open. Liking needs connectivity and a
 * stored non-zero user id.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellevel.controller.ConnectionDetector;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.Commentaire;
import com.mellevel.entite.Offre;
import com.mellevel.fragment.CommentLayout;
import com.mellevel.fragment.OffreOption;
import com.mellevel.model.DBHelper;
import com.mellevel.start.EntrepriseActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.AlertDialogManager;

import java.util.ArrayList;

public class CategorieAdapter extends
		RecyclerView.Adapter<CategorieAdapter.MyViewHolder> {
	private static final int ITEM_VIEW_TYPE_HEADER = 0;
	DBHelper dbHelper;
	private static final int ITEM_VIEW_TYPE_ITEM = 1;
	AlertDialogManager alert = new AlertDialogManager();
	public ArrayList<Offre> list_offre;
	Context context;
	/**
	 * Last control touched in a row: 0 for the spinner or after a reset, 1 for like, 2 for
	 * agencies, 3 for comments; showOption opens its menu only while it is 0.
	 */
	public int selection = 0;
	FragmentActivity act;
	SharedPreferences sharedpreferences;
	/**
	 * When true, showOption adds the route entry to the menu.
	 */
	boolean isWithLocate = false;
	private final View header;
	private ConnectionDetector cd;

	public CategorieAdapter(View header, Context context,
			ArrayList<Offre> list_categorie, FragmentActivity act,
			boolean isWithLocate) {
		if (header == null) {
			throw new IllegalArgumentException("header may not be null");
		}
		this.header = header;
		list_offre = list_categorie;
		this.context = context;
		this.isWithLocate = isWithLocate;
		this.act = act;
		this.cd = new ConnectionDetector(this.act);
		// Read on each like tap for user_id; 0, which is also the default when the key is absent,
		// counts as not identified.
		sharedpreferences = act.getSharedPreferences("Mobile_InPrefs",
				Context.MODE_PRIVATE);
	}

	public boolean isHeader(int position) {
		return position == 0;
	}

	@Override
	public int getItemCount() {
		// One extra slot for the header, so an empty list still yields a count of 1.
		return list_offre.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		TextView date_publication, titre, texte, voir_agence, spinner;
		LinearLayout linear;
		TextView icon_like, text_like, icon_comment, text_comment;
		RelativeLayout relative, relative2;

		public MyViewHolder(final View itemView) {
			super(itemView);

			this.titre = (TextView) itemView.findViewById(R.id.offre_titre);
			this.texte = (TextView) itemView.findViewById(R.id.offre_texte);
			this.voir_agence = (TextView) itemView
					.findViewById(R.id.voir_agence);
			this.spinner = (TextView) itemView.findViewById(R.id.spinner_offre);

			this.linear = (LinearLayout) itemView
					.findViewById(R.id.linear_offre);
			this.text_like = (TextView) itemView
					.findViewById(R.id.text_like);
			this.text_comment = (TextView) itemView
					.findViewById(R.id.text_comment);
			this.icon_comment = (TextView) itemView
					.findViewById(R.id.icon_comment);
			this.icon_like = (TextView) itemView.findViewById(R.id.icon_like);
			this.relative = (RelativeLayout) itemView
					.findViewById(R.id.relative_offre);
			this.relative2 = (RelativeLayout) itemView
					.findViewById(R.id.relative_offre2);
		}
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {

		if (isHeader(position)) {
			return;
		}
		// From here position is at least 1 and every list access uses position - 1; for example
		// adapter position 3 shows list_offre.get(2).
		holder.text_like.setText("("
				+ list_offre.get(position - 1).getNombre_like() + ")");
		holder.text_comment.setText("("
				+ list_offre.get(position - 1).getNombre_comment() + ")");
		String titre = list_offre.get(position - 1).getTitre();

		String texte = list_offre.get(position - 1).getTexte();
		holder.titre.setText(titre);
		// fromHtml renders the markup, and the movement method set next makes any links in it
		// tappable.
		holder.texte.setText(Html.fromHtml(texte));

		holder.texte.setMovementMethod(LinkMovementMethod.getInstance());
		// parseColor throws IllegalArgumentException on an unparsable string; unlike the
		// background colours further down, this call is outside the try.
		holder.titre.setTextColor(Color.parseColor(list_offre.get(position - 1)
				.getCouleur_text()));

		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"fontawesome-webfont.ttf");
		holder.icon_comment.setTypeface(font);
		holder.icon_like.setTypeface(font);
		holder.spinner.setTypeface(font);
		DBHelper dbHelper = new DBHelper(context);
		dbHelper.Open();
		// A like recorded in the local database is copied onto the offer so the flag check below
		// sees it.
		boolean bool = dbHelper.iSofferLike(list_offre.get(position - 1).getId_offre());
		if (bool) {
			holder.icon_like.setTextColor(context.getResources().getColor(
					R.color.appColor));
			list_offre.get(position - 1).setIs_like(true);
			Log.i("likr", list_offre.get(position - 1).getTexte());

		}
		// The colour follows the in-memory flag, so a like toggled by manageLike without a
		// database record still shows as liked.
		if (list_offre.get(position - 1).isIs_like())
			holder.icon_like.setTextColor(context.getResources().getColor(
					R.color.appColor));
		else
			holder.icon_like.setTextColor(context.getResources().getColor(
					R.color.color_white));
		
		dbHelper.close();
		
		holder.spinner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selection = 0;
				
			}
		});
		
		holder.icon_like.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selection = 1;
				// Connectivity is checked first, then the login; only when both pass does
				// manageLike run, with the list index rather than the adapter position.
				if (!cd.isConnectingToInternet()) {
					alert.showAlertDialog(act, "Internet Connection Error",
							"Please connect to working Internet connection",
							false);
					alert.show(act);
				} else
				if (sharedpreferences.getInt("user_id", 0) != 0) {
				
					manageLike(position - 1, (TextView) v);
				} else {
					
					alert.showAlertDialogConnect(act, "Pas enregistré",
							"Veuillez vous identifer avant d'aimer une offre.",
							false);
					alert.show(act);
				}

			}
		});
		holder.text_like.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selection = 1;
				

			}
		});
		SpannableString spanString = new SpannableString("Voir les agences");
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		holder.voir_agence.setText(spanString);
		holder.voir_agence.setTextColor(Color.parseColor(list_offre.get(
				position - 1).getCouleur_text()));

		// The agencies link is shown only for offers whose getIsEntreprise is non-zero.
		if (list_offre.get(position - 1).getIsEntreprise() != 0)
			holder.voir_agence.setVisibility(View.VISIBLE);
		else
			holder.voir_agence.setVisibility(View.GONE);

		holder.voir_agence.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selection = 2;
				// The offer's colours travel with the intent so the agencies screen can reuse its
				// palette.
				Intent it = new Intent(act, EntrepriseActivity.class);
				it.putExtra("id_offre", list_offre.get(position - 1)
						.getId_offre());
				it.putExtra("couleur_text", list_offre.get(position - 1)
						.getCouleur_text());
				it.putExtra("couleur_fond", list_offre.get(position - 1)
						.getCouleur_fond());
				act.startActivity(it);
			}
		});

		holder.texte.setTextColor(Color.parseColor(list_offre
				.get(position - 1).getCouleur_text()));
		// A bad background colour is logged, and the remaining setBackgroundDrawable calls in this
		// block are skipped.
		try {
			holder.relative2.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor(list_offre.get(position - 1).getCouleur_fond())));
			holder.relative.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor(list_offre.get(position - 1).getCouleur_fond())));
			holder.linear.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor(list_offre.get(position - 1).getCouleur_fond())));
		} catch (Exception e) {
			Log.i("couleur", list_offre.get(position - 1).getCouleur_fond());
		}

		holder.text_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selection = 3;
				ArrayList<Commentaire> list_comment = new ArrayList<Commentaire>();
				// The dialog receives this row's like icon and the adapter position, not the list
				// index; the final false is the flag that manageLike passes as true.
				CommentLayout com1 = new CommentLayout(context, act,
						holder.icon_like, list_comment, position,
						list_offre.get(position - 1).getId_offre(), list_offre
								.get(position - 1).getNombre_comment(), false);

				com1.setStyle(DialogFragment.STYLE_NO_FRAME,
						android.R.style.Theme_DeviceDefault_Dialog);
				com1.setIsLike(list_offre.get(position - 1).isIs_like());

				// The liked state given to the dialog is finally read from the icon colour,
				// replacing the value set from the flag just above.
				com1.setIsLike(holder.icon_like.getCurrentTextColor() == context.getResources().getColor(R.color.appColor));
				com1.show(act.getSupportFragmentManager(), null);
			}
		});

		holder.icon_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selection = 3;
				ArrayList<Commentaire> list_comment = new ArrayList<Commentaire>();
				CommentLayout com1 = new CommentLayout(context, act,
						holder.icon_like, list_comment, position,
						list_offre.get(position - 1).getId_offre(), list_offre
								.get(position - 1).getNombre_comment(), false);

				com1.setStyle(DialogFragment.STYLE_NO_FRAME,
						android.R.style.Theme_DeviceDefault_Dialog);
				boolean isColor = false;
				isColor = holder.icon_like.getCurrentTextColor() == context.getResources()
						.getColor(R.color.appColor);
				com1.setIsLike(isColor);
				com1.show(act.getSupportFragmentManager(), null);
			}
		});
		// The counters are filled in above but hidden for every row.
		holder.text_comment.setVisibility(View.GONE);
		holder.text_like.setVisibility(View.GONE);
		
	}

	/**
	 * Builds the menu entries for the offer at adapter position position (list index position - 1)
	 * and opens them through OffreOption after a delay. Example: an offer with empty SMS content,
	 * a non-zero getIsEntreprise and isWithLocate false gets seven entries: copy, show
	 * description, dial, show number, share, agencies, contribute.
	 */
	public void showOption(final int position) {
		final ArrayList<Categorie> arra = new ArrayList<Categorie>();
		arra.add(new Categorie(
				0,
				"Copier la description", "#164c84", "#ffffff",
				"fa_th_large", 0));
		arra.add(new Categorie(
				0,
				"Afficher la description", "#164c84",
				"#ffffff", "fa_tag", 0));
		// Empty SMS content gives the two call entries; otherwise a single SMS entry takes their
		// place.
		if (list_offre.get(position-1).getSms_content().length()==0) {
			arra.add(new Categorie(
					0,"Composer le numéro",
					"#164c84", "#ffffff", "fa_phone", 0));
			arra.add(new Categorie(
					0, "Afficher le numéro", "#164c84", "#ffffff",
					"fa_mobile", 0));
		} else {
			arra.add(new Categorie(
					0, "Envoyer le SMS", "#164c84", "#ffffff",
					"fa_comments", 0));
		}
		arra.add(new Categorie(
				0, "Partager cette offre", "#164c84", "#ffffff",
				"fa_share_alt", 0));
		if (list_offre.get(position - 1).getIsEntreprise() != 0)
			arra.add(new Categorie(
					0, "Voir les agences", "#164c84", "#ffffff",
					"fa_building_o", 0));
		if (isWithLocate)
			arra.add(new Categorie(
					0, "Voir le trajet", "#164c84", "#ffffff",
					"fa_map_marker", 0));
		arra.add(new Categorie(
				0,
				"Contribuer", "#164c84", "#ffffff",
				"fa_exclamation_triangle", 0));

		// Options are shown only if no row control set selection in the meantime
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (selection == 0)
					new OffreOption(arra, list_offre.get(position-1), act);
				// Reset so the next showOption call starts from 0.
				selection = 0;
			}
		};

		Thread splash = new Thread() {
			public void run() {
				try {
					// The 80 ms pause gives row click handlers time to change selection before the
					// check runs.
					sleep(80);
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					// Sent from finally so the check still happens if the sleep is interrupted.
					Message msg = handler.obtainMessage();
					handler.sendMessage(msg);
				}
			}
		};

		splash.start();

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder vh;

		if (viewType == ITEM_VIEW_TYPE_HEADER) {
			// The single header view passed to the constructor is wrapped as is; onBindViewHolder
			// returns early for it.
			vh = new MyViewHolder(header);

		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.offer_row, parent, false);
			vh = new MyViewHolder(view);

		}
		return vh;
	}

	@Override
	public long getItemId(int position) {
		return list_offre.get(position).hashCode();
	}

	/**
	 * Takes a list index, not an adapter position. Opens the comment dialog in like mode (last
	 * argument true) with the liked state read from the icon colour before the toggle, then flips
	 * the offer's in-memory is_like so the next bind recolours the icon.
	 */
	public void manageLike(int position, TextView v) {

		ArrayList<Commentaire> list_comment = new ArrayList<Commentaire>();
		CommentLayout com1 = new CommentLayout(context, act, v,list_comment, position, 
				list_offre.get(position).getId_offre(), list_offre.get(position).getNombre_comment(), true);

		com1.setStyle(DialogFragment.STYLE_NO_FRAME,android.R.style.Theme_DeviceDefault_Dialog);
		com1.setIsLike(v.getCurrentTextColor() == context.getResources()
				.getColor(R.color.appColor));
		
		list_offre.get(position).setIs_like(!list_offre.get(position).isIs_like());
		com1.show(act.getSupportFragmentManager(), null);
	}
}
