/*
 * Gives index access to a list that returns null instead of throwing, and findTab applies it to a
 * tab list. Key "6" of $surgeonFlag can take the call before the bounds check runs.
 */
package com.taobao.trip.ultronbusiness.orderdetail.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import com.taobao.trip.ultronbusiness.orderdetail.model.global.DetailTab;

import java.util.List;

public class DetailUtils {

    private static transient ISurgeon $surgeonFlag;

    public static <T> T getListItem(List<T> list, int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (T) surgeon.surgeon$dispatch("6", new Object[]{list, i});
        } else if (list == null || i < 0 || i >= list.size()) {
            return null;
        } else {
            return list.get(i);
        }
    }

    /** The tab at the position of the detail's tab list, or null as getListItem gives it. */
    public static DetailTab findTab(List<DetailTab> tabs, int position) {
        return getListItem(tabs, position);
    }
}
