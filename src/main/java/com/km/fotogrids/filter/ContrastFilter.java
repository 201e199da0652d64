/*
 * Maps each channel value linearly: contrast scales the input first, then gain stretches its
 * distance from 0.5.
 */
package com.km.fotogrids.filter;

public class ContrastFilter extends PixelFilter {
	private float contrast = 1.0f;
	private float gain = 1.0f;
	
	// constructor
	public ContrastFilter() {
		super();
	}
	
	@Override
	protected float apply(float src) {
		// Example: src 0.75, contrast 1, gain 2 gives (0.75 - 0.5) * 2 + 0.5 = 1.0.
		return (src * contrast - 0.5f) * gain + 0.5f;
	}

	public void setContrast(float contrast) {
		this.contrast = contrast;
		initialized = false;
	}

	public void setGain(float gain) {
		this.gain = gain;
		initialized = false;
	}


	@Override
	public String toString() {
		return "Colors/Contrast...";
	}
}
