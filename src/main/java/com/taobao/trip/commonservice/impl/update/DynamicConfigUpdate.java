/*
 * Asks the server for dynamic configuration and applies the answer in the background.
 * requireConfigUpdate sends one MTop request with the app and worker resource versions. It
 * attaches a second request for the local basic-data database versions when the version table
 * could be read. The response callback stores the database answer in dbResponse and, on a new
 * thread, saves switches and URL names as key-value pairs. It then passes the core, bundle, data
 * and sql sections to applyUpdates, which runs one Operation per version in ascending order and
 * finishes the sql section with handleDbFlightUpdate.
 */
package com.taobao.trip.commonservice.impl.update;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.update.DynamicResourceUtils;
import com.taobao.trip.commonservice.db.bean.BasicDataVersion;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.commonservice.impl.db.TripDbBasicDataVersionManager;
import com.taobao.trip.commonservice.impl.update.model.VersionData;
import com.taobao.trip.commonservice.impl.update.net.DynamicConfigData;
import com.taobao.trip.commonservice.impl.update.net.DynamicDbData;

import mivevan.android.appcompat.utils.Preferences;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class DynamicConfigUpdate {

    private Context context;

    /**
     * Database answer from the sub-request. The response callback writes it and
     * handleDbFlightUpdate reads it, so it holds the last answer of the expected type.
     */
    private DynamicDbData.DynamicDbResponse dbResponse;

    /**
     * Shared instance created by getInstance; the context given on the first call is the one every
     * later call uses.
     */
    private static DynamicConfigUpdate instance;

    private DynamicConfigUpdate(Context c) {
        this.context = c;
    }

    // type: 1 = core, 2 = data, 3 = sql, 4 = bundle
    private void applyUpdates(final JSONObject retConfig, final int type) {
        // A null or empty section does nothing. Each key of retConfig is a version, and the key
        // and its value's text build one VersionData.
        if (retConfig == null || retConfig.size() <= 0) return;
        int size = retConfig.size();
        ArrayList<VersionData> versionDataList = new ArrayList<VersionData>();
        Set<String> keys = retConfig.keySet();
        for (String versionKey : keys) {
            String versionDataText = retConfig.get(versionKey).toString();
            VersionData versionData = new VersionData(versionKey, versionDataText);
            versionData.setType(type);
            versionDataList.add(versionData);
            // Core updates keep only the first key the JSON object yields, so at most one core
            // version is applied per response.
            if(1 == type) {
                break;
            }
        }
        // Orders the entries ascending by getVersion's compareTo, so for two versions the smaller
        // one is worked on first.
        Collections.sort(versionDataList, new Comparator<VersionData>() {

            @Override
            public int compare(VersionData lVersionData, VersionData rVersionData) {
                if(lVersionData.getVersion().compareTo(rVersionData.getVersion()) <= 0) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        // Only on a first launch does the first sorted operation of the core or data section get a
        // backup of the working directory. Every later operation, and every sql operation, is
        // built without a backup.
        boolean firstUpdate = !Preferences.getInstance(context).hasLaunchedBefore();
        try{
            int versionDataSize = versionDataList.size();
            for(int versionIndex = 0; versionIndex < versionDataSize; versionIndex ++) {
                VersionData versionData = versionDataList.get(versionIndex);
                Operation operation = null;
                if(1 == type) {
                    operation = new CoreOperation(context, ((firstUpdate && (versionIndex == 0)) ? true : false));
                } else if(2  == type) {
                    operation = new DataOperation(context, ((firstUpdate && (versionIndex == 0)) ? true : false));
                } else if(3  == type) {
                    operation = new DbOperation(context, false);
                }
                // A failed version stops the loop, so no newer version of that section is tried
                // after it.
                if(!operation.doWork(versionData)) {
                    break;
                }
            }
            // After the sql versions, the database file from the separate database answer is
            // applied too.
            if(3  == type) {
                handleDbFlightUpdate();
            }
        }catch (Exception e){
            Log.w("StackTrace",e);
        }
    }

    private void updateUrlNames(final JSONObject retConfig) {
        try {
            // The urlNames object is stored whole as JSON text under url_name_list_config. A
            // missing or empty object leaves the stored value as it was, and any error is only
            // logged.
            JSONObject urlNames = retConfig.getJSONObject("urlNames");
            if (urlNames != null && urlNames.size() > 0) {
                saveConfig("url_name_list_config", urlNames.toJSONString());
            }
        } catch (Throwable e) {
            Log.w("", e);
        }
    }

    /**
     * Every switch value and the URL name list go through this one key-value store.
     */
    private void saveConfig(String key, String config) {
        DBManager.getInstance().setKeyValue(key, config);
    }

    /**
     * Lazily creates the single instance on the first call; the context of later calls is ignored.
     */
    public static DynamicConfigUpdate getInstance(Context c) {
        if(null == instance) {
            instance = new DynamicConfigUpdate(c);
        }
        return instance;
    }

    /**
     * Does nothing unless a database answer has arrived and reports that an update is needed. In
     * that case its SQL text goes to a fresh DbOperation.
     */
    public void handleDbFlightUpdate() {
        if(null != dbResponse && dbResponse.isNeedUpdate()) {
            new DbOperation(context, false).updateDbFile(dbResponse.getSqlText());
        }
    }

    public void requireConfigUpdate() {
        String version = VersionUtils.getAppVersion(context);
        String workerCoreVersion = DynamicResourceUtils.getInstance().getWorkerCoreVersion();
        String workerDvVersion = DynamicResourceUtils.getInstance().getWorkerDvVersion();
        String workerDbVersion = DynamicResourceUtils.getInstance().getWorkerDbVersion();
        String workerBundleVersion = DynamicResourceUtils.getInstance().getWorkerBundleVersion();
        // The config request carries the app version and the current core, data, db and bundle
        // worker versions.
        DynamicConfigData.Request configRequest = new DynamicConfigData.Request();
        configRequest.setAppVersion(version);
        configRequest.setDbVersion(workerDbVersion);
        configRequest.setCoreVersion(workerCoreVersion);
        configRequest.setDataVersion(workerDvVersion);
        configRequest.setBundleVersion(workerBundleVersion);


        MTopNetTaskMessage<DynamicConfigData.Request> message = new MTopNetTaskMessage<DynamicConfigData.Request>(configRequest, DynamicConfigData.Response.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object baseoutdata) {
                if (baseoutdata instanceof DynamicConfigData.Response) {
                    return ((DynamicConfigData.Response) baseoutdata).getData();
                }
                return null;
            }
        };
        // Request code 0 marks the config answer, which the callback reads with
        // getResponseData(0). The database answer, code 1, is read with getResponseData(1).
        message.setRequestCode(0);
        List<BasicDataVersion> selectAllBizType = null;
        DynamicDbData.Request dbRequest = new DynamicDbData.Request();
        try {
            selectAllBizType = new TripDbBasicDataVersionManager(context).selectAllBizType();
            ArrayList<String> bizTypes = new ArrayList<String>();
            String dbVersion = "";
            BasicDataVersion existedBasicDataVersion = null;
            // The row whose biz type is ALL, in any case, gives the overall database version, and
            // every other row adds its biz type. E.g. rows ALL/5, flight/2 and hotel/3 give
            // dbVersion 5 and bizTypes "flight,hotel"; with several ALL rows the last one wins.
            for (int i = 0; i < selectAllBizType.size(); i++) {
                existedBasicDataVersion = selectAllBizType.get(i);
                if (existedBasicDataVersion.getBizType().equalsIgnoreCase("ALL")) {
                    dbVersion = existedBasicDataVersion.getDataVersion();
                } else {
                    bizTypes.add(existedBasicDataVersion.getBizType());
                }
            }
            dbRequest.setBizTypes(TextUtils.join(",", bizTypes));
            dbRequest.setDbVersion(dbVersion);
        } catch (Exception e) {
            Log.w("", e);
        }

        dbRequest.setPlatform(1);
        dbRequest.setAppVersion(VersionUtils.getAppVersion(context));
        final MTopNetTaskMessage<DynamicDbData.Request> dbMessage = new MTopNetTaskMessage<DynamicDbData.Request>(dbRequest,
                DynamicDbData.Response.class) {

            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object baseoutdata) {
                if (baseoutdata instanceof DynamicDbData.Response) {
                    return ((DynamicDbData.Response) baseoutdata).getData();
                }
                return null;
            }
        };
        dbMessage.setRequestCode(1);
        // The database request is sent only as a sub-message of the config request.
        if (null != selectAllBizType) {
            message.setSubMessage(dbMessage);
        }
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage message) {
                JSONObject retConfig = (JSONObject) message.getResponseData(0);
                Object dbObject = message.getResponseData(1);
                // dbResponse changes only when the second answer has the expected type; otherwise
                // any earlier answer stays in place.
                if (dbObject instanceof DynamicDbData.DynamicDbResponse) {
                    dbResponse = (DynamicDbData.DynamicDbResponse) message.getResponseData(1);
                }
                // Without a config answer nothing is applied, not even the database update.
                if (retConfig == null)
                    return;
                // Downloads and file writes happen on a new thread rather than inside the
                // callback.
                new  Thread(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            //---------------------------------- switch数据处理
                            try {
                                // Each switch is saved under its own key as the value's string
                                // form; null values are skipped.
                                if (retConfig.containsKey("switches")) {
                                    JSONObject switchJson = retConfig.getJSONObject("switches");
                                    Set<String> switchKeys = switchJson.keySet();
                                    for (String key : switchKeys) {
                                        Object value = switchJson.get(key);
                                        if (value != null){
                                            saveConfig(key, value.toString());
                                        }
                                    }
                                }

                                //---------------------------------- 处理urlNames
                                updateUrlNames(retConfig);
                                //---------------------------------- 处理core
                                if (retConfig.containsKey("core")) {
                                    // Sections run in the order core, bundle, data, sql, each
                                    // through applyUpdates with its type number.
                                    JSONObject coreConfig = retConfig.getJSONObject("core");
                                    applyUpdates(coreConfig, 1);
                                }
                                //---------------------------------- 处理bundle
                                if (retConfig.containsKey("bundle")) {
                                    JSONObject bundleConfig = retConfig.getJSONObject("bundle");
                                    applyUpdates(bundleConfig, 4);
                                }
                                //---------------------------------- 处理data
                                if (retConfig.containsKey("data")) {
                                    JSONObject dataConfig = retConfig.getJSONObject("data");
                                    applyUpdates(dataConfig, 2);
                                }
                                //---------------------------------- 处理sql
                                if (retConfig.containsKey("sql")) {
                                    JSONObject dbconfig = retConfig.getJSONObject("sql");
                                    // An empty sql section still triggers the database file
                                    // update; a missing one does not.
                                    if (dbconfig != null && dbconfig.size() > 0) {
                                        applyUpdates(dbconfig, 3);
                                    }else{
                                        handleDbFlightUpdate();
                                    }
                                }
                            } catch (Exception e) {
                                Log.w("StackTrace", e);
                            }
                        } catch (Exception e) {
                            Log.w("StackTrace",e);
                        }
                    }
                }).start();
            }

            @Override
            public void onFailed(FusionMessage message) {
            }
        });
        // Results come back through the callback above. onFailed does nothing, so a failed request
        // changes no stored state.
        FusionBus.getInstance(null).sendMessage(message);
    }
}
