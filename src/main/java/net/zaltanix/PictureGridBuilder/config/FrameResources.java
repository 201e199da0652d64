/*
 * Holds only static lookup tables and folder paths. Parallel arrays are matched by index, so a
 * frame's thumb, drawable, template and slot rows must stay at the same position in each. Geometry
 * uses a 480x600 base space: rectangles are stored as centre plus size and outlines as lists of
 * points. The getters choose rows either by searching an id array or by indexing directly with a
 * frame number.
 */
package net.zaltanix.PictureGridBuilder.config;

import android.os.Environment;

import net.zaltanix.PictureGridBuilder.R;

/**
 * The app's frame, template, texture and folder tables, read by every editor.
 * A frame id is the drawable id carried in the Intent extra "frame".
 */
public class FrameResources {

    // ---- style chooser, regular grid, effects, text, stickers, creations
    public static final Integer[] REGULAR_GRID_THUMBS = { R.drawable.thumb_two_photo_1, R.drawable.thumb_three_photo_1,
            R.drawable.thumb_four_photo_1, R.drawable.thumb_five_photo_1 };
    /** Frame drawables (480x600, never painted: they set the slot space), in step with the thumbs and templateIds. */
    public static final Integer[] REGULAR_GRID_FRAMES = { R.drawable.gridtemplate_two_photo_1_1,
            R.drawable.gridtemplate_three_photo_1_1, R.drawable.gridtemplate_four_photo_1_1,
            R.drawable.gridtemplate_five_photo_1_1 };
    /** Cell outlines of each regular frame (res/raw JSON, read by com.km.paths.PathLoader). */
    public static final int[] templateIds = { R.raw.gridtemplate_two_photo_1, R.raw.gridtemplate_three_photo_1,
            R.raw.gridtemplate_four_photo_1, R.raw.gridtemplate_five_photo_1 };
    /** Per regular frame, one {centre x, centre y, width, height} row a cell, in template cell order. */
    private static final float[][][] REGULAR_GRID_SLOTS = {
            { { 120, 300, 240, 600 }, { 360, 300, 240, 600 } },
            { { 240, 150, 480, 300 }, { 120, 450, 240, 300 }, { 360, 450, 240, 300 } },
            { { 120, 150, 240, 300 }, { 360, 150, 240, 300 }, { 120, 450, 240, 300 }, { 360, 450, 240, 300 } },
            { { 120, 150, 240, 300 }, { 360, 150, 240, 300 }, { 80, 450, 160, 300 }, { 240, 450, 160, 300 },
                    { 400, 450, 160, 300 } } };

    /**
     * Searches REGULAR_GRID_FRAMES for the drawable id and returns the slot rows at the same
     * index. For example, the three-photo frame is index 1, so three rows come back, and row {120,
     * 450, 240, 300} covers x 0 to 240 and y 300 to 600.
     */
    public static float[][] getSlots(int frameId) {
        for (int i = 0; i < REGULAR_GRID_FRAMES.length; i++) {
            // The Integer element is unboxed against the int parameter, so values are compared
            // rather than references.
            if (REGULAR_GRID_FRAMES[i] == frameId) {
                return REGULAR_GRID_SLOTS[i];
            }
        }
        // Null means the id is not a regular frame, so callers must check before indexing.
        return null;
    }

