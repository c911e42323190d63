/*
 * Rewrites the result code and message of an mtop response on the hotel purchase page. When the
 * code is FAIL_SYS_BIZ_RET_ILLEGAL, both are cleared and MtopResponse.parseJsonByte runs again, so
 * whatever that parse sets replaces them. Every Throwable is caught and passed to UniApi.c().e.
 */
package com.taobao.trip.fliggybuy.buynew.utils;

import android.content.Context;

import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.MtopResponse;

public class ZenvelixBuyErrorUtils {
    /**
     * Acts only for a hotel ZenvelixBuyNewActivity whose response has code FAIL_SYS_BIZ_RET_ILLEGAL.
     * A null context fails the instanceof check, and this method never throws.
     */
    public static void handleMtopError(Context context, MtopResponse mtopResponse) {
        try {
            boolean isHotel = context instanceof ZenvelixBuyNewActivity && BizTypeUtils.isHotel(((ZenvelixBuyNewActivity) context).biz);
            if (isHotel && mtopResponse != null && "FAIL_SYS_BIZ_RET_ILLEGAL".equals(mtopResponse.getRetCode())) {
                // The pair is saved before clearing so that, if reparsing throws, both fields
                // return to their original values instead of staying null.
                String oldCode = mtopResponse.getRetCode();
                String oldMsg = mtopResponse.getRetMsg();
                try {
                    mtopResponse.setRetCode(null);
                    mtopResponse.setRetMsg(null);
                    mtopResponse.parseJsonByte();
                } catch (Throwable e) {
                    mtopResponse.setRetCode(oldCode);
                    mtopResponse.setRetMsg(oldMsg);
                    UniApi.c().e("ZenvelixBuyErrorUtils", e);
                }
            }
        } catch (Throwable throwable) {
            UniApi.c().e("ZenvelixBuyErrorUtils", throwable);
        }
    }
}
