/*
 * Lists the phone's contacts from the contacts provider. onCreateView builds the adapter over
 * list_contact at once, then loads the contacts if READ_CONTACTS is granted or asks for it; a
 * granted answer calls loadContacts in turn. loadContacts refills the list, updates the header
 * count and tells the adapter to redraw.
 */
package com.mellevel.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.controller.adapter.ContactAdapter;
import com.mellevel.entite.Contact;
import com.mellevel.start.R;

import java.util.ArrayList;

/**
 * Repertoire IN: the phone's contacts, each with its call and message buttons (ContactAdapter),
 * under a header that counts them.
 */
public class RepertoireFragment extends Fragment {
	RecyclerView recyclerView;
	TextView nombre_contact;
	/**
	 * loadContacts clears and refills this same instance and never assigns a new list, so the
	 * adapter built in onCreateView stays attached to it.
	 */
	ArrayList<Contact> list_contact = new ArrayList<Contact>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().setTitle("Repertoire IN");
		setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.fragment_repertoire, container, false);
		View headerView = inflater.inflate(R.layout.header_repertoire, container, false);
		nombre_contact = (TextView) headerView.findViewById(R.id.nombre_contact);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.list_contact);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(new ContactAdapter(headerView, getActivity(), list_contact));

		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
			loadContacts();
		} else {
			// Request code 1; the user's answer comes back in onRequestPermissionsResult.
			requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
		}
		return rootView;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A denial or an empty result loads nothing, so the list stays empty and the header keeps
		// its layout text.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loadContacts();
		}
	}

	// chargement des contacts du téléphone, un par nom et numéro
	public void loadContacts() {
		// The query gives one row per phone number, sorted by display name, so a contact with two
		// numbers yields two rows.
		Cursor curseur = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
		list_contact.clear();
		while (curseur != null && curseur.moveToNext()) {
			Contact contact = new Contact();
			contact.setId(curseur.getString(0));
			contact.setName(curseur.getString(1));
			contact.setPhone(curseur.getString(2));
			// Rows without a name are dropped; contains relies on Contact's equals to skip
			// repeats.
			if (contact.getName() != null && contact.getName().length() > 0 && !list_contact.contains(contact))
				list_contact.add(contact);
		}
		if (curseur != null)
			curseur.close();
		nombre_contact.setText(list_contact.size() + " contacts");
		// The adapter was built before the load, so it has to be told that the list changed.
		recyclerView.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.user).setVisible(false);
	}
}
