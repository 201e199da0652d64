/*
 * Fills a grid with GridItem entries, each row showing the item's title and the image file at its
 * path. The image loads asynchronously through Universal Image Loader, with a loader drawable
 * while it loads and a gallery icon on failure. Row views are inflated once, and their child views
 * are cached in a GridItemHolder stored as the row tag, so recycled rows skip findViewById.
 */
package net.zaltanix.PictureGridBuilder.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.km.fotogrids.model.GridItem;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class GridImageAdapter extends ArrayAdapter {
    private Context context;
    private int layoutResourceId;

    private ArrayList items = new ArrayList();

    private ImageLoader imageLoader;

    private DisplayImageOptions displayOptions;

    /**
     * The context must be an Activity, since getView casts it to get a LayoutInflater.
     */
    public GridImageAdapter(Context context, int layoutResourceId, ArrayList items) {
        super(context, layoutResourceId, items);

        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.items = items;

        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loader)
                .showImageOnFail(android.R.drawable.ic_menu_gallery)
                .build();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        GridItemHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Inflating against the parent with attachToRoot false lets the root layout params
            // resolve against the grid without adding the row to it.
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new GridItemHolder();
            holder.title = (TextView) row.findViewById(R.id.text);
            holder.image = (ImageView) row.findViewById(R.id.image);
            holder.layout = (RelativeLayout) row.findViewById(R.id.layout_grid_item);

            row.setTag(holder);
        } else {
            holder = (GridItemHolder) row.getTag();
        }

        GridItem item = (GridItem) items.get(position);
        holder.title.setText(item.getTitle());


        try {
            imageLoader.displayImage("file://" + item.getPath(), holder.image, displayOptions);
        } catch (Exception e) {
        }

        // Each row is one third of the screen height, for example 1920 / 3 = 640 pixels, using the
        // fixed value 3 rather than any grid setting.
        int height = this.context.getResources().getDisplayMetrics().heightPixels;
        int columns = 3;
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / columns));

        return row;
    }

}
