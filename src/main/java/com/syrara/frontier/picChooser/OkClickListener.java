package com.syrara.frontier.picChooser;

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
    ArrayList localArrayList = this.gallery.adapter.getSelectedItems();
    String[] arrayOfString = new String[localArrayList.size()];
    for (int i = 0; ; i++)
    {
      if (i >= arrayOfString.length)
      {
        Intent localIntent = new Intent().putExtra("all_path", arrayOfString);
        this.gallery.setResult(-1, localIntent);
        this.gallery.finish();
        return;
      }
      arrayOfString[i] = ((GalleryItem)localArrayList.get(i)).path;
    }
  }
}
