/*
 * Restyles a bottom tab bar from the tab bar section of the current theme held by ThemeManager.
 * updateTheme clears the per-tab maps and refills them from the theme's icon entries, using the
 * tab id plus ".0" for the normal state and ".1" for the selected state as keys. It then counts
 * the images it needs and starts one download per image. Each successful download lands in
 * mDrawableMap, and the listener calls applyTheme once the map's size reaches mCacheDrawableCount;
 * with nothing to download, applyTheme runs at once. applyTheme walks mTabList and the tab bar in
 * step, sets each tab's icons, titles, colors, lottie and badge, shows at most one bubble and
 * reports exposure events.
 */
package com.taobao.trip.commonbusiness.fliggycontainer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.zenvelix.thememanager.ThemeData;
import com.zenvelix.thememanager.ThemeManager;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonbusiness.fliggycontainer.bean.TabbarItemBean;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.BottomTabBar;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.BottomTabBarItem;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.BottomTabBarTab;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.badge.BadgePointItem;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.badge.ConfigIconItem;
import com.taobao.trip.commonbusiness.joinjourney.JoinJourneyComponent;
import com.taobao.trip.commonbusiness.joinjourney.OnBubberClickListener;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.commonservice.badge.request.BadgeMtopRequestHelper;
import com.taobao.trip.commonservice.badge.request.MtopCallback;
import com.taobao.trip.commonservice.badge.utils.CollectionsUtil;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the tab bar section of the Zenvelix theme, downloads its images, then restyles every bottom
 * tab. Each method first asks InstrumentAPI.support with its own key; when that is true the call
 * goes to surgeon$dispatch and the body below it is skipped.
 */
public class ThemeUpdateHelper {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Action of the local broadcast that updateTheme sends while it reads the theme entry whose
     * tab id is "Destination".
     */
    private static final String UPDATE_DESTINATION_TAB_PAGE = "update_destination_tab";
    private static final String TAG = "ThemeUpdateHelper";
    private Context mContext;
    private ZenvelixTabBarController mZenvelixTabBarController;
    private BottomTabBar mTabBarView;
    private String mTabBackgroundColor;
    private String mTabTextColor;
    private String mBubbleTabId;
    private String mBubbleJumpUrl;
    private String mBubbleText;
    /**
     * Number of images the current updateTheme pass expects. The success listener compares
     * mDrawableMap's size against it to decide when to call applyTheme.
     */
    private int mCacheDrawableCount;
    /**
     * Tab id to tracking args taken from the theme. Each entry is reported as a "TabIcon" exposure
     * at the end of every applyTheme, and getTrackMap hands this same map out.
     */
    private Map<String, Map> mTrackMap;
    /**
     * Downloaded images keyed "tabBackgroundImage", "<tabId>.0" for normal icons and "<tabId>.1"
     * for selected icons. updateTheme clears it so that its size counts only the current pass's
     * downloads.
     */
    private Map<String, Drawable> mDrawableMap;
    /**
     * This map and the next four share the "<tabId>.0" (normal) and "<tabId>.1" (selected) key
     * scheme, so one tab's two states sit under two keys.
     */
    private Map<String, String> mLabelMap;
    private Map<String, String> mLottieMap;
    private Map<String, Boolean> mEachLottieAutoPlayMap;
    private Map<String, String> mEachTabTextColorMap;
    private Map<String, Boolean> mEachTabTextBoldMap;
    /**
     * The caller's list, used as given. applyTheme pairs entry i with tab bar item i and writes
     * url, markKey and args back into these beans.
     */
    private List<TabbarItemBean> mTabList;
    private Map<String, ThemeData.ResultBean.TabbarBean.IconsBean> mIconsBeanMap;
    /**
     * Tab id to the JSON parsed from the theme entry's url field. applyTheme copies its values as
     * strings into the bean's args Bundle; the value may be null.
     */
    private Map<String, JSONObject> mParamsMap;
    private static final String DEFAULT_TAB_TEXT_COLOR = "#3D3D3D";

