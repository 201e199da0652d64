/*
 * Drives the picker screen. On construction it queries MediaStore for all external images, keeps
 * one Album per bucket name, sorts them by name, picks a default album and fills the photo grid
 * with that bucket's files. The adapters and listeners it creates read its package fields
 * directly: albums, photoPaths, scrollIdle, imageLoader and displayOptions. Album taps call
 * selectAlbum and then loadPhotos. Photo taps pass a path to pickListener, which is the Context
 * given to the constructor.
 */
package net.zaltanix.PictureGridBuilder.customgallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import net.zaltanix.PictureGridBuilder.R;

public class GalleryController implements View.OnClickListener {

	private LinearLayout rootView;
	private LinearLayout container;

	private AlbumAdapter albumAdapter;
	PhotoAdapter photoAdapter;

	/**
	 * Built once in loadAlbums and handed to AlbumAdapter as the same list, so list-view positions
	 * match indices here.
	 */
	ArrayList<Album> albums;
	/**
	 * Replaced by each loadPhotos call. PhotoAdapter.getCount and PhotoClickListener read this
	 * field rather than the adapter's reference, so they see the latest bucket.
	 */
	ArrayList<String> photoPaths;

	private ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * -1 means no album; clearSelection resets it to that value.
	 */
	private int selectedAlbumIndex = -1;

	protected ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	ListView albumList;
	private GridView photoGrid;
	private TextView emptyView;

	boolean scrollIdle = true;
	/**
	 * Set at the start of loadAlbums; AlbumClickListener ignores taps while it is false.
	 */
	boolean albumsLoaded;

	ImagePickListener pickListener;

	public GalleryController(Context context, LinearLayout layout) {
		rootView = layout;
		albumList = (ListView) rootView.findViewById(R.id.listViewImage);
		photoGrid = (GridView) rootView.findViewById(R.id.gridGallery);
		emptyView = (TextView) rootView
				.findViewById(R.id.textview_no_gallery_image);
		// The context must implement ImagePickListener or this cast throws ClassCastException;
		// ImagePickerActivity passes itself.
		pickListener = (ImagePickListener) context;

		// This is the library's process-wide singleton, which must be initialised before
		// displayImage is called.
		imageLoader = ImageLoader.getInstance();

		// Shows the platform gallery icon while an image loads and when it fails, and keeps
		// decoded bitmaps in memory.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(
				android.R.drawable.ic_menu_gallery)
				.showImageOnFail(android.R.drawable.ic_menu_gallery)
				.cacheInMemory(true).build();

		// Must run after the views above are found, because it calls loadPhotos for the default
		// album, and before the adapter is built, because it assigns albums.
		loadAlbums();

