package com.km.fotogrids.filter;

/**
 * Colours shared by the filter strips.
 */
public class FilterGridLayout {

	/** Background of the chosen filter item. */
	public static int FeatureSelectionColor = 0xFF33B5E5;
}
