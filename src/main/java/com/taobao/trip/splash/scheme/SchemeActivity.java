/*
 * Acts as a trampoline activity for incoming scheme links and has no UI of its own. onCreate picks
 * a target activity, turns the link into a JSON parameter string, attaches it to the target
 * intent, runs share-return tracking and auto-login token saving on the parsed JSON, starts the
 * target and finishes itself. Both follow-up steps quietly skip a null JSON, so malformed
 * parameters still reach the target intent.
 */
package com.taobao.trip.splash.scheme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alipay.mobile.quinox.LauncherActivity;
import com.zenvelix.android.datagateway.DataGateway;
import com.zenvelix.android.datagateway.utils.IntentParserUtils;
import com.taobao.trip.basemode.BaseModeActivity;
import com.taobao.trip.common.app.smartbanner.QueryParser;
import com.taobao.trip.splash.splashmama.SplashManager2;
import com.taobao.trip.utils.SchemaLoginDataHelper;

import mivevan.android.context.RunningPageStack;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SchemeActivity extends Activity {

    /**
     * 获取链接中的分享id
     *
     */
    private Pair<String, String> splitShareId(String shareId) {
        Pair<String, String> shareIdPair = null;
        if (shareId == null || TextUtils.isEmpty(shareId)) {
            return shareIdPair;
        }
        if (shareId.contains(":")) {
            String[] splitColon = shareId.split(":");
            shareId = splitColon[0];
        }
        int splitPoint = shareId.lastIndexOf("_");
        if (splitPoint != -1) {
            String trackChannel = shareId.substring(0, splitPoint);
            String trackType = shareId.substring(splitPoint + 1);
            shareIdPair = new Pair<String, String>(trackChannel, trackType);
        } else {
            shareIdPair = new Pair<String, String>(shareId, null);
        }
        return shareIdPair;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SchemeActivity", "onCreate");
        Intent intent;
        // Target starts as the app's own launch intent, with LauncherActivity as the fallback when
        // the package manager returns none.
        intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) {
            intent = new Intent(this, LauncherActivity.class);
        }
        // If any BaseModeActivity is on the running stack, it replaces the launch target so the
        // link resumes that activity instead.
        for (Activity activity : RunningPageStack.getActivityStack()) {
            if (activity != null && activity.getClass().equals(BaseModeActivity.class)) {
                Log.d("SchemeActivity", "has BaseModeActivity");
                intent = new Intent(this, BaseModeActivity.class);
            }
        }
        // CLEAR_TOP with SINGLE_TOP brings an existing instance forward and delivers the intent to
        // it; NEW_TASK is included on the flags added here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        String paramsStr;

        // When the data gateway is open, parameter parsing is delegated to IntentParserUtils;
        // otherwise IntentParser converts the intent's data string.
        if (DataGateway.getInstance().isOpen()) {
            paramsStr = IntentParserUtils.parseParams(this);
        } else {
            paramsStr = IntentParser.getSchemeParams(this);
        }
        UniApi.getLogger().d("SchemeActivity", "smartbanner:" + paramsStr);

        // Marks the forwarded intent so that IntentParser.isSmartScheme returns true in the target
        // activity.
        intent.putExtra("smart_scheme", true);
        IntentParser.addMessageExtra(intent, paramsStr);

        JSONObject json = parseJson(paramsStr);


        // 分享返回类型
        ShareBackTrack(json);

        //登陆返回类型
        AutoLoginBackTrack(json);

        //冷启动广告标志位
        SplashManager2.getInstance().setHotRuleEnabled(true);
        // Tracking, login saving and the hot-rule call all run before the target starts, and
        // finish then removes this activity from the back stack.
        startActivity(intent);
        finish();
    }

    /**
     * Returns null for an empty string or invalid JSON, which makes both tracking steps do
     * nothing.
     */
    private JSONObject parseJson(String paramsStr) {
        JSONObject json = null;
        if (!TextUtils.isEmpty(paramsStr)) {
            try {
                json = new JSONObject(paramsStr);
            } catch (Throwable e) {

                UniApi.getLogger().e("SchemeActivity", e);
            }
        }
        return json;
    }

    /**
     * 支持分享返回的monitor追踪
     */
    private void ShareBackTrack(JSONObject json) {
        // Only links whose embedded url carries fsharettid equal to "fliggysharesend.0000" are
        // reported as share returns; all other links are ignored.
        if (json != null) {
            try {
                String url = json.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    QueryParser parser = new QueryParser();
                    Map<String, String> urlMap = parser.parseQuery(url);
                    if (urlMap != null) {
                        String arkId = urlMap.get("fsharettid");
                        if (!TextUtils.isEmpty(arkId) && TextUtils.equals("fliggysharesend.0000", arkId)) {
                            Map<String, String> utProperty = new HashMap<String, String>(2);
                            utProperty.put("invokeBackType", "scheme");
                            if (!TextUtils.isEmpty(url)) {
                                utProperty.put("url", url);
                            }
                            String shareSpm = urlMap.get("shareSpm");
                            if (!TextUtils.isEmpty(shareSpm)) {
                                utProperty.put("shareSpm", shareSpm);
                            }
                            //链接中，分享id与分享渠道
                            String shareId = urlMap.get("shareId");
                            // The channel and type come from splitShareId, so a shareId without an
                            // underscore reports its whole value as the channel and a null type.
                            Pair<String, String> shareIdPair = splitShareId(shareId);
                            if (shareIdPair != null) {
                                utProperty.put("channel", shareIdPair.first);
                                utProperty.put("type", shareIdPair.second);
                            }
                            // Commits the "share_back_flow" event with the collected properties:
                            // invokeBackType, url, and shareSpm, channel and type when present.
                            UniApi.getUserTracker().trackCommitEvent("share_back_flow", null, utProperty);
                        }
                    }
                }
            } catch (Throwable e) {
                UniApi.getLogger().e("SchemeActivity", e);
            }

        }
    }

    /**
     * 自动登陆增加新的登陆态
     * @param json
     */
    private void AutoLoginBackTrack(JSONObject json) {
        // Saves a token only when loginToken is non-empty and source is exactly "ucc_autologin";
        // the saved bundle always uses "tb" as its source, not the incoming value.
        if (json != null) {
            try {
                String loginToken = json.optString("loginToken");
                String source = json.optString("source");
                if (!TextUtils.isEmpty(loginToken) && "ucc_autologin".equals(source)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("loginToken", loginToken);
                    bundle.putString("source","tb");
                    SchemaLoginDataHelper.getInstance().saveLoginData(bundle);
                }
            } catch (Throwable e) {
                UniApi.getLogger().e("SchemeActivity", e);
            }
        }

    }

}
