/*
 * Serializable holder for a background image path, the path of its preview and an untyped list of
 * stickers, all printed by toString.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.effects;

import java.io.Serializable;
import java.util.ArrayList;

public class Template implements Serializable {
    
	/**
     * Background path
     */
    public String bgPath;
    /**
     * Background preview path
     */
    public String bgPreview;
    /**
     * Stickerlist
     */
    public ArrayList stickerList;
    
    @Override
    public String toString() {
        return "Template [bg_path=" + bgPath + ", bg_preview=" + bgPreview + ", stickerlist=" + stickerList + "]";
    }
}
