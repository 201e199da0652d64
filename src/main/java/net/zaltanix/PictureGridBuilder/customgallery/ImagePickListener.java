package net.zaltanix.PictureGridBuilder.customgallery;

/**
 * Implemented by the hosting Activity; GalleryController casts its context to this type.
 */
public interface ImagePickListener {
	/**
	 * Called when an image has been picked.
	 *
	 * @param path
	 * 			file path of the picked image.
	 */
	void onImagePicked(final String path);
}
