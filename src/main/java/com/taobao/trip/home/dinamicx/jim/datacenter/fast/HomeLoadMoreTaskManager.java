/*
 * Holds a lazily built instance: loading the private nested holder class runs its static block,
 * which calls the private constructor, and that constructor creates a FetchTaskManager.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.fast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.taobao.trip.home.dinamicx.jim.datacenter.fastbase.FetchTaskManager;

public class HomeLoadMoreTaskManager {
    private static transient ISurgeon $surgeonFlag;

    private HomeLoadMoreTaskManager() {
        new FetchTaskManager();
    }

    private static class HomeMultiTaskManagerHolder {
        static {
            new HomeLoadMoreTaskManager();
        }

        private HomeMultiTaskManagerHolder() {
        }
    }
}
