/*
 * Holds a loaded image as either raw bytes or a Bitmap, plus a target size. getData converts a
 * bitmap to PNG bytes on its first call and keeps them for later calls.
 */
package com.bytedance.sdk.openadsdk.core.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 返回的图片结果，为图片数据或Bitmap
 *
 */
public class ImageResult {
  private byte[] data = null;
  private Bitmap bitmap = null;
  int targetSize;

  public Bitmap getBitmap() {
    return bitmap;
  }

  public int getTargetSize() {
    return targetSize;
  }

  public boolean isGif() {
    // Only byte data is checked, so a bitmap-only result is never reported as GIF, and data
    // shorter than three bytes fails the check.
    if (data != null && data.length >= 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
      return true;
    }
    return false;
  }

  public boolean hasData() {
    if (bitmap != null) {
      return true;
    }
    return data != null && data.length > 0;
  }

  public byte[] getData() {
    try {
      if (data == null) {
        //bitmap转换为data的数据
        ByteArrayOutputStream output = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        data = output.toByteArray();
      }
    } catch (OutOfMemoryError e) {
      // If compression runs out of memory, data stays null and null is returned.
      e.printStackTrace();
    }

    return data;
  }

  public ImageResult(byte[] ret, int target_size) {
    data = ret;
    targetSize = target_size;
  }

  public ImageResult(Bitmap ret, int target_size) {
    bitmap = ret;
    targetSize = target_size;
  }
}
