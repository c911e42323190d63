/*
 * Supplies the birth-certificate part of the passenger form: a remove row and a certificate-number
 * input row, joined by a divider. It also supplies the two render entries those rows point to by
 * key.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BirthCardJsonBuilder extends JsonCertBuilder {

    /**
     * Fills the map it is given in place and creates one only when it is null. Callers that ignore
     * the return value still get both entries.
     */
    @Override
    public JSONObject buildRenders(JSONObject renders) {
        if (renders == null) {
            renders = new JSONObject();
        }

        // The cell key "render_remove_BIRTH_CERT" in buildCells must match this render key
        // exactly.
        JSONObject data = JSON.parseObject("{\"selectors\":{\"remove_clicked\":\"certRemoveClicked:\"},\"certType\":\"BIRTH_CERT\"}");
        renders.put("render_remove_BIRTH_CERT", buildRenderWithData("TRIPCertRemovePsgerRender", data));

        renders.put("render_input_certNo_BIRTH_CERT", buildRender("TRIPCertNumberPsgerRender"));

        return renders;
    }

    @Override
    public List<JsonPassengerCell> buildCells() {
        List<JsonPassengerCell> cells = new ArrayList<JsonPassengerCell>();
        cells.add(new JsonPassengerCell("removeView", false,
                JSON.parseObject("{\"label\":\"出生证明\"}"), "render_remove_BIRTH_CERT"));

        cells.add(buildLineCell());

        // The field key "BIRTH_CERT::certNo" puts the certificate type before "::", the same form
        // the student rows use.
        cells.add(buildCell("fillView",
                JSON.parseObject("{\"label\":\"证件号码\", " +
                        "\"hint\":\"请正确填写证件号\"}"),
                "render_input_certNo_BIRTH_CERT",
                "BIRTH_CERT::certNo", true));
        return cells;
    }
}
