package net.zaltanix.PictureGridBuilder.facebookcover.utils;

import android.os.Environment;

import java.io.File;

/**
 * Both paths are built once, at class load. CACHE_DIR ends with a separator; EFFECTS_DIR does not.
 */
public class StoragePaths {

	/**
	 * Path to the Effects directory inside DCIM
	 */
	public static final String EFFECTS_DIR = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ File.separator + "Effects";

	/**
	 * Path to directory for storing cache images
	 */
	public static final String CACHE_DIR = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "examplestudio"
			+ File.separator
			+ "collagephoto"
			+ File.separator
			+ "cache"
			+ File.separator;
}
