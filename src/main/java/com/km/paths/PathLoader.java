/*
 * Builds Android Path objects from JSON point lists. The whole resource is read into one string
 * and parsed, and each block's points become a polygon: moveTo for the first point and lineTo for
 * the rest.
 */
package com.km.paths;

import android.content.Context;
import android.graphics.Path;

import com.km.common.PathStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads a frame's block outlines (res/raw JSON: {"blocks": [{"points": [{"x", "y"}, ...]}, ...]},
 * in base-size pixels) and appends one closed Path per block to PathStore.paths, in block order.
 */
public class PathLoader {
	public static void load(Context context, int resId) {
		try {
			InputStream in = context.getResources().openRawResource(resId);
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// stream as a single token.
			String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			JSONArray blocks = new JSONObject(text).getJSONArray("blocks");
			for (int i = 0; i < blocks.length(); i++) {
				JSONArray points = blocks.getJSONObject(i).getJSONArray("points");
				Path path = new Path();
				for (int j = 0; j < points.length(); j++) {
					float x = (float) points.getJSONObject(j).getDouble("x");
					float y = (float) points.getJSONObject(j).getDouble("y");
					if (j == 0) {
						path.moveTo(x, y);
					} else {
						path.lineTo(x, y);
					}
				}
				path.close();
				PathStore.paths.add(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
