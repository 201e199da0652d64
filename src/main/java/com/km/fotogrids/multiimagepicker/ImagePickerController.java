/*
 * Runs the gallery picker built from the layouts it is given: an album list filled from the
 * MediaStore, a photo grid for the chosen album, a strip of picked images, and a done button. The
 * constructor first looks up the views, then runs loadBuckets, which gathers one Bucket per album
 * name, sorts the buckets, selects a default album and loads its images. Only after that does it
 * create the album and strip adapters and attach the listeners. The listener classes in this
 * package read and write its package-private fields (buckets, imagePaths, selectedAdapter,
 * scrollIdle, multiSelect), so this object holds the state shared by the whole picker.
 */
package com.km.fotogrids.multiimagepicker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import net.zaltanix.PictureGridBuilder.R;

public class ImagePickerController implements View.OnClickListener {
	/**
	 * DoneClickListener sends the selection to FilmStripActivity when this value exceeds 5, and to
	 * GridCollageStickerActivity otherwise.
	 */
	int collageType = 5;
	/**
	 * Paths of the images in the currently shown album, newest first. Each loadBucketImages call
	 * replaces the list, and the photo grid adapter and PhotoClickListener read it.
	 */
	ArrayList imagePaths;
	ArrayList buckets;
	private GridView photoGrid;
	private BucketAdapter bucketAdapter;
	MultiPhotoGridAdapter photoAdapter;
	LinearLayout rootLayout;
	protected ImageLoader imageLoader;
	private TextView emptyText;
	 SelectedImageAdapter selectedAdapter;
	boolean multiSelect;
	  boolean bucketsLoaded;
	 ListView bucketList;
	  /**
	   * True lets album rows load their covers. BucketClickListener clears it after a tap, and a
	   * new row or any scroll state change sets it again.
	   */
	  boolean scrollIdle;
	  private LinearLayout selectedContainer;
	private GalleryActivity activity;
	private HListView stripContainer;
	private LinearLayout doneContainer;
	private ImageView doneButton;
	int selectedPosition;
	/**
	 * Smallest number of picked images DoneClickListener accepts before moving on.
	 */
	int minPhotos=3;
	DisplayImageOptions displayOptions;
	private ArrayList selectedPaths= new ArrayList();  
	private int selectedBucketIndex=-1;
 
	/**
	 * The context must be a GalleryActivity because it is cast here. The multiSelect argument only
	 * sets the grid to three columns and is not stored, so the multiSelect field stays false until
	 * setMultiSelect is called.
	 */
	public ImagePickerController( Context context,
			LinearLayout rootLayout, HListView container,LinearLayout bottomContainer,int type, boolean multiSelect) {
		this.scrollIdle=true;
		this.collageType=type;
		this.rootLayout = rootLayout;
		this.stripContainer=container;
		this.doneContainer=bottomContainer;
		this.activity=(GalleryActivity)context;
		imageLoader = ImageLoader.getInstance();
		
 
		this.bucketList=(ListView)this.rootLayout.findViewById(R.id.listViewImage);
		this.emptyText=(TextView)this.rootLayout.findViewById(R.id.textview_no_gallery_image);
		// Images show the gallery icon while loading and on failure, and decoded bitmaps are
		// cached in memory.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(android.R.drawable.ic_menu_gallery).
		showImageOnFail(android.R.drawable.ic_menu_gallery).
		cacheInMemory(true).
		build();
		new ArrayList();
		

		selectedStrip=(HListView)this.stripContainer.findViewById(R.id.hListView1);
		selectedStrip.setHeaderDividersEnabled(true);
		selectedStrip.setFooterDividersEnabled(true);
		
		photoGrid=(GridView)this.rootLayout.findViewById(R.id.gridGallery);
		if(multiSelect)
			photoGrid.setNumColumns(3);
		this.selectedContainer = (LinearLayout) this.stripContainer
				.findViewById(R.id.linearBottom);
		
		this.doneButton=(ImageView)this.doneContainer.findViewById(R.id.imageDone1);
		// loadBuckets must run before BucketAdapter is created, because it assigns the buckets
		// list that adapter wraps. It also selects a default album and fills the photo grid while
		// bucketAdapter and selectedAdapter are still null.
		loadBuckets();
 
		
		bucketAdapter=new BucketAdapter(ImagePickerController.this, this.rootLayout.getContext(),buckets);
		// The picked-image strip starts empty; addSelectedImage and removeSelectedAt change it
		// afterwards.
		selectedAdapter=new SelectedImageAdapter(ImagePickerController.this, context, new ArrayList());
		selectedStrip.setAdapter(selectedAdapter);
		
		doneButton.setOnClickListener(new DoneClickListener(ImagePickerController.this,context));
		
		bucketList.setAdapter(bucketAdapter);
		bucketList.setOnItemClickListener(new BucketClickListener(ImagePickerController.this));
		bucketList.setOnScrollListener(new GridScrollListener(ImagePickerController.this));
		photoGrid.setOnItemClickListener(new PhotoClickListener(ImagePickerController.this,context));
	  
		
	}
	
	
	 
