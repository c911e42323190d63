/*
 * Renders one train option as a list item: an optional header of tappable banner tips, the train
 * number or a transfer summary, departure and arrival times and stations, a lowest-price label,
 * and seat stock lines. An option counts as a transfer only when transferCityName is non-empty,
 * and both the train-info step and the seat-stock step branch on that test. bindData runs the
 * header, train info, price and seat stock steps in that fixed order inside a catch-all, so an
 * exception in one step silently skips the steps after it. Child views are looked up once in init
 * and reused on every bind, so the steps set visibility on both branches and clear dynamically
 * added children before refilling them.
 */
package com.taobao.trip.crossbusiness.train.crossUi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.SuperTextView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;

import java.util.List;

import app.util.StringBuilderFactory;
import app.util.TextViewAppender;

public class FlightListTrainItemView extends BaseFrameLayout {

    ImageView       iconView;
    TextView        priceTV;
    TextView priceSymbol;
    TextView        priceTips;
    /**
     * info1 shows the first segment's train number for a direct option, or a fixed prefix plus the
     * formatted transfer wait for a transfer option; info2 shows a fixed label only for a direct
     * option whose first segment has revivalTrain set.
     */
    TextView        info1, depStation,arrStation,dur,arrDate,depTime,arrTime;
    SuperTextView   info2,transferStopInfo;
    /**
     * For transfers, transferStocksInfo1 receives one train-number row per segment,
     * transferStocksInfo2 the spacers and thin dividers, and transferStocksInfo3 one seat row per
     * segment with seats; directStocks holds a direct option's seat texts; tipsContainer holds the
     * inflated banner tips.
     */
    LinearLayout    directStocks,transferStocksInfo,transferStocksInfo1,transferStocksInfo2
                    ,transferStocksInfo3,tipsContainer;

    ImageView titleView;
    ZenvelixImageView  trainIdTipsView;
    /**
     * Shown in place of the title and tips for sections whose spm index is above zero.
     */
    Space headerSpace;

