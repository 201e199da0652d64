package net.zaltanix.PictureGridBuilder.config;

import net.zaltanix.PictureGridBuilder.R;

/**
 * The app's frame, template, texture and folder tables, read by every editor.
 * A frame id is the drawable id carried in the Intent extra "frame".
 */
public class FrameResources {

    // ---- style chooser, regular grid, effects, text, stickers, creations

    // ---- irregular grids and shapes (path/)

    // ---- free grids and PIP (freegrids/, pipblur/)

    // ---- advanced grid and film strip (com.km.fotogrids, com.km.phototimes)

    // ---- facebook cover, auto collage

    // ---- free collage
}
