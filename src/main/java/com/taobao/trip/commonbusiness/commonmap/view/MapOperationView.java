/*
 * Inflates the map operation box layout into this frame layout from whichever constructor runs and
 * adds no other behavior.
 */
package com.taobao.trip.commonbusiness.commonmap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public class MapOperationView extends FrameLayout {

    private View mRootView;

    public MapOperationView(Context context) {
        super(context);
        initOperationView();
    }

    public MapOperationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initOperationView();
    }

    public MapOperationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOperationView();
    }


    private void initOperationView() {
        // With this as root, the layout's views become children of this view, and mRootView is
        // this view itself.
        mRootView = inflate(getContext(), R.layout.commonbusiness_common_map_operation_box_layout, this);
    }
}
