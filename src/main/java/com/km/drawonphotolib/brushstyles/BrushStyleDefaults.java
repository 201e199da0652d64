/*
 * Numbers the eighteen brush styles and turns a settings object into a fresh brush for each
 * stroke. The numbers run in the brush panel's row order, six to a row, which DrawableItem's icon
 * mapping relies on. newBrush walks the numbers in a chain of comparisons and falls back to the
 * default brush. The settings object supplies only the size, spacing and density, while the colour
 * comes in separately.
 */
package com.km.drawonphotolib.brushstyles;

import android.content.Context;

import com.km.drawonphotolib.brushes.BlockBrush;
import com.km.drawonphotolib.brushes.BrushBase;
import com.km.drawonphotolib.brushes.CalligraphyBrush;
import com.km.drawonphotolib.brushes.ChiselBrush;
import com.km.drawonphotolib.brushes.CrayonBrush;
import com.km.drawonphotolib.brushes.DashBrush;
import com.km.drawonphotolib.brushes.DotBrush;
import com.km.drawonphotolib.brushes.GlowBrush;
import com.km.drawonphotolib.brushes.LineBrush;
import com.km.drawonphotolib.brushes.MarkerBrush;
import com.km.drawonphotolib.brushes.RoundBrush;
import com.km.drawonphotolib.brushes.ShadeBrush;
import com.km.drawonphotolib.brushes.ShadowBrush;
import com.km.drawonphotolib.brushes.SoftBrush;
import com.km.drawonphotolib.brushes.SprayBrush;
import com.km.drawonphotolib.brushes.StampBrush;
import com.km.drawonphotolib.brushes.TextureBrush;
import com.km.drawonphotolib.brushes.TrailBrush;
import com.km.drawonphotolib.drawing.BrushDrawing;
import com.km.drawonphotolib.drawing.DrawingObject;

/** Brush style numbers, as the canvas views compare them; 1-18 in the brush panel's row order. */
public class BrushStyleDefaults {
    /**
     * The first row holds styles 1 to 6, in the order of BrushStyleImages.firstIcons.
     */
    public static int STYLE_DRAWING = 1;
    public static int STYLE_ROUND = 2;
    public static int STYLE_LINE = 3;
    public static int STYLE_DASH = 4;
    public static int STYLE_DOT = 5;
    public static int STYLE_BLOCK = 6;
    /**
     * The second row holds styles 7 to 12, matching secondIcons.
     */
    public static int STYLE_CALLIGRAPHY = 7;
    public static int STYLE_CRAYON = 8;
    public static int STYLE_MARKER = 9;
    public static int STYLE_CHISEL = 10;
    public static int STYLE_SHADE = 11;
    public static int STYLE_SOFT = 12;
    /**
     * The third row holds styles 13 to 18, matching thirdIcons. Every number must stay equal to
     * row * 6 + index + 1 for the panel's mapping.
     */
    public static int STYLE_SPRAY = 13;
    public static int STYLE_TEXTURE = 14;
    public static int STYLE_TRAIL = 15;
    public static int STYLE_GLOW = 16;
    public static int STYLE_STAMP = 17;
    public static int STYLE_SHADOW = 18;
    /**
     * The panel starts here when no saved icon matches.
     */
    public static int DEFAULT_STYLE = STYLE_DRAWING;

    /**
     * A new brush for one stroke, of the class the settings' style names (as the regular grid's
     * canvas chooses it), in the given colour with the settings' size, spacing and density. No
     * settings, or a style that names no brush, give the default brush. The view's size is for
     * the brushes that cover the view.
     */
    public static BrushBase newBrush(Context context, DrawingObject settings, int color, int viewWidth, int viewHeight) {
        // Null settings are read as the default style.
        int style = settings == null ? DEFAULT_STYLE : settings.getStyle();
        BrushBase brush;
        // Example: style 13 reaches SprayBrush, while style 1 matches no branch and lands on the
        // default brush below.
        if (style == STYLE_CALLIGRAPHY) {
            brush = new CalligraphyBrush();
        } else if (style == STYLE_CRAYON) {
            brush = new CrayonBrush();
        } else if (style == STYLE_SPRAY) {
            brush = new SprayBrush();
        } else if (style == STYLE_MARKER) {
            brush = new MarkerBrush();
        } else if (style == STYLE_TEXTURE) {
            brush = new TextureBrush(viewWidth, viewHeight);
        } else if (style == STYLE_TRAIL) {
            brush = new TrailBrush(viewWidth, viewHeight);
        } else if (style == STYLE_CHISEL) {
            brush = new ChiselBrush();
        } else if (style == STYLE_DASH) {
            brush = new DashBrush();
        } else if (style == STYLE_DOT) {
            brush = new DotBrush();
        } else if (style == STYLE_ROUND) {
            brush = new RoundBrush();
        } else if (style == STYLE_BLOCK) {
            brush = new BlockBrush();
        } else if (style == STYLE_SHADE) {
            brush = new ShadeBrush();
        } else if (style == STYLE_SOFT) {
            brush = new SoftBrush();
        } else if (style == STYLE_LINE) {
            brush = new LineBrush();
        } else if (style == STYLE_GLOW) {
            brush = new GlowBrush();
        } else if (style == STYLE_STAMP) {
            brush = new StampBrush();
        } else if (style == STYLE_SHADOW) {
            brush = new ShadowBrush(context);
        } else {
            // STYLE_DRAWING, 0 and any number outside 2 to 18 reach this plain brush.
            brush = new BrushDrawing();
        }
        // The colour always comes from the argument, even when the settings carry their own.
        brush.setColor(color);
        if (settings != null) {
            // Without settings, the brush keeps its own defaults of size 15 and zero spacing and
            // density. getSize truncates, so a size of 7.6 arrives as 7.
            brush.setStrokeWidth(settings.getSize());
            brush.setSpacing(settings.getSpacing());
            brush.setDensity(settings.getDensity());
        }
        return brush;
    }
}
