/*
 * A horizontal tab strip built from a JSON array. initTab inflates one item view for each entry
 * that has a name, wraps it in a TabItemHolder kept in tabHolders, and on the first call adds one
 * highlight view (selectedTabView), which is drawn beneath the items because it is added first.
 * onMeasure gives each item an equal share of the measured width. onLayout places the items side
 * by side and, unless animating is set, puts the highlight under selectedHolder. A tap goes
 * through onClick, which debounces it, tells the OnTabSelectedListener the tab's type and swaps
 * the selected styling when a short animator ends; selectTab swaps the styling at once by type
 * without notifying anyone.
 */
package com.taobao.trip.ultronbusiness.orderdetail.widget.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.uikit.iconfont.IconFontTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.RangeCalculator;

public class CrossCardSearchTabLayout extends ViewGroup implements View.OnClickListener {
    public static int CITY_TYPE_BNB = 2;

    /**
     * Holders of the tabs now built, in display order; a holder's position in this list equals its
     * index, because initTab assigns index from a counter that it increments only when it adds a
     * holder.
     */
    private List<TabItemHolder> tabHolders;
    private OnTabSelectedListener onTabSelectedListener;
    /**
     * Time in milliseconds of the last tap that onClick accepted; taps less than 200 ms after it
     * are dropped.
     */
    private long lastClickTime;
    /**
     * The array last passed to initTab that had at least one entry; getTabData returns it, and it
     * is null before that.
     */
    private JSONArray tabData;
    /**
     * Highlight view inflated once, on the first non-empty initTab, and reused afterwards; its
     * left_corner and right_corner children are shown or hidden depending on whether the selected
     * tab is first, last or in between.
     */
    View selectedTabView;
    /**
     * Tab currently styled as selected; null until initTab builds at least one tab.
     */
    private TabItemHolder selectedHolder;
    /**
     * Child of selectedTabView; initTab sets its visibility from the image fields of the named
     * entries.
     */
    private View tabIndexView;
    /**
     * Share of the measured width given to each tab, computed in onMeasure.
     */
    int tabWidth;
    /**
     * initTab first sets this to the raw array size and then to the number of tabs it built.
     */
    int tabCount;
    /**
     * When true, onLayout still positions the items but leaves selectedTabView where it is.
     */
    boolean animating;
    private boolean asDinamicXView;
    /**
     * Consulted at the start of each non-constructor method, each with its own key; when
     * InstrumentAPI.support accepts it, the call and its arguments go to surgeon$dispatch and the
     * local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Binds one tab's item view to its title and image views and remembers the tab's type and
     * position; the holder is stored as the view's tag so onClick can get it back from the clicked
     * view.
     */
    public static class TabItemHolder {
        private static transient ISurgeon $surgeonFlag;

        private View itemView;
        private IconFontTextView titleView;
        private ZenvelixImageView imageView;
        private int type;
        private int index;
        public String selectedImageUrl;
        public String unselectedImageUrl;

