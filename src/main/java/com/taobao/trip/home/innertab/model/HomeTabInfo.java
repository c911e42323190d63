/*
 * Holds the fixed description of one home inner tab: its type, optional sub type, sub tab type,
 * extra string and the Fragment that renders it. The constructor sets these once, and afterwards
 * they are only read through getters. Every method first reads the static $surgeonFlag. When
 * InstrumentAPI.support accepts it for that method's string key, the method returns what
 * surgeon$dispatch gives instead of running its own body. isSupportedTabType is a static check on
 * raw type strings, and computeKey folds the identifying fields into one int.
 */
package com.taobao.trip.home.innertab.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 首页 innerTab tabInfo: 用于 innerTab&fragment 一一对应
 * tabType: mdd ask recommend h5
 */
public class HomeTabInfo {
    /**
     * Static and shared by every instance; each method passes its own string key to decide whether
     * that call is redirected.
     */
    private static transient ISurgeon $surgeonFlag;
    private String tabType;
    private String subType;
    private String extra;
    private Fragment fragment;
    private HomeTabSubType subTabType;

    public HomeTabInfo(@NonNull String tabType, @Nullable String subType, HomeTabSubType subTabType, Fragment fragment,  @Nullable String extra) {
        this.tabType = tabType;
        this.fragment = fragment;
        this.subTabType = subTabType;
        this.subType = subType;
        this.extra = extra;
    }

    /**
     * Matches case-sensitively against exactly four values, so "mdd" returns true while "MDD",
     * null or "" return false; the isEmpty test screens null and empty before any comparison.
     */
    public static boolean isSupportedTabType(String tabType) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "7")) {
            return ((Boolean)surgeon.surgeon$dispatch("7", new Object[]{tabType})).booleanValue();
        } else {
            return !TextUtils.isEmpty(tabType) && (TextUtils.equals(tabType, "mdd") || TextUtils.equals(tabType, "ask") || TextUtils.equals(tabType, "recommend") || TextUtils.equals(tabType, "h5"));
        }
    }

    public Fragment getFragment() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "5")?(Fragment)surgeon.surgeon$dispatch("5", new Object[]{this}):this.fragment;
    }

    @Nullable
    public String getSubType() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "2")?(String)surgeon.surgeon$dispatch("2", new Object[]{this}):this.subType;
    }

    @Nullable
    public String getExtra() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "4")?(String)surgeon.surgeon$dispatch("4", new Object[]{this}):this.extra;
    }

    @Nullable
    public HomeTabSubType getSubTabType() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "3")?(HomeTabSubType)surgeon.surgeon$dispatch("3", new Object[]{this}):this.subTabType;
    }

    /**
     * Concatenates tabType, subType and the string form of subTabType, then hashes the result. A
     * null part contributes the text "null", so tabType "mdd" with both others null hashes
     * "mddnullnull". Fragment and extra are left out, so tabs that differ only in those share a
     * key. Different splits such as "ab"+"c" and "a"+"bc" also give the same key.
     */
    public int computeKey() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "6")?((Integer)surgeon.surgeon$dispatch("6", new Object[]{this})).intValue():(this.tabType + this.subType + this.subTabType).hashCode();
    }

    @NonNull
    public String getTabType() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1")?(String)surgeon.surgeon$dispatch("1", new Object[]{this}):this.tabType;
    }
}
