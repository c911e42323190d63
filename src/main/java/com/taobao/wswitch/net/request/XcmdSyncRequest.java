/*
 * Applies configs announced by xcmd group entities on an AsyncTask background thread. For each
 * entity it downloads content from the CDN address in the entity and parses it into key-value
 * units. It then compares the entity's id and version with the locally held config to decide
 * whether to apply it, sending receipts for download failures, parse failures and applied updates.
 * Applied configs are pushed into ConfigContainer and saved to disk in one batch, after which each
 * entity's group and version are removed from ConfigStatusUtil's queue.
 */
package com.taobao.wswitch.net.request;

import android.os.AsyncTask;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.util.CdnResourceUtil;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StringBuilderFactory2;

public class XcmdSyncRequest extends AsyncTask<Object, Object, Object> {
    private final List<XcmdGroupEntity> xcmdResEntities;

    public XcmdSyncRequest(List<XcmdGroupEntity> xcmdResEntities) {
        this.xcmdResEntities = xcmdResEntities;
    }

    /**
     * Called only after the whole batch is processed, so entities that were skipped or failed are
     * released as well.
     */
    private void removeRequestRecord() {
        if (xcmdResEntities != null && xcmdResEntities.size() > 0) {
            for (XcmdGroupEntity res : xcmdResEntities) {
                ConfigStatusUtil.dequeue(null, res.getG(), res.getV());
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected Object doInBackground(Object... params) {
        // A null or empty list does nothing, not even queue cleanup.
        if (xcmdResEntities != null && !xcmdResEntities.isEmpty()) {
            HashMap<String, ValidConfig> validConfigs = new HashMap<String, ValidConfig>();
            String cdn;
            int status;
            String configResult;
            for (XcmdGroupEntity entity : xcmdResEntities) {
                status = entity.getS();
                cdn = entity.getR();
                configResult = CdnResourceUtil.syncCdnResource(cdn, "SyncXcommandFromCdn");
                // network exception
                if (configResult == null) {
                    // exception instead of error data
                    ConfigReceiptRequest.doReceipt(entity, "CDN_FILE_DOWNLOAD_FAILED");
                    continue;
                }
                // An empty download is skipped without any receipt, unlike a null one.
                if (StringUtils.isEmpty(configResult)) {
                    continue;
                }
                if (EntityHelper.isDefaultDecryptionNeeded(status)) {
                    LogUtil.Logd("ConfigContainer", "invoke security to decryption");
                }

                Map<String, ValidConfigUnit> configKv = EntityHelper.getConfigKeyValueDetailByJson(configResult);
                if (configKv == null) {
                    LogUtil.Loge("ConfigContainer", StringBuilderFactory2.create("content map is empty!groupName:")
                            .append(entity.getG()).append(",version:").append(entity.getV()).append(",uri:")
                            .append(entity.getR()).toString());
                    ConfigReceiptRequest.doReceipt(entity, "CDN_FILE_PARSE_FAILED");
                } else {
                    // Example: a held config with id 5 and version 10 is kept when the entity has
                    // i 0 or 5 and v 10 or lower; i 5 with v 11, or i 7 with any version, applies
                    // the update. With nothing held, a fresh config named after the group is
                    // built. Kept configs get no receipt.
                    ValidConfig orgConfig = ConfigContainer.getInstance().getValidConfigByGroupName(entity.getG());
                    ValidConfig newConfig;
                    if (orgConfig == null) {
                        newConfig = new ValidConfig();
                        newConfig.setConfigName(entity.getG());
                    } else if ((entity.getI() == 0L || entity.getI() == orgConfig.getId().longValue())
                            && (orgConfig.getVersion() >= Long.valueOf(entity.getV()))) {
                        // unset or same id and same or higher version
                        continue;
                    } else {
                        // The object returned by the container is updated in place rather than
                        // copied.
                        newConfig = orgConfig;
                    }

                    // The success receipt goes out before the fields are set and before the key
                    // check below.
                    ConfigReceiptRequest.doReceipt(entity, null);
                    newConfig.setKcfgWithTimerMap(configKv);
                    newConfig.setLastUpdateTime(System.currentTimeMillis());
                    newConfig.setVersion(Long.valueOf(entity.getV()));
                    newConfig.setStatus(entity.getS());
                    // The entity's id, version and status replace the old ones, so an entity with
                    // i 0 sets the id to 0.
                    newConfig.setId(entity.getI());

                    String configKey = EntityHelper.getConfigNameKey(null, newConfig.getConfigName());
                    if (StringUtils.isEmpty(configKey)) {
                        continue;
                    }
                    validConfigs.put(configKey, newConfig);
                }
            }
            // Memory and disk are updated only when at least one entity was applied.
            if (!validConfigs.isEmpty()) {
                ConfigContainer.getInstance().setConfigs(validConfigs);
                ConfigContainer.getInstance().saveConfigs2disk(validConfigs);
            }
            removeRequestRecord();
        }
        return null;
    }
}
