/*
 * Puts a DX overlay over the base web page and connects it to the rest of the page. The overlay
 * gets its data from a network request, gets keyboard-height changes from KeyboardHeightProvider,
 * and is linked to the web view through the JS bridge. Its camera button, suggestion switch and
 * hint text come from the fragment arguments. Pausing the page stops voice recognition, hides the
 * soft keyboard and tells the overlay the page has gone. Destroying the fragment releases the
 * shared recognizer.
 */
package com.zenvelix.android.fliggyai.aiask;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.fliggyai.aiask.manager.AIAskJsBridgeManager;
import com.zenvelix.android.fliggyai.aiask.manager.VoiceRecognitionManager;
import com.zenvelix.android.fliggyai.aiask.view.AIAskDXOverLayContainer;
import com.zenvelix.android.fliggyai.net.AIAskDXNet;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fliggykv.ZenvelixKV;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

/**
 * Stacks a DX overlay over the base web page inside a new FrameLayout. The overlay is filled from
 * a network request, or from the last response cached in ZenvelixKV when that request fails.
 */
public class AIAskH5DXFragment extends AiAskBaseWebviewFragment {

    /**
     * Created in onCreateView and null before that, so initTrack and onPause check it first; the
     * fetch callbacks and the keyboard listener use it without a check.
     */
    protected AIAskDXOverLayContainer mDXOverLay;
    private boolean isFirstResume = true;

    private static final String TAG = "AIAskH5DXFragment";

    /**
     * Store name and key for the last successful DX response, kept as a JSON string.
     */
    private static final String KV_CACHE = "com.zenvelix.android.aiask";
    private static final String KV_CACHE_DX_LIST = "dx_list";

    public AIAskH5DXFragment(String url, boolean saveUrl) {
        super(url, saveUrl);
    }

    public AIAskH5DXFragment() {
    }

    @Override
    public String getPageUrl() {
        return super.getPageUrl();
    }


    /**
     * On success the response fills the overlay and then replaces the cached copy. On failure the
     * cached copy fills the overlay instead, so the overlay shows the last good data while
     * offline.
     */
    private void fetchAIAskDXInfo() {
        AIAskDXNet.requestDXInfo(new FusionCallBack() {
            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);
                // Fall back to the last cached DX info
                String dxList = ZenvelixKV.openKV(KV_CACHE).getString(KV_CACHE_DX_LIST, "");
                // Nothing cached reads back as the default empty string, so the overlay is left
                // without data.
                if (TextUtils.isEmpty(dxList)) {
                    return;
                }

                // A cached string that does not parse is logged and the overlay stays as it was.
                try {
                    JSONObject dxInfo = JSON.parseObject(dxList);
                    mDXOverLay.initDXData(dxInfo);
                } catch (Exception e) {
                    UniApi.getLogger().e(TAG, e);
                }

            }

            @Override
            public void onFinish(FusionMessage message) {
                super.onFinish(message);
                try {
                    // Any response type other than JSONObject throws ClassCastException, which the
                    // outer catch logs, so neither the overlay nor the cache is updated.
                    JSONObject result = (JSONObject) message.getResponseData();
                    mDXOverLay.initDXData(result);
                    // The store write runs on the global executor, off the callback thread. Only a
                    // non-null result is written, so a null response keeps the previous cached
                    // copy.
                    GlobalExecutorService.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (result != null) {
                                    ZenvelixKV.openKV(KV_CACHE).putString(KV_CACHE_DX_LIST, result.toJSONString());
                                    UniApi.getLogger().w("fragment", "update aiask dx info");
                                }
                            } catch (Exception e) {
                                UniApi.getLogger().e("fragment", e);
                            }
                        }
                    });
                } catch (Exception e) {
                    UniApi.getLogger().e(TAG, e);
                }
            }
        });
    }


    @Override
    public String getPageName() {
        return "ai_ask";
    }


    @Override
    public String getPageSpmCnt() {
        return "181.30028875.0.0";
    }

    /**
     * Does nothing until onCreateView has built the overlay, which is why it is called there after
     * the overlay exists.
     */
    public void initTrack() {
        if (mDXOverLay == null) {
            return;
        }
        mDXOverLay.setSpmAB("181.30028875");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first, and the inherited mMainView and mWebview used below are
        // read only after this call.
        super.onCreateView(inflater, container, savedInstanceState);

        FrameLayout containerLayout = new FrameLayout(getContext());
        containerLayout.addView(mMainView);
        mDXOverLay = new AIAskDXOverLayContainer(getContext(), mWebview);
        // The overlay is added after mMainView, so it covers the whole page and draws on top of
        // it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        containerLayout.addView(mDXOverLay, layoutParams);

        // Started only once the overlay exists, because both callbacks call mDXOverLay directly.
        fetchAIAskDXInfo();
        initTrack();

        // The provider is not kept in a field; it goes on reporting through the layout listener it
        // registers on the activity's decor view.
        KeyboardHeightProvider provider = new KeyboardHeightProvider(getActivity());
        provider.setListener(new KeyboardHeightProvider.OnKeyboardHeightListener() {
            public void onKeyboardHeightChanged(boolean keyboardVisible, int keyboardHeight) {
                mDXOverLay.handleKeyboardHeightChanged(keyboardVisible, keyboardHeight);
            }
        });

        AIAskJsBridgeManager.init(mWebview, mDXOverLay);
        Bundle arguments = getArguments();
        // A flag is on only for the exact string "true", so a missing value or "TRUE" turns it
        // off.
        if (arguments != null) {
            String showCamera = arguments.getString("showCamera");
            mDXOverLay.setCameraButtonVisible("true".equals(showCamera));
            String disableSug = arguments.getString("disableSug");
            mDXOverLay.setSugDisable("true".equals(disableSug));
            // The hint is applied only when a config rule matches; otherwise the overlay keeps its
            // own hint.
            String hint = getHint(arguments);
            if (!TextUtils.isEmpty(hint)) {
                mDXOverLay.setHintText(hint);
            }
        }

        // Colour value 0 is fully transparent, so the page shows through behind the navigation
        // bar.
        getActivity().getWindow().setNavigationBarColor(0);

        return containerLayout;
    }

    /**
     * Reads a JSON array of rules from the config centre, each with query, value and placeholder.
     * The first rule whose value equals the argument named by its query wins. For example, the
     * rule {query:"from", value:"home"} with argument from=home returns that rule's placeholder.
     * TextUtils.equals treats two nulls as equal, so a rule without a value also matches when that
     * argument is absent. Any exception is logged and yields an empty string.
     */
    private String getHint(Bundle arguments) {
        try {
            String hintConf = UniApi.getConfigCenter().getString("zenvelix_common_switch", "queryToPlaceholderList", "");
            JSONArray config = JSON.parseArray(hintConf);
            for (int i = 0; i < config.size(); i++) {
                JSONObject jo = config.getJSONObject(i);
                String query = jo.getString("query");
                String value = jo.getString("value");

                if (TextUtils.equals(value, arguments.getString(query))) {
                    return jo.getString("placeholder");
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }

        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VoiceRecognitionManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recognition is stopped and the keyboard hidden through the main view's window token
        // before the overlay is told the page is gone.
        VoiceRecognitionManager.getInstance().stopRecognition();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mMainView.getWindowToken(), 0);
        }
        if (mDXOverLay != null) {
            mDXOverLay.onPageDisAppear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        }
        // Exposure is tracked on every resume, not only the first.
        UniApi.getUserTracker().trackExposure("181.33051791.page.0", "ai_ask", "ai_ask", null);
    }
}
