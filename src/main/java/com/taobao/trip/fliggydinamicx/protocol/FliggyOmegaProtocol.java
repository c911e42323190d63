package com.taobao.trip.fliggydinamicx.protocol;

import com.alibaba.dinamicx.dataparse.ContainerDataParser;
import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo;

/**
 * Resolves the page JSON of the app's DinamicX container pages; the container engine calls it.
 * A card names itself by "id" and "type", holds its cells under "items", and the page lists its
 * templates under "componentInfo".
 */
public class FliggyOmegaProtocol implements ContainerDataParser.JsonResolverListener {

    @Override
    public String getCardIdKey() {
        return "id";
    }

    @Override
    public String getCardTypeKey() {
        return "type";
    }

    @Override
    public String getItemsKey() {
        return "items";
    }

    /** A missing entry gives null, which the parser skips. */
    @Override
    public ComponentInfo parseComponentInfo(JSONObject componentInfoJsonObject) {
        return componentInfoJsonObject == null ? null : new ComponentInfo(componentInfoJsonObject);
    }

    @Override
    public String getComponentInfoKey() {
        return "componentInfo";
    }
}
