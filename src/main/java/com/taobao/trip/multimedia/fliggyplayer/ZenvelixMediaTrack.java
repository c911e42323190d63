/*
 * Measures how long one video plays and reports play time and play-state changes as UT custom
 * hits. startTimer records a start time in VideoParams, pauseTimer turns it into a duration in the
 * list, and reportDuration closes any open interval, sums the list into one event and clears it.
 * Every event goes out through sendEvent, which adds the video id, URL, the page spm read at
 * construction, and utParams. VideoParams is the shared state, and a startTime of 0 means no
 * interval is open.
 */
package com.taobao.trip.multimedia.fliggyplayer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.SingleEntryMapFactory;
import app.util.StringBuilderFactory2;

public class ZenvelixMediaTrack {
    private static transient ISurgeon $surgeonFlag;
    private VideoParams params;
    private String spm;

    /**
     * videoParams must be non-null because its context is read right away. The spm is read only
     * when the context is an Activity; for a null or non-Activity context spm stays null and an
     * error is logged. An empty spm is only logged, and events are still sent with that value.
     */
    public ZenvelixMediaTrack(VideoParams videoParams) {
        this.params = videoParams;
        if (videoParams.context instanceof Activity) {
            Map<String, String> pageAllProperties = UTAnalytics.getInstance().getDefaultTracker().getPageAllProperties((Activity) this.params.context);
            if (pageAllProperties != null) {
                this.spm = pageAllProperties.get("spm-cnt");
            }
        } else {
            UniApi.c().e("ZenvelixVideoPlayer", "context is null!");
        }
        if (TextUtils.isEmpty(this.spm)) {
            UniApi.c().e("ZenvelixVideoPlayer", StringBuilderFactory2.newBuilder("spm null：videoId:").append(this.params.videoId).append(" videoUrl: ").append(this.params.videoUrl).toString());
        }
    }

