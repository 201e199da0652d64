/*
 * Receives an int choice, such as the index of a tapped thumbnail.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.utils;

public interface ValueCallback {
	
	void onValueChanged(int value);
}
