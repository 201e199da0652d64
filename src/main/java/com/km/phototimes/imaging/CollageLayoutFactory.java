/*
 * Builds the control-point geometry for a film strip of n square cells, laid out left to right or
 * top to bottom, and returns it as a LayoutInfo holding the base size, the strip's bounding area
 * and one block per cell. Each block holds four enabled, unlinked points (linkIndex -1) at the
 * midpoints of the cell's left, top, right and bottom edges, in that order for both directions.
 * scaleLayout then maps those points to a target size by scaling and offsetting them in place.
 */
package com.km.phototimes.imaging;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.km.fotogrids.model.LayoutInfo;
import com.km.fotogrids.view.ControlPoint;

import java.util.ArrayList;
import java.util.List;

public class CollageLayoutFactory {
    String tag = "";

    /** Create a horizontal strip layout with n cells. */
    public LayoutInfo createHorizontalLayout(Context context, float w, float h, int n) {
        Log.e("w h", w+" "+h);
    	LayoutInfo result = new LayoutInfo();
        result.baseWidth =  w;
        result.baseHeight = h;
        // Cells are 365 pixels square unless n of them would fit inside the width, in which case
        // each takes a third of the width; e.g. w = 1080 and n = 2 give 730 < 1080, so cells
        // become 360, while n = 4 gives 1460 and keeps 365.
        int cellSize = 365;
        if(cellSize*n<w)
        	cellSize = (int)(w/3);
        int offset = 20;
        // The strip starts 20 pixels from the left edge and is centred vertically; with h = 1920
        // and 360-pixel cells it spans y 780 to 1140.
        result.area = new Rect(offset, (int) ((h-cellSize)/2), offset+cellSize*n, (int)(cellSize+(h-cellSize)/2));
        
        List<List<ControlPoint>> layoutBlocks = new ArrayList<List<ControlPoint>>();
        
        for(int i=0;i<n;i++){
        	List<ControlPoint> block = new ArrayList<ControlPoint>();
        
	        // left
	        ControlPoint point = new ControlPoint();
	        point.enabled = true;
	        point.x = offset + cellSize * i;
	        // cellSize / 2 is integer division; the vertical centring term is then added as a
	        // float.
	        point.y = cellSize / 2 + (h-cellSize) / 2;
	        point.linkIndex = -1;
	        block.add(point);
	
	        // top
	        point = new ControlPoint();
	        point.enabled = true;
	        point.x = offset + cellSize * i + cellSize / 2;
	        point.y = 0 + (h-cellSize) / 2;
	        point.linkIndex = -1;
	        block.add(point);
	
	        // right
	        point = new ControlPoint();
	        point.enabled = true;
	        point.x = offset + cellSize * (i+1);
	        point.y = cellSize / 2 + (h-cellSize) / 2;
	        point.linkIndex = -1;
	        block.add(point);
	
	        // bottom
	        point = new ControlPoint();
	        point.enabled = true;
	        point.x = offset + cellSize * i + cellSize / 2;
	        point.y = cellSize + (h-cellSize) / 2;
	        point.linkIndex = -1;
	        block.add(point);
	
	        
	        layoutBlocks.add(block);
        }
        
        
        result.blocks = layoutBlocks;
        return result;
    }

    /** Create a vertical strip layout with n cells. */
    public LayoutInfo createVerticalLayout(Context context, float w, float h, int n) {
    	Log.e("w h", w+" "+h);
        LayoutInfo result = new LayoutInfo();
        result.baseWidth =  w;
        result.baseHeight = h;
        // Vertical cells always take a third of the height, with no fixed 365 size, and the strip
        // is centred horizontally below a 20-pixel top margin.
        int kw = (int) (h/3);
        
        List<List<ControlPoint>> layoutBlocks = new ArrayList<List<ControlPoint>>();
        int offset = 20;
        result.area = new Rect((int)(w-kw)/2, offset, (int)(kw+(w-kw)/2), offset+kw*n);
       
        
        for(int i=0;i<n;i++){
        List<ControlPoint> block = new ArrayList<ControlPoint>();
        ControlPoint point = new ControlPoint();
        point.enabled = true;
        point.y = offset + (kw * i) + kw / 2;
        point.x = 0 + (w-kw)/2;
        point.linkIndex = -1;
        block.add(point);

        point = new ControlPoint();
        point.enabled = true;
        point.y = kw * i + offset;
        point.x = kw / 2 + (w-kw)/2;
        point.linkIndex = -1;
        block.add(point);

        point = new ControlPoint();
        point.enabled = true;
        point.y = offset + (kw/ 2) + kw * i;
        point.x = kw + (w-kw)/2;
        point.linkIndex = -1;
        block.add(point);

        point = new ControlPoint();
        point.enabled =true;
        point.y = kw * (i+1) + offset;
        point.x = kw/ 2 + (w-kw)/2;
        point.linkIndex = -1;
        block.add(point);

        layoutBlocks.add(block);
       
        }
        result.blocks = layoutBlocks;
        return result;
    }

    public LayoutInfo scaleLayout(LayoutInfo layout, float w, float h, float w2, float h2){
    	// Only the points change; area, baseWidth and baseHeight stay as built. When w and h equal
    	// the base size and both offsets are 0, as relayout passes, every point keeps its value.
    	float scaleX = w/layout.baseWidth;
    	float scaleY = h/layout.baseHeight;
    	for(int i=0;i<layout.blocks.size();i++){
    		for(int j=0;j<layout.blocks.get(i).size();j++){
    			layout.blocks.get(i).get(j).x = layout.blocks.get(i).get(j).x*scaleX+w2;
    			layout.blocks.get(i).get(j).y = layout.blocks.get(i).get(j).y*scaleY+h2;
    		}
    	}
    	
    	return layout;
    }
}
