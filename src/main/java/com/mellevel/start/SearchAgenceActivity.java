/*
 * Drives a travel-agency trip search: the activity reads the transport settings from its launching
 * intent, shows a scrolling banner from the local database, and hosts the StartSearch form in
 * frame_container. The form sends departure and arrival picks to ChooseDestinationActivity, whose
 * results come back through the activity's onActivityResult; the day comes from a date picker
 * through setJour and the class from PopupClasse through setClasse. All of these write the
 * activity's static fields, which the form and its callbacks read. Once departure, arrival and day
 * are set, the search button queries the database, swaps in ResultAgenceVoyageFragment, and
 * appends the arrival id to a history preference.
 */
package com.mellevel.start;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellevel.fragment.ResultAgenceVoyageFragment;
import com.mellevel.model.DBHelper;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The choices live in static fields rather than instance fields, so they persist across fragment
 * view rebuilds and activity recreation until onCreate resets them for a fresh launch.
 */
public class SearchAgenceActivity extends AppCompatActivity{

	//Declaration du des variables
	// Static, as the fragments below are: the support library adds only static fragment classes.
	private static TextView layout_pub,depart_title, depart_text,arrive_title,arrive_text,jour_text,classe_text;
	/**
	 * The color is a colour string accepted by Color.parseColor, applied to the toolbar, titles,
	 * button and selected popup row; the icon name is only forwarded to the results fragment.
	 */
	private static String color,icon;
	/**
	 * Empty strings mean "not chosen yet": the form checks length() > 0 before restoring labels,
	 * so these must stay non-null. date_text holds the picker's locale-formatted date for the
	 * results subtitle.
	 */
	static String type_transport="",action="",title="",date_text,classe="",depart="",arrive="",jour_string=""; // Recuperation des données
    /**
     * Zero means "not chosen" for both city ids and the day; the search button and the arrival and
     * class pickers test for 0.
     */
    private static int id_depart = 0,id_arrive = 0, jour = 0;
	/**
	 * The preferences hold the comma-separated history of searched arrival ids written by the
	 * search button.
	 */
	private static SharedPreferences sharedpreferences;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) { // each search starts empty, and keeps its choices on rotation
			depart = arrive = classe = jour_string = ""; id_depart = id_arrive = jour = 0;
		}
		setContentView(R.layout.activity_search_agence);
		Toolbar toolbar = (Toolbar)findViewById(R.id.tool_bar);
        TextView mTitle = (TextView)toolbar.findViewById(R.id.toolbar_title);

		layout_pub = (TextView) findViewById(R.id.text_scroll);
		// The banner text is read once per creation, and the database is closed right after.
		DBHelper database=new DBHelper(getApplicationContext());		
		database.Open();
		String data = database.getBarreDefilante();
		database.close();
		// Both a missing value and the literal text "null" fall back to the default banner line.
		if (data==null || "null".equals(data)) {
			data="Faîtes défiler vos publicités et annonces ici.";
		}
		// The banner is stored as HTML, so markup in the database is rendered rather than shown
		// raw.
		layout_pub.setText(Html.fromHtml(data));	
		
		// Recuperation des données de la section envoyee 
		Bundle extra = getIntent().getExtras();		
		if(extra !=null)
		{
			type_transport = extra.getString("type_transport");
			action = extra.getString("action");
			title  = extra.getString("title");
			color = extra.getString("color");
			icon = extra.getString("icon");
		}
		// Gestion de la session
		sharedpreferences = getSharedPreferences("Mobile_InPrefs", MODE_PRIVATE);

		
		toolbar.setBackgroundColor(Color.parseColor(color));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("");
        mTitle.setText("Rechercher "+title);
		
		// Appel des differents fragments; after a rotation the restored form stays
		if (savedInstanceState != null) return;
		Fragment fr = new StartSearch();
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
		ft.replace(R.id.frame_container, fr);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null) ;
		ft.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The fragment calls startActivityForResult, but this override still sees the result after
		// super has dispatched it. Both pickers use request code 1, so the "result" extra tells
		// which choice returned.
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK)
		{
			// A new departure invalidates the arrival, since the arrival list is fetched for a
			// given departure id. The arrival id and labels are reset so the search button demands
			// a new pick.
			if(data.getStringExtra("result").equals("Départ"))
			{
				depart_title.setText(data.getStringExtra("destination"));
				depart_text.setText("Vous partez de "+data.getStringExtra("destination"));
				id_depart = data.getIntExtra("id_",0);
                depart = data.getStringExtra("destination");

                depart_title.setError(null);


				// On vide le bouton d'arrivé
				id_arrive = 0;
				arrive_title.setText("Je vais à");
				arrive_text.setText("Choisissez la ville d'arrivée");
			}		
			else
			{
				arrive_title.setText(data.getStringExtra("destination"));
				arrive_text.setText("Vous allez à "+data.getStringExtra("destination"));
                id_arrive = data.getIntExtra("id_",0);
                arrive = data.getStringExtra("destination");
            }
		}
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue = true;

        // The toolbar up arrow closes the activity directly instead of popping fragments.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;

    }
	/**
	 * It reads and writes the activity's selection state and view fields, which are static.
	 */
	public static class StartSearch extends Fragment {
		
	    @Override
		public void onPrepareOptionsMenu(Menu menu) {
			// findItem returns null when the inflated menu lacks an item. The catch keeps that
			// NullPointerException from crashing the form.
			try {
				MenuItem item = menu.findItem(R.id.action_search);
				MenuItem item2 = menu.findItem(R.id.user);
				item.setVisible(false);
				item2.setVisible(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
			// Each view creation rebinds the activity's static view fields to this layout, so
			// later callbacks like onActivityResult and setJour update the visible form.
			final View rootView = inflater.inflate(R.layout.fragment_start_search, container, false);

			depart_title = (TextView) rootView.findViewById(R.id.depart_titre);
			depart_text = (TextView) rootView.findViewById(R.id.depart_text);
			arrive_title = (TextView) rootView.findViewById(R.id.arrive_titre);
			arrive_text = (TextView) rootView.findViewById(R.id.arrive_text);
            jour_text = (TextView) rootView.findViewById(R.id.jour);
            classe_text = (TextView) rootView.findViewById(R.id.classe);
			setHasOptionsMenu(true);
			depart_title.setTextColor(Color.parseColor(color));
			arrive_title.setTextColor(Color.parseColor(color));

            // The labels are rebuilt from the static strings, so a form rebuilt after rotation or
            // after returning from results shows the earlier picks.
            if (depart.length()>0){
                depart_title.setText(depart);
                depart_text.setText("Vous partez de "+depart);
            }
            if (arrive.length()>0){
                arrive_title.setText(arrive);
                arrive_text.setText("Vous allez à "+arrive);
            }

            if (arrive.length()>0){
                arrive_title.setText(arrive);
                arrive_text.setText("Vous allez à "+arrive);
            }
            if (jour_string.length()>0){
                jour_text.setText(jour_string);
            }
            if (classe.length()>0){
                classe_text.setText(classe);
            }




			final Button bout = (Button)rootView.findViewById(R.id.boutSearch);
			bout.setBackgroundColor(Color.parseColor(color));
			bout.setText("Rechercher "+title);

			// Departure title and text open the same picker. "id_select" passes the current id so
			// the list can mark the current choice.
			rootView.findViewById(R.id.depart_titre).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent= new Intent(getActivity(),ChooseDestinationActivity.class);
					intent.putExtra("action", action);
					intent.putExtra("type","Départ");
					intent.putExtra("id_select", id_depart);
					intent.putExtra("color", color);
					startActivityForResult(intent, 1);
				}});			
		

			rootView.findViewById(R.id.depart_text).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					Intent intent= new Intent(getActivity(),ChooseDestinationActivity.class);
					intent.putExtra("action", action);
					intent.putExtra("type","Départ");
					intent.putExtra("id_select", id_depart);
					intent.putExtra("color", color);
					startActivityForResult(intent, 1);
				}});			
		
			rootView.findViewById(R.id.arrive_titre).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					
					// Arrival can only be picked after a departure. The departure id goes as "id_"
					// so the picker can restrict destinations, and otherwise an error shows on the
					// departure title.
					if(id_depart !=0)
					{
                        depart_title.setError(null);
						Intent intent= new Intent(getActivity(),ChooseDestinationActivity.class);
						intent.putExtra("action", action);
						intent.putExtra("type","Arrivée");
						intent.putExtra("id_",id_depart);
						intent.putExtra("id_select", id_arrive);
						intent.putExtra("color", color);
						startActivityForResult(intent, 1);
					}
					else
						depart_title.setError("Veuillez choisir un la ville de départ");
				}});
		
				rootView.findViewById(R.id.arrive_text).setOnClickListener(new View.OnClickListener() {
				 public void onClick(View v) {
					
					if(id_depart !=0)
					{
                        depart_title.setError(null);
						Intent intent= new Intent(getActivity(),ChooseDestinationActivity.class);
						intent.putExtra("action", action);
						intent.putExtra("type","Arrivée");
						intent.putExtra("id_",id_depart);
						intent.putExtra("id_select", id_arrive);
						intent.putExtra("color", color);
						startActivityForResult(intent, 1);
					}
					else
						depart_title.setError("Veuillez choisir un la ville de départ");
				}});
			
		
		
			rootView.findViewById(R.id.jour).setOnClickListener(new View.OnClickListener() {
				 public void onClick(View v) {
					 showDialog();
				}});
			rootView.findViewById(R.id.classe).setOnClickListener(new View.OnClickListener() {
					 public void onClick(View v) {
						 // Classes are loaded per departure, so the popup also requires id_depart.
						 // The current class and colour go into PopupClasse for highlighting.
						 if(id_depart !=0)
						 {
                             depart_title.setError(null);
							 PopupClasse pop = new PopupClasse(classe,color,id_depart);
							 pop.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
							 pop.show(getActivity().getSupportFragmentManager(), null);
						 }else{
                             depart_title.setError("Veuillez choisir un la ville de départ");

                         }
					}});
			
		bout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// All three checks run even after one fails, so every missing field gets its error
				// at once. The class is not required, and an empty class is passed to the query.
				boolean cancel = false;
                if (id_depart == 0)
                {
                    cancel = true;
                    depart_title.setError("Veuillez choisir un la ville de départ");
                }else{
                    depart_title.setError(null);
                }
                if (id_arrive == 0)
                {
                    cancel = true;
                    arrive_title.setError("Veuillez choisir un la ville d'arrivé");
                } else{
                    arrive_title.setError(null);
                }
                if (jour == 0)
                {
                    cancel = true;
                    jour_text.setError("Veuillez choisir le jour");
                } else{
                    jour_text.setError(null);
                }
                if (!cancel)
                {
                    // The form slides down by its own height while fading out over 300 ms. The
                    // results only replace it when the animation ends.
                    rootView.findViewById(R.id.ll).animate()
                            .translationY(rootView.findViewById(R.id.ll).getHeight())
                            .alpha(0.0f)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    rootView.findViewById(R.id.ll).setVisibility(View.GONE);

                                    DBHelper database = new DBHelper(getActivity());
                                    database.Open();
                                    // The subtitle joins the day label, " le ", and date_text, for
                                    // example "Lundi le " plus the formatted date. The trips come
                                    // from getTrajetVoyage filtered by both ids, day, action and
                                    // class.
                                    Fragment fr = new ResultAgenceVoyageFragment(R.id.frame_container, depart_title.getText().toString(), arrive_title.getText().toString(), jour_text.getText().toString() + " le " + date_text, color, icon, database.getTrajetVoyage(id_depart, id_arrive, jour, action, classe));
                                    android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                                    android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
                                    ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                                    ft.replace(R.id.frame_container, fr);
                                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null);
                                    ft.commit();
                                    database.close();

                                    // Verification de la session
                                    if (sharedpreferences.getString("historique_search_agence", "").length() == 0) {
                                        SharedPreferences.Editor e = sharedpreferences.edit();
                                        e.putString("historique_search_agence", id_arrive + "");
                                        e.commit();
                                    } else {
                                        SharedPreferences.Editor e = sharedpreferences.edit();
                                        e.putString("historique_search_agence", "" + sharedpreferences.getString("historique_search_agence", "") + "," + id_arrive);
                                        e.commit();
                                    }
                                }
                            });
					}
			}
		});
			return rootView;
		}

        /**
         * Opens the material date picker as a dialog fragment. OK stores the formatted date and
         * passes the weekday to setJour, and ANNULER only shows a toast.
         */
        public void showDialog() {
            final Dialog.Builder builder = new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker_Light) {
                @Override
                public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {
                    DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                    String date = dialog.getFormattedDate(SimpleDateFormat.getDateInstance());
                    date_text = date;

                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                    String monthOfYear ;
                    int month = dialog.getCalendar().get(Calendar.MONTH);
                    // Calendar.MONTH counts from 0, so March reads 2, becomes 3 and is padded to
                    // "03".
                    month = month+1;
                    if (month < 10) {monthOfYear = "0" + month;}
                    else { monthOfYear = month + "";}
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the cases in
                    // setJour.
                    int dayOfWeek = dialog.getCalendar().get(Calendar.DAY_OF_WEEK);
                    Calendar aujourdhuit = Calendar.getInstance();
                    Date dt = aujourdhuit.getTime();
                    ((SearchAgenceActivity) getActivity()).setJour(dayOfWeek);

                    super.onPositiveActionClicked(fragment);
                }

                @Override
                public void onNegativeActionClicked(com.rey.material.app.DialogFragment fragment) {
                    Toast.makeText(StartSearch.this.getContext(),"Annuler", Toast.LENGTH_SHORT).show();
                    super.onNegativeActionClicked(fragment);
                }
            };

            builder.positiveAction("OK")
                  .negativeAction("ANNULER");
            com.rey.material.app.DialogFragment fragment = com.rey.material.app.DialogFragment.newInstance(builder);
            fragment.show(getFragmentManager(), null);
        }
	}
	/**
	 * Maps a Calendar weekday to the stored day number and French label. For example, 2 sets jour
	 * to 2 and shows "Lundi". Values outside 1 to 7 change nothing. The label also goes to
	 * jour_string, so a rebuilt form can restore it.
	 */
	public void setJour(int jour)
	{
		switch(jour){
		case 1:
			this.jour = 1;
			jour_text.setText("Dimanche");
            jour_string = "Dimanche";
			break;
		case 2:
			this.jour = 2;
			jour_text.setText("Lundi");
            jour_string = "Lundi";
            break;
		case 3:
			this.jour = 3;
			jour_text.setText("Mardi");
            jour_string = "Mardi";
            break;
		case 4:
			this.jour = 4;
			jour_text.setText("Mercredi");
            jour_string = "Mercredi";
            break;
		case 5:
			this.jour = 5;
			jour_text.setText("Jeudi");
            jour_string = "Jeudi";
            break;
		case 6:
			this.jour = 6;
			jour_text.setText("Vendredi");
            jour_string = "Vendredi";
            break;
		case 7:
			this.jour = 7;
			jour_text.setText("Samedi");
            jour_string = "Samedi";
            break;
		}		
	}
	
	/**
	 * Stores the class picked in PopupClasse and shows it. The parameter holds a class name
	 * despite its name.
	 */
	public void setClasse(String jour)
	{
		
			classe = jour;
			classe_text.setText(jour);		
	}
	/**
	 * Dialog listing the travel classes available from the chosen departure, with the current
	 * class highlighted. A click sends the choice to the activity and closes the dialog.
	 */
	public static class PopupClasse extends DialogFragment {
		private String select;
		private View inflatedView;
		ArrayList<String> items;
		String color;
		int id_depart;
		private TextView dimanche,lundi,mardi,mercredi,jeudi,vendredi,samedi;

		public PopupClasse() {
		}

		/**
		 * The values are also saved in the arguments Bundle, because a popup recreated by the
		 * system uses the empty constructor and only gets its state back from the arguments.
		 */
		public PopupClasse(String select,String color,int id_depart){
			this.select = select;
			this.color = color;
			this.id_depart = id_depart;
			Bundle args = new Bundle();
			args.putString("select", select);
			args.putString("color", color);
			args.putInt("id_depart", id_depart);
			setArguments(args);
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			// Read back from the arguments, which the system keeps when it rebuilds the popup.
			select = getArguments().getString("select");
			color = getArguments().getString("color");
			id_depart = getArguments().getInt("id_depart");
			inflatedView = inflater.inflate(R.layout.popup_classe_agence_search,null, false);
			DBHelper database = new DBHelper(getActivity().getApplicationContext()); 
			database.Open();
			
			// action is the activity's static value from the launching intent, so classes are
			// filtered by transport action and departure.
			items = database.getClasse(action,id_depart);
			database.close();
			ListView list = (ListView) inflatedView.findViewById(R.id.list_classe);
			ItemAdapter adapter = new ItemAdapter(items, getActivity(), select);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new SlideMenuClickListener());
			return inflatedView;

		}
		
		/**
		 * Adapter over the class names, matching each row against the current selection by string
		 * equality.
		 */
		public class ItemAdapter extends BaseAdapter{
			Activity act;
			LayoutInflater inflater;
			ArrayList<String> listRestaunts;
			private String id_select;
			public ItemAdapter(ArrayList<String> items,Activity fragmentActivity,String select) {
				act = fragmentActivity;
				id_select = select;
				this.listRestaunts = items;
				inflater = LayoutInflater.from(act);
			}
			@Override
			public int getCount() {
				return listRestaunts.size();
			}
		
			@Override
			public Object getItem(int arg0) {
				return listRestaunts.get(arg0);
			}
		
			@Override
			public long getItemId(int arg0) {
				// Ids come from the string hash, so two equal class names share an id.
				return listRestaunts.get(arg0).hashCode();
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup arg2) {
				RestaurantViewHolder holder;
				// Row views are recycled: the holder stored as a tag avoids repeated findViewById
				// calls.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.simple_row,null);
					holder = new RestaurantViewHolder();
					holder.text = (TextView) convertView.findViewById(R.id.text);
					convertView.setTag(holder);
				} else {
					// get holder back...much faster than inflate
					holder = (RestaurantViewHolder) convertView.getTag();
				}

				if (listRestaunts.get(position).length() > 0) {
					// Only the first letter is upper-cased: "economique" shows as "Economique".
					// Empty names are skipped, so substring is never called on them.
					holder.text.setText(listRestaunts.get(position).substring(0, 1).toUpperCase() + listRestaunts.get(position).substring(1));
					
					// The raw name is compared with the selection, before capitalization. The
					// selected row gets white text on the theme colour. Every other row is reset
					// to black on white, so recycled views don't keep an old highlight.
					if (listRestaunts.get(position).equals(id_select)) {
					    holder.text.setTextColor(Color.parseColor("#ffffff"));
					    holder.text.setBackgroundColor(Color.parseColor(color));
					}else{					
						holder.text.setTextColor(Color.parseColor("#000000"));
						holder.text.setBackgroundColor(Color.parseColor("#ffffff"));
						}
				}
				return convertView;
			}
		
			class RestaurantViewHolder {
				public TextView text;


			}
		}
		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
		}

		
		/**
		 * The cast requires the popup to be hosted by SearchAgenceActivity. The chosen class is
		 * set before the dialog is dismissed.
		 */
		private class SlideMenuClickListener implements
		AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent,View view, int position, long id) {			
			
			((SearchAgenceActivity) getActivity()).setClasse(items.get(position));
			dismiss();
		}	
	}
	}
    /**
     * super pops the top back stack entry. When that was the search form itself the container
     * would be empty, so a count of 0 closes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if(count==0)
            finish();
    }
}