    /**
     * Textures and their icons are matched by index, with three entries each.
     */
    public static final int[] textureIds = { R.drawable.texture_1, R.drawable.texture_2, R.drawable.texture_3 };
    public static final int[] textureIcons = { R.drawable.texture_icon_1, R.drawable.texture_icon_2,
            R.drawable.texture_icon_3 };
    /**
     * The folder paths are fixed when the class loads, from the external storage directory at that
     * moment.
     */
    public static final String tempFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/PictureGridBuilder/.temp";
    public static final String cacheFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/PictureGridBuilder/.cache";
    /** Parent of the Edit_ / CutPaste_ working folders; StickerActivity creates it (cacheFolder). */
    public static final String saveDirectory = cacheFolder;
    // effects, text art, creations
    public static String tempDirPath = android.os.Environment.getExternalStorageDirectory() + "/PictureGridBuilder/.temp";
    /**
     * tempDirPath and outputDirPath are not final, so any code can reassign them and every reader
     * then sees the new value.
     */
    public static String outputDirPath = android.os.Environment.getExternalStorageDirectory() + "/PictureGridBuilder";
    /**
     * Icons and photoFilterNames are read side by side, five of each.
     */
    public static int[] photoFilterIcons = { R.drawable.selector_effect_blackwhite, R.drawable.selector_effect_sepia,
            R.drawable.selector_effect_blue, R.drawable.selector_effect_green, R.drawable.selector_effect_red };
    public static String[] photoFilterNames = { "Black & White", "Sepia", "Vintage", "Invert", "Sketch" };
    /**
     * This is the same array object as photoFilterIcons, not a copy. An effect code is its icon's
     * drawable id, and a write through either name changes both.
     */
    public static int[] effectCodes = photoFilterIcons;
    public static int[] mirrorIcons = { R.drawable.selector_left_mirror, R.drawable.selector_right_mirror,
            R.drawable.selector_top_mirror, R.drawable.selector_bottom_mirror };
    public static String[] mirrorNames = { "Left", "Right", "Top", "Bottom" };
    /**
     * Shares mirrorIcons' array, so a mirror id is its icon id; the four names match the four
     * icons by index.
     */
    public static int[] mirrorIds = mirrorIcons;
    // stickers
    public static java.util.ArrayList stickerCategories;
    /**
     * stickerCategories starts null and must be assigned before use, while stickerGroups starts as
     * an empty list.
     */
    public static java.util.ArrayList stickerGroups = new java.util.ArrayList();

    // ---- irregular grids and shapes (path/)
    // Frame numbers 1..n carried in the extra "frame"; 0 is free flow (no frame).
    public static final int[] IRREGULAR_FRAMES = { 1, 2, 3 };
    public static final int[] SHAPE_FRAMES = { 1, 2 };
    /**
     * The same array as IRREGULAR_FRAMES under another name.
     */
    public static final int[] IRREGULAR_GRID_FRAMES = IRREGULAR_FRAMES;
    /**
     * Thumbs list one entry per frame in IRREGULAR_FRAMES and SHAPE_FRAMES, in the same order.
     */
    public static final Integer[] IRREGULAR_GRID_THUMBS = { R.drawable.irregular_thumb_1, R.drawable.irregular_thumb_2, R.drawable.irregular_thumb_3 };
    public static final Integer[] SHAPE_THUMBS = { R.drawable.shape_thumb_1, R.drawable.shape_thumb_2 };
    // Block outlines (res/raw JSON, 480x600 base) read by PathLoader, indexed by frame number.
    public static final int[] shapePathIds = { R.raw.path_shape_1, R.raw.path_shape_1, R.raw.path_shape_2 };
    /**
     * Index 0 holds a copy of frame 1's entry, so a frame number indexes directly: irregular frame
     * 3 reads path_irregular_3.
     */
    public static final int[] irregularPathIds = { R.raw.path_irregular_1, R.raw.path_irregular_1, R.raw.path_irregular_2, R.raw.path_irregular_3 };
    // Frame overlay bitmaps (480x600, transparent blocks), indexed by frame number.
    public static final int[] SHAPE_OVERLAYS = { R.drawable.shapes_01_1, R.drawable.shapes_01_1, R.drawable.shapes_02_1 };
    /**
     * Same scheme as the path ids: entry 0 copies frame 1.
     */
    public static final int[] IRREGULAR_OVERLAYS = { R.drawable.irregular_01_1, R.drawable.irregular_01_1, R.drawable.irregular_02_1, R.drawable.irregular_03_1 };
    // Block outlines [frame][block][point]{x, y} in 480x600 frame-bitmap pixels.
    private static final float[][][][] IRREGULAR_OUTLINES = {
        {},
        { { {0, 0}, {480, 0}, {480, 200}, {0, 400} }, { {0, 400}, {480, 200}, {480, 600}, {0, 600} } },
        { { {0, 0}, {300, 0}, {180, 600}, {0, 600} }, { {300, 0}, {480, 0}, {480, 250}, {240, 300} },
          { {240, 300}, {480, 250}, {480, 600}, {180, 600} } },
        { { {0, 0}, {220, 0}, {260, 280}, {0, 320} }, { {220, 0}, {480, 0}, {480, 240}, {260, 280} },
          { {0, 320}, {260, 280}, {300, 600}, {0, 600} }, { {260, 280}, {480, 240}, {480, 600}, {300, 600} } } };
    /**
     * Frame 0 is empty in each outline and region table, so free flow has no blocks. Shape frame 1
     * is two triangles that share the edge at x = 240 from y 40 to 560.
     */
    private static final float[][][][] SHAPE_OUTLINES = {
        {},
        { { {240, 40}, {240, 560}, {40, 300} }, { {240, 40}, {440, 300}, {240, 560} } },
        { { {360, 220}, {290, 290}, {190, 290}, {120, 220}, {120, 120}, {190, 50}, {290, 50}, {360, 120} },
          { {360, 480}, {290, 550}, {190, 550}, {120, 480}, {120, 380}, {190, 310}, {290, 310}, {360, 380} } } };
    // One row {centreX, centreY, width, height} per block, same pixels; the centre is the "+" point.
    private static final float[][][] IRREGULAR_REGIONS = {
        {},
        { {240, 200, 480, 400}, {240, 400, 480, 400} },
        { {150, 300, 300, 600}, {360, 150, 240, 300}, {330, 425, 300, 350} },
        { {130, 160, 260, 320}, {350, 140, 260, 280}, {150, 440, 300, 320}, {370, 420, 220, 360} } };
    /**
     * Each row is the bounding box of the matching outline. Shape frame 1, block 0 spans x 40 to
     * 240 and y 40 to 560, which gives centre (140, 300) and size 200x520.
     */
    private static final float[][][] SHAPE_REGIONS = {
        {},
        { {140, 300, 200, 520}, {340, 300, 200, 520} },
        { {240, 170, 240, 240}, {240, 430, 240, 240} } };

