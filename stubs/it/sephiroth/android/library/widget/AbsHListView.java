// Stand-in (stubs/) for the HListView library, which is not served: the base of a horizontally scrolling list.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Stand-in for the HListView library's base class (not served): a horizontally scrolling row
 * that shows every view of its adapter, rebuilt when the adapter's data changes. It keeps no
 * checked items, so the choice members do nothing.
 */
public abstract class AbsHListView extends HorizontalScrollView {
    /** The choice action mode; never started here. */
    public Object choiceActionMode;
    /** Set when the data changed. */
    public boolean dataChanged;
    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = newAdapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        row.removeAllViews();
        if (adapter == null) return;
        // Every item's view is built at once with a null convertView, whereas the library lays out
        // only the visible items and recycles their views.
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, row);
            row.addView(child);
        }
    }

    /**
     * Always 0 here, whereas the library returns how many items are checked.
     */
    public int getCheckedItemCount() {
        return 0;
    }

    /** Clears the checked items. */
    public void clearChoices() {
    }

    /** Remembers the scroll position across a relayout. */
    public void rememberSyncState() {
    }
}
