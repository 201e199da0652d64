package com.km.fotogrids.multiimagepicker;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.km.phototimes.view.FilmStripActivity;

import net.zaltanix.PictureGridBuilder.facebookcover.GridCollageStickerFacebookActivity;

 class DoneClickListener2
  implements View.OnClickListener
{
   
  final PhotoGalleryController controller;
final Context context;
  DoneClickListener2(PhotoGalleryController controller, Context context)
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
    if (this.controller.selectedAdapter.selectedPaths.size() >= this.controller.minCount)
    {
      if (this.controller.maxCount > 5) { 
        Intent local1 = new Intent(controller.panel.getContext(),FilmStripActivity.class);
         local1.putExtra("arrayImage", this.controller.selectedAdapter.selectedPaths);
        
        this.controller.panel.getContext().startActivity(local1);
      }
      else {
        Intent local1 = new Intent(controller.panel.getContext(),GridCollageStickerFacebookActivity.class);
        local1.putExtra("position", this.controller.selectedIndex);
        local1.putExtra("arrayImage", this.controller.selectedAdapter.selectedPaths);
        this.controller.panel.getContext().startActivity(local1);
         
      }
    }
    else{

    	Toast.makeText(context,
  			  "Select atleast "+this.controller.minCount+" photos.", Toast.LENGTH_SHORT)
  			  .show();
    }
  }
}
