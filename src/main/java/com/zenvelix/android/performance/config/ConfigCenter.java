/*
 * Reads performance configuration from two remote groups in UniApi's config center and from two
 * JSON asset files, then answers per-page and per-business questions: whether preloading or
 * animation is on, expiry times, filter expressions, and which converter or parser classes to
 * create. Remote JSON is fetched and parsed again on every lookup through getPageConfig or
 * getPreRequestConfig. Asset arrays are parsed once and kept in static caches that all instances
 * share. Most remote lookups also require the config's nativeVer to be no newer than the installed
 * app version, checked with compareVersion. Each method except the constructor first asks
 * InstrumentAPI whether the static ISurgeon flag supports its id; if so, it returns the
 * dispatcher's result and skips its own body.
 */
package com.zenvelix.android.performance.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performance.data.parse.ICacheCovert;
import com.zenvelix.android.performance.data.parse.IDataConvert;
import com.zenvelix.android.performance.data.parse.IUrlParser;
import com.zenvelix.android.performance.render.TemplateRenderUtil;
import com.zenvelix.android.performance.util.Expression;
import com.zenvelix.android.performance.v2.net.IDataSourceProvider;
import com.taobao.trip.commonbusiness.mendel.MendelABManager;
import com.taobao.trip.commonbusiness.mendel.MendelBeanData;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConfigCenter {

    /**
     * Static dispatcher checked at the top of each method; a method runs its own body only when
     * InstrumentAPI reports no support for that method's id.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final String BIZ_TYPE = "bizType";
    public static final String PRE_REQUEST = "preRequest";
    public static final String DATA_SOURCE = "dataSource";
    public static final String DATA_CONVERT = "dataConvert";
    public static final String CACHE_CONVERT = "cacheCovert";
    public static final String URL_PARSE = "urlParse";
    public static final String PERFORMANCE_BLOCK_CONFIG = "hangsMonitorConfig";
    public static final int MAX_PRE_DATA_REQUEST_SIZE = 35;

    /**
     * Storage rank for cached data; getStorePriority maps a "full" cacheType to HIGH and
     * everything else to DEFAULT.
     */
    public enum StorePriority{
        HIGH(2), LOW(1), DEFAULT(0);

        /**
         * Numeric rank in declaration order: HIGH is 2, LOW is 1, DEFAULT is 0.
         */
        public int priority;
        StorePriority(int priority){
            this.priority = priority;
        }
    }

    /**
     * The pre and release experiments share one group name and differ only in id; the release pair
     * initializes the mutable EXP_ID and EXP_NAME, which isABTestEnable reads.
     */
    public static final String AB_PRE_EXP_ID = "401";
    public static final String AB_PRE_EXP_GROUP_NAME = "zenvelix_performance_improve_test";
    public static final String AB_RELEASE_EXP_ID = "391";
    public static final String AB_RELEASE_EXP_GROUP_NAME = "zenvelix_performance_improve_test";

    /**
     * Group and key of the page-level JSON that getPageConfig reads.
     */
    public static final String PAGE_PERFORMANCE_GROUP_NAME = "zenvelix_page_performance_config";
    public static final String PAGE_PERFORMANCE_SWITCH_NAME = "zenvelix_page_performance_config_switch";
    /**
     * Group shared by the pre-request JSON, both memory-threshold keys and the hangsMonitorConfig
     * block read by getBlockConfig.
     */
    public static final String PERFORMANCE_REQ_GROUP_NAME = "zenvelix_performance_kit_config";
    public static final String PERFORMANCE_REQ_SWITCH_NAME = "preRequestConfig";
    public static final String PERFORMANCE_REQ_MEMORY_THRESHOLD = "memoryThreshold";
    public static final String PERFORMANCE_REQ_MEMORY_THRESHOLD_PERCENT = "memoryThresholdPercent";
    /**
     * Asset file names; getAllLocalConfigList and getBizConfig read the first,
     * getFPerformanceConfigList the second.
     */
    public static final String ZENVELIX_PERFORMANCE_CONFIG_JSON = "zenvelix_performance_config.json";
    public static final String FPERFORMANCE_CONFIG_JSON = "fperformance_config.json";
    /**
     * ABTest实验ID
     */
    public static String EXP_ID = AB_RELEASE_EXP_ID;

    /**
     * ABtest实验名称
     */
    public static String EXP_NAME = AB_RELEASE_EXP_GROUP_NAME;

    /**
     * 数据在内存，保留时间
     */
    public static long expiredTime = 24 * 60 * 60 * 1000;

    /**
     * 全量数据保留时间
     */
    public static long fullDataExpiredTime = 60 * 1000;

    /**
     * 默认配置
     */
    public static JSONObject defaultConfig;

    /**
     * Parsed zenvelix_performance_config.json, shared across instances; it is set only when the
     * asset parses to a non-empty array, so a missing or empty asset is read again on every call.
     */
    private static JSONArray localConfigCache;
    /**
     * Parsed fperformance_config.json, filled lazily by getFPerformanceConfigList under the same
     * non-empty rule.
     */
    private static JSONArray fPerformanceConfigCache;

    /**
     * Returns negative, zero or positive as version1 is older, equal or newer than version2; a
     * null on either side yields -1, so the callers' "<= 0" gate passes when nativeVer is missing.
     */
    public  int compareVersion(String version1, String version2) {
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "11")){
            return (int)ConfigCenter.$surgeonFlag.surgeon$dispatch("11",new Object[]{this,version1, version2});
        }

        if( version1 != null && version2 != null){
            String[] versionArr1 = version1.split("\\.");
            String[] versionArr2 = version2.split("\\.");

            // Only the segments present in both versions are compared in the loop; any extra
            // trailing segments are settled after it.
            int length = Math.min(versionArr1.length, versionArr2.length);
            int diff = 0;
            for (int i = 0; i < length; i++) {
                // A longer segment counts as larger, so numeric segments order correctly without
                // parsing: "9.7.3" against "9.10.0" stops at index 1 with 1 - 2 = -1.
                diff = versionArr1[i].length()-versionArr2[i].length();
                if (diff != 0) {
                    break;
                }
                // Equal-length digit strings compare lexicographically in numeric order, e.g. "7"
                // against "8" gives -1.
                diff = versionArr1[i].compareTo(versionArr2[i]);
                if (diff != 0) {
                    break;
                }
            }
            // When every shared segment matches, the version with more segments is newer: "9.7"
            // against "9.7.1" gives 2 - 3 = -1, and "9.7.3" against itself gives 0.
            diff = (diff != 0) ? diff : versionArr1.length-versionArr2.length;
            return diff;
        } else return -1;
    }

    /**
     * Last parsed remote JSON for this instance; each field changes only on a successful parse, so
     * if a later parse throws, the object from an earlier call is returned.
     */
    private JSONObject pageConfig;
    private JSONObject preRequestConfig;

    public ConfigCenter(){
    }

    /**
     * Reads the page config string on every call, passing an embedded JSON document as the third
     * argument. Its "newConfig" entries carry target, type, enable, sourcePage, animEnable and
     * fullDataExpiredTime, beside the top-level nativeVer and newSwitch.
     */
    private JSONObject getPageConfig() {
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "5")){
            return (JSONObject)ConfigCenter.$surgeonFlag.surgeon$dispatch("5",new Object[]{this});
        }

        String value = UniApi.getConfigCenter().getString(PAGE_PERFORMANCE_GROUP_NAME, PAGE_PERFORMANCE_SWITCH_NAME,
                "{\"newConfig\":[{\"target\":\"VacationDetailActivity\",\"sourcePage\":[{\"page\":\"HomeActivity\",\"enable\":\"true\"},{\"page\":\"SearchResultActivity\",\"enable\":\"true\"}],\"fullDataExpiredTime\":\"60000\",\"enable\":\"true\",\"type\":\"vacation\",\"animEnable\":\"false\"},{\"target\":\"VacationTranslucentDetailActivity\",\"sourcePage\":[{\"page\":\"HomeActivity\",\"enable\":\"true\"},{\"page\":\"SearchResultActivity\",\"enable\":\"true\"}],\"fullDataExpiredTime\":\"60000\",\"enable\":\"true\",\"type\":\"vacation\",\"animEnable\":\"true\"},{\"target\":\"HotelDetailActivityV3\",\"sourcePage\":[{\"page\":\"HotelHomeActivity\",\"enable\":\"true\"},{\"page\":\"HotelListActivityV2\",\"enable\":\"true\"},{\"page\":\"HomeActivity\",\"enable\":\"true\"},{\"page\":\"SearchResultActivity\",\"enable\":\"true\"}],\"enable\":\"true\",\"type\":\"hotel\"},{\"target\":\"HotelDetailActivityV5\",\"sourcePage\":[{\"page\":\"HotelListActivityV2\",\"enable\":\"true\"}],\"enable\":\"true\",\"fullDataExpiredTime\":\"12000\",\"type\":\"hotel_v5\",\"animEnable\":\"false\"}],\"nativeVer\":\"9.7.3\",\"newSwitch\":\"true\",\"oldSwitch\":\"false\"}");
        try{
            pageConfig = JSON.parseObject(value);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The result is never null, so callers read getJSONArray("newConfig") without a null
        // check.
        if(pageConfig == null){
            pageConfig = new JSONObject();
        }
        return pageConfig;
    }

    /**
     * Same fetch-and-parse pattern for the pre-request JSON, but with no embedded document; if
     * nothing was ever parsed, callers get an empty object and their lookups fall back to
     * defaults.
     */
    private JSONObject getPreRequestConfig() {
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "29")){
            return (JSONObject)ConfigCenter.$surgeonFlag.surgeon$dispatch("29",new Object[]{this});
        }

        String value = UniApi.getConfigCenter().getString(PERFORMANCE_REQ_GROUP_NAME, PERFORMANCE_REQ_SWITCH_NAME, null);
        try{
            preRequestConfig = JSON.parseObject(value);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(preRequestConfig == null){
            preRequestConfig = new JSONObject();
        }
        return preRequestConfig;
    }

    /**
     * Static and uncached; uses literal strings equal to PERFORMANCE_REQ_GROUP_NAME and
     * PERFORMANCE_BLOCK_CONFIG, and returns an empty object rather than null.
     */
    public static JSONObject getBlockConfig(){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "4")){
            return (JSONObject)ConfigCenter.$surgeonFlag.surgeon$dispatch("4",new Object[]{});
        }

        JSONObject config = null;
        String value = UniApi.getConfigCenter().getString("zenvelix_performance_kit_config", "hangsMonitorConfig", null );
        try{
            config = JSON.parseObject(value);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(config == null){
            config = new JSONObject();
        }
        return config;
    }

    /**
     * 读取本地默认配置文件
     */
    public JSONObject getDefaultConfig(){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "1")){
            return (JSONObject)ConfigCenter.$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
        }

        // The asset is parsed only while the static defaultConfig is null, and this method does
        // not assign that field; a missing asset or a parse failure returns null.
        if(defaultConfig == null){
            try {
                byte[] data = TemplateRenderUtil.getAssertsFile(StaticContext.context(), "pre_render_config.json");
                if (data != null) {
                    return JSON.parseObject(new String(data));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 判断是否对指定目标页，执行特定功能
     */
    public boolean isEnable(Context context){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "2")){
            return (boolean)ConfigCenter.$surgeonFlag.surgeon$dispatch("2",new Object[]{this,context});
        }

        // Matching uses the simple class name of the given context, so the package is ignored and
        // the context must be the page object itself.
        if(context == null){
            return false;
        }
        String clsName = context.getClass().getSimpleName();
        JSONObject config = getPageConfig();
        JSONArray array = config.getJSONArray("newConfig");
        if(array != null && array.size() > 0){
            for(int i = 0; i < array.size(); i ++){
                JSONObject entry = array.getJSONObject(i);
                // True as soon as the page is an enabled target of any entry.
                if(TextUtils.equals(clsName, entry.getString("target"))){
                    if(entry.getBooleanValue("enable")){
                        return true;
                    }
                }
                // Also true when the page is an enabled source page of any entry, even if that
                // entry is disabled; with the embedded default, HomeActivity is enabled through
                // the first entry's sourcePage list.
                if(entry.getJSONArray("sourcePage") != null){
                    for(int j = 0; j < entry.getJSONArray("sourcePage").size(); j ++){
                        JSONObject source = entry.getJSONArray("sourcePage").getJSONObject(j);
                        if(TextUtils.equals(clsName, source.getString("page"))){
                            if(source.getBooleanValue("enable")){
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断是否对指定类型业务的目标页，执行特定功能
     */
    public boolean isEnable(String type){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "3")){
            return (boolean)ConfigCenter.$surgeonFlag.surgeon$dispatch("3",new Object[]{this,type});
        }

        // Null or empty type is never enabled.
        if(TextUtils.isEmpty(type)){
            return false;
        }
        JSONObject config = getPageConfig();
        JSONArray array = config.getJSONArray("newConfig");
        if(array != null && array.size() > 0){
            for(int i = 0; i < array.size(); i ++){
                JSONObject entry = array.getJSONObject(i);
                // The first entry of this type with enable true decides it; with the embedded
                // default, "hotel" and "hotel_v5" are enabled.
                if(TextUtils.equals(type, entry.getString("type"))){
                    if(entry.getBooleanValue("enable")){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 返回指定目标页，页面类型type
     */
    public String getTargetBizFromConfig(Context context){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "7")){
            return (String)ConfigCenter.$surgeonFlag.surgeon$dispatch("7",new Object[]{this,context});
        }

        // Null context returns null, but no enabled matching target returns "", so callers must
        // handle both.
        if(context == null){
            return null;
        }
        String clsName = context.getClass().getSimpleName();
        JSONObject config = getPageConfig();
        JSONArray array = config.getJSONArray("newConfig");
        if(array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject entry = array.getJSONObject(i);
                // Returns the type of the first enabled entry targeting this page; with the
                // embedded default, HotelDetailActivityV5 gives "hotel_v5".
                if(TextUtils.equals(clsName, entry.getString("target"))) {
                    if (entry.getBooleanValue("enable")) {
                        return entry.getString("type");
                    }
                }
            }
        }
        return "";
    }


    /**
     * 返回指定目标页，源页面类型type
     */
    public String[] getSourceBizFromConfig(Context context){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "6")){
            return (String[])ConfigCenter.$surgeonFlag.surgeon$dispatch("6",new Object[]{this,context});
        }

        if(context == null){
            return null;
        }
        // Collects the type of every entry that lists this page as an enabled source page, keeping
        // duplicates and skipping empty types. With the embedded default, HomeActivity gives
        // ["vacation", "vacation", "hotel"] and HotelListActivityV2 gives ["hotel", "hotel_v5"].
        List<String> list = new ArrayList<String>();
        String clsName = context.getClass().getSimpleName();
        JSONObject config = getPageConfig();
        JSONArray array = config.getJSONArray("newConfig");
        if(array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject entry = array.getJSONObject(i);
                if (entry.getJSONArray("sourcePage") != null) {
                    for (int j = 0; j < entry.getJSONArray("sourcePage").size(); j++) {
                        JSONObject source = entry.getJSONArray("sourcePage").getJSONObject(j);
                        if (TextUtils.equals(clsName, source.getString("page"))) {
                            if (source.getBooleanValue("enable")) {
                                if(!TextUtils.isEmpty(entry.getString("type"))){
                                    list.add(entry.getString("type"));
                                }
                            }
                        }
                    }
                }
            }
        }
        // With no match the result is an empty array, not null.
        return list.toArray(new String[list.size()]);
    }

    /**
     * 判断是否对指定目标页，执行特定功能（需开启新开关且版本满足）
     */
    public boolean isFunctionEnable(Context context){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "8")){
            return (boolean)ConfigCenter.$surgeonFlag.surgeon$dispatch("8",new Object[]{this,context});
        }

        JSONObject config = getPageConfig();
        // Requires newSwitch to be true and nativeVer no newer than the installed version; with
        // nativeVer "9.7.3", an app at 9.7.2 gets false. Unlike the String overload, this overload
        // does not check the AB test.
        boolean newSwitch = config != null && config.getBooleanValue("newSwitch") && compareVersion(config.getString("nativeVer"), VersionUtils.getVersionName(StaticContext.context()))<=0;
        if(newSwitch){
            return isEnable(context);
        }
        return false;
    }

    /**
     * 判断是否对指定类型业务的目标页，执行特定功能
     */
    public boolean isFunctionEnable(String type){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "13")){
            return (boolean)ConfigCenter.$surgeonFlag.surgeon$dispatch("13",new Object[]{this,type});
        }

        // The AB-test switch is checked first; then the same newSwitch and version gate as the
        // Context overload applies.
        if(!isABTestEnable()){
            return false;
        }
        JSONObject config = getPageConfig();
        boolean newSwitch = config != null && config.getBooleanValue("newSwitch") && compareVersion(config.getString("nativeVer"), VersionUtils.getVersionName(StaticContext.context()))<=0;
        if(newSwitch){
            return isEnable(type);
        }
        return false;
    }

    /**
     * 获取行业全量填充支持范围
     */
    public JSONArray getFullDataFilter(String type){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "12")){
            return (JSONArray)ConfigCenter.$surgeonFlag.surgeon$dispatch("12",new Object[]{this,type});
        }

        JSONObject config = getPageConfig();
        JSONArray array = config.getJSONArray("newConfig");
        if(array != null && array.size() > 0){
            for(int i = 0; i < array.size(); i ++){
                JSONObject entry = array.getJSONObject(i);
                if(TextUtils.equals(type, entry.getString("type"))){
                    // The first entry with a matching type decides, whether or not it is enabled;
                    // its fullDataFilter array, or null when the key is absent, is returned. The
                    // embedded default has no such key.
                    return entry.getJSONArray("fullDataFilter");
                }
            }
        }
        return null;
    }

    /**
     * 判断针对指定类型业务的目标页是否需要启动动画
     */
    public boolean isAnimEnable(String type){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "14")){
            return (boolean)ConfigCenter.$surgeonFlag.surgeon$dispatch("14",new Object[]{this,type});
        }

        // The "vacation" type skips the AB-test gate but still needs newSwitch and the version
        // check; any other type needs all three.
        if(!isABTestEnable() && !"vacation".equals(type)) {
            return false;
        }

        JSONObject config = getPageConfig();
        boolean newSwitch = config != null && config.getBooleanValue("newSwitch") && compareVersion(config.getString("nativeVer"), VersionUtils.getVersionName(StaticContext.context()))<=0;
        if(newSwitch){
            if(TextUtils.isEmpty(type)){
                return false;
            }
            JSONArray array = config.getJSONArray("newConfig");
            if(array != null && array.size() > 0){
                for(int i = 0; i < array.size(); i ++){
                    JSONObject entry = array.getJSONObject(i);
                    if(TextUtils.equals(type, entry.getString("type"))){
                        // Any entry of this type with animEnable true is enough. With the embedded
                        // default, "vacation" is true through the second entry although the first
                        // says false, and "hotel" is false because the key is absent.
                        if(entry.getBooleanValue("animEnable")){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取指定业务类型的全量数据过期时间
     */
    public long getFullDataExpiredTime(String type){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "10")){
            return (long)ConfigCenter.$surgeonFlag.surgeon$dispatch("10",new Object[]{this,type});
        }

        JSONObject config = getPageConfig();
        JSONArray array = config.getJSONArray("newConfig");
        if(array != null && array.size() > 0){
            for(int i = 0; i < array.size(); i ++){
                JSONObject entry = array.getJSONObject(i);
                if(TextUtils.equals(type, entry.getString("type"))){
                    // Only the first entry with a matching type is read, and a missing key yields
                    // 0. With the embedded default, "vacation" gives 60000, "hotel_v5" gives 12000
                    // and "hotel" gives 0.
                    return entry.getLongValue("fullDataExpiredTime");
                }
            }
        }
        return 0;
    }

    /**
     * 判断是否需要block
     * @param type 业务类型
     * @param data 数据
     * @return 任一过滤表达式结果为true时返回true
     */
    public boolean isNeedBlock(String type, Object data){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "15")){
            return (boolean)ConfigCenter.$surgeonFlag.surgeon$dispatch("15",new Object[]{this,type, data});
        }

        try {
            // Data that is not already a JSONObject is converted with JSON.toJSON; if the
            // converted result is not a JSONObject, the cast throws and the method returns false.
            JSONObject json = data instanceof JSONObject ? (JSONObject) data : (JSONObject)JSON.toJSON(data);
            JSONArray conditionArray = getFullDataFilter(type);
            if(conditionArray != null && conditionArray.size() > 0){
                for(int i = 0; i < conditionArray.size(); i ++){
                    String exp = conditionArray.getString(i);
                    if(!TextUtils.isEmpty(exp)){
                        // Each non-empty filter expression is evaluated against the data by
                        // Expression. Only a result whose string form is "true", ignoring case,
                        // counts; the first such result returns true.
                        Object obj = Expression.getValue(json, exp);
                        if(obj != null){
                            if(Boolean.parseBoolean(obj.toString())){
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable t){
            // Throwable is caught, so any failure during conversion or evaluation, Errors
            // included, returns false.
            t.printStackTrace();
        }
        return false;
    }

    /**
     * 获取所有业务源的配置信息
     */
    public Set<String> getAllConfigBizs(){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "27")){
            return (Set<String>)ConfigCenter.$surgeonFlag.surgeon$dispatch("27",new Object[]{this});
        }

        // Returns null when the version gate fails and an empty set when configList is missing;
        // duplicate bizType names collapse in the set and empty ones are skipped.
        JSONObject config = getPreRequestConfig();
        if (config != null) {
            boolean support = compareVersion(config.getString("nativeVer"), VersionUtils.getVersionName(StaticContext.context())) <= 0;
            if (support) {
                Set<String> set = new HashSet<String>();
                JSONArray array = config.getJSONArray("configList");
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject entry = array.getJSONObject(i);
                        if (entry.containsKey(BIZ_TYPE)) {
                            String name = entry.getString(BIZ_TYPE);
                            if (!TextUtils.isEmpty(name)) {
                                set.add(name);
                            }
                        }

                    }
                }
                return set;
            }
        }
        return null;
    }

    /**
     * 获取所有业务源的本地配置文件信息
     */
    public Set<String> getAllLocalBizs(){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "21")){
            return (Set<String>)ConfigCenter.$surgeonFlag.surgeon$dispatch("21",new Object[]{this});
        }

        // Returns null when the local asset array is unavailable; null entries and entries without
        // a bizType are skipped.
        JSONArray array = getAllLocalConfigList();
        if (array != null) {
            Set<String> set = new HashSet<String>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject entry = array.getJSONObject(i);
                if(entry != null && entry.containsKey(BIZ_TYPE)){
                    String name = entry.getString(BIZ_TYPE);
                    if(!TextUtils.isEmpty(name)) {
                        set.add(name);
                    }
                }
            }
            return set;
        }
        return null;
    }

    /**
     * 获取所有业务源的本地配置文件信息
     */
    public JSONArray getAllLocalConfigList(){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "22")){
            return (JSONArray)ConfigCenter.$surgeonFlag.surgeon$dispatch("22",new Object[]{this});
        }

        try {
            // Lazy load shared with getBizConfig; the cache is only assigned a non-empty array,
            // and an exception returns null for that call without touching the cache.
            if(localConfigCache == null) {
                byte[] data = TemplateRenderUtil.getAssertsFile(StaticContext.context(), ZENVELIX_PERFORMANCE_CONFIG_JSON);
                if (data != null) {
                    JSONArray array = JSON.parseArray(new String(data));
                    if (array != null && array.size() > 0) {
                        localConfigCache = array;
                    }
                }
            }
            return localConfigCache;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取fperformance本地配置文件信息
     */
    public JSONArray getFPerformanceConfigList(){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "23")){
            return (JSONArray)ConfigCenter.$surgeonFlag.surgeon$dispatch("23",new Object[]{this});
        }

        try {
            if(fPerformanceConfigCache == null) {
                byte[] data = TemplateRenderUtil.getAssertsFile(StaticContext.context(), FPERFORMANCE_CONFIG_JSON);
                if (data != null) {
                    JSONArray array = JSON.parseArray(new String(data));
                    if (array != null && array.size() > 0) {
                       fPerformanceConfigCache = array;
                    }
                }
            }
            return fPerformanceConfigCache;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取指定业务类型的本地配置
     */
    public JSONObject getBizConfig(String bizType){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "20")){
            return (JSONObject)ConfigCenter.$surgeonFlag.surgeon$dispatch("20",new Object[]{this, bizType});
        }

        try {
            // Same lazy load as getAllLocalConfigList, sharing its cache. If the asset is missing
            // or empty, the cache stays null, the loop below throws, and the catch returns null.
            if(localConfigCache == null) {
                byte[] data = TemplateRenderUtil.getAssertsFile(StaticContext.context(), ZENVELIX_PERFORMANCE_CONFIG_JSON);
                if (data != null) {
                    JSONArray array = JSON.parseArray(new String(data));
                    if (array != null && array.size() > 0) {
                        localConfigCache = array;
                    }
                }
            }

            for(int i = 0; i < localConfigCache.size(); i ++){
                JSONObject config = localConfigCache.getJSONObject(i);
                // The first entry whose bizType equals the argument is returned; TextUtils.equals
                // treats two nulls as equal, so a null bizType matches the first entry without
                // that key.
                if(config != null && TextUtils.equals(bizType, config.getString(BIZ_TYPE))){
                    return config;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定业务类型的线上配置
     */
    public JSONObject getBizConfigOnline(String bizType){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "26")){
            return (JSONObject)ConfigCenter.$surgeonFlag.surgeon$dispatch("26",new Object[]{this, bizType});
        }

        JSONObject config = getPreRequestConfig();
        if (config != null) {
            // Version-gated like the other online lookups; returns the first configList entry
            // whose bizType matches, or null.
            boolean support = compareVersion(config.getString("nativeVer"), VersionUtils.getVersionName(StaticContext.context())) <= 0;
            if (support) {
                JSONArray array = config.getJSONArray("configList");
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject entry = array.getJSONObject(i);
                        if (TextUtils.equals(bizType, entry.getString(BIZ_TYPE))) {
                            return entry;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取时机参数
     */
    public JSONArray getTrigger(String bizType){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "25")){
            return (JSONArray)ConfigCenter.$surgeonFlag.surgeon$dispatch("25",new Object[]{this, bizType});
        }

        try {
            // Trigger array from the online entry; null when there is no entry, no such key, or
            // the version gate fails.
            JSONObject config = getBizConfigOnline(bizType);
            if(config != null) {
                return  config.getJSONArray("trigger");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回指定bizType是否开启预拉取
     */
    public boolean isPreReqEnable(String bizType, boolean defValue){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "24")){
            return (boolean)ConfigCenter.$surgeonFlag.surgeon$dispatch("24",new Object[]{this, bizType, defValue});
        }

        JSONObject config = getPreRequestConfig();
        if(config != null) {
            boolean support = compareVersion(config.getString("nativeVer"), VersionUtils.getVersionName(StaticContext.context())) <= 0;
            if (support) {
                // defValue is returned when the version gate fails, when bizType is empty, or when
                // no entry matches. A matching entry without "enable" returns false, not defValue.
                if(TextUtils.isEmpty(bizType)){
                    return defValue;
                }
                JSONArray array = config.getJSONArray("configList");
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject entry = array.getJSONObject(i);
                        if (TextUtils.equals(bizType, entry.getString(BIZ_TYPE))) {
                            return entry.getBooleanValue("enable");
                        }
                    }
                }
            }
        }
        return defValue;
    }

    /**
     * 返回指定bizType的预拉取缓存数据过期时间
     */
    public long getCacheExpireTime(String bizType){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "28")){
            return (long)ConfigCenter.$surgeonFlag.surgeon$dispatch("28",new Object[]{this, bizType});
        }

        // Unlike the other online lookups, this one skips the nativeVer check; a missing entry or
        // key yields 0.
        JSONObject config = getPreRequestConfig();
        if(config != null) {
            JSONArray array = config.getJSONArray("configList");
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject entry = array.getJSONObject(i);
                    if (TextUtils.equals(bizType, entry.getString(BIZ_TYPE))) {
                        return entry.getLongValue("cacheExpireTime");
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 获取指定业务类型的预拉取数据源
     */
    public IDataSourceProvider getDataSource(String bizType){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "16")){
            return (IDataSourceProvider)ConfigCenter.$surgeonFlag.surgeon$dispatch("16",new Object[]{this, bizType});
        }

        try {
            // Reads a class name from the local asset entry's preRequest.dataSource and creates a
            // new instance by reflection on every call. The class needs an accessible no-argument
            // constructor; a lookup, instantiation or cast failure returns null.
            JSONObject config = getBizConfig(bizType);
            if(config != null) {
                JSONObject preRequestConfig = config.getJSONObject(PRE_REQUEST);
                if (preRequestConfig != null) {
                    String dataSource = preRequestConfig.getString(DATA_SOURCE);
                    if(!TextUtils.isEmpty(dataSource)) {
                        return (IDataSourceProvider)Class.forName(dataSource).newInstance();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定业务类型的预拉取数据转换器
     */
    public IDataConvert getDataConvert(String bizType){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "18")){
            return (IDataConvert)ConfigCenter.$surgeonFlag.surgeon$dispatch("18",new Object[]{this, bizType});
        }

        try {
            // Same reflective creation as getDataSource, using preRequest.dataConvert.
            JSONObject config = getBizConfig(bizType);
            if(config != null) {
                JSONObject preRequestConfig = config.getJSONObject(PRE_REQUEST);
                if (preRequestConfig != null) {
                    String dataSource = preRequestConfig.getString(DATA_CONVERT);
                    if(!TextUtils.isEmpty(dataSource)) {
                        return (IDataConvert)Class.forName(dataSource).newInstance();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定业务类型的预拉取缓存转换器
     */
    public ICacheCovert getCacheConvert(String bizType){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "19")){
            return (ICacheCovert)ConfigCenter.$surgeonFlag.surgeon$dispatch("19",new Object[]{this, bizType});
        }

        try {
            // Same reflective creation, keyed by the "cacheCovert" spelling that CACHE_CONVERT
            // holds.
            JSONObject config = getBizConfig(bizType);
            if(config != null) {
                JSONObject preRequestConfig = config.getJSONObject(PRE_REQUEST);
                if (preRequestConfig != null) {
                    String dataSource = preRequestConfig.getString(CACHE_CONVERT);
                    if(!TextUtils.isEmpty(dataSource)) {
                        return (ICacheCovert)Class.forName(dataSource).newInstance();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定业务类型的URL解析器
     */
    public IUrlParser getUrlParse(String bizType){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "17")){
            return (IUrlParser)ConfigCenter.$surgeonFlag.surgeon$dispatch("17",new Object[]{this, bizType});
        }

        try {
            // Same reflective creation, using preRequest.urlParse.
            JSONObject config = getBizConfig(bizType);
            if(config != null) {
                JSONObject preRequestConfig = config.getJSONObject(PRE_REQUEST);
                if (preRequestConfig != null) {
                    String dataSource = preRequestConfig.getString(URL_PARSE);
                    if(!TextUtils.isEmpty(dataSource)) {
                        return (IUrlParser)Class.forName(dataSource).newInstance();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取内存阈值配置
     */
    public HashMap<String, Double> getMemoryConfig(){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "30")){
            return (HashMap<String, Double>)ConfigCenter.$surgeonFlag.surgeon$dispatch("30",new Object[]{this});
        }

        HashMap<String, Double> map = new HashMap<String, Double>();
        String threshold = UniApi.getConfigCenter().getString(PERFORMANCE_REQ_GROUP_NAME, PERFORMANCE_REQ_MEMORY_THRESHOLD, null);
        String rate = UniApi.getConfigCenter().getString(PERFORMANCE_REQ_GROUP_NAME, PERFORMANCE_REQ_MEMORY_THRESHOLD_PERCENT, null);
        // Defaults used when a key is missing or malformed, since parseLong and parseDouble throw
        // on null or bad text. Each value falls back on its own: threshold "abc" with rate "0.3"
        // gives threshold 10000.0 and thresholdPercent 0.3.
        long mem_threshold = 10000;
        double mem_threshold_percent = 0.2;
        try{
            mem_threshold = Long.parseLong(threshold);
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            mem_threshold_percent = Double.parseDouble(rate);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The long threshold is widened to double so both values fit one map type.
        map.put("threshold", (double)mem_threshold);
        map.put("thresholdPercent", mem_threshold_percent);
        return map;

    }

    /**
     * 获取数据存放的优先级
     */
    public StorePriority getStorePriority(String name){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "31")){
            return (StorePriority)ConfigCenter.$surgeonFlag.surgeon$dispatch("31",new Object[]{this, name});
        }

        // Reads cacheType from the local asset entry; "full" gives HIGH, and any other value or a
        // missing entry gives DEFAULT, so LOW is never returned by this method body.
        JSONObject config = getBizConfig(name);
        if(config != null) {
            String type = config.getString("cacheType");
            if(!TextUtils.isEmpty(type) && "full".equals(type) ) {
                return StorePriority.HIGH;
            }
        }
        return StorePriority.DEFAULT;
    }

    /**
     * ABTest 开关
     */
    public boolean isABTestEnable(){
        if(InstrumentAPI.support(ConfigCenter.$surgeonFlag, "9")){
            return (boolean)ConfigCenter.$surgeonFlag.surgeon$dispatch("9",new Object[]{this});
        }

        JSONObject extInfo;
        // Looks up the experiment by the static EXP_NAME and EXP_ID, so changing those fields
        // redirects every AB-gated check; a missing bean, missing extInfo or absent "switch"
        // yields false.
        MendelBeanData mendelBeanData = MendelABManager.getInstance().getMendelBean(EXP_NAME, EXP_ID);
        if(mendelBeanData != null && (extInfo = mendelBeanData.extInfo) != null) {
            return extInfo.getBooleanValue("switch");
        }
        return false;
    }
}
