/*
 * Shows two stacked lines of membership text in a vertical layout. The top line is an inner
 * horizontal row with a pale orange label and an icon-font arrow right after it. The bottom line
 * is a smaller, semi-transparent white text. All views are built in the constructor, and
 * refreshView only swaps the two texts.
 */
package com.taobao.trip.usercenter.home.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.usercenter.util.UnitUtils;

public class VipRightRecommendView extends LinearLayout {
    private TextView leftView;
    private TextView rightView;
    private IconFontTextView arrowView;
    public VipRightRecommendView(Context context) {
        this(context, null);
    }

    public VipRightRecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipRightRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        // The inner row lets the arrow sit directly after the left text instead of on its own
        // line.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        leftView = new TextView(context);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setEllipsize(TextUtils.TruncateAt.END);
        leftView.setTextColor(Color.parseColor("#FFD1B2"));
        // One line at most, ending in an ellipsis, so a long label cannot wrap and push the arrow
        // down.
        leftView.setMaxLines(1);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX,UnitUtils.px2adapterPx(context,26));
        linearLayout.addView(leftView);

        arrowView = new IconFontTextView(context);
        // Here -2 is WRAP_CONTENT; the vertical centring keeps the arrow glyph aligned with the
        // left text.
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        arrowView.setTextColor(Color.parseColor("#FFD1B2"));
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_PX,UnitUtils.px2adapterPx(context,26));
        // The arrow is a glyph from the icon font, chosen by a string resource rather than a
        // drawable.
        arrowView.setText(R.string.icon_jinrujiantouxiao1);
        linearLayout.addView(arrowView, layoutParams);

        rightView = new TextView(context);
        rightView.setMaxLines(1);
        rightView.setEllipsize(TextUtils.TruncateAt.END);
        // ARGB with alpha 0x7F (127 of 255), which is white at about half opacity.
        rightView.setTextColor(Color.parseColor("#7FFFFFFF"));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX,UnitUtils.px2adapterPx(context,22));
        LayoutParams layoutParams1 =  new LayoutParams(-2, -2);
        // Converted 10-px gap between the top row and the second line.
        layoutParams1.topMargin = UnitUtils.px2adapterPx(context,10);

        addView(linearLayout);
        addView(rightView, layoutParams1);
    }

    /**
     * Replaces both texts; passing null to setText shows an empty line rather than failing.
     */
    public void refreshView(String left, String right) {
        if (leftView != null) {
            leftView.setText(left);
        }
        if (rightView != null) {
            rightView.setText(right);
        }
    }
}
