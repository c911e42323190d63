/*
 * Implements a navigation bar as a RelativeLayout that inflates a fixed set of containers (left,
 * middle, middle-wide, right, third, a background image and a divider) and puts one pluggable
 * INavBarComponent in each slot. Slot setters store the component in its field and in the shared
 * components list. They push the bar's current theme and transparency flags into it, then swap its
 * view into the container, destroying the component that owned the old view. Theme changes come
 * from ThemeManager through a soft-referenced callback into applyTheme, which restyles the status
 * bar, every listed component and the background. Height, status-bar translucency and background
 * images (resources, or https URLs loaded through Phenix with delayed retries) are all recomputed
 * from the same stored fields.
 */
package mivevan.android.navbar.impl;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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
import com.zenvelix.fast.R;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.appcompat.utils.UiUtils;
import com.taobao.trip.commonui.widget.NavgationbarView;
import mivevan.android.navbar.NavigationPopupItem;
import mivevan.android.navbar.OnItemOnClickListener;
import mivevan.android.navbar.base.INavBar;
import mivevan.android.navbar.base.INavBarComponent;
import mivevan.android.navbar.components.AbstractLayoutComponent;
import mivevan.android.navbar.components.BaseCenterComponent;
import mivevan.android.navbar.components.ComponentFactory;
import mivevan.android.navbar.components.IZenvelixMoreComponent;
import mivevan.android.navbar.components.IZenvelixMsgBoxComponent;
import mivevan.android.navbar.components.IZenvelixSearchComponent;
import mivevan.android.navbar.components.IZenvelixTabComponent;
import mivevan.android.navbar.components.IZenvelixTitleComponent;
import mivevan.android.navbar.impl.components.button.ZenvelixIconFontComponent;
import mivevan.android.navbar.impl.components.button.ZenvelixTextComponent;
import mivevan.android.navbar.thememanager.IZenvelixTheme;
import mivevan.android.navbar.thememanager.ThemeManager;
import mivevan.android.navbar.thememanager.ThemeUpdateCallback;
import mivevan.android.uikit.OnSingleClickListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import app.util.MatrixScaler;

/**
 * Each method of this class first offers its call to $surgeonFlag through InstrumentAPI.support
 * with its own key string; only when that check declines does the method's own body run. The
 * middle and middle-wide slots exclude each other: setting a component in either one first
 * destroys the current components of both.
 */
public class NavBarViewImpl extends RelativeLayout implements INavBar {
    /**
     * Static dispatch hook shared by all instances. Inner and anonymous classes declare their own
     * hook fields, so a key such as "1" refers to a different method in each class.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Content row of the bar; when it is GONE, getNavationBarHeight leaves out its height and
     * keeps only the status-bar part.
     */
    private ViewGroup navContentLayout;
    /**
     * Draws the bar's background image; setBackgroundAlpha, the theme image and the URL image all
     * target this view, not the RelativeLayout's own background.
     */
    private ImageView backgroundView;
    /**
     * Outer left area that receives the left click listener and left click enabling, while the
     * left component's view itself goes into leftContainer.
     */
    private RelativeLayout leftOutContainer;
    private RelativeLayout leftContainer;
    /**
     * Hosts middleComponent; updateContentPadding sets its left and right padding so centred
     * content clears the side slots.
     */
    private FrameLayout middleContainer;
    /**
     * Hosts middleWrapperComponent (search, or a switched-in wide component); updateContentPadding
     * gives it no side padding.
     */
    private FrameLayout middleWideContainer;
    private RelativeLayout rightContainer;
    private View dividerView;
    /**
     * Receives the component that setRightComponent redirects while the right slot holds the More
     * component.
     */
    private RelativeLayout thirdContainer;

    /**
     * Current component per slot, null while the slot is empty; setComponent reuses the one here
     * when its class equals the requested class exactly.
     */
    private INavBarComponent leftComponent;
    private INavBarComponent middleComponent;
    /**
     * Component shown in middleWideContainer; it is the wide alternative to middleComponent, and
     * setting either clears both.
     */
    private INavBarComponent middleWrapperComponent;
    private INavBarComponent rightComponent;
    private INavBarComponent thirdComponent;
    /**
     * Color string kept so a right component placed later gets the same tint; Color.parseColor
     * runs each time it is applied, and parse failures are only logged.
     */
    private String rightTextColor;
    /**
     * Last requested background kind; applyTheme re-runs setBackgroundType with it, and in the
     * non-theme branch any value other than WHITE, BLACK or URL shows bg_navbar.
     */
    private NavgationbarView.BackgroundType backgroundType = NavgationbarView.BackgroundType.ZENVELIX;
    /**
     * Theme from the last successful applyTheme; null before that, which makes setBackgroundType
     * skip the theme image and attachComponent skip updateTheme.
     */
    private IZenvelixTheme theme;
    /**
     * Decides whether applyTheme switches the theme on or off; create() and the enable/disable
     * methods set it directly.
     */
    private boolean enableTheme;
    /**
     * Created on first attach and registered with ThemeManager; the null check in
     * onAttachedToWindow keeps a second attach from creating another callback.
     */
    private InnerThemeUpdateCallback themeUpdateCallback;
    /**
     * Guards loadBackgroundUrl against loading the same URL again; cleared whenever a new URL is
     * set or a load fails.
     */
    private boolean backgroundLoaded = false;
    private String backgroundUrl;

    // componnet control flag. 虽然 setter 已经设置到对应的 component 上，但是为了让后续 replace 的 component 立即响应，这里还需要保存状态
    private boolean enableForceWhiteText = false;
    /**
     * When true, refreshComponentFlags ties the background alpha to titleBarRangeOffset and makes
     * the bar non-clickable.
     */
    private boolean titleBarBgTransparent = false;
    /**
     * Set together with white text by enableTransparent; enableTransparentBlack and
     * enableTransparentWhite both clear it.
     */
    private boolean enableButtonBackground = false;
    /**
     * Passed to every component only by refreshComponentFlags, not by attachComponent.
     */
    private boolean disableThemeWhenOffsetStart = false;

    /**
     * Initial value reflects device support only; the constructor immediately recomputes it
     * through setStatusBarEnable(true).
     */
    private boolean statusBarEnable = StatusBarUtils.isTranslucentSupported();

    /**
     * Every component currently placed in a slot, in insertion order; theme updates, flag
     * refreshes, key events and destruction on detach all walk this list.
     */
    private List<INavBarComponent> components = new ArrayList<>();
    /**
     * Range offset passed to each component's onRangeChange and, when the background is
     * transparent, used directly as the background alpha.
     */
    @FloatRange(from = 0.0f, to = 1.0f)
    private float titleBarRangeOffset = 0;

