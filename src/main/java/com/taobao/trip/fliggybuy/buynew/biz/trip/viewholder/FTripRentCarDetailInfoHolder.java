/*
 * Shows rental car detail info as a tabbed panel with a collapsible list. On bind, the fields are
 * parsed into a bean with tab titles and a JSON contents string, whose entry i holds tab i's tips
 * and detail items. setupTabs builds one tab per title, and showTab fills the adapter, rebuilds
 * the tip rows and estimates the text height in dp. When the estimate passes 200, the list is
 * capped at 200dp and a toggle row appears. Each tab's tag holds its own state: "expand" means
 * collapsed. toggleExpand flips the tag and showTab reads it.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.CommonTabLayout;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBuyBaseViewHolder;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.RentCarDetailInfoBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.TransferInfoBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.InfoAdapter;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.context.StaticContext;

import java.util.List;

/**
 * 租车 详情信息展示
 */
public class FTripRentCarDetailInfoHolder extends ZenvelixBuyBaseViewHolder {

    public static final IViewHolderCreator holderCreator = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine engine) {
            return new FTripRentCarDetailInfoHolder(engine);
        }
    };
    private Context context;
    private LayoutInflater inflater;
    private CommonTabLayout tabLayout;
    private RecyclerView recyclerView;
    private InfoAdapter infoAdapter;
    private LinearLayout tipsLayout;
    private LinearLayout moreLayout;
    private TextView moreText;
    private RentCarDetailInfoBean detailBean;
    private IconFontTextView moreIcon;
    /**
     * String form of the last bound fields, compared on the next bind to skip rebuilding.
     */
    private String boundFields;
    /**
     * Estimated text height of the current tab in dp. showTab resets it and accumulateTextHeight
     * adds to it.
     */
    private int totalHeight;
    public List<String> tabTitles;
    private String TAG = "FTripRentCarDetailInfoHolder";
    public List<RentCarDetailInfoBean.ContentsBeanX> contentsList;


    public FTripRentCarDetailInfoHolder(ViewEngine engine) {
        super(engine);
        context = engine.getContext();
        inflater = LayoutInflater.from(context);
    }

    /**
     * 累加文字高度(dp)
     *
     * @param dp   文字的sp
     * @param text 字符串
     */
    public void accumulateTextHeight(int dp, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Each character is treated as a square as wide as the font size. Example: 1080px screen
        // at density 3 gives 1080 - 150 = 930px. A 14dp font is 42px, so 930 / 42 = 22 characters
        // per line. A 30-character title takes ceil(30 / 22) = 2 lines, adding 2 * 14 + 10 = 38.
        // Size 14 is used for titles, and only that size gets the 10 extra.
        int screenWidth = (int) UIUtils.getScreenWidth(StaticContext.c()) - UIUtils.dip2px(50);
        int charNum = screenWidth / UIUtils.dip2px(dp);
        int lineNum = (int) Math.ceil((double) text.length() / charNum);
        totalHeight += lineNum * dp + (dp == 14 ? 10 : 0);
    }

    // 显示 更多
    public void toggleExpand() {
        // Works on the selected tab only. An "expand" tag switches to "narrow" and lets the list
        // wrap its content. Any other tag goes back to "expand" with a 200dp height. The button
        // label and icon always show the next action.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        CommonTabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedPosition());
        // 准备展开
        if (TextUtils.equals("expand", (String) tab.getTag())) {
            moreText.setText("收起");
            moreIcon.setText(R.string.icon_shouqijiantou);
            tab.setTag("narrow");

            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else { // 准备收起
            moreText.setText("展开");
            moreIcon.setText(R.string.icon_zhankaijiantou);
            tab.setTag("expand");

            params.height = UIUtils.dip2px(200);
        }
        recyclerView.setLayoutParams(params);
    }

    @Override
    protected void onBindData(@NonNull IDMComponent data) {
        super.onBindData(data);
        // A bind with the same fields keeps the views as they are, with the chosen tab and
        // expand state. Other fields, as on a recycled holder, rebuild the tabs and contents.
        String fields = String.valueOf(data.getFields());
        if (TextUtils.equals(fields, boundFields)) {
            return;
        }
        boundFields = fields;
        try {
            // Views are looked up again only when the fields differ from the last bind.
            tabLayout = (CommonTabLayout) mRootView.findViewById(R.id.rent_tab_view);
            recyclerView = (RecyclerView) mRootView.findViewById(R.id.rent_recycle_view);
            tipsLayout = (LinearLayout) mRootView.findViewById(R.id.rent_top_view);
            moreLayout = (LinearLayout) mRootView.findViewById(R.id.rent_bottom_more);
            moreText = (TextView) mRootView.findViewById(R.id.rent_bottom_text);
            moreIcon = (IconFontTextView) mRootView.findViewById(R.id.rent_bottom_icon);

            // A failing toggle is logged, so the click does not throw.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        toggleExpand();
                    } catch (Exception e) {
                        LogUtils.a(TAG, e.getMessage());
                    }
                }
            });

            // A fresh adapter on each rebind, so items from earlier fields are not kept.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            infoAdapter = new InfoAdapter(inflater);
            recyclerView.setAdapter(infoAdapter);

            // 获取数据
            detailBean = JSON.parseObject(data.getFields().toString(), RentCarDetailInfoBean.class);
            // contents is a JSON string parsed on its own. Its order must match tabs, since
            // showTab uses the tab position as the index. A parse failure here is caught below,
            // with the views only partly set up.
            contentsList = JSON.parseArray(detailBean.contents, RentCarDetailInfoBean.ContentsBeanX.class);
            tabTitles = detailBean.tabs;

            // 初始化 tab
            setupTabs();
            // 初始化显示
            showTab(0);
        } catch (Exception e) {
            LogUtils.a(TAG, e.getMessage());
        }

    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rent_car_detail_info, parent, false);

        // Inflating with the parent and attachToRoot false gives the root layout params from the
        // parent. The 9-unit side margins apply only when those params support margins.
        ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(DXScreenTool.ap2px(context, 9), 0,
                    DXScreenTool.ap2px(context, 9), 0);
        }

        return mRootView;
    }

    @Override
    public View getCornerTarget() {
        return null;
    }

    /**
     * 初始化 tab
     */
    public void setupTabs() {
        // A later bind replaces the tabs: the earlier listener goes first, so one listener stays.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new CommonTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CommonTabLayout.Tab tab) {
                try {
                    showTab(tab.getPosition());
                } catch (Exception e) {
                    LogUtils.a(TAG, e.getMessage());
                }
            }

            @Override
            public void onTabUnselected(CommonTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(CommonTabLayout.Tab tab) {
            }
        });
        // Clearing the tabs first keeps a rebind from adding duplicate tabs.
        tabLayout.removeAllTabs();
        for (String tabName : tabTitles) {
            // Tabs are added without selection, and each starts collapsed. The first tab is
            // selected after the loop.
            tabLayout.addTab(tabLayout.newTab().setText(tabName).setTag("expand"), false); // 默认 tag 为 expand
        }
        tabLayout.selectTab(tabLayout.getTabAt(0));
    }

    // 显示详情
    public void showTab(int pos) {
        // Reset so the estimate covers only this tab.
        totalHeight = 0;

        // pos must be a valid index in contentsList. An out-of-range index throws, and the calling
        // catch block logs it.
        RentCarDetailInfoBean.ContentsBeanX contentsBeanX = contentsList.get(pos);
        List<String> tipContents = contentsBeanX.tips;
        List<TransferInfoBean> transferInfoBeanList = contentsBeanX.contents;

        infoAdapter.setTransferInfos(transferInfoBeanList);

        // 计算文字高度 决定是否显示 减少、增加 按钮
        if (transferInfoBeanList != null) {
            for (int i = 0; i < transferInfoBeanList.size(); i++) {
                TransferInfoBean infoBean = transferInfoBeanList.get(i);
                if (infoBean == null) {
                    continue;
                }
                accumulateTextHeight(14, infoBean.title);

                List<String> content = infoBean.contents;
                // Items with no contents fall back to list for the estimate.
                if (content == null) {
                    content = infoBean.list;
                }
                if (content != null) {
                    for (String s : content) {
                        accumulateTextHeight(13, s);
                    }
                }

            }
        }


        // 添加 tips
        tipsLayout.removeAllViews();
        // The tips list must be non-null. Rows are rebuilt from scratch on each tab switch.
        for (String tipInfo : tipContents) {
            View tips = inflater.inflate(R.layout.rent_car_detail_sub_item, null);
            TextView subTipsTv = (TextView) tips.findViewById(R.id.info_item_sub_content);
            subTipsTv.setText(tipInfo);
            tipsLayout.addView(tips);
        }

        // 设置 期望高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        CommonTabLayout.Tab tab = tabLayout.getTabAt(pos);
        // 收起状态
        if (TextUtils.equals("expand", (String) tab.getTag())) {
            moreText.setText("展开");
            moreIcon.setText(R.string.icon_zhankaijiantou);
            params.height = UIUtils.dip2px(context, 200f);
        } else {
            moreText.setText("收起");
            moreIcon.setText(R.string.icon_shouqijiantou);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (totalHeight > 200) { //经验值
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            moreLayout.setVisibility(View.GONE);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // New LinearLayout params replace any earlier ones each time a tab is shown.
        recyclerView.setLayoutParams(params);
    }
}
