/*
 * Drives one tab of a bottom tab bar: a FrameLayout that inflates a label, a static icon, a custom
 * icon, a Lottie view and two badge TextViews. Callers set icons, labels, colors, badge geometry
 * and optional per-state network Lottie URLs, call initialise, and then switch state with select
 * and unSelect. The isSelected flag is the shared state: select and unSelect restyle the label,
 * pass the change on to the optional icon and badge item objects, and either load the stored
 * Lottie URL for the new state or fall back to the static icon, which gets a scale pulse on
 * select. Lottie loads finish through callbacks that post their view changes, and
 * showLottieOrIconView decides which of the two icon views is visible. Every method except the
 * constructors first asks InstrumentAPI whether its key is supported; if it is, the arguments go
 * to surgeon$dispatch and the body is skipped.
 */
package com.taobao.trip.commonbusiness.fliggycontainer.tabbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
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
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.commonui.widget.fliggylottie.ZenvelixLottieProvider;
import com.zenvelix.commonui.widget.fliggylottie.RequestCreator;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.badge.BadgePointItem;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.badge.ConfigIconItem;
import com.taobao.trip.commonui.widget.UIUtils;

import mivevan.android.uniapi.UniApi;

public class BottomTabBarTab extends FrameLayout {
    /**
     * Static and shared by all instances. When InstrumentAPI.support accepts a method's key, the
     * call is forwarded with this as the first element of the argument array, and a getter returns
     * the dispatched result instead of its field.
     */
    private static transient ISurgeon $surgeonFlag;
    protected TextView mBadgePointView;
    protected int mBackgroundColor;
    protected ImageView mCustomIconView;
    protected ImageView mIconView;
    protected TextView mLabelView;
    protected TextView mMessageBadgePointView;
    protected int mNormalColor;
    /**
     * Wrapped by setNormalIcon. setIconView uses it for the unselected and default states, and
     * also for the selected state when no selected icon is set.
     */
    protected Drawable mNormalIcon;
    protected String mNormalLabel;
    protected int mPosition;
    protected int mSelectedColor;
    protected Drawable mSelectedIcon;
    protected String mSelectedLabel;
    private ZenvelixLottieView mLottieView;
    /**
     * Empty or null means the unselected state has no animation, so unSelect shows the static icon
     * instead.
     */
    private String mNormalNetLottie;
    /**
     * Same rule for the selected state: select only loads an animation when this is non-empty, and
     * otherwise runs the icon pulse.
     */
    private String mSelectedNetLottie;
    /**
     * A tension of 4.0 makes each step of the select pulse overshoot past its keyframe before it
     * settles.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4.0f);
    /**
     * Same 55 dp that init and setTabWidth write as a literal, both for the tab height and for the
     * icon area subtracted from the width.
     */
    private static final int PADDING_HEIGHT = 55;
    private static final String TAG = "BottomTabBarTab";
    /**
     * Holds the last select pulse so the next select can cancel it before it builds a new one.
     */
    private AnimatorSet mAnimatorSet;
    private BadgePointItem mBadgePointComponent;
    private ConfigIconItem mIconComponent;
    private BadgePointItem mMessageBadgePointComponent;
    /**
     * Horizontal offset computed by setTabWidth and added to both badge left margins. It is zero
     * until setTabWidth runs, so margins set before that are not offset.
     */
    private int mPaddingWidth;
    private boolean mSelectedBold;
    /**
     * The tab's own selection flag. The isSelected() override returns it instead of the View's
     * state.
     */
    private boolean isSelected;
    /**
     * Attached to the Lottie view only by setNetLottie. Any animation start makes the Lottie view
     * visible in place of the icon, and the end calls cancelAnimation.
     */
    private final AnimatorListenerAdapter mLottieViewAnimatorListenerAdapter = new AnimatorListenerAdapter() {
        private static transient ISurgeon $surgeonFlag;

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public void onAnimationStart(Animator animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                return;
            }
            super.onAnimationStart(animation);
            BottomTabBarTab.this.showLottieOrIconView(BottomTabBarTab.this.mLottieView);
        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public void onAnimationEnd(Animator animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                return;
            }
            super.onAnimationEnd(animation);
            BottomTabBarTab.this.mLottieView.cancelAnimation();
        }
    };

    public BottomTabBarTab(Context context) {
        this(context, null);
    }

    public BottomTabBarTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both inflating constructors end in init, so the child views exist before any setter or
     * getter runs.
     */
    public BottomTabBarTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument FrameLayout constructor needs API 21, hence the annotation.
     */
    @TargetApi(21)
    public BottomTabBarTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Only stores the item. It is acted on at the next initialise, select or unSelect.
     */
    public void setIconComponent(ConfigIconItem iconComponent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, iconComponent});
            return;
        }
        this.mIconComponent = iconComponent;
    }

    public void setBadgePointComponent(BadgePointItem badgePointItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, badgePointItem});
            return;
        }
        this.mBadgePointComponent = badgePointItem;
    }

    public void setMessageBadgePointComponent(BadgePointItem messageBadgePointItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, messageBadgePointItem});
            return;
        }
        this.mMessageBadgePointComponent = messageBadgePointItem;
    }

    /**
     * Sets LinearLayout params (full width, 55 dp tall, bottom gravity) on the tab itself;
     * setTabWidth later replaces them with new params. The layout is inflated with attach set to
     * true, so root is this view and the lookups find its children. Lottie looping is turned off
     * so each animation plays once.
     */
    void init() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(getContext(), 55.0f));
        layoutParams.gravity = Gravity.BOTTOM;
        setLayoutParams(layoutParams);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fixed_bottom_navigation_item, this, true);
        this.mLabelView = (TextView) root.findViewById(R.id.fixed_bottom_navigation_title);
        this.mIconView = (ImageView) root.findViewById(R.id.fixed_bottom_navigation_icon);
        this.mBadgePointView = (TextView) root.findViewById(R.id.fixed_bottom_navigation_badge_point);
        this.mMessageBadgePointView = (TextView) root.findViewById(R.id.message_badge_point);
        this.mCustomIconView = (ImageView) root.findViewById(R.id.fixed_bottom_custom_icon);
        this.mLottieView = (ZenvelixLottieView) root.findViewById(R.id.fixed_bottom_navigation_lottie);
        this.mLottieView.loop(false);
    }

    /**
     * Call after icons, colors and item objects are set. It builds the icon drawable and label
     * color list, then passes the current flag to the items without animating. It does not set the
     * label text or load any Lottie; select and unSelect do that.
     */
    @CallSuper
    public void initialise() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this});
            return;
        }
        setIconView();
        this.mLabelView.setSelected(this.isSelected);
        // State sets are matched in order: the positive id gets mSelectedColor, its negation and
        // the empty catch-all get mNormalColor. select, unSelect and setNormalColor later replace
        // this list with a single color.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{16842913}, new int[]{-16842913}, new int[0]}, new int[]{this.mSelectedColor, this.mNormalColor, this.mNormalColor});
        this.mLabelView.setTextColor(colorStateList);
        if (this.isSelected) {
            if (this.mIconComponent != null) {
                this.mIconComponent.select();
            }
            if (this.mBadgePointComponent != null) {
                this.mBadgePointComponent.select();
            }
            if (this.mMessageBadgePointComponent != null) {
                this.mMessageBadgePointComponent.select();
                // When the message badge item exists the method ends here. Either way the
                // unselected branch below is not reached for a selected tab.
                return;
            }
            return;
        }
        if (this.mIconComponent != null) {
            this.mIconComponent.unSelect();
        }
        if (this.mBadgePointComponent != null) {
            this.mBadgePointComponent.unSelect();
        }
        if (this.mMessageBadgePointComponent != null) {
            this.mMessageBadgePointComponent.unSelect();
        }
    }

    public void setPosition(int pos) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, pos});
            return;
        }
        this.mPosition = pos;
    }

    public int getPosition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return ((Integer) surgeon.surgeon$dispatch("22", new Object[]{this})).intValue();
        }
        return this.mPosition;
    }

    /**
     * Keeps the 55 dp height and sets the given pixel width. The padding centers a 55 dp box, for
     * example width 300 px at density 3: (300 - 165) / 2 = 67 px, because integer division drops
     * the half. A width narrower than 55 dp gives a negative padding.
     */
    public void setTabWidth(int width) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, Integer.valueOf(width)});
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(getContext(), 55.0f));
        this.mPaddingWidth = (width - UIUtils.dip2px(getContext(), 55.0f)) / 2;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = width;
        setLayoutParams(layoutParams);
    }

    /**
     * Rebuilds the state-list icon from the current icons and isSelected through setIconView.
     */
    public void setAnchorStatus(Drawable backgroundDrawable, boolean isAnchor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, backgroundDrawable, Boolean.valueOf(isAnchor)});
        } else {
            setIconView();
        }
    }

    /**
     * Inputs are in dp and converted to px. The left margin is shifted by mPaddingWidth so it is
     * measured from the centered icon box; for example, padding 67 px plus 20 dp at density 3
     * gives 127 px. Nothing changes unless the badge view already has FrameLayout params.
     */
    public void setPointMargin(int leftMargin, int topMargin, boolean alignLeft) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, Integer.valueOf(leftMargin), Integer.valueOf(topMargin), Boolean.valueOf(alignLeft)});
            return;
        }
        ViewGroup.LayoutParams lp = this.mBadgePointView.getLayoutParams();
        if (lp != null && (lp instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
            params.leftMargin = this.mPaddingWidth + UIUtils.dip2px(getContext(), leftMargin);
            params.topMargin = UIUtils.dip2px(getContext(), topMargin);
            // Gravity is either left or right only, so the top margin is always measured
            // from the top edge.
            if (alignLeft) {
                params.gravity = Gravity.LEFT;
            } else {
                params.gravity = Gravity.RIGHT;
            }
            this.mBadgePointView.setLayoutParams(params);
        }
    }

    /**
     * A value of -2 is passed through unconverted as a raw layout size; any other value is taken
     * as dp and converted to px. As with the margins, this only applies when the badge has
     * FrameLayout params.
     */
    public void setPointSize(int width, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this, Integer.valueOf(width), Integer.valueOf(height)});
            return;
        }
        ViewGroup.LayoutParams lp = this.mBadgePointView.getLayoutParams();
        if (lp != null && (lp instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
            if (width == -2) {
                params.width = width;
            } else {
                params.width = UIUtils.dip2px(getContext(), width);
            }
            if (height == -2) {
                params.height = height;
            } else {
                params.height = UIUtils.dip2px(getContext(), height);
            }
            this.mBadgePointView.setLayoutParams(params);
        }
    }

    /**
     * Same sizing rule as setPointSize, applied to the message badge view instead.
     */
    public void setMessagePointSize(int width, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, Integer.valueOf(width), Integer.valueOf(height)});
            return;
        }
        ViewGroup.LayoutParams lp = this.mMessageBadgePointView.getLayoutParams();
        if (lp != null && (lp instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
            if (width == -2) {
                params.width = width;
            } else {
                params.width = UIUtils.dip2px(getContext(), width);
            }
            if (height == -2) {
                params.height = height;
            } else {
                params.height = UIUtils.dip2px(getContext(), height);
            }
            this.mMessageBadgePointView.setLayoutParams(params);
        }
    }

    /**
     * Same margin rule as setPointMargin, including the mPaddingWidth offset, applied to the
     * message badge view.
     */
    public void setMessagePointMargin(int leftMargin, int topMargin, boolean alignLeft) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, Integer.valueOf(leftMargin), Integer.valueOf(topMargin), Boolean.valueOf(alignLeft)});
            return;
        }
        ViewGroup.LayoutParams lp = this.mMessageBadgePointView.getLayoutParams();
        if (lp != null && (lp instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
            params.leftMargin = this.mPaddingWidth + UIUtils.dip2px(getContext(), leftMargin);
            params.topMargin = UIUtils.dip2px(getContext(), topMargin);
            if (alignLeft) {
                params.gravity = Gravity.LEFT;
            } else {
                params.gravity = Gravity.RIGHT;
            }
            this.mMessageBadgePointView.setLayoutParams(params);
        }
    }

    /**
     * A null icon is ignored and the previous drawable stays. Visibility is never changed here.
     */
    public void setCustomIcon(Drawable icon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, icon});
        } else if (icon != null) {
            this.mCustomIconView.setImageDrawable(icon);
        }
    }

    public ImageView getCustomIconView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (ImageView) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return this.mCustomIconView;
    }

    /**
     * Stores the URL for the given state. A URL that is empty, null or does not start with "http"
     * clears that state's URL, and if that state is the current one the static icon is shown. A
     * valid URL for the other state is only stored, for select or unSelect to load later. For the
     * current state the Lottie view is shown at once, before loading, and on success it plays from
     * the start if autoPlay is set or rests on its last frame if not.
     */
    public void setNetLottie(String lottieUrl, boolean isSelected, boolean autoPlay) {
        ISurgeon surgeon = $surgeonFlag;
        // Starts true and becomes false only when the requested state differs from the tab's
        // current flag.
        boolean matchesState = true;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, lottieUrl, Boolean.valueOf(isSelected), Boolean.valueOf(autoPlay)});
            return;
        }
        if (TextUtils.isEmpty(lottieUrl) || !lottieUrl.startsWith("http")) {
            if (isSelected) {
                this.mSelectedNetLottie = "";
            } else {
                this.mNormalNetLottie = "";
            }
            if (isSelected == isSelected()) {
                showLottieOrIconView(this.mIconView);
                return;
            }
            return;
        }
        if (isSelected) {
            this.mSelectedNetLottie = lottieUrl;
        } else {
            this.mNormalNetLottie = lottieUrl;
        }
        if (isSelected != isSelected()) {
            matchesState = false;
        }
        boolean isNowRealSelected = matchesState;
        if (!isNowRealSelected) {
            UniApi.getLogger().d(TAG, "ZenvelixLottieView unselect");
            return;
        }
        // Switches to the Lottie view right away, so the previous frame or an empty view shows
        // until the load callback arrives.
        showLottieOrIconView(this.mLottieView);
        UniApi.getLogger().d(TAG, "setNetLottie#ZenvelixLottieView load start:" + lottieUrl);
        // The load asks for caching. Both callbacks post their work to the Lottie view, so the
        // visibility and playback changes run from that view's message queue.
        ZenvelixLottieProvider.get().load(lottieUrl).needCache(true).into(this.mLottieView, new RequestCreator.ZenvelixRequestCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override // com.zenvelix.commonui.widget.fliggylottie.RequestCreator.ZenvelixRequestCallback
            public void onSuccess() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                } else {
                    BottomTabBarTab.this.mLottieView.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            BottomTabBarTab.this.showLottieOrIconView(BottomTabBarTab.this.mLottieView);
                            BottomTabBarTab.this.mLottieView.setEnabled(true);
                            // autoPlay picks between playing from progress 0 and stopping at
                            // progress 1, which leaves the final frame on screen.
                            if (autoPlay) {
                                BottomTabBarTab.this.mLottieView.setProgress(0.0f);
                                BottomTabBarTab.this.mLottieView.playAnimation();
                            } else {
                                BottomTabBarTab.this.mLottieView.cancelAnimation();
                                BottomTabBarTab.this.mLottieView.setProgress(1.0f);
                            }
                            UniApi.getLogger().d(BottomTabBarTab.TAG, "setNetLottie#ZenvelixLottieView load success");
                        }
                    });
                }
            }

            @Override // com.zenvelix.commonui.widget.fliggylottie.RequestCreator.ZenvelixRequestCallback
            public void onFail() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this});
                } else {
                    BottomTabBarTab.this.mLottieView.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            // On failure the static icon replaces the Lottie view. The stored URL
                            // is kept, so the next select or unSelect tries again.
                            BottomTabBarTab.this.showLottieOrIconView(BottomTabBarTab.this.mIconView);
                            UniApi.getLogger().e(BottomTabBarTab.TAG, "setNetLottie#ZenvelixLottieView load failed");
                        }
                    });
                }
            }
        });
        // Removing the listener before adding it keeps exactly one registration of it, however
        // many times this method is called.
        this.mLottieView.removeAnimatorListener(this.mLottieViewAnimatorListenerAdapter);
        this.mLottieView.addAnimatorListener(this.mLottieViewAnimatorListenerAdapter);
    }

    /**
     * Used by select and unSelect. Unlike setNetLottie, it shows the Lottie view only after a
     * successful load and never attaches the animator listener. isSelectedState decides playback:
     * a selected tab plays from the start, and an unselected one rests on the last frame.
     */
    private void loadNetLottieAndShow(String lottieUrl, boolean isSelectedState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this, lottieUrl, Boolean.valueOf(isSelectedState)});
            return;
        }
        UniApi.getLogger().d(TAG, "loadNetLottieAndShow#ZenvelixLottieView load start");
        ZenvelixLottieProvider.get().load(lottieUrl).needCache(true).into(this.mLottieView, new RequestCreator.ZenvelixRequestCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override // com.zenvelix.commonui.widget.fliggylottie.RequestCreator.ZenvelixRequestCallback
            public void onSuccess() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                } else {
                    BottomTabBarTab.this.mLottieView.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            // The view is enabled before it is made visible and playback starts.
                            BottomTabBarTab.this.mLottieView.setEnabled(true);
                            BottomTabBarTab.this.showLottieOrIconView(BottomTabBarTab.this.mLottieView);
                            if (isSelectedState) {
                                BottomTabBarTab.this.mLottieView.setProgress(0.0f);
                                BottomTabBarTab.this.mLottieView.playAnimation();
                            } else {
                                BottomTabBarTab.this.mLottieView.cancelAnimation();
                                BottomTabBarTab.this.mLottieView.setProgress(1.0f);
                            }
                            UniApi.getLogger().d(BottomTabBarTab.TAG, "loadNetLottieAndShow#ZenvelixLottieView load success");
                        }
                    });
                }
            }

            @Override // com.zenvelix.commonui.widget.fliggylottie.RequestCreator.ZenvelixRequestCallback
            public void onFail() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this});
                } else {
                    BottomTabBarTab.this.mLottieView.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            BottomTabBarTab.this.showLottieOrIconView(BottomTabBarTab.this.mIconView);
                            UniApi.getLogger().d(BottomTabBarTab.TAG, "loadNetLottieAndShow#ZenvelixLottieView load failed");
                        }
                    });
                }
            }
        });
    }

    public ImageView getIconView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (ImageView) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return this.mIconView;
    }

    public TextView getLabelView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (TextView) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return this.mLabelView;
    }

    public TextView getBadgePointView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (TextView) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return this.mBadgePointView;
    }

    @NonNull
    public TextView getMessageBadgePointView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (TextView) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return this.mMessageBadgePointView;
    }

    /**
     * DrawableCompat.wrap returns a drawable that the DrawableCompat tint calls can act on. The
     * icon view shows it only after the next setIconView.
     */
    public void setNormalIcon(Drawable icon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, icon});
            return;
        }
        this.mNormalIcon = DrawableCompat.wrap(icon);
    }

    public void setSelectedIcon(Drawable icon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, icon});
            return;
        }
        this.mSelectedIcon = DrawableCompat.wrap(icon);
    }

    /**
     * The text changes on screen only while the tab is unselected. Otherwise the value is stored
     * and unSelect shows it.
     */
    public void setNormalLabel(String normalLabel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, normalLabel});
            return;
        }
        this.mNormalLabel = normalLabel;
        if (!this.isSelected) {
            this.mLabelView.setText(normalLabel);
        }
    }

    /**
     * Mirrors setNormalLabel: the text is shown now only while the tab is selected, and is
     * otherwise used by the next select.
     */
    public void setSelectedLabel(String selectedLabel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, selectedLabel});
            return;
        }
        this.mSelectedLabel = selectedLabel;
        if (this.isSelected) {
            this.mLabelView.setText(selectedLabel);
        }
    }

    /**
     * Applies at once, whatever the current state, and replaces any color list set by initialise.
     * On a selected tab the label shows the normal color until the next select.
     */
    public void setNormalColor(int normalColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, Integer.valueOf(normalColor)});
            return;
        }
        this.mNormalColor = normalColor;
        this.mLabelView.setTextColor(normalColor);
    }

    public int getSelectedColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return ((Integer) surgeon.surgeon$dispatch("12", new Object[]{this})).intValue();
        }
        return this.mSelectedColor;
    }

    /**
     * Only stored. initialise and select read it.
     */
    public void setSelectedColor(int selectedColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, Integer.valueOf(selectedColor)});
            return;
        }
        this.mSelectedColor = selectedColor;
    }

    public void setItemBackgroundColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, Integer.valueOf(color)});
            return;
        }
        this.mBackgroundColor = color;
    }

    /**
     * Applies the typeface at once only on a selected tab. unSelect always resets the typeface to
     * DEFAULT.
     */
    public void setSelectedTextBold(boolean selectedBold) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, Boolean.valueOf(selectedBold)});
            return;
        }
        this.mSelectedBold = selectedBold;
        if (this.isSelected) {
            this.mLabelView.setTypeface(this.mSelectedBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * The icon view's selected state is set first, so the new drawable opens on the matching
     * entry. Entries are matched in order: the positive id, then its negation, then the empty
     * catch-all. If building the list throws, the error is logged and the normal icon is shown
     * directly.
     */
    public void setIconView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this});
            return;
        }
        try {
            this.mIconView.setSelected(this.isSelected);
            StateListDrawable iconDrawable = new StateListDrawable();
            Drawable drawable = this.mSelectedIcon;
            if (drawable == null) {
                drawable = this.mNormalIcon;
            }
            iconDrawable.addState(new int[]{16842913}, drawable);
            iconDrawable.addState(new int[]{-16842913}, this.mNormalIcon);
            iconDrawable.addState(new int[0], this.mNormalIcon);
            this.mIconView.setImageDrawable(iconDrawable);
        } catch (Exception e) {
            UniApi.getLogger().e("setIconView", e);
            this.mIconView.setImageDrawable(this.mNormalIcon);
        }
    }

    /**
     * Overrides View.isSelected, so any caller, framework code included, sees this tab's flag.
     */
    @Override
    public boolean isSelected() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            return ((Boolean) surgeon.surgeon$dispatch("36", new Object[]{this})).booleanValue();
        }
        return this.isSelected;
    }

    /**
     * Sets the flag and passes it to the item objects, styles the label, then shows either the
     * selected Lottie animation or a scale pulse on the static icon. It finishes by marking the
     * icon view selected, which switches the state-list drawable.
     */
    public void select() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this});
            return;
        }
        this.isSelected = true;
        if (this.mIconComponent != null) {
            this.mIconComponent.select();
        }
        if (this.mBadgePointComponent != null) {
            this.mBadgePointComponent.select();
        }
        if (this.mMessageBadgePointComponent != null) {
            // When both badge items exist, the point badge is hidden and the message badge is
            // shown in its place.
            if (this.mBadgePointComponent != null) {
                this.mBadgePointComponent.hide();
            }
            this.mMessageBadgePointComponent.select();
            this.mMessageBadgePointComponent.show();
        }
        this.mLabelView.setTextColor(this.mSelectedColor);
        this.mLabelView.setText(this.mSelectedLabel);
        this.mLabelView.setTypeface(this.mSelectedBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (!TextUtils.isEmpty(this.mSelectedNetLottie)) {
            loadNetLottieAndShow(this.mSelectedNetLottie, true);
        } else {
            this.mLottieView.cancelAnimation();
            showLottieOrIconView(this.mIconView);
            // Cancels the previous pulse and any view animation and resets the scale to 1, so
            // repeated selects start from the same size instead of building on each other.
            if (this.mAnimatorSet != null) {
                this.mAnimatorSet.cancel();
            }
            this.mIconView.setScaleX(1.0f);
            this.mIconView.setScaleY(1.0f);
            this.mIconView.animate().cancel();
            this.mAnimatorSet = new AnimatorSet();
            // Keyframes run 1 → 1.1 → 1 → 1.1 over 280 ms. Because the last keyframe is 1.1, the
            // end and cancel handlers reset the scale to 1.
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this.mIconView, ImageView.SCALE_Y, 1.0f, 1.1f, 1.0f, 1.1f);
            scaleYAnim.setDuration(280);
            scaleYAnim.setInterpolator(OVERSHOOT_INTERPOLATOR);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this.mIconView, ImageView.SCALE_X, 1.0f, 1.1f, 1.0f, 1.1f);
            scaleXAnim.setDuration(280);
            scaleXAnim.setInterpolator(OVERSHOOT_INTERPOLATOR);
            this.mAnimatorSet.playTogether(scaleYAnim, scaleXAnim);
            this.mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                private static transient ISurgeon $surgeonFlag;

                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                        return;
                    }
                    super.onAnimationEnd(animation);
                    BottomTabBarTab.this.mIconView.setScaleX(1.0f);
                    BottomTabBarTab.this.mIconView.setScaleY(1.0f);
                }

                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public void onAnimationCancel(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                        return;
                    }
                    BottomTabBarTab.this.mIconView.setScaleX(1.0f);
                    BottomTabBarTab.this.mIconView.setScaleY(1.0f);
                }
            });
            this.mAnimatorSet.start();
        }
        this.mIconView.setSelected(true);
        UniApi.getLogger().d(TAG, "select finish mPosition:" + this.mPosition);
    }

    /**
     * Mirrors select: it clears the flag, unselects the items, and stops the Lottie view before
     * choosing what to show. The unselected Lottie loads to rest on its last frame, and with no
     * URL the static icon is shown. The label gets the normal color and text and a plain typeface.
     * The message badge is unselected but not hidden, and the point badge is not shown again.
     */
    public void unSelect() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this});
            return;
        }
        this.isSelected = false;
        if (this.mIconComponent != null) {
            this.mIconComponent.unSelect();
        }
        if (this.mBadgePointComponent != null) {
            this.mBadgePointComponent.unSelect();
        }
        if (this.mMessageBadgePointComponent != null) {
            this.mMessageBadgePointComponent.unSelect();
        }
        this.mLottieView.cancelAnimation();
        if (!TextUtils.isEmpty(this.mNormalNetLottie)) {
            loadNetLottieAndShow(this.mNormalNetLottie, false);
        } else {
            showLottieOrIconView(this.mIconView);
        }
        this.mLabelView.setTextColor(this.mNormalColor);
        this.mLabelView.setText(this.mNormalLabel);
        this.mLabelView.setTypeface(Typeface.DEFAULT);
        this.mIconView.setSelected(false);
        UniApi.getLogger().d(TAG, "unSelect finish mPosition:" + this.mPosition);
    }

    // Shows the Lottie view when given it, otherwise the static icon view.
    private void showLottieOrIconView(View show) {
        // A null argument leaves both views as they are. Any view that is not a Lottie view, not
        // only mIconView, brings up the static icon.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{this, show});
        } else if (show != null) {
            if (show instanceof ZenvelixLottieView) {
                this.mIconView.setVisibility(View.GONE);
                this.mLottieView.setVisibility(View.VISIBLE);
                return;
            }
            this.mLottieView.setVisibility(View.GONE);
            this.mIconView.setVisibility(View.VISIBLE);
        }
    }
}
