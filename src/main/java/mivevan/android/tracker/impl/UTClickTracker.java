/*
 * Sends UT control-click hits and page commits for the click tracking API, using a TrackContext
 * supplied through setTrackContext. trackClickWithArgs is the core path. It builds an argument map
 * and records the click spm in the context. It then merges caller properties with expanded
 * trackInfo and the context's track properties, fills missing spm and ubs keys from the page's own
 * properties, applies any fpt value and sends the hit. uploadClickProps feeds the same path, and
 * each method can be routed to $surgeonFlag by its string key.
 */
package mivevan.android.tracker.impl;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.common.utils.CollectionUtils;
import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.tracker.UserTrackUtils;
import mivevan.android.tracker.api.ClickTracker;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

@AutoService(ClickTracker.class)
public class UTClickTracker implements ClickTracker {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Read without a null check by the click path and by uploadPageProps when no page name is
     * given, so setTrackContext must run first.
     */
    private TrackContext trackContext;

    @Override
    public void trackClickWithArgs(String eventId, String spm, String controlName, Map<String, String> properties) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, eventId, spm, controlName, properties});
            return;
        }
        // A non-empty spm sets "spm" before the click spm is recorded, so buildTrackCntUrl and
        // the key "7" handler both see it.
        Map<String, String> argMap = CollectionUtils.toMutableMap(properties);
        if(!TextUtils.isEmpty(spm)) {
            argMap.put("spm", spm);
        }
        buildTrackCntUrl(spm, argMap);

        // Key "7" is checked after argMap is built, so a dispatched call still gets "spm" and the
        // recorded click spm. Without an event label in controlName nothing is sent, but the
        // click spm is still set.
        if (!InstrumentAPI.support($surgeonFlag, "7")) {
            if (!TextUtils.isEmpty(controlName)) {
                try {
                    UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(controlName);
                    Map<String, String> merge = mergeTrackProps(argMap);
                    // Page fallbacks apply only when the context holds a page reference. Each of
                    // spm-url, spm-pre, ubs-cnt, ubs-url and ubs-pre is copied only if the merged
                    // map lacks it, so a caller's spm-url stays while a missing spm-pre is taken
                    // from the page.
                    if (trackContext.getPageReference() != null) {
                        Map<String, String> trackCntMap = UserTrackUtils.getPageProperties(this.trackContext.getPage());
                        if (trackCntMap != null) {
                            if (!merge.containsKey("spm-url") && trackCntMap.containsKey("spm-url")) {
                                merge.put("spm-url", trackCntMap.get("spm-url"));
                            }
                            if (!merge.containsKey("spm-pre") && trackCntMap.containsKey("spm-pre")) {
                                merge.put("spm-pre", trackCntMap.get("spm-pre"));
                            }
                            if (!merge.containsKey("ubs-cnt") && trackCntMap.containsKey("ubs-cnt")) {
                                merge.put("ubs-cnt", trackCntMap.get("ubs-cnt"));
                            }
                            if (!merge.containsKey("ubs-url") && trackCntMap.containsKey("ubs-url")) {
                                merge.put("ubs-url", trackCntMap.get("ubs-url"));
                            }
                            if (!merge.containsKey("ubs-pre") && trackCntMap.containsKey("ubs-pre")) {
                                merge.put("ubs-pre", trackCntMap.get("ubs-pre"));
                            }
                        }
                        // fpt is read from the page properties, not from the caller's map, and is
                        // handed with merge to UserTrackUtils.applyFpt with false as the last
                        // argument.
                        String fpt = trackCntMap != null ? trackCntMap.get("fpt") : null;
                        if (fpt != null) {
                            UserTrackUtils.applyFpt(fpt, merge, false);
                        }
                    }
                    // An empty merged map sends no hit and logs nothing.
                    if (merge.size() > 0) {
                        builder.setProperties(TrackConvertUtils.convertMap(merge));
                        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
                        UniApi.getLogger().d("Tracker.UTClickTracker", "trackClick: " + controlName + ", " + JSON.toJSONString(merge));
                    }
                } catch (Exception e) {
                    // Exceptions from building or sending are logged as warnings and not rethrown;
                    // Errors are not caught here.
                    UniApi.getLogger().w("Tracker.UTClickTracker", e.getMessage(), e);
                }
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("7", new Object[]{this, controlName, argMap});
    }

    /**
     * An explicit spm wins; when it is empty, a "spm" entry in the map is used instead. So spm
     * null with properties {spm: a.b.c} records a.b.c, and with neither, the empty value passed in
     * is recorded.
     */
    private void buildTrackCntUrl(String spm, Map <String ,String> param) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, spm, param});
            return;
        }
        if(TextUtils.isEmpty(spm)){
            if(param.containsKey("spm"))
                spm = param.get("spm");
        }
        this.trackContext.setClickSpm(spm);
    }

    /**
     * Caller properties go in first, and a trackInfo entry is replaced by its parsed entries only
     * when parsing yields any; otherwise the raw string stays. The context's track properties are
     * added last, so they override caller keys with the same name: caller from=a and context
     * from=b send from=b. Null or empty props give just the context properties.
     */
    private Map<String, String> mergeTrackProps(Map<String, String> props) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (Map)$surgeonFlag.surgeon$dispatch("8", new Object[]{this, props});
        }
        HashMap<String, String> merged =  new HashMap();
        if (props != null && props.size() > 0) {
            merged.putAll(props);
            if (merged.containsKey("trackInfo")) {
                Map<String, String> trackInfo = UserTrackUtils.parseTrackInfo(props.get("trackInfo"));
                if (trackInfo.size() > 0) {
                    merged.remove("trackInfo");
                    merged.putAll(trackInfo);
                }
            }
        }
        merged.putAll(trackContext.getTrackProperties());
        return merged;
    }



    /**
     * view is only checked for a debug warning. spmCnt is put in as the "spm" entry and also
     * passed as the spm argument, with no event id, and then the normal click path runs with
     * eventLabel as the control name.
     */
    @Override
    public void uploadClickProps(View view, String eventLabel, Map<String, String> map, String spmCnt) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, view, eventLabel, map, spmCnt});
        } else {
            boolean debuggable = EnvironUtils.isDebuggable();
            if (view == null && debuggable) {
                UniApi.getLogger().w("Tracker.UTClickTracker", "view is null, we use it for DataBoard");
            }
            Map<String, String> argMap = CollectionUtils.toMutableMap(map);
            argMap.put("spm", spmCnt);
            trackClickWithArgs(null, spmCnt, eventLabel, argMap);
        }
    }

    /**
     * Nothing is committed without spmC. An empty param falls back to the context's page name, and
     * the converted map is committed as event 2101 with both extra arguments null.
     */
    @Override
    public void uploadPageProps(String param, String spmC, Map<String, String> map) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, param, spmC, map});
        } else if (!TextUtils.isEmpty(spmC)) {
            if (TextUtils.isEmpty(param)) {
                param = trackContext.getPageName();
            }
            UserTrackUtils.commitEvent(param, 2101, spmC, null, null, TrackConvertUtils.convertMap(map));
        }
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, trackContext});
            return;
        }
        this.trackContext = trackContext;
    }
}
