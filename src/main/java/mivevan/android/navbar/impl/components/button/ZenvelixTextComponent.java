/*
 * Shows a short text label as a navigation bar button and recolors it as the bar's scroll offset
 * changes. The constructor places one centered TextView in the inherited layout. setText reflows
 * the label, updateTheme and setCustomColor record colors, and onRangeChange passes the offset on.
 * All three end in updateTextColor, which picks start and end colors from the theme, the custom
 * color and the inherited flags, then blends between them. The nested builder lets a service
 * loader create instances.
 */
package mivevan.android.navbar.impl.components.button;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.google.auto.service.AutoService;

import mivevan.android.navbar.components.AbstractLayoutComponent;
import mivevan.android.navbar.components.IZenvelixTextComponent;
import mivevan.android.navbar.thememanager.IZenvelixTheme;
import mivevan.android.navbar.util.ColorUtil;
import mivevan.android.uniapi.UniApi;

/**
 * 导航栏中文本类型的按钮
 */
public class ZenvelixTextComponent extends AbstractLayoutComponent implements IZenvelixTextComponent {

    /**
     * Doubles as the "no theme color" marker: updateTextColor treats a theme color equal to this
     * value as unset.
     */
    @ColorInt
    private static final int defaultTextColor = Color.parseColor("#333333");

    /**
     * Color set by the caller; it stands in for the theme color when no theme color is set.
     */
    @ColorInt
    private int customColor;
    /**
     * Color parsed from a dark theme, or the default when no usable theme color exists.
     */
    @ColorInt
    private int themeColor;

    private TextView textView;

    public ZenvelixTextComponent(Context context) {
        super(context);
        this.customColor = this.themeColor = defaultTextColor;
        textView = new TextView(context);
        textView.setTextColor(defaultTextColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f);
        textView.setMaxLines(2);
        mLayout.addView(textView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Works out the color for the given offset from the stored colors and the inherited flags.
     * Example: no theme color, force-white on, theme not disabled, transparent bar gives
     * startColor WHITE and endColor customColor, blended by the offset.
     */
    private void updateTextColor(float offset) {
        int endColor = this.themeColor;
        // A theme color of #333333 counts as no theme, so a dark theme that names exactly #333333
        // also falls back to customColor.
        if (endColor == defaultTextColor) {
            endColor = isDisableThemeWhenOffsetStart() ? defaultTextColor : customColor;
        }
        int startColor;
        if (isDisableThemeWhenOffsetStart()) {
            startColor = customColor;
        } else if (isEnableForceWhiteText()) {
            startColor = Color.WHITE;
        } else {
            startColor = endColor;
        }
        // On a transparent bar, blend from the start color towards the theme color by the offset
        int color = startColor != endColor && isTitleBarBgTransparent() ? ColorUtil.blend(startColor, endColor, offset) : endColor;
        textView.setTextColor(color);
        // Disabled buttons are dimmed to 60% opacity, and this is refreshed on every color update.
        textView.setAlpha(isClickEnable() ? 1.0f : 0.6f);
    }

    @Override
    public void onRangeChange(float offset) {
        super.onRangeChange(offset);
        updateTextColor(offset);
    }

    @Override
    public ZenvelixTextComponent setText(String text){
        // Null and empty text both count as length 0 and take the short branch.
        int length = TextUtils.isEmpty(text) ? 0 : text.length();
        if (length > 2) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            StringBuilder builder = new StringBuilder(text);
            // Keeps at most four characters and splits them two per line. "abcdef" becomes
            // "ab\ncd" and "abc" becomes "ab\nc", shown at 10dip. The constructor's 12.5dip is
            // replaced by every setText call.
            if (length > 4) {
                builder.delete(4, length);
            }
            builder.insert(2, "\n");
            textView.setText(builder.toString());
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setText(text);
        }
        return this;
    }

    @Override
    public void updateTheme(IZenvelixTheme theme) {
        super.updateTheme(theme);
        int color = defaultTextColor;
        // A theme color is used only for a dark theme with a non-empty color string. Any other
        // theme resets to the default.
        if (theme != null && theme.isDarkTheme() && !TextUtils.isEmpty(theme.getTextColor())) {
            try {
                color = Color.parseColor(theme.getTextColor());
            } catch (Throwable e) {
                UniApi.getLogger().w("ZenvelixTextComponent", e);
            }
        }
        this.themeColor = color;
        // Recolors at once with the current offset, so the new color shows without waiting for the
        // next range change.
        updateTextColor(getCurOffset());
    }

    public ZenvelixTextComponent setCustomColor(@ColorInt int color) {
        // Skips the recolor when the color has not changed.
        if (this.customColor != color) {
            this.customColor = color;
            updateTextColor(getCurOffset());
        }
        return this;
    }

    /**
     * AutoService registers this builder as an IZenvelixTextComponent.Builder provider, so
     * ServiceLoader can find it.
     */
    @AutoService(IZenvelixTextComponent.Builder.class)
    public static class ZenvelixTextComponentBuilder implements IZenvelixTextComponent.Builder {
        @Override
        public IZenvelixTextComponent create(Context context) {
            return new ZenvelixTextComponent(context);
        }
    }
}
