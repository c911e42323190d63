/*
 * Builds and sends the request that fetches config detail for a set of group names. syncByDefault
 * drops empty names, asks ConfigStatusUtil to enqueue each remaining name, and for each name that
 * call does not report as existing builds a ConfigGroup carrying the locally known id and version.
 * The groups go out as one JSON array in an asynchronous POST. The response is handled by a
 * ConfigDetailRequestListener given the same names, loop count and app version.
 */
package com.taobao.wswitch.net.request;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ConfigDetailInputDO;
import com.taobao.wswitch.model.ConfigGroup;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.ReceiptUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.HashSet;

import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.MtopConvert;

import app.util.StringBuilderFactory2;

public class ConfigDetaiInitRequest {
    private final String[] requestGroupNames;
    private final String configToken;

    /**
     * Count of token-refresh retries already made; it is handed to the listener, which stops
     * retrying once the count reaches 2.
     */
    private int loopTime = 0;

    private String appVersion = "";

    public ConfigDetaiInitRequest(String[] requestGroupNames, String configToken,
                                  int loopTime, String appVersion) {
        this.requestGroupNames = requestGroupNames;
        this.configToken = configToken;
        this.loopTime = loopTime;
        this.appVersion = appVersion;
    }

    private void doSyncAction(String groupsJson) {
        // Pending receipt info from ReceiptUtil rides along with this request; the app version is
        // set only when non-blank, so a blank value leaves it unset.
        ConfigDetailInputDO cdido = new ConfigDetailInputDO(groupsJson, configToken);
        cdido.setReceipt(ReceiptUtil.getAndClearReceiptInfoListInJson());
        if (!StringUtils.isBlank(appVersion)) {
            cdido.setAppVersion(appVersion);
        }
        MtopRequest request = MtopConvert.inputDoToMtopRequest(cdido);
        MtopNetworkProp prop = new MtopNetworkProp();
        prop.setMethod(MethodEnum.POST);

        // The call is asynchronous: the log line below runs as soon as the request is issued, and
        // results arrive only through the listener's onFinished.
        MtopProxy proxy = new MtopProxy(request, prop, null, null);
        proxy.setContext(new Object());
        proxy.setCallback(new ConfigDetailRequestListener(requestGroupNames, loopTime, appVersion));

        proxy.asyncApiCall();

        LogUtil.Logw("ConfigContainer", StringBuilderFactory2.create("ConfigDetaiInitRequest.doSyncAction,appVersion:")
                .append(appVersion).append(",gNames:").append(groupsJson).toString());
    }

    private ConfigGroup initRequestConfigGroups(String groupName) {
        ConfigGroup group = new ConfigGroup();
        group.setName(groupName);

        // With no locally stored config the group is sent with its name only; otherwise the stored
        // id and version are sent too, the version turned into a string (12 becomes "12").
        Config cfg = ConfigContainer.getInstance().getConfigByGroupName(groupName);
        if (cfg != null) {
            group.setId(cfg.getId());
            group.setVersion(cfg.getVersion() + "");
        }

        return group;
    }

    /**
     * config center core API method
     */
    public synchronized void syncByDefault() {
        // Null or empty input returns before anything is enqueued or sent.
        if (requestGroupNames == null || requestGroupNames.length <= 0) {
            return;
        }

        try {
            String uniqueCfgGroupName = null;
            // Whether two groups with the same content collapse into one entry depends on
            // ConfigGroup's equals and hashCode.
            HashSet<ConfigGroup> uniqueRequestConfigGroups = new HashSet<ConfigGroup>();

            // only request groups that are not already queued
            for (String groupName : requestGroupNames) {
                if (StringUtils.isEmpty(groupName)) {
                    continue;
                }
                boolean isCfgExisted = ConfigStatusUtil.enqueueIfAbsent(uniqueCfgGroupName, groupName, null);
                if (!isCfgExisted) {
                    ConfigGroup newGroup = initRequestConfigGroups(groupName);
                    if (newGroup != null) {
                        uniqueRequestConfigGroups.add(newGroup);
                    }
                }
            }
            // When every name was empty or already present, nothing is sent.
            if (uniqueRequestConfigGroups.size() > 0) {
                String groupJson = JSON.toJSONString(uniqueRequestConfigGroups);
                doSyncAction(groupJson);
            }
        } catch (Throwable t) {
            // Any failure, errors included, is logged and swallowed, so callers never see an
            // exception.
            LogUtil.Loge("ConfigContainer", "syncByDefault failed", t);
        }
    }
}