    /**
     * An empty map sends nothing. Otherwise the caller's map is changed in place, and the fixed
     * keys below overwrite any caller entries with the same names.
     */
    private void sendEvent(Map<String, String> map, String category) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            if (map.size() != 0) {
                map.put("videoId", this.params.videoId);
                map.put("videoUrl", this.params.videoUrl);
                map.put("spm", this.spm);
                if (this.params.utParams != null) {
                    map.put("utParams", this.params.utParams.toString());
                }
                // The category argument goes in the builder's third position, and the page name
                // and event id 19999 are the same for every event.
                UTHitBuilders.UTHitBuilder uTHitBuilder = new UTOriginalCustomHitBuilder("ZenvelixMeidaPlayer", 19999, category, null, null, map);
                UTAnalytics.getInstance().getDefaultTracker().send(uTHitBuilder.build());
            }
        } else {
            surgeon.surgeon$dispatch("6", new Object[]{this, map, category});
        }
    }

    public void reportDuration() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
        } else if (this.params != null) {
            long currentTimeMillis = System.currentTimeMillis();
            long startTime = this.params.getStartTime();
            // The interval is counted only if one is open (start > 0) and time has moved forward.
            // For example, start 1000 and now 4000 adds 3000.
            if (currentTimeMillis > startTime && startTime > 0) {
                // Resetting to 0 before the interval is added means a later pauseTimer or
                // reportDuration finds no open interval, so it cannot count the same time again.
                this.params.setStartTime(0);
                this.params.getDurations().add(Long.valueOf(currentTimeMillis - startTime));
            }
            // Sum up the recorded play intervals and report them as one event
            VideoParams videoParams = this.params;
            // A second dispatch point, key "5", can take over only the summing and sending step.
            // By then the open interval has already been closed.
            ISurgeon durationSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(durationSurgeon, "5")) {
                durationSurgeon.surgeon$dispatch("5", new Object[]{this, videoParams});
                return;
            }
            List<Long> durations = videoParams.getDurations();
            // For example, durations [3000, 4500] are sent as duration "7500". The list is then
            // cleared so the next report starts from zero. An empty list sends nothing and is left
            // unchanged.
            if (durations != null && durations.size() != 0) {
                long totalDuration = 0;
                for (Long l : durations) {
                    totalDuration += l.longValue();
                }
                HashMap hashMap = new HashMap();
                hashMap.put("duration", String.valueOf(totalDuration));
                sendEvent(hashMap, "player_duration_category");
                durations.clear();
            }
        }
    }

    /**
     * Pausing twice is harmless: the first pause records, for example, 4000 − 1000 = 3000 and sets
     * start to 0, and the second pause sees 0 and adds nothing.
     */
    public void pauseTimer() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            long currentTimeMillis = System.currentTimeMillis();
            VideoParams videoParams = this.params;
            if (videoParams != null) {
                long startTime = videoParams.getStartTime();
                // The reset happens before the validity check, so a start time not earlier than
                // now is also discarded without being counted.
                this.params.setStartTime(0);
                if (currentTimeMillis > startTime && startTime > 0) {
                    this.params.getDurations().add(Long.valueOf(currentTimeMillis - startTime));
                }
            }
        } else {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        }
    }

    /**
     * Overwrites any open start. A second startTimer without a pause in between therefore loses
     * the time since the first start.
     */
    public void startTimer() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            long currentTimeMillis = System.currentTimeMillis();
            VideoParams videoParams = this.params;
            if (videoParams != null) {
                videoParams.setStartTime(currentTimeMillis);
            }
        } else {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        }
    }

    /**
     * play_state_key is put first and the extra entries are added after it, so an extra entry with
     * the same key replaces the play state. The map is never empty, so sendEvent always sends it.
     */
    public void reportPlayState(String playState, Map<String, String> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "7")) {
            VideoParams videoParams = this.params;
            if (videoParams != null) {
                HashMap newSingleMap = SingleEntryMapFactory.newSingleMap("play_state_key", playState);
                if (map != null && map.size() > 0) {
                    newSingleMap.putAll(map);
                }
                sendEvent(newSingleMap, "player_state_category");
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("7", new Object[]{this, playState, map});
    }

    /**
     * Plain holder shared with ZenvelixMediaTrack, which reads context, videoId, videoUrl and
     * utParams directly from its fields.
     */
    public static class VideoParams {
        private static transient ISurgeon $surgeonFlag;
        private Context context;
        private List<Long> durations;
        private long startTime;
        private String videoId;
        private String videoUrl;
        private Map<String, String> utParams;

        public VideoParams() {
            // durations starts empty and is never reassigned, so on the local path getDurations
            // never returns null.
            this.durations = new ArrayList();
        }

        public long getStartTime() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "5")) {
                return this.startTime;
            }
            return (Long) surgeon.surgeon$dispatch("5", new Object[]{this});
        }

        public void setContext(Context context) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "11")) {
                this.context = context;
            } else {
                surgeon.surgeon$dispatch("11", new Object[]{this, context});
            }
        }

        public void setStartTime(long startMillis) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "6")) {
                this.startTime = startMillis;
            } else {
                surgeon.surgeon$dispatch("6", new Object[]{this, startMillis});
            }
        }

        /**
         * On the local path this stores nothing; only a dispatcher that handles key "10" acts on
         * the tag.
         */
        public void setTag(String tag) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, tag});
            }
        }

        public void setUtParams(Map<String, String> map) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "13")) {
                this.utParams = map;
            } else {
                surgeon.surgeon$dispatch("13", new Object[]{this, map});
            }
        }

        public void setVideoId(String id) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "2")) {
                this.videoId = id;
            } else {
                surgeon.surgeon$dispatch("2", new Object[]{this, id});
            }
        }

        public void setVideoUrl(String url) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "4")) {
                this.videoUrl = url;
            } else {
                surgeon.surgeon$dispatch("4", new Object[]{this, url});
            }
        }

        /**
         * Returns the live list, not a copy. pauseTimer and reportDuration add to it and clear it
         * through this reference.
         */
        public List<Long> getDurations() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "14")) {
                return this.durations;
            }
            return (List) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
    }
}
