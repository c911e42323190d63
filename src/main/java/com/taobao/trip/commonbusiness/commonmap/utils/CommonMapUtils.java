/*
 * Static helpers for the common map screens. They build tracking spm strings from the
 * CommonMapConfig singleton, format a distance for display, and open the dialer, navigation and
 * search pages through UniApi. They also report map init results to AppMonitor and UniApi
 * tracking, and convert markers between MarkerData and MarkerDataModel. None of the methods keeps
 * state; the spm builders read mSpmAB and mSpoiType from the config on every call.
 */
package com.taobao.trip.commonbusiness.commonmap.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.zenvelix.map.api.position.LatLng;
import com.taobao.trip.commonbusiness.commonmap.biz.CommonMapConfig;
import com.taobao.trip.commonbusiness.commonmap.model.MarkerDataModel;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;

import mivevan.android.uniapi.UniApi;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CommonMapUtils {
    /**
     * Builds spmA.pageName_spoiType.spmDType, adding _index unless index is -1. For example, spmA
     * "a.b", page "list", spoiType "x", spmDType "poi" and index 2 give "a.b.list_x.poi_2". A null
     * spmA is replaced by the fixed default.
     */
    public static String generateSpm(String spmA, String pageName, String spmDType, int index){
        if(spmA==null){
            spmA = "181.12315307";
        }
        StringBuilder spmABuilder = new StringBuilder(spmA);
        spmABuilder.append(".").append(pageName);
        spmABuilder.append("_").append(CommonMapConfig.getInstance().mSpoiType).append(".");
        spmABuilder.append(spmDType);
        if(index!=-1){
            spmABuilder.append("_").append(index);
        }
        return spmABuilder.toString();
    }

    /**
     * A null configured mSpmAB still falls back to the default in the overload above.
     */
    public static String generateSpm(String pageName,String spmDType, int index){
        return generateSpm(CommonMapConfig.getInstance().mSpmAB,pageName,spmDType,index);
    }

    /**
     * Zero, negative and NaN input give an empty string. Because floatValue is appended, whole
     * numbers keep a trailing ".0": 532.6 gives "533.0m", 2345 gives "2.3km" and 34567 gives
     * "35.0km". From 100000 up, a fixed text is used.
     */
    public static String formatDistance(float distance) {
        StringBuffer strBuffer = new StringBuffer();
        if (distance > 0) {
            strBuffer.append("距我");
            if (distance < 1000) {
                strBuffer.append(new BigDecimal((double)distance).setScale(0, BigDecimal.ROUND_HALF_DOWN).floatValue());
                strBuffer.append("m");
            } else if (distance < 10 * 1000) {
                strBuffer.append(new BigDecimal(distance / 1000.0).setScale(1, BigDecimal.ROUND_HALF_DOWN).floatValue());
                strBuffer.append("km");
            } else if (distance < 100 * 1000) {
                strBuffer.append(new BigDecimal(distance / 1000.0).setScale(0, BigDecimal.ROUND_HALF_DOWN).floatValue());
                strBuffer.append("km");
            } else {
                strBuffer.append("超过100km");
            }
        }

        return strBuffer.toString();
    }

    private static final String BIZ_TYPE = "zenvelix_common_map";
    private static final String TAG = "CommonMapUtils";

    /**
     * Only opens the dial screen with the number filled in; no call is placed. Any failure to
     * start it is logged and swallowed.
     */
    public static final void dial(Context context, String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            context.startActivity(intent);
        } catch (Exception e) {
            UniApi.c().w("Stacktrace", e);
        }
    }

    /**
     * Start coordinates and name are sent only when startLatLng is given. A null endLocation
     * throws inside the try, so the method returns false. True only means the call to UniApi
     * returned without throwing.
     */
    public static boolean openMapApp(Context context, LatLng startLatLng, String startName, LatLng endLocation, String addrName) {
        boolean result = false;
        try {
            Bundle bundle = new Bundle();
            if (startLatLng != null) {
                bundle.putString("slat", "" + startLatLng.getLatitude());
                bundle.putString("slon", "" + startLatLng.getLongitude());
                bundle.putString("sname", "" + startName);
            }
            bundle.putString("lat", "" + endLocation.getLatitude());
            bundle.putString("lon", "" + endLocation.getLongitude());
            if (!TextUtils.isEmpty(addrName))
                bundle.putString("address", addrName);
            UniApi.f().e(context, "page://map_navigation", bundle);
            result = true;
        } catch (Throwable t) {
            UniApi.c().w(TAG, t);
        }
        return result;
    }

    /**
     * Passes the city code, the optional keyword, a string result flag and 18 to UniApi.f().n. The
     * overridePendingTransition(0, 0) call afterwards turns off the transition animation.
     */
    public static void jump2SearchPage(Activity activity, String url, String cityCode, String destKeyWord) {
        Bundle bundle = new Bundle();
        bundle.putString("cityId", cityCode);
        if(!TextUtils.isEmpty(destKeyWord)){
            bundle.putString("keyWord", destKeyWord);
        }
        bundle.putString("startActivityForResult","true");
        UniApi.f().n(activity, "page://" + url, bundle, 18);
        activity.overridePendingTransition(0, 0);
    }

    private static Map<String, String> buildTrackParams(String poi, long time) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("point", poi);
        params.put("time", String.valueOf(time));
        return params;
    }
    /**
     * 地图埋点
     */
    public static void trackMapFail(String poi) {
        // 服务端埋点
        AppMonitor.Alarm.a("Commonbiz_Map", poi, "init fail", "init fail");
        // 客户端埋点
        UniApi.g().trackCommitEvent("zenvelix_common_map", null, buildTrackParams(poi, -1));
    }
    /**
     * 地图成功并且有使用的埋点
     */
    public static void trackMapSuccess(String poi, long time) {
        // 服务端埋点
        Map<String, String> paras = new HashMap<String, String>();
        // The AppMonitor record carries the time only when it is positive, giving "{time=350}" for
        // 350 or "{}" for 0. The UniApi event always carries the time.
        if (time > 0) {
            paras.put("time", String.valueOf(time));
        }
        AppMonitor.Alarm.d("Commonbiz_Map", poi, paras.toString());
        // 客户端埋点
        UniApi.g().trackCommitEvent("zenvelix_common_map", null, buildTrackParams(poi, time));
    }

    public static MarkerData transData2Marker(MarkerDataModel markerDataModel) {
        MarkerData markerData = new MarkerData();
        markerData.setLatLng(markerDataModel.position);
        markerData.setMixType(markerDataModel.mixType);
        markerData.setSelect(markerDataModel.select);
        markerData.setType(markerDataModel.icon);
        // Stores the int type as its decimal string; transMarker2Data parses it back.
        markerData.setStyle(markerDataModel.type+"");
        markerData.setPoiTitle(markerDataModel.title);
        markerData.setSubTitle(markerDataModel.subTitle);
        markerData.setzIndex(markerDataModel.zIndex);
        markerData.setInfoWindow(markerDataModel.infoWindow);
        markerData.setSelectCenter(markerDataModel.selectCenter);
        return markerData;
    }

    /**
     * 转化
     */
    public static MarkerDataModel transMarker2Data(MarkerData markerData) {
        MarkerDataModel markerDataModel = new MarkerDataModel();
        markerDataModel.position = markerData.getLatLng();
        try {
            // A style that is not a decimal integer leaves type at its initial MarkerDataModel
            // value, and the other fields are still copied.
            markerDataModel.type = Integer.valueOf(markerData.getStyle());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        markerDataModel.icon = markerData.getType();
        markerDataModel.mixType = markerData.getMixType();
        markerDataModel.select = markerData.isSelect();
        markerDataModel.subTitle = markerData.getSubTitle();
        markerDataModel.title = markerData.getPoiTitle();
        markerDataModel.zIndex = markerData.getzIndex();
        markerDataModel.infoWindow = markerData.getInfoWindow();
        markerDataModel.selectCenter = markerData.isSelectCenter();
        return markerDataModel;
    }
}
