package com.taobao.trip.home.dinamicx.jim.monitor.render;

import java.util.List;
import java.util.Set;

/**
 * A monitored block: the spm that must all render, option groups of which any one must render,
 * and whether it renders without being scrolled to.
 */
public class ViewSPMModel {
    public String blockName;
    public boolean defaultRender;
    public List<String> spmList;
    public List<Set<String>> option;
    public transient boolean hasConsumed;
}
