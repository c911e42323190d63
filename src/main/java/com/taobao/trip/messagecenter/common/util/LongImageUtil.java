package com.taobao.trip.messagecenter.common.util;

import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.zenvelix.commonui.widget.ZenvelixImageView;

/**
 * Shows a message picture. A long picture (more than twice as high as wide) fills the view's
 * width and shows from its top; others are cropped to the view around their centre.
 */
public class LongImageUtil {

    private static final float LONG_RATIO = 2f;

    public void disPlayImageMaybeLong(String url, final ZenvelixImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                BitmapDrawable drawable = event.getDrawable();
                if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
                    return false;
                }
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                if (height > width * LONG_RATIO && imageView.getWidth() > 0) {
                    float scale = (float) imageView.getWidth() / width;
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    imageView.setImageMatrix(matrix);
                }
                return false;
            }
        });
        imageView.setImageUrl(url);
    }
}
