/*
 * One static list of outline paths shared by every caller, which DataHelper resizes in place.
 */
package com.km.common;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * The cell outlines of the frame that is open, one closed Path a cell, in view coordinates and in the frame's cell order.
 */
public class PathStore {
    public static List<Path> paths = new ArrayList<Path>();
}
