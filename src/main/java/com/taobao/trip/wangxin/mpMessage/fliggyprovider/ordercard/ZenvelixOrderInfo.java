/*
 * Holds one order card as seven strings: order id, creation time, first item URL and name, total
 * quantity, total price and action URL. Every accessor and toString first checks the shared static
 * hook for its own key and, if the hook handles that key, hands the call to surgeon$dispatch
 * instead of touching the field. ZenvelixUrlOrderMessageConverter creates instances by parsing,
 * reads them through the getters to build card data, and caches the action URL under the order id.
 * No setter validates its input, and unset fields stay null.
 */
package com.taobao.trip.wangxin.mpMessage.fliggyprovider.ordercard;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import app.util.StringBuilderFactory2;
import app.util.CharsAppender;
import app.util.SeparatorAppender;

/**
 * Order-card bean that ZenvelixUrlOrderMessageConverter fills from the "orderInfo" JSON through
 * fastjson. Fastjson binds properties by setter name, so renaming a setter changes which JSON key
 * fills that field.
 */
public class ZenvelixOrderInfo implements Serializable {
    /**
     * Shared, never-serialized flag, read once per call like in ZenvelixGoodsInfo.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final String TAG = "ZenvelixOrderInfo";
    public static final String KEY_ACTION_URL = "zenvelixOrderUrl";

    /**
     * The converter uses this value as the key of its action-URL cache, and when it is null or
     * empty the converter builds no card data.
     */
    private String orderId;
    private String createTime;
    private String firstItemUrl;
    private String firstItemName;
    private String totalQuantity;
    private String totalPrice;
    /**
     * The converter caches this value per order id, and a null here removes any earlier cached URL
     * for that id.
     */
    private String actionUrl;

    public String getActionUrl() {
        ISurgeon surgeon = $surgeonFlag;
        // Each method in this class dispatches under a key that no other method here uses. When
        // the hook handles key "13", its String result is returned instead of the field.
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return actionUrl;
    }

    public String getCreateTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return createTime;
    }

    public String getFirstItemName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return firstItemName;
    }

    public String getFirstItemUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return firstItemUrl;
    }

    public String getOrderId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return orderId;
    }

    public String getTotalPrice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return totalPrice;
    }

    public String getTotalQuantity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return totalQuantity;
    }

    public void setActionUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            // When the hook handles key "14", it receives this and the URL, the field is not
            // written, and the dispatch result is discarded.
            surgeon.surgeon$dispatch("14", new Object[]{this, url});
        } else {
            this.actionUrl = url;
        }
    }

    public void setCreateTime(String time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, time});
        } else {
            this.createTime = time;
        }
    }

    public void setFirstItemName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, name});
        } else {
            this.firstItemName = name;
        }
    }

    public void setFirstItemUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, url});
        } else {
            this.firstItemUrl = url;
        }
    }

    public void setOrderId(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, id});
        } else {
            this.orderId = id;
        }
    }

    public void setTotalPrice(String price) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, price});
        } else {
            this.totalPrice = price;
        }
    }

    public void setTotalQuantity(String quantity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, quantity});
        } else {
            this.totalQuantity = quantity;
        }
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        // orderId and totalQuantity are written without quotes, unlike the other fields. For
        // example: ZenvelixOrderInfo{orderId=123, createTime='c', firstItemUrl='u',
        // firstItemName='n', totalQuantity=2, totalPrice='9.9', actionUrl='a'}.
        StringBuilder builder = StringBuilderFactory2.newBuilder("ZenvelixOrderInfo{orderId=");
        // StringBuilder.append(String) writes "null" for a null id, so an unset id prints as
        // orderId=null.
        builder.append(orderId);
        // The opening quote is appended on its own here because the unquoted orderId before it was
        // not written through a helper that adds the next label.
        builder.append(", createTime='");
        SeparatorAppender.appendWithSeparator(builder, createTime, '\'', ", firstItemUrl='");
        SeparatorAppender.appendWithSeparator(builder, firstItemUrl, '\'', ", firstItemName='");
        SeparatorAppender.appendWithSeparator(builder, firstItemName, '\'', ", totalQuantity=");
        // This value is also unquoted, so "2" prints as totalQuantity=2 and a missing value prints
        // as totalQuantity=null.
        builder.append(totalQuantity);
        builder.append(", totalPrice='");
        SeparatorAppender.appendWithSeparator(builder, totalPrice, '\'', ", actionUrl='");
        // The helper closes actionUrl with a quote and '}', and its String result is the finished
        // text.
        return CharsAppender.appendChars(builder, actionUrl, '\'', '}');
    }
}
