/*
 * Handles the full-size download of an image picked from the web panel: the panel's progress
 * dialog is shown when loading starts and dismissed on completion, failure or cancellation. A
 * loaded bitmap is written as a PNG to one fixed file in the external storage root, and that
 * file's path is passed to the panel's listener. A null bitmap brings a long toast instead.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageDownloadListener implements ImageLoadingListener{
	final WebImagePanel owner;

	ImageDownloadListener(WebImagePanel owner){
		this.owner=owner;
	}
	public void onLoadingStarted(String imageUri, View view) {
		owner.progressDialog.show();

	}
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		int orientation;
		if(loadedImage!=null){
			if (loadedImage.getWidth() > loadedImage.getHeight()) {
				orientation = 0;
			}else{
				orientation = 0;
			}
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			// Every pick writes to this same file, so the path always points at the latest saved
			// image.
			String path= extStorageDirectory + "/fbsource.png";

			File outFile = new File(path);
			outFile.getParentFile().mkdirs();


			boolean saved = false;
			// try-with-resources closes the stream whether compress succeeds, fails or throws.
			try (FileOutputStream outStream = new FileOutputStream(outFile)) {
				// PNG is lossless, so compress ignores the quality value of 90.
				saved = loadedImage.compress(Bitmap.CompressFormat.PNG, 90, outStream);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Only a written file is handed on.
			if (saved)
				owner.listener.onImageSelected(path);

		} else {
			Toast.makeText(owner.context, "Photo format not supported. Please select another Photo.",
					Toast.LENGTH_LONG).show();
		}
		// The dialog is dismissed only after the listener returns, so it stays up while the
		// listener runs.
		owner.progressDialog.dismiss();

	}
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		owner.progressDialog.dismiss();
	}
	public void onLoadingCancelled(String imageUri, View view) {
		owner.progressDialog.dismiss();	
	}
}
