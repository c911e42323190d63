package com.taobao.trip.crossbusiness.main.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.StringBuilderFactory2;

public class PriceUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 解析price字符串
     *
     * @param price 价格 单位为分
     * @return 价格 单位为元
     */
    public static String parsePrice(String price) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{price});
        }
        int priceInt;
        try {
            priceInt = Integer.parseInt(price);
        } catch (Exception e) {
            // Null, empty, decimal or out-of-range input returns a fixed placeholder string
            // instead of a price.
            return "\u672a\u77e5";
        }
        return formatPrice(priceInt);
    }

    /**
     * 格式化price
     *
     * @param price 价格 以分为单位
     * @return 以元为单位的价格
     */
    public static String formatPrice(int price) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{price});
        }
        // Whole amounts print without decimals: 1200 gives "12", while 1250 goes through float
        // division and gives "12.5".
        if (price % 100 == 0) {
            return StringBuilderFactory2.newBuilder("").append((price / 100)).toString();
        } else {
            return StringBuilderFactory2.newBuilder("").append(((float) price / 100.0)).toString();
        }
    }

    /** The same as parsePrice: a price in fen, given as text, shown in yuan. */
    public static String formatPrice(String price) {
        return parsePrice(price);
    }
}
