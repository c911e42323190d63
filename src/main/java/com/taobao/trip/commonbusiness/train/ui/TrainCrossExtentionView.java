package com.taobao.trip.commonbusiness.train.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.train.bean.TrainCrossExtentionBean;
import com.taobao.trip.commonbusiness.train.net.TrainTimeTableRequest;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.RunningPageStack;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uikit.iconfont.IconFontTextView;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Objects;

/**
 * Keeps the parsed bean and the time table query in fields, so the render, click, fetch and dialog
 * methods all read shared state. Only the style string is passed down from setData to the render
 * method it picks.
 */
public class TrainCrossExtentionView extends RelativeLayout {
    /**
     * Checked at the start of every method. When InstrumentAPI.support reports the method's key,
     * the call goes to surgeon$dispatch with this and the arguments packed into an Object[], and
     * the method's own body is skipped. The outer class uses each key from "1" to "19" exactly
     * once. Each anonymous class below has its own field of the same name and uses "1" or "2".
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Used for dp conversion through UIUtils.dip2px, for the network bus in fetchTimeTable and for
     * navigation in openTimeTableDialog. It is assigned before the hook check in the constructor,
     * so it is set on both paths.
     */
    private Context context;
    /**
     * The five containers are alternative diagrams, and setData shows one of them for each known
     * type and hides the other four. bySideLayout serves DEP_0_ARR_MORE, DEP_0_ARR_LESS and
     * DEP_MORE_ARR_0, which all draw three station columns.
     */
    private LinearLayout bySideLayout;
    /**
     * Serves the three NONSTOP_*_NONSTOP types. They switch between a single centre station and a
     * two-station centre block inside it.
     */
    private LinearLayout sameTrainOneLayout;
    /**
     * Serves DEP_MORE_ARR_LESS and DEP_MORE_ARR_MORE. The two differ in which right-hand area,
     * patch or buy, they make visible.
     */
    private LinearLayout doubleBuyLayout;
    /**
     * Serves NONSTOP_SAME_TRAIN_DEP_0_ARR_MORE and NONSTOP_SAME_TRAIN_DEP_0_ARR_LESS.
     */
    private LinearLayout sameTrainMultiLayout;
    /**
     * Serves DEP_MORE_ARR_0_SAME_TRAIN_NONSTOP only.
     */
    private LinearLayout samTrainMultiRightLayout;
    /**
     * Parent of the date tags. At the end of setData its right margin is set to 0 for every style
     * except exactly "ultron".
     */
    private RelativeLayout dateTagLayout;
    /**
     * The four tip views are shared by every layout. Each render method hides all four unless the
     * style is "orderDetail". It then shows the one or two its layout uses, and only when the tip
     * text it reads is non-empty.
     */
    private TextView centerTip;
    private TextView centerLeftTip;
    private TextView centerRightTip;
    private TextView leftTip;
    /**
     * Replaced each time setData parses successfully. Every render method reads it, and the
     * tracking code reads its type and trackerInfo for the extra arguments.
     */
    private TrainCrossExtentionBean data;
    /**
     * Set only by setTimeTableParams. It goes into the time table request and into the payload of
     * the dialog page.
     */
    private String trainNo;

    /**
     * Three date tags sit in different positions. The constructor is the only place that hides
     * them, and each render method makes one of them visible. A tag shown by an earlier setData
     * call therefore stays visible unless the host resets it.
     */
    private TrainCrossExtentionDateTag centerDateTag;
    private TrainCrossExtentionDateTag rightCenterDateTag;
    private TrainCrossExtentionDateTag rightDateTag;

    /**
     * Created before the hook check, so it exists on both constructor paths. It is used only to
     * inflate the layout into this view.
     */
    private LayoutInflater inflater;
    /**
     * Prefix for tracking spm values. While it is null or empty, no exposure and no click is
     * tracked.
     */
    private String pageSpm;
    /**
     * The three fields here and trainNo form the time table query. setTimeTableParams sets them
     * together, and they stay null until it is called.
     */
    private String depStation;
    private String arrStation;
    private String depDate;
    /**
     * Both sizes are passed to TextView.setTextSize(float), so they are in scaled pixels. Main
     * times use 21 in "ultron" style, and secondary times and every non-ultron time use 15.
     */
    private int largeTimeSize = 21;
    private int middleTimeSize = 15;

    /**
     * Cached time table reply. It is null until a fetch finishes. onTimeTableClick fetches again
     * while it is null and reuses it otherwise.
     */
    private TrainTimeTableRequest.TrainStationListBean timeTableRes;

    /**
     * The one-, two- and three-argument constructors each pass null or 0 for the missing values,
     * so all setup happens in the four-argument one.
     */
    public TrainCrossExtentionView(Context context) {
        this(context, null);
    }

