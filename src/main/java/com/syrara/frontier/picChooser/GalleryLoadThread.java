/*
 * Worker thread that runs the activity's image query off the UI thread and keeps the result in
 * items. It then posts a LoadFinishedRunnable to the activity's main-thread handler so the list is
 * applied on the UI thread.
 */
package com.syrara.frontier.picChooser;

import android.os.Looper;

final class GalleryLoadThread extends Thread
{
  ActivityCustomGallery gallery;
  java.util.ArrayList items;

  GalleryLoadThread(ActivityCustomGallery ag)
  {
	super();
    this.gallery = ag;
  }

  @Override
  public final void run()
  {
	Looper.prepare();
    this.items = this.gallery.queryImages();
    this.gallery.handler.post(new LoadFinishedRunnable(this));
    Looper.myLooper().quit();
    Looper.loop();
  }
}
