/*
 * Builds the fixed description of a five-tab bottom bar. The constructor adds one TabbarItemBean
 * per tab to tabList in the order Home, Message, CollectEnergy, Journey, Mine, and fills indexMap
 * so that each of several alias strings for a tab resolves to that tab's position in the list.
 * getTabList and getIndexMap return those same collections. exchangeId turns the short ids "f0" to
 * "f4" into tab ids in the same order, and getLottieString builds asset paths for static constants
 * when the class initializes. As elsewhere, each entry point first checks InstrumentAPI for a
 * surgeon override on its key.
 */
package com.taobao.trip.commonbusiness.fliggycontainer;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.fliggycontainer.bean.TabbarItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页tabbar数据源
 */

public class ZenvelixTabBarDataHelper {

    /**
     * Each tab has an _ID, which is the value set on its bean and returned by exchangeId, plus
     * _KEY aliases. For the five tabs the constructor builds, the alias strings become indexMap
     * keys that all map to that tab's position, so a lookup by any of them lands on the same tab.
     */
    public static final String TAB_HOME_ID = "Home";
    public static final String TAB_HOME_KEY_1 = "home_main";
    public static final String TAB_HOME_KEY_2 = "Home";

    public static final String TAB_DESTINATION_ID = "Destination";
    public static final String TAB_DESTINATION_KEY_1 = "destination_tab_home";
    public static final String TAB_DESTINATION_KEY_2 = "Destination";
    public static final String TAB_DESTINATION_KEY_3 = "guidebook_home";

    /**
     * KEY_4 equals the id, so the id itself is one of the four strings that map to position 1; for
     * example, indexMap.get("message_home") gives 1.
     */
    public static final String TAB_MESSAGE_ID = "MessageCenter";
    public static final String TAB_MESSAGE_KEY_1 = "Message";
    public static final String TAB_MESSAGE_KEY_4 = "MessageCenter";
    public static final String TAB_MESSAGE_KEY_2 = "message_home";
    public static final String TAB_MESSAGE_KEY_3 = "message_center_tab";

    public static final String TAB_JOURNEY_ID = "Journey";
    public static final String TAB_JOURNEY_KEY_1 = "journey_home";
    public static final String TAB_JOURNEY_KEY_2 = "Journey";

    public static final String TAB_MINE_ID = "Mine";
    public static final String TAB_MINE_KEY_1 = "usercenter_home";
    public static final String TAB_MINE_KEY_2 = "Mine";

    public static final String TAB_MEMBER_ID = "Member";
    public static final String TAB_MEMBER_KEY_1 = "Member";
    public static final String TAB_MEMBER_KEY_2 = "member_home";
    /**
     * Both CollectEnergy aliases map to position 2, and its bean carries a single space as both
     * checked and unchecked title instead of text.
     */
    public static final String TAB_COLLECT_ENERGY_ID = "CollectEnergy";
    public static final String TAB_COLLECT_ENERGY_KEY_1 = "CollectEnergy";
    public static final String TAB_COLLECT_ENERGY_KEY_2 = "collect_energy_home";
    /**
     * These titles are used as unchecked titles for the Home, Message, Journey and Mine beans.
     */
    private static final String TAB_DESTINATION_NORMAL_TITLE = "社区";
    private static final String TAB_MEMBER_NORMAL_TITLE = "会员";
    private static final String TAB_JOURNEY_NORMAL_TITLE = "行程";
    private static final String TAB_HOME_NORMAL_TITLE = "首页";
    private static final String TAB_MINE_NORMAL_TITLE = "我的";
    private static final String TAB_MESSAGE_NORMAL_TITLE = "消息";

    /**
     * Set as the host of every bean. It is also an indexMap key for position 0 and is the same
     * string as TAB_HOME_KEY_1.
     */
    private static final String TAB_MAIN_HOST = "home_main";
    /**
     * The methods here pass this static field directly to InstrumentAPI.support. When a key is
     * accepted, the arguments go to surgeon$dispatch and its result is returned in place of the
     * code below.
     */
    private static transient ISurgeon $surgeonFlag;

