/*
 * Fills stickerView with every image in imagePaths off the UI thread while collageProgress is
 * shown. Each path is decoded within 300x300, wrapped in a movable, non-removable ImageItem and
 * added, and the view is refreshed after each add. A result of 0 shows an error toast and finishes
 * the activity, while 1 just redraws.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.BitmapLoader;

class CollageCreateTask extends AsyncTask<Void, Void, Integer> {
    final StickerActivityPath activity;

    CollageCreateTask(StickerActivityPath activity) {
        this.activity = activity;
    }

    protected Integer createCollage(Void... params) {
        // A null imagePaths adds nothing but still returns 1, so only the redraw happens.
        if (this.activity.imagePaths != null) {
            // Set before any item is added. ImageOptionsClickListener brings back no add button while
            // it is true.
            this.activity.freeFlow = true;
            try {
                Resources resources = this.activity.getResources();
                for (int i = 0; i < this.activity.imagePaths.size(); i++) {
                    Bitmap bitmap = null;
                    if (i < this.activity.imagePaths.size()) {
                        bitmap = BitmapLoader.decodeScaled(this.activity.getBaseContext(), (String) this.activity.imagePaths.get(i), 300, 300);
                    }
                    ImageItem imageItem = new ImageItem(bitmap, resources);
                    // The path is kept on the item so that the edit and cut options in
                    // ImageOptionsClickListener can later find the image's folder.
                    imageItem.setImagePath((String) this.activity.imagePaths.get(i));
                    imageItem.setRemovable(false);
                    imageItem.setMovable(true);
                    this.activity.stickerView.addImage(imageItem);
                    this.activity.stickerView.refresh(this.activity.getBaseContext(), null, null);
                }
            } catch (Exception e) {
                // A failure stops the loop, and items added before it stay in the view. The
                // activity is then finished in onCollageCreated.
                Log.v("ERROR", e.toString());
                return 0;
            }
        }
        return 1;
    }

    protected void onCollageCreated(Integer num) {
        // It is null-checked only here, because onPreExecute calls show() on it directly, so it
        // must be set before execute().
        if (this.activity.collageProgress != null) {
            this.activity.collageProgress.dismiss();
        }
        if (num.intValue() == 0) {
            Toast.makeText(this.activity, this.activity.getString(R.string.unable_create_collage), Toast.LENGTH_SHORT).show();
            this.activity.finish();
        } else {
            this.activity.stickerView.invalidate();
        }
    }

    @Override
    protected void onPreExecute() {
        this.activity.collageProgress.show();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return createCollage(params);
    }

    @Override
    protected void onPostExecute(Integer num) {
        onCollageCreated(num);
    }
}
