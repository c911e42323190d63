/*
 * Keeps a thread-safe, bounded queue of recent click strings in a lazily created singleton.
 * setMaxSize must first be called with a positive size to create the queue, and until then clicks
 * are ignored. addClick drops the oldest entry when the queue is full. drainClickHistory returns
 * the entries in arrival order as JSON and empties the queue.
 */
package com.taobao.trip.home.dinamicx;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * @desc 保留最近最多15次点击记录
 */
public class HomeExploreHistoryManager {

    private ConcurrentLinkedQueue<String> clickHistory = null;

    /**
     * Capped at 15 by setMaxSize; zero or a negative value turns recording off.
     */
    private int maxSize = 0;

    public static HomeExploreHistoryManager getInstance() {
        return HomeExploreHistoryManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final HomeExploreHistoryManager INSTANCE = new HomeExploreHistoryManager();

    }

    /**
     * 提取点击历史并清空原有数据
     *
     * @return 如果有点击数据则返回JSONObject
     */
    public Object drainClickHistory() {
        // Returns null both when recording is off and when no click has been added since the last
        // drain.
        if (clickHistory != null && clickHistory.size() > 0) {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray(clickHistory.size());
            array.addAll(clickHistory);
            object.put("click", array);
            // Cleared after copying so the same clicks are not returned by the next drain.
            clear();
            return object;
        }

        return null;
    }


    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        if (this.maxSize > 15) {
            this.maxSize = 15;
        }
        if (this.maxSize > 0) {
            // A new queue replaces any earlier one, so calling setMaxSize again discards every
            // recorded click.
            clickHistory = new ConcurrentLinkedQueue<String>();
        } else {
            clickHistory = null;
        }
    }


    public void addClick(String click) {
        // click must not be null; an empty string is ignored.
        if (clickHistory != null && maxSize >= 1 && !click.isEmpty()) {
            // Example with maxSize 3 holding a, b and c: adding d polls a and leaves b, c, d.
            if (clickHistory.size() == maxSize) {
                clickHistory.poll();
            }
            clickHistory.offer(click);
        }
    }

    void clear() {
        if (clickHistory != null) {
            clickHistory.clear();
        }
    }
}
