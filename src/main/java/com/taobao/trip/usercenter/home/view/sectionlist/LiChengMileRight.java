/*
 * Builds a vertical, centred column with a square image above one caption line, and fills it
 * through refreshView. The constructor creates both children and refreshView only writes into
 * them, so it relies on construction having run. Keys "1" and "2" let the surgeon dispatcher take
 * over the constructor or refreshView in place of the local body.
 */
package com.taobao.trip.usercenter.home.view.sectionlist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.usercenter.util.UnitUtils;

public class LiChengMileRight extends LinearLayout {
    /**
     * Single-line caption that ends with an ellipsis when too long.
     */
    private TextView textView;
    private ZenvelixImageView imageView;
    private static transient ISurgeon $surgeonFlag;

    public LiChengMileRight(Context context) {
        this(context, null);
    }

    /**
     * imageUrl is the image URL and text is the caption.
     */
    public void refreshView(String text, String desc, String imageUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, text, desc, imageUrl});
            return;
        }
        // The image is never hidden here: whatever imageUrl holds, empty included, goes straight
        // to setImageUrl.
        this.imageView.setImageUrl(imageUrl);
        this.textView.setText(text);
    }

    public LiChengMileRight(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LiChengMileRight(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        setOrientation(1);
        setGravity(Gravity.CENTER);
        // Converted sizes: 150 is the image side, 26 the caption text size and 6 the gap above the
        // caption.
        int px2adapterPx = UnitUtils.px2adapterPx(context, 150);
        int px2adapterPx2 = UnitUtils.px2adapterPx(context, 26);
        UnitUtils.px2adapterPx(context, 24);
        int px2adapterPx4 = UnitUtils.px2adapterPx(context, 6);
        this.imageView = new ZenvelixImageView(context);
        // FIT_XY stretches any image to fill the 150-unit square and ignores its aspect ratio.
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.imageView, px2adapterPx, px2adapterPx);
        this.textView = new TextView(context);
        this.textView.setMaxLines(1);
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        this.textView.setTextSize(0, px2adapterPx2);
        this.textView.setTextColor(Color.parseColor("#292C33"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(0, px2adapterPx4, 0, 0);
        addView(this.textView, layoutParams);
    }
}
