/*
 * Shows one business fragment at a time in a single container, driven by the PageConfig list from
 * TrafficUtils.getPageConfigs. The constructor builds and adds only the enabled page. switchTab
 * hides the current page and shows the chosen one, building it by reflection on first visit and
 * storing it back into its PageConfig. currentIndex serves both as a pageType and as a list index,
 * which holds because pageType equals list position. lastFragment feeds the enter and leave
 * notifications between tabs, and putShareData passes one map to the fragments of the other pages.
 */
package com.taobao.trip.crossbusiness.home.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.tabaspage.TabAsPageTrackHooker;
import com.taobao.trip.crossbusiness.home.TrafficHomeFragment;
import com.taobao.trip.crossbusiness.home.model.PageConfig;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FragmentChangeManager {
    private static transient ISurgeon $surgeonFlag;
    private Bundle arguments;
    private Context context;
    private int containerId;
    /**
     * Stays -1 until a page is shown. While it is -1, getCurrentFragment returns null and
     * switchTab skips the leave step and the animations.
     */
    private int currentIndex = -1;
    private FragmentManager fragmentManager;
    private JSONObject globalConfig;
    /**
     * Stays null until switchTab sets it, and while it is null notifyTabPageSwitch does nothing.
     */
    private TripBaseFragment lastFragment;
    private ArrayList<PageConfig> pageConfigs;
    /**
     * Created lazily by putShareData and handed to the fragments there.
     */
    private HashMap<String, Object> shareData;

    public FragmentChangeManager(Context context, FragmentManager fragmentManager, @IdRes int containerId, Bundle arguments, ArrayList<PageConfig> pageConfigs, JSONObject globalConfig) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.arguments = arguments;
        this.pageConfigs = pageConfigs;
        this.context = context;
        this.globalConfig = globalConfig;
        // The fields are set before the dispatch check, so a forwarded constructor still finds
        // them filled in.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        try {
            // A null or empty list leaves nothing shown and currentIndex at -1. Any exception
            // here, for example a page class that is not a TrafficHomeFragment, is logged and
            // leaves currentIndex at -1 as well, since it is assigned only after the commit.
            if (this.pageConfigs != null && this.pageConfigs.size() > 0) {
                HashMap<Integer, String> extras = new HashMap<>();
                HashMap<String, Integer> indexMap = new HashMap<>();
                PageConfig defaltConfig = null;
                Iterator<PageConfig> it = this.pageConfigs.iterator();
                // Maps each page name to its pageType and picks the enabled config. If several
                // were enabled, the last one wins here, while the loop below shows the first.
                while (it.hasNext()) {
                    PageConfig config = it.next();
                    indexMap.put(config.getPageName(), config.getPageType());
                    if (config.isEnabled()) {
                        defaltConfig = config;
                    }
                }
                // extras is keyed by pageType. For example, a default page whose extras hold a
                // non-empty 'train' entry, with train at position 1, yields {1: 'train'}, which is
                // then passed to pageEnter.
                if (defaltConfig != null) {
                    JSONObject fromDefaultConfig = defaltConfig.getExtras();
                    if (fromDefaultConfig != null) {
                        if (fromDefaultConfig.containsKey("flight") && !TextUtils.isEmpty(fromDefaultConfig.getString("flight"))) {
                            extras.put(indexMap.get("flight"), "flight");
                        }
                        if (fromDefaultConfig.containsKey("train") && !TextUtils.isEmpty(fromDefaultConfig.getString("train"))) {
                            extras.put(indexMap.get("train"), "train");
                        }
                        if (fromDefaultConfig.containsKey("bus") && !TextUtils.isEmpty(fromDefaultConfig.getString("bus"))) {
                            extras.put(indexMap.get("bus"), "bus");
                        }
                        if (fromDefaultConfig.containsKey("car") && !TextUtils.isEmpty(fromDefaultConfig.getString("car"))) {
                            extras.put(indexMap.get("car"), "car");
                        }
                    }
                }
                Iterator<PageConfig> it2 = this.pageConfigs.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    PageConfig pageInfo = it2.next();
                    if (pageInfo.isEnabled()) {
                        // Instantiated through the class loader with its no-argument constructor,
                        // as in switchTab. A class that is not a TrafficHomeFragment fails the
                        // cast and lands in the catch.
                        TrafficHomeFragment fragment = (TrafficHomeFragment) this.context.getClassLoader().loadClass(pageInfo.getPageUrl()).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        fragment.setArguments(this.arguments);
                        if (this.globalConfig != null) {
                            fragment.setGlobalConfig(this.globalConfig);
                        }
                        fragment.setHostPage("traffic_home");
                        // An empty last tab and animate type -1 mark an entry with no previous
                        // tab; switchTab passes the same values while currentIndex is -1.
                        fragment.pageEnter("", -1, pageInfo.getPageType(), extras);
                        pageInfo.setFragment(fragment);
                        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                        // The page name is the fragment tag, which switchTab uses with
                        // findFragmentByTag to find the fragment again.
                        transaction.add(this.containerId, fragment, pageInfo.getPageName());
                        transaction.show(fragment);
                        transaction.commit();
                        // pageType can be stored as the list index because it matches the page's
                        // position.
                        this.currentIndex = pageInfo.getPageType();
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("FragmentChangeManager", Log.getStackTraceString(e));
        }
    }

    private void notifyTabPageSwitch(TripBaseFragment newFragment) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "3")) {
            // Runs only when both a previous and a new fragment exist. The track hook receives
            // both, then the old fragment gets its leave callback before the new one gets its
            // enter callback.
            if (this.lastFragment != null && newFragment != null) {
                UniApi.getLogger().d("FragmentChangeManager", "onTabFragmentPageLeave");
                TabAsPageTrackHooker.hook(this.lastFragment, newFragment);
                this.lastFragment.onTabFragmentPageLeave();
                newFragment.onTabFragmentPageEnter();
                return;
            }
            return;
        }
        iSurgeon.surgeon$dispatch("3", new Object[]{this, newFragment});
    }

    public Fragment getCurrentFragment() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (Fragment) iSurgeon.surgeon$dispatch("5", new Object[]{this});
        } else if (this.currentIndex != -1) {
            return this.pageConfigs.get(this.currentIndex).getFragment();
        } else {
            return null;
        }
    }

    public void removeAllFragments() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "6")) {
            try {
                // Each created fragment gets pageLeave, is queued for removal on one transaction
                // and has its config reference cleared. currentIndex and lastFragment are not
                // reset here.
                if (this.fragmentManager != null && this.pageConfigs != null) {
                    FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                    Iterator<PageConfig> it = this.pageConfigs.iterator();
                    while (it.hasNext()) {
                        PageConfig config = it.next();
                        if (config.getFragment() != null) {
                            config.getFragment().pageLeave();
                            transaction.remove(config.getFragment());
                            config.setFragment(null);
                        }
                    }
                }
            } catch (Throwable e) {
                Log.e("FragmentChangeManager", Log.getStackTraceString(e));
            }
        } else {
            iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }
    }

    public void switchTab(int index, HashMap<Integer, String> extras) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "2")) {
            try {
                // Reselecting the shown tab changes nothing on screen. It only records the current
                // fragment as lastFragment when none is recorded, which is how the fragment added
                // by the constructor becomes the leave target of the next switch.
                if (index == this.currentIndex) {
                    if (this.lastFragment == null) {
                        this.lastFragment = (TripBaseFragment) getCurrentFragment();
                        return;
                    }
                    return;
                }
                // One transaction carries the hide, the show and the animation. It is committed at
                // the end even when the index is too large, in which case it is empty and
                // currentIndex stays unchanged.
                FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                int animateType = -1;
                if (this.currentIndex != -1) {
                    // A higher index slides in from the right and a lower one from the left; the
                    // first page shown gets no animation.
                    if (index > this.currentIndex) {
                        transaction.setCustomAnimations(R.anim.home_in_from_right, R.anim.home_exit_from_left);
                    } else {
                        transaction.setCustomAnimations(R.anim.home_in_from_left, R.anim.home_exit_from_right);
                    }
                }
                // A negative index passes this check and makes pageConfigs.get throw, which the
                // catch logs before any commit.
                if (this.pageConfigs != null && this.pageConfigs.size() > 0 && index < this.pageConfigs.size()) {
                    PageConfig newTabPageConfig = this.pageConfigs.get(index);
                    String newTab = "";
                    if (newTabPageConfig != null) {
                        newTab = newTabPageConfig.getPageName();
                    }
                    String lastTab = "";
                    if (this.currentIndex != -1) {
                        PageConfig lastTabPageConfig = this.pageConfigs.get(this.currentIndex);
                        if (lastTabPageConfig != null) {
                            lastTab = lastTabPageConfig.getPageName();
                            // The old page's pageType is forwarded as the animate type to the new
                            // page's pageEnter.
                            animateType = lastTabPageConfig.getPageType();
                            // The fragment found by tag is preferred over the config reference,
                            // and the new tab below is looked up in the same order.
                            TrafficHomeFragment lastTabFragment = (TrafficHomeFragment) this.fragmentManager.findFragmentByTag(lastTabPageConfig.getPageName());
                            if (lastTabFragment != null) {
                                String spmBase = lastTabFragment.getSpmCnt();
                                if (!TextUtils.isEmpty(spmBase)) {
                                    // The tracking id keeps the first two parts of the page's spm
                                    // value and appends the new tab, so 'a.b.c.d' with newTab
                                    // 'bus' gives 'a.b.first_tab.bus'. A value with a single part
                                    // makes split[1] throw, and the whole switch is then logged
                                    // and not committed.
                                    String[] split = spmBase.split("\\.");
                                    String spmTab = split[0] + "." + split[1] + ".first_tab." + newTab;
                                    UniApi.getUserTracker().uploadClickProps(null, "first_tab." + newTab, null, spmTab);
                                }
                                // onPause is called directly because hiding a fragment does not
                                // pause it; the page then gets pageLeave.
                                lastTabFragment.onPause();
                                transaction.hide(lastTabFragment);
                                lastTabFragment.pageLeave();
                            } else if (lastTabPageConfig.getFragment() != null) {
                                String spmBase2 = lastTabPageConfig.getFragment().getSpmCnt();
                                if (!TextUtils.isEmpty(spmBase2)) {
                                    String[] split2 = spmBase2.split("\\.");
                                    String spmTab2 = split2[0] + "." + split2[1] + ".first_tab." + newTab;
                                    UniApi.getUserTracker().uploadClickProps(null, "first_tab." + newTab, null, spmTab2);
                                }
                                lastTabPageConfig.getFragment().onPause();
                                transaction.hide(lastTabPageConfig.getFragment());
                                lastTabPageConfig.getFragment().pageLeave();
                            }
                        }
                    }
                    if (newTabPageConfig != null) {
                        TrafficHomeFragment newTabFragment = (TrafficHomeFragment) this.fragmentManager.findFragmentByTag(newTabPageConfig.getPageName());
                        if (newTabFragment != null) {
                            // An existing fragment is shown again and re-entered with the previous
                            // tab name, the animate type and the caller's extras.
                            transaction.show(this.fragmentManager.findFragmentByTag(newTabPageConfig.getPageName()));
                            ((TrafficHomeFragment) this.fragmentManager.findFragmentByTag(newTabPageConfig.getPageName())).pageEnter(lastTab, animateType, newTabPageConfig.getPageType(), extras);
                        } else if (newTabPageConfig.getFragment() != null) {
                            transaction.show(newTabPageConfig.getFragment());
                            newTabPageConfig.getFragment().pageEnter(lastTab, animateType, newTabPageConfig.getPageType(), extras);
                        } else {
                            // On first visit the page is built as in the constructor, added under
                            // its name tag and kept in its PageConfig so getCurrentFragment can
                            // return it.
                            newTabFragment = (TrafficHomeFragment) this.context.getClassLoader().loadClass(newTabPageConfig.getPageUrl()).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                            newTabFragment.setArguments(this.arguments);
                            if (this.globalConfig != null) {
                                newTabFragment.setGlobalConfig(this.globalConfig);
                            }
                            newTabFragment.setHostPage("traffic_home");
                            newTabFragment.pageEnter(lastTab, animateType, newTabPageConfig.getPageType(), extras);
                            newTabPageConfig.setFragment(newTabFragment);
                            transaction.add(this.containerId, newTabFragment, newTabPageConfig.getPageName());
                            transaction.show(newTabFragment);
                        }
                        // Sends the enter and leave notifications against the previously recorded
                        // fragment, then records this one for the next switch.
                        notifyTabPageSwitch(newTabFragment);
                        this.lastFragment = newTabFragment;
                    }
                    this.currentIndex = index;
                }
                transaction.commit();
            } catch (Throwable e) {
                Log.e("FragmentChangeManager", Log.getStackTraceString(e));
            }
        } else {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(index), extras});
        }
    }

    public void putShareData(String key, Object object) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, key, object});
        } else if (!TextUtils.isEmpty(key) && object != null) {
            if (this.shareData == null) {
                this.shareData = new HashMap<>();
            }
            this.shareData.put(key, object);
            if (this.pageConfigs != null && this.pageConfigs.size() > 0) {
                Iterator<PageConfig> it = this.pageConfigs.iterator();
                while (it.hasNext()) {
                    PageConfig info = it.next();
                    if (!key.equals(info.getPageName()) && info.getFragment() != null) {
                        info.getFragment().setShareData(this.shareData);
                    }
                }
            }
        }
    }
}
