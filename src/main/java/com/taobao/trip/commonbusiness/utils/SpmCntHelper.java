/*
 * Wraps a page id into a four-part spm string, for example "abc" becomes "181.abc.0.0".
 */
package com.taobao.trip.commonbusiness.utils;

/**
 * UT中spm（cnt）拼接工具
 */
public class SpmCntHelper {

    /***
     * 把pageId拼接为完整的spm cnt
     */
    public static String getFullCnt(String pageId) {
        return "181." + pageId + ".0.0";
    }
}