    public FlightListTrainItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cross_view_flight_list_train_item;
    }

    @Override
    public void init() {
        trainIdTipsView = (ZenvelixImageView) findViewById(R.id.view_flight_list_train_item_id_tip);
        iconView = (ImageView) findViewById(R.id.view_flight_list_train_item_icon);
        headerSpace = (Space) findViewById(R.id.view_flight_list_train_item_header_space);
        dur = (TextView) findViewById(R.id.view_flight_list_train_item_dur);
        arrDate = (TextView) findViewById(R.id.view_flight_list_train_item_arrdate);
        depTime = (TextView) findViewById(R.id.view_flight_list_train_item_deptime);
        arrTime = (TextView) findViewById(R.id.view_flight_list_train_item_arrtime);
        depStation = (TextView) findViewById(R.id.view_flight_list_train_item_depstation);
        arrStation = (TextView) findViewById(R.id.view_flight_list_train_item_arrstation);
        info1 = (TextView) findViewById(R.id.view_flight_list_train_item_info1);
        info2 = (SuperTextView) findViewById(R.id.view_flight_list_train_item_info2);
        priceSymbol = (TextView) findViewById(R.id.view_flight_list_train_item_price_symbol);
        priceTV = (TextView) findViewById(R.id.view_flight_list_train_item_price);
        priceTips = (TextView) findViewById(R.id.view_flight_list_train_item_price_tips);
        transferStopInfo = (SuperTextView) findViewById(R.id.view_flight_list_train_item_transfer_stopinfo);
        directStocks = (LinearLayout) findViewById(R.id.view_flight_list_train_item_direct_stockinfo);
        transferStocksInfo = (LinearLayout) findViewById(R.id.view_flight_list_train_item_transfer_stockinfo);
        transferStocksInfo1 = (LinearLayout) findViewById(R.id.view_flight_list_train_item_transfer_stockinfo_container1);
        transferStocksInfo2 = (LinearLayout) findViewById(R.id.view_flight_list_train_item_transfer_stockinfo_container2);
        transferStocksInfo3 = (LinearLayout) findViewById(R.id.view_flight_list_train_item_transfer_stockinfo_container3);
        titleView = (ImageView) findViewById(R.id.view_flight_list_train_item_title);
        tipsContainer = (LinearLayout) findViewById(R.id.view_flight_list_train_item_tips_container);
    }


    /**
     * Ignores a null list, an out-of-range position and a null entry; a negative position is not
     * checked and would make sections.get throw.
     */
    public void bindData(int position, List<FlightListLayoutSection> sections) {
        if (sections != null && sections.size() > position && sections.get(position) != null) {
            bindData(sections.get(position));
        }
    }

    /**
     * Any Throwable, such as a NullPointerException from a null listSection, is swallowed, and the
     * views keep whatever they showed before.
     */
    public void bindData(FlightListLayoutSection listSection) {
        try {
            FlightListTrainItemBean FlightListTrainItemBean = listSection.getData();
            if (FlightListTrainItemBean == null) {
                return;
            }

            bindTopTips(listSection);

            bindTrainInfo(FlightListTrainItemBean);

            bindPrice(FlightListTrainItemBean);

            bindSeatStocks(FlightListTrainItemBean);
        } catch (Throwable e) {}

    }

    /**
     * Only sections with a spm index of zero or less get the title and banner tips; the others
     * show just the spacer, and their tips container is hidden but not cleared.
     */
    private void bindTopTips(FlightListLayoutSection listSection) {
        if (listSection.getSpmIndex() > 0) {
            titleView.setVisibility(GONE);
            tipsContainer.setVisibility(GONE);
            headerSpace.setVisibility(VISIBLE);
        }
        else {
            headerSpace.setVisibility(GONE);
            titleView.setVisibility(VISIBLE);
            // Clearing first keeps tips from a previous bind from piling up when the item is
            // rebound.
            tipsContainer.removeAllViews();
            JSONObject itemOption = listSection.getOption();
            boolean hasTip = false;
            if (itemOption != null && itemOption.getJSONArray("topBanner") != null && itemOption.getJSONArray("topBanner").size() > 0) {
                JSONArray tips = itemOption.getJSONArray("topBanner");
                for (int tipsIndex = 0; tipsIndex < tips.size(); tipsIndex++) {
                    final JSONObject tip = tips.getJSONObject(tipsIndex);
                    // Entries that are null or have empty text are skipped and add no view, so the
                    // container stays hidden when every entry is skipped.
                    if (tip != null && !TextUtils.isEmpty(tip.getString("text"))) {
                        hasTip = true;
                        View tipsView = View.inflate(getContext(), R.layout.cross_flight_list_item_tips, null);

                        SingleLineMarqueeView textView = (SingleLineMarqueeView) tipsView.findViewById(R.id.view_flight_list_train_item_tips_text);
                        View dotView = tipsView.findViewById(R.id.view_flight_list_train_item_tips_dot);
                        ZenvelixImageView iconView = (ZenvelixImageView) tipsView.findViewById(R.id.view_flight_list_train_item_tips_icon);
                        textView.setText(tip.getString("text"));
                        textView.setMarquee(true);


                        // A non-empty icon URL replaces the dot marker; otherwise the dot is shown
                        // and the icon is hidden.
                        if (!TextUtils.isEmpty(tip.getString("icon"))){
                            iconView.setImageUrl(tip.getString("icon"));
                            iconView.setVisibility(VISIBLE);
                            dotView.setVisibility(GONE);
                        }
                        else {
                            iconView.setVisibility(GONE);
                            dotView.setVisibility(VISIBLE);
                        }

                        tipsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The jump URL is read when the tip is tapped, not when it is
                                // bound; a tip with no jumpUrl is still clickable but does
                                // nothing.
                                if (!TextUtils.isEmpty(tip.getString("jumpUrl"))){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", tip.getString("jumpUrl"));
                                    NavHelper.gotoPage(v.getContext(), "act_webview", bundle);
                                }
                            }
                        });
                        tipsContainer.addView(tipsView);
                    }
                }
            }

            if (hasTip) {
                tipsContainer.setVisibility(VISIBLE);
            } else {
                tipsContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Price symbol, value and tips are shown or hidden together; a non-numeric bestPrice is still
     * shown, as the fallback text from convertPrice.
     */
    private void bindPrice(FlightListTrainItemBean FlightListTrainItemBean) {
        if (FlightListTrainItemBean.priceInfo != null && !TextUtils.isEmpty(FlightListTrainItemBean.priceInfo.bestPrice)) {
            String priceText = convertPrice(FlightListTrainItemBean.priceInfo.bestPrice);
            priceTV.setText(priceText);
            priceSymbol.setVisibility(VISIBLE);
            priceTV.setVisibility(VISIBLE);
            priceTips.setVisibility(VISIBLE);
        } else {
            priceSymbol.setVisibility(GONE);
            priceTV.setVisibility(GONE);
            priceTips.setVisibility(GONE);
        }
    }

    private void bindTrainInfo(FlightListTrainItemBean FlightListTrainItemBean) {
        boolean supportCard = false;
        // Transfer branch: the card badge is hidden and info1 gets the formatted transfer wait
        // instead of a train number.
        if (hasTransfer(FlightListTrainItemBean)) {
            trainIdTipsView.setVisibility(GONE);
            iconView.setImageResource(R.drawable.icon_cross_flight_list_train_transfer);
            transferStopInfo.setText(FlightListTrainItemBean.transferCityName);
            transferStopInfo.setVisibility(VISIBLE);
            info1.setText(StringBuilderFactory.newBuilder("换乘").append(FlightUtils.formatDurationCn(FlightUtils.toInt(FlightListTrainItemBean.transferDuration))).toString());
            info2.setVisibility(GONE);
        } else {
            transferStopInfo.setVisibility(GONE);
            // Direct branch: only the first segment is read; with a null or empty list, info1 and
            // info2 are not touched and supportCard stays false, so the badge is hidden.
            List<FlightListTrainItemBean.Segment> segments = FlightListTrainItemBean.segments;
            if (segments != null && segments.size() > 0) {
                FlightListTrainItemBean.Segment segment = segments.get(0);
                if (segment != null && FlightUtils.toBoolean(segment.supportCard)) {
                    supportCard = true;
                }
                if (segment != null && !TextUtils.isEmpty(segment.trainNo)) {
                    info1.setText(segment.trainNo);
                } else {
                    info1.setText("");
                }
                if (segment != null && FlightUtils.toBoolean(segment.revivalTrain)) {
                    info2.setText("复兴号");
                    info2.setVisibility(VISIBLE);
                } else {
                    info2.setVisibility(GONE);
                }
            }
            // The badge image is loaded only when it is about to be shown.
            trainIdTipsView.setVisibility(supportCard ? VISIBLE : GONE);
            if (supportCard) {
                trainIdTipsView.setImageUrl("https://cdn.example/imgextra/i4/O1CN01VOGT331QlNCbpVpME_!!6000000002016-2-tps-62-48.png");
            }
            iconView.setImageResource(R.drawable.icon_cross_flight_list_train_direct);
        }
        // The arrival date line appears only when getArrDateText returns a non-empty label,
        // meaning arrival falls on a different day.
        String arrDateText = getArrDateText(FlightListTrainItemBean);
        if (!TextUtils.isEmpty(arrDateText)) {
            arrDate.setVisibility(View.VISIBLE);
            arrDate.setText(arrDateText);
        } else {
            arrDate.setVisibility(View.GONE);
        }
        dur.setText(StringBuilderFactory.newBuilder("共").append(FlightUtils.formatDurationEn(FlightUtils.toInt(FlightListTrainItemBean.duration))).toString());
        depTime.setText(FlightUtils.formatTimeOfDay(FlightListTrainItemBean.depTime));
        arrTime.setText(FlightUtils.formatTimeOfDay(FlightListTrainItemBean.arrTime));
        depStation.setText(FlightListTrainItemBean.depStationName);
        arrStation.setText(FlightListTrainItemBean.arrStationName);

        // Posting the margin change defers it until the current layout pass has placed the arrival
        // container, so getX returns its real position; the arrival date's left margin is then set
        // to that x so the date lines up with the arrival column.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                /**
                 * 以到达信息容器的横向位置作为arrDate的左边距
                 */
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrDate.getLayoutParams();
                layoutParams.leftMargin = (int) findViewById(R.id.view_flight_list_train_item_arr_container).getX();
                arrDate.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * A null or empty segment list changes nothing, leaving both stock areas as they were from the
     * previous bind.
     */
    private void bindSeatStocks(FlightListTrainItemBean FlightListTrainItemBean) {
        List<FlightListTrainItemBean.Segment> segments = FlightListTrainItemBean.segments;
        if (segments != null && segments.size() > 0) {
            if (hasTransfer(FlightListTrainItemBean)) {
                directStocks.setVisibility(GONE);
                transferStocksInfo.setVisibility(VISIBLE);
                transferStocksInfo1.removeAllViews();
                transferStocksInfo2.removeAllViews();
                transferStocksInfo3.removeAllViews();
                // segmentIndex counts only non-null segments and is 1-based, so with segments [A,
                // null, B] the rows are labelled 1 and 2 rather than 1 and 3.
                int segmentIndex = 0;
                for (int i = 0; i < segments.size(); i++) {
                    FlightListTrainItemBean.Segment segment = segments.get(i);
                    if (segment != null) {
                        segmentIndex++;
                        createTransferTrainInfo(segment, segmentIndex);
                        createTransferFlexView(segment, segmentIndex);
                        createTransferSeatStocks(segment, segmentIndex);
                    }
                }
            } else {
                directStocks.removeAllViews();
                // A direct option lists only the first segment's seats; seats for which
                // createSeatView returns null are skipped.
                if (segments.get(0) != null) {
                    List<FlightListTrainItemBean.Seat> seats = segments.get(0).seats;
                    if (seats != null && seats.size() > 0) {
                        boolean isFirst = true;
                        for (int i = 0; i < seats.size(); i++) {
                            FlightListTrainItemBean.Seat seat = seats.get(i);
                            View seatView = createSeatView(seat);
                            if (seatView != null) {
                                ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // isFirst turns false only after a view is actually added, so with
                                // seats [null, X, Y] X gets no margin and Y gets the 12dp gap.
                                if (!isFirst) {
                                    ((LinearLayout.LayoutParams) lp).leftMargin = Utils.dip2px(getContext(), 12);
                                }
                                directStocks.addView(seatView, lp);
                                isFirst = false;
                            }
                        }
                    }
                }
                directStocks.setVisibility(VISIBLE);
                transferStocksInfo.setVisibility(GONE);
            }
        }
    }

    /**
     * Adds one horizontal seat row to transferStocksInfo3 when the segment has a non-empty seat
     * list, even if no seat yields a view; a segment with no seats adds no row.
     */
    private void createTransferSeatStocks(FlightListTrainItemBean.Segment segment, int segmentIndex) {
        List<FlightListTrainItemBean.Seat> seats = segment.seats;
        if (seats != null && seats.size() > 0) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            boolean isFirst = true;
            for (int i = 0; i < seats.size(); i++) {
                FlightListTrainItemBean.Seat seat = seats.get(i);
                View seatView = createSeatView(seat);
                if (seatView != null) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (!isFirst) {
                        lp.leftMargin = Utils.dip2px(getContext(), 12);
                    }
                    linearLayout.addView(seatView, lp);
                    isFirst = false;
                }
            }
            transferStocksInfo3.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Callers pass segmentIndex starting at 1, so a weight-1 spacer precedes every divider,
     * including the first; for two segments the container gets spacer, divider, spacer, divider,
     * spreading the dividers across the width.
     */
    private void createTransferFlexView(FlightListTrainItemBean.Segment segment, int segmentIndex) {
        if (segmentIndex > 0) {
            View flextView = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            transferStocksInfo2.addView(flextView, lp);
        }
        // Each divider is a fixed-colour bar 0.5dp wide and 12dp tall.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(getContext(), 0.5f), Utils.dip2px(getContext(), 12));
        View dot = new View(getContext());
        dot.setBackgroundColor(Color.parseColor("#EBEDF0"));
        transferStocksInfo2.addView(dot, lp);
    }

    private void createTransferTrainInfo(FlightListTrainItemBean.Segment segment, int segmentIndex) {
        // Builds one row from a fixed layout: the segment number followed by a fixed suffix, plus
        // the train number, which is hidden when empty.
        View transferTraininfoItem = inflate(getContext(), R.layout.cross_view_flight_list_train_item_transfer_traininfo_item, null);
        SuperTextView segmentTV = transferTraininfoItem.findViewById(R.id.view_flight_list_train_item_transfer_traininfo_item_segment);
        TextView trainNoTV = transferTraininfoItem.findViewById(R.id.view_flight_list_train_item_transfer_traininfo_item_trainno);
        segmentTV.setText(segmentIndex + "程");
        if (!TextUtils.isEmpty(segment.trainNo)) {
            trainNoTV.setText(segment.trainNo);
            trainNoTV.setVisibility(VISIBLE);
        } else {
            trainNoTV.setVisibility(GONE);
        }
        // A 13dp minimum height keeps rows of equal height even when the train number is hidden.
        transferTraininfoItem.setMinimumHeight(Utils.dip2px(getContext(), 13));
        transferStocksInfo1.addView(transferTraininfoItem);
    }

    /**
     * Transfer status depends only on transferCityName being non-empty, not on how many segments
     * the bean holds; a null bean counts as direct.
     */
    private boolean hasTransfer(FlightListTrainItemBean FlightListTrainItemBean) {
        return FlightListTrainItemBean != null
            && !TextUtils.isEmpty(FlightListTrainItemBean.transferCityName);
    }

    private View createSeatView(FlightListTrainItemBean.Seat seat) {
        if (seat != null && !TextUtils.isEmpty(seat.name) && !TextUtils.isEmpty(seat.stockShow)) {
            TextView seatView = new TextView(getContext());
            seatView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            seatView.setMaxLines(1);
            seatView.setEllipsize(TextUtils.TruncateAt.END);
            seatView.setTextColor(Color.parseColor("#919499"));
            TextViewAppender.appendAndSetText(new StringBuilder().append(seat.name).append(" "), seat.stockShow, seatView);
            return seatView;
        } else if (seat != null && !TextUtils.isEmpty(seat.stockShow)) {
            TextView seatView = new TextView(getContext());
            seatView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            seatView.setMaxLines(1);
            seatView.setEllipsize(TextUtils.TruncateAt.END);
            seatView.setTextColor(Color.parseColor("#919499"));
            seatView.setText(seat.stockShow);
            return seatView;
        }
        return null;
    }

    /**
     * Compares the first ten characters of the arrival and departure time strings; when they
     * differ, returns the formatted arrival date and weekday, otherwise null. A time string
     * shorter than ten characters makes substring throw, which bindData swallows.
     */
    private String getArrDateText(FlightListTrainItemBean FlightListTrainItemBean) {
        String arrDate = FlightListTrainItemBean.arrDate;
        String arrTime = FlightListTrainItemBean.arrTime;
        String depTime = FlightListTrainItemBean.depTime;
        if (!TextUtils.isEmpty(arrDate)
            && !TextUtils.isEmpty(arrTime)
            && !TextUtils.isEmpty(depTime)
            && !TextUtils.equals(arrTime.substring(0, 10), depTime.substring(0, 10))) {
            return FlightUtils.formatDateDot(FlightListTrainItemBean.arrDate) + " " + FlightUtils.getWeekdayName(FlightListTrainItemBean.arrDate);
        } else {
            return null;
        }
    }

    /**
     * Any value that Integer.parseInt rejects, such as null, an empty string or a decimal like
     * "12.5", yields the fixed fallback text instead of a number.
     */
    public String convertPrice(String price) {
        int retPrice = 0;
        try {
            retPrice = Integer.parseInt(price);
        } catch (Exception e) {
            return "未知";
        }
        return convertPrice(retPrice);
    }

    /**
     * The amount is divided by 100: 12300 gives "123" as a whole number, while 12350 goes through
     * floating division and gives "123.5".
     */
    public String convertPrice(int price) {
        if (price % 100 == 0) {
            return StringBuilderFactory.newBuilder("").append(price / 100).toString();
        } else {
            return StringBuilderFactory.newBuilder("").append((float) price / 100.0).toString();
        }
    }
}