    /**
     * These index directly by frame number: frame 0 gives an empty array, and a number past the
     * last frame throws ArrayIndexOutOfBoundsException. They return the tables themselves, so a
     * caller that writes into the result changes it for every screen.
     */
    public static float[][] getIrregularRegions(int frame) { return IRREGULAR_REGIONS[frame]; }
    public static float[][] getShapeRegions(int frame) { return SHAPE_REGIONS[frame]; }
    public static float[][][] getIrregularOutlines(int frame) { return IRREGULAR_OUTLINES[frame]; }
    public static float[][][] getShapeOutlines(int frame) { return SHAPE_OUTLINES[frame]; }

    /**
     * TEXTURES and textures are the textureIds array itself under other names.
     */
    public static final int[] TEXTURES = textureIds;
    public static final int[] textures = TEXTURES;
    public static final String SAVE_DIR = android.os.Environment.getExternalStorageDirectory() + "/PictureGridBuilder";
    /**
     * Each editor family uses its own hidden working folder under SAVE_DIR, so their temporary
     * files stay apart.
     */
    public static final String TEMP_DIR = SAVE_DIR + "/.path_temp";
    public static final String outputDir = TEMP_DIR;

    // ---- free grids and PIP (freegrids/, pipblur/)
    /** Free-grid frames: the thumb id is the frame key (extra "frame", getCellRects/getCellPaths). */
    public static final Integer[] FREE_GRIDS = { R.drawable.free_grid_thumb_1, R.drawable.free_grid_thumb_2, R.drawable.free_grid_thumb_3 };
    /**
     * The same three ids as FREE_GRIDS, held in an int array.
     */
    public static final int[] gridStyleIcons = { R.drawable.free_grid_thumb_1, R.drawable.free_grid_thumb_2, R.drawable.free_grid_thumb_3 };
    // Per free grid, one {centre x, centre y, width, height} row and one outline a cell, in 480x600 free_grid_1 pixels.
    private static final float[][][] FREE_GRID_RECTS = {
            { { 120, 300, 240, 600 }, { 360, 300, 240, 600 } },
            { { 240, 150, 480, 300 }, { 240, 450, 480, 300 } },
            { { 140, 300, 280, 600 }, { 360, 150, 240, 300 }, { 340, 450, 280, 300 } } };
    /**
     * Each FREE_GRID_RECTS row is the bounding box of the matching outline. Grid 3, cell 0 runs
     * through (0,0), (280,0), (200,600) and (0,600), so x 0 to 280 and y 0 to 600 give centre
     * (140, 300) and size 280x600.
     */
    private static final float[][][][] FREE_GRID_PATHS = {
            { { { 0, 0 }, { 240, 0 }, { 240, 600 }, { 0, 600 } }, { { 240, 0 }, { 480, 0 }, { 480, 600 }, { 240, 600 } } },
            { { { 0, 0 }, { 480, 0 }, { 480, 300 }, { 0, 300 } }, { { 0, 300 }, { 480, 300 }, { 480, 600 }, { 0, 600 } } },
            { { { 0, 0 }, { 280, 0 }, { 200, 600 }, { 0, 600 } }, { { 280, 0 }, { 480, 0 }, { 480, 300 }, { 240, 300 } },
                    { { 240, 300 }, { 480, 300 }, { 480, 600 }, { 200, 600 } } } };

