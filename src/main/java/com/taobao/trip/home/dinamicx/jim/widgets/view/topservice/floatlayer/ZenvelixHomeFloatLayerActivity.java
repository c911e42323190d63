/*
 * Shows a full-screen overlay with a square image and one line of bold text, above a pill-shaped
 * button, with both values taken from the arguments bundle. onCreate inflates the layout. initView
 * then builds the image, text and button in code, and initData fills them or finishes the screen
 * when neither value is present. A tap on the container calls onBackPressed. Each method first
 * asks InstrumentAPI.support whether a replacement is registered under its own id string; if so,
 * it passes its arguments to $surgeonFlag.surgeon$dispatch instead of running its body.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.floatlayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.ut.mini.internal.UTTeamWork;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.uniapi.UniApi;

public class ZenvelixHomeFloatLayerActivity extends BaseActivity {

    private static final String TAG = "FloatLayerAct";

    /**
     * Static, so it is shared by all instances, and each method checks it with its own id ("1" to
     * "6") before running its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    private FrameLayout mContainer;
    /**
     * Created in initView and filled in initData, so initView must run before initData.
     */
    private ZenvelixImageView mQrCodeIV;
    private TextView mQrCodeNumTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because findViewById there needs the inflated
        // layout, and initData reads the views that initView creates. If initData calls finish,
        // onCreate still goes on to startExpoTrack.
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_zenvelix_home_floatlayer);
            StatusBarUtils.e(getWindow());
            initView();
            initData();
            UTTeamWork.getInstance().startExpoTrack(this);
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
        }
    }

    private void initView() {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            mContainer = (FrameLayout) findViewById(R.id.floatlayer_container);
            mContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onBackPressed();
                }
            });

            // h equals w, so the image is square, and FIT_XY stretches any picture to fill that
            // square whatever its own aspect ratio.
            int w = UnitUtils.c(this, 420);
            int h = w;
            int mt = UnitUtils.c(this, 180);
            int qrCodeMarginBottom = UnitUtils.c(this, 36);
            int closeBtnMb = UnitUtils.c(this, 150);
            int hp = UnitUtils.c(this, 50);

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.gravity = Gravity.CENTER;
            // With center gravity, FrameLayout subtracts the bottom margin from the centered top,
            // so the column sits mt above the true center.
            llp.bottomMargin = mt;
            mContainer.addView(linearLayout, llp);

            mQrCodeIV = new ZenvelixImageView(this);
            mQrCodeIV.setScaleType(ImageView.ScaleType.FIT_XY);
            // LinearLayout converts these FrameLayout params to its own type on addView and keeps
            // the size and margins, so bottomMargin still spaces the image from the text.
            FrameLayout.LayoutParams iivlp = new FrameLayout.LayoutParams(w,h);
            iivlp.bottomMargin = qrCodeMarginBottom;
            linearLayout.addView(mQrCodeIV, iivlp);

            mQrCodeNumTV = new TextView(this);
            mQrCodeNumTV.setGravity(Gravity.CENTER);
            mQrCodeNumTV.setMaxLines(1);
            mQrCodeNumTV.setTextColor(Color.parseColor("#19191A"));
            mQrCodeNumTV.setEllipsize(TextUtils.TruncateAt.END);
            mQrCodeNumTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The size is in raw pixels (COMPLEX_UNIT_PX), so 48 is not scaled by screen density
            // or the user's font setting.
            mQrCodeNumTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,48);
            linearLayout.addView(mQrCodeNumTV);

            int btnH = UnitUtils.c(this,96);
            TextView mCloseBtn = new TextView(this);
            mCloseBtn.setText("关闭");
            mCloseBtn.setGravity(Gravity.CENTER);
            mCloseBtn.setTextColor(Color.parseColor("#5E5F64"));
            mCloseBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,36);
            mCloseBtn.setPadding(hp, 0, hp, 0);
            mCloseBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The radius is half the button height, so both ends form full semicircles; if btnH
            // were 96, the radius would be 48.
            gradientDrawable.setCornerRadius(btnH >> 1);
            gradientDrawable.setColor(Color.parseColor("#F2F3F5"));
            mCloseBtn.setBackground(gradientDrawable);
            // The button is a direct child of the container, anchored bottom-center closeBtnMb
            // above the edge, so it does not move with the centered column.
            llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,btnH);
            llp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
            llp.bottomMargin = closeBtnMb;
            mContainer.addView(mCloseBtn, llp);
        } else {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
    }

    private void initData() {
        if (!InstrumentAPI.support($surgeonFlag, "3")) {
            Bundle bundle = getArguments();
            if (null != bundle) {
                String travelCardImageUrl = bundle.getString("travelCardImageUrl");
                String travelCardText = bundle.getString("travelCardText");
                // At least one of the two values is needed; if both are missing or empty, or the
                // bundle itself is null (below), the activity ends.
                if (TextUtils.isEmpty(travelCardImageUrl) && TextUtils.isEmpty(travelCardText)){
                    UniApi.c().e(TAG, "home floatlayer arguments error");
                    finish();
                    return;
                }
                // Each view is shown only for a non-empty value, so with only travelCardText set
                // the image is GONE and the column holds just the text.
                if (!TextUtils.isEmpty(travelCardImageUrl)) {
                    mQrCodeIV.setImageUrl(travelCardImageUrl);
                    mQrCodeIV.setVisibility(View.VISIBLE);
                } else {
                    mQrCodeIV.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(travelCardText)){
                    mQrCodeNumTV.setText(travelCardText);
                    mQrCodeNumTV.setVisibility(View.VISIBLE);
                } else {
                    mQrCodeNumTV.setVisibility(View.GONE);
                }
            } else {
                UniApi.c().e(TAG, "home floatlayer arguments error");
                finish();
                return;
            }
        } else {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        if (!InstrumentAPI.support($surgeonFlag, "4")) {
            return super.onCreateView(name, context, attrs);
        }
        return (View) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, name, context, attrs});
    }

    @Override
    public String getPageName() {
        if (!InstrumentAPI.support($surgeonFlag, "5")) {
            return "Page_Home_FloatLayer";
        }
        return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
    }

    @Override
    public String getPageSpmCnt() {
        if (!InstrumentAPI.support($surgeonFlag, "6")) {
            return "181.23908244.0.0";
        }
        return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
    }
}
