/*
 * Maps a category number to an array of drawable resource ids for grid thumbnails.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.model;

import net.zaltanix.PictureGridBuilder.R;

public class CategoryIds {
	 /**
	  * Only categories 3, 4 and 5 have arrays, holding one, three and six ids. Any other value
	  * returns null, so callers must check the result before using it.
	  */
	 public static int[] idsFor(int categoryId) {
	        switch (categoryId) {
	        case 3:
	            return IDS_3;
	        case 4:
	            return IDS_4;
	        case 5:
	            return IDS_5;
	        default:
	            return null;

	    }   }

	    public final static int[] IDS_3 = { 
	         R.drawable.btn_facecover_grid_17};
	    public final static int[] IDS_4 = { 
	    	R.drawable.btn_facecover_grid_18,
	        R.drawable.btn_facecover_grid_19,
	        R.drawable.btn_facecover_grid_20,
	   };
	    public final static int[] IDS_5 = { 
	         R.drawable.btn_facecover_grid_21, 
	         R.drawable.btn_facecover_grid_22, 
	         R.drawable.btn_facecover_grid_23, 
	         R.drawable.btn_facecover_grid_24, 
	         R.drawable.btn_facecover_grid_25,
	        R.drawable.btn_facecover_grid_26,
	    };
}
