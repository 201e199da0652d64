/*
 * Reads the coordinate1.txt asset as JSON on every call and builds a LayoutInfo from one entry of
 * the array at root[type][key]. That entry is picked either at random or by index. Each block is
 * turned into a list of ControlPoint objects in file order. transformLayout then scales and shifts
 * those points in place, from the layout's base size to the target size.
 */
package com.km.fotogrids.layout;

import android.content.Context;
import android.content.res.AssetManager;

import com.km.fotogrids.model.LayoutInfo;
import com.km.fotogrids.view.ControlPoint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutLoader {
	
	String prefix="";
	/**
	 * Reads the whole asset in one read sized by available(), decoded with the platform default
	 * charset. Returns null when the asset cannot be opened or read.
	 */
	private String readAssetText(Context context)
	{
		String data=null;
		AssetManager am = context.getAssets();
		try {
			InputStream ins=am.open("coordinate1.txt");
			int size=ins.available();
	        byte[] buffer=new byte[size];
	        ins.read(buffer);
	        ins.close();
	        data=new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * @param context Context
	 * @param type JSON block
	 * @param item Child block of type
	 * @return a randomly chosen layout, or null if parsing fails
	 */
	public LayoutInfo loadRandomLayout(Context context, String type, String item) {
		LayoutInfo result = null;
		String data=readAssetText(context);
		JSONObject rootObj;
		try {
			rootObj = new JSONObject(data);
			JSONArray layouts = rootObj.getJSONObject(type).getJSONArray(item);
			
			Random rand = new Random();
			// An empty array makes nextInt(0) throw IllegalArgumentException, which the
			// JSONException handler below does not catch.
			int i = rand.nextInt(layouts.length());
			JSONObject layoutObject = layouts.getJSONObject(i);
			
			result = new LayoutInfo();
			result.baseWidth = layoutObject.getInt("base_width");
			result.baseHeight = layoutObject.getInt("base_height");
			// Keeps the chosen position, which is the same kind of index that loadLayout accepts.
			result.index = i;
			JSONArray blocksArray = layoutObject.getJSONArray("blocks");
			List<List<ControlPoint>> blocks = new ArrayList<List<ControlPoint>>();
			for (int j = 0; j < blocksArray.length(); j++) {
				JSONArray blockPointArray = blocksArray.getJSONObject(j).getJSONArray("points");
				List<ControlPoint> points = new ArrayList<ControlPoint>();
				for (int k = 0; k < blockPointArray.length(); k++) {
					int dX = blockPointArray.getJSONObject(k).getInt("x");
					int dY = blockPointArray.getJSONObject(k).getInt("y");
					int resizeDirection = blockPointArray.getJSONObject(k).getInt(
							"resize_direction");
					// The key is spelled isDragable in the asset, and lookups must match that
					// spelling exactly.
					boolean draggable = blockPointArray.getJSONObject(k).getBoolean("isDragable");
					ControlPoint cPoint = new ControlPoint();
					cPoint.draggable = draggable;
					cPoint.x = dX;
					cPoint.y = dY;
					cPoint.resizeDirection = resizeDirection;
					points.add(cPoint);
				}
				blocks.add(points);
			}
			result.blocks = blocks;
		} catch (JSONException e) {
			e.printStackTrace();
			// Any missing key, wrong value type or bad index discards the partly built result and
			// returns null.
			result = null;
		}
		return result;
		
	}
	
	/**
	 * @param context Context
	 * @param type Grid Type
	 * @param key Sub Layout
	 * @param index Index
	 * @return Layout information, or null if parsing fails
	 */
	public LayoutInfo loadLayout(Context context,  String type, String key, int index)
	{
		LayoutInfo info = null;
		String data=readAssetText(context);
		JSONObject rootObj;
		try {
			rootObj = new JSONObject(data);
			JSONArray layouts = rootObj.getJSONObject(type).getJSONArray(key);
			// An index outside the array throws JSONException, so the method returns null.
			JSONObject layoutObject = layouts.getJSONObject(index);
			info = new LayoutInfo();
			info.baseWidth = layoutObject.getInt("base_width");
			info.baseHeight = layoutObject.getInt("base_height");
			JSONArray blockArray = layoutObject.getJSONArray("blocks");
			List<List<ControlPoint>> blocks = new ArrayList<List<ControlPoint>>();
			for (int i = 0; i < blockArray.length(); i++) {
				JSONArray blockPoints = blockArray.getJSONObject(i).getJSONArray("points");
				List<ControlPoint> points = new ArrayList<ControlPoint>();
				for (int j = 0; j < blockPoints.length(); j++) {
					int dX = blockPoints.getJSONObject(j).getInt("x");
					int dY = blockPoints.getJSONObject(j).getInt("y");
					int DIR = blockPoints.getJSONObject(j).getInt("resize_direction");
					boolean draggable = blockPoints.getJSONObject(j).getBoolean("isDragable");
					ControlPoint cPoint = new ControlPoint();
					cPoint.draggable = draggable;
					cPoint.x = dX;
					cPoint.y = dY;
					cPoint.resizeDirection = DIR;
					points.add(cPoint);
				}
				blocks.add(points);
			}
			info.blocks = blocks;
			
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		
		return info;
		
	}
	
	/**
	 * @param layoutInfo Layout Information
	 * @param newWidth Width to resize for
	 * @param newHeight Height to resize for
	 * @param differenceX offset added to every x
	 * @param differenceY offset added to every y
	 * @return the same layout, with its points scaled and moved
	 */
	public LayoutInfo transformLayout(LayoutInfo layoutInfo, float newWidth, float newHeight,
			float differenceX, float differenceY) {
		// Float division: with baseWidth 300 and newWidth 600, adjustX is 2, so x 150 with
		// differenceX 10 becomes 310.
		float adjustX = newWidth / layoutInfo.baseWidth;
		float adjustY = newHeight / layoutInfo.baseHeight;
		for (int i = 0; i < layoutInfo.blocks.size(); i++) {
			for (int j = 0; j < layoutInfo.blocks.get(i).size(); j++) {
				// Writes into the passed object, so calling this twice on one layout compounds the
				// scaling.
				layoutInfo.blocks.get(i).get(j).x = (layoutInfo.blocks.get(i).get(j).x * adjustX)
						+ differenceX;
				layoutInfo.blocks.get(i).get(j).y = (layoutInfo.blocks.get(i).get(j).y * adjustY)
						+ differenceY;
			}
		}
		return layoutInfo;

	}

}
