/*
 * Renders the header row placed above a journey's flight segments, with a flag slot, an info line
 * and a duration, in a horizontal LinearLayout that inflates its own layout. Every constructor
 * runs initViews, which binds the three TextViews, and updateData then fills them from plain
 * strings.
 */
package com.taobao.trip.fliggybuy.biz.flight.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.biz.flight.utils.FlightUtils;

public class ZenvelixFlightInfoSegmentHeaderView extends LinearLayout {
    /**
     * Hook read at the top of each method: when InstrumentAPI.support reports it handles the given
     * id, the call and its arguments go to surgeon$dispatch instead of the local body.
     */
    private static transient ISurgeon $surgeonFlag;

    private View rootView;

    private TextView flagText;
    private TextView infoText;
    private TextView consumeTimeText;

    public ZenvelixFlightInfoSegmentHeaderView(Context context) {
        super(context);
        initViews();
    }

    public ZenvelixFlightInfoSegmentHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ZenvelixFlightInfoSegmentHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        setOrientation(HORIZONTAL);
        // attachToRoot is true, so the inflated children are added to this view and the returned
        // rootView is this view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_zenvelix_buy_flight_info_segment_header, this, true);
        ISurgeon findViewsSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(findViewsSurgeon, "2")) {
            findViewsSurgeon.surgeon$dispatch("2", new Object[]{this, rootView});
        } else {
            flagText = rootView.findViewById(R.id.tv_zenvelix_buy_flight_info_segment_header_flag);
            infoText = rootView.findViewById(R.id.tv_zenvelix_buy_flight_info_segment_info);
            consumeTimeText = rootView.findViewById(R.id.tv_zenvelix_buy_flight_info_segment_consume_time);
        }
    }

    public void updateData(String flag, String info, String consumeTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, flag, info, consumeTime});
            return;
        }
        // An empty or null flag shows the icon string resource in white. This branch sets neither
        // size nor visibility, so whatever an earlier call with a flag left stays in place.
        if (TextUtils.isEmpty(flag)) {
            flagText.setText(R.string.icon_tuijianjipiao);
            flagText.setTextColor(Color.WHITE);
        } else {
            // A non-empty flag is drawn dark grey at 10sp. It goes through
            // FlightUtils.setTextOrHide, like the other two fields.
            flagText.setTextColor(Color.parseColor("#333333"));
            FlightUtils.setTextOrHide(flagText, flag);
            flagText.setTextSize(10f);
        }

        FlightUtils.setTextOrHide(infoText, info);
        FlightUtils.setTextOrHide(consumeTimeText, consumeTime);
    }
}
