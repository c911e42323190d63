/*
 * Controls the train home tab bar and shows it only when the home data carries both a domestic and
 * an international train tab. bindTabs scans businessTabList and keeps the last tab of each type.
 * It then builds a two-entry layout with the domestic tab first. onTabClick reads the stored
 * internationalTab, so it depends on bindTabs having run. Tapping position 1 opens that tab's
 * target in a web-view page instead of switching content.
 */
package com.taobao.trip.train.homenew.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenvelix.fast.R;
import com.taobao.trip.crossbusiness.bean.TrafficHomeTabItem;
import com.taobao.trip.crossbusiness.main.model.BusinessTabList;
import com.taobao.trip.crossbusiness.widget.TrafficHomeTabLayout;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet;

import java.util.ArrayList;

public class TabView implements TrafficHomeTabLayout.OnTabClickListener {

    BusinessTabList trainTab = null;
    BusinessTabList internationalTab = null;

    TrafficHomeTabLayout tabLayout;

    public TabView(View root) {
        tabLayout = (TrafficHomeTabLayout) root.findViewById(R.id.traffic_train_tab);
    }

    // Tabs are shown only when both the domestic and the international train entries exist.
    public void bindTabs(final ZenvelixTrainHomePageNet.HomePageBean mHomeData) {
        boolean hasTabData = false;
        if (mHomeData != null && mHomeData.businessTabList != null && mHomeData.businessTabList.size() > 0) {
            // Cleared before scanning so tabs from a previous binding cannot leak into this one.
            trainTab = null;
            internationalTab = null;
            for (BusinessTabList tab : mHomeData.businessTabList) {
                // The match ignores case, and a later tab of the same type overwrites an earlier
                // one.
                if ("TRAIN".equalsIgnoreCase(tab.getType())) {
                    trainTab = tab;
                } else if ("INTERNATIONAL_TRAIN".equalsIgnoreCase(tab.getType())) {
                    internationalTab = tab;
                }
            }
            if (trainTab != null && internationalTab != null) {
                hasTabData = true;
                // The domestic tab goes at index 0 and the international tab at index 1, which is
                // the position onTabClick checks.
                TrafficHomeTabItem item1 = new TrafficHomeTabItem(trainTab.getTitle(), trainTab.getSubTitle(), true);
                TrafficHomeTabItem item2 = new TrafficHomeTabItem(internationalTab.getTitle(), internationalTab.getSubTitle(), false);
                ArrayList<TrafficHomeTabItem> tabData = new ArrayList<>();
                tabData.add(item1);
                tabData.add(item2);
                tabLayout.initTab(tabData, 0);
                tabLayout.setOnTabClickListener(this);
            }
        }
        // Null data, an empty list, or a list missing either tab type all leave the bar GONE.
        tabLayout.setVisibility(hasTabData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabClick(View v, int position) {
        // Position 0 does nothing here, and an international tab without a target is ignored.
        if (position == 1 && internationalTab != null) {
            if (!TextUtils.isEmpty(internationalTab.getTarget())) {
                Bundle bundle = new Bundle();
                bundle.putString("url", internationalTab.getTarget());
                com.taobao.trip.common.app.router.NavHelper.openPage(tabLayout.getContext(), "act_webview", bundle);
            }
        }
    }
}
