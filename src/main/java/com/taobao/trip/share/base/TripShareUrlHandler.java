/*
 * Builds share links by merging tracking parameters into an http URL and a page URL. A share
 * helper then turns them into the final link. The Builder collects the two URLs and parameters
 * such as share id, spm, token and content id, starting from a fixed "fsharettid" entry. build
 * returns the http URL with params appended when useHttpUrl is set. Otherwise it passes that URL,
 * together with the page URL's actor and params, to the helper. The static appenders return null
 * for empty or unsupported URLs, and on errors they log and return the input.
 */
package com.taobao.trip.share.base;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.share.ui.utils.CommonShareHelper;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.FusionProtocolManager;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 分享链接生成处理类
 */
public class TripShareUrlHandler {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Parses pageUrl into its actor and its params as a JSON string. With a non-empty url, the
     * helper attaches that page to the url. Without one, a page-only link is built from the actor.
     * With neither, the result is an empty string.
     */
    static String buildShareUrlWithMessage(String url, String pageUrl) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (String) iSurgeon.surgeon$dispatch("1", new Object[]{url, pageUrl});
        }
        String pageName = null;
        String params = null;
        if (!TextUtils.isEmpty(pageUrl)) {
            FusionMessage fusionMessage = FusionProtocolManager.parseMessage(pageUrl);
            if (fusionMessage != null) {
                pageName = fusionMessage.getActor();
                params = fusionMessage.getParamsForJsonString();
            }
        }
        if (!TextUtils.isEmpty(url))
            return CommonShareHelper.getInstance().buildShareUrlWithPage(url, pageName, params);
        if (!TextUtils.isEmpty(pageName))
            return CommonShareHelper.getInstance().buildPageShareUrl(pageName, params);
        return "";
    }

    /**
     * Delegates to the helper without any page information.
     */
    static String buildShareUrl(String url) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2"))
            return (String) iSurgeon.surgeon$dispatch("2", new Object[]{url});
        return CommonShareHelper.getInstance().buildShareUrl(url);
    }

    /**
     * Merges params into the JSON held in the page URL's "params" query parameter and keeps every
     * other query parameter.
     */
    static String appendParamsToPageUrl(String pageUrl, Map<String, String> params) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4"))
            return (String) iSurgeon.surgeon$dispatch("4", new Object[]{pageUrl, params});
        try {
            if (!TextUtils.isEmpty(pageUrl)) {
                // With no params, the URL comes back unchanged and untrimmed.
                if (params == null || params.size() == 0)
                    return pageUrl;
                pageUrl = pageUrl.trim();
                // Only URLs starting with "page" are rewritten. Other non-empty URLs fall through
                // to null.
                if (pageUrl.startsWith("page")) {
                    Uri uri = Uri.parse(pageUrl);
                    if (uri != null) {
                        String oldParams = uri.getQueryParameter("params");
                        JSONObject jsonObj;
                        if (!TextUtils.isEmpty(oldParams)) {
                            jsonObj = JSON.parseObject(oldParams);
                        } else {
                            jsonObj = new JSONObject();
                        }
                        // Incoming keys overwrite existing ones. For example, old params
                        // {"id":"5","shareId":"1"} plus {"shareId":"7"} become
                        // {"id":"5","shareId":"7"}.
                        jsonObj.putAll(params);
                        String paramStr = jsonObj.toJSONString();
                        Uri.Builder builder = Uri.parse(pageUrl).buildUpon();
                        // The query is cleared and rebuilt so the old "params" value is replaced,
                        // not duplicated. Every other name is re-added with its first value only.
                        builder.clearQuery();
                        Set<String> names = uri.getQueryParameterNames();
                        if (names != null && names.size() != 0) {
                            for (String name : names) {
                                if (TextUtils.equals(name, "params")) {
                                    builder.appendQueryParameter(name, paramStr);
                                    continue;
                                }
                                builder.appendQueryParameter(name, uri.getQueryParameter(name));
                            }
                            // Adds params when the URL had other query parameters but none named
                            // "params".
                            if (!names.contains("params"))
                                builder.appendQueryParameter("params", paramStr);
                        } else {
                            builder.appendQueryParameter("params", paramStr);
                        }
                        return builder.toString();
                    }
                }
            }
            // Empty input or a non-page URL yields null.
            pageUrl = null;
        } catch (Throwable t) {
            // Errors such as malformed JSON in the old params are logged, and the trimmed URL is
            // returned without the new params.
            UniApi.getLogger().e("TripShareUrlHandler", t);
        }
        return pageUrl;
    }

    /**
     * Appends each pair as a query parameter to a URL starting with "http". Existing parameters
     * are kept, so a key already in the URL appears twice.
     */
    static String appendParamsToHttpUrl(String httpUrl, Map<String, String> params) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3"))
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{httpUrl, params});
        try {
            if (!TextUtils.isEmpty(httpUrl)) {
                if (params == null || params.size() == 0)
                    return httpUrl;
                httpUrl = httpUrl.trim();
                // Other non-empty URLs, like empty input, give null.
                if (httpUrl.startsWith("http")) {
                    Uri uri = Uri.parse(httpUrl);
                    if (uri != null) {
                        Uri.Builder builder = uri.buildUpon();
                        if (builder != null) {
                            for (String key : params.keySet()) {
                                String value = params.get(key);
                                // Pairs with an empty key or an empty value are skipped.
                                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
                                    builder.appendQueryParameter(key, value);
                            }
                            return builder.toString();
                        }
                    }
                }
            }
            httpUrl = null;
        } catch (Throwable t) {
            UniApi.getLogger().e("TripShareRouterUrlHandler", t);
        }
        return httpUrl;
    }

    /**
     * Collects the parts of one share link. Setters return this for chaining, and empty id values
     * are ignored.
     */
    public static class Builder {
        private static transient ISurgeon $surgeonFlag;

        private String url;
        private String pageUrl;
        /**
         * Query parameters added to both the http URL and the page URL.
         */
        Map<String,String> params = new HashMap<String,String>();
        private boolean usePageMessage = true;//默认
        private boolean useHttpUrl = false;

        public Builder() {
            // Every built link starts with this fixed entry in its parameters.
            params.put("fsharettid", "fliggysharesend.0000");
        }

        public Builder setUrl(String url) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1"))
                return (Builder)iSurgeon.surgeon$dispatch("1", new Object[] { this, url });
            this.url = url;
            return this;
        }

        public Builder setPageUrl(String pageUrl) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2"))
                return (Builder)iSurgeon.surgeon$dispatch("2", new Object[] { this, pageUrl });
            this.pageUrl = pageUrl;
            return this;
        }

        public Builder setShareId(String shareId) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3"))
                return (Builder)iSurgeon.surgeon$dispatch("3", new Object[] { this, shareId });
            // An empty id leaves any earlier shareId in place.
            if (!TextUtils.isEmpty(shareId))
                params.put("shareId", shareId);
            return this;
        }

        public Builder setShareSpm(String spm) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4"))
                return (Builder)iSurgeon.surgeon$dispatch("4", new Object[] { this, spm });
            if (!TextUtils.isEmpty(spm))
                params.put("shareSpm", spm);
            return this;
        }

        public Builder setPassword(String shareToken) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "6"))
                return (Builder)iSurgeon.surgeon$dispatch("6", new Object[] { this, shareToken });
            // Stored under "__password", so it travels in the built link as a query or JSON
            // parameter.
            if (!TextUtils.isEmpty(shareToken))
                params.put("__password", shareToken);
            return this;
        }

        /**
         * When true, build returns only the http URL with params and skips the page-link helper.
         */
        public Builder setUseHttpUrl(boolean useHttpUrl) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "8"))
                return (Builder)iSurgeon.surgeon$dispatch("8", new Object[] { this, Boolean.valueOf(useHttpUrl) });
            this.useHttpUrl = useHttpUrl;
            return this;
        }

        public Builder setShareContentId(String shareContentId) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "5"))
                return (Builder)iSurgeon.surgeon$dispatch("5", new Object[] { this, shareContentId });
            if (!TextUtils.isEmpty(shareContentId))
                params.put("shareContentId", shareContentId);
            return this;
        }

        public String buildHttpUrl() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "11"))
                return (String)iSurgeon.surgeon$dispatch("11", new Object[] { this });
            try {
                // Gives null when url is empty or not http. The appender logs its own errors, so
                // this catch only sees failures outside it.
                return TripShareUrlHandler.appendParamsToHttpUrl(url, params);
            } catch (Throwable t) {
                UniApi.getLogger().w("TripShareUrlHandler", t);
                return url;
            }
        }

        public String buildPageUrl() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "10"))
                return (String)iSurgeon.surgeon$dispatch("10", new Object[] { this });
            try {
                return TripShareUrlHandler.appendParamsToPageUrl(pageUrl, params);
            } catch (Throwable t) {
                UniApi.getLogger().w("TripShareUrlHandler", t);
                return pageUrl;
            }
        }

        public String build() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "9"))
                return (String)iSurgeon.surgeon$dispatch("9", new Object[] { this });
            try {
                // Both paths start from the http URL with params. The default path also adds
                // params to the page URL before the helper combines the two.
                if (useHttpUrl) {
                    return buildHttpUrl();
                }
                String shareUrl = buildHttpUrl();
                if (usePageMessage) {
                    // If both built URLs are null, the helper step returns an empty string.
                    return TripShareUrlHandler.buildShareUrlWithMessage(shareUrl, buildPageUrl());
                }
                return TripShareUrlHandler.buildShareUrl(shareUrl);
            } catch (Exception e) {
                UniApi.getLogger().w("TripShareUrlHandler", e);
            }
            // Reached only after an exception, falling back to the raw url without any params.
            return url;
        }
    }
}
