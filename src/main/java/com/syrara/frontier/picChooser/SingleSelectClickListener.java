/*
 * Grid tap handler for single-select mode. The tapped item's path becomes the single_path extra of
 * a RESULT_OK result, and the gallery finishes at once, so only one image can be picked.
 */
package com.syrara.frontier.picChooser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SingleSelectClickListener
  implements AdapterView.OnItemClickListener
{
  private ActivityCustomGallery gallery;

  SingleSelectClickListener(ActivityCustomGallery g)
  {
    this.gallery = g;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
  {
    GalleryItem item = this.gallery.adapter.getGalleryItem(position);
    Intent data = new Intent().putExtra("single_path", item.path);
    this.gallery.setResult(Activity.RESULT_OK, data);
    this.gallery.finish();
  }
}
