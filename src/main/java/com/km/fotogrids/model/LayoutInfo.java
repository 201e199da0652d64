/*
 * Holds one grid layout: its base size, its blocks of control points, its area and its source
 * index.
 */
package com.km.fotogrids.model;

import android.graphics.Rect;

import com.km.fotogrids.view.ControlPoint;

import java.util.List;

public class LayoutInfo {
   
	public float baseWidth, baseHeight;
	public List<List<ControlPoint>> blocks;
	public Rect area;
	public int index;
}
