/*
 * Builds and runs a brush panel. It inflates the panel once, fills the three style rows, and wires
 * the size bar, the colour button and the Done button back to this object. Each style, size or
 * colour change calls changed, which packs the current colour, size and style into a fresh
 * BrushDrawing for the object listener. One static weak reference records the panel last shown by
 * any item, so show, dismiss and isShowing agree across items. Because show only makes the view
 * visible, the caller must still add it to a layout before isShowing reports true.
 */
package com.km.drawonphotolib;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.km.drawonphotolib.brushstyles.BrushStyleBuilder;
import com.km.drawonphotolib.brushstyles.BrushStyleCallback;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;
import com.km.drawonphotolib.brushstyles.BrushStyleImages;
import com.km.drawonphotolib.brushstyles.BrushStylePrefs;
import com.km.drawonphotolib.brushstyles.DrawingObjectListener;
import com.km.drawonphotolib.drawing.BrushDrawing;
import com.km.drawonphotolib.settings.BrushSettings;

import net.zaltanix.PictureGridBuilder.R;

import java.lang.ref.WeakReference;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;

/**
 * The brush panel: style rows, size and colour. Every change hands a new brush to the
 * DrawingObjectListener; a picked colour also goes to DrawingListener.onColorSelected, Done closes
 * the panel and calls onCancel. Callers build a new item on each toggle, so whether a panel is
 * showing is kept for all items.
 */
public class DrawableItem implements BrushStyleCallback, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static and weak: one slot serves every item, and it does not keep a closed screen's views
     * alive.
     */
    private static WeakReference<View> shownView = new WeakReference<View>(null);

    private final Activity activity;
    private final DrawingListener drawingListener;
    private final DrawingObjectListener objectListener;
    /**
     * color, size and style describe the brush being built, and each change rebuilds the brush
     * from all three.
     */
    private int color;
    /**
     * The starting size, which stays unless the last settings carry a size above zero.
     */
    private int size = 15;
    private int style;
    private View view;

    public DrawableItem(Activity activity, int color, boolean unused, DrawingListener drawingListener,
            DrawingObjectListener objectListener, BrushSettings last) {
        this.activity = activity;
        this.drawingListener = drawingListener;
        this.objectListener = objectListener;
        this.color = color;
        // The last settings override the colour argument, while a zero or negative saved size
        // keeps 15.
        if (last != null) {
            this.color = last.getColor();
            if (last.getSize() > 0)
                size = last.getSize();
        }
        // The default is set first, so a saved icon that matches no row icon, such as the 0
        // returned when nothing is saved, leaves the default style.
        style = BrushStyleDefaults.DEFAULT_STYLE;
        onStyleIcon(BrushStylePrefs.getSelectedStyle(activity));
    }

    /** A panel left in a closed screen's views is not showing: its window is gone. */
    public boolean isShowing() {
        View v = shownView.get();
        return v != null && v.getParent() != null && v.isAttachedToWindow();
    }

    public View getView() {
        // The panel is inflated once per item and reused, with a null root because the caller
        // places the view.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.draw_on_photo_lib_layout_brush_panel, null);
            BrushStyleBuilder.populateFirstStyles(activity, (LinearLayout) view.findViewById(R.id.draw_lib_styles_first),
                    this, BrushStyleImages.firstIcons, activity.getResources().getStringArray(R.array.brush_styles_first));
            BrushStyleBuilder.populateSecondStyles(activity, (LinearLayout) view.findViewById(R.id.draw_lib_styles_second),
                    this, BrushStyleImages.secondIcons, activity.getResources().getStringArray(R.array.brush_styles_second));
            BrushStyleBuilder.populateThirdStyles(activity, (LinearLayout) view.findViewById(R.id.draw_lib_styles_third),
                    this, BrushStyleImages.thirdIcons, activity.getResources().getStringArray(R.array.brush_styles_third));
            SeekBar seek = (SeekBar) view.findViewById(R.id.draw_lib_seek_size);
            // The progress is set before the listener is attached, so the starting value sends no
            // brush.
            seek.setProgress(size);
            seek.setOnSeekBarChangeListener(this);
            View colorButton = view.findViewById(R.id.draw_lib_btn_color);
            colorButton.setBackgroundColor(color);
            colorButton.setOnClickListener(this);
            view.findViewById(R.id.draw_lib_btn_done).setOnClickListener(this);
        }
        return view;
    }

    public void show() {
        View v = getView();
        v.setVisibility(View.VISIBLE);
        // This replaces the shared slot, so a panel shown earlier by another item is no longer
        // tracked, though it stays in its layout.
        shownView = new WeakReference<View>(v);
    }

    public void dismiss() {
        // Removes whichever panel was last shown, even one from another item, then empties the
        // slot so isShowing turns false.
        View v = shownView.get();
        if (v != null && v.getParent() != null)
            ((ViewGroup) v.getParent()).removeView(v);
        shownView = new WeakReference<View>(null);
    }

    @Override
    public void onStyleSelected(int styleIconResId) {
        // The style is updated first, then the new brush is sent at once.
        onStyleIcon(styleIconResId);
        changed();
    }

    /** Maps a style icon (plain or selected) of the three rows to its style: BrushStyleDefaults numbers them in row order. */
    private void onStyleIcon(int resId) {
        int[][] rows = {BrushStyleImages.firstIcons, BrushStyleImages.secondIcons, BrushStyleImages.thirdIcons,
                BrushStyleImages.firstSelectedIcons, BrushStyleImages.secondSelectedIcons,
                BrushStyleImages.thirdSelectedIcons};
        for (int r = 0; r < rows.length; r++)
            for (int i = 0; i < rows[r].length; i++)
                if (rows[r][i] == resId)
                    style = (r % 3) * 6 + i + 1;
    }

    @Override
    public void onClick(View v) {
        // Done closes the panel, and every other click opens the colour picker.
        if (v.getId() == R.id.draw_lib_btn_done) {
            // The panel is removed before onCancel runs.
            dismiss();
            drawingListener.onCancel(this);
            return;
        }
        // The picker starts at the current colour, and only OK changes anything.
        final ColorPickerDialog picker = new ColorPickerDialog(activity, color);
        picker.setTitle(activity.getString(R.string.pick_color));
        picker.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is stored first because changed reads it, so both listeners
                        // get the new colour.
                        color = picker.getColor();
                        view.findViewById(R.id.draw_lib_btn_color).setBackgroundColor(color);
                        changed();
                        drawingListener.onColorSelected(DrawableItem.this, color);
                    }
                });
        picker.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
        picker.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 becomes size 1, so the brush never has zero width. Changes made from code
        // update the size without sending a brush.
        size = Math.max(1, progress);
        if (fromUser)
            changed();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void changed() {
        // A new object is built each time, so this code never alters a brush after handing it on.
        BrushDrawing brush = new BrushDrawing();
        brush.setColor(color);
        brush.setStrokeWidth(size);
        brush.setBrushStyle(style);
        objectListener.onDrawingObjectChanged(brush);
    }
}
