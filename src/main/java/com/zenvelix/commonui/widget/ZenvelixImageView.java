package com.zenvelix.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.AbsFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's image view: a TUrlImageView that loads its picture from a URL.
 */
public class ZenvelixImageView extends TUrlImageView {

    private final List<AbsFeature<? super View>> features = new ArrayList<>();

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

    /** Adds the feature (such as rounded corners) and makes this view its host; adding it again does nothing. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addFeature(AbsFeature<? super View> feature) {
        if (feature == null || features.contains(feature)) {
            return;
        }
        features.add(feature);
        ((AbsFeature) feature).setHost((Object) this);
    }
}
