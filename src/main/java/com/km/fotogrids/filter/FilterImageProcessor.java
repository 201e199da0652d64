/*
 * Turns a source bitmap into filtered copies. applyFilter copies the pixels into an int array,
 * filter picks the effect by FilterType and rewrites that array in place, and the array becomes a
 * new ARGB_8888 bitmap. Matrix effects are chained from small ColorMatrix pieces by combine and
 * applied per pixel by applyMatrix. loadPreview runs the same path off the UI thread and stores
 * each result in the static FilterRegistry.cachedFilters list, which reset empties.
 * setSourceBitmap must come first, or every filter yields null.
 */
package com.km.fotogrids.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

/**
 * Applies the FilterType effects to a source bitmap: each is a colour matrix, a channel curve
 * (PixelFilter) or a 3x3 kernel, run per pixel on a copy of the source.
 */
public class FilterImageProcessor {

	protected Bitmap source;

	public FilterImageProcessor(Context context, int mode, int width, int height) {
	}

	public void setSourceBitmap(Bitmap bitmap) {
		source = bitmap;
	}

	/** Forgets the previews made for the last image. */
	public void reset() {
		FilterRegistry.cachedFilters.clear();
	}

	/** A filtered copy of the source, or null without a source. */
	public Bitmap applyFilter(FilterType type, String value) {
		// With no source, loadPreview leaves the button image as it was, still hides the progress
		// bar and may cache null.
		if (source == null)
			return null;
		int w = source.getWidth(), h = source.getHeight();
		// One int per pixel in ARGB order; a 1000x1000 source needs a million ints, and Sharpen
		// and Blur make a second full copy.
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		filter(type, pixels, w, h);
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/**
	 * Filters the source in the background, shows it on the button, hides the progress bar and
	 * keeps it in FilterRegistry.cachedFilters at the type's strip position minus one.
	 */
	public void loadPreview(final FilterType type, final String value, Context context,
			final ImageButton button, final ProgressBar progressBar) {
		// onPostExecute runs on the UI thread, so the button, progress bar and cache list are
		// updated from there.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return applyFilter(type, value);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null)
					button.setImageBitmap(bitmap);
				if (progressBar != null)
					progressBar.setVisibility(View.GONE);
				// The first FilterType constant gives -1 and is never cached.
				int index = type.ordinal() - 1;
				if (index >= 0) {
					// Pads with nulls so set never throws; caching position 4 into an empty list
					// first adds five nulls.
					while (FilterRegistry.cachedFilters.size() <= index)
						FilterRegistry.cachedFilters.add(null);
					FilterRegistry.cachedFilters.set(index, bitmap);
				}
			}
		}.execute();
	}

	static void filter(FilterType type, int[] pixels, int w, int h) {
		switch (type) {
		case Original:
			return;
		case Contrast:
			ContrastFilter contrast = new ContrastFilter();
			contrast.setGain(1.5f);
			contrast.filter(pixels);
			return;
		case Gama:
			// A power below 1 lifts mid-tones: a channel at 0.25 becomes about 0.46, roughly 64 to
			// 118.
			new Curve(1 / 1.8f, 0).filter(pixels);
			return;
		case Posterize:
			// Three levels: each channel snaps to 0, 1/3, 2/3 or 1, that is 0, 85, 170 or 255.
			new Curve(0, 3).filter(pixels);
			return;
		case Sharpen:
			// Centre 5 minus four neighbours sums to 1, so flat areas stay as they are: 5*100 -
			// 4*100 = 100.
			convolve(pixels, w, h, new float[] { 0, -1, 0, -1, 5, -1, 0, -1, 0 });
			return;
		case Blur:
			convolve(pixels, w, h, new float[] { 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f });
			return;
		default:
			applyMatrix(pixels, matrix(type).getArray());
		}
	}

	/** The colour matrix of each matrix-type filter. */
	static ColorMatrix matrix(FilterType type) {
		switch (type) {
		// Greys first, then tints: a grey of 100 becomes red 107, green 74 and blue 43.
		case Sepia: return combine(sat(0), scale(1.07f, 0.74f, 0.43f));
		case Saturate: return sat(1.8f);
		case Invert: return new ColorMatrix(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 });
		// Only alpha is halved: 255 becomes 127.5, which clamp rounds to 128.
		case Alpha: return new ColorMatrix(new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0.5f, 0 });
		case Brighten: return shift(40, 40, 40);
		case BoostRed: return scale(1.4f, 1, 1);
		case Adjust: return combine(contrast(1.2f), sat(1.2f), shift(10, 10, 10));
		case Slumber: return combine(sat(0.5f), scale(1.05f, 0.95f, 1.1f), shift(20, 10, 30));
		case Perpeta: return combine(sat(0.8f), scale(0.9f, 1.05f, 1.15f));
		case Greenish: return scale(0.9f, 1.3f, 0.9f);
		case Expose: return scale(1.5f, 1.5f, 1.5f);
		case EarlyBird: return combine(sat(0.7f), scale(1.15f, 1, 0.8f), shift(15, 10, 0));
		case Lomo: return combine(contrast(1.4f), sat(1.3f));
		case Bluegreen: return scale(0.7f, 1.1f, 1.2f);
		case Sepia2: return combine(sat(0), scale(1, 0.8f, 0.6f), contrast(1.1f));
		case Pop1: return sat(2);
		case Pop2: return combine(sat(2.2f), contrast(1.3f));
		case RedScale: return combine(sat(0), scale(1.3f, 0.7f, 0.35f));
		case Anna1: return combine(sat(0.6f), scale(1.1f, 1.05f, 0.85f), shift(20, 15, 0));
		case Anna2: return combine(sat(0.6f), scale(0.9f, 1, 1.15f), shift(0, 10, 25));
		case EarlyBird2: return combine(sat(0.5f), scale(1.2f, 1.05f, 0.75f), contrast(1.1f));
		case Gray: return sat(0);
		case Toster: return combine(contrast(1.2f), scale(1.2f, 1, 0.8f), shift(20, 0, -10));
		default:
			// DXeffect1..39: the hue turned by 9 degrees per step, a little more saturated
			return combine(hue(9 * (type.ordinal() - FilterType.DXeffect1.ordinal() + 1)), sat(1.2f));
		}
	}

	/**
	 * postConcat places each new matrix after those before it, so the first argument acts on the
	 * pixel first.
	 */
	private static ColorMatrix combine(ColorMatrix... matrices) {
		ColorMatrix result = new ColorMatrix();
		for (ColorMatrix m : matrices)
			result.postConcat(m);
		return result;
	}

	private static ColorMatrix sat(float s) {
		ColorMatrix m = new ColorMatrix();
		m.setSaturation(s);
		return m;
	}

	private static ColorMatrix scale(float r, float g, float b) {
		ColorMatrix m = new ColorMatrix();
		m.setScale(r, g, b, 1);
		return m;
	}

	private static ColorMatrix shift(float r, float g, float b) {
		return new ColorMatrix(new float[] { 1, 0, 0, 0, r, 0, 1, 0, 0, g, 0, 0, 1, 0, b, 0, 0, 0, 1, 0 });
	}

	private static ColorMatrix contrast(float c) {
		// Chosen so mid-grey stays put: with c 1.2, t is -25.6 and 128*1.2 - 25.6 = 128, while 200
		// goes to 214.4.
		float t = 128 * (1 - c);
		return new ColorMatrix(new float[] { c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0 });
	}

	/** Hue rotation that keeps luminance. */
	private static ColorMatrix hue(float degrees) {
		float c = (float) Math.cos(Math.toRadians(degrees)), s = (float) Math.sin(Math.toRadians(degrees));
		float r = 0.213f, g = 0.715f, b = 0.072f;
		return new ColorMatrix(new float[] {
				r + c * (1 - r) - s * r, g - c * g - s * g, b - c * b + s * (1 - b), 0, 0,
				r - c * r + s * 0.143f, g + c * (1 - g) + s * 0.140f, b - c * b - s * 0.283f, 0, 0,
				r - c * r - s * (1 - r), g - c * g + s * g, b + c * (1 - b) + s * b, 0, 0,
				0, 0, 0, 1, 0 });
	}

	/**
	 * m is the 4x5 row-major array of ColorMatrix: rows for red, green, blue and alpha, each with
	 * four channel weights and an offset in 0..255 units.
	 */
	static void applyMatrix(int[] pixels, float[] m) {
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int a = p >>> 24, r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
			// Each output channel is clamped before shifting, so an overflowing sum cannot spill
			// into the next channel.
			pixels[i] = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]) << 24
					| clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]) << 16
					| clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]) << 8
					| clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
		}
	}

	private static void convolve(int[] pixels, int w, int h, float[] k) {
		// The copy keeps every read on unfiltered pixels; filtering in place would feed already
		// filtered neighbours into later ones.
		int[] src = pixels.clone();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float r = 0, g = 0, b = 0;
				for (int j = -1; j <= 1; j++) {
					for (int i = -1; i <= 1; i++) {
						// Coordinates are clamped to the edges, so border pixels reuse their own
						// row or column in place of missing neighbours.
						int p = src[Math.min(h - 1, Math.max(0, y + j)) * w + Math.min(w - 1, Math.max(0, x + i))];
						float f = k[(j + 1) * 3 + i + 1];
						r += f * ((p >> 16) & 0xFF);
						g += f * ((p >> 8) & 0xFF);
						b += f * (p & 0xFF);
					}
				}
				pixels[y * w + x] = (src[y * w + x] & 0xFF000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
			}
		}
	}

	private static int clamp(float v) {
		// Rounds half up: 254.6 gives 255, 12.5 gives 13 and -3 gives 0.
		return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5f);
	}

	/** Gamma (power) curve, or a posterizing step curve when levels is set. */
	private static class Curve extends PixelFilter {
		final float power;
		final int levels;

		Curve(float power, int levels) {
			this.power = power;
			this.levels = levels;
		}

		@Override
		protected float apply(float v) {
			return levels > 0 ? Math.round(v * levels) / (float) levels : (float) Math.pow(v, power);
		}
	}
}
