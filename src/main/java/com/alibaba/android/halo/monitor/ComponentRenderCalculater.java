/*
 * Each instance creates a java.util.Timer, whose background thread starts at construction.
 */
package com.alibaba.android.halo.monitor;

import java.util.Timer;

/**
 * 组件渲染时间计算
 */
public class ComponentRenderCalculater {
    private Timer timer = new Timer();
}
