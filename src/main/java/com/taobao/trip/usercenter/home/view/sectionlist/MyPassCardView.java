/*
 * Builds and binds one pass-card coupon tile for the section list. initViews lays out a fixed-size
 * rounded card: a full-size background image, an icon at the frame's default top-start position,
 * and a centred vertical column holding a title, a prefix/number/suffix row and a button. setData
 * copies one coupon's fields into the views and into fields that the two click listeners later
 * read, then records an exposure. A tap on the button either claims the coupon through
 * receiveCoupon or opens jumpUrl, depending on status; a tap elsewhere always opens jumpUrl.
 * setTripBaseFragment supplies the fragment whose handleRequest the claim callback calls.
 */
package com.taobao.trip.usercenter.home.view.sectionlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.uikit.ZenvelixFrameLayout;
import com.zenvelix.commonui.uikit.features.RoundFeature;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.ui.UsercenterHomeFragment;
import com.taobao.trip.usercenter.ui.model.UserCenterSectionListPassCardData;
import com.taobao.trip.usercenter.ui.net.UserCenterMyzoneCouponRequest;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class MyPassCardView extends ZenvelixFrameLayout {
    /**
     * Instrumentation hook checked at the top of every method; when InstrumentAPI.support reports
     * the method's index as handled, the call and its arguments are forwarded to the hook and the
     * method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixImageView iconImage;
    private TextView titleText;
    private ZenvelixImageView backgroundImage;
    private TextView prefixText;
    private TextView numberText;
    private TextView suffixText;
    private TextView buttonText;
    private RoundFeature roundFeature;
    /**
     * Coupon state is copied in setData and read later by the click listeners and receiveCoupon. A
     * null coupon in setData leaves the values from the previous bind in place.
     */
    private String jumpUrl;
    private String sectionId;
    private String spmD;
    /**
     * Holds the provinceCode argument of setData; it is sent as the request's cityCode when a
     * coupon is claimed.
     */
    private String cityCode;
    private String status;
    private String couponCode;
    /**
     * Tracking map shared by the exposure and both click paths. When present, it is the coupon's
     * own trackArgs object, with cityCode and cityName written into it.
     */
    private JSONObject trackArgs;
    /**
     * Set only through setTripBaseFragment; while it is null, a finished claim calls no
     * handleRequest.
     */
    TripBaseFragment fragment;

    public MyPassCardView(Context context) {
        super(context);
        initViews(context);
    }

    public MyPassCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Runs from each constructor, and must have run before setData, because setData and
     * changeViewStyle write to the views created here. Every size goes through
     * UnitUtils.px2adapterPx, so the literal numbers are design pixels, not final pixels.
     */
    private void initViews(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        int itemHeight = UnitUtils.px2adapterPx(context, 192);
        int itemWidth = UnitUtils.px2adapterPx(context, 206);
        // The radius is passed as a fraction of the card height, not in pixels. If both values
        // pass through unchanged, 12 / 192 gives 0.0625 for every corner.
        float corner = UnitUtils.px2adapterPx(context, 12) * 1.0f / itemHeight;
        int btnWidth = UnitUtils.px2adapterPx(context, 102);
        int btnHeight = UnitUtils.px2adapterPx(context, 42);
        int iconW = UnitUtils.px2adapterPx(context, 36);
        int iconH = UnitUtils.px2adapterPx(context, 30);
        int padding = UnitUtils.px2adapterPx(context, 18);
        int numberTextPadding = UnitUtils.px2adapterPx(context, 8);
        int padding20 = UnitUtils.px2adapterPx(context, 20);
        int padding16 = UnitUtils.px2adapterPx(context, 16);
        int padding14 = UnitUtils.px2adapterPx(context, 14);
        int textSize = UnitUtils.px2adapterPx(context, 24);
        // Sets the card to 206 by 192 design pixels as its own layout params.
        setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
        roundFeature = new RoundFeature();
        roundFeature.setRadius(corner, corner, corner, corner);
        addFeature(roundFeature);
        // A background already set from XML attributes is kept; only a card without one gets the
        // fallback fill.
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#FFF3F3"));
        }
        // Children are added in drawing order, so the background image goes first and sits under
        // the icon and the text column.
        backgroundImage = new ZenvelixImageView(context);
        addView(backgroundImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iconImage = new ZenvelixImageView(context);
        addView(iconImage, new FrameLayout.LayoutParams(iconW, iconH));

        // Column that fills the card and centres its children. Rows are added as title, value row,
        // then button, which is also their top-to-bottom order.
        LinearLayout containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setGravity(Gravity.CENTER);
        containerLayout.setPadding(0, UnitUtils.px2adapterPx(context, 28), 0, 0);
        addView(containerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        titleText = new TextView(context);
        titleText.setMaxLines(1);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setIncludeFontPadding(false);
        titleText.setPadding(padding, 0, padding, 0);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleText.setTextColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams titleP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerLayout.addView(titleText, titleP);

        // Row for prefix, number and suffix. The three TextViews are created further down and
        // added to this row at the end of initViews, after the button has already been placed
        // below it.
        LinearLayout bottomLay = new LinearLayout(context);
        bottomLay.setOrientation(LinearLayout.HORIZONTAL);
        bottomLay.setGravity(Gravity.CENTER);
        bottomLay.setPadding(padding14, padding20, padding14, padding16);
        containerLayout.addView(bottomLay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Sized to 102 by 42 design pixels inside buttonContainer. changeViewStyle later gives it
        // a background with a corner radius of 21, half that height, so statuses 1 and 2 draw a
        // fully rounded pill.
        buttonText = new TextView(context);
        buttonText.setGravity(Gravity.CENTER);
        buttonText.setEllipsize(TextUtils.TruncateAt.END);
        buttonText.setMaxLines(1);
        buttonText.setIncludeFontPadding(false);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        LinearLayout.LayoutParams buttonP = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        LinearLayout buttonContainer = new LinearLayout(context);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        buttonContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonContainer.addView(buttonText, buttonP);
        // The listener sits on the container rather than the text, so the whole button row reacts.
        // Because that row is clickable, its taps go here and not to cardClickListener.
        buttonContainer.setOnClickListener(buttonClickListener);

        containerLayout.addView(buttonContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Initial value colour; changeViewStyle overwrites it for statuses 0, 1, 2 and -1.
        String textColorStr = "#FF401A";
        int textColor = Color.parseColor(textColorStr);

        prefixText = new TextView(context);
        prefixText.setTextColor(textColor);
        prefixText.setMaxLines(1);
        prefixText.setEllipsize(TextUtils.TruncateAt.END);
        prefixText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        prefixText.setIncludeFontPadding(false);

        numberText = new TextView(context);
        numberText.setTextColor(textColor);
        // The number uses the icon width, 36 design pixels, as its text size, larger than the 24
        // used for prefix and suffix.
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconW);
        numberText.setPadding(numberTextPadding, 0, numberTextPadding, 0);
        numberText.setMaxLines(1);
        numberText.setEllipsize(TextUtils.TruncateAt.END);
        numberText.setIncludeFontPadding(false);
        numberText.getPaint().setFakeBoldText(true);

        suffixText = new TextView(context);
        suffixText.setTextColor(textColor);
        suffixText.setMaxLines(1);
        suffixText.setEllipsize(TextUtils.TruncateAt.END);
        suffixText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        suffixText.setIncludeFontPadding(false);

        bottomLay.addView(prefixText);
        bottomLay.addView(numberText);
        bottomLay.addView(suffixText);
        // Taps anywhere outside the button row go to cardClickListener.
        setOnClickListener(cardClickListener);

    }

    /**
     * Binds one coupon and stores the values the click listeners need, so it must run before a tap
     * is handled. The status style is applied before the texts are set. With a null
     * couponItemBean, only sectionId and cityCode change and the views keep their previous
     * content. spmD falls back to PassCardCouponEmpty when the coupon has none.
     */
    public void setData(String sectionId, String provinceCode, String cityName, UserCenterSectionListPassCardData.CouponBean.ListBean couponItemBean) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, sectionId, provinceCode, cityName, couponItemBean});
            return;
        }
        this.cityCode = provinceCode;
        this.sectionId = sectionId;
        JSONObject trackArgs = null;
        if (couponItemBean != null) {
            couponCode = couponItemBean.couponCode;
            jumpUrl = couponItemBean.jumpUrl;
            status = couponItemBean.status;
            changeViewStyle(status);
            titleText.setText(couponItemBean.title);
            prefixText.setText(couponItemBean.bizPrefix);
            numberText.setText(couponItemBean.bizNum);
            suffixText.setText(couponItemBean.bizSuffix);
            backgroundImage.setImageUrl(couponItemBean.backgroundImage);
            buttonText.setText(couponItemBean.buttonText);
            iconImage.setImageUrl(couponItemBean.icon);
            spmD = "PassCardCouponEmpty";
            if (!TextUtils.isEmpty(couponItemBean.spmD)) {
                spmD = couponItemBean.spmD;
            }
            // The exposure key is the fixed prefix, the section id, a dot and spmD; sectionId 7
            // with spmD card ends in sectionlist_7.card. Both click listeners rebuild the same
            // string, so a change here must be repeated there.
            String viewSpmCnt = "181.8844147.sectionlist_" + sectionId + ".";
            String viewSpmBiz = viewSpmCnt + spmD;
            // The coupon's own trackArgs object is reused and changed in place, so the city keys
            // added below also appear in the bean.
            trackArgs = couponItemBean.trackArgs;
            if (trackArgs == null) {
                trackArgs = new JSONObject();
            }
            // The cityCode key receives the provinceCode argument.
            trackArgs.put("cityCode", provinceCode);
            trackArgs.put("cityName", cityName);
            this.trackArgs = trackArgs;
            UserCenterExposureUtils.exposure(viewSpmBiz, this, trackArgs);
        }
    }

    /**
     * Button taps: status 2 claims the coupon and reports a click. Any other status, including
     * null, opens jumpUrl just like a card tap.
     */
    private View.OnClickListener buttonClickListener = new OnSingleClickListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onSingleClick(View v) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            String viewSpmCnt = "181.8844147.sectionlist_" + sectionId + ".";
            String viewSpmBiz = viewSpmCnt + spmD;
            if ("2".equals(status)) {
                receiveCoupon(cityCode, couponCode);
                HashMap<String, String> trackA = null;
                if (trackArgs != null) {
                    trackA = new HashMap<>();
                    // Each value is copied through getString so the tracker gets a String map;
                    // with no trackArgs, a null map is passed.
                    for (String key : trackArgs.keySet()) {
                        trackA.put(key, trackArgs.getString(key));
                    }
                }
                UniApi.getUserTracker().uploadClickProps(v, spmD, trackA, viewSpmBiz);
            } else {
                OpenPageHelper.openPageWithUT(v, getContext(), jumpUrl, spmD, viewSpmBiz, trackArgs);
            }
        }
    };

    /**
     * Card taps always open jumpUrl with the section's tracking, whatever the status.
     */
    private View.OnClickListener cardClickListener = new OnSingleClickListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onSingleClick(View v) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            String viewSpmCnt = "181.8844147.sectionlist_" + sectionId + ".";
            String viewSpmBiz = viewSpmCnt + spmD;
            OpenPageHelper.openPageWithUT(v, getContext(), jumpUrl, spmD, viewSpmBiz, trackArgs);
        }
    };

    // Applies the text and button colours that belong to the coupon status.
    private void changeViewStyle(String status) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, status});
            return;
        }
        // A null status becomes the empty string so the switch does not throw. That value, and any
        // status other than 0, 1, 2 and -1, leaves the colours and button background as an earlier
        // call left them.
        switch(status == null ? "" : status) {
            case "0":
                // Status 0 uses the normal title and value colours at alpha 0x80, about half
                // opacity, and drops the button background.
                int transNoticeColor = Color.parseColor("#80333333");
                titleText.setTextColor(transNoticeColor);
                int transNoticeColor2 = Color.parseColor("#80FF401A");
                prefixText.setTextColor(transNoticeColor2);
                numberText.setTextColor(transNoticeColor2);
                suffixText.setTextColor(transNoticeColor2);
                buttonText.setTextColor(transNoticeColor2);
                buttonText.setBackground(null);
                break;
            case "2":
                titleText.setTextColor(Color.parseColor("#333333"));

                String textColorS = "#FF401A";
                int textColor2 = Color.parseColor(textColorS);
                prefixText.setTextColor(textColor2);
                numberText.setTextColor(textColor2);
                suffixText.setTextColor(textColor2);

                // Status 2 gives the button a filled pill in the value colour with white text; the
                // radius of 21 design pixels is half the 42-pixel button height.
                GradientDrawable drawable = new GradientDrawable();
                int radius = UnitUtils.px2adapterPx(getContext(), 21);
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadius(radius);
                drawable.setColor(textColor2);
                buttonText.setTextColor(Color.parseColor("#FFFFFF"));
                buttonText.setBackground(drawable);
                break;
            case "1":
                titleText.setTextColor(Color.parseColor("#333333"));

                String textBColor = "#FF401A";
                int textBColor3 = Color.parseColor(textBColor);
                prefixText.setTextColor(textBColor3);
                numberText.setTextColor(textBColor3);
                suffixText.setTextColor(textBColor3);

                // Status 1 gives the button an outlined pill: white fill, a 2-design-pixel stroke,
                // and text in the value colour.
                GradientDrawable bDrawable = new GradientDrawable();
                int bRadius = UnitUtils.px2adapterPx(getContext(), 21);
                int bStrokeWidth = UnitUtils.px2adapterPx(getContext(), 2);
                bDrawable.setShape(GradientDrawable.RECTANGLE);
                bDrawable.setCornerRadius(bRadius);
                bDrawable.setStroke(bStrokeWidth, textBColor3);
                bDrawable.setColor(Color.WHITE);
                buttonText.setTextColor(textBColor3);
                buttonText.setBackground(bDrawable);
                break;
            case "-1":
                // Status -1 greys every text and removes the button background.
                String textCColor = "#999999";
                int colorText3 = Color.parseColor(textCColor);
                numberText.setTextColor(colorText3);
                prefixText.setTextColor(colorText3);
                suffixText.setTextColor(colorText3);
                buttonText.setTextColor(colorText3);
                buttonText.setBackground(null);
                titleText.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Sends the claim request with cityCode and couponCode on the fusion bus. The outcome arrives
     * later through the callback, which shows a toast and may ask the fragment to handleRequest.
     */
    private void receiveCoupon(String cityCode, final String couponCodeParam) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, cityCode, couponCodeParam});
            return;
        }
        UserCenterMyzoneCouponRequest.MyzoneCouponRequest param = new UserCenterMyzoneCouponRequest.MyzoneCouponRequest();
        FusionMessage fusionMessage = new MTopNetTaskMessage<UserCenterMyzoneCouponRequest.MyzoneCouponRequest>(param, UserCenterMyzoneCouponRequest.MyzoneCouponResponse.class) {
            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = 5469248412433809339L;

            @Override
            public Object convertToNeedObject(Object obj) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, obj});
                }
                if (obj instanceof UserCenterMyzoneCouponRequest.MyzoneCouponResponse) {
                    return ((UserCenterMyzoneCouponRequest.MyzoneCouponResponse) obj).getData();
                }
                return super.convertToNeedObject(obj);
            }
        };
        param.cityCode = cityCode;
        param.couponCode = couponCodeParam;
        fusionMessage.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFailed(fusionMessage);
                if (fusionMessage == null) {
                    return;
                }
                if (fusionMessage.getParam("errorMessage") instanceof String) {
                    Toast.makeText(getContext(), (String) fusionMessage.getParam("errorMessage"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(FusionMessage message) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, message});
                    return;
                }
                super.onFinish(message);
                Object responseData = message.getResponseData();
                if (responseData instanceof UserCenterMyzoneCouponRequest.MyzoneCouponResponseData) {
                    UserCenterMyzoneCouponRequest.MyzoneCouponResponseData model = (UserCenterMyzoneCouponRequest.MyzoneCouponResponseData) responseData;
                    if (model.model != null) {
                        Toast.makeText(getContext(), model.model.showText, Toast.LENGTH_SHORT).show();
                    }
                }
                if (fragment instanceof UsercenterHomeFragment) {
                    ((UsercenterHomeFragment) fragment).handleRequest();
                }
            }
        });
        // The message goes to the bus of the application context, while the toasts use this view's
        // context.
        FusionBus.getInstance(StaticContext.context()).sendMessage(fusionMessage);
    }

    /**
     * Must be called before a claim for handleRequest to run once the claim finishes.
     */
    public void setTripBaseFragment(TripBaseFragment fragment) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, fragment});
            return;
        }
        this.fragment = fragment;
    }
}
