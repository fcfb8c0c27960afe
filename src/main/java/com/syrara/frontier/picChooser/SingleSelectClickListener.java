package com.syrara.frontier.picChooser;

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
    GalleryItem localGalleryItem = this.gallery.adapter.getGalleryItem(position);
    Intent localIntent = new Intent().putExtra("single_path", localGalleryItem.path);
    this.gallery.setResult(-1, localIntent);
    this.gallery.finish();
  }
}
