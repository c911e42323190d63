/*
 * Facade over two detail-data engines: a MainStructureEngine made in the constructor parses plain
 * JSON, presets and raw responses into NodeBundles and builds structures from them, while an
 * UltronStructureEngine is made lazily by the ultronParse methods and then reused. The ultronBuild
 * methods use that lazy engine directly, so an ultronParse call must come first; getUltronProtocol
 * and the instance isApiStackEmpty return null or false until it exists.
 */
package com.taobao.android.detail.datasdk.engine.dataengine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.engine.structure.MainStructureResponse;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.preset.PresetModel;

public class DetailDataEngine {

    private MainStructureEngine structureEngine;
    /**
     * Stays null until ultronParseData or ultronParseOldData first runs.
     */
    private UltronStructureEngine mUltronStructureEngine;
    public DetailDataEngine(Context context){
        structureEngine = new MainStructureEngine(context);
    }

    /**
     * Static and needs no engine instance; it only inspects the given JSON.
     */
    public static boolean isApiStackEmpty(JSONObject dataJsonObject) {
        return UltronStructureEngine.isApiStackEmpty(dataJsonObject);

    }

    public MainStructureResponse build(NodeBundle bundle) {
        return structureEngine.build(bundle);
    }

    public MainStructureResponse build4Preset(PresetModel presetModel) {
        return structureEngine.build4Preset(presetModel);
    }

    public NodeBundle convertResponseToNodeBundle(String response) {
        return structureEngine.convertResponseToNodeBundle(response);
    }

    public JSONObject getUltronProtocol(JSONObject dataJsonObject) {
        if(mUltronStructureEngine != null) {
            return mUltronStructureEngine.getUltronProtocolStrOpt(dataJsonObject);
        }
        return null;
    }

    /**
     * Parses the text with fastjson, then follows the same path as the JSONObject overload.
     */
    public NodeBundle parseData(String dataJsonStr) {
        return structureEngine.parseDataOpt(JSON.parseObject(dataJsonStr));
    }

    public MainStructureResponse ultronBuild(NodeBundle nodeBundle, String apiName) {
        return mUltronStructureEngine.build(nodeBundle, apiName);
    }

    /**
     * Only the Context of the first creating call is used; later calls reuse that engine whatever
     * Context they pass.
     */
    public NodeBundle ultronParseData(Context context, String ultronJsonStr) {
        if (mUltronStructureEngine == null) {
            mUltronStructureEngine = new UltronStructureEngine(context);
        }
        return mUltronStructureEngine.parseData(ultronJsonStr);
    }

    public void ultronParseOldData(Context context, NodeBundle oldNodeBundle) {
        if(mUltronStructureEngine == null){
            mUltronStructureEngine = new UltronStructureEngine(context);
        }
        mUltronStructureEngine.parseOldDataOpt(oldNodeBundle);
    }

    public boolean ultronProtocolJudge(Object dataJsonObject) {
        return UltronStructureEngine.ultronProtocolJudge(dataJsonObject);
    }

    /**
     * Answers false, not true, while no Ultron engine exists yet, unlike the static overload.
     */
    public boolean isApiStackEmpty() {
        if(mUltronStructureEngine != null) {
            return mUltronStructureEngine.isApiStackEmpty();
        }
        return false;
    }

    public NodeBundle parseData(JSONObject dataJsonObject) {
        return structureEngine.parseDataOpt(dataJsonObject);
    }

    public MainStructureResponse ultronBuild(NodeBundle nodeBundle,JSONObject dataJsonObject ,JSONObject templateJsonObject) {
        return mUltronStructureEngine.buildOpt(nodeBundle, dataJsonObject, templateJsonObject);
    }

    public NodeBundle ultronParseData(Context context, JSONObject json) {
        if (mUltronStructureEngine == null) {
            mUltronStructureEngine = new UltronStructureEngine(context);
        }
        return mUltronStructureEngine.parseDataOpt(json);
    }
}
