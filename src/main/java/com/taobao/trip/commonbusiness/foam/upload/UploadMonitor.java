/*
 * Gathers the metrics of one image upload into a string map and commits them as a single tracking
 * event named "ZenvelixImgUploader". Each setter stores its value as text under a fixed key and
 * returns the same instance, so calls chain, for example
 * setResult(false).setErrorMsg(...).track(). Booleans become "1" or "0", and sizes and durations
 * become their decimal form. Nothing is sent until track is called, which adds the "net" entry and
 * hands over the whole map.
 */
package com.taobao.trip.commonbusiness.foam.upload;

import android.text.TextUtils;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class UploadMonitor {
    /**
     * Static hook checked at the start of every method here, create and track included. When it
     * handles the given id, the dispatch result is returned and the method body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TRACK_NAME = "ZenvelixImgUploader";

    private static final String KEY_DEFAULT_PHOTO_SIZE = "photo_size";
    private static final String KEY_COMPRESS_PHOTO_SIZE = "compress_size";
    private static final String KEY_COMPRESS_TIME = "compress_time";
    private static final String KEY_FIND_CACHE = "find_cache";
    private static final String KEY_TOTAL_TIME = "total_time";
    private static final String KEY_UPLOAD_TIME = "upload_time";
    private static final String KEY_BIZ_ID = "biz_id";
    private static final String KEY_NET_STATE = "net";

    private static final String KEY_RESULT = "result";
    private static final String KEY_ERROR_MSG = "error_msg";
    private static final String KEY_ERROR_TYPE = "error_type";


    /**
     * Used in place of the constructor; each call gives a new instance with an empty map, so each
     * upload's metrics start from nothing.
     */
    public static UploadMonitor create() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (UploadMonitor) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        return new UploadMonitor();
    }

    /**
     * Collected metrics keyed by the KEY_ constants; calling the same setter again overwrites the
     * earlier value for that key.
     */
    private Map<String, String> mDataMap = new HashMap<>();

    public UploadMonitor setBizId(String bizId) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (UploadMonitor) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, bizId});
        }
        // Null or empty ids are skipped, so the event then has no biz_id entry at all rather than
        // an empty one.
        if (!TextUtils.isEmpty(bizId)) {
            mDataMap.put(KEY_BIZ_ID, bizId);
        }
        return this;
    }

    public UploadMonitor setCompressTime(long time) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (UploadMonitor) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Long.valueOf(time)});
        }
        mDataMap.put(KEY_COMPRESS_TIME, String.valueOf(time));
        return this;
    }

    public UploadMonitor setCompressedSize(long size) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (UploadMonitor) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, Long.valueOf(size)});
        }
        mDataMap.put(KEY_COMPRESS_PHOTO_SIZE, String.valueOf(size));
        return this;
    }

    public UploadMonitor setErrorMsg(String msg) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (UploadMonitor) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, msg});
        }
        // HashMap accepts null, so a null message is stored as a null value under error_msg rather
        // than being dropped.
        mDataMap.put(KEY_ERROR_MSG, msg);
        return this;
    }

    public UploadMonitor setErrorType(String type) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (UploadMonitor) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, type});
        }
        mDataMap.put(KEY_ERROR_TYPE, type);
        return this;
    }

    public UploadMonitor setFindCatch(boolean findCatch) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (UploadMonitor) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Boolean.valueOf(findCatch)});
        }
        // The uploader passes true when it reuses a URL from its cache and false on a miss; the
        // value is stored as "1" or "0".
        mDataMap.put(KEY_FIND_CACHE, findCatch ? "1" : "0");
        return this;
    }

    /**
     * The uploader passes file.length() >> 10, so a 204800-byte file is stored as "200" and
     * anything under 1024 bytes as "0".
     */
    public UploadMonitor setPhotoSize(long size) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (UploadMonitor) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Long.valueOf(size)});
        }
        mDataMap.put(KEY_DEFAULT_PHOTO_SIZE, String.valueOf(size));
        return this;
    }

    public UploadMonitor setResult(boolean result) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (UploadMonitor) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, Boolean.valueOf(result)});
        }
        mDataMap.put(KEY_RESULT, result ? "1" : "0");
        return this;
    }

    /**
     * Times are millisecond differences of System.currentTimeMillis computed by the caller. In the
     * uploader, total time starts before the cache lookup and upload time starts just before
     * uploadAsync.
     */
    public UploadMonitor setTotalTime(long time) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (UploadMonitor) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, Long.valueOf(time)});
        }
        mDataMap.put(KEY_TOTAL_TIME, String.valueOf(time));
        return this;
    }

    public UploadMonitor setUploadTime(long time) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (UploadMonitor) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Long.valueOf(time)});
        }
        mDataMap.put(KEY_UPLOAD_TIME, String.valueOf(time));
        return this;
    }

    public void track() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        // Stores the value of NetworkUtil.g() under "net" at send time. It then passes the map to
        // trackCommitEvent with the event name and a null second argument. Calling track twice
        // sends the map again, including any later changes.
        mDataMap.put(KEY_NET_STATE, NetworkUtil.g());
        UniApi.g().trackCommitEvent(TRACK_NAME, null, mDataMap);
    }
}
