package com.taobao.trip.destination.poi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvelix.commonui.widget.ZenvelixImageView;

/**
 * An image view that loads its url as given, without the CDN resizing to the view's size, so
 * small icons keep their own proportions.
 */
public class NoCdnClipImageView extends ZenvelixImageView {

    public NoCdnClipImageView(Context context) {
        super(context);
        setSkipAutoSize(true);
    }

    public NoCdnClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSkipAutoSize(true);
    }
}
