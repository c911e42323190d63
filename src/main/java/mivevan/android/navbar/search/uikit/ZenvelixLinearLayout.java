package mivevan.android.navbar.search.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.uikit.feature.features.AbsFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that takes UI kit features, such as rounded corners, which act on it as their
 * host.
 */
public class ZenvelixLinearLayout extends LinearLayout {

    private final List<AbsFeature<? super View>> features = new ArrayList<>();

    public ZenvelixLinearLayout(Context context) {
        super(context);
    }

    public ZenvelixLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenvelixLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds the feature and makes this view its host; adding it again does nothing. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addFeature(AbsFeature<? super View> feature) {
        if (feature == null || features.contains(feature)) {
            return;
        }
        features.add(feature);
        ((AbsFeature) feature).setHost((Object) this);
    }
}
