/*
 * Single-method callback; implementers receive the strip position, not the FilterType.
 */
package com.km.fotogrids.filter;

/**
 * Told which filter strip item (its position in FilterRegistry.filterTypes) was chosen.
 */
public interface FilterLockListener {

	void onFilterSelected(int position);
}
