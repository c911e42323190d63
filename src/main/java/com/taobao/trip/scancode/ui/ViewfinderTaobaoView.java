/*
 * Viewfinder overlay for the scanner: a ray image that sweeps up and down over the scan area, and
 * a title shown either as text or as a remote image. setTitleConfig parses JSON into per-mode
 * title configs. startScanAnimation and startModeChangeAnimation run the ray and then apply the
 * title for the current scanMode through setModeTitle. endScanAnimation stops the ray and hides
 * the title. The title views are looked up in onFinishInflate, so the title methods depend on that
 * having run, and each method can be taken over by the static $surgeonFlag for its key.
 */
package com.taobao.trip.scancode.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.scancode.helper.CommonHelper;
import com.taobao.trip.scancode.ui.bean.TitleConfigBean;
import com.taobao.trip.scancode.ui.widget.ScanModeView;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.uikit.image.ZenvelixImageView;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class ViewfinderTaobaoView extends RelativeLayout {
    private static transient ISurgeon $surgeonFlag;
    private final ImageView rayView;
    private final Context context;

    RelativeLayout mScanRayLayout;
    RelativeLayout mPortViewLayout;
    private TextView titleTextView;
    private ZenvelixImageView titleImageView;
    /**
     * Mode whose title is applied whenever the ray animation starts; it changes only through
     * startModeChangeAnimation.
     */
    private ScanModeView.SCANMODE scanMode = ScanModeView.SCANMODE.QR;
    /**
     * Parsed from the "qrTip" and "arTip" JSON keys in setTitleConfig. When it is null,
     * setModeTitle falls back to the built-in title string.
     */
    private TitleConfigBean qrTitleConfig;
    private TitleConfigBean arTitleConfig;
    /**
     * Receives the config URL when a configured title is clicked.
     */
    private ITitleClickListener titleClickListener;


    public ViewfinderTaobaoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, the layout's children are added directly into this view, so
        // findViewById on this works at once.
        LayoutInflater.from(context).inflate(R.layout.viewfinder_taobao, this, true);
        this.context = context;
        rayView = (ImageView) findViewById(R.id.viewfinder_ray);
        // This listener only forwards to the instrumented handler under key "1"; otherwise a click
        // does nothing, though the view becomes clickable.
        findViewById(R.id.scan_home_title).setOnClickListener(new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "1")) {
                    surgeon2.surgeon$dispatch("1", new Object[]{this, v});
                }
            }
        });
    }

    /**
     * 扫码动画
     */
    public void endScanAnimation() {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "8")) {
            surgeon2.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        UniApi.getLogger().d("ViewfinderTaobaoView_TAG", "endScanAnimation");
        // Stops the ray's infinite animation; INVISIBLE keeps the ray's space in the layout.
        if (rayView != null) {
            rayView.clearAnimation();
            rayView.setVisibility(View.INVISIBLE);
        }
        hideTitle();
    }

    /**
     * hide title
     */
    public void hideTitle() {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "5")) {
            surgeon2.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // These views are set in onFinishInflate, which Android calls only when this view is
        // inflated from XML. Before that they are null.
        titleImageView.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "2")) {
            surgeon2.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Clears the ray animation and hides the title before the view leaves the window.
        endScanAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "1")) {
            surgeon2.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        super.onFinishInflate();
        titleTextView = (TextView) findViewById(R.id.scan_title_tv);
        titleImageView = (ZenvelixImageView) findViewById(R.id.scan_title_fiv);
        mScanRayLayout = (RelativeLayout) findViewById(R.id.scanner_view);
        mPortViewLayout = (RelativeLayout) findViewById(R.id.port_view);
    }

    public void setModeTitle(String code) {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "3")) {
            surgeon2.surgeon$dispatch("3", new Object[]{this, code});
            return;
        }
        // Only the exact string "arCode" selects AR. Any other value, including null, gives QR.
        if (TextUtils.equals(code, "arCode")) {
            setModeTitle(ScanModeView.SCANMODE.AR);
        } else {
            setModeTitle(ScanModeView.SCANMODE.QR);
        }
    }

    public void setModeTitle(ScanModeView.SCANMODE mode) {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "4")) {
            surgeon2.surgeon$dispatch("4", new Object[]{this, mode});
            return;
        }
        TitleConfigBean titleConfig;
        // QR uses qrTitleConfig; AR, the only other enum value, uses arTitleConfig.
        if (mode == ScanModeView.SCANMODE.QR) {
            titleConfig = qrTitleConfig;
        } else {
            titleConfig = arTitleConfig;
        }
        // With no config for this mode, the built-in title string is shown. A click listener set
        // by an earlier config is removed from the view.
        if (titleConfig == null) {
            titleImageView.setVisibility(View.GONE);
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setOnClickListener(null);
            if (mode == ScanModeView.SCANMODE.QR) {
                titleTextView.setText(context.getResources().getString(R.string.scancode_normal_title));
            } else if (mode == ScanModeView.SCANMODE.AR) {
                titleTextView.setText(context.getResources().getString(R.string.scancode_ar_title));
            }

        } else {
            // The URL and mode are captured for the listener, so a click reports the config that
            // was current when this ran.
            final String url = titleConfig.getUrl();
            View.OnClickListener onClick = new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "1")) {
                        surgeon2.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // Click properties: "type" is "qr" or "ar" and "jumpurl" is the config URL.
                    // They are logged as "TitleClick" before the listener is told.
                    HashMap<String, String> pros = new HashMap<>();
                    if (mode == ScanModeView.SCANMODE.QR) {
                        pros.put("type", "qr");
                    } else if (mode == ScanModeView.SCANMODE.AR) {
                        pros.put("type", "ar");
                    }
                    pros.put("jumpurl", url);
                    UniApi.getUserTracker().uploadClickProps(v, "TitleClick", pros, "181.8947326.Scan.Title");
                    if (titleClickListener != null) {
                        titleClickListener.onTitleClick(url);
                    }
                }
            };
            // A non-empty picture URL shows the image instead of the text. A size of zero or less
            // falls back to 32 dp tall and 270 dp wide; for example, height 0 and width 300 give
            // 32 dp by 300 dp, converted to pixels.
            if (!TextUtils.isEmpty(titleConfig.getPicUrl())) {
                titleImageView.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.GONE);
                // The cast requires the image's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleImageView
                        .getLayoutParams();
                params.height = UiUtils.dip2px(context, titleConfig.getHeight() <= 0 ? 32.0F : titleConfig.getHeight());
                params.width = UiUtils.dip2px(context, titleConfig.getWidth() <= 0 ? 270.0F : titleConfig.getWidth());
                titleImageView.setLayoutParams(params);
                titleImageView.setImageUrl(titleConfig.getPicUrl());
                titleImageView.setOnClickListener(onClick);
            } else {
                // Without a picture, the config's text is shown and made clickable.
                titleImageView.setVisibility(View.GONE);
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(titleConfig.getText());
                titleTextView.setOnClickListener(onClick);
            }
        }
    }


    /**
     * 模式切换动画
     */
    public void startModeChangeAnimation(ScanModeView.SCANMODE mode) {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "6")) {
            surgeon2.surgeon$dispatch("6", new Object[]{this, mode});
            return;
        }
        // change ScanMode
        scanMode = mode;
        startScanAnimation();
        UniApi.getLogger().d("ViewfinderTaobaoView_TAG", "startModeChangeAnimation");
    }

    public void startScanAnimation() {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "7")) {
            surgeon2.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // Height in pixels: screen height minus the top and bottom dimensions plus 240. For
        // example, with a 2000 screen, a 300 top and a 200 bottom, the height is 1740, so the ray
        // travels from -870 to +870 around its laid-out position.
        rayView.setVisibility(View.VISIBLE);
        // 扫描区域相对于屏幕的高度
        float height = CommonHelper.getScreenHeight(context) - context.getResources().getDimension(R.dimen.scan_top_height)
                - context.getResources().getDimension(R.dimen.bottom_scan_mode_ray_height)
                + 240;
        UniApi.getLogger().d("ViewfinderTaobaoView_TAG", "height: " + height);
        // The ray moves only vertically, taking 2000 ms per sweep with easing at both ends. It
        // repeats without end until clearAnimation in endScanAnimation.
        Animation rayAnimation = new TranslateAnimation(0, 0, -height / 2, height / 2);
        rayAnimation.setDuration(2000);
        rayAnimation.setFillAfter(true);
        rayAnimation.setRepeatCount(Animation.INFINITE);
        rayAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rayView.startAnimation(rayAnimation);
        // Each animation start re-applies the title, so a config set earlier by setTitleConfig
        // takes effect here.
        setModeTitle(scanMode);
    }

    public void setTitleClickListener(ITitleClickListener titleClickListener) {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "10")) {
            surgeon2.surgeon$dispatch("10", new Object[]{this, titleClickListener});
            return;
        }
        this.titleClickListener = titleClickListener;
    }

    public interface OnZoomOperatedListener {
    }

    /**
     * Ignores empty input and the literal "null". Each key present replaces its config, and an
     * absent key keeps the earlier one. A parse error is logged and swallowed, so a qrTip parsed
     * before a failure stays set. Nothing is redrawn until setModeTitle next runs.
     */
    public void setTitleConfig(String qrTip) {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "9")) {
            surgeon2.surgeon$dispatch("9", new Object[]{this, qrTip});
            return;
        }
        try {
            if (TextUtils.isEmpty(qrTip) || TextUtils.equals(qrTip, "null")) {
                return;
            }
            JSONObject jsonObject = JSON.parseObject(qrTip);
            String qrTipJson = jsonObject.getString("qrTip");
            if (qrTipJson != null) {
                this.qrTitleConfig = JSON.parseObject(qrTipJson, TitleConfigBean.class);
            }
            String arTipJson = jsonObject.getString("arTip");
            if (arTipJson != null) {
                this.arTitleConfig = JSON.parseObject(arTipJson, TitleConfigBean.class);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("ViewfinderTaobaoView_TAG", e.getMessage());
        }
    }

    /**
     * Callback for a configured title click; it receives the config's URL, which may be null.
     */
    public interface ITitleClickListener {
        void onTitleClick(String url);
    }
}
