/*
 * Lists contacts under a fixed header at position 0, so adapter position p shows list_offre.get(p
 * - 1). Each row shows the name, the number and a coloured initial badge, and its buttons hand off
 * to other apps through intents: dial, compose an SMS, or open the contact in the system contacts
 * app. A third messaging button is wired but hidden for every row. The badge colour cycles through
 * a fixed 26-entry palette by list index.
 */
package com.mellevel.controller.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.entite.Contact;
import com.mellevel.model.DBHelper;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;

import java.util.ArrayList;

public class ContactAdapter extends
		RecyclerView.Adapter<ContactAdapter.MyViewHolder> {

	private static final int ITEM_VIEW_TYPE_HEADER = 0;
	DBHelper dbHelper;
	private static final int ITEM_VIEW_TYPE_ITEM = 1;
	public ArrayList<Contact> list_offre;
	/**
	 * Badge palette indexed by list index modulo 26, its length; some colours appear more than
	 * once.
	 */
	private String[] TITLES;
	Context context;
	
	private final View header;

	public ContactAdapter(View header, Context context,
			ArrayList<Contact> list_categorie) {
		if (header == null) {
			throw new IllegalArgumentException("header may not be null");
		}
		this.header = header;
		list_offre = list_categorie;
		this.context = context;
		TITLES = new String[] { "#C51162", "#AA00FF", "#212121", "#6200EA",
				"#304FFE", "#2962FF", "#FF6D00", "#AEEA00", "#263238",
				"#0091EA", "#64DD17", "#00BFA5", "#00C853", "#FFD600",
				"#00B8D4", "#3E2723", "#AA00FF", "#64DD17", "#DD2C00",
				"#D50000", "#AA00FF", "#0091EA", "#00B8D4", "#D50000",
				"#FFAB00", "#c02130" };

	}

	public boolean isHeader(int position) {
		return position == 0;
	}

	@Override
	public int getItemCount() {
		// Plus one for the header; an empty list still returns 1.
		return list_offre.size()+1;
	}

	@Override
	public int getItemViewType(int position) {
		return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		TextView  name,numero ;
		TextView ico;
		private TextView phone,message,whatsapp;
		
		public MyViewHolder(final View itemView) {
			super(itemView);

			this.ico = (TextView) itemView.findViewById(R.id.ico);
			this.name = (TextView) itemView.findViewById(R.id.name);
			this.numero = (TextView) itemView
					.findViewById(R.id.numero);
			this.phone= (TextView) itemView
					.findViewById(R.id.phone);
			this.message= (TextView) itemView
					.findViewById(R.id.message);
			this.whatsapp= (TextView) itemView
					.findViewById(R.id.whatsapp);
			
		}
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {

		if (isHeader(position)) {
			return;
		}
		holder.name.setText("" + list_offre.get(position - 1).getName());
		holder.numero.setText("" + list_offre.get(position - 1).getPhone());
		// Example: position 27 gives list index 26, and 26 % 26 = 0, so the palette wraps back to
		// its first colour.
		holder.ico.setBackgroundColor(Color.parseColor(TITLES[(position - 1) % 26]));
		// The badge is the first character of the name, upper-cased; the name must be non-empty
		// for substring(0, 1).
		holder.ico.setText((list_offre.get(position - 1).getName()).substring(0, 1).toUpperCase());
		holder.message.setTypeface(Standard.getFont(context));
		holder.phone.setTypeface(Standard.getFont(context));
		holder.whatsapp.setTypeface(Standard.getFont(context));		
		
		holder.phone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uri.encode escapes characters such as + or spaces so the tel: URI parses;
				// ACTION_DIAL only opens the dialer with the number filled in and places no call.
				Uri uri = Uri.parse("tel:"+Uri.encode(list_offre.get(position - 1).getPhone()));
			    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			    context.startActivity(intent);
			}
		});
		holder.whatsapp.setVisibility(View.GONE);
		holder.whatsapp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent("android.intent.action.MAIN");
			    sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
			    // The chat id is the number with separators stripped, followed by a fixed domain
			    // suffix.
			    sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(list_offre.get(position - 1).getPhone())+"@s.whatsapp.net");
			    context.startActivity(sendIntent);
				
			}
		});

		holder.itemView.findViewById(R.id.linearText)
		.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The contact id appended to Contacts.CONTENT_URI gives that contact's URI, which
				// ACTION_VIEW opens in the contacts app.
				Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
						String.valueOf(list_offre.get(position-1).getId()));
						intent.setData(uri);
						context.startActivity(intent);
				
			}
		});
		// The badge opens the same contact as the text area.
		holder.ico.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
						String.valueOf(list_offre.get(position-1).getId()));
						intent.setData(uri);
						context.startActivity(intent);
				
			}
		});
		holder.message.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// smsto: with ACTION_SENDTO opens a messaging app addressed to the number, leaving
				// the text to the user.
				Uri uri = Uri.parse("smsto:"+Uri.encode(list_offre.get(position - 1).getPhone()));
			    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			    
			    context.startActivity(it);
				
			}
		});
		
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder vh;

		if (viewType == ITEM_VIEW_TYPE_HEADER) {
			// The header view is wrapped without inflation; binding skips it because isHeader(0)
			// is true.
			vh = new MyViewHolder(header);

		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.contact_list, parent, false);
			vh = new MyViewHolder(view);

		}
		return vh;
	}

	@Override
	public long getItemId(int position) {
		return list_offre.get(position).hashCode();
	}

}
