/*
 * Builds a horizontal row of text tabs above a colored underline, and slides the underline to
 * whichever tab is tapped. setUp fills tabContainer with one Tab per title, each wrapped in a
 * centered RelativeLayout, adds one OrderListUnderLineTabIndicatorView below the row, and 50 ms
 * later clicks the default tab. The shared tabClickListener gets the Tab from the clicked view's
 * tag and asks OnPageChangeListener whether to move the underline. If so, it sums the widths of
 * earlier tabs to get the underline's start and end x offsets, updates previousPage and
 * currentPage, and notifies the listener. When a slide ends, the underline is resized to the
 * selected tab's width. Methods first offer their call to the ISurgeon dispatcher and skip their
 * own body when it takes the call.
 */
package com.taobao.trip.ultronbusiness.orderlist.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.DensityPixel;

public class OrderListUnderLineTabIndicator extends LinearLayout {
    /**
     * When InstrumentAPI.support reports that this flag handles a method's key, that method passes
     * its arguments to surgeon$dispatch and returns without running its body; each inner class
     * holds its own flag.
     */
    private static transient ISurgeon $surgeonFlag;
    private String[] tabTitles;
    /**
     * Parallel to tabTitles: tabs[i] has index i and is the tag of both itself and its wrapping
     * container, so a click on either view resolves to the same Tab.
     */
    private Tab[] tabs;
    private final LinearLayout tabContainer;
    private final int backColor;
    private final int indicatorColor;
    private final int indicatorHeight;
    private final int textColor;
    public OnPageChangeListener mOnPageChangeListener;
    /**
     * Stays -1 until the first click that moves the underline; the click handler's start-offset
     * loop runs zero times while it is -1 or 0, so the underline then starts from x 0.
     */
    private int currentPage = -1;
    /**
     * Changed only when the underline moves, so clicks the listener declines to indicate report
     * the previous page from the last real move.
     */
    private int previousPage;
    private OrderListUnderLineTabIndicatorView indicatorView;
    /**
     * Padding, background and text appearance read once from XML in the constructor and applied to
     * every Tab that setUp creates.
     */
    private TextViewStyle style;

    public OrderListUnderLineTabIndicator(Context context) {
        this(context, null);
    }