	/**
	 * Removes one picked image, redraws the strip, and reports the new count to the activity.
	 */
	void removeSelectedAt(int position)
	{
		selectedAdapter.removeItem(position);
		selectedAdapter.notifyDataSetChanged();
		activity.onSelectionCountChanged(selectedAdapter.getCount());
	}
	

	/**
	 * Adds the path in the given column only if the file's length is nonzero. File.length returns
	 * 0 for a missing file, so missing and empty files are both skipped.
	 */
	private void addImagePath(Cursor cursor, int column)
	{
		File file=new File(cursor.getString(column));
		
		if(file.length()!=0)
		{
			imagePaths.add(cursor.getString(column));
		}
	}
	void loadBucketImages(String bucketId) 
	{
		String[] fields = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
		Cursor cursor = null;
		
		// Queries images whose BUCKET_ID equals the given id, newest DATE_TAKEN first, asking only
		// for the file path and row id.
		cursor = this.rootLayout.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fields, MediaStore.Images.Media.BUCKET_ID + "=?", new String []{bucketId}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		
		 
		
		
		final int column_index_data = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		// A new list is created on every call, so the previous album's paths are dropped rather
		// than appended to.
		this.imagePaths = new ArrayList();
		if (cursor.getCount() > 0) {
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				
				addImagePath(cursor, column_index_data);
			}
			
			
			
		} 
		cursor.close();
		
		// The grid is shown first and hidden again below if no usable path was found, for example
		// when the album's only file is empty.
		this.emptyText.setVisibility(View.GONE);
		this.photoGrid.setVisibility(View.VISIBLE);
		
