/*
 * Robolectric tests for the drawing library's brush panel and brushes. The test class is itself
 * the panel's listener, so onDrawingObjectChanged captures the latest brush settings into a field
 * the assertions read. One test drives the panel's style button and size slider; the other strokes
 * every brush type onto a bitmap and compares the pixels.
 */
package com.km.drawonphotolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.km.drawonphotolib.brushes.*;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;
import com.km.drawonphotolib.brushstyles.DrawingObjectListener;
import com.km.drawonphotolib.drawing.BrushDrawing;
import com.km.drawonphotolib.drawing.DrawingObject;

import net.zaltanix.PictureGridBuilder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics mode makes Canvas really rasterise, so the pixel checks see what the brushes
 * paint.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableItemTest implements DrawingListener, DrawingObjectListener {
    DrawingObject brush;

    /**
     * The panel's close callbacks are not under test and do nothing.
     */
    public void onCancel(DrawableItem item) {
    }

    public void onColorSelected(DrawableItem item, int color) {
    }

    public void onDrawingObjectChanged(Object o) {
        // Keeps only the newest settings object the panel reports.
        brush = (DrawingObject) o;
    }

    /** The tapped style reaches the brush, and the next panel (a new item, as the editors build one each tap) starts from it. */
    @Test
    public void theTappedStyleReachesTheBrushAndTheNextPanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawableItem item = new DrawableItem(activity, Color.RED, true, this, this, null);
        // The style button's view id is the drawable resource id, so the lookup uses R.drawable.
        item.getView().findViewById(R.drawable.draw_lib_style_dash).performClick();
        assertEquals(BrushStyleDefaults.STYLE_DASH, brush.getStyle());
        assertEquals(Color.RED, brush.getColor());
        DrawableItem next = new DrawableItem(activity, Color.GREEN, true, this, this, null);
        SeekBar nextSize = (SeekBar) next.getView().findViewById(R.id.draw_lib_seek_size);
        // Firing the slider callback directly makes the new panel report its settings without any
        // style button being touched, so STYLE_DASH must carry over from the first panel.
        shadowOf(nextSize).getOnSeekBarChangeListener().onProgressChanged(nextSize, 20, true);
        assertEquals(BrushStyleDefaults.STYLE_DASH, brush.getStyle());
        assertEquals(Color.GREEN, brush.getColor());
    }

    /** Every style's brush, fed a stroke as the canvas views do, puts its colour down and looks unlike the others. */
    @Test
    public void eachStyleDrawsADistinctStroke() {
        // Only ShadowBrush takes the activity, which is built here without setup().
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        BrushBase[] brushes = {new BrushDrawing(), new RoundBrush(), new LineBrush(), new DashBrush(),
                new DotBrush(), new BlockBrush(), new CalligraphyBrush(), new CrayonBrush(), new MarkerBrush(),
                new ChiselBrush(), new ShadeBrush(), new SoftBrush(), new SprayBrush(), new TextureBrush(100, 100),
                new TrailBrush(100, 100), new GlowBrush(), new StampBrush(), new ShadowBrush(activity),
                new SolidBrush(), new PencilBrush(), new ChalkBrush(), new NeonBrush(), new HighlighterBrush(),
                new ScatterBrush(100, 100), new BlurBrush(), new GradientBrush(), new OutlineBrush()};
        List<int[]> looks = new ArrayList<int[]>();
        for (BrushBase b : brushes) {
            b.setColor(Color.BLUE);
            b.setStrokeWidth(12f);
            long t = SystemClock.uptimeMillis();
            // Each stroke starts at (10, 50), zigzags through x 20 to 90 with y alternating 50 and
            // 60, and ends at (95, 55), all inside the 110-pixel bitmap.
            b.handleTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
            for (int x = 20; x <= 90; x += 10)
                b.handleTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 50 + (x % 20), 0));
            b.handleTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 95, 55, 0));
            // A fresh transparent bitmap per brush keeps strokes from mixing.
            Bitmap bmp = Bitmap.createBitmap(110, 110, Bitmap.Config.ARGB_8888);
            b.draw(new Canvas(bmp));
            int[] px = new int[110 * 110];
            bmp.getPixels(px, 0, 110, 0, 0, 110, 110);
            boolean blue = false;
            for (int p : px)
                blue |= Color.alpha(p) > 0 && Color.blue(p) > 2 * Color.red(p) + 20;
            assertTrue(b.getClass().getSimpleName(), blue);
            // Each brush's pixels must differ from every earlier brush's; an identical image fails
            // with both class names.
            for (int i = 0; i < looks.size(); i++)
                assertFalse(b.getClass().getSimpleName() + " looks like " + brushes[i].getClass().getSimpleName(),
                        Arrays.equals(looks.get(i), px));
            looks.add(px);
        }
    }
}
