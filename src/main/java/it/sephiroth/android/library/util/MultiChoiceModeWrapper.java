/*
 * Stands between the list and a multi-choice listener supplied through setWrapped. Each
 * action-mode callback goes to that listener first, and then the list's own bookkeeping runs.
 * Creating a mode turns long clicks off. Unchecking the last item finishes the mode, and
 * destroying it clears the choices, schedules a relayout and turns long clicks back on.
 */
package it.sephiroth.android.library.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import it.sephiroth.android.library.widget.AbsHListView;

/**
 * A wrapper for the multi-choice mode listener used by {@link it.sephiroth.android.library.widget.AbsHListView}
 */
public class MultiChoiceModeWrapper implements MultiChoiceModeListener {

    /**
     * The list whose checked-item count decides when the action mode ends, and whose state is
     * reset once it does.
     */
    private AbsHListView listView;
    /**
     * The listener that every callback forwards to; it stays null until setWrapped is called.
     */
    private MultiChoiceModeListener wrapped;

    public MultiChoiceModeWrapper(AbsHListView listView) {
        this.listView = listView;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The wrapped listener is told of the change first. Every callback here needs a listener
        // set through setWrapped; hasWrappedCallback reports whether one is.
        wrapped.onItemCheckedStateChanged(mode, position, id, checked);

        // Unchecking the last item ends the action mode.
        if(listView.getCheckedItemCount() == 0){
            // finish() makes the framework call onDestroyActionMode below, which does the cleanup.
            mode.finish();
        }
    }

    /**
     * The listener can be replaced at any time, and later callbacks go to the new one.
     */
    public void setWrapped(MultiChoiceModeListener listener) {
        this.wrapped = listener;
    }

    /**
     * True only once setWrapped has been given a non-null listener.
     */
    public boolean hasWrappedCallback() {
        return null != wrapped;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        boolean result = wrapped.onCreateActionMode(mode, menu);

        // Long clicks stay off only while a mode the wrapped listener agreed to create is active.
        // onDestroyActionMode turns them back on.
        if(result){
            listView.setLongClickable(false);
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Forwarded unchanged; the wrapper adds nothing to preparing the menu.
        return wrapped.onPrepareActionMode(mode, menu);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Forwarded unchanged, and the listener's result is passed back.
        return wrapped.onActionItemClicked(mode, item);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The wrapped listener is told first. The list's own state is reset and relaid out before
        // long clicks come back.
        wrapped.onDestroyActionMode(mode);
        // Drops the list's reference to the finished mode.
        listView.choiceActionMode = null;
        listView.clearChoices();
        // The data is marked changed and the sync state saved before the layout request, so the
        // relayout treats the data as changed.
        listView.dataChanged = true;
        listView.rememberSyncState();
        listView.requestLayout();
        listView.setLongClickable(true);
    }
}
