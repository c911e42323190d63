/*
 * Builds a loading overlay. Both constructors call initView, which inflates the loading layout
 * into this RelativeLayout, keeps the BaseLoadingView found in it and sets the loading background.
 * setLoadingMode then forwards the mode to that inner view. Each method first asks InstrumentAPI
 * whether the static $surgeonFlag handles its key, and if so passes its arguments to
 * surgeon$dispatch and skips its own body.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

public class LoadingView extends RelativeLayout {
    private static transient ISurgeon $surgeonFlag;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    private BaseLoadingView baseLoadingView;

    public void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Inflated with attachToRoot false and then added by addView, so the layout root becomes a
        // child exactly once.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.trip_common_loading
                , this, false);
        baseLoadingView = (BaseLoadingView) view.findViewById(R.id.loading);
        addView(view);
        this.setBackgroundResource(R.drawable.bg_loading);
    }

    public void setLoadingMode(BaseLoadingView.LoadingMode loadingMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, loadingMode});
            return;
        }

        baseLoadingView.setLoadingMode(loadingMode);
    }


    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

}
