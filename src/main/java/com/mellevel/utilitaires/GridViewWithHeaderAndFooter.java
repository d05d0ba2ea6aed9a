/*
 * Wraps the adapter given to setAdapter so that each header added before it takes one full row at
 * the top of the grid, above the adapter's cells. Positions below headerCells() belong to header
 * rows. Later positions map to the wrapped adapter once headerCells() is subtracted. The wrapper
 * passes data-set observers on to the wrapped adapter, so changes there refresh the grid. The
 * click listener subtracts the same offset, so callers get positions in their own adapter.
 */
package com.mellevel.utilitaires;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView whose header views scroll with it, each one over a whole row above the cells. The
 * click listener gets the cell's position in the adapter that was set, headers left out.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Headers in the order they were added; header i fills row i from the top.
     */
    private final ArrayList<View> headers = new ArrayList<View>();

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Call it before setAdapter. */
    public void addHeaderView(View v) {
        headers.add(v);
    }

    /** The cells that the header rows take: one row of getNumColumns() cells a header. */
    private int headerCells() {
        // With 3 columns and 2 headers, the header rows take positions 0 to 5, and adapter item 0
        // sits at 6. Math.max keeps a column count below 1 from giving a header no positions.
        return headers.size() * Math.max(1, getNumColumns());
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(new BaseAdapter() {
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                super.registerDataSetObserver(observer);
                // The observer is registered on the wrapped adapter too, so notifyDataSetChanged
                // on the caller's adapter reaches the grid directly.
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                super.unregisterDataSetObserver(observer);
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public int getCount() {
                return headerCells() + adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                // A header position has no item; getItemId likewise gives -1 there.
                return position < headerCells() ? null : adapter.getItem(position - headerCells());
            }

            @Override
            public long getItemId(int position) {
                return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
            }

            @Override
            public int getViewTypeCount() {
                // Header cells report IGNORE_ITEM_VIEW_TYPE, so they need no type of their own and
                // the count is the wrapped adapter's.
                return adapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - headerCells());
            }

            @Override
            public boolean isEnabled(int position) {
                // Header cells are disabled, so they can't be clicked and the click listener only
                // sees adapter positions.
                return position >= headerCells();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position >= headerCells()) {
                    return adapter.getView(position - headerCells(), convertView, parent);
                }
                // The row is the position divided by the column count: with 3 columns, position 4
                // is in row 1 and shows header 1.
                final View header = headers.get(position / Math.max(1, getNumColumns()));
                if (position % Math.max(1, getNumColumns()) == 0) {
                    // The row's first cell holds the header, as wide as the grid.
                    FrameLayout cell = new FrameLayout(getContext()) {
                        @Override
                        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                            GridView grid = GridViewWithHeaderAndFooter.this;
                            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
                            // The cell is forced to the grid's inner width, so the header spans
                            // the whole row rather than one column.
                            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                        }
                    };
                    // A view can have only one parent, and each call builds a new cell, so the
                    // header leaves its old cell first; otherwise addView throws
                    // IllegalStateException.
                    if (header.getParent() != null) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    cell.addView(header);
                    return cell;
                }
                // The row's other cells are empty, as high as the header.
                return new View(getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // The blank cells take the header's height from its last measurement, so
                        // the row is as high as the header.
                        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
                    }
                };
            }
        });
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 passed on is the adapter's first item; the id comes from the wrapper,
                // which gives the wrapped adapter's id.
                listener.onItemClick(parent, view, position - headerCells(), id);
            }
        });
    }
}