    public OrderListUnderLineTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the tab row added below sits on top and the indicator that setUp adds later
        // sits under it.
        super.setOrientation(VERTICAL);
        style = new TextViewStyle();
        // 12 dp of horizontal padding around the whole bar, separate from each tab's own padding.
        setPadding(DensityPixel.dip2px(context, 12), 0, DensityPixel.dip2px(context, 12), 0);
        // Attributes missing from XML fall back to the defaults given here, such as a 3 dp
        // indicator height; every read must come before recycle.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OrderListTabIndicator, 0, 0);
        style.paddingLeft = a.getDimensionPixelSize(R.styleable.OrderListTabIndicator_paddingLeft, 0);
        style.paddingRight = a.getDimensionPixelSize(R.styleable.OrderListTabIndicator_paddingRight, 0);
        style.paddingTop = a.getDimensionPixelSize(R.styleable.OrderListTabIndicator_paddingTop, 0);
        style.paddingBottom = a.getDimensionPixelSize(R.styleable.OrderListTabIndicator_paddingBottom, 0);
        style.background = a.getResourceId(R.styleable.OrderListTabIndicator_ti_background, 0);
        style.textAppearance = a.getResourceId(R.styleable.OrderListTabIndicator_textAppearance, 0);
        backColor = a.getColor(R.styleable.OrderListTabIndicator_indicatorBackColor, Color.parseColor("#00000000"));
        indicatorColor = a.getColor(R.styleable.OrderListTabIndicator_usercenter_indicatorColor, Color.parseColor("#ffc900"));
        textColor = a.getColor(R.styleable.OrderListTabIndicator_defaultTextColor, Color.parseColor("#3D3D3D"));
        indicatorHeight = a.getDimensionPixelSize(R.styleable.OrderListTabIndicator_indicatorHeight, DensityPixel.dip2px(context, 3));
        a.getFloat(R.styleable.OrderListTabIndicator_defaultNumInScreen, 0);
        a.recycle();
        tabContainer = new LinearLayout(context);
        // In this vertical layout the weight of 1 gives the tab row the spare height, while the
        // indicator keeps its fixed indicatorHeight.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
        addView(tabContainer, lp);
    }

    public int getCurPage() {
        ISurgeon surgeon = $surgeonFlag;
        // Returns -1 before any click has moved the underline.
        return InstrumentAPI.support(surgeon, "6") ? ((Integer) surgeon.surgeon$dispatch("6", new Object[]{this})).intValue() : this.currentPage;
    }

    /**
     * Precondition: setUp has run and index is within tabs. The click handler moves the indicator,
     * updates currentPage and notifies the listener, as a tap on that tab does.
     */
    public void setCurPage(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(index)});
            return;
        }
        // Before setUp, tabs is null and this throws NullPointerException; an index outside tabs
        // throws ArrayIndexOutOfBoundsException.
        this.tabs[index].performClick();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, listener});
            return;
        }
        this.mOnPageChangeListener = listener;
    }

    public void setUp(String[] tabTitles, OnPageChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tabTitles, listener});
            return;
        }
        // Selects the first tab by default.
        setUp(tabTitles, 0, listener);
    }

    /**
     * Can be called again with new titles: old tab views are removed, but the indicator view is
     * created only once and reused. defaultIndex only sets the bold typeface here; the selection
     * itself happens in the delayed click below.
     */
    public void setUp(String[] tabTitles, int defaultIndex, OnPageChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, tabTitles, Integer.valueOf(defaultIndex), listener});
            return;
        }
        tabContainer.removeAllViews();
        setOnPageChangeListener(listener);
        this.tabTitles = tabTitles;
        // Guarded so repeated setUp calls do not stack extra indicator views under the row.
        if (indicatorView == null) {
            indicatorView = new OrderListUnderLineTabIndicatorView(getContext(), indicatorColor, false);
            indicatorView.setBackgroundColor(backColor);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight);
            lp.gravity = Gravity.BOTTOM;
            addView(indicatorView, lp);
        }
        tabs = new Tab[this.tabTitles.length];
        for (int i = 0; i < tabTitles.length; i++) {
            String tabTitle = tabTitles[i];
            ISurgeon surgeon2 = $surgeonFlag;
            // When the dispatcher takes key 3, tabs[i] is not assigned in this method.
            if (InstrumentAPI.support(surgeon2, "3")) {
                surgeon2.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(i), tabTitle, Integer.valueOf(defaultIndex)});
            } else {
                Tab tab = new Tab(getContext(), style);
                tab.index = i;
                // The Tab is its own tag, so tabClickListener can cast v.getTag() to Tab whether
                // the Tab or its container was clicked.
                tab.setTag(tab);
                tab.setOnClickListener(tabClickListener);
                tab.setFocusable(true);
                tab.setClickable(true);
                tab.setText(tabTitle);
                tab.setTextColor(textColor);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                tab.setPadding(DensityPixel.dip2px(getContext(), 10), 0, DensityPixel.dip2px(getContext(), 10), 0);
                tab.setTypeface(Typeface.defaultFromStyle(i == defaultIndex ? Typeface.BOLD : Typeface.NORMAL));
                // The container fills the row's height and wraps the Tab's width, so each slot is
                // as wide as its Tab; the underline offsets sum Tab widths on that basis.
                RelativeLayout container = new RelativeLayout(getContext());
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.addView(tab, relativeLayoutParams);
                container.setTag(tab);
                container.setOnClickListener(tabClickListener);
                tabContainer.addView(container, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                tabs[i] = tab;
            }
        }
        requestLayout();
        // Tab widths read 0 until layout has run, and both the click handler's offsets and
        // updateIndicatorWidth read them, so the default click waits 50 ms after requestLayout.
        postDelayed(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "1")) {
                    surgeon2.surgeon$dispatch("1", new Object[]{this});
                } else if (tabs != null && tabs.length > defaultIndex) {
                    tabs[defaultIndex].performClick();
                    // Sizes the underline right away, since no animation listener is attached to
                    // the first slide.
                    updateIndicatorWidth(defaultIndex);
                }
            }
        }, 50L);
    }

    /**
     * Resizes the underline indicator and its container to the width of the given tab.
     */
    private void updateIndicatorWidth(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(index)});
            return;
        }
        // Both the bar and its container must be resized, because the container is what the
        // TranslateAnimation moves and it was built to wrap its content. The casts assume
        // mIndicator sits in a RelativeLayout and mIndicatorContainer in a LinearLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorView.mIndicator.getLayoutParams();
        lp.width = tabs[index].getWidth();
        indicatorView.mIndicator.setLayoutParams(lp);

        LinearLayout.LayoutParams layoutLP = (LinearLayout.LayoutParams) indicatorView.mIndicatorContainer.getLayoutParams();
        layoutLP.width = tabs[index].getWidth();
        indicatorView.mIndicatorContainer.setLayoutParams(layoutLP);
    }

    /**
     * Holder for values read from XML: background and textAppearance are resource ids, 0 when
     * unset; the paddings are in pixels.
     */
    private class TextViewStyle {
        public int background;
        public int paddingBottom;
        public int paddingLeft;
        public int paddingRight;
        public int paddingTop;
        public int textAppearance;

        private TextViewStyle() {
        }
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(final View v) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
            } else if (mOnPageChangeListener == null) {
            } else {
                Tab tab = (Tab) v.getTag();
                final int indexNew = tab.getIndex();
                // When the listener declines, only onPageChange runs: currentPage, previousPage
                // and the underline stay as they were.
                if (!mOnPageChangeListener.onPageChangeNeedIndicate(indexNew)) {
                    mOnPageChangeListener.onPageChange(previousPage, indexNew, tab);
                } else if (currentPage != indexNew || currentPage <= 0) {
                    // An offset is the sum of the widths of all tabs before that page; for
                    // example, widths 80, 100 and 90 moving from page 0 to page 2 give from = 0
                    // and to = 80 + 100 = 180 pixels.
                    float fromXDelta = 0.0f;
                    for (int i = 0; i < currentPage; i++) {
                        fromXDelta += tabs[i].getWidth();
                    }
                    float toXDelta = 0.0f;
                    for (int i2 = 0; i2 < indexNew; i2++) {
                        toXDelta += tabs[i2].getWidth();
                    }
                    indicatorView.scrollToPage(fromXDelta, toXDelta, indexNew);
                    // The page fields are updated before the listener runs, so a listener calling
                    // getCurPage sees the new page.
                    previousPage = currentPage;
                    currentPage = indexNew;
                    mOnPageChangeListener.onPageChange(previousPage, currentPage, tab);
                    // Stored for the next scrollToPage; the animation already started above keeps
                    // whatever listener was stored before, and on the first click none is. Because
                    // onAnimationEnd reads currentPage when it fires, any stored listener resizes
                    // to the page selected at that moment.
                    indicatorView.setAnimListener(new Animation.AnimationListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onAnimationStart(Animation animation) {
                            ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "1")) {
                                surgeon2.surgeon$dispatch("1", new Object[]{this, animation});
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "2")) {
                                surgeon2.surgeon$dispatch("2", new Object[]{this, animation});
                            } else {
                                // During the slide the underline keeps the previous tab's width;
                                // it takes the new tab's width only here.
                                updateIndicatorWidth(currentPage);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "3")) {
                                surgeon2.surgeon$dispatch("3", new Object[]{this, animation});
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * A RelativeLayout holding a centered TextView for the title; the setters forward to that
     * TextView, and setUp writes index directly from the outer class.
     */
    public class Tab extends RelativeLayout {
        private static transient ISurgeon $surgeonFlag;
        private int index;
        private TextView titleView;

        public Tab(Context context, TextViewStyle style) {
            super(context);
            titleView = new TextView(context);

            // An unset background gives resource id 0, which leaves the Tab with no background.
            setBackgroundResource(style.background);
            setPadding(style.paddingLeft, style.paddingTop, style.paddingRight, style.paddingBottom);
            // setUp later sets the color, size and typeface directly, overriding those parts of
            // this appearance.
            titleView.setTextAppearance(getContext(), style.textAppearance);

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(titleView, lp);
        }

        public View getTitleView() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "6") ? (View) surgeon.surgeon$dispatch("6", new Object[]{this}) : titleView;
        }

        public int getIndex() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "1") ? ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this})).intValue() : index;
        }

        public void setText(CharSequence text) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, text});
                return;
            }
            titleView.setText(text);
        }

        public void setTextColor(int textColor) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(textColor)});
                return;
            }
            titleView.setTextColor(textColor);
        }

        public void setTextSize(int unit, float textSize) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(unit), Float.valueOf(textSize)});
                return;
            }
            titleView.setTextSize(unit, textSize);
        }

        public void setTypeface(Typeface tf) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, tf});
                return;
            }
            titleView.setTypeface(tf);
        }
    }

    /**
     * onPageChangeNeedIndicate is called first on every click: true lets the underline move and
     * the page fields update before onPageChange runs, while false means only onPageChange runs.
     * The view passed to onPageChange is the clicked Tab.
     */
    public interface OnPageChangeListener {
        boolean onPageChangeNeedIndicate(int index);

        void onPageChange(int previousIndex, int newIndex, View view);
    }

}
