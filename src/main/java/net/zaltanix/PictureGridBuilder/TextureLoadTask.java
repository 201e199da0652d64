/*
 * Decodes a scaled bitmap from a path off the UI thread and, on success, places it in a new
 * StickerView on the activity over a texture background. onPreExecute shows a spinner dialog, and
 * doInBackground calls decodeScaledBitmap with the first argument. onPostExecute dismisses the
 * dialog, sets the imageview_photo view to a bitmap built from textureResId and creates the
 * sticker view.
 */
package net.zaltanix.PictureGridBuilder;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import net.zaltanix.PictureGridBuilder.objects.StickerView;

class TextureLoadTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * Created in onPreExecute, which the framework runs before onPostExecute, so showImage can
     * dismiss it.
     */
    ProgressDialog progressDialog;
    final TextArtActivity_New activity;

    TextureLoadTask(TextArtActivity_New activity) {
        this.activity = activity;
    }

    protected Bitmap loadImage(String... values) {
    	Bitmap bitmap = null;
        try {
        	// Only values[0] is read. An empty argument list throws
        	// ArrayIndexOutOfBoundsException, which is caught below and leaves the result null.
        	bitmap = activity.decodeScaledBitmap(values[0]);
        } catch (Exception e) {             
            e.printStackTrace();            
        }        
        return bitmap;
    }

    protected void showImage(Bitmap result) {      
    	progressDialog.dismiss();
    	// On a null result only the dialog is closed; the background and the sticker view stay as
    	// they were.
    	if (result != null) {
    		Bitmap bgBitmap = activity.createTextureBitmap(activity.textureResId);	    	
	    	ImageView imageView = (ImageView) activity.findViewById(R.id.imageview_photo);
	    	imageView.setImageBitmap(bgBitmap);
	    	// Each successful load replaces the activity's stickerView with a new one built from
	    	// the static context.
	    	activity.stickerView = new StickerView(TextArtActivity_New.context);
			activity.stickerView.setBitmap(result);
			activity.stickerView.invalidate();
    	}
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadImage(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showImage(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.show();
    }

}
