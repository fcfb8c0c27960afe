package com.syrara.frontier.picChooser;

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
    ActivityCustomGallery localMainGalleryActivity = this.loader.gallery;
    if (localMainGalleryActivity.adapter.isEmpty())
    {
      localMainGalleryActivity.noMediaView.setVisibility(0);
    }
    else
    {
      localMainGalleryActivity.noMediaView.setVisibility(8);
    }
  }
}
