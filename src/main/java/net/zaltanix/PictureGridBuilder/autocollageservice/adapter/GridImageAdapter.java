/*
 * Shows a grid of local image files in an AdapterView, where each item is a file path string.
 * getView inflates a cell only when no recycled view is given, and caches its ImageView in a
 * ViewHolder stored as the view tag. It then hands the path to the shared Universal Image Loader
 * instance, which loads the image into that view.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class GridImageAdapter extends BaseAdapter {

    private Context context;
    private int layoutId;
    private ArrayList items;
    private ImageLoader imageLoader;

    public GridImageAdapter(Context context, int layoutId, ArrayList items) {
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The context must be an Activity, because its layout inflater is used; passing
            // attachToRoot false applies the parent's layout params without attaching the cell.
            convertView = ((Activity) context).getLayoutInflater().inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        imageLoader.displayImage("file:///" + (String) items.get(position), holder.imageView);
        return convertView;
    }
}
