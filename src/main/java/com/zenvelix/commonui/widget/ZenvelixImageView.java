package com.zenvelix.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The app's image view: a TUrlImageView that loads its picture from a URL.
 */
public class ZenvelixImageView extends TUrlImageView {

    public ZenvelixImageView(Context context) {
        super(context);
    }

    public ZenvelixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenvelixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loads the URL at the size the server gives, without resizing it to the view. */
    public void setImageUrlSkipAutoSize(String url) {
        setSkipAutoSize(true);
        setImageUrl(url);
    }
}
