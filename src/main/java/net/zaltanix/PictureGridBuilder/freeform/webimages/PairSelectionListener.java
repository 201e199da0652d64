/*
 * Callback that receives a selected path together with a name for it.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

public interface PairSelectionListener {
	void onPairSelected(String path,String name);
}
