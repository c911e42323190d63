package com.zenvelix.commonui.widget;

import android.content.Context;

import com.taobao.uikit.extend.feature.features.PhenixOptions;

/** The image view DinamicX templates get: the app's image view, loading with the template's options. */
public class ZenvelixDXImageView extends ZenvelixImageView {

    public ZenvelixDXImageView(Context context) {
        super(context);
    }

    /** Loads url with the given loader options. */
    public void setImageCustom(String url, PhenixOptions options) {
        setImageUrl(url, options);
    }
}
