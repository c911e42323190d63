/*
 * Bottom half of the train-home grab-ticket calendar card. initViews inflates its layout and
 * caches each child view, and render fills those views from the grabCalendarTab of the home page
 * response. render handles four optional blocks on their own: the title, the sell-time tip with
 * its month and day, the action button, and a row of date cells. Any block that is null is
 * skipped. Every click opens a link through the shared navigator with a bundle that marks the
 * grab-task page as origin, then uploads a click event carrying that link.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet;
import com.taobao.trip.train.model.MobileNeedVerifyDialog;
import com.taobao.trip.train.ui.adapter.Grab2HomeCalDateAdapter;
import com.taobao.trip.train.widget.NestGridView;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.DrawableFactory;

public class Grab2CalBottomView extends LinearLayout {
    /**
     * 日历所在的位置
     */
    public static final String FROM_PAGE = "__from_page";

    /**
     * Origin markers. getFrom gives the string stored under FROM_PAGE, for example FROM_GRAB_TASK
     * gives "from_grab_task".
     */
    public enum FromEnum {
        // 详情页
        FROM_DETAIL("from_detail"),
        // 任务页
        FROM_GRAB_TASK("from_grab_task");

        private FromEnum(String from) {
            this.from = from;
        }

        private String from;

        public String getFrom() {
            return from;
        }
    }

    /**
     * Static hook checked first in each method. When it accepts the method's key, the call is
     * forwarded to surgeon$dispatch and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Grid of date cells. render sizes it so that all cells sit in one row.
     */
    private NestGridView calDateGrid;

    private TextView titleView;

    private TextView descView;

    private TextView monthValue;

    private TextView monthKey;

    private TextView dayValue;

    private TextView dayKey;

    private TextView lunarView;

    private TextView actionView;

    private View rightActionBtn;

    private RelativeLayout sellTodayLayout;

    private LinearLayout sellTodayCalLayout;

    public Grab2CalBottomView(Context context) {
        super(context);
        initViews();
    }

    public Grab2CalBottomView(Context paramContext, @Nullable AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initViews();
    }

    public Grab2CalBottomView(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initViews();
    }

    public Grab2CalBottomView(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2) {
        super(paramContext, paramAttributeSet, paramInt1, paramInt2);
        initViews();
    }

    /**
     * Inflates grab2_home_cal_bottom into this layout and caches its children. render calls
     * methods on these fields without null checks, so every id here must exist in the layout.
     */
    private void initViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.grab2_home_cal_bottom, this, true);
        calDateGrid = view.findViewById(R.id.cal_date_gv);

        titleView = view.findViewById(R.id.grab2_bottom_title);
        descView = view.findViewById(R.id.grab2_bottom_desc);
        monthValue = view.findViewById(R.id.tv_month_value);
        monthKey = view.findViewById(R.id.tv_month_key);
        dayValue = view.findViewById(R.id.tv_day_value);
        dayKey = view.findViewById(R.id.tv_day_key);
        lunarView = view.findViewById(R.id.tv_nongli);
        actionView = view.findViewById(R.id.grab2_bottom_action);
        rightActionBtn = view.findViewById(R.id.right_action_btn);
        sellTodayLayout = view.findViewById(R.id.rl_sell_today);
        sellTodayCalLayout = view.findViewById(R.id.rl_sell_today_cal);
    }

    /**
     * Reuses the given bundle, or creates one when it is null, writes from's string under
     * FROM_PAGE, and returns that same bundle. from must be non-null.
     */
    public static Bundle buildFromBundle(Bundle bundle, FromEnum from) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Bundle) surgeon.surgeon$dispatch("3", new Object[]{bundle, from});
        }
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putString(FROM_PAGE, from.getFrom());
        return bundle;
    }

    /**
     * Does nothing when the bean or its grabCalendarTab is null. Each block sets only its own
     * views. Calling render again overwrites text and replaces click listeners, but views
     * belonging to a block that is now null keep their earlier state.
     */
    public void render(final ZenvelixTrainHomePageNet.HomePageBean homePageBean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, homePageBean});
            return;
        }
        if (homePageBean != null) {
            final ZenvelixTrainHomePageNet.GrabCalendarTab calendarTab = homePageBean.grabCalendarTab;
            if (calendarTab != null) {
                if (calendarTab.getTitleModule() != null) {
                    titleView.setText(calendarTab.getTitleModule().getTitle());
                    // Color.parseColor throws on a null or malformed string, so the title and
                    // content colors must be valid whenever the title module is present.
                    titleView.setTextColor(Color.parseColor(calendarTab.getTitleModule().getTitleColor()));
                    descView.setTextColor(Color.parseColor(calendarTab.getTitleModule().getContentColor()));
                    // The content goes through MobileNeedVerifyDialog.parseContent before display
                    // rather than being set as raw text.
                    descView.setText(MobileNeedVerifyDialog.parseContent(calendarTab.getTitleModule().getContent()));
                }

                if (calendarTab.getSellTimeTip() != null) {
                    lunarView.setText(calendarTab.getSellTimeTip().getContent());
                    lunarView.setTextColor(Color.parseColor(calendarTab.getSellTimeTip().getContentColor()));
                    if (calendarTab.getSellTimeTip().getTitle() != null) {
                        // Pulls the month and day out of the trimmed tip title. For example,
                        // "12月25日 08:00" gives month "12" and day "25". When there is no match,
                        // the four date views keep whatever text they had.
                        Matcher mc = Pattern.compile("([0-9]{1,2})月([0-9]{1,2})日").matcher(calendarTab.getSellTimeTip().getTitle().trim());
                        if (mc.find() && mc.groupCount() > 1) {
                            monthValue.setText(mc.group(1));
                            monthKey.setText("月");
                            dayValue.setText(mc.group(2));
                            dayKey.setText("日");
                        }
                    }

                    // Both sell-today areas get listeners only when the tip has a URL. Each click
                    // reads that URL again from calendarTab at click time, opens it, and logs the
                    // same homeGrabCalender event.
                    if (!TextUtils.isEmpty(calendarTab.getSellTimeTip().getUrl())) {
                        sellTodayLayout.setOnClickListener(new OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(View v) {
                                ISurgeon surgeon1 = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon1, "1")) {
                                    surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                                    return;
                                }
                                UniApi.getNavigator()
                                        .openPage(getContext(), calendarTab.getSellTimeTip().getUrl(),
                                                buildFromBundle(null, FromEnum.FROM_GRAB_TASK));
                                HashMap<String, String> p = new HashMap<>();
                                p.put("url", calendarTab.getSellTimeTip().getUrl());
                                UniApi.getUserTracker().uploadClickProps(v, "homeGrabCalender", p, "181.7406756.grabCalender.click");
                            }
                        });

                        // Same action as the sell-today layout above, so tapping either area
                        // behaves the same way.
                        sellTodayCalLayout.setOnClickListener(new OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(View v) {
                                ISurgeon surgeon1 = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon1, "1")) {
                                    surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                                    return;
                                }
                                UniApi.getNavigator()
                                        .openPage(getContext(), calendarTab.getSellTimeTip().getUrl(),
                                                buildFromBundle(null, FromEnum.FROM_GRAB_TASK));
                                HashMap<String, String> p = new HashMap<>();
                                p.put("url", calendarTab.getSellTimeTip().getUrl());
                                UniApi.getUserTracker().uploadClickProps(v, "homeGrabCalender", p, "181.7406756.grabCalender.click");
                            }
                        });
                    }
                }

                if (calendarTab.getButton() != null) {
                    actionView.setText(calendarTab.getButton().getText());
                    actionView.setTextColor(Color.parseColor(calendarTab.getButton().getTextColor()));
                    // 16dp converted to pixels rounds the corners of the button background. The
                    // background color must parse, or render throws.
                    int radius = Utils.dip2px(getContext(), 16.0F);
                    GradientDrawable shape =
                            DrawableFactory.createColoredDrawable(Color.parseColor(homePageBean.grabCalendarTab.getButton().getBackgroundColor()));
                    shape.setCornerRadius(radius);
                    rightActionBtn.setBackground(shape);
                    rightActionBtn.setOnClickListener(new OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View v) {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "1")) {
                                surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                                return;
                            }
                            // The link is checked at click time, so an empty link leaves the
                            // button tappable but doing nothing.
                            if (!TextUtils.isEmpty(homePageBean.grabCalendarTab.getButton().getLink())) {
                                UniApi.getNavigator()
                                        .openPage(getContext(), homePageBean.grabCalendarTab.getButton().getLink(),
                                                buildFromBundle(null, FromEnum.FROM_GRAB_TASK));
                                HashMap<String, String> p = new HashMap<>();
                                p.put("url", homePageBean.grabCalendarTab.getButton().getLink());
                                UniApi.getUserTracker().uploadClickProps(v, "homeGrabCalenderAction", p,
                                        "181.7406756.grabCalButton.click");
                            }
                        }
                    });
                }

                // The grid is set up only for a non-empty tip list. Otherwise it keeps any earlier
                // adapter and size.
                if (calendarTab.getDateConfigTips() != null
                        && calendarTab.getDateConfigTips().size() > 0) {
                    calDateGrid.setAdapter(new Grab2HomeCalDateAdapter(getContext(),
                            calendarTab.getDateConfigTips()));

                    // Width is 50dp per cell, and the column count equals the cell count. For
                    // example, 3 tips give a 150dp by 43dp grid with a 14dp right margin, laid out
                    // as one row.
                    int count = calendarTab.getDateConfigTips().size();
                    int parentW = Utils.dip2px(getContext(), 50.0F) * count;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(parentW,
                            Utils.dip2px(getContext(), 43.0F));
                    params.rightMargin = Utils.dip2px(getContext(), 14.0F);
                    calDateGrid.setLayoutParams(params);

                    calDateGrid.setNumColumns(count);
                    calDateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "1")) {
                                surgeon1.surgeon$dispatch("1", new Object[]{this, adapterView, view, i, l});
                                return;
                            }
                            // Position i indexes the tip list as it stands at click time, which
                            // matches the adapter built from the same list.
                            UniApi.getNavigator()
                                    .openPage(getContext(), calendarTab.getDateConfigTips().get(i)
                                            .getUrl(), buildFromBundle(null, FromEnum.FROM_GRAB_TASK));
                            HashMap<String, String> p = new HashMap<>();
                            p.put("url", calendarTab.getDateConfigTips().get(i).getUrl());
                            UniApi.getUserTracker().uploadClickProps(view, "homeGrabCalenderDate", p,
                                    "181.7406756.grabCalenderDate.click");
                        }
                    });
                }
            }
        }
    }
}
