/*
 * A navigation bar button that shows one icon-font glyph in an IconFontTextView filling the
 * component's layout. Its text color comes from three sources: a custom color set by the caller, a
 * theme color, and forced white. updateTextColor recomputes the color, blending by the bar's
 * scroll offset, whenever the custom color, the theme, the offset or enableColorChange changes.
 * The theme supplies a color only when it is dark and its color string parses. A builder is
 * registered through AutoService so the component can be created from its interface.
 */
package mivevan.android.navbar.impl.components.button;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.zenvelix.fast.R;
import com.google.auto.service.AutoService;

import mivevan.android.navbar.components.AbstractLayoutComponent;
import mivevan.android.navbar.components.IZenvelixIconFontComponent;
import mivevan.android.navbar.thememanager.IZenvelixTheme;
import mivevan.android.navbar.util.ColorUtil;
import mivevan.android.uikit.iconfont.IconFontTextView;
import mivevan.android.uikit.iconfont.IconFontUtils;

public class ZenvelixIconFontComponent extends AbstractLayoutComponent implements IZenvelixIconFontComponent {
    private final static String TAG = "ZenvelixIconFontComponent";
    @ColorInt
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");

    @ColorInt
    private int whiteTextColor = Color.WHITE;

    @ColorInt
    private int customTextColor = DEFAULT_TEXT_COLOR;

    @ColorInt
    private int themeTextColor = DEFAULT_TEXT_COLOR;

    private IconFontTextView iconTextView;

    private boolean enableColorChange = true;

    public ZenvelixIconFontComponent(Context context) {
        super(context);
        iconTextView = new IconFontTextView(context);
        iconTextView.setTextColor(DEFAULT_TEXT_COLOR);
        iconTextView.setGravity(Gravity.CENTER);
        iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        // Added at index 0, so the glyph sits beneath any other children of mLayout.
        mLayout.addView(iconTextView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ZenvelixIconFontComponent setTextResId(@StringRes int textResId) {
        setText(mContext.getResources().getString(textResId));
        return this;
    }


    /**
     * The int overload goes through setTextResId, which resolves the string and hands it to
     * setText(String).
     */
    public ZenvelixIconFontComponent setText(@StringRes int textResId) {
        return setTextResId(textResId);
    }

    /** The color the icon shows without a theme; the same as setIconColor. */
    public ZenvelixIconFontComponent setDefaultColor(int color) {
        return setIconColor(color);
    }

    /** Off: the icon keeps its own color whatever the theme and the bar's scroll. */
    public ZenvelixIconFontComponent setEnableColorChange(boolean enable) {
        this.enableColorChange = enable;
        // Applies the flag at once, using the current offset.
        updateTextColor(getCurOffset());
        return this;
    }

    @Override
    public ZenvelixIconFontComponent setText(String text) {
        // Only text starting with "&#x" goes through the decoder; empty or other text is shown as
        // it is.
        if (!TextUtils.isEmpty(text) && text.startsWith("&#x")) {
            iconTextView.setText(IconFontUtils.decodeIconCode(text));
        } else {
            iconTextView.setText(text);
        }
        return this;
    }

    @Override
    public ZenvelixIconFontComponent setIconColor(int iconColor) {

        // Recolors only when the value actually changes.
        if (this.customTextColor != iconColor) {
            this.customTextColor = iconColor;
            updateTextColor(getCurOffset());
        }
        return this;
    }

    public ZenvelixIconFontComponent setMoreIcon() {
        iconTextView.setText(R.string.icon_gengduo);
        return this;
    }

    @Override
    public ZenvelixIconFontComponent setBold() {
        iconTextView.setText(R.string.icon_fanhuijiantouxiangqingye);
        return this;
    }

    @Override
    public void updateTheme(IZenvelixTheme zenvelixTheme) {
        super.updateTheme(zenvelixTheme);
        // Starts from the default and keeps it unless a dark theme gives a color that parses; a
        // parse failure is logged and the default stays.
        int textColor = DEFAULT_TEXT_COLOR;

        if (zenvelixTheme != null && zenvelixTheme.isDarkTheme() && !TextUtils.isEmpty(zenvelixTheme.getTextColor())) {
            try {
                textColor = Color.parseColor(zenvelixTheme.getTextColor());
            } catch (Throwable e) {
                android.util.Log.w(TAG, e);
            }
        }

        this.themeTextColor = textColor;
        updateTextColor(getCurOffset());
    }


    private void updateTextColor(float offset) {
        // The base color is the theme color; when that is the default marker, the base is the
        // default if the theme is off at offset start, and the custom color otherwise.
        int curWorkTextColor = themeTextColor;
        if (this.themeTextColor == DEFAULT_TEXT_COLOR) {
            if (isDisableThemeWhenOffsetStart()) {
                curWorkTextColor = DEFAULT_TEXT_COLOR;
            } else {
                curWorkTextColor = customTextColor;
            }
        }

        int targetColor;
        //第一步 根据组件策略计算专属色
        if (isDisableThemeWhenOffsetStart()) {
            targetColor = customTextColor;
        } else if (isEnableForceWhiteText()) {
            targetColor = whiteTextColor;
        } else {
            targetColor = curWorkTextColor;
        }

        int resultTextColor;
        //第二步 根据标题栏是否为透明色计算过度色
        if (targetColor != curWorkTextColor && isTitleBarBgTransparent()) {
            resultTextColor = ColorUtil.blend(targetColor, curWorkTextColor, offset);
        } else {
            resultTextColor = curWorkTextColor;
        }

        // With color change off, the custom color wins over every computed result; a non-clickable
        // button is drawn at 60% alpha.
        iconTextView.setTextColor(enableColorChange ? resultTextColor : customTextColor);
        iconTextView.setAlpha(isClickEnable() ? 1f : 0.6f);
    }

    @Override
    public void onRangeChange(float offset) {
        super.onRangeChange(offset);

        updateTextColor(offset);
    }

    /**
     * AutoService registers this builder as a ServiceLoader provider of
     * IZenvelixIconFontComponent.Builder.
     */
    @AutoService(IZenvelixIconFontComponent.Builder.class)
    public static class ZenvelixIconFontComponentBuilder implements IZenvelixIconFontComponent.Builder {
        @Override
        public IZenvelixIconFontComponent create(Context context) {
            return new ZenvelixIconFontComponent(context);
        }
    }
}
