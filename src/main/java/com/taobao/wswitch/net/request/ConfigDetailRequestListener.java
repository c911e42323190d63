/*
 * Handles the response to a config detail request and turns it into stored configs. onFinished
 * first releases the requested group names from ConfigStatusUtil. It then either handles an API
 * error, retrying the token request on an unregistered token, or parses the result into config
 * files. getConfigByConfigFile converts each file into a ValidConfig, reading content inline or
 * from a CDN and sending a receipt with the outcome. configsUpdate pushes changed configs into
 * ConfigContainer and writes them to disk, together with timestamp-refreshed unchanged requested
 * groups.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigFile;
import com.taobao.wswitch.model.ConfigMtopResponse;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;
import com.taobao.wswitch.util.CdnResourceUtil;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;
import com.taobao.wswitch.util.UserTrackUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

import app.util.StringBuilderFactory2;

class ConfigDetailRequestListener extends DefaultMtopCallback {
    /**
     * Group names of the original request, used both to release their queue entries and to pick
     * which unchanged configs get a fresh timestamp.
     */
    private String[] requestGroupNames;
    /**
     * Retry count for the unregistered-token case, copied from the request and incremented in
     * onFinished.
     */
    private int loopTime;
    private String appVersion = "";

    /**
     * With this constructor requestGroupNames stays null, so configsUpdate returns at once and
     * nothing is stored.
     */
    public ConfigDetailRequestListener() {
    }

    public ConfigDetailRequestListener(String[] requestGroupNames, int loopTime, String appVersion) {
        this.requestGroupNames = requestGroupNames;
        this.loopTime = loopTime;
        this.appVersion = appVersion;
    }

    private void configsUpdate(Map<String, ValidConfig> newValidConfigs) {
        // Without requested names nothing is written, not even the configs parsed from the
        // response.
        if (requestGroupNames == null || requestGroupNames.length <= 0) {
            return;
        }

        // ConfigContainer decides which new configs count as updated; a null answer is treated as
        // no updates, and only a non-empty answer replaces configs in memory.
        Map<String, ValidConfig> updatedConfigs = ConfigContainer.getInstance().getUpdatedConfigs(newValidConfigs);

        if (updatedConfigs == null) {
            updatedConfigs = new HashMap<String, ValidConfig>();
        } else if (!updatedConfigs.isEmpty()) {
            ConfigContainer.getInstance().setConfigs(updatedConfigs);
        }

        // persist updated configs plus refreshed timestamps of the unchanged requested groups
        HashMap<String, ValidConfig> configsNeedPersist = new HashMap<String, ValidConfig>();
        configsNeedPersist.putAll(updatedConfigs);
        long currentTimestamp = System.currentTimeMillis();
        // Example: groups a and b were requested and only a changed; a is persisted as returned,
        // while b's stored config gets lastUpdateTime set to now and is persisted too. A key
        // already in the map is skipped, so updated content is never overwritten by the old copy.
        for (String groupName : requestGroupNames) {
            if (StringUtils.isBlank(groupName)) {
                continue;
            }
            String configKey = EntityHelper.getConfigNameKey(null, groupName);
            if (StringUtils.isBlank(configKey) || configsNeedPersist.get(configKey) != null) {
                continue;
            }
            ValidConfig cfg = ConfigContainer.getInstance().getValidConfigByGroupName(groupName);
            if (cfg != null) {
                cfg.setLastUpdateTime(currentTimestamp);
                configsNeedPersist.put(configKey, cfg);
            }
        }
        // Runs even when the map is empty.
        ConfigContainer.getInstance().saveConfigs2disk(configsNeedPersist);
    }

    /**
     * 根据配置文件解析生成配置项
     */
    private ValidConfig getConfigByConfigFile(ConfigFile cf) {
        if (cf == null) {
            return null;
        }
        // Content is not passed here; it is added later through setKcfgWithTimerMap once parsed.
        ValidConfig cfg = new ValidConfig(cf.getId(), cf.getName(), null, cf.getRefer(), cf.getVersion(),
                cf.getStatus());
        cfg.setSyncPeriod(cf.getSyncPeriod());

        try {
            String ret;
            String refer = cf.getRefer();
            // An empty refer means the content came inline in the file's data; otherwise it is
            // downloaded from the CDN at refer, and a null download is reported through a failure
            // receipt.
            if (StringUtils.isEmpty(refer)) {
                ret = cf.getData();
            } else {
                LogUtil.Logd("ConfigContainer", "get content from cdn:cfgName:" + cf.getName() + ";refer:" + refer);
                ret = CdnResourceUtil.syncCdnResource(refer, "SyncReferFromCdn");
                if (ret == null) {
                    ConfigReceiptRequest.doReceipt(cf, "CDN_FILE_DOWNLOAD_FAILED");
                    return null;
                }
            }
            if (EntityHelper.isDefaultDecryptionNeeded(cf.getStatus())) {
                LogUtil.Logd("ConfigContainer", "invoke security to decryption");
            }
            // A null map means the content could not be parsed, so the file is reported and
            // dropped; only after a successful parse is a receipt with a null error code sent.
            Map<String, ValidConfigUnit> valueMap = EntityHelper.getConfigKeyValueDetailByJson(ret);

            if (valueMap == null) {
                ConfigReceiptRequest.doReceipt(cf, "CDN_FILE_PARSE_FAILED");
                return null;
            }
            cfg.setKcfgWithTimerMap(valueMap);
            ConfigReceiptRequest.doReceipt(cf, null);
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer",
                    StringBuilderFactory2.create("getConfigByConfigFile failed,cfgName:").append(cf.getName()).toString(), e);
            return null;
        }
        return cfg;
    }

    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
        super.onFinished(event, context);

        if (event != null && event.getMtopResponse() != null) {
            MtopResponse response = event.getMtopResponse();

            LogUtil.Logd("ConfigContainer", "init config action on data arrive");

            // Released before the outcome is checked, so the groups are freed whether the call
            // succeeded, failed or its result fails to parse.
            ConfigStatusUtil.dequeue(null, requestGroupNames, null);

            if (response == null) {
                LogUtil.Loge("ConfigContainer", "init config request result is null!");
                return;
            }
            if (!response.isApiSuccess()) {
                // Every API failure is tracked with code and message joined by "::".
                String retError = response.getRetCode() + "::" + response.getRetMsg();
                UserTrackUtil.log("Page_ConfigCenter", 30001, "SyncConfigsFromApi", retError);
                String errorCode = response.getRetCode();
                String failMsg = null;
                if ("MC_BIZ_UNREGISTER".equalsIgnoreCase(errorCode)) {
                    // Example: a request created with loopTime 0 gets 1 here and triggers a token
                    // request carrying 1; if an unregistered failure arrives with 1, it becomes 2
                    // and the method returns without logging or retrying.
                    ++loopTime;
                    if (loopTime >= 2) {
                        return;
                    }
                    LogUtil.Loge("ConfigContainer",
                            StringBuilderFactory2.create("synConfigTokenRequest retry,loopTime:").append(loopTime).toString());
                    ConfigTokenRequest.synConfigTokenRequest(requestGroupNames, loopTime, appVersion);
                    failMsg = "init config request fail,detail\uff1aconfigToken is unregistered or has missed!";
                } else if ("MC_BIZ_NORESULTS".equalsIgnoreCase(errorCode)) {
                    failMsg = "init config request fail,detail\uff1athere is no available result matched on server side!";
                } else if ("MC_BIZ_EXCEPTION".equalsIgnoreCase(errorCode)) {
                    failMsg = "init config request fail,detail\uff1athere is something exception on server!";
                } else {
                    failMsg = "init config request fail,detail\uff1aunKnown error occured on server!";
                }
                LogUtil.Loge("ConfigContainer", failMsg + "; retError:" + retError);
                return;
            }
            try {

                // An empty result or empty file list still runs configsUpdate with an empty map,
                // which refreshes timestamps of the requested groups held locally.
                String result = EntityHelper.getMtopResultDetail(
                        MtopConvert.mtopResponseToOutputDO(response, ConfigMtopResponse.class));
                //map <groupKey,ValidConfig>
                HashMap<String, ValidConfig> newValidConfigs = new HashMap<String, ValidConfig>();

                if (StringUtils.isEmpty(result)) {
                    configsUpdate(newValidConfigs);
                    return;
                }
                LogUtil.Logd("ConfigContainer", "mtop result content:" + result);

                List<ConfigFile> cfgFiles = EntityHelper.result2CfgFileList(result);
                if (cfgFiles == null || cfgFiles.isEmpty()) {
                    configsUpdate(newValidConfigs);
                    return;
                }
                ValidConfig config;
                String configKey;
                // Files that fail conversion or yield an empty key are skipped so one bad file
                // does not stop the others; a later file with the same key replaces an earlier
                // one.
                for (ConfigFile cfgFile : cfgFiles) {
                    config = getConfigByConfigFile(cfgFile);
                    if (config == null) {
                        continue;
                    }
                    configKey = EntityHelper.getConfigNameKey(null, config.getConfigName());
                    if (StringUtils.isEmpty(configKey)) {
                        continue;
                    }
                    newValidConfigs.put(configKey, config);
                    UserTrackUtil.log("Page_ConfigCenter", 29005, "SyncConfigsFromApi", null, null,
                            "group=" + config.getConfigName() + ";version:" + config.getVersion() + ";data=" +
                                    cfgFile.getData());
                }
                configsUpdate(newValidConfigs);
            } catch (Exception e) {
                LogUtil.Loge("ConfigContainer", e.getMessage());
            }
        } else {
            LogUtil.Loge("ConfigContainer", "invalid MtopFinishEvent or MtopResponse ");
        }
    }

}