		albumAdapter = new AlbumAdapter(this, rootView.getContext(), albums);
		albumList.setAdapter(albumAdapter);
		albumList.setOnScrollListener(new GalleryScrollListener(this));
		albumList.setOnItemClickListener(new AlbumClickListener(this));
		photoGrid.setOnItemClickListener(new PhotoClickListener(this));
	}

	/**
	 * Clears every album's flag and then sets the one at selectedIndex, so at most one album is
	 * highlighted; selectedIndex must be within albums. The scroll is posted so that it runs after
	 * the list has processed the data change.
	 */
	void selectAlbum(int selectedIndex) {
		if (this.albums != null && this.albums.size() > 0) {
			for (int i = 0; i < this.albums.size(); i++) {
				Album alb = this.albums.get(i);
				alb.setSelected(false);
			}
			Album album = this.albums.get(selectedIndex);
			album.setSelected(true);
			if (albumAdapter != null) {
				albumAdapter.notifyDataSetChanged();
				albumList.post(new ScrollAlbumTask(this, selectedIndex));
			}
		}
	}

	/**
	 * Adds the path only when the file has nonzero length; File.length also returns 0 for a
	 * missing file, so vanished or empty images are left out.
	 */
	private void addPhotoPath(Cursor cur, int indexPath) {
		File image = new File(cur.getString(indexPath));
		if (image.length() != 0)
			photoPaths.add(cur.getString(indexPath));
	}

	/**
	 * Fills a fresh photoPaths list with one bucket's images, newest first by DATE_TAKEN, then
	 * shows either the grid with a new PhotoAdapter or the empty-text view.
	 */
	void loadPhotos(String bucketId) {
		String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
		ContentResolver crThumb = rootView.getContext().getContentResolver();
		Cursor cur = crThumb.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{bucketId}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		photoPaths = new ArrayList<String>();

		int indexPath = 0;

		if (cur != null) {
			for (int i = 0; i < cur.getCount(); i++) {
				cur.moveToPosition(i);
				// Thumbnails.DATA and Media.DATA both name the _data column, so this finds the
				// file-path column of the projection.
				indexPath = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
				addPhotoPath(cur, indexPath);
			}
			cur.close();
		}

		emptyView = (TextView) rootView.findViewById(R.id.textview_no_gallery_image);
		emptyView.setVisibility(View.GONE);
		photoGrid.setVisibility(View.VISIBLE);

		// With no paths no new adapter is set; the old one reads the now-empty photoPaths anyway,
		// and the grid is hidden below.
		if (photoPaths != null && photoPaths.size() > 0) {
			photoAdapter = new PhotoAdapter(this, rootView.getContext(), photoPaths);
			photoGrid.setAdapter(photoAdapter);
		}

		// INVISIBLE rather than GONE keeps the grid's space in the layout while the empty text
		// shows.
		if (photoPaths == null || photoPaths.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			photoGrid.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Returns the bucket's row count, or -1 when the query gives no cursor; since the running
	 * maximum in selectDefaultAlbum starts at 0, -1 never wins.
	 */
	private int countPhotos(String bucketId) {
		String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
		ContentResolver crThumb = rootView.getContext().getContentResolver();
		Cursor cur = crThumb.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{bucketId}, MediaStore.Images.Media.DATE_TAKEN + " DESC");

		int count = -1;
		if (cur != null) {
			count = cur.getCount();
			cur.close();
		}
		return count;
	}

	/**
	 * Walks every external image newest first and keeps only the first row seen for each display
	 * name, so an album's cover is its newest photo and its bucketId comes from that same row.
	 */
	private void loadAlbums() {
		albumsLoaded = true;
		this.albums = new ArrayList<Album>();
		Album al = null;
		String[] projection = {
				MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};
		ContentResolver crThumb = rootView.getContext().getContentResolver();
		Cursor cur = crThumb.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC ");

		int indexPath = 0;
		int indexBucketName = 0;
		int indexBucketId = 0;
		int indexId = 0;

		HashSet<String> albumSet = new HashSet<String>();

		if (cur != null) {
			for (int i = 0; i < cur.getCount(); i++) {
				al = new Album(this);
				cur.moveToPosition(i);
				indexPath = cur.getColumnIndex(MediaStore.Images.Media.DATA);
				indexBucketName = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				indexBucketId = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
				indexId = cur.getColumnIndex(MediaStore.Images.Media._ID);
				String albumName = cur.getString(indexBucketName);
				al.setName(albumName);
				al.setSelected(false);
				al.setCoverPath(cur.getString(indexPath));
				al.bucketId = cur.getString(indexBucketId);

				// HashSet.add returns false for a name already seen, so a second bucket with the
				// same display name is dropped together with its own bucketId.
				if (albumSet.add(albumName))
					this.albums.add(al);
			}
			cur.close();
		}

		if (this.albums.size() > 0) {
			Collections.sort(this.albums, new AlbumComparator(this));
		}

		// Runs before the adapter exists, so the flag it sets is picked up when AlbumAdapter first
		// draws.
		selectDefaultAlbum();
	}

	// prefers the "camera" album, otherwise the album with the most photos
	private void selectDefaultAlbum() {
		// An album named "camera" in any case wins at once; otherwise only a strictly larger count
		// replaces the current best, so ties keep the earlier album. For example, counts 4, 9, 9
		// give index 1.
		int maxIndex = -1;
		if (albums != null) {
			int maxTotal = 0;
			for (int index = 0; index < albums.size(); index++) {

				if (albums.get(index).getName().equalsIgnoreCase("camera")) {
					maxIndex = index;
					break;
				} else {
					// A new maximum triggers a second query to get the same count.
					if (this.countPhotos(this.albums.get(index).bucketId) > maxTotal) {
						maxTotal = this.countPhotos(this.albums.get(index).bucketId);
						maxIndex = index;
					}
				}
			}
		}

		// If no album qualifies, maxIndex stays -1 and nothing is selected or loaded.
		if (maxIndex != -1 && albumList != null) {
			albums.get(maxIndex).setSelected(true);
			loadPhotos(this.albums.get(maxIndex).bucketId);
			albumList.post(new ScrollSelectedAlbumTask(this, maxIndex));
		}
	}

	/**
	 * Resets the picked-path list and index and empties container when it is set; Album selection
	 * flags are left as they are. ImagePickerActivity calls this on each resume.
	 */
	public void clearSelection() {
		if (this.selectedPaths != null) {
			this.selectedPaths.clear();
			this.selectedAlbumIndex = -1;
		}

		if (this.container != null) {
			container.removeAllViews();
		}
	}

	@Override
	public void onClick(View arg0) {

	}
}
