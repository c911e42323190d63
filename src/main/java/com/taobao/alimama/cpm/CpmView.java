package com.taobao.alimama.cpm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.taobao.alimama.utils.BucketTools;

public class CpmView extends FrameLayout {

  private ImageView imageView;

  public CpmView(@NonNull Context context) {
    super(context);
    imageView = new ImageView(getContext());
    // -1 is MATCH_PARENT in both directions, so the image fills the view.
    imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    // The bucket is read once, at construction. A later bucket change needs a new view to take
    // effect.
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

  public void updateAdGif(BitmapDrawable drawable) {
    imageView.setImageDrawable(drawable);
  }
}
