package com.km.phototimes.view;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Holds one bitmap and its integer index; this class offers no getters for either. The bitmap is
 * not serialized.
 */
public class FilmFrame implements Serializable {

    private transient Bitmap bitmap;

    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
