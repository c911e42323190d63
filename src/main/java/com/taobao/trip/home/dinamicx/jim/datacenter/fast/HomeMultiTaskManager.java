package com.taobao.trip.home.dinamicx.jim.datacenter.fast;

import com.taobao.trip.home.dinamicx.jim.datacenter.fastbase.BaseFetchTask;
import com.taobao.trip.home.dinamicx.jim.datacenter.fastbase.FetchTaskCallback;
import com.taobao.trip.home.dinamicx.jim.datacenter.fastbase.FetchTaskManager;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;

import java.util.List;

/**
 * The launch-time home prefetch: the tasks started at launch and the home page observing them.
 */
public class HomeMultiTaskManager {
    private final FetchTaskManager<JimHomePageModel> taskManager = new FetchTaskManager<>();

    private HomeMultiTaskManager() {
    }

    private static class Holder {
        static final HomeMultiTaskManager INSTANCE = new HomeMultiTaskManager();
    }

    public static HomeMultiTaskManager getInstance() {
        return Holder.INSTANCE;
    }

    public void runTasks(List<BaseFetchTask<JimHomePageModel>> tasks) {
        taskManager.executeTasks(tasks);
    }

    public void observe(FetchTaskCallback<JimHomePageModel> callback) {
        taskManager.subscribe(callback);
    }

    /**
     * Results reaching this code are no longer delivered; Integer.MIN_VALUE stops them all.
     */
    public void markTaskFailed(int code) {
        taskManager.addStopCode(code);
    }

    public void release() {
        taskManager.reset();
    }
}
