package com.km.fotogrids.multiimagepicker;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

 class ImageClickListener
  implements android.widget.AdapterView.OnItemClickListener
{
 
  final PhotoGalleryController controller;
  final Context context;
  ImageClickListener(PhotoGalleryController controller, Context context)
  {
    this.controller = controller;
    this.context = context;
  }

  /**
   * position indexes the imagePaths of the bucket currently shown. In multi-select mode the path
   * joins the strip and the activity's count is refreshed. Otherwise the single path goes straight
   * to the activity, which must be a GalleryActivityLandscape.
   */
  public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		String path = (String) this.controller.imagePaths.get(position);

		if (controller.multiSelect) {
			controller.addSelected(path);
			((GalleryActivityLandscape) context).onSelectionCountChanged(controller.selectedAdapter.getCount());

		} else {
			((GalleryActivityLandscape) context).onImagePicked(path);

		}
	}
 
}
