/*
 * Wraps a navigation-bar component in a full-size press-feedback frame that also holds a hidden
 * badge, anchored right and centered vertically. Range changes flow through onRangeChange, which
 * fades an optional dark background and recolors the badge. Setters that alter appearance re-run
 * onRangeChange with the current offset so the view updates at once. Themes reach the badge
 * through updateTheme, which routes either to an overridable overload or straight to
 * applyBadgeTheme, where the badge switches between light and dark modes.
 */
package mivevan.android.navbar.components;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvelix.fast.R;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.navbar.thememanager.IZenvelixTheme;
import mivevan.android.navbar.widget.ZenvelixBadgeView;
import mivevan.android.navbar.widget.presslayout.ZenvelixPressFrameLayout;
import mivevan.android.uniapi.UniApi;

public abstract class AbstractLayoutComponent extends BaseNavBarComponent {
    public final Context mContext;
    protected final ZenvelixPressFrameLayout mLayout;
    protected ZenvelixBadgeView mBadgeView;
    private View backgroundView = null;
    private boolean clickEnable = true;

    public AbstractLayoutComponent(Context context) {
        mContext = context;
        mLayout = new ZenvelixPressFrameLayout(context);
        mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Press feedback stays off until setOnClickListener supplies a listener, so a component
        // without a click handler shows no pressed state.
        mLayout.setEnablePressAction(false);
        mBadgeView = new ZenvelixBadgeView(context);
        mBadgeView.setVisibility(View.GONE);

        // The same 6.5dp value sets both minimum width and height, so the badge has a square
        // minimum size before any count is shown.
        int pixelWidth = UiUtils.dip2px(mContext, 6.5f);
        mBadgeView.setMinimumWidth(pixelWidth);
        mBadgeView.setMinimumHeight(pixelWidth);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        mBadgeView.setNeedAutoOffset(true);
        mLayout.addView(mBadgeView, layoutParams);
    }

    @Override
    public View getView() {
        return mLayout;
    }

    @Override
    public void onRangeChange(float range) {
        super.onRangeChange(range);
        if (backgroundView != null) {
            // Background opacity runs opposite to the range: range 0 leaves it fully opaque, 0.25
            // gives alpha 0.75, and 1 makes it invisible.
            backgroundView.setAlpha(1.0f - range);
        }
        mBadgeView.onColorChange(range);
    }

    public void setClickEnable(boolean enable) {
        this.clickEnable = enable;
        mLayout.setClickable(enable);
        // Re-applying the current offset pushes the change through onRangeChange right away rather
        // than waiting for the next range update.
        onRangeChange(getCurOffset());
    }

    @Override
    public void setEnableButtonBackground(boolean enable) {
        mBadgeView.setEnableButtonBackgroundState(enable);
        if (enable) {
            // The background view is created once and afterwards only toggled between visible and
            // gone; disabling never removes it from the layout.
            if (backgroundView == null) {
                backgroundView = new View(mContext);
                backgroundView.setBackgroundResource(R.drawable.navbar_icon_dark_bg);

                final int width = UiUtils.dip2px(mContext, 30);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
                lp.gravity = Gravity.CENTER;
                // Inserting at index 0 places the 30dp background behind every child already
                // added, including the badge, so it draws beneath them.
                mLayout.addView(backgroundView, 0, lp);
            }
            backgroundView.setVisibility(View.VISIBLE);
        } else {
            if (backgroundView != null) {
                backgroundView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置图标强制为白色显示
     *
     * @param forceWhite 是否强制白色
     */
    @Override
    public void setEnableForceWhiteText(boolean forceWhite) {
        super.setEnableForceWhiteText(forceWhite);
        mBadgeView.setEnableForceWhiteText(forceWhite);
        onRangeChange(getCurOffset());
    }

    public void setOnClickListener(com.taobao.trip.commonui.OnSingleClickListener listener) {
        mLayout.setEnablePressAction(true);
        mLayout.setOnClickListener(listener);
    }

    public void showRedPointWithoutNum() {
        mBadgeView.showRedPointWithoutNum();
    }

    public void setBadgeCount(int badgeCount) {
        mBadgeView.setBadgeCount(badgeCount);
    }

    public void hideRedPoint() {
        mBadgeView.setVisibility(View.GONE);
    }

    /**
     * The app's server themes go through updateTheme(ZenvelixTheme), which components may
     * override; any other theme is applied here.
     */
    @Override
    public void updateTheme(IZenvelixTheme newTheme) {
        if (newTheme instanceof com.zenvelix.thememanager.ThemeManager.ZenvelixTheme) {
            updateTheme((com.zenvelix.thememanager.ThemeManager.ZenvelixTheme) newTheme);
        } else {
            // A null theme also lands here, because instanceof is false for null; the badge then
            // switches to the non-light mode.
            applyBadgeTheme(newTheme);
        }
    }

    public void updateTheme(com.zenvelix.thememanager.ThemeManager.ZenvelixTheme newTheme) {
        applyBadgeTheme(newTheme);
    }

    private void applyBadgeTheme(IZenvelixTheme newTheme) {
        boolean isLightTextMode = false;
        // A null or invalid theme, or one whose useWhiteIcon throws, leaves isLightTextMode false;
        // the exception is logged as a warning rather than propagated.
        if (newTheme != null && newTheme.isValid()) {
            try {
                isLightTextMode = newTheme.useWhiteIcon();
            } catch (Throwable e) {
                UniApi.getLogger().w("AbstractLayoutComponent", e);
            }
        }
        mBadgeView.switchModel(isLightTextMode);
    }

    public boolean isClickEnable() {
        return clickEnable;
    }
}
