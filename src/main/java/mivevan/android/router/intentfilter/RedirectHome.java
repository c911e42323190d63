package mivevan.android.router.intentfilter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.auto.service.AutoService;
import com.taobao.android.nav.Nav;

import mivevan.android.appcompat.utils.FoldDeviceUtils;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.router.utils.UrlRouterUtils;
import mivevan.android.uniapi.UniApi;
import mivevan.android.userscenes.TripUserScenesManager;

import java.util.Arrays;
import java.util.List;

/**
 * 首页及tab首页路由统一跳转到 zenvelix://home_main
 */
@RouterConfig(sort = 16000)
@AutoService(RouterIntentFilter.class)
public class RedirectHome implements RouterIntentFilter {

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        Uri data = intent.getData();
        if (data != null) {
            // Hosts in tabList both trigger the redirect and mark the route as a tab page; hosts
            // in the second list only trigger the redirect.
            List<String> tabList = Arrays.asList("discovery_home", "destination_tab_home", "journey_home", "usercenter_home", "guidebook_home", "message_center_tab", "member_home");
            List<String> hosts = Arrays.asList("home", "launcher_main", "home_main");
            boolean isRedirectHome = false;
            boolean isTabPage = false;
            if (TextUtils.equals("zenvelix", data.getScheme()) && (hosts.contains(data.getHost()) || tabList.contains(data.getHost()))) {
                String tabId = data.getHost();
                isRedirectHome = true;
                if (tabList.contains(data.getHost())) {
                    isTabPage = true;
                }
                intent.putExtra("tab_page", tabId);
                intent.setData(data.buildUpon().authority("home_main").build());
            }

            boolean isWebUrl = false;
            Uri webUri = null;
            // intent.getData() is read again on purpose, so a URI just rewritten to home_main
            // matches neither web branch.
            if ("act_webview".equals(intent.getData().getHost()) && intent.hasExtra("url")) {
                webUri = Uri.parse(intent.getStringExtra("url"));
                isWebUrl = true;
            } else if (StringUtils.equalsAny(intent.getData().getScheme(), "http", "https")) {
                webUri = intent.getData();
                isWebUrl = true;
            }
            if (isWebUrl && webUri != null) {
                Intent redirectIntent = new Intent();
                redirectIntent.setData(webUri);
                // Limiting the package resolves only to this app's activities, and GET_META_DATA
                // is needed so activityInfo.metaData is filled in.
                redirectIntent.setPackage(context.getPackageName());
                ActivityInfo activityInfo = UrlRouterUtils.resolveActivityInfo(context, redirectIntent, PackageManager.GET_META_DATA);
                if (activityInfo != null &&
                        !TextUtils.isEmpty(activityInfo.name) &&
                        activityInfo.name.startsWith("com.taobao.trip.home.HomeActivity")) {
                    isRedirectHome = true;
                    Bundle bundle = activityInfo.metaData;
                    if (bundle != null) {
                        String tabPage = bundle.getString("tab_page");
                        if (!TextUtils.isEmpty(tabPage)) {
                            intent.putExtra("tab_page", tabPage);
                        }
                        // The tab_page extra is written whenever metadata has a non-empty value,
                        // but it counts as a tab page only when that value is in tabList.
                        if (tabList.contains(tabPage)) {
                            isTabPage = true;
                        }
                    }
                }
            }
            if (isRedirectHome) {
                String scene = "page://home_main";
                String pageName = "zenvelix://home_main";
                String spm = intent.getStringExtra("spm");
                // The page sign uses fixed scene and page names, so every home redirect is signed
                // the same way apart from spm.
                String pageSignValue = TripUserScenesManager.getInstance().getPageSign(scene, pageName, spm);
                if (!TextUtils.isEmpty(pageSignValue)) {
                    intent.putExtra("_fli_page_sign", pageSignValue);
                }

                //折叠屏适配
                if (context instanceof Activity && isTabPage && FoldDeviceUtils.isFoldDevice(context) && FoldDeviceUtils.isUnfolded((Activity) context)) {
                    String homeMainTabPageName = "page://home_tab";
                    UniApi.getNavigator().openPage(context, homeMainTabPageName, intent.getExtras());
                } else {
                    // The extras passed on include the tab_page and page sign extras set above.
                    Nav.from(context)
                            .skipHooker()
                            .skipPriorHooker()
                            .skipPreprocess()
                            .withExtras(intent.getExtras())
                            .toUri(pageName);
                }
                // Home has already been opened here, so returning false stops the chain.
                return false;
            }
        }
        return chain.proceed(context, intent);
    }

}