    public TrainCrossExtentionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainCrossExtentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TrainCrossExtentionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument RelativeLayout constructor with defStyleRes is the form added in API
        // 21.
        super(context, attrs, defStyleAttr, defStyleRes);
        // These two fields are assigned before the hook check. When the hook takes the call,
        // inflation and every findViewById below are skipped, and the view fields stay null.
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Inflating with this as the root attaches the layout's children directly to this view.
        // The findViewById calls that follow, here and in every render method, depend on that.
        inflater.inflate(R.layout.train_cross_extention_view_layout, this);
        bySideLayout = findViewById(R.id.train_cross_extention_by_side_layout);
        sameTrainOneLayout = findViewById(R.id.train_cross_extention_same_train_one_layout);
        doubleBuyLayout = findViewById(R.id.train_cross_extention_double_buy_layout);
        sameTrainMultiLayout = findViewById(R.id.train_cross_extention_same_train_left_layout);
        samTrainMultiRightLayout = findViewById(R.id.train_cross_extention_same_train_right_layout);
        dateTagLayout = findViewById(R.id.train_cross_extention_top_date_layout);
        centerTip = findViewById(R.id.train_cross_extention_tip_center);
        centerLeftTip = findViewById(R.id.train_cross_extention_tip_left_center);
        centerRightTip = findViewById(R.id.train_cross_extention_tip_right_center);
        leftTip = findViewById(R.id.train_cross_extention_tip_left);
        rightCenterDateTag = findViewById(R.id.train_cross_extention_top_date_rightCenter);
        centerDateTag = findViewById(R.id.train_cross_extention_top_date_center);
        rightDateTag = findViewById(R.id.train_cross_extention_top_date_right);
        // All three date tags start hidden. Each render method later shows the one its layout
        // uses.
        rightDateTag.setVisibility(GONE);
        centerDateTag.setVisibility(GONE);
        rightCenterDateTag.setVisibility(GONE);
    }

    // Layout for DEP_0_ARR_LESS
    private void renderBySideView(String style) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, style});
            return;
        }
        try {
            TrainCrossExtentionBean.SameCrossPlanInfo sameCrossPlanInfo = null;
            // Only the first plan is read, and only its sameCrossPlanInfo. If plans is null or
            // empty, or the first plan lacks that info, the whole view is hidden. Nothing in this
            // class sets it visible again.
            if (data.plans != null && data.plans.size() > 0 && data.plans.get(0).sameCrossPlanInfo != null) {
                sameCrossPlanInfo = data.plans.get(0).sameCrossPlanInfo;
            }

            if (sameCrossPlanInfo == null) {
                setVisibility(GONE);
                return;
            }
            // Start and end times use this size: "ultron" in any letter case gives 21 and any
            // other style gives 15. A null style throws here, before any child view has changed,
            // and the outer catch prints it and ends the render.
            int timeSize = style.equalsIgnoreCase("ultron") ? largeTimeSize : middleTimeSize;
            // By-side views are looked up on every call instead of cached in fields.
            // renderBySideCenterView and renderBySideViewDoubleBuyCenterView look up the same ids
            // and set many of them to opposite states.
            TextView leftTimeView = findViewById(R.id.train_cross_extention_by_side_time_leftTime);
            TextView centerTimeView = findViewById(R.id.train_cross_extention_by_side_time_centerTime);
            TextView rightTimeView = findViewById(R.id.train_cross_extention_by_side_time_rightTime);
            View leftLineView = findViewById(R.id.train_cross_extention_by_side_trip_left_line);
            View rightLineView = findViewById(R.id.train_cross_extention_by_side_trip_right_line);
            View leftDashView = findViewById(R.id.train_cross_extention_by_side_trip_left_dash);
            View rightDashView = findViewById(R.id.train_cross_extention_by_side_trip_right_dash);
            RelativeLayout leftTimeTableAreaLayout = findViewById(R.id.train_cross_extention_by_side_trip_left_time_table_area);
            RelativeLayout rightTimeTableAreaLayout = findViewById(R.id.train_cross_extention_by_side_trip_right_time_table_area);
            TextView leftTripTagView = findViewById(R.id.train_cross_extention_by_side_trip_left_trip_tag);
            TextView rightTripTagView = findViewById(R.id.train_cross_extention_by_side_trip_right_trip_tag);
            TextView leftStationView = findViewById(R.id.train_cross_extention_by_side_station_leftStation);
            TextView centerStationView = findViewById(R.id.train_cross_extention_by_side_station_centerStation);
            TextView rightStationView = findViewById(R.id.train_cross_extention_by_side_station_rightStation);
            View leftDotView = findViewById(R.id.train_cross_extention_by_side_trip_left_dot);
            View centerDotView = findViewById(R.id.train_cross_extention_by_side_trip_center_dot);
            View rightDotView = findViewById(R.id.train_cross_extention_by_side_trip_right_dot);
            TextView leftDotTextView = findViewById(R.id.train_cross_extention_by_side_trip_left_dot_text);
            TextView centerDotTextView = findViewById(R.id.train_cross_extention_by_side_trip_center_dot_text);
            TextView rightDotTextView = findViewById(R.id.train_cross_extention_by_side_trip_right_dot_text);
            // Tags and dot labels are held to one line, so a long description or label cannot grow
            // the diagram's height.
            leftTripTagView.setSingleLine();
            rightTripTagView.setSingleLine();
            leftDotTextView.setSingleLine();
            rightDotTextView.setSingleLine();
            centerDotTextView.setSingleLine();
            // Every visibility this layout depends on is set here, because the other by-side
            // layouts may have left these views in the opposite state on an earlier call.
            leftTimeTableAreaLayout.setVisibility(GONE);
            rightTripTagView.setVisibility(VISIBLE);
            leftTripTagView.setVisibility(GONE);
            rightTimeTableAreaLayout.setVisibility(GONE);
            rightDotView.setVisibility(GONE);
            centerDotView.setVisibility(VISIBLE);
            leftTimeView.setVisibility(VISIBLE);
            centerTimeView.setVisibility(VISIBLE);
            rightTimeView.setVisibility(VISIBLE);

            // The start and end times take timeSize. The through time is always 15 and #919499, so
            // it reads as secondary in every style.
            rightTimeView.setTextSize(timeSize);
            rightTimeView.setText(sameCrossPlanInfo.endTime);
            centerTimeView.setTextSize(middleTimeSize);
            centerTimeView.setTextColor(Color.parseColor("#919499"));
            centerTimeView.setText(sameCrossPlanInfo.throughTime);
            leftTimeView.setText(sameCrossPlanInfo.startTime);
            leftTimeView.setTextSize(timeSize);

            // The left segment is a solid line and the right segment a dashed one.
            // renderBySideViewDoubleBuyCenterView uses the reverse arrangement on the same views.
            leftLineView.setVisibility(VISIBLE);
            leftDashView.setVisibility(GONE);
            rightLineView.setVisibility(GONE);
            rightDashView.setVisibility(VISIBLE);

            rightTripTagView.setText(sameCrossPlanInfo.crossDesc);
            // Station names are cut at 7 characters. Example: a 9-character name keeps its first 6
            // characters and gains "...", so it still shows as 9 characters, while a 7-character
            // name is kept whole.
            leftStationView.setText(ellipsize(sameCrossPlanInfo.startStation, 7));
            centerStationView.setText(ellipsize(sameCrossPlanInfo.throughStation, 7));
            rightStationView.setText(ellipsize(sameCrossPlanInfo.endStation, 7));
            leftStationView.setTextColor(Color.parseColor("#292C33"));
            centerStationView.setTextColor(Color.parseColor("#919499"));
            rightStationView.setTextColor(Color.parseColor("#292C33"));

            // The left dot gets the boarding label and the right dot the alighting label. The
            // centre label is hidden in this layout.
            leftDotTextView.setText("上车");
            rightDotTextView.setText("下车");
            leftDotTextView.setVisibility(VISIBLE);
            rightDotTextView.setVisibility(VISIBLE);
            centerDotTextView.setVisibility(GONE);

            // Wrapped on its own, so a failure inside the date tag's setData skips only the tag
            // and the rest of the render still runs. Every call on rightDateTag in this class
            // passes true. The centre and right-centre tags always get false.
            try {
                rightDateTag.setVisibility(VISIBLE);
                rightDateTag.setData(sameCrossPlanInfo.dateTag, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // "ultron", ignoring case, gets #D2D4D9 lines, the plain drawables and the time table
            // area on the left. Every other style falls to the yellow branch.
            if (style.equalsIgnoreCase("ultron")) {
                leftTimeTableAreaLayout.setVisibility(VISIBLE);
                leftLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                leftDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line);
                rightLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                rightDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line);

                leftTripTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                rightTripTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                leftTripTagView.setTextColor(Color.parseColor("#0F131A"));
                rightTripTagView.setTextColor(Color.parseColor("#0F131A"));

                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);
                centerDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);
                rightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);

                leftDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                centerDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                rightDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                // Exposure is sent on each render in this style, and only if setPageSpm has
                // already stored a non-empty value. Example: pageSpm "a.b" gives the spm
                // "a.b.traintimetable.d0", sent with the style, "timetable" and the layout type
                // and trackerInfo as extra arguments. A failure is printed and does not stop the
                // render.
                try {
                    if (!TextUtils.isEmpty(pageSpm)) {
                        String spmValue = pageSpm + ".traintimetable.d0";
                        HashMap<String, String> extraArgs = new HashMap<>();
                        extraArgs.put("subtriptype", data.type);
                        extraArgs.put("trackerInfo", data.trackerInfo);
                        UniApi.g().trackExposure(spmValue, style, "timetable", extraArgs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // setOnClickListener replaces the listener of any earlier render, so repeated
                // setData calls leave only one listener on this area. The listener routes the tap
                // through onTimeTableClick.
                leftTimeTableAreaLayout.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View view) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        onTimeTableClick();
                    }
                });
            } else {
                // LayoutParams heights are raw pixels, not dp: lines become 6 px and dashes 10 px.
                // The ultron branch sets no heights, so these values stay on the reused views for
                // later renders.
                ViewGroup.LayoutParams layoutParams = leftLineView.getLayoutParams();
                layoutParams.height = 6;
                leftLineView.setLayoutParams(layoutParams);

                layoutParams = rightLineView.getLayoutParams();
                layoutParams.height = 6;
                rightLineView.setLayoutParams(layoutParams);

                layoutParams = leftDashView.getLayoutParams();
                layoutParams.height = 10;
                leftDashView.setLayoutParams(layoutParams);

                layoutParams = rightDashView.getLayoutParams();
                layoutParams.height = 10;
                rightDashView.setLayoutParams(layoutParams);

                leftTimeTableAreaLayout.setVisibility(GONE);
                leftLineView.setBackgroundColor(Color.parseColor("#FFE033"));
                leftDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line_yellow);
                rightLineView.setBackgroundColor(Color.parseColor("#FFE033"));
                rightDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line_yellow);

                leftTripTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                rightTripTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                leftTripTagView.setTextColor(Color.parseColor("#0F131A"));
                rightTripTagView.setTextColor(Color.parseColor("#0F131A"));

                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                centerDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                rightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);

                leftDotTextView.setTextColor(Color.parseColor("#0F131A"));
                rightDotTextView.setTextColor(Color.parseColor("#0F131A"));
                centerDotTextView.setTextColor(Color.parseColor("#0F131A"));
                // Only "occupy", ignoring case, selects the occupy variant of the dot label
                // background. "orderDetail" and every other non-ultron style use the plain yellow
                // one.
                if (style.equalsIgnoreCase("occupy")) {
                    leftDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                    centerDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                    rightDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                } else {
                    leftDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                    centerDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                    rightDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                }
            }

            // In "orderDetail" style this layout shows its tip in leftTip, and only when the first
            // plan's tip is non-empty. The other three tip views are hidden in every style.
            if (style.equalsIgnoreCase("orderDetail")) {
                centerLeftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                if (!TextUtils.isEmpty(sameCrossPlanInfo.tip)) {
                    leftTip.setVisibility(VISIBLE);
                    leftTip.setText(sameCrossPlanInfo.tip);
                } else {
                    leftTip.setVisibility(GONE);
                }
            } else {
                centerLeftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                leftTip.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tracks the click, then opens the time table, loading it first if needed
    private void onTimeTableClick() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
            return;
        }
        // Click tracking reads pageSpm and data when the tap happens, not when the listener was
        // set, so it uses the values current at that moment. A tracking failure is printed and
        // does not block the dialog step.
        try {
            if (!TextUtils.isEmpty(pageSpm)) {
                String spmValue = pageSpm + ".traintimetable.d0";
                HashMap<String, String> extraArgs = new HashMap<>();
                extraArgs.put("subtriptype", data.type);
                extraArgs.put("trackerInfo", data.trackerInfo);
                UniApi.g().uploadClickProps(this, "timetable", extraArgs, spmValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no cached reply, fetchTimeTable(true) opens the dialog from its callback. With a
        // cached reply, the dialog opens at once. Example: if setTimeTableParams was called and
        // its prefetch has finished, the first tap opens the dialog without a request.
        if (timeTableRes == null) {
            fetchTimeTable(true);
        } else {
            openTimeTableDialog();
        }
    }

    // Layout for DEP_0_ARR_MORE
    private void renderBySideCenterView(String style) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, style});
            return;
        }
        try {
            TrainCrossExtentionBean.SameCrossPlanInfo sameCrossPlanInfo = null;
            // Same guard as the other same-cross layouts: the first plan's sameCrossPlanInfo is
            // required, and without it the whole view is hidden.
            if (data.plans != null && data.plans.size() > 0 && data.plans.get(0).sameCrossPlanInfo != null) {
                sameCrossPlanInfo = data.plans.get(0).sameCrossPlanInfo;
            }

            if (sameCrossPlanInfo == null) {
                setVisibility(GONE);
                return;
            }
            // Here the size applies to the start and through times. The right time view is hidden
            // because the end station in this layout has no time.
            int timeSize = style.equalsIgnoreCase("ultron") ? largeTimeSize : middleTimeSize;
            TextView leftTimeView = findViewById(R.id.train_cross_extention_by_side_time_leftTime);
            TextView centerTimeView = findViewById(R.id.train_cross_extention_by_side_time_centerTime);
            TextView rightTimeView = findViewById(R.id.train_cross_extention_by_side_time_rightTime);
            View leftLineView = findViewById(R.id.train_cross_extention_by_side_trip_left_line);
            View rightLineView = findViewById(R.id.train_cross_extention_by_side_trip_right_line);
            View leftDashView = findViewById(R.id.train_cross_extention_by_side_trip_left_dash);
            View rightDashView = findViewById(R.id.train_cross_extention_by_side_trip_right_dash);
            RelativeLayout leftTimeTableAreaLayout = findViewById(R.id.train_cross_extention_by_side_trip_left_time_table_area);
            RelativeLayout rightTimeTableAreaLayout = findViewById(R.id.train_cross_extention_by_side_trip_right_time_table_area);
            TextView leftTripTagView = findViewById(R.id.train_cross_extention_by_side_trip_left_trip_tag);
            TextView rightTripTagView = findViewById(R.id.train_cross_extention_by_side_trip_right_trip_tag);
            TextView leftStationView = findViewById(R.id.train_cross_extention_by_side_station_leftStation);
            TextView centerStationView = findViewById(R.id.train_cross_extention_by_side_station_centerStation);
            TextView rightStationView = findViewById(R.id.train_cross_extention_by_side_station_rightStation);
            View leftDotView = findViewById(R.id.train_cross_extention_by_side_trip_left_dot);
            View centerDotView = findViewById(R.id.train_cross_extention_by_side_trip_center_dot);
            View rightDotView = findViewById(R.id.train_cross_extention_by_side_trip_right_dot);
            TextView leftDotTextView = findViewById(R.id.train_cross_extention_by_side_trip_left_dot_text);
            TextView centerDotTextView = findViewById(R.id.train_cross_extention_by_side_trip_center_dot_text);
            TextView rightDotTextView = findViewById(R.id.train_cross_extention_by_side_trip_right_dot_text);
            leftTripTagView.setSingleLine();
            rightTripTagView.setSingleLine();
            leftDotTextView.setSingleLine();
            rightDotTextView.setSingleLine();
            centerDotTextView.setSingleLine();
            leftTimeTableAreaLayout.setVisibility(GONE);
            rightTripTagView.setVisibility(VISIBLE);
            leftTripTagView.setVisibility(GONE);
            rightTimeTableAreaLayout.setVisibility(GONE);
            leftTimeView.setVisibility(VISIBLE);
            centerTimeView.setVisibility(VISIBLE);
            rightTimeView.setVisibility(GONE);

            // Unlike renderBySideView, the through time here uses timeSize, so it is 21 in
            // "ultron" style.
            centerTimeView.setTextSize(timeSize);
            centerTimeView.setText(sameCrossPlanInfo.throughTime);
            leftTimeView.setText(sameCrossPlanInfo.startTime);
            leftTimeView.setTextSize(timeSize);

            leftLineView.setVisibility(VISIBLE);
            leftDashView.setVisibility(GONE);
            rightLineView.setVisibility(GONE);
            rightDashView.setVisibility(VISIBLE);

            rightTripTagView.setText(sameCrossPlanInfo.crossDesc);
            leftStationView.setText(ellipsize(sameCrossPlanInfo.startStation, 7));
            centerStationView.setText(ellipsize(sameCrossPlanInfo.throughStation, 7));
            rightStationView.setText(ellipsize(sameCrossPlanInfo.endStation, 7));
            // The start and through stations use #292C33 and the end station #919499. The
            // alighting label on the centre dot below marks the through station.
            leftStationView.setTextColor(Color.parseColor("#292C33"));
            centerStationView.setTextColor(Color.parseColor("#292C33"));
            rightStationView.setTextColor(Color.parseColor("#919499"));

            leftDotTextView.setText("上车");
            centerDotTextView.setText("下车");
            leftDotTextView.setVisibility(VISIBLE);
            centerDotTextView.setVisibility(VISIBLE);
            rightDotTextView.setVisibility(GONE);

            // This layout uses the centre date tag with false, the value passed for every tag
            // other than the right one.
            try {
                centerDateTag.setVisibility(VISIBLE);
                centerDateTag.setData(sameCrossPlanInfo.dateTag, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same two style branches as renderBySideView, with the clickable time table area on
            // the left in "ultron" style.
            if (style.equalsIgnoreCase("ultron")) {
                leftTimeTableAreaLayout.setVisibility(VISIBLE);
                leftLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                leftDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line);
                rightLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                rightDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line);

                leftTripTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                rightTripTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                leftTripTagView.setTextColor(Color.parseColor("#0F131A"));
                rightTripTagView.setTextColor(Color.parseColor("#0F131A"));

                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);
                centerDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);
                rightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);

                leftDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                centerDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                rightDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                try {
                    if (!TextUtils.isEmpty(pageSpm)) {
                        String spmValue = pageSpm + ".traintimetable.d0";
                        HashMap<String, String> extraArgs = new HashMap<>();
                        extraArgs.put("subtriptype", data.type);
                        extraArgs.put("trackerInfo", data.trackerInfo);
                        UniApi.g().trackExposure(spmValue, style, "timetable", extraArgs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                leftTimeTableAreaLayout.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View view) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        onTimeTableClick();
                    }
                });
            } else {
                // Same raw pixel heights as renderBySideView: 6 px lines and 10 px dashes, which
                // stay on the reused views afterwards.
                ViewGroup.LayoutParams layoutParams = leftLineView.getLayoutParams();
                layoutParams.height = 6;
                leftLineView.setLayoutParams(layoutParams);

                layoutParams = rightLineView.getLayoutParams();
                layoutParams.height = 6;
                rightLineView.setLayoutParams(layoutParams);

                layoutParams = leftDashView.getLayoutParams();
                layoutParams.height = 10;
                leftDashView.setLayoutParams(layoutParams);

                layoutParams = rightDashView.getLayoutParams();
                layoutParams.height = 10;
                rightDashView.setLayoutParams(layoutParams);

                leftTimeTableAreaLayout.setVisibility(GONE);
                leftLineView.setBackgroundColor(Color.parseColor("#FFE033"));
                leftDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line_yellow);
                rightLineView.setBackgroundColor(Color.parseColor("#FFE033"));
                rightDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line_yellow);

                leftTripTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                rightTripTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                leftTripTagView.setTextColor(Color.parseColor("#0F131A"));
                rightTripTagView.setTextColor(Color.parseColor("#0F131A"));

                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                centerDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                rightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);

                leftDotTextView.setTextColor(Color.parseColor("#0F131A"));
                centerDotTextView.setTextColor(Color.parseColor("#0F131A"));
                centerDotTextView.setTextColor(Color.parseColor("#0F131A"));
                if (style.equalsIgnoreCase("occupy")) {
                    leftDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                    centerDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                    rightDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                } else {
                    leftDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                    centerDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                    rightDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                }
            }

            // Tip handling matches renderBySideView: leftTip is used only in "orderDetail" style,
            // and only when the first plan's tip is non-empty.
            if (style.equalsIgnoreCase("orderDetail")) {
                centerLeftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                if (!TextUtils.isEmpty(sameCrossPlanInfo.tip)) {
                    leftTip.setVisibility(VISIBLE);
                    leftTip.setText(sameCrossPlanInfo.tip);
                } else {
                    leftTip.setVisibility(GONE);
                }
            } else {
                centerLeftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                leftTip.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Layout for DEP_MORE_ARR_LESS
    private void renderDoubleBuyView(String style) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, style});
            return;
        }
        try {
            TrainCrossExtentionBean.SameCrossPlanInfo sameCrossPlanInfo = null;
            // Needs only the first plan's sameCrossPlanInfo. It supplies all four stations and
            // three times of this layout.
            if (data.plans != null && data.plans.size() > 0 && data.plans.get(0).sameCrossPlanInfo != null) {
                sameCrossPlanInfo = data.plans.get(0).sameCrossPlanInfo;
            }

            if (sameCrossPlanInfo == null) {
                setVisibility(GONE);
                return;
            }
            // The double-buy views are shared with renderDoubleBuyRightCenterView. This layout
            // uses the patch area on the right and shows three times.
            View lineLeftViewDash = findViewById(R.id.train_cross_extention_double_buy_trip_left_buy_dash);
            View leftDotView = findViewById(R.id.train_cross_extention_double_buy_trip_left_buy_dot);
            TextView leftOne = findViewById(R.id.train_cross_extention_double_buy_trip_left_buy_dot_text);
            TextView leftTwo = findViewById(R.id.train_cross_extention_double_buy_trip_left_buy_tag);
            RelativeLayout leftRightLayout = findViewById(R.id.train_cross_extention_double_buy_trip_right_buy_area);
            RelativeLayout centerRightLayout = findViewById(R.id.train_cross_extention_double_buy_trip_right_patch_area);
            View rightLineDash = findViewById(R.id.train_cross_extention_double_buy_trip_right_dash);
            View centerLineView = findViewById(R.id.train_cross_extention_double_buy_trip_center_line);
            TextView rightOne = findViewById(R.id.train_cross_extention_double_buy_trip_right_patch_dot_text);
            TextView rightTwo = findViewById(R.id.train_cross_extention_double_buy_trip_right_patch_tag);
            TextView stationA = findViewById(R.id.train_cross_extention_double_buy_station_left_a);
            TextView stationB = findViewById(R.id.train_cross_extention_double_buy_station_left_b);
            TextView stationC = findViewById(R.id.train_cross_extention_double_buy_station_right_a);
            TextView stationD = findViewById(R.id.train_cross_extention_double_buy_station_right_b);
            TextView timeA = findViewById(R.id.train_cross_extention_double_buy_time_left_b);
            TextView timeB = findViewById(R.id.train_cross_extention_double_buy_time_right_a);
            TextView timeC = findViewById(R.id.train_cross_extention_double_buy_time_right_b);
            RelativeLayout centerTimeTableAreaLayout = findViewById(R.id.train_cross_extention_double_buy_trip_center_time_table_area);
            leftTwo.setSingleLine();
            rightTwo.setSingleLine();
            leftOne.setSingleLine();
            rightOne.setSingleLine();
            // Right buy area hidden and patch area shown. renderDoubleBuyRightCenterView sets the
            // opposite pair.
            leftRightLayout.setVisibility(GONE);
            centerRightLayout.setVisibility(VISIBLE);
            String startStation = sameCrossPlanInfo.startStation;
            String throughStation = sameCrossPlanInfo.throughStation;
            String throughToStation = sameCrossPlanInfo.throughToStation;
            String endStation = sameCrossPlanInfo.endStation;

            // Four station columns leave less room than the by-side layouts, so names are cut at 4
            // or 5 characters. Example: in a non-ultron style a 6-character through station keeps
            // 4 characters plus "...", while a 5-character one is kept whole.
            if (style.equalsIgnoreCase("ultron")) {
                startStation = ellipsize(startStation, 4);
                throughStation = ellipsize(throughStation, 4);
                throughToStation = ellipsize(throughToStation, 4);
                endStation = ellipsize(endStation, 4);
            } else {
                startStation = ellipsize(startStation, 4);
                throughStation = ellipsize(throughStation, 5);
                throughToStation = ellipsize(throughToStation, 4);
                endStation = ellipsize(endStation, 5);
            }
            stationA.setText(startStation);
            stationB.setText(throughStation);
            stationC.setText(throughToStation);
            stationD.setText(endStation);

            // crossDesc tags the left segment and crossToDesc the right segment.
            rightTwo.setText(sameCrossPlanInfo.crossToDesc);
            leftTwo.setText(sameCrossPlanInfo.crossDesc);

            // timeA holds the through time, timeB the time at throughToStation and timeC the end
            // time. The start station has no time in this layout.
            timeA.setText(sameCrossPlanInfo.throughTime);
            timeB.setText(sameCrossPlanInfo.throughToTime);
            timeC.setText(sameCrossPlanInfo.endTime);
            timeC.setVisibility(VISIBLE);

            stationA.setTextColor(Color.parseColor("#919499"));
            stationB.setTextColor(Color.parseColor("#292C33"));
            stationC.setTextColor(Color.parseColor("#919499"));
            stationD.setTextColor(Color.parseColor("#292C33"));

            // Margins are converted from dp with UIUtils.dip2px. The cast to
            // RelativeLayout.LayoutParams works only while these views sit directly in a
            // RelativeLayout; otherwise the outer catch ends the render. timeB and stationC both
            // get 64 dp here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeB.getLayoutParams();
            layoutParams.rightMargin = UIUtils.dip2px(context, 64f);
            timeB.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) stationC.getLayoutParams();
            layoutParams.rightMargin = UIUtils.dip2px(context, 64f);
            stationC.setLayoutParams(layoutParams);
            // The through and end times use #292C33, and the intermediate time at throughToStation
            // uses #919499, matching the station colours above.
            timeA.setTextColor(Color.parseColor("#292C33"));
            timeB.setTextColor(Color.parseColor("#919499"));
            timeC.setTextColor(Color.parseColor("#292C33"));

            try {
                rightDateTag.setVisibility(VISIBLE);
                rightDateTag.setData(sameCrossPlanInfo.dateTag, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // In "ultron" style the centre time table area is shown, exposure is tracked and a tap
            // goes through onTimeTableClick. The through and end times are large and the middle
            // one stays at 15.
            if (style.equalsIgnoreCase("ultron")) {
                centerTimeTableAreaLayout.setVisibility(VISIBLE);
                try {
                    if (!TextUtils.isEmpty(pageSpm)) {
                        String spmValue = pageSpm + ".traintimetable.d0";
                        HashMap<String, String> extraArgs = new HashMap<>();
                        extraArgs.put("subtriptype", data.type);
                        extraArgs.put("trackerInfo", data.trackerInfo);
                        UniApi.g().trackExposure(spmValue, style, "timetable", extraArgs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                centerTimeTableAreaLayout.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View view) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        onTimeTableClick();
                    }
                });
                centerLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                lineLeftViewDash.setBackgroundResource(R.drawable.train_cross_extention_dash_line);
                rightLineDash.setBackgroundResource(R.drawable.train_cross_extention_dash_line);

                leftTwo.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                rightTwo.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);

                leftTwo.setTextColor(Color.parseColor("#0F131A"));
                rightTwo.setTextColor(Color.parseColor("#0F131A"));

                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);

                leftOne.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                rightOne.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);

                timeA.setTextSize(largeTimeSize);
                timeB.setTextSize(middleTimeSize);
                timeC.setTextSize(largeTimeSize);
            } else {

                ViewGroup.LayoutParams layoutParams11 = lineLeftViewDash.getLayoutParams();
                layoutParams11.height = 10;
                lineLeftViewDash.setLayoutParams(layoutParams11);

                layoutParams11 = rightLineDash.getLayoutParams();
                layoutParams11.height = 10;
                rightLineDash.setLayoutParams(layoutParams11);

                layoutParams11 = centerLineView.getLayoutParams();
                layoutParams11.height = 6;
                centerLineView.setLayoutParams(layoutParams11);

                // Replaces the 64 dp set above, so in non-ultron styles stationC sits at 68 dp
                // while timeB stays at 64 dp.
                layoutParams = (RelativeLayout.LayoutParams) stationC.getLayoutParams();
                layoutParams.rightMargin = UIUtils.dip2px(context, 68f);
                stationC.setLayoutParams(layoutParams);

                centerTimeTableAreaLayout.setVisibility(GONE);
                centerLineView.setBackgroundColor(Color.parseColor("#FFE033"));
                lineLeftViewDash.setBackgroundResource(R.drawable.train_cross_extention_dash_line_yellow);
                rightLineDash.setBackgroundResource(R.drawable.train_cross_extention_dash_line_yellow);

                leftTwo.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                rightTwo.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);

                leftTwo.setTextColor(Color.parseColor("#0F131A"));
                rightTwo.setTextColor(Color.parseColor("#0F131A"));

                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);

                leftOne.setTextColor(Color.parseColor("#0F131A"));
                rightOne.setTextColor(Color.parseColor("#0F131A"));
                if (style.equalsIgnoreCase("occupy")) {
                    leftOne.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                    rightOne.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                } else {
                    leftOne.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                    rightOne.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                }

                // All three times drop to 15 in non-ultron styles.
                timeA.setTextSize(middleTimeSize);
                timeB.setTextSize(middleTimeSize);
                timeC.setTextSize(middleTimeSize);
            }

            // In "orderDetail" style the tip goes to centerLeftTip, taken from the first plan and
            // shown only when non-empty.
            if (style.equalsIgnoreCase("orderDetail")) {
                leftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                if (!TextUtils.isEmpty(sameCrossPlanInfo.tip)) {
                    centerLeftTip.setVisibility(VISIBLE);
                    centerLeftTip.setText(sameCrossPlanInfo.tip);
                } else {
                    centerLeftTip.setVisibility(GONE);
                }
            } else {
                centerLeftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                leftTip.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Layout for DEP_MORE_ARR_MORE
    private void renderDoubleBuyRightCenterView(String style) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, style});
            return;
        }
        try {
            TrainCrossExtentionBean.SameCrossPlanInfo sameCrossPlanInfo = null;
            // Needs only the first plan's sameCrossPlanInfo, as renderDoubleBuyView does.
            if (data.plans != null && data.plans.size() > 0 && data.plans.get(0).sameCrossPlanInfo != null) {
                sameCrossPlanInfo = data.plans.get(0).sameCrossPlanInfo;
            }

            if (sameCrossPlanInfo == null) {
                setVisibility(GONE);
                return;
            }
            View lineLeftViewDash = findViewById(R.id.train_cross_extention_double_buy_trip_left_buy_dash);
            View leftDotView = findViewById(R.id.train_cross_extention_double_buy_trip_left_buy_dot);
            TextView leftOne = findViewById(R.id.train_cross_extention_double_buy_trip_left_buy_dot_text);
            TextView leftTwo = findViewById(R.id.train_cross_extention_double_buy_trip_left_buy_tag);
            // Same ids as renderDoubleBuyView except the right dot, label and tag. These come from
            // the buy area, which this layout shows instead of the patch area.
            RelativeLayout leftRightLayout = findViewById(R.id.train_cross_extention_double_buy_trip_right_buy_area);
            RelativeLayout centerRightLayout = findViewById(R.id.train_cross_extention_double_buy_trip_right_patch_area);
            View rightLineDash = findViewById(R.id.train_cross_extention_double_buy_trip_right_dash);
            View centerLineView = findViewById(R.id.train_cross_extention_double_buy_trip_center_line);
            View rightDotView = findViewById(R.id.train_cross_extention_double_buy_trip_right_buy_dot);
            TextView rightOne = findViewById(R.id.train_cross_extention_double_buy_trip_right_buy_dot_text);
            TextView rightTwo = findViewById(R.id.train_cross_extention_double_buy_trip_right_buy_tag);
            TextView stationA = findViewById(R.id.train_cross_extention_double_buy_station_left_a);
            TextView stationB = findViewById(R.id.train_cross_extention_double_buy_station_left_b);
            TextView stationC = findViewById(R.id.train_cross_extention_double_buy_station_right_a);
            TextView stationD = findViewById(R.id.train_cross_extention_double_buy_station_right_b);
            TextView timeA = findViewById(R.id.train_cross_extention_double_buy_time_left_b);
            TextView timeB = findViewById(R.id.train_cross_extention_double_buy_time_right_a);
            TextView timeC = findViewById(R.id.train_cross_extention_double_buy_time_right_b);
            RelativeLayout centerTimeTableAreaLayout = findViewById(R.id.train_cross_extention_double_buy_trip_center_time_table_area);
            leftTwo.setSingleLine();
            rightTwo.setSingleLine();
            leftOne.setSingleLine();
            rightOne.setSingleLine();
            leftRightLayout.setVisibility(VISIBLE);
            centerRightLayout.setVisibility(GONE);
            String startStation = sameCrossPlanInfo.startStation;
            String throughStation = sameCrossPlanInfo.throughStation;
            String throughToStation = sameCrossPlanInfo.throughToStation;
            String endStation = sameCrossPlanInfo.endStation;

            // Non-ultron limits are 4, 5, 5 and 4, so the two middle stations get one more
            // character than the outer ones. renderDoubleBuyView uses 4, 5, 4 and 5.
            if (style.equalsIgnoreCase("ultron")) {
                startStation = ellipsize(startStation, 4);
                throughStation = ellipsize(throughStation, 4);
                throughToStation = ellipsize(throughToStation, 4);
                endStation = ellipsize(endStation, 4);
            } else {
                startStation = ellipsize(startStation, 4);
                throughStation = ellipsize(throughStation, 5);
                throughToStation = ellipsize(throughToStation, 5);
                endStation = ellipsize(endStation, 4);
            }

            stationA.setText(startStation);
            stationB.setText(throughStation);
            stationC.setText(throughToStation);
            stationD.setText(endStation);
            rightTwo.setText(sameCrossPlanInfo.crossToDesc);
            leftTwo.setText(sameCrossPlanInfo.crossDesc);

            timeA.setText(sameCrossPlanInfo.throughTime);
            // Only two times are shown here. timeC is hidden, and renderDoubleBuyView shows it
            // again.
            timeC.setVisibility(GONE);
            timeB.setText(sameCrossPlanInfo.throughToTime);

            // stationC and timeB both move to 78 dp. In non-ultron styles timeB is set again to 74
            // dp below, so only stationC keeps 78 dp there.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stationC.getLayoutParams();
            layoutParams.rightMargin = UIUtils.dip2px(context, 78f);
            stationC.setLayoutParams(layoutParams);
            layoutParams = (RelativeLayout.LayoutParams) timeB.getLayoutParams();
            layoutParams.rightMargin = UIUtils.dip2px(context, 78f);
            timeB.setLayoutParams(layoutParams);

            // The two middle stations and both shown times use #292C33. The outer stations use
            // #919499.
            timeA.setTextColor(Color.parseColor("#292C33"));
            timeB.setTextColor(Color.parseColor("#292C33"));
            stationA.setTextColor(Color.parseColor("#919499"));
            stationB.setTextColor(Color.parseColor("#292C33"));
            stationC.setTextColor(Color.parseColor("#292C33"));
            stationD.setTextColor(Color.parseColor("#919499"));

            // The date tag here is the right-centre one, with false.
            try {
                rightCenterDateTag.setVisibility(VISIBLE);
                rightCenterDateTag.setData(sameCrossPlanInfo.dateTag, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // In "ultron" style both shown times are large, and the centre time table area is
            // tracked and clickable as in renderDoubleBuyView.
            if (style.equalsIgnoreCase("ultron")) {
                centerTimeTableAreaLayout.setVisibility(VISIBLE);
                try {
                    if (!TextUtils.isEmpty(pageSpm)) {
                        String spmValue = pageSpm + ".traintimetable.d0";
                        HashMap<String, String> extraArgs = new HashMap<>();
                        extraArgs.put("subtriptype", data.type);
                        extraArgs.put("trackerInfo", data.trackerInfo);
                        UniApi.g().trackExposure(spmValue, style, "timetable", extraArgs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                centerTimeTableAreaLayout.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View view) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        onTimeTableClick();
                    }
                });
                centerLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                lineLeftViewDash.setBackgroundResource(R.drawable.train_cross_extention_dash_line);
                rightLineDash.setBackgroundResource(R.drawable.train_cross_extention_dash_line);

                leftTwo.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                rightTwo.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);

                leftTwo.setTextColor(Color.parseColor("#0F131A"));
                rightTwo.setTextColor(Color.parseColor("#0F131A"));

                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);
                rightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);

                leftOne.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                rightOne.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);

                timeA.setTextSize(largeTimeSize);
                timeB.setTextSize(largeTimeSize);
            } else {
                // Yellow branch heights: 10 px dashes and a 6 px centre line, in raw pixels.
                ViewGroup.LayoutParams layoutParams11 = lineLeftViewDash.getLayoutParams();
                layoutParams11.height = 10;
                lineLeftViewDash.setLayoutParams(layoutParams11);

                layoutParams11 = rightLineDash.getLayoutParams();
                layoutParams11.height = 10;
                rightLineDash.setLayoutParams(layoutParams11);

                layoutParams11 = centerLineView.getLayoutParams();
                layoutParams11.height = 6;
                centerLineView.setLayoutParams(layoutParams11);

                layoutParams = (RelativeLayout.LayoutParams) timeB.getLayoutParams();
                layoutParams.rightMargin = UIUtils.dip2px(context, 74f);
                timeB.setLayoutParams(layoutParams);

                centerTimeTableAreaLayout.setVisibility(GONE);
                centerLineView.setBackgroundColor(Color.parseColor("#FFE033"));
                lineLeftViewDash.setBackgroundResource(R.drawable.train_cross_extention_dash_line_yellow);
                rightLineDash.setBackgroundResource(R.drawable.train_cross_extention_dash_line_yellow);

                leftTwo.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                rightTwo.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);

                leftTwo.setTextColor(Color.parseColor("#0F131A"));
                rightTwo.setTextColor(Color.parseColor("#0F131A"));

                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                rightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);

                leftOne.setTextColor(Color.parseColor("#0F131A"));
                rightOne.setTextColor(Color.parseColor("#0F131A"));
                if (style.equalsIgnoreCase("occupy")) {
                    leftOne.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                    rightOne.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                } else {
                    leftOne.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                    rightOne.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                }

                timeA.setTextSize(middleTimeSize);
                timeB.setTextSize(middleTimeSize);
            }

            // In "orderDetail" style the tip goes to centerLeftTip, from the first plan.
            if (style.equalsIgnoreCase("orderDetail")) {
                leftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                if (!TextUtils.isEmpty(sameCrossPlanInfo.tip)) {
                    centerLeftTip.setVisibility(VISIBLE);
                    centerLeftTip.setText(sameCrossPlanInfo.tip);
                } else {
                    centerLeftTip.setVisibility(GONE);
                }
            } else {
                centerLeftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                leftTip.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Layout for NONSTOP_DIFF_STATION_NONSTOP
    @SuppressLint("SetTextI18n")
    private void renderSameTrainOneView(String style) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, style});
            return;
        }
        try {
            TrainCrossExtentionBean.NonstopPlanInfo nonstopPlanInfo0 = null;
            // Needs three inputs: plans[0] nonstopPlanInfo for the departure, plans[1]
            // nonstopPlanInfo for the arrival, and transferStations[0] for the middle. If any is
            // missing, the view is hidden; a plans list with one entry fails the second check.
            if (data.plans != null && data.plans.size() > 0 && data.plans.get(0).nonstopPlanInfo != null) {
                nonstopPlanInfo0 = data.plans.get(0).nonstopPlanInfo;
            }

            TrainCrossExtentionBean.NonstopPlanInfo nonstopPlanInfo1 = null;
            if (data.plans != null && data.plans.size() > 1 && data.plans.get(1).nonstopPlanInfo != null) {
                nonstopPlanInfo1 = data.plans.get(1).nonstopPlanInfo;
            }

            TrainCrossExtentionBean.TransferStationVO transferStationVO = null;
            if (data.transferStations != null && data.transferStations.size() > 0) {
                transferStationVO = data.transferStations.get(0);
            }

            if (transferStationVO == null || nonstopPlanInfo1 == null || nonstopPlanInfo0 == null) {
                setVisibility(GONE);
                return;
            }

            String depStation = nonstopPlanInfo0.depStation;
            String depTime = nonstopPlanInfo0.depTime;
            String arrStation = nonstopPlanInfo1.arrStation;
            String arrTime = nonstopPlanInfo1.arrTime;
            // Up to two transfer stations and times are read by index. A null or too short list
            // gives "" for that slot. Example: transferStations ["X"] and null transferTimes give
            // station A "X", station B "" and both times "".
            String transferStationA = transferStationVO.transferStations != null && transferStationVO.transferStations.size() > 0 ? transferStationVO.transferStations.get(0) : "";
            String transferTimeA = transferStationVO.transferTimes != null && transferStationVO.transferTimes.size() > 0 ? transferStationVO.transferTimes.get(0) : "";
            String transferStationB = transferStationVO.transferStations != null && transferStationVO.transferStations.size() > 1 ? transferStationVO.transferStations.get(1) : "";
            String transferTimeB = transferStationVO.transferTimes != null && transferStationVO.transferTimes.size() > 1 ? transferStationVO.transferTimes.get(1) : "";
            String leftPlanSeatDesc = transferStationVO.leftPlanSeatDesc;
            String rightPlanSeatDesc = transferStationVO.rightPlanSeatDesc;

            TextView timeLeftView = findViewById(R.id.train_cross_extention_same_train_one_time_left);
            TextView timeCenterOneView = findViewById(R.id.train_cross_extention_same_train_one_time_center);
            RelativeLayout timeCenterLayout = findViewById(R.id.train_cross_extention_same_train_two_time_center);
            TextView timeRightView = findViewById(R.id.train_cross_extention_same_train_one_time_right);

            // This variant shows the two-station centre block and hides the single centre views.
            // The other two NONSTOP layouts do the opposite on the same views.
            timeCenterOneView.setVisibility(GONE);
            timeCenterLayout.setVisibility(VISIBLE);
            TextView stationCenterTime1 = findViewById(R.id.train_cross_extention_same_train_two_time_from);
            TextView stationCenterTime2 = findViewById(R.id.train_cross_extention_same_train_two_time_to);

            TextView stationLeftView = findViewById(R.id.train_cross_extention_same_train_one_station_left);
            TextView stationCenterOneView = findViewById(R.id.train_cross_extention_same_train_one_station_center);
            LinearLayout stationCenterLayout = findViewById(R.id.train_cross_extention_same_train_two_station_center);
            TextView stationRightView = findViewById(R.id.train_cross_extention_same_train_one_station_right);
            stationCenterOneView.setVisibility(GONE);
            stationCenterLayout.setVisibility(VISIBLE);
            TextView stationCenterTwoView = findViewById(R.id.train_cross_extention_same_train_two_station_from);
            TextView stationRightTwoView = findViewById(R.id.train_cross_extention_same_train_two_station_to);

            TextView tripLeftTagView = findViewById(R.id.train_cross_extention_same_train_one_trip_left_tag);
            TextView tripCenterTagView = findViewById(R.id.train_cross_extention_same_train_one_trip_center_tag);
            TextView tripRightTagView = findViewById(R.id.train_cross_extention_same_train_one_trip_right_tag);
            RelativeLayout centerLayout = findViewById(R.id.train_cross_extention_same_train_one_trip_center_area);
            View leftDotView = findViewById(R.id.train_cross_extention_same_train_one_trip_left_dot);
            View rightDotView = findViewById(R.id.train_cross_extention_same_train_one_trip_right_dot);
            IconFontTextView iconFontTextView = findViewById(R.id.train_cross_extention_same_train_one_trip_center_tag_icon);
            // The transfer icon is hidden here. Only renderSameTrainOneTransferView shows it in
            // this container.
            iconFontTextView.setVisibility(GONE);

            View lineCenterView = findViewById(R.id.train_cross_extention_same_train_one_trip_center_line);
            tripLeftTagView.setSingleLine();
            tripRightTagView.setSingleLine();
            tripCenterTagView.setSingleLine();

            timeLeftView.setText(depTime);
            timeRightView.setText(arrTime);
            stationCenterTime1.setText(transferTimeA);
            stationCenterTime2.setText(transferTimeB);

            // All four station names are cut at 7 characters. ellipsize turns an empty slot into
            // "" as well.
            stationLeftView.setText(ellipsize(depStation, 7));
            stationCenterTwoView.setText(ellipsize(transferStationA, 7));
            stationRightTwoView.setText(ellipsize(transferStationB, 7));
            stationRightView.setText(ellipsize(arrStation, 7));

            tripLeftTagView.setText(leftPlanSeatDesc);
            // Java string concatenation writes a null part as "null". Example: transferDesc "X"
            // with a null costTimeStr shows "X·null".
            tripCenterTagView.setText(transferStationVO.transferDesc + "·" + transferStationVO.costTimeStr);
            tripRightTagView.setText(rightPlanSeatDesc);

            try {
                rightDateTag.setVisibility(VISIBLE);
                // The date tag data and the tip below both come from the arrival plan, plans[1].
                rightDateTag.setData(nonstopPlanInfo1.dateTag, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Ultron look: #D2D4D9 centre line, the full tag background on the centre tag, plain
            // backgrounds on the seat tags, #0F131A station names, and large departure and arrival
            // times.
            if (style.equalsIgnoreCase("ultron")) {
                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);
                rightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);

                lineCenterView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                tripCenterTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                tripLeftTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                tripRightTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);

                tripLeftTagView.setTextColor(Color.parseColor("#0F131A"));
                tripCenterTagView.setTextColor(Color.parseColor("#0F131A"));
                tripRightTagView.setTextColor(Color.parseColor("#0F131A"));

                iconFontTextView.setTextColor(Color.parseColor("#0F131A"));
                stationLeftView.setTextColor(Color.parseColor("#0F131A"));
                stationRightView.setTextColor(Color.parseColor("#0F131A"));

                timeCenterOneView.setTextSize(middleTimeSize);
                timeLeftView.setTextSize(largeTimeSize);
                timeRightView.setTextSize(largeTimeSize);
            } else {
                // Yellow branch puts the full yellow background on the centre area container
                // instead of the centre tag, and sets the centre line to 6 px.
                ViewGroup.LayoutParams layoutParams = lineCenterView.getLayoutParams();
                layoutParams.height = 6;
                lineCenterView.setLayoutParams(layoutParams);

                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                rightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                lineCenterView.setBackgroundColor(Color.parseColor("#FFE033"));
                centerLayout.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                if (style.equalsIgnoreCase("occupy")) {
                    tripRightTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                    tripLeftTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                } else {
                    tripRightTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                    tripLeftTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                }

                tripLeftTagView.setTextColor(Color.parseColor("#0F131A"));
                tripRightTagView.setTextColor(Color.parseColor("#0F131A"));
                tripCenterTagView.setTextColor(Color.parseColor("#0F131A"));
                iconFontTextView.setTextColor(Color.parseColor("#0F131A"));

                timeCenterOneView.setTextSize(middleTimeSize);
                timeLeftView.setTextSize(middleTimeSize);
                timeRightView.setTextSize(middleTimeSize);
            }

            // In "orderDetail" style the arrival plan's tip goes to centerTip when non-empty.
            if (style.equalsIgnoreCase("orderDetail")) {
                leftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerLeftTip.setVisibility(GONE);
                if (!TextUtils.isEmpty(nonstopPlanInfo1.tip)) {
                    centerTip.setVisibility(VISIBLE);
                    centerTip.setText(nonstopPlanInfo1.tip);
                } else {
                    centerTip.setVisibility(GONE);
                }
            } else {
                centerLeftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                leftTip.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Layout for NONSTOP_SAME_STATION_NONSTOP
    @SuppressLint("SetTextI18n")
    private void renderSameTrainOneStationView(String style) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, style});
            return;
        }
        try {
            TrainCrossExtentionBean.NonstopPlanInfo nonstopPlanInfo0 = null;
            // Same three required inputs as renderSameTrainOneView. The view is hidden if any is
            // missing.
            if (data.plans != null && data.plans.size() > 0 && data.plans.get(0).nonstopPlanInfo != null) {
                nonstopPlanInfo0 = data.plans.get(0).nonstopPlanInfo;
            }

            TrainCrossExtentionBean.NonstopPlanInfo nonstopPlanInfo1 = null;
            if (data.plans != null && data.plans.size() > 1 && data.plans.get(1).nonstopPlanInfo != null) {
                nonstopPlanInfo1 = data.plans.get(1).nonstopPlanInfo;
            }

            TrainCrossExtentionBean.TransferStationVO transferStationVO = null;
            if (data.transferStations != null && data.transferStations.size() > 0) {
                transferStationVO = data.transferStations.get(0);
            }

            if (transferStationVO == null || nonstopPlanInfo1 == null || nonstopPlanInfo0 == null) {
                setVisibility(GONE);
                return;
            }

            String depStation = nonstopPlanInfo0.depStation;
            String depTime = nonstopPlanInfo0.depTime;
            String arrStation = nonstopPlanInfo1.arrStation;
            String arrTime = nonstopPlanInfo1.arrTime;
            String leftPlanSeatDesc = transferStationVO.leftPlanSeatDesc;
            String rightPlanSeatDesc = transferStationVO.rightPlanSeatDesc;
            // Only the first transfer time and station are used. A missing entry gives "".
            String transferTimeA = transferStationVO.transferTimes != null && transferStationVO.transferTimes.size() > 0 ? transferStationVO.transferTimes.get(0) : "";
            String transferStationA = transferStationVO.transferStations != null && transferStationVO.transferStations.size() > 0 ? transferStationVO.transferStations.get(0) : "";

            TextView timeLeftView = findViewById(R.id.train_cross_extention_same_train_one_time_left);
            TextView timeCenterOneView = findViewById(R.id.train_cross_extention_same_train_one_time_center);
            RelativeLayout timeCenterLayout = findViewById(R.id.train_cross_extention_same_train_two_time_center);
            TextView timeRightView = findViewById(R.id.train_cross_extention_same_train_one_time_right);

            // Single centre views shown and the two-station block hidden.
            timeCenterOneView.setVisibility(VISIBLE);
            timeCenterLayout.setVisibility(GONE);

            TextView stationLeftView = findViewById(R.id.train_cross_extention_same_train_one_station_left);
            TextView stationCenterOneView = findViewById(R.id.train_cross_extention_same_train_one_station_center);
            LinearLayout stationCenterLayout = findViewById(R.id.train_cross_extention_same_train_two_station_center);
            TextView stationRightView = findViewById(R.id.train_cross_extention_same_train_one_station_right);
            stationCenterOneView.setVisibility(VISIBLE);
            stationCenterLayout.setVisibility(GONE);

            TextView tripLeftTagView = findViewById(R.id.train_cross_extention_same_train_one_trip_left_tag);
            TextView tripCenterTagView = findViewById(R.id.train_cross_extention_same_train_one_trip_center_tag);
            TextView tripRightTagView = findViewById(R.id.train_cross_extention_same_train_one_trip_right_tag);
            RelativeLayout centerLayout = findViewById(R.id.train_cross_extention_same_train_one_trip_center_area);
            View leftDotView = findViewById(R.id.train_cross_extention_same_train_one_trip_left_dot);
            View rightDotView = findViewById(R.id.train_cross_extention_same_train_one_trip_right_dot);
            IconFontTextView iconFontTextView = findViewById(R.id.train_cross_extention_same_train_one_trip_center_tag_icon);
            iconFontTextView.setVisibility(GONE);

            View lineCenterView = findViewById(R.id.train_cross_extention_same_train_one_trip_center_line);
            tripLeftTagView.setSingleLine();
            tripRightTagView.setSingleLine();
            tripCenterTagView.setSingleLine();

            timeLeftView.setText(depTime);
            timeCenterOneView.setText(transferTimeA);
            timeRightView.setText(arrTime);

            stationLeftView.setText(ellipsize(depStation, 7));
            stationCenterOneView.setText(ellipsize(transferStationA, 7));
            stationRightView.setText(ellipsize(arrStation, 7));

            tripLeftTagView.setText(leftPlanSeatDesc);
            // The centre tag joins transferDesc and costTimeStr with a middle dot, as in
            // renderSameTrainOneView.
            tripCenterTagView.setText(transferStationVO.transferDesc + "·" + transferStationVO.costTimeStr);
            tripRightTagView.setText(rightPlanSeatDesc);

            try {
                rightDateTag.setVisibility(VISIBLE);
                rightDateTag.setData(nonstopPlanInfo1.dateTag, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Style branches match renderSameTrainOneView: ultron backgrounds on the tags
            // themselves, yellow branch background on the centre area.
            if (style.equalsIgnoreCase("ultron")) {
                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);
                rightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);

                lineCenterView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                tripCenterTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                tripLeftTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                tripRightTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);

                tripLeftTagView.setTextColor(Color.parseColor("#0F131A"));
                tripCenterTagView.setTextColor(Color.parseColor("#0F131A"));
                tripRightTagView.setTextColor(Color.parseColor("#0F131A"));

                iconFontTextView.setTextColor(Color.parseColor("#0F131A"));
                stationLeftView.setTextColor(Color.parseColor("#0F131A"));
                stationRightView.setTextColor(Color.parseColor("#0F131A"));

                timeCenterOneView.setTextSize(middleTimeSize);
                timeLeftView.setTextSize(largeTimeSize);
                timeRightView.setTextSize(largeTimeSize);
            } else {
                ViewGroup.LayoutParams layoutParams = lineCenterView.getLayoutParams();
                layoutParams.height = 6;
                lineCenterView.setLayoutParams(layoutParams);

                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                rightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                lineCenterView.setBackgroundColor(Color.parseColor("#FFE033"));
                centerLayout.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                if (style.equalsIgnoreCase("occupy")) {
                    tripRightTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                    tripLeftTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                } else {
                    tripRightTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                    tripLeftTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                }

                tripLeftTagView.setTextColor(Color.parseColor("#0F131A"));
                tripRightTagView.setTextColor(Color.parseColor("#0F131A"));
                tripCenterTagView.setTextColor(Color.parseColor("#0F131A"));
                iconFontTextView.setTextColor(Color.parseColor("#0F131A"));

                timeCenterOneView.setTextSize(middleTimeSize);
                timeLeftView.setTextSize(middleTimeSize);
                timeRightView.setTextSize(middleTimeSize);
            }

            // In "orderDetail" style the arrival plan's tip goes to centerTip when non-empty.
            if (style.equalsIgnoreCase("orderDetail")) {
                leftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerLeftTip.setVisibility(GONE);
                if (!TextUtils.isEmpty(nonstopPlanInfo1.tip)) {
                    centerTip.setVisibility(VISIBLE);
                    centerTip.setText(nonstopPlanInfo1.tip);
                } else {
                    centerTip.setVisibility(GONE);
                }
            } else {
                centerLeftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                leftTip.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Layout for NONSTOP_SAME_TRAIN_NONSTOP
    private void renderSameTrainOneTransferView(String style) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, style});
            return;
        }
        try {
            TrainCrossExtentionBean.NonstopPlanInfo nonstopPlanInfo0 = null;
            // Same three required inputs as the other NONSTOP layouts: two nonstop plans and the
            // first transfer entry.
            if (data.plans != null && data.plans.size() > 0 && data.plans.get(0).nonstopPlanInfo != null) {
                nonstopPlanInfo0 = data.plans.get(0).nonstopPlanInfo;
            }

            TrainCrossExtentionBean.NonstopPlanInfo nonstopPlanInfo1 = null;
            if (data.plans != null && data.plans.size() > 1 && data.plans.get(1).nonstopPlanInfo != null) {
                nonstopPlanInfo1 = data.plans.get(1).nonstopPlanInfo;
            }

            TrainCrossExtentionBean.TransferStationVO transferStationVO = null;
            if (data.transferStations != null && data.transferStations.size() > 0) {
                transferStationVO = data.transferStations.get(0);
            }

            if (transferStationVO == null || nonstopPlanInfo1 == null || nonstopPlanInfo0 == null) {
                setVisibility(GONE);
                return;
            }

            String depStation = nonstopPlanInfo0.depStation;
            String depTime = nonstopPlanInfo0.depTime;
            String arrStation = nonstopPlanInfo1.arrStation;
            String arrTime = nonstopPlanInfo1.arrTime;
            // Unlike the other two NONSTOP layouts, the centre time comes from the single
            // transferTime field, and the centre tag shows transferDesc alone. Only the first
            // transfer station is read from the list.
            String transferTime = transferStationVO.transferTime;
            String leftPlanSeatDesc = transferStationVO.leftPlanSeatDesc;
            String rightPlanSeatDesc = transferStationVO.rightPlanSeatDesc;
            String transferDesc = transferStationVO.transferDesc;
            String transferStationA = transferStationVO.transferStations != null && transferStationVO.transferStations.size() > 0 ? transferStationVO.transferStations.get(0) : "";

            TextView timeLeftView = findViewById(R.id.train_cross_extention_same_train_one_time_left);
            TextView timeCenterOneView = findViewById(R.id.train_cross_extention_same_train_one_time_center);
            RelativeLayout timeCenterLayout = findViewById(R.id.train_cross_extention_same_train_two_time_center);
            TextView timeRightView = findViewById(R.id.train_cross_extention_same_train_one_time_right);

            timeCenterOneView.setVisibility(VISIBLE);
            timeCenterLayout.setVisibility(GONE);

            TextView stationLeftView = findViewById(R.id.train_cross_extention_same_train_one_station_left);
            TextView stationCenterOneView = findViewById(R.id.train_cross_extention_same_train_one_station_center);
            LinearLayout stationCenterLayout = findViewById(R.id.train_cross_extention_same_train_two_station_center);
            TextView stationRightView = findViewById(R.id.train_cross_extention_same_train_one_station_right);
            stationCenterOneView.setVisibility(VISIBLE);
            stationCenterLayout.setVisibility(GONE);

            TextView tripLeftTagView = findViewById(R.id.train_cross_extention_same_train_one_trip_left_tag);
            TextView tripCenterTagView = findViewById(R.id.train_cross_extention_same_train_one_trip_center_tag);
            TextView tripRightTagView = findViewById(R.id.train_cross_extention_same_train_one_trip_right_tag);
            RelativeLayout centerLayout = findViewById(R.id.train_cross_extention_same_train_one_trip_center_area);
            View leftDotView = findViewById(R.id.train_cross_extention_same_train_one_trip_left_dot);
            View rightDotView = findViewById(R.id.train_cross_extention_same_train_one_trip_right_dot);
            IconFontTextView iconFontTextView = findViewById(R.id.train_cross_extention_same_train_one_trip_center_tag_icon);
            // The icon is visible in this variant in both style branches, with #0F131A text.
            iconFontTextView.setVisibility(VISIBLE);
            View lineCenterView = findViewById(R.id.train_cross_extention_same_train_one_trip_center_line);
            tripLeftTagView.setSingleLine();
            tripRightTagView.setSingleLine();
            tripCenterTagView.setSingleLine();

            timeLeftView.setText(depTime);
            timeCenterOneView.setText(transferTime);
            timeRightView.setText(arrTime);

            stationLeftView.setText(ellipsize(depStation, 7));
            stationCenterOneView.setText(ellipsize(transferStationA, 7));
            stationRightView.setText(ellipsize(arrStation, 7));

            tripLeftTagView.setText(leftPlanSeatDesc);
            tripCenterTagView.setText(transferDesc);
            tripRightTagView.setText(rightPlanSeatDesc);

            // The date tag takes the arrival plan's dateTag, as in the other NONSTOP layouts.
            try {
                rightDateTag.setVisibility(VISIBLE);
                rightDateTag.setData(nonstopPlanInfo1.dateTag, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Style branches match the other NONSTOP layouts on the same views.
            if (style.equalsIgnoreCase("ultron")) {
                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);
                rightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);

                lineCenterView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                tripCenterTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                tripLeftTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                tripRightTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);

                tripLeftTagView.setTextColor(Color.parseColor("#0F131A"));
                tripCenterTagView.setTextColor(Color.parseColor("#0F131A"));
                tripRightTagView.setTextColor(Color.parseColor("#0F131A"));

                iconFontTextView.setTextColor(Color.parseColor("#0F131A"));
                stationLeftView.setTextColor(Color.parseColor("#0F131A"));
                stationRightView.setTextColor(Color.parseColor("#0F131A"));

                timeCenterOneView.setTextSize(middleTimeSize);
                timeLeftView.setTextSize(largeTimeSize);
                timeRightView.setTextSize(largeTimeSize);
            } else {
                ViewGroup.LayoutParams layoutParams = lineCenterView.getLayoutParams();
                layoutParams.height = 6;
                lineCenterView.setLayoutParams(layoutParams);

                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                rightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                lineCenterView.setBackgroundColor(Color.parseColor("#FFE033"));
                centerLayout.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                if (style.equalsIgnoreCase("occupy")) {
                    tripRightTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                    tripLeftTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                } else {
                    tripRightTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                    tripLeftTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                }

                tripLeftTagView.setTextColor(Color.parseColor("#0F131A"));
                tripRightTagView.setTextColor(Color.parseColor("#0F131A"));
                tripCenterTagView.setTextColor(Color.parseColor("#0F131A"));
                iconFontTextView.setTextColor(Color.parseColor("#0F131A"));

                timeCenterOneView.setTextSize(middleTimeSize);
                timeLeftView.setTextSize(middleTimeSize);
                timeRightView.setTextSize(middleTimeSize);
            }

            // In "orderDetail" style the arrival plan's tip goes to centerTip.
            if (style.equalsIgnoreCase("orderDetail")) {
                leftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerLeftTip.setVisibility(GONE);
                if (!TextUtils.isEmpty(nonstopPlanInfo1.tip)) {
                    centerTip.setVisibility(VISIBLE);
                    centerTip.setText(nonstopPlanInfo1.tip);
                } else {
                    centerTip.setVisibility(GONE);
                }
            } else {
                centerLeftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                leftTip.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Layout for NONSTOP_SAME_TRAIN_DEP_0_ARR_MORE
    private void renderSameTrainMultiLeftView(String style) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, style});
            return;
        }
        // Declared before the try, unlike the other render methods, though it is used only inside
        // the try.
        TrainCrossExtentionBean.SameCrossPlanInfo sameCrossPlanInfo = null;
        try {

            TrainCrossExtentionBean.NonstopPlanInfo nonstopPlanInfo0 = null;
            // Mixes both plan kinds: plans[0] must carry nonstopPlanInfo, plans[1] must carry
            // sameCrossPlanInfo, and transferStations[0] must exist. Otherwise the view is hidden.
            if (data.plans != null && data.plans.size() > 0 && data.plans.get(0).nonstopPlanInfo != null) {
                nonstopPlanInfo0 = data.plans.get(0).nonstopPlanInfo;
            }

            if (data.plans != null && data.plans.size() > 1 && data.plans.get(1).sameCrossPlanInfo != null) {
                sameCrossPlanInfo = data.plans.get(1).sameCrossPlanInfo;
            }

            TrainCrossExtentionBean.TransferStationVO transferStationVO = null;
            if (data.transferStations != null && data.transferStations.size() > 0) {
                transferStationVO = data.transferStations.get(0);
            }

            if (transferStationVO == null || sameCrossPlanInfo == null || nonstopPlanInfo0 == null) {
                setVisibility(GONE);
                return;
            }

            TextView timeLeftAView = findViewById(R.id.train_cross_extention_same_train_left_time_left_a);
            TextView timeLeftBView = findViewById(R.id.train_cross_extention_same_train_left_time_left_b);
            TextView timeRightAView = findViewById(R.id.train_cross_extention_same_train_left_time_right_a);
            TextView timeRightBView = findViewById(R.id.train_cross_extention_same_train_left_time_right_b);
            TextView stationLeftAView = findViewById(R.id.train_cross_extention_same_train_left_station_left_a);
            TextView stationLeftBView = findViewById(R.id.train_cross_extention_same_train_left_station_left_b);
            TextView stationRightAView = findViewById(R.id.train_cross_extention_same_train_left_station_right_a);
            TextView stationRightBView = findViewById(R.id.train_cross_extention_same_train_left_station_right_b);

            View tripLeftLeftDotView = findViewById(R.id.train_cross_extention_same_train_left_trip_left_dot);

            View tripLeftCenterTopLineView = findViewById(R.id.train_cross_extention_same_train_left_trip_left_line);
            View tripLeftCenterBottomLineView = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_line);
            TextView tripLeftCenterTagView = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_tag);
            RelativeLayout tripLeftContainerCenterView = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_area);
            IconFontTextView tripLeftCenterTagIconView = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_tag_icon);


            TextView tripLeftCenterLeftSeat = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_leftSeat);
            TextView tripLeftCenterRightSeat = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_rightSeat);
            RelativeLayout tripLeftCenterLeftSeatContainer = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_tag_left_icon);
            RelativeLayout tripLeftCenterRightSeatContainer = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_tag_right_icon);


            View tripCenterCenterLineView = findViewById(R.id.train_cross_extention_same_train_left_trip_center_line);
            View tripRightDashView = findViewById(R.id.train_cross_extention_same_train_left_trip_right_dash);


            RelativeLayout tripRightFirstContainer = findViewById(R.id.train_cross_extention_same_train_left_trip_right_buy_area);
            RelativeLayout tripRightSecondContainer = findViewById(R.id.train_cross_extention_same_train_left_trip_right_patch_area);
            RelativeLayout tripRightContainer = findViewById(R.id.train_cross_extention_same_train_left_trip_right_area);

            View tripRightFirstDotView = findViewById(R.id.train_cross_extention_same_train_left_trip_right_buy_dot);
            TextView tripRightFirstTagView = findViewById(R.id.train_cross_extention_same_train_left_trip_right_buy_tag);
            TextView tripRightFirstDotTextView = findViewById(R.id.train_cross_extention_same_train_left_trip_right_buy_dot_text);

            tripRightFirstDotTextView.setSingleLine();
            tripRightFirstTagView.setSingleLine();
            tripLeftCenterTagView.setSingleLine();
            tripLeftCenterLeftSeat.setSingleLine();
            tripLeftCenterRightSeat.setSingleLine();

            // Right buy area shown and patch area hidden. renderSameTrainMultiView sets the
            // opposite pair in the same container.
            tripRightFirstContainer.setVisibility(VISIBLE);
            tripRightSecondContainer.setVisibility(GONE);

            String transferStationA = "";
            if (transferStationVO.transferStations != null && transferStationVO.transferStations.size() > 0) {
                transferStationA = transferStationVO.transferStations.get(0);
            }
            String depStation = nonstopPlanInfo0.depStation;
            String depTime = nonstopPlanInfo0.depTime;
            String transferTime = transferStationVO.transferTime;
            String leftPlanSeatDesc = transferStationVO.leftPlanSeatDesc;
            String rightPlanSeatDesc = transferStationVO.rightPlanSeatDesc;
            String transferDesc = transferStationVO.transferDesc;
            String throughStation = sameCrossPlanInfo.throughStation;
            String endStation = sameCrossPlanInfo.endStation;
            String throughTime = sameCrossPlanInfo.throughTime;
            String crossDesc = sameCrossPlanInfo.crossDesc;

            // Non-ultron limits are 4, 5, 5 and 4, so the transfer and through stations in the
            // middle keep 5 characters.
            if (style.equalsIgnoreCase("ultron")) {
                depStation = ellipsize(depStation, 4);
                transferStationA = ellipsize(transferStationA, 4);
                throughStation = ellipsize(throughStation, 4);
                endStation = ellipsize(endStation, 4);
            } else {
                depStation = ellipsize(depStation, 4);
                transferStationA = ellipsize(transferStationA, 5);
                throughStation = ellipsize(throughStation, 5);
                endStation = ellipsize(endStation, 4);
            }
            stationLeftAView.setText(depStation);
            stationLeftBView.setText(transferStationA);
            stationRightAView.setText(throughStation);
            stationRightBView.setText(endStation);

            // Times run from the departure through the transfer to the through station, where the
            // same-cross leg ends in this layout.
            timeLeftAView.setText(depTime);
            timeLeftBView.setText(transferTime);
            timeRightAView.setText(throughTime);

            tripLeftCenterLeftSeat.setText(leftPlanSeatDesc);
            tripLeftCenterRightSeat.setText(rightPlanSeatDesc);
            tripLeftCenterTagView.setText(transferDesc);
            tripRightFirstTagView.setText(crossDesc);

            // The right dot gets the alighting label. The left dot has no label here.
            tripRightFirstDotTextView.setText("下车");

            timeLeftAView.setTextColor(Color.parseColor("#292C33"));
            timeLeftBView.setTextColor(Color.parseColor("#919499"));
            timeRightAView.setTextColor(Color.parseColor("#292C33"));
            timeRightBView.setTextColor(Color.parseColor("#919499"));

            stationLeftAView.setTextColor(Color.parseColor("#292C33"));
            stationLeftBView.setTextColor(Color.parseColor("#919499"));
            stationRightAView.setTextColor(Color.parseColor("#292C33"));
            stationRightBView.setTextColor(Color.parseColor("#919499"));

            // Uses the right-centre date tag with false, filled from the same-cross plan.
            try {
                rightCenterDateTag.setVisibility(VISIBLE);
                rightCenterDateTag.setData(sameCrossPlanInfo.dateTag, false);
            } catch (Exception e11) {
                e11.printStackTrace();
            }

            // Ultron shows both seat descriptions beside the transfer tag and hides the icon.
            // Other styles hide the seats and show the icon.
            if (style.equalsIgnoreCase("ultron")) {
                tripLeftLeftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);
                tripRightFirstDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);

                tripLeftCenterTopLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                tripCenterCenterLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                tripLeftCenterBottomLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));

                tripLeftCenterTagIconView.setVisibility(GONE);
                tripLeftCenterLeftSeat.setVisibility(VISIBLE);
                tripLeftCenterRightSeat.setVisibility(VISIBLE);
                tripLeftCenterLeftSeatContainer.setVisibility(VISIBLE);
                tripLeftCenterRightSeatContainer.setVisibility(VISIBLE);

                timeLeftAView.setTextSize(largeTimeSize);
                timeLeftBView.setTextSize(middleTimeSize);
                timeRightAView.setTextSize(largeTimeSize);
                timeRightBView.setTextSize(middleTimeSize);

                tripRightDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line);
                tripRightFirstDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                tripLeftCenterTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                tripRightFirstTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);

            } else {
                // The width is written straight into the existing LayoutParams object: 84 dp for
                // the right tag.
                tripRightFirstTagView.getLayoutParams().width = UIUtils.dip2px(context, 84f);

                // In non-ultron styles the through time and station are placed 112 dp from the
                // right edge.
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) timeRightAView.getLayoutParams();
                layoutParams1.rightMargin = UIUtils.dip2px(context, 112f);
                timeRightAView.setLayoutParams(layoutParams1);

                layoutParams1 = (RelativeLayout.LayoutParams) stationRightAView.getLayoutParams();
                layoutParams1.rightMargin = UIUtils.dip2px(context, 112f);
                stationRightAView.setLayoutParams(layoutParams1);

                // The right container becomes 156 dp wide, written straight into its LayoutParams.
                tripRightContainer.getLayoutParams().width = UIUtils.dip2px(context, 156f);

                // Raw pixel heights again: 10 px for the dash and 6 px for each of the three
                // lines.
                ViewGroup.LayoutParams layoutParams1x = tripRightDashView.getLayoutParams();
                layoutParams1x.height = 10;
                tripRightDashView.setLayoutParams(layoutParams1x);

                layoutParams1x = tripLeftCenterBottomLineView.getLayoutParams();
                layoutParams1x.height = 6;
                tripLeftCenterBottomLineView.setLayoutParams(layoutParams1x);

                layoutParams1x = tripLeftCenterTopLineView.getLayoutParams();
                layoutParams1x.height = 6;
                tripLeftCenterTopLineView.setLayoutParams(layoutParams1x);

                layoutParams1x = tripCenterCenterLineView.getLayoutParams();
                layoutParams1x.height = 6;
                tripCenterCenterLineView.setLayoutParams(layoutParams1x);

                tripLeftLeftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                tripRightFirstDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);

                tripLeftCenterTopLineView.setBackgroundColor(Color.parseColor("#FFE033"));
                tripCenterCenterLineView.setBackgroundColor(Color.parseColor("#FFE033"));
                tripLeftCenterBottomLineView.setBackgroundColor(Color.parseColor("#FFE033"));
                tripLeftCenterTagIconView.setVisibility(VISIBLE);
                tripLeftCenterLeftSeat.setVisibility(GONE);
                tripLeftCenterRightSeat.setVisibility(GONE);
                tripLeftCenterLeftSeatContainer.setVisibility(GONE);
                tripLeftCenterRightSeatContainer.setVisibility(GONE);

                timeLeftAView.setTextSize(middleTimeSize);
                timeLeftBView.setTextSize(middleTimeSize);
                timeRightAView.setTextSize(middleTimeSize);
                timeRightBView.setTextSize(middleTimeSize);

                tripRightDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line_yellow);
                tripLeftContainerCenterView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                // In yellow styles the transfer tag, its icon and the right tag get #FFFFFFFF text
                // on the full yellow background. The right dot label keeps #0F131A.
                tripLeftCenterTagIconView.setTextColor(Color.parseColor("#FFFFFFFF"));
                tripLeftCenterTagView.setTextColor(Color.parseColor("#FFFFFFFF"));

                tripRightFirstTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                tripRightFirstTagView.setTextColor(Color.parseColor("#FFFFFFFF"));
                if (style.equalsIgnoreCase("occupy")) {
                    tripRightFirstDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                } else {
                    tripRightFirstDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                }
                tripRightFirstDotTextView.setTextColor(Color.parseColor("#0F131A"));
            }

            // In "orderDetail" style the same-cross plan's tip goes to centerLeftTip.
            if (style.equalsIgnoreCase("orderDetail")) {
                leftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                if (!TextUtils.isEmpty(sameCrossPlanInfo.tip)) {
                    centerLeftTip.setVisibility(VISIBLE);
                    centerLeftTip.setText(sameCrossPlanInfo.tip);
                } else {
                    centerLeftTip.setVisibility(GONE);
                }
            } else {
                centerLeftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                leftTip.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Layout for NONSTOP_SAME_TRAIN_DEP_0_ARR_LESS
    private void renderSameTrainMultiView(String style) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, style});
            return;
        }
        try {

            TrainCrossExtentionBean.NonstopPlanInfo nonstopPlanInfo0 = null;
            // Same required inputs as renderSameTrainMultiLeftView: nonstop plans[0], same-cross
            // plans[1] and transferStations[0].
            if (data.plans != null && data.plans.size() > 0 && data.plans.get(0).nonstopPlanInfo != null) {
                nonstopPlanInfo0 = data.plans.get(0).nonstopPlanInfo;
            }

            TrainCrossExtentionBean.SameCrossPlanInfo sameCrossPlanInfo = null;
            if (data.plans != null && data.plans.size() > 1 && data.plans.get(1).sameCrossPlanInfo != null) {
                sameCrossPlanInfo = data.plans.get(1).sameCrossPlanInfo;
            }

            TrainCrossExtentionBean.TransferStationVO transferStationVO = null;
            if (data.transferStations != null && data.transferStations.size() > 0) {
                transferStationVO = data.transferStations.get(0);
            }

            if (transferStationVO == null || sameCrossPlanInfo == null || nonstopPlanInfo0 == null) {
                setVisibility(GONE);
                return;
            }

            TextView timeLeftAView = findViewById(R.id.train_cross_extention_same_train_left_time_left_a);
            TextView timeLeftBView = findViewById(R.id.train_cross_extention_same_train_left_time_left_b);
            TextView timeRightAView = findViewById(R.id.train_cross_extention_same_train_left_time_right_a);
            TextView timeRightBView = findViewById(R.id.train_cross_extention_same_train_left_time_right_b);
            TextView stationLeftAView = findViewById(R.id.train_cross_extention_same_train_left_station_left_a);
            TextView stationLeftBView = findViewById(R.id.train_cross_extention_same_train_left_station_left_b);
            TextView stationRightAView = findViewById(R.id.train_cross_extention_same_train_left_station_right_a);
            TextView stationRightBView = findViewById(R.id.train_cross_extention_same_train_left_station_right_b);

            View tripLeftLeftDotView = findViewById(R.id.train_cross_extention_same_train_left_trip_left_dot);

            View tripLeftCenterTopLineView = findViewById(R.id.train_cross_extention_same_train_left_trip_left_line);
            View tripLeftCenterBottomLineView = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_line);
            TextView tripLeftCenterTagView = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_tag);
            IconFontTextView tripLeftCenterTagIconView = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_tag_icon);
            RelativeLayout tripLeftContainerCenterView = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_area);

            TextView tripLeftCenterLeftSeat = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_leftSeat);
            TextView tripLeftCenterRightSeat = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_rightSeat);
            RelativeLayout tripLeftCenterLeftSeatContainer = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_tag_left_icon);
            RelativeLayout tripLeftCenterRightSeatContainer = findViewById(R.id.train_cross_extention_same_train_left_trip_left_center_tag_right_icon);


            View tripCenterCenterLineView = findViewById(R.id.train_cross_extention_same_train_left_trip_center_line);
            View tripRightDashView = findViewById(R.id.train_cross_extention_same_train_left_trip_right_dash);


            RelativeLayout tripRightFirstContainer = findViewById(R.id.train_cross_extention_same_train_left_trip_right_buy_area);
            RelativeLayout tripRightSecondContainer = findViewById(R.id.train_cross_extention_same_train_left_trip_right_patch_area);
            RelativeLayout tripRightContainer = findViewById(R.id.train_cross_extention_same_train_left_trip_right_area);

            // The right label and tag come from the patch area, the one shown below.
            // renderSameTrainMultiLeftView uses the buy area.
            TextView tripRightFirstDotTextView = findViewById(R.id.train_cross_extention_same_train_left_trip_right_patch_dot_text);
            TextView tripRightFirstTagView = findViewById(R.id.train_cross_extention_same_train_left_trip_right_patch_tag);

            tripLeftCenterTagView.setSingleLine();
            tripLeftCenterLeftSeat.setSingleLine();
            tripLeftCenterRightSeat.setSingleLine();
            tripRightFirstDotTextView.setSingleLine();
            tripRightFirstTagView.setSingleLine();

            tripRightFirstContainer.setVisibility(GONE);
            tripRightSecondContainer.setVisibility(VISIBLE);

            String transferStationA = "";
            if (transferStationVO.transferStations != null && transferStationVO.transferStations.size() > 0) {
                transferStationA = transferStationVO.transferStations.get(0);
            }
            String depStation = nonstopPlanInfo0.depStation;
            String depTime = nonstopPlanInfo0.depTime;
            String transferTime = transferStationVO.transferTime;
            String leftPlanSeatDesc = transferStationVO.leftPlanSeatDesc;
            String rightPlanSeatDesc = transferStationVO.rightPlanSeatDesc;
            String transferDesc = transferStationVO.transferDesc;
            String throughStation = sameCrossPlanInfo.throughStation;
            String endStation = sameCrossPlanInfo.endStation;
            String endTime = sameCrossPlanInfo.endTime;
            String throughTime = sameCrossPlanInfo.throughTime;
            String crossDesc = sameCrossPlanInfo.crossDesc;

            // Non-ultron limits are 5, 4, 4 and 5, the reverse pattern of the left variant.
            if (style.equalsIgnoreCase("ultron")) {
                depStation = ellipsize(depStation, 4);
                transferStationA = ellipsize(transferStationA, 4);
                throughStation = ellipsize(throughStation, 4);
                endStation = ellipsize(endStation, 4);
            } else {
                depStation = ellipsize(depStation, 5);
                transferStationA = ellipsize(transferStationA, 4);
                throughStation = ellipsize(throughStation, 4);
                endStation = ellipsize(endStation, 5);
            }
            stationLeftAView.setText(depStation);
            stationLeftBView.setText(transferStationA);
            stationRightAView.setText(throughStation);
            stationRightBView.setText(endStation);

            // All four times are filled, ending with the same-cross end time.
            timeLeftAView.setText(depTime);
            timeLeftBView.setText(transferTime);
            timeRightAView.setText(throughTime);
            timeRightBView.setText(endTime);

            tripLeftCenterLeftSeat.setText(leftPlanSeatDesc);
            tripLeftCenterRightSeat.setText(rightPlanSeatDesc);
            tripLeftCenterTagView.setText(transferDesc);
            tripRightFirstTagView.setText(crossDesc);

            tripRightFirstDotTextView.setText("下车");

            // The departure and end use #292C33. The transfer and through points use #919499.
            timeLeftAView.setTextColor(Color.parseColor("#292C33"));
            timeLeftBView.setTextColor(Color.parseColor("#919499"));
            timeRightAView.setTextColor(Color.parseColor("#919499"));
            timeRightBView.setTextColor(Color.parseColor("#292C33"));

            stationLeftAView.setTextColor(Color.parseColor("#292C33"));
            stationLeftBView.setTextColor(Color.parseColor("#919499"));
            stationRightAView.setTextColor(Color.parseColor("#919499"));
            stationRightBView.setTextColor(Color.parseColor("#292C33"));

            // This layout uses the right date tag with true, from the same-cross plan.
            try {
                rightDateTag.setVisibility(VISIBLE);
                rightDateTag.setData(sameCrossPlanInfo.dateTag, true);
            } catch (Exception e11) {
                e11.printStackTrace();
            }

            // Ultron: #D2D4D9 lines, seat descriptions shown, icon hidden, and large departure and
            // end times.
            if (style.equalsIgnoreCase("ultron")) {
                tripLeftLeftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);

                tripLeftCenterTopLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                tripCenterCenterLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                tripLeftCenterBottomLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));

                tripLeftCenterTagIconView.setVisibility(GONE);
                tripLeftCenterLeftSeat.setVisibility(VISIBLE);
                tripLeftCenterRightSeat.setVisibility(VISIBLE);
                tripLeftCenterLeftSeatContainer.setVisibility(VISIBLE);
                tripLeftCenterRightSeatContainer.setVisibility(VISIBLE);

                timeLeftAView.setTextSize(largeTimeSize);
                timeLeftBView.setTextSize(middleTimeSize);
                timeRightAView.setTextSize(middleTimeSize);
                timeRightBView.setTextSize(largeTimeSize);

                tripRightDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line);
                tripLeftCenterTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                tripRightFirstTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                tripRightFirstDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
            } else {
                // In non-ultron styles the right container is 156 dp wide, and the through time
                // and station sit 87 dp from the right edge.
                tripRightContainer.getLayoutParams().width = UIUtils.dip2px(context, 156f);

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) timeRightAView.getLayoutParams();
                layoutParams1.rightMargin = UIUtils.dip2px(context, 87f);
                timeRightAView.setLayoutParams(layoutParams1);

                layoutParams1 = (RelativeLayout.LayoutParams) stationRightAView.getLayoutParams();
                layoutParams1.rightMargin = UIUtils.dip2px(context, 87f);
                stationRightAView.setLayoutParams(layoutParams1);

                ViewGroup.LayoutParams layoutParams1x = tripRightDashView.getLayoutParams();
                layoutParams1x.height = 10;
                tripRightDashView.setLayoutParams(layoutParams1x);

                layoutParams1x = tripCenterCenterLineView.getLayoutParams();
                layoutParams1x.height = 6;
                tripCenterCenterLineView.setLayoutParams(layoutParams1x);

                layoutParams1x = tripLeftCenterTopLineView.getLayoutParams();
                layoutParams1x.height = 6;
                tripLeftCenterTopLineView.setLayoutParams(layoutParams1x);

                layoutParams1x = tripLeftCenterBottomLineView.getLayoutParams();
                layoutParams1x.height = 6;
                tripLeftCenterBottomLineView.setLayoutParams(layoutParams1x);

                tripRightFirstTagView.getLayoutParams().width = UIUtils.dip2px(context, 84f);

                // Moves the right date tag 1 dp beyond its normal edge with a negative margin, as
                // renderBySideViewDoubleBuyCenterView also does. Its own try keeps a failed cast
                // from ending the render.
                try {
                    layoutParams1 = (RelativeLayout.LayoutParams) rightDateTag.getLayoutParams();
                    layoutParams1.rightMargin = UIUtils.dip2px(context, -1f);
                    rightDateTag.setLayoutParams(layoutParams1);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                tripLeftLeftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);

                tripLeftCenterTopLineView.setBackgroundColor(Color.parseColor("#FFE033"));
                tripCenterCenterLineView.setBackgroundColor(Color.parseColor("#FFE033"));
                tripLeftCenterBottomLineView.setBackgroundColor(Color.parseColor("#FFE033"));
                tripLeftCenterTagIconView.setVisibility(VISIBLE);
                tripLeftCenterLeftSeat.setVisibility(GONE);
                tripLeftCenterRightSeat.setVisibility(GONE);
                tripLeftCenterLeftSeatContainer.setVisibility(GONE);
                tripLeftCenterRightSeatContainer.setVisibility(GONE);

                timeLeftAView.setTextSize(middleTimeSize);
                timeLeftBView.setTextSize(middleTimeSize);
                timeRightAView.setTextSize(middleTimeSize);
                timeRightBView.setTextSize(middleTimeSize);

                tripRightDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line_yellow);
                tripLeftContainerCenterView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                tripLeftCenterTagView.setTextColor(Color.parseColor("#FFFFFFFF"));
                tripLeftCenterTagIconView.setTextColor(Color.parseColor("#FFFFFFFF"));

                tripRightFirstTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                tripRightFirstTagView.setTextColor(Color.parseColor("#FFFFFFFF"));
                if (style.equalsIgnoreCase("occupy")) {
                    tripRightFirstDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                } else {
                    tripRightFirstDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                }
                tripRightFirstDotTextView.setTextColor(Color.parseColor("#0F131A"));
            }

            // In "orderDetail" style the same-cross plan's tip goes to centerLeftTip.
            if (style.equalsIgnoreCase("orderDetail")) {
                leftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                if (!TextUtils.isEmpty(sameCrossPlanInfo.tip)) {
                    centerLeftTip.setVisibility(VISIBLE);
                    centerLeftTip.setText(sameCrossPlanInfo.tip);
                } else {
                    centerLeftTip.setVisibility(GONE);
                }
            } else {
                centerLeftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                leftTip.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Layout for DEP_MORE_ARR_0_SAME_TRAIN_NONSTOP
    private void renderSameTrainMultiRightView(String style) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, style});
            return;
        }
        try {

            TrainCrossExtentionBean.SameCrossPlanInfo sameCrossPlanInfo = null;
            // Mirror of the left variants: plans[0] must carry sameCrossPlanInfo and plans[1]
            // nonstopPlanInfo, with transferStations[0] present.
            if (data.plans != null && data.plans.size() > 0 && data.plans.get(0).sameCrossPlanInfo != null) {
                sameCrossPlanInfo = data.plans.get(0).sameCrossPlanInfo;
            }

            TrainCrossExtentionBean.NonstopPlanInfo nonstopPlanInfo1 = null;
            if (data.plans != null && data.plans.size() > 1 && data.plans.get(1).nonstopPlanInfo != null) {
                nonstopPlanInfo1 = data.plans.get(1).nonstopPlanInfo;
            }
            TrainCrossExtentionBean.TransferStationVO transferStationVO = null;
            if (data.transferStations != null && data.transferStations.size() > 0) {
                transferStationVO = data.transferStations.get(0);
            }

            if (transferStationVO == null || sameCrossPlanInfo == null || nonstopPlanInfo1 == null) {
                setVisibility(GONE);
                return;
            }

            TextView timeLeftBView = findViewById(R.id.train_cross_extention_same_train_right_time_left_b);
            TextView timeRightAView = findViewById(R.id.train_cross_extention_same_train_right_time_right_a);
            TextView timeRightBView = findViewById(R.id.train_cross_extention_same_train_right_time_right_b);
            TextView stationLeftAView = findViewById(R.id.train_cross_extention_same_train_right_station_left_a);
            TextView stationLeftBView = findViewById(R.id.train_cross_extention_same_train_right_station_left_b);
            TextView stationRightAView = findViewById(R.id.train_cross_extention_same_train_right_station_right_a);
            TextView stationRightBView = findViewById(R.id.train_cross_extention_same_train_right_station_right_b);

            // tripLeftLeftDotView is bound to the left buy dash id and receives dash drawables
            // below. tripLeftCenterTopLineView is bound to the left buy dot id and receives dot
            // drawables.
            View tripLeftLeftDotView = findViewById(R.id.train_cross_extention_same_train_right_trip_left_buy_dash);
            View tripLeftCenterTopLineView = findViewById(R.id.train_cross_extention_same_train_right_trip_left_buy_dot);
            View tripLeftCenterBottomLineView = findViewById(R.id.train_cross_extention_same_train_right_trip_center_line);
            View tripRightLineView = findViewById(R.id.train_cross_extention_same_train_right_trip_right_center_line);

            TextView tripLeftCenterTagView = findViewById(R.id.train_cross_extention_same_train_right_trip_left_buy_tag);
            // tripRightTagView is bound to the left buy dot label id and receives the boarding
            // label below.
            TextView tripRightTagView = findViewById(R.id.train_cross_extention_same_train_right_trip_left_buy_dot_text);

            TextView tripRightCenterTagView = findViewById(R.id.train_cross_extention_same_train_right_trip_right_center_tag);
            IconFontTextView tripRightCenterTagIconView = findViewById(R.id.train_cross_extention_same_train_right_trip_right_center_tag_icon);
            RelativeLayout tripLeftContainerCenterView = findViewById(R.id.train_cross_extention_same_train_right_trip_right_center_area);

            TextView tripLeftCenterLeftSeat = findViewById(R.id.train_cross_extention_same_train_right_trip_right_center_leftSeat);
            TextView tripLeftCenterRightSeat = findViewById(R.id.train_cross_extention_same_train_right_trip_right_center_rightSeat);

            RelativeLayout tripLeftCenterLeftSeatContainer = findViewById(R.id.train_cross_extention_same_train_right_trip_right_center_tag_left_icon);
            RelativeLayout tripLeftCenterRightSeatContainer = findViewById(R.id.train_cross_extention_same_train_right_trip_right_center_tag_right_icon);

            RelativeLayout tripLeftFirstContainer = findViewById(R.id.train_cross_extention_same_train_right_trip_left_buy_area);
            View tripRightDotView = findViewById(R.id.train_cross_extention_same_train_right_trip_right_dot);
            View tripRightLineView2 = findViewById(R.id.train_cross_extention_same_train_right_trip_right_line);

            tripLeftCenterLeftSeat.setSingleLine();
            tripLeftCenterRightSeat.setSingleLine();
            tripRightTagView.setSingleLine();
            tripLeftCenterTagView.setSingleLine();

            String transferStationA = "";
            if (transferStationVO.transferStations != null && transferStationVO.transferStations.size() > 0) {
                transferStationA = transferStationVO.transferStations.get(0);
            }
            String startStation = sameCrossPlanInfo.startStation;
            String throughStation = sameCrossPlanInfo.throughStation;
            String throughTime = sameCrossPlanInfo.throughTime;
            String crossDesc = sameCrossPlanInfo.crossDesc;
            String transferTime = transferStationVO.transferTime;
            String transferDesc = transferStationVO.transferDesc;
            String leftPlanSeatDesc = transferStationVO.leftPlanSeatDesc;
            String rightPlanSeatDesc = transferStationVO.rightPlanSeatDesc;
            String arrStation = nonstopPlanInfo1.arrStation;
            String arrTime = nonstopPlanInfo1.arrTime;

            // Non-ultron limits are 4, 5, 4 and 5, so the through station and the arrival keep one
            // character more.
            if (style.equalsIgnoreCase("ultron")) {
                startStation = ellipsize(startStation, 4);
                throughStation = ellipsize(throughStation, 4);
                transferStationA = ellipsize(transferStationA, 4);
                arrStation = ellipsize(arrStation, 4);
            } else {
                startStation = ellipsize(startStation, 4);
                throughStation = ellipsize(throughStation, 5);
                transferStationA = ellipsize(transferStationA, 4);
                arrStation = ellipsize(arrStation, 5);
            }
            stationLeftAView.setText(startStation);
            stationLeftBView.setText(throughStation);
            stationRightAView.setText(transferStationA);
            stationRightBView.setText(arrStation);

            // The start station has no time. Times run from the through station via the transfer
            // to the arrival.
            timeLeftBView.setText(throughTime);
            timeRightAView.setText(transferTime);
            timeRightBView.setText(arrTime);

            tripRightCenterTagView.setText(transferDesc);
            tripLeftCenterLeftSeat.setText(leftPlanSeatDesc);
            tripLeftCenterRightSeat.setText(rightPlanSeatDesc);
            tripLeftCenterTagView.setText(crossDesc);

            // The boarding label sits on the left buy dot, marking the through station where this
            // journey is joined.
            tripRightTagView.setText("上车");

            timeLeftBView.setTextColor(Color.parseColor("#292C33"));
            timeRightAView.setTextColor(Color.parseColor("#919499"));
            timeRightBView.setTextColor(Color.parseColor("#292C33"));

            stationLeftAView.setTextColor(Color.parseColor("#919499"));
            stationLeftBView.setTextColor(Color.parseColor("#292C33"));
            stationRightAView.setTextColor(Color.parseColor("#919499"));
            stationRightBView.setTextColor(Color.parseColor("#292C33"));

            // The right date tag takes the arrival plan's dateTag with true.
            try {
                rightDateTag.setVisibility(VISIBLE);
                rightDateTag.setData(nonstopPlanInfo1.dateTag, true);
            } catch (Exception e11) {
                e11.printStackTrace();
            }

            // Ultron: dot drawables on both dots, #D2D4D9 lines, seat descriptions shown and icon
            // hidden.
            if (style.equalsIgnoreCase("ultron")) {
                tripLeftCenterTopLineView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);
                tripRightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);

                tripRightLineView.setBackgroundColor(0x00000000);
                tripLeftCenterBottomLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                tripRightLineView2.setBackgroundColor(Color.parseColor("#D2D4D9"));


                tripLeftCenterLeftSeat.setVisibility(VISIBLE);
                tripLeftCenterRightSeat.setVisibility(VISIBLE);
                tripLeftCenterLeftSeatContainer.setVisibility(VISIBLE);
                tripLeftCenterRightSeatContainer.setVisibility(VISIBLE);
                tripRightCenterTagIconView.setVisibility(GONE);

                tripLeftCenterTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                tripRightCenterTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);

                timeLeftBView.setTextSize(largeTimeSize);
                timeRightAView.setTextSize(middleTimeSize);
                timeRightBView.setTextSize(largeTimeSize);

                tripLeftLeftDotView.setBackgroundResource(R.drawable.train_cross_extention_dash_line);
            } else {
                // In non-ultron styles the centre line becomes 6 px and the left tag 84 dp wide.
                ViewGroup.LayoutParams layoutParams1x = tripLeftCenterBottomLineView.getLayoutParams();
                layoutParams1x.height = 6;
                tripLeftCenterBottomLineView.setLayoutParams(layoutParams1x);

                tripLeftCenterTagView.getLayoutParams().width = UIUtils.dip2px(context, 84f);

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) timeLeftBView.getLayoutParams();
                // The middle columns here are placed with a left margin of 109 dp. The left
                // variants place theirs with right margins.
                layoutParams1.leftMargin = UIUtils.dip2px(context, 109f);
                timeLeftBView.setLayoutParams(layoutParams1);

                layoutParams1 = (RelativeLayout.LayoutParams) stationLeftBView.getLayoutParams();
                layoutParams1.leftMargin = UIUtils.dip2px(context, 109f);
                stationLeftBView.setLayoutParams(layoutParams1);

                // The left buy container becomes 154 dp wide, and its seat containers are hidden.
                tripLeftFirstContainer.getLayoutParams().width = UIUtils.dip2px(context, 154f);
                tripLeftContainerCenterView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                tripLeftCenterLeftSeatContainer.setVisibility(GONE);
                tripLeftCenterRightSeatContainer.setVisibility(GONE);

                layoutParams1x = tripRightLineView2.getLayoutParams();
                layoutParams1x.height = 6;
                tripRightLineView2.setLayoutParams(layoutParams1x);

                layoutParams1x = tripRightLineView.getLayoutParams();
                layoutParams1x.height = 6;
                tripRightLineView.setLayoutParams(layoutParams1x);

                layoutParams1x = tripLeftLeftDotView.getLayoutParams();
                layoutParams1x.height = 10;
                tripLeftLeftDotView.setLayoutParams(layoutParams1x);

                tripLeftCenterTopLineView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                tripRightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);

                tripRightLineView.setBackgroundColor(0x00000000);
                // The colour here is passed as an int, not parsed from a string.
                tripLeftCenterBottomLineView.setBackgroundColor(-8141);
                tripRightLineView2.setBackgroundColor(-8141);
                tripLeftLeftDotView.setBackgroundResource(R.drawable.train_cross_extention_dash_line_yellow);

                tripLeftCenterTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                tripLeftCenterTagView.setTextColor(Color.parseColor("#FFFFFFFF"));
                tripRightCenterTagView.setTextColor(Color.parseColor("#FFFFFFFF"));
                tripRightCenterTagIconView.setTextColor(Color.parseColor("#FFFFFFFF"));

                if (style.equalsIgnoreCase("occupy")) {
                    tripRightTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                } else {
                    tripRightTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                }
                tripRightTagView.setTextColor(Color.parseColor("#0F131A"));

                tripRightCenterTagIconView.setVisibility(VISIBLE);
                tripLeftCenterLeftSeat.setVisibility(GONE);
                tripLeftCenterRightSeat.setVisibility(GONE);

                timeLeftBView.setTextSize(middleTimeSize);
                timeRightAView.setTextSize(middleTimeSize);
                timeRightBView.setTextSize(middleTimeSize);
            }

            // The only layout that can show two tips at once: centerLeftTip from the same-cross
            // plan and centerRightTip from the arrival plan, each only when non-empty. leftTip and
            // centerTip are hidden.
            if (style.equalsIgnoreCase("orderDetail")) {
                leftTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                if (!TextUtils.isEmpty(sameCrossPlanInfo.tip)) {
                    centerLeftTip.setVisibility(VISIBLE);
                    centerLeftTip.setText(sameCrossPlanInfo.tip);
                } else {
                    centerLeftTip.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(nonstopPlanInfo1.tip)) {
                    centerRightTip.setVisibility(VISIBLE);
                    centerRightTip.setText(nonstopPlanInfo1.tip);
                } else {
                    centerRightTip.setVisibility(GONE);
                }

            } else {
                centerLeftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                leftTip.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Layout for DEP_MORE_ARR_0
    private void renderBySideViewDoubleBuyCenterView(String style) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, style});
            return;
        }
        try {
            TrainCrossExtentionBean.SameCrossPlanInfo sameCrossPlanInfo = null;
            // Needs only the first plan's sameCrossPlanInfo, as the other by-side layouts do.
            if (data.plans != null && data.plans.size() > 0 && data.plans.get(0).sameCrossPlanInfo != null) {
                sameCrossPlanInfo = data.plans.get(0).sameCrossPlanInfo;
            }

            if (sameCrossPlanInfo == null) {
                setVisibility(GONE);
                return;
            }
            // The size applies to the through and end times. The left time is hidden because the
            // start station has no time in this layout.
            int timeSize = style.equalsIgnoreCase("ultron") ? largeTimeSize : middleTimeSize;
            TextView leftTimeView = findViewById(R.id.train_cross_extention_by_side_time_leftTime);
            TextView centerTimeView = findViewById(R.id.train_cross_extention_by_side_time_centerTime);
            TextView rightTimeView = findViewById(R.id.train_cross_extention_by_side_time_rightTime);
            View leftLineView = findViewById(R.id.train_cross_extention_by_side_trip_left_line);
            View rightLineView = findViewById(R.id.train_cross_extention_by_side_trip_right_line);
            View leftDashView = findViewById(R.id.train_cross_extention_by_side_trip_left_dash);
            View rightDashView = findViewById(R.id.train_cross_extention_by_side_trip_right_dash);
            RelativeLayout leftTimeTableAreaLayout = findViewById(R.id.train_cross_extention_by_side_trip_left_time_table_area);
            RelativeLayout rightTimeTableAreaLayout = findViewById(R.id.train_cross_extention_by_side_trip_right_time_table_area);
            TextView leftTripTagView = findViewById(R.id.train_cross_extention_by_side_trip_left_trip_tag);
            TextView rightTripTagView = findViewById(R.id.train_cross_extention_by_side_trip_right_trip_tag);
            TextView leftStationView = findViewById(R.id.train_cross_extention_by_side_station_leftStation);
            TextView centerStationView = findViewById(R.id.train_cross_extention_by_side_station_centerStation);
            TextView rightStationView = findViewById(R.id.train_cross_extention_by_side_station_rightStation);
            View leftDotView = findViewById(R.id.train_cross_extention_by_side_trip_left_dot);
            View centerDotView = findViewById(R.id.train_cross_extention_by_side_trip_center_dot);
            View rightDotView = findViewById(R.id.train_cross_extention_by_side_trip_right_dot);
            TextView leftDotTextView = findViewById(R.id.train_cross_extention_by_side_trip_left_dot_text);
            TextView centerDotTextView = findViewById(R.id.train_cross_extention_by_side_trip_center_dot_text);
            TextView rightDotTextView = findViewById(R.id.train_cross_extention_by_side_trip_right_dot_text);
            leftTripTagView.setSingleLine();
            rightTripTagView.setSingleLine();
            leftDotTextView.setSingleLine();
            rightDotTextView.setSingleLine();
            centerDotTextView.setSingleLine();
            // Mirror of renderBySideView: the left tag carries crossDesc, the left segment is
            // dashed and the right solid, and the labels move to the centre and right dots.
            leftTimeTableAreaLayout.setVisibility(GONE);
            rightTripTagView.setVisibility(GONE);
            leftTripTagView.setVisibility(VISIBLE);
            rightTimeTableAreaLayout.setVisibility(GONE);
            leftDotView.setVisibility(VISIBLE);
            centerDotView.setVisibility(GONE);
            rightDotView.setVisibility(GONE);
            leftTimeView.setVisibility(GONE);
            centerTimeView.setVisibility(VISIBLE);
            rightTimeView.setVisibility(VISIBLE);

            centerTimeView.setTextSize(timeSize);
            centerTimeView.setText(sameCrossPlanInfo.throughTime);
            rightTimeView.setText(sameCrossPlanInfo.endTime);
            rightTimeView.setTextSize(timeSize);

            leftLineView.setVisibility(GONE);
            leftDashView.setVisibility(VISIBLE);
            rightLineView.setVisibility(VISIBLE);
            rightDashView.setVisibility(GONE);

            leftTripTagView.setText(sameCrossPlanInfo.crossDesc);
            leftStationView.setText(ellipsize(sameCrossPlanInfo.startStation, 7));
            centerStationView.setText(ellipsize(sameCrossPlanInfo.throughStation, 7));
            rightStationView.setText(ellipsize(sameCrossPlanInfo.endStation, 7));
            // The start station uses #919499. The through and end stations, where the journey is
            // boarded and left, use #292C33.
            leftStationView.setTextColor(Color.parseColor("#919499"));
            centerStationView.setTextColor(Color.parseColor("#292C33"));
            rightStationView.setTextColor(Color.parseColor("#292C33"));

            leftDotTextView.setVisibility(GONE);
            centerDotTextView.setText("上车");
            rightDotTextView.setText("下车");
            centerDotTextView.setVisibility(VISIBLE);
            rightDotTextView.setVisibility(VISIBLE);

            try {
                rightDateTag.setVisibility(VISIBLE);
                rightDateTag.setData(sameCrossPlanInfo.dateTag, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // In "ultron" style the right time table area is the clickable one, and its exposure
            // is tracked the same way as in the other layouts.
            if (style.equalsIgnoreCase("ultron")) {
                rightTimeTableAreaLayout.setVisibility(VISIBLE);
                leftLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                leftDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line);
                rightLineView.setBackgroundColor(Color.parseColor("#D2D4D9"));
                rightDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line);

                leftTripTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                rightTripTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full);
                leftTripTagView.setTextColor(Color.parseColor("#0F131A"));
                rightTripTagView.setTextColor(Color.parseColor("#0F131A"));

                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);
                centerDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);
                rightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot);

                leftDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                centerDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                rightDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text);
                try {
                    if (!TextUtils.isEmpty(pageSpm)) {
                        String spmValue = pageSpm + ".traintimetable.d0";
                        HashMap<String, String> extraArgs = new HashMap<>();
                        extraArgs.put("subtriptype", data.type);
                        extraArgs.put("trackerInfo", data.trackerInfo);
                        UniApi.g().trackExposure(spmValue, style, "timetable", extraArgs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rightTimeTableAreaLayout.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View view) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        onTimeTableClick();
                    }
                });
            } else {
                // The right time table area is hidden in non-ultron styles, and lines and dashes
                // get 6 px and 10 px raw heights.
                rightTimeTableAreaLayout.setVisibility(GONE);
                ViewGroup.LayoutParams layoutParams = leftLineView.getLayoutParams();
                layoutParams.height = 6;
                leftLineView.setLayoutParams(layoutParams);

                layoutParams = rightLineView.getLayoutParams();
                layoutParams.height = 6;
                rightLineView.setLayoutParams(layoutParams);

                layoutParams = leftDashView.getLayoutParams();
                layoutParams.height = 10;
                leftDashView.setLayoutParams(layoutParams);

                layoutParams = rightDashView.getLayoutParams();
                layoutParams.height = 10;
                rightDashView.setLayoutParams(layoutParams);

                // Negative 1 dp right margin on the right date tag, wrapped so a failed cast skips
                // only this step.
                try {
                    RelativeLayout.LayoutParams dateTagLayoutParams = (RelativeLayout.LayoutParams) rightDateTag.getLayoutParams();
                    dateTagLayoutParams.rightMargin = UIUtils.dip2px(context, -1f);
                    rightDateTag.setLayoutParams(dateTagLayoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                leftLineView.setBackgroundColor(Color.parseColor("#FFE033"));
                leftDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line_yellow);
                rightLineView.setBackgroundColor(Color.parseColor("#FFE033"));
                rightDashView.setBackgroundResource(R.drawable.train_cross_extention_dash_line_yellow);

                leftTripTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                rightTripTagView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_full_yellow);
                leftTripTagView.setTextColor(Color.parseColor("#0F131A"));
                rightTripTagView.setTextColor(Color.parseColor("#0F131A"));

                leftDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                centerDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);
                rightDotView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_yellow);

                leftDotTextView.setTextColor(Color.parseColor("#0F131A"));
                rightDotTextView.setTextColor(Color.parseColor("#0F131A"));
                centerDotTextView.setTextColor(Color.parseColor("#0F131A"));
                if (style.equalsIgnoreCase("occupy")) {
                    leftDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                    centerDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                    rightDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow_occupy);
                } else {
                    leftDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                    centerDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                    rightDotTextView.setBackgroundResource(R.drawable.bg_train_cross_extention_dot_text_yellow);
                }
            }

            // In "orderDetail" style the tip goes to centerTip, from the first plan.
            if (style.equalsIgnoreCase("orderDetail")) {
                centerLeftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                leftTip.setVisibility(GONE);
                if (!TextUtils.isEmpty(sameCrossPlanInfo.tip)) {
                    centerTip.setVisibility(VISIBLE);
                    centerTip.setText(sameCrossPlanInfo.tip);
                } else {
                    centerTip.setVisibility(GONE);
                }
            } else {
                centerLeftTip.setVisibility(GONE);
                centerRightTip.setVisibility(GONE);
                centerTip.setVisibility(GONE);
                leftTip.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Cuts the text to maxLength - 1 characters plus "..." when it is longer than maxLength
    private String ellipsize(String text, int maxLength) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (String) $surgeonFlag.surgeon$dispatch("19", new Object[]{this, text, maxLength});
        }
        // A null or empty text, or a maxLength of 0 or less, gives "". A string no longer than
        // maxLength is returned unchanged. A longer one keeps its first maxLength - 1 characters
        // and gets "...", so the result is at most maxLength + 2 characters long. Example:
        // ("ABCDE", 5) stays "ABCDE", and ("ABCDEF", 5) becomes "ABCD...".
        if (TextUtils.isEmpty(text) || maxLength <= 0) {
            return "";
        }
        if (text.length() <= maxLength) {
            return text;
        }
        // The checks above make maxLength at least 1 and less than the length, so the substring
        // bounds hold. Example: maxLength 1 on "AB" gives "...".
        try {
            text = text.substring(0, maxLength - 1) + "...";
        } catch (Exception e) {
            text = "";
        }
        return text;

    }

    /**
     * Only stores the value. It is used by the next render's exposure tracking and by each click,
     * so call it before setData to get exposure for that render.
     */
    public void setPageSpm(String pageSpm) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, pageSpm});
            return;
        }
        this.pageSpm = pageSpm;
    }

    /**
     * Reads the four query fields from params and starts a prefetch with needOpen false, so a
     * later tap can open the dialog from the cache. A missing key leaves its field null, and a
     * null params throws because this method has no try.
     */
    public void setTimeTableParams(JSONObject params) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, params});
            return;
        }
        arrStation = params.getString("arrStation");
        depStation = params.getString("depStation");
        depDate = params.getString("depDate");
        trainNo = params.getString("trainNo");
        fetchTimeTable(false);
    }

    /**
     * Builds a fresh request from the four stored fields on every call. Two taps before the first
     * reply arrives can therefore start two requests. needOpen decides whether the dialog opens
     * when the reply comes.
     */
    private void fetchTimeTable(boolean needOpen) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, needOpen});
            return;
        }
        TrainTimeTableRequest request = new TrainTimeTableRequest();
        request.setArrStation(arrStation);
        request.setDepStation(depStation);
        request.setDepDate(depDate);
        request.setTrainNo(trainNo);

        // The reply is parsed as TrainTimeTableResponse. convertToNeedObject unwraps it to
        // getData(), and any other object becomes null.
        MTopNetTaskMessage<TrainTimeTableRequest> netTaskMessage = new MTopNetTaskMessage<TrainTimeTableRequest>(request, TrainTimeTableRequest.TrainTimeTableResponse.class) {
            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = 4141411742475680625L;

            @Override
            public Object convertToNeedObject(Object o) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, o});
                }
                if (o instanceof TrainTimeTableRequest.TrainTimeTableResponse) {
                    return ((TrainTimeTableRequest.TrainTimeTableResponse) o).getData();
                }
                return null;
            }
        };
        netTaskMessage.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage message) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, message});
                    return;
                }
                // On failure timeTableRes is left as it was, so a still null cache makes the next
                // tap try again. The failure text goes to a UIHelper built from
                // RunningPageStack.e().
                super.onFailed(message);
                UIHelper uiHelper = new UIHelper(RunningPageStack.e());
                uiHelper.D("时刻票获取失败", 0);
            }

            @Override
            public void onFinish(FusionMessage message) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, message});
                    return;
                }
                // Whatever getResponseData returns replaces the cache, even null, and a null makes
                // the next tap fetch again. The dialog opens only for fetches started by a tap.
                super.onFinish(message);
                TrainTimeTableRequest.TrainStationListBean data =
                        (TrainTimeTableRequest.TrainStationListBean) message.getResponseData();
                timeTableRes = data;
                if (needOpen) {
                    openTimeTableDialog();
                }
            }
        });
        // The converter and callback are both attached before the message is passed on here.
        FusionBus.b(context).d(netTaskMessage);
    }

    /**
     * Package-private. It packs trainNo and the cached reply into a JSON string under "data", sets
     * three boolean flags for the dialog page, and opens the flutter_view route with a fade.
     * timeTableRes is put into the payload as it is, even when null.
     */
    void openTimeTableDialog() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
            return;
        }
        JSONObject payload = new JSONObject();
        payload.put("trainNo", trainNo);
        payload.put("info", timeTableRes);
        Bundle para = new Bundle();
        para.putBoolean("un_flutter", true);
        para.putBoolean("_fli_dialog", true);
        para.putBoolean("_fli_background_transparent", true);
        para.putString("data", JSON.toJSONString(payload));
        NavHelper.openPage(context, "page://flutter_view/ftrain_ota_train_timer_dialog", para, NavHelper.Anim.fade);
    }


    /**
     * Entry point for rendering: parse, choose the container from data.type, render in the given
     * style, then adjust the date tag parent's margin.
     */
    public void setData(String dataString, String style) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, dataString, style});
            return;
        }
        // If parsing throws, data keeps the bean from an earlier call, and that bean is rendered
        // again. On the first call it is still null, and the view is hidden below.
        try {
            data = JSON.parseObject(dataString, TrainCrossExtentionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hiding here sets the whole view to GONE. No path in this class makes it visible again,
        // so a host that reuses the view has to do that itself.
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        // A null data.type is treated as an unknown type. An unknown type matches no case and
        // leaves every container's visibility and content as it was.
        switch (data.type == null ? "" : data.type) {
            // Each case shows one container and hides the other four before rendering, so the
            // render method works on the visible one. Example: "DEP_0_ARR_LESS" shows bySideLayout
            // and calls renderBySideView.
            case "DEP_0_ARR_MORE": {
                bySideLayout.setVisibility(VISIBLE);
                doubleBuyLayout.setVisibility(GONE);
                sameTrainOneLayout.setVisibility(GONE);
                sameTrainMultiLayout.setVisibility(GONE);
                samTrainMultiRightLayout.setVisibility(GONE);
                renderBySideCenterView(style);
            }
            break;
            case "DEP_0_ARR_LESS": {
                bySideLayout.setVisibility(VISIBLE);
                doubleBuyLayout.setVisibility(GONE);
                sameTrainOneLayout.setVisibility(GONE);
                sameTrainMultiLayout.setVisibility(GONE);
                samTrainMultiRightLayout.setVisibility(GONE);
                renderBySideView(style);
            }
            break;
            // The two DEP_MORE_ARR_* types share doubleBuyLayout and differ only in the render
            // method.
            case "DEP_MORE_ARR_LESS": {
                doubleBuyLayout.setVisibility(VISIBLE);
                bySideLayout.setVisibility(GONE);
                sameTrainOneLayout.setVisibility(GONE);
                sameTrainMultiLayout.setVisibility(GONE);
                samTrainMultiRightLayout.setVisibility(GONE);
                renderDoubleBuyView(style);
            }
            break;
            case "DEP_MORE_ARR_MORE": {
                doubleBuyLayout.setVisibility(VISIBLE);
                bySideLayout.setVisibility(GONE);
                sameTrainOneLayout.setVisibility(GONE);
                sameTrainMultiLayout.setVisibility(GONE);
                samTrainMultiRightLayout.setVisibility(GONE);
                renderDoubleBuyRightCenterView(style);
            }
            break;
            // DEP_MORE_ARR_0 reuses bySideLayout with the mirrored arrangement drawn by
            // renderBySideViewDoubleBuyCenterView.
            case "DEP_MORE_ARR_0": {
                bySideLayout.setVisibility(VISIBLE);
                doubleBuyLayout.setVisibility(GONE);
                sameTrainOneLayout.setVisibility(GONE);
                samTrainMultiRightLayout.setVisibility(GONE);
                sameTrainMultiLayout.setVisibility(GONE);
                renderBySideViewDoubleBuyCenterView(style);
            }
            break;
            // Both NONSTOP_SAME_TRAIN_DEP_0_* types use sameTrainMultiLayout.
            case "NONSTOP_SAME_TRAIN_DEP_0_ARR_MORE": {
                doubleBuyLayout.setVisibility(GONE);
                bySideLayout.setVisibility(GONE);
                sameTrainOneLayout.setVisibility(GONE);
                sameTrainMultiLayout.setVisibility(VISIBLE);
                samTrainMultiRightLayout.setVisibility(GONE);
                renderSameTrainMultiLeftView(style);
            }
            break;
            case "NONSTOP_SAME_TRAIN_DEP_0_ARR_LESS": {
                doubleBuyLayout.setVisibility(GONE);
                bySideLayout.setVisibility(GONE);
                sameTrainOneLayout.setVisibility(GONE);
                sameTrainMultiLayout.setVisibility(VISIBLE);
                samTrainMultiRightLayout.setVisibility(GONE);
                renderSameTrainMultiView(style);
            }
            break;
            // The only type that shows samTrainMultiRightLayout.
            case "DEP_MORE_ARR_0_SAME_TRAIN_NONSTOP": {
                doubleBuyLayout.setVisibility(GONE);
                bySideLayout.setVisibility(GONE);
                sameTrainOneLayout.setVisibility(GONE);
                sameTrainMultiLayout.setVisibility(GONE);
                samTrainMultiRightLayout.setVisibility(VISIBLE);
                renderSameTrainMultiRightView(style);
            }
            break;
            // The three NONSTOP_*_NONSTOP types share sameTrainOneLayout. Each render method
            // switches its centre block.
            case "NONSTOP_DIFF_STATION_NONSTOP": {
                doubleBuyLayout.setVisibility(GONE);
                bySideLayout.setVisibility(GONE);
                sameTrainOneLayout.setVisibility(VISIBLE);
                sameTrainMultiLayout.setVisibility(GONE);
                samTrainMultiRightLayout.setVisibility(GONE);
                renderSameTrainOneView(style);
            }
            break;
            case "NONSTOP_SAME_STATION_NONSTOP": {
                doubleBuyLayout.setVisibility(GONE);
                bySideLayout.setVisibility(GONE);
                sameTrainOneLayout.setVisibility(VISIBLE);
                sameTrainMultiLayout.setVisibility(GONE);
                samTrainMultiRightLayout.setVisibility(GONE);
                renderSameTrainOneStationView(style);
            }
            break;
            case "NONSTOP_SAME_TRAIN_NONSTOP": {
                doubleBuyLayout.setVisibility(GONE);
                bySideLayout.setVisibility(GONE);
                sameTrainOneLayout.setVisibility(VISIBLE);
                sameTrainMultiLayout.setVisibility(GONE);
                samTrainMultiRightLayout.setVisibility(GONE);
                renderSameTrainOneTransferView(style);
            }
            break;
            default:
                break;
        }

        // Objects.equals is null-safe and case-sensitive, while the render methods compare
        // ignoring case. So style "ULTRON" gets the ultron look but still has its margin set to 0,
        // and a null style or an unknown type also gets this step.
        if (!Objects.equals(style, "ultron")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dateTagLayout.getLayoutParams();
            layoutParams.rightMargin = 0;
            dateTagLayout.setLayoutParams(layoutParams);
        }
    }
}
