/*
 * Background task that turns the activity's picked image paths into movable image items on the
 * blur view. A loading dialog is shown around the work. Each path is decoded at a scaled 300 by
 * 300, wrapped in an ImageItem, added to the view, and the layout is rearranged. The integer
 * result tells onPostExecute whether to redraw or to report failure and close the activity.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.path.ImageItem;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.BitmapLoader;

class CreateCollageTask extends AsyncTask<Void, Void, Integer> {
    final PIPBlurActivity activity;

    CreateCollageTask(PIPBlurActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        activity.loadingDialog.show();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Bitmap bitmap;
        if (activity.pickedImages != null) {
            try {
                Resources resources = activity.getResources();
                for (int i = 0; i < activity.pickedImages.size(); i++) {
                    if (i < activity.pickedImages.size()) {
                        bitmap = BitmapLoader.decodeScaled(activity.getBaseContext(), (String) activity.pickedImages.get(i), 300, 300);
                    } else {
                        bitmap = null;
                    }
                    ImageItem imageItem = new ImageItem(bitmap, resources);
                    imageItem.setImagePath((String) activity.pickedImages.get(i));
                    imageItem.setSelected(false);
                    imageItem.setMovable(true);
                    activity.pipBlurView.addImage(imageItem);
                    // arrangeImages runs after every add. With three paths, the layout is computed
                    // three times, each time over the items added so far.
                    activity.pipBlurView.arrangeImages(activity.getBaseContext(), null, null);
                }
            } catch (Exception exception) {
                return Integer.valueOf(0);
            }
        }
        return Integer.valueOf(1);
    }

    @Override
    protected void onPostExecute(Integer num) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // 0 shows an error and closes the activity. 1, also returned when pickedImages is null,
        // redraws.
        if (num.intValue() == 0) {
            Toast.makeText(activity, activity.getString(R.string.unable_create_collage), Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        activity.pipBlurView.invalidate();
    }
}
