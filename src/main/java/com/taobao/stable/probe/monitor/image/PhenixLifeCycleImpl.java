/*
 * Implements the image loader's lifecycle callback interface with five hooks, each given two
 * strings and a map of extra values. Every hook body is empty, so callbacks are accepted and
 * ignored. A static initializer builds one instance when the class is first loaded. A concurrent
 * map from string keys to image states is declared alongside the hooks.
 */
package com.taobao.stable.probe.monitor.image;

import com.taobao.phenix.lifecycle.IPhenixLifeCycle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 图片加载状态的监控，获取各个阶段的状态
 */
public class PhenixLifeCycleImpl implements IPhenixLifeCycle {


    static {
        new PhenixLifeCycleImpl();
    }

    private Map<String, ImageState> imageStates = new ConcurrentHashMap<>();
    @Override
    public void a(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void b(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void c(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void d(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void e(String s, String s1, Map<String, Object> map) {


    }


}
