/*
 * Measures how long a page takes to load in stages (total, init, data fetch, render) and how long
 * custom metrics take, then reports both as commit events through UniApi. Stage start and end
 * times live in stageTimes, keyed by stage name. pageInitStart clears the map and opens TOTAL and
 * PAGE_INIT; the following calls close one stage and open the next. The renderEnd overloads that
 * take a success flag close RENDER and TOTAL and then report. Custom metrics are kept separately
 * in customRecords, keyed by ptl: startCustomReport begins one and sendCustomRecord reports it.
 * Throughout, a millis argument of zero or less means "use the current clock".
 */
package com.zenvelix.android.performance.statistics;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面加载性能数据统计工具
 */
public class PageLoadTimeTrackRecorder {

    /**
     * Each value is the stageTimes key and the report field name for its stage; the report also
     * adds the "Start" and "End" suffixes to it for the raw timestamps.
     */
    public enum STAGE_TYPE {
        PAGE_INIT("pageInit"),
        GET_DATA("getData"),
        RENDER("render"),
        TOTAL("total");


        private String mValue;


        STAGE_TYPE(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

    }

    /**
     * The integer is what the report sends as isCache.
     */
    public enum CACHE_TYPE {
        CACHE_TYPE_NO(0),
        CACHE_TYPE_ING(1),
        CACHE_TYPE_DONE(2);

        private int mValue;

        CACHE_TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }


    }


    private String spmCnt;

    private String spmUrl;

    /**
     * A stage has an entry only after timeTrackStart has run for it, and its end stays 0 until
     * timeTrackEnd runs.
     */
    private final Map<String, PageLoadStageTime> stageTimes = new HashMap<>();

    /**
     * Stays true until the first reportPageLoadTime call on this instance.
     */
    private boolean firstRender = true;

    /**
     * 性能埋点（存放自定义埋点options）
     */
    private final Map<String,CustomRecordParams> customRecords = new HashMap<>();

    public void setSpmCnt(String spmCnt) {
        this.spmCnt = spmCnt;
    }

    public void setSpmUrl(String spmUrl) {
        this.spmUrl = spmUrl;
    }

    public static class PageLoadStageTime {
        public long start;
        public long end;

        /**
         * With start 1000 and end 1250 this returns 250. When end equals start it returns 1. A
         * stage that never ended has end 0, so it returns -1.
         */
        public long getPeriodTime() {
            if (end > start) {
                return end - start;
            }
            if (end == start) {  //耗时过短时记为 1
                return 1;
            }
            return -1; //异常数据
        }

    }

    public PageLoadTimeTrackRecorder(@NonNull String cntSpm, String spmUrl) {
        this.spmCnt = cntSpm;
        this.spmUrl = spmUrl;
    }


    public void pageInitStart() {
        pageInitStart(0);
    }

    public void pageInitStart(long millis) {
        // Clears stages left over from an earlier load that was never reported, so they do not
        // leak into this report.
        stageTimes.clear(); //清除之前数据
        // When millis is 0, TOTAL and PAGE_INIT each read the clock separately.
        timeTrackStart(STAGE_TYPE.TOTAL, millis);
        timeTrackStart(STAGE_TYPE.PAGE_INIT, millis);
    }

    public void pageInitEnd() {
        pageInitEnd(0);
    }

    public void pageInitEnd(long millis) {
        timeTrackEnd(STAGE_TYPE.PAGE_INIT, millis);
    }


    /**
     * Each step reads the clock on its own, so the two timestamps can differ slightly.
     */
    public void pageInitEndAndStartGetData() {
        pageInitEnd();
        getDataStart();
    }

    public void pageInitEndAndStartGetData(long millis) {
        pageInitEnd(millis);
        getDataStart(millis);
    }


    public void getDataStart() {
        getDataStart(0);
    }

    public void getDataStart(long millis) {
        timeTrackStart(STAGE_TYPE.GET_DATA, millis);
    }


    public void getDataEnd() {
        getDataEnd(0);
    }

    public void getDataEnd(long millis) {
        timeTrackEnd(STAGE_TYPE.GET_DATA, millis);
    }

    public void getDataEndAndStartRender() {
        getDataEnd();
        renderStart();
    }

    public void getDataEndAndStartRender(long millis) {
        getDataEnd(millis);
        renderStart(millis);
    }

    /**
     *  建议 renderStart renderEnd 成对调用
     *
     */
    public void renderStart() {
        renderStart(0);
    }

    public void renderStart(long millis) {
        timeTrackStart(STAGE_TYPE.RENDER, millis);
    }

