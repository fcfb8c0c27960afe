package com.syrara.frontier.picChooser;

import android.os.Looper;

final class GalleryLoadThread extends Thread
{
  ActivityCustomGallery gallery;

  GalleryLoadThread(ActivityCustomGallery ag)
  {
	super();
    this.gallery = ag;
  }

  @Override
  public final void run()
  {
	Looper.prepare();
    this.gallery.handler.post(new LoadFinishedRunnable(this));
    Looper.loop();
  }
}
