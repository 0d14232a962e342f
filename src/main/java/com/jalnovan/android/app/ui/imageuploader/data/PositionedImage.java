/*
 * Pairs an Image with an int position, and only the position can be read back.
 */
package com.jalnovan.android.app.ui.imageuploader.data;

import com.jalnovan.android.app.ui.imageuploader.model.Image;

public class PositionedImage {
  private Image image;
  private int   position;

  public PositionedImage(Image image, int position) {
    this.image = image;
    this.position = position;
  }

  public int getPosition() {
    return position;
  }
}
