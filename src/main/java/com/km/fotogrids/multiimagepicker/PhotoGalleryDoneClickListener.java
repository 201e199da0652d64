/*
 * Click handler for the picker's Done button: it reads the controller's selected paths and counts,
 * then starts the next screen, or shows a toast when too few photos are chosen.
 */
package com.km.fotogrids.multiimagepicker;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.km.phototimes.view.FilmStripActivity;

import net.zaltanix.PictureGridBuilder.facebookcover.GridCollageStickerFacebookActivity;

 class PhotoGalleryDoneClickListener
  implements View.OnClickListener
{
   
  final PhotoGalleryController controller;
/**
 * Used only for the toast; the activities are started from the panel's context.
 */
final Context context;
  PhotoGalleryDoneClickListener(PhotoGalleryController controller, Context context)
  { 
    this.controller = controller;
    this.context = context;
  }

  /**
   * Done needs at least minCount selected paths. A maxCount above 5 opens the film strip; anything
   * else opens the collage screen, which also gets selectedIndex as "position". Both receive the
   * paths under "arrayImage".
   */
  public void onClick(View v)
  {
    // Equal counts pass: with minCount 3, exactly three selected paths are enough.
    if (this.controller.selectedAdapter.selectedPaths.size() >= this.controller.minCount)
    {
      // With maxCount 6 the film strip opens; with 5 or less the collage screen opens.
      if (this.controller.maxCount > 5) { 
        Intent intent = new Intent(controller.panel.getContext(),FilmStripActivity.class);
         intent.putExtra("arrayImage", this.controller.selectedAdapter.selectedPaths);
        
        this.controller.panel.getContext().startActivity(intent);
      }
      else {
        Intent intent = new Intent(controller.panel.getContext(),GridCollageStickerFacebookActivity.class);
        intent.putExtra("position", this.controller.selectedIndex);
        intent.putExtra("arrayImage", this.controller.selectedAdapter.selectedPaths);
        this.controller.panel.getContext().startActivity(intent);
         
      }
    }
    else{

    	// With minCount 2 the message reads "Select atleast 2 photos."
    	Toast.makeText(context,
  			  "Select atleast "+this.controller.minCount+" photos.", Toast.LENGTH_SHORT)
  			  .show();
    }
  }
}
