/*
 * Supplies a grid of local image thumbnails for a BucketGalleryView. The item count and each
 * cell's image both come from the gallery view's imagePaths list. Every cell is loaded through the
 * view's imageLoader using its displayOptions.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class MultiPhotoAdapter extends BaseAdapter {

	ArrayList items;
    LayoutInflater inflater;
    Context context;
    SparseBooleanArray checkedStates;
    CompoundButton.OnCheckedChangeListener checkListener;
    final BucketGalleryView tab;
    
    public MultiPhotoAdapter(BucketGalleryView c, Context context, ArrayList imageList) {
    	tab = c;
    	checkListener = new MultiPhotoCheckListener(this);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        checkedStates = new SparseBooleanArray();
        items = new ArrayList();
        items = imageList;
    }

    /**
     * Counts tab.imagePaths rather than items, so the grid grows or shrinks with the gallery
     * view's list.
     */
    public int getCount() {
        return tab.imagePaths.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        // Recycled rows are reused, and only a null view inflates a new row_multiphoto_item.
        if (view == null) {
            view = inflater.inflate(R.layout.row_multiphoto_item, null);
        }

        ImageView imageView = (ImageView) view
                .findViewById(R.id.imageView1);

        tab.imageLoader.displayImage("file://" + (String) tab.imagePaths.get(position), imageView, tab.displayOptions, new MultiPhotoLoadListener(this));

        return view;
    }
   
}
