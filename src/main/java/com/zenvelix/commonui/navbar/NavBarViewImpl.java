/*
 * Implements a navigation bar view that lays out pluggable components in left, middle,
 * wide-middle, third and right slots over a separate background image view, with optional room for
 * a transparent status bar. Setter methods create or reuse a component, register it in the shared
 * components list, mount its view in the slot's container and recompute the middle padding;
 * replacing or removing a component destroys the previous one. Bar-wide state such as
 * transparency, forced white text, scroll range offset and the current theme lives in fields and
 * is pushed to every registered component, both when it changes and when a component is first
 * registered. onAttachedToWindow registers a theme-change callback and applies the theme;
 * onDetachedFromWindow unregisters it and destroys every component. Backgrounds come either from
 * bundled drawables chosen by type or from https image URLs fetched through Phenix, with delayed
 * retries after a failed fetch.
 */
package com.zenvelix.commonui.navbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.navbar.base.ComponentFactory;
import mivevan.android.navbar.base.INavBarComponent;
import mivevan.android.navbar.components.BaseCenterComponent;
import mivevan.android.navbar.search.components.ZenvelixSearchComponent;
import mivevan.android.navbar.tab.components.ZenvelixTabComponent;
import mivevan.android.navbar.components.AbstractLayoutComponent;
import mivevan.android.navbar.impl.components.button.ZenvelixIconFontComponent;
import com.zenvelix.commonui.navbar.components.button.ZenvelixMoreComponent;
import com.zenvelix.commonui.navbar.components.button.ZenvelixMsgBoxComponent;
import com.zenvelix.commonui.navbar.components.button.ZenvelixTextComponent;
import mivevan.android.navbar.impl.components.title.ZenvelixTitleComponent;
import com.zenvelix.commonui.utils.UIDataTools;
import com.zenvelix.fast.R;
import com.zenvelix.thememanager.ThemeManager;
import com.zenvelix.thememanager.ThemeUpdateCallback;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.commonui.widget.NavigationView.NavigationPopup;
import com.taobao.trip.commonui.widget.NavigationView.NavigationPopupItem;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.uniapi.UniApi;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.MatrixScaler;

/**
 * 导航条
 */
public class NavBarViewImpl extends AbstractDeprecatedNavBar {
    /**
     * Each method of this class reads this static flag first: when InstrumentAPI.support reports
     * the method's key string, the call and its arguments go to surgeon$dispatch instead, and the
     * body below is skipped, returning the dispatched result where the method has a return value.
     * Anonymous classes and the nested callback class declare their own flag and follow the same
     * pattern.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until applyTheme succeeds. While it is null, initComponent skips updateTheme,
     * setBackgroundType uses only the bundled drawables, and updateStatusBar leaves the status bar
     * dark mode alone.
     */
    private ThemeManager.ZenvelixTheme currentTheme;
    /**
     * The slot fields hold the component whose view is mounted in the matching container, or null
     * when the slot is empty; getComponent reads them and the setters and removeComponent write
     * them.
     */
    private INavBarComponent leftComponent;
    private INavBarComponent rightComponent;
    private INavBarComponent thirdComponent;
    private INavBarComponent middleComponent;
    private INavBarComponent middleWideComponent;
    /**
     * Stored by setRightTextColor and parsed with Color.parseColor again in setRightComponent, so
     * a right component set later still gets the color even if it is added after the call.
     */
    private String rightTextColor;
    /**
     * Custom background URL from setBackgroundByUrl; loadBackgroundUrl only fetches it when it
     * starts with "https".
     */
    private String backgroundUrl;
    /**
     * Created once on the first attach; the null check in onAttachedToWindow keeps it from being
     * registered twice with the ThemeManager.
     */
    private InnerThemeUpdateCallback themeCallback;
    /**
     * 是否启用主题
     */
    private boolean themeEnabled;
    /**
     * ZENVELIX matches none of the named branches in setBackgroundType, so by default the bar
     * falls through to the bg_navbar drawable unless the theme supplies an https image.
     */
    private NavgationbarView.BackgroundType backgroundType = NavgationbarView.BackgroundType.ZENVELIX;
    /**
     * Becomes true only after a final, non-intermediate image for backgroundUrl is shown, and
     * stops loadBackgroundUrl from fetching the same URL again; setBackgroundByUrl and a failed
     * fetch reset it to false.
     */
    private boolean backgroundLoaded = false;
    /**
     * The three flags below are set together by the enableTransparent methods:
     * enableTransparent(w) sets all three to w, enableTransparentBlack(b) sets only transparency
     * to b and clears the other two, and enableTransparentWhite(w) forces transparency on and sets
     * only white text to w.
     */
    private boolean forceWhiteText = false;
    private boolean titleBarTransparent = false;
    private boolean buttonBackground = false;
    /**
     * Passed to every registered component by applyComponentState; initComponent does not pass it,
     * so a component registered later receives it at the next applyComponentState call.
     */
    private boolean disableThemeOnOffset = false;
    /**
     * Starts from platform support; setStatusBarEnable can only set it to true when StatusBarUtils
     * also reports support.
     */
    private boolean statusBarEnabled = StatusBarUtils.isTransparentSupported();
    /**
     * Registration order of all live components; it drives state broadcasts, key dispatch and
     * destruction on detach. addComponent keeps it free of duplicates, and replaceChildView and
     * the removal paths take components out before destroying them.
     */
    private List<INavBarComponent> components = new ArrayList<>();
    /**
     * A value of zero or below means no fixed width was set, and updatePadding then measures the
     * left component instead.
     */
    private int leftComponentWidth = -1;
    /**
     * Scroll-driven offset in the annotated 0 to 1 range; when the bar is transparent it becomes
     * the background alpha.
     */
    @FloatRange(from = 0.0, to = 1.0)
    private float rangeOffset = 0.0f;
    /**
     * View references are bound once in the constructor; the background image view is separate
     * from navContent, so setBackgroundAlpha and setNavContentAlpha fade them independently.
     */
    private ViewGroup navContent;
    private ImageView backgroundView;
    private RelativeLayout leftOut;
    private RelativeLayout leftLayout;
    private FrameLayout middleLayout;
    private FrameLayout middleWideLayout;
    private RelativeLayout rightLayout;
    private View divider;
    private RelativeLayout thirdLayout;

    /**
     * Both shorter constructors chain into the three-argument one, so inflation and setup happen
     * in exactly one place.
     */
    public NavBarViewImpl(Context context) {
        this(context, null);
    }

    public NavBarViewImpl(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the superclass constructor.
        this(context, attrs, -1);
    }

