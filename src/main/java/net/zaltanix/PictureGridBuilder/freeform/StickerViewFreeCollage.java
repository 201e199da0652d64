/*
 * Custom view that holds the collage items, paints them, and switches between moving items and
 * freehand drawing. Items live in one list whose order is the stacking order: picture stickers are
 * painted first, then bitmap and text items over them, then the finished brush strokes, the stroke
 * in progress and the touch guides. Touches go to the gesture handler, which calls back through
 * ItemTouchCallback to find, describe, raise and reposition items, unless freehand mode is on. In
 * that mode each down-move-up sequence builds one brush stroke. Finished strokes sit on a stack,
 * with a second stack so undo and redo can move them back and forth.
 */
package net.zaltanix.PictureGridBuilder.freeform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.km.drawonphotolib.brushes.BlurBrush;
import com.km.drawonphotolib.brushes.CalligraphyBrush;
import com.km.drawonphotolib.brushes.ChalkBrush;
import com.km.drawonphotolib.brushes.CrayonBrush;
import com.km.drawonphotolib.brushes.DashBrush;
import com.km.drawonphotolib.brushes.DotBrush;
import com.km.drawonphotolib.brushes.BrushBase;
import com.km.drawonphotolib.brushes.GradientBrush;
import com.km.drawonphotolib.brushes.HighlighterBrush;
import com.km.drawonphotolib.brushes.MarkerBrush;
import com.km.drawonphotolib.brushes.NeonBrush;
import com.km.drawonphotolib.brushes.OutlineBrush;
import com.km.drawonphotolib.brushes.PencilBrush;
import com.km.drawonphotolib.brushes.ScatterBrush;
import com.km.drawonphotolib.brushes.ShadowBrush;
import com.km.drawonphotolib.brushes.SolidBrush;
import com.km.drawonphotolib.brushes.SprayBrush;
import com.km.drawonphotolib.brushes.StampBrush;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;
import com.km.drawonphotolib.drawing.BrushDrawing;

import java.util.ArrayList;
import java.util.List;

import net.zaltanix.PictureGridBuilder.freeform.items.BitmapItem;
import net.zaltanix.PictureGridBuilder.freeform.items.GestureHandler;
import net.zaltanix.PictureGridBuilder.freeform.items.ItemInfoReceiver;
import net.zaltanix.PictureGridBuilder.freeform.items.ItemTouchCallback;
import net.zaltanix.PictureGridBuilder.freeform.items.PictureSticker;
import net.zaltanix.PictureGridBuilder.freeform.items.TextItem;
import net.zaltanix.PictureGridBuilder.freeform.items.TouchPoint;

public class StickerViewFreeCollage extends View implements ItemTouchCallback {

    /**
     * bitmap is only read here: onDraw paints the texture background only while it is null.
     */
    private Bitmap bitmap, texture, frame;
    /**
     * Mixed list of PictureSticker, BitmapItem and TextItem objects; a later index is drawn later
     * within its pass and is found first by findItemAt.
     */
    private ArrayList images = new ArrayList();
    
    private GestureHandler gestureHandler = new GestureHandler(this);
    private TouchPoint touchPoint = new TouchPoint();
    private boolean showGuides = true;
    private Paint guidePaint = new Paint();
    
    /**
     * Bit flags read by describeItem: with bit value 2 clear the first flag passed on is true and
     * the second false, and bit value 1 sets the third; the default 1 yields true, false, true.
     */
    private int touchFlags = 1;
    private OnTapListener tapListener;
    /**
     * Written by onDraw from the texture's aspect ratio while no bitmap is set.
     */
    public RectF frameRect = new RectF();
    public boolean interactive = false;
    boolean ready = false;
    
