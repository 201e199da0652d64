/*
 * Fills StickerActivity's stickerView with one locked, borderless StickerItem for each selected
 * image path, decoding every image scaled on a background thread. onPreExecute shows the
 * activity's progressDialog. buildCollage returns 1 on success and 0 if any exception occurs.
 * showCollageResult dismisses the dialog, then redraws, or on 0 shows a toast and finishes the
 * activity.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import net.zaltanix.PictureGridBuilder.facebookcover.utils.BitmapLoader;
import net.zaltanix.PictureGridBuilder.objects.StickerItem;

class CollageBuildTask extends AsyncTask<Void, Void, Integer> {
    final StickerActivity activity;

    CollageBuildTask(StickerActivity a) {
        this.activity = a;
    }

    protected Integer buildCollage(Void... arg) {
        if (this.activity.selectedImagePaths == null) {
            // A null path list counts as success: nothing is added, isFreeFlow is left unchanged
            // and the view is simply redrawn.
            return Integer.valueOf(1);
        }
        // isFreeFlow is set before any item is added; StickerOptionsListener reads it to decide
        // whether a removed sticker leaves an empty slot.
        this.activity.isFreeFlow = true;
        try {
            Resources res = this.activity.getResources();
            for (int i = 0; i < this.activity.selectedImagePaths.size(); i++) {
                Bitmap bitmap = null;
                if (i < this.activity.selectedImagePaths.size()) {
                    bitmap = BitmapLoader.decodeScaled(this.activity.getBaseContext(), (String) this.activity.selectedImagePaths.get(i), 300, 300);
                }
                StickerItem item = new StickerItem(bitmap, res);
                item.setImagePath((String) this.activity.selectedImagePaths.get(i));
                item.setBorderVisible(false);
                item.setLocked(true);
                // refreshSticker runs after each addition, so the view refreshes once per path.
                this.activity.stickerView.addItem(item);
                this.activity.stickerView.refreshSticker(this.activity.getBaseContext(), null);
            }
            return Integer.valueOf(1);
        } catch (Exception e) {
            return Integer.valueOf(0);
        }
    }

    protected void showCollageResult(Integer res) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        if (res.intValue() == 0) {
            Toast.makeText(this.activity, this.activity.getString(R.string.unable_create_collage), Toast.LENGTH_SHORT).show();
            this.activity.finish();
            return;
        }
        this.activity.stickerView.invalidate();
    }

    @Override
    protected Integer doInBackground(Void... arg) {
        return buildCollage(arg);
    }

    @Override
    protected void onPostExecute(Integer res) {
        showCollageResult(res);
    }

    @Override
    protected void onPreExecute() {
        // progressDialog must exist before execute() is called, since it is shown here.
        this.activity.progressDialog.show();
    }
}
