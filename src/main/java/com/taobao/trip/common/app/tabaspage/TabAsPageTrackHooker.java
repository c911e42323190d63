/*
 * Fills in tracking parameters when a tab inside a pager is treated as a page of its own. hook is
 * the entry point: it works out a URI for the previous fragment, builds a URI for the current one
 * carrying an spm, passes any fpt value on, and then calls processSpmTrack. processSpmTrack writes
 * _pre, spm-pre, spm-url and url into a ut-map HashMap and stores it in the current fragment's
 * arguments. On the next tab switch, hook reads that url back when this fragment has become the
 * previous one. hook catches every Throwable, so a tracking failure does not stop a tab switch.
 */
package com.taobao.trip.common.app.tabaspage;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.common.api.TripUserTrack;
import com.taobao.trip.common.app.TripBaseFragment;
import com.ut.mini.UTAnalytics;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TabAsPageTrackHooker {


    private static Uri buildPageUri(String url, Bundle bundle1, String spm) {
        Uri uri;
        if (url.startsWith("http:") || url.startsWith("https:")) {
            uri = Uri.parse(url);
        } else {
            uri = Uri.parse("zenvelix://" + url);
        }
        Uri.Builder builder = uri.buildUpon();
        if (!TextUtils.isEmpty(spm)) {
            builder.appendQueryParameter("spm", spm);
        } else if (bundle1 != null) {
            Set<String> paramNames = uri.getQueryParameterNames();
            Iterator<String> itor = bundle1.keySet().iterator();
            while (itor != null && itor.hasNext()) {
                String name = itor.next();
                // The bundle's spm is skipped when the URL already has one, so the query never
                // carries spm twice.
                if ("spm".equals(name) && !paramNames.contains(name)) {
                    builder.appendQueryParameter(name, bundle1.get(name).toString());
                }
            }
        }
        return builder.build();
    }

    private static void processSpmTrack(Uri uri, Bundle bundle, Uri prePage) {
        HashMap<String, String> utParams;
        // Reuses the fragment's existing map but drops the three keys set below, so values from an
        // earlier entry cannot survive when the new source has none.
        if (bundle.containsKey("ut-map")) {
            utParams = (HashMap<String, String>) bundle.get("ut-map");
            utParams.remove("_pre");
            utParams.remove("spm-url");
            utParams.remove("spm-pre");
        } else {
            utParams = new HashMap<String, String>();
        }

        // zenvelix: becomes page: so every recorded page uses the same scheme.
        utParams.put("_pre", prePage.toString().replace("zenvelix:", "page:"));

        //设置spm-pre
        try {
            // spm-pre comes only from the previous page's own spm query parameter and stays unset
            // if that is empty.
            String value = prePage.getQueryParameter("spm");
            if (!TextUtils.isEmpty(value)) {
                utParams.put("spm-pre", value);
            }
        } catch (Exception e) {
            UniApi.c().e("TabAsPageTrackHooker", e);
        }

        Uri spmUri = uri;
        try {
            String value = spmUri.getQueryParameter("spm");
            if (!TextUtils.isEmpty(value)) {
                utParams.put("spm-url", value);
            } else {
                //设置自定义的spm信息
                value = TripUserTrack.getInstance().getCachedClickedSpm();
                if (!TextUtils.isEmpty(value)) {
                    utParams.put("spm-url", value);
                    spmUri = spmUri.buildUpon().appendQueryParameter("spm", value).build();
                } else {
                    UniApi.c().w(TabAsPageTrackHooker.class.getSimpleName(), "no_spm: " + spmUri);
                }
            }
            utParams.put("url", spmUri.toString().replace("zenvelix:", "page:"));
        } catch (Throwable e) {
            UniApi.c().e("TabAsPageTrackHooker", e);
        }
        // This map is what hook reads url from on the next switch, where this fragment will be
        // preFragment.
        bundle.putSerializable("ut-map", utParams);
        UniApi.c().d("TabAsPageTrackHooker", new StringBuilder("processSpmTrack:").append(JSON.toJSONString(utParams)).toString());
    }

    public static void hook(TripBaseFragment preFragment, TripBaseFragment curFragment) {
        try {
            Bundle bundle = curFragment.getArguments();
            // A fresh Bundle is attached so processSpmTrack always has arguments to write ut-map
            // into.
            if (bundle == null) {
                bundle = new Bundle();
                curFragment.setArguments(bundle);
            }

            Uri prePage = (new Uri.Builder()).scheme("page").authority((preFragment.getFusionPageName())).build();
            if (preFragment.getArguments() != null && preFragment.getArguments().containsKey("ut-map")) {
                Map<String, String> mapParams = (Map<String, String>) preFragment.getArguments().get("ut-map");
                String value = mapParams.get("url");
                if (!TextUtils.isEmpty(value)) {
                    prePage = Uri.parse(value);
                }
            }

            // The previous fragment's spm-cnt becomes the current page's spm, which
            // processSpmTrack then records as spm-url.
            Uri uri = buildPageUri(curFragment.getFusionPageName(), preFragment.getArguments(), preFragment.getSpmCnt());
            // fpt from the previous URI is appended to the current URI and also set as a property
            // of the next page on the default UT tracker.
            String value = prePage.getQueryParameter("fpt");
            if (!TextUtils.isEmpty(value)) {// 将fpt信息透传
                uri = uri.buildUpon().appendQueryParameter("fpt", value).build();
                HashMap<String, String> fptParam = new HashMap<String, String>();
                fptParam.put("fpt", value);
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(fptParam);
            }
            // Runs after the fpt append, so the recorded url includes fpt.
            processSpmTrack(uri, bundle, prePage);
            UniApi.c().d("TabAsPageTrackHooker", "hook argsB:" + curFragment.getArguments());
        } catch (Throwable e) {
            UniApi.c().e("TabAsPageTrackHooker", "TabAsPageTrackHooker hook", e);
        }
    }

}
