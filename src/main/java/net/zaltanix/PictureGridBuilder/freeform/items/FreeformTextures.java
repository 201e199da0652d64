/*
 * Parallel arrays of drawable ids indexed by texture number. textures is the same array object as
 * textureIds, so a write through either one changes both.
 */
package net.zaltanix.PictureGridBuilder.freeform.items;

import net.zaltanix.PictureGridBuilder.R;

/**
 * Background textures of the free collage, free grids and PIP editors. A texture tile has view id
 * 1000 + its index; textureIcons are the tiles' pictures, parallel to textureIds.
 */
public class FreeformTextures {
	public static int[] textureIds = { R.drawable.texture_1, R.drawable.texture_2, R.drawable.texture_3 };
	public static int[] textureIcons = { R.drawable.texture_icon_1, R.drawable.texture_icon_2, R.drawable.texture_icon_3 };
	public static int[] textures = textureIds;
}
