// Stand-in (stubs/) for the afzkl colour-picker library, which is not served: a small working colour dialog.
package afzkl.development.colorpickerview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the afzkl ColorPickerView library's ColorPickerDialog (not served): an AlertDialog
 * with alpha, red, green and blue sliders over a preview swatch. getColor() is the chosen colour.
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {
    private final SeekBar[] bars = new SeekBar[4];
    private final View preview;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        int[] values = {Color.alpha(initialColor), Color.red(initialColor), Color.green(initialColor),
                Color.blue(initialColor)};
        for (int i = 0; i < 4; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setProgress(values[i]);
            layout.addView(bars[i]);
        }
        for (SeekBar bar : bars)
            bar.setOnSeekBarChangeListener(this);
        preview.setBackgroundColor(initialColor);
        setView(layout);
    }

    public int getColor() {
        return Color.argb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress(),
                bars[3].getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preview.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
