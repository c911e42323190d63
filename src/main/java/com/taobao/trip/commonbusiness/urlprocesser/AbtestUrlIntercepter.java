/*
 * Rewrites navigation intents in the router chain according to the A/B rules held by
 * AbBucketInfoManager. doFilter checks the remote switch, looks up a rule for the intent's data
 * URI and hands it to applyAbRewrite. An ADD rule appends a query suffix and may move the target
 * to a webview, weex or flutter container; a REPLACE rule swaps the authority and path. The intent
 * is changed in place before being passed down the chain, so later filters see the new data and
 * extras. Errors are logged and never stop routing.
 */
package com.taobao.trip.commonbusiness.urlprocesser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.taobao.orange.ConfigCenter;
import com.taobao.trip.commonbusiness.urlprocesser.databean.AbBucketInfoNet;

import mivevan.android.router.intentfilter.RouterChain;
import mivevan.android.router.intentfilter.RouterConfig;
import mivevan.android.router.intentfilter.RouterIntentFilter;
import mivevan.android.uniapi.UniApi;

import java.net.URLDecoder;

import app.util.StringPair;

/**
 * Registered as a RouterIntentFilter service through AutoService.
 */
@AutoService({RouterIntentFilter.class})
@RouterConfig(sort = 20000)
public class AbtestUrlIntercepter implements RouterIntentFilter {
    public static final String AB_VAILD = "1";
    public static final String FLUTTER_SUFFIXVALUE = "un_flutter";
    // Suffix markers are matched with contains() on the still-encoded suffixValue, so they can
    // appear anywhere in it.
    public static final String H5_SUFFIXVALUE = "_fli_webview";
    public static final String HOME_ACTIVITY = "HomeActivity";
    private static final String TAG = AbtestUrlIntercepter.class.getSimpleName();
    public static final String WEEX_SUFFIXVALUE = "_fli_weex";
    // Hot-patch hook; supported calls are dispatched through it.
    private static transient ISurgeon $surgeonFlag;

