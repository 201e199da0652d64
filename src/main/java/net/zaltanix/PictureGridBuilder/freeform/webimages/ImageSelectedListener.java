/*
 * Callback that receives the file path of an image the user picked.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

public interface ImageSelectedListener {
	void onImageSelected(String path);

}
