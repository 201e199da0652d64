/*
 * FreeGridsView.onAddButton is the caller: it turns its zero-based cell number into the one-based
 * index passed here, along with the current frame id.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

/**
 * Told when a cell's "+" button is tapped: the frame and the cell's one-based index.
 */
public interface AddButtonListener {
    void onAddButtonClick(int frame, int cell);
}
