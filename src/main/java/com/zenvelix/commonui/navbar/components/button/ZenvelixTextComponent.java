/*
 * Shows a short text label in a title bar button and recolors it when the bar's scroll range or
 * theme changes. The constructor adds a centered two-line TextView to mLayout and reads the button
 * width and bar height that getViewWidth and getViewHeight return. updateTheme, setDefaultColor
 * and onRangeChange each store their input and then call onColorChange. onColorChange picks the
 * text color from themeTextColor, defaultColor and the inherited theme flags, and sets the alpha
 * from the clickable state. Every method, including the constructor's dimension reads, first asks
 * the static $surgeonFlag hook whether it handles that method's key; if it does, the call goes to
 * the hook and the local body is skipped.
 */
package com.zenvelix.commonui.navbar.components.button;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.utils.ColorUtil;
import com.zenvelix.fast.R;

import mivevan.android.navbar.components.AbstractLayoutComponent;
import mivevan.android.navbar.thememanager.IZenvelixTheme;
import mivevan.android.uniapi.UniApi;

public class ZenvelixTextComponent extends AbstractLayoutComponent {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Used when no theme color is set, and when the theme is disabled at offset start; it changes
     * through setDefaultColor.
     */
    @ColorInt
    private int defaultColor = 0xFF0F131A;
    /**
     * updateTheme sets this from a dark theme's text color. When it still holds the built-in
     * starting value, no theme color is set, and onColorChange replaces it.
     */
    @ColorInt
    private int themeTextColor = 0xFF0F131A;
    /**
     * Pixel sizes read from resources in the constructor and returned as the component's width and
     * height; they stay 0 if those reads are skipped.
     */
    private int buttonWidth = 0;
    private int titleBarHeight = 0;

    protected TextView mTextView;

    public ZenvelixTextComponent(Context context) {
        super(context);

        mTextView = new TextView(context);
        mTextView.setTextColor(0xFF0F131A);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.5f);
        // Two lines leave room for setText's split of longer labels; every setText call overwrites
        // the 12.5dip size.
        mTextView.setMaxLines(2);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mTextView.setLayoutParams(layoutParams);

        // Index 0 places the label ahead of any children mLayout already holds.
        mLayout.addView(mTextView, 0);

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            buttonWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.zenvelix_title_bar_button_width);
            titleBarHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.zenvelix_title_bar_height);
        }
    }

    /**
     * Example with default flags and a non-dark theme: themeTextColor holds the built-in value, so
     * backgroundColor becomes defaultColor, color equals it, and no mixing happens.
     */
    private void onColorChange(float range) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, range});
            return;
        }
        int backgroundColor = themeTextColor;

        // The built-in value marks that no theme color is set. It is kept when the theme is
        // disabled at offset start; otherwise defaultColor takes its place.
        if(backgroundColor == 0xFF0F131A) {
            if(isDisableThemeWhenOffsetStart()) {
                backgroundColor = 0xFF0F131A;
            }else {
                backgroundColor = defaultColor;
            }
        }


        // Target color: defaultColor when the theme is disabled at offset start, white when white
        // text is forced, otherwise the base color.
        int color = isDisableThemeWhenOffsetStart()
                ? defaultColor
                : ( isEnableForceWhiteText() ? Color.WHITE : backgroundColor);

        // Only a transparent bar with differing colors passes both colors and the range to
        // ColorUtil.getColor, so forced white text over a dark-theme color can change as the range
        // moves.
        if(color != backgroundColor && isTitleBarBgTransparent()) {
            backgroundColor = ColorUtil.getColor(color, backgroundColor, range);
        }

        mTextView.setTextColor(backgroundColor);

        // Labels that cannot be clicked are drawn at 60% opacity.
        mTextView.setAlpha(isClickEnable() ?1f :.6f);
    }


    public CharSequence getText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (CharSequence) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return mTextView.getText();
    }

    @Override
    public int getViewHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return titleBarHeight;
    }

    @Override
    public int getViewWidth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Integer) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return buttonWidth;
    }

    @Override
    public void onRangeChange(float range) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, range});
            return;
        }
        // The superclass handles the new range first, and the text is then recolored for the same
        // value.
        super.onRangeChange(range);

        onColorChange(range);
    }

    public ZenvelixTextComponent setDefaultColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ZenvelixTextComponent) surgeon.surgeon$dispatch("2", new Object[]{this, color});
        }
        // Recolors only on a real change, using the current offset; the method returns this so
        // calls can be chained.
        if(this.defaultColor != color) {
            this.defaultColor = color;
            onColorChange(getCurOffset());
        }
        return this;
    }

    public ZenvelixTextComponent setText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ZenvelixTextComponent) surgeon.surgeon$dispatch("3", new Object[]{this, text});
        }
        // Null or empty text counts as length 0 and takes the short-label branch.
        int len = TextUtils.isEmpty(text) ? 0 : text.length();
        // Labels over two characters shrink to 10dip and are cut to four characters, with a line
        // break after the second: "ABCDEF" becomes "AB\nCD", and "ABC" becomes "AB\nC".
        if(len > 2) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10f);

            // At most four characters, split over two lines
            StringBuilder sb = new StringBuilder(text);
            if(len > 4) {
                sb.delete(4, len);
            }
            sb.insert(2, "\n");
            mTextView.setText(sb.toString());
        }else {
            // One or two characters are shown unchanged at 14dip.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
            mTextView.setText(text);
        }

        return this;
    }

    @Override
    public void updateTheme(IZenvelixTheme theme) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, theme});
            return;
        }
        super.updateTheme(theme);

        // Only a dark theme with a non-empty text color replaces the built-in value. Any other
        // theme, or a string that Color.parseColor rejects (which is logged), resets
        // themeTextColor to that value, so onColorChange falls back to defaultColor unless the
        // theme is disabled at offset start.
        int backgroundColor = 0xFF0F131A;
        if(theme != null && theme.isDarkTheme() && !TextUtils.isEmpty(theme.getTextColor())) {
            try {
                backgroundColor = Color.parseColor(theme.getTextColor());
            } catch (Throwable e) {
                UniApi.c().w("ZenvelixTextComponent", e);
            }
        }

        themeTextColor = backgroundColor;
        onColorChange(getCurOffset());
    }
}