		// A fresh adapter is created for each album, so checked states from the previous album do
		// not carry over; it receives imagePaths as its photos list.
		photoAdapter=new MultiPhotoGridAdapter(ImagePickerController.this,this.rootLayout.getContext(), imagePaths);
		photoGrid.setAdapter(photoAdapter);
		if(imagePaths==null || imagePaths.size()<=0)
		{
			this.emptyText.setVisibility(View.VISIBLE);
			this.photoGrid.setVisibility(View.INVISIBLE);
		}
		
	}
	 
	/**
	 * Scans every external image, newest first, and keeps one Bucket per distinct display name
	 * using the first row seen for that name. Because of this ordering, the cover is the newest
	 * image in the album. Two folders with the same display name collapse into the first one's
	 * bucket id.
	 */
	private void loadBuckets()
	{
		// The flag is set at the start of the scan and is not cleared here, so BucketClickListener
		// accepts taps after construction even when no album was found.
		this.bucketsLoaded=true;
		buckets=new ArrayList();
		String[] fields = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID };
		Cursor cursor = null;
		cursor = this.rootLayout.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fields, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC ");

		if (cursor.getCount() > 0) {
			final HashSet bucketNames = new HashSet();
			for (int i = 0; i < cursor.getCount(); i++) {
				Bucket owner=new Bucket(ImagePickerController.this);
				cursor.moveToPosition(i);
				int column_index_data = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				int column_index_bucket_name = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int columnBucketId = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
				cursor.getColumnIndex(MediaStore.Images.Media._ID);
				final String bucketName = cursor.getString(column_index_bucket_name);
				owner.setBucketName(bucketName);
				owner.setCoverPath(cursor.getString(column_index_data));
				owner.bucketId=cursor.getString(columnBucketId);
				// one entry per album name
				if (bucketNames.add(bucketName)) 
				{
					 buckets.add(owner);
				}
				System.out.println("=====> BUCKET_DISPLAY_NAME => " + cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
			}
			
			
			
			
			
		}
		cursor.close();
		
		if(buckets.size()>0)
		{
			// Sorting is by name ignoring case, so the list shows albums alphabetically rather
			// than by date.
			Collections.sort(buckets, new BucketNameComparator(ImagePickerController.this));
			
		}
		
		// Default selection runs after sorting, so the index it picks refers to the order the
		// adapter displays.
		selectDefaultBucket();
	}
	/**
	 * Clears the selected flag on every bucket and then sets it on the one at position, so exactly
	 * one is marked. A position outside the list throws IndexOutOfBoundsException. The refresh and
	 * the scroll only happen once bucketAdapter exists.
	 */
	void selectBucket(int position)
	{
		 if(buckets!=null && buckets.size()>0)
		 {
			 for(int i=0;i<buckets.size();i++)
					{
						((Bucket) buckets.get(i)).setSelected(false);
					}
			 ((Bucket) buckets.get(position)).setSelected(true);
			 
			 
		 
		 if(bucketAdapter!=null)
		 {
			 bucketAdapter.notifyDataSetChanged();
			 // Posting queues the scroll on the list's thread to run after the current work,
			 // rather than inside this call.
			 this.bucketList.post(new ScrollToBucketRunnable(ImagePickerController.this,position));
			 
			  
		 }
		 }
	}
	void addSelectedImage(String path)
	{
		selectedAdapter.addPath(path);
		
	}
	 
	/**
	 * Returns the number of images with this bucket id, or -1 when the query returns no cursor.
	 */
	private int countImagesInBucket(String bucketId)
	{
		int count=-1;
		String[] fields = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
		Cursor cursor = null;
		
		cursor = this.rootLayout.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fields, MediaStore.Images.Media.BUCKET_ID + "=?", new String []{bucketId}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		 
		if(cursor!=null)
		{
			count=cursor.getCount();
			cursor.close();
		}
		
		 
		return count;
	}
	// Picks the "camera" album if present, otherwise the album with the most images.
	private void selectDefaultBucket()
	{
		// Example: with buckets sorted as Beach (4 images), Camera (2), Work (9), Beach is taken
		// at 4 and then Camera ends the loop, so Work is never counted. Without Camera, Work would
		// win with 9. The name match ignores case.
		int index = -1;

		if (this.buckets != null) {
			int imageCount = 0;
			for (int i = 0; i < this.buckets.size(); i++) 
			{
				if(((Bucket) this.buckets.get(i)).getBucketName().equalsIgnoreCase("camera"))
				{
					index=i;
					break;
				}
				else if(countImagesInBucket(((Bucket) this.buckets.get(i)).bucketId)>imageCount)
				{
					index = i;
					imageCount=countImagesInBucket(((Bucket) this.buckets.get(i)).bucketId);
					
				}
			}

		}

		// If there are no buckets, or none has more than zero images and none is named camera,
		// index stays -1. In that case nothing is selected or loaded and imagePaths stays
		// unassigned.
		if (index !=-1 && this.bucketList!=null) 
		{
			((Bucket) buckets.get(index)).setSelected(true);
			loadBucketImages(((Bucket) this.buckets.get(index)).bucketId);
			this.bucketList.post(new ScrollToSelectedRunnable(ImagePickerController.this, index));
		}

	}
	
	@Override
	public void onClick(View v) {
		
	}
 
	
	
	
	 
	private HListView selectedStrip;
	 
	 
	 
	   
	   
	
	
	

	/**
	 * Empties this class's own selectedPaths list, resets selectedBucketIndex, and removes every
	 * child of the bottom container. The selectedAdapter strip and its list are left unchanged.
	 */
	public void clearSelection() {
		if (this.selectedPaths != null) {
			this.selectedPaths.clear();
			this.selectedBucketIndex = -1;
		}
		if (this.selectedContainer != null) {
			this.selectedContainer.removeAllViews();

		}

	}
 
	
/**
 * PhotoClickListener reads this flag: true adds a tapped photo to the strip, and false hands the
 * photo straight to the activity.
 */
public void setMultiSelect(boolean multiSelect)
{
	
	this.multiSelect=multiSelect;
}
	 
	
}
