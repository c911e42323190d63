/*
 * Redirects a route aimed at a flutter_view or flutter_transparent host back to a matching flutter
 * page already open in the running activity stack, so no new page is opened. doFilter reads the
 * inner "url" extra and picks a target in one of two ways: a config whitelist entry that matches
 * its flutter_path, or, when _fli_force_lookup_stack is set, the flutter_path itself. It then
 * checks the open flutter pages' paths. On a match it pops to that page with the url's query
 * parameters as extras and returns false to end the chain. Otherwise it passes the intent on
 * through chain.proceed.
 */
package mivevan.android.router.intentfilter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.auto.service.AutoService;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.common.utils.UriUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uniapi.UniApi;
import mivevan.android.userscenes.TripUserScenesManager;

import java.util.Stack;

/**
 * 特殊逻辑处理：将flutter页面路由重定向到页面栈中已打开的flutter页面
 */
@RouterConfig(sort = 16100)
@AutoService(RouterIntentFilter.class)
public class RedirectFlutter implements RouterIntentFilter {

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        Uri data = intent.getData();
        // Only the two flutter hosts are handled here; missing data or any other host goes
        // straight to the next filter.
        if (data == null || !StringUtils.equalsAny(data.getHost(), "flutter_view", "flutter_transparent")) {
            return chain.proceed(context, intent);
        }
        String url = intent.getStringExtra("url");
        Uri uri = Uri.parse(url);
        boolean forceLookupStack = UriUtils.getBooleanQueryParameter(uri, "_fli_force_lookup_stack", false);
        boolean forceJumpNewPage = UriUtils.getBooleanQueryParameter(uri, "_fli_newpage", false);
        // A new page is forced only when _fli_newpage is true and _fli_force_lookup_stack is not;
        // when both are true, the stack lookup still happens.
        if (!forceLookupStack && forceJumpNewPage) {
            return chain.proceed(context, intent);
        }
        String flutterPath = uri.getQueryParameter("flutter_path");
        Object nameOrArrayToJump = null;
        if (!TextUtils.isEmpty(flutterPath)) {
            // The whitelist is a JSON array whose entries are either one path string or an inner
            // array of paths, defaulting to "[]" (no entries). The first matching entry wins. A
            // string match keeps just that name, while a match inside an inner array keeps the
            // whole array, so any path in that group counts as a target.
            JSONArray list = JSON.parseArray(UniApi.getConfigService().getString("url_router", "flutter_force_lookup_stack_whitelist", "[]"));
            for (int i = 0, size = list.size(); i < size; i++) {
                Object obj = list.get(i);
                if (obj instanceof String) {
                    String name = (String) obj;
                    if (flutterPath.equals(name)) {
                        nameOrArrayToJump = name;
                        break;
                    }
                } else if (obj instanceof JSONArray) {
                    JSONArray array = (JSONArray) obj;
                    for (int j = 0, len = array.size(); j < len; j++) {
                        if (flutterPath.equals(array.getString(j))) {
                            nameOrArrayToJump = array;
                            break;
                        }
                    }
                    // The inner break only leaves the inner array loop, so this stops the outer
                    // loop once an inner array matched.
                    if (nameOrArrayToJump != null) {
                        break;
                    }
                }
            }
        }
        // With no whitelist hit, forcing the lookup falls back to flutter_path itself as the
        // single target name.
        if (nameOrArrayToJump == null && forceLookupStack) {
            nameOrArrayToJump = flutterPath;
        }
        if (nameOrArrayToJump != null) {
            UniApi.getLogger().d("Nav.ZenvelixNavigator", "RedirectFlutter: " + nameOrArrayToJump);
            // Paths are pushed in the order RunningPageStack returns the activities, so popping
            // checks them in reverse of that order and the first match in that reversed order
            // wins.
            Stack<String> stack = new Stack<>();
            for (Activity act : RunningPageStack.getActivities()) {
                // Only activities implementing TrackUrlParams expose a page URL; other activities
                // are never candidates.
                if (act instanceof TrackUrlParams) {
                    Uri pageUri = Uri.parse(((TrackUrlParams) act).getPageUrl());
                    if (StringUtils.equalsAny(pageUri.getHost(), "flutter_view", "flutter_transparent")) {
                        stack.push(pageUri.getPath());
                    }
                }
            }
            while (!stack.empty()) {
                String path = stack.pop();
                // The target keeps the scheme and host of the intent data but takes the open
                // page's path, with the query cleared and the fragment set empty.
                String newUrl = data.buildUpon().clearQuery().fragment("").path(path).toString();
                if (nameOrArrayToJump instanceof String) {
                    String name = (String) nameOrArrayToJump;
                    if (path.equals(name)) {
                        Bundle extras = new Bundle();
                        // Every query parameter name of the inner url is copied as a string extra
                        // holding its first value, then flagged with _fli_from_page_stack.
                        for (String key : uri.getQueryParameterNames()) {
                            extras.putString(key, uri.getQueryParameter(key));
                        }
                        extras.putBoolean("_fli_from_page_stack", true);
                        // The page sign is derived from the requested url, the rebuilt target url
                        // and the spm extra; it is added only when non-empty.
                        String pageSignValue = TripUserScenesManager.getInstance().getPageSign(url, newUrl, intent.getStringExtra("spm"));
                        if (!TextUtils.isEmpty(pageSignValue)) {
                            extras.putString("_fli_page_sign", pageSignValue);
                        }
                        UniApi.getNavigator().popToPage(context, newUrl, extras);
                        // Returning without calling chain.proceed ends the chain, so no later
                        // filter sees this intent.
                        return false;
                    }
                } else if (nameOrArrayToJump instanceof JSONArray) {
                    JSONArray array = (JSONArray) nameOrArrayToJump;
                    // For a group target, any open page whose path is one of the group's entries
                    // is accepted.
                    if (array.contains(path)) {
                        Bundle extras = new Bundle();
                        for (String key : uri.getQueryParameterNames()) {
                            extras.putString(key, uri.getQueryParameter(key));
                        }
                        extras.putBoolean("_fli_from_page_stack", true);
                        String pageSignValue = TripUserScenesManager.getInstance().getPageSign(url, newUrl, intent.getStringExtra("spm"));
                        if (!TextUtils.isEmpty(pageSignValue)) {
                            extras.putString("_fli_page_sign", pageSignValue);
                        }
                        UniApi.getNavigator().popToPage(context, newUrl, extras);
                        return false;
                    }
                }
            }
        }

        // No target, or no open page matching it, lets the normal routing continue.
        return chain.proceed(context, intent);
    }

}
