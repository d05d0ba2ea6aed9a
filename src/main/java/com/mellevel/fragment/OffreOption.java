/*
 * Shows a bottom sheet listing actions for one offer and carries out the action the user taps. The
 * constructor stores the category list, the offer and the activity, gets the clipboard service and
 * opens the sheet at once, so creating an instance is enough to display it. The list view is
 * backed by OffreOptionAdapter over the same category list that the click listener reads, so a
 * tapped position always points at the entry that was shown. Each tap is matched on the item's
 * displayed name to copy text, show a popup, call, dial or text the offer's numbers, share, open
 * the company screen or a map route, and then the sheet is closed.
 */
package com.mellevel.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mellevel.controller.adapter.OffreOptionAdapter;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.Offre;
import com.mellevel.start.EntrepriseActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.rey.material.app.BottomSheetDialog;

import java.util.ArrayList;

public class OffreOption {

	/**
	 * The adapter and the click listener both read this list, so positions in the view index it
	 * directly.
	 */
	ArrayList<Categorie> list_categorie;
	Offre offre;
	FragmentActivity act;
	private BottomSheetDialog mBottomSheetDialog;
	
	ClipboardManager myClipboard;

	public OffreOption(ArrayList<Categorie> list_categorie, Offre offre, FragmentActivity act) {
		this.list_categorie = list_categorie;
		this.offre = offre;
		this.act = act;
		// Fetched before the sheet is shown, so the copy action has a clipboard ready.
		myClipboard = (ClipboardManager)act.getSystemService(Context.CLIPBOARD_SERVICE);
		showBottomSheet();

	}

	public void showBottomSheet() {
		// Kept in a field so the listener can dismiss it after any tap.
		mBottomSheetDialog = new BottomSheetDialog(act, R.style.Material_App_BottomSheetDialog);
		LayoutInflater i = LayoutInflater.from(act);
		View inflatedView = i.inflate(R.layout.popup_offre_option, null);
		ListView lv = (ListView)inflatedView.findViewById(R.id.list_offre_option);
		OffreOptionAdapter offreAdapter = new OffreOptionAdapter(act, list_categorie);
		lv.setAdapter(offreAdapter);
		lv.setOnItemClickListener(new ListClickListener());

		// The view was inflated with a null parent, so its root layout params are dropped and the
		// height is set here instead.
		mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
		mBottomSheetDialog.contentView(inflatedView).show();
	}
	
