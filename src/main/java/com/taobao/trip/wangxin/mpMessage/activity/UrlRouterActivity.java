/*
 * Routes an incoming link to another page and closes itself. onCreate calls finish() first, then
 * reads the argument bundle and the intent's data Uri. For http and https links it matches the URL
 * against fixed path fragments and opens a page through NavHelper. The target is built from fixed
 * addresses, the environment-dependent host from getZenvelixPage, the link's own query, or an id
 * taken from the argument bundle. One fixed non-web message link instead sends a local broadcast
 * carrying an error toast text.
 */
package com.taobao.trip.wangxin.mpMessage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.abtest.CheckBucketManager;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.util.List;
import java.util.Set;

import app.util.ActionIntentFactory;

public class UrlRouterActivity extends BaseActivity {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // finish() only marks the activity to close. The rest of onCreate still runs and can open
        // the chosen page; any early return below leaves nothing opened.
        finish();
        Bundle bundle = getArguments();
        // A null bundle stops routing, because the id helpers used by the branches read from it.
        if (bundle == null) {
            return;
        }
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }
        String url = uri.toString();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The scheme must be exactly "http" or "https"; anything else, including a null scheme,
        // goes to the broadcast branch.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // When StringUtils.d returns true for the URL, nothing is opened.
            if (StringUtils.d(url)) {
                return;
            }
            // The branches test substrings in this order and only the first match is used; a URL
            // matching none of them opens nothing.
            if (url.contains("/app/mpds/Container/pages/msg_im_profile")) {
                // 新版本旅行达人
                String nativeUrl = appendUserId("https://market.shop.example/app/trip/rx-travel-talent/pages/home?titleBarHidden=1&_fli_wk=true",bundle);
                NavHelper.openPage(this,nativeUrl,null, NavHelper.Anim.slide);
            }else if(url.contains("http://short.shop.example/n/im/dynamic/chat.html?")){
                // 单聊页；
                String nativeUrl = appendUserId("page://mpchat?",bundle);
                NavHelper.openPage(this,nativeUrl,null, NavHelper.Anim.slide);
            }else if(url.contains("/go/chat_account.htm")){
                // 回话详情页;
                String nativeUrl = appendTargetUserId("https://market.shop.example/app/trip/rx-travel-talent/pages/home?titleBarHidden=1&_fli_wk=true",bundle);
                NavHelper.openPage(this,nativeUrl,null, NavHelper.Anim.slide);
            }else if(url.contains("/mpds/Container/pages/msg_imba_index_settings")){
                // 设置页
                String targetId = uri.getQueryParameter("targetId");
                String nativeUrl = getZenvelixPage();
                StringBuilder q = new StringBuilder(nativeUrl)
                        .append("&msgTypeId=" + targetId);
                String query = uri.getQuery();
                nativeUrl = q.append("&" + query).toString();
                NavHelper.openPage(this, nativeUrl, null, NavHelper.Anim.slide);
            }else if(url.contains("/go/msg/officialAccountProfile")){
                // The base page already ends in a query string, so the link's query is joined with
                // "&".
                StringBuilder q = new StringBuilder(getZenvelixPage());
                String query = uri.getQuery();
                String nativeUrl = q.append("&" + query).toString();
                NavHelper.openPage(this, nativeUrl, null, NavHelper.Anim.slide);
            }
        } else {
            if(url.contains("message://com.taobao.wangwang/showAlphaBgLayer")){
                // The broadcast is local, so only receivers registered in this app's process get
                // the toast text.
                Intent intent = ActionIntentFactory.createAction("action.intercept");
                intent.putExtra("keyToast",this.getResources().getString(R.string.error_message));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
    }




    /**
     * Only RELEASE gets the production host; PRECAST, DAILY and any other environment use the pre
     * host. The fixed path ends in a query string, so callers add parameters with "&".
     */
    private String getZenvelixPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        EnvConstant constant = UniApi.b().b();
        String host = "";
        if (constant == EnvConstant.PRECAST) {
            host = "https://market-pre.shop.example";
        } else if (constant == EnvConstant.DAILY) {
            host = "https://market-pre.shop.example";
        } else if (constant == EnvConstant.RELEASE) {
            host = "https://market.shop.example";
        } else {
            host = "https://market-pre.shop.example";
        }
        StringBuilder builder = new StringBuilder(host)
                .append("/app/msg-center")
                .append("/rx-account-profile")
                .append("/pages/index?_projVer=1.0.0&wh_weex=true");
        return builder.toString();
    }

    /**
     * Appends "key=value&" for every bundle entry straight after url, so url must already end in
     * "?" or "&". Example: "a?" with {k=1} gives "a?k=1&", trailing "&" included.
     */
    private String appendArgs(String url, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this, url, bundle});
        }
        StringBuilder builder = new StringBuilder(url);
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            builder.append(key)
                    .append("=")
                    .append(bundle.get(key))
                    .append("&");
        }
        return builder.toString();
    }

    private String appendUserId(String url, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this, url, bundle});
        }
        StringBuilder builder = new StringBuilder(url);
        Set<String> keys = bundle.keySet();
        // The bundle key that holds the id comes from remote config, falling back to
        // "goalTargetId".
        String idKey = OrangeConfig.d().a("message_box_switch", "userIdKey", "goalTargetId");
        // Bundle keys are unique, so at most one "&id=" is added. Example: {goalTargetId=42} gives
        // url + "&id=42"; with no matching key the url is returned unchanged.
        for (String key : keys) {
            if (idKey.equals(key)) {
                builder.append("&id")
                        .append("=")
                        .append(bundle.get(key));
            }
        }
        return builder.toString();
    }


    private String appendTargetUserId(String url, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this, url, bundle});
        }
        StringBuilder builder = new StringBuilder(url);
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            // Same scan as appendUserId but with a fixed key, so the id comes from
            // "action_tao_account_userid".
            if ("action_tao_account_userid".equals(key)) {
                builder.append("&id")
                        .append("=")
                        .append(bundle.get(key));
            }
        }
        return builder.toString();
    }

    private void jumpH5(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, bundle});
            return;
        }
        // With no "url" entry nothing happens. Otherwise the caller's bundle is changed in place:
        // its url gains _fli_unify=false before the webview page is opened with that bundle.
        String url = bundle.getString("url");
        if(url != null){
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            String nextUrl = builder.appendQueryParameter("_fli_unify","false").toString();
            bundle.remove("url");
            bundle.putString("url",nextUrl);
            NavHelper.openPage(this,"act_webview",bundle,NavHelper.Anim.city_guide);
        }
    }

    @Override
    public String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return null;
    }

    @Override
    public String getPageSpmCnt() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return null;
    }

    public static final String AB_TEST_H5_NAME = "H5";

    private boolean isNativeEnable(String categoryId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, categoryId});
        }
        // An empty id is never native. Otherwise the config value is parsed as a JSON array of
        // strings; for example ["1","2"] with "2" returns true. An empty config, or an id not
        // listed, returns false.
        if (TextUtils.isEmpty(categoryId)) {
            return false;
        }
        String config = UniApi.a().f(PARAMS_VACATION_DETAIL, PARAMS_CATEGORY_LIST, "");
        if (!TextUtils.isEmpty(config)) {
            List<String> categoryList = JSON.parseArray(config, String.class);
            if (categoryList != null) {
                if (categoryList.contains(categoryId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isJumpH5(String businessName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this, businessName});
        }
        CheckBucketManager manager = new CheckBucketManager();
        boolean result = false;
        // The experiment name is "dyna_tmpl_holiday_" plus businessName. Only a bucket named
        // exactly "H5" returns true; TextUtils.equals also copes with a null bucket name.
        String bucketName = manager.getBucketName("dyna_tmpl_holiday_" + businessName);
        if (TextUtils.equals(AB_TEST_H5_NAME, bucketName)) {
            result = true;
        }
        return result;
    }

    public final static String PARAMS_IS_NATIVE = "_fli_is_native";

    public final static String PARAMS_NATIVE_VERSION = "_fli_native_ver";

    public static final String PARAMS_CATEGORY_ID = "categoryId";

    private final String PARAMS_CATEGORY_LIST = "category_list";

    private final String PARAMS_VACATION_DETAIL = "vacation_detail";

    private final String PARAMS_DINAMIC_SKU_CATEGORY_LIST = "dinamic_sku_category_list";

    public static boolean sDebugForceNative = false;
}