    /**
     * Only stores the references; nothing is read from the theme until updateTheme is called.
     * mTabList must list tabs in the tab bar's order, because applyTheme matches them by index.
     */
    public ThemeUpdateHelper(Context context, ZenvelixTabBarController zenvelixTabBarController,
                             BottomTabBar tabBarView, List<TabbarItemBean> data) {
        this.mTrackMap = new HashMap<>();
        this.mDrawableMap = new HashMap<>();
        this.mLabelMap = new HashMap<>();
        this.mLottieMap = new HashMap<>();
        this.mEachLottieAutoPlayMap = new HashMap<>();
        this.mEachTabTextColorMap = new HashMap<>();
        this.mEachTabTextBoldMap = new HashMap<>();
        this.mIconsBeanMap = new HashMap<>();
        this.mParamsMap = new HashMap<>();
        this.mTabTextColor = DEFAULT_TAB_TEXT_COLOR;
        this.mContext = context;
        this.mZenvelixTabBarController = zenvelixTabBarController;
        this.mTabBarView = tabBarView;
        this.mTabList = data;
    }

    /**
     * 判断是否为#开头的7位颜色字符串
     */
    private boolean isHexColor(String color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this, color});
        }

        // Only length and the leading '#' are checked, not the digits: "#FF5000" passes, while
        // "#FF5000CC" (nine characters), "FF5000A" (no '#'), null and "" fail.
        if (TextUtils.isEmpty(color) || color.length() != 7 || !color.startsWith("#")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Requests the image at url and, on success, stores the result in mDrawableMap under id. The
     * two listeners are attached to the creator before its final call, and the whole helper counts
     * on these callbacks to reach applyTheme.
     */
    private void loadThemeImage(final String id, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, id, url});
            return;
        }

        PhenixCreator creator = Phenix.A().F(url);
        creator.S(new IPhenixListener<SuccPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    return (Boolean) surgeon1.surgeon$dispatch("1", new Object[]{this, succPhenixEvent});
                }

                // Only a non-null e() for which h() is false is stored. Any other success event
                // leaves the map unchanged and cannot trigger applyTheme.
                if (succPhenixEvent.e() != null && !succPhenixEvent.h()) {
                    mDrawableMap.put(id, succPhenixEvent.e());
                    // The size check and applyTheme run while holding the helper's lock, so two
                    // listeners never run applyTheme at the same time.
                    synchronized (ThemeUpdateHelper.this) {
                        ISurgeon outerSurgeon = ThemeUpdateHelper.$surgeonFlag;
                        if (InstrumentAPI.support(outerSurgeon, "4")) {
                            outerSurgeon.surgeon$dispatch("4", new Object[]{ThemeUpdateHelper.this});
                            return true;
                        }

                        // 所有主题图片都下载完成后再刷新
                        if (mDrawableMap.size() == mCacheDrawableCount) {
                            applyTheme();
                        }
                    }
                }
                return true;
            }
        });
        // The failure listener stores nothing and only reports the event as handled.
        creator.m(new IPhenixListener<FailPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    return (Boolean) surgeon1.surgeon$dispatch("1", new Object[]{this, failPhenixEvent});
                }

                return true;
            }
        });
        creator.n();
    }


    /**
     * Keeps the first seven characters, for example "#FF5000CC" becomes "#FF5000". Null, empty or
     * shorter input is returned unchanged. updateTheme also passes tab labels through this method.
     */
    private String truncateColor(String color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this, color});
        }

        if (!TextUtils.isEmpty(color) && color.length() > 7) {
            return color.substring(0, 7);
        }
        return color;
    }

    /**
     * Builds the event id from the fixed prefix, the type and the tab id; for example "TabPoint"
     * and "Home" give "181.43989875.TabPoint.Home". An empty id or an empty or null map sends
     * nothing, and any Throwable is only logged.
     */
    private void trackTabExposure(String tabId, Map value, String trackType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, tabId, value, trackType});
            return;
        }

        try {
            if (!TextUtils.isEmpty(tabId) && value != null && value.size() > 0) {
                String eventId = "181.43989875." + trackType + "." + tabId;
                UniApi.g().trackExposure(eventId, "Page_Home", trackType, value);
                UniApi.c().d(TAG, "eventId:" + tabId + " | value:" + value.toString());
            }
        } catch (Throwable e) {
            UniApi.c().e(TAG, "tab icon track error ");
        }
    }

    /**
     * Pushes the maps filled by updateTheme onto the tab bar, so it must run after that fill. It
     * is called directly by updateTheme, or by the download listener once every expected image is
     * in.
     */
    private void applyTheme() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }

        // When key "9" is supported, the whole per-tab restyle goes to the dispatch, but the
        // TabIcon exposures at the end still run.
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, Boolean.TRUE});
        } else if (mTabBarView != null) {
            BadgePointItem badgePointItem;

            // A downloaded background image takes precedence. Otherwise the color that updateTheme
            // checked with isHexColor is used.
            if (mDrawableMap.get("tabBackgroundImage") != null) {
                mTabBarView.setBackgroundDrawable(mDrawableMap.get("tabBackgroundImage"));
            } else {
                mTabBarView.setBackgroundColor(ColorUtils.parseColor(mTabBackgroundColor));
            }
            // Reset before the loop, so a bubble from an earlier pass is not shown again when the
            // current theme has none.
            mBubbleTabId = null;
            mBubbleJumpUrl = null;
            mBubbleText = null;
            // Index i addresses both the bean list and the tab bar; a null on either side skips
            // only that tab.
            for (int i = 0; i < this.mTabList.size(); i++) {
                TabbarItemBean tabbarItemBean = this.mTabList.get(i);
                BottomTabBarItem tabView = mTabBarView.getBottomTabBarItem(i);
                if (tabbarItemBean == null || tabView == null) continue;

                ThemeData.ResultBean.TabbarBean.IconsBean iconsBean = mIconsBeanMap.get(tabbarItemBean.id);
                Drawable selectedDrawable;
                Drawable unselectedDrawable;
                String upTitle;
                String downTitle;

                // 选中和未选中的主题图标都已下载时才使用主题图标
                boolean hasThemeIcon;
                if (InstrumentAPI.support(surgeon, "16")) {
                    hasThemeIcon = (Boolean) surgeon.surgeon$dispatch("16", new Object[]{this, tabbarItemBean.id});
                } else {
                    // Both state icons must have downloaded. If only one of them has, the tab
                    // keeps the bean's own checked and unchecked icons.
                    hasThemeIcon = mDrawableMap.get(tabbarItemBean.id + ".1") != null
                            && mDrawableMap.get(tabbarItemBean.id + ".0") != null;
                }
                if (hasThemeIcon) {
                    selectedDrawable = mDrawableMap.get(tabbarItemBean.id + ".1");
                    unselectedDrawable = mDrawableMap.get(tabbarItemBean.id + ".0");
                    tabView.setTheme(true);
                } else {
                    selectedDrawable = tabbarItemBean.checkedIcon;
                    unselectedDrawable = tabbarItemBean.uncheckedIcon;
                    tabView.setTheme(false);
                }

                ConfigIconItem configIconItem = tabView.getConfigIconItem();
                if (configIconItem == null) {
                    configIconItem = new ConfigIconItem();
                }
                // 选中和未选中的主题文案都有时才使用主题文案
                boolean hasThemeText;
                if (InstrumentAPI.support(surgeon, "17")) {
                    hasThemeText = (Boolean) surgeon.surgeon$dispatch("17", new Object[]{this, tabbarItemBean.id});
                } else {
                    hasThemeText = !TextUtils.isEmpty(mLabelMap.get(tabbarItemBean.id + ".1"))
                            && !TextUtils.isEmpty(mLabelMap.get(tabbarItemBean.id + ".0"));
                }
                // The ".0" label is the normal title (upTitle) and the ".1" label is the selected
                // title (downTitle). updateTheme stores them only in pairs.
                if (hasThemeText) {
                    upTitle = mLabelMap.get(tabbarItemBean.id + ".0");
                    downTitle = mLabelMap.get(tabbarItemBean.id + ".1");
                    configIconItem.setHaseTheme(true);
                } else {
                    upTitle = tabbarItemBean.uncheckedTitle;
                    downTitle = tabbarItemBean.checkedTitle;
                    configIconItem.setHaseTheme(false);
                }
                tabView.setConfigIconItem(configIconItem);

                // An empty selected title falls back to the normal title, so the selected state
                // never shows a blank label.
                if (TextUtils.isEmpty(downTitle)) {
                    downTitle = upTitle;
                }
                // Without a theme entry for this tab, markKey and url are cleared, so values
                // written by an earlier theme do not remain on the bean.
                if (iconsBean != null) {
                    //检查是否显示红点或者打点
                    if (iconsBean.getPointType() == 1) {
                        if (!TextUtils.isEmpty(iconsBean.getPointConfigureKey())) {
                            tabbarItemBean.markKey = iconsBean.getPointConfigureKey();
                        }
                    }
                    //气泡
                    if (!TextUtils.isEmpty(iconsBean.getBubbleText())) {
                        mBubbleTabId = tabbarItemBean.id;
                        mBubbleJumpUrl = iconsBean.getBubbleJumpUrl();
                        mBubbleText = iconsBean.getBubbleText();
                    }
                    //跳转
                    if (!TextUtils.isEmpty(iconsBean.getUrl()) && iconsBean.getUrl().startsWith("page://")) {
                        tabbarItemBean.url = iconsBean.getUrl();
                    } else {
                        tabbarItemBean.url = null;
                    }
                } else {
                    tabbarItemBean.markKey = null;
                    tabbarItemBean.url = null;
                }

                JSONObject params = mParamsMap.get(tabbarItemBean.id);
                // Values are merged into any existing args as strings and replace equal keys. For
                // example, {"destId":123} puts "destId" → "123".
                if (params != null && params.entrySet().size() > 0) {
                    if (tabbarItemBean.args == null) {
                        tabbarItemBean.args = new Bundle();
                    }
                    Set<Map.Entry<String, Object>> set = params.entrySet();
                    for (Map.Entry<String, Object> item : set) {
                        String key = String.valueOf(item.getKey());
                        String value = String.valueOf(item.getValue());
                        tabbarItemBean.args.putString(key, value);
                    }
                }
                //设置打点
                BadgePointItem tempBadgePointItem = tabView.getBadgePointItem();
                // The "MessageCenter" tab takes a badge from the theme only when the content type
                // is 2 (text). Every other tab goes through getPointItem for any content type.
                if (InstrumentAPI.support(surgeon, "10")) {
                    badgePointItem = (BadgePointItem) surgeon.surgeon$dispatch("10",
                            new Object[]{this, tabbarItemBean, tempBadgePointItem, iconsBean});
                } else if (!TextUtils.equals(tabbarItemBean.id, "MessageCenter")) {
                    badgePointItem = getPointItem(tabbarItemBean, tempBadgePointItem, iconsBean);
                } else if (iconsBean != null && iconsBean.getPointContentType() == 2) {
                    badgePointItem = getPointItem(tabbarItemBean, tempBadgePointItem, iconsBean);
                } else {
                    badgePointItem = null;
                }

                //上报打点
                if (badgePointItem != null && badgePointItem.getPointType() != BadgePointItem.PointType.NULL) {
                    Map pointArgs = new HashMap(1);
                    pointArgs.put("tabPoint", true);
                    trackTabExposure(tabbarItemBean.id, pointArgs, "TabPoint");
                }

                String normalLottieKey = tabbarItemBean.id + ".0";
                String selectedLottieKey = tabbarItemBean.id + ".1";
                // A missing key and an empty URL are treated the same, and both clear the lottie
                // with "".
                if (mLottieMap.containsKey(normalLottieKey) && !TextUtils.isEmpty(mLottieMap.get(normalLottieKey)))
                    tabView.setNormalLottie(mLottieMap.get(normalLottieKey));
                else
                    tabView.setNormalLottie("");
                if ( mLottieMap.containsKey(selectedLottieKey) && !TextUtils.isEmpty(mLottieMap.get(selectedLottieKey)))
                    tabView.setSelectedLottie(mLottieMap.get(selectedLottieKey));
                else
                    tabView.setSelectedLottie("");

                // Boolean.TRUE.equals makes a missing auto-play entry count as false.
                tabView.setAutoNormalLottiePlay(Boolean.TRUE.equals(mEachLottieAutoPlayMap.get(normalLottieKey)));
                tabView.setAutoSelectLottiePlay(Boolean.TRUE.equals(mEachLottieAutoPlayMap.get(selectedLottieKey)));

                // Both states start from the bar-wide text color. The per-tab colors below replace
                // it only when they pass isHexColor.
                tabView.setNormalColorCode(mTabTextColor)
                        .setSelectedColorCode(mTabTextColor)
                        .setNormalIcon(unselectedDrawable)
                        .setSelectedIcon(selectedDrawable)
                        .setNormalTitle(upTitle)
                        .setSelectedTitle(downTitle)
                        .setBadgePointItem(badgePointItem);

                if (isHexColor(mEachTabTextColorMap.get(normalLottieKey))) {
                    tabView.setNormalColorCode(mEachTabTextColorMap.get(normalLottieKey));
                }

                if (isHexColor(mEachTabTextColorMap.get(selectedLottieKey))) {
                    tabView.setSelectedColorCode(mEachTabTextColorMap.get(selectedLottieKey));
                }

                tabView.setNormalTextBold(Boolean.TRUE.equals(mEachTabTextBoldMap.get(normalLottieKey)));
                tabView.setSelectedTextBold(Boolean.TRUE.equals(mEachTabTextBoldMap.get(selectedLottieKey)));

                // The controller is told about the tab only after all of its setters have run.
                mZenvelixTabBarController.refreshTabWithData(tabbarItemBean.id, tabView);
            }
            // Called once after the loop with the last bubble found. Null or empty text makes
            // showBubble do nothing.
            showBubble(mBubbleText, mBubbleJumpUrl, mBubbleTabId);
        }

        // Runs whether or not mTabBarView is null, and also after the dispatch branch above.
        if (!mTrackMap.isEmpty()) {
            Set<String> keys = mTrackMap.keySet();
            for (String key : keys) {
                trackTabExposure(key, mTrackMap.get(key), "TabIcon");
            }
        }
    }

    /**
     * Reuses oldPointItem, or creates one, to build the badge. Returns null when the entry or bean
     * is missing, the point type is 0, the content type is not 1 to 3, the text is empty, the
     * number is 0 or less, or the tab is currently selected. Example: content type 3 with 150
     * gives "99+", and with 5 gives "5".
     */
    public BadgePointItem getPointItem(TabbarItemBean tabbarItemBean, BadgePointItem oldPointItem, ThemeData.ResultBean.TabbarBean.IconsBean iconsBean){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (BadgePointItem) surgeon.surgeon$dispatch("13", new Object[]{this, tabbarItemBean, oldPointItem, iconsBean});
        }

        if(iconsBean == null || iconsBean.getPointType() == 0 || tabbarItemBean == null) { //为0隐藏
            return null;
        }
        if(oldPointItem == null){
            oldPointItem = new BadgePointItem();
        }

        // Stays null for content type 1, the plain dot.
        String text = null;
        switch (iconsBean.getPointContentType()){
            case 1:  //1，红点
                oldPointItem.setPointTpye(BadgePointItem.PointType.POINT);
                break;
            case 2:  //2，文字
                oldPointItem.setPointTpye(BadgePointItem.PointType.TEXT);
                if(TextUtils.isEmpty(iconsBean.getPointText())){
                    return null;
                }
                text = iconsBean.getPointText();
                break;
            case 3:  //3，数字
                oldPointItem.setPointTpye(BadgePointItem.PointType.NUM);
                if(iconsBean.getPointNum() <= 0){
                    return null;
                }
                //当数大于99时，显示99+
                text = iconsBean.getPointNum() > 99 ? "99+" : String.valueOf(iconsBean.getPointNum());
                break;
            default:
                return null;
        }
        oldPointItem.setText(text);

        boolean isTabSelected = false;

        String tabId = tabbarItemBean.id;
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "14")) {
            isTabSelected = (Boolean) surgeon1.surgeon$dispatch("14", new Object[]{this, tabId});
        }
        else {
            // Selection is read from the controller's tab view at this moment. A null controller
            // or a missing tab counts as not selected.
            if (this.mZenvelixTabBarController != null) {
                int position = this.mZenvelixTabBarController.getTabPosition(tabId);
                BottomTabBarTab tab = this.mZenvelixTabBarController.getBottomTabBarTab(position);
                if (tab != null) {
                    isTabSelected = tab.isSelected();
                }
            }
        }

        if(isTabSelected){ //当前选中页签时隐藏
            return null;
        }
        return oldPointItem;
    }

    /**
     * The tab position is looked up when the bubble is clicked, not when the listener is built, so
     * it follows the current tab order.
     */
    public JoinJourneyComponent.OnPopClickListener getPopClickListener(final String bubbleJumpUrl, final String bubbleTabId_) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (JoinJourneyComponent.OnPopClickListener) surgeon.surgeon$dispatch("12",
                    new Object[]{this, bubbleJumpUrl, bubbleTabId_});
        }

        return new JoinJourneyComponent.OnPopClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onPopClick() {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this});
                    return;
                }

                if (mZenvelixTabBarController == null || mTabList == null) {
                    return;
                }
                final int bubbleTabPosition = mZenvelixTabBarController.getTabPosition(bubbleTabId_);
                TabbarItemBean item = mTabList.get(bubbleTabPosition);
                if (item == null) return;

                // If the bubble's tab is already current and its fragment implements
                // OnBubberClickListener, the URL's params go to that fragment. Otherwise the URL
                // is stored on the tab bean and the tab is selected.
                if (item.fragment instanceof OnBubberClickListener
                        && bubbleTabPosition == mZenvelixTabBarController.getCurrentTabPosition()) {
                    Bundle bundle = Utils.getUriParams(bubbleJumpUrl);
                    ((OnBubberClickListener) item.fragment).onBubberClick(bundle);
                } else {
                    item.url = bubbleJumpUrl;
                    mZenvelixTabBarController.setSelectTab(bubbleTabPosition);
                }
            }
        };
    }

    /**
     * Returns the field itself. A later updateTheme clears and refills this same map, and the
     * caller sees that change.
     */
    public Map getTrackMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (Map) surgeon.surgeon$dispatch("18", new Object[]{this});
        }

        return mTrackMap;
    }

    /**
     * Sends markKey as a one-element JSON array, so "k1" is sent as ["k1"]. An empty key sends
     * nothing, both callbacks do nothing, and any Throwable from building or sending the request
     * is caught and ignored.
     */
    public void mark(final String markKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, markKey});
            return;
        }

        if (TextUtils.isEmpty(markKey)) return;
        try {
            BadgeMtopRequestHelper markHelper = new BadgeMtopRequestHelper();
            markHelper.mark(JSON.toJSONString(CollectionsUtil.asArrayList(new String[]{markKey})), new MtopCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void success(Object o) {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "1")) {
                        surgeon1.surgeon$dispatch("1", new Object[]{this, o});
                        return;
                    }

                }

                @Override
                public void failed(Object o) {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "2")) {
                        surgeon1.surgeon$dispatch("2", new Object[]{this, o});
                        return;
                    }

                }
            });
        } catch (Throwable throwable) {
        }
    }

    /**
     * Shows nothing unless the controller and tab list exist, the text is non-empty and a tab view
     * is found at the bubble tab's position.
     */
    public void showBubble(final String bubbleText, final String bubbleJumpUrl, final String bubbleTabId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, bubbleText, bubbleJumpUrl, bubbleTabId});
            return;
        }

        if (mZenvelixTabBarController == null) return;
        if (!TextUtils.isEmpty(bubbleText) && mTabList != null) {
            int bubbleTabPosition = mZenvelixTabBarController.getTabPosition(bubbleTabId);
            final FrameLayout anchorView = mZenvelixTabBarController.getBottomTabBarTab(bubbleTabPosition);
            if (anchorView != null) {
                // Posting defers building the bubble to the anchor view's message queue, so it
                // runs on the UI thread.
                anchorView.post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            surgeon1.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }

                        JoinJourneyComponent.ArrowType arrowType = JoinJourneyComponent.ArrowType.CENTER_UP;
                        // "Home" puts the arrow on the left and "Mine" on the right; any other tab
                        // id gets a centered arrow.
                        switch (bubbleTabId) {
                            case "Home":
                                arrowType = JoinJourneyComponent.ArrowType.LEFT_UP;
                                break;
                            case "Mine":
                                arrowType = JoinJourneyComponent.ArrowType.RIGHT_UP;
                                break;
                            default:
                                arrowType = JoinJourneyComponent.ArrowType.CENTER_UP;
                                break;
                        }

                        JoinJourneyComponent.Builder builder = new JoinJourneyComponent.Builder();
                        // The icon font depends only on whether the bubble's tab sits at the same
                        // position as the "home_main" tab.
                        int iconFont = mZenvelixTabBarController.getTabPosition(bubbleTabId) == mZenvelixTabBarController.getTabPosition("home_main")
                                ? R.string.icon_guanbijiantou : R.string.icon_jinrujiantou;
                        // The anchor is looked up again by position when the Runnable runs, rather
                        // than reusing anchorView.
                        builder.setArrowType(arrowType)
                                .setAnchorView(mZenvelixTabBarController.getBottomTabBarTab(mZenvelixTabBarController.getTabPosition(bubbleTabId)))
                                .setSpmAB(MainFragmentUt.getSpmAB(bubbleTabId))
                                .setJumpUrl(bubbleJumpUrl)
                                .setJoinText(bubbleText)
                                .setIconFont(iconFont)
                                .setPopClickListener(getPopClickListener(bubbleJumpUrl, bubbleTabId))
                                .setOffsetY(UIUtils.dip2px(15f))
                                .show();
                    }
                });
            }
        }
    }

    /**
     * Entry point that rebuilds every map from ThemeManager's current theme. It then either
     * applies the theme at once or starts the downloads whose last success applies it.
     */
    public void updateTheme() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }

        // Clearing first keeps entries from the previous theme out of this pass and restarts
        // mDrawableMap's size at zero for the count check.
        this.mIconsBeanMap.clear();
        this.mLabelMap.clear();
        this.mLottieMap.clear();
        this.mEachTabTextColorMap.clear();
        this.mDrawableMap.clear();
        this.mParamsMap.clear();
        this.mTrackMap.clear();
        this.mCacheDrawableCount = 0;
        ThemeData.ResultBean.TabbarBean tabbarBean = ThemeManager.getInstance().getZenvelixTheme(mContext).getTabbar();
        // With no tab bar section, applyTheme runs on the emptied maps, so each tab falls back to
        // its bean's own icons and titles.
        if (tabbarBean == null) {
            UniApi.c().d(TAG, "updateTheme:tabbar = null");
            applyTheme();
            return;
        }

        String tabBackgroundColor = tabbarBean.getTabBackgroundColor();
        String tabBackgroundImage = tabbarBean.getTabBackgroundImageUrl();
        String tabTextColor = tabbarBean.getTabNormalTextColor();  //文字颜色
        List<ThemeData.ResultBean.TabbarBean.IconsBean> iconsBeanList = tabbarBean.getIcons();

        // An invalid background color falls back to "#FFFFFF", and an invalid text color falls
        // back to DEFAULT_TAB_TEXT_COLOR.
        if (isHexColor(tabBackgroundColor)) {
            this.mTabBackgroundColor = tabBackgroundColor;
        } else {
            this.mTabBackgroundColor = "#FFFFFF";
        }
        if (isHexColor(tabTextColor)) {
            this.mTabTextColor = tabTextColor;
        } else {
            this.mTabTextColor = DEFAULT_TAB_TEXT_COLOR;
        }
        if (iconsBeanList != null && iconsBeanList.size() > 0) {
            // Two images are counted per entry up front, and entries lacking a URL are subtracted
            // below. Example: four entries with one missing its selected URL, plus a background
            // image, give 8 - 2 + 1 = 7.
            this.mCacheDrawableCount += iconsBeanList.size() * 2;
            for (int i = 0; i < iconsBeanList.size(); i++) {
                ThemeData.ResultBean.TabbarBean.IconsBean bean = iconsBeanList.get(i);
                String tabId = bean.getTabId();
                // The entry is stored before the empty-id check, so even an entry with an empty
                // tab id lands in mIconsBeanMap under that id.
                this.mIconsBeanMap.put(tabId, bean);
                if (!TextUtils.isEmpty(tabId)) {
                    Map trackArgs = bean.getTrackArgs();
                    if (trackArgs != null && trackArgs.size() > 0) {
                        this.mTrackMap.put(tabId, trackArgs);
                    }
                    String normalLottieKey = tabId + ".0";
                    String selectedLottieKey = tabId + ".1";
                    String selectedLabel = bean.getTextSelected();  //label,选中文案
                    String normalLabel = bean.getTextNormal();  //label,默认文案
                    // Labels are kept only as a pair and are cut to their first seven characters
                    // by truncateColor; for example, "Explore more" becomes "Explore".
                    if (!TextUtils.isEmpty(normalLabel) && !TextUtils.isEmpty(selectedLabel)) {
                        this.mLabelMap.put(normalLottieKey, truncateColor(normalLabel));
                        this.mLabelMap.put(selectedLottieKey, truncateColor(selectedLabel));
                    }

                    String labelNormalLottieUrl = bean.getLottieNormalUrl();
                    String labelSelectedLottieUrl = bean.getLottieSelectedUrl();
                    if (!TextUtils.isEmpty(labelSelectedLottieUrl)) {
                        this.mLottieMap.put(selectedLottieKey, labelSelectedLottieUrl);
                    }
                    // The normal lottie key is always written, as "" when there is no URL. The
                    // selected key is written only when a URL exists.
                    if (!TextUtils.isEmpty(labelNormalLottieUrl)) {
                        this.mLottieMap.put(normalLottieKey, labelNormalLottieUrl);
                    }else {
                        this.mLottieMap.put(normalLottieKey, "");
                    }

                    this.mEachLottieAutoPlayMap.put(normalLottieKey, bean.isLottieNormalAutoPlay());
                    this.mEachLottieAutoPlayMap.put(selectedLottieKey, bean.isLottieSelectedAutoPlay());

                    String selectedColor = bean.getTextSelectedColor();
                    String normalColor = bean.getTextNormalColor();
                    // Colors are stored as given; applyTheme uses them only if isHexColor accepts
                    // them.
                    if (!TextUtils.isEmpty(normalColor)) {
                        this.mEachTabTextColorMap.put(normalLottieKey, normalColor);
                    }

                    if (!TextUtils.isEmpty(selectedColor)) {
                        this.mEachTabTextColorMap.put(selectedLottieKey, selectedColor);
                    }

                    this.mEachTabTextBoldMap.put(normalLottieKey, bean.isTextNormalBold());
                    this.mEachTabTextBoldMap.put(selectedLottieKey, bean.isTextSelectedBold());

                    String url = bean.getUrl();
                    JSONObject params = null;
                    // The url field is read as a JSON object. A parse failure is logged and leaves
                    // params null.
                    if (!TextUtils.isEmpty(url)) {  //跳转url
                        try {
                            params = JSON.parseObject(url);
                        } catch (Exception e) {
                            UniApi.c().e(TAG, "theme's url format error", e);
                        }
                    }
                    // The "Destination" tab also sends a local broadcast. For example,
                    // {"destId":"12","showGuide":"true"} sends destId "12", showGuide "true",
                    // alienType "1" and pageType null.
                    if (TextUtils.equals(tabId, "Destination")) {
                        String destId = null;
                        boolean fasleStringshowGuide = false;
                        String pageType = null;
                        if (params != null) {
                            destId = params.getString("destId");
                            String showGuide = params.getString("showGuide");
                            pageType = params.getString("pageType");
                            // A missing showGuide becomes "false". Boolean.valueOf also yields
                            // false for any text other than "true" in any case.
                            if (TextUtils.isEmpty(showGuide)) {
                                showGuide = "false";
                            }
                            fasleStringshowGuide = Boolean.valueOf(showGuide);
                        }
                        boolean showGuide = Boolean.valueOf(fasleStringshowGuide);
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "3")) {
                            surgeon1.surgeon$dispatch("3", new Object[]{this, destId, showGuide, pageType});
                        } else {
                            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
                            //初始化本地广播
                            Intent updateIntent = new Intent();
                            updateIntent.setAction(UPDATE_DESTINATION_TAB_PAGE);
                            updateIntent.putExtra("destId",destId);
                            updateIntent.putExtra("alienType","1");
                            updateIntent.putExtra("showGuide",String.valueOf(showGuide));
                            updateIntent.putExtra("pageType",pageType);
                            mLocalBroadcastManager.sendBroadcast(updateIntent);
                        }

                        // The "Destination" params always end up carrying alienType "1", even when
                        // the url held no JSON.
                        if (params == null) {
                            params = new JSONObject();
                        }
                        params.put("alienType","1");
                    }
                    // A null params value is stored as well; applyTheme skips null or empty
                    // params.
                    this.mParamsMap.put(tabId, params);

                    String normalIconUrl = bean.getIconNormalUrl();
                    String selectedIconUrl = bean.getIconSelectedUrl();
                    // Icons are used only in pairs, so an entry missing either URL takes back the
                    // two images counted for it.
                    if (TextUtils.isEmpty(normalIconUrl) || TextUtils.isEmpty(selectedIconUrl)) {
                        this.mCacheDrawableCount -= 2;
                    }
                }
            }
        }

        // The background image adds one to the count only when its URL is non-empty.
        if (!TextUtils.isEmpty(tabBackgroundImage)) {
            this.mCacheDrawableCount++;
        }
        // With nothing to download, the theme is applied now. Otherwise the success listener calls
        // applyTheme when the last expected image arrives.
        if (mCacheDrawableCount == 0) {
            applyTheme();
            return;
        } else {
            // Downloads start only after the count is final, so even a quick callback compares
            // against the full total.
            if (!TextUtils.isEmpty(tabBackgroundImage)) {
                loadThemeImage("tabBackgroundImage", tabBackgroundImage);
            }
            if (iconsBeanList != null) {
                for (int i = 0; i < iconsBeanList.size(); i++) {
                    ThemeData.ResultBean.TabbarBean.IconsBean bean = iconsBeanList.get(i);
                    String normalIconUrl = bean.getIconNormalUrl();
                    String selectedIconUrl = bean.getIconSelectedUrl();
                    String tabId = bean.getTabId();
                    // Uses the same both-URLs test as the count above, and starts the normal and
                    // selected requests under their ".0" and ".1" keys.
                    if (!TextUtils.isEmpty(normalIconUrl) && !TextUtils.isEmpty(selectedIconUrl)) {
                        String unseletedTabId = tabId + ".0";
                        String seletedTabId = tabId + ".1";
                        loadThemeImage(unseletedTabId, normalIconUrl);
                        loadThemeImage(seletedTabId, selectedIconUrl);
                    }
                }
            }
        }
    }
}
