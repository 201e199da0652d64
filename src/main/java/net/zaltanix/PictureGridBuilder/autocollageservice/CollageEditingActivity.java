/*
 * Shows one saved collage, read from the file named by the collage_path intent extra, and offers
 * delete, edit, move-to-gallery and share actions through view click handlers. Delete and move ask
 * for confirmation in a dialog whose Yes button runs a listener holding this activity. Edit
 * reopens the collage's source images in GridCollageStickerActivity.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.km.fotogrids.GridCollageStickerActivity;

import java.io.File;
import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class CollageEditingActivity extends Activity {

    private ImageView collageView;
    /**
     * File path of the shown collage; it is also the preference key under which the service stored
     * the collage's source paths and layout index.
     */
    String collagePath;

    public void deleteCollage(final View view) {

        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Delete File ?")
                .setMessage("Are you sure you want to delete Your Creation?. You will lose it permanently.")
                .setPositiveButton("Yes", new DeleteCreationListener(this)).setNegativeButton("No", null).show();

    }

    public void editCollage(final View view) {

        final ArrayList<String> images = SharedPrefsHelper.getStringList(this, collagePath);
        final int index = SharedPrefsHelper.getIndex(this, collagePath);
        // Needs at least four stored paths; for a collage made from three paths, or one with
        // nothing stored, the button has no effect.
        if (images != null && images.size() > 3) {
            final Intent intent = new Intent(this, GridCollageStickerActivity.class);
            intent.putStringArrayListExtra("arrayImage", images);
            intent.putExtra("index", index);
            startActivity(intent);
            // Finishing removes this screen from the back stack.
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_editing);
        collagePath = getIntent().getStringExtra("collage_path");

        // decodeFile returns null when the file is missing or cannot be decoded, and the image
        // view then shows nothing.
        Bitmap b = BitmapFactory.decodeFile(collagePath);
        collageView = (ImageView) findViewById(R.id.imgCollageImage);
        collageView.setImageBitmap(b);

    }

    public void saveCollage(View view) {

        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Move to Gallery ?")
                .setMessage("Are you sure you want to move the Photo to Gallery?")
                .setPositiveButton("Yes", new MoveToGalleryListener(this)).setNegativeButton("No", null).show();

    }

    public void shareCollage(final View view) {
        try {
            final Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("image/png");
            // Shares the collage as a PNG through the system chooser, passing its file URI as the
            // stream.
            i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(collagePath)));
            startActivity(Intent.createChooser(i, "My Photo"));

        } catch (final Exception e) {
        }
    }
}
