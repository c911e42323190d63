/*
 * Classifies a router target by resolving it to an intent and inspecting the "url" extra that
 * intent carries. A URL whose query-stripped form ends in "fly.sql" counts as flutter and is keyed
 * by its a_package parameter; a URL containing one of two known H5 hosts counts as h5. create
 * rewrites the given context in place, while getTargetByUrl returns only the key.
 */
package com.zenvelix.android.performance.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.android.performancev2.data.PContext;

import mivevan.android.uniapi.UniApi;

public class TaskCreateUtil {

    public static PContext create(PContext pContext){
        if (pContext == null){
            return null;
        }
        String target = pContext.getTargetUrl();
        if (TextUtils.isEmpty(target)){
            return pContext;
        }

        // The page to classify is the "url" extra of the resolved intent; with no extras or an
        // empty extra, the context is returned unchanged.
        Intent intent = UniApi.getRouter().getIntent(target);
        Bundle bundle = intent.getExtras();
        if (bundle == null){
            return pContext;
        }
        String innerUrl = bundle.getString("url");
        if (TextUtils.isEmpty(innerUrl)){
            return pContext;
        }
        Uri uri = Uri.parse(innerUrl);
        String a_package = uri.getQueryParameter("a_package");
        String query = uri.getEncodedQuery();
        String url = uri.toString();
        url = url.replace("?" + query, "");
        if (url.endsWith("fly.sql")){
            // The rewritten target keeps only a_package from the original query, e.g.
            // ".../fly.sql?a_package=x".
            pContext.setTargetUrl(url+"?a_package="+a_package);
            pContext.setType("flutter");
        }else if (innerUrl.contains("outfliggys.m.taobao.com")||innerUrl.contains("pre-fliggyrax.wapa.taobao.com")){
            pContext.setType("h5");
        }
        return pContext;
    }

    /**
     * Same classification as create, but returns the a_package value for flutter pages, "h5" for
     * the known hosts, and null for everything else.
     */
    public static String getTargetByUrl(String target){
        if (TextUtils.isEmpty(target)){
            return null;
        }
        Intent intent = UniApi.getRouter().getIntent(target);
        Bundle bundle = intent.getExtras();
        if (bundle == null){
            return null;
        }
        String innerUrl = bundle.getString("url");
        if (TextUtils.isEmpty(innerUrl)){
            return null;
        }
        Uri uri = Uri.parse(innerUrl);
        String query = uri.getEncodedQuery();
        String url = uri.toString();
        url = url.replace("?" + query, "");
        if (url.endsWith("fly.sql")){
            return uri.getQueryParameter("a_package");
        }else if (innerUrl.contains("outfliggys.m.taobao.com")||innerUrl.contains("pre-fliggyrax.wapa.taobao.com")){
            return "h5";
        }
        return null;
    }
}
