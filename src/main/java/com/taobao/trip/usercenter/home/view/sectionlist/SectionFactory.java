/*
 * Keeps a per-key pool of section objects so that repeated rebuilds of the section list reuse them
 * instead of constructing new ones. One shared instance, created on first use through the holder
 * class, hands out sections by type and screen width through obtainSection. It takes a section
 * from the previous pass's pool when one is left, and otherwise builds one for the three known
 * types. Every section handed out is recorded for the next pass; swapSections, called once after a
 * pass, turns that record into the pool and drops whatever was not reused.
 */
package com.taobao.trip.usercenter.home.view.sectionlist;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.usercenter.util.UnitUtils;

import java.util.HashMap;
import java.util.LinkedList;

public class SectionFactory {
    private static transient ISurgeon $surgeonFlag;
    // Sections handed out in the current pass are collected in pendingSections;
    // swapSections makes them the reusable pool for the next pass.
    private HashMap<String, LinkedList<ISection>> activeSections = new HashMap<>();
    private HashMap<String, LinkedList<ISection>> pendingSections = new HashMap<>();

    private SectionFactory() {
    }

    /**
     * The holder class delays creating the instance until the first call.
     */
    public static SectionFactory getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (SectionFactory) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        return Inner.INSTANCE;
    }

    @Nullable
    public ISection obtainSection(TripBaseFragment fragment, String sectionType) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (ISection) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fragment, sectionType});
        }
        // fragment must be non-null. Type "zenvelixMyMile" at width 1080 gives key
        // "zenvelixMyMile1080", so a width change builds fresh sections.
        Activity activity = fragment.getAttachActivity();
        String key = new StringBuilder().append(sectionType).append(UnitUtils.getScreenWidth(activity)).toString();
        if (TextUtils.isEmpty(sectionType)) {
            return null;
        }
        ISection section = null;
        // When the key has a pool from the last pass, one section is taken from it. If that pool
        // is empty, the code falls through and builds a new one.
        if (activeSections.containsKey(key)) {
            section = findFromPendingSet(key);
            if (section != null) {
                return section;
            }
        }
        // An unknown type matches no case, so null is returned and nothing is cached.
        switch (sectionType) {
            case "zenvelixMyInterest":
                section = new UserCenterMyInterestModules(activity);
                break;
            case "zenvelixCityPasscard":
                UserCenterPassCardModules item = new UserCenterPassCardModules(activity);
                item.setTripBaseFragment(fragment);
                section = item;
                break;
            case "zenvelixMyMile":
                section = new UserCenterLiChengModules(activity);
                break;
        }
        if (section != null) {
            cacheSection(key, section);
        }
        return section;
    }

    /**
     * After the swap, the old pool holds only the sections nobody took this pass; it is cleared
     * and becomes the empty record for the next pass. Example: pass 1 builds two sections for one
     * key; pass 2 asks for three, reuses both and builds one, so all three are pooled for pass 3.
     */
    public void swapSections() {
        if (!InstrumentAPI.support($surgeonFlag, "3")) {
            HashMap<String, LinkedList<ISection>> pendingSectionsSwap = activeSections;
            activeSections = pendingSections;
            pendingSections = pendingSectionsSwap;
            pendingSectionsSwap.clear();
        } else {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
    }

    /**
     * Reads activeSections: removes the first section of the key's list and records it in
     * pendingSections so it survives the next swap.
     */
    private ISection findFromPendingSet(String key) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (ISection) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, key});
        }
        ISection section = null;
        if (TextUtils.isEmpty(key) || !activeSections.containsKey(key)) {
            return null;
        }
        LinkedList<ISection> sectionLinkedList = activeSections.get(key);
        if (sectionLinkedList != null && sectionLinkedList.size() > 0 && (section = sectionLinkedList.poll()) != null) {
            cacheSection(key, section);
        }
        return section;
    }

    /**
     * Appends to the key's list in pendingSections, creating the list on first use.
     */
    private void cacheSection(String key, ISection section) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, key, section});
            return;
        }
        LinkedList<ISection> sectionList = null;
        if (pendingSections.containsKey(key)) {
            sectionList = pendingSections.get(key);
        }
        if (sectionList == null) {
            sectionList = new LinkedList<>();
        }
        sectionList.add(section);
        pendingSections.put(key, sectionList);
    }

    private static class Inner {
        private static final SectionFactory INSTANCE = new SectionFactory();

        private Inner() {
        }
    }
}
