package com.taobao.trip.picturecomment.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The star rating bar under the name the comment and destination layouts use; the drawing and
 * touch rating are the common publisher's.
 */
public class ZenvelixRatingBar extends com.taobao.trip.commonbusiness.commonpublisher.view.ZenvelixRatingBar {

    public ZenvelixRatingBar(Context context) {
        super(context);
    }

    public ZenvelixRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
