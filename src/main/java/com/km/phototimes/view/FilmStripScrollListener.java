/*
 * Turns drag gestures into scrolls of the film strip along the axis chosen by
 * FilmStripView.orientation, dropping any step that would leave the open range between 0 and
 * scrollLimit.
 */
package com.km.phototimes.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FilmStripScrollListener extends GestureDetector.SimpleOnGestureListener {

    final FilmStripView view;

    FilmStripScrollListener(FilmStripView view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        // Horizontal Scroll
        if (FilmStripView.orientation == 22) {
            if (canScrollHorizontallyBy(distanceX)) {
                // The int cast truncates, so a drag of 0.7 pixels scrolls nothing.
                view.scrollBy((int) distanceX, 0);
            }
        }

        // Vertical Scroll
        else if (FilmStripView.orientation == 21) {
            if (canScrollVerticallyBy(distanceY)) {
                view.scrollBy(0, (int) distanceY);
            }
        }
        return true;
    }

    private boolean canScrollHorizontallyBy(float distanceX) {
        // The whole step is rejected rather than clamped: from scrollX 10, a distanceX of -15
        // gives -5, so the strip stays at 10 instead of reaching 0.
        if (((view.getScrollX() + distanceX) < view.scrollLimit.x) && ((view.getScrollX() + distanceX) > 0))
            return true;
        else
            return false;

    }

    private boolean canScrollVerticallyBy(float distanceY) {
        if (((view.getScrollY() + distanceY) < view.scrollLimit.y) && ((view.getScrollY() + distanceY) > 0))
            return true;
        else
            return false;
    }
}
