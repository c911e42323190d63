/*
 * A frame layout holding one full-size ImageView that shows an ad as a bitmap or a drawable. The
 * adv_cpm_crop_bitmap bucket picks the scale type once, at construction.
 */
package com.taobao.alimama.cpm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.taobao.alimama.utils.BucketTools;

public class CpmView extends FrameLayout {

  private ImageView imageView;

  public CpmView(@NonNull Context context) {
    super(context);
    imageView = new ImageView(getContext());
    // The image fills the view in both directions.
    imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // CENTER_CROP keeps the aspect ratio and crops the overflow; FIT_XY stretches the image to the
    // view's exact size.
    if (BucketTools.isInBucket("adv_cpm_crop_bitmap")) {
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    } else {
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
    addView(imageView);
  }

  public void updateAdBitmap(Bitmap bitmap) {
    imageView.setImageBitmap(bitmap);
  }

  /**
   * The drawable replaces any bitmap shown before.
   */
  public void updateAdGif(BitmapDrawable drawable) {
    imageView.setImageDrawable(drawable);
  }
}
