// Stand-in (stubs/) for the HListView library, which is not served: a horizontally scrolling list.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the sephiroth74 HListView library (a horizontal list view, not served): the
 * AbsHListView row, with the divider switches the pickers call.
 */
public class HListView extends AbsHListView {

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Dividers are not drawn by this stand-in. */
    public void setHeaderDividersEnabled(boolean enabled) {
    }

    /**
     * Ignored too, whereas the library keeps this flag for drawing footer dividers.
     */
    public void setFooterDividersEnabled(boolean enabled) {
    }
}
