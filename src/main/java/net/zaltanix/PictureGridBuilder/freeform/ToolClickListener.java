package net.zaltanix.PictureGridBuilder.freeform;

import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.DrawingListener;

import net.zaltanix.PictureGridBuilder.util.ColorHelper;

/**
 * Either outcome makes the colour button unclickable; only a picked colour is saved through
 * ColorHelper.
 */
class ToolClickListener implements DrawingListener{

	final StickerActivityFreeCollage activity;
		
		ToolClickListener(StickerActivityFreeCollage stickerActivity) {
			activity = stickerActivity;
		}

		

		@Override
		public void onCancel(DrawableItem arg0) {

			activity.colorButton.setClickable(false);
			
		}

		@Override
		public void onColorSelected(DrawableItem arg0, int arg1) 
		{
			
			ColorHelper.saveColor(activity,arg1);
			activity.colorButton.setClickable(false);
			
		}
		
	}