    /**
     * Returns this view, so the INavBar can be added to a hierarchy directly.
     */
    @Override
    public View getView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (View)surgeon.surgeon$dispatch("33", new Object[] { this });
        }
        return this;
    }


    /**
     * Holds the bar through a SoftReference so that registration with ThemeManager does not by
     * itself keep the view reachable; once the reference is cleared, updates are ignored.
     */
    public static class InnerThemeUpdateCallback implements ThemeUpdateCallback {
        private static transient ISurgeon $surgeonFlag;
        private SoftReference<NavBarViewImpl> viewRef;

        InnerThemeUpdateCallback(NavBarViewImpl impl) {
            this.viewRef = new SoftReference<>(impl);
        }

        @Override
        public void onThemeUpdate() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[] { this });
                return;
            }
            // A null result means the view was already collected, so there is nothing to restyle.
            NavBarViewImpl impl = this.viewRef.get();
            if (impl != null)
                impl.applyTheme();
        }
    }


    public NavBarViewImpl(Context context) {
        this(context, null);
    }


    public NavBarViewImpl(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    /**
     * Inflates the inner layout into this view, caches each container, sets the default
     * background, and turns the translucent status bar on where the device supports it.
     */
    public NavBarViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[] { this });
            return;
        }
        // The inflated layout must define every id looked up below; the later methods use these
        // fields without null checks (apart from leftOutContainer, rightContainer and
        // backgroundView in a few places).
        inflate(getContext(), R.layout.mivevan_navigationbar_inner_layout, this);
        this.navContentLayout = (ViewGroup)findViewById(R.id.mivevan_navigation_bar_layout);
        this.backgroundView = (ImageView)findViewById(R.id.mivevan_navigation_bar_background_view);
        this.leftOutContainer = (RelativeLayout)findViewById(R.id.mivevan_navigation_bar_left_out);
        this.leftContainer = (RelativeLayout)findViewById(R.id.mivevan_navigation_bar_left);
        this.middleContainer = (FrameLayout)findViewById(R.id.mivevan_navigation_bar_middle);
        this.middleWideContainer = (FrameLayout)findViewById(R.id.mivevan_navigation_bar_wide_middle);
        this.rightContainer = (RelativeLayout)findViewById(R.id.mivevan_navigation_bar_right);
        this.dividerView = findViewById(R.id.mivevan_navigation_bar_divider);
        this.thirdContainer = (RelativeLayout)findViewById(R.id.mivevan_navigation_bar_third);
        // Default divider color; setDividerColor replaces it and also makes the divider visible.
        this.dividerView.setBackgroundColor(Color.parseColor("#cccccc"));

        // The theme is not known yet at this point, so this always shows a type-based drawable:
        // the default ZENVELIX one unless a dispatch handler takes over.
        setBackgroundType(this.backgroundType);
        // A clickable view consumes touch events, so taps on empty parts of the bar do not reach
        // views underneath; refreshComponentFlags turns this off while the background is
        // transparent.
        setClickable(true);
        // Goes through updateStatusBar, which sets the window to translucent when the context is
        // an Activity and then sizes this view and its parent.
        setStatusBarEnable(true);
    }

    /**
     * Copies getNavationBarHeight into this view's and its parent's existing layout params, so a
     * wrapper around the bar follows its height. During construction there are usually no params
     * and no parent yet, so nothing changes until attach.
     */
    private void updateNavHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "79")) {
            surgeon.surgeon$dispatch("79", new Object[] { this });
            return;
        }
        int navContentHeight = getNavationBarHeight();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null)
            layoutParams.height = navContentHeight;
        if (getParent() != null) {
            ViewGroup.LayoutParams parentLayoutParams = ((View)getParent()).getLayoutParams();
            if (parentLayoutParams != null)
                parentLayoutParams.height = navContentHeight;
        }
    }

    /**
     * Acts on the window only when the context is an Activity; otherwise only the height is
     * recomputed. With translucency on, the window draws under the status bar, which is why
     * getNavationBarHeight then adds the status-bar height. With it off, icon darkness follows the
     * theme: a theme using white icons gives dark mode false.
     */
    private void updateStatusBar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "78")) {
            surgeon.surgeon$dispatch("78", new Object[] { this });
            return;
        }
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            if (this.statusBarEnable) {
                StatusBarUtils.enableTranslucentStatusBar(activity.getWindow());
            } else {
                StatusBarUtils.disableTranslucentStatusBar(activity.getWindow(), getContext());
                if (this.theme != null) {
                    StatusBarUtils.setStatusBarDarkMode(activity.getWindow(), !this.theme.useWhiteIcon());
                }
            }
        }
        updateNavHeight();
    }

    /**
     * The stored flag ends up true only when true is requested and the device supports
     * translucency; for example, enable=true on an unsupported device stores false, so the height
     * leaves out the status bar.
     */
    @Override
    public void setStatusBarEnable(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "74")) {
            surgeon.surgeon$dispatch("74", new Object[] { this, Boolean.valueOf(enable) });
            return;
        }
        // Equivalent to enable && StatusBarUtils.isTranslucentSupported().
        this.statusBarEnable = !(!enable || !StatusBarUtils.isTranslucentSupported());
        updateStatusBar();
    }

    @Override
    public boolean getStatusBarEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "76")) {
            return ((Boolean)surgeon.surgeon$dispatch("76", new Object[] { this })).booleanValue();
        }
        return this.statusBarEnable;
    }

    /**
     * Fetches the current theme, records it, and re-applies status bar style, component theming
     * and background in that order. Any exception, including one from ThemeManager, is logged and
     * leaves the earlier theme in place.
     */
    private void applyTheme() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[] { this });
            return;
        }
        try {
            IZenvelixTheme theme = ThemeManager.getInstance().getTheme(getContext());
            // A theme that reports itself enabled sets the flag; nothing in this method clears it.
            if (theme.isEnabled()) {
                this.enableTheme = true;
            }
            Log.v("NavigationBarTheme", "commonui navigationBar EnableTheme : " + this.enableTheme);
            if (this.enableTheme) {
                theme.enable();
            } else {
                theme.disable();
            }
            this.theme = theme;
            // Dark status bar icons are used exactly when the theme does not ask for white icons.
            setStatusBarDarkStyleMode(!theme.useWhiteIcon());
            for (INavBarComponent component : this.components) {
                component.updateTheme(theme);
            }
            // Re-run with the stored type so a theme background image, if the theme has one,
            // replaces the plain drawable.
            setBackgroundType(this.backgroundType);
        } catch (Throwable e) {
            Log.w("NavBarViewImpl", e);
        }
    }

    /**
     * Two hook checks run here: key "3" can replace the whole method, and key "4" only the theme
     * part after super and the status bar update.
     */
    @Override
    protected void onAttachedToWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[] { this });
            return;
        }
        super.onAttachedToWindow();

        // Runs again now that a parent exists, so updateNavHeight can also size the parent's
        // layout params.
        updateStatusBar();

        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "4")) {
            surgeon1.surgeon$dispatch("4", new Object[] { this });
            return;
        }
        try {
            // Registration happens at most once per callback object; applyTheme below runs on
            // every attach.
            if (this.themeUpdateCallback == null) {
                this.themeUpdateCallback = new InnerThemeUpdateCallback(this);
                ThemeManager.getInstance().registerThemeUpdateCallback(this.themeUpdateCallback);
            }
            applyTheme();
        } catch (Throwable e) {
            Log.w("NavBarViewImpl", e);
        }
    }

    /**
     * Unregistering and destroying components sit in separate try blocks, so a failure in the
     * first still lets every component receive onDestroy and the list be emptied.
     */
    @Override
    protected void onDetachedFromWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[] { this });
            return;
        }
        try {
            if (this.themeUpdateCallback != null) {
                ThemeManager.getInstance().unregisterThemeUpdateCallback(this.themeUpdateCallback);
            }
        } catch (Throwable e) {
            Log.w("NavBarViewImpl", e);
        }
        try {
            for (INavBarComponent component : this.components) {
                component.onDestroy();
            }
            this.components.clear();
        } catch (Throwable e) {
            Log.w("NavBarViewImpl", e);
        }
        // The superclass call comes last, after the components have been torn down.
        super.onDetachedFromWindow();
    }

    /**
     * Toggles clickability on both the right container and, when it is an AbstractLayoutComponent,
     * the right component itself.
     */
    @Override
    public void setRightClickEnable(boolean isEnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[] { this, Boolean.valueOf(isEnable) });
            return;
        }
        if (this.rightContainer != null) {
            this.rightContainer.setClickable(isEnable);
        }
        if (this.rightComponent != null && this.rightComponent instanceof AbstractLayoutComponent) {
            ((AbstractLayoutComponent)this.rightComponent).setClickEnable(isEnable);
        }
    }

    /**
     * Null or the component already in place is ignored; otherwise replaceChildView destroys the
     * previous third component, and padding is recomputed because the third slot counts toward the
     * right side.
     */
    @Override
    public void setThirdComponent(INavBarComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[] { this, component });
            return;
        }
        if (component == null)
            return;
        if (this.thirdComponent == component)
            return;
        this.thirdComponent = component;
        addComponent(component);
        replaceChildView(this.thirdContainer, component.getView());
        updateContentPadding();
    }

    /**
     * Through setComponent, an existing ZenvelixTextComponent in the third slot is reused; any
     * other class there is replaced by a new instance.
     */
    @Override
    public void setThirdItem(String label) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[] { this, label });
            return;
        }
        INavBarComponent component = setComponent(ZenvelixTextComponent.class, NavgationbarView.ComponentType.THIRD);
        ((ZenvelixTextComponent)component).setText(label);
    }

    @Override
    public void setThirdIconFont(String icon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[] { this, icon });
            return;
        }
        INavBarComponent component = setComponent(ZenvelixIconFontComponent.class, NavgationbarView.ComponentType.THIRD);
        ((ZenvelixIconFontComponent)component).setText(icon);
    }

    /**
     * The listener is set on the container, so it fires for taps anywhere in the third slot.
     */
    @Override
    public void setThirdItemClickListener(OnSingleClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[] { this, listener });
            return;
        }
        this.thirdContainer.setOnClickListener(listener);
    }

    /**
     * Builds a tab strip bound to the given pager with a fixed indicator color and 3dp indicator
     * height, then places it in the middle slot, which destroys any title or search component.
     */
    @Override
    public IZenvelixTabComponent setTabComponent(boolean isTitleTab, ViewPager viewPager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            return (IZenvelixTabComponent)surgeon.surgeon$dispatch("40", new Object[] { this, Boolean.valueOf(isTitleTab), viewPager });
        }
        IZenvelixTabComponent component = ComponentFactory.createTabComponent(getContext());
        component.setViewPager(viewPager)
            .setIndicatorColor(Color.parseColor("#EE9900"))
            .setIndicatorHeight(UiUtils.dip2px(getContext(), 3.0F));
        setMiddleComponent(component);
        return component;
    }

    /**
     * When the right slot holds the More component, setRightComponent places the new box in the
     * third slot, while rightComponent keeps pointing at the More component.
     */
    @Override
    public IZenvelixMsgBoxComponent showMsgBox() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (IZenvelixMsgBoxComponent)surgeon.surgeon$dispatch("17", new Object[] { this });
        }
        IZenvelixMsgBoxComponent component;
        // A message box already in the right slot is returned; otherwise a new one is placed.
        if (this.rightComponent != null && (this.rightComponent instanceof IZenvelixMsgBoxComponent)) {
            component = (IZenvelixMsgBoxComponent) this.rightComponent;
        } else {
            component = ComponentFactory.createMsgBoxComponent(getContext());
            setRightComponent(component);
        }
        return component;
    }

    @Override
    public void addNavigationItem(NavigationPopupItem item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[] { this, item });
            return;
        }
        // setShowNavigationView makes sure the right slot holds the component from
        // createMoreComponent. The cast below relies on that component implementing
        // IZenvelixMoreComponent.
        setShowNavigationView();
        ((IZenvelixMoreComponent)this.rightComponent).addItem(item);
    }

    /**
     * items must not be null; an empty list still puts the More component in place.
     */
    @Override
    public void addNavigationItemList(List<NavigationPopupItem> items) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[] { this, items });
            return;
        }
        setShowNavigationView();
        for (NavigationPopupItem item : items) {
            ((IZenvelixMoreComponent) this.rightComponent).addItem(item);
        }
    }

    /**
     * Ensures the More component first, so the listener always lands on the component that shows
     * the popup items.
     */
    @Override
    public void setOnNavItemListener(OnItemOnClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[] { this, listener });
            return;
        }
        setShowNavigationView();
        ((IZenvelixMoreComponent)this.rightComponent).setOnItemClickListener(listener);
    }

    @Override
    public void showMenu() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[] { this });
            return;
        }
        setShowNavigationView();
        ((IZenvelixMoreComponent)this.rightComponent).show();
    }

    /**
     * Like showMenu, this first creates the More component if the right slot holds something else.
     */
    @Override
    public void hideMenu() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[] { this });
            return;
        }
        setShowNavigationView();
        ((IZenvelixMoreComponent)this.rightComponent).hide();
    }

    /**
     * Removes the right slot only when it holds the More component; a component that was
     * redirected to the third slot stays.
     */
    @Override
    public void setHideNavigationView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[] { this });
            return;
        }
        if (this.rightComponent != null &&
            this.rightComponent instanceof IZenvelixMoreComponent) {
            removeComponent(NavgationbarView.ComponentType.RIGHT);
        }
    }

    /**
     * Any other right component is replaced and destroyed by setRightComponent, because the
     * redirect to the third slot applies only once the More component is in place.
     */
    @Override
    public void setShowNavigationView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[] { this });
            return;
        }
        if (this.rightComponent == null || !(this.rightComponent instanceof IZenvelixMoreComponent)) {
            INavBarComponent component = ComponentFactory.createMoreComponent(getContext());
            setRightComponent(component);
        }
    }

    /**
     * Accepts the View constants 0 (VISIBLE), 8 (GONE) and 4 (INVISIBLE); other values are
     * ignored. It expects a parent view. With the translucent status bar, only the content row is
     * hidden, so the status-bar strip stays; without it, the whole parent is hidden or shown.
     */
    @Override
    public void setNavContentVisibility(int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[] { this, Integer.valueOf(visibility) });
            return;
        }
        if (visibility == 0) {
            if (this.statusBarEnable) {
                this.navContentLayout.setVisibility(View.VISIBLE);
            } else {
                ((View)getParent()).setVisibility(View.VISIBLE);
            }
            updateNavHeight();
        } else if (visibility == 8) {
            if (this.statusBarEnable) {
                this.navContentLayout.setVisibility(View.GONE);
            } else {
                ((View)getParent()).setVisibility(View.GONE);
            }
            // On GONE the parent is sized to the status-bar height alone, whichever branch ran
            // above.
            ViewGroup.LayoutParams layoutParams = ((View)getParent()).getLayoutParams();
            if (layoutParams != null)
                layoutParams.height = NavgationbarView.getStatusBarHeight(getContext());
        } else if (visibility == 4) {
            // INVISIBLE keeps the row's space, since getNavationBarHeight counts it whenever it is
            // not GONE.
            this.navContentLayout.setVisibility(View.INVISIBLE);
            updateNavHeight();
        }
    }

    @Override
    public int getNavContentVisibility() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return ((Integer)surgeon.surgeon$dispatch("10", new Object[] { this })).intValue();
        }
        return this.navContentLayout.getVisibility();
    }

    /**
     * Reuses an existing ZenvelixIconFontComponent in the right slot or creates one, then sets the
     * icon text.
     */
    @Override
    public void setRightIconFont(String font) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[] { this, font });
            return;
        }
        INavBarComponent component = setComponent(ZenvelixIconFontComponent.class, NavgationbarView.ComponentType.RIGHT);
        ((ZenvelixIconFontComponent)component).setText(font);
    }

    @Override
    public void setRightItem(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[] { this, title });
            return;
        }
        INavBarComponent component = setComponent(ZenvelixTextComponent.class, NavgationbarView.ComponentType.RIGHT);
        ((ZenvelixTextComponent)component).setText(title);
    }

    /**
     * Null or the component already in place is ignored. While the More component occupies the
     * right slot, the new component goes to the third slot instead. Otherwise it becomes the right
     * component, gets the stored rightTextColor when one is set, and replaces the old right view,
     * which destroys the old component.
     */
    @Override
    public void setRightComponent(INavBarComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[] { this, component });
            return;
        }
        if (component == null)
            return;
        if (this.rightComponent == component)
            return;
        if (this.rightComponent instanceof IZenvelixMoreComponent) {
            setThirdComponent(component);
        } else {
            this.rightComponent = component;
            // Only the two built-in button types can take the stored color; other component types
            // keep their own colors.
            if (!TextUtils.isEmpty(this.rightTextColor)) {
                try {
                    if (this.rightComponent instanceof ZenvelixIconFontComponent) {
                        ((ZenvelixIconFontComponent)this.rightComponent).setIconColor(Color.parseColor(this.rightTextColor));
                    } else if (this.rightComponent instanceof ZenvelixTextComponent) {
                        ((ZenvelixTextComponent)this.rightComponent).setCustomColor(Color.parseColor(this.rightTextColor));
                    }
                } catch (Throwable e) {
                    Log.w("NavBarViewImpl", e);
                }
            }
            addComponent(component);
            replaceChildView(this.rightContainer, component.getView());
            updateContentPadding();
        }
    }

    /**
     * An equal value, by TextUtils.equals so two nulls also match, returns early. A new string is
     * stored even if it fails to parse; the failure is logged and the current component keeps its
     * color.
     */
    @Override
    public void setRightTextColor(String color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[] { this, color });
            return;
        }
        if (!TextUtils.equals(this.rightTextColor, color)) {
            this.rightTextColor = color;
            if (this.rightComponent != null) {
                try {
                    int colorInt = Color.parseColor(color);
                    if (this.rightComponent instanceof ZenvelixTextComponent) {
                        ((ZenvelixTextComponent)this.rightComponent).setCustomColor(colorInt);
                    } else if (this.rightComponent instanceof ZenvelixIconFontComponent) {
                        ((ZenvelixIconFontComponent)this.rightComponent).setIconColor(colorInt);
                    }
                } catch (Throwable e) {
                    Log.w("NavBarViewImpl", e);
                }
            }
        }
    }

    /**
     * With the More component in the right slot, the listener goes to the third container, where
     * the redirected right item lives.
     */
    @Override
    public void setRightItemClickListener(OnSingleClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[] { this, listener });
            return;
        }
        if (this.rightComponent != null &&
            this.rightComponent instanceof IZenvelixMoreComponent) {
            setThirdItemClickListener(listener);
        } else {
            this.rightContainer.setOnClickListener(listener);
        }
    }

    /**
     * Reuses or creates a ZenvelixTextComponent in the left slot; setLeftComponent then recomputes
     * the middle padding.
     */
    @Override
    public void setLeftItem(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "81")) {
            surgeon.surgeon$dispatch("81", new Object[] { this, title });
            return;
        }
        INavBarComponent component = setComponent(ZenvelixTextComponent.class, NavgationbarView.ComponentType.LEFT);
        ((ZenvelixTextComponent)component).setText(title);
    }

    /**
     * Set on leftOutContainer, so taps anywhere in the outer left area count, not only on the
     * component's own view.
     */
    @Override
    public void setLeftItemClickListener(OnSingleClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "82")) {
            surgeon.surgeon$dispatch("82", new Object[] { this, listener });
            return;
        }
        this.leftOutContainer.setOnClickListener(listener);
    }

    /**
     * Delegates to the four-argument form with no subtitle; a null or empty color leaves the title
     * color unchanged.
     */
    @Override
    public void setMiddleItem(String title, String titleColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "71")) {
            surgeon.surgeon$dispatch("71", new Object[] { this, title, titleColor });
            return;
        }
        setMiddleItem(title, titleColor, null, null);
    }

    @Override
    public void setMiddleItem(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "70")) {
            surgeon.surgeon$dispatch("70", new Object[] { this, title });
            return;
        }
        setMiddleItem(title, null, null, null);
    }

    /**
     * setTitleComponent has already placed the component, so the setMiddleComponent call after it
     * returns early on the identity check.
     */
    @Override
    public void setSubTitle(String subTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "67")) {
            surgeon.surgeon$dispatch("67", new Object[] { this, subTitle });
            return;
        }
        IZenvelixTitleComponent component = setTitleComponent();
        component.setSubTitleText(subTitle);
        setMiddleComponent(component);
    }

    /**
     * An empty string leaves the color unchanged; a malformed one is logged and skipped.
     */
    @Override
    public void setSubTitleColor(String subTitleColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "69")) {
            surgeon.surgeon$dispatch("69", new Object[] { this, subTitleColor });
            return;
        }
        IZenvelixTitleComponent component = setTitleComponent();
        if (!TextUtils.isEmpty(subTitleColor)) {
            try {
                component.setSubTitleColor(Color.parseColor(subTitleColor));
            } catch (Throwable e) {
                Log.w("NavBarViewImpl", e);
            }
        }
        setMiddleComponent(component);
    }

    @Override
    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "65")) {
            surgeon.surgeon$dispatch("65", new Object[] { this, title });
            return;
        }
        IZenvelixTitleComponent component = setTitleComponent();
        component.setTitleText(title);
        setMiddleComponent(component);
    }

    /**
     * Both colors are null, so only the texts change.
     */
    @Override
    public void setTitle(String title, String subTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "64")) {
            surgeon.surgeon$dispatch("64", new Object[] { this, title, subTitle });
            return;
        }
        setMiddleItem(title, null, subTitle, null);
    }

    @Override
    public void setTitleColor(String titleColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "68")) {
            surgeon.surgeon$dispatch("68", new Object[] { this, titleColor });
            return;
        }
        IZenvelixTitleComponent component = setTitleComponent();
        if (!TextUtils.isEmpty(titleColor)) {
            try {
                component.setTitleColor(Color.parseColor(titleColor));
            } catch (Throwable e) {
                Log.w("NavBarViewImpl", e);
            }
        }
        setMiddleComponent(component);
    }

    @Override
    public void setTitleFontColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "63")) {
            surgeon.surgeon$dispatch("63", new Object[] { this, Integer.valueOf(color) });
            return;
        }
        IZenvelixTitleComponent component = setTitleComponent();
        component.setTitleColor(color);
        setMiddleComponent(component);
    }

    /**
     * Passes unit 0, the value of TypedValue.COMPLEX_UNIT_PX, with the given size.
     */
    @Override
    public void setTitleFontSize(float size) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "66")) {
            surgeon.surgeon$dispatch("66", new Object[] { this, Float.valueOf(size) });
            return;
        }
        IZenvelixTitleComponent component = setTitleComponent();
        component.setTitleTextSize(0, size);
        setMiddleComponent(component);
    }

    /**
     * The three setMiddleImageTitle forms all make sure a title component occupies the middle slot
     * before passing the images on.
     */
    @Override
    public void setMiddleImageTitle(int leftResId, int rightResId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "56")) {
            surgeon.surgeon$dispatch("56", new Object[] { this, Integer.valueOf(leftResId), Integer.valueOf(rightResId) });
            return;
        }
        setTitleComponent().setImageTitleResources(leftResId, rightResId);
    }

    @Override
    public void setMiddleImageTitle(Drawable leftDrawable, Drawable rightDrawable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "57")) {
            surgeon.surgeon$dispatch("57", new Object[] { this, leftDrawable, rightDrawable });
            return;
        }
        setTitleComponent().setImageTitleDrawables(leftDrawable, rightDrawable);
    }

    @Override
    public void setMiddleImageTitle(String leftUrl, String rightUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "58")) {
            surgeon.surgeon$dispatch("58", new Object[] { this, leftUrl, rightUrl });
            return;
        }
        setTitleComponent().setImageTitleUrl(leftUrl, rightUrl);
    }

    /**
     * Colors are applied before their texts and only when non-empty; a color that fails to parse
     * is logged while the text is still set. Null texts are passed through as given.
     */
    @Override
    public void setMiddleItem(String title, String titleColor, String subTitle, String subTitleColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "72")) {
            surgeon.surgeon$dispatch("72", new Object[] { this, title, titleColor, subTitle, subTitleColor });
            return;
        }
        IZenvelixTitleComponent component = setTitleComponent();
        if (!TextUtils.isEmpty(titleColor)) {
            try {
                component.setTitleColor(Color.parseColor(titleColor));
            } catch (Throwable e) {
                Log.w("NavBarViewImpl", e);
            }
        }
        component.setTitleText(title);
        if (!TextUtils.isEmpty(subTitleColor)) {
            try {
                component.setSubTitleColor(Color.parseColor(subTitleColor));
            } catch (Throwable e) {
                Log.w("NavBarViewImpl", e);
            }
        }
        component.setSubTitleText(subTitle);
        setMiddleComponent(component);
    }

    /**
     * Set on the container, so it stays in place when the middle component is replaced.
     */
    @Override
    public void setMiddleItemClickListener(OnSingleClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[] { this, listener });
            return;
        }
        this.middleContainer.setOnClickListener(listener);
    }

    /**
     * Bound to middleWideContainer, so it applies to search or switched-in wide components.
     */
    @Override
    public void setMiddleWideItemClickListener(OnSingleClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[] { this, listener });
            return;
        }
        this.middleWideContainer.setOnClickListener(listener);
    }

    /**
     * Takes View visibility constants directly.
     */
    @Override
    public void setDividerVisibility(int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[] { this, Integer.valueOf(visibility) });
            return;
        }
        this.dividerView.setVisibility(visibility);
    }

    /**
     * Reuses a search component already in the wide slot, otherwise creates one; placing it
     * destroys any middle title component.
     */
    @Override
    public IZenvelixSearchComponent setSearchComponent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            return (IZenvelixSearchComponent)surgeon.surgeon$dispatch("46", new Object[] { this });
        }
        IZenvelixSearchComponent component = null;
        if (this.middleWrapperComponent != null &&
            this.middleWrapperComponent instanceof IZenvelixSearchComponent) {
            component =  (IZenvelixSearchComponent)this.middleWrapperComponent;
        } else {
            component = ComponentFactory.createSearchComponent(getContext());
        }
        setMiddleWrapperComponent(component);
        return component;
    }

    /**
     * Returns the title component already in the middle slot when there is one; otherwise a new
     * one replaces both middle slots. Most title setters go through here.
     */
    @Override
    public IZenvelixTitleComponent setTitleComponent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            return (IZenvelixTitleComponent)surgeon.surgeon$dispatch("45", new Object[] { this });
        }
        IZenvelixTitleComponent component = null;
        if (this.middleComponent != null &&
            this.middleComponent instanceof IZenvelixTitleComponent) {
            component = (IZenvelixTitleComponent)this.middleComponent;
        } else {
            component = ComponentFactory.createTitleComponent(getContext());
        }
        setMiddleComponent(component);
        return component;
    }

    /**
     * Returns false when newComponent is null, equals the current middle component, or already has
     * a parent. With no current middle component the new one is placed at once. Otherwise both
     * views share the bar for a 300 ms vertical slide, and the new one takes its slot once the
     * animation ends.
     */
    @Override
    public boolean switchMiddleComponent(INavBarComponent newComponent, boolean toMiddleWide, final boolean reverse) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            return ((Boolean)surgeon.surgeon$dispatch("47", new Object[] { this, newComponent, Boolean.valueOf(toMiddleWide), Boolean.valueOf(reverse) })).booleanValue();
        }
        if (newComponent == null) {
            return false;
        }
        // The regular middle slot takes precedence when both slots are filled.
        INavBarComponent oldComponent = (this.middleComponent != null) ? this.middleComponent : ((this.middleWrapperComponent != null) ? this.middleWrapperComponent : null);
        if (oldComponent == null) {
            if (toMiddleWide) {
                setMiddleWrapperComponent(newComponent);
            } else {
                setMiddleComponent(newComponent);
            }
        } else {
            // A view with a parent cannot be added to a second ViewGroup, hence the early false.
            if (newComponent == oldComponent || newComponent.getView().getParent() != null)
                return false;
            // Added beside the old view without replacing it, so both are visible during the
            // slide.
            if (toMiddleWide) {
                this.middleWideContainer.setVisibility(View.VISIBLE);
                this.middleWideContainer.addView(newComponent.getView());
            } else {
                this.middleContainer.setVisibility(View.VISIBLE);
                this.middleContainer.addView(newComponent.getView());
            }
            // Sets the nav bar, theme and flags on the new component without adding it to the
            // components list; setMiddleComponent or setMiddleWrapperComponent adds it when the
            // switch ends.
            attachComponent(newComponent);
            final INavBarComponent finalOldComponent = oldComponent;
            final boolean finalToMiddleWide = toMiddleWide;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[] { this, animation });
                        return;
                    }
                    // Forward: the old view moves up and the new one rises from below. Reverse
                    // mirrors this. With height 200 and factor 0.5 forward, old is at -100 and new
                    // at +100; at factor 1, old is at -200 and new at 0.
                    float factor = ((Float)animation.getAnimatedValue()).floatValue();
                    int height = NavBarViewImpl.this.getNavationBarHeight();
                    float oldTranslate;
                    float newTranslate;
                    if (reverse) {
                        oldTranslate = height * factor;
                        newTranslate = -height * (1.0F - factor);
                    } else {
                        oldTranslate = -height * factor;
                        newTranslate = height * (1.0F - factor);
                    }
                    finalOldComponent.getView().setTranslationY(oldTranslate);
                    newComponent.getView().setTranslationY(newTranslate);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                private static transient ISurgeon $surgeonFlag;

                // Placing the new component clears both middle slots, which destroys the old
                // component and removes its view, then puts the new view back into its container.
                // The old view's offset is then reset to 0.
                private void onSwitchEnd() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "5")) {
                        surgeon.surgeon$dispatch("5", new Object[] { this });
                        return;
                    }
                    if (finalToMiddleWide) {
                        NavBarViewImpl.this.setMiddleWrapperComponent(newComponent);
                    } else {
                        NavBarViewImpl.this.setMiddleComponent(newComponent);
                    }
                    finalOldComponent.getView().setTranslationY(0.0F);
                }

                // After a cancel, ValueAnimator also calls onAnimationEnd, so onSwitchEnd runs
                // twice; the second placement returns early because the component is already in
                // its slot.
                @Override
                public void onAnimationCancel(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[] { this, animation });
                        return;
                    }
                    onSwitchEnd();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[] { this, animation });
                        return;
                    }
                    onSwitchEnd();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "4")) {
                        surgeon.surgeon$dispatch("4", new Object[] { this, animation });
                        return;
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[] { this, animation });
                        return;
                    }
                }
            });
            valueAnimator.setDuration(300L);
            valueAnimator.start();
        }
        return true;
    }

    /**
     * Null or the same component is ignored; otherwise both middle slots are cleared before this
     * component takes the wide container.
     */
    @Override
    public void setMiddleWrapperComponent(INavBarComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            surgeon.surgeon$dispatch("48", new Object[] { this, component });
            return;
        }
        if (component == null)
            return;
        if (this.middleWrapperComponent == component)
            return;
        removeMiddleComponents();
        this.middleWrapperComponent = component;
        addComponent(component);
        replaceChildView(this.middleWideContainer, component.getView());
    }

    /**
     * Null or the same component is ignored; otherwise both middle slots are cleared, so a title
     * replaces any search or wide component.
     */
    @Override
    public void setMiddleComponent(INavBarComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            surgeon.surgeon$dispatch("49", new Object[] { this, component });
            return;
        }
        if (component == null)
            return;
        if (this.middleComponent == component)
            return;
        removeMiddleComponents();
        this.middleComponent = component;
        addComponent(component);
        replaceChildView(this.middleContainer, component.getView());
    }

    /**
     * Each present middle component loses its view and list entry, receives onDestroy, and its
     * container is hidden; an empty slot's container is left as it is.
     */
    private void removeMiddleComponents() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            surgeon.surgeon$dispatch("50", new Object[] { this });
            return;
        }
        if (this.middleComponent != null) {
            this.middleContainer.removeAllViews();
            this.components.remove(this.middleComponent);
            this.middleComponent.onDestroy();
            this.middleComponent = null;
            this.middleContainer.setVisibility(View.GONE);
        }
        if (this.middleWrapperComponent != null) {
            this.middleWideContainer.removeAllViews();
            this.components.remove(this.middleWrapperComponent);
            this.middleWrapperComponent.onDestroy();
            this.middleWrapperComponent = null;
            this.middleWideContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "90")) {
            surgeon.surgeon$dispatch("90", new Object[] { this, Integer.valueOf(color) });
            return;
        }
    }

    /**
     * Reads the background of backgroundView, not its image, and returns a mutated drawable so
     * changes made by the caller do not reach other users of the same drawable state.
     */
    @Override
    public Drawable getBackground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "91")) {
            return (Drawable)surgeon.surgeon$dispatch("91", new Object[] { this });
        }
        Drawable root = (this.backgroundView != null) ? this.backgroundView.getBackground() : super.getBackground();
        return (root != null) ? root.mutate() : null;
    }

    /**
     * Changes only the image view, so text and icons keep full opacity; refreshComponentFlags
     * overwrites this value on each refresh.
     */
    @Override
    public void setBackgroundAlpha(@FloatRange(from = 0.0D, to = 1.0D) float alpha) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "59")) {
            surgeon.surgeon$dispatch("59", new Object[] { this, Float.valueOf(alpha) });
            return;
        }
        this.backgroundView.setAlpha(alpha);
    }

    /**
     * Fades the content row only; the background and status bar area are unaffected.
     */
    @Override
    public void setNavContentAlpha(@FloatRange(from = 0.0D, to = 1.0D) float alpha) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "60")) {
            surgeon.surgeon$dispatch("60", new Object[] { this, Float.valueOf(alpha) });
            return;
        }
        this.navContentLayout.setAlpha(alpha);
    }

    /**
     * Has no effect unless the translucent status bar is enabled, the device supports it, and the
     * context is an Activity.
     */
    @Override
    public void setStatusBarColor(@ColorInt int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "61")) {
            surgeon.surgeon$dispatch("61", new Object[] { this, Integer.valueOf(color) });
            return;
        }
        if (!this.statusBarEnable) {
            return;
        }
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "62")) {
            surgeon1.surgeon$dispatch("62", new Object[] { this, Integer.valueOf(color) });
            return;
        }
        if (StatusBarUtils.isTranslucentSupported()) {
            Context context = getContext();
            if (context instanceof Activity)
                StatusBarUtils.setStatusBarColor(((Activity)context).getWindow(), color);
        }
    }

    /**
     * Uses the same padding on both sides so the middle content stays centred even when only one
     * side is occupied. For example, left and right filled gives max(1, 1) = 1, so 48dp; right and
     * third filled gives max(0, 2) = 2, so 80dp; empty sides give 0.
     */
    private void updateContentPadding() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "92")) {
            surgeon.surgeon$dispatch("92", new Object[] { this });
            return;
        }
        int count = Math.max((this.leftComponent != null) ? 1 : 0, ((this.rightComponent != null) ? 1 : 0) + ((this.thirdComponent != null) ? 1 : 0));
        int padding = 0;
        if (count == 1) {
            padding = UiUtils.dip2px(getContext(), 48.0F);
        } else if (count == 2) {
            padding = UiUtils.dip2px(getContext(), 80.0F);
        }
        this.middleContainer.setPadding(padding, this.middleContainer.getPaddingTop(), padding, this.middleContainer.getPaddingBottom());
    }

    /**
     * The flag is set before attach, so the first applyTheme in onAttachedToWindow already
     * switches the theme on or off accordingly.
     */
    public static NavBarViewImpl create(Context context, boolean enableTheme) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (NavBarViewImpl)surgeon.surgeon$dispatch("1", new Object[] { context, Boolean.valueOf(enableTheme) });
        }
        NavBarViewImpl navBarView = new NavBarViewImpl(context);
        navBarView.enableTheme = enableTheme;
        return navBarView;
    }

    /**
     * Clears the flag and re-applies; applyTheme sets it back to true when the current theme
     * reports itself enabled.
     */
    @Override
    public void disableTheme() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[] { this });
            return;
        }
        this.enableTheme = false;
        Log.v("NavigationBarTheme", "commonui navigationBar theme disable");
        applyTheme();
    }

    @Override
    public void enableTheme() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[] { this });
            return;
        }
        this.enableTheme = true;
        Log.v("NavigationBarTheme", "commonui navigationBar theme enable");
        applyTheme();
    }

    /**
     * contains keeps a component from being listed twice, so re-adding one already present neither
     * re-attaches nor duplicates it.
     */
    private void addComponent(INavBarComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "87")) {
            surgeon.surgeon$dispatch("87", new Object[] { this, component });
            return;
        }
        if (component != null &&
            !this.components.contains(component)) {
            attachComponent(component);
            this.components.add(component);
        }
    }

    /**
     * Brings a late-added component in line with the bar's current theme, transparency flags and
     * range offset.
     */
    private void attachComponent(INavBarComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "88")) {
            surgeon.surgeon$dispatch("88", new Object[] { this, component });
            return;
        }
        if (component != null) {
            component.setNavBar(this);
            if (this.theme != null)
                component.updateTheme(this.theme);
            component.setEnableForceWhiteText(this.enableForceWhiteText);
            component.setEnableButtonBackground(this.enableButtonBackground);
            component.setTitleBarBgTransparent(this.titleBarBgTransparent);
            component.onRangeChange(this.titleBarRangeOffset);
        }
    }

    /**
     * Pushes all flags, including disableThemeWhenOffsetStart, to every listed component, then
     * sets the background. For example, a transparent bar at offset 0.4 gets background alpha 0.4
     * and stops consuming touches; a non-transparent bar always gets alpha 1 and is clickable.
     */
    private void refreshComponentFlags() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[] { this });
            return;
        }
        for (INavBarComponent component : this.components) {
            component.setEnableForceWhiteText(this.enableForceWhiteText);
            component.setEnableButtonBackground(this.enableButtonBackground);
            component.setTitleBarBgTransparent(this.titleBarBgTransparent);
            component.onRangeChange(this.titleBarRangeOffset);
            component.setDisableThemeWhenOffsetStart(this.disableThemeWhenOffsetStart);
        }
        float alpha = 1.0F;
        if (this.titleBarBgTransparent) {
            alpha = this.titleBarRangeOffset;
            setClickable(false);
        } else {
            setClickable(true);
        }
        setBackgroundAlpha(alpha);
    }

    /**
     * One flag drives all three states: true gives white text, button backgrounds and a
     * transparent bar; false turns all three off.
     */
    @Override
    public void enableTransparent(boolean isWhiteText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[] { this, Boolean.valueOf(isWhiteText) });
            return;
        }
        this.enableForceWhiteText = isWhiteText;
        this.enableButtonBackground = isWhiteText;
        this.titleBarBgTransparent = isWhiteText;
        refreshComponentFlags();
    }

    /**
     * Transparency follows the argument, while white text and button backgrounds are always off.
     */
    @Override
    public void enableTransparentBlack(boolean isTransparent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[] { this, Boolean.valueOf(isTransparent) });
            return;
        }
        this.enableForceWhiteText = false;
        this.enableButtonBackground = false;
        this.titleBarBgTransparent = isTransparent;
        refreshComponentFlags();
    }

    /**
     * The bar is always transparent here; only white text follows the argument, and button
     * backgrounds are always off.
     */
    @Override
    public void enableTransparentWhite(boolean isTransparent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[] { this, Boolean.valueOf(isTransparent) });
            return;
        }
        this.enableForceWhiteText = isTransparent;
        this.enableButtonBackground = false;
        this.titleBarBgTransparent = true;
        refreshComponentFlags();
    }

    /**
     * Stored for components attached later, then pushed to every current component and, when
     * transparent, to the background alpha.
     */
    @Override
    public void setTitleBarRangeOffset(float offset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[] { this, Float.valueOf(offset) });
            return;
        }
        this.titleBarRangeOffset = offset;
        refreshComponentFlags();
    }

    /**
     * Reuses the slot's component only on an exact class match; otherwise it builds one through a
     * public (Context) constructor. The result is placed only if it fits the slot:
     * AbstractLayoutComponent for left, right and third, BaseCenterComponent for the two middle
     * slots. Otherwise it is returned unplaced. Any exception, including a null type, is logged,
     * and the method then returns null or the instance built so far.
     */
    @Override
    public <T extends INavBarComponent> T setComponent(Class<T> componentClazz, NavgationbarView.ComponentType type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            return (T)surgeon.surgeon$dispatch("44", new Object[] { this, componentClazz, type });
        }
        INavBarComponent component = null;
        try {
            INavBarComponent current = null;
            switch (type) {
                case LEFT:
                    current = this.leftComponent;
                    break;
                case MIDDLE:
                    current = this.middleComponent;
                    break;
                case MIDDLE_WIDE:
                    current = this.middleWrapperComponent;
                    break;
                case RIGHT:
                    current = this.rightComponent;
                    break;
                case THIRD:
                    current = this.thirdComponent;
                    break;
            }
            if (current != null && current.getClass().equals(componentClazz)) {
                component = current;
            } else {
                component = componentClazz.getConstructor(Context.class).newInstance(getContext());
            }
            switch (type) {
                case LEFT:
                    if (component instanceof AbstractLayoutComponent)
                        setLeftComponent(component);
                    break;
                case MIDDLE:
                    if (component instanceof BaseCenterComponent)
                        setMiddleComponent(component);
                    break;
                case MIDDLE_WIDE:
                    if (component instanceof BaseCenterComponent)
                        setMiddleWrapperComponent(component);
                    break;
                case RIGHT:
                    if (component instanceof AbstractLayoutComponent)
                        setRightComponent(component);
                    break;
                case THIRD:
                    if (component instanceof AbstractLayoutComponent)
                        setThirdComponent(component);
                    break;
            }
        } catch (Throwable e) {
            Log.w("NavBarViewImpl", e);
        }
        return (T)component;
    }

    /**
     * Changes only the container's visibility; the component stays in its slot and in the list,
     * unlike removeComponent. A null type is ignored.
     */
    @Override
    public void setComponentVisibility(NavgationbarView.ComponentType type, int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            surgeon.surgeon$dispatch("41", new Object[] { this, type, Integer.valueOf(visibility) });
            return;
        }
        if (type == null) {
            return;
        }
        switch (type) {
            case LEFT:
                this.leftContainer.setVisibility(visibility);
                break;
            case MIDDLE:
                this.middleContainer.setVisibility(visibility);
                break;
            case MIDDLE_WIDE:
                this.middleWideContainer.setVisibility(visibility);
                break;
            case RIGHT:
                this.rightContainer.setVisibility(visibility);
                break;
            case THIRD:
                this.thirdContainer.setVisibility(visibility);
                break;
        }
    }

    /**
     * Empties and hides the container even when the slot has no component, then removes the
     * component from the list and destroys it. A null type is ignored.
     */
    @Override
    public void removeComponent(NavgationbarView.ComponentType type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            surgeon.surgeon$dispatch("42", new Object[] { this, type });
            return;
        }
        if (type == null) {
            return;
        }
        switch (type) {
            case LEFT:
                this.leftContainer.removeAllViews();
                this.leftContainer.setVisibility(View.GONE);
                if (this.leftComponent != null) {
                    this.components.remove(this.leftComponent);
                    this.leftComponent.onDestroy();
                    this.leftComponent = null;
                }
                break;
            case MIDDLE:
                this.middleContainer.removeAllViews();
                this.middleContainer.setVisibility(View.GONE);
                if (this.middleComponent != null) {
                    this.components.remove(this.middleComponent);
                    this.middleComponent.onDestroy();
                    this.middleComponent = null;
                }
                break;
            case MIDDLE_WIDE:
                this.middleWideContainer.removeAllViews();
                this.middleWideContainer.setVisibility(View.GONE);
                if (this.middleWrapperComponent != null) {
                    this.components.remove(this.middleWrapperComponent);
                    this.middleWrapperComponent.onDestroy();
                    this.middleWrapperComponent = null;
                }
                break;
            case RIGHT:
                this.rightContainer.removeAllViews();
                this.rightContainer.setVisibility(View.GONE);
                if (this.rightComponent != null) {
                    this.components.remove(this.rightComponent);
                    this.rightComponent.onDestroy();
                    this.rightComponent = null;
                }
                break;
            case THIRD:
                this.thirdContainer.removeAllViews();
                this.thirdContainer.setVisibility(View.GONE);
                if (this.thirdComponent != null) {
                    this.components.remove(this.thirdComponent);
                    this.thirdComponent.onDestroy();
                    this.thirdComponent = null;
                }
                break;
        }
    }

    /**
     * Only the first child is matched against component views; the matching component is removed
     * from the list and destroyed. The loop breaks right after the removal, so the list is not
     * iterated further once it has changed. The container is always made visible again.
     */
    private void replaceChildView(ViewGroup container, View child) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "89")) {
            surgeon.surgeon$dispatch("89", new Object[] { this, container, child });
            return;
        }
        if (container.getChildCount() > 0) {
            View oldChild = container.getChildAt(0);
            container.removeAllViews();
            for (INavBarComponent component : this.components) {
                if (oldChild == component.getView()) {
                    this.components.remove(component);
                    component.onDestroy();
                    break;
                }
            }
        }
        container.setVisibility(View.VISIBLE);
        container.addView(child);
    }

    /**
     * Counts the content height when neither this view nor the content row is GONE, and adds the
     * status-bar height when the translucent status bar is on. For example, a hidden content row
     * with translucency on gives only the status-bar height.
     */
    @Override
    public int getNavationBarHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "77")) {
            return ((Integer)surgeon.surgeon$dispatch("77", new Object[] { this })).intValue();
        }
        int height = 0;
        if (getVisibility() != View.GONE && this.navContentLayout.getVisibility() != View.GONE) {
            height = 0 + NavgationbarView.getNavContentHeight();
        }
        if (this.statusBarEnable) {
            height += NavgationbarView.getStatusBarHeight(getContext());
        }

        return height;
    }

    /**
     * An empty URL or the URL already set is ignored. A new URL resets the loaded flag so
     * loadBackgroundUrl will fetch it; a theme background image, when present, still takes
     * precedence in setBackgroundType.
     */
    @Override
    public void setBackgroundByUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            surgeon.surgeon$dispatch("52", new Object[] { this, url });
            return;
        }
        if (TextUtils.isEmpty(url))
            return;
        if (url.equals(this.backgroundUrl))
            return;
        this.backgroundUrl = url;
        this.backgroundLoaded = false;
        setBackgroundType(NavgationbarView.BackgroundType.URL);
    }

    /**
     * Replaces the container's layout params with new ones of this width and full height, so any
     * RelativeLayout rules set on the old params are dropped.
     */
    @Override
    public void setLeftComponentWidth(int leftWidth) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "84")) {
            surgeon.surgeon$dispatch("84", new Object[] { this, Integer.valueOf(leftWidth) });
            return;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(leftWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.leftContainer.setLayoutParams(lp);
    }

    /**
     * Null or the same component is ignored; the previous left component is destroyed by
     * replaceChildView, and the middle padding is recomputed.
     */
    @Override
    public void setLeftComponent(INavBarComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "83")) {
            surgeon.surgeon$dispatch("83", new Object[] { this, component });
            return;
        }
        if (component == null)
            return;
        if (this.leftComponent == component)
            return;
        this.leftComponent = component;
        addComponent(component);
        replaceChildView(this.leftContainer, component.getView());
        updateContentPadding();
    }

    @Override
    public void setLeftIconFont(String leftIcon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "73")) {
            surgeon.surgeon$dispatch("73", new Object[] { this, leftIcon });
            return;
        }
        INavBarComponent component = setComponent(ZenvelixIconFontComponent.class, NavgationbarView.ComponentType.LEFT);
        ((ZenvelixIconFontComponent)component).setText(leftIcon);
    }

    /**
     * Reuses an existing ZenvelixIconFontComponent in the left slot or creates one, then sets it
     * bold.
     */
    @Override
    public void resetLeftBackIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "85")) {
            surgeon.surgeon$dispatch("85", new Object[] { this });
            return;
        }
        INavBarComponent component = setComponent(ZenvelixIconFontComponent.class, NavgationbarView.ComponentType.LEFT);
        ((ZenvelixIconFontComponent)component).setBold();
    }

    @Override
    public void showLeftBack(OnSingleClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            surgeon.surgeon$dispatch("39", new Object[] { this, listener });
            return;
        }
        // The left slot keeps a ZenvelixIconFontComponent: an existing one is reused and made bold,
        // otherwise a new one is created.
        resetLeftBackIcon();
        setLeftItemClickListener(listener);
    }

    /**
     * Affects only the outer left area that holds the click listener.
     */
    @Override
    public void setLeftClickEnable(boolean isEnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "86")) {
            surgeon.surgeon$dispatch("86", new Object[] { this, Boolean.valueOf(isEnable) });
            return;
        }
        if (this.leftOutContainer != null)
            this.leftOutContainer.setClickable(isEnable);
    }

    /**
     * Two hook keys are checked in turn. Dark mode is applied only while the translucent status
     * bar is on and the context is an Activity.
     */
    @Override
    public void setStatusBarDarkStyleMode(boolean isDarkStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "75")) {
            surgeon.surgeon$dispatch("75", new Object[] { this, Boolean.valueOf(isDarkStyle) });
            return;
        }
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "80")) {
            surgeon1.surgeon$dispatch("80", new Object[] { this, Boolean.valueOf(isDarkStyle) });
            return;
        }
        if (this.statusBarEnable) {
            Context context = getContext();
            if (context instanceof Activity) {
                StatusBarUtils.setStatusBarDarkMode(((Activity)context).getWindow(), isDarkStyle);
            }
        }
    }

    /**
     * Stores the type first, so later re-runs and getBackgroundType see it. A theme with an https
     * background image overrides the type: that image is loaded and scaled instead. Otherwise the
     * type picks a drawable resource or, for URL, the stored background URL.
     */
    @Override
    public void setBackgroundType(final NavgationbarView.BackgroundType type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            surgeon.surgeon$dispatch("51", new Object[] { this, type });
            return;
        }
        this.backgroundType = type;
        String bgUrl = (this.theme == null) ? "" : this.theme.getBackgroundImageUrl();
        if (!TextUtils.isEmpty(bgUrl) && bgUrl.startsWith("https")) {
            IPhenixListener<SuccPhenixEvent> successListener = new IPhenixListener<SuccPhenixEvent>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onHappen(SuccPhenixEvent event) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return ((Boolean)surgeon.surgeon$dispatch("1", new Object[] { this, event })).booleanValue();
                    }
                    // Intermediate images from a progressive load are skipped; only the final
                    // drawable is shown.
                    if (event.getDrawable() != null && !event.isIntermediate()) {
                        if (event.getDrawable() instanceof ReleasableBitmapDrawable) {
                            ((ReleasableBitmapDrawable)event.getDrawable()).downgrade2Passable();
                        }
                        BitmapDrawable bitmapDrawable = event.getDrawable();
                        if (NavBarViewImpl.this.backgroundView != null) {
                            // scale to the screen width and align the image bottom with the bar bottom
                            float mScale = UiUtils.getScreenWidth(NavBarViewImpl.this.backgroundView.getContext()) * 1.0F / bitmapDrawable.getIntrinsicWidth();
                            Matrix matrix = MatrixScaler.createScaleMatrix(mScale, mScale);
                            // For example, screen width 1080 and a 540x400 image give scale 2 and
                            // a scaled height of 800; with a bar height of 200 the image moves up
                            // by 600, so its bottom 200 pixels fill the bar.
                            matrix.postTranslate(0.0F, (NavBarViewImpl.this.getNavationBarHeight() - mScale * bitmapDrawable.getIntrinsicHeight()));
                            NavBarViewImpl.this.backgroundView.setScaleType(ImageView.ScaleType.MATRIX);
                            NavBarViewImpl.this.backgroundView.setImageMatrix(matrix);
                            NavBarViewImpl.this.backgroundView.setImageDrawable(bitmapDrawable);
                        }
                    }
                    return true;
                }
            };

            IPhenixListener<FailPhenixEvent> failPhenixEventIPhenixListener = new IPhenixListener<FailPhenixEvent>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onHappen(FailPhenixEvent event) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return ((Boolean)surgeon.surgeon$dispatch("1", new Object[] { this, event })).booleanValue();
                    }
                    // Retries the whole method with the same type after 1.5 seconds; if the theme
                    // no longer has an https image by then, the resource branch runs instead.
                    NavBarViewImpl.this.backgroundView.postDelayed(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[] { this });
                                return;
                            }
                            NavBarViewImpl.this.setBackgroundType(type);
                        }
                    },  1500L);
                    return true;
                }
            };

            PhenixCreator creator = Phenix.instance().load(bgUrl);
            creator.succListener(successListener);
            creator.failListener(failPhenixEventIPhenixListener);
            creator.fetch();
        } else {
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "53")) {
                surgeon1.surgeon$dispatch("53", new Object[] { this });
                return;
            }
            // Set before the URL branch too, so an image loaded by loadBackgroundUrl is shown
            // centre-cropped.
            this.backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (this.backgroundType == NavgationbarView.BackgroundType.WHITE) {
                this.backgroundView.setImageResource(R.drawable.zenvelix_nav_bar_bg_white);
            } else if (this.backgroundType == NavgationbarView.BackgroundType.BLACK) {
                this.backgroundView.setImageResource(R.drawable.zenvelix_nav_bar_bg_black);
            } else if (this.backgroundType == NavgationbarView.BackgroundType.URL) {
                loadBackgroundUrl();
            } else {
                this.backgroundView.setImageResource(R.drawable.bg_navbar);
            }
        }
    }

    /**
     * Does nothing unless the stored URL is an https URL that has not loaded yet. After success
     * the flag blocks repeat loads; after a failure it is cleared and another load is scheduled
     * 1.5 seconds later, repeating until a load succeeds or the URL is rejected.
     */
    final void loadBackgroundUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            surgeon.surgeon$dispatch("54", new Object[] { this });
            return;
        }
        if (TextUtils.isEmpty(this.backgroundUrl) || !this.backgroundUrl.startsWith("https"))
            return;
        if (this.backgroundLoaded) {
            return;
        }
        IPhenixListener<SuccPhenixEvent> successListener = new IPhenixListener<SuccPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return ((Boolean)surgeon.surgeon$dispatch("1", new Object[] { this, event })).booleanValue();
                }
                if (event.getDrawable() != null && !event.isIntermediate()) {
                    if (event.getDrawable() instanceof ReleasableBitmapDrawable) {
                        ((ReleasableBitmapDrawable)event.getDrawable()).downgrade2Passable();
                    }
                    BitmapDrawable bitmapDrawable = event.getDrawable();
                    if (NavBarViewImpl.this.backgroundView != null) {
                        NavBarViewImpl.this.backgroundView.setImageDrawable(bitmapDrawable);
                    }
                    // Set only for a final, non-intermediate drawable.
                    NavBarViewImpl.this.backgroundLoaded = true;
                }
                return true;
            }
        };

        IPhenixListener<FailPhenixEvent> failPhenixEventIPhenixListener = new IPhenixListener<FailPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(FailPhenixEvent event) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return ((Boolean)surgeon.surgeon$dispatch("1", new Object[] { this, event })).booleanValue();
                }
                // Cleared before the delayed retry so the guard at the top of loadBackgroundUrl
                // lets the next attempt through.
                NavBarViewImpl.this.backgroundLoaded = false;
                NavBarViewImpl.this.backgroundView.postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[] { this });
                            return;
                        }
                        NavBarViewImpl.this.loadBackgroundUrl();
                    }
                },  1500L);
                return true;
            }
        };

        PhenixCreator creator = Phenix.instance().load(this.backgroundUrl);
        creator.succListener(successListener);
        creator.failListener(failPhenixEventIPhenixListener);
        creator.fetch();
    }

    /**
     * Returns the last requested type even when a theme image is what is actually shown.
     */
    @Override
    public NavgationbarView.BackgroundType getBackgroundType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "55")) {
            return (NavgationbarView.BackgroundType)surgeon.surgeon$dispatch("55", new Object[] { this });
        }
        return this.backgroundType;
    }

    /**
     * Components are asked in list order, and the first one that consumes the key wins; otherwise
     * the key goes to the superclass.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "94")) {
            return ((Boolean)surgeon.surgeon$dispatch("94", new Object[] { this, Integer.valueOf(keyCode), event })).booleanValue();
        }
        for (INavBarComponent component : this.components) {
            if (component.onKeyDown(keyCode, event))
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stored and pushed to every current component through refreshComponentFlags, which also
     * reapplies the other flags and the background alpha.
     */
    @Override public void setDisableThemeWhenOffsetStart(boolean disableThemeOnStart) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "93")) {
            surgeon.surgeon$dispatch("93", new Object[] { this, Boolean.valueOf(disableThemeOnStart) });
            return;
        }
        this.disableThemeWhenOffsetStart = disableThemeOnStart;
        refreshComponentFlags();
    }

    /**
     * Color.parseColor throws on a string it cannot parse, and nothing here catches it; on success
     * the divider is made visible (0 is View.VISIBLE).
     */
    @Override public void setDividerColor(String color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[] { this, color });
            return;
        }
        this.dividerView.setBackgroundColor(Color.parseColor(color));
        setDividerVisibility(0);
    }

    /**
     * Returns the slot's current component, or null when the slot is empty.
     */
    @Override public INavBarComponent getComponent(NavgationbarView.ComponentType type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            return (INavBarComponent)surgeon.surgeon$dispatch("43", new Object[] { this, type });
        }
        INavBarComponent component = null;
        switch (type) {
            case LEFT:
                component = this.leftComponent;
                break;
            case MIDDLE:
                component = this.middleComponent;
                break;
            case MIDDLE_WIDE:
                component = this.middleWrapperComponent;
                break;
            case RIGHT:
                component = this.rightComponent;
                break;
            case THIRD:
                component = this.thirdComponent;
                break;
        }
        return component;
    }
}
