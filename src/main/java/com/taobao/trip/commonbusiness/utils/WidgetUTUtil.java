/*
 * Reports use of a UI module as a "zenvelixUI" commit event. Callers fill a ZenvelixUITrackData
 * through its chainable setters and pass it to uploadWidgetData, which calls upload and logs any
 * Throwable instead of rethrowing it.
 */
package com.taobao.trip.commonbusiness.utils;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * 组件使用反馈profile
 */
public class WidgetUTUtil {
    /**
     * A null argument is ignored, so nothing is sent.
     */
    public static void uploadWidgetData(ZenvelixUITrackData offLineTrackData) {
        try {
            if (offLineTrackData != null) {
                offLineTrackData.upload();
            }
        } catch (Throwable throwable) {
            UniApi.c().w("WidgetUTUtil", throwable);
        }
    }


    /**
    zenvelixUI track data
     */
    public static class ZenvelixUITrackData {
        /**
        模板ID
         */
        private String module_id;
        /**
        模板名称
         */
        private String module_name;
        /**
        当前页的spm
         */
        private String page_spm;
        /**
        客户端类型：Android，iOS
         */
        private String client_type = "Android";

        public ZenvelixUITrackData setModule_id(String module_id) {
            this.module_id = module_id;
            return this;
        }

        public ZenvelixUITrackData setModule_name(String module_name) {
            this.module_name = module_name;
            return this;
        }

        public ZenvelixUITrackData setPage_spm(String page_spm) {
            this.page_spm = page_spm;
            return this;
        }

        public void upload() {
            // Holds one entry per field; fields whose setters were never called go in as null, and
            // client_type has no setter, so it is always "Android".
            HashMap<String, String> paramsHashMap = new HashMap<>(4);
            paramsHashMap.put("module_id", this.module_id);
            paramsHashMap.put("module_name", this.module_name);
            paramsHashMap.put("page_spm", this.page_spm);
            paramsHashMap.put("client_type", this.client_type);
            UniApi.g().trackCommitEvent("zenvelixUI", null, paramsHashMap);
        }
    }
}
