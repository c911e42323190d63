/*
 * Renders an ad banner from a JSON object and reports its exposure. bindData copies display fields
 * and parsed log info into the shared trackParams map, styles the logo, tag and title views from
 * that map, and then calls trackAdImpression. trackAdImpression reads the same map to send an
 * ad-network show event, impression URLs through monitorSend, and an SPM exposure. Nothing clears
 * the map, so keys that are written only conditionally keep their values from an earlier bind.
 */
package com.taobao.trip.fliggybuy.buynew.biz.flight.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.SuperTextView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.ad.AliMaMaADTrack;
import com.taobao.trip.commonbusiness.alimama.AlimamaTrackUtils;
import com.taobao.trip.commonbusiness.alimama.model.AlimamaTrackingBean;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.biz.flight.spm.FlightZenvelixBuySpm;
import com.taobao.trip.fliggybuy.biz.flight.utils.SpmFlightUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZenvelixBuyFlightAdView extends BaseFrameLayout {
    /**
     * Shared state between bindData, parseLogInfo and trackAdImpression. Values may be null,
     * because they are put straight from JSON lookups.
     */
    private HashMap<String, String> trackParams = new HashMap<>();
    private SuperTextView logoView;
    private SuperTextView tagView;
    private TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.zenvelix_buy_flight_confirm_dialog_ad_view;
    }

    /**
     * Called from the base constructor. These fields have no initializers, so the assignments
     * survive the rest of construction.
     */
    @Override
    public void init() {
        logoView = findViewById(R.id.zenvelix_buy_ad_logo);
        tagView = findViewById(R.id.zenvelix_buy_ad_tag);
        titleView = findViewById(R.id.zenvelix_buy_ad_title);

    }

    public ZenvelixBuyFlightAdView(@NonNull Context context) {
        super(context);
    }

    public ZenvelixBuyFlightAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null rocObj skips parsing, but the views are still styled from whatever the map already
     * holds, and an impression is still tracked.
     */
    public void bindData(JSONObject rocObj) {
        if (rocObj != null) {
            String logoUrl = rocObj.getString("logoUrl");
            String adType = rocObj.getString("adType");
            String adTagImgUrl = rocObj.getString("advertIconUrl");
            String mainTitle = rocObj.getString("mainTitle");
            String trackInfo = rocObj.getString("trackInfo");

            trackParams.put("logoUrl", logoUrl);
            trackParams.put("adType", adType);
            trackParams.put("adTagImg", adTagImgUrl);
            trackParams.put("mainTitle", mainTitle);
            trackParams.put("trackInfo", trackInfo);

            // logInfo is a JSON string nested inside rocObj. When it parses, its own trackInfo
            // replaces the top-level one put above, even if it is null.
            String logInfoStr = rocObj.getString("logInfo");
            parseLogInfo(logInfoStr);

        }

        if (!TextUtils.isEmpty(trackParams.get("logoUrl"))) {
            logoView.setUrlImage(trackParams.get("logoUrl"), true);
        }

        if (!TextUtils.isEmpty(trackParams.get("adTagImg"))) {
            tagView.setVisibility(VISIBLE);
            tagView.setUrlImage(trackParams.get("adTagImg"), true);
        } else {
            tagView.setVisibility(GONE);
        }

        // Only adType "1" gives a logo 143 dp wide, rounded except at the bottom left, with the
        // title shown. If mainTitle is empty, the title stays visible but keeps its previous text.
        // Any other value, or a missing one, gives a full-width logo with no title.
        if (!TextUtils.isEmpty(trackParams.get("adType")) && "1".equals(trackParams.get("adType"))) {
            ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
            layoutParams.width = UIUtils.dip2px(143);
            logoView.setLayoutParams(layoutParams);

            logoView.setCorner(12);
            logoView.setLeftBottomCornerEnable(false);
            logoView.setRightBottomCornerEnable(true);

            titleView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(trackParams.get("mainTitle"))) {
                titleView.setText(trackParams.get("mainTitle"));
                titleView.getPaint().setFakeBoldText(true);
            }

        } else {

            ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            logoView.setLayoutParams(layoutParams);

            logoView.setCorner(12);
            titleView.setVisibility(GONE);
        }

        trackAdImpression();
    }

    /**
     * Empty input returns early. Malformed JSON makes fastjson throw, and that exception leaves
     * bindData before any view is styled.
     */
    private void parseLogInfo(String logInfoStr) {
        if (TextUtils.isEmpty(logInfoStr)) {
            return;
        }
        JSONObject logInfo = JSON.parseObject(logInfoStr);
        if (logInfo == null) {
            return;
        }

        String url = logInfo.getString("url");
        String positionId = logInfo.getString("positionId");
        String trackKey = logInfo.getString("trackKey");
        String trackInfo = logInfo.getString("trackInfo");
        String transData = logInfo.getString("transData");

        trackParams.put("url", url);
        trackParams.put("trackKey", trackKey);
        trackParams.put("trackInfo", trackInfo);
        trackParams.put("transData", transData);
        trackParams.put("positionId", positionId);

        JSONObject extMap = logInfo.getJSONObject("extMap");
        if (extMap != null) {
            JSONArray impressionTracking = extMap.getJSONArray("impressionTracking");
            JSONArray clickTracking = extMap.getJSONArray("clickTracking");
            // Only the first element of each tracking array is read. If its url field holds an
            // array, getString yields that array's JSON text, which monitorSend splits.
            if (impressionTracking != null && impressionTracking.size() > 0) {
                JSONObject object = impressionTracking.getJSONObject(0);
                String uri = object.getString("url");
                trackParams.put("impressionTrackingUrl", uri);
            }
            if (clickTracking != null && clickTracking.size() > 0) {
                JSONObject object = clickTracking.getJSONObject(0);
                String uri = object.getString("url");
                trackParams.put("clickTracking", uri);
            }
        }

        // eurl and etype are put only when non-empty, so values from an earlier bind survive an
        // empty one.
        JSONObject maClickData = logInfo.getJSONObject("maClickData");
        if (maClickData != null) {
            String eUrl = maClickData.getString("eurl");
            if (!TextUtils.isEmpty(eUrl)) {
                trackParams.put("eurl", eUrl);
            }

            String eType = maClickData.getString("etype");
            if (!TextUtils.isEmpty(eType)) {
                trackParams.put("etype", eType);
            }
        }

        // These three values feed the ad-network show call in trackAdImpression.
        JSONObject maExposeData = logInfo.getJSONObject("maExposeData");
        if (maExposeData != null) {
            String ifs = maExposeData.getString("ifs");
            String pid = maExposeData.getString("pid");
            String nameSpace = maExposeData.getString("nameSpace");

            trackParams.put("ifs", ifs);
            trackParams.put("pid", pid);
            trackParams.put("nameSpace", nameSpace);
        }

    }

    /**
     * Makes three independent reports. The ad-network show is sent only when ifs is non-empty,
     * while monitorSend and the SPM exposure always run.
     */
    public void trackAdImpression() {
        if (!TextUtils.isEmpty(trackParams.get("ifs"))) {
            AliMaMaADTrack.getInstance().trackShowWithIfs(trackParams.get("ifs"), trackParams.get("nameSpace"), trackParams.get("pid"), null);
        }

        monitorSend(trackParams);

        {
            HashMap<String, String> pointMap = new HashMap<>();
            FlightZenvelixBuySpm spm = FlightZenvelixBuySpm.DomesticFlightBuyConfirmAd;
            pointMap.put("spm", spm.getSpm());
            // containsKey is true even when a null was put, so trackArgs may carry null. After any
            // non-null bind, the key is present.
            if (trackParams.containsKey("trackInfo")) {
                pointMap.put("trackArgs", trackParams.get("trackInfo"));
            }
            SpmFlightUtil.trackSpmExposureWithArgs(getContext(), spm, pointMap);
        }
    }

    /**
     * Only impressionTrackingUrl is read. Each URL becomes one tracking bean, and the list is sent
     * in one call.
     */
    public void monitorSend(Map<String, String> params) {

        ArrayList<AlimamaTrackingBean> trackList = new ArrayList<>();

        //曝光监控地址
        if (params.containsKey("impressionTrackingUrl") && !TextUtils.isEmpty(params.get("impressionTrackingUrl"))) {
            String impressionTrackingUrl = params.get("impressionTrackingUrl");
            // A value with "[" is treated as an array text. For example, ["a","b"] loses its
            // brackets and quotes to become a,b, which splits into two beans, "a" and "b". Any
            // other value becomes a single bean.
            if (impressionTrackingUrl.contains("[")) {
                for (String impressionTracking : impressionTrackingUrl.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                    AlimamaTrackingBean trackingBean = new AlimamaTrackingBean();
                    trackingBean.setUrl(impressionTracking);

                    trackList.add(trackingBean);
                }
            } else {
                AlimamaTrackingBean trackingBean = new AlimamaTrackingBean();
                trackingBean.setUrl(impressionTrackingUrl);

                trackList.add(trackingBean);
            }
        }

        // An empty list means nothing is sent.
        if (trackList.size() > 0) {
            AlimamaTrackUtils.sendTracking(getContext(), trackList);
        }
    }

}
