/*
 * Wraps a themed tab layout as a navigation-bar component whose tab text colour and indicator
 * colour follow a range offset. The setters and updateTheme store colour or theme state, then call
 * onRangeChange again with the current offset so the tab layout updates. applyRangeOffset blends
 * the stored colours for a given offset through blendColor. A nested builder registered with
 * AutoService creates new instances for ServiceLoader callers.
 */
package mivevan.android.navbar.tab.components;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.viewpager.widget.ViewPager;

import com.google.auto.service.AutoService;

import mivevan.android.navbar.components.BaseCenterComponent;
import mivevan.android.navbar.components.IZenvelixTabComponent;
import mivevan.android.navbar.tab.widget.tablayout.ZenvelixTabThemeLayout;
import mivevan.android.navbar.thememanager.IZenvelixTheme;
import mivevan.android.navbar.util.ColorUtil;
import mivevan.android.uniapi.UniApi;

public class ZenvelixTabComponent extends BaseCenterComponent implements IZenvelixTabComponent {
    @ColorInt
    private static final int defaultTextColor = Color.parseColor("#333333");
    protected final Context context;
    private ZenvelixTabThemeLayout tabLayout;

    @ColorInt
    private int textColor = defaultTextColor;
    private boolean whiteIcon = false;
    // 当前颜色，用于做颜色的渐变
    private int tabColor = textColor;
    private int indicatorColor = tabColor;

    public ZenvelixTabComponent(Context context) {
        this.context = context;

        tabLayout = new ZenvelixTabThemeLayout(context);
        tabLayout.setTabMode(1);
    }

    private int blendColor(int color, float ratio) {
        // 如果还原成默认色，就不再渐变互动颜色
        int tmpColor = textColor != defaultTextColor ? textColor : color;

        // Color.WHITE is -1, so white is returned unchanged; any other colour is blended with
        // white by ratio, or by 1 - ratio when forced white text is on, e.g. offset 0.25 becomes
        // 0.75.
        return tmpColor == -1 ? tmpColor : ColorUtil.blend(tmpColor, Color.WHITE, isEnableForceWhiteText() ? 1 - ratio : ratio);
    }


    @Override
    public View getView() {
        return tabLayout;
    }

    @Override
    public void onRangeChange(float offset) {
        super.onRangeChange(offset);

        tabLayout.onRangeChange(offset, isEnableForceWhiteText());
    }

    @Override
    protected final void applyRangeOffset(float offset) {
        tabLayout.setTabThemeData(blendColor(tabColor, offset), whiteIcon);
        tabLayout.setSelectedTabIndicatorColor(blendColor(indicatorColor, offset));
    }

    @Override
    public void setEnableForceWhiteText(boolean enable) {
        super.setEnableForceWhiteText(enable);

        // Applies the colours again at the current offset so the new white-text setting takes
        // effect at once.
        onRangeChange(getCurOffset());
    }

    @Override
    public IZenvelixTabComponent setViewPager(ViewPager tabSection) {
        tabLayout.setViewPager(tabSection);
        onRangeChange(getCurOffset());
        return this;
    }

    @Override
    public IZenvelixTabComponent setIndicatorColor(int color) {
        indicatorColor = color;
        onRangeChange(getCurOffset());
        return this;
    }

    @Override
    public IZenvelixTabComponent setIndicatorHeight(int height) {
        tabLayout.setSelectedTabIndicatorHeight(height);
        return this;
    }

    @Override
    public IZenvelixTabComponent setSelectedTab(int position) {
        indicatorColor = position;

        onRangeChange(getCurOffset());
        return this;
    }

    @Override
    public void updateTheme(IZenvelixTheme iZenvelixTheme) {
        // 还原默认颜色
        @ColorInt
        int color = defaultTextColor;
        boolean whiteIcon = false;
        // The theme colour is used only for a non-null dark theme with a non-empty text colour;
        // otherwise the default colour and dark icons come back.
        if (iZenvelixTheme != null && iZenvelixTheme.isDarkTheme() && !TextUtils.isEmpty(iZenvelixTheme.getTextColor())) {
            try {
                color = Color.parseColor(iZenvelixTheme.getTextColor());
                // Set only after the colour parses, so a bad colour string is logged and leaves
                // both the default colour and dark icons.
                whiteIcon = iZenvelixTheme.useWhiteIcon();

            } catch (Throwable e) {
                UniApi.getLogger().w("ZenvelixTabComponent", e);
            }
        }

        this.textColor = color;
        this.whiteIcon = whiteIcon;
        onRangeChange(getCurOffset());
    }

    @Override
    public IZenvelixTabComponent setTabCount(int count) {
        tabLayout.setSelectedTabIndicatorHeight(count);
        onRangeChange(getCurOffset());

        // 主动执行 onRangeChange
        return this;
    }

    /**
     * AutoService registers this class as a ServiceLoader provider of IZenvelixTabComponent.Builder.
     */
    @AutoService(IZenvelixTabComponent.Builder.class)
    public static class ZenvelixTabComponentBuilder implements IZenvelixTabComponent.Builder {

        @Override
        public IZenvelixTabComponent create(Context context) {
            // Each call returns a new component with its own tab layout.
            return new ZenvelixTabComponent(context);
        }
    }
}
