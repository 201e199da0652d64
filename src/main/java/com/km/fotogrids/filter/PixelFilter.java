/*
 * Maps the red, green and blue of ARGB pixels through a curve that subclasses define in apply;
 * filter samples the curve once into a lookup table and reuses it.
 */
package com.km.fotogrids.filter;

/**
 * A filter that maps each colour channel through apply(), on values 0..1, via a 256-entry table
 * rebuilt whenever initialized is false.
 */
public abstract class PixelFilter {
	protected boolean initialized;
	private final int[] table = new int[256];

	protected abstract float apply(float value);

	/** Maps the red, green and blue of each ARGB pixel in place; alpha is kept. */
	public void filter(int[] pixels) {
		if (!initialized) {
			for (int i = 0; i < 256; i++)
				table[i] = Math.max(0, Math.min(255, Math.round(apply(i / 255f) * 255)));
			initialized = true;
		}
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = (p & 0xFF000000) | (table[(p >> 16) & 0xFF] << 16) | (table[(p >> 8) & 0xFF] << 8)
					| table[p & 0xFF];
		}
	}
}
