/*
 * Loads the path drawable for the current frame and then hands control back to the activity.
 * onPreExecute clears the static PathStore.paths and creates a CollageLoader on the UI thread.
 * doInBackground picks the drawable by stickerType and frameIndex, passes it to PathLoader and
 * sets dataHelper's dimensions. onPostExecute calls loadPaths and then runs the loader once. It
 * reads screenSize, so it must start after that has been measured, as GlobalLayoutListener does.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.os.AsyncTask;

import com.km.paths.PathLoader;
import com.km.common.PathStore;

import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.image.CollageLoader;

class FrameResourceTask extends AsyncTask<Void, Void, Void> {
    private CollageLoader loader;
    final StickerActivityPath activity;

    protected void onFrameApplied(Void result) {
        this.activity.loadPaths();
        // The loader is dropped after one load so that a second call of onFrameApplied does not
        // load again.
        if (this.loader != null) {
            this.loader.load();
            this.loader = null;
        }
        super.onPostExecute(result);
    }

    FrameResourceTask(StickerActivityPath activity) {
        this.activity = activity;
    }

    protected Void applyFrame(Void... params) {
        // stickerType 103 reads shapePathIds and any other type reads irregularPathIds. frameIndex must be in
        // range of that array. Both use a 480x600 reference size against screenSize.
        if (this.activity.stickerType == 103) {
            // getResourceName gives the qualified name of the array entry, which getIdentifier
            // resolves back to a drawable id in this package.
            String resourceName = this.activity.getResources().getResourceName(FrameResources.shapePathIds[this.activity.frameIndex]);
            PathLoader.load(this.activity, this.activity.getResources().getIdentifier(resourceName, "drawable", this.activity.getPackageName()));
            this.activity.dataHelper.setDimensions(this.activity.screenSize.x, this.activity.screenSize.y, 480.0f, 600.0f);
        } else {
            String resourceName = this.activity.getResources().getResourceName(FrameResources.irregularPathIds[this.activity.frameIndex]);
            PathLoader.load(this.activity, this.activity.getResources().getIdentifier(resourceName, "drawable", this.activity.getPackageName()));
            this.activity.dataHelper.setDimensions(this.activity.screenSize.x, this.activity.screenSize.y, 480.0f, 600.0f);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        // Cleared before the background step starts, so paths from an earlier frame do not stay in
        // the static store.
        PathStore.paths.clear();
        if (this.loader == null) {
            this.loader = new CollageLoader(this.activity);
        }
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return applyFrame(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onFrameApplied(result);
    }
}
