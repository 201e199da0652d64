/*
 * Feeds the photo grid: each cell loads one file path through the shared image loader. getCount
 * and getView read gallery.photoPaths, while getCheckedPaths reads the adapter's own list with
 * checkedStates. The two are the same list until loadPhotos replaces the controller's field.
 * checkListener is created here as a CheckedChangeListener bound to this adapter.
 */
package net.zaltanix.PictureGridBuilder.customgallery;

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

public class PhotoAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<String> photoPaths;
    /**
     * Maps grid position to checked state; SparseBooleanArray.get returns false for positions
     * never set.
     */
    SparseBooleanArray checkedStates;

    CompoundButton.OnCheckedChangeListener checkListener;

    final GalleryController gallery;

    public PhotoAdapter(GalleryController gallery, Context context, ArrayList<String> photoPaths) {
        super();

        this.gallery = gallery;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.checkedStates = new SparseBooleanArray();

        this.photoPaths = new ArrayList<String>();
        this.photoPaths = photoPaths;

        checkListener = new CheckedChangeListener(this);
    }

    /**
     * Walks positions from 0 upward and collects the paths whose state is true, in grid order; for
     * example, positions 2 and 0 checked give [path0, path2].
     */
    public ArrayList<String> getCheckedPaths() {
        ArrayList<String> checkedPaths = new ArrayList<String>();
        for (int i = 0; i < this.photoPaths.size(); i++)
            if (this.checkedStates.get(i))
                checkedPaths.add(this.photoPaths.get(i));
        return checkedPaths;
    }

    @Override
    public int getCount() {
        return gallery.photoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_multiphoto_item, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
        // There is no holder, so findViewById runs on every call and the image is requested again
        // for recycled cells too.
        this.gallery.imageLoader.displayImage("file://" + gallery.photoPaths.get(position),
                imageView, gallery.displayOptions, new PhotoImageListener(this));


        return convertView;
    }

}
