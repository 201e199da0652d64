/*
 * Waits for the film strip's first global layout, then passes its measured width and height to the
 * activity's relayout.
 */
package com.km.phototimes.view;

import android.view.ViewTreeObserver;

class ActivityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FilmStripActivity activity;


    ActivityLayoutListener(FilmStripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters first so that later layout passes do not call relayout again.
        activity.filmStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int filmStripWidth = activity.filmStrip.getMeasuredWidth();
        int filmStripHeight = activity.filmStrip.getMeasuredHeight();
        activity.relayout(filmStripWidth, filmStripHeight);
    }
}
