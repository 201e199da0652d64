package com.km.fotogrids.filter;

import android.graphics.PointF;

/**
 * Cubic Bezier curve defined by a start point, two control points and an end
 * point, sampled into an integer lookup table.
 */
public class BezierCurve {

	private int sampleCount;
	private PointF startPoint, endPoint;
	private PointF controlPoint1, controlPoint2;
	
	public BezierCurve(PointF start, PointF c1, PointF c2, PointF end) {
		startPoint = start;
		controlPoint1 = c1;
		controlPoint2 = c2;
		endPoint = end;
		// The sample count is also the table length, so curve x values must round into 0..1023.
		sampleCount = 1024;
	}
	
	/**************************** CUBIC BERNSTEIN POLYNOMIALS ******************************
	 * 
	 * Ti(t) = Ci * t^i * (1-t)^(3-i)
	 * 
	 * ***************************************************************************************
	 */
	
	private PointF pointAt(float t) {
		
		float x = xAt(t);
		float y = yAt(t);
		PointF p = new PointF();
		p.x = x; 
		p.y = y;
		return p;
	}
	
	private void plotPoint(float x, int[] lookup) {
		// t runs from 0 to 1023/1024, so t = 1 is never sampled.
		PointF p = pointAt(x / sampleCount);
		// The curve's x is the table index. An x that rounds outside 0..1023 throws, and indices
		// never hit keep 0.
		lookup[Math.round(p.x)] = Math.round(p.y);
	}

	private float xAt(float t) {
		// The weights are reversed from the usual form: t = 0 yields endPoint and t = 1 yields
		// startPoint.
		return startPoint.x * bernsteinT3(t) + controlPoint1.x * bernsteinT2(t) + 
			controlPoint2.x * bernsteinT1(t) + endPoint.x * bernsteinT0(t);
	}
	
	private float yAt(float t) {
		return startPoint.y * bernsteinT3(t) + controlPoint1.y * bernsteinT2(t) + 
			controlPoint2.y * bernsteinT1(t) + endPoint.y * bernsteinT0(t);
	}
	
	private float bernsteinT3(float t) {
		return t*t*t; // t^3 *(1-t)^0
	}
	
	private float bernsteinT2(float t) {
		return 3*t*t*(1-t);
	}
	
	private float bernsteinT1(float t) {
		return 3*t*(1-t)*(1-t);
	}
	
	private float bernsteinT0(float t) {
		return (1-t)*(1-t)*(1-t);
	}

	/**
	 * Build an integer lookup table containing y-values that can be used
	 * for transfer functions
	 * @return the lookup table
	 */
	public int[] buildLookup() {
		int[] luTable = new int[sampleCount];
		for (int i = 0; i < sampleCount; i++) {
			plotPoint(i, luTable);
		}
		return luTable;
	}


}