    /**
     * Returns the frame's position in the array. An id that is not found falls back to 0, so an
     * unknown frame gets the first entry's geometry instead of an error.
     */
    private static int indexOf(Integer[] frames, int frame) {
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] == frame) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Both getters use the same index, so a grid's rectangles and outlines always stay paired:
     * free_grid_thumb_3 is index 2 and gives three cells.
     */
    public static float[][] getCellRects(int frame) { return FREE_GRID_RECTS[indexOf(FREE_GRIDS, frame)]; }
    public static float[][][] getCellPaths(int frame) { return FREE_GRID_PATHS[indexOf(FREE_GRIDS, frame)]; }

    public static final String appFolderPath = SAVE_DIR;
    /**
     * Free grids keep their working files in a hidden folder under SAVE_DIR, and basePath is that
     * same string.
     */
    public static final String tempFolderPath = SAVE_DIR + "/.freegrid_temp";
    /** Parent of the free grids' Edit_ / CutPaste_ folders (created with tempFolderPath). */
    public static final String basePath = tempFolderPath;

    /** PIP frames: thumb ids (extra "frame"); frameIcons holds the same ids for the style panel. */
    public static final Integer[] PIP_BLUR_FRAMES = { R.drawable.pip_thumb_1, R.drawable.pip_thumb_2, R.drawable.pip_thumb_3 };
    /**
     * The same ids as PIP_BLUR_FRAMES, held in an int array.
     */
    public static final int[] frameIcons = { R.drawable.pip_thumb_1, R.drawable.pip_thumb_2, R.drawable.pip_thumb_3 };
    /** Slot outlines of each PIP frame (res/raw JSON, 480x600), in step with frameIcons. */
    public static final int[] pipFrameIds = { R.raw.pip_frame_1, R.raw.pip_frame_2, R.raw.pip_frame_3 };
    // One "+" point a slot, in slot order, in the same 480x600 pixels.
    private static final float[][][] PIP_ADD_POINTS = {
            { { 60, 75 }, { 240, 300 } },
            { { 60, 75 }, { 240, 300 } },
            { { 400, 120 }, { 130, 150 }, { 350, 450 } } };

    /**
     * An unknown frame falls back to the first PIP frame's points. pip_thumb_3 gives (400, 120),
     * (130, 150) and (350, 450).
     */
    public static float[][] getAddPoints(int frame) { return PIP_ADD_POINTS[indexOf(PIP_BLUR_FRAMES, frame)]; }

    /**
     * Separate temp and cache folders for the PIP screens, both under SAVE_DIR.
     */
    public static final String tempPath = SAVE_DIR + "/.pip_temp";
    public static final String cachePath = SAVE_DIR + "/.pip_cache";
    /** Parent of the PIP Edit_ / CutPaste_ folders (created with tempPath). */
    public static final String workDirectory = tempPath;

    // ---- advanced grid and film strip (com.km.fotogrids, com.km.phototimes)
    // (textures, tempPath and tempDirPath above serve these screens too)
    public static final String savePath = SAVE_DIR;
    /**
     * savePath and saveDirPath are the same string as SAVE_DIR.
     */
    public static final String saveDirPath = SAVE_DIR;

    // ---- facebook cover, auto collage
    // Tiled backgrounds of the auto collages (the cover editor reads `textures` above).
    public static final int[] frames = textureIds;
}
