/*
 * Sizes a `TUrlImageView` to a fixed height with a width that keeps the image's aspect ratio, then
 * sets the image URL on it once the success listener receives the drawable.
 */
package com.taobao.trip.commonbusiness.commonrate.utils;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class RateUiUtil {

    public static void loadImageByAdaptiveWidth(final String imgUrl, final TUrlImageView imageView, final int height) {
        PhenixCreator creator = Phenix.A().F(imgUrl);
        creator.S(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                // A null event or a null drawable leaves the view unchanged; the listener returns
                // true on every path.
                if (event == null || event.e() == null) {
                    return true;
                }
                BitmapDrawable bitmapDrawable = event.e();
                // Width is intrinsic width × height ÷ intrinsic height, using integer division;
                // for example, a 400×300 image at height 150 gives a width of 200.
                int width = bitmapDrawable.getIntrinsicWidth() * height / bitmapDrawable.getIntrinsicHeight();
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = height;
                params.width = width;
                imageView.setLayoutParams(params);
                imageView.setImageUrl(imgUrl);
                return true;
            }
        });
        creator.n();
    }
}
