/*
 * OK button handler for multi-select mode. It gathers the selected items' paths in grid order,
 * returns them as the all_path string array with RESULT_OK, and closes the gallery.
 */
package com.syrara.frontier.picChooser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class OkClickListener
  implements View.OnClickListener
{
  private ActivityCustomGallery gallery;

  OkClickListener(ActivityCustomGallery g)
  {
    this.gallery = g;
  }

  @Override
  public final void onClick(View v)
  {
    ArrayList selected = this.gallery.adapter.getSelectedItems();
    String[] paths = new String[selected.size()];
    // The loop has no condition and leaves only through the return once every path is copied. With
    // nothing selected, the array is empty and the result is still sent.
    for (int i = 0; ; i++)
    {
      if (i >= paths.length)
      {
        Intent data = new Intent().putExtra("all_path", paths);
        this.gallery.setResult(Activity.RESULT_OK, data);
        this.gallery.finish();
        return;
      }
      paths[i] = ((GalleryItem)selected.get(i)).path;
    }
  }
}
