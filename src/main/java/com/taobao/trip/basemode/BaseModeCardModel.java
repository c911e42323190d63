/*
 * Holds one card's display fields, filled from a JSON card by parseFields and read through the
 * getters. A card counts as valid only when parseFields returns true. That needs a "fields" object
 * whose title and picUrl are non-empty; the price parts and dynamicsInfo are optional and may be
 * null. Each method can be taken over by the static ISurgeon hook under its own key.
 */
package com.taobao.trip.basemode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class BaseModeCardModel {
    private static transient ISurgeon $surgeonFlag;

    private String title; // 标题内容
    private String picUrl; // 显示的图片地址

    private String pricePrefix; // 价格前缀
    private String priceValue; // 价格值
    private String priceSuffix; // 价格后缀

    /**
     * Has no getter; it appears only in toString, under the label "soldInfo".
     */
    private String dynamicsInfo; // 动态信息

    public String getPicUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return picUrl;
    }

    public String getPricePrefix() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (String) iSurgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return pricePrefix;
    }

    public String getPriceSuffix() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (String) iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return priceSuffix;
    }

    public String getPriceValue() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (String) iSurgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return priceValue;
    }

    public String getTitle() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (String) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return title;
    }

    /**
     * Returns false on a missing "fields" object or an empty title or picUrl; a null
     * cardJsonObject throws instead. title and picUrl are assigned before the check, so a rejected
     * model keeps them. For example, {"fields":{"title":"A","picUrl":""}} leaves title "A" and
     * picUrl "", returns false, and leaves the price fields untouched.
     */
    public boolean parseFields(JSONObject cardJsonObject) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, cardJsonObject});
        }
        // 字段解析，这里有解析失败就直接忽略该卡片的风险
        // 如果一个字段解析失败，后续的字段就不解析了

        JSONObject fields = cardJsonObject.getJSONObject("fields");
        if (fields == null) {
            return false;
        }
        this.title = fields.getString("title");
        this.picUrl = fields.getString("picUrl");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(picUrl)) {
            return false;
        }
        // Missing keys make getString return null here rather than an empty string, so readers of
        // these fields must accept null.
        this.pricePrefix = fields.getString("pricePrefix");
        this.priceValue = fields.getString("priceValue");
        this.priceSuffix = fields.getString("priceSuffix");
        this.dynamicsInfo = fields.getString("dynamicsInfo");

        return true;
    }

    @Override
    public String toString() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            return (String) iSurgeon.surgeon$dispatch("8", new Object[]{this});
        }
        // dynamicsInfo is printed under the label "soldInfo".
        return "BaseModeCardModel{" +
                "title='" + title + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", pricePrefix='" + pricePrefix + '\'' +
                ", priceValue='" + priceValue + '\'' +
                ", priceSuffix='" + priceSuffix + '\'' +
                ", soldInfo='" + dynamicsInfo + '\'' +
                '}';
    }
}
