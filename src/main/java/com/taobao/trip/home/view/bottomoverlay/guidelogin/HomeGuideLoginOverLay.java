/*
 * Builds a dark rounded bottom bar that invites a login: an icon and three one-line titles in a
 * left row, with a gradient button on the right. setData fills the texts from a JSON object and
 * shows the bar only while UniApi.d().b() is false, recording an exposure under trackSpm;
 * otherwise it hides the bar, and shouldRemove returns that same check. A tap anywhere on the bar,
 * under the same condition, records a click, passes loginListener to UniApi.d().e and calls
 * login(true). Each login callback records the outcome as a HomeFloatGuideLogin event and then
 * passes the same listener to UniApi.d().a.
 */
package com.taobao.trip.home.view.bottomoverlay.guidelogin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.common.util.LoginAction;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.ut.UTUtil;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.login.LoginListener;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class HomeGuideLoginOverLay extends FrameLayout {
    /**
     * When InstrumentAPI.support accepts a key for this flag, the matching method forwards its
     * arguments to surgeon$dispatch and skips its own body; keys "1", "2" and "3" belong to
     * initView, shouldRemove and setData.
     */
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixImageView iconView;
    private TextView leftTitleView;
    private TextView middleTitleView;
    private TextView rightTitleView;
    private TextView buttonView;
    private LoginListener loginListener;
    /**
     * Shared by the click tracking in onClick and the exposure tracking in setData, and never
     * reassigned in this class.
     */
    private String trackSpm = "181.9476855.float.guide_login";

    /**
     * Every constructor ends in initView, so all child views and both listeners exist before
     * setData or a tap can reach them.
     */
    public HomeGuideLoginOverLay(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        setPadding(UnitUtils.c(context,24), 0, UnitUtils.c(context,30), 0);

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The alpha byte D9 is 217 of 255, so the near-black fill is about 85% opaque.
        gradientDrawable.setColor(Color.parseColor("#D90A0A0B"));
        gradientDrawable.setCornerRadius(UnitUtils.c(context,18));
        setBackground(gradientDrawable);

        LinearLayout tipLayout = new LinearLayout(context);
        int maxWidth = UnitUtils.c(context,500);
        tipLayout.setOrientation(LinearLayout.HORIZONTAL);
        tipLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The tip row gets a fixed width of UnitUtils.c(context,500) instead of wrapping its
        // content, fills the bar's height and starts its children at the left.
        addView(tipLayout, new FrameLayout.LayoutParams(maxWidth, LayoutParams.MATCH_PARENT));

        int wh = UnitUtils.c(context,72);
        iconView = new ZenvelixImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(wh, wh);
        iconLp.rightMargin = UnitUtils.c(context,20);
        tipLayout.addView(iconView, iconLp);


        // Three single-line titles sit side by side, a #FF625A middle one between two white ones,
        // so one sentence can have its middle part highlighted; each is cut with an ellipsis when
        // too long.
        leftTitleView = new TextView(context);
        leftTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.c(context,28));
        leftTitleView.setTextColor(Color.WHITE);
        leftTitleView.setEllipsize(TextUtils.TruncateAt.END);
        leftTitleView.setMaxLines(1);
        tipLayout.addView(leftTitleView);
        middleTitleView = new TextView(context);
        middleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.c(context,28));
        middleTitleView.setTextColor(Color.parseColor("#FF625A"));
        middleTitleView.setEllipsize(TextUtils.TruncateAt.END);
        middleTitleView.setMaxLines(1);
        tipLayout.addView(middleTitleView);
        rightTitleView = new TextView(context);
        rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.c(context,28));
        rightTitleView.setTextColor(Color.WHITE);
        rightTitleView.setEllipsize(TextUtils.TruncateAt.END);
        rightTitleView.setMaxLines(1);
        tipLayout.addView(rightTitleView);

        int h = UnitUtils.c(context,48);
        int pd = UnitUtils.c(context,18);
        buttonView = new TextView(context);
        // The button text is capped at six ems on one line and cut with an ellipsis, so a long
        // buttonDesc cannot widen the button without bound.
        buttonView.setMaxEms(6);
        buttonView.setMaxLines(1);
        buttonView.setEllipsize(TextUtils.TruncateAt.END);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.c(context,24));
        buttonView.setPadding(pd, 0, pd, 0);

        // BOTTOM_TOP puts #FF1414 at the bottom edge and #FF7800 at the top.
        GradientDrawable backDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.parseColor("#FF1414"), Color.parseColor("#FF7800")});
        backDrawable.setCornerRadius(UnitUtils.c(context,24));
        buttonView.setBackground(backDrawable);
        FrameLayout.LayoutParams buttonLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, h);
        // The button is a direct child of the frame, pinned right and centred vertically, not part
        // of the tip row.
        buttonLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(buttonView, buttonLp);

        // Reading the loginListener field inside its own callbacks works because they can only run
        // after this assignment and after onClick has passed the listener to UniApi.d().e.
        this.loginListener = new LoginListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onLogin() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // Records loginResult=success, then hands the listener to UniApi.d().a, the step
                // every callback ends with.
                java.util.HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("loginResult", "success");
                UTUtil.trackEvent("HomeFloatGuideLogin", hashMap);
                UniApi.d().a(loginListener);
            }

            @Override
            public void onLogout() {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
                    return;
                }
                UniApi.d().a(loginListener);
            }

            @Override
            public void onError(String msg) {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    $surgeonFlag.surgeon$dispatch("3", new Object[]{this, msg});
                    return;
                }
                HashMap<String, String> hashMap = new HashMap<>();
                // A msg equal to the name of LoginAction.NOTIFY_LOGIN_CANCEL is recorded as
                // cancel; any other value, null included, as fail, and the raw msg is stored with
                // it.
                if (TextUtils.equals(msg, LoginAction.NOTIFY_LOGIN_CANCEL.name())) {
                    hashMap.put("loginResult", "cancel");
                } else {
                    hashMap.put("loginResult", "fail");
                }
                hashMap.put("msg", msg);
                UTUtil.trackEvent("HomeFloatGuideLogin", hashMap);
                UniApi.d().a(loginListener);
            }
        };
        OnClickListener onClickListener = new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Taps do nothing while UniApi.d().b() is true; otherwise the click is tracked,
                // then the listener is handed over before login(true), so it is in place before
                // any result arrives.
                if (!UniApi.d().b()) {
                    HomeTrackHelper.trackClick(HomeGuideLoginOverLay.this, "FloatLayer", trackSpm, null);
                    UniApi.d().e(loginListener);
                    UniApi.d().login(true);
                }
            }
        };
        setOnClickListener(onClickListener);
    }

    public void setData(JSONObject jsonObject) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, jsonObject});
            return;
        }
        // A null object or a true UniApi.d().b() hides the bar. Missing keys give null from
        // getString, so {"leftTitle":"Log in"} shows only that title and leaves the other titles
        // and the button text empty.
        if (jsonObject != null && !UniApi.d().b()) {
            iconView.setImageUrl(jsonObject.getString("leftIcon"));
            leftTitleView.setText(jsonObject.getString("leftTitle"));
            middleTitleView.setText(jsonObject.getString("middleTitle"));
            rightTitleView.setText(jsonObject.getString("rightTitle"));
            buttonView.setText(jsonObject.getString("buttonDesc"));
            // The exposure is recorded on every call that shows the bar, so repeated setData calls
            // record repeated exposures.
            HomeTrackHelper.trackManualExposure(trackSpm, 666L, null);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Returns the same UniApi.d().b() value that makes setData hide the bar, so a true result
     * matches the state in which the bar would not be shown.
     */
    public boolean shouldRemove() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return UniApi.d().b();
    }

    public HomeGuideLoginOverLay(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeGuideLoginOverLay(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
