package it.sephiroth.android.library.a.a;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import it.sephiroth.android.library.widget.AbsHListView;

/**
 * A wrapper for the multi-choice mode listener used by {@link it.sephiroth.android.library.widget.AbsHListView}
 */
public class b implements a_2 {

    /**
     * The list whose checked-item count decides when the action mode ends, and whose state is
     * reset once it does.
     */
    private AbsHListView b;
    private a_2 a;

    public b(AbsHListView listView) {
        this.b = listView;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void a(ActionMode mode, int position, long id, boolean checked) {
        // The wrapped listener is told of the change first. Every callback here needs a listener
        // set through a(a_2); a() reports whether one is.
        a.a(mode, position, id, checked);

        // Unchecking the last item ends the action mode.
        if(b.getCheckedItemCount() == 0){
            mode.finish();
        }
    }

    public void a(a_2 listener) {
        this.a = listener;
    }

    public boolean a() {
        return null != a;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        boolean result = a.onCreateActionMode(mode, menu);

        // Long clicks stay off only while a mode the wrapped listener agreed to create is active.
        // onDestroyActionMode turns them back on.
        if(result){
            b.setLongClickable(false);
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return a.onPrepareActionMode(mode, menu);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return a.onActionItemClicked(mode, item);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The wrapped listener is told first. The list's own state is reset and relaid out before
        // long clicks come back.
        a.onDestroyActionMode(mode);
        b.c_4 = null;
        b.a();
        b.ai = true;
        b.w();
        b.requestLayout();
        b.setLongClickable(true);
    }
}