    public void renderEnd() {
        renderEnd(0L);
    }

    public void renderEnd(boolean success) {
        renderEnd(0, success, CACHE_TYPE.CACHE_TYPE_NO, null);
    }

    public void renderEnd(boolean success, CACHE_TYPE cacheType) {
        renderEnd(0, success, cacheType, null);
    }

    public void renderEnd(boolean success, CACHE_TYPE cacheType, HashMap<String, String> args) {
        renderEnd(0, success, cacheType, args);
    }

    /**
     * Only closes the stages and does not report. The entries stay in the map until the next
     * report or the next pageInitStart.
     */
    public void renderEnd(long millis) {
        timeTrackEnd(STAGE_TYPE.RENDER, millis);
        timeTrackEnd(STAGE_TYPE.TOTAL, millis);
    }

    public void renderEnd(long millis, boolean success, CACHE_TYPE cacheType, HashMap<String, String> args) {
        timeTrackEnd(STAGE_TYPE.RENDER, millis);
        timeTrackEnd(STAGE_TYPE.TOTAL, millis);
        reportPageLoadTime(success, cacheType, args);
    }

    /**
     * 上报页面加载耗时，含 spmCnt、spm-url、isCache、isFirstRender、success 及各阶段耗时
     */
    public void reportPageLoadTime(boolean success, CACHE_TYPE cacheType, HashMap<String, String> args) {
        HashMap<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(spmCnt)){
            map.put("spmCnt", spmCnt);
        }
        if(!TextUtils.isEmpty(spmUrl)){
            map.put("spm-url", spmUrl);
        }

        if(cacheType != null) {
            map.put("isCache", String.valueOf(cacheType.getValue()));
        }

