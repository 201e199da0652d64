/*
 * PIPBlurView always passes 0 first and the tapped cell's index plus one second.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

/**
 * Told when a slot's "+" button is tapped, with the slot's one-based index second.
 */
public interface AddButtonListener {
    void onAddButtonClick(int switchCase, int index);
}
