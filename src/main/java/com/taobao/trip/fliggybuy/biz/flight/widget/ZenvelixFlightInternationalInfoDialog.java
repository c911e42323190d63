/*
 * Shows a top-anchored sheet listing the flights of one or more journeys. Each journey gets a
 * ZenvelixFlightInfoSegmentHeaderView followed by one ZenvelixFlightInfoSegmentInfoView per
 * segment, with dividers between journeys. The constructor sets up the window, and initView binds
 * the container, scroll view, mask and top view. setJourneys reads those fields, so it needs
 * initView to have run; it rebuilds the list and caps the scroll height. The last list shown is
 * kept as a JSON string, so repeated calls with equal data do no work.
 */
package com.taobao.trip.fliggybuy.biz.flight.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.widget.dialog.BaseDialog;
import com.taobao.trip.fliggybuy.biz.flight.model.ZenvelixFlightJourney;
import com.taobao.trip.fliggybuy.biz.flight.model.ZenvelixFlightSegment;
import com.taobao.trip.fliggybuy.biz.flight.utils.FlightUtils;

import java.text.ParseException;
import java.util.List;

import app.util.StringBuilderPair;

public class ZenvelixFlightInternationalInfoDialog extends BaseDialog {
    private static transient ISurgeon $surgeonFlag;

    private LinearLayout segmentContainer;
    private ScrollView scrollRoot;
    private View maskView, topView;
    /**
     * The serialised form of the list last rendered. null means nothing is rendered, so any
     * non-null list triggers a rebuild.
     */
    private String lastJourneyJson;

    public ZenvelixFlightInternationalInfoDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);

        // Makes a full-width, wrap-height window pinned to the top, with 9dp side padding on the
        // decor view and an alpha animation. The edited attributes go back through
        // onWindowAttributesChanged. All of this is skipped when getWindow returns null.
        Window window = this.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(UIUtils.dip2px(context, 9f),0, UIUtils.dip2px(context, 9f),0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

            onWindowAttributesChanged(lp);
            window.setWindowAnimations(R.style.dialog_animation_alpha);
        }
    }

    @Override
    public void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        ISurgeon findViewsSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(findViewsSurgeon, "3")) {
            findViewsSurgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            segmentContainer = findViewById(R.id.ll_zenvelix_buy_flight_segment_container);
            scrollRoot = findViewById(R.id.sv_zenvelix_buy_flight_segment_root);
            maskView = findViewById(R.id.v_flight_buy_flight_segment_dialog_mask);
            topView = findViewById(R.id.top);
        }
        // Tapping the top view closes the dialog.
        topView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon clickSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(clickSurgeon, "1")) {
                    clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return R.layout.layout_zenvelix_buy_flight_international_info_dialog;
    }

    public void setJourneys(List<ZenvelixFlightJourney> journeyList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, journeyList});
            return;
        }
        // A null list clears the rows and forgets the cached JSON, so the next non-null list
        // always rebuilds.
        if (journeyList == null) {
            lastJourneyJson = null;
            segmentContainer.removeAllViews();
            return;
        }

        // fastjson serialisation compares the whole list by value. An equal list passed again
        // returns before any view is removed or created.
        String json = JSON.toJSONString(journeyList);
        if (TextUtils.equals(lastJourneyJson, json)) {
            return;
        }
        lastJourneyJson = json;

        // The mask is hidden and the scroll view goes back to WRAP_CONTENT, so the height check at
        // the end measures the new content rather than an earlier cap.
        segmentContainer.removeAllViews();
        maskView.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = scrollRoot.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            scrollRoot.setLayoutParams(layoutParams);
        }

        int journeySize = journeyList.size();
        for (int j = 0; j < journeySize; j++) {
            ZenvelixFlightJourney journey = journeyList.get(j);
            ZenvelixFlightInfoSegmentHeaderView headerView = new ZenvelixFlightInfoSegmentHeaderView(context);
            headerView.setPadding(UIUtils.dip2px(12f), 0, 0, 0);
            // The header info line is the departure date, a space, then depCity-arrCity. The date
            // comes from journey.depTime via chineseFormat1 and is empty when depTime is missing
            // or unparseable.
            String date = "";
            if (!TextUtils.isEmpty(journey.depTime)) {
                try {
                    date = FlightUtils.chineseFormat1.format(FlightUtils.dateTimeFormat.parse(journey.depTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            String infoString = StringBuilderPair.appendPair(date, " ").append(journey.depCity).append("-").append(journey.arrCity).toString();
            headerView.updateData(journey.journeyFlag, infoString, journey.flyDuration);
            segmentContainer.addView(headerView);
            List<ZenvelixFlightSegment> segmentList = journey.segmentInfo;
            if (segmentList != null) {
                int segmentSize = segmentList.size();
                for (int i = 0; i < segmentSize; i++) {
                    ZenvelixFlightSegment segment = journey.segmentInfo.get(i);
                    ZenvelixFlightInfoSegmentInfoView segmentInfoView = new ZenvelixFlightInfoSegmentInfoView(context);
                    boolean isFirst, isLast, showBeforeLine, showAfterLine;
                    // Example with 3 segments: index 0 is first and gets the after line; 1 gets
                    // both lines; 2 is last and gets the before line. A lone segment is both first
                    // and last, with no lines. Only the last segment of each journey asks for its
                    // arrival date.
                    if (segmentSize != 1) {
                        if (i == 0) {
                            isFirst = true;
                            isLast = false;
                            showAfterLine = true;
                            showBeforeLine = false;
                        } else if (i == segmentSize - 1) {
                            isFirst = false;
                            isLast = true;
                            showAfterLine = false;
                            showBeforeLine = true;
                        } else {
                            isFirst = false;
                            isLast = false;
                            showAfterLine = true;
                            showBeforeLine = true;
                        }
                    } else {
                        isFirst = true;
                        isLast = true;
                        showAfterLine = false;
                        showBeforeLine = false;
                    }
                    segmentInfoView.updateData(segment, isFirst, isLast, showBeforeLine, showAfterLine, i == segmentSize - 1);
                    segmentContainer.addView(segmentInfoView);
                }
            }
            // A divider goes between journeys but none after the last. It is inflated from a
            // layout, full width (-1 is MATCH_PARENT), 1dp high, with 15.5dp below it.
            if (journeySize > 1 && j != journeySize - 1) {
                View bottomView = LayoutInflater.from(context).inflate(R.layout.line_maginary_line_f1f1f1, null);
                ViewGroup.MarginLayoutParams bottomParams = new ViewGroup.MarginLayoutParams(-1, UIUtils.dip2px(1f));
                bottomParams.bottomMargin = UIUtils.dip2px(15.5f);
                bottomView.setLayoutParams(bottomParams);
                segmentContainer.addView(bottomView);
            }
        }
        // measure(0, 0) passes UNSPECIFIED specs, which gives the content's natural height. Above
        // 493.5dp, the scroll view is capped at that height and the mask view is shown.
        scrollRoot.measure(0, 0);
        if (scrollRoot.getMeasuredHeight() > UIUtils.dip2px(493.5f)) {
            layoutParams = scrollRoot.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = UIUtils.dip2px(493.5f);
                scrollRoot.setLayoutParams(layoutParams);
            }

            maskView.setVisibility(View.VISIBLE);
        }
    }
}
