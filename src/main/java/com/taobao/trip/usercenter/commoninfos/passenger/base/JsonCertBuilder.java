package com.taobao.trip.usercenter.commoninfos.passenger.base;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Builds the form cells of one certificate type and puts the renders they name into the
 * "renders" map.
 */
public abstract class JsonCertBuilder {

    /** The builder of a certificate type; null for a type that has none. */
    public static JsonCertBuilder fromCertType(String certType) {
        if ("BIRTH_CERT".equals(certType)) {
            return new BirthCardJsonBuilder();
        }
        return null;
    }

    /** Puts this type's renders into renders (a new map when null) and returns it. */
    public abstract JSONObject buildRenders(JSONObject renders);

    public abstract List<JsonPassengerCell> buildCells();

    protected JsonPassengerRender buildRender(String render) {
        return new JsonPassengerRender(render);
    }

    protected JsonPassengerRender buildRenderWithData(String render, JSONObject data) {
        return new JsonPassengerRender(render, data);
    }

    protected JsonPassengerCell buildLineCell() {
        return new JsonPassengerCell("line", false, JSONObject.parseObject("{\"margin\":24}"));
    }

    protected JsonPassengerCell buildCell(String viewType, JSONObject data, String render, String key, boolean required) {
        return new JsonPassengerCell(viewType, false, data, render, key, required);
    }
}