    //首页tab Fragment
    private static final String TAB_HOME_PAGE = "com.taobao.trip.home.dinamicx.jim.JimHomePageFragment";
    //消息tab Fragment
    private static final String TAB_MESSAGE_PAGE = "com.taobao.trip.messagecenter.home.fragment.MessageCenterHomeFragment";
    //攻略tab Fragment
    private static final String TAB_DESTINATION_PAGE = "com.taobao.trip.destination.ui.TravelGuideHomePreFragment";
    //行程tab Fragment
    private static final String TAB_JOURNEY_PAGE = "com.taobao.trip.journey.ui.fragment.JourneyHomeWeexPageFragment";
    //我的tab Fragment
    private static final String TAB_MINE_PAGE = "com.taobao.trip.usercenter.ui.UsercenterHomeFragment";
    //会员tab
    private static final String TAB_MEMBER_PAGE = "com.taobao.trip.home.tab.member.MemberFragment";
    // 集能量tab
    private static final String TAB_COLLECT_ENERGY_PAGE = "com.taobao.trip.home.tab.collect_energy.CollectEnergyFragment";
    //首页tab lottie icon
    private static final String TAB_HOME_NORMAL_LOTTIE = getLottieString("ic_element_tabbar_home_normal");
    /**
     * These constants are computed once, at class initialization, through getLottieString; since
     * every name passed is non-empty, each holds an asset path unless that call is overridden.
     */
    private static final String TAB_HOME_SELECTED_LOTTIE = getLottieString("ic_element_tabbar_home_pressed");
    //攻略tab lottie icon
    private static final String TAB_DESTINATION_NORMAL_LOTTIE = getLottieString("ic_element_tabbar_destination_normal");
    private static final String TAB_DESTINATION_SELECTED_LOTTIE = getLottieString("ic_element_tabbar_destination_pressed");
    //消息tab lottie icon
    private static final String TAB_MESSAGE_NORMAL_LOTTIE = getLottieString("ic_element_tabbar_message_normal");
    private static final String TAB_MESSAGE_SELECTED_LOTTIE = getLottieString("ic_element_tabbar_message_pressed");
    //行程tab lottie icon
    private static final String TAB_JOURNEY_NORMAL_LOTTIE = getLottieString("ic_element_tabbar_schedule_normal");
    private static final String TAB_JOURNEY_SELECTED_LOTTIE = getLottieString("ic_element_tabbar_schedule_pressed");
    //我的tab lottie icon
    private static final String TAB_MINE_NORMAL_LOTTIE = getLottieString("ic_element_tabbar_user_normal");
    private static final String TAB_MINE_SELECTED_LOTTIE = getLottieString("ic_element_tabbar_user_pressed");
    //tab cache
    private List<TabbarItemBean> tabList = new ArrayList<TabbarItemBean>();
    //tab index map
    private HashMap<String, Integer> indexMap = new HashMap<String, Integer>();

    private Context mContext;

