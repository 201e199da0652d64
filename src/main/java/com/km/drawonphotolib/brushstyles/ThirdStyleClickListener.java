/*
 * Handles a tap on one third-tab icon. It notifies the callback with the view's id, resets all
 * tabs' icons, then marks the clicked entry with thirdSelectedIcons and resets the others to
 * thirdIcons by position. It persists the selected-icon id so populateThirdStyles can restore the
 * highlight.
 */
package com.km.drawonphotolib.brushstyles;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

final class ThirdStyleClickListener implements View.OnClickListener {
    final BrushStyleCallback callback;
    final ImageView clickedView;
    final Context context;
    final int itemCount;
    final List views;

    ThirdStyleClickListener(BrushStyleCallback callback, ImageView imageView,
        Context context, int itemCount, List viewList) {
        this.callback = callback;
        clickedView = imageView;
        this.context = context;
        this.itemCount = itemCount;
        views = viewList;
    }

    public void onClick(View v) {
        callback.onStyleSelected(clickedView.getId());
        // Resetting all tabs first means a selection made earlier in the first or second tab loses
        // its highlight.
        BrushStyleBuilder.refreshStyleImages(context);
        for (int i = 0; i < itemCount; i++) {
            // Equality of ids locates the clicked position i, and that index picks the matching
            // entries in both icon arrays.
            if (((ImageView) views.get(i)).getId() == clickedView.getId()) {
                ((ImageView) views.get(i)).setImageResource(BrushStyleImages.thirdSelectedIcons[i]);
                BrushStylePrefs.saveSelectedStyle(context, BrushStyleImages.thirdSelectedIcons[i]);
            } else {
                ((ImageView) views.get(i)).setImageResource(BrushStyleImages.thirdIcons[i]);
            }
        }
    }
}
