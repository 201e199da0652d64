/*
 * Immutable pair of strings fixed in the constructor; the getters return them exactly as passed,
 * null included.
 */
package com.km.fotogrids.model;

/**
 * One saved creation shown in a grid: its label and the image file's path.
 */
public class GridItem {
    private final String title;
    private final String path;

    public GridItem(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
