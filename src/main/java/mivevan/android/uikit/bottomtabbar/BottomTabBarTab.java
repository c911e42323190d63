/*
 * A single tab of a bottom tab bar: a FrameLayout that inflates a label, an icon, a badge point, a
 * custom icon and a Lottie view, and switches them between a normal and a selected look. Callers
 * first set labels, colors, drawables or icon URLs, a Lottie path and optional icon and badge
 * components, then call initialise() to build the state drawable and the label color list. After
 * that, select() and unSelect() flip the shared selected flag, notify the components, swap the
 * label text and color, and either play the Lottie animation or pulse the icon. Icons given as
 * URLs are fetched asynchronously and assembled once CompletableFutures complete. Badge margins
 * include the centring offset that setTabWidth computes, so setTabWidth should run before
 * setPointMargin.
 */
package mivevan.android.uikit.bottomtabbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.uikit.bottomtabbar.badge.BadgePointItem;
import mivevan.android.uikit.bottomtabbar.badge.ConfigIconItem;
import mivevan.android.uikit.image.ZenvelixImageView;
import mivevan.android.uikit.lottieview.ZenvelixLottieView;
import mivevan.android.uniapi.UniApi;

import java9.util.concurrent.CompletableFuture;
import java9.util.function.BiConsumer;

public class BottomTabBarTab extends FrameLayout {
    protected TextView mLabelView;
    protected ZenvelixImageView mIconView;
    protected TextView mBadgePointView;
    protected ImageView mCustomIconView;

    /**
     * Optional component that is told onSelected or onUnselected whenever initialise, select or
     * unSelect runs; null means nothing is notified.
     */
    private ConfigIconItem iconComponent;
    private BadgePointItem badgePointComponent;
    private ZenvelixLottieView lottieView;
    /**
     * When non-empty, select() plays this Lottie animation in place of the icon pulse.
     */
    private String lottiePath;

    protected String mNormalLabel;
    protected String mSelectedLabel;

    /**
     * Drawables take priority over URLs in setIconView; the asynchronous URL loads also write
     * their results into these two fields.
     */
    protected Drawable mNormalIcon;
    protected Drawable mSelectedIcon;

    protected String mNormalIconUrl;
    protected String mSelectedIconUrl;

    protected int mNormalColor;
    protected int mSelectedColor;
    protected int mBackgroundColor;

    /**
     * 图标尺寸，默认55
     */
    private int iconSize = 55;

    protected int mPosition;
    /**
     * The tab's own selection flag, read by isSelected, initialise, setNormalLabel,
     * setSelectedLabel, setLottiePath and the icon builders.
     */
    private boolean selected;

