// Stand-in (stubs/) for the HListView library's multi-choice mode listener, which is not served.
package it.sephiroth.android.library.util;

import android.view.ActionMode;

/**
 * Stand-in for the multi-choice mode listener of the HListView library (not served): an action
 * mode callback told of each item's checked state.
 */
public interface MultiChoiceModeListener extends ActionMode.Callback {
    void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
}
