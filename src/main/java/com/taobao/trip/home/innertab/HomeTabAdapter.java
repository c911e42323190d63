/*
 * Feeds a ViewPager2 with home tab fragments built from a JSON tab list. updateTabs reads each
 * entry's type and tabId and prepares arguments per type. It reuses a fragment from the current
 * list when type, tabId and subtype match, or else creates one with the objects given through the
 * setters. It then swaps in the new tab list and returns only the entries that got a fragment. The
 * position and id methods all read that list, and ids come from HomeTabInfo.computeKey.
 */
package com.taobao.trip.home.innertab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.ContainerManager;
import com.taobao.trip.home.dinamicx.jim.uicontrol.HomeRefreshController;
import com.taobao.trip.home.dinamicx.jim.uicontrol.HomeTitleBarStyleController;
import com.taobao.trip.home.innertab.ai.AIAskUtils;
import com.taobao.trip.home.innertab.ai.BlankFragment;
import com.taobao.trip.home.innertab.ai.TabHomeH5DXFragment;
import com.taobao.trip.home.innertab.ai.TabHomeH5Fragment;
import com.taobao.trip.home.innertab.destination.TabHomeDestFragment;
import com.taobao.trip.home.innertab.dynamic.h5.DynamicH5TabUtils;
import com.taobao.trip.home.innertab.dynamic.h5.TabHomeDynamicH5Fragment;
import com.taobao.trip.home.innertab.model.HomeTabInfo;
import com.taobao.trip.home.innertab.model.HomeTabSubType;
import com.taobao.trip.home.view.bottomoverlay.HomeBottomOverLay;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomePageRefreshLayout;

