/*
 * Shows banner items in a swipeable ViewFlow inflated into this widget. When there are several
 * items it shows a dot indicator and starts an auto-advance timer that destroy stops again.
 */
package com.taobao.trip.commonui.tms.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.circle_flow.CircleFlowIndicator;
import com.taobao.trip.commonui.circle_flow.ViewFlow;
import com.taobao.trip.commonui.tms.BannerAdapter;
import com.taobao.trip.commonui.tms.TmsWidget;

import org.json.JSONArray;
import org.json.JSONObject;

public class TmsMultiWidget extends TmsWidget {

    public TmsMultiWidget(Context context) {
        super(context);
    }

    public TmsMultiWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TmsMultiWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stops the auto-advance timer if the ViewFlow was inflated; otherwise findViewById finds
     * nothing and only the parent cleanup runs.
     */
    @Override
    public void destroy() {
        super.destroy();
        ViewFlow viewFlow = (ViewFlow) findViewById(R.id.trip_vf_img);
        if (viewFlow != null) {
            viewFlow.stopAutoFlowTimer();
        }

    }

    @Override
    protected boolean drawContent(JSONObject obj) {
        super.drawContent(obj);
        JSONArray jsonArray = obj.optJSONArray("banner");
        if (jsonArray == null || jsonArray.length() == 0) {
            return false;
        }
        // round is read in seconds and converted to milliseconds, defaulting to 1000 when absent
        // or non-positive: 3 becomes 3000.
        int interval = obj.optInt("round");
        if(interval <=0 ){
            interval = 1000;
        }else{
            interval = interval * 1000;
        }
        LayoutInflater.from(mContext).inflate(R.layout.trip_tms_multi_image, this);
        final ViewFlow viewFlow = (ViewFlow) findViewById(R.id.trip_vf_img);
        // The side buffer is set to the item count.
        viewFlow.setmSideBuffer(jsonArray.length());
        viewFlow.setAdapter(new BannerAdapter(this, jsonArray));
        CircleFlowIndicator cfi = (CircleFlowIndicator) findViewById(R.id.trip_cfi_dot);
        if (jsonArray.length() > 1) {
            cfi.setVisibility(View.VISIBLE);
            viewFlow.setFlowIndicator(cfi);
            viewFlow.setTimeSpan(interval);
            viewFlow.startAutoFlowTimer();
            // Starts at a large multiple of the item count rather than position zero.
            viewFlow.setSelection(jsonArray.length() * 10000); // 设置初使位置
        } else {
            cfi.setVisibility(View.GONE);
            viewFlow.setSelected(false);
        }

        return true;
    }
}
