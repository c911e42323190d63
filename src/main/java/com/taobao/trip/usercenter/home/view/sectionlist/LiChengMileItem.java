/*
 * Builds, entirely in code, a vertical, centred tile: a row with an icon and a title, then a
 * subtitle line and a detail line below it. The constructor creates and styles every child view
 * and keeps them in the fields, so refreshView only fills text and the icon and depends on
 * construction having run. Before running its own body, each entry asks InstrumentAPI whether the
 * surgeon dispatcher supports its key, "1" for the constructor and "2" for refreshView; if it
 * does, the call is forwarded and the local body is skipped.
 */
package com.taobao.trip.usercenter.home.view.sectionlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.usercenter.util.UnitUtils;

public class LiChengMileItem extends LinearLayout {
    /**
     * Created once in the constructor and reused on every refreshView call.
     */
    private TextView titleView;
    private TextView subtitleView;
    private TextView detailView;
    private ZenvelixImageView icon;
    private static transient ISurgeon $surgeonFlag;

    public LiChengMileItem(Context context) {
        this(context, null);
    }

    /**
     * The three texts are always set; only the icon is optional.
     */
    public void refreshView(String title, String subtitle, String detail, String iconUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, title, subtitle, detail, iconUrl});
            return;
        }
        this.titleView.setText(title);
        this.subtitleView.setText(subtitle);
        this.detailView.setText(detail);
        // An empty or null iconUrl collapses the icon with GONE, so the title is centred on its
        // own.
        if (TextUtils.isEmpty(iconUrl)) {
            this.icon.setVisibility(View.GONE);
            return;
        }
        // The icon is made visible again before loading, because an earlier call may have hidden
        // it.
        this.icon.setVisibility(View.VISIBLE);
        this.icon.setImageUrl(iconUrl);
    }

    public LiChengMileItem(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LiChengMileItem(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // Orientation 1 is VERTICAL. Each size below goes through UnitUtils.px2adapterPx: 56 title
        // text, 26 subtitle text, 24 detail text, 48 icon side, 6 gap after the icon, 43 top
        // margin of the detail line.
        setOrientation(1);
        setGravity(Gravity.CENTER);
        int px2adapterPx = UnitUtils.px2adapterPx(context, 56);
        int px2adapterPx2 = UnitUtils.px2adapterPx(context, 26);
        int px2adapterPx3 = UnitUtils.px2adapterPx(context, 24);
        int px2adapterPx4 = UnitUtils.px2adapterPx(context, 48);
        int px2adapterPx5 = UnitUtils.px2adapterPx(context, 6);
        int px2adapterPx6 = UnitUtils.px2adapterPx(context, 43);
        LinearLayout linearLayout = new LinearLayout(context);
        // Orientation 0 is HORIZONTAL, which puts the icon to the left of the title.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(Gravity.CENTER);
        this.icon = new ZenvelixImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px2adapterPx4, px2adapterPx4);
        layoutParams.setMargins(0, 0, px2adapterPx5, 0);
        linearLayout.addView(this.icon, layoutParams);
        this.titleView = new TextView(context);
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Unit 0 is COMPLEX_UNIT_PX, because the sizes are already converted pixel values. Style 1
        // two lines below is bold.
        this.titleView.setTextSize(0, px2adapterPx);
        this.titleView.setTextColor(Color.parseColor("#FF7300"));
        this.titleView.setTypeface(Typeface.defaultFromStyle(1));
        this.titleView.setPadding(0, 0, 0, 0);
        // -2 is WRAP_CONTENT for both width and height.
        linearLayout.addView(this.titleView, -2, -2);
        addView(linearLayout, -2, -2);
        this.subtitleView = new TextView(context);
        this.subtitleView.setMaxLines(1);
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleView.setTextSize(0, px2adapterPx2);
        this.subtitleView.setTypeface(Typeface.DEFAULT_BOLD);
        this.subtitleView.setTextColor(Color.parseColor("#292C33"));
        addView(this.subtitleView, -2, -2);
        this.detailView = new TextView(context);
        this.detailView.setMaxLines(1);
        this.detailView.setEllipsize(TextUtils.TruncateAt.END);
        this.detailView.setTextSize(0, px2adapterPx3);
        this.detailView.setTextColor(Color.parseColor("#FF7300"));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        // Only the detail line gets a top margin, which sets it apart from the title block above.
        layoutParams2.setMargins(0, px2adapterPx6, 0, 0);
        addView(this.detailView, layoutParams2);
    }
}
