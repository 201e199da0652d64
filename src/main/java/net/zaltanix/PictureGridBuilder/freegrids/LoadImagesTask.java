/*
 * Background task that turns the activity's selected image paths into ImageItems on the grid view.
 * onPreExecute shows the wait dialog, doInBackground decodes each path scaled to 300 by 300 and
 * adds it as a movable, non-removable item, and onPostExecute dismisses the dialog, then either
 * redraws or shows a toast and closes the activity. The result code is 1 for success and 0 when
 * any exception occurs.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.path.ImageItem;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.BitmapLoader;

class LoadImagesTask extends AsyncTask {
    final FreeGridsActivity activity;

    LoadImagesTask(FreeGridsActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns 1 when selectedItems is null or every path was added; the first exception stops the
     * loop and returns 0, with earlier images already on the view.
     */
    protected Integer loadImages(Void... voids) {
        if (activity.selectedItems != null) {

            try {
                Resources resources = activity.getResources();
                for (int i = 0; i < activity.selectedItems.size(); i++) {
                    Bitmap bitmap = null;
                    if (i < activity.selectedItems.size()) {
                        bitmap = BitmapLoader.decodeScaled(activity.getBaseContext(), (String) activity.selectedItems.get(i), 300, 300);
                    }
                    ImageItem imageItem = new ImageItem(bitmap, resources);
                    imageItem.setImagePath((String) activity.selectedItems.get(i));
                    imageItem.setRemovable(false);
                    imageItem.setMovable(true);
                    activity.gridView.addImage(imageItem);
                    // The view is refreshed after each image is added, not once at the end.
                    activity.gridView.refresh(activity.getBaseContext(), null, null);
                }

            } catch (Exception ex) {
                return 0;
            }
        }
        return 1;

    }

    protected void showResult(Integer integer) {

        if (activity.waitDialog != null)
            activity.waitDialog.dismiss();

        if (integer == 0) {
            Toast.makeText(activity, activity.getString(R.string.unable_create_collage), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            activity.gridView.invalidate();
        }
    }
    @Override
    protected Object doInBackground(Object[] params) {
        return loadImages();
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((Integer) o);
    }

    @Override
    protected void onPreExecute() {
        activity.waitDialog.show();
    }
}
