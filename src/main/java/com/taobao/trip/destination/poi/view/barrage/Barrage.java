/*
 * Holds one scrolling message: its text, plus the track and TextView it gets once placed, and
 * turns a list of strings into such messages.
 */
package com.taobao.trip.destination.poi.view.barrage;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Barrage implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    private static final long serialVersionUID = 4458324119311365858L;

    public String content;

    /**
     * Set by BarrageView.addBarrage to the chosen row (1 to 4) at the same time as view; both stay
     * unset if no track was free.
     */
    public int trackIndex;

    public View view;

    public Barrage(String str) {
        this.content = str;
    }

    public Barrage() {
    }

    /**
     * Returns a new list with one barrage per string, in input order; a null or empty input gives
     * an empty list.
     */
    public static List<Barrage> transformBarrageData(List<String> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (List) surgeon.surgeon$dispatch("1", new Object[]{list});
        }
        ArrayList<Barrage> arrayList = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            return arrayList;
        }
        for (String str : list) {
            arrayList.add(new Barrage(str));
        }
        return arrayList;
    }
}
