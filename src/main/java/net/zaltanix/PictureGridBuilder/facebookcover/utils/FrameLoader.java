/*
 * Builds FrameData from the JSON asset coordinate.txt. That asset maps a layout name to frame
 * categories, and each category is an array of frames with base_width, base_height and blocks of
 * points. loadRandomFrame and loadFrame parse the same structure, choosing a frame at random or by
 * index, and both return null on any JSON error. transform then maps the base-space points into a
 * target rectangle, changing the given frame in place.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.zaltanix.PictureGridBuilder.facebookcover.model.FrameData;
import net.zaltanix.PictureGridBuilder.facebookcover.view.ControlPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameLoader {

	String json = "";

	/**
	 * Reads the whole asset into a String using the platform default charset, and returns null if
	 * the asset can't be opened or read.
	 */
	private String readCoordinates(Context ctx) {

		AssetManager am = ctx.getAssets();
		String json = null;

		try {
			InputStream is = am.open("coordinate.txt");
			byte[] bs = new byte[is.available()];
			is.read(bs);
			is.close();
			json = new String(bs);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return json;
	}

	public FrameData loadRandomFrame(Context ctx, String layout,
			String frameCategory) {

		FrameData frame = null;
		String json = readCoordinates(ctx);
		try {
			JSONObject rootObj = new JSONObject(json);
			JSONArray frames = rootObj.getJSONObject(layout).getJSONArray(
					frameCategory);

			Random random = new Random();
			// An empty category array makes nextInt throw IllegalArgumentException, which the
			// JSONException catch below doesn't handle.
			int i = random.nextInt(frames.length());
			Log.e("frame category and index", frameCategory + " " + i);
			JSONObject frameObject = frames.getJSONObject(i);

			frame = new FrameData();
			frame.baseWidth = frameObject.getInt("base_width");
			frame.baseHeight = frameObject.getInt("base_height");

			JSONArray blocks = frameObject.getJSONArray("blocks");
			List fblocks = new ArrayList();

			for (int j = 0; j < blocks.length(); j++) {
				JSONObject blockObject = blocks.getJSONObject(j);
				JSONArray points = blockObject.getJSONArray("points");

				List blockPoints = new ArrayList();
				for (int k = 0; k < points.length(); k++) {

					JSONObject pointObject = points.getJSONObject(k);
					int x = pointObject.getInt("x");
					int y = pointObject.getInt("y");
					int resize_direction = pointObject.getInt("resize_direction");
					boolean isdrag = pointObject.getBoolean("isDragable");
					// Each point's x and y are copied, resize_direction becomes mode and
					// isDragable becomes selected. A missing key raises JSONException, and the
					// method then returns null.
					ControlPoint point = new ControlPoint();
					point.selected = isdrag;
					point.x = x;
					point.y = y;
					point.mode = resize_direction;
					Log.e("point", point.x + " " + point.y + " " + point.selected);
					blockPoints.add(point);
				}
				
				// Blocks keep their file order, and each one is a list of ControlPoint in point
				// order.
				fblocks.add(blockPoints);
			}
			frame.blocks = fblocks;

		} catch (JSONException e) {
			Log.e("Json Error", e + "");
			e.printStackTrace();
			frame = null;
		}

		return frame;
	}
	
public FrameData loadFrame(Context ctx, String layout,
			String frameCategory,int index) {

		FrameData frame = null;
		String json = readCoordinates(ctx);
		try {
			JSONObject rootObj = new JSONObject(json);
			JSONArray frames = rootObj.getJSONObject(layout).getJSONArray(
					frameCategory);

			Log.e("frame category and index", frameCategory + " " + index);
			// An index outside the array throws JSONException, so the method returns null.
			JSONObject frameObject = frames.getJSONObject(index);

			frame = new FrameData();
			frame.baseWidth = frameObject.getInt("base_width");
			frame.baseHeight = frameObject.getInt("base_height");

			JSONArray blocks = frameObject.getJSONArray("blocks");
			List fblocks = new ArrayList();

			for (int j = 0; j < blocks.length(); j++) {
				JSONObject blockObject = blocks.getJSONObject(j);
				JSONArray points = blockObject.getJSONArray("points");

				List blockPoints = new ArrayList();
				for (int k = 0; k < points.length(); k++) {

					JSONObject pointObject = points.getJSONObject(k);
					int x = pointObject.getInt("x");
					int y = pointObject.getInt("y");
					int resize_direction = pointObject.getInt("resize_direction");
					boolean isdrag = pointObject.getBoolean("isDragable");
					ControlPoint point = new ControlPoint();
					point.selected = isdrag;
					point.x = x;
					point.y = y;
					point.mode = resize_direction;
					Log.e("point", point.x + " " + point.y + " " + point.selected);
					blockPoints.add(point);
				}
				
				fblocks.add(blockPoints);
			}
			frame.blocks = fblocks;

		} catch (JSONException e) {
			Log.e("Json Error", e + "");
			e.printStackTrace();
			frame = null;
		}

		return frame;
	}
	
	public FrameData transform(FrameData frame, float scaleX, float scaleY,
			float offsetX, float offsetY) {
		// The scaleX and scaleY arguments are target sizes, and dividing by the base size turns
		// them into factors. Example: with base width 1000, target 500 and offset 10, x = 200 maps
		// to 200 * 0.5 + 10 = 110.
		scaleX = scaleX / frame.baseWidth;
		scaleY = scaleY / frame.baseHeight;
		
		for (int i = 0; i < frame.blocks.size(); i++) {
			for (int j = 0; j < ((List) frame.blocks.get(i)).size(); j++) {
				
				((ControlPoint) ((List) frame.blocks.get(i)).get(j)).x = ((ControlPoint) ((List) frame.blocks.get(i)).get(j)).x * scaleX + offsetX;
				((ControlPoint) ((List) frame.blocks.get(i)).get(j)).y = ((ControlPoint) ((List) frame.blocks.get(i)).get(j)).y * scaleY + offsetY;
				
			}
		}

		// The returned object is the same instance that was passed in.
		return frame;
	}

}
