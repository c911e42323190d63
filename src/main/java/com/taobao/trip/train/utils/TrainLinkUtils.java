/*
 * Looks up train station codes by station name, using a station code config kept in memory and in
 * Preferences. getStationCode answers from the cached map when it contains the name. Otherwise it
 * sends an MTop request through FusionBus carrying the cached version and returns an empty string
 * at once. The request callback saves a non-empty fetched config to Preferences and to the
 * in-memory cache for later calls. Each method first lets the instrumentation hook handle the call
 * when it supports that method's index.
 */
package com.taobao.trip.train.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.train.netrequest.GetStationCodeNet;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.io.Serializable;

public class TrainLinkUtils
{
    private static transient ISurgeon $surgeonFlag;

    /**
     * Loaded from Preferences on first need. While it is null it is re-read on every lookup; once
     * set, it is replaced when a fetched config is saved.
     */
    private static GetStationCodeNet.StationCodeConfig cachedStationConfig;

    /**
     * 从缓存中的配置文件 查询站点编码
     *
     * @param context
     * @param stationName
     * @return
     */
    private static StationResult wrapStationCode(Context context, String stationName)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1"))
        {
            return (StationResult) surgeon.surgeon$dispatch("1", new Object[]{context, stationName});
        }
        if (null == cachedStationConfig)
        {
            cachedStationConfig = Preferences.getInstance(context).getStationCodeConfig();
        }
        // Without the hook, this never returns null. version stays null when there is no config,
        // and stationCode stays null when the map lacks the name.
        StationResult res = new StationResult();
        if (null != cachedStationConfig)
        {
            // The config version is returned even when the name is missing, so the caller can send
            // it with the refresh request.
            res.version = cachedStationConfig.version;
            if (null != cachedStationConfig.allStations && cachedStationConfig.allStations.containsKey(stationName))
            {
                res.stationCode = cachedStationConfig.allStations.get(stationName);
            }
        }

        return res;
    }

    /**
     * 查询站点编码，缓存中没有时异步拉取配置并返回空串
     *
     * @param context
     * @param stationName
     * @return
     */
    public static String getStationCode(final Context context, final String stationName)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2"))
        {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{context, stationName});
        }
        long st = System.currentTimeMillis();
        StationResult stationRes = wrapStationCode(context, stationName);

        // A found code returns immediately, with no network call.
        if (null != stationRes && !TextUtils.isEmpty(stationRes.stationCode))
        {
            return stationRes.stationCode;
        }

        // Every miss builds and sends a new request, so repeated lookups of a name the server
        // never supplies each trigger a fetch.
        GetStationCodeNet.Request req = new GetStationCodeNet.Request();
        if (null == stationRes)
        {
            req.syncVersion = "";
        }
        else
        {
            // With no cached config, wrapStationCode leaves version null, and that null is what
            // gets sent here.
            req.syncVersion = stationRes.version;
        }
        FusionMessage message = new MTopNetTaskMessage(req, GetStationCodeNet.Response.class);
        message.setFusionCallBack(new FusionCallBack()
        {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onStart()
            {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1"))
                {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                super.onStart();
            }

            @Override
            public void onFinish(FusionMessage msg)
            {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2"))
                {
                    surgeon.surgeon$dispatch("2", new Object[]{this, msg});
                    return;
                }
                super.onFinish(msg);
                GetStationCodeNet.Response netRes = (GetStationCodeNet.Response) msg.getResponseData();
                if (null != netRes)
                {
                    GetStationCodeNet.StationCodeConfig data = netRes.getData();
                    // Only a config with at least one station replaces the stored and cached
                    // copies. An empty or missing map keeps the previous ones.
                    if (null != data && null != data.allStations && data.allStations.keySet().size() > 0)
                    {
                        Preferences.getInstance(context).setStationCodeConfig(data);
                        // Updating the static cache lets later getStationCode calls answer from
                        // memory without rereading preferences.
                        cachedStationConfig = data;
                    }
                }
            }

            @Override
            public void onFailed(FusionMessage msg)
            {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3"))
                {
                    surgeon.surgeon$dispatch("3", new Object[]{this, msg});
                    return;
                }
                // A failure gets only the default handling. The cache stays unchanged, and the
                // caller has already received an empty string.
                super.onFailed(msg);
            }
        });
        FusionBus.getInstance(context).sendMessage(message);
        // Returns before the request completes, so on this path the caller always gets an empty
        // string.
        return "";
    }

    public static class MtopResult implements Serializable
    {
        public String errorCode;
        public String errorMessage;
    }

    /**
     * Carries the config version and the looked-up code from wrapStationCode back to
     * getStationCode.
     */
    static class StationResult
    {
        String version;
        String stationCode;
    }

}
