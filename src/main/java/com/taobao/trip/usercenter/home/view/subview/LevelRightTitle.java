/*
 * Builds a row with a one-line description followed by a tappable button, which holds a label and
 * an arrow icon, and restyles that button on each refreshView call. The style depends on VIP
 * state, a type code, an optional background image and an optional color string. The constructor
 * creates and adds every child view once, and refreshView must run after it, since it is the only
 * place that sets text, colors, click handling and exposure tracking. Private helpers resize the
 * button, set the label's right margin, bind the listener and parse the color. Each method first
 * asks InstrumentAPI whether the shared static $surgeonFlag handles its id, and if so passes the
 * call to surgeon$dispatch instead of running its own body.
 */
package com.taobao.trip.usercenter.home.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.RoundImageDrawable;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import mivevan.android.uniapi.UniApi;

public class LevelRightTitle extends LinearLayout {
    private static transient ISurgeon $surgeonFlag;

    private TextView descText;
    private TextView rightText;
    private LinearLayout moreButtonLayout;
    /**
     * url, image, spm, trackName and text keep the last values given to refreshView, and text
     * keeps the label as actually shown, including the default.
     */
    String url;
    String image;
    String text;//按钮右侧文案
    String spm;
    String trackName;


    private IconFontTextView arrowIcon;

    public LevelRightTitle(Context context) {
        this(context, null);
    }

    public LevelRightTitle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelRightTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            // Every size goes through UnitUtils.px2adapterPx so it scales with the device, and 12
            // is the gap between the description and the button.
            int marginSize = UnitUtils.px2adapterPx(context, 12);
            int padding8 = UnitUtils.px2adapterPx(context, 8);
            int padding6 = UnitUtils.px2adapterPx(context, 8);
            int padding4 = UnitUtils.px2adapterPx(context, 8);

