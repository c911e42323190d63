/*
 * Checks through an MTOP update request whether a newer main app version exists, and opens an app
 * store page for a given package. requestUpdate builds the request with ZenvelixUpdateRequest and
 * sends it on the app-wide FusionBus. On finish it parses the JSON payload into an UpdateInfo,
 * stores that in a field, and notifies the listener only when hasNewVersion passes. openMarket
 * picks the first installed store from a fixed preference list and hands off to
 * ZenvelixAppUpdateUtil.
 */
package com.taobao.trip.usercenter.ui.update;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.update.datasource.local.UpdateInfo;
import com.taobao.update.utils.UpdateUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.CollectionHelper;

public class ZenvelixAppUpdateDelegate {

    /**
     * Last parsed result. It is null when the response lacked a true update flag or parsing
     * failed, and each finished request with a listener overwrites it.
     */
    private UpdateInfo updateInfo;

    /**
     * Store package names in preference order; findMarketPackage returns the first one installed.
     */
    private final List<String> marketPackages = new ArrayList<>(10);

    public ZenvelixAppUpdateDelegate() {
        // The cast holds because the field is created as an ArrayList; the order of the four names
        // sets the store preference.
        CollectionHelper.addAll((ArrayList<String>) marketPackages, "com.huawei.appmarket", "com.xiaomi.market",
                "com.oppo.market", "com.bbk.appstore");
    }

    public void requestUpdate(final ZenvelixUpdateRequest.ZenvelixUpdateDataListener listener) {
        ZenvelixUpdateRequest.UpdateRequest request = ZenvelixUpdateRequest.buildRequest();
        FusionMessage msg = new MTopNetTaskMessage<ZenvelixUpdateRequest.UpdateRequest>(
                request, ZenvelixUpdateRequest.UpdateResponse.class) {

            private static final long serialVersionUID = 2233167336298529517L;

            // Unwraps to the JSON payload so onFinish can test the response data as a JSONObject.
            @Override public Object convertToNeedObject(Object mtopOutDo) {
                if (mtopOutDo instanceof ZenvelixUpdateRequest.UpdateResponse) {
                    return ((ZenvelixUpdateRequest.UpdateResponse) mtopOutDo).getData();
                } else {
                    return super.convertToNeedObject(mtopOutDo);
                }
            }

        };
        msg.setFusionCallBack(new FusionCallBack() {

            @Override public void onStart() {
                super.onStart();
            }

            // Start and failure only run the base behaviour, so the listener hears nothing on
            // failure.
            @Override public void onFailed(FusionMessage msg) {
                super.onFailed(msg);
            }

            @Override public void onFinish(FusionMessage msg) {
                super.onFinish(msg);
                if (msg.getResponseData() instanceof JSONObject) {
                    // Without a listener parsing is skipped and updateInfo keeps its previous
                    // value.
                    if (listener == null) {
                        return;
                    }
                    updateInfo = ZenvelixAppUpdateUtil
                            .parseUpdateInfo((JSONObject) msg.getResponseData(), "mtop");
                    if (hasNewVersion(updateInfo)) {
                        // The listener receives the raw JSON, not the parsed UpdateInfo.
                        listener.onUpdateData((JSONObject) msg.getResponseData());
                    }
                }
            }
        });

        FusionBus.getInstance(StaticContext.getContext()).sendMessage(msg);

    }

    /**
     * Returns false at the first missing piece: null info, an empty or absent updateList, no
     * "main" key, a null entry or a null value. Otherwise the entry's "version" string and
     * UpdateUtils.f() are passed to UpdateUtils.g, and its result is returned.
     */
    private boolean hasNewVersion(UpdateInfo updateInfo) {
        if (updateInfo == null) {
            return false;
        }
        Map<String, UpdateInfo.UpdateData> updateList = updateInfo.updateList;
        if (updateList == null || updateList.size() == 0) {
            return false;
        }
        if (!updateInfo.updateList.containsKey("main")) {
            return false;
        }
        UpdateInfo.UpdateData mainUpdateData = updateInfo.updateList.get("main");
        if (mainUpdateData == null) {
            return false;
        }
        if (mainUpdateData.value == null) {
            return false;
        }
        String version = mainUpdateData.value.getString("version");
        String currentVersion = UpdateUtils.f();
        if (UpdateUtils.g(version, currentVersion)) {
            // 主干有新版本
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks candidates in insertion order through isPackageInstalled and returns null when none
     * is installed.
     */
    private String findMarketPackage() {
        for (String marketPackage : marketPackages) {
            if (ZenvelixAppUpdateUtil.isPackageInstalled(marketPackage)) {
                return marketPackage;
            }
        }
        return null;
    }

    public boolean openMarket(Context context, String appPackage) {
        String marketPackage = findMarketPackage();
        // A null market package leaves the store choice to the system, since openAppMarket only
        // pins a target package when one is given.
        return ZenvelixAppUpdateUtil.openAppMarket(context, appPackage, marketPackage);
    }

}
