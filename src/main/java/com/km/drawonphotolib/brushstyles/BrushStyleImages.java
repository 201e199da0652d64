/*
 * Holds the image resources for the brush panel's three style rows, both plain and selected.
 * Position carries meaning here: DrawableItem turns the icon at index i of row r into style r * 6
 * + i + 1. Both copies of a row must therefore keep the same order as BrushStyleDefaults.
 */
package com.km.drawonphotolib.brushstyles;

import net.zaltanix.PictureGridBuilder.R;

/** Style icons of the three rows, plain and selected, in the order of BrushStyleDefaults' rows. */
public class BrushStyleImages {
    /**
     * Styles 1 to 6, where index 0 is the default drawing style.
     */
    public static int[] firstIcons = {R.drawable.draw_lib_style_drawing, R.drawable.draw_lib_style_round,
            R.drawable.draw_lib_style_line, R.drawable.draw_lib_style_dash, R.drawable.draw_lib_style_dot,
            R.drawable.draw_lib_style_block};
    public static int[] secondIcons = {R.drawable.draw_lib_style_calligraphy, R.drawable.draw_lib_style_crayon,
            R.drawable.draw_lib_style_marker, R.drawable.draw_lib_style_chisel, R.drawable.draw_lib_style_shade,
            R.drawable.draw_lib_style_soft};
    /**
     * Styles 13 to 18, so index 2, trail, is style 15.
     */
    public static int[] thirdIcons = {R.drawable.draw_lib_style_spray, R.drawable.draw_lib_style_texture,
            R.drawable.draw_lib_style_trail, R.drawable.draw_lib_style_glow, R.drawable.draw_lib_style_stamp,
            R.drawable.draw_lib_style_shadow};
    /**
     * The selected images follow the same order as the plain rows, so a selected icon maps to the
     * same style.
     */
    public static int[] firstSelectedIcons = {R.drawable.draw_lib_style_drawing_selected,
            R.drawable.draw_lib_style_round_selected, R.drawable.draw_lib_style_line_selected,
            R.drawable.draw_lib_style_dash_selected, R.drawable.draw_lib_style_dot_selected,
            R.drawable.draw_lib_style_block_selected};
    public static int[] secondSelectedIcons = {R.drawable.draw_lib_style_calligraphy_selected,
            R.drawable.draw_lib_style_crayon_selected, R.drawable.draw_lib_style_marker_selected,
            R.drawable.draw_lib_style_chisel_selected, R.drawable.draw_lib_style_shade_selected,
            R.drawable.draw_lib_style_soft_selected};
    public static int[] thirdSelectedIcons = {R.drawable.draw_lib_style_spray_selected,
            R.drawable.draw_lib_style_texture_selected, R.drawable.draw_lib_style_trail_selected,
            R.drawable.draw_lib_style_glow_selected, R.drawable.draw_lib_style_stamp_selected,
            R.drawable.draw_lib_style_shadow_selected};
}
