/*
 * Lists the device's image folders from the media store and shows the images of the selected
 * folder in a grid, reporting a tapped image's path to a listener. The constructor queries the
 * folders first, builds the list adapter, wires the scroll and click listeners, sorts the folders
 * by name, and then picks a default folder. Picking the default selects that folder, loads its
 * images and scrolls the list to it. Each BucketInfo holds its own selected flag, and imagePaths
 * holds the paths of the folder now in the grid; it is replaced on every load. The default pick
 * runs after the sort, so its index refers to sorted positions.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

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

public class BucketGalleryView {
	
	
	private GridView imageGrid;
	
	
	
	private ArrayList cachedItems=new ArrayList();
	ArrayList buckets;
	ArrayList imagePaths;
	private LinearLayout parentView;
	protected ImageLoader imageLoader ;
	private AlbumRowAdapter bucketAdapter;
	private MultiPhotoAdapter imageAdapter;
	private TextView emptyText;
	DisplayImageOptions displayOptions;
	/**
	 * Set at the start of loadBuckets; the folder click listener ignores taps while it is false.
	 */
	boolean bucketsLoaded;
	/**
	 * Cleared when a folder is tapped and set again whenever the list's scroll state changes.
	 */
	boolean autoScrollEnabled=true;
	ImageSelectedListener listener;
	ListView bucketList;
	
	public BucketGalleryView(Context c,LinearLayout parent,ImageSelectedListener l){
		
		// parentView must be assigned before loadBuckets, which takes its context from it to query
		// the media store.
		parentView=parent;
		imageLoader=ImageLoader.getInstance();
		listener=l;
		loadBuckets();
		
		displayOptions=new DisplayImageOptions.Builder()
    	.showImageOnLoading(android.R.drawable.ic_menu_gallery)
    	.showImageOnFail(android.R.drawable.ic_menu_gallery)
    	.cacheOnDisk(true).build();
		
		// Built after loadBuckets, so buckets is never null here.
		bucketAdapter = new AlbumRowAdapter(this, parent.getContext(), buckets);
		
		new ArrayList();
		
		bucketList=(ListView)parent.findViewById(R.id.listViewImage);
		imageGrid=(GridView)parent.findViewById(R.id.gridGallery);
		emptyText=(TextView)parent.findViewById(R.id.textview_no_gallery_image);
		bucketList.setAdapter(bucketAdapter);
		
		bucketList.setOnScrollListener(new GalleryScrollListener(this));
		bucketList.setOnItemClickListener(new GalleryItemClickListener(this));
		imageGrid.setOnItemClickListener(new PathItemClickListener(this));

		// Sorting by name ignores case, and it happens before selectDefaultBucket so the chosen
		// index matches the list order.
		if(buckets.size()>0){
			Collections.sort(buckets, new BucketNameComparator(this));
		}
		selectDefaultBucket();
		
	}
	private void loadBuckets(){
		bucketsLoaded=true;
		buckets=new ArrayList();
        String[] projection = { MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID,MediaStore.Images.Media.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.BUCKET_ID };

        @SuppressWarnings("deprecation")
		Cursor cursor = parentView.getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null,  MediaStore.Images.Media.DATE_TAKEN + " DESC ");
        
        // one entry per bucket name, keeping the newest image of each
        HashSet bucketNames=new HashSet();
        // A null cursor leaves buckets empty, and then no default folder is chosen.
        if(cursor!=null){
	        // Each row builds a BucketInfo, but only the first row seen for a display name is
	        // kept. Two folders with the same display name but different ids therefore merge into
	        // one entry, which carries the id and path of the newest image among them.
	        for(int i=0;i<cursor.getCount();i++){
	        	BucketInfo single_bucket=new BucketInfo(this);
	        	
	        	cursor.moveToPosition(i);
	        	int dataColumnIndex=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	        	int bucketNameColumnIndex=cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
	        	int bucketIdColumnIndex=cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
	        	int imageIdColumnIndex=cursor.getColumnIndex(MediaStore.Images.Media._ID);
	        	String bucketName=cursor.getString(bucketNameColumnIndex);
	        	single_bucket.setBucketName(bucketName);
	        	single_bucket.setDataPath(cursor.getString(dataColumnIndex));
	        	single_bucket.bucketId=(cursor.getString(bucketIdColumnIndex));
	        	if(bucketNames.add(bucketName)){
	        		buckets.add(single_bucket);
	        	}
	
	        }
	        cursor.close();
        }
	}
	/**
	 * Marks exactly one folder as selected; position must be a valid index into buckets. The
	 * scroll is posted so it runs after the list has applied the adapter change.
	 */
	void selectBucket(int position){
		if(buckets!=null&&buckets.size()>0){
			for(int i=0;i<buckets.size();i++){
				((BucketInfo) buckets.get(i)).setSelected(false);
			}
			((BucketInfo) buckets.get(position)).setSelected(true);
			if(bucketAdapter!=null&&bucketList!=null){
				bucketAdapter.notifyDataSetChanged();
				bucketList.post(new ScrollToSelectedRunnable(this,position));
			}
		}
	}
	private void addImagePath(Cursor cursor,int dataColumnIndex){
		File f=new File(cursor.getString(dataColumnIndex));
		// java.io.File reports length 0 both for empty files and for paths that do not exist, so
		// the grid only gets files with content.
		if(f.length()!=0){
			imagePaths.add(cursor.getString(dataColumnIndex));
		}
	}
	/**
	 * Replaces imagePaths with the folder's images, newest first by date taken, and puts a new
	 * adapter on the grid. If no usable file remains, the empty text is shown instead. For
	 * example, a folder with 5 rows in which 2 files are missing gives 3 grid cells.
	 */
	void loadImagesForBucket(String bucketId){
		
        String[] projection = { MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID};

        @SuppressWarnings("deprecation")
		Cursor cursor = parentView.getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.BUCKET_ID+"=?",
                new String[]{bucketId},  MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // The list is replaced before the cursor is checked, so a null cursor leaves an empty list
        // rather than the previous folder's paths.
        imagePaths=new ArrayList();
        if(cursor!=null){
	        for(int i=0;i<cursor.getCount();i++){
	        	cursor.moveToPosition(i);
	        	int dataColumnIndex=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	        addImagePath(cursor, dataColumnIndex);
	        }
	        cursor.close();
        }
        emptyText.setVisibility(View.GONE);
        imageGrid.setVisibility(View.VISIBLE);
        imageAdapter = new MultiPhotoAdapter(this,parentView.getContext(), imagePaths);
        
        imageGrid.setAdapter(imageAdapter);
        	
        if(imagePaths==null||imagePaths.size()<=0){
        	emptyText.setVisibility(View.VISIBLE);
        	// The grid is made invisible rather than gone, so it keeps its space in the layout.
        	imageGrid.setVisibility(View.INVISIBLE);
        }
	}
	// prefers the "camera" bucket, otherwise the bucket with the most images
	private void selectDefaultBucket(){
		// selectedIndex stays -1 when there are no folders or every count is 0 or -1, and then
		// nothing is selected or loaded. Example with no camera folder and counts 4, 9, 9: index 0
		// wins with 4, index 1 wins with 9, and index 2 does not beat 9, so index 1 is chosen.
		int selectedIndex=-1;
		
		if(buckets!=null){
			int temp=0;
			for(int i=0;i<buckets.size();i++){
				// A bucket named "camera", in any case, wins at once even if it has fewer images.
				// Buckets before it have already been counted, and each count is a separate query.
				// A bucket without a name is never the camera's.
				if("camera".equalsIgnoreCase(((BucketInfo)buckets.get(i)).getBucketName())){
					selectedIndex=i;
					break;
				}else{
					// The strict comparison keeps the first folder that has the largest count. The
					// count is queried twice for each new leader.
					if(countImagesInBucket(((BucketInfo)buckets.get(i)).bucketId)>temp){
						selectedIndex=i;
						temp=countImagesInBucket(((BucketInfo)buckets.get(i)).bucketId);
					}
				}
				
			}
		}
		if(selectedIndex!=-1){
			// Selection and loading happen only when the list view was found in the layout.
			if(bucketList!=null){
				selectBucket(selectedIndex);
				loadImagesForBucket(((BucketInfo)buckets.get(selectedIndex)).bucketId);
				
				bucketList.post(new ScrollToDefaultRunnable(this,selectedIndex));
			}
		}
	}
	/**
	 * Returns the number of media-store rows for the folder id, or -1 when the query gives no
	 * cursor. -1 never beats the running maximum, which starts at 0.
	 */
	private int countImagesInBucket(String bucketId) {
		 String[] projection = { MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID};

	        @SuppressWarnings("deprecation")
			Cursor cursor = parentView.getContext().getContentResolver().query(
	                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.BUCKET_ID+"=?",
	                new String[]{bucketId},  MediaStore.Images.Media.DATE_TAKEN + " DESC");
	        
	        if(cursor!=null){
	        	int count=cursor.getCount();
	        	cursor.close();
	        	return count;
	        }else{
	        	return -1;
	        }
	}
	
}
