package com.zenvelix.commonui.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.uikit.feature.features.AbsFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that takes UI kit features, such as rounded corners, which act on it as their
 * host.
 */
public class ZenvelixFrameLayout extends FrameLayout {

    private final List<AbsFeature<? super View>> features = new ArrayList<>();

    public ZenvelixFrameLayout(Context context) {
        super(context);
    }

    public ZenvelixFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenvelixFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds the feature and makes this view its host; adding it again does nothing. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addFeature(AbsFeature<? super View> feature) {
        if (feature == null || features.contains(feature)) {
            return;
        }
        features.add(feature);
        // Through the raw type only setHost(T) applies, which a feature of View overrides.
        ((AbsFeature) feature).setHost((Object) this);
    }
}
