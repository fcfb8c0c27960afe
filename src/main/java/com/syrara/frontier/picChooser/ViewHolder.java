/*
 * Holds one grid cell's thumbnail and selection-mark views, stored as the cell's tag so recycled
 * cells skip repeated lookups.
 */
package com.syrara.frontier.picChooser;

import android.widget.ImageView;

public final class ViewHolder
{
  ImageView thumbnail;
  ImageView selectedMark;

  public ViewHolder(GalleryAdapter adapter)
  {
  }
}
