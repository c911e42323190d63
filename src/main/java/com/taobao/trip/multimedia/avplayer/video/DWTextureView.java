/*
 * A TextureView whose measured size comes from a MeasureHelper when one is given, and from normal
 * TextureView measurement otherwise. Each constructor passes its helper to init, which only stores
 * it. onMeasure then has the helper measure the incoming specs and applies the helper's width and
 * height.
 */
package com.taobao.trip.multimedia.avplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.multimedia.utils.DWSystemUtils;
import com.taobao.trip.multimedia.utils.MeasureHelper;

import mivevan.android.uniapi.UniApi;

public class DWTextureView extends TextureView {
    private static transient ISurgeon $surgeonFlag;
    private MeasureHelper measureHelper;
    private String tag = "DWTextureView";

    public DWTextureView(Context context, MeasureHelper helper) {
        super(context);
        this.init(helper);
    }

    /**
     * Public, so the helper can be swapped after construction. The new helper is used from the
     * next measure pass, since no layout request is made here.
     */
    public void init(MeasureHelper helper) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, helper});
            return;
        }
        this.measureHelper = helper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        // A null helper falls back to the TextureView measurement, so the view still measures when
        // it is built without a helper.
        if (this.measureHelper != null) {
            this.measureHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
            this.setMeasuredDimension(this.measureHelper.getMeasuredWidth(), this.measureHelper.getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // Logs only in debuggable builds and only when a helper exists, reading back the same
        // values just applied.
        if (DWSystemUtils.isDebuggable() && this.measureHelper != null) {
            UniApi.getLogger().i(this.tag, "onMeasure >>> mMeasureHelper.getMeasuredWidth() : " + this.measureHelper.getMeasuredWidth() + ", mMeasureHelper.getMeasuredHeight(): " + this.measureHelper.getMeasuredHeight());
        }

    }

    public DWTextureView(Context context, AttributeSet attrs, MeasureHelper helper) {
        super(context, attrs);
        this.init(helper);
    }

    public DWTextureView(Context context, AttributeSet attrs, int defStyleAttr, MeasureHelper helper) {
        super(context, attrs, defStyleAttr);
        this.init(helper);
    }
}
