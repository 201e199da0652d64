package com.km.fotogrids.model;

/**
 * A saved creation listed in the creations grid.
 */
public class CreationItem extends GridItem {

    public CreationItem(String title, String path) {
        super(title, path);
    }
}
