package com.taobao.trip.common.app.realtimedata;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * The real-time strategies of the pages, by page spm and block: pages register what taps are
 * collected and which request runs after them; a collected tap runs the block's strategy through
 * RealTimeRequestChannel while it has runs left.
 */
public class RealTimeStrategy {

    private static final RealTimeStrategy INSTANCE = new RealTimeStrategy();

    private final Map<String, RealTimeCollectStrategy> mCollectStrategies = new HashMap<>();
    private final Map<String, RealTimeStrategyBean> mStrategies = new HashMap<>();

    public static RealTimeStrategy getInstance() {
        return INSTANCE;
    }

    private static String key(String spmCnt, String spmC) {
        return spmCnt + "#" + spmC;
    }

    public synchronized void registerCollectStrategy(String spmCnt, RealTimeCollectStrategy strategy) {
        mCollectStrategies.put(spmCnt, strategy);
    }

    public synchronized void unRegisterCollectStrategy(String spmCnt) {
        mCollectStrategies.remove(spmCnt);
    }

    public synchronized RealTimeCollectStrategy getCollectStrategy(String spmCnt) {
        return mCollectStrategies.get(spmCnt);
    }

    public synchronized void registerStrategy(String spmCnt, String spmC, RealTimeStrategyBean strategy) {
        mStrategies.put(key(spmCnt, spmC), strategy);
    }

    public synchronized void unRegisterStrategy(String spmCnt, String spmC) {
        mStrategies.remove(key(spmCnt, spmC));
    }

    public synchronized RealTimeStrategyBean getRealTimeStrategy(String spmCnt, String spmC) {
        return mStrategies.get(key(spmCnt, spmC));
    }

    /** Lets the strategy run its full number of times again, as after the page refreshed. */
    public synchronized void reSetExecuteTimes(String spmCnt, String spmC) {
        RealTimeStrategyBean strategy = mStrategies.get(key(spmCnt, spmC));
        if (strategy != null) {
            strategy.resetExecuteTimes();
        }
    }

    /**
     * A tap on a watched block of the page: its strategy runs with the collected taps when it
     * has runs left. Returns the request's sequence id, or null when nothing was sent.
     */
    public String onTap(Context context, String spmCnt, String spmC, JSONArray collectedTaps, String seq) {
        RealTimeStrategyBean strategy;
        synchronized (this) {
            RealTimeCollectStrategy collect = mCollectStrategies.get(spmCnt);
            if (collect == null || !collect.collects(spmC)) {
                return null;
            }
            strategy = mStrategies.get(key(spmCnt, spmC));
            if (strategy == null || !strategy.tryExecute()) {
                return null;
            }
        }
        return RealTimeRequestChannel.requestAction(context, strategy, collectedTaps, strategy.getRealTimeCallBack(), seq);
    }
}
