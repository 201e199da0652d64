/*
 * Grid adapter for PhotoGalleryController that shows each image in the host's imagePaths with a
 * toggle button and remembers which positions are checked. The row count and images come from
 * host.imagePaths, but getCheckedPhotos reads this adapter's own photos list. Checked positions
 * therefore map to the shown rows only while both lists hold the same paths. One shared listener
 * writes every toggle change into checkedStates, keyed by the position stored in the button's tag.
 */
package com.km.fotogrids.multiimagepicker;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class MultiPhotoAdapter extends BaseAdapter
{
  CompoundButton.OnCheckedChangeListener checkListener=new  MultiPhotoCheckListener(this);
  ArrayList photos;
  LayoutInflater inflater;
  /**
   * Maps a row position to its checked state; positions never toggled read as false.
   */
  SparseBooleanArray checkedStates;
  Context context;
  final PhotoGalleryController host;
  
  public MultiPhotoAdapter( PhotoGalleryController host, Context context, ArrayList photos)
  {
	  this.host=host;
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.checkedStates = new SparseBooleanArray();
    this.photos = new ArrayList();
    this.photos = photos;
   
  }
  
  /**
   * Walks photos by index and collects the paths whose position is checked. For example, checks at
   * positions 0 and 2 of four paths return the first and third paths. An empty photos list returns
   * an empty list.
   */
  public ArrayList getCheckedPhotos()
  {
    ArrayList checked = new ArrayList();
    for (int i = 0;; i++)
    {
      if (i >= this.photos.size()) {
        return checked;
      }
      if (this.checkedStates.get(i)) {
        checked.add(this.photos.get(i));
      }
    }
  }
  
  @Override
  public int getCount()
  {
    // The row count comes from the host's list, not from photos.
    return this.host.imagePaths.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (convertView == null)
    {
      view = this.inflater.inflate(R.layout.grid_collage_row_multiphoto_item, null);
    }
        ToggleButton toggleButton = (ToggleButton)view.findViewById(R.id.toggleButton1);
        ImageView imageView = (ImageView)view.findViewById(R.id.imageView1);
        this.host.imageLoader.displayImage("file://" + (String)this.host.imagePaths.get(position), imageView,  this.host.displayOptions, new MultiPhotoImageListener(this));
        // On a recycled row the shared listener is still attached, so setChecked can fire it.
        // Setting the tag first makes that callback store the same state under the new position
        // instead of overwriting the old one.
        toggleButton.setTag(Integer.valueOf(position));
        toggleButton.setChecked(this.checkedStates.get(position));
        toggleButton.setOnCheckedChangeListener(this.checkListener);
        return view;
  }
}
