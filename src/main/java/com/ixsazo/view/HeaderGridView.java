/*
 * The caller's adapter is wrapped in a HeaderAdapter, which puts columns() cells per header in
 * front of the caller's items and shifts every position by that count. In each header row, the
 * first cell is a HeaderHolder carrying the header view at the grid's full width, and the other
 * cells are Fillers that copy the row's height. Adding or removing a header notifies the wrapper
 * so the grid rebuilds its rows.
 */
package com.ixsazo.view;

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
 * GridView with header views above the grid, each as wide as the grid. A header takes the first
 * cell of a row of its own; the rest of that row is empty cells of its height.
 */
public class HeaderGridView extends GridView {

    /**
     * These are parallel lists: index i holds the i-th header, its getItem value and whether it
     * can be clicked. They must always change together.
     */
    private final ArrayList<View> headers = new ArrayList<>();
    private final ArrayList<Object> headerData = new ArrayList<>();
    private final ArrayList<Boolean> headerSelectable = new ArrayList<>();
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        // Adding the same view twice is ignored, since it could sit in only one header row.
        if (headers.contains(v)) {
            return;
        }
        headers.add(v);
        headerData.add(data);
        headerSelectable.add(isSelectable);
        // Headers added before setAdapter need no notify, because the wrapper reads the lists
        // whenever it is asked.
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View v) {
        int i = headers.indexOf(v);
        if (i >= 0) {
            headers.remove(i);
            headerData.remove(i);
            headerSelectable.remove(i);
            // Detaches the view from its holder, so it can be added to another parent later.
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            if (headerAdapter != null) {
                headerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headerAdapter != null) {
            // Stops the old wrapper from following its adapter; otherwise it would keep receiving
            // that adapter's changes after being replaced.
            headerAdapter.adapter.unregisterDataSetObserver(headerAdapter.observer);
        }
        // A null adapter leaves nothing to wrap, and the grid is cleared.
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    int columns() {
        // Clamped to at least 1, because a column count below 1 would make the header-cell
        // arithmetic yield no cells or divide by zero.
        return Math.max(1, getNumColumns());
    }

    /**
     * Holds a header and measures it as wide as the grid.
     */
    class HeaderHolder extends FrameLayout {

        HeaderHolder(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // This is the grid's content width. The cell's own offered width would cover only one
            // column.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            // Before the grid has been measured, the computed width is not positive, so the width
            // offered to the cell is used instead.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width > 0 ? width : MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * An empty cell as tall as the header of its row.
     */
    static class Filler extends View {

        View header;

        Filler(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Once the header's first cell has been built, the header sits in its HeaderHolder,
            // and the filler takes that holder's height so the whole row lines up. Without a
            // parent, the header's own height is used.
            View row = header.getParent() instanceof View ? (View) header.getParent() : header;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), row.getMeasuredHeight());
        }
    }

    class HeaderAdapter extends BaseAdapter {

        final ListAdapter adapter;
        /**
         * Forwards the inner adapter's changes so the grid re-reads the shifted positions.
         */
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        int headerCells() {
            // For example, 2 headers in 3 columns give 6 cells, so the inner adapter's item 0 sits
            // at position 6.
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            if (position < headerCells()) {
                // Only a header row's first cell carries data. With 3 columns, position 3 gives
                // header 1's data, while positions 4 and 5 give null.
                return position % columns() == 0 ? headerData.get(position / columns()) : null;
            }
            return adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            // Header and filler cells all report id -1.
            return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Filler cells are never enabled, so not all items are.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < headerCells()) {
                // A filler is never enabled. A header cell is enabled only if its header was added
                // as selectable.
                return position % columns() == 0 && headerSelectable.get(position / columns());
            }
            return adapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            // Header cells use ITEM_VIEW_TYPE_HEADER_OR_FOOTER, a negative type that AbsListView
            // neither counts nor recycles, so only the inner adapter's types are counted.
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerCells() ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    : adapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                // The inner adapter gets its own position and the recycled view for its own types.
                return adapter.getView(position - headerCells(), convertView, parent);
            }
            View header = headers.get(position / columns());
            if (position % columns() != 0) {
                // A new filler is made on every call, since these cells are never recycled.
                Filler filler = new Filler(parent.getContext());
                filler.header = header;
                return filler;
            }
            // If the header is already inside a holder, that holder is reused, so rebuilding the
            // row does not re-parent the header each time.
            HeaderHolder holder = header.getParent() instanceof HeaderHolder ? (HeaderHolder) header.getParent() : null;
            if (holder == null) {
                // A view can have only one parent, so the header is detached from any other parent
                // before it is wrapped.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                holder = new HeaderHolder(parent.getContext());
                holder.addView(header);
            }
            return holder;
        }
    }
}
