/*
 * Builds a horizontal banner with an animated image and a line of white text, centred, that guides
 * the user toward landscape mode. Its duration, interval, text and image URL start from defaults.
 * The constructor overrides them with any values found under landscapeCardGuide in the home-page
 * config, and logs any parse error. Callers read the display duration and interval through the
 * getters, and resetImage reloads the image.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

import mivevan.android.uniapi.UniApi;

public class FHomeTopServiceGuideLayout extends LinearLayout {
    public static final String SP_KEY_SHOW_TIME_MILLISECONDS = "FHomeTopServiceGuideLayoutLastShowTimeMs";
    public static final int HEIGHT = 124;
    private ZenvelixImageView gifImage;
    /**
     * Defaults used when the config lacks durationSeconds or intervalDays. In this class they are
     * only exposed through the getters.
     */
    private int durationSeconds = 8;
    private int intervalDays = 7;
    private String content = "打开自动旋转，横屏进入大屏模式";
    private String gifUrl = "https://images.example/imgextra/landscape-guide.gif";

    public FHomeTopServiceGuideLayout(Context context) {
        super(context);

        {
            // read orange config
            try {
                // When the config is missing or empty, all defaults stay. Otherwise the value is
                // parsed as a JSON object whose landscapeCardGuide entry may override each field
                // independently.
                String orangeValue = UniApi.getConfigService().getConfig("zenvelix_home_page", "homeTravelCardConfig", "");
                if (!TextUtils.isEmpty(orangeValue)) {
                    JSONObject jsonObject = JSON.parseObject(orangeValue);
                    if (jsonObject != null) {
                        JSONObject landscapeCardGuideJsonObj = jsonObject.getJSONObject("landscapeCardGuide");
                        if (landscapeCardGuideJsonObj != null) {
                            // Each key is applied only if present. An empty content or gifUrl
                            // string is ignored, but a zero or negative number is taken as given.
                            Integer durationSeconds = landscapeCardGuideJsonObj.getInteger("durationSeconds");
                            if (durationSeconds != null) this.durationSeconds = durationSeconds;
                            Integer intervalDays = landscapeCardGuideJsonObj.getInteger("intervalDays");
                            if (intervalDays != null) this.intervalDays = intervalDays;
                            String content = landscapeCardGuideJsonObj.getString("content");
                            if (!TextUtils.isEmpty(content)) this.content = content;
                            String gifUrl = landscapeCardGuideJsonObj.getString("gifUrl");
                            if (!TextUtils.isEmpty(gifUrl)) this.gifUrl = gifUrl;
                        }
                    }
                }
            } catch (Exception e) {
                // On any failure, such as malformed JSON, the values set so far are kept. Fields
                // assigned before the failure stay overridden.
                UniApi.getLogger().e("FHomeTopServiceGuideLayout", "initOrangeConfig error: " + e.getMessage());
            }
            UniApi.getLogger().d("FHomeTopServiceGuideLayout", "initOrangeConfig durationSeconds: " + durationSeconds
                    + " intervalDays: " + intervalDays + " content: " + content + " gifUrl: " + gifUrl);
        }

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        {
            // 弹窗卡片 - 文字和图片布局
            LinearLayout guideMessageLayout = new LinearLayout(context);
            {
                // guideMessageLayout
                guideMessageLayout.setOrientation(LinearLayout.HORIZONTAL);
                // gif
                gifImage = new ZenvelixImageView(context);
                // Reads gifUrl after the config has been applied, which is why config loading
                // comes before building the views.
                gifImage.setImageUrl(gifUrl);
                LinearLayout.LayoutParams gifParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                gifParams.gravity = Gravity.BOTTOM;
                // The image size is 60 converted through UnitUtils.toPx. The 18 top margin here
                // and the 14 bottom margin below are raw pixels.
                gifParams.width = UnitUtils.toPx(context, 60);
                gifParams.height = UnitUtils.toPx(context, 60);
                gifParams.topMargin = 18;
                guideMessageLayout.addView(gifImage, gifParams);
                // text
                int fontSize = UnitUtils.toPx(context, 28);
                int color = Color.parseColor("#FFFFFFFF");
                TextView textView = new TextView(context);
                textView.setTextColor(color);
                textView.setText(content);
                textView.setGravity(Gravity.CENTER);
                // fontSize is already in pixels, so COMPLEX_UNIT_PX stops TextView from scaling it
                // a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.gravity = Gravity.BOTTOM;
                guideMessageLayout.addView(textView, textParams);
            }
            // this
            LinearLayout.LayoutParams guideMessageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            guideMessageParams.gravity = Gravity.CENTER_HORIZONTAL;
            guideMessageParams.bottomMargin = 14;
            addView(guideMessageLayout, guideMessageParams);
        }
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public int getIntervalDays() {
        return intervalDays;
    }

    public void resetImage() {
        // Clears the URL and then sets it again, so the image view receives the URL as a new value
        // rather than an identical one.
        gifImage.setImageUrl(null);
        gifImage.setImageUrl(gifUrl);
    }
}
