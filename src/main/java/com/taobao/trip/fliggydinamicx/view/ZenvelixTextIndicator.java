/*
 * Shows the current page as "n/total" in a rounded box beside a pager. The constructor builds two
 * TextViews, one for the current number and one for "/total". setSize records the page count and
 * writes both texts, and onPageSelected rewrites only the current number from the pager position.
 * onSizeChanged reapplies the corner radius whenever the view is resized. Like the other
 * indicators, each method first lets $surgeonFlag handle its id when InstrumentAPI.support reports
 * it.
 */
package com.taobao.trip.fliggydinamicx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggydinamicx.utils.CornerUtil;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

public class ZenvelixTextIndicator extends LinearLayout implements ViewPager.OnPageChangeListener{
    private static transient ISurgeon $surgeonFlag;

    private int padding = 18;
    private int textSize = 24;
    private int cornerRadius = 24;

    /**
     * These colours are set once in the constructor and never changed afterwards by the code here.
     */
    private int currentTextColor;
    private int totalTextColor;
    private int backgroundColor;

    private TextView currentText;
    private TextView totalText;

    /**
     * Starts at 1 so onPageSelected has a count for its modulo before setSize runs; setSize
     * overwrites it with the page count.
     */
    private int count = 1;

    public ZenvelixTextIndicator(Context context) {
        this(context, null);
    }

    public ZenvelixTextIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixTextIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }

        // Centres both texts side by side; the current number comes first because it is added
        // first.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        padding = UnitUtils.c(context, padding);
        textSize = UnitUtils.c(context, textSize);
        cornerRadius = UnitUtils.c(context, cornerRadius);

        currentTextColor = Color.WHITE;
        totalTextColor = Color.WHITE;
        backgroundColor = Color.parseColor("#cc0F131A");

        currentText = new TextView(context);
        currentText.setTextColor(currentTextColor);
        // The size is given in pixels because textSize already holds the result of UnitUtils.c.
        currentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(currentText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        totalText = new TextView(context);
        totalText.setTextColor(totalTextColor);
        totalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(totalText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        setBackgroundColor(backgroundColor);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, position, positionOffset, positionOffsetPixels});
            return;
        }

    }

    @Override
    public void onPageSelected(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, position});
            return;
        }

        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "4")) {
            surgeon2.surgeon$dispatch("4", new Object[]{this, position});
        } else {
            // Turns the 0-based pager position into a 1-based label: with count 5, position 7
            // gives 7 % 5 + 1 = 3, so the row reads "3/5".
            int index = position % count + 1;
            currentText.setText(""+index);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, state});
            return;
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, w, h, oldw, oldh});
            return;
        }

        // Calls super first, then applies cornerRadius to this view through CornerUtil, and
        // repeats this on every size change.
        super.onSizeChanged(w, h, oldw, oldh);
        CornerUtil.setCornerRadius(ZenvelixTextIndicator.this, cornerRadius);
    }

    public void setSize(int size) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, size});
            return;
        }

        // count is stored before the size check, so it matches size even when the indicator ends
        // up hidden.
        count = size;
        if (size < 2) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        // A new size always resets the current label to "1", matching pager position 0.
        totalText.setText("/"+size);
        currentText.setText("1");
    }
}