            descText = new TextView(context);
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            textLayoutParams.setMargins(0,0,marginSize,0);
            descText.setLayoutParams(textLayoutParams);
            descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.px2adapterPx(context, 24));
            descText.setMaxLines(1);
            // One line of at most about 10 ems, cut with an ellipsis, so a long description cannot
            // push the button out of the row.
            descText.setMaxEms(10);
            descText.setEllipsize(TextUtils.TruncateAt.END);
            descText.setTextColor(ContextCompat.getColor(getContext(), R.color.user_center_member_right_desc_text));
            addView(descText);

            // moreButtonLayout is the clickable button holding both label and arrow, and
            // refreshView replaces its background, gravity, size and listener on every call.
            moreButtonLayout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            moreButtonLayout.setLayoutParams(layoutParams);
            moreButtonLayout.setOrientation(HORIZONTAL);
            moreButtonLayout.setPadding(padding4,padding6,padding8,padding6);
            addView(moreButtonLayout);

            rightText = new TextView(context);
            LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            rightLayoutParams.setMargins(0,0,UnitUtils.px2adapterPx(context, 6),0);
            rightText.setLayoutParams(rightLayoutParams);
            rightText.setMaxLines(1);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.px2adapterPx(getContext(), 24));
            rightText.setEllipsize(TextUtils.TruncateAt.END);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.px2adapterPx(context, 24));
            moreButtonLayout.addView(rightText);

            arrowIcon = new IconFontTextView(context);
            arrowIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            arrowIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.px2adapterPx(context, 24));
            arrowIcon.setText(R.string.icon_jinrujiantouxiao1);
            moreButtonLayout.addView(arrowIcon);
            // The arrow starts INVISIBLE, keeping its space, until refreshView picks VISIBLE or
            // GONE.
            arrowIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks one of three styles: a valid VIP gets a centered plain label with arrow; a VIP that is
     * not valid gets the label without arrow, over a background loaded from image when one is
     * given; a non-VIP gets the label with arrow, on a gradient pill when type is "0". The
     * description and the stored fields are written last on every path.
     */
    public void refreshView(String type, boolean isVip, boolean isValidVip, String text, String colorText, final String url, String image, String descStr, String spm, String trackName, OnClickListener onClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2",
                    new Object[]{this, type, isVip, isValidVip, text, colorText, url, image, descStr, spm, trackName, onClickListener});
            return;
        }
        setVisibility(View.VISIBLE);

        // The color comes only from colorText; an empty or unparsable value gives -1, which as an
        // ARGB int is opaque white.
        int mColor = getRightTextColor(type, colorText);
        rightText.setTextColor(mColor);

        String textContent = text;
        if (TextUtils.isEmpty(text)) {
            textContent = "全部权益";
        }
        rightText.setText(textContent);
        arrowIcon.setTextColor(mColor);
        // Gravity is reset first because only the VIP branch sets it again, so a reused view would
        // otherwise keep an old centering.
        moreButtonLayout.setGravity(0);
        if (isVip) {
            moreButtonLayout.setGravity(Gravity.CENTER);
            // The VIP label sits right against the arrow, while the non-VIP branch restores a 6
            // adapted px gap.
            setTextRightMargin(0);
            arrowIcon.setVisibility(isValidVip ?  View.VISIBLE : View.GONE);
            if (isValidVip) {
                bindMoreButton(isValidVip, onClickListener);
                moreButtonLayout.setBackground(null);
                setButtonLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, UnitUtils.px2adapterPx(getContext(), 19));
            } else {
                // With an image the button becomes an open-VIP entry: it reports its own exposure
                // and opens url itself, so the caller's onClickListener is not bound on this path.
                if (!TextUtils.isEmpty(image)) {
                    ISurgeon openVipSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(openVipSurgeon, "4")) {
                        openVipSurgeon.surgeon$dispatch("4", new Object[]{this, isValidVip, url});
                    } else {
                        JSONObject dataMap = new JSONObject();
                        dataMap.put("isValidVip", isValidVip);
                        UserCenterExposureUtils.exposure("181.8844147.member_right.openVip", moreButtonLayout, dataMap);
                        if (moreButtonLayout != null) {
                            moreButtonLayout.setOnClickListener(new OnClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(View v) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                                    } else {
                                        // An empty url makes the tap do nothing; isValidVip goes
                                        // along as tracking data.
                                        if (!TextUtils.isEmpty(url)) {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("isValidVip", isValidVip);
                                            OpenPageHelper.openPageWithUT(v, getContext(), url, "openVip", "181.8844147.member_right.openVip", jsonObject);
                                        }
                                    }
                                }
                            });
                        }

                    }

                    // Loading starts at n() and the success listener may run after refreshView has
                    // returned, so it works only on the views.
                    PhenixCreator creator = Phenix.instance().load(image);
                    creator.succListener(new IPhenixListener<SuccPhenixEvent>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent});
                            }
                            // Only a delivered BitmapDrawable with h() false is applied; otherwise
                            // the button keeps the background and size it already had.
                            if (succPhenixEvent.e() != null && !succPhenixEvent.h()) {
                                try {
                                    int height = UnitUtils.px2adapterPx(getContext(), 48);
                                    BitmapDrawable drawable = succPhenixEvent.e();
                                    moreButtonLayout.setBackground(new RoundImageDrawable(drawable.getBitmap(),height));
                                    // The image height is added to the measured label width, e.g.
                                    // a 100px label and a height of 48 give 148; a label not yet
                                    // measured has width 0, so the button falls back to
                                    // WRAP_CONTENT.
                                    int width = rightText.getWidth() > 0 ? rightText.getWidth() + height : LayoutParams.WRAP_CONTENT;
                                    setButtonLayout(width, height, UnitUtils.px2adapterPx(getContext(), 24));
                                } catch (Throwable e) {
                                    // Any failure while building the drawable or resizing is
                                    // logged and swallowed, and the listener still returns true.
                                    UniApi.getLogger().w("LevelRightTitle", e);
                                }
                            }
                            return true;
                        }
                    });
                    creator.n();

                } else {
                    // Without an image this case is styled like a valid VIP button, but the arrow
                    // stays GONE.
                    bindMoreButton(isValidVip, onClickListener);
                    moreButtonLayout.setBackground(null);
                    setButtonLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, UnitUtils.px2adapterPx(getContext(), 19));
                }
            }
        } else {
            bindMoreButton(isValidVip, onClickListener);
            arrowIcon.setVisibility(View.VISIBLE);
            setTextRightMargin(UnitUtils.px2adapterPx(getContext(), 6));
            setButtonLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, UnitUtils.px2adapterPx(getContext(), 19));
            // Type "0" gets a left-to-right gradient pill with bold text; any other type, null
            // included, gets no background and normal weight.
            if ("0".equals(type)) {
                int[] customColor = {ContextCompat.getColor(getContext(), R.color.user_center_member_right_btn_start), ContextCompat.getColor(getContext(), R.color.user_center_member_right_btn_end)};
                GradientDrawable gdDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, customColor);
                gdDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                // The radius is 34 raw pixels, not passed through px2adapterPx like the other
                // sizes.
                gdDrawable.setCornerRadius(34f);
                moreButtonLayout.setBackground(gdDrawable);
                rightText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                moreButtonLayout.setBackground(null);
                rightText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // The description is set on every path, and a null descStr empties it.
        descText.setText(descStr);
        this.url = url;
        this.image = image;
        this.spm = spm;
        this.trackName = trackName;
        this.text = textContent;
    }


    /**
     * Reports the more-rights exposure with isValidVip as data, then binds the caller's listener;
     * a null listener clears any listener set before, including the open-VIP one.
     */
    private void bindMoreButton(boolean isValidVip, OnClickListener onClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, isValidVip, onClickListener});
            return;
        }
        JSONObject dataMap = new JSONObject();
        dataMap.put("isValidVip", isValidVip);
        UserCenterExposureUtils.exposure("181.8844147.member_right.moreRightBtn", moreButtonLayout, dataMap);
        if (moreButtonLayout != null) {
            moreButtonLayout.setOnClickListener(onClickListener);
        }
    }

    /**
     * Sets the button's size and, only when this view's own layout params are
     * FrameLayout.LayoutParams, writes the third argument as this view's top margin; under any
     * other parent that value has no effect. The button's existing params are reused so their
     * other settings survive, and refreshView passes 19 or 24 adapted px as that third value.
     */
    private void setButtonLayout(int btnWidth, int btnHeight, int rightMargin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, btnWidth, btnHeight, rightMargin});
            return;
        }
        if (moreButtonLayout != null) {
            ViewGroup.LayoutParams layoutParams = moreButtonLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            layoutParams.height = btnHeight;
            layoutParams.width = btnWidth;
            moreButtonLayout.setLayoutParams(layoutParams);
            if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)getLayoutParams();
                frameParams.topMargin = rightMargin;
                setLayoutParams(frameParams);
            }
        }
    }

    /**
     * Sets the label's right margin and zeroes the other three, building fresh LinearLayout params
     * when the label's current params are of another type.
     */
    private void setTextRightMargin(int margin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, margin});
            return;
        }
        if (rightText != null) {
            LinearLayout.LayoutParams  textParams;
            if (rightText.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                textParams =(LinearLayout.LayoutParams) rightText.getLayoutParams();
            } else {
                textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            textParams.setMargins(0,0,margin,0);
            rightText.setLayoutParams(textParams);
        }
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", e.g. "#FF5000" gives
     * 0xFFFF5000; a parse error is logged and -1 is returned.
     */
    private int getRightTextColor(String type, String colorText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Integer) surgeon.surgeon$dispatch("7", new Object[]{this, type, colorText})).intValue();
        }
        int color = -1;
        if (!TextUtils.isEmpty(colorText)) {
            try {
                color = Color.parseColor(colorText);
            } catch (Exception e) {
                UniApi.getLogger().w("LevelRightTitle", e);
            }
        }
        return color;
    }
}
