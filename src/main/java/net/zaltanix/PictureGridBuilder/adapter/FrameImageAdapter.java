/*
 * Supplies a grid or list with one row per frame drawable resource. Each row shows that frame in
 * its image view, and rows are sized so the given number of them fills the screen height, which is
 * read once at construction.
 */
package net.zaltanix.PictureGridBuilder.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.zaltanix.PictureGridBuilder.R;

public class FrameImageAdapter extends BaseAdapter {

    private Context context;
    private Integer[] frames;
    private int columns;
    private int layoutId;
    private int displayHeight;

    /**
     * The context must be an Activity, because the constructor casts it to read the default
     * display height; any other Context throws ClassCastException here.
     */
    public FrameImageAdapter(final Context context, final Integer[] frames, final int columns, final int layoutId) {
        super();

        this.context = context;
        this.frames = frames;
        this.columns = columns;
        this.layoutId = layoutId;

        this.displayHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public int getCount() {
        return this.frames.length;
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = null;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is, so only a null convertView costs an inflation.
        row = (convertView == null) ? inflater.inflate(this.layoutId, null) : convertView;

        // Row height uses integer division, for example 800 / 3 = 266 pixels, so three rows leave
        // a 2-pixel gap; a columns value of zero throws ArithmeticException.
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this
                .displayHeight / this.columns));

        ImageView frameView;
        frameView = (ImageView) row.findViewById(R.id.imageView_frame);
        frameView.setImageResource(this.frames[position]);

        return row;
    }

}