    // Returns "" for a null or empty url, and null when the flutter_path parameter is absent.
    private String getFlutterPath(String url) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            return (String) iSurgeon.surgeon$dispatch("9", new Object[]{this, url});
        } else if (!TextUtils.isEmpty(url)) {
            return Uri.parse(url).getQueryParameter("flutter_path");
        } else {
            return "";
        }
    }

    private String getUrlAuthority(String url) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (String) iSurgeon.surgeon$dispatch("6", new Object[]{this, url});
        }
        Uri uri = Uri.parse(!url.startsWith("http") ? StringPair.concatPair("http://", url) : url);
        if (uri == null) {
            return null;
        }
        return uri.getAuthority();
    }

    // Uses the same normalisation as getUrlAuthority, so "host/a/b" yields the path "/a/b".
    private String getUrlPath(String url) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (String) iSurgeon.surgeon$dispatch("4", new Object[]{this, url});
        }
        Uri uri = Uri.parse(!url.startsWith("http") ? StringPair.concatPair("http://", url) : url);
        if (uri == null) {
            return null;
        }
        return uri.getPath();
    }

    private boolean isAbEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{this})).booleanValue();
        }
        // This is the same switch fetchBucketInfo reads: only "1" enables rewriting, and a missing
        // config reads as "0".
        return "1".equals(ConfigCenter.getInstance().getConfig("zenvelix_common_ab_url", "vaild", "0"));
    }

    // processType must be exactly "ADD" or "REPLACE"; any other or empty type leaves the intent
    // unchanged.
    private void applyAbRewrite(AbBucketInfoNet abBucketInfoNet, Intent intent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, abBucketInfoNet, intent});
        } else if (!TextUtils.isEmpty(abBucketInfoNet.processType)) {
            String type = abBucketInfoNet.processType;
            if (type.equals("ADD")) {
                if (!TextUtils.isEmpty(abBucketInfoNet.suffixValue)) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    Uri suffixedUri = null;
                    if (InstrumentAPI.support(iSurgeon2, "7")) {
                        suffixedUri = (Uri) iSurgeon2.surgeon$dispatch("7", new Object[]{this, intent, abBucketInfoNet});
                    } else {
                        // doFilter only reaches here with a rule found from the data URI, so the
                        // data is non-null.
                        Uri originalData = intent.getData();
                        try {
                            String suffix = URLDecoder.decode(abBucketInfoNet.suffixValue, "UTF-8");
                            StringBuilder sb = new StringBuilder(originalData.toString());
                            if (originalData.getQuery() == null) {
                                sb.append("?");
                            }
                            sb.append("&").append(suffix);
                            Uri.Builder builder = Uri.parse(sb.toString()).buildUpon();
                            // The webview marker is tested before weex and flutter, so a suffix
                            // holding several markers takes the first match. Only scheme and
                            // authority change; the path and the extended query stay.
                            if (abBucketInfoNet.suffixValue.contains(H5_SUFFIXVALUE)) {
                                builder.authority("act_webview");
                                builder.scheme("zenvelix");
                            } else if (abBucketInfoNet.suffixValue.contains(WEEX_SUFFIXVALUE)) {
                                builder.authority("weex_view");
                                builder.scheme("zenvelix");
                            } else if (abBucketInfoNet.suffixValue.contains(FLUTTER_SUFFIXVALUE)) {
                                String flutterPath = getFlutterPath(sb.toString());
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                // Redirects only when the combined URL has a flutter_path that is
                                // missing from the original or differs from it. If the original
                                // already carried flutter_path, its first occurrence wins, so the
                                // URI only gains the suffix.
                                if (InstrumentAPI.support(iSurgeon3, "8") ? ((Boolean) iSurgeon3.surgeon$dispatch("8", new Object[]{this, originalData, flutterPath})).booleanValue() : flutterPath != null && (originalData.getQueryParameter("flutter_path") == null || !originalData.getQueryParameter("flutter_path").equals(flutterPath))) {
                                    String newFlutterPath = getFlutterPath(sb.toString());
                                    if (!TextUtils.isEmpty(newFlutterPath)) {
                                        builder.authority("flutter_view");
                                        builder.scheme("zenvelix");
                                        // Path and query are cleared, and the page target travels
                                        // as extras instead. The existing "url" extra must be
                                        // present and gets the same "&" suffix appended.
                                        builder.path("");
                                        builder.clearQuery();
                                        intent.putExtra("flutter_path", newFlutterPath);
                                        intent.putExtra("un_flutter", "true");
                                        intent.putExtra("url", new StringBuilder(intent.getStringExtra("url")).append("&").append(suffix).toString());
                                    }
                                }
                            }
                            suffixedUri = builder.build();
                        } catch (Exception e) {
                            UniApi.getLogger().e(TAG, e);
                        }
                    }
                    // A null suffixedUri, after a decode or build failure, keeps the original data.
                    if (suffixedUri != null) {
                        intent.setData(suffixedUri);
                    }
                }
            } else if (type.equals("REPLACE") && !TextUtils.isEmpty(abBucketInfoNet.url)) {
                ISurgeon iSurgeon4 = $surgeonFlag;
                Uri replacedUri = null;
                if (InstrumentAPI.support(iSurgeon4, "5")) {
                    replacedUri = (Uri) iSurgeon4.surgeon$dispatch("5", new Object[]{this, intent, abBucketInfoNet});
                } else {
                    Uri currentData = intent.getData();
                    try {
                        // Builds from a copy of the current data, so scheme, query and fragment
                        // survive and only authority and path change.
                        Uri.Builder replaceBuilder = Uri.parse(currentData.toString()).buildUpon();
                        String replacementUrl = URLDecoder.decode(abBucketInfoNet.url, "UTF-8");
                        if (replacementUrl != null) {
                            String urlAuthority = getUrlAuthority(replacementUrl);
                            String urlPath = getUrlPath(replacementUrl);
                            if (!(TextUtils.isEmpty(urlAuthority) || TextUtils.isEmpty(urlPath))) {
                                replaceBuilder.authority(urlAuthority);
                                replaceBuilder.path(urlPath);
                            }
                            replacedUri = replaceBuilder.build();
                        }
                    } catch (Exception e2) {
                        UniApi.getLogger().e(TAG, e2);
                    }
                }
                // As in ADD, a null result after a decode failure keeps the original data.
                if (replacedUri != null) {
                    intent.setData(replacedUri);
                }
            }
        }
    }

    @Override // mivevan.android.router.intentfilter.RouterIntentFilter
    public boolean doFilter(Context context, Intent intent, RouterChain routerChain) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, context, intent, routerChain})).booleanValue();
        }
        try {
            // A disabled switch or a null intent skips the lookup entirely.
            if (isAbEnabled() && intent != null) {
                AbBucketInfoNet bucketInfo = AbBucketInfoManager.getInstance().getBucketInfo(intent);
                if (bucketInfo != null) {
                    applyAbRewrite(bucketInfo, intent);
                }
            }
        } catch (Throwable th) {
            // Catching Throwable keeps a bad rule from blocking navigation. The chain proceeds
            // with the intent in whatever state it had reached.
            UniApi.getLogger().e(TAG, th.getMessage(), th);
        }
        return routerChain.proceed(context, intent);
    }
}
