/*
 * Receives the outcome of the drawing library's colour picker for the free collage and acts on the
 * activity's colorButton field. onFreehand sets that field when it opens the brush panel.
 */
package net.zaltanix.PictureGridBuilder.freeform;

import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.DrawingListener;

import net.zaltanix.PictureGridBuilder.util.ColorHelper;

/**
 * Either outcome makes the colour button unclickable; only a picked colour is saved through
 * ColorHelper.
 */
class DrawListener implements DrawingListener{

	final StickerActivityFreeCollage activity;
		
		DrawListener(StickerActivityFreeCollage stickerActivity) {
			activity = stickerActivity;
		}

		

		@Override
		public void onCancel(DrawableItem item) {

			activity.colorButton.setClickable(false);
			
		}

		@Override
		public void onColorSelected(DrawableItem item, int color) 
		{
			
			// Saving first means the next DrawableItem, which onFreehand builds from ColorHelper's
			// saved colour, starts with this pick.
			ColorHelper.saveColor(activity,color);
			activity.colorButton.setClickable(false);
			
		}
		
	}
