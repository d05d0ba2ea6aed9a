/*
 * Binds a list of Offre objects to GridView rows, colouring each row with the offer's text and
 * background colours and, in search mode, highlighting the search term. An offer's like state
 * comes from its own flag or from the local database through DBHelper. Tapping the like icon
 * changes the count on screen at once, then posts to the server through Volley and writes the
 * server's answer back into the list and the database. The options button builds Categorie entries
 * for OffreOption, the comment views open a CommentLayout dialog, and the agencies link starts
 * EntrepriseActivity. The list given to the constructor is held as is, and every listener and
 * network callback indexes into it by the row position it captured.
 */
package com.mellevel.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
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
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.ConnectionDetector;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.Commentaire;
import com.mellevel.entite.Like;
import com.mellevel.entite.Offre;
import com.mellevel.fragment.CommentLayout;
import com.mellevel.fragment.OffreOption;
import com.mellevel.model.DBHelper;
import com.mellevel.start.EntrepriseActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.AlertDialogManager;
import com.mellevel.utilitaires.Standard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OffreAdapter extends BaseAdapter {

	Context context;
	public ArrayList<Offre> list_offre;
	LayoutInflater inflater;
	/**
	 * Shared by all getView calls and reassigned on each one, so after binding it holds the views
	 * of the last row bound, not of any particular row.
	 */
	NumeroViewHolder holder;
	/**
	 * Reassigned by getView, manageLike and the response callback, and each of them opens and then
	 * closes its own instance.
	 */
	DBHelper dbHelper;
	AlertDialogManager alert = new AlertDialogManager();
	ArrayList<Boolean> list_boolean_isSelect = new ArrayList<Boolean>();
	FragmentActivity act;
	/**
	 * Chooses the highlighting branch in getView; recherche is the term highlighted there.
	 */
	private boolean is_recherche=false;
	GridView lv;
	private String recherche="";
	private ConnectionDetector cd;
	/**
	 * Preferences file "Mobile_InPrefs"; a "user_id" of 0, which is also the default when the key
	 * is missing, is treated as not signed in.
	 */
	SharedPreferences sharedpreferences;

	/**
	 * lv is used only by updatelikeState to reach row views; act supplies preferences, resources,
	 * dialogs, the fragment manager and the context for starting activities.
	 */
	public OffreAdapter(Context context,ArrayList<Offre> results, GridView lv,FragmentActivity act,boolean isrecherche,String recherche) {
		list_offre = results;
		inflater = LayoutInflater.from(context);
		this.context = context;this.act=act;
		this.is_recherche=isrecherche;
		this.lv=lv;this.recherche=recherche;cd=new ConnectionDetector(act);
		 sharedpreferences = act.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
	}
	
	
	/**
	 * index is passed to getChildAt, so it counts the grid's current child views, not positions in
	 * list_offre. When no child exists at that index, nothing changes; otherwise the like icon
	 * turns appColor when action is true and black when it is false.
	 */
	public void updatelikeState(int index, boolean action)
	{
		
		View v = lv.getChildAt(index);
	    if(v != null)
	    {
	    	TextView aa=(TextView)v.findViewById(R.id.icon_like);
	    	if(action)
	    	{aa.setTextColor(context.getResources().getColor(R.color.appColor));
	    	}
	    	else
	    	{aa.setTextColor(context.getResources().getColor(R.color.black));
	    	}
		  
	    }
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
		// The id is the position itself, so it stays stable only while the list order does not
		// change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled: only a newly inflated row looks up its views, and a reused row gets
		// them back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.offer_row, null);
			holder = new NumeroViewHolder();
			holder.titre = (TextView) convertView.findViewById(R.id.offre_titre);
			holder.texte = (TextView) convertView.findViewById(R.id.offre_texte);
			holder.voir_agence = (TextView) convertView.findViewById(R.id.voir_agence);
			holder.spinner = (TextView) convertView.findViewById(R.id.spinner_offre);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.linear_offre);
			
			holder.text_like = (TextView) convertView.findViewById(R.id.text_like);
			holder.text_comment = (TextView) convertView.findViewById(R.id.text_comment);
			holder.icon_comment=(TextView) convertView.findViewById(R.id.icon_comment);
			holder.icon_like=(TextView) convertView.findViewById(R.id.icon_like);
			
			holder.relative=(RelativeLayout) convertView.findViewById(R.id.relative_offre);
			holder.relative2=(RelativeLayout) convertView.findViewById(R.id.relative_offre2);
			
			convertView.setTag(holder);
		} else {
			holder = (NumeroViewHolder) convertView.getTag();
		}
	
		
		// Counts are wrapped in parentheses, so 5 likes shows "(5)".
		holder.text_like.setText("("+list_offre.get(position).getNombre_like()+")");
		holder.text_comment.setText("("+list_offre.get(position).getNombre_comment()+")");
		String titre=list_offre.get(position).getTitre();
		String texte=list_offre.get(position).getTexte();
		// In search mode, every case-insensitive match of recherche is coloured. recherche is
		// matched as literal text, not as a regular expression.
		if(is_recherche){
				// The match runs on the same Html.fromHtml result that sb holds, so match offsets
				// index the visible text with tags removed, and each span lands on the matching
				// characters.
				SpannableStringBuilder sb = new SpannableStringBuilder(Html.fromHtml(titre));
				Pattern p = Pattern.compile(Pattern.quote(recherche), Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(Html.fromHtml(titre));
				while (m.find()) {
					sb.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.appColor)), m.start(), m.end(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
				holder.titre.setText(sb);
				
				SpannableStringBuilder sb2 = new SpannableStringBuilder(Html.fromHtml(texte));
				Pattern p2 = Pattern.compile(Pattern.quote(recherche), Pattern.CASE_INSENSITIVE);
				Matcher m2 = p2.matcher(Html.fromHtml(texte));
				while (m2.find()) {
					sb2.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.appColor)), m2.start(), m2.end(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
				holder.texte.setText(sb2);
		}
		
		else{
			holder.titre.setText(Html.fromHtml(titre));
			holder.texte.setText(Html.fromHtml(texte));
		}
		
		
		// getCouleur_text must be a string Color.parseColor accepts, such as "#ffffff". This call
		// is not inside a try block.
		holder.titre.setTextColor(Color.parseColor(list_offre.get(position).getCouleur_text()));
		// création d'une police standard
				 Typeface font = Typeface.createFromAsset(context.getAssets(),"fontawesome-webfont.ttf");
				// These three views show glyphs from the icon font loaded above, so their text is
				// drawn as icons.
				holder.icon_comment.setTypeface(font);
				holder.icon_like.setTypeface(font);
				holder.spinner.setTypeface(font);
				
				
		// The local database can only raise the in-memory flag to true here and never clears it,
		// so an offer already flagged as liked stays liked whatever the database says.
		dbHelper = new DBHelper(context);  
		dbHelper.Open();	
			if(dbHelper.iSofferLike(list_offre.get(position).getId_offre()))
			{
				holder.icon_like.setTextColor(act.getResources().getColor(R.color.appColor));
				list_offre.get(position).setIs_like(true);
				Log.i("likr", list_offre.get(position).getTexte());
			}
		
		// The final icon colour follows the flag: appColor when liked, white otherwise.
		if(list_offre.get(position).isIs_like())
		{		holder.icon_like.setTextColor(context.getResources().getColor(R.color.appColor));			
		}
		else{
			holder.icon_like.setTextColor(context.getResources().getColor(R.color.color_white));			
		}


		dbHelper.close();
		holder.spinner.setOnClickListener(new View.OnClickListener()
		{@Override
		 public void onClick(View v)
		 {
			showOption(position);
		 }
		 });
		// The like needs a network connection first, then a signed-in user; without a connection
		// it stops after the dialog, and without a user only the sign-in dialog is shown.
		holder.icon_like.setOnClickListener(new View.OnClickListener()
		{@Override
		public void onClick(View v)
		{   
			// connexion detection
			if(!cd.isConnectingToInternet())
				{
				    alert.showAlertDialog(act,
							"Internet Connection Error",
							"Please connect to working Internet connection", false);
		     alert.show(act);
		     return;
			}
			
			if(sharedpreferences.getInt("user_id", 0)!=0 )
			{manageLike( position, v) ;}	else{
				 alert.showAlertDialogConnect(act,
							"Pas enregistré",
							"Veuillez vous identifer avant d'aimer une offre.", false);
				 alert.show(act);
			}	
		}});
		
		holder.text_like.setOnClickListener(new View.OnClickListener()
		{@Override
		public void onClick(View v)
		 {
			}});
		
		// The underline span covers the whole label, from 0 to its length.
		SpannableString spanString = new SpannableString("Voir les agences");
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		holder.voir_agence.setText(spanString);
		
		
		holder.voir_agence.setTextColor(Color.parseColor(list_offre.get(position).getCouleur_text()));
		// Shown only when getIsEntreprise is non-zero; showOption uses the same test to add its
		// "Voir les agences" entry.
		if(list_offre.get(position).getIsEntreprise()!=0)
		{holder.voir_agence.setVisibility(View.VISIBLE);}
		else{holder.voir_agence.setVisibility(View.GONE);}
		holder.voir_agence.setOnClickListener(new View.OnClickListener()
		{@Override
		public void onClick(View v)
		 {
		// The offer id and both colours go to EntrepriseActivity as extras.
		Intent intent = new Intent(act, EntrepriseActivity.class);
			intent.putExtra("id_offre", list_offre.get(position).getId_offre());
			intent.putExtra("couleur_text", list_offre.get(position).getCouleur_text());
			intent.putExtra("couleur_fond", list_offre.get(position).getCouleur_fond());		  
			act.startActivity(intent);}});
		
		holder.texte.setTextColor(Color.parseColor(list_offre.get(position).getCouleur_text()));
		// All three backgrounds use the same colour, so a value Color.parseColor rejects fails on
		// the first call, none of them is set, and the value is logged.
		try{
			holder.relative2.setBackgroundDrawable(new ColorDrawable(Color.parseColor(list_offre.get(position).getCouleur_fond())));
			holder.relative.setBackgroundDrawable(new ColorDrawable(Color.parseColor(list_offre.get(position).getCouleur_fond())));
			
			holder.linear.setBackgroundDrawable(new ColorDrawable(Color.parseColor(list_offre.get(position).getCouleur_fond())));
			}catch(Exception e){
				Log.i("couleur", list_offre.get(position).getCouleur_fond());}
	
		// The holder field changes on every later getView call, so the listeners capture this
		// row's like icon in a final local rather than reading the holder when clicked.
		final TextView icon_like_row = holder.icon_like;
		holder.text_comment.setOnClickListener(new View.OnClickListener()
		{@Override
		public void onClick(View v)
		 {
			
			// Each tap builds a new dialog with an empty comment list, this row's like icon, its
			// position, the offer id and the current comment count.
			ArrayList<Commentaire> list_comment= new ArrayList<Commentaire>();
							CommentLayout com1 = new  CommentLayout(context,act,icon_like_row,list_comment, position,list_offre.get(position).getId_offre(),list_offre.get(position).getNombre_comment(),false);
							com1.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
					 com1.show(act.getSupportFragmentManager(), null);
			 
	}});	
		
		
		// Same dialog as tapping the comment count.
		holder.icon_comment.setOnClickListener(new View.OnClickListener()
		{@Override
		public void onClick(View v)
		 {
			
			ArrayList<Commentaire> list_comment= new ArrayList<Commentaire>();
							CommentLayout com1 = new  CommentLayout(context,act,icon_like_row,list_comment, position,list_offre.get(position).getId_offre(),list_offre.get(position).getNombre_comment(),false);
							com1.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
					 com1.show(act.getSupportFragmentManager(), null);
			 
	}});	
		
	
		// Both count views are hidden after their listeners are set, so those listeners cannot be
		// reached by touch while the views stay gone.
		holder.text_comment.setVisibility(View.GONE);
		holder.text_like.setVisibility(View.GONE);
		
		
		return convertView;
	}
	
	/**
	 * Caches the views of one inflated row and is stored as that row's tag.
	 */
	class NumeroViewHolder {
		TextView date_publication;
		TextView titre;
		TextView text_like;
		TextView text_comment;
		TextView spinner;
		
		TextView icon_like;
		TextView icon_comment;
		TextView texte;
         TextView voir_agence;
         RelativeLayout relative;
         RelativeLayout relative2;
         LinearLayout linear;
	
	}
	
	//----------------------------------------------------------------------------------
	// afffiche la liste des options possible pour chaque offre
	public void showOption(final int position)
	{
		// The entries depend on the offer. An empty SMS content gives dial and show-number
		// entries, and any other content gives a single send-SMS entry. A non-zero getIsEntreprise
		// adds the agencies entry. For an offer with SMS content and getIsEntreprise 1, the list
		// is copy, show, SMS, share, agencies, contribute: six entries. getSms_content must not be
		// null.
		ArrayList<Categorie> arra= new ArrayList<Categorie>();
		arra.add(new Categorie(0, "Copier la description", "#164c84", "#ffffff", "fa_th_large", 0));
		arra.add(new Categorie(0, "Afficher la description", "#164c84", "#ffffff", "fa_tag", 0));
		if(list_offre.get(position).getSms_content().length()==0)
		{
		arra.add(new Categorie(0, "Composer le numéro", "#164c84", "#ffffff", "fa_phone", 0));
		
		arra.add(new Categorie(0, "Afficher le numéro", "#164c84", "#ffffff", "fa_mobile", 0));}
		else
		{
			arra.add(new Categorie(0, "Envoyer le SMS", "#164c84", "#ffffff", "fa_comments", 0));
		}
		arra.add(new Categorie(0, "Partager cette offre", "#164c84", "#ffffff", "fa_share_alt", 0));
		if(list_offre.get(position).getIsEntreprise()!=0)
		{arra.add(new Categorie(0, "Voir les agences", "#164c84", "#ffffff", "fa_building_o", 0));}
		arra.add(new Categorie(0, "Contribuer", "#164c84", "#ffffff", "fa_exclamation_triangle", 0));		
		
		new OffreOption(arra,	list_offre.get(position), act);
	}
	
	//----------------------------------------------------------------------------------
		//pour l'ajout ou la suppression de like
		
		public void manageLike(final int position,View v) {	
			// The count on screen changes before the server answers. The like flag does not change
			// until onResponse, so both the request parameters and the response handling read the
			// state from before the tap.
			dbHelper=new DBHelper(context);  dbHelper.Open();
			// mise a jour de l'affichage immediat ( en partant de l'idée que tt ce passe bien)
			if (list_offre.get(position).isIs_like()) {
				((TextView) v).setTextColor(context.getResources().getColor(
						R.color.color_white));
				// The count moves by one against the current flag: a liked offer with 5 likes
				// shows 4, and an unliked one with 5 shows 6.
				list_offre.get(position).setNombre_like(
						list_offre.get(position).getNombre_like() - 1);
				notifyDataSetInvalidated();
				notifyDataSetChanged();
			} else {
				((TextView) v).setTextColor(context.getResources().getColor(
						R.color.appColor));
				list_offre.get(position).setNombre_like(
						list_offre.get(position).getNombre_like() + 1);
				notifyDataSetInvalidated();
				notifyDataSetChanged();
			}
			
			dbHelper.close();
			String url = Standard.adresse_serveur+"Apk/upload_like.php";

			StringRequest strReq = new StringRequest(Request.Method.POST,
					url , new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.i("result", response);
							dbHelper=new DBHelper(act);  dbHelper.Open();
							int cout;
							if(!list_offre.get(position).isIs_like())
							{
								// The stored Like takes its id from the server, and EditerLike
								// gets 1 here and 0 in the removal branch.
								Like com=new Like(Integer.parseInt(response.split(",")[0]),list_offre.get(position).getId_offre(), sharedpreferences.getInt("id_user", 0));
								dbHelper.EditerLike(com, 1);
								list_offre.get(position).setIs_like(true);
								cout=Integer.parseInt(response.split(",")[1]);
							}
							else{
								Log.i("gg2", "idlike"+list_offre.get(position).getTitre());
							Like com=new Like(0,list_offre.get(position).getId_offre(), sharedpreferences.getInt("id_user", 0));
							dbHelper.EditerLike(com, 0);
							list_offre.get(position).setIs_like(false);
							cout=Integer.parseInt(response);
							
						}
							
							// mise a jour du nombre de like pour l'offre et de l'affichage
							list_offre.get(position).setNombre_like(cout);
							notifyDataSetInvalidated();
							notifyDataSetChanged();
							// The server's count is also saved locally, so later reads from the
							// database match the list.
							dbHelper.updateOffrelikes(list_offre.get(position).getId_offre(), cout);
							dbHelper.close();
							
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(context, "Vérifiez votre connexion internet et réessayer",
									Toast.LENGTH_LONG).show();
						}
					}) {
				@Override
		            protected Map<String, String> getParams() {             
		                Map<String, String> params = new HashMap<String, String>();   
		                params.put( "id_offre",""+list_offre.get(position).getId_offre());
		                params.put("id_user", ""+sharedpreferences.getInt("user_id", 0));
		                params.put("action", ""+ (list_offre.get(position).isIs_like() ? 1:0));
		                return params;
		            }
			};

			AppController.getInstance().addToRequestQueue(strReq,
					"Req2");
		}
		

	
}
