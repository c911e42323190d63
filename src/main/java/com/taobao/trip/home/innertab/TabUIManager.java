/*
 * Keeps the home page's current tab index in a lazily created singleton and notifies registered
 * listeners when a tab is selected or selected again. Static fields give the fixed indexes of the
 * recommend, destination ("mdd") and ask tabs, and a static map links further indexes to H5 tab
 * names, filled by registerH5Tab and emptied by clearH5Tabs. Type and key lookups check the fixed
 * indexes first and the H5 map last, so a fixed index shadows an H5 entry at the same position.
 * dispatchTabHandler routes to a handler method by the current tab.
 */
package com.taobao.trip.home.innertab;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * tab 页面 exposure 管理
 * <p>
 */
public class TabUIManager {
    /**
     * actionTabSelected fires when the tab changes; onTabReselected fires when the same tab is
     * selected again, passing the caller's scrollToTop flag.
     */
    public interface TabSelectedListener {
        void actionTabSelected(int preTab, int curTab);
        void onTabReselected(int curTab,boolean scrollToTop);
    }
    /** Told which home tab is current when dispatchTabHandler runs. */
    public interface HomeTabHandler {
        void onRecTab();

        void onDestTab();

        void onAskTab();
    }
    private static transient ISurgeon $surgeonFlag;
    //三个tab的index顺序，可以改变此顺序保证tab index与页面位置index一致；
    public static boolean defaultEnabled = true;
    public static boolean trackEnabled = true;
    /**
     * -1 lies outside every real index, so by default no tab is treated as the ask tab and
     * isExcludedTab reports it as excluded.
     */
    public static int askTabIndex = -1;
    public static int recommendTabIndex = 0;
    public static int mddTabIndex = 1;
    //H5tab数量以及顺序，可以调整
    private static final Map<Integer,String> h5TabNames = new HashMap<>();

    /**
     * Copied from recommendTabIndex once, at class initialization; reassigning recommendTabIndex
     * later leaves this value at 0.
     */
    public static int defaultTabIndex = recommendTabIndex;
    public static int h5TabCount = 2;
    public static int defaultTabCode = 55;

    Context context;

    ArrayList<TabSelectedListener> tabListeners = new ArrayList<>();
    /**
     * Taken from defaultTabIndex when the singleton is built.
     */
    private int currentTab = defaultTabIndex;

    public static int getTabIndexByName(String tabName){
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("14", new Object[]{tabName});
        }
        // Scans in HashMap order and returns the first index whose name matches, or -1 when none
        // does; TextUtils.equals also matches a null name against a null entry.
        for (Integer i :h5TabNames.keySet()){
            if (TextUtils.equals(h5TabNames.get(i),tabName)){
                    return i;
            }
        }
        return -1;
    }

    public static String getTabName(int index){
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (String) $surgeonFlag.surgeon$dispatch("12", new Object[]{index});
        }
       return h5TabNames.get(index);
    }

    @SuppressWarnings("unchecked")
    public static Set<Integer> getTabIndexes() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (Set<Integer>) $surgeonFlag.surgeon$dispatch("13", new Object[0]);
        }
        // The key set returned is a live view of the map, so later registerH5Tab or clearH5Tabs
        // calls show through it.
        return h5TabNames.keySet();
    }


    /**
     * The nested holder class is initialized on the first getInstance call, which creates the
     * single instance then.
     */
    private static class Holder{
        static TabUIManager INSTANCE = new TabUIManager();
    }
    public static TabUIManager getInstance(){
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (TabUIManager) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        return Holder.INSTANCE;
    }

    public static boolean hasH5Tab(int index){
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("15", new Object[]{index});
        }
        // Needs both a range check and a registration: with h5TabCount 2, an index 2 registered by
        // name still returns false.
        return index >= 0 && index < h5TabCount && h5TabNames.containsKey(index);
    }

    /**
     * True for an index that is not one of the current tabs.
     */
    public static boolean isExcludedTab(int index){
        // Checks only the range, not the H5 map, so with h5TabCount 2 indexes 0 and 1 pass and -1
        // or 2 are excluded.
        return index < 0 || index >= h5TabCount;
    }

    public static void registerH5Tab(int h5Tab,String name){
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{h5Tab, name});
            return;
        }
        h5TabNames.put(h5Tab,name);
    }

    public static void clearH5Tabs(){
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[0]);
            return;
        }
        h5TabNames.clear();
    }

    public void onTabPageSelected(int preTab,int curTab,boolean scrollToTop){
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, preTab, curTab, scrollToTop});
            return;
        }
        UniApi.getLogger().d("TabUIManager","onTabPageSelected pre = "+ preTab+" cur = "+curTab);
        // A preTab of -1 bypasses the reselect branch, so a first selection of the already-current
        // tab still reaches actionTabSelected.
        if (currentTab== curTab&&preTab!=-1){
            for (TabSelectedListener listener:tabListeners){
                listener.onTabReselected(currentTab,scrollToTop);
            }
            return;
        }
        // Updated before listeners run, so getCurrentTab inside a listener returns the new tab.
        currentTab = curTab;
        for (TabSelectedListener listener:tabListeners){
            listener.actionTabSelected(preTab,curTab);
        }
    }

    public int getCurrentTab(){
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return currentTab;
    }

    public String getCurrentTabType(){
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        // Fixed indexes are tested before the H5 map, and the map is checked without the range
        // test of hasH5Tab; e.g. an H5 tab registered at 1 reports "mdd".
        if (currentTab==recommendTabIndex){
            return "recommend";
        } else if (currentTab==mddTabIndex){
            return "mdd";
        }else if (currentTab==askTabIndex){
            return "ask";
        }else if (h5TabNames.containsKey(currentTab)){
            return "h5";
        }
        return "unknown";
    }

    public String getCurrentTabName(){
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }
        return getTabKey(currentTab);
    }

    public String getTabKey(int index){
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, index});
        }
        if (index==recommendTabIndex){
            return "recommend";
        } else if (index==mddTabIndex){
            return "mdd";
        }else if (index==askTabIndex){
            return "ask";
        }else if (hasH5Tab(index)){
            // The H5 key is "h5_" plus the registered name, e.g. index 0 is never reached here
            // while recommendTabIndex is 0, but a registered index that passes hasH5Tab yields
            // "h5_" followed by its name.
            return "h5_"+h5TabNames.get(index);
        }
        return "unknown";
    }

    public void  dispatchTabHandler(HomeTabHandler tabHandler){
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, tabHandler});
            return;
        }
        // When the current tab is none of the three fixed indexes, as for an H5 tab, no handler
        // method is called.
        if (currentTab == recommendTabIndex){
            tabHandler.onRecTab();
        }else if(currentTab == mddTabIndex){
            tabHandler.onDestTab();
        }else if (currentTab == askTabIndex){
            tabHandler.onAskTab();
        }
    }

    public void setContext(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context});
            return;
        }
        this.context = context;
    }
    public void registerListener(TabSelectedListener listener){
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, listener});
            return;
        }
        // Duplicate registrations are ignored, using the listener's equals.
        if (!tabListeners.contains(listener)){
            UniApi.getLogger().d("TabUIManager","registerListener listener = "+listener);
            tabListeners.add(listener);
        }
    }

    public void resetToDefaultTab(){
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
            return;
        }
        // Sets the tab without notifying listeners.
        currentTab = defaultTabIndex;
    }

    public void unregisterListener(TabSelectedListener listener){
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, listener});
            return;
        }
        tabListeners.remove(listener);
    }
}
