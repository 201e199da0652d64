/*
 * A frame's blocks of control points, sized in base coordinates.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.model;

import java.util.List;

public class FrameData {
	public List blocks;
	public float baseWidth;
	public float baseHeight;
}