    /**
     * The drawables below are loaded through this parameter; the field is assigned first, before
     * either override check.
     */
    public ZenvelixTabBarDataHelper(Context mContext) {
        this.mContext = mContext;
        // Two keys are checked in turn, and either accepted one ends the constructor with tabList
        // and indexMap still empty.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // List order is tab order. The position put into indexMap for each tab must equal the
        // index at which its bean is added, here 0 to 4, so inserting a tab between two others
        // means renumbering every later put.
        tabList.clear();
        //首页
        tabList.add(new TabbarItemBean().setId(TAB_HOME_ID)//tab id
                .setHost(TAB_MAIN_HOST)//首页tab下的子页面
                .setUncheckedTitle(TAB_HOME_NORMAL_TITLE)//默认状态下的title
                .setClassName(TAB_HOME_PAGE)//java页面的类名
                .setCheckedTitle(" ")
                .setCheckedIcon(Utils.getDrawbleById(mContext, R.drawable.ic_element_tabbar_home_pressed_v1))//选中icon的资源id
                .setUncheckedIcon(Utils.getDrawbleById(mContext, R.drawable.ic_element_tabbar_home_normal_v1)));//未选中icon的资源id
        // Home is reached both by the host string "home_main" and by its id "Home".
        indexMap.put(TAB_MAIN_HOST, 0);
        indexMap.put(TAB_HOME_ID, 0);

        //消息
        tabList.add(new TabbarItemBean().setId(TAB_MESSAGE_ID)//tab id
                .setHost(TAB_MAIN_HOST)
                .setUncheckedTitle(TAB_MESSAGE_NORMAL_TITLE)//默认状态下的title
                .setUniqueCurrentPageUrl("page://message_center_tab_unique")
                .setFlutterPath("/f_home")
                .setFlutterFragmentClass("com.taobao.trip.messagecenter.home.fragment.MessageCenterFlutterFragment")
                .setClassName(TAB_MESSAGE_PAGE)//java页面的类名
                .setCheckedIcon(Utils.getDrawbleById(mContext, R.drawable.ic_element_tabbar_message_pressed_v1))//选中icon的资源id
                .setUncheckedIcon(Utils.getDrawbleById(mContext, R.drawable.ic_element_tabbar_message_normal_v1)));//未选中icon的资源id
        // All four message aliases, including the id, resolve to index 1, the second bean added.
        indexMap.put(TAB_MESSAGE_KEY_1, 1);
        indexMap.put(TAB_MESSAGE_KEY_2, 1);
        indexMap.put(TAB_MESSAGE_KEY_3, 1);
        indexMap.put(TAB_MESSAGE_KEY_4, 1);

        //集能量
        tabList.add(new TabbarItemBean().setId(TAB_COLLECT_ENERGY_ID)//tab id
                .setHost(TAB_MAIN_HOST)
                .setUncheckedTitle(" ")//默认状态下的title
                .setCheckedTitle(" ")
                .setUniqueCurrentPageUrl("page://collect_energy_tab_unique")
                .setClassName(TAB_COLLECT_ENERGY_PAGE)//java页面的类名
                .setCheckedIcon(Utils.getDrawbleById(mContext, R.drawable.ic_element_tabbar_collect_energy_pressed_v1))//选中icon的资源id
                .setUncheckedIcon(Utils.getDrawbleById(mContext, R.drawable.ic_element_tabbar_collect_energy_normal_v1)));//未选中icon的资源id
        // CollectEnergy is added third, so both of its aliases point to 2.
        indexMap.put(TAB_COLLECT_ENERGY_KEY_1, 2);
        indexMap.put(TAB_COLLECT_ENERGY_KEY_2, 2);


        //行程
        tabList.add(new TabbarItemBean().setId(TAB_JOURNEY_ID)//tab id
                .setHost(TAB_MAIN_HOST)
                .setUncheckedTitle(TAB_JOURNEY_NORMAL_TITLE)//默认状态下的title
                .setClassName(TAB_JOURNEY_PAGE)//java页面的类名
                .setCheckedIcon(Utils.getDrawbleById(mContext, R.drawable.ic_element_tabbar_schedule_pressed_v1))//选中icon的资源id
                .setUncheckedIcon(Utils.getDrawbleById(mContext, R.drawable.ic_element_tabbar_schedule_normal_v1)));//未选中icon的资源id
        // Journey is added fourth, so "journey_home" and "Journey" point to 3.
        indexMap.put(TAB_JOURNEY_KEY_1, 3);
        indexMap.put(TAB_JOURNEY_KEY_2, 3);

        //我的
        tabList.add(new TabbarItemBean().setId(TAB_MINE_ID)//tab id
                .setHost(TAB_MAIN_HOST)
                .setUncheckedTitle(TAB_MINE_NORMAL_TITLE)//默认状态下的title
                .setUniqueCurrentPageUrl("page://user_center_unique")
                .setFlutterPath("/f_home")
                .setFlutterFragmentClass("com.taobao.trip.usercenter.ui.UserCenterFlutterFragment")
                .setClassName(TAB_MINE_PAGE)//java页面的类名
                .setCheckedIcon(Utils.getDrawbleById(mContext, R.drawable.ic_element_tabbar_user_pressed_v1))//选中icon的资源id
                .setUncheckedIcon(Utils.getDrawbleById(mContext, R.drawable.ic_element_tabbar_user_normal_v1)));//未选中icon的资源id
        // Mine is added last, so "usercenter_home" and "Mine" point to 4, the final index of
        // tabList.
        indexMap.put(TAB_MINE_KEY_1, 4);
        indexMap.put(TAB_MINE_KEY_2, 4);

    }

    /**
     * The short ids follow the list positions: "f3" gives "Journey", which indexMap in turn maps
     * to 3. Any other string gives null. A null id throws NullPointerException, because a switch
     * on a String calls hashCode on it.
     */
    public static String exchangeId(String id) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{id});
        }
        switch (id) {
            case "f0":
                return TAB_HOME_ID;
            case "f1":
                return TAB_MESSAGE_ID;
            case "f2":
                return TAB_COLLECT_ENERGY_ID;
            case "f3":
                return TAB_JOURNEY_ID;
            case "f4":
                return TAB_MINE_ID;
            default:
                return null;
        }
    }

    /**
     * 拼接lottie资源路径，如 asset://lottie/ic_element_tabbar_home_normal.json
     *
     * @param fileName lottie文件名，不含后缀
     * @return 资源路径，文件名为空时返回null
     */
    public static String getLottieString(String fileName) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{fileName});
        }
        // TextUtils.isEmpty is true for both null and "", so either gives null instead of a path.
        return !TextUtils.isEmpty(fileName) ? "asset://lottie/" + fileName + ".json" : null;
    }

    /**
     * Returns the field itself, so a caller's changes to the map are seen by this helper and by
     * every other holder of the map.
     */
    public HashMap<String, Integer> getIndexMap() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (HashMap) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return indexMap;
    }

    /**
     * Returns the live list built by the constructor; changing it changes the tab description
     * every holder sees.
     */
    public List<TabbarItemBean> getTabList() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (List) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return tabList;
    }
}
