package com.taobao.trip.home.dinamicx.jim.monitor.render;

import java.util.ArrayList;
import java.util.List;

/**
 * The render monitor config of the home page.
 */
public class MonitorConfigModel {
    public List<ViewSPMModel> blockList = new ArrayList<>();
    public List<ViewSPMModel> lazyBlockList = new ArrayList<>();

    public void reset() {
        blockList.clear();
        lazyBlockList.clear();
    }
}
