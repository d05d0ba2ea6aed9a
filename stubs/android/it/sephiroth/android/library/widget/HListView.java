// Small stand-in for the horizontal list view library (it.sephiroth.android.library.widget),
// which is not served by any registry. Only what the app calls is here: a HorizontalScrollView
// whose single horizontal row holds one view per adapter item, rebuilt when the data changes.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            row.removeAllViews();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        row.removeAllViews();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    /** Asks the adapter for every item view, offering the view already at that slot for reuse. */
    private void populate() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < row.getChildCount() ? row.getChildAt(i) : null;
            // A view is only recycled when the adapter has a single view type.
            View convert = adapter.getViewTypeCount() == 1 ? old : null;
            View item = adapter.getView(i, convert, row);
            if (item != old) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                if (item.getParent() != null) {
                    ((android.view.ViewGroup) item.getParent()).removeView(item);
                }
                row.addView(item, i);
            }
        }
        while (row.getChildCount() > count) {
            row.removeViewAt(row.getChildCount() - 1);
        }
        requestLayout();
    }
}
