/*
 * Backs the gallery grid with a list of GalleryItem entries, recycling cell views through
 * ViewHolder tags and loading thumbnails from local file paths with the image loader. Selection
 * state lives on each GalleryItem rather than in the views, so it survives recycling.
 * toggleSelection flips that state and mirrors it into the visible mark, and getSelectedItems
 * collects the flagged items for the OK button.
 */
package com.syrara.frontier.picChooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

import kr.co.lanridex.maskchat.R;

public final class GalleryAdapter extends BaseAdapter
{
  /**
   * Owned list: setItems replaces its contents rather than swapping the reference.
   */
  private ArrayList items = new ArrayList();
  private LayoutInflater inflater;
  private ImageLoader imageLoader;
  private boolean multiSelect;

  public GalleryAdapter(Context c, ImageLoader imageLoader)
  {
    // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
    this.inflater = ((LayoutInflater)c.getSystemService("layout_inflater"));
    this.imageLoader = imageLoader;
  }

  public final GalleryItem getGalleryItem(int index)
  {
    return (GalleryItem)this.items.get(index);
  }

  /**
   * Returns a new list in grid order, empty when nothing is selected; with items 2 and 5 marked,
   * the result is [item 2, item 5].
   */
  public final ArrayList getSelectedItems()
  {
    ArrayList arrayList = new ArrayList();
    for (int i=0; i < this.items.size(); i++)
    {
    	if (((GalleryItem)this.items.get(i)).selected)
    		arrayList.add(this.items.get(i));
    }
    
    return arrayList;
  }

  /**
   * v must be a cell produced by getView, because its tag is read as the ViewHolder.
   */
  public final void toggleSelection(View v, int index)
  {
    if (((GalleryItem)this.items.get(index)).selected)
    	((GalleryItem)this.items.get(index)).selected = false;
    else
    	((GalleryItem)this.items.get(index)).selected = true;

    ((ViewHolder)v.getTag()).selectedMark.setSelected(((GalleryItem)this.items.get(index)).selected);
  }

  /**
   * Copies the entries into the adapter's own list. notifyDataSetChanged runs even if the copy
   * throws, so the grid redraws whatever the list then holds.
   */
  public final void setItems(ArrayList items)
  {
	  try{
		  this.items.clear();
		  this.items.addAll(items);
	  }catch(Exception ex){
		  ex.printStackTrace();
	  }
    notifyDataSetChanged();
  }

  /**
   * Takes effect only for cells inflated after the call, because the mark's visibility is set only
   * when a cell is first created.
   */
  public final void setMultiSelect(boolean mode)
  {
    this.multiSelect = mode;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int index)
  {
    return getGalleryItem(index);
  }

  @Override
  public final long getItemId(int index)
  {
    // The position doubles as the id, so ids are not stable across setItems.
    return index;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder localViewHolder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.cell_gallery_item, null);
      localViewHolder = new ViewHolder(this);
      localViewHolder.thumbnail = ((ImageView)convertView.findViewById(R.id.imgQueue));
      localViewHolder.selectedMark = ((ImageView)convertView.findViewById(R.id.imgQueueMultiSelected));
      
      if (this.multiSelect)
    	  localViewHolder.selectedMark.setVisibility(View.VISIBLE);
      else
    	  localViewHolder.selectedMark.setVisibility(View.GONE);
      
      convertView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)convertView.getTag();
    }
    
    // Tags the thumbnail with its current position.
    localViewHolder.thumbnail.setTag(Integer.valueOf(position));
    
    try{
    	this.imageLoader.displayImage("file://" + ((GalleryItem)this.items.get(position)).path, 
			localViewHolder.thumbnail, 
			new DefaultImageListener(this, localViewHolder));
    	
    	// The mark is refreshed from the model on every bind, so a recycled cell never keeps the
    	// previous item's state.
    	if (this.multiSelect) {
    		localViewHolder.selectedMark.setSelected(((GalleryItem)this.items.get(position)).selected);
    	}
    }catch(Exception ex){
    	ex.printStackTrace();
    }
    return convertView;
  }
}
