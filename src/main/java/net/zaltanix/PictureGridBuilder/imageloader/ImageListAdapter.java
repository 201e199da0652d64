/*
 * ArrayAdapter for ImageItem rows: each row shows the item's title and asks this adapter's
 * ImageLoader to fetch the item's url into the thumbnail. Rows are reused through a ViewHolder
 * kept as the row tag.
 */
package net.zaltanix.PictureGridBuilder.imageloader;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class ImageListAdapter extends ArrayAdapter {

    private ArrayList<ImageItem> items = new ArrayList<>();
    private Context context;
    private int layoutResId;
    public ImageLoader imageLoader;

    public ImageListAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> items) {
        super(context, layoutResourceId, items);
        // Each adapter gets its own ImageLoader, with a separate memory cache and thread pool.
        imageLoader = new ImageLoader(context);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        ViewHolder holder;

        if (convertView == null) {
            // The context must be an Activity for this cast; PhotoLoader also casts the image
            // view's context to Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Passing the parent with false applies the parent's layout params without attaching
            // the row.
            row = inflater.inflate(layoutResId, parent, false);

            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(R.id.text);
            holder.thumbnail = (ImageView) row.findViewById(R.id.image);

            row.setTag(holder);
        }
        else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
        }

        ImageItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // This also runs for recycled rows; ImageLoader remaps the view to the new url, so
        // downloads still pending for the old url are discarded.
        imageLoader.displayImage(item.getUrl(), holder.thumbnail);

        return row;
    }
}
