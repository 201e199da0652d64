/*
 * Receives the position of a tapped layout preview.
 */
package com.km.fotogrids.layout;

public interface ItemClickListener {

	void onItemClick(int index);
}
