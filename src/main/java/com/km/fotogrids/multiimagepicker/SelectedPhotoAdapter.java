/*
 * Adapter for the strip of picked images of a PhotoGalleryController. It wraps the caller's list
 * of paths by reference, accepts new paths up to the host's maxCount, and shows each path as a
 * thumbnail. Tapping a thumbnail calls the host's removeSelected with that row's position.
 */
package com.km.fotogrids.multiimagepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class SelectedPhotoAdapter extends BaseAdapter
{
  
  ArrayList selectedPaths;
  LayoutInflater inflater;
  Context context;
    final PhotoGalleryController host;
  public SelectedPhotoAdapter( PhotoGalleryController host, Context context, ArrayList paths)
  {
	  this.host=host;
    
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.selectedPaths = new ArrayList();
    this.selectedPaths = paths;
   
  }
  
  /**
   * Adds a path only while the list is shorter than maxCount; with a limit of 5, the fifth path is
   * accepted and a sixth shows the toast. The same path can be added more than once.
   */
  void addPath(String path)
  {
    if ( this.host.maxCount > this.selectedPaths.size())
    {
      this.selectedPaths.add(path);
      notifyDataSetChanged();
      return;
    }
    Toast.makeText(this.context, "Only " +  this.host.maxCount + " photos can be selected.", Toast.LENGTH_SHORT).show();
  }
  
  /**
   * Removes by index and refreshes the view, so later entries shift down by one position.
   */
  final void removePathAt(int position)
  {
    this.selectedPaths.remove(position);
    notifyDataSetChanged();
  }
  
  public String getPath(int position)
  {
    return (String)this.selectedPaths.get(position);
  }
  
  @Override
  public int getCount()
  {
    return this.selectedPaths.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return getPath(position);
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
     
     view = this.inflater.inflate(R.layout.grid_collage_test_item_1, null);
    }
      ImageView imageView = (ImageView)view.findViewById(R.id.image);
      
      this.host.imageLoader.displayImage("file://" + (String)this.selectedPaths.get(position), imageView,  this.host.displayOptions, new SelectedPhotoImageListener(this));
      
      // A new click listener is created on every bind to capture the current position, so a
      // recycled view does not keep an old index.
      view.setOnClickListener(new SelectedPhotoClickListener(this, position));
      
      return view;
  }
}
