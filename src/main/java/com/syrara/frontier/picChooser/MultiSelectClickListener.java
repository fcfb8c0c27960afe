/*
 * Grid tap handler for multi-select mode: each tap flips the tapped item's selected flag through
 * the adapter and leaves the activity open until OK is pressed.
 */
package com.syrara.frontier.picChooser;

import android.view.View;
import android.widget.AdapterView;

final class MultiSelectClickListener
  implements AdapterView.OnItemClickListener
{
  private ActivityCustomGallery gallery;

  MultiSelectClickListener(ActivityCustomGallery g)
  {
    this.gallery = g;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
  {
    this.gallery.adapter.toggleSelection(v, position);
  }
}
