/*
 * A PointF extended with four public fields and no behaviour of its own.
 */
package com.km.fotogrids.view;

import android.graphics.PointF;

/**
 * A corner of a layout block; x and y are the point itself.
 */
public class ControlPoint extends PointF {
	public boolean draggable;
	public int resizeDirection;
	public boolean enabled;
	public int linkIndex;
}
