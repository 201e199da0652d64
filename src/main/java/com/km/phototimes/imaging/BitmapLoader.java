package com.km.phototimes.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Static helpers that decode an image file at reduced size and turn it upright according to its
 * EXIF orientation.
 */
public class BitmapLoader {

    /**
     * Calculate a sample size for loading an image based on its dimensions and
     * the requested dimensions.
     *
     * @param options   decoded image dimensions
     * @param minWidth  minimum acceptable width
     * @param minHeight minimum acceptable height
     * @return an inSampleSize value for use with BitmapFactory.Options
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int minWidth,
                                            int minHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The sample size stays 1 unless the image is larger than the requested size in at least
        // one dimension.
        if (height > minHeight || width > minWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) minHeight);
            final int widthRatio = Math.round((float) width / (float) minWidth);

            // Use the ratio of the shorter side as inSampleSize value.
            inSampleSize = width > height ? heightRatio : widthRatio;

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory. So we should be more
            // aggressive with sample down the image (=larger inSampleSize).

            final float totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll sample down further
            final float totalReqPixelsCap = minWidth * minHeight * 2;

            // This loop raises the sample size until the decoded pixel count is at most twice the
            // requested area. For example, an 8000x1000 image with a 500x500 minimum starts at 2
            // (the height ratio). 8e6/4 and 8e6/9 are both above the 500000 cap, and 8e6/16 is
            // not, so the result is 4.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    private static Uri fileToUri(String name) {
        File file = new File(name);
        Uri uri = Uri.fromFile(file);
        return uri;
    }

    /**
     * Load an image from a file path with the given size, and apply the correct
     * rotation based on the EXIF orientation.
     *
     * @param context   the context
     * @param name      the path of the image to load
     * @param minWidth  the minimum required width, in pixels
     * @param minHeight the minimum required height, in pixels
     * @return the loaded, rotated bitmap or null
     */
    public static Bitmap loadRotatedBitmap(Context context, String name, int minWidth,
                                           int minHeight) {
        Uri uri = fileToUri(name);

        Matrix matrix = new Matrix();
        int rotation = 0;
        try {
            ExifInterface exif = null;
            exif = new ExifInterface(name);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Only the three pure rotations are mapped. Mirrored or transposed orientations, and a
            // missing tag, leave the angle at 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                default:
                    break;
            }

        } catch (Exception ex) {
            // no readable EXIF data; keep the image unrotated
        }

        // A zero angle gives an identity matrix, and the matrix is only used when the angle is
        // non-zero.
        matrix.postRotate(rotation);

        InputStream boundsInput = null;
        InputStream input = null;
        Bitmap bitmap = null;
        try {
            // Decode just the image bounds
            boundsInput = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
            sizeOptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, no pixels are decoded and only outWidth and outHeight
            // are filled. This read uses up the stream, so a second stream is opened for the real
            // decode.
            bitmap = BitmapFactory.decodeStream(boundsInput, null, sizeOptions);

            // Now actually load it into memory
            sizeOptions.inSampleSize = calculateInSampleSize(sizeOptions,
                    minWidth, minHeight);
            // This scales the sample size by 1.5 and truncates it, so 1 stays 1, 2 becomes 3 and 4
            // becomes 6. BitmapFactory then rounds the value down to a power of two.
            sizeOptions.inSampleSize = (int) (sizeOptions.inSampleSize * 1.5f);
            input = context.getContentResolver().openInputStream(uri);

            sizeOptions.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(input, null, sizeOptions);
            if (rotation != 0) {

                // The rotated copy is built with filtering and replaces the bitmap reference.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
            }
        } catch (FileNotFoundException e) {
            Log.e("test", "file " + name + " not found");
            return null;
        } catch (OutOfMemoryError er) {
            // If memory runs out, any bitmap already decoded is recycled and the method returns
            // null.
            if (null != bitmap)
                bitmap.recycle();
            System.gc();
            bitmap = null;
            return null;
        } finally {
            // Both streams are closed on every path, including the early returns.
            IoUtils.closeSilently(boundsInput);
            IoUtils.closeSilently(input);
        }
        return bitmap;
    }
}
