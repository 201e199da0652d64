/*
 * Decodes an image file into a downscaled Bitmap, rotated to match its EXIF orientation.
 * decodeScaled first reads only the image bounds. It then picks a sample size with
 * calculateSampleSize and enlarges that size by half. Finally it reopens the stream, decodes the
 * pixels and rotates the result when the orientation calls for it. A missing file or an
 * out-of-memory failure yields null.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class BitmapLoader {
	
	/**
	 * Returns 1 when the image already fits the request. Otherwise it starts from the rounded
	 * ratio of the short side and raises it until the decoded area is at most twice the requested
	 * one. Example: a 3000x4000 image with a 2000x500 request gives round(1.5) = 2, and
	 * 12,000,000/4 exceeds 2,000,000, so the result becomes 3.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Ratio of the shorter side to its requested size
			int heightRatio;
			int widthRatio;
			if (width > height) {
				heightRatio = Math.round((float) height / (float) reqHeight);
				widthRatio = heightRatio;
			}
			else {
				widthRatio = Math.round((float) width / (float) reqWidth);
				heightRatio = widthRatio;
			}

			inSampleSize = Math.min(heightRatio, widthRatio);
			
			
			
			float totalPixels = width * height;

            // Grow the sample size until the decoded pixel count is at most twice the requested area
            final float targetPixels = reqWidth * reqHeight * 2;

            int newSampleSize = inSampleSize;
            while (totalPixels / (newSampleSize * newSampleSize ) > targetPixels) {
            	newSampleSize++;
            }
            
            inSampleSize = newSampleSize;
			
			
			
		}

		return inSampleSize;
	}
	
	/**
	 * Returns scaled bitmap loaded from given path, or null if path is invalid
	 */
	public static Bitmap decodeScaled(Context context, String path,
			int reqWidth, int reqHeight) {
		
		Bitmap bitmap = null;
		Bitmap scaledBitmap = null;
		InputStream in = null;

		Uri uri = toUri(path);
		int rotationAngle = 0;
		Matrix matrix = new Matrix();
		try {
			// If the EXIF data can't be read, the angle stays 0 and the image is returned
			// unrotated.
			ExifInterface exif = new ExifInterface(path);
			int rotationParam = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
			if (rotationParam == ExifInterface.ORIENTATION_ROTATE_90) {
				rotationAngle = 90;
			} else if (rotationParam == ExifInterface.ORIENTATION_ROTATE_180) {
				rotationAngle = 180;
			} else if (rotationParam == ExifInterface.ORIENTATION_ROTATE_270) {
				rotationAngle = 270;
			}
		} catch (Exception e) {

		}
		matrix.postRotate(rotationAngle);

		try {
			try {
				in = context.getContentResolver().openInputStream(uri);

				// Decode image size only
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, this call only fills outWidth and outHeight, but it
				// consumes the stream, which is why the stream is reopened below.
				bitmap = BitmapFactory.decodeStream(in, null, options);

				// Calculate inSampleSize
				options.inSampleSize = calculateSampleSize(options, reqWidth,
						reqHeight);
				// The cast truncates, so 1 stays 1, 2 becomes 3 and 3 becomes 4.
				options.inSampleSize = (int) (options.inSampleSize * 1.5f);

				// Open stream again to decode image again
				StreamCloser.close(in);
				in = context.getContentResolver().openInputStream(uri);

				// Decode image
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(in, null, options);
				
				if (rotationAngle != 0) {
					scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							bitmap.getHeight(), matrix, true);
					return scaledBitmap;
				}
				return bitmap;

			} catch (FileNotFoundException e) {
			    Log.e("test", "file " + path + " not found");
			}
		} catch (OutOfMemoryError e) {
			if (bitmap != null) {
				bitmap.recycle();
			}
			System.gc();
		} finally {
			StreamCloser.close(in);
		}
		return null;
	}
	
	private static Uri toUri(String path) {
		return Uri.fromFile(new File(path));
	}
}
