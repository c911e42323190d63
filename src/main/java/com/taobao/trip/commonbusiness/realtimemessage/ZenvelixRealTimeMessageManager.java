/*
 * Routes real-time messages to a display strategy chosen by the message's type, and keeps per-id
 * show counts. The single instance is built lazily through Holder and registers three strategies
 * under the innerPush, toast and poplayer types. execute looks up model.type and hands the model
 * over, or records an error track for an unknown type. isOverShowCount both checks a show limit
 * and records a show.
 */
package com.taobao.trip.commonbusiness.realtimemessage;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.realtimemessage.strategy.PopLayerMessageStrategy;
import com.taobao.trip.commonbusiness.realtimemessage.strategy.PushMessageStrategy;
import com.taobao.trip.commonbusiness.realtimemessage.strategy.RealtimeMessageStrategy;
import com.taobao.trip.commonbusiness.realtimemessage.strategy.ToastMessageStrategy;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class ZenvelixRealTimeMessageManager {

    private static final String TAG = "ZenvelixRealTimeMessageManager";

    private static final String TYPE_MESSAGE_INNER_PUSH = "innerPush";

    private static final String TYPE_MESSAGE_TOAST = "toast";

    private static final String TYPE_MESSAGE_POPLAYER = "poplayer";

    private Map<String, RealtimeMessageStrategy> mMessageStrategyMap;

    /**
     * Static, so the counts are shared process-wide for as long as it lives; nothing here resets
     * or removes an entry.
     */
    private static Map<String, Integer> showCountMap = new HashMap<>();

    public static ZenvelixRealTimeMessageManager getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (ZenvelixRealTimeMessageManager)$surgeonFlag.surgeon$dispatch("6", new Object[0]);
        }
        return Holder.instance;
    }

    private static transient ISurgeon $surgeonFlag;

    private static class Holder {
        /**
         * Created when Holder is first used, i.e. on the first getInstance call; JVM class
         * initialization makes this happen once.
         */
        static ZenvelixRealTimeMessageManager instance = new ZenvelixRealTimeMessageManager();
    }

    private ZenvelixRealTimeMessageManager() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        mMessageStrategyMap = new HashMap<>();
        mMessageStrategyMap.put(TYPE_MESSAGE_INNER_PUSH, new PushMessageStrategy());
        mMessageStrategyMap.put(TYPE_MESSAGE_TOAST, new ToastMessageStrategy());
        mMessageStrategyMap.put(TYPE_MESSAGE_POPLAYER, new PopLayerMessageStrategy());
    }

    public void execute(RealTimeMessageModel realTimeMessageModel) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, realTimeMessageModel});
            return;
        }
        try {
            if (realTimeMessageModel != null) {
                // Types must match one of the three keys exactly; a null or unknown type finds no
                // strategy and falls to the error track.
                RealtimeMessageStrategy realtimeMessageStrategy = mMessageStrategyMap.get(realTimeMessageModel.type);
                if (realtimeMessageStrategy != null) {
                    realtimeMessageStrategy.execute(realTimeMessageModel);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", realTimeMessageModel.type);
                    RealTimeTrackUtils.errorTrack("1005", jsonObject);
                }
            }
        } catch (Throwable e) {
            // Anything thrown by a strategy or by the tracking call is logged and not rethrown, so
            // execute never fails its caller.
            UniApi.getLog().e(TAG, e);
        }
    }

    /**
     * Returns true once id has already been counted count times, and each false answer also
     * records one more show. With count 2, the calls return false (stored 1), false (stored 2),
     * then true with the stored value unchanged. A count of 0 or less is over from the first call.
     */
    public boolean isOverShowCount(String id, int count) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, id, count});
        }
        int mCount;
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            mCount = (Integer) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, id});
        } else if (showCountMap.containsKey(id)) {
            mCount = showCountMap.get(id);
        } else {
            mCount = 0;
        }
        if (mCount >= count) {
            return true;
        }
        mCount++;
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, id, Integer.valueOf(mCount)});
        } else {
            showCountMap.put(id, mCount);
        }
        return false;
    }
}
