package mivevan.android.navbar.tab.widget.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import mivevan.android.navbar.base.tab.ITabClickListener;

/**
 * A row of tabs that follows a ViewPager: one tab a page, a tap selects the page, and the pager's
 * scroll and selection come back to the layout. In fixed mode the tabs share the width; in
 * scrollable mode each takes its own width and the row scrolls. Subclasses may make each tab's
 * view; by default it shows the page title.
 */
public class BaseTabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /** One tab: its slot in the row, the view shown in it and the tag its holder keeps. */
    public static final class Tab {
        private final FrameLayout slot;
        private Object tag;
        private View contentView;
        private View customView;

        Tab(FrameLayout slot) {
            this.slot = slot;
        }

        public Object getTag() {
            return tag;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** The part of the custom view that holds the tab's content. */
        public View getContentView() {
            return contentView;
        }

        public Tab setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public Tab setCustomView(View view) {
            customView = view;
            slot.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            slot.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
            return this;
        }
    }

    protected final LinearLayout tabStrip;
    private final List<Tab> tabs = new ArrayList<>();
    private int tabMode = MODE_SCROLLABLE;
    private int selectedPosition;
    private ViewPager viewPager;
    private ITabClickListener tabClickListener;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            onTabScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public BaseTabLayout(Context context) {
        this(context, null);
    }

    public BaseTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabMode(int mode) {
        this.tabMode = mode;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setLayoutParams(slotParams());
        }
    }

    private LinearLayout.LayoutParams slotParams() {
        return tabMode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Makes one tab a page of the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        tabs.clear();
        tabStrip.removeAllViews();
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(pageChangeListener);
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            FrameLayout slot = new FrameLayout(getContext());
            slot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickListener != null && tabClickListener.onTabItemClick(position, getTabAt(position))) {
                        return;
                    }
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            Tab tab = new Tab(slot);
            tabs.add(tab);
            tabStrip.addView(slot, slotParams());
            onCreateTab(tab, i, adapter.getPageTitle(i));
        }
        selectTab(pager.getCurrentItem());
    }

    /** The listener is asked first on every tab tap; when it answers true the tab is not switched. */
    public void setTabClickListener(ITabClickListener listener) {
        this.tabClickListener = listener;
    }

    /** Removes every tab; setViewPager builds them again. */
    public void removeAllTabs() {
        tabs.clear();
        tabStrip.removeAllViews();
        selectedPosition = 0;
    }

    /** Shows the text of the tab at position in bold and the other tabs' text in normal weight. */
    public void setSelectTabTextBold(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView text = firstText(tabs.get(i).getCustomView());
            if (text != null) {
                text.setTypeface(null, i == position ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            }
        }
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = firstText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    protected ViewPager getViewPager() {
        return viewPager;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    /** Selects the tab and scrolls the row so that it shows. */
    public void selectTab(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        selectedPosition = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        View slot = tabStrip.getChildAt(position);
        smoothScrollTo(Math.max(0, slot.getLeft() - (getWidth() - slot.getWidth()) / 2), 0);
        onTabSelected(position);
    }

    /** Builds the view of a new tab: by default the page title as text, darker when selected. */
    protected void onCreateTab(Tab tab, int position, CharSequence title) {
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        text.setPadding(padding, 0, padding, 0);
        text.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFF333333, 0xFF999999}));
        tab.setCustomView(text);
    }

    protected void onTabSelected(int position) {
    }

    /** The pager is between page position and the next one by offset (0 to 1). */
    protected void onTabScrolled(int position, float offset) {
    }
}