    public NavBarViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Inflates the bar's layout into this view; every findViewById below relies on these ids
        // existing in that layout, and later methods use the references without null checks.
        inflate(getContext(), R.layout.trip_common_navigationbar_inner_layout, this);
        this.navContent = (ViewGroup) findViewById(R.id.zenvelix_commonui_navigation_bar_layout);
        this.backgroundView = (ImageView) findViewById(R.id.zenvelix_commonui_navigation_bar_background_view);
        this.leftOut = (RelativeLayout) findViewById(R.id.zenvelix_commonui_navigation_bar_left_out);
        this.leftLayout = (RelativeLayout) findViewById(R.id.zenvelix_commonui_navigation_bar_left);
        this.middleLayout = (FrameLayout) findViewById(R.id.zenvelix_commonui_navigation_bar_middle);
        this.middleWideLayout = (FrameLayout) findViewById(R.id.zenvelix_commonui_navigation_bar_wide_middle);
        this.rightLayout = (RelativeLayout) findViewById(R.id.zenvelix_commonui_navigation_bar_right);
        this.divider = findViewById(R.id.zenvelix_commonui_navigation_bar_divider);
        this.thirdLayout = (RelativeLayout) findViewById(R.id.zenvelix_commonui_navigation_bar_third);
        // Gives the divider its starting color before any call to setDividerColor.
        this.divider.setBackgroundColor(0xFFD2D4D9);
        // At this point currentTheme is still null, so this always takes the bundled-drawable path
        // for the default type.
        setBackgroundType(backgroundType);
        // Makes the bar consume taps by default; applyComponentState later turns this off while
        // the bar is transparent.
        setClickable(true);
        // Runs updateStatusBar, which touches the window only when the context is an Activity and
        // then syncs the bar's and parent's heights.
        setStatusBarEnable(true);
    }

    /**
     * Static factory that builds the bar and then sets themeEnabled. The constructor does not
     * apply a theme, so the flag first takes effect when applyTheme runs on attach.
     */
    public static NavBarViewImpl create(Context context, boolean themeEnabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (NavBarViewImpl) surgeon.surgeon$dispatch("1", new Object[]{context, themeEnabled});
        }
        NavBarViewImpl navBar = new NavBarViewImpl(context);
        navBar.themeEnabled = themeEnabled;
        return navBar;
    }

    /**
     * 登记组件并同步当前状态
     */
    private void addComponent(INavBarComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "86")) {
            surgeon.surgeon$dispatch("86", new Object[]{this, component});
            return;
        }
        // Null and already-registered components are ignored. initComponent runs before the add,
        // so the new component has the current theme and flags before it ever takes part in a
        // broadcast.
        if (component != null && !components.contains(component)) {
            initComponent(component);
            components.add(component);
        }
    }

    /**
     * 将透明、文字颜色等状态同步到所有组件
     */
    private void applyComponentState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this});
            return;
        }
        // Pushes every bar-wide flag and the range offset to each registered component in
        // registration order.
        for (INavBarComponent cell : components) {
            cell.setEnableForceWhiteText(forceWhiteText);
            cell.setEnableButtonBackground(buttonBackground);
            cell.setTitleBarBgTransparent(titleBarTransparent);
            cell.onRangeChange(rangeOffset);
            cell.setDisableThemeWhenOffsetStart(disableThemeOnOffset);
        }
        // Opaque bars always show the background at full alpha; transparent bars follow the scroll
        // offset, for example rangeOffset 0.4 gives a background alpha of 0.4, and 0 hides it.
        float alpha = 1.0f;
        if (titleBarTransparent) {
            alpha = rangeOffset;
            // While transparent, the bar itself stops taking clicks; the child containers keep
            // their own click listeners.
            setClickable(false);
        } else {
            setClickable(true);
        }
        setBackgroundAlpha(alpha);
    }

    /**
     * 中间区域左右留出相同的宽度，保证标题居中
     */
    private void updatePadding() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "91")) {
            surgeon.surgeon$dispatch("91", new Object[]{this});
            return;
        }
        // Left width comes from the fixed leftComponentWidth when positive, otherwise from the
        // left component's width plus the left button margin on both sides. For example, a 40 px
        // component with an 8 px margin gives 40 + 16 = 56; with no left component it is 0.
        int leftWidth;
        ISurgeon leftSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(leftSurgeon, "92")) {
            leftWidth = (Integer) leftSurgeon.surgeon$dispatch("92", new Object[]{this});
        } else {
            leftWidth = leftComponentWidth;
            if (leftWidth <= 0) {
                leftWidth = 0;
                if (leftComponent != null) {
                    leftWidth = leftComponent.getViewWidth()
                            + getResources().getDimensionPixelOffset(R.dimen.zenvelix_title_bar_left_button_margin) * 2;
                }
            }
        }
        // Right width sums the third and right component widths plus the right margins of both
        // containers, which sit side by side on the right edge.
        int rightWidth;
        ISurgeon rightSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(rightSurgeon, "93")) {
            rightWidth = (Integer) rightSurgeon.surgeon$dispatch("93", new Object[]{this});
        } else {
            // Example: a 30 px third component and a 40 px right component with 10 px margins each
            // give 30 + 40 + 10 + 10 = 90.
            int componentsWidth = 0;
            if (thirdComponent != null) {
                componentsWidth += thirdComponent.getViewWidth();
            }
            int margins = 0;
            if (thirdLayout != null && thirdLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                margins += ((ViewGroup.MarginLayoutParams) thirdLayout.getLayoutParams()).rightMargin;
            }
            if (rightComponent != null) {
                componentsWidth += rightComponent.getViewWidth();
            }
            if (rightLayout != null && rightLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                margins += ((ViewGroup.MarginLayoutParams) rightLayout.getLayoutParams()).rightMargin;
            }
            rightWidth = componentsWidth + margins;
        }
        // The larger side is used on both sides of the middle container so its content stays
        // centered; with the figures above, max(56, 90) = 90 px of padding left and right.
        int padding = Math.max(leftWidth, rightWidth);
        middleLayout.setPadding(padding, middleLayout.getPaddingTop(), padding, middleLayout.getPaddingBottom());
    }

    /**
     * 移除中间区域的组件
     */
    private void removeMiddleComponents() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            surgeon.surgeon$dispatch("50", new Object[]{this});
            return;
        }
        // Both middle variants are cleared, because only one of them is shown at a time. Each one
        // is unregistered, destroyed, and its container hidden; the setter that calls this then
        // makes its own container visible again.
        if (middleComponent != null) {
            middleLayout.removeAllViews();
            components.remove(middleComponent);
            middleComponent.onDestroy();
            middleComponent = null;
            middleLayout.setVisibility(GONE);
        }
        if (middleWideComponent != null) {
            middleWideLayout.removeAllViews();
            components.remove(middleWideComponent);
            middleWideComponent.onDestroy();
            middleWideComponent = null;
            middleWideLayout.setVisibility(GONE);
        }
    }

    /**
     * 替换容器中的视图，并销毁原视图对应的组件
     */
    private void replaceChildView(ViewGroup group, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "88")) {
            surgeon.surgeon$dispatch("88", new Object[]{this, group, view});
            return;
        }
        // Only the first child is looked at. Its owning component is found by comparing views by
        // identity, then unregistered and destroyed, so the old component gets no further state
        // broadcasts.
        if (group.getChildCount() > 0) {
            View oldView = group.getChildAt(0);
            group.removeAllViews();
            Iterator<INavBarComponent> iterator = components.iterator();
            while (iterator.hasNext()) {
                INavBarComponent cell = iterator.next();
                if (oldView == cell.getView()) {
                    // The break ends the loop right after the removal, so the iterator is not
                    // advanced over the changed list.
                    components.remove(cell);
                    cell.onDestroy();
                    break;
                }
            }
        }
        // The container is made visible here because removal paths hide it with GONE.
        group.setVisibility(VISIBLE);
        group.addView(view);
    }

    /**
     * 加载自定义背景图，失败后延迟重试
     */
    private void loadBackgroundUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            surgeon.surgeon$dispatch("54", new Object[]{this});
            return;
        }
        // Anything empty or not starting with "https" is ignored, and the current image stays in
        // place.
        if (!TextUtils.isEmpty(backgroundUrl) && backgroundUrl.startsWith("https")) {
            // Skips a new fetch once this URL's final image has been shown.
            if (backgroundLoaded) {
                return;
            }
            PhenixCreator creator = Phenix.instance().load(backgroundUrl);
            creator.succListener(new IPhenixListener<SuccPhenixEvent>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent});
                    }
                    // Intermediate events are skipped, so the view only receives the final bitmap
                    // and backgroundLoaded is set only for it.
                    if (succPhenixEvent.getDrawable() != null && !succPhenixEvent.isIntermediate()) {
                        if (succPhenixEvent.getDrawable() instanceof ReleasableBitmapDrawable) {
                            ((ReleasableBitmapDrawable) succPhenixEvent.getDrawable()).k();
                        }
                        BitmapDrawable drawable = succPhenixEvent.getDrawable();
                        if (backgroundView != null) {
                            backgroundView.setImageDrawable(drawable);
                        }
                        backgroundLoaded = true;
                    }
                    return true;
                }
            });
            creator.failListener(new IPhenixListener<FailPhenixEvent>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, failPhenixEvent});
                    }
                    // The flag is cleared so that the retry below passes the loaded guard.
                    backgroundLoaded = false;
                    // Retries after 1500 ms by calling loadBackgroundUrl again, which re-checks
                    // the URL and the flag; every failure schedules another attempt, so a URL that
                    // keeps failing keeps retrying while the view exists.
                    backgroundView.postDelayed(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            loadBackgroundUrl();
                        }
                    }, 1500L);
                    return true;
                }
            });
            // The request starts only here, after both listeners are attached.
            creator.fetch();
        }
    }

    /**
     * 容器宽度跟随组件宽度
     */
    private void updateLayoutWidth(ViewGroup group, INavBarComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, group, component});
            return;
        }
        // The container keeps its current width when either argument is null, the component
        // reports a width of zero or less, or the container's params are not MarginLayoutParams.
        // Otherwise a component measuring 48 px sets the container width to 48.
        if (group != null && component != null) {
            if (component.getViewWidth() <= 0) {
                return;
            }
            if (!(group.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                return;
            }
            ((ViewGroup.MarginLayoutParams) group.getLayoutParams()).width = component.getViewWidth();
        }
    }

    /**
     * 初始化组件的主题与显示状态
     */
    private void initComponent(INavBarComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "87")) {
            surgeon.surgeon$dispatch("87", new Object[]{this, component});
            return;
        }
        if (component != null) {
            // The bar reference is set first, then the theme if one was already applied, then the
            // current transparency flags and range offset, so a component added at any time
            // matches components that were added earlier.
            component.setNavBar(this);
            if (currentTheme != null) {
                component.updateTheme(currentTheme);
            }
            component.setEnableForceWhiteText(forceWhiteText);
            component.setEnableButtonBackground(buttonBackground);
            component.setTitleBarBgTransparent(titleBarTransparent);
            component.onRangeChange(rangeOffset);
        }
    }

    /**
     * 同步自身及父容器的高度
     */
    private void updateNavBarHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "78")) {
            surgeon.surgeon$dispatch("78", new Object[]{this});
            return;
        }
        // The height is set on both this view's and its parent's layout params, so a wrapping
        // parent grows or shrinks with the bar; either step is skipped when its params are null.
        int height = getNavationBarHeight();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
        }
        if (getParent() != null) {
            ViewGroup.LayoutParams parentParams = ((View) getParent()).getLayoutParams();
            if (parentParams != null) {
                parentParams.height = height;
            }
        }
    }

    /**
     * 设置沉浸式状态栏
     */
    private void updateStatusBar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "77")) {
            surgeon.surgeon$dispatch("77", new Object[]{this});
            return;
        }
        Context context = getContext();
        // Window changes need an Activity; with any other context only the height sync at the end
        // runs.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (statusBarEnabled) {
                StatusBarUtils.enableTransparent(activity.getWindow());
            } else {
                StatusBarUtils.disableTransparent(activity.getWindow(), getContext());
                if (currentTheme != null) {
                    // With the status bar area disabled, dark status bar icons are used when the
                    // theme does not ask for white icons.
                    StatusBarUtils.setDarkMode(activity.getWindow(), !currentTheme.useWhiteIcon());
                }
            }
        }
        // Runs in every branch, because turning the status bar area on or off changes
        // getNavationBarHeight by the status bar height.
        updateNavBarHeight();
    }

    @Override
    public void disableTheme() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // applyTheme can set the flag back to true when the theme is force-opened, so this call
        // does not always turn the theme off.
        themeEnabled = false;
        UniApi.getLogger().v("NavigationBarTheme", "commonui navigationBar theme disable");
        applyTheme();
    }

    @Override
    public void enableTheme() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        themeEnabled = true;
        UniApi.getLogger().v("NavigationBarTheme", "commonui navigationBar theme enable");
        applyTheme();
    }

    /**
     * 应用当前主题
     */
    private void applyTheme() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        try {
            ThemeManager.ZenvelixTheme theme = ThemeManager.getInstance().getZenvelixTheme(getContext());
            // A force-opened theme overrides both disableTheme and the value given to create.
            if (theme.isThemeForceOpen()) {
                themeEnabled = true;
            }
            UniApi.getLogger().v("NavigationBarTheme", "commonui navigationBar EnableTheme : " + themeEnabled);
            if (themeEnabled) {
                theme.enable();
            } else {
                theme.disable();
            }
            // Stored before the broadcast so that components registered later get this theme
            // through initComponent.
            currentTheme = theme;
            // Dark status bar icons are requested exactly when the theme does not use white icons;
            // setStatusBarDarkStyleMode ignores this when the status bar area is disabled.
            setStatusBarDarkStyleMode(!currentTheme.useWhiteIcon());
            for (INavBarComponent cell : components) {
                cell.updateTheme(currentTheme);
            }
            // Re-running the current background type lets a theme background image take over, or
            // puts the bundled drawable back when the theme has no https image.
            setBackgroundType(backgroundType);
        } catch (Throwable e) {
            UniApi.getLogger().w(NavBarViewImpl.class.getSimpleName(), e);
        }
    }

    @Override
    public void addNavigationItem(NavigationPopupItem item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, item});
            return;
        }
        // setShowNavigationView runs first so that the cast on the next line finds a More
        // component in the right slot.
        setShowNavigationView();
        ((ZenvelixMoreComponent) rightComponent).addItem(item);
    }

    @Override
    public void addNavigationItemList(List<NavigationPopupItem> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this, list});
            return;
        }
        setShowNavigationView();
        ((ZenvelixMoreComponent) rightComponent).addItemList(list);
    }

    @Override
    public void enableTransparent(boolean white) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[]{this, white});
            return;
        }
        // All three flags follow the argument, so true gives a transparent bar with white text and
        // button backgrounds, and false returns to the opaque default.
        forceWhiteText = white;
        buttonBackground = white;
        titleBarTransparent = white;
        applyComponentState();
    }

    @Override
    public void enableTransparentBlack(boolean black) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this, black});
            return;
        }
        // Transparency without forced white text or button backgrounds; the argument only toggles
        // transparency.
        forceWhiteText = false;
        buttonBackground = false;
        titleBarTransparent = black;
        applyComponentState();
    }

    @Override
    public void enableTransparentWhite(boolean white) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, white});
            return;
        }
        // Transparency is always turned on here, even when the argument is false; the argument
        // only decides forced white text.
        forceWhiteText = white;
        buttonBackground = false;
        titleBarTransparent = true;
        applyComponentState();
    }

    @Override
    public Drawable getBackground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "90")) {
            return (Drawable) surgeon.surgeon$dispatch("90", new Object[]{this});
        }
        // Returns the background of the inner background view rather than this view's own
        // background whenever that view exists.
        Drawable ret = null;
        if (backgroundView != null) {
            ret = backgroundView.getBackground();
        } else {
            ret = super.getBackground();
        }
        if (ret != null) {
            // mutate gives the caller a drawable whose changes do not affect other drawables
            // sharing the same constant state.
            return ret.mutate();
        }
        return null;
    }

    @Override
    public NavgationbarView.BackgroundType getBackgroundType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "55")) {
            return (NavgationbarView.BackgroundType) surgeon.surgeon$dispatch("55", new Object[]{this});
        }
        return backgroundType;
    }

    @Override
    public INavBarComponent getComponent(NavgationbarView.ComponentType componentType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            return (INavBarComponent) surgeon.surgeon$dispatch("43", new Object[]{this, componentType});
        }
        // Slots with nothing set, and types not listed, return null.
        INavBarComponent component = null;
        switch (componentType) {
            case LEFT:
                component = leftComponent;
                break;
            case MIDDLE:
                component = middleComponent;
                break;
            case MIDDLE_WIDE:
                component = middleWideComponent;
                break;
            case THIRD:
                component = thirdComponent;
                break;
            case RIGHT:
                component = rightComponent;
                break;
            default:
                break;
        }
        return component;
    }

    @Override
    protected void onAttachedToWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // The superclass runs first, then the status bar and height are set up before the theme is
        // applied.
        super.onAttachedToWindow();
        updateStatusBar();
        // This second gate returns after the status bar step, so dispatching it skips only theme
        // registration and application.
        ISurgeon themeSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(themeSurgeon, "4")) {
            themeSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        try {
            // Registers once per instance, then applies the theme on every attach so a theme
            // changed while detached is picked up.
            if (themeCallback == null) {
                themeCallback = new InnerThemeUpdateCallback(this);
                ThemeManager.getInstance().registerChangeCallback(themeCallback);
            }
            applyTheme();
        } catch (Throwable e) {
            UniApi.getLogger().w(NavBarViewImpl.class.getSimpleName(), e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        try {
            // Unregistering and destroying are wrapped separately, so a failure in one is logged
            // and still lets the other run.
            if (themeCallback != null) {
                ThemeManager.getInstance().unregisterChangeCallback(themeCallback);
            }
        } catch (Throwable e) {
            UniApi.getLogger().w(NavBarViewImpl.class.getSimpleName(), e);
        }
        try {
            // Every registered component is destroyed and the list cleared; a later setter
            // registers components again through addComponent.
            for (INavBarComponent cell : components) {
                cell.onDestroy();
            }
            components.clear();
        } catch (Throwable e) {
            UniApi.getLogger().w(NavBarViewImpl.class.getSimpleName(), e);
        }
        // The superclass detach runs last, after the components have been torn down.
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "95")) {
            return (Boolean) surgeon.surgeon$dispatch("95", new Object[]{this, keyCode, event});
        }
        // Components are asked in registration order, and the first one returning true consumes
        // the key; otherwise the view's default handling runs.
        for (INavBarComponent cell : components) {
            if (cell.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void removeComponent(NavgationbarView.ComponentType componentType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            surgeon.surgeon$dispatch("42", new Object[]{this, componentType});
            return;
        }
        // A null type is ignored. Each case clears and hides its container even when no component
        // is registered there, then unregisters and destroys the component if one exists.
        if (componentType != null) {
            switch (componentType) {
                case LEFT:
                    leftLayout.removeAllViews();
                    leftLayout.setVisibility(GONE);
                    if (leftComponent != null) {
                        components.remove(leftComponent);
                        leftComponent.onDestroy();
                        leftComponent = null;
                    }
                    break;
                case RIGHT:
                    rightLayout.removeAllViews();
                    rightLayout.setVisibility(GONE);
                    if (rightComponent != null) {
                        components.remove(rightComponent);
                        rightComponent.onDestroy();
                        rightComponent = null;
                    }
                    break;
                case MIDDLE:
                    middleLayout.removeAllViews();
                    middleLayout.setVisibility(GONE);
                    if (middleComponent != null) {
                        components.remove(middleComponent);
                        middleComponent.onDestroy();
                        middleComponent = null;
                    }
                    break;
                case MIDDLE_WIDE:
                    middleWideLayout.removeAllViews();
                    middleWideLayout.setVisibility(GONE);
                    if (middleWideComponent != null) {
                        components.remove(middleWideComponent);
                        middleWideComponent.onDestroy();
                        middleWideComponent = null;
                    }
                    break;
                case THIRD:
                    thirdLayout.removeAllViews();
                    thirdLayout.setVisibility(GONE);
                    if (thirdComponent != null) {
                        components.remove(thirdComponent);
                        thirdComponent.onDestroy();
                        thirdComponent = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void resetLeftBackIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "84")) {
            surgeon.surgeon$dispatch("84", new Object[]{this});
            return;
        }
        // Puts an icon font component in the left slot, reusing the existing one if it is already
        // that class, and sets it bold.
        this.setComponent(ZenvelixIconFontComponent.class, NavgationbarView.ComponentType.LEFT).setBold();
    }

    @Override
    public void setBackgroundAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "59")) {
            surgeon.surgeon$dispatch("59", new Object[]{this, alpha});
            return;
        }
        // Only the background image view fades; navContent and the components keep their alpha.
        backgroundView.setAlpha(alpha);
    }

    @Override
    public void setBackgroundByUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            surgeon.surgeon$dispatch("52", new Object[]{this, url});
            return;
        }
        // Empty URLs and the URL already in use are ignored, so repeated calls do not restart a
        // fetch.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.equals(backgroundUrl)) {
            return;
        }
        backgroundUrl = url;
        backgroundLoaded = false;
        // A theme that supplies an https background image takes priority in setBackgroundType, in
        // which case this URL is not fetched.
        setBackgroundType(NavgationbarView.BackgroundType.URL);
    }

    @Override
    public void setBackgroundType(final NavgationbarView.BackgroundType type) {
        String bgUrl;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            surgeon.surgeon$dispatch("51", new Object[]{this, type});
            return;
        }
        // Stored before any loading so that getBackgroundType and the delayed retry see the new
        // type.
        this.backgroundType = type;
        if (currentTheme == null) {
            bgUrl = "";
        } else {
            bgUrl = currentTheme.getBackgroundImageUrl();
        }
        // A theme image applies only if it is non-empty and starts with "https"; otherwise the
        // requested type decides the background.
        if (TextUtils.isEmpty(bgUrl) || !bgUrl.startsWith("https")) {
            ISurgeon resourceSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(resourceSurgeon, "53")) {
                resourceSurgeon.surgeon$dispatch("53", new Object[]{this});
                return;
            }
            // CENTER_CROP is set again because an earlier theme image may have left the view in
            // MATRIX mode.
            backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (backgroundType == NavgationbarView.BackgroundType.WHITE) {
                backgroundView.setImageResource(R.drawable.zenvelix_nav_bar_bg_white);
            } else if (backgroundType == NavgationbarView.BackgroundType.BLACK) {
                backgroundView.setImageResource(R.drawable.zenvelix_nav_bar_bg_black);
            } else if (backgroundType == NavgationbarView.BackgroundType.YELLOW) {
                backgroundView.setImageResource(R.drawable.bg_zenvelix_yellow);
            } else if (backgroundType == NavgationbarView.BackgroundType.GREY) {
                backgroundView.setImageResource(R.drawable.bg_zenvelix_grey);
            } else if (backgroundType == NavgationbarView.BackgroundType.TRANSPARENT) {
                backgroundView.setImageResource(R.drawable.bg_zenvelix_transparent);
            } else if (backgroundType == NavgationbarView.BackgroundType.URL) {
                // For the URL type, loading is delegated to loadBackgroundUrl, which keeps its own
                // loaded guard and retry loop.
                loadBackgroundUrl();
            } else {
                // ZENVELIX and any other unlisted type use the default bar drawable.
                backgroundView.setImageResource(R.drawable.bg_navbar);
            }
            return;
        }
        // Theme background image path; the view keeps its previous image until the final bitmap
        // arrives.
        PhenixCreator creator = Phenix.instance().load(bgUrl);
        creator.succListener(new IPhenixListener<SuccPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent});
                }
                // Intermediate events are skipped so the matrix is computed once, from the final
                // bitmap's intrinsic size.
                if (succPhenixEvent.getDrawable() != null && !succPhenixEvent.isIntermediate()) {
                    if (succPhenixEvent.getDrawable() instanceof ReleasableBitmapDrawable) {
                        ((ReleasableBitmapDrawable) succPhenixEvent.getDrawable()).k();
                    }
                    BitmapDrawable drawable = succPhenixEvent.getDrawable();
                    if (backgroundView != null) {
                        // 按屏幕宽度缩放，底部与导航条底部对齐
                        float scaleFactor = (1.0f * UIUtils.getScreenWidth(backgroundView.getContext())) / drawable.getIntrinsicWidth();
                        // Example: a 1080 px wide screen and a 540 x 400 image give a scale of 2,
                        // a scaled height of 800, and with a 300 px bar a translation of 300 - 800
                        // = -500, so the top 500 px are cut off and the bottoms line up.
                        Matrix matrix = MatrixScaler.createScaleMatrix(scaleFactor, scaleFactor);
                        matrix.postTranslate(0.0f, getNavationBarHeight() - (drawable.getIntrinsicHeight() * scaleFactor));
                        // ImageView only uses the image matrix in MATRIX scale mode, so the mode
                        // is set before the matrix.
                        backgroundView.setScaleType(ImageView.ScaleType.MATRIX);
                        backgroundView.setImageMatrix(matrix);
                        backgroundView.setImageDrawable(drawable);
                    }
                }
                return true;
            }
        });
        creator.failListener(new IPhenixListener<FailPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, failPhenixEvent});
                }
                // The retry calls setBackgroundType with the captured type after 1500 ms, so it
                // reads the theme URL again and may take the bundled-drawable path if the theme
                // changed in the meantime.
                backgroundView.postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        setBackgroundType(type);
                    }
                }, 1500L);
                return true;
            }
        });
        creator.fetch();
    }

    @Override
    public <T extends INavBarComponent> T setComponent(Class<T> aClass, NavgationbarView.ComponentType componentType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            return (T) surgeon.surgeon$dispatch("44", new Object[]{this, aClass, componentType});
        }
        // Generic slot setter: reuses the slot's component when its class is exactly aClass,
        // otherwise creates one by reflection, then places it through the slot's typed setter.
        INavBarComponent component = null;
        try {
            INavBarComponent oldComponent = null;
            switch (componentType) {
                case LEFT:
                    oldComponent = leftComponent;
                    break;
                case MIDDLE:
                    oldComponent = middleComponent;
                    break;
                case MIDDLE_WIDE:
                    oldComponent = middleWideComponent;
                    break;
                case RIGHT:
                    oldComponent = rightComponent;
                    break;
                case THIRD:
                    oldComponent = thirdComponent;
                    break;
                default:
                    break;
            }
            // Uses exact class equality, so a subclass of aClass in the slot is replaced, not
            // reused. A reused component makes the typed setter below return early because of its
            // identity check.
            if (oldComponent != null && oldComponent.getClass().equals(aClass)) {
                component = oldComponent;
            } else {
                // Needs a public constructor taking a single Context; if it is missing or throws,
                // the catch below logs it.
                component = aClass.getConstructor(Context.class).newInstance(getContext());
            }

            // A component is placed only when it fits the slot: layout components for LEFT, RIGHT
            // and THIRD, center components for MIDDLE and MIDDLE_WIDE. A mismatched instance is
            // still created and returned, but never mounted or registered.
            switch (componentType) {
                case LEFT:
                    if (component instanceof AbstractLayoutComponent) {
                        setLeftComponent((AbstractLayoutComponent) component);
                    }
                    break;
                case MIDDLE:
                    if (component instanceof BaseCenterComponent) {
                        setMiddleComponent((BaseCenterComponent) component);
                    }
                    break;
                case MIDDLE_WIDE:
                    if (component instanceof BaseCenterComponent) {
                        setMiddleWrapperComponent((BaseCenterComponent) component);
                    }
                    break;
                case RIGHT:
                    if (component instanceof AbstractLayoutComponent) {
                        setRightComponent((AbstractLayoutComponent) component);
                    }
                    break;
                case THIRD:
                    if (component instanceof AbstractLayoutComponent) {
                        setThirdComponent((AbstractLayoutComponent) component);
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            UniApi.getLogger().w(NavBarViewImpl.class.getSimpleName(), e);
        }

        // Returns null when the lookup or construction failed, so chained calls such as
        // setLeftIconFont depend on construction succeeding.
        return (T) component;
    }

    @Override
    public void setComponentVisibility(NavgationbarView.ComponentType componentType, int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            surgeon.surgeon$dispatch("41", new Object[]{this, componentType, visibility});
            return;
        }
        // Only the container's visibility changes; the component stays registered and keeps
        // receiving state broadcasts.
        if (componentType != null) {
            switch (componentType) {
                case LEFT:
                    leftLayout.setVisibility(visibility);
                    break;
                case RIGHT:
                    rightLayout.setVisibility(visibility);
                    break;
                case MIDDLE:
                    middleLayout.setVisibility(visibility);
                    break;
                case MIDDLE_WIDE:
                    middleWideLayout.setVisibility(visibility);
                    break;
                case THIRD:
                    thirdLayout.setVisibility(visibility);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setDisableThemeWhenOffsetStart(boolean disable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "94")) {
            surgeon.surgeon$dispatch("94", new Object[]{this, disable});
            return;
        }
        // Stored for components registered later, then broadcast to all current ones together with
        // the other flags.
        this.disableThemeOnOffset = disable;
        applyComponentState();
    }

    @Override
    public void setDividerColor(String color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, color});
            return;
        }
        // Color.parseColor throws for an unparsable string and there is no catch here; a valid
        // color also makes the divider visible.
        divider.setBackgroundColor(Color.parseColor(color));
        setDividerVisibility(View.VISIBLE);
    }

    @Override
    public void setDividerVisibility(int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, visibility});
            return;
        }
        divider.setVisibility(visibility);
    }

    @Override
    public int getNavContentVisibility() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Integer) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return navContent.getVisibility();
    }

    @Override
    public int getNavationBarHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "76")) {
            return (Integer) surgeon.surgeon$dispatch("76", new Object[]{this});
        }
        // Example: with the bar and content visible, height = content height C plus status bar
        // height S when the status bar area is enabled, or just C when it is not; with either view
        // GONE it drops to S or 0.
        int height = 0;
        if (!(getVisibility() == View.GONE || navContent.getVisibility() == View.GONE)) {
            height = 0 + NavgationbarView.getNavContentHeight();
        }
        if (!statusBarEnabled) {
            return height;
        }
        return height + NavgationbarView.getStatusBarHeight(getContext());
    }

    @Override
    public boolean getStatusBarEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "75")) {
            return (Boolean) surgeon.surgeon$dispatch("75", new Object[]{this});
        }
        return statusBarEnabled;
    }

    @Override
    public void hideMenu() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{this});
            return;
        }
        setShowNavigationView();
        ((ZenvelixMoreComponent) rightComponent).hidePopup();
    }

    @Override
    public void setHideNavigationView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this});
            return;
        }
        // Only a More component is removed; any other right component stays in place.
        if (rightComponent != null && (rightComponent instanceof ZenvelixMoreComponent)) {
            removeComponent(NavgationbarView.ComponentType.RIGHT);
        }
    }

    @Override
    public void setLeftClickEnable(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "85")) {
            surgeon.surgeon$dispatch("85", new Object[]{this, enable});
            return;
        }
        // Clickability is set on the outer left container, the same view that
        // setLeftItemClickListener attaches to.
        if (leftOut != null) {
            leftOut.setClickable(enable);
        }
    }

    @Override
    public void setLeftComponent(AbstractLayoutComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "82")) {
            surgeon.surgeon$dispatch("82", new Object[]{this, component});
            return;
        }
        if (component == null) {
            return;
        }
        // Setting the same instance again does nothing, which keeps a reused component from being
        // destroyed by replaceChildView.
        if (this.leftComponent == component) {
            return;
        }
        // Order matters: the field is assigned and the component registered before
        // replaceChildView destroys the previous left component, and updatePadding runs last so it
        // measures the new one.
        this.leftComponent = component;
        addComponent(component);
        updateLayoutWidth(leftLayout, component);
        replaceChildView(leftLayout, component.getView());
        updatePadding();
    }

    @Override
    public void setLeftComponentWidth(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "83")) {
            surgeon.surgeon$dispatch("83", new Object[]{this, i});
            return;
        }
        // Unlike updateLayoutWidth this cast has no instanceof check, so leftLayout's params must
        // be MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) leftLayout.getLayoutParams();
        layoutParams.width = i;
        // Also stored so that updatePadding uses this width, when positive, instead of measuring
        // the left component.
        this.leftComponentWidth = i;
        updatePadding();
    }

    @Override
    public void setLeftIconFont(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "72")) {
            surgeon.surgeon$dispatch("72", new Object[]{this, text});
            return;
        }
        // Reuses an existing icon font component in the left slot or creates one, then sets its
        // text.
        setComponent(ZenvelixIconFontComponent.class, NavgationbarView.ComponentType.LEFT).setText(text);
    }

    @Override
    public void setLeftItem(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "80")) {
            surgeon.surgeon$dispatch("80", new Object[]{this, text});
            return;
        }
        setComponent(ZenvelixTextComponent.class, NavgationbarView.ComponentType.LEFT).setText(text);
    }

    @Override
    public void setLeftItemClickListener(OnSingleClickListener onSingleClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "81")) {
            surgeon.surgeon$dispatch("81", new Object[]{this, onSingleClickListener});
            return;
        }
        // Listeners go on the outer left container, so the tap area covers the whole left region
        // rather than just the component's view.
        leftOut.setOnClickListener(onSingleClickListener);
    }

    @Override
    public void setMiddleComponent(BaseCenterComponent baseCenterComponent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            surgeon.surgeon$dispatch("49", new Object[]{this, baseCenterComponent});
            return;
        }
        if (baseCenterComponent == null) {
            return;
        }
        if (this.middleComponent == baseCenterComponent) {
            return;
        }
        // Clears both middle variants first, so a plain middle component and a wide one are never
        // shown together.
        removeMiddleComponents();
        this.middleComponent = baseCenterComponent;
        addComponent(baseCenterComponent);
        replaceChildView(middleLayout, baseCenterComponent.getView());
    }

    @Override
    public void setMiddleImageTitle(int resId, int alternateResId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "56")) {
            surgeon.surgeon$dispatch("56", new Object[]{this, resId, alternateResId});
            return;
        }
        // All image-title overloads go through setTitleComponent, so they reuse an existing title
        // component or replace whatever center component is there.
        setTitleComponent().setImageTitleResources(resId, alternateResId);
    }

    @Override
    public void setMiddleImageTitle(Drawable drawable, Drawable alternateDrawable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "57")) {
            surgeon.surgeon$dispatch("57", new Object[]{this, drawable, alternateDrawable});
            return;
        }
        setTitleComponent().setImageTitleDrawables(drawable, alternateDrawable);
    }

    @Override
    public void setMiddleImageTitle(String url, String alternateUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "58")) {
            surgeon.surgeon$dispatch("58", new Object[]{this, url, alternateUrl});
            return;
        }
        setTitleComponent().setImageTitleUrl(url, alternateUrl);
    }

    @Override
    public void setMiddleItem(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "69")) {
            surgeon.surgeon$dispatch("69", new Object[]{this, text});
            return;
        }
        // The shorter overloads forward null for the parts they do not take; null colors leave the
        // current colors unchanged.
        setMiddleItem(text, (String) null, (String) null, (String) null);
    }

    @Override
    public void setMiddleItem(String text, String textColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "70")) {
            surgeon.surgeon$dispatch("70", new Object[]{this, text, textColor});
            return;
        }
        setMiddleItem(text, textColor, (String) null, (String) null);
    }

    @Override
    public void setMiddleItem(String title, String titleColor, String subTitle, String subTitleColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "71")) {
            surgeon.surgeon$dispatch("71", new Object[]{this, title, titleColor, subTitle, subTitleColor});
            return;
        }
        ZenvelixTitleComponent component = setTitleComponent();
        // Empty or unparsable colors are skipped, with parse errors only logged, so the text is
        // still set either way.
        if (!TextUtils.isEmpty(titleColor)) {
            try {
                component.setTitleColor(Color.parseColor(titleColor));
            } catch (Throwable e) {
                UniApi.getLogger().w(NavBarViewImpl.class.getSimpleName(), e);
            }
        }
        component.setTitleText(title);
        if (!TextUtils.isEmpty(subTitleColor)) {
            try {
                component.setSubTitleColor(Color.parseColor(subTitleColor));
            } catch (Throwable e) {
                UniApi.getLogger().w(NavBarViewImpl.class.getSimpleName(), e);
            }
        }
        component.setSubTitleText(subTitle);
        // setTitleComponent has already mounted this component, so this call returns at its
        // identity check.
        setMiddleComponent(component);
    }

    @Override
    public void setMiddleItemClickListener(OnSingleClickListener onSingleClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, onSingleClickListener});
            return;
        }
        // The listener is on the middle container, so padding taken from the side slots is also
        // part of the tap area.
        middleLayout.setOnClickListener(onSingleClickListener);
    }

    @Override
    public void setMiddleWideItemClickListener(OnSingleClickListener onSingleClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, onSingleClickListener});
            return;
        }
        this.middleWideLayout.setOnClickListener(onSingleClickListener);
    }

    @Override
    public void setMiddleWrapperComponent(BaseCenterComponent baseCenterComponent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            surgeon.surgeon$dispatch("48", new Object[]{this, baseCenterComponent});
            return;
        }
        if (baseCenterComponent == null) {
            return;
        }
        if (this.middleWideComponent == baseCenterComponent) {
            return;
        }
        // Like setMiddleComponent, this clears both middle variants first, so switching between
        // plain and wide middle destroys the other one.
        removeMiddleComponents();
        this.middleWideComponent = baseCenterComponent;
        addComponent(baseCenterComponent);
        replaceChildView(middleWideLayout, baseCenterComponent.getView());
    }

    @Override
    public void setNavContentAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "60")) {
            surgeon.surgeon$dispatch("60", new Object[]{this, alpha});
            return;
        }
        navContent.setAlpha(alpha);
    }

    @Override
    public void setNavContentVisibility(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, i});
            return;
        }
        // 0, 8 and 4 are the values of View.VISIBLE, GONE and INVISIBLE; other values are ignored.
        // With the status bar area enabled only the content row is toggled so the status bar strip
        // stays; otherwise the parent view is toggled.
        if (i == 0) {
            if (statusBarEnabled) {
                navContent.setVisibility(VISIBLE);
            } else {
                ((View) getParent()).setVisibility(View.VISIBLE);
            }
            updateNavBarHeight();
        } else if (i == 8) {
            if (statusBarEnabled) {
                navContent.setVisibility(GONE);
            } else {
                ((View) getParent()).setVisibility(GONE);
            }
            // After GONE the parent height is set to the status bar height rather than to
            // getNavationBarHeight.
            ViewGroup.LayoutParams layoutParams = ((View) getParent()).getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = NavgationbarView.getStatusBarHeight(getContext());
            }
        } else if (i == 4) {
            // INVISIBLE keeps navContent's space, so the height sync still counts the content row.
            navContent.setVisibility(INVISIBLE);
            updateNavBarHeight();
        }
    }

    @Override
    public void setOnNavItemListener(NavigationPopup.OnItemOnClickListener onItemOnClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this, onItemOnClickListener});
            return;
        }
        // As with the other menu methods, the More component is put in place first so that the
        // cast holds.
        setShowNavigationView();
        ((ZenvelixMoreComponent) rightComponent).setItemOnClickListener(onItemOnClickListener);
    }

    @Override
    public void setRightClickEnable(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, enable});
            return;
        }
        // Both the container and the component are updated, so neither the container's listener
        // nor the component's own handling reacts to taps when disabled.
        if (rightLayout != null) {
            rightLayout.setClickable(enable);
        }
        if (rightComponent != null && (rightComponent instanceof AbstractLayoutComponent)) {
            ((AbstractLayoutComponent) rightComponent).setClickEnable(enable);
        }
    }

    @Override
    public void setRightComponent(AbstractLayoutComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, component});
            return;
        }
        if (component == null) {
            return;
        }
        if (rightComponent == component) {
            return;
        }
        // 右侧已是“更多”按钮时，新组件放到第三个位置
        if (rightComponent instanceof ZenvelixMoreComponent) {
            setThirdComponent(component);
            return;
        }
        // The field is assigned before addComponent so that replaceChildView then destroys the
        // previous right component rather than the new one.
        this.rightComponent = component;
        // A stored right text color is applied to icon font and text components only; other types
        // ignore it, and parse errors are logged without blocking the mount.
        if (!TextUtils.isEmpty(rightTextColor)) {
            try {
                if (rightComponent instanceof ZenvelixIconFontComponent) {
                    ((ZenvelixIconFontComponent) rightComponent).setIconColor(Color.parseColor(rightTextColor));
                } else if (rightComponent instanceof ZenvelixTextComponent) {
                    ((ZenvelixTextComponent) rightComponent).setDefaultColor(Color.parseColor(rightTextColor));
                }
            } catch (Throwable e) {
                UniApi.getLogger().w(NavBarViewImpl.class.getSimpleName(), e);
            }
        }
        // Same order as setLeftComponent: register, size the container, swap the view, recompute
        // the padding.
        addComponent(component);
        updateLayoutWidth(rightLayout, component);
        replaceChildView(rightLayout, component.getView());
        updatePadding();
    }

    @Override
    public void setRightIconFont(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, text});
            return;
        }
        setComponent(ZenvelixIconFontComponent.class, NavgationbarView.ComponentType.RIGHT).setText(text);
    }

    @Override
    public void setRightItem(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, text});
            return;
        }
        setComponent(ZenvelixTextComponent.class, NavgationbarView.ComponentType.RIGHT).setText(text);
    }

    @Override
    public void setRightItemClickListener(OnSingleClickListener onSingleClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, onSingleClickListener});
            return;
        }
        // When the right slot holds a More button, taps meant for the right item go to the third
        // slot, matching the way setRightComponent redirects components there.
        if (rightComponent == null || !(rightComponent instanceof ZenvelixMoreComponent)) {
            rightLayout.setOnClickListener(onSingleClickListener);
        } else {
            setThirdItemClickListener(onSingleClickListener);
        }
    }

    @Override
    public void setRightTextColor(String color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, color});
            return;
        }
        // Unchanged values are ignored. A new value is stored even without a right component or
        // when parsing fails, so setRightComponent tries it again later.
        if (!TextUtils.equals(rightTextColor, color)) {
            rightTextColor = color;
            if (rightComponent != null) {
                try {
                    int color2 = Color.parseColor(color);
                    if (rightComponent instanceof ZenvelixTextComponent) {
                        ((ZenvelixTextComponent) rightComponent).setDefaultColor(color2);
                    } else if (rightComponent instanceof ZenvelixIconFontComponent) {
                        ((ZenvelixIconFontComponent) rightComponent).setIconColor(color2);
                    }
                } catch (Throwable e) {
                    UniApi.getLogger().w(NavBarViewImpl.class.getSimpleName(), e);
                }
            }
        }
    }

    @Override
    public ZenvelixSearchComponent setSearchComponent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            return (ZenvelixSearchComponent) surgeon.surgeon$dispatch("46", new Object[]{this});
        }
        ZenvelixSearchComponent component;
        // Reuses an existing search component in the wide middle slot, otherwise creates one;
        // either way the setter makes it the current wide middle component.
        if (middleWideComponent != null && (middleWideComponent instanceof ZenvelixSearchComponent)) {
            component = (ZenvelixSearchComponent) middleWideComponent;
        } else {
            component = ComponentFactory.createSearchComponent(getContext());
        }
        setMiddleWrapperComponent(component);
        return component;
    }

    @Override
    public void setShowNavigationView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this});
            return;
        }
        // Makes sure the right slot holds a More button; any other right component is replaced and
        // destroyed. The menu methods call this first so that their cast to ZenvelixMoreComponent
        // holds.
        if (rightComponent != null && (rightComponent instanceof ZenvelixMoreComponent)) {
            return;
        }
        setRightComponent(ComponentFactory.createMoreComponent(getContext()));
    }

    @Override
    public void setStatusBarColor(@ColorInt int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "61")) {
            surgeon.surgeon$dispatch("61", new Object[]{this, color});
            return;
        }
        // Requires both the enabled status bar area and platform support, and the context must be
        // an Activity.
        if (!statusBarEnabled) {
            return;
        }
        ISurgeon colorSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(colorSurgeon, "62")) {
            colorSurgeon.surgeon$dispatch("62", new Object[]{this, color});
            return;
        }
        if (!StatusBarUtils.isTransparentSupported()) {
            return;
        }
        Context context = getContext();
        if (context instanceof Activity) {
            StatusBarUtils.setColor(((Activity) context).getWindow(), color);
        }
    }

    @Override
    public void setStatusBarDarkStyleMode(boolean flag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "74")) {
            surgeon.surgeon$dispatch("74", new Object[]{this, flag});
            return;
        }
        // A second gate with its own key, checked after the first.
        ISurgeon modeSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(modeSurgeon, "79")) {
            modeSurgeon.surgeon$dispatch("79", new Object[]{this, flag});
            return;
        }
        // Dark mode is only changed while the status bar area is enabled; updateStatusBar handles
        // the disabled case from the theme.
        if (!statusBarEnabled) {
            return;
        }
        Context context = getContext();
        if (context instanceof Activity) {
            StatusBarUtils.setDarkMode(((Activity) context).getWindow(), flag);
        }
    }

    @Override
    public void setStatusBarEnable(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "73")) {
            surgeon.surgeon$dispatch("73", new Object[]{this, enable});
            return;
        }
        // Enabled only when asked and supported; updateStatusBar then updates the window and
        // resizes the bar.
        if (enable && StatusBarUtils.isTransparentSupported()) {
            this.statusBarEnabled = true;
        } else {
            this.statusBarEnabled = false;
        }
        updateStatusBar();
    }

    @Override
    public void setSubTitle(String subTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "66")) {
            surgeon.surgeon$dispatch("66", new Object[]{this, subTitle});
            return;
        }
        // The title setters follow one pattern: get or create the title component, change one
        // part, and make sure it is the mounted middle component.
        ZenvelixTitleComponent component = setTitleComponent();
        component.setSubTitleText(subTitle);
        setMiddleComponent(component);
    }

    @Override
    public void setSubTitleColor(String color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "68")) {
            surgeon.surgeon$dispatch("68", new Object[]{this, color});
            return;
        }
        ZenvelixTitleComponent component = setTitleComponent();
        if (!TextUtils.isEmpty(color)) {
            try {
                component.setSubTitleColor(Color.parseColor(color));
            } catch (Throwable e) {
                UniApi.getLogger().w(NavBarViewImpl.class.getSimpleName(), e);
            }
        }
        setMiddleComponent(component);
    }

    @Override
    public ZenvelixTabComponent setTabComponent(boolean withWhiteTheme, ViewPager viewPager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            return (ZenvelixTabComponent) surgeon.surgeon$dispatch("40", new Object[]{this, withWhiteTheme, viewPager});
        }
        // Always creates a new tab component, so each call replaces and destroys the current
        // middle component, including an earlier tab component.
        ZenvelixTabComponent component = ComponentFactory.createTabComponent(getContext());
        // The indicator color is a fixed string and its height is 3 dp converted to pixels.
        component.setViewPager(viewPager).setIndicatorColor(Color.parseColor("#EE9900"))
                .setIndicatorHeight(UIDataTools.dip2px(getContext(), 3.0f));
        setMiddleComponent(component);
        return component;
    }

    @Override
    public void setThirdComponent(AbstractLayoutComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, component});
            return;
        }
        // Null and already-mounted components are ignored, the same as in the other slot setters.
        if (component == null) {
            return;
        }
        if (this.thirdComponent == component) {
            return;
        }
        // Assigned before registering so that replaceChildView destroys the previous third
        // component; updatePadding then counts the new width on the right side.
        this.thirdComponent = component;
        addComponent(component);
        updateLayoutWidth(thirdLayout, component);
        replaceChildView(thirdLayout, component.getView());
        updatePadding();
    }

    @Override
    public void setThirdIconFont(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, text});
            return;
        }
        setComponent(ZenvelixIconFontComponent.class, NavgationbarView.ComponentType.THIRD).setText(text);
    }

    @Override
    public void setThirdItem(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, text});
            return;
        }
        setComponent(ZenvelixTextComponent.class, NavgationbarView.ComponentType.THIRD).setText(text);
    }

    @Override
    public void setThirdItemClickListener(OnSingleClickListener onSingleClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, onSingleClickListener});
            return;
        }
        thirdLayout.setOnClickListener(onSingleClickListener);
    }

    @Override
    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "65")) {
            surgeon.surgeon$dispatch("65", new Object[]{this, title});
            return;
        }
        ZenvelixTitleComponent component = setTitleComponent();
        component.setTitleText(title);
        setMiddleComponent(component);
    }

    @Override
    public void setTitle(String title, String subTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "64")) {
            surgeon.surgeon$dispatch("64", new Object[]{this, title, subTitle});
            return;
        }
        // Delegates with null colors, so only the title text and subtitle text change.
        setMiddleItem(title, (String) null, subTitle, (String) null);
    }

    @Override
    public void setTitleBarRangeOffset(float offset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, offset});
            return;
        }
        // Stored, then broadcast to every component; with a transparent bar it also sets the
        // background alpha directly.
        this.rangeOffset = offset;
        applyComponentState();
    }

    @Override
    public void setTitleColor(String color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "67")) {
            surgeon.surgeon$dispatch("67", new Object[]{this, color});
            return;
        }
        ZenvelixTitleComponent component = setTitleComponent();
        if (!TextUtils.isEmpty(color)) {
            try {
                component.setTitleColor(Color.parseColor(color));
            } catch (Throwable e) {
                UniApi.getLogger().w(NavBarViewImpl.class.getSimpleName(), e);
            }
        }
        setMiddleComponent(component);
    }

    @Override
    public ZenvelixTitleComponent setTitleComponent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            return (ZenvelixTitleComponent) surgeon.surgeon$dispatch("45", new Object[]{this});
        }
        ZenvelixTitleComponent component;
        // Reuses a title component already in the middle slot; any other middle component is
        // replaced by a new title component.
        if (middleComponent != null && (middleComponent instanceof ZenvelixTitleComponent)) {
            component = (ZenvelixTitleComponent) middleComponent;
        } else {
            component = ComponentFactory.createTitleComponent(getContext());
        }
        setMiddleComponent(component);
        return component;
    }

    @Override
    public void setTitleFontColor(int fontColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "63")) {
            surgeon.surgeon$dispatch("63", new Object[]{this, fontColor});
            return;
        }
        ZenvelixTitleComponent component = setTitleComponent();
        // The int overload takes an already-resolved color and applies it without parsing.
        component.setTitleColor(fontColor);
        setMiddleComponent(component);
    }

    @Override
    public void showLeftBack(OnSingleClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            surgeon.surgeon$dispatch("39", new Object[]{this, listener});
            return;
        }
        // Resets the left slot to the bold icon font component first, then attaches the listener
        // to the outer left container.
        resetLeftBackIcon();
        setLeftItemClickListener(listener);
    }

    @Override
    public void showMenu() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this});
            return;
        }
        // The cast relies on setShowNavigationView having put a More component in the right slot.
        setShowNavigationView();
        ((ZenvelixMoreComponent) rightComponent).showPopup();
    }

    @Override
    public ZenvelixMsgBoxComponent showMsgBox() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (ZenvelixMsgBoxComponent) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        ZenvelixMsgBoxComponent component;
        // Reuses an existing message box in the right slot. A newly created one goes through
        // setRightComponent, which puts it in the third slot when a More button already holds the
        // right slot, yet it is still returned.
        if (rightComponent != null && (rightComponent instanceof ZenvelixMsgBoxComponent)) {
            component = (ZenvelixMsgBoxComponent) rightComponent;
        } else {
            component = ComponentFactory.createMsgBoxComponent(getContext());
            setRightComponent(component);
        }
        return component;
    }

    @Override
    public boolean switchMiddleComponent(final BaseCenterComponent component, final boolean useWide, final boolean direction) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            return (Boolean) surgeon.surgeon$dispatch("47", new Object[]{this, component, useWide, direction});
        }
        if (component == null) {
            return false;
        }
        // The plain middle component takes priority when picking the component to animate out.
        final INavBarComponent lastComponent = this.middleComponent != null ? middleComponent : this.middleWideComponent;
        // With nothing to animate out, the component is set directly and the call still returns
        // true.
        if (lastComponent == null) {
            // 没有旧组件时直接设置，不做动画
            if (useWide) {
                setMiddleWrapperComponent(component);
            } else {
                setMiddleComponent(component);
            }
        } else {
            // Returns false when the component is already the current one, or when its view
            // already has a parent and cannot be added to a container.
            if (component == lastComponent || component.getView().getParent() != null) {
                return false;
            }
            // The view is added to its container on top of the old one for the animation; the
            // typed setter takes over once the animation ends.
            if (useWide) {
                middleWideLayout.setVisibility(View.VISIBLE);
                middleWideLayout.addView(component.getView());
            } else {
                middleLayout.setVisibility(View.VISIBLE);
                middleLayout.addView(component.getView());
            }
            // Applies the theme and flags now so the incoming view looks right while it slides; it
            // is registered in the components list only when the switch finishes.
            initComponent(component);
            // Drives a 0 to 1 fraction used by the update listener to move both views vertically.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float lastOffset;
                    float newOffset;
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                        return;
                    }
                    // With direction true the old view moves from 0 to +height and the new one
                    // from -height to 0; false mirrors this. Example: height 100 and fraction 0.5
                    // give the old view 50 and the new view -100 × 0.5 = -50.
                    Float offset = (Float) animation.getAnimatedValue();
                    int height = getNavationBarHeight();
                    if (direction) {
                        lastOffset = offset.floatValue() * height;
                        newOffset = -height;
                    } else {
                        lastOffset = offset.floatValue() * (-height);
                        newOffset = height;
                    }
                    float currentOffset = newOffset * (1.0f - offset.floatValue());
                    lastComponent.getView().setTranslationY(lastOffset);
                    component.getView().setTranslationY(currentOffset);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                        return;
                    }
                    // Runs on both end and cancel, so the switch always completes and the old
                    // view's translation is reset.
                    finishSwitch();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                        return;
                    }
                    finishSwitch();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "4")) {
                        surgeon.surgeon$dispatch("4", new Object[]{this, animation});
                    }
                }

                private void finishSwitch() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "5")) {
                        surgeon.surgeon$dispatch("5", new Object[]{this});
                        return;
                    }
                    // The regular setter clears both middle slots, destroys the previous middle
                    // component, and registers and mounts the new one.
                    if (useWide) {
                        setMiddleWrapperComponent(component);
                    } else {
                        setMiddleComponent(component);
                    }
                    // The old view's translation is reset to 0 after the setter has run.
                    lastComponent.getView().setTranslationY(0.0f);
                }
            });
            // The animation lasts 300 ms.
            animator.setDuration(300L);
            animator.start();
        }
        return true;
    }

    /**
     * 背景由 backgroundView 管理，忽略直接设置的背景色
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Only the gate runs; the color itself is never applied, because the background belongs to
        // the background image view.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "89")) {
            surgeon.surgeon$dispatch("89", new Object[]{this, color});
        }
    }

    /**
     * Theme-change listener registered with the ThemeManager; it re-applies the theme on the bar
     * each time a theme update arrives.
     */
    public static class InnerThemeUpdateCallback implements ThemeUpdateCallback {
        private static transient ISurgeon $surgeonFlag;

        /**
         * A soft reference, so the manager's registration does not keep a strong reference to the
         * bar.
         */
        private SoftReference<NavBarViewImpl> navBarRef;

        InnerThemeUpdateCallback(NavBarViewImpl bar) {
            this.navBarRef = new SoftReference<>(bar);
        }

        @Override
        public void onThemeUpdate() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // If the bar has already been collected, the update is ignored.
            NavBarViewImpl navigationBar = navBarRef.get();
            if (navigationBar != null) {
                navigationBar.applyTheme();
            }
        }
    }
}