	private class ListClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Actions are chosen by comparing the item's name with fixed French labels; a name
			// that matches none of them only closes the sheet.
			if (list_categorie.get(position).getNom_element().equals("Copier la description")) {
				ClipData myClip = ClipData.newPlainText("text", offre.getTexte());
				myClipboard.setPrimaryClip(myClip);
				Snackbar.make(view, "Description copiée.", Snackbar.LENGTH_SHORT).show();
			}else if (list_categorie.get(position).getNom_element().equals("Afficher la description")) {
				PopupDescrption pop = new PopupDescrption();
				// Falls back to the offer text when the description is empty.
				pop.showAlertDialog(act, offre.getTitre(), offre.getDescription().length() > 0 ?offre.getDescription() : offre.getTexte());
			}else if (list_categorie.get(position).getNom_element().equals("Composer le numéro")) {
				String string = offre.getNumero();
				// Several numbers share one string, separated by "/": "0102/0304" gives two parts
				// and a picker dialog, while "0102" gives one part and is called directly.
				String[] parts = string.split("/");
				if (parts.length == 1) {
					Uri callNumber = Uri.parse("tel:"+ Uri.encode(offre.getNumero()));
					// ACTION_CALL places the call without a confirmation step, which requires the
					// CALL_PHONE permission.
					Intent call_offre = new Intent(Intent.ACTION_CALL,callNumber);
					act.startActivity(call_offre);
				}else {
					ArrayList<String> lisst_string = new ArrayList<String>();
					for (int i = 0; i < parts.length; i++) {
						lisst_string.add(parts[i]);
					}
					// The second argument is 1 here and 2 in the "Afficher le numéro" branch, and
					// that value is the only difference between the two picker dialogs.
					NumberLayout num = new NumberLayout(lisst_string, 1, act);
					num.setStyle(DialogFragment.STYLE_NO_FRAME,
							android.R.style.Theme_DeviceDefault_Dialog);
					num.show(act.getSupportFragmentManager(), null);
				}
			}else if (list_categorie.get(position).getNom_element().equals("Envoyer le SMS")) {
				String string = offre.getNumero();
				String[] parts = string.split("/");
				if (parts.length == 1) {
					Uri smsNumber = Uri.parse("smsto:"+ Uri.encode(offre.getNumero()));
					Intent sms_offre = new Intent(Intent.ACTION_SENDTO,smsNumber);
					// The "sms_body" extra pre-fills the message with the offer's SMS content.
					sms_offre.putExtra("sms_body", offre.getSms_content());
					act.startActivity(sms_offre);
				}
			}else if (list_categorie.get(position).getNom_element().equals("Afficher le numéro")) {
				String string = offre.getNumero();
				String[] parts = string.split("/");
				if (parts.length == 1) {
					Uri callNumber = Uri.parse("tel:"+ Uri.encode(offre.getNumero()));
					// ACTION_DIAL only opens the dialer with the number filled in and needs no
					// call permission.
					Intent call_offre = new Intent(Intent.ACTION_DIAL,callNumber);
					act.startActivity(call_offre);
				}else {
					ArrayList<String> lisst_string = new ArrayList<String>();
					for (int i = 0; i < parts.length; i++) {
						lisst_string.add(parts[i]);
					}
					NumberLayout num = new NumberLayout(lisst_string, 2, act);
					num.setStyle(DialogFragment.STYLE_NO_FRAME,
							android.R.style.Theme_DeviceDefault_Dialog);
					num.show(act.getSupportFragmentManager(), null);
				}
			}else if (list_categorie.get(position).getNom_element().equals("Partager cette offre")
					|| list_categorie.get(position).getNom_element().equals("Partager l'actualité")) {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
			    sendIntent.setType("text/plain");
			    sendIntent.putExtra(Intent.EXTRA_SUBJECT, offre.getTitre());
			    // Title and text are joined with an HTML line break before Standard.shareContent
			    // builds the shared text.
			    sendIntent.putExtra(Intent.EXTRA_TEXT, Standard.shareContent(offre.getTitre() + "<br/>" + offre.getTexte(), false));
			    act.startActivity(Intent.createChooser(sendIntent, "Partager avec "));
			}else if (list_categorie.get(position).getNom_element().equals("Voir les agences")) {
				Intent details_entreprise = new Intent(act, EntrepriseActivity.class);
				// The company screen gets the offer id and both of its colours as extras.
				details_entreprise.putExtra("id_offre", offre.getId_offre());
				details_entreprise.putExtra("couleur_text", offre.getCouleur_text());
				details_entreprise.putExtra("couleur_fond", offre.getCouleur_fond());
				act.startActivity(details_entreprise);
			}else if (list_categorie.get(position).getNom_element().equals("Contribuer")) {
				PopupErreur pop = new PopupErreur();
				pop.showAlertDialog(act,offre);
			}else if (list_categorie.get(position).getNom_element().equals("Voir le trajet")) {
				if (offre.getLocalisation().length() > 0) {
					// Localisation is stored as "<a>, <b>"; the leading character of the second part is skipped
					String[] split = offre.getLocalisation().split(",");
					double longitude = Double.valueOf(split[0]);
			    	// For "12.5, 3.4", split[0] is "12.5" and split[1] is " 3.4", and substring(1)
			    	// leaves "3.4".
			    	double latitude = Double.valueOf(split[1].substring(1, split[1].length()));;
			    	
			    	String label = "Itinéraire vers " + offre.getTitre();
			    	String uriBegin = "geo:" + latitude + "," +longitude;
			    	String query = latitude + "," + longitude + "(" + label + ")";
			    	String encodedQuery = Uri.encode(query);
			    	// With those values the URI is geo:3.4,12.5?q= followed by the encoded
			    	// "3.4,12.5(Itinéraire vers <title>)" and &z=16, where z is the map zoom
			    	// level.
			    	String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
			    	Uri uri = Uri.parse(uriString);
			    	Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
			    	act.startActivity(intent);
				}else {
					PopupLocalisation pop = new PopupLocalisation();
					pop.showAlertDialog(act, offre);
				}
			}

			// Runs after every branch, including names that match no action.
			mBottomSheetDialog.dismiss();
		}
		
	}

}
