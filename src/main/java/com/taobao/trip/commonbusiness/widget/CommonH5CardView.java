/*
 * Shows an H5 page inside a web view as a card that stays hidden until the page reports it is
 * ready. init inflates the layout, registers this object as a JavaScript bridge and hides the
 * card. show(url, props) stores the props and loads the page, which can read them through getProps
 * and then call show(cardUrl) to make the card visible. showHotelCrm builds the page URL and the
 * props JSON from request parameters and then goes through show(url, props).
 */
package com.taobao.trip.commonbusiness.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.crosssale.hotelnew.net.RequestParams;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.RunningPageStack;
import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.webview.TripWebview;

/**
 * Card that hosts an H5 page in a TripWebview. The card stays hidden while the page loads and
 * becomes visible only when the page calls ZenvelixH5Card.show(...) through the JS bridge.
 */
public class CommonH5CardView extends FrameLayout {

    TripWebview webview;

    /**
     * Returned to the page by getProps until show(url, props) replaces it.
     */
    String props = "hello h5 developer";

    public CommonH5CardView(@NonNull Context context) {
        super(context);
    }

    public CommonH5CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonH5CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommonH5CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    {
        // The instance initializer runs after super(...) in each of the four constructors, so init
        // runs once whatever constructor is used.
        init();
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public String getProps() {
        return props;
    }
    void init() {
        // The layout is added before findViewById, because the web view can only be found once it
        // is part of this view's hierarchy.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.common_h5_card_view, this, false));
        webview = (TripWebview) findViewById(R.id.common_h5_card_view_webview);
        // Exposes getProps and show(String) to page script under this bridge name, which the page
        // must use.
        webview.addJavascriptInterface(this, "FliggyH5Card");
        setVisibility(View.GONE);
        webview.setPoplayer(true);
    }

    public void show(String url, String props) {
        // Hides the card again so a reload does not leave the previous card showing, and sets
        // props before loadUrl so the new page reads the new value.
        setVisibility(View.GONE);
        this.props = props;
        webview.loadUrl(url);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void show(String cardUrl) {
        if (Utils.isDebugable(getContext())) {
            UIHelper.showToast(getContext(), "开始展示：" + cardUrl, Toast.LENGTH_SHORT);
        }

        // Bridge calls arrive off the main thread, so the visibility change is posted to the top
        // activity's UI thread.
        RunningPageStack.getTopActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
            }
        });
    }

    public void showHotelCrm(RequestParams requestParams) {
        String hotelCrmUrl = UniApi.getEnvironment().getEnvConstant() == EnvConstant.PRECAST ?
                "https://market.wapa.taobao.com/app/trip/rx-hotel-cross/pages/home"
                : "https://market.m.taobao.com/app/trip/rx-hotel-cross/pages/home";
        // a remotely configured url overrides the default one
        String configUrl = OrangeConfig.getInstance().getConfig("FliggyH5Card", "hotelCrmUrl", "");
        // An empty or absent config value, which defaults to "", keeps the environment-based
        // default URL.
        if (!TextUtils.isEmpty(configUrl)) {
            hotelCrmUrl = configUrl;
        }

        // The result has the shape {spm, positionSpms, extParams:{sceneCode, business,
        // crossOrderId, crossTpOrderId}}, plus extTitleStyle when it is non-null.
        JSONObject props = new JSONObject();
        props.put("spm", requestParams.spm);
        props.put("positionSpms", requestParams.positionSpms);

        JSONObject ext = new JSONObject();
        ext.put("sceneCode", requestParams.sceneCode);
        ext.put("business", requestParams.business);
        ext.put("crossOrderId", requestParams.crossOrderId);
        ext.put("crossTpOrderId", requestParams.crossTpOrderId);
        props.put("extParams", ext);
        if (requestParams.extTitleStyle != null) {
            props.put("extTitleStyle", requestParams.extTitleStyle);
        }
        // This JSON string is what getProps then returns to the page.
        show(hotelCrmUrl, JSON.toJSONString(props));
    }
}
