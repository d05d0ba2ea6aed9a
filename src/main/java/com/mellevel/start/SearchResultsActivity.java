/*
 * Drives a global search screen. On creation, a "last_search" preference of comma-separated
 * "id~viewType" tokens is resolved through DBHelper into ResultSearchItems, which
 * HistoriqueFragment lists. The toolbar SearchView, expanded as soon as the menu is built, reloads
 * database suggestions into SuggestionAdapter on every keystroke. Submitting, picking a dropdown
 * row or tapping a row's text calls search, which swaps a RechercheFragment into the frame
 * container. Every fragment swap goes on the back stack, and backing out past the last entry
 * finishes the activity.
 */
package com.mellevel.start;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.mellevel.controller.adapter.TotalSearchAdapter;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.ItemSearch;
import com.mellevel.entite.Offre;
import com.mellevel.entite.ResultSearchItem;
import com.mellevel.fragment.RechercheFragment;
import com.mellevel.model.DBHelper;
import com.mellevel.utilitaires.Standard;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private SearchView searchView;
    private SharedPreferences sharedPreferences;
    private String query = "";
    String action = "";
    DBHelper dbHelper;
    ArrayList<Offre> list_offre_auto_complete;
    /**
     * Filled by loadHistory and read by HistoriqueFragment as the list behind its RecyclerView.
     */
    ArrayList<ResultSearchItem> listResultSearchItems = new ArrayList<>();
    /**
     * Holds the history tokens already loaded, so a token repeated in the preference produces only
     * one result row.
     */
    ArrayList<String> list = new ArrayList<>();
    private SuggestionAdapter mAdapter;
    /**
     * This is the same list object the adapter keeps as its items, so populateAdapter refills it
     * in place rather than replacing it.
     */
    private ArrayList<ItemSearch> listItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        // Not opened here; populateAdapter opens and closes it around each suggestion query.
        dbHelper = new DBHelper(getApplicationContext());
        setSupportActionBar(toolbar);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            action = extra.getString("action");
        }

        sharedPreferences = getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);

        mAdapter = new SuggestionAdapter(this, android.R.layout.simple_dropdown_item_1line, listItems);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        // The empty-string default means there is no history, in which case no history fragment is
        // shown.
        if(sharedPreferences.getString("last_search", "").length() > 0)
            loadHistory(sharedPreferences.getString("last_search", ""));
    }

    public void loadHistory(String history) {
        // For example, "12~1,7~2,12~1" gives three tokens: 12 loads as an offer, 7 as a hotel, and
        // the second "12~1" is skipped as a duplicate.
        String[] listHistory = history.split(",");

        DBHelper dbHelper = new DBHelper(getApplicationContext());
        dbHelper.Open();

        // Each history entry is "id~viewType"
        for (int i = 0; i < listHistory.length; i++) {
            // Duplicates are matched on the whole token, so "12~1" and "12~2" are both kept as
            // different kinds of entry.
            if(!list.contains(listHistory[i])) {
                list.add(listHistory[i]);
                ResultSearchItem item = new ResultSearchItem();
                // Each token must have the form number~number, with the id before the tilde and
                // the view type after it.
                int viewType = Integer.parseInt(listHistory[i].split("~")[1]);
                // The view type picks the lookup: 1 offer, 2 hotel, 3 event, 4 news item, 5
                // category, 6 site. A token with any other type is remembered in list but adds no
                // row.
                if(viewType == 1) {
                    item.setView_type(viewType);
                    item.setOffre(dbHelper.getOffreRechercheOnly(Integer.parseInt(listHistory[i].split("~")[0])));
                    listResultSearchItems.add(item);
                }

                if(viewType == 2) {
                    item.setView_type(viewType);
                    item.setHotel(dbHelper.getHotel(Integer.parseInt(listHistory[i].split("~")[0])));
                    listResultSearchItems.add(item);
                }

                if(viewType == 6) {
                    item.setView_type(viewType);
                    item.setSite(dbHelper.getSite(Integer.parseInt(listHistory[i].split("~")[0])));
                    listResultSearchItems.add(item);
                }

                if(viewType == 5) {
                    item.setView_type(viewType);
                    item.setCategorie(dbHelper.getCategorie(Integer.parseInt(listHistory[i].split("~")[0])));
                    listResultSearchItems.add(item);
                }

                if(viewType == 4) {
                    item.setView_type(viewType);
                    item.setActu(dbHelper.getActu(Integer.parseInt(listHistory[i].split("~")[0])));
                    listResultSearchItems.add(item);
                }

                if(viewType == 3) {
                    item.setView_type(viewType);
                    item.setEvenement(dbHelper.getEvenement(Integer.parseInt(listHistory[i].split("~")[0])));
                    listResultSearchItems.add(item);
                }

            }
        }
        dbHelper.close();

        // The fragment gets the activity's own list instance and also keeps it in its arguments
        // for recreation.
        Fragment fr = new HistoriqueFragment(listResultSearchItems, action);

        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();

        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.replace(R.id.frame_container, fr);
        ft.setTransition(
                FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null);
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.user).setVisible(false);
        // The search item is expanded as soon as the menu is built, so the search field is open on
        // entry; the user item is hidden.
        menu.findItem(R.id.action_search).setVisible(true).expandActionView();

        // Any exception while wiring the SearchView is printed, and the menu is still shown, only
        // without these listeners.
        try {
            searchView = (SearchView) menu.findItem(R.id.action_search)
                    .getActionView();

            // Getting the 'search_src_text' autocomplete textview
            final SearchView.SearchAutoComplete searchSrcTextView = (SearchView.SearchAutoComplete) searchView
                    .findViewById(R.id.search_src_text);
            // Attaching the adapter to SearchView's inner autocomplete field makes its dropdown
            // use SuggestionAdapter rows.
            searchSrcTextView.setAdapter(mAdapter);
            searchSrcTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick (AdapterView < ? > parent, View view,
                int position, long id){

                    // position indexes listItems, the same list the adapter is showing.
                    search(listItems.get(position).getName());
                    searchSrcTextView.dismissDropDown();
                    // Passing false only sets the text; submitting here would fire
                    // onQueryTextSubmit and run search a second time.
                    searchView.setQuery(listItems.get(position).getName(), false);
                }
            });
            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {

                @Override
                public boolean onSuggestionSelect(int position) {
                    searchView.setQuery(listItems.get(position).getName(), false);
                    // Returning false leaves the SearchView's own handling of the event in place.
                    return false;
                }

                @Override
                public boolean onSuggestionClick(int position) {
                    searchSrcTextView.dismissDropDown();
                    search(listItems.get(position).getName());
                    searchView.setQuery(listItems.get(position).getName(), false);
                    searchView.clearFocus();
                    return false;
                }
            });

            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every keystroke runs a database query, and returning true marks the change
                    // as handled.
                    populateAdapter(newText);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchSrcTextView.dismissDropDown();
                    search(query);
                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
            searchView.setIconified(false);
            // The keyboard is kept hidden when the screen opens, even though the search field is
            // expanded.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Each call pushes a new RechercheFragment onto the back stack, so several searches stack up
     * and back steps through them in reverse order.
     */
    public void search(String query) {
        // Only "é" is turned into its HTML entity, so "café" becomes "caf&eacute;". Other accented
        // letters pass through unchanged.
        Fragment fr = new RechercheFragment(query.replaceAll("é", "&eacute;"), action);

        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();

        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.replace(R.id.frame_container, fr);
        ft.setTransition(
                FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null);
        ft.commit();
    }

    private void populateAdapter(String query) {
        dbHelper.Open();
        // This empties the list in place, keeping the reference the adapter holds.
        listItems.removeAll(listItems);
        // TextUtils.htmlEncode escapes markup characters such as < > & and quotes. For example,
        // "A&B" becomes "A&amp;B", while accented letters stay as typed.
        listItems.addAll(dbHelper.getRechercheAutocomplete(TextUtils.htmlEncode(query)));
        mAdapter.notifyDataSetChanged();
        // The helper is opened and closed on each call, so nothing stays open between keystrokes.
        dbHelper.close();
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
    public void onBackPressed() {
        super.onBackPressed();
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backCount = fragmentManager.getBackStackEntryCount();
        if(backCount == 0)
            finish();
    }

    /**
     * A static nested class with a public empty constructor, so the fragment manager can recreate
     * it on its own.
     */
    public static class HistoriqueFragment extends Fragment {
        private RecyclerView recyclerView;
        DBHelper dbHelper;
        public String radio_sel = "";
        private String action = "";

        ArrayList<Categorie> list_categorie;
        ArrayList<ResultSearchItem> recherche;

        /**
         * Used when the fragment is recreated; recherche and action then come from the arguments
         * in onCreateView.
         */
        public HistoriqueFragment() {
        }

        public HistoriqueFragment(ArrayList<ResultSearchItem> recherche, String action) {
            this.recherche = recherche;
            this.action = action;
            Bundle args = new Bundle();
            args.putSerializable("recherche", recherche);
            args.putString("action", action);
            setArguments(args);
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Read back from the arguments, which the system keeps when it rebuilds the fragment.
            recherche = (ArrayList<ResultSearchItem>) getArguments().getSerializable("recherche");
            action = getArguments().getString("action");

            View rootView = inflater.inflate(
                    R.layout.fragment_recherche_last, container, false);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.list_cate);

            // Rows added or removed do not change the RecyclerView's own size, so it can skip
            // re-measuring itself.
            recyclerView.setHasFixedSize(true);

            loadOffreRecherche();

            return rootView;
        }

        /**
         * Binds the history list to the RecyclerView through TotalSearchAdapter with a vertical
         * LinearLayoutManager.
         */
        public void loadOffreRecherche() {
            dbHelper = new DBHelper(getActivity());
            dbHelper.Open();

            // This is the activity's listResultSearchItems instance, passed in through the
            // constructor, or read from the activity when the fragment was recreated.
            ArrayList<ResultSearchItem> list_evnt =  recherche != null ? recherche
                    : ((SearchResultsActivity) getActivity()).listResultSearchItems;

            TotalSearchAdapter totalSearchAdapter;

            totalSearchAdapter = new TotalSearchAdapter((AppCompatActivity) getActivity(), list_evnt,"");

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);

            recyclerView.setAdapter(totalSearchAdapter);

            dbHelper.close();
        }



    }
    /**
     * An inner, non-static class, so getView can call the activity's search and
     * getApplicationContext directly.
     */
    public class SuggestionAdapter<T> extends ArrayAdapter<ItemSearch> {

        LayoutInflater inflater;

        private List<ItemSearch> items;
        private List<ItemSearch> filteredItems;
        private Context context;

        public SuggestionAdapter(Context context, @LayoutRes int resource, @NonNull List<ItemSearch> objects) {
            super(context, resource, objects);
            // Keeps a reference to the passed list, which for this activity is listItems; getItem,
            // getCount and getView all read it.
            items = objects;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        /**
         * Row ids are simply positions, so they are not stable across refills.
         */
        public long getItemId(int position) {
            return position;
        }

        public ItemSearch getItem(int position) {
            return items.get(position);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final NumeroViewHolder holder;
            // A new row is inflated only when there is no recycled view; recycled rows reuse the
            // holder stored in the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.search_item_auto_complete, null);
                holder = new NumeroViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.tv_str);
                holder.icon = (TextView) convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            } else {
                holder = (NumeroViewHolder) convertView.getTag();
            }

            final ItemSearch itemSearch = items.get(position);
            holder.text.setText(itemSearch.getName());

            // getIdentifier finds a string resource by name, and setText(int) shows that
            // resource's text. The item type picks the name: Event gives fa_calendar, Actu
            // fa_inbox, Hotel fa_bed, Site fa_road, Categorie fa_th_large, and any other type
            // fa_search.
            String packageName = context.getPackageName();

            if(itemSearch.getType().equals("Event")) {
                holder.icon.setText(context.getResources().getIdentifier("fa_calendar", "string", packageName));
            } else {
                if(itemSearch.getType().equals("Actu")) {
                    holder.icon.setText(context.getResources().getIdentifier("fa_inbox", "string", packageName));
                } else {
                    if(itemSearch.getType().equals("Hotel")) {
                        holder.icon.setText(context.getResources().getIdentifier("fa_bed", "string", packageName));
                    } else {
                        if(itemSearch.getType().equals("Site")) {
                            holder.icon.setText(context.getResources().getIdentifier("fa_road", "string", packageName));
                        } else {
                            if(itemSearch.getType().equals("Categorie")) {
                                holder.icon.setText(context.getResources().getIdentifier("fa_th_large", "string", packageName));
                            } else {
                                holder.icon.setText(context.getResources().getIdentifier("fa_search", "string", packageName));
                            }
                        }
                    }
                }
            }

            // The icon text is drawn in the typeface that Standard.getFont returns.
            holder.icon.setTypeface(Standard.getFont(getApplicationContext()));
            // Tapping the row's text runs the search straight away with the suggestion's name.
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(itemSearch.getName());
                }
            });
            return convertView;
        }


        private SuggestionAdapter.ArrayFilter mFilter;
        @NonNull
        public Filter getFilter() {
            // The filter is created lazily, and one instance serves each adapter.
            if (mFilter == null) {
                mFilter = new SuggestionAdapter.ArrayFilter();
            }
            return mFilter;
        }


        // Suggestions are already filtered by the database query, so all items pass
        private class ArrayFilter extends Filter {
            /**
             * The typed prefix is ignored, and the full current item list is returned as the
             * result.
             */
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                results.values = items;
                results.count = items.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredItems = (List<ItemSearch>) results.values;
                // An empty result invalidates the data set instead of reporting a change.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }
    /**
     * Caches a row's two TextViews so a recycled row skips findViewById.
     */
    class NumeroViewHolder {
        TextView text;
        TextView icon;
    }
}
