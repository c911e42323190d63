/*
 * Holds one goods card's fields: item id, type, action URL, price, title, picture URL, shop name
 * and sales count, all as plain strings, plus a toString that renders them all. Each getter,
 * setter and toString first reads the shared static ISurgeon hook. If InstrumentAPI.support
 * reports that the hook handles that method's key, the call goes to surgeon$dispatch with this,
 * and the new value for setters. Otherwise the field is read or written directly. There is no
 * validation and no required call order, and every field starts as null.
 */
package com.taobao.trip.wangxin.mpMessage.fliggyprovider.goods;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import app.util.StringBuilderFactory2;
import app.util.CharsAppender;
import app.util.SeparatorAppender;

/**
 * Only the instance fields take part in Serializable state, because the static hook and the
 * constants belong to the class.
 */
public class ZenvelixGoodsInfo implements Serializable {
    /**
     * Each method copies this into a local once, so the support check and the dispatch use the
     * same reference even if the static field changes between them.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final String MSG_KEY_ZENVELIX_GOODS = "zenvelixGoods";
    public static final String MSG_GOODS_TYPE_ITEM = "item";
    public static final String MSG_GOODS_TYPE_HOTEL = "hotel";

    private String itemId;
    /**
     * This is free text, and the setter does not check it against the item and hotel type
     * constants.
     */
    private String goodsType;
    private String actionUrl;
    /**
     * The price is kept as the text supplied, for example "9.9", and is never parsed here, so no
     * number format is enforced.
     */
    private String price;
    private String title;
    private String picUrl;
    private String shopName;
    private String sellCount;

    public String getActionUrl() {
        ISurgeon surgeon = $surgeonFlag;
        // When the hook handles key "5", its result is cast to String and returned and the field
        // is not read. Otherwise the stored value is returned, which is null if it was never set.
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return actionUrl;
    }

    public String getGoodsType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return goodsType;
    }

    public String getItemId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return itemId;
    }

    public String getPicUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return picUrl;
    }

    public String getPrice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return price;
    }

    public String getSellCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return sellCount;
    }

    public String getShopName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return shopName;
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return title;
    }

    public void setActionUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        // When the hook handles key "6", it receives this and the new value, and this method
        // leaves the field unwritten. Whatever dispatch returns is discarded.
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, url});
        } else {
            this.actionUrl = url;
        }
    }

    public void setGoodsType(String type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, type});
        } else {
            this.goodsType = type;
        }
    }

    public void setItemId(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, id});
        } else {
            this.itemId = id;
        }
    }

    public void setPicUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, url});
        } else {
            this.picUrl = url;
        }
    }

    public void setPrice(String priceText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, priceText});
        } else {
            this.price = priceText;
        }
    }

    public void setSellCount(String count) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, count});
        } else {
            this.sellCount = count;
        }
    }

    public void setShopName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, name});
        } else {
            this.shopName = name;
        }
    }

    public void setTitle(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, text});
        } else {
            this.title = text;
        }
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        // A hook handling key "17" replaces the whole rendering below.
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        // Each call appends a value, its closing quote and the next label, which already opens the
        // following quote. For example: ZenvelixGoodsInfo{itemId='1', goodsType='item',
        // actionUrl='u', price='9.9', title='t', picUrl='p', shopName='s', sellCount='3'}.
        StringBuilder builder = StringBuilderFactory2.newBuilder("ZenvelixGoodsInfo{itemId='");
        SeparatorAppender.appendWithSeparator(builder, itemId, '\'', ", goodsType='");
        SeparatorAppender.appendWithSeparator(builder, goodsType, '\'', ", actionUrl='");
        SeparatorAppender.appendWithSeparator(builder, actionUrl, '\'', ", price='");
        SeparatorAppender.appendWithSeparator(builder, price, '\'', ", title='");
        SeparatorAppender.appendWithSeparator(builder, title, '\'', ", picUrl='");
        SeparatorAppender.appendWithSeparator(builder, picUrl, '\'', ", shopName='");
        SeparatorAppender.appendWithSeparator(builder, shopName, '\'', ", sellCount='");
        // The last value is closed with a quote and '}', and the helper's String result is
        // returned directly as the finished text.
        return CharsAppender.appendChars(builder, sellCount, '\'', '}');
    }
}
