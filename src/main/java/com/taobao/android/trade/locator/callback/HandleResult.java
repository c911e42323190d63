/*
 * Pairs the listener for the next level of a locator walk with a map of extra data; LocatorHandler
 * passes it to handleLocatorTo and continues the walk with its listener.
 */
package com.taobao.android.trade.locator.callback;

import java.util.Map;

public class HandleResult {
    private TbLocatorListener listener;
    private Map<String, Object> map;

    public TbLocatorListener getListener() {
        return listener;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setListener(TbLocatorListener tbLocatorListener) {
        this.listener = tbLocatorListener;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }


    public HandleResult(TbLocatorListener listener, Map<String, Object> map) {
        this.listener = listener;
        this.map = map;

    }

    public HandleResult() {
    }
}
