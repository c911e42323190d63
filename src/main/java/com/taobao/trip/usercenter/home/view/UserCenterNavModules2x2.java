/*
 * Shows four navigation cells as a 2x2 grid: two inflated rows of two cells each, with a centred
 * horizontal divider between them. The constructor collects each row's title text, content text
 * and clickable layout into parallel arrays, where indices 0 and 1 are the first row and 2 and 3
 * the second. setNavigationModuleData fills those arrays by index and keeps the list, and one
 * shared click listener maps the tapped layout back to its index to open that entry's page.
 * Methods hand their call to $surgeonFlag instead when InstrumentAPI.support reports their id.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import java.util.List;

public class UserCenterNavModules2x2 extends LinearLayout {

    private TextView[] titleViews;
    private TextView[] contentViews;
    ViewGroup[] itemLayouts;
    String spmPrefix;
    List<UserCenterHomeData.NavigationModuleListBean> navigationModuleList;
    private static transient ISurgeon $surgeonFlag;

    public UserCenterNavModules2x2(Context context) {
        this(context, null);
    }

    public UserCenterNavModules2x2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterNavModules2x2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // spmPrefix is set before the instrumentation check, so it is present even when the rest
        // of construction is handed off and the arrays stay null.
        this.spmPrefix = "181.8844147.nav_enter.";
        if(InstrumentAPI.support($surgeonFlag,"1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,context});
            return;
        }
        this.titleViews = new TextView[4];
        this.contentViews = new TextView[4];
        this.itemLayouts = new ViewGroup[4];
        // Each row is 89 adapted px tall; the divider is 654 adapted px wide and 1 tall.
        int itemHeight = UnitUtils.px2adapterPx(context, 89);
        int dividerHeigh = UnitUtils.px2adapterPx(context, 1);
        int dividerWidth = UnitUtils.px2adapterPx(context, 654);
        setOrientation(LinearLayout.VERTICAL);
        View row1 = LayoutInflater.from(context).inflate(R.layout.usercenter_home_nav_modules_item, this, false);
        LayoutParams row1Params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        this.titleViews[0] = (TextView) row1.findViewById(R.id.first_title);
        this.titleViews[1] = (TextView) row1.findViewById(R.id.second_title);
        this.contentViews[0] = (TextView) row1.findViewById(R.id.first_content);
        this.contentViews[1] = (TextView) row1.findViewById(R.id.second_content);
        this.itemLayouts[0] = (ViewGroup) row1.findViewById(R.id.first_layout);
        this.itemLayouts[1] = (ViewGroup) row1.findViewById(R.id.second_layout);
        addView(row1, row1Params);

        View lineView = new View(context);
        lineView.setBackgroundColor(Color.parseColor("#EBEDF0"));
        LayoutParams layoutParams1 = new LayoutParams(dividerWidth, dividerHeigh);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        addView(lineView, layoutParams1);

        View row2 = LayoutInflater.from(context).inflate(R.layout.usercenter_home_nav_modules_item, this, false);
        LayoutParams row2Params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        this.titleViews[2] = (TextView) row2.findViewById(R.id.first_title);
        this.titleViews[3] = (TextView) row2.findViewById(R.id.second_title);
        this.contentViews[2] = (TextView) row2.findViewById(R.id.first_content);
        this.contentViews[3] = (TextView) row2.findViewById(R.id.second_content);
        this.itemLayouts[2] = (ViewGroup) row2.findViewById(R.id.first_layout);
        this.itemLayouts[3] = (ViewGroup) row2.findViewById(R.id.second_layout);
        addView(row2, row2Params);
        OnSingleClickListener itemClickListener = new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onSingleClick(View v) {
                if(InstrumentAPI.support($surgeonFlag,"1")){
                    $surgeonFlag.surgeon$dispatch("1",new Object[]{this,v});
                    return;
                }
                // The index is found by identity against itemLayouts; clickId stays -1 for any
                // other view, and nothing opens then.
                int clickId = -1;
                for (int i = 0; i < itemLayouts.length; i++) {
                    if (v == itemLayouts[i]) {
                        clickId = i;
                        break;
                    }
                }
                // Clicks do nothing until a four-entry list has been stored by
                // setNavigationModuleData, and a null entry at the tapped index is ignored.
                if (clickId >= 0 && navigationModuleList != null && clickId < navigationModuleList.size()) {
                    UserCenterHomeData.NavigationModuleListBean item = navigationModuleList.get(clickId);
                    if (item == null) {
                        return;
                    }
                    String trackName = item.getTrackName();
                    // An empty track name falls back to "d" plus the index. Example: tapping the
                    // third cell gives "d2" and the spm "181.8844147.nav_enter.d2", matching what
                    // setNavigationModuleData used for exposure.
                    if (TextUtils.isEmpty(trackName)) {
                        trackName = "d" + clickId;
                    }
                    String track = spmPrefix + trackName.toLowerCase();
                    String url = item.getUrl();
                    JSONObject trackArgs = item.getTrackArgs();
                    OpenPageHelper.openPageWithUT(v, getContext(), url, trackName, track, trackArgs);
                }
            }
        };
        for (View itemView : itemLayouts) {
            itemView.setOnClickListener(itemClickListener);
        }

    }

    public void setNavigationModuleData(List<UserCenterHomeData.NavigationModuleListBean> navigationModuleListBeans) {
        if(InstrumentAPI.support($surgeonFlag,"2")){
             $surgeonFlag.surgeon$dispatch("2",new Object[]{this,navigationModuleListBeans});
            return;
        }
        // Only a list of exactly four entries is applied; any other size, or null, leaves the
        // stored list and the shown texts unchanged.
        if (navigationModuleListBeans != null && navigationModuleListBeans.size() == 4) {
            this.navigationModuleList = navigationModuleListBeans;
            for (int i = 0; i < navigationModuleListBeans.size(); i++) {
                UserCenterHomeData.NavigationModuleListBean bean = navigationModuleListBeans.get(i);
                // A null entry leaves that cell's earlier text in place and registers no exposure
                // for it.
                if (bean != null) {
                    this.titleViews[i].setText(bean.getTitle());
                    this.contentViews[i].setText(bean.getNumber());
                    String trackName = bean.getTrackName();
                    if (TextUtils.isEmpty(trackName)) {
                        trackName = "d" + i;
                    }
                    String spm = this.spmPrefix + trackName.toLowerCase();
                    JSONObject trackArgs = bean.getTrackArgs();
                    UserCenterExposureUtils.exposure(spm, this.itemLayouts[i], trackArgs);
                }

            }
        }
    }
}
