/*
 * Router filter that runs before a navigation and looks up the target URI, with its query removed,
 * in the URL lists of the splits known to SplitInfoManagerService. If a listed split is not yet
 * installed, the filter starts its installation and cancels the current navigation. When the
 * install reports a result, the navigation is issued again through Nav with the original extras,
 * data URI and optional request code. URIs that match no split, or whose split is already
 * installed, pass on unchanged through chain.proceed, as do requests that throw while being
 * checked.
 */
package mivevan.android.dynamicfeature.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.taobao.android.nav.Nav;

import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfo;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfoManagerService;
import mivevan.android.appbundle.installer.DynamicFeatureUtils;
import mivevan.android.appbundle.installer.IResultListener;
import mivevan.android.router.intentfilter.RouterChain;
import mivevan.android.router.intentfilter.RouterConfig;
import mivevan.android.router.intentfilter.RouterIntentFilter;
import mivevan.android.uniapi.UniApi;

import java.util.Collection;
import java.util.List;

@RouterConfig(sort = 20000)
@AutoService(RouterIntentFilter.class)
public class DynamicFeatureIntercept implements RouterIntentFilter {
    /**
     * Static hook checked at the start of each method; when InstrumentAPI.support reports the
     * given id, the call is handed to its dispatch and the normal body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean doFilter(Context fromContext, Intent toIntent, RouterChain chain) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, fromContext, toIntent, chain});
        }

        try {
            Uri uri = toIntent.getData();
            // Set only together with targetSplit when a split lists the stripped URI, and it alone
            // decides whether the install branch below runs.
            boolean needInstall = false;

            if (uri != null) {
                String strUri = uri.toString();
                // Strip the query part before matching
                ISurgeon stripSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(stripSurgeon, "2")) {
                    strUri = (String) stripSurgeon.surgeon$dispatch("2", new Object[]{strUri});
                } else if (strUri.indexOf('?') != -1) {
                    strUri = strUri.substring(0, strUri.indexOf('?'));
                }
                UniApi.getLogger().d("Nav.ZenvelixNavigator.DynamicFeature", "beforeNavTo strUri: " + strUri);
                UniApi.getLogger().d("Nav.ZenvelixNavigator.DynamicFeature", "-----------------------------------------");

                // 从 url 中 匹配 对照表中， 是否命中
                Collection<SplitInfo> defferedBundles = SplitInfoManagerService.getInstance().getAllSplitInfo(fromContext);
                SplitInfo targetSplit = null;
                String url = null;
                if (defferedBundles != null && defferedBundles.size() > 0) {

                    // The loop does not stop at the first hit, so if several splits list the same
                    // URL, the last one in iteration order becomes targetSplit.
                    for (SplitInfo bundleInfo : defferedBundles) {
                        List<String> urls = bundleInfo.getUrls();
                        // Matching is exact string equality against the stored list, so scheme,
                        // host, path and any trailing slash must all agree.
                        if (urls != null && urls.contains(strUri)) {
                            targetSplit = bundleInfo;
                            url = strUri;
                            UniApi.getLogger().d("Nav.ZenvelixNavigator.DynamicFeature", "命中远程模块: " + bundleInfo.getSplitName() + " , 远程Bundle跳转url " + strUri);
                            needInstall = true;
                        }
                    }
                }

                if (needInstall) {
                    // targetSplit is non-null here because needInstall is only set in the same
                    // step that assigns it.
                    String moduleName = targetSplit.getSplitName();
                    // An installed split needs nothing more, and control falls through to
                    // chain.proceed at the end.
                    if (DynamicFeatureUtils.isSplitInstalled(moduleName)) {
                        UniApi.getLogger().d("Nav.ZenvelixNavigator.DynamicFeature", "命中远程模块  url: " + url + " 已经安装，直接跳转");
                    } else {
                        UniApi.getLogger().d("Nav.ZenvelixNavigator.DynamicFeature", "命中远程模块  url: " + url + " module未安装，触发安装");
                        DynamicFeatureUtils.installSplit(fromContext, moduleName, false, new IResultListener() {
                            @Override
                            public void onResult(Bundle resultData) {
                                // Re-navigation starts a new Nav request from the same context,
                                // copying the original extras and data URI.
                                Nav nav = Nav.from(fromContext).withExtras(toIntent.getExtras());
                                // A request code stored under "_fli_request_code" is replayed with
                                // forResult so a caller waiting for a result still gets one;
                                // getExtras is non-null whenever hasExtra is true.
                                if (toIntent.hasExtra("_fli_request_code")) {
                                    int requestCode = toIntent.getExtras().getInt("_fli_request_code");
                                    nav.forResult(requestCode);
                                }
                                nav.toUri(toIntent.getData());
                            }
                        });
                        // Returning false without calling chain.proceed stops this navigation, and
                        // the callback above issues it again once the install reports back.
                        return false;
                    }
                } else {
                    UniApi.getLogger().d("Nav.ZenvelixNavigator.DynamicFeature", "strUri " + strUri + ", 不属于远程bundle跳转url列表");
                }
            }

        } catch (Throwable e) {
            // Any failure while matching or starting the install is only logged, and the intent
            // still continues down the chain unchanged.
            UniApi.getLogger().e("Nav.ZenvelixNavigator.DynamicFeature", e.getMessage(), e);
        }

        return chain.proceed(fromContext, toIntent);
    }
}
