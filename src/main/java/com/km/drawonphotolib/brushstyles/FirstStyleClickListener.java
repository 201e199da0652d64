/*
 * Handles a tap on one first-tab icon. It reports the clicked view's id to the callback and resets
 * all tabs through BrushStyleBuilder.refreshStyleImages. It then walks this tab's views, giving
 * the clicked one its selected icon and the rest their normal icons. It saves the selected icon's
 * resource id in BrushStylePrefs, which is the value populateFirstStyles compares against when
 * restoring.
 */
package com.km.drawonphotolib.brushstyles;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

final class FirstStyleClickListener implements View.OnClickListener {
    final BrushStyleCallback callback;
    final ImageView clickedView;
    final Context context;
    final int itemCount;
    /**
     * This list is shared with the sibling listeners from the same populate call, and entry i
     * lines up with firstIcons[i] and firstSelectedIcons[i].
     */
    final List views;

    FirstStyleClickListener(BrushStyleCallback callback, ImageView imageView,
        Context context, int itemCount, List viewList) {
        this.callback = callback;
        clickedView = imageView;
        this.context = context;
        this.itemCount = itemCount;
        views = viewList;
    }

    public void onClick(View v) {
        // The id passed on is the image resource id assigned by the builder, not the selected-icon
        // id that is saved below.
        callback.onStyleSelected(clickedView.getId());
        // Clears any highlight on the other two tabs, so after a click only this tab shows a
        // selected icon.
        BrushStyleBuilder.refreshStyleImages(context);
        for (int i = 0; i < itemCount; i++) {
            if (((ImageView) views.get(i)).getId() == clickedView.getId()) {
                ((ImageView) views.get(i)).setImageResource(BrushStyleImages.firstSelectedIcons[i]);
                BrushStylePrefs.saveSelectedStyle(context, BrushStyleImages.firstSelectedIcons[i]);
                Log.e("set", BrushStyleImages.firstSelectedIcons[i] + "");
            } else {
                ((ImageView) views.get(i)).setImageResource(BrushStyleImages.firstIcons[i]);
            }
        }
    }
}
