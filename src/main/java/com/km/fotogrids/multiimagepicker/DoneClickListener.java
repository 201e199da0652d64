/*
 * Handles the done button. If the selected strip holds at least minPhotos paths, it starts the
 * next screen with those paths under "arrayImage"; otherwise it shows a toast naming the minimum.
 * The owner's collageType picks the target: values above 5 open FilmStripActivity, and any other
 * value opens GridCollageStickerActivity, which also receives the owner's selectedPosition.
 */
package com.km.fotogrids.multiimagepicker;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.km.fotogrids.GridCollageStickerActivity;
import com.km.phototimes.view.FilmStripActivity;

 class DoneClickListener implements View.OnClickListener {
    final ImagePickerController owner;
    final Context context;

     DoneClickListener( ImagePickerController owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // With the default minPhotos of 3, two selected paths show the toast and three proceed.
        if (owner.selectedAdapter.selectedPaths.size() >= owner.minPhotos) {
            if (owner.collageType > 5) {
                // The owner root layout's context is used to start the activity, while the toast
                // uses the listener's own context.
                Intent intent = new Intent(owner.rootLayout.getContext(), FilmStripActivity.class);
                intent.putExtra("arrayImage", owner.selectedAdapter.selectedPaths);
                owner.rootLayout.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(owner.rootLayout.getContext(), GridCollageStickerActivity.class);
                intent.putExtra("arrayImage", owner.selectedAdapter.selectedPaths);
                intent.putExtra("position", owner.selectedPosition);
                owner.rootLayout.getContext().startActivity(intent);
            }
        } else {
            Toast.makeText(context, "Select atleast " + owner.minPhotos + " photos.", Toast.LENGTH_SHORT).show();

        }

    }
}
