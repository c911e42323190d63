/*
 * Static helpers that turn behaviour records from the on-device DataProvider into flat action
 * lists, decide whether a scene falls under the collect config, and report counts and file sizes
 * as commit events. initDMLDatas must run first: it sets the two enable flags and parses the JSON
 * config into dmlCollectData, which isDMLTapCollectData and isDMLExposeCollectData then match
 * scenes against through matchSceneConfig. parseLocalData drives convertActions, which calls
 * extractBizArgs and covertKVStringToMap for each action. All state sits in static fields shared
 * by every caller, and only initDMLDatas is synchronized.
 */
package com.taobao.trip.common.app.realtimedata;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.behavix.DataProvider;
import com.taobao.android.behavix.calback.GetActionsCallback;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealTimeDataUtils {
    public final static String COMPRESS_KEY = "compress";
    /**
     * Parsed collect config. It stays null until initDMLDatas succeeds with DML enabled and
     * non-empty input; while null, getDMLData returns an empty string and both match methods
     * return null.
     */
    private static DMLCollectBean dmlCollectData ;
    /**
     * Set on every initDMLDatas call, even when the config string is empty or fails to parse.
     */
    private static boolean dmlEnable ;
    private static boolean dmlExposeEnable ;
    private static String behaviRData ;
    private static boolean daiInitStatus;
    /**
     * Cached kilobyte totals. A non-zero value makes the matching track method return early, so
     * each total is reported only once per process unless it measured zero.
     */
    private static long pythonFilesSize;
    private static long behaviXdbSize;

    /**
     * Reads the bizArgs value nested two key-value levels deep: the outer comma string holds
     * trackInfo, whose own comma string holds a URL-encoded trackArgs query, whose bizArgs= part
     * is returned. Example: "trackInfo=trackArgs=x%3D1%26bizArgs%3Dk" gives trackArgs
     * "x=1&bizArgs=k" and returns "k". Returns an empty string when a level is missing.
     */
    private static String extractBizArgs(String argString) {
        Map<String, String> trackMap = covertKVStringToMap(argString);
        if (null != trackMap && trackMap.size() > 0) {
            String trackInfo = trackMap.get("trackInfo");
            // Without trackInfo, the spm value is wrapped as a JSON object under the key trackInfo
            // and returned in place of a bizArgs string.
            if (TextUtils.isEmpty(trackInfo)) {//不存在老字段
                //兼容端上没有trackInfo的Map结构的场景
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("trackInfo",trackMap.get("spm"));
                return jsonObject.toJSONString();
            }
            Map<String,String> trackInfoMap = covertKVStringToMap(trackInfo);
            if (null != trackInfoMap && trackInfoMap.size() > 0) {
                // The trackArgs value is URL-decoded once, so encoded "&" and "=" become
                // separators for the split below.
                String trackArgs = Uri.decode(trackInfoMap.get("trackArgs"));
                if (TextUtils.isEmpty(trackArgs)){
                    return "";
                }
                String []temps = trackArgs.split("&");
                if (temps == null) {
                    return "";
                } else {
                    // The first bizArgs= part wins, and its value is returned as is, without a
                    // second decode.
                    for (String part : temps) {
                        if (!TextUtils.isEmpty(part) && part.startsWith("bizArgs=")) {
                            return part.substring("bizArgs=".length());
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * 将按场景分组的行为转换为扁平的行为列表
     * @return [{scene:"",createTime:"",actionType:"",actionName:"",actionArgs:"",actionDuration:"",bizArgs:""}]
     */
    private static JSONArray convertActions(JSONObject actionsObject,String actionType){
        // Each top-level key is a scene holding an array of actions, and every non-null action
        // becomes one flat item. The item's scene comes from the action itself, not from the group
        // key. Returns null only for a null object or an empty type; an object with no actions
        // gives an empty array.
        if (null != actionsObject && !TextUtils.isEmpty(actionType)){
            JSONArray actions = new JSONArray();
            for (Map.Entry<String, Object> objectEntry : actionsObject.entrySet()) {
                String scene = objectEntry.getKey();
                JSONArray jsonArray = actionsObject.getJSONArray(scene);
                if (null != jsonArray && jsonArray.size() > 0){
                    for (int i=0;i<jsonArray.size();i++){
                        JSONObject actionJsonObject = jsonArray.getJSONObject(i);
                        if (null != actionJsonObject){
                            JSONObject item = new JSONObject();
                            item.put("scene",actionJsonObject.getString("scene"));
                            // getLongValue yields 0 when createTime is absent, so items always
                            // carry a numeric time.
                            item.put("createTime",actionJsonObject.getLongValue("createTime"));
                            item.put("actionType",actionType);
                            item.put("actionName",actionJsonObject.getString("actionName"));
                            item.put("actionArgs",actionJsonObject.getString("actionArgs"));
                            // actionDuration is copied only for expose, forced to 0 for tap and
                            // left out for any other type.
                            if ("expose".equals(actionType)){
                                item.put("actionDuration",actionJsonObject.getLongValue("actionDuration"));
                            } else if ("tap".equals(actionType)) {
                                item.put("actionDuration",0);
                            }
                            // A failure while extracting bizArgs drops only that field: the
                            // message is logged and the item is still added.
                            try{
                                String bizArgs = extractBizArgs(actionJsonObject.getString("bizArgs"));
                                item.put("bizArgs",bizArgs);
                            }catch (Exception e){
                                UniApi.c().e("RealTimeDataUtils",e.getMessage());
                            }
                            actions.add(item);
                        }
                    }
                }
            }
            return actions;
        }
        return null;
    }

    /**
     * Keeps the first two dot-separated parts and appends ".0.0"; fewer than four parts gives
     * null. Example: "tr.a2141o.3.home" becomes "tr.a2141o.0.0".
     */
    public static String buildScene(@NonNull String pageName){
        String[] split = pageName.split("\\.");
        if (split.length<4)return null;
        String scene = split[0] + "." + split[1];
        return scene + ".0.0";
    }

    /**
     * @param sceneConfig
     * @param scene
     * @return 返回一个带版本的Scene，如果没有找到有歧义的Scene（只有package+BizId，没有具体的版本号和pageName）则不会返回。
     */
    private static String matchSceneConfig(Map<String, Map<String, List<String>>> sceneConfig, String scene){
        // The config is keyed by "package.bizId", then by the third scene part, then by a list of
        // allowed fourth parts, and "*" at either inner level matches everything. Example:
        // "tr.a2141o.3.home" against {"tr.a2141o": {"3": ["home"]}} returns "tr.a2141o.0.0", while
        // third part "4" returns null.
        String[] split = scene.split("\\.");
        if (split.length<4)return null;
        String packageAndBizId = split[0] + "." + split[1];
        if (!sceneConfig.containsKey(packageAndBizId))return null;
        Map<String, List<String>> value = sceneConfig.get(packageAndBizId);
        //匹配本bizId所有页面
        if (value.containsKey("*")){
            return packageAndBizId + ".0.0";
        }
        //匹配本具体页面
        List<String> temp = value.get(split[2]);
        if (temp == null||temp.size()==0)return null;
        if (temp.contains("*")||temp.contains(split[3])){
            return packageAndBizId + ".0.0";
        }
        return null;
    }

    /**
     * Each entry becomes "key=value" in the map's iteration order. Null or empty input gives null
     * rather than an empty array.
     */
    public static String[] convertMapToArray(Map<String, String> bizArgs) {
        if (null != bizArgs && !bizArgs.isEmpty()) {
            List<String> array = new ArrayList<>();
            for (Map.Entry<String, String> entryStr: bizArgs.entrySet()) {
                StringBuilder builder = new StringBuilder();
                array.add(builder.append(entryStr.getKey()).append("=").append(entryStr.getValue()).toString());
            }
            return array.toArray(new String[0]);
        } else {
            return null;
        }
    }

    /**
     * 自定义key value 配对
     * @param argStr a=1,b=2,c=3
     * @return map(a:1,b:2,c:3）
     */
    public static Map<String,String> covertKVStringToMap(String argStr) {
        // Splits on commas and then at the first "=" of each item, so a value keeps any later "="
        // characters. Empty items and empty keys are skipped, a repeated key keeps its last value,
        // and empty input returns null rather than an empty map.
        Map<String,String> map = null;
        if (!TextUtils.isEmpty(argStr)) {
            map = new HashMap<>();
            String[] items = argStr.split(",");
            for (String arg : items) {
                if (TextUtils.isEmpty(arg)) {
                    continue;
                }
                String k = arg.substring(0, arg.indexOf("="));
                if (TextUtils.isEmpty(k)) {
                    continue;
                }
                String v = "";
                if (arg.indexOf("=") < arg.length()) {
                    v = arg.substring(arg.indexOf("=") + 1);
                }
                map.put(k, v);
            }
        }
        return map;
    }

    public static String getBehaviRData() {
        return behaviRData;
    }

    /**
     * 转换成String
     * @return String
     */
    public static String getDMLData(){
        if (dmlCollectData==null)return "";
        return JSON.toJSONString(dmlCollectData);
    }

    public static boolean getDaiInitStatus() {
        return daiInitStatus;
    }

    /**
     * Prefers a direct spm property. Otherwise it URL-decodes gokey, reads its lower-case expdata
     * parameter, decodes that again and parses it as a JSON array, then returns the spm of the
     * first object element that has one. Any decode or parse failure yields null.
     */
    public static String getH5Spm(Map<String, String> pageProperties){
        if (pageProperties == null) {
            return null;
        }else if (pageProperties.containsKey("spm")){
            return pageProperties.get("spm");
        }else if (pageProperties.containsKey("gokey")){
            String gokey = pageProperties.get("gokey");
            if(TextUtils.isEmpty(gokey)){
                return null;
            }
            try {
                gokey = URLDecoder.decode(gokey, "UTF-8");
                String expData = getUrlParams(gokey).get("expdata");//key 全小写
                if (TextUtils.isEmpty(expData))return null;
                expData = URLDecoder.decode(expData, "UTF-8");
                JSONArray jsonArray = null;
                try{
                    jsonArray = JSON.parseArray(expData);
                }catch (Exception e){
                    return null;
                }
                if (jsonArray==null)return null;
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (jsonArray.get(i) != null && jsonArray.get(i) instanceof JSONObject){
                        JSONObject tmp = jsonArray.getJSONObject(i);
                        if (tmp != null && tmp.containsKey("spm")){
                            return tmp.getString("spm");
                        }
                    }
                }
            }catch (Exception e){
                UniApi.c().e("TripUserTrack", e.getMessage());
                return null;
            }
        }
        return null;
    }
    public static HashMap<String, String> getUrlParams(String param) {
        HashMap<String, String> map = new HashMap<String, String>(0);
        if (TextUtils.isEmpty(param)) {
            return map;
        }
        // Only pairs that split into exactly two parts are kept, so "a=b=c", "a=" and "a" are all
        // dropped; a repeated key keeps its last value. Values are not decoded here.
        String[] params = param.split("&");
        for (int i = 0; i < params.length; i++) {
            String[] p = params[i].split("=");// 排除多余的=
            if (p.length == 2) {
                map.put(p[0], p[1]);
            }
        }
        return map;
    }

    /**
     * Flags are stored before the early returns, so disabling DML or passing an empty or
     * unparsable string leaves any previously parsed config in place while the flags change.
     */
    public synchronized static void initDMLDatas(String dmlDatas,boolean dmlEnable1,boolean dmlExposeEnable1){
        dmlEnable = dmlEnable1;
        dmlExposeEnable = dmlExposeEnable1;
        if (!dmlEnable1) {return;}
        if (TextUtils.isEmpty(dmlDatas)) {return;}
        try {
            dmlCollectData = JSON.parseObject(dmlDatas, DMLCollectBean.class);
        } catch (Exception e) {
            UniApi.c().e("RealTimeDataUtils", e.getMessage());
        }

    }

    public static boolean isDMLEnable(){
        return dmlEnable;
    }

    /**
     * 如果原假设匹配成功，则返回带版本号的"package+BizId"
     * @param scene  pkg.bizid.pagename
     * @return 匹配成功返回 "package.BizId.0.0"，否则返回 null
     */
    public static String isDMLExposeCollectData(String scene){
        // Null unless an expose config with at least one entry is loaded; otherwise the scene is
        // matched against it.
        if (dmlCollectData==null || dmlCollectData.expose == null ||dmlCollectData.expose.size()==0)return null;
        return matchSceneConfig(dmlCollectData.expose, scene);
    }

    public static boolean isDMLExposeEnable(){
        return dmlExposeEnable;
    }

    /**
     * 如果原假设匹配成功，则返回带版本号的"package+BizId"
     * @param scene  pkg.bizid.pagename
     * @return 匹配成功返回 "package.BizId.0.0"，否则返回 null
     */
    public static String isDMLTapCollectData(String scene){
        // Same contract as the expose check, using the tap section of the config.
        if (dmlCollectData==null || dmlCollectData.tap == null || dmlCollectData.tap.size()==0)return null;
        return matchSceneConfig(dmlCollectData.tap, scene);
    }

    //本地数据转换为 {rtActions:[...]}，点击在前，曝光在后
    public static JSONObject parseLocalData(JSONArray localData){
        // Tap items from every entry come first and all expose items follow, so the order is by
        // type first and by entry second. The result is always an object with an rtActions array,
        // which is empty when nothing converts.
        JSONObject rs = new JSONObject();
        JSONArray tempActions = new JSONArray();
        JSONArray realTimeActions = new JSONArray();
        if (localData != null && localData.size()>0){
            for (Object datum : localData) {
                if (datum instanceof JSONObject){
                    JSONObject entry = (JSONObject) datum;
                    if (entry.getJSONObject("tap") != null) {
                        JSONArray clickActions = convertActions(entry.getJSONObject("tap"), "tap");
                        if (null != clickActions && clickActions.size() > 0) {
                            tempActions.addAll(clickActions);
                        }
                    }
                    if (entry.getJSONObject("expose") != null) {
                        JSONArray exposeActions = convertActions(entry.getJSONObject("expose"), "expose");
                        if (null != exposeActions && exposeActions.size() > 0) {
                            realTimeActions.addAll(exposeActions);
                        }
                    }
                }
            }
        }
        if (realTimeActions.size() > 0) {
            tempActions.addAll(realTimeActions);
        }
        rs.put("rtActions",tempActions);
        return rs;
    }

    public static void queryLocalData(RealTimeSearchBean realTimeSearchBean,GetActionsCallback getActionsCallback){
        // Only the bean's scene, bizId and limit count are read, and the action type passed is
        // fixed to "tap". Results arrive through the callback; with a null bean, or when the call
        // throws and the message is logged, the callback is not invoked here.
        if (realTimeSearchBean != null){
            try {
                DataProvider.getUserPageViewActions(
                        realTimeSearchBean.getScene(),
                        realTimeSearchBean.getBizId(),
                        "tap",//本功能只支持 tap
                        realTimeSearchBean.getActionLimitCount(),
                        getActionsCallback
                );
            }catch (Exception e){
                UniApi.c().e("RealTimeDataUtils", e.getMessage());
            }
        }
    }


    public static void setBehaviRData(String behaviRData) {
        RealTimeDataUtils.behaviRData = behaviRData;
    }

    public static void setDaiInitStatus(boolean daiInitStatus) {
        RealTimeDataUtils.daiInitStatus = daiInitStatus;
    }

    public static void trackBehaviXDB() {
        if (behaviXdbSize != 0) return;
        // Measures the database file under the app files directory and converts bytes to whole
        // kilobytes by truncation, for example 5000 bytes becomes 4, then commits it as dataSize.
        File file = new File(StaticContext.c().getFilesDir().getAbsoluteFile(), "DAI/Database/edge_compute.db");
        if (!file.exists() && file.isDirectory()) return;
        behaviXdbSize = file.length();
        behaviXdbSize = (long) (behaviXdbSize / 1024.0F);
        HashMap<String, String> param = new HashMap<>();
        param.put("dataSize", String.valueOf(behaviXdbSize));
        UniApi.g().trackCommitEvent("zenvelix_dml_bx_data_size", null, param);
    }

    public static void trackPythonFiles() {
        if (pythonFilesSize != 0) return;
        // Sums the lengths of the entries directly inside the model directory and truncates the
        // sum to kilobytes. It commits that total with the entry count. listFiles returns null
        // when the path is not a readable directory, and then nothing is reported.
        File file = new File(StaticContext.c().getFilesDir().getAbsoluteFile(), "DAI/Utlink/model");
        if (!file.exists() && !file.isDirectory()) return;
        File[] pythonFiles = file.listFiles();
        if (pythonFiles != null) {
            for (File f : pythonFiles) {
                pythonFilesSize += f.length();
            }
            pythonFilesSize = (long) (pythonFilesSize / 1024.0F);
            HashMap<String, String> param = new HashMap<>();
            param.put("totalSize", String.valueOf(pythonFilesSize));
            param.put("num", String.valueOf(pythonFiles.length));
            UniApi.g().trackCommitEvent("zenvelix_dml_model_status", null, param);
        }
    }

    /**
     * 统计本地 tap、expose、request 行为的数量并上报
     * @param scene
     * @param startTimestamp
     * @param endTimestamp
     */
    public static void upLoadDataStatistics(String scene, Long startTimestamp, Long endTimestamp){
        // Queries local actions through queryLocalData. In the callback it counts, for each
        // returned record, the array lengths under every scene key of its tap, expose and request
        // objects, then commits the three totals with the scene. Example: tap
        // {"s1":[a,b],"s2":[c]} and expose {"s1":[d]} report tapInfo 3, exposeInfo 1, requestInfo
        // 0.
        List<String> temps = new ArrayList<>();
        temps.add("tap");
        temps.add("expose");
        temps.add("request");
        RealTimeDataUtils.queryLocalData(RealTimeSearchBean.builder().scene(scene).limitCount(1).actionTypes(temps).startTimestamp(startTimestamp).endTimestamp(endTimestamp).build(),new GetActionsCallback() {
            @Override
            public void onDataBack(JSONArray actions) {
                int tapInfo = 0;
                int exposeInfo = 0;
                int requestInfo = 0;
                try {
                    if (null != actions && actions.size() > 0) {
                        for (Object object : actions) {
                            if (object instanceof JSONObject) {
                                JSONObject jsonObject = (JSONObject) object;
                                if (!TextUtils.isEmpty("tap") && jsonObject != null && jsonObject.size() > 0) {
                                    JSONObject map =  jsonObject.getJSONObject("tap");
                                    if (map != null && map.size() > 0){
                                        for (Map.Entry<String, Object> entry : map.entrySet()){
                                            JSONArray value = map.getJSONArray(entry.getKey());
                                            if (null != value && value.size() > 0){
                                                tapInfo += value.size();
                                            }
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty("expose") && jsonObject != null && jsonObject.size() > 0) {
                                    JSONObject map =  jsonObject.getJSONObject("expose");
                                    if (map != null && map.size() > 0){
                                        for (Map.Entry<String, Object> entry : map.entrySet()){
                                            JSONArray value = map.getJSONArray(entry.getKey());
                                            if (null != value && value.size() > 0){
                                                exposeInfo += value.size();
                                            }
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty("request") && jsonObject != null && jsonObject.size() > 0) {
                                    JSONObject map =  jsonObject.getJSONObject("request");
                                    if (map != null && map.size() > 0){
                                        for (Map.Entry<String, Object> entry : map.entrySet()){
                                            JSONArray value = map.getJSONArray(entry.getKey());
                                            if (null != value && value.size() > 0){
                                                requestInfo += value.size();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The event is committed even when the callback gets no actions, reporting
                    // zeros.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("scene", scene);
                    param.put("tapInfo", String.valueOf(tapInfo));
                    param.put("exposeInfo", String.valueOf(exposeInfo));
                    param.put("requestInfo", String.valueOf(requestInfo));
                    UniApi.g().trackCommitEvent("RealTimeDataStatistics", null, param);
                }catch (Exception e){
                    // An exception while counting or committing is logged, and no event is sent.
                    Log.w("StackTrace",e);
                }
            }
        });
    }
}
