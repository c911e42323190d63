/*
 * Renders one flight segment of a journey: departure and arrival times and dates on a vertical
 * timeline, airports, duration, marketing and operating airline, aircraft, meal, on-time rate, and
 * optional transfer and stop rows. The constructors inflate the layout and bind every child in
 * initViews. updateData then fills the children from a ZenvelixFlightSegment plus flags the caller
 * derives from the segment's position in its journey. The stop row's offset, the duration's
 * visibility and the departure airport width depend on real positions. updateData therefore also
 * registers a one-shot global layout listener that adjusts them after the next layout pass.
 */
package com.taobao.trip.fliggybuy.biz.flight.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;
import com.taobao.trip.fliggybuy.biz.flight.model.ZenvelixFlightSegment;
import com.taobao.trip.fliggybuy.biz.flight.utils.FlightUtils;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import java.text.ParseException;

import app.util.StringBuilderFactory2;
import app.util.TextViewAppender;

public class ZenvelixFlightInfoSegmentInfoView extends LinearLayout {
    /**
     * Same dispatch hook as in the other views: a supported id routes the call to surgeon$dispatch
     * and skips the local body.
     */
    private static transient ISurgeon $surgeonFlag;

    private View rootView;

    private RelativeLayout airportRoot;
    private LinearLayout transferRoot, stopRoot, shareAirlineRoot;

    private TextView depTimeText, arrTimeText, depDateText, arrDateText, consumeTimeText;
    private TextView depAirportText, arrAirportText, airlineText, airlineText2, planeNameText, ontimeRateText, mealText;
    private TextView shareAirlineText, transferInfoText, stopInfoText;
    private ZenvelixImageView airlineIcon, shareAirlineIcon;

    /**
     * The parts of the vertical timeline. The before and after lines toggle between VISIBLE and
     * INVISIBLE, never GONE. The middle line gets its height from how wide the departure airport
     * text is.
     */
    private View timeLineBefore, timeLineMiddle, timeLineAfter;

    public ZenvelixFlightInfoSegmentInfoView(Context context) {
        super(context);
        initViews();
    }

    public ZenvelixFlightInfoSegmentInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ZenvelixFlightInfoSegmentInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        setOrientation(VERTICAL);
        // Because attachToRoot is true, the children are added to this LinearLayout and rootView
        // refers to this view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_zenvelix_buy_flight_info_segment_info, this, true);
        ISurgeon findViewsSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(findViewsSurgeon, "2")) {
            findViewsSurgeon.surgeon$dispatch("2", new Object[]{this, rootView});
            return;
        }

        depTimeText = rootView.findViewById(R.id.tv_zenvelix_buy_flight_segment_info_dep_time);
        arrTimeText = rootView.findViewById(R.id.tv_zenvelix_buy_flight_segment_info_arr_time);
        depDateText = rootView.findViewById(R.id.tv_zenvelix_buy_flight_segment_info_dep_date);
        arrDateText = rootView.findViewById(R.id.tv_zenvelix_buy_flight_segment_info_arr_date);

        timeLineBefore = rootView.findViewById(R.id.v_zenvelix_buy_flight_info_segment_time_line_before);
        timeLineMiddle = rootView.findViewById(R.id.v_zenvelix_buy_flight_info_segment_time_line_middle);
        timeLineAfter = rootView.findViewById(R.id.v_zenvelix_buy_flight_info_segment_time_line_after);

        depAirportText = rootView.findViewById(R.id.tv_zenvelix_buy_flight_info_segment_dep_airport);
        arrAirportText = rootView.findViewById(R.id.tv_zenvelix_buy_flight_info_segment_arr_airport);
        consumeTimeText = rootView.findViewById(R.id.tv_zenvelix_buy_flight_info_segment_consume_time);

        airlineIcon = rootView.findViewById(R.id.fiv_zenvelix_buy_flight_info_segment_airline_icon);
        airlineText = rootView.findViewById(R.id.tv_zenvelix_buy_flight_info_segment_airline);
        airlineText2 = rootView.findViewById(R.id.tv_zenvelix_buy_flight_info_segment_airline_2);

        shareAirlineRoot = rootView.findViewById(R.id.ll_zenvelix_buy_flight_info_segment_share_airline_root);
        shareAirlineIcon = rootView.findViewById(R.id.fiv_zenvelix_buy_flight_info_segment_share_airline_icon);
        shareAirlineText = rootView.findViewById(R.id.tv_zenvelix_buy_flight_info_segment_share_airline);
        planeNameText = rootView.findViewById(R.id.fiv_zenvelix_buy_flight_info_segment_plane_name);

        mealText = rootView.findViewById(R.id.fiv_zenvelix_buy_flight_info_segment_has_meal);
        ontimeRateText = rootView.findViewById(R.id.fiv_zenvelix_buy_flight_info_segment_ontime_rate);

        transferRoot = rootView.findViewById(R.id.ll_zenvelix_buy_flight_info_segment_transfer_root);
        transferInfoText = rootView.findViewById(R.id.ll_zenvelix_buy_flight_info_segment_transfer_info);

        stopRoot = rootView.findViewById(R.id.ll_zenvelix_buy_flight_info_segment_stop_root);
        stopInfoText = rootView.findViewById(R.id.ll_zenvelix_buy_flight_info_segment_stop_info);

        airportRoot = rootView.findViewById(R.id.rl_zenvelix_buy_flight_info_segment_airport_root);
    }

    /**
     * A non-empty url makes the icon visible and starts loading it. An empty or null url hides the
     * icon with GONE, so it takes no space in the row.
     */
    private void loadIcon(ZenvelixImageView iconView, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, iconView, url});
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageUrl(url);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    public void updateData(ZenvelixFlightSegment segment, boolean isFirstSegment, boolean isLastSegment,
                           boolean showBeforeLine, boolean showAfterLine, boolean showArrivalDate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, segment, isFirstSegment, isLastSegment,
                    showBeforeLine, showAfterLine, showArrivalDate});
            return;
        }
        // The time is parsed with FlightUtils.dateTimeFormat and reformatted with chineseFormat2.
        // A null, empty or unparseable depTime leaves the text empty; a parse failure only prints
        // its stack trace.
        String depTime = "";
        if (!TextUtils.isEmpty(segment.depTime)) {
            try {
                depTime = FlightUtils.chineseFormat2.format(FlightUtils.dateTimeFormat.parse(segment.depTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        depTimeText.setText(depTime);
        // The journey's first departure is emphasised at 17sp, and later departures use 14sp. The
        // arrival time below follows the same rule for the last segment.
        if (isFirstSegment) {
            depTimeText.setTextSize(17f);
        } else {
            depTimeText.setTextSize(14f);
        }

        String arrTime = "";
        if (!TextUtils.isEmpty(segment.arrTime)) {
            try {
                arrTime = FlightUtils.chineseFormat2.format(FlightUtils.dateTimeFormat.parse(segment.arrTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        arrTimeText.setText(arrTime);
        if (isLastSegment) {
            arrTimeText.setTextSize(17f);
        } else {
            arrTimeText.setTextSize(14f);
        }

        // depSpanDays must be empty or a decimal integer, because Integer.valueOf throws
        // NumberFormatException for anything else. A positive value shows the departure date,
        // formatted from depTime with chineseFormat1.
        if (!TextUtils.isEmpty(segment.depSpanDays)
                && Integer.valueOf(segment.depSpanDays) > 0) {
            depDateText.setVisibility(View.VISIBLE);
            String date = "";
            if (!TextUtils.isEmpty(segment.depTime)) {
                try {
                    date = FlightUtils.chineseFormat1.format(FlightUtils.dateTimeFormat.parse(segment.depTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            depDateText.setText(date);
        } else {
            depDateText.setVisibility(View.GONE);
        }

        // The arrival date is shown for a positive arrSpanDays, or when the caller asks for it.
        // The caller's request is ignored when hosted in ZenvelixBuyNewActivity.
        if ((!TextUtils.isEmpty(segment.arrSpanDays)
                && Integer.valueOf(segment.arrSpanDays) > 0)
            || (showArrivalDate && !(getContext() instanceof ZenvelixBuyNewActivity))) {
            arrDateText.setVisibility(View.VISIBLE);
            // Formatted from arrTime the same way as the departure date. arrSpanDays has the same
            // integer precondition as depSpanDays.
            String date = "";
            if (!TextUtils.isEmpty(segment.arrTime)) {
                try {
                    date = FlightUtils.chineseFormat1.format(FlightUtils.dateTimeFormat.parse(segment.arrTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            arrDateText.setText(date);
        } else {
            arrDateText.setVisibility(View.GONE);
        }

        // A non-empty transferCity turns the upper line on even when showBeforeLine is false.
        // INVISIBLE keeps each line's space, so times and airports stay aligned whether or not a
        // line is drawn.
        timeLineBefore.setVisibility(showBeforeLine || !TextUtils.isEmpty(segment.transferCity) ? View.VISIBLE : View.INVISIBLE);
        timeLineAfter.setVisibility(showAfterLine ? View.VISIBLE : View.INVISIBLE);

        depAirportText.setText(segment.depAirportTerminal);
        arrAirportText.setText(segment.arrAirportTerminal);

        consumeTimeText.setText(segment.flyDuration);
        // The duration is made visible unconditionally here. The layout listener below hides it
        // again for stop-over segments once positions are known.
        consumeTimeText.setVisibility(View.VISIBLE);

        // Departure airport names wider than this reference name wrap, so the middle line grows taller
        if (depAirportText.getPaint().measureText(segment.depAirportTerminal) > depAirportText.getPaint().measureText("基准北京首都国际机场")) {
            timeLineMiddle.getLayoutParams().height = UIUtils.dip2px(65f);
            ((MarginLayoutParams) arrTimeText.getLayoutParams()).topMargin = UIUtils.dip2px(60f);
            ((MarginLayoutParams) arrDateText.getLayoutParams()).topMargin = UIUtils.dip2px(47f);
        } else {
            timeLineMiddle.getLayoutParams().height = UIUtils.dip2px(42f);
            ((MarginLayoutParams) arrTimeText.getLayoutParams()).topMargin = UIUtils.dip2px(35f);
            ((MarginLayoutParams) arrDateText.getLayoutParams()).topMargin = UIUtils.dip2px(22f);
        }

        loadIcon(airlineIcon, segment.marketingAirlineIconUrl);
        // When the short name plus the flight number measures over 100dp in airlineText's paint,
        // the two are split. The name goes in airlineText and the number in airlineText2.
        // Otherwise both go into airlineText and airlineText2 is hidden.
        if (airlineText.getPaint().measureText(segment.airlineShortName + segment.flightNo)
                > UIUtils.dip2px(100f)) {
            airlineText.setText(segment.airlineShortName);
            airlineText2.setText(segment.flightNo);
            airlineText2.setVisibility(View.VISIBLE);
        } else {
            TextViewAppender.appendAndSetText(new StringBuilder().append(segment.airlineShortName), segment.flightNo, airlineText);
            airlineText2.setVisibility(View.GONE);
        }

        // Code-share segments also show the operating carrier's icon, short name and flight
        // number. For other segments the whole row is hidden.
        if (segment.codeShare) {
            shareAirlineRoot.setVisibility(View.VISIBLE);
            loadIcon(shareAirlineIcon, segment.operatingAirlineIconUrl);
            TextViewAppender.appendAndSetText(new StringBuilder().append(segment.operatingAirlineShortName), segment.operatingFlightNumber, shareAirlineText);
        } else {
            shareAirlineRoot.setVisibility(View.GONE);
        }

        planeNameText.setText(segment.planeName);

        // The meal line needs a non-empty mealDesc and is hidden whenever BizTypeUtil.isIflight
        // reports true for this context.
        if (!TextUtils.isEmpty(segment.mealDesc) && !BizTypeUtil.isIflight(getContext())) {
            mealText.setVisibility(VISIBLE);
            mealText.setText(segment.mealDesc);
        } else {
            mealText.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(segment.ontimeRate)) {
            ontimeRateText.setVisibility(View.VISIBLE);
            // Shows a fixed on-time-rate label immediately followed by segment.ontimeRate.
            TextViewAppender.appendAndSetText(StringBuilderFactory2.newBuilder("准点率"), segment.ontimeRate, ontimeRateText);
        } else {
            ontimeRateText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(segment.transferCity)) {
            transferRoot.setVisibility(View.VISIBLE);

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(segment.transferCity);
            if (!TextUtils.isEmpty(segment.transferIntervalTime)) {
                stringBuilder.append(" 中转").append(segment.transferIntervalTime);
            }
            String changeText = "";
            // If both change flags are set, the terminal text wins because it is assigned last.
            if (segment.transferChangeAirport) {
                changeText = "换机场";
            }
            if (segment.transferChangeTerminal) {
                changeText = "换航站楼";
            }
            if (!TextUtils.isEmpty(changeText)) {
                stringBuilder.append(" ");
                int spanStart = stringBuilder.length();
                stringBuilder.append("|").append(" ");
                int spanEnd = stringBuilder.length();
                // Worked trace with a two-character city and no interval. The builder holds 2
                // chars; the space makes 3, so the bar sits at index 3. "| " brings the length to
                // 5, so the change text spans 5 to 8 and takes the brown span. The bar span is
                // spanStart-2 to spanStart-1, which is 3 to 4, in light grey.
                spanStart = spanEnd;
                spanEnd = spanStart + changeText.length();
                stringBuilder.append(changeText);

                stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#c1874d")), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#e0e0e0")), spanStart - 2, spanStart - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            transferInfoText.setText(stringBuilder);
        } else {
            transferRoot.setVisibility(View.GONE);
        }

        // The stop row needs both isStopOver and a non-empty stopCity. The listener below uses the
        // same test to decide whether to hide the duration.
        if (segment.isStopOver && !TextUtils.isEmpty(segment.stopCity)) {
            stopRoot.setVisibility(View.VISIBLE);
            TextViewAppender.appendAndSetText(StringBuilderFactory2.newBuilder("经停 "), segment.stopCity, stopInfoText);
        } else {
            stopRoot.setVisibility(View.GONE);
        }

        // The extra 17.5dp top gap applies only to a visible transfer row in the first segment.
        // The else branch resets the margin to 0, so calling updateData again on this view does
        // not keep an earlier margin.
        if (isFirstSegment && transferRoot.getVisibility() == View.VISIBLE) {
            ((MarginLayoutParams) transferRoot.getLayoutParams()).topMargin = UIUtils.dip2px(17.5f);
        } else {
            ((MarginLayoutParams) transferRoot.getLayoutParams()).topMargin = 0;
        }

        // A new listener is registered on every updateData call. Each one removes itself at its
        // first callback, so it runs once, after the layout pass that gives airportRoot and
        // consumeTimeText real positions.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onGlobalLayout() {
                ISurgeon layoutSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(layoutSurgeon, "1")) {
                    layoutSurgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (segment.isStopOver && !TextUtils.isEmpty(segment.stopCity)) {
                    consumeTimeText.setVisibility(View.GONE);
                } else {
                    consumeTimeText.setVisibility(View.VISIBLE);
                }

                // This runs after the visibility change, but getTop still reports the pass just
                // finished. The stop row is therefore offset by airportRoot's top plus the
                // duration text's top inside it, which is where the duration sat.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) stopRoot.getLayoutParams();
                marginLayoutParams.topMargin = airportRoot.getTop() + consumeTimeText.getTop();

                // The departure airport text is limited to airportRoot's measured width minus
                // 101dp. requestLayout schedules a new pass so the width applies.
                int width = airportRoot.getMeasuredWidth();
                depAirportText.getLayoutParams().width = width - UIUtils.dip2px(101f);
                depAirportText.requestLayout();
            }
        });
    }
}