    /**
     * Shared by every tab; a tension of 4 makes each keyframe step of the pulse overshoot
     * noticeably.
     */
    private static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4f);
    /**
     * Kept so that a repeated select() can cancel a pulse that is still running before it starts a
     * new one.
     */
    private AnimatorSet selectAnimatorSet;
    /**
     * Half of the width left over beside the 55 dp icon box; it stays 0 until setTabWidth runs and
     * is added to the badge's left margin.
     */
    private int horizontalOffset;

    public BottomTabBarTab(Context context) {
        this(context, null);
    }

    public BottomTabBarTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends in init(), so all child views exist before any setter runs.
     */
    public BottomTabBarTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomTabBarTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Clears any running view animation first, so an animation cannot keep a hidden view drawn;
     * null views are ignored and failures are only logged.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            try {
                view.clearAnimation();
                view.setVisibility(visibility);
            } catch (Exception e) {
                UniApi.getLogger().e("setViewVisiable", e.getMessage(), e);
            }
        }
    }

    public TextView getBadgePointView() {
        return mBadgePointView;
    }

    public ImageView getCustomIconView() {
        return mCustomIconView;
    }

    public int getIconSize() {
        return iconSize;
    }

    public ImageView getIconView() {
        return mIconView;
    }

    public TextView getLabelView() {
        return mLabelView;
    }

    public String getNormalIconUrl() {
        return mNormalIconUrl;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public String getSelectedIconUrl() {
        return mSelectedIconUrl;
    }

    void init() {
        // The params are LinearLayout params, sized to full width and 55 dp high, with the tab
        // pinned to the bottom of its row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dip2px(getContext(), 55.0f));
        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);

        // Inflating with attachToRoot set to true returns this tab itself, so the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.uikit_bottom_navigation_item, this, true);
        mLabelView = (TextView) view.findViewById(R.id.fixed_bottom_navigation_title);
        mIconView = (ZenvelixImageView) view.findViewById(R.id.fixed_bottom_navigation_icon);
        mBadgePointView = (TextView) view.findViewById(R.id.fixed_bottom_navigation_badge_point);
        mCustomIconView = (ImageView) view.findViewById(R.id.fixed_bottom_custom_icon);
        lottieView = (ZenvelixLottieView) view.findViewById(R.id.fixed_bottom_navigation_lottie);
        // The Lottie animation plays once per select rather than repeating.
        lottieView.loop(false);
    }

    /**
     * Subclasses that override this must call it, because it builds the icon drawable and the
     * label colors.
     */
    @CallSuper
    public void initialise() {
        setIconView();
        mLabelView.setSelected(selected);
        // The first matching state wins: a selected label takes mSelectedColor, and everything
        // else, including the empty catch-all set, takes mNormalColor.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected},
                        new int[]{}
                },
                new int[]{mSelectedColor, mNormalColor, mNormalColor}
        );
        mLabelView.setTextColor(colorStateList);
        if (selected) {
            if (iconComponent != null) {
                iconComponent.onSelected();
            }
            if (badgePointComponent != null) {
                badgePointComponent.onSelected();
            }

        } else {
            if (iconComponent != null) {
                iconComponent.onUnselected();
            }
            if (badgePointComponent != null) {
                badgePointComponent.onUnselected();
            }
        }
    }

    /**
     * Reports the tab's own flag; View's selected state is set only on the label and the icon,
     * never on the tab.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Marks the tab selected and shows the selected look; unSelect() undoes each of these steps.
     */
    public void select() {
        selected = true;
        if (iconComponent != null) {
            iconComponent.onSelected();
        }
        if (badgePointComponent != null) {
            badgePointComponent.onSelected();
        }
        // A plain color replaces the ColorStateList from initialise() until initialise() runs
        // again.
        mLabelView.setTextColor(mSelectedColor);
        mLabelView.setText(mSelectedLabel);
        // If a Lottie path is set, the animation replaces the static icon; otherwise the icon is
        // shown and given a scale pulse.
        if (!TextUtils.isEmpty(lottiePath)) {
            setViewVisibility(lottieView, View.VISIBLE);
            setViewVisibility(mIconView, View.GONE);
            lottieView.setAnimation(lottiePath, true);
        } else {
            lottieView.cancelAnimation();
            setViewVisibility(lottieView, View.GONE);
            setViewVisibility(mIconView, View.VISIBLE);
            if (selectAnimatorSet != null) {
                selectAnimatorSet.cancel();
            }
            // Scale is reset and the old animations cancelled, so a pulse that was interrupted
            // never becomes the start value of the next one.
            mIconView.setScaleX(1);
            mIconView.setScaleY(1);
            mIconView.animate().cancel();
            selectAnimatorSet = new AnimatorSet();
            // The keyframes run 1, 1.1, 1, 1.1 over 280 ms, so the icon grows twice; both end and
            // cancel then snap the scale back to 1.
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(mIconView, View.SCALE_Y, 1, 1.1f, 1f, 1.1f);
            yAnim.setDuration(280);
            yAnim.setInterpolator(overshootInterpolator);
            ObjectAnimator xAnim = ObjectAnimator.ofFloat(mIconView, View.SCALE_X, 1, 1.1f, 1f, 1.1f);
            xAnim.setDuration(280);
            xAnim.setInterpolator(overshootInterpolator);
            selectAnimatorSet.playTogether(yAnim, xAnim);
            selectAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // 动画结束后还原缩放状态
                    mIconView.setScaleX(1);
                    mIconView.setScaleY(1);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mIconView.setScaleX(1);
                    mIconView.setScaleY(1);
                }
            });
            selectAnimatorSet.start();
        }
        try {
            // Selecting the icon view makes the StateListDrawable built by setIconView show the
            // selected image.
            mIconView.setSelected(true);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Rebuilds the icon through setIconView from the stored icons and the current flag.
     */
    public void setAnchorStatus(Drawable drawable, boolean status) {
        setIconView();
    }

    public void setBadgePointComponent(BadgePointItem badgePointComponent) {
        this.badgePointComponent = badgePointComponent;
    }

    public void setCustomIcon(Drawable drawable) {
        // A null drawable leaves the current custom image in place.
        if (null != drawable) {
            mCustomIconView.setImageDrawable(drawable);
        }
    }

    public void setIconComponent(ConfigIconItem iconComponent) {
        this.iconComponent = iconComponent;
    }

    /**
     * 设置尺寸大小
     */
    public void setIconSize(int size) {
        this.iconSize = size;
    }

    /**
     * Builds the icon from drawables when mNormalIcon is set, otherwise from the URLs; with
     * neither set, the icon is left unchanged.
     */
    public void setIconView() {
        if (mNormalIcon != null) {
            try {
                mIconView.setSelected(selected);
                StateListDrawable drawable = new StateListDrawable();
                // The selected state falls back to the normal icon when no selected icon is given,
                // so the icon never goes blank when selected.
                drawable.addState(new int[]{android.R.attr.state_selected}, mSelectedIcon == null ? mNormalIcon : mSelectedIcon);
                drawable.addState(new int[]{-android.R.attr.state_selected}, mNormalIcon);
                drawable.addState(new int[]{}, mNormalIcon);
                mIconView.setImageDrawable(drawable);
            } catch (Exception e) {
                // If building the state drawable fails, the plain normal icon is shown, so the
                // selected state then looks the same as normal.
                UniApi.getLogger().e("setIconView", e);
                try {
                    mIconView.setImageDrawable(mNormalIcon);
                } catch (Exception e1) {
                    UniApi.getLogger().e("setIconView2", e1);
                }
            }
        } else if (!TextUtils.isEmpty(mNormalIconUrl)) {
            // future0 completes only when the listener receives an event whose e() is non-null and
            // whose h() is false; that e() value then becomes mNormalIcon.
            CompletableFuture<Boolean> future0 = new CompletableFuture<>();
            Phenix.A().F(mNormalIconUrl)
                    .S(new IPhenixListener() {
                        @Override
                        public boolean onHappen(PhenixEvent event) {
                            SuccPhenixEvent succPhenixEvent = (SuccPhenixEvent) event;
                            if (succPhenixEvent.e() != null && !succPhenixEvent.h()) {
                                mNormalIcon = succPhenixEvent.e();
                                future0.complete(Boolean.TRUE);
                                return true;
                            }
                            return true;
                        }
                    })
                    .n();
            // future1 tracks the selected icon; with no selected URL it completes at once, so
            // allOf below then depends only on future0.
            CompletableFuture<Boolean> future1 = new CompletableFuture<>();
            if (!TextUtils.isEmpty(mSelectedIconUrl)) {
                Phenix.A().F(mSelectedIconUrl)
                        .S(new IPhenixListener() {
                            @Override
                            public boolean onHappen(PhenixEvent event) {
                                SuccPhenixEvent succPhenixEvent = (SuccPhenixEvent) event;
                                if (succPhenixEvent.e() != null && !succPhenixEvent.h()) {
                                    mSelectedIcon = succPhenixEvent.e();
                                    future1.complete(Boolean.TRUE);
                                    return true;
                                }
                                return true;
                            }
                        })
                        .n();
            } else {
                future1.complete(Boolean.TRUE);
            }
            // 普通图标加载完成后即组装状态图，两个图标都加载完成后再组装一次
            BiConsumer<Object, Throwable> applyIcons = new BiConsumer<Object, Throwable>() {
                @Override
                public void accept(Object result, Throwable throwable) {
                    try {
                        mIconView.setSelected(selected);
                        StateListDrawable drawable = new StateListDrawable();
                        drawable.addState(new int[]{android.R.attr.state_selected}, mSelectedIcon == null ? mNormalIcon : mSelectedIcon);
                        drawable.addState(new int[]{-android.R.attr.state_selected}, mNormalIcon);
                        drawable.addState(new int[]{}, mNormalIcon);
                        mIconView.setImageDrawable(drawable);
                    } catch (Exception e) {
                        UniApi.getLogger().e("setIconView", e);
                        mIconView.setImageDrawable(mNormalIcon);
                    }
                }
            };
            future0.whenComplete(applyIcons);
            CompletableFuture.allOf(future0, future1).whenComplete(applyIcons);
        }
    }

    public void setItemBackgroundColor(int color) {
        this.mBackgroundColor = color;
    }

    /**
     * Stores the path for later select() calls; if the tab is already selected and the path is
     * non-empty, the animation starts now.
     */
    public void setLottiePath(String path){
        lottiePath = path;
        if(!TextUtils.isEmpty(path) && selected){
            setViewVisibility(lottieView, View.VISIBLE);
            // The icon is hidden only when the animation really starts, and the animation is
            // cancelled when it ends.
            lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    setViewVisibility(mIconView, View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    lottieView.cancelAnimation();
                }
            });
            lottieView.setAnimation(path, true);
        } else {
            // An empty path, or a tab that is not selected, brings back the static icon and hides
            // the Lottie view.
            lottieView.cancelAnimation();
            setViewVisibility(lottieView, View.GONE);
            setViewVisibility(mIconView, View.VISIBLE);
        }
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
        // Shows the color right away as a plain color, replacing any color list until initialise()
        // runs again.
        mLabelView.setTextColor(color);
    }

    public void setNormalIcon(Drawable normalIcon) {
        // The drawable is wrapped with DrawableCompat, so tinting can later be applied to it
        // across API levels.
        mNormalIcon = DrawableCompat.wrap(normalIcon);
    }

    /**
     * 设置未选中状态的icon资源地址
     */
    public void setNormalIconUrl(String mNormalIconUrl) {
        this.mNormalIconUrl = mNormalIconUrl;
    }

    public void setNormalLabel(String title) {
        this.mNormalLabel = title;
        // While the tab is selected the text is only stored, and unSelect() shows it later.
        if (!selected) {
            mLabelView.setText(title);
        }
    }

    /**
     * Arguments are in dp; the left margin also adds horizontalOffset, so with width 300 px at
     * density 2 (offset 95 px) a left of 10 dp gives a 115 px margin.
     */
    public void setPointMargin(int left, int top) {
        ViewGroup.LayoutParams params = mBadgePointView.getLayoutParams();
        // Only FrameLayout params carry margins; any other kind of params leaves the badge
        // unchanged.
        if (params != null && params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            layoutParams.leftMargin = UiUtils.dip2px(getContext(), left) + horizontalOffset;
            layoutParams.topMargin = UiUtils.dip2px(getContext(), top);
            mBadgePointView.setLayoutParams(layoutParams);
        }
    }

    public void setPointSize(int width, int height) {
        ViewGroup.LayoutParams params = mBadgePointView.getLayoutParams();
        if (params != null && params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            // WRAP_CONTENT (-2) is passed through unchanged, and any other value is converted from
            // dp to pixels.
            if (width ==LayoutParams.WRAP_CONTENT){
                layoutParams.width = width;
            } else {
                layoutParams.width = UiUtils.dip2px(getContext(), width);
            }
            if (height == LayoutParams.WRAP_CONTENT) {
                layoutParams.height = height;
            } else {
                layoutParams.height = UiUtils.dip2px(getContext(), height);
            }
            mBadgePointView.setLayoutParams(layoutParams);
        }
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setSelectedColor(int color) {
        this.mSelectedColor = color;
    }

    public void setSelectedIcon(Drawable selectedIcon) {
        mSelectedIcon = DrawableCompat.wrap(selectedIcon);
    }

    /**
     * 设置选中状态的icon资源地址
     */
    public void setSelectedIconUrl(String mSelectedIconUrl) {
        this.mSelectedIconUrl = mSelectedIconUrl;
    }

    public void setSelectedLabel(String title) {
        mSelectedLabel = title;
        // While the tab is not selected the text is only stored, and select() shows it later.
        if (selected) {
            mLabelView.setText(title);
        }
    }

    public void setTabWidth(int width) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dip2px(getContext(), 55.0f));
        // The offset centres a 55 dp box in the tab: at density 2, width 300 px gives (300 - 110)
        // / 2 = 95 px.
        horizontalOffset = (width - UiUtils.dip2px(getContext(), 55.0f)) / 2;
        params.gravity = Gravity.BOTTOM;
        params.width = width;
        // The tab height follows iconSize in dp rather than the 55 dp that init() uses.
        params.height = UiUtils.dp2px(iconSize);
        setLayoutParams(params);

        // The icon view is stretched to the full tab width, and its height follows iconSize.
        ViewGroup.LayoutParams mParams = mIconView.getLayoutParams();
        mParams.width = width;
        mParams.height = UiUtils.dp2px(iconSize);
        mIconView.setLayoutParams(mParams);
    }

    /**
     * Reverses select(): clears the flag, notifies the components, stops and hides the Lottie
     * view, and restores the normal icon, color and label.
     */
    public void unSelect() {
        selected = false;
        if (iconComponent != null) {
            iconComponent.onUnselected();
        }
        if (badgePointComponent != null) {
            badgePointComponent.onUnselected();
        }
        lottieView.cancelAnimation();
        setViewVisibility(lottieView, View.GONE);
        setViewVisibility(mIconView, View.VISIBLE);
        mLabelView.setTextColor(mNormalColor);
        mLabelView.setText(mNormalLabel);
        mIconView.setSelected(false);
    }
}