        public TabItemHolder(View itemView, String title, int index, String tabType, String selectedImageUrl, String unselectedImageUrl, String fontName, boolean isItalic) {
            this.itemView = itemView;
            this.index = index;
            this.selectedImageUrl = selectedImageUrl;
            this.unselectedImageUrl = unselectedImageUrl;
            // A missing or non-numeric type such as null or "abc" is logged and leaves type at 0,
            // so such a tab matches selectTab(0) and reports 0 when tapped.
            try {
                this.type = Integer.parseInt(tabType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.titleView = (IconFontTextView) this.itemView.findViewById(R.id.tv_hotel_search_tab_item_title);
            // A font name switches the title to that font, using style 2 when isItalic is true and
            // 0 otherwise.
            if (!TextUtils.isEmpty(fontName)) {
                this.titleView.setFontWithName(fontName);
                if (isItalic) {
                    this.titleView.setFontStyle(2);
                } else {
                    this.titleView.setFontStyle(0);
                }
            }
            this.imageView = (ZenvelixImageView) this.itemView.findViewById(R.id.tv_hotel_search_tab_item_img);
            // The image replaces the title only when no font is given and both image URLs are
            // present; a font name keeps the text visible even if images exist.
            if (TextUtils.isEmpty(fontName) && !TextUtils.isEmpty(unselectedImageUrl) && !TextUtils.isEmpty(selectedImageUrl)) {
                this.imageView.setVisibility(View.VISIBLE);
                this.titleView.setVisibility(View.INVISIBLE);
            } else {
                this.imageView.setVisibility(View.INVISIBLE);
                this.titleView.setVisibility(View.VISIBLE);
            }
            // The unselected image is loaded whichever view ends up visible.
            this.imageView.setImageUrl(unselectedImageUrl);
            this.titleView.setText(title);
            this.itemView.setTag(this);
        }

        /**
         * Switches between the selected and unselected looks: one of two fixed ARGB colours, a
         * text size of 18 or 15 dp converted to pixels because unit 0 is pixels, and the matching
         * image URL; both views are updated whichever one is visible.
         */
        public void applyStyle(boolean isSelected) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, isSelected});
                return;
            }
            this.titleView.setTextColor(isSelected ? -13421773 : -11446948);
            this.titleView.setTextSize(0, UIUtils.dip2px(isSelected ? 18.0f : 15.0f));
            this.imageView.setImageUrl(isSelected ? this.selectedImageUrl : this.unselectedImageUrl);
        }
    }

    /**
     * Constructor for code; tabHolders is created before init runs.
     */
    public CrossCardSearchTabLayout(Context context) {
        super(context);
        this.tabHolders = new ArrayList<>();
        init();
    }

    /**
     * Single path for restyling a holder, used by initTab, selectTab and the animator in onClick.
     */
    private void updateTabStyle(TabItemHolder holder, boolean isSelect) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            iSurgeon.surgeon$dispatch("16", new Object[]{this, holder, isSelect});
        } else {
            holder.applyStyle(isSelect);
        }
    }

    public OnTabSelectedListener getOnTabSelectedListener() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "7") ? (OnTabSelectedListener) iSurgeon.surgeon$dispatch("7", new Object[]{this}) : this.onTabSelectedListener;
    }

    public JSONArray getTabData() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "4") ? (JSONArray) iSurgeon.surgeon$dispatch("4", new Object[]{this}) : this.tabData;
    }

    /**
     * Called by both constructors after tabHolders is created.
     */
    public void init() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            int width = (int) UIUtils.getScreenWidth(getContext()) / 2;
        }
    }

    /**
     * Rebuilds the tabs from tab, where each JSONObject entry supplies name, type, selectedImg,
     * unSelectedImg, fontName and isItalic, and selects the tab whose type string equals
     * indexSelected. A null or empty array returns and leaves the existing tabs untouched.
     */
    public void initTab(JSONArray tab, int indexSelected) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, tab, indexSelected});
            return;
        }
        if (tab == null || tab.size() == 0) {
            return;
        }
        this.tabData = tab;
        this.tabCount = tab.size();
        // Width is one tab share plus 24 dp: a view 1080 px wide with 3 entries, where 24 dp is 72
        // px, gives 360 + 72 = 432. Before the first layout getWidth() is 0, so the width is only
        // the 24 dp. The share here divides by the raw entry count.
        if (this.selectedTabView == null) {
            int width = getWidth() / this.tabCount;
            int dip2px = UIUtils.dip2px(24.0f) + width;
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.cross_card_search_selected_tab, null);
            this.selectedTabView = inflate;
            this.tabIndexView = inflate.findViewById(R.id.v_hotel_search_tab_index);
            // This view's own onMeasure sizes the highlight itself and does not read these params.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dip2px, -1);
            addView(this.selectedTabView, layoutParams);
        }
        // Position of the tab whose type matches; falls back to the passed value itself
        int selectedIndex = indexSelected;
        // Finds the first entry whose type string equals the decimal text of indexSelected; types
        // ["1","3","5"] with indexSelected 3 give position 1. If nothing matches, or reading an
        // entry throws, indexSelected itself is used as the position. Positions count every entry,
        // including those later skipped for lacking a name.
        try {
            selectedIndex = indexSelected;
            int index = 0;
            while (true) {
                selectedIndex = indexSelected;
                if (index >= tab.size()) {
                    break;
                }
                JSONObject tabObject = tab.getJSONObject(index);
                if (tabObject != null && TextUtils.equals(tabObject.getString("type"), String.valueOf(indexSelected))) {
                    selectedIndex = index;
                    break;
                }
                index++;
            }
        } catch (Exception e) {
            selectedIndex = indexSelected;
        }
        // First position hides left_corner, last hides right_corner, any other shows both; "last"
        // uses the raw entry count, and an out-of-range value such as 7 with 3 entries shows both
        // corners.
        if (selectedIndex == 0) {
            this.selectedTabView.findViewById(R.id.left_corner).setVisibility(View.INVISIBLE);
            this.selectedTabView.findViewById(R.id.right_corner).setVisibility(View.VISIBLE);
        } else if (selectedIndex == this.tabCount - 1) {
            this.selectedTabView.findViewById(R.id.left_corner).setVisibility(View.VISIBLE);
            this.selectedTabView.findViewById(R.id.right_corner).setVisibility(View.INVISIBLE);
        } else {
            this.selectedTabView.findViewById(R.id.left_corner).setVisibility(View.VISIBLE);
            this.selectedTabView.findViewById(R.id.right_corner).setVisibility(View.VISIBLE);
        }
        // Old item views are removed before the rebuild; selectedTabView stays attached.
        Iterator<TabItemHolder> it = this.tabHolders.iterator();
        while (it.hasNext()) {
            removeView(it.next().itemView);
        }
        this.tabHolders.clear();
        int tabIndex = 0;
        // Only JSONObject entries with a non-empty name become tabs, and index counts built tabs,
        // so when entries are skipped these positions can differ from the one the type scan found.
        for (Object item : tab) {
            if ((item instanceof JSONObject) && !TextUtils.isEmpty(((JSONObject) item).getString("name"))) {
                TabItemHolder holder = new TabItemHolder(View.inflate(getContext(), R.layout.cross_card_search_tab_layout_item, null), ((JSONObject) item).getString("name"), tabIndex, ((JSONObject) item).getString("type"), ((JSONObject) item).getString("selectedImg"), ((JSONObject) item).getString("unSelectedImg"), ((JSONObject) item).getString("fontName"), ((JSONObject) item).getBooleanValue("isItalic"));
                // Each built entry overwrites this visibility, so it ends up visible only if the
                // last built entry has neither image URL.
                if (this.tabIndexView != null) {
                    if (TextUtils.isEmpty(((JSONObject) item).getString("selectedImg")) && TextUtils.isEmpty(((JSONObject) item).getString("unSelectedImg"))) {
                        this.tabIndexView.setVisibility(View.VISIBLE);
                    } else {
                        this.tabIndexView.setVisibility(View.INVISIBLE);
                    }
                }
                holder.itemView.setOnClickListener(this);
                addView(holder.itemView);
                this.tabHolders.add(holder);
                tabIndex++;
            }
        }
        // tabCount now equals tabHolders.size(), which onLayout relies on when it divides by it.
        this.tabCount = tabIndex;
        // A position outside the built tabs falls back to the first tab.
        if (selectedIndex >= this.tabHolders.size() || selectedIndex < 0) {
            selectedIndex = 0;
        }
        // With no named entries, no tab is restyled and selectedHolder is left as it was.
        if (!this.tabHolders.isEmpty()) {
            this.selectedHolder = this.tabHolders.get(selectedIndex);
            updateTabStyle(this.selectedHolder, true);
        }
        setBackgroundResource(R.drawable.bg_hotel_home_tab_layout);
        // After the current message, asks for another layout of the highlight, so the next measure
        // pass recomputes its width from getWidth().
        post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override // java.lang.Runnable
            public void run() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1")) {
                    innerSurgeon.surgeon$dispatch("1", new Object[]{this});
                } else {
                    CrossCardSearchTabLayout.this.selectedTabView.requestLayout();
                }
            }
        });
    }

    public boolean isAsDinamicXView() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "2") ? ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{this})).booleanValue() : this.asDinamicXView;
    }

    /**
     * Ignores a tap on the tab already selected and taps within 200 ms of the last accepted one,
     * reports the tapped type to the listener at once, then moves the selected styling when a 150
     * ms animator from 0 to 1 ends.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this, v});
            return;
        }
        final TabItemHolder tabItemHolder = (TabItemHolder) v.getTag();
        if (this.selectedHolder == tabItemHolder) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // A tap at 1150 ms after one accepted at 1000 ms is dropped; a tap at 1200 ms passes,
        // since 200 is not less than 200.
        if (currentTimeMillis - this.lastClickTime < 200) {
            return;
        }
        this.lastClickTime = currentTimeMillis;
        // The listener hears of the change before the styles swap, so for those 150 ms
        // selectedHolder still names the old tab.
        if (this.onTabSelectedListener != null) {
            this.onTabSelectedListener.onTabSelected(this, tabItemHolder.type);
        }
        // The animator only delays the style swap; it has no update listener and moves no views.
        ValueAnimator duration = ValueAnimator.ofInt(0, 1).setDuration(150L);
        duration.addListener(new Animator.AnimatorListener() {
            private static transient ISurgeon $surgeonFlag;

            // Cancel, repeat and start do nothing beyond the dispatch; Android calls
            // onAnimationEnd after a cancel, so the swap still happens.
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "3")) {
                    innerSurgeon.surgeon$dispatch("3", new Object[]{this, animation});
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "2")) {
                    innerSurgeon.surgeon$dispatch("2", new Object[]{this, animation});
                    return;
                }
                // Unstyles whichever holder is selected when the animator ends, then selects the
                // tapped one, so a selectTab call made during the 150 ms is replaced.
                CrossCardSearchTabLayout.this.updateTabStyle(CrossCardSearchTabLayout.this.selectedHolder, false);
                CrossCardSearchTabLayout.this.selectedHolder = tabItemHolder;
                CrossCardSearchTabLayout.this.updateTabStyle(CrossCardSearchTabLayout.this.selectedHolder, true);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "4")) {
                    innerSurgeon.surgeon$dispatch("4", new Object[]{this, animation});
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1")) {
                    innerSurgeon.surgeon$dispatch("1", new Object[]{this, animation});
                }
            }
        });
        duration.start();
    }

    /**
     * Places each item at i times the first item's measured width, across the full height, then,
     * unless animating is set, places the highlight under selectedHolder.
     */
    @Override // android.view.ViewGroup, android.view.View
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, changed, l, t, r, b});
            return;
        }
        if (this.tabHolders.size() > 0) {
            int measuredWidth = this.tabHolders.get(0).itemView.getMeasuredWidth();
            for (int i = 0; i < this.tabHolders.size(); i++) {
                TabItemHolder tabItemHolder = this.tabHolders.get(i);
                tabItemHolder.itemView.layout(measuredWidth * i, 0, (i * measuredWidth) + measuredWidth, getHeight());
            }
            if (this.animating) {
                return;
            }
            // Divides by tabCount, which initTab keeps equal to the number of holders.
            int width = getWidth() / this.tabCount;
            int dip2px = width + UIUtils.dip2px(24.0f);
            int height = getHeight();
            // The left edge comes from RangeCalculator.scaleOffset minus half of 24 dp, and
            // setTranslationX below adds the same half back when the view is drawn.
            int scaleOffset = RangeCalculator.scaleOffset(measuredWidth, dip2px, 2, this.selectedHolder.index * measuredWidth) - (UIUtils.dip2px(24.0f) / 2);
            // top is always 0, because height was taken from getHeight().
            int top = getHeight() - height;
            int bottom = getHeight();
            this.selectedTabView.setTranslationX(UIUtils.dip2px(24.0f) / 2);
            this.selectedTabView.layout(scaleOffset, top, dip2px + scaleOffset, bottom);
        }
    }

    /**
     * Uses the incoming specs as its own size, then measures the highlight at one tab share plus
     * 24 dp and each item at the measured width divided by the item count, at full height. The
     * highlight uses getWidth() from the previous layout, while the items use this pass's
     * getMeasuredWidth(); 900 with 3 items gives 300 each.
     */
    @Override // android.view.ViewGroup, android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        if (this.selectedTabView != null && this.tabCount > 0) {
            int width = getWidth();
            int count = this.tabCount;
            this.selectedTabView.measure(ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, (width / count) + UIUtils.dip2px(24.0f)), ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, getHeight()));
        }
        if (this.tabHolders.size() > 0) {
            int measuredWidth = getMeasuredWidth() / this.tabHolders.size();
            this.tabWidth = measuredWidth;
            for (TabItemHolder tabItemHolder : this.tabHolders) {
                tabItemHolder.itemView.measure(ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, measuredWidth), ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, getMeasuredHeight()));
            }
        }
    }

    /**
     * Delegates with isAnimation false.
     */
    public void selectTab(int type) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this, type});
        } else {
            selectTab(type, false);
        }
    }

    public void setAsDinamicXView(boolean asDinamicXView) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, asDinamicXView});
        } else {
            this.asDinamicXView = asDinamicXView;
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops onClick from notifying
     * anyone.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, listener});
        } else {
            this.onTabSelectedListener = listener;
        }
    }

    /**
     * Receives this layout and the tapped tab's numeric type (0 when it could not be parsed),
     * before the style change takes effect.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(View view, int type);
    }

    /**
     * Constructor for inflation from XML; same setup as the code constructor.
     */
    public CrossCardSearchTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tabHolders = new ArrayList<>();
        init();
    }

    /**
     * Finds the holder with the given type and switches the styling and corner visibility at once,
     * without notifying the listener. When several holders share the type the last one wins; an
     * unknown type, or the tab already selected, does nothing.
     */
    public void selectTab(int type, boolean isAnimation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            iSurgeon.surgeon$dispatch("15", new Object[]{this, type, isAnimation});
            return;
        }
        TabItemHolder tabItemHolder = null;
        List<TabItemHolder> list = this.tabHolders;
        if (list != null) {
            for (TabItemHolder candidate : list) {
                if (candidate.type == type) {
                    tabItemHolder = candidate;
                }
            }
        }
        if (tabItemHolder == null || this.selectedHolder == tabItemHolder) {
            return;
        }
        updateTabStyle(this.selectedHolder, false);
        this.selectedHolder = tabItemHolder;
        updateTabStyle(tabItemHolder, true);
        // Same first/last/middle corner rule as initTab, here by the holder's index against
        // tabCount.
        if (tabItemHolder.index == 0) {
            this.selectedTabView.findViewById(R.id.left_corner).setVisibility(View.INVISIBLE);
            this.selectedTabView.findViewById(R.id.right_corner).setVisibility(View.VISIBLE);
        } else if (tabItemHolder.index == this.tabCount - 1) {
            this.selectedTabView.findViewById(R.id.left_corner).setVisibility(View.VISIBLE);
            this.selectedTabView.findViewById(R.id.right_corner).setVisibility(View.INVISIBLE);
        } else {
            this.selectedTabView.findViewById(R.id.left_corner).setVisibility(View.VISIBLE);
            this.selectedTabView.findViewById(R.id.right_corner).setVisibility(View.VISIBLE);
        }
    }
}
