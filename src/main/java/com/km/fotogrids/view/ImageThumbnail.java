package com.km.fotogrids.view;

import com.km.phototimes.view.FilmFrame;

/**
 * A small preview of a collage item with its index: the same holder as FilmFrame.
 */
public class ImageThumbnail extends FilmFrame {
}
