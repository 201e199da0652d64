/*
 * Loads the layout template chosen by templateIndex and lays out the sticker slots. onPreExecute
 * clears the shared PathStore.paths and creates a CollageLoader. applyTemplate runs
 * PathLoader.load in the background and scales its data from a 480 by 600 reference to screenSize.
 * finishTemplate calls layoutStickerSlots, then dismisses and drops the loader. screenSize must be
 * set before execute(), and LayoutReadyListener sets it before starting this task.
 */
package net.zaltanix.PictureGridBuilder;

import android.os.AsyncTask;

import com.km.common.PathStore;
import com.km.paths.PathLoader;

import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.image.CollageLoader;

class TemplateTask extends AsyncTask<Void, Void, Void> {
    private CollageLoader helper;
    final StickerActivity activity;

    TemplateTask(StickerActivity a) {
        this.activity = a;
    }

    protected Void applyTemplate(Void... arg) {
        String resourceName = this.activity.getResources().getResourceName(FrameResources.templateIds[this.activity.templateIndex]);
        int resId = this.activity.getResources().getIdentifier(resourceName, "drawable", this.activity.getPackageName());
        PathLoader.load(this.activity, resId);
        this.activity.dataHelper.setDimensions(this.activity.screenSize.x, this.activity.screenSize.y, 480.0f, 600.0f);
        return null;
    }

    protected void finishTemplate(Void result) {
        this.activity.layoutStickerSlots();
        if (this.helper != null) {
            this.helper.dismiss();
            this.helper = null;
        }
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... arg) {
        return applyTemplate(arg);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishTemplate(result);
    }

    @Override
    protected void onPreExecute() {
        PathStore.paths.clear();
        if (this.helper == null) {
            this.helper = new CollageLoader(this.activity);
        }
        super.onPreExecute();
    }
}
