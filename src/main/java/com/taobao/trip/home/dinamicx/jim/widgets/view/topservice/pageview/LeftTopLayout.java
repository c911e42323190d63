/*
 * Left half of the title row: a single-line prefix text, an optional remote icon, and a suffix
 * text followed by an arrow, all vertically centred in one horizontal strip. setLeftTopData fills
 * the views and stores the link and tracking value. The click listener, set up once in the
 * constructor, reads those stored values when a tap happens. The whole strip is one click target,
 * and a tap navigates through HomeNavUtils with the most recently stored jumpUrl and spm.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.utils.HomeNavUtils;

import mivevan.android.appcompat.asyncview.ViewContextUtils;

public class LeftTopLayout extends LinearLayout {


    private TextView titleView;
    private ZenvelixImageView iconView;
    private TextView suffixView;
    private ImageView arrowView;


    /**
     * Read by the click listener at tap time, so they reflect the last setLeftTopData call; both
     * are null before the first call.
     */
    String jumpUrl;
    String spm;


    public LeftTopLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The right shift halves the converted value, e.g. 24 px becomes 12, giving the gap on
        // each side of the icon and to the left of the arrow.
        int itemMarginLeftRight = UnitUtils.toPixels(context, 24) >> 1;
        int spaceMarginRight = UnitUtils.toPixels(context, 18);
        int sizeWidthAndHeight = UnitUtils.toPixels(context, 24);

        int titleColor = Color.parseColor("#CCFFFFFF");
        //图文
        titleView = new TextView(context);
        // Text size is set in raw pixels equal to the icon height, so text and icon stay the same
        // height without extra font scaling.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeWidthAndHeight);
        titleView.setTextColor(titleColor);
        titleView.setTextColor(titleColor);
        titleView.setMaxLines(1);
        // maxEms 12 caps the prefix width at about twelve character widths.
        titleView.setMaxEms(12);
        addView(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //icon
        iconView = new ZenvelixImageView(context);
        // The icon has a fixed height and a wrap-content width; CENTER_INSIDE shrinks a larger
        // image to fit without cropping.
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sizeWidthAndHeight);
        lp.leftMargin = itemMarginLeftRight;
        lp.rightMargin = itemMarginLeftRight;
        addView(iconView, lp);

        //标题和三角形
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(linearLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        suffixView = new TextView(context);
        suffixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeWidthAndHeight);
        suffixView.setTextColor(titleColor);
        suffixView.setMaxLines(1);
        suffixView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 inside the inner row, together with the END ellipsis, lets a long suffix shrink
        // and end in an ellipsis while the arrow keeps its fixed square size.
        lp1.weight = 1;
        linearLayout.addView(suffixView, lp1);


        //箭头
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.home_topservice_jiantou);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(sizeWidthAndHeight, sizeWidthAndHeight);
        lp2.leftMargin = itemMarginLeftRight;
        lp2.rightMargin = spaceMarginRight;
        linearLayout.addView(arrowView, lp2);

        // The listener is on the whole strip, so taps on the text, the icon or the arrow all
        // navigate.
        this.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                HomeNavUtils.navigate(view, ViewContextUtils.getViewContext(view), jumpUrl, "TravelCardTitle",spm,null);
            }
        });

    }

    public void setLeftTopData(String title, String icon, String subTitle, String url, String spm) {
        titleView.setText(title);
        // A null or empty icon URL removes the icon and its margins from layout.
        if (TextUtils.isEmpty(icon)) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageUrl(icon);
            iconView.setVisibility(VISIBLE);
        }
        suffixView.setText(subTitle);
        this.jumpUrl = url;
        this.spm = spm;
        // The arrow only signals that a link exists; the click listener stays attached even when
        // url is empty.
        if (TextUtils.isEmpty(url)) {
            arrowView.setVisibility(GONE);
        } else {
            arrowView.setVisibility(VISIBLE);
        }
    }
}
