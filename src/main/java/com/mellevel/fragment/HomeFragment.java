/*
 * Shows the sections as a two-column grid and swaps the tapped one into MainActivity's
 * frame_container. SECTIONS is the single source for labels, grid order and navigation. The
 * adapter draws SECTIONS[position], a tap passes the same position to open, and section maps the
 * label back to a fragment. A label changed in the array must therefore change in the switch too.
 * The menu makes the user and search items visible: search launches SearchResultsActivity, and the
 * user item branches on the stored user_id.
 */
package com.mellevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.controller.RecyclerItemClickListener;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.mellevel.start.RegisterActivity;
import com.mellevel.start.SearchResultsActivity;
import com.mellevel.utilitaires.AlertDialogManager;

/**
 * The home screen: a grid of the app's sections; a tap opens the section in the frame that
 * MainActivity holds. Its menu shows the user item: registering, or the registered user's account;
 * and the search item, which opens the app-wide search.
 */
public class HomeFragment extends Fragment {

    /** The sections' names, in the grid's order; section(position) makes each one's screen. */
    public static final String[] SECTIONS = {"Annuaire IN", "Télécoms", "Money IN", "Actu IN", "Event IN", "Travel IN", "Shop IN", "Repertoire IN"};

    /**
     * Switches on the label, not the index, so reordering SECTIONS reorders the grid without
     * touching this switch. Each call builds a new fragment, so a reopened section starts fresh. A
     * label with no case yields null.
     */
    static Fragment section(int position) {
        switch (SECTIONS[position]) {
            case "Annuaire IN":
                return new TousCodesFragment();
            case "Télécoms":
                return new TelecomFragment(R.id.frame_container);
            case "Money IN":
                return new TransfertFragment();
            case "Actu IN":
                return new DerniereOffreFragment();
            case "Event IN":
                return new EvenementFragment();
            case "Travel IN":
                return new AgenceVoyageFragment();
            case "Shop IN":
                return new ShopFragment();
            case "Repertoire IN":
                return new RepertoireFragment();
            default:
                return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sections, container, false);
        setHasOptionsMenu(true);
        // fab is a static field of MainActivity, so it must be set before this view is created.
        // The home makes it visible.
        MainActivity.fab.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_sections);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // 10 pixels on both axes, outer edges included. SpacingDecoration shows how each gap is
        // split between neighbouring cells.
        recyclerView.addItemDecoration(new SpacingDecoration(10, 10, true));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // An anonymous ViewHolder is enough, because binding looks up section_name from
                // itemView every time.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_section, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.section_name)).setText(SECTIONS[position]);
            }

            @Override
            public int getItemCount() {
                return SECTIONS.length;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position given by RecyclerItemClickListener is the adapter position,
                        // which is also the index into SECTIONS.
                        open(position);
                    }
                }));
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.user).setVisible(true);
        MenuItem search = menu.findItem(R.id.action_search);
        search.setVisible(true);
        // The home's search opens the app-wide search screen rather than a field in this toolbar.
        MenuItemCompat.setOnActionExpandListener(search, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                startActivity(new Intent(getActivity(), SearchResultsActivity.class));
                // Returning false stops the item from expanding, so the toolbar stays unchanged
                // while the search screen opens.
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the user item is handled here. Every other item goes to the default handling.
        if (item.getItemId() != R.id.user) {
            return super.onOptionsItemSelected(item);
        }
        // user_id in Mobile_InPrefs reads 0 when none is stored. 0 leads to the connect dialog,
        // and any other value opens RegisterActivity with the extra action set to "param".
        if (getActivity().getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE).getInt("user_id", 0) == 0) {
            AlertDialogManager alert = new AlertDialogManager();
            alert.showAlertDialogConnect(getActivity(), "Mon compte", "Enregistrez-vous avec votre numéro, Facebook ou Twitter.", false);
            alert.show(getActivity());
        } else {
            startActivity(new Intent(getActivity(), RegisterActivity.class).putExtra("action", "param"));
        }
        return true;
    }

    /** Replaces this grid with the section at position; back comes back to the grid. */
    public void open(int position) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // replace, not add, so the grid's view is destroyed. The back stack entry is what lets it
        // be rebuilt.
        ft.replace(R.id.frame_container, section(position));
        ft.addToBackStack(null);
        ft.commit();
        getActivity().setTitle(SECTIONS[position]);
    }

    /**
     * Even gaps in a grid: horizontal between columns, vertical between rows, and the same along
     * the outer edges when includeEdge is set.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {

        private final int horizontal;
        private final int vertical;
        private final boolean includeEdge;

        public SpacingDecoration(int horizontal, int vertical, boolean includeEdge) {
            this.horizontal = horizontal;
            this.vertical = vertical;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A GridLayoutManager gives its span count. Any other layout manager is treated as a
            // single column.
            int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                    ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
            int column = position % spanCount;
            if (includeEdge) {
                // Example with 2 columns and horizontal 10: column 0 gets left 10 and right 5,
                // column 1 gets left 5 and right 10. Both outer edges get 10, and the middle gap
                // adds up to 5+5=10.
                outRect.left = horizontal - column * horizontal / spanCount;
                outRect.right = (column + 1) * horizontal / spanCount;
                // Top only on the first row, bottom on every row, so each gap between rows gets
                // vertical exactly once.
                if (position < spanCount) {
                    outRect.top = vertical;
                }
                outRect.bottom = vertical;
            } else {
                // Without edges, 2 columns and 10 give column 0 left 0 and right 5, and column 1
                // left 5 and right 0. Only the inner gap gets space.
                outRect.left = column * horizontal / spanCount;
                outRect.right = horizontal - (column + 1) * horizontal / spanCount;
                if (position >= spanCount) {
                    outRect.top = vertical;
                }
            }
        }
    }
}