import mivevan.android.appcompat.utils.FoldDeviceUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class HomeTabAdapter extends FragmentStateAdapter {

    /**
     * Current tabs in page order; updateTabs replaces the whole list, and every position and id
     * method reads it.
     */
    private List<HomeTabInfo> tabInfos = new ArrayList<>();

    private HomeRefreshController refreshController;
    public ZenvelixHomePageRefreshLayout refreshLayout;

    private HomeTitleBarStyleController titleBarStyleController;
    private HomeBottomOverLay bottomOverLay;

    public HomeTabAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * These objects reach fragments only when updateTabs creates them, so set them before
     * updateTabs; fragments that already exist keep what they got.
     */
    public void setRefreshHandlers(HomeRefreshController refreshController, ZenvelixHomePageRefreshLayout scrollView) {
        this.refreshLayout = scrollView;
        this.refreshController = refreshController;
    }

    public void setTitleBarStyleController(HomeTitleBarStyleController titleBarStyleController) {
        this.titleBarStyleController = titleBarStyleController;
    }

    public void setBottomOverLay(HomeBottomOverLay overLay) {
        this.bottomOverLay = overLay;
    }

    @SuppressLint("NotifyDataSetChanged")
    public JSONArray updateTabs(@NonNull JSONArray tabs, Bundle bundle, boolean updateToTop) {
        JSONArray newTabs = new JSONArray();
        List<HomeTabInfo> newTemp = new ArrayList<>();
        // Each input entry either yields one HomeTabInfo plus the same JSON entry in newTabs, or
        // is dropped when its type is null or no fragment results.
        for (int i = 0; i < tabs.size(); i++) {
            Fragment fragment = null;
            Bundle args = null;
            String url = null;

            JSONObject jsonObject = tabs.getJSONObject(i);
            String type = jsonObject.getString("type");
            String id = jsonObject.getString("tabId");
            String subTabId = jsonObject.getString("tabSpmAB");
            //默认子类型
            HomeTabSubType subType = HomeTabSubType.only_flutter;

            // recommend passes the caller's bundle through unchanged as args; mdd gets a fixed
            // page url.
            if (TextUtils.equals(type, "recommend")) {
                args = bundle;
            } else if (TextUtils.equals(type, "mdd")) {
                args = new Bundle();
                args.putString("url", "page://home_main");

            } else if (TextUtils.equals(type, "ask")) {
                url = jsonObject.getString("newPageUrl");
                //有url，解析子类型
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = UniApi.getNavigator().buildIntent(url);
                    ContainerManager.mergeUrlParams(intent);
                    Bundle extras = intent.getExtras();
                    args = extras;
                    if (args != null) {
                        url = args.getString("url");
                    }
                    subType = AIAskUtils.resolveSubType(extras);
                }
                //无url，直接使用写死的flutterView
                if (TextUtils.isEmpty(url)) {
                    args = null;
                    url = "zenvelix://flutter_view/flutter_ai_ask/home_tab";
                    subType = HomeTabSubType.only_flutter;
                }
            } else if (TextUtils.equals(type, "h5")) {
                url = jsonObject.getString("newPageUrl");
                // Source params ("h5" and the tab id) are appended before the url goes into args.
                url = DynamicH5TabUtils.appendSourceParams(url, "h5", id);
                args = new Bundle();
                args.putString("url", url);
            }

            //复用同type，同tabId的界面
            if (type != null) {
                // Reuse is keyed by raw type, tabId and subType, and a reused fragment keeps its
                // old arguments. A found BlankFragment counts as missing, so a real fragment can
                // replace it once conditions allow.
                fragment = findFragment(type, id, subType);
                if (fragment == null || fragment instanceof BlankFragment) {
                    if (TextUtils.equals(type, "recommend")) {
                        fragment = new TabHomeRecFragment(refreshLayout);
                        fragment.setArguments(args);
                    } else if (TextUtils.equals(type, "mdd")) {
                        fragment = new TabHomeDestFragment(refreshController, refreshLayout,
                                titleBarStyleController, bottomOverLay);
                        fragment.setArguments(args);
                    } else if (TextUtils.equals(type, "ask")) {
                        // On a fold device in folded layout, flutter subtypes get a BlankFragment
                        // placeholder.
                        Activity activity = RunningPageStack.getTopActivity();
                        boolean isFoldDevice = FoldDeviceUtils.isFoldDevice(StaticContext.getContext());
                        boolean isFoldState = isFoldDevice && FoldDeviceUtils.isFoldedLayout(activity);
                        boolean isFlutter = subType == HomeTabSubType.only_flutter || subType == HomeTabSubType.flutter_h5;
                        if (isFoldState && isFlutter) {
                            fragment = new BlankFragment();
                        } else if (HomeTabSubType.only_h5 == subType) {
                            //H5 版本
                            fragment = new TabHomeH5Fragment(url, false);
                            fragment.setArguments(args);
                        } else if (HomeTabSubType.h5_dx == subType) {
                            //H5 + DX 版本
                            fragment = new TabHomeH5DXFragment(url, false);
                            fragment.setArguments(args);
                        } else {
                            // Any other subtype creates nothing, so unless a match was found the
                            // entry is dropped. E.g. ask with no newPageUrl on an unfolded phone:
                            // the subtype is only_flutter but the device isn't folded, so fragment
                            // stays null.
                            fragment = null;
                        }
                    } else if (TextUtils.equals(type, "h5")) {
                        fragment = new TabHomeDynamicH5Fragment(url, false);
                        fragment.setArguments(args);
                    } else {
                        fragment = null;
                    }
                }
                //找不到对应type会返回空，忽略错误的配置
                if (fragment != null) {
                    // Dynamic H5 fragments, new or reused, receive their tab arguments again on
                    // every update, including tabFpt and updateToTop.
                    if (fragment instanceof TabHomeDynamicH5Fragment) {
                        JSONObject fptJson = jsonObject.getJSONObject("tabFpt");
                        ((TabHomeDynamicH5Fragment) fragment).initTabArgs(id, subTabId, url, fptJson,
                                refreshLayout, titleBarStyleController, updateToTop);
                    }
                    // The stored type is normalized here, while findFragment above matched on the
                    // raw type.
                    type = getHomeTabType(type);
                    newTemp.add(new HomeTabInfo(type, id, subType, fragment, subTabId));
                    newTabs.add(jsonObject);
                }
            }
        }
        // A new list replaces the old one instead of mutating it, followed by a full notify;
        // ViewPager2 then uses getItemId and containsItem to keep or drop fragments.
        this.tabInfos = new ArrayList<>(newTemp);
        notifyDataSetChanged();
        return newTabs;
    }

    /**
     * Returns type when HomeTabInfo supports it; a null or empty type gives "recommend", and an
     * unsupported one is logged and also gives "recommend".
     */
    private String getHomeTabType(String type) {
        String homeTabType = "recommend";
        if (!TextUtils.isEmpty(type)) {
            if (HomeTabInfo.isSupportedTabType(type)) {
                homeTabType = type;
            } else {
                UniApi.getLogger().e("HomeTabAdapter", "Unknown HomeTabType: " + type);
            }
        }
        return homeTabType;
    }

    /**
     * Subtype of the first ask tab in page order; only_flutter when there is no ask tab.
     */
    public HomeTabSubType getAskSubType() {
        if (this.tabInfos != null && !this.tabInfos.isEmpty()) {
            for (HomeTabInfo info : this.tabInfos) {
                if ("ask".equals(info.getTabType())) {
                    return info.getSubTabType();
                }
            }
        }
        return HomeTabSubType.only_flutter;
    }

    /**
     * Returns the first tab whose type, getSubType() value and subtype all equal the arguments;
     * logs and returns null when none matches.
     */
    private Fragment findFragment(String tabType, String tabId, HomeTabSubType subType) {
        for (HomeTabInfo info : tabInfos) {
            if (TextUtils.equals(info.getTabType(), tabType)
                    && TextUtils.equals(info.getSubType(), tabId)
                    && info.getSubTabType() == subType) {
                return info.getFragment();
            }
        }

        UniApi.getLogger().d("HomeTabAdapter",
                "not findFragment type: " + tabType + " id: " + tabId + " subType: " + subType);

        return null;
    }

    @Override
    public boolean containsItem(long itemId) {
        for (HomeTabInfo info : tabInfos) {
            if (getTabItemId(info) == itemId) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A position past the end gets a new BlankFragment and a log entry rather than an
        // exception.
        if (position >= tabInfos.size()) {
            UniApi.getLogger().e("HomeTabAdapter", "createFragment position out of bounds");
            return new BlankFragment();
        }
        return tabInfos.get(position).getFragment();
    }

    @Override
    public int getItemCount() {
        return tabInfos != null ? tabInfos.size() : 1;
    }

    @Override
    public long getItemId(int position) {
        if (position >= tabInfos.size()) {
            UniApi.getLogger().e("HomeTabAdapter", "getItemId position out of bounds");
            // Out of range, the position itself serves as the id.
            return position;
        }

        return getTabItemId(tabInfos.get(position));
    }

    public Fragment getFragment(int position) {
        // Valid positions are 0 to size-1; outside that range it logs and returns null.
        if (position >= 0 && position < tabInfos.size()) {
            return tabInfos.get(position).getFragment();
        }
        UniApi.getLogger().e("HomeTabAdapter", "getFragment position out of bounds");
        return null;
    }

    long getTabItemId(HomeTabInfo info) {
        return info.computeKey();
    }

    /**
     * Returns the live list, not a copy; because updateTabs swaps in a new list, a held reference
     * keeps showing the previous tabs.
     */
    public List<HomeTabInfo> getTabInfos() {
        return tabInfos;
    }

    /**
     * 判断指定位置的tab是否需要页面曝光
     *
     * @param position 页面位置
     */
    public boolean needPageTrack(int position) {
        try {
            // Tracks only tabs whose extra is non-empty and differs from "181.9476855";
            // out-of-range positions and exceptions give false.
            if (tabInfos != null && position >= 0 && position < tabInfos.size()) {
                String extra = tabInfos.get(position).getExtra();
                return !TextUtils.isEmpty(extra) && !"181.9476855".equals(extra);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("HomeTabAdapter", "needPageTrack error", e);
        }
        return false;
    }

}
