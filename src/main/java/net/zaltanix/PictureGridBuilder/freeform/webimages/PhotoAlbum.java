package net.zaltanix.PictureGridBuilder.freeform.webimages;

import java.util.ArrayList;

/*
 * This class represents the PhotoAlbum
 */

public class PhotoAlbum {

    public String name;
    
    /**
     * This is an untyped list, so callers must cast each element themselves.
     */
    public ArrayList urls;    
}