    /* Drawing */
    public Paint brushPaint;
    /**
     * Painted with brushPaint on every onDraw, after the brush strokes.
     */
    public Path strokePath;
    /**
     * Colour copied by setDrawingObject and passed to setColor on each new brush.
     */
    private int drawingType;
    private int drawColor=Color.WHITE;
    private int brushSize = 10;
    private int brushStyle;
    Context context;
    /**
     * Strokes taken off strokes by undo; redo puts back the most recently undone one first.
     */
    private ArrayList undoneStrokes;
    /*Freehand Drawing*/
    private boolean freeHandDrawMode;
    /**
     * Spacing copied by setDrawingObject and used only by the soft brush.
     */
    private  float drawingParam;
    /**
     * Density copied by setDrawingObject and used by the shade, chisel, drawing, shadow and stamp
     * brushes.
     */
    private  int drawingExtra;
    /**
     * Finished strokes in drawing order; entries are added only on ACTION_UP, and each is a
     * BrushBase.
     */
    private List strokes = new ArrayList();
    /**
     * The stroke in progress between ACTION_DOWN and ACTION_UP; null otherwise.
     */
    private BrushBase drawingObject;
    /**
     * Chains to the three-argument constructor, which sets up the paint, path and stroke lists;
     * the context and layer type are then set again here.
     */
    public StickerViewFreeCollage(Context context) {
        this(context,null);
    	this.context=context;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
           setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
        
        
    }
    
