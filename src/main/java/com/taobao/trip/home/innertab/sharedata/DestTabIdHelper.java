/*
 * Keeps one process-wide record of the destination chosen for the mdd tab: a mutable DestIdModel
 * plus the last non-empty mddChooseUrl, both public fields of a lazily created singleton.
 * resetFromTabs rebuilds the record from a JSON array of tab entries, and updateWithModel
 * overwrites it from another model. getDestIdModel and hasValidCityDest read it back. Each method
 * delegates to surgeon$dispatch when InstrumentAPI.support accepts the static $surgeonFlag for its
 * key, and otherwise runs its local body. getDestIdModel hands out the field itself, so every
 * caller sees the same changing object.
 */
package com.taobao.trip.home.innertab.sharedata;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.innertab.destination.model.DestIdModel;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import app.util.StringAppendLogger;
import app.util.StringBuilderFactory2;

/**
 * 管理 mdd tab 目的地 id 相关属性:
 * 1. mddChooseUrl
 * 2. 当前目的地数据 (来源、类型、城市名、城市 code、原始数据)
 */
public class DestTabIdHelper {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Nested holder: the JVM initializes it, and so creates INSTANCE, only on the first
     * getInstance call that reaches the local branch.
     */
    private static class Holder {
        private static final DestTabIdHelper INSTANCE = new DestTabIdHelper();
    }

    public static DestTabIdHelper getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1")?(DestTabIdHelper)surgeon.surgeon$dispatch("1", new Object[0]):DestTabIdHelper.Holder.INSTANCE;
    }

    /**
     * Field initializers for mddChooseUrl and destIdModel run before this body, so both exist as
     * soon as INSTANCE is built.
     */
    private DestTabIdHelper() {
        DestIdModel destIdModelDefault = new DestIdModel();
        destIdModelDefault.source = "bubble";
    }

    /**
     * Returns the live shared model, not a snapshot; later resetFromTabs or updateWithModel calls
     * change what the caller already holds.
     */
    public DestIdModel getDestIdModel() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "10")?(DestIdModel)surgeon.surgeon$dispatch("10", new Object[]{this}):this.destIdModel;
    }

    /**
     * 当前是否有有效的城市目的地: 类型为 city 且 destCode、destName 均不为空
     */
    public boolean hasValidCityDest() {
        ISurgeon surgeon = $surgeonFlag;
        // For example, actionType "City" with destCode and destName set passes because the type
        // check ignores case; "travel", or a city whose code is empty, fails.
        return InstrumentAPI.support(surgeon, "11")?((Boolean)surgeon.surgeon$dispatch("11", new Object[]{this})).booleanValue():"city".equalsIgnoreCase(this.destIdModel.actionType) && !TextUtils.isEmpty(this.destIdModel.destCode) && !TextUtils.isEmpty(this.destIdModel.destName);
    }

    /**
     * 从tab切换中重置到数据中的id
     */
    public void resetFromTabs(@Nullable JSONArray tabDatas) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, tabDatas});
        } else {
            // Runs before the loop whatever tabDatas holds. mddChooseUrl is not touched here and
            // keeps its previous value unless an mdd entry below supplies a non-empty one.
            this.destIdModel.copyFrom((DestIdModel)null);
            UniApi.getLogger().d("DestTabDataHelper", "resetTabSwitchDestId");
            JSONObject targetTabInfo = null;

            // A null tabDatas ends the loop at once. The loop does not stop at the first mdd
            // entry, so with several mdd entries each later one overwrites source, actionType,
            // originData and, when non-empty, mddChooseUrl.
            for(int i = 0; tabDatas != null && i < tabDatas.size(); ++i) {
                targetTabInfo = tabDatas.getJSONObject(i);
                if(targetTabInfo != null && "mdd".equalsIgnoreCase(targetTabInfo.getString("type"))) {
                    this.destIdModel.source = "tab";
                    this.destIdModel.actionType = targetTabInfo.getString("subType");
                    // Name and code are copied only when subType equals "city" ignoring case. For
                    // any other subType, such as "travel", they keep what an earlier step or mdd
                    // entry left. A city entry followed by a travel entry therefore ends with
                    // actionType travel but the city's name and code.
                    if(!"travel".equalsIgnoreCase(this.destIdModel.actionType) && "city".equalsIgnoreCase(this.destIdModel.actionType)) {
                        this.destIdModel.destName = targetTabInfo.getString("name");
                        this.destIdModel.destCode = targetTabInfo.getString("destCode");
                    }

                    String mddChooseUrl = targetTabInfo.getString("mddChooseUrl");
                    // An empty or missing URL does not erase a previously stored one.
                    if(!TextUtils.isEmpty(mddChooseUrl)) {
                        this.mddChooseUrl = mddChooseUrl;
                        Logger logger = UniApi.getLogger();
                        StringBuilder sb = StringBuilderFactory2.newBuilder("MddChooseUrl: ");
                        StringAppendLogger.logWithPrefix(sb, this.mddChooseUrl, logger, "DestTabDataHelper");
                    }

                    // Keeps the whole raw JSON entry of the matched tab alongside the extracted
                    // fields.
                    this.destIdModel.originData = targetTabInfo;
                    UniApi.getLogger().d("DestTabDataHelper", StringBuilderFactory2.newBuilder("resetTabSwitchDestId: ").append(this.destIdModel).toString());
                }
            }

        }
    }

    /**
     * Logs the incoming model, then calls copyFrom with null and then with model, in that order,
     * so model's data lands on top of whatever the null call leaves.
     */
    public void updateWithModel(DestIdModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, model});
        } else {
            UniApi.getLogger().d("DestTabDataHelper", "updateTabWithModel: " + model);
            this.destIdModel.copyFrom((DestIdModel)null);
            this.destIdModel.copyFrom(model);
        }
    }

    /**
     * Public and mutable; among the methods here only resetFromTabs writes it, and only with
     * non-empty values.
     */
    public String mddChooseUrl = null;
    /**
     * Final, so the reference never changes; copyFrom and direct field writes change its contents
     * in place.
     */
    public final DestIdModel destIdModel = new DestIdModel();
}