        // Sent as "1" only in the first report this instance makes.
        map.put("isFirstRender", firstRender ? "1" : "0");
        map.put("success", String.valueOf(success));
        // Caller args are added last, so they overwrite built-in keys such as success or spmCnt.
        if(args != null && args.size() > 0) {
            map.putAll(args);
        }
        sendCommitEvent(map);
        // Flipped even when sendCommitEvent drops the report because spmCnt is empty.
        if (firstRender) {
            firstRender = false;
        }
    }


    private void sendCommitEvent(Map<String, String> args) {
        final String module = "page_zenvelix_common";
        final String name = "page_load_time_record";
        try {
            //数据检测
            HashMap<String, String> data = new HashMap<>();
            // Returning here skips the clear below, so the recorded stage times survive for a
            // later report.
            if (args == null || args.size() == 0 || TextUtils.isEmpty(args.get("spmCnt"))) {
                return;
            }
            data.putAll(args);
            if (stageTimes.size() > 0) {
                long total = 0L;
                // Writes three keys per stage. The running total includes -1 for any stage that
                // never ended.
                for (String key : stageTimes.keySet()) {
                    PageLoadStageTime loadTime = stageTimes.get(key);
                    if (loadTime == null) {
                        continue;
                    }
                    total += loadTime.getPeriodTime();
                    // A stage field overwrites any caller arg that uses the same key.
                    data.put(key, String.valueOf(loadTime.getPeriodTime()));
                    data.put( key + "Start", String.valueOf(loadTime.start));
                    data.put( key + "End", String.valueOf(loadTime.end));
                }
                // The sum is used only when neither a TOTAL stage nor the args supplied "total".
                // For example, PAGE_INIT at 120 and GET_DATA at 300 with no TOTAL gives "420".
                if (!data.containsKey(STAGE_TYPE.TOTAL.getValue())) {
                    data.put(STAGE_TYPE.TOTAL.getValue(), String.valueOf(total));  //未记录 total 阶段时取各阶段耗时之和
                }
            }
            // Clearing here means the next report does not repeat these stages.
            stageTimes.clear();

            UniApi.g().trackCommitEvent(name, module, data);

            String json = JSON.toJSONString(data);
            UniApi.c().d("PageLoadTimeTrackUtils", "report args = " + json);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a new entry in the map, so starting a stage again restarts it and resets its end to 0.
     */
    public void timeTrackStart(STAGE_TYPE stageType, long millis) {
        try {
            if (TextUtils.isEmpty(stageType.getValue())) return;
            PageLoadStageTime time = new PageLoadStageTime();
            time.start = millis <= 0 ? System.currentTimeMillis() : millis;
            stageTimes.put(stageType.getValue(), time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timeTrackEnd(STAGE_TYPE stageType, long millis) {
        try {
            String name = stageType.getValue();
            if (TextUtils.isEmpty(name)) return;
            PageLoadStageTime time = stageTimes.get(name);
            // An end call with no matching start is ignored. Calling end twice keeps the later
            // time.
            if (time == null || time.start <= 0) return;  //未记录 直接返回
            time.end = millis <= 0 ? System.currentTimeMillis() : millis;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }






    //自定义打点

    /**
     * @param fieldName 打点字段 必填
     * @param fieldType 打点类型 选填
     * @param label label信息 选填 默认为ptl
     * @param value 耗时数值 如果不传，在调用结束的方法时有默认计算
     * 启动自定义打点
     */
    public void startCustomReport(String ptl,CustomMetrics fieldName,String label,CustomOptionsType fieldType,double value){
        try {
            // For a ptl that already has a record, the new field, label, type and value are
            // ignored; only updateTime is called on the existing record.
            if(!customRecords.containsKey(ptl)){
                //如果没有这个key
                CustomRecordParams.Builder builder = new CustomRecordParams.Builder(fieldName,TextUtils.isEmpty(label) ? ptl : label);
                builder.setValue(value);
                builder.setType(fieldType);
                customRecords.put(ptl,builder.build());
            }else {
                //如果找到了刷新时间
                CustomRecordParams params = customRecords.get(ptl);
                params.updateTime();
            }
        }catch (Exception e){
            UniApi.c().e("PageLoadTimeTrackUtils", e);
        }
    }

    /**
     * @param fieldName 打点字段 必填
     * @param label label信息 选填 默认为ptl
     * @param fieldType 打点类型 选填
     * 启动自定义打点 不传数值
     */
    public void startCustomReport(String ptl,CustomMetrics fieldName,String label,CustomOptionsType fieldType){
        // A value of -1.0 marks "no value", which makes sendCustomRecord fall back to elapsed
        // time.
        startCustomReport(ptl,fieldName,label,fieldType,-1.0);
    }

    /**
     * 发送自定义打点记录
     * @see #sendCustomRecord(String, CustomMetrics, String, CustomOptionsType, double, Map)
     */
    public void sendCustomRecord(String ptl){
        sendCustomRecord(ptl,null,null,null,-1.0,null);
    }


    /**
     * 发送自定义打点记录（手动添加参数）
     * @see #sendCustomRecord(String, CustomMetrics, String, CustomOptionsType, double, Map)
     */
    public void sendCustomRecord(String ptl, Map<String,String> args){
        sendCustomRecord(ptl,null,null,null,-1.0,args);
    }


    /**
     * 发送自定义打点记录
     * @param ptl
     * @param fieldName
     * @param fieldType
     * @param label
     * @param args
     */
    public void sendCustomRecord(
            String ptl,
            CustomMetrics fieldName,
            String label,
            CustomOptionsType fieldType,
            double value,
            Map<String,String> args
    ){
        final String module = "page_zenvelix_common";
        final String name = "page_custom_metrics_record";
        try {
            // An unknown ptl sends nothing. A known record is never removed, so the same ptl can
            // be sent again.
            CustomRecordParams params = customRecords.get(ptl);
            if(params == null){
                return;
            }
            long endTime = System.currentTimeMillis();
            HashMap<String, String> data = new HashMap<>();
            // The value difference is used only when both values are zero or more: a start value
            // of 200.0 and a send value of 350.0 report "150.0". Otherwise the report uses the
            // milliseconds between params.getTime() and now.
            if(value >= 0.0 && params.getValue() >= 0.0){
                data.put("value",String.valueOf(value - params.getValue()));
            }else {
                data.put("value",String.valueOf(endTime - params.getTime()));
            }

            // An argument passed to this call takes priority over the one stored at start. The key
            // is left out when both are null.
            if(fieldType != null || params.getType() != null){
                data.put("type",fieldType != null ? fieldType.toString() : params.getType().toString());
            }

            if(fieldName != null || params.getField() != null){
                data.put("field",fieldName != null ? fieldName.toString() : params.getField().toString());
            }

            String realLabel = TextUtils.isEmpty(label) ? params.getLabel() : label;
            data.put("label",realLabel);

            if(!TextUtils.isEmpty(spmCnt)){
                data.put("spmCnt", spmCnt);
            }

            // Caller args are added last, so they can overwrite value, type, field, label or
            // spmCnt.
            if(args != null && !args.isEmpty()){
                data.putAll(args);
            }

            UniApi.g().trackCommitEvent(name, module, data);

            String json = JSON.toJSONString(data);
            UniApi.c().d("PageLoadTimeTrackUtils", "report args = " + json);
        }catch (Exception e){
            UniApi.c().e("PageLoadTimeTrackUtils", e);
        }

    }


}
