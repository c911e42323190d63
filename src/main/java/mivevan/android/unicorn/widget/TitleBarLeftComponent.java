/*
 * Builds the left part of a navigation bar: a back icon inside a fixed-width container, followed
 * by a close text button that starts hidden. Theme, scroll-offset, transparency and force-white
 * changes go to the base class and are passed on to the back component. The close button's text
 * colour is recomputed from that shared state whenever the offset or the theme changes. Replacing
 * the back component swaps only the view inside the container, so a click listener set on the
 * container still applies after the swap.
 */
package mivevan.android.unicorn.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.navbar.base.INavBarComponent;
import mivevan.android.navbar.components.AbstractLayoutComponent;
import mivevan.android.navbar.components.ComponentFactory;
import mivevan.android.navbar.components.IZenvelixIconFontComponent;
import mivevan.android.navbar.thememanager.IZenvelixTheme;
import mivevan.android.navbar.util.ColorUtil;
import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

public class TitleBarLeftComponent extends AbstractLayoutComponent {

    @ColorInt
    private final static int defaultTextColor = Color.parseColor("#333333");

    @ColorInt
    private int forceWhiteColor = Color.WHITE;

    /**
     * This is the text colour from the last theme. It equals defaultTextColor unless a dark theme
     * supplied a colour that parses.
     */
    @ColorInt
    private int currentTextColor;
    /**
     * Set once to the default in the constructor and not changed elsewhere in this class. It is
     * the colour used when theming is disabled at the start of the range.
     */
    @ColorInt
    private int baseTextColor;

    private INavBarComponent backComponent;
    private TextView closeButton;

    private LinearLayout backContainer;

    public TitleBarLeftComponent(Context context) {
        super(context);
        // Gives 6 dp of padding on every side of the close text.
        int padding = UiUtils.dip2px(6);
        baseTextColor = defaultTextColor;
        currentTextColor = baseTextColor;

        backComponent = ComponentFactory.createIconFontComponent(context);

        closeButton = new TextView(context);
        closeButton.setText("关闭");
        closeButton.setLines(1);
        closeButton.setTextColor(baseTextColor);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        closeButton.setPadding(padding, padding, padding, padding);
        closeButton.setVisibility(View.GONE);

        backContainer = new LinearLayout(context);
        // The container is 30 dp wide and fills the bar height. Back taps are handled by the
        // container's listener, not by the icon's.
        backContainer.setLayoutParams(new LinearLayout.LayoutParams(UiUtils.dip2px(30), LinearLayout.LayoutParams.MATCH_PARENT));

        backContainer.addView(backComponent.getView());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(backContainer);
        linearLayout.addView(closeButton);

        // Inserting at index 0 puts this row before any views the base layout already holds.
        mLayout.addView(linearLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public INavBarComponent getBackComponent() {
        return backComponent;
    }

    @Override
    public void onRangeChange(float offset) {
        super.onRangeChange(offset);
        updateTextColor(offset);
        // Only the back component receives the offset. The close button's colour is computed
        // locally by updateTextColor.
        backComponent.onRangeChange(offset);
    }

    public void setBackBtn() {

        // An existing icon-font back component is made bold in place. Any other type is replaced
        // by a new bold icon-font component.
        if (backComponent instanceof IZenvelixIconFontComponent) {
            ((IZenvelixIconFontComponent) backComponent).setBold();
        } else {
            IZenvelixIconFontComponent component = ComponentFactory.createIconFontComponent(mContext);
            component.setBold();
            setBackComponent(component);
        }
    }

    public void setBackComponent(INavBarComponent backComponent) {
        this.backComponent = backComponent;
        View view = backComponent.getView();
        // Clearing the container first keeps exactly one back view inside it, and the container is
        // then made visible.
        backContainer.removeAllViews();
        backContainer.setVisibility(View.VISIBLE);
        backContainer.addView(view);
    }

    public void setBackComponentClickListener(OnSingleClickListener clickListener) {
        backContainer.setOnClickListener(clickListener);
    }


    public void setCloseBtnClickListener(OnSingleClickListener clickListener) {
        closeButton.setOnClickListener(clickListener);
    }

    public void showCloseBtn() {
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDisableThemeWhenOffsetStart(boolean disable) {
        super.setDisableThemeWhenOffsetStart(disable);
        backComponent.setDisableThemeWhenOffsetStart(disable);
    }

    @Override
    public void updateTheme(IZenvelixTheme theme) {
        super.updateTheme(theme);
        // The colour resets to the default for a null or light theme, and for a dark theme with an
        // empty colour. An unparsable colour is logged and also leaves the default.
        int textColor = defaultTextColor;
        if (theme != null && theme.isDarkTheme()) {
            if (!TextUtils.isEmpty(theme.getTextColor())) {
                try {
                    textColor = Color.parseColor(theme.getTextColor());
                } catch (Throwable e) {
                    UniApi.getLogger().w("TitleBarLeftComponent", e);
                }
            }
        }
        currentTextColor = textColor;
        // Recolouring at the current offset makes a theme change show without waiting for the next
        // scroll.
        updateTextColor(getCurOffset());
        backComponent.updateTheme(theme);
    }

    @Override
    public void setTitleBarBgTransparent(boolean transparent) {
        super.setTitleBarBgTransparent(transparent);
        backComponent.setTitleBarBgTransparent(transparent);
    }


    @Override
    public void setEnableForceWhiteText(boolean enable) {
        super.setEnableForceWhiteText(enable);
        backComponent.setEnableForceWhiteText(enable);
    }

    @Override
    public void setEnableButtonBackground(boolean enable) {
        // The base layout never gets a button background. Only an icon-font back component may
        // have one.
        super.setEnableButtonBackground(false);
        if (backComponent instanceof IZenvelixIconFontComponent) {
            backComponent.setEnableButtonBackground(enable);
        } else {
            backComponent.setEnableButtonBackground(false);
        }
    }

    private void updateTextColor(float offset) {

        // When theming is disabled, baseTextColor is used. Otherwise force-white picks white, and
        // failing that the themed colour is used. If that pick differs from baseColor, it is
        // blended with baseColor by offset on a transparent bar, or replaced by baseColor on an
        // opaque one. For example, force-white on a transparent bar at offset 0.5 gives
        // ColorUtil.blend(white, baseColor, 0.5).
        int baseColor = currentTextColor;
        if (currentTextColor == defaultTextColor) {
            baseColor = isDisableThemeWhenOffsetStart() ? defaultTextColor : baseTextColor;
        }
        int currentColor;
        if (isDisableThemeWhenOffsetStart()) {//强制使用基础文字颜色
            currentColor = baseTextColor;
        } else if (isEnableForceWhiteText()) {//强制白色文字
            currentColor = forceWhiteColor;
        } else {
            currentColor = baseColor;
        }
        if (currentColor != baseColor) {
            currentColor = isTitleBarBgTransparent() ? ColorUtil.blend(currentColor, baseColor, offset) : baseColor;
        }

        closeButton.setTextColor(currentColor);
        // The close text dims to 60% alpha while clicks are disabled.
        closeButton.setAlpha(isClickEnable() ? 1 : 0.6f);

    }
}
