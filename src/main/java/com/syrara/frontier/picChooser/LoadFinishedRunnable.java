/*
 * Runs on the UI thread after the image query: it hands the loaded list to the adapter and shows
 * the no-media image only when the adapter ends up empty.
 */
package com.syrara.frontier.picChooser;

import android.view.View;

final class LoadFinishedRunnable
  implements Runnable
{
  private GalleryLoadThread loader;

  LoadFinishedRunnable(GalleryLoadThread lt)
  {
    this.loader = lt;
  }

  @Override
  public final void run()
  {
    this.loader.gallery.adapter.setItems(
    		this.loader.items);
    // Checked after setItems, so it reflects the newly loaded count.
    if (this.loader.gallery.adapter.isEmpty())
    {
      this.loader.gallery.noMediaView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.loader.gallery.noMediaView.setVisibility(View.GONE);
    }
  }
}