    public StickerViewFreeCollage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    	this.context=context;
        
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
        	setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
       
    }
    
    /**
     * From Honeycomb on the view is given a software layer, so its drawing is rendered in
     * software.
     */
    public StickerViewFreeCollage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
           setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
        this.context=context;
        // brushPaint starts white with width 10 and round joins and caps, matching the field
        // defaults.
        brushPaint = new Paint();
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setColor(drawColor);
        strokePath = new Path();
        
        undoneStrokes = new ArrayList();
        strokes.clear();
        
       
    }
    
   
    
    /**
     * Shown only while a finger is down: each of up to two touch points gets a circle of radius 40
     * times its pressure, so pressure 0.5 gives radius 20, and two points are also joined by a
     * line.
     */
    private void drawGuides(Canvas canvas) {
        if (touchPoint.isDown()) {
            guidePaint.setColor(Color.GREEN);
            guidePaint.setStrokeWidth(1.0f);
            guidePaint.setStyle(Paint.Style.STROKE);
            guidePaint.setAntiAlias(true);
            
            float[] xs = touchPoint.getXs();
            float[] ys = touchPoint.getYs();
            float[] vs = touchPoint.getPressures();
            
            int n = Math.min(touchPoint.getNumTouchPoints(), 2);
            for (int t = 0; t < n; t++) {
                float R = vs[t] * 20;
                canvas.drawCircle(xs[t], ys[t], 2.0f * R, guidePaint);
            }
            if (n == 2) {
                guidePaint.setStrokeWidth(2.0f);
                canvas.drawLine(xs[0], ys[0], xs[1], ys[1], guidePaint);
            }
        }
    }

    /**
     * Hit test in two passes, both from the end of the list: bitmap and text items first, then
     * picture stickers. An overlay item therefore wins over a sticker even when the sticker sits
     * later in the list, which matches onDraw painting overlays above stickers. Returns null when
     * no item contains the point.
     */
    @Override
    public Object findItemAt(TouchPoint touchPoint) {
        float x = touchPoint.getX();
        float y = touchPoint.getY();
        int n = images.size();
        for (int k = n - 1; k >= 0; k--) {
            Object v = images.get(k);
            if (v instanceof TextItem ? ((TextItem) v).contains(x, y) : v instanceof BitmapItem ? ((BitmapItem) v).contains(x, y) : false)
                return v;
        }
        for (int k = n - 1; k >= 0; k--) {
            Object v = images.get(k);
            if (v instanceof PictureSticker ? (((PictureSticker) v).contains(x, y)) : false)
                return v;
        }
        return null;
    }
    
    /**
     * Loads only the last item in the list, so callers add the item first, and an empty list
     * throws. With a null rect a picture sticker is loaded from resources and any other item is
     * left alone; with a rect, anything that is not a picture sticker is cast to TextItem.
     */
    public void applyFrame(Context ctx, RectF rf)
    {
    	
    	Resources res = ctx.getResources();
    	int n = images.size();
    	if(rf==null)
    	{

    		if(images.get(n-1) instanceof PictureSticker)
    			((PictureSticker)images.get(n-1)).load(res);
    		
    	}
    	else 
    	{
    		if(images.get(n-1) instanceof PictureSticker)
    			((PictureSticker)images.get(n-1)).load(res,rf);
    		else
    			((TextItem)images.get(n-1)).load(res,rf);
    	}
    }
    /**
     * With lastSticker set, only a BitmapItem at the end is placed. Otherwise the walk stops
     * at the first selected item or at the last item, and places it if it is a BitmapItem.
     */
    public void placeItem(Context ctx, boolean lastSticker,int[] offset)
    {
    	
    	Resources res = ctx.getResources();
    	int n = images.size();
    	
    	if(lastSticker)
    	{

    		// With an empty list this lookup throws.
    		if(images.get(n-1) instanceof BitmapItem)
    			((BitmapItem)images.get(n-1)).load(res,offset);
    		
    	}
    	else 
    	{
    		// Example: with a sticker, a selected bitmap item and a text item, the walk passes the
    		// sticker, loads the bitmap item and stops. Picture stickers neither stop the walk nor
    		// get loaded, so a sticker at the end ends the loop with nothing placed.
    		for (int k=0; k<images.size();k++)
    		{
    			if(images.get(k) instanceof  BitmapItem)
    			{
		    		if(((BitmapItem)images.get(k)).isSelected()||images.size()==k+1)
		    		{
	    				((BitmapItem)images.get(k)).load(res,offset);
	    				break;
		    		}
    			}
    			else if(images.get(k) instanceof TextItem) {
    				if(((TextItem)images.get(k)).isSelected()||images.size()==k+1)
		    		{
	    				break;
		    		}
    				
    			}
    		}
    	}	
    }
    /**
     * Appends on top without redrawing; the loading task invalidates once after all stickers are
     * in.
     */
    public void addItem(Object v) {
        images.add(v);
    }

    /**
     * Removing and re-adding moves the item to the end of the list, so it paints last in its pass
     * and is hit first; a null item only records the touch point and redraws.
     */
    @Override
    public void bringToFront(Object v, TouchPoint touchPoint) {
        this.touchPoint.set(touchPoint);
        if (v != null) {
            images.remove(v);
            images.add(v);
        }
        invalidate();
    }

    /**
     * Reports the item's centre, average scale, per-axis scales and angle, along with three flags
     * from touchFlags. Example: scaleX 1.0 and scaleY 2.0 give an average of 1.5. Anything that is
     * neither a text item nor a bitmap item is cast to PictureSticker.
     */
    @Override
    public void describeItem(Object v, ItemInfoReceiver r) {
        if (v instanceof TextItem) {
            TextItem item = (TextItem) v;
            r.set(item.getCenterX(), item.getCenterY(),
                (touchFlags & 2) == 0,
                0.5f * (item.getScaleX() + item.getScaleY()),
                (touchFlags & 2) != 0,
                item.getScaleX(), item.getScaleY(),
                (touchFlags & 1) != 0,
                item.getAngle());
        } 
        else if (v instanceof BitmapItem) 
        {
            BitmapItem item = (BitmapItem) v;
            r.set(item.getCenterX(), item.getCenterY(),
                (touchFlags & 2) == 0,
                0.5f * (item.getScaleX() + item.getScaleY()),
                (touchFlags & 2) != 0,
                item.getScaleX(), item.getScaleY(),
                (touchFlags & 1) != 0,
                item.getAngle());
        } 
        else 
        {
            PictureSticker item = (PictureSticker) v;
            r.set(item.getCenterX(), item.getCenterY(),
                (touchFlags & 2) == 0,
                0.5f * (item.getScaleX() + item.getScaleY()),
                (touchFlags & 2) != 0,
                item.getScaleX(), item.getScaleY(),
                (touchFlags & 1) != 0,
                item.getAngle());
        }
    }

    /**
     * Text items alone do not count, so a list holding only text returns false.
     */
    public boolean hasStickers() {
        for (Object obj : images) {
            if (obj instanceof PictureSticker || obj instanceof BitmapItem) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Applies the gesture handler's new values to the item and redraws only when setPosition
     * reports a change; anything that is neither a bitmap item nor a picture sticker is cast to
     * TextItem.
     */
    @Override
    public boolean handleTouch(Object v, ItemInfoReceiver info, TouchPoint touchPoint) {
        this.touchPoint.set(touchPoint);
        boolean result = v instanceof BitmapItem ? ((BitmapItem) v).setPosition(info) : v instanceof PictureSticker ? ((PictureSticker) v).setPosition(info) : ((TextItem) v).setPosition(info);
        if (result)
            invalidate();
        return result;
    }

    /**
     * Moves the newest finished stroke onto the redo stack; with no strokes it does nothing and
     * does not redraw.
     */
    public void undo()
    {
    	if (strokes.size() > 0)
        {
            undoneStrokes.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }
    /**
     * Removing an object not in the list leaves it unchanged but still redraws.
     */
    public void removeItem(Object v) {
        images.remove(v);
        invalidate();
    }

    /**
     * Forwards the touched item to the tap listener, which must be set through setOnTapListener
     * before any gesture reaches here.
     */
    @Override
    public void moveItem(Object v, TouchPoint touchPoint) {
        tapListener.onTap(v, touchPoint);
    }

    /**
     * Returns the most recently undone stroke to the top of strokes; nothing happens when nothing
     * was undone.
     */
    public void redo() 
    {
    	if (undoneStrokes.size() > 0)
        {
            strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
            invalidate();
        }
    }
    
    public Bitmap getBitmap() {
        return bitmap;
    }
    
    public Bitmap getFrame() {
        return frame;
    }
    
    /**
     * Returns the live list itself, so changes made through it change what is drawn and
     * hit-tested.
     */
    public ArrayList getImages() {
        return images;
    }
    
    public Bitmap getTexture() {
        return texture;
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The texture serves as background only while no bitmap is set.
        if (bitmap == null && texture != null)
        {
            // Example: a 400 by 200 texture gives ratio 2; in a 1080 by 1920 view H is 540 and
            // frameRect top and bottom both become 690. Only when H exceeds the view height does
            // the fit switch to height, with frameRect spanning the full width.
            float aspectratio=(1.0f*texture.getWidth()/1.0f) / texture.getHeight()*1.0f; 

            float H=(1.0f*getWidth())/aspectratio;
            float W =(float)getWidth();

            frameRect.top=(getHeight()-H)/2.0f;
            frameRect.bottom=(getHeight()-H)/2.0f;

            if(H>getHeight()*1.0f)
            {
            		W=(getHeight()*1.0f)*aspectratio;
            		H=(getHeight()*1.0f);
            		frameRect.left=0f;
            		frameRect.right=getWidth();
            		frameRect.top=0;
            		frameRect.bottom=0;
            }


            
            // Whatever frameRect holds, the texture is stretched over the full view rectangle.
            android.graphics.Rect dr=new android.graphics.Rect(0,0,getWidth(),getHeight());
            canvas.drawBitmap(texture, null, dr, null);
        }
        
        int n = images.size();
        for (int k = 0; k < n; k++)
        {
         // Each item is drawn in its own try, so a failing item is logged and the rest still
         // paint.
         try {
				if (images.get(k) instanceof PictureSticker)
				{
					((PictureSticker) images.get(k)).draw(canvas);
				}
          }
          
          catch(Exception e) {
          	Log.v("KM","Error drawing");
          }
        }
        
        // Second pass paints bitmap and text items above all picture stickers, keeping list order
        // among themselves.
        for (int k = 0; k < n; k++) 
        {
        	try 
        	{
	            if (images.get(k) instanceof BitmapItem)
	            {
	                ((BitmapItem) images.get(k)).draw(canvas);
	            }
	            
	            else if (images.get(k) instanceof TextItem)
	            {
	                ((TextItem) images.get(k)).draw(canvas);
	            }
	        }
        	
	        catch(Exception e) 
	        {
	        	Log.v("KM","Error drawing");
	        }
        }
        
       
        // Only BrushBase objects are ever added to strokes, so the unchecked cast holds.
        for (BrushBase graphicsItem : (List<BrushBase>) strokes)
        {
            graphicsItem.draw(canvas);
        }
        // The stroke in progress is drawn after the finished ones, so it shows on top while the
        // finger moves.
        if(drawingObject!=null)
        	drawingObject.draw(canvas);
               
        canvas.drawPath(strokePath, brushPaint); 
        
        // Guides come last, above everything else.
        if (showGuides)
        	drawGuides(canvas);
    }
    
    /**
     * In freehand mode every event is consumed and triggers a redraw; otherwise the gesture
     * handler decides. Only down, move and up are handled, and any other action just redraws.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        if(freeHandDrawMode)
        {
			switch (event.getAction()) 
	    	{
				case MotionEvent.ACTION_DOWN:
					// Each down starts a fresh brush of the chosen style with the stored colour
					// and size; a style not listed here leaves drawingObject null, so the
					// following move and up draw nothing.
					if(brushStyle==BrushStyleDefaults.STYLE_ROUND)
					{
						drawingObject = new SolidBrush();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.handleTouch(event);
					}
					
					
					else if(brushStyle==BrushStyleDefaults.STYLE_MARKER)
					{	
						drawingObject = new MarkerBrush();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.handleTouch(event);
					}
					else if(brushStyle==BrushStyleDefaults.STYLE_LINE)
					{	
						drawingObject = new PencilBrush();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.handleTouch(event);
					}
					else if(brushStyle==BrushStyleDefaults.STYLE_CRAYON)
					{	
						drawingObject = new CrayonBrush();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.handleTouch(event);
						
					}
					else if(brushStyle==BrushStyleDefaults.STYLE_SPRAY)
					{	
						// The spray and trail brushes are also given the view's width and height.
						drawingObject = new SprayBrush(getWidth(),getHeight());
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.handleTouch(event);
				   }
					else if(brushStyle==BrushStyleDefaults.STYLE_TRAIL)
					{	
						drawingObject = new ScatterBrush(getWidth(),getHeight());
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.handleTouch(event);
						
					}
					
					else if(brushStyle==BrushStyleDefaults.STYLE_SOFT)
					{	
						// Only the soft brush takes the spacing value.
						drawingObject = new BlurBrush();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.setSpacing(drawingParam);
						drawingObject.handleTouch(event);
					
					}
					else if(brushStyle==BrushStyleDefaults.STYLE_DOT)
					{	
						drawingObject = new DotBrush();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.handleTouch(event);
						
					}
					else if(brushStyle==BrushStyleDefaults.STYLE_DASH)
					{
						
						drawingObject = new DashBrush();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.handleTouch(event);
						
					}
					else if(brushStyle==BrushStyleDefaults.STYLE_TEXTURE)
					{	
						drawingObject = new ChalkBrush();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.handleTouch(event);
						
					}
					else if(brushStyle==BrushStyleDefaults.STYLE_GLOW)
					{	
						drawingObject = new NeonBrush();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.handleTouch(event);
						
					}
					else if(brushStyle==BrushStyleDefaults.STYLE_BLOCK)
					{	
						drawingObject = new HighlighterBrush();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.handleTouch(event);
						
					}
				
					else if(brushStyle==BrushStyleDefaults.STYLE_CALLIGRAPHY)
					{	
						drawingObject = new CalligraphyBrush();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.handleTouch(event);
						
					}
					else if(brushStyle==BrushStyleDefaults.STYLE_SHADE)
					{	
						// This brush and the ones after it also take the density value.
						drawingObject = new GradientBrush();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.setDensity(drawingExtra);
						drawingObject.handleTouch(event);
						
					}
					else if(brushStyle==BrushStyleDefaults.STYLE_CHISEL)
					{	
						drawingObject = new OutlineBrush();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.setDensity(drawingExtra);
						drawingObject.handleTouch(event);
						
					}
					else if(brushStyle==BrushStyleDefaults.STYLE_DRAWING)
					{	
						drawingObject = new BrushDrawing();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.setDensity(drawingExtra);
						drawingObject.handleTouch(event);
						
					}
					else if(brushStyle==BrushStyleDefaults.STYLE_SHADOW)
					{	
						drawingObject = new ShadowBrush();
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.setDensity(drawingExtra);
						drawingObject.handleTouch(event);
						
					}
					else if(brushStyle==BrushStyleDefaults.STYLE_STAMP)
					{	
						// The stamp brush needs the context and also gets a round stroke cap.
						drawingObject = new StampBrush(context);
						drawingObject.setColor(drawingType);
						drawingObject.setStrokeWidth((float) brushSize);
						drawingObject.setDensity(drawingExtra);
						drawingObject.setStrokeCap(Paint.Cap.ROUND);
						drawingObject.handleTouch(event);
						
					}
					break;                        
				case MotionEvent.ACTION_MOVE: 

					if(drawingObject!=null)
					{
						drawingObject.handleTouch(event);
					}
					break;
				
				
				case MotionEvent.ACTION_UP:
				
					// The brush is pushed onto strokes before it gets the up event; the list holds
					// the same object, so that final point still ends up in the stored stroke.
					if(drawingObject!=null)
					{
						
						strokes.add(drawingObject);
						drawingObject.handleTouch(event);
						drawingObject=null;
						
					}
					 
					break;
				}
			
			invalidate();
			return true;
        }	
        else
        	return gestureHandler.onTouchEvent(event);
        
    }
    
    /**
     * Changes brushPaint at once and the size given to the next brush created on ACTION_DOWN; a
     * stroke in progress keeps the size it started with.
     */
    public void setBrushSize(int size)
    {
    	this.brushSize=size;
    	brushPaint.setStrokeWidth(this.brushSize);
    	invalidate();
    }
    
    /**
     * Only brushPaint uses drawColor; brushes take their colour from drawingType, which is set
     * through setDrawingObject.
     */
    public void setDrawColor(int color)
    {
        drawColor = color;
        brushPaint.setColor(drawColor);
        invalidate();
    }
    
    public void setOnTapListener(OnTapListener listener) 
    {
        tapListener = listener;
    }
    
    /**
     * Does not redraw by itself; the caller has to invalidate.
     */
    public void setTexture(Bitmap texture)
    {
        this.texture = texture;
    }
    
    public void setFrame(Bitmap frame)
    {
        this.frame = frame;
    }
    
    
    /**
     * Copies only the settings. The passed object is not kept, and any live stroke is dropped. The
     * argument must be a BrushBase.
     */
    public void setDrawingObject(Object obj)
    {
    	drawingObject=(BrushBase)obj;
		drawingType=drawingObject.getColor();
        brushSize=drawingObject.getSize();
        drawingParam=drawingObject.getSpacing();
        drawingExtra=drawingObject.getDensity();
        brushStyle=drawingObject.getStyle();
        drawingObject=null;
    }
  
	/**
	 * Read at the start of each onTouchEvent, so the switch takes effect from the next touch
	 * event.
	 */
	public void setFreHandDrawMode(boolean desOnMode) 
	{
		
		freeHandDrawMode=desOnMode;
	}
	
	
	
	

  
}
