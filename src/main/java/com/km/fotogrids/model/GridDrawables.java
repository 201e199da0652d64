/*
 * Holds the preview drawable ids for grids of three, four and five photos, ten per count, in the
 * order that positions are numbered. getDrawablesForCount picks the array for a photo count.
 */
package com.km.fotogrids.model;

import net.zaltanix.PictureGridBuilder.R;

public class GridDrawables {

	final public static int [] layouts5 = {
		
			R.drawable.layout_5_1,
			R.drawable.layout_5_2,
			R.drawable.layout_5_3,
			R.drawable.layout_5_4,
			R.drawable.layout_5_5,
			R.drawable.layout_5_6,
			R.drawable.layout_5_7,
			R.drawable.layout_5_8,
			R.drawable.layout_5_9,
			R.drawable.layout_5_10
			};
	final public static int [] layouts3 = {
		
			R.drawable.layout_3_1,
			R.drawable.layout_3_2,
			R.drawable.layout_3_3,
			R.drawable.layout_3_4,
			R.drawable.layout_3_5,
			R.drawable.layout_3_6,
			R.drawable.layout_3_7,
			R.drawable.layout_3_8,
			R.drawable.layout_3_9,
			R.drawable.layout_3_10
			};
	final public static int [] layouts4 = {
		
			R.drawable.layout_4_1,
			R.drawable.layout_4_2,
			R.drawable.layout_4_3,
			R.drawable.layout_4_4,
			R.drawable.layout_4_5,
			R.drawable.layout_4_6,
			R.drawable.layout_4_7,
			R.drawable.layout_4_8,
			R.drawable.layout_4_9,
			R.drawable.layout_4_10
			
			};
	
	/**
	 * Returns the shared static array itself, so a caller that changes it changes later lookups
	 * too. Any count other than 3, 4 or 5 gives null.
	 */
	public  static int[] getDrawablesForCount(int count)
	{
		int[] res = null;
		switch (count) {
		case 3:
			res=layouts3;
			break;
		case 4:
			res=layouts4;
			break;

		case 5:
			res=layouts5;
			break;

		default:
			break;
		}
		return res;
	}
	
}
