package com.km.drawonphotolib.brushstyles;

/** Brush style numbers, as the canvas views compare them; 1-18 in the brush panel's row order. */
public class BrushStyleDefaults {
    public static int STYLE_DRAWING = 1;
    public static int STYLE_ROUND = 2;
    public static int STYLE_LINE = 3;
    public static int STYLE_DASH = 4;
    public static int STYLE_DOT = 5;
    public static int STYLE_BLOCK = 6;
    public static int STYLE_CALLIGRAPHY = 7;
    public static int STYLE_CRAYON = 8;
    public static int STYLE_MARKER = 9;
    public static int STYLE_CHISEL = 10;
    public static int STYLE_SHADE = 11;
    public static int STYLE_SOFT = 12;
    public static int STYLE_SPRAY = 13;
    public static int STYLE_TEXTURE = 14;
    public static int STYLE_TRAIL = 15;
    public static int STYLE_GLOW = 16;
    public static int STYLE_STAMP = 17;
    public static int STYLE_SHADOW = 18;
    public static int DEFAULT_STYLE = STYLE_DRAWING;
}
