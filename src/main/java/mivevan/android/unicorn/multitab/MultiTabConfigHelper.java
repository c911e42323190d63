/*
 * Decides, from the preloaded multi-tab config, whether the page opened with the given url sits in
 * a bottom tab bar or under a standalone top bar, and builds the tab items for it. The constructor
 * walks the config entries in order. It skips entries that are outside their time window, below
 * the device score threshold or above the memory threshold, and stops at the first entry that
 * buildTabs accepts. All results land in instance fields that callers read through the getters
 * after construction. setBottomTabBarStyle then styles a BottomTabBar from the matched entry's
 * "tab_bar" object.
 */
package mivevan.android.unicorn.multitab;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Debug;
import android.os.Process;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.appcompat.utils.DeviceScoreUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.uikit.bottomtabbar.BottomTabBar;
import mivevan.android.unicorn.TabWebviewFragment;
import mivevan.android.unicorn.TopbarWebviewFragment;
import mivevan.android.unicorn.util.CacheKeyHelper;
import mivevan.android.unicorn.util.H5Utils;
import mivevan.android.unicorn.util.LogHelper;
import mivevan.android.unicorn.util.PreloadConfigManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MultiTabConfigHelper {


    /**
     * Holds the matched entry's tabs in config order, at most five. It is emptied when an entry
     * has no tab for the current page.
     */
    private List<TabbarItemBean> tabList = new ArrayList<>();
    /**
     * Maps each tab name to its position in tabList. When names repeat, the later index wins.
     */
    private HashMap<String,Integer> indexMap = new HashMap<>();
    private boolean multiTab = false;
    private boolean scrollHideTabBar = false;
    private boolean topBar = false;
    /**
     * Position of the tab matching the current page; it stays 0 when nothing matches.
     */
    private int defaultSelectTabIndex = 0;
    /**
     * Either the whole matched multi-tab entry (bottom tab case) or a single top bar object that
     * has no "tab_bar" name (standalone top bar case).
     */
    private JSONObject currentJsonObject;
    /**
     * Set only in the standalone top bar case.
     */
    private String currentPageKeyConfig;

    public MultiTabConfigHelper(Bundle args) {
        String url = args.getString("url");

        try {
            JSONArray multiTabConfig = PreloadConfigManager.getInstance().getMultiTabConfig();
            if (multiTabConfig == null) {
                return;
            }

            // A false result from buildTabs leaves tabList and indexMap empty, so the next entry
            // starts fresh. An exception from any entry, for example one without a "tab_bar"
            // object, ends the whole search through the catch below.
            for (int i = 0; i < multiTabConfig.size(); i++) {
                JSONObject targetMultiTab = multiTabConfig.getJSONObject(i);
                boolean activityTimeValid = isWithinActivityTime(targetMultiTab, true);
                if (!activityTimeValid) {
                    continue;
                }

                if (!checkDeviceScore(targetMultiTab)) {
                    continue;
                }

                if(!checkMemoryHealth(targetMultiTab)){
                    continue;
                }

                if (buildTabs(targetMultiTab, args, url)) {
                    break;
                }
            }

        } catch (Exception e) {
            LogHelper.e("MultiTabConfigHelper",e.getMessage(),e);
        }

    }

    /**
     * Missing "start_time" or "end_time" returns checkResult, and the constructor passes true, so
     * entries without a window always pass. Keys that are present but empty, or that fail to
     * parse, reject the entry. The window includes its start instant and excludes its end, and
     * times are parsed in the device's default time zone.
     */
    private static boolean isWithinActivityTime(JSONObject multiTabConfig, boolean checkResult) {
        try {
            if (!multiTabConfig.containsKey("start_time") || !multiTabConfig.containsKey("end_time")) {
                return checkResult;
            }

            String start_time = multiTabConfig.getString("start_time");
            String end_time = multiTabConfig.getString("end_time");
            if (TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time)) {
                LogHelper.i("MultiTabConfigHelper","不在活动时间内");
                return false;
            }
            Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start_time);
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end_time);
            long nowTime = System.currentTimeMillis();
            if (nowTime >= start.getTime() && nowTime < end.getTime()) {
                return true;
            }
            LogHelper.i("MultiTabConfigHelper","不在活动时间内");
            return false;
        } catch (Exception e) {
            LogHelper.e("MultiTabConfigHelper",e.getMessage(),e);
            return false;
        }
    }

    private static boolean checkDeviceScore(JSONObject multiTabConfig) {
        if (multiTabConfig.containsKey("device_score_threshold")) {
            // An entry without a threshold passes, and a score equal to the threshold passes too.
            int threshold = multiTabConfig.getIntValue("device_score_threshold");
            int deviceScore = DeviceScoreUtils.getScore();
            if (deviceScore < threshold) {
                LogHelper.w("MultiTabConfigHelper", "设备评分低于阈值: " + deviceScore);
                return false;
            }
        }
        return true;
    }

    private boolean checkMemoryHealth(JSONObject multiTabConfig) {

        try {
            // The entry is rejected only when current memory exceeds mem_threshold; equal passes.
            // Any error while reading memory is logged, and the entry is treated as healthy.
            if (multiTabConfig.containsKey("mem_threshold")) {
                int memThreshold = multiTabConfig.getIntValue("mem_threshold");
                int curMem = getTotalMem();
                LogHelper.d("MultiTabConfigHelper", "totalMem: " + curMem);
                if (curMem > memThreshold) {
                    LogHelper.w("MultiTabConfigHelper", "内存健康度超阈值: " + curMem);
                    return false;
                }
            }
        } catch (Throwable e) {
            LogHelper.e("memoryHealth", e.getMessage(), e);
        }

        return true;
    }

    // private dirty memory of this process, in MB
    private static int getTotalMem() {
        ActivityManager activityManager = (ActivityManager) StaticContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // getTotalPrivateDirty reports kB, and integer division turns it into whole MB. For
        // example, 150000 kB becomes 146.
        Debug.MemoryInfo memoryInfo = activityManager.getProcessMemoryInfo(new int[]{Process.myPid()})[0];
        return memoryInfo.getTotalPrivateDirty() / 1024;
    }

    private boolean buildTabs(JSONObject multiTabConfig, Bundle args, String url) {
        String pageKey = multiTabConfig.getString("page_key");
        boolean matchPage = false;
        String pageKeyConfig = pageKey;
        // Every url, current or configured, is reduced through CacheKeyHelper with this entry's
        // page_key before comparison, so matching follows that key rule rather than the raw
        // strings.
        String currentUrlKey = CacheKeyHelper.getKey(pageKeyConfig, url, false);
        String currentTopBarKey = null;
        JSONObject tabConfig = multiTabConfig.getJSONObject("tab_bar");
        JSONArray tabArray = tabConfig.getJSONArray("items");

        HashMap<String, JSONObject> topBarMap = new HashMap<>();
        Object topBarConfig = multiTabConfig.get("top_bar");
        // First pass: index named top bars by the bottom tab they belong to, and find the first
        // top bar item whose url key matches the current page.
        if (topBarConfig != null && topBarConfig instanceof JSONArray) {
            JSONArray topBarArray = (JSONArray) topBarConfig;
            for (int i = 0; i < topBarArray.size(); i++) {
                JSONObject topBarInfo = topBarArray.getJSONObject(i);
                if(topBarInfo!=null){
                    String topBarKey = topBarInfo.getString("tab_bar");
                    if(!TextUtils.isEmpty(topBarKey)){
                        topBarMap.put(topBarKey,topBarInfo);
                    }

                    // A match on an unnamed top bar leaves currentTopBarKey empty, so later top
                    // bars are still searched. Only a match on a named top bar stops this search.
                    if(TextUtils.isEmpty(currentTopBarKey)){
                        JSONArray topBarItems = topBarInfo.getJSONArray("items");
                        for (int j = 0; j < topBarItems.size(); j++) {
                            JSONObject topBarInfo1 = topBarItems.getJSONObject(j);
                            String topBarItemUrlKey = CacheKeyHelper.getKey(pageKeyConfig, topBarInfo1.getString("url"),false);
                            if (TextUtils.equals(currentUrlKey, topBarItemUrlKey)) {
                                // An unnamed top bar stands alone. It marks topBar, and its object
                                // becomes currentJsonObject.
                                if (TextUtils.isEmpty(topBarKey)) {
                                    topBar = true;
                                    currentJsonObject = topBarInfo;
                                    currentPageKeyConfig = pageKeyConfig;
                                }
                                // A named top bar match records the bottom tab that hosts it, so
                                // the tab loop below selects that tab.
                                currentTopBarKey = topBarKey;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Items after the fifth are ignored.
        for (int i = 0; i < tabArray.size() && i < 5/*目前只考虑支持五个TAB情况*/; i++) {
            JSONObject tabInfo = tabArray.getJSONObject(i);
            String itemUrl = tabInfo.getString("url");
            String tabName = tabInfo.getString("tab_name");
            String spm = tabInfo.getString("spm");
            String tabIcon = tabInfo.getString("icon");
            String tabActiveIcon = tabInfo.getString("active_icon");
            String tabText = tabInfo.getString("text");
            // Icon size precedence: the item's icon_size, then the tab bar's icon_size, otherwise
            // 55.
            int iconSize = 55;
            if(tabInfo.containsKey("icon_size")){
                iconSize = tabInfo.getIntValue("icon_size");
            }else if(tabConfig.containsKey("icon_size")){
                //所有子TAB用同一个icon大小
                iconSize = tabConfig.getIntValue("icon_size");
            }
            boolean needOpenPage = false;
            if(tabInfo.containsKey("need_open_page")){
                needOpenPage = tabInfo.getBooleanValue("need_open_page");
            }

            String childUrlKey = CacheKeyHelper.getKey(pageKeyConfig, itemUrl,false);
            Bundle childArgs;
            // A tab is selected when its url key equals the current page's key or its name hosts
            // the matched top bar. If several tabs qualify, the last one sets
            // defaultSelectTabIndex.
            if (TextUtils.equals(currentUrlKey, childUrlKey) || TextUtils.equals(tabName, currentTopBarKey)) {
                matchPage = true;
                defaultSelectTabIndex = i;
                multiTab = true;
                currentJsonObject = multiTabConfig;
                //子页面优先使用当前主页面自带的参数
                childArgs = args;
                if(tabConfig.containsKey("scroll_hide")){
                    scrollHideTabBar = tabConfig.getBooleanValue("scroll_hide");
                }
            } else {
                childArgs = new Bundle();
                childArgs.putString("url",itemUrl);
            }
            // Every child's args, including the reused caller Bundle, carry this multi-tab marker.
            childArgs.putString("_fli_multi_tab","true");

            TabbarItemBean tabbarItemBean = new TabbarItemBean();
            tabbarItemBean.setId(tabName);
            tabbarItemBean.setSpm(spm);
            tabbarItemBean.setArgs(childArgs);
            tabbarItemBean.setNeedOpenPage(needOpenPage);
            tabbarItemBean.setUrl(itemUrl);
            tabbarItemBean.setIconSize(iconSize);

            tabbarItemBean.setNormalTitle(tabText);
            tabbarItemBean.setNormalIconUrl(tabIcon);
            tabbarItemBean.setSelectedTitle(tabText);
            if (!TextUtils.isEmpty(tabActiveIcon)) {
                tabbarItemBean.setSelectedIconUrl(tabActiveIcon);
            }
            // Fragment choice: need_open_page gives a plain Fragment, a tab with a named top bar
            // gets TopbarWebviewFragment with its config and page_key, and every other tab gets
            // TabWebviewFragment.
            if(needOpenPage){
                tabbarItemBean.setFragmentClass(Fragment.class);
            }else if(topBarMap.containsKey(tabName)){
                tabbarItemBean.setFragmentClass(TopbarWebviewFragment.class);
                childArgs.putSerializable("top_bar_config",topBarMap.get(tabName));
                childArgs.putString("page_key",pageKey);
            }else{
                tabbarItemBean.setFragmentClass(TabWebviewFragment.class);
            }
            tabList.add(tabbarItemBean);
            indexMap.put(tabName, i);
        }
        // Tabs are discarded when none matches the page. topBar may still be true here, so the
        // result can be true with an empty tab list.
        if (!matchPage) {
            tabList.clear();
            indexMap.clear();
        }
        return multiTab || topBar;
    }



    public int getDefaultSelectTabIndex() {
        return defaultSelectTabIndex;
    }

    public boolean isScrollHideTabBar() {
        return scrollHideTabBar;
    }

    public List<TabbarItemBean> getTabList() {
        // Returns the internal list itself, not a copy.
        return tabList;
    }

    public HashMap<String, Integer> getIndexMap() {
        return indexMap;
    }

    public boolean isMultiTab() {
        return multiTab;
    }

    public boolean isTopBar() {
        return topBar;
    }

    public JSONObject getCurrentJsonObject() {
        return currentJsonObject;
    }

    public String getCurrentPageKeyConfig() {
        return currentPageKeyConfig;
    }

    public void setBottomTabBarStyle(BottomTabBar tabBar){
        // Does nothing when no entry matched. Despite its name, topBarConfig below is the entry's
        // "tab_bar" object.
        if(currentJsonObject!=null){
            JSONObject topBarConfig = currentJsonObject.getJSONObject("tab_bar");
            if (topBarConfig != null) {
                // background_image takes precedence over background. Only values starting with
                // "http" or "#" are applied, and other values are skipped without falling back.
                if (topBarConfig.containsKey("background_image")) {
                    String backgroundUrl = topBarConfig.getString("background_image");
                    if (backgroundUrl != null
                            && backgroundUrl.startsWith("http")) {
                        Bitmap bitmap = H5Utils.getBitmapByUrl(backgroundUrl);
                        tabBar.setBarBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                } else if (topBarConfig.containsKey("background")) {
                    String backgroundColor = topBarConfig.getString("background");
                    if (backgroundColor != null
                            && backgroundColor.startsWith("#")) {
                        tabBar.setBarBackgroundColor(backgroundColor);
                    }
                }
                // Text colours are applied independently of the background. Each one is applied
                // only when it starts with "#".
                String textColor = topBarConfig.getString("text_color");
                if (textColor != null && textColor.startsWith("#")) {
                    tabBar.setInActiveColor(textColor);
                }

                String activeTextColor = topBarConfig.getString("active_text_color");
                if (activeTextColor != null && activeTextColor.startsWith("#")) {
                    tabBar.setActiveColor(activeTextColor);
                }
            }
        }

    }


}
