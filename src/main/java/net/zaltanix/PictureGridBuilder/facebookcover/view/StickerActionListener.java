/*
 * Implemented by the screen that hosts StickerView; both touch callbacks receive the view's one
 * shared TouchPoints object, and a tap counts only if the finger never passed the system touch
 * slop.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.view;

import net.zaltanix.PictureGridBuilder.core.TouchPoints;

/**
 * Told by StickerView about touches: a press selects (object or null), a short tap taps.
 */
public interface StickerActionListener {

	void onObjectSelected(Object object, TouchPoints touchInfo);

	void onObjectTapped(Object object, TouchPoints touchInfo);

	void onStickerResourceSelected(int resId);
}
