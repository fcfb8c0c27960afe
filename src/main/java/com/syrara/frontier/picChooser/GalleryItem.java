/*
 * Model for one grid entry: the image file path, and whether the user has marked it in
 * multi-select mode.
 */
package com.syrara.frontier.picChooser;

public final class GalleryItem
{
  public String path;
  public boolean selected = false;
}
