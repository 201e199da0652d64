/*
 * Handles a tap on a photo in the grid. In multi-select mode it appends the path to the selected
 * strip, which may refuse it, and reports the strip size to the GalleryActivity. Otherwise it
 * hands the single path to the activity's onImagePicked. The context must be that GalleryActivity.
 */
package com.km.fotogrids.multiimagepicker;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

 class PhotoClickListener implements AdapterView.OnItemClickListener {
    final ImagePickerController owner;
    final Context context;

     PhotoClickListener( ImagePickerController owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        
        String filePath = (String) owner.imagePaths.get(position);
        if (owner.multiSelect) {
           
                owner.addSelectedImage(filePath);
                ((GalleryActivity) context).onSelectionCountChanged(owner.selectedAdapter.getCount());
           
        } else {
            ((GalleryActivity) context).onImagePicked(filePath);
        }

    }
}
