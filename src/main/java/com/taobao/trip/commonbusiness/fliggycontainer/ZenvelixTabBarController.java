/*
 * Drives a bottom tab bar through one object. Callers name a tab by a string tag, getTabPosition
 * turns the tag into an index through the injected map, and that index fetches the item model and
 * the tab view from BottomTabBar, where badge and message points are created, updated or hidden.
 * showTabbar and hideTabbar slide the container given at construction through controlTabBar, which
 * keeps the last requested state in mHiddenStatus so that repeated requests are dropped. Before
 * its own body runs, every method asks InstrumentAPI whether the static surgeon handles its key.
 */
package com.taobao.trip.commonbusiness.fliggycontainer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.BottomTabBar;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.BottomTabBarHelper;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.BottomTabBarItem;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.BottomTabBarTab;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.badge.BadgePointItem;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class ZenvelixTabBarController {
    /**
     * Static and shared by every instance. Each method copies it into a local and, when
     * InstrumentAPI.support accepts it for that method's key, passes the receiver and arguments to
     * surgeon$dispatch and skips the code below (returning the dispatch result where the method
     * has one).
     */
    private static transient ISurgeon $surgeonFlag;
    private BottomTabBar mTabBarView;
    /**
     * Maps a tab tag to its position; when null, getTabPosition answers 0 for every tag.
     */
    private HashMap<String, Integer> mIndexMap;
    /**
     * The view that showTabbar and hideTabbar animate; when null, both do nothing.
     */
    private View mBottomBarContainer;
    /**
     * Starts false, so the bar is assumed to be shown: a showTabbar before any hide returns in
     * controlTabBar without animating.
     */
    private boolean mHiddenStatus = false;

    public ZenvelixTabBarController(BottomTabBar tabBarView, HashMap<String, Integer> indexMap, View bottomBarContainer) {
        mTabBarView = tabBarView;
        mIndexMap = indexMap;
        mBottomBarContainer = bottomBarContainer;
        // Registration with NavigationBarManager's shared instance comes after all three fields
        // are assigned, so the controller handed over is already fully set up.
        NavigationBarManager.getInstance().setTabBarController(this);
    }

    /**
     * 显示或隐藏tab容器
     *
     * @param tabContainer tab container
     * @param hidden       是否隐藏
     * @param duration     动画时长，毫秒
     */
    public void controlTabBar(@NonNull final View tabContainer, final boolean hidden, final long duration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, tabContainer, hidden, duration});
            return;
        }
        // The state is compared and updated right away, before the posted animation runs. A second
        // call with the same flag is therefore ignored even if its animation has not started yet,
        // while a call with the opposite flag posts a new animation.
        if (mHiddenStatus == hidden) {
            return;
        }
        mHiddenStatus = hidden;
        {
            // Posting defers the work to the view's message queue, so it runs on the UI thread
            // after any pending layout of the container.
            tabContainer.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    int deltaY;
                    if (hidden) {
                        // Hiding moves the container down by the tab height plus one pixel; if
                        // Utils.getTabHeightPx returns 150, deltaY is 151.
                        deltaY = Utils.getTabHeightPx() + 1;
                    } else {
                        // Showing makes the container visible before it slides back to
                        // translationY 0, so the motion is drawn rather than the bar popping in at
                        // the end.
                        tabContainer.setVisibility(View.VISIBLE);
                        deltaY = 0;
                    }
                    ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(tabContainer)
                            .setDuration(duration).setInterpolator(new LinearOutSlowInInterpolator());
                    // Starting a new translationY animation on the same view replaces the running
                    // one, and an end action runs only when its animation finishes normally. As a
                    // result, the visibility of the last request is the one that sticks.
                    viewPropertyAnimatorCompat.withEndAction(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            // INVISIBLE, unlike GONE, keeps the container's layout space once it
                            // has slid away.
                            tabContainer.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
                            UniApi.c().d("ZenvelixTabBarController", "home tab control end,hidden:" + hidden);
                        }
                    }).translationY(deltaY).start();
                }
            });
        }
    }

    /**
     * 获取Item
     *
     * @param position 序号
     */
    public BottomTabBarItem getBottomTabBarItem(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (BottomTabBarItem) surgeon.surgeon$dispatch("8", new Object[]{this, position});
        }
        // With no tab bar view the result is null; the badge methods below test for this and
        // return early.
        return mTabBarView != null ? mTabBarView.getBottomTabBarItem(position) : (BottomTabBarItem) null;
    }

    /**
     * 获取tab
     *
     * @param position 序号
     */
    public BottomTabBarTab getBottomTabBarTab(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (BottomTabBarTab) surgeon.surgeon$dispatch("7", new Object[]{this, position});
        }
        return mTabBarView != null ? mTabBarView.getBottomTabBarTab(position) : (BottomTabBarTab) null;
    }

    /**
     * 获取当前Tab序号
     */
    public int getCurrentTabPosition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        // Without a tab bar view this reports 0, the same value as the first tab.
        return mTabBarView != null ? mTabBarView.getCurrentSelectedPosition() : 0;
    }

    public BottomTabBar getTabBarView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (BottomTabBar) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return mTabBarView;
    }

    /**
     * 获取tab对应的序号
     *
     * @param tag tab的唯一标识
     */
    public int getTabPosition(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this, tag});
        }
        // Unknown or null tags, and a null map, all give 0, so such a call acts on the first tab.
        // For example, with the map {"Home":0, "Message":1}, "Message" gives 1 and "Search" gives
        // 0.
        return null != mIndexMap && mIndexMap.containsKey(tag) ? mIndexMap.get(tag) : 0;
    }

    /**
     * 隐藏消息点
     *
     * @param tag tab的tag
     */
    public void hideMessagePoint(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, tag});
            return;
        }
        // Resolves tag to position to item, returning when no item exists at that position.
        int position = getTabPosition(tag);
        BottomTabBarItem item = getBottomTabBarItem(position);
        if (null == item) {
            return;
        }
        BadgePointItem badgePointItem = item.getMessageBadgeTextItem();
        if (badgePointItem != null) {
            // Setting the type to NULL as well as hiding keeps the stored item consistent for
            // later reads of its type.
            badgePointItem.setPointTpye(BadgePointItem.PointType.NULL);
            badgePointItem.hide();
        } else {
            BottomTabBarHelper.setMessageBadgePoint(badgePointItem, getBottomTabBarTab(position));
        }
    }

    /**
     * 隐藏红点
     *
     * @param tag tab的tag
     */
    public void hidePoint(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, tag});
            return;
        }
        int position = getTabPosition(tag);
        BottomTabBarItem item = getBottomTabBarItem(position);
        if (null == item) {
            return;
        }
        BadgePointItem badgePointItem = item.getBadgePointItem();
        if (badgePointItem != null) {
            // Clearing the red point's type matters to setMessageBadgePoint: once the type is
            // NULL, a message point on a non-selected tab is made visible instead of being hidden.
            badgePointItem.setPointTpye(BadgePointItem.PointType.NULL);
            badgePointItem.hide();
        } else {
            BottomTabBarHelper.setBadgePoint(badgePointItem, getBottomTabBarTab(position));
        }
    }

    /**
     * 隐藏Tab栏
     *
     * @param duration 动画时长
     */
    public void hideTabbar(long duration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, duration});
            return;
        }
        if (mBottomBarContainer != null) {
            controlTabBar(mBottomBarContainer, true, duration);
        }

    }

    /**
     * 刷新tab数据
     *
     * @param tag   tab的tag
     * @param model tab数据
     */
    public void refreshTabWithData(String tag, BottomTabBarItem model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tag, model});
            return;
        }
        // An unknown tag resolves to position 0, so the first tab's view receives the data.
        BottomTabBarHelper.refreshTabWithData(model, getBottomTabBarTab(getTabPosition(tag)));
    }

    /**
     * 设置控件红色点
     *
     * @param tag       tab的tag
     * @param text      点的内容
     * @param pointType 类型
     */
    public void setBadgePoint(String tag, String text, BadgePointItem.PointType pointType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, tag, text, pointType});
            return;
        }
        int position = getTabPosition(tag);
        BottomTabBarItem item = getBottomTabBarItem(position);
        if (null == item) {
            return;
        }
        BadgePointItem badgePointItem = item.getBadgePointItem();
        // The new item is stored on the tab model, so later calls to hidePoint or
        // setMessageBadgePoint for this tag find it instead of creating another.
        if (null == badgePointItem) {
            //create
            badgePointItem = new BadgePointItem();
            item.setBadgePointItem(badgePointItem);
        }
        // Type and text are written to the stored item before it goes, together with the tab view,
        // to BottomTabBarHelper.setBadgePoint.
        badgePointItem.setPointTpye(pointType);
        badgePointItem.setText(text);
        BottomTabBarTab tab = getBottomTabBarTab(position);
        BottomTabBarHelper.setBadgePoint(badgePointItem, tab);
        // Runs on every call that gets past the null-item check, whatever the point type.
        MainFragmentUt.exposeTab(tag, tab, null);
    }

    /**
     * 设置消息红色点
     *
     * @param tag       tab的tag
     * @param text      点的内容
     * @param pointType 类型
     */
    public void setMessageBadgePoint(String tag, String text, BadgePointItem.PointType pointType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, tag, text, pointType});
            return;
        }
        int position = getTabPosition(tag);
        BottomTabBarItem item = getBottomTabBarItem(position);
        if (null == item) {
            return;
        }
        BadgePointItem point = item.getMessageBadgeTextItem();
        if (null == point) {
            //create
            point = new BadgePointItem();
            item.setMessageBadgeTextItem(point);
        }
        point.setPointTpye(pointType);
        point.setText(text);
        BottomTabBarTab tab = getBottomTabBarTab(position);
        BottomTabBarHelper.setMessageBadgePoint(point, tab);
        // A message point is hidden while the same tab shows a red point whose type is not NULL
        // and the tab is not the selected one. For example, with tab 0 selected and a red point of
        // a non-NULL type on tab 1, setting a message point on tab 1 leaves it INVISIBLE. On the
        // selected tab it is shown.
        if (null != item.getBadgePointItem() && item.getBadgePointItem().getPointType() != BadgePointItem.PointType.NULL
                && position != getCurrentTabPosition()) {
            tab.getMessageBadgePointView().setVisibility(View.INVISIBLE);
        } else {
            tab.getMessageBadgePointView().setVisibility(View.VISIBLE);
            // exposeTab is called only when the message point ends up visible.
            MainFragmentUt.exposeTab(tag, tab, null);
        }
    }

    /**
     * set select tab
     *
     * @param tabPosition 序号
     */
    public void setSelectTab(int tabPosition) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, tabPosition});
            return;
        }
        if (null != mTabBarView) {
            // The position goes straight to BottomTabBar.selectTab with no range check here.
            mTabBarView.selectTab(tabPosition);
        }
    }

    /**
     * 显示tab
     *
     * @param duration 动画时长
     */
    public void showTabbar(long duration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, duration});
            return;
        }
        if (mBottomBarContainer != null) {
            // Passes false, so controlTabBar slides the container back to translationY 0 and
            // leaves it VISIBLE.
            controlTabBar(mBottomBarContainer, false, duration);
        }
    }

}
