/*
 * Runs a hotel search in one activity. It shows a scrolling announcement read from the local
 * database, colours the toolbar from intent extras, and on first creation puts a
 * destination-picking fragment in the frame container. That fragment opens a destination chooser,
 * whose result comes back through onActivityResult; the chosen name and id go into static fields
 * that the fragment reads. The search button then builds a ResultHotelFragment from the database
 * hotels for that id and pushes it onto the back stack. A later result with code 1 passes filter
 * criteria to that results fragment, and pressing back past the last back-stack entry closes the
 * activity.
 */
package com.mellevel.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mellevel.fragment.ResultHotelFragment;
import com.mellevel.model.DBHelper;

public class SearchHotelActivity extends AppCompatActivity {

	private SharedPreferences sharedpreferences;
    // Static, as the fragments below are: the support library adds only static fragment classes.
    private static TextView destination_titre, destination_text;
    /**
     * The destination name and colour are read by the nested fragment through these static fields.
     */
    private static String destination = "", icon, color;
    /**
     * Zero means no destination has been chosen yet, and the search button refuses to run while it
     * stays zero.
     */
    private static int id_destination = 0;
    String title = "";
    public static TextView mTitle;
    /**
     * Set only when the search button builds the results fragment; the result-code-1 branch of
     * onActivityResult calls into it.
     */
    static ResultHotelFragment resultHotel;
    private TextView layout_pub;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static fields outlive the activity, so a fresh launch clears them, while a restore keeps
		// them so the rebuilt fragment shows the same choice.
		if (savedInstanceState == null) { destination = ""; id_destination = 0; } // each search starts empty
		setContentView(R.layout.activity_search_agence);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        layout_pub = (TextView) findViewById(R.id.text_scroll);
        DBHelper dbHelper = new DBHelper(getApplicationContext());
        dbHelper.Open();
        String data = dbHelper.getBarreDefilante();
        dbHelper.close();
        // Both a real null and the literal text "null" from the database fall back to the
        // placeholder message.
        if(data == null || "null".equals(data))
            data = "Faîtes défiler vos publicités et annonces ici.";
        // The stored text is treated as HTML, so markup in it is rendered rather than shown as raw
        // tags.
        layout_pub.setText(Html.fromHtml(data));

		Bundle extra = getIntent().getExtras();
        if (extra != null) {
            title = extra.getString("title");
            color = extra.getString("color");
            icon = extra.getString("icon");
        }

        sharedpreferences = getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);

        // The "color" extra must be a string that Color.parseColor accepts, such as "#3F51B5";
        // otherwise parseColor throws.
        toolbar.setBackgroundColor(Color.parseColor(color));

		setSupportActionBar(toolbar);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
        // Blanking the default title leaves the custom toolbar TextView as the only visible title.
        setTitle("");
		mTitle.setText("Rechercher " + title);


        // On a restore the fragment manager rebuilds the current fragment itself, so adding
        // StartSearch again would put a second copy on top.
        if (savedInstanceState == null) {
        Fragment fr = new StartSearch();

        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();

        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.replace(R.id.frame_container, fr);
        ft.setTransition(
                FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null);
        ft.commit();
        }



	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			
			destination_titre.setText(data.getStringExtra("destination"));
            destination_text.setText("Je cherche un hôtel à " + data.getStringExtra("destination"));
			// A missing "id_" extra gives 0, which keeps the search button blocked. For example,
			// destination "X" with id 12 shows "Je cherche un hôtel à X" and allows the search.
			id_destination = data.getIntExtra("id_", 0);
            destination = data.getStringExtra("destination");
			destination_titre.setError(null);
        }

        // Result code 1 carries the hotel filter criteria
        if(resultCode == 1) {
            // A missing "note" extra is passed on as 0.
            resultHotel.searchHotel(data.getStringExtra("result"), data.getStringExtra("prix"), data.getIntExtra("note", 0));
        }
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			retVal = super.onOptionsItemSelected(item);
			break;
		}
		return retVal;
	}
	@Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // StartSearch hides the search and user items of this menu in its onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    /**
     * It reads and writes the activity's destination fields, which are static, instead of keeping
     * its own state.
     */
    public static class StartSearch extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {

            View rootView = inflater.inflate(
                    R.layout.fragment_start_search_hotel, container, false);

            destination_titre = (TextView) rootView.findViewById(R.id.destination_titre);
            destination_text = (TextView) rootView.findViewById(R.id.destination_text);
            // When the view is rebuilt, for example on returning from the results fragment, the
            // last chosen destination is shown again from the static fields.
            if(destination.length() > 0) {
                destination_titre.setText(destination);
                destination_text.setText("Je cherche un hôtel à " + destination);
            }
            Button bout = (Button) rootView.findViewById(R.id.boutSearch);
            rootView.findViewById(R.id.destination_titre).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(getActivity(),
                            ChooseDestinationHotelActivity.class);
                    // The chooser receives the current id, which is 0 when nothing has been picked
                    // yet.
                    intent.putExtra("id_select", id_destination);
                    startActivityForResult(intent, 1);
                }
            });

            rootView.findViewById(R.id.destination_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(getActivity(),
                            ChooseDestinationHotelActivity.class);
                    intent.putExtra("id_select", id_destination);
                    startActivityForResult(intent, 1);
                }
            });


            bout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(id_destination != 0) {
                        destination_titre.setError(null);
                        DBHelper dbHelper = new DBHelper(getActivity());
                        dbHelper.Open();
                        // The hotel list is queried while the helper is open, and the helper is
                        // closed only after the transaction is committed.
                        resultHotel = new ResultHotelFragment(R.id.frame_container, "Hôtel à " + SearchHotelActivity.destination, SearchHotelActivity.color,
                                id_destination, dbHelper.getHotels(id_destination, SearchHotelActivity.destination));
                        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                                .beginTransaction();
                        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        ft.replace(R.id.frame_container, resultHotel);
                        ft.setTransition(
                                FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null);
                        ft.commit();
                        dbHelper.close();
                    } else {
                        destination_titre.setError("Obligatoire");
                    }
                }
            });
            // This replaces the "Rechercher ..." title that onCreate set.
            SearchHotelActivity.mTitle.setText("Hôtel / Résidence");
            // This is required for onPrepareOptionsMenu below to be called for this fragment.
            setHasOptionsMenu(true);
            return rootView;
        }
        @Override
        public void onPrepareOptionsMenu(Menu menu) {
            MenuItem item = menu.findItem(R.id.action_search);
            MenuItem userItem = menu.findItem(R.id.user);
            item.setVisible(false);
            userItem.setVisible(false);
        }
    }
    @Override
    public void onBackPressed() {
        // super pops the top back-stack entry if there is one; once the stack is empty, finishing
        // closes the screen.
        super.onBackPressed();
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backCount = fragmentManager.getBackStackEntryCount();
        if(backCount == 0)
            finish();
    }
}
