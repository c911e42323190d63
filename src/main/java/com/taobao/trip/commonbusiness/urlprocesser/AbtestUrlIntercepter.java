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
 * Registered as a router intent filter. The sort value places it among the other filters in the
 * chain.
 */
@AutoService({RouterIntentFilter.class})
@RouterConfig(sort = 20000)
public class AbtestUrlIntercepter implements RouterIntentFilter {
    public static final String AB_VAILD = "1";
    public static final String FLUTTER_SUFFIXVALUE = "un_flutter";
    public static final String H5_SUFFIXVALUE = "_fli_webview";
    public static final String HOME_ACTIVITY = "HomeActivity";
    private static final String TAG = AbtestUrlIntercepter.class.getSimpleName();
    public static final String WEEX_SUFFIXVALUE = "_fli_weex";
    // Hot-patch hook; supported calls are dispatched through it.
    private static transient ISurgeon $surgeonFlag;

    private String getFlutterPath(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            return (String) iSurgeon.surgeon$dispatch("9", new Object[]{this, str});
        } else if (!TextUtils.isEmpty(str)) {
            return Uri.parse(str).getQueryParameter("flutter_path");
        } else {
            return "";
        }
    }

    private String getUrlAuthority(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (String) iSurgeon.surgeon$dispatch("6", new Object[]{this, str});
        }
        Uri parse = Uri.parse(!str.startsWith("http") ? StringPair.concatPair("http://", str) : str);
        if (parse == null) {
            return null;
        }
        return parse.getAuthority();
    }

    private String getUrlPath(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (String) iSurgeon.surgeon$dispatch("4", new Object[]{this, str});
        }
        Uri parse = Uri.parse(!str.startsWith("http") ? StringPair.concatPair("http://", str) : str);
        if (parse == null) {
            return null;
        }
        return parse.getPath();
    }

    private boolean isAbEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{this})).booleanValue();
        }
        return "1".equals(ConfigCenter.getInstance().getConfig("zenvelix_common_ab_url", "vaild", "0"));
    }

    // Mutates the intent in place. processType "ADD" appends the decoded suffixValue to the query,
    // and "REPLACE" swaps authority and path. Any other value leaves the intent unchanged.
    private void applyAbRewrite(AbBucketInfoNet abBucketInfoNet, Intent intent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, abBucketInfoNet, intent});
        } else if (!TextUtils.isEmpty(abBucketInfoNet.processType)) {
            String str = abBucketInfoNet.processType;
            if (str.equals("ADD")) {
                if (!TextUtils.isEmpty(abBucketInfoNet.suffixValue)) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    Uri uri = null;
                    if (InstrumentAPI.support(iSurgeon2, "7")) {
                        uri = (Uri) iSurgeon2.surgeon$dispatch("7", new Object[]{this, intent, abBucketInfoNet});
                    } else {
                        Uri data = intent.getData();
                        try {
                            String decode = URLDecoder.decode(abBucketInfoNet.suffixValue, "UTF-8");
                            StringBuilder sb = new StringBuilder(data.toString());
                            if (data.getQuery() == null) {
                                sb.append("?");
                            }
                            sb.append("&").append(decode);
                            Uri.Builder buildUpon = Uri.parse(sb.toString()).buildUpon();
                            // The checks run on the raw, undecoded suffixValue, and the first
                            // match wins: webview, then weex, then flutter. Other suffixes keep
                            // the original scheme and authority, with only the query extended.
                            if (abBucketInfoNet.suffixValue.contains(H5_SUFFIXVALUE)) {
                                buildUpon.authority("act_webview");
                                buildUpon.scheme("zenvelix");
                            } else if (abBucketInfoNet.suffixValue.contains(WEEX_SUFFIXVALUE)) {
                                buildUpon.authority("weex_view");
                                buildUpon.scheme("zenvelix");
                            } else if (abBucketInfoNet.suffixValue.contains(FLUTTER_SUFFIXVALUE)) {
                                String flutterPath = getFlutterPath(sb.toString());
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                // The appended params follow the original ones, and
                                // getQueryParameter returns the first match. So a URL that already
                                // carries flutter_path yields the same value here, and no flutter
                                // rewrite happens.
                                if (InstrumentAPI.support(iSurgeon3, "8") ? ((Boolean) iSurgeon3.surgeon$dispatch("8", new Object[]{this, data, flutterPath})).booleanValue() : flutterPath != null && (data.getQueryParameter("flutter_path") == null || !data.getQueryParameter("flutter_path").equals(flutterPath))) {
                                    String flutterPath2 = getFlutterPath(sb.toString());
                                    if (!TextUtils.isEmpty(flutterPath2)) {
                                        buildUpon.authority("flutter_view");
                                        buildUpon.scheme("zenvelix");
                                        // The flutter route gets its path and query only from the
                                        // extras below, so the data keeps just the scheme and
                                        // authority.
                                        buildUpon.path("");
                                        buildUpon.clearQuery();
                                        intent.putExtra("flutter_path", flutterPath2);
                                        intent.putExtra("un_flutter", "true");
                                        // If the intent has no "url" extra, this throws and the
                                        // catch leaves the data unchanged, even though the two
                                        // extras above are already set.
                                        intent.putExtra("url", new StringBuilder(intent.getStringExtra("url")).append("&").append(decode).toString());
                                    }
                                }
                            }
                            uri = buildUpon.build();
                        } catch (Exception e) {
                            UniApi.getLogger().e(TAG, e);
                        }
                    }
                    // A null uri, after a decode or build failure, keeps the original data.
                    if (uri != null) {
                        intent.setData(uri);
                    }
                }
            } else if (str.equals("REPLACE") && !TextUtils.isEmpty(abBucketInfoNet.url)) {
                ISurgeon iSurgeon4 = $surgeonFlag;
                Uri uri2 = null;
                if (InstrumentAPI.support(iSurgeon4, "5")) {
                    uri2 = (Uri) iSurgeon4.surgeon$dispatch("5", new Object[]{this, intent, abBucketInfoNet});
                } else {
                    Uri data2 = intent.getData();
                    try {
                        Uri.Builder buildUpon2 = Uri.parse(data2.toString()).buildUpon();
                        String decode2 = URLDecoder.decode(abBucketInfoNet.url, "UTF-8");
                        if (decode2 != null) {
                            String urlAuthority = getUrlAuthority(decode2);
                            String urlPath = getUrlPath(decode2);
                            if (!(TextUtils.isEmpty(urlAuthority) || TextUtils.isEmpty(urlPath))) {
                                buildUpon2.authority(urlAuthority);
                                buildUpon2.path(urlPath);
                            }
                            uri2 = buildUpon2.build();
                        }
                    } catch (Exception e2) {
                        UniApi.getLogger().e(TAG, e2);
                    }
                }
                if (uri2 != null) {
                    intent.setData(uri2);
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
            // getBucketInfo also sends a tracking event, so that event fires only while the switch
            // is on.
            if (isAbEnabled() && intent != null) {
                AbBucketInfoNet bucketInfo = AbBucketInfoManager.getInstance().getBucketInfo(intent);
                if (bucketInfo != null) {
                    applyAbRewrite(bucketInfo, intent);
                }
            }
        } catch (Throwable th) {
            UniApi.getLogger().e(TAG, th.getMessage(), th);
        }
        // Any failure above is logged and routing still goes on with whatever changes were already
        // applied.
        return routerChain.proceed(context, intent);
    }
}
