package com.taobao.trip.commonui.tms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.json.JSONObject;

/**
 * A block of operations content configured on the server (TMS). setData hands it its JSON, and
 * each kind of block draws itself from that JSON in drawContent.
 */
public abstract class TmsWidget extends RelativeLayout {

    protected Context mContext;
    protected JSONObject mData;

    public TmsWidget(Context context) {
        super(context);
        mContext = context;
    }

    public TmsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TmsWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /** Draws the block from its data; false when the data has nothing to show, and it hides. */
    public boolean setData(JSONObject data) {
        removeAllViews();
        boolean drawn = data != null && drawContent(data);
        setVisibility(drawn ? VISIBLE : GONE);
        return drawn;
    }

    /** Keeps the data; subclasses call this first, then build their views. */
    protected boolean drawContent(JSONObject data) {
        mData = data;
        return true;
    }

    public JSONObject getData() {
        return mData;
    }

    /** The kind of block, as the TMS data names it. */
    public abstract String getType();

    /** Stops what the block runs, such as timers; called when the block is dropped. */
    public void destroy() {
    }
}
