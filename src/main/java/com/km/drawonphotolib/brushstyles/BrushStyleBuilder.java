/*
 * Builds three rows of brush-style icons, one row per tab. Each row is inflated from the same item
 * layout, and each icon gets a click listener for its tab. Each populate method resets that tab's
 * static view list and adds one item per image resource, using the resource id as the ImageView's
 * id. It then swaps in the selected icon for the entry that matches the style saved in
 * BrushStylePrefs. The static lists are shared with the click listeners through
 * refreshStyleImages, which returns every tab to its unselected icons before a listener marks its
 * own choice.
 */
package com.km.drawonphotolib.brushstyles;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.drawonphotolib.DrawLayoutIds;
import com.km.drawonphotolib.DrawViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory class for building brush style rows in the UI.
 * Handles view creation, selection logic, and style persistence per tab.
 */
public class BrushStyleBuilder {

    /**
     * Holds the views from the latest populateFirstStyles call, in the same order as
     * BrushStyleImages.firstIcons, because refreshStyleImages pairs view i with icon i by
     * position.
     */
    private static List firstStyleViews = new ArrayList();
    private static List secondStyleViews = new ArrayList();
    private static List thirdStyleViews = new ArrayList();

    /**
     * Populates the first brush style tab.
     */
    public static void populateFirstStyles(final Context context, LinearLayout container, final BrushStyleCallback callback, final int[] imageResList, String[] labels) {
        // The list is replaced rather than cleared, so after a second call refreshStyleImages only
        // reaches the newest views, while listeners from the earlier call keep their own list.
        firstStyleViews = new ArrayList();
        // One list is shared by every listener created in this loop, so it is complete by the time
        // any click can reach it.
        final List currentViews = new ArrayList();
        // labels, BrushStyleImages.firstSelectedIcons and BrushStyleImages.firstIcons must each
        // have at least imageResList.length entries, or indexing throws.
        for (int i = 0; i < imageResList.length; i++) {
            final int totalItems = imageResList.length;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(DrawLayoutIds.draw_on_photo_lib_layout_effect_item, null);
            ImageView imageViewHolder = (ImageView) layout.findViewById(DrawViewIds.imageViewCategoryIcon);
            TextView tv = (TextView) layout.findViewById(DrawViewIds.textView_cat_name);
            imageViewHolder.setImageResource(imageResList[i]);
            tv.setText(labels[i]);
            imageViewHolder.setImageResource(imageResList[i]);
            // The image resource id doubles as the view id, and listeners find the clicked entry
            // by comparing ids, so two equal resources in the list would both match.
            imageViewHolder.setId(imageResList[i]);
            currentViews.add(imageViewHolder);
            imageViewHolder.setOnClickListener(new FirstStyleClickListener(callback, imageViewHolder, context, totalItems, currentViews));
            container.addView(layout);
        }
        firstStyleViews.addAll(currentViews);
        // The saved value is a selected-icon resource id written by a click listener, so it is
        // matched against firstSelectedIcons, not the input resources. For example, a saved value
        // equal to firstSelectedIcons[2] makes the third view show its selected icon, while a
        // value saved from another tab matches nothing here.
        int savedStyle = BrushStylePrefs.getSelectedStyle(context);
        for (int i = 0; i < imageResList.length; i++) {
            if (savedStyle == BrushStyleImages.firstSelectedIcons[i]) {
                ((ImageView) currentViews.get(i)).setImageResource(BrushStyleImages.firstSelectedIcons[i]);
                Log.e("get", BrushStyleImages.firstSelectedIcons[i] + "");
            }
        }
    }

    /**
     * Resets every populated view in all three tabs to its unselected icon by position; a tab that
     * was never populated has an empty list and is skipped.
     */
    static void refreshStyleImages(Context context) {
        // Reset icons for first tab
        for (int i = 0; i < firstStyleViews.size(); i++)
            ((ImageView) firstStyleViews.get(i)).setImageResource(BrushStyleImages.firstIcons[i]);

        // Reset icons for second tab
        for (int i = 0; i < secondStyleViews.size(); i++)
            ((ImageView) secondStyleViews.get(i)).setImageResource(BrushStyleImages.secondIcons[i]);

        // Reset icons for third tab
        for (int i = 0; i < thirdStyleViews.size(); i++)
            ((ImageView) thirdStyleViews.get(i)).setImageResource(BrushStyleImages.thirdIcons[i]);
    }

    public static void populateSecondStyles(final Context context, LinearLayout container, final BrushStyleCallback callback, final int[] imageResList, String[] labels) {
        // Follows the same flow as populateFirstStyles, using the second-tab icon arrays and
        // SecondStyleClickListener.
        secondStyleViews = new ArrayList();
        final List currentViews = new ArrayList();
        for (int i = 0; i < imageResList.length; i++) {
            final int totalItems = imageResList.length;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(DrawLayoutIds.draw_on_photo_lib_layout_effect_item, null);
            ImageView imageViewHolder = (ImageView) layout.findViewById(DrawViewIds.imageViewCategoryIcon);
            TextView tv = (TextView) layout.findViewById(DrawViewIds.textView_cat_name);
            imageViewHolder.setImageResource(imageResList[i]);
            tv.setText(labels[i]);
            imageViewHolder.setId(imageResList[i]);
            currentViews.add(imageViewHolder);
            imageViewHolder.setOnClickListener(new SecondStyleClickListener(callback, imageViewHolder, context, totalItems, currentViews));
            container.addView(layout);
        }
        secondStyleViews.addAll(currentViews);
        int savedStyle = BrushStylePrefs.getSelectedStyle(context);
        for (int i = 0; i < imageResList.length; i++) {
            if (savedStyle == BrushStyleImages.secondSelectedIcons[i]) {
                ((ImageView) currentViews.get(i)).setImageResource(BrushStyleImages.secondSelectedIcons[i]);
                Log.e("get", BrushStyleImages.secondSelectedIcons[i] + "");
            }
        }
    }

    public static void populateThirdStyles(final Context context, LinearLayout container, final BrushStyleCallback callback, final int[] imageResList, String[] styleNames) {
        // Follows the same flow as populateFirstStyles, using the third-tab icon arrays and
        // ThirdStyleClickListener.
        thirdStyleViews = new ArrayList();
        final List currentViews = new ArrayList();
        for (int i = 0; i < imageResList.length; i++) {
            final int totalItems = imageResList.length;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(DrawLayoutIds.draw_on_photo_lib_layout_effect_item, null);
            ImageView imageViewHolder = (ImageView) layout.findViewById(DrawViewIds.imageViewCategoryIcon);
            TextView tv = (TextView) layout.findViewById(DrawViewIds.textView_cat_name);
            imageViewHolder.setImageResource(imageResList[i]);
            tv.setText(styleNames[i]);
            imageViewHolder.setId(imageResList[i]);
            currentViews.add(imageViewHolder);
            imageViewHolder.setOnClickListener(new ThirdStyleClickListener(callback, imageViewHolder, context, totalItems, currentViews));
            container.addView(layout);
        }
        thirdStyleViews.addAll(currentViews);
        int savedStyle = BrushStylePrefs.getSelectedStyle(context);
        for (int i = 0; i < imageResList.length; i++) {
            if (savedStyle == BrushStyleImages.thirdSelectedIcons[i]) {
                ((ImageView) currentViews.get(i)).setImageResource(BrushStyleImages.thirdSelectedIcons[i]);
                Log.e("get", BrushStyleImages.thirdSelectedIcons[i] + "");
            }
        }
    }
}
