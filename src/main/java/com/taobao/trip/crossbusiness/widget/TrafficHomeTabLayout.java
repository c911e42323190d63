/*
 * Builds and drives a horizontal tab strip from a list of TrafficHomeTabItem data, with an
 * indicator view that slides under the chosen tab. initTab rebuilds everything: it sizes the
 * container, places the indicator, creates one TabItemHolder per item with a title, then styles
 * the starting tab. onClick and selectTab later restyle the old and new holders and animate the
 * indicator, and a click notifies the selected listener once the animation set ends. The tabItems,
 * tabHolders and selectedHolder fields are shared by all these paths and must stay in step. Every
 * method first offers its arguments to the ISurgeon flag and runs its own body only when the flag
 * does not support that method's key.
 */
package com.taobao.trip.crossbusiness.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.crossbusiness.bean.TrafficHomeTabItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrafficHomeTabLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * When InstrumentAPI reports that this flag supports a method's key, that method passes its
     * arguments to surgeon$dispatch and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    private ArrayList<TrafficHomeTabItem> tabItems = new ArrayList();
    private View indicatorView;
    /**
     * Starts at 3 so init can compute a tab width before any data arrives; initTab then replaces
     * it with the data size.
     */
    private int tabCount = 3;
    private int screenWidth;
    private int tabWidth;
    /**
     * Horizontal distance between tab starts, screen width divided by the tab count; for example
     * 1080 px over 3 tabs gives 360.
     */
    private int tabStep;
    private List<TabItemHolder> tabHolders = new ArrayList();
    /**
     * The holder now styled as selected; it stays null until a selectable tab is chosen, and the
     * style methods accept that null.
     */
    private TabItemHolder selectedHolder;
    /**
     * Time of the last accepted tab click, used by onClick to drop clicks that come less than 500
     * ms apart.
     */
    private long lastClickTime;
    /**
     * When false, onInterceptTouchEvent takes every touch, so the tab views never receive clicks.
     */
    private boolean childClickable = true;
    private OnTabSelectedListener onTabSelectedListener;
    private OnTabClickListener onTabClickListener;
    /**
     * When true, a tab's tag is hidden as soon as that tab is clicked or starts out selected.
     */
    private boolean autoHideTag = true;
    private Context context;

    public static class TabItemHolder {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Index among the holders actually built, which skips null or untitled items, so it can
         * differ from the item's index in the data list.
         */
        private int position;
        private TextView subTitleView;
        private TextView tagView;
        /**
         * Mirrors the tag's visibility as set by showTag and hideTag, so isTagShown can answer
         * without checking the view.
         */
        private boolean tagShown = false;
        private View itemView;
        private TextView titleView;

        /**
         * Setting the holder as the view's tag lets onClick get the holder back from the clicked
         * view.
         */
        TabItemHolder(View itemView, String title, int position) {
            this.itemView = itemView;
            this.position = position;
            this.tagView = (TextView) itemView.findViewById(R.id.tv_traffic_search_tab_item_tag);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_traffic_search_tab_item_title);
            this.titleView.setText(title);
            this.itemView.setTag(this);
        }

        /**
         * Used when there are two tabs or fewer: gives the tag a 5 dp top margin and a 20 dp right
         * margin, treating its layout params as RelativeLayout params.
         */
        static void adjustTagMargin(TabItemHolder holder) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{holder});
            } else if (holder.tagView != null) {
                LayoutParams ll = (LayoutParams) holder.tagView.getLayoutParams();
                if (ll != null) {
                    ll.setMargins(0, UIUtils.dip2px(5.0f), UIUtils.dip2px(20.0f), 0);
                    holder.tagView.setLayoutParams(ll);
                }
            }
        }

        /**
         * The sub-title view is looked up only when the text is non-empty, so subTitleView stays
         * null for tabs without one; setTabSelectedStyle checks for that null.
         */
        static void showSubTitle(TabItemHolder holder, String subTitle) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{holder, subTitle});
            } else if (!TextUtils.isEmpty(subTitle)) {
                holder.subTitleView = (TextView) holder.itemView.findViewById(R.id.tv_traffic_search_tab_item_sub_title);
                holder.subTitleView.setText(subTitle);
                holder.subTitleView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The tag is made visible even for empty content, in which case it keeps whatever text it
         * had before.
         */
        static void showTag(TabItemHolder holder, String content) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{holder, content});
            } else if (holder.tagView != null) {
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagShown = true;
                if (!TextUtils.isEmpty(content)) {
                    holder.tagView.setText(content);
                }
            }
        }

        static boolean isTagShown(TabItemHolder holder) {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "5") ? ((Boolean) surgeon.surgeon$dispatch("5", new Object[]{holder})).booleanValue() : holder.tagShown;
        }

        /**
         * Does nothing when the layout has no tag view, leaving tagShown unchanged.
         */
        static void hideTag(TabItemHolder holder) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{holder});
            } else if (holder.tagView != null) {
                holder.tagView.setVisibility(View.GONE);
                holder.tagShown = false;
            }
        }
    }

    public interface OnTabClickListener {
        void onTabClick(View view, int i);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(View view, int i);
    }

    public TrafficHomeTabLayout(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public TrafficHomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    /**
     * Takes the screen width once; initTab later divides this same width by the real tab count.
     */
    public void init(AttributeSet attrs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, attrs});
            return;
        }
        this.screenWidth = (int) UIUtils.getScreenWidth(getContext());
        this.tabWidth = this.screenWidth / this.tabCount;
    }

    /**
     * Builds the tabs with the first one as the starting selection.
     */
    public void initTab(ArrayList<TrafficHomeTabItem> data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, data});
        } else {
            initTab(data, 0);
        }
    }

    /**
     * Rebuilds with new data while keeping the current selection position when it still fits; for
     * example, with tab 2 selected and only two new items, index 2 is out of range and the
     * selection falls back to 0. Null or empty data leaves the layout unchanged.
     */
    public void updateTab(ArrayList<TrafficHomeTabItem> data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, data});
            return;
        }
        int selectedIndex = 0;
        if (data != null && data.size() != 0) {
            if (this.indicatorView != null) {
                // Dropping the old indicator reference is harmless because initTab inflates a new
                // one.
                this.indicatorView = null;
            }
            int index = 0;
            if (this.selectedHolder != null) {
                index = this.selectedHolder.position;
            }
            if (index >= 0 && index < data.size()) {
                selectedIndex = index;
            }
            initTab(data, selectedIndex);
        }
    }

    /**
     * Null or empty data returns without change, which also keeps the width division below from
     * dividing by zero.
     */
    public void initTab(ArrayList<TrafficHomeTabItem> data, int selectInext) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, data, Integer.valueOf(selectInext)});
        } else if (data != null && data.size() != 0) {
            // Clears the old indicator and strip so repeated calls do not stack views.
            removeAllViews();
            this.tabItems.clear();
            this.tabItems.addAll(data);
            this.tabCount = data.size();
            this.tabStep = this.screenWidth / this.tabCount;
            this.tabWidth = this.tabStep;
            boolean hasSubTitle = hasSubTitle(data);
            // Sizes in dp: with any sub-title the container and indicator are 65 high and dividers
            // 24, otherwise 45 and 12.
            int titleLayoutHeiget = hasSubTitle ? 24 : 12;
            int containerHeight = hasSubTitle ? 65 : 45;
            int indicatorHeight = hasSubTitle ? 65 : 45;
            MarginLayoutParams lparams = null;
            // Reuses the current layout params when they already carry margins, copies plain
            // params into margin params, and builds match-parent width params when none exist yet;
            // in every case the height is set and the top margin cleared.
            if (getLayoutParams() instanceof MarginLayoutParams) {
                lparams = (MarginLayoutParams) getLayoutParams();
            } else if (getLayoutParams() != null) {
                lparams = new MarginLayoutParams(getLayoutParams());
            }
            if (lparams == null) {
                lparams = new MarginLayoutParams(-1, UIUtils.dip2px(containerHeight));
            } else {
                lparams.height = UIUtils.dip2px(containerHeight);
            }
            lparams.topMargin = 0;
            setLayoutParams(lparams);
            this.indicatorView = LayoutInflater.from(getContext()).inflate(R.layout.traffic_home_tab_layout_selected_tab, null);
            LayoutParams llp = new LayoutParams(this.tabWidth, UIUtils.dip2px(indicatorHeight));
            // The indicator starts under the selected tab: pinned left for the first, pinned right
            // for the last, centred for the middle of three, otherwise offset by whole steps; for
            // example, four tabs on 1080 px with index 1 gives a left margin of 270.
            if (selectInext == 0) {
                llp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (selectInext == this.tabCount - 1) {
                llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else if (this.tabCount == 3 && selectInext == 1) {
                llp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                llp.leftMargin = this.tabStep * selectInext;
            }
            // The indicator is added before the strip, so the strip with the titles is drawn on
            // top of it.
            addView(this.indicatorView, llp);
            for (TabItemHolder holder : this.tabHolders) {
                removeView(holder.itemView);
            }
            this.tabHolders.clear();
            LinearLayout llAll = new LinearLayout(this.context);
            llAll.setOrientation(LinearLayout.HORIZONTAL);
            llAll.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            boolean canAddView = false;
            int add = 0;
            // Items that are null or lack a title get no holder, so the counter add, not i,
            // becomes each holder's position.
            for (int i = 0; i < data.size(); i++) {
                TrafficHomeTabItem item = data.get(i);
                if (!(item == null || TextUtils.isEmpty(item.getTitle()))) {
                    String title = item.getTitle();
                    String subTitle = item.getSubtitle();
                    String tag = item.getIconUrl();
                    TabItemHolder holder2 = new TabItemHolder(View.inflate(getContext(), R.layout.traffic_home_tab_layout_item, null), title, add);
                    if (data.size() <= 2) {
                        TabItemHolder.adjustTagMargin(holder2);
                    }
                    if (!TextUtils.isEmpty(subTitle)) {
                        TabItemHolder.showSubTitle(holder2, subTitle);
                    }
                    if (!TextUtils.isEmpty(tag)) {
                        TabItemHolder.showTag(holder2, tag);
                    }
                    holder2.itemView.setOnClickListener(this);
                    // Zero width with weight 1 gives every tab an equal share of the strip.
                    holder2.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
                    llAll.addView(holder2.itemView);
                    this.tabHolders.add(holder2);
                    add++;
                    // A thin divider follows each item except the last one in the data list.
                    if (data.size() > 1 && i < data.size() - 1) {
                        View divider = new View(this.context);
                        divider.setBackgroundColor(Color.parseColor("#14000000"));
                        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(UIUtils.dip2px(0.5f), UIUtils.dip2px(titleLayoutHeiget));
                        dividerLp.gravity = Gravity.CENTER_VERTICAL;
                        divider.setLayoutParams(dividerLp);
                        llAll.addView(divider);
                    }
                }
            }
            addView(llAll);
            // Falls back to index 0 when the requested index has no matching item or holder; data
            // is non-empty here, so tabItems.get(0) always exists.
            if (selectInext >= 0 && selectInext < this.tabCount && selectInext < this.tabItems.size() && selectInext < this.tabHolders.size()) {
                canAddView = true;
            }
            if (!canAddView) {
                selectInext = 0;
            }
            TrafficHomeTabItem selectedItem = this.tabItems.get(selectInext);
            // Only an item whose isSelected returns true is styled as selected; otherwise
            // selectedHolder keeps its earlier value.
            if (selectedItem != null && selectedItem.isSelected() && selectInext < this.tabHolders.size()) {
                this.selectedHolder = this.tabHolders.get(selectInext);
                setTabSelectedStyle(this.selectedHolder, true);
                if (this.autoHideTag && TabItemHolder.isTagShown(this.selectedHolder)) {
                    TabItemHolder.hideTag(this.selectedHolder);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, v});
            return;
        }
        // The holder comes from the tag the TabItemHolder constructor set on its view; clicking
        // the tab that is already selected does nothing.
        TabItemHolder holder = (TabItemHolder) v.getTag();
        if (this.selectedHolder != holder) {
            long currentClickTime = System.currentTimeMillis();
            // Clicks on a different tab within 500 ms of the last accepted one are dropped before
            // any listener is told.
            if (currentClickTime - this.lastClickTime < 500) {
                return;
            }
            this.lastClickTime = currentClickTime;
            // The click listener is told about every accepted click, even on tabs whose item
            // cannot be selected.
            if (this.onTabClickListener != null) {
                this.onTabClickListener.onTabClick(v, holder.position);
            }
            if (holder.position >= 0 && holder.position < this.tabItems.size()) {
                TrafficHomeTabItem mTab = this.tabItems.get(holder.position);
                if (mTab != null && mTab.isSelected()) {
                    // The animation is started before selectedHolder changes, but its end callback
                    // runs later, so the selected listener then receives the new holder's view.
                    animateIndicatorTo(v, holder.position, true);
                    setTabSelectedStyle(this.selectedHolder, false);
                    this.selectedHolder = holder;
                    setTabSelectedStyle(this.selectedHolder, true);
                }
            }
            // The tag is hidden on click whether or not the tab became selected.
            if (this.autoHideTag && TabItemHolder.isTagShown(holder)) {
                TabItemHolder.hideTag(holder);
            }
        }
    }

    /**
     * Plays a 150 ms move of the indicator's x to the target tab, then a 50 ms value animation
     * whose end calls the selected listener when needCallSwitchListener is true.
     */
    private void animateIndicatorTo(View childView, int positon, boolean needCallSwitchListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, childView, Integer.valueOf(positon), Boolean.valueOf(needCallSwitchListener)});
            return;
        }
        AnimatorSet set = new AnimatorSet();
        Animator animation1 = ObjectAnimator.ofFloat(this.indicatorView, "x", new float[]{this.indicatorView.getX(), getIndicatorTargetX(childView)}).setDuration(150);
        animation1.addListener(new Animator.AnimatorListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onAnimationStart(Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                }
            }

            public void onAnimationEnd(Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                }
            }

            public void onAnimationCancel(Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                }
            }

            public void onAnimationRepeat(Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, animation});
                }
            }
        });
        // This short second animator only delays the selected-listener callback until 50 ms after
        // the indicator stops.
        Animator delayAnimator = ValueAnimator.ofInt(new int[]{0, 1}).setDuration(50);
        delayAnimator.addListener(new Animator.AnimatorListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onAnimationStart(Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                }
            }

            public void onAnimationEnd(Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                } else if (needCallSwitchListener && TrafficHomeTabLayout.this.onTabSelectedListener != null) {
                    TrafficHomeTabLayout.this.onTabSelectedListener.onTabSelected(TrafficHomeTabLayout.this.selectedHolder.itemView, positon);
                }
            }

            public void onAnimationCancel(Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                }
            }

            public void onAnimationRepeat(Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, animation});
                }
            }
        });
        // Played one after the other, so the listener fires about 200 ms after the start.
        set.playSequentially(new Animator[]{animation1, delayAnimator});
        set.start();
    }

    // x at which the indicator sits centered under the given tab
    private float getIndicatorTargetX(View childView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return ((Float) surgeon.surgeon$dispatch("12", new Object[]{this, childView})).floatValue();
        }
        // Uses the current laid-out x and widths, with integer halving of the widths; for example,
        // a tab at x 360 that is 360 wide under a 360-wide indicator gives 360 + 180 - 180 = 360.
        return childView.getX() + childView.getWidth() / 2 - this.indicatorView.getWidth() / 2;
    }

    /**
     * The selected title is bold and darker than the unselected one; the sub-title, when present,
     * also switches between a darker and a lighter grey.
     */
    private void setTabSelectedStyle(TabItemHolder holder, boolean selected) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, holder, Boolean.valueOf(selected)});
            return;
        }
        // Each part of the styling checks the flag again with its own key, so the title and
        // sub-title steps can be handled separately.
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, holder, Boolean.valueOf(selected)});
        } else if (holder != null) {
            holder.titleView.getPaint().setFakeBoldText(selected);
            if (selected) {
                holder.titleView.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.titleView.setTextColor(Color.parseColor("#555555"));
            }
            holder.titleView.postInvalidate();
        }
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, holder, Boolean.valueOf(selected)});
        } else if (holder != null && holder.subTitleView != null) {
            if (selected) {
                holder.subTitleView.setTextColor(Color.parseColor("#666666"));
            } else {
                holder.subTitleView.setTextColor(Color.parseColor("#A3A3A3"));
            }
            holder.subTitleView.postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return ((Boolean) surgeon.surgeon$dispatch("10", new Object[]{this, ev})).booleanValue();
        }
        // Returning true makes this layout take the touch stream from its children, so tab clicks
        // are blocked while childClickable is false.
        return !this.childClickable;
    }

    /**
     * Selects a tab from code: no debounce, no listener calls and no tag hiding, and nothing
     * happens if the index is out of range, its item cannot be selected, or it is already
     * selected.
     */
    public void selectTab(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, Integer.valueOf(position)});
        } else if (position >= 0 && position < this.tabHolders.size() && position < this.tabItems.size()) {
            TrafficHomeTabItem mTab = this.tabItems.get(position);
            if (mTab != null && mTab.isSelected()) {
                TabItemHolder holder = this.tabHolders.get(position);
                if (this.selectedHolder != holder) {
                    setTabSelectedStyle(this.selectedHolder, false);
                    this.selectedHolder = holder;
                    setTabSelectedStyle(this.selectedHolder, true);
                    animateIndicatorTo(this.selectedHolder.itemView, holder.position, false);
                }
            }
        }
    }

    public void setChildClickable(boolean childClickable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, Boolean.valueOf(childClickable)});
            return;
        }
        this.childClickable = childClickable;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, onTabSelectedListener});
            return;
        }
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, onTabClickListener});
            return;
        }
        this.onTabClickListener = onTabClickListener;
    }

    public OnTabSelectedListener getOnTabSelectedListener() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "7") ? (OnTabSelectedListener) surgeon.surgeon$dispatch("7", new Object[]{this}) : this.onTabSelectedListener;
    }

    public OnTabClickListener getOnTabClickListener() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "8") ? (OnTabClickListener) surgeon.surgeon$dispatch("8", new Object[]{this}) : this.onTabClickListener;
    }

    /**
     * Returns null for any index outside the built holders, which showTabTag and hideTabTag rely
     * on to skip bad indexes.
     */
    public TabItemHolder getHolderByIndex(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (TabItemHolder) surgeon.surgeon$dispatch("9", new Object[]{this, Integer.valueOf(index)});
        } else if (index >= 0 && index < this.tabHolders.size()) {
            return this.tabHolders.get(index);
        } else {
            return null;
        }
    }

    /**
     * Affects only later clicks and rebuilds; tags already hidden stay hidden.
     */
    public void autoHideTagByTabSelected(boolean autoHideTag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, Boolean.valueOf(autoHideTag)});
            return;
        }
        this.autoHideTag = autoHideTag;
    }

    /**
     * True as soon as any non-null item has a non-empty sub-title, so one sub-title makes the
     * whole strip use the taller layout.
     */
    private boolean hasSubTitle(ArrayList<TrafficHomeTabItem> data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return ((Boolean) surgeon.surgeon$dispatch("24", new Object[]{this, data})).booleanValue();
        }
        if (data.size() > 0) {
            Iterator it = data.iterator();
            while (it.hasNext()) {
                TrafficHomeTabItem item = (TrafficHomeTabItem) it.next();
                if (item != null && !TextUtils.isEmpty(item.getSubtitle())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Indexes by holder position, so with untitled items skipped this may not match the data
     * index.
     */
    public void showTabTag(int i, String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, Integer.valueOf(i), text});
        } else {
            TabItemHolder holder = getHolderByIndex(i);
            if (holder != null) {
                TabItemHolder.showTag(holder, text);
            }
        }
    }

    public void hideTabTag(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, Integer.valueOf(i)});
        } else {
            TabItemHolder holder = getHolderByIndex(i);
            if (holder != null) {
                TabItemHolder.hideTag(holder);
            }
        }
    }

    /**
     * Returns the layout's own list rather than a copy, so changes made by a caller also change
     * tabItems.
     */
    public ArrayList<TrafficHomeTabItem> getTabItemsData() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "16") ? (ArrayList) surgeon.surgeon$dispatch("16", new Object[]{this}) : this.tabItems;
    }

    /**
     * Counts every stored data item, including null or untitled ones that got no holder, so it can
     * be larger than the number of tabs shown.
     */
    public int size() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return ((Integer) surgeon.surgeon$dispatch("17", new Object[]{this})).intValue();
        }
        return this.tabItems != null ? this.tabItems.size() : 0;
    }
}
