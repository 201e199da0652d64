package net.zaltanix.PictureGridBuilder.pipblur;

import android.os.AsyncTask;

import com.km.paths.PathLoader;
import com.km.common.PathStore;

import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.image.CollageLoader;

class ApplyFrameTask extends AsyncTask <Void, Void, Void>{
    final PIPBlurActivity activity;

    ApplyFrameTask(PIPBlurActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        // Stored paths are cleared before the new frame loads. A loader is created only if none
        // exists.
        PathStore.paths.clear();
        if (this.activity.collageLoader == null) {
            this.activity.collageLoader = new CollageLoader(this.activity);
        }
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... v) {
        // frameIndex must be a valid index into pipFrameIds. The resource name is resolved back to a
        // drawable id by name.
        String resourceName = this.activity.getResources().getResourceName(FrameResources.pipFrameIds[this.activity.frameIndex]);
        PathLoader.load(this.activity, this.activity.getResources().getIdentifier(resourceName, "drawable", this.activity.getPackageName()));
        this.activity.dataHelper.setDimensions(this.activity.screenSize.x, this.activity.screenSize.y, 480.0f, 600.0f);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // setupFrame runs before the loader is dismissed and released, so the next task
        // creates a new one.
        this.activity.setupFrame();
        if (this.activity.collageLoader != null) {
            this.activity.collageLoader.dismiss();
            this.activity.collageLoader = null;
        }
        super.onPostExecute(result);
    }
}
