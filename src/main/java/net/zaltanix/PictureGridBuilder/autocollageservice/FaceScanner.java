/*
 * Decodes each image path, runs Android's FaceDetector for a single face, and returns the paths
 * ordered by that face's confidence. When hasEnoughMemory allows, scanImages decodes at full size.
 * Otherwise it asks BitmapLoader.decodeScaled for a size bounded by a third of the screen. Each
 * result becomes a FaceInfo in faceInfos, a list that is never cleared, so paths from earlier
 * calls also appear in later results. getSortedPaths sorts that list in place with
 * ConfidenceComparator and copies out the paths.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;
import android.os.Debug;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zaltanix.PictureGridBuilder.facebookcover.utils.BitmapLoader;

public class FaceScanner {
	private Context context;
	private ArrayList faceInfos;
	private int screenWidth;
	private int screenHeight;
	private Bitmap bitmap;

	private int bitmapWidth = 200;
	private int bitmapHeight = 200;

	private final int maxFaces = 1;

	public FaceScanner(Context context) {
		this.context = context;
		this.faceInfos = new ArrayList();

		WindowManager w = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		// Screen size is read once here and used as the target for the scaled fallback decode.
		screenWidth = w.getDefaultDisplay().getWidth();
		screenHeight = w.getDefaultDisplay().getHeight();
	}

	private ArrayList getSortedPaths() {
		// Sort by face confidence, lowest first
		Collections.sort(faceInfos, new ConfidenceComparator(this));

		ArrayList paths = new ArrayList();

		for (int i = 0; i < faceInfos.size(); i++) {
			paths.add(((FaceInfo) faceInfos.get(i)).getPath());
		}
		return paths;
	}

	/**
	 * Compares the bytes of the full decode (4 a pixel) and its RGB_565 copy (2 a pixel) against
	 * max heap minus used Java and native memory. A 4000x3000 photo needs more than 72,000,000 free.
	 */
	private boolean hasEnoughMemory(String path) {
		long maxMem = Runtime.getRuntime().maxMemory();
		long nativeUsed = Debug.getNativeHeapAllocatedSize();
		long memUsed = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
		long memFree = maxMem - memUsed - nativeUsed;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options); // just getting bitmap
													// height and width
		int bitmapHeight = options.outHeight;
		int bitmapWidth = options.outWidth;

		long bmpNeded = 6L * bitmapHeight * bitmapWidth;

		return bmpNeded < memFree;
	}

	public ArrayList scanImages(List paths) {
		for (int i = 0; i < paths.size(); i++) {
			FaceInfo faceInfo = new FaceInfo();
			if (hasEnoughMemory((String) paths.get(i))) {
				Bitmap b = BitmapFactory.decodeFile((String) paths.get(i));
				// FaceDetector accepts only RGB_565 bitmaps, hence the copy; the ARGB original is
				// recycled right away to free memory.
				bitmap = b == null ? null : b.copy(Bitmap.Config.RGB_565, true);
				if (b != null)
					b.recycle();
			} else {
				bitmap = BitmapLoader.decodeScaled(context, (String) paths.get(i), screenWidth / 3, screenHeight / 3);
				bitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.RGB_565, true);
			}
			// An undecodable file is left out of the collage.
			if (bitmap == null)
				continue;
			// FaceDetector needs an even width.
			if (bitmap.getWidth() % 2 != 0)
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight());

			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();

			FaceDetector.Face faces[] = new FaceDetector.Face[maxFaces];

			// Create face detector
			FaceDetector detector = new FaceDetector(bitmapWidth, bitmapHeight, maxFaces);
			int foundFaces = detector.findFaces(bitmap, faces);

			if (foundFaces > 0) {
				// With maxFaces at 1, only the single best face's confidence is recorded.
				float confidence = faces[0].confidence();
				faceInfo.setPath((String) paths.get(i));
				faceInfo.setConfidence(confidence);
			} else {
				faceInfo.setPath((String) paths.get(i));
				// Images without a face score 0 and so sort ahead of every detected face.
				faceInfo.setConfidence(0);
			}
		
			faceInfos.add(faceInfo);

		}

		return getSortedPaths();
	}

}
