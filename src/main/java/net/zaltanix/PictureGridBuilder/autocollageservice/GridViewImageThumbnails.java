/*
 * Lists the collage thumbnails saved on external storage in a grid, using the autocollageservice
 * adapter's GridImageAdapter on a list of absolute file paths, and hands item clicks to
 * ThumbnailClickListener. The list is rebuilt in every onResume, so files added or removed
 * elsewhere show up when the screen returns.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import net.zaltanix.PictureGridBuilder.autocollageservice.adapter.GridImageAdapter;

import java.io.File;
import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class GridViewImageThumbnails extends Activity {
    String collagePath;
    private GridView thumbnailGrid;
    private GridImageAdapter thumbnailAdapter;
    ArrayList thumbnailPaths;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view_thumbnails);
        collagePath = getIntent().getStringExtra("collage_path");

        thumbnailPaths = new ArrayList();
        thumbnailGrid = (GridView) findViewById(R.id.gridViewThumnails);
        thumbnailAdapter = new GridImageAdapter(this, R.layout.row_grid_selected_images, thumbnailPaths);
        thumbnailGrid.setAdapter(thumbnailAdapter);
        thumbnailGrid.setOnItemClickListener(new ThumbnailClickListener(this));

    }

    @Override
    protected void onResume() {
        // Clearing first stops entries piling up across resumes; the adapter shares this list, so
        // notifyDataSetChanged below redraws it.
        thumbnailPaths.clear();
        final String dirPath = Environment.getExternalStorageDirectory().toString()
                + this.getString(R.string.image_path_thumbnail);
        final File dir = new File(dirPath);
        File children[];

        // list all generated thumbnails
        if (dir != null) {
            children = dir.listFiles();
            // listFiles returns null when the directory is missing, which leaves the grid empty;
            // File does not guarantee any order for the entries.
            if (children != null) {

                for (final File child : children) {
                    thumbnailPaths.add(child.getAbsolutePath());
                }
            }
        }

        thumbnailAdapter.notifyDataSetChanged();
        super.onResume();
    }

}
