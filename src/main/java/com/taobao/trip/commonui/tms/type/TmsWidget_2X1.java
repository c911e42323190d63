/*
 * Renders a card from a JSON object as a title, two subtitle lines and an icon, on a bordered
 * background that changes color when pressed. No field is required: an empty field only hides its
 * view or skips a color, and drawContent always returns true. drawContent stores the factor from
 * caculateFactor in scaleFactor. getInitialWidth and getInitialHeight scale a base of 300 by 135
 * with that factor, so both return 0 until drawContent has run.
 */
package com.taobao.trip.commonui.tms.type;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.HomeResourceMapping;

import org.json.JSONObject;

public class TmsWidget_2X1 extends TmsFlowBaseWidget {

    /**
     * Written by drawContent and read by the size getters. It stays 0.0 until the first
     * drawContent call.
     */
    private double scaleFactor;

    public TmsWidget_2X1(Context context) {
        super(context);
    }

    public TmsWidget_2X1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TmsWidget_2X1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getType() {
        return "9";
    }

    @Override
    protected boolean drawContent(JSONObject data) {
        super.drawContent(data);

        // The views below are found through this.findViewById, so the layout must be added first
        // or the lookups return null.
        View contentView = View.inflate(mContext, R.layout.trip_tms_layout_2x1, null);
        this.addView(contentView);

        String title = data.optString("title");
        String subTitle = data.optString("sub_title");
        String titleColor = data.optString("title_color");
        String subTitleColor = data.optString("sub_title_color");
        String darkColor = data.optString("d_color");
        String pressColor = data.optString("p_color");
        String iconUrl = data.optString("image");

        TextView tvTitle = (TextView) this.findViewById(R.id.trip_tv_title);
        TextView tvSubTitle1 = (TextView) this.findViewById(R.id.trip_tv_sub_title1);
        TextView tvSubTitle2 = (TextView) this.findViewById(R.id.trip_tv_sub_title2);
        ZenvelixImageView ivIcon = (ZenvelixImageView) this.findViewById(R.id.trip_iv_icon);

        scaleFactor = caculateFactor(data);

        // Font sizes are in raw pixels: at a factor of 1.5 the title is 54 and each subtitle line
        // is 30.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (36 * scaleFactor));
        tvSubTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (20 * scaleFactor));
        tvSubTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (20 * scaleFactor));

        // The icon is resized only when it already has params. At a factor of 2 it becomes 232 by
        // 190.
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        if (iconParams != null) {
            iconParams.width = (int) (116 * scaleFactor);
            iconParams.height = (int) (95 * scaleFactor);
        }

        // An empty title is made INVISIBLE and keeps its space, whereas an empty image below is
        // made GONE.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setText(title);
            if (!TextUtils.isEmpty(titleColor) && !TextUtils.isEmpty(titleColor)) {
                tvTitle.setTextColor(convertColorToInt(convertColorToNative(titleColor)));
            }
        }

        if (TextUtils.isEmpty(subTitle)) {
            tvSubTitle1.setVisibility(View.INVISIBLE);
            tvSubTitle2.setVisibility(View.INVISIBLE);
        } else {
            // The pipe is escaped because split takes a regex. "a|b|c" shows only a and b. "a|"
            // splits into one part once the trailing empty string is dropped, so neither line's
            // text is set. Without a pipe, the whole string goes to the first line.
            if (subTitle.contains("|")) {
                String[] subTitles = subTitle.split("\\|");
                if (subTitles.length >= 2) {
                    tvSubTitle1.setText(subTitles[0]);
                    tvSubTitle2.setText(subTitles[1]);
                }
            } else {
                tvSubTitle1.setText(subTitle);
            }
            if (!TextUtils.isEmpty(subTitleColor) && !TextUtils.isEmpty(subTitleColor)) {
                int subTitleColorInt = convertColorToInt(convertColorToNative(subTitleColor));
                tvSubTitle1.setTextColor(subTitleColorInt);
                tvSubTitle2.setTextColor(subTitleColorInt);
            }
        }

        // An http image is first mapped by HomeResourceMapping to a local drawable name, used only
        // when that name resolves; otherwise it loads from the URL. Other non-empty values are
        // treated as drawable names.
        if (TextUtils.isEmpty(iconUrl)) {
            ivIcon.setVisibility(View.GONE);
        } else if (iconUrl.startsWith("http")) {
            String lDrawable = HomeResourceMapping.getResource(iconUrl);
            if (!TextUtils.isEmpty(lDrawable) && getDrawableByName(lDrawable) != null) {
                ivIcon.setImageDrawable(getDrawableByName(lDrawable));
            } else {
                ivIcon.setImageUrl(iconUrl);
            }
        } else {
            ivIcon.setImageDrawable(getDrawableByName(iconUrl));
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable normal = new GradientDrawable();
        GradientDrawable pressed = new GradientDrawable();

        // Both shapes share a scaled corner radius of 2.5 and a 1-pixel border. Each fill color is
        // applied only when d_color or p_color is present.
        normal.setCornerRadius((float) (2.5 * scaleFactor));
        normal.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        normal.setStroke(1, Color.parseColor("#d3dde3"));
        pressed.setCornerRadius((float) (2.5 * scaleFactor));
        pressed.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        pressed.setStroke(1, Color.parseColor("#d3dde3"));
        if (!TextUtils.isEmpty(darkColor)) {
            normal.setColor(convertColorToInt(convertColorToNative(darkColor)));
        }
        if (!TextUtils.isEmpty(pressColor)) {
            pressed.setColor(convertColorToInt(convertColorToNative(pressColor)));
        }
        // The pressed entry comes first because StateListDrawable picks the first entry whose
        // states match.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normal);

        contentView.setBackground(stateListDrawable);
        return true;
    }

    @Override
    public int getInitialHeight() {
        // Example: a factor of 1.5 gives (int) 202.5 = 202 for the height and 450 for the width.
        return (int) (135 * scaleFactor);
    }

    @Override
    public int getInitialWidth() {
        return (int) (300 * scaleFactor);
    }
}
