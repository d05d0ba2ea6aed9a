/*
 * Dialog that lists phone numbers and starts a phone intent for the number the user taps. The
 * numbers and an action code travel through the arguments Bundle, and onCreateView reads them back
 * to title the dialog with the count and fill a plain ListView. Tapping the popup root closes the
 * dialog.
 */
package com.mellevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellevel.start.R;

import java.util.ArrayList;

public class NumberLayout extends DialogFragment {

	private PopupWindow popWindow;
	private Context context;
	ArrayList<String> list_nber;
	int action;

	/**
	 * The system rebuilds the dialog through this constructor; onCreateView reads list_nber and
	 * action back from the arguments that the three-argument constructor sets.
	 */
	public NumberLayout() {
	}

	/**
	 * list_nber and action are copied into the arguments, but context is kept only in the field,
	 * so it does not survive recreation.
	 */
	public NumberLayout(ArrayList<String> list_nber,int action, Context context) {
		this.context = context;
		this.list_nber = list_nber;
		this.action=action;
		Bundle args = new Bundle();
		args.putStringArrayList("list_nber", list_nber);
		args.putInt("action", action);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		list_nber = getArguments().getStringArrayList("list_nber");
		action = getArguments().getInt("action");
		View inflatedView = inflater.inflate(R.layout.number_popup_layout,
				null, false);
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		TextView titre_layout = (TextView) inflatedView
				.findViewById(R.id.titre_layout_comment);
		// For example, three numbers give the title "3 Numéros".
		titre_layout.setText(list_nber.size() + " Numéros");

		ListView listView = (ListView) inflatedView
				.findViewById(R.id.commentsListView);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, list_nber);
		listView.setAdapter(adapter);

		// Tapping the root area dismisses the dialog.
		inflatedView.findViewById(R.id.popup_root).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Uri.encode escapes characters so the whole number stays in one tel: URI; for
				// example "+225 01" becomes "tel:%2B225%2001".
				Uri uri = Uri.parse("tel:" + Uri.encode(list_nber.get(position)));
				
				Intent intent;
				
				// action 1 calls directly, anything else opens the dialer
				if(action==  1)
				   intent = new Intent(Intent.ACTION_CALL,uri);
				else
					intent = new Intent(Intent.ACTION_DIAL,uri);
				// ACTION_CALL needs the CALL_PHONE permission to be granted, while ACTION_DIAL
				// only opens the dialer with the number filled in.
				startActivity(intent);
			}
		});

		return inflatedView;
	}
}
