/*
 * Shows a horizontally scrolling row of tabs, built from a JSON array, with an image indicator
 * drawn behind them that follows a ViewPager. setContainerEngine must run before setData, because
 * setData reads the default tab from the engine. setData rebuilds the tabs, selects the default
 * one and loads the indicator image. During paging, onPageScrolled moves the indicator and scrolls
 * the row, and onPageSelected restyles the tabs and sends click tracking. A tab click only changes
 * the engine's pager page, and currentIndex blocks repeated selection of the same page.
 */
package com.taobao.trip.commonbusiness.guesslikev2.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.dxwidget.IBindContainerEngine;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Set;

public class ZenvelixIndicatorLayout2 extends HorizontalScrollView implements ViewPager.OnPageChangeListener, IBindContainerEngine {


    private static final String TAG = "ZenvelixIndicatorLayout";
    /**
     * Page index last selected; a page change or click to this index is ignored.
     */
    int currentIndex = 0;
    ContainerEngine engine;
    /**
     * Left edge of the indicator in content coordinates, read by dispatchDraw.
     */
    private float mTranslationX; //指示器的X轴
    private LinearLayout containers;
    /**
     * Stays 0 until the first onSizeChanged, so before layout the row is not offset to centre.
     */
    private int screenWidth = 0; //视图宽度
    private JSONArray data;
    private Rect mRectF;
    Drawable drawable;

    private int defaultSelectedIndex = 0;

    public ZenvelixIndicatorLayout2(Context context) {
        this(context, null);
    }

    ZenvelixTabViewStyleConfig config;

    /**
     * 获取某个Tab 位置
     */
    private int getTabLeft(int index) {
        // An index outside the children gives 0, which also happens for pos + 1 on the last tab.
        int left = 0;
        if (index >= 0 && index < containers.getChildCount()) {
            View view = containers.getChildAt(index);
            if (view != null) {
                left = view.getLeft();

            }
        }
        return left;
    }

    /**
     * 动画滑动
     *
     * @param scroll
     * @param pos
     */
    private void scrollIndicator(int pos, float scroll) {
        float tabLeft = getTabLeft(pos);
        // Interpolates between this tab's left and the next tab's left by the paging offset, e.g.
        // lefts 12 and 144 with offset 0.5 give 12 + 132 * 0.5 = 78.
        mTranslationX = (getTabLeft(pos + 1) - getTabLeft(pos)) * scroll + tabLeft;
        int widthToShow = (int) mTranslationX;
        // Scrolls so the indicator's left edge sits at the middle of the view; with width 400 the
        // value 78 becomes scrollTo(-122).
        widthToShow -= screenWidth / 2;
        scrollTo(widthToShow, 0);
        invalidate();
    }

    private void selectTab(int index, boolean clickByUser) {
        int count = containers.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = containers.getChildAt(i);
            if (i == index) {
                // Tracking runs only for selections reported as user ones, which includes every
                // page change reaching onPageSelected, but not the default selection in
                // selectTabs.
                if (clickByUser) {
                    dispatchTrack(child, i);
                    UniApi.c().d("ZenvelixIndicatorLayout", "点击埋点" + i);
                }
                if (child instanceof ZenvelixTabView) {
                    ((ZenvelixTabView) child).setSelected();
                }
            } else {
                if (child instanceof ZenvelixTabView) {
                    ((ZenvelixTabView) child).setUnSelected();
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The translation is saved and restored so it moves only the indicator, and the indicator
        // is drawn before super so the tabs paint over it.
        canvas.save();
        canvas.translate(mTranslationX, 0);

        drawable.setBounds(mRectF);
        drawable.draw(canvas);

        canvas.restore();
        super.dispatchDraw(canvas);
    }


    public ZenvelixIndicatorLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes pass through UnitUtils.c; the indicator rect later takes config.width by
        // config.height so it matches one tab.
        config = new ZenvelixTabViewStyleConfig();
        config.titleUnselectedSize = UnitUtils.c(context, 28);
        config.subtitleSize = UnitUtils.c(context, 20);
        config.titleHeight = UnitUtils.c(context, 60);
        config.subtitleHeight = UnitUtils.c(context, 30);

        config.titleMarginTop = UnitUtils.c(context, 7);
        config.subTitleMarginTop = UnitUtils.c(context, 59);

        config.titleSelectedSize = UnitUtils.c(context, 30);
        config.width = UnitUtils.c(context, 132);
        config.height = UnitUtils.c(context, 108);
        config.borderPadding = UnitUtils.c(context, 12);
        config.tagHeight = UnitUtils.c(context, 24);
        config.tagWidth = UnitUtils.c(context, 48);

        containers = new LinearLayout(context);
        containers.setOrientation(LinearLayout.HORIZONTAL);
        // The row fills the scroll view, which holds no other direct child.
        addView(containers, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containers.setGravity(Gravity.CENTER_VERTICAL);

        // An empty drawable lets dispatchDraw run before any indicator image has loaded.
        drawable = new BitmapDrawable();
        mRectF = new Rect(0, 0, config.width, config.height);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the width for centring in scrollIndicator and passes the new height to the engine
        // when one is bound.
        screenWidth = w;

        if (engine != null) {
            engine.setTabHeight(h);
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // The offset v runs from 0 to 1 between page i and page i + 1.
        scrollIndicator(i, v);
    }

    @Override
    public void onPageSelected(int position) {
        if (position != currentIndex) {
            currentIndex = position;
            selectTab(position, true);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setContainerEngine(ContainerEngine engine) {
        this.engine = engine;
        // Registers this view with the engine; setData depends on the engine being set here first.
        engine.addTabIndicator(this);
    }

    public void setData(JSONArray array, String indicatorImage) {
        // Tabs are rebuilt only when a different array reference arrives; passing the same array
        // again keeps the current tabs and selection.
        if (this.data == null || this.data != array) {
            this.data = array;
            initSate();
            int defaultSelectedTab = engine.getDefaultSelectedTab();
            this.defaultSelectedIndex = defaultSelectedTab;
            currentIndex = defaultSelectedTab;
            selectTabs(defaultSelectedTab);
            // Places the indicator at the default tab with no paging offset.
            scrollIndicator(this.defaultSelectedIndex, 0f);
            UniApi.c().d("tabIndex", "设置数据,默认选中" + this.defaultSelectedIndex);

        }

        // A null image string always reloads; an equal string skips the reload.
        if (indicatorImage == null || !indicatorImage.equals(this.indicatorImage)) {
            this.indicatorImage = indicatorImage;
            loadIndicator(indicatorImage);
        }

    }

    private String indicatorImage;

    private void loadIndicator(String imageUrl) {
        // A success listener is attached to the request built from the URL, and then n() is called
        // on it.
        PhenixCreator creator = Phenix.A().F(imageUrl);
        creator.S(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent phenixEvent) {
                        // The drawable is replaced only when the event carries a bitmap and h() is
                        // false, and the view is invalidated so it shows at once.
                        if (phenixEvent.e() != null && !phenixEvent.h()) {
                            Drawable newDrawable = null;
                            try {
                                BitmapDrawable bitmapDrawable = phenixEvent.e();
                                //缩放
                                newDrawable = getRealSizeDrawable(bitmapDrawable, config.width, config.height);
                                drawable = newDrawable;
                                postInvalidate();
                            } catch (Throwable e) {
                                UniApi.c().e("FliggyIndicatorLayout2", e);
                            }
                        }
                        return true;
                    }
                });
        creator.n();

    }

    /**
     * 放大缩小图片
     *
     * @param drawable
     * @param w
     * @param h
     * @return
     */
    private Drawable getRealSizeDrawable(BitmapDrawable drawable, int w, int h) {
        if (drawable == null) {
            return new BitmapDrawable();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawable.getBitmap();
        Matrix matrix = new Matrix();
        // Separate factors stretch the image to fit, e.g. a 200 by 100 image scaled to 132 by 108
        // uses 0.66 and 1.08.
        float scaleWidth = ((float) w) / width;
        float scaleHeight = ((float) h) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(null, newbmp);
    }


    private void dispatchTrack(View view, int index) {
        // Indexes past the array end send nothing.
        if (data != null && data.size() > index) {
            JSONObject object = data.getJSONObject(index);
            if (object != null) {
                String spm = object.getString("spm");
                JSONObject trackArgs = object.getJSONObject("trackArgs");
                String name = object.getString("trackName");
                // Args stay null when the item has no trackArgs; otherwise every value is read as
                // a string.
                HashMap<String, String> args = null;
                if (trackArgs != null) {
                    args = new HashMap<>();
                    Set<String> keySet = trackArgs.keySet();
                    for (String key : keySet) {
                        String value = trackArgs.getString(key);
                        args.put(key, value);
                    }
                }
                UniApi.g().uploadClickProps(view, name, args, spm);
            }
        }
    }

    private View createTabView(JSONObject object) {
        // Null or empty objects produce no tab and so add no child.
        if (object == null || object.isEmpty()) {
            return null;
        }
        ZenvelixTabView tab = new ZenvelixTabView(getContext());
        tab.initStyle(config);
        tab.setData(object);
        return tab;
    }


    private void selectTabs(int defaultSelectedTab) {
        if (data == null || data.size() <= 0) {
            return;
        }
        //marginLeft marginTop marginRight
        int childCount = containers.getChildCount();
        if (childCount != 0) {
            // Old tabs are removed so repeated data does not pile up children.
            containers.removeAllViews();
        }

        for (int i = 0; i < data.size(); i++) {
            JSONObject itemValue = data.getJSONObject(i);
            View view = createTabView(itemValue);
            if (view != null) {
                containers.addView(view);
                // Only the outer tabs get borderPadding; with a single item only the left margin
                // is set, because the first branch wins.
                if (i == 0) {
                    // The cast holds because addView without params gives the child default
                    // LinearLayout params.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.setMargins(config.borderPadding, 0, 0, 0);
                    view.setLayoutParams(layoutParams);
                } else if (i == data.size() - 1) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.setMargins(0, 0, config.borderPadding, 0);
                    view.setLayoutParams(layoutParams);
                }
            }

        }
        // Listeners are bound after all tabs exist so each captures its final child index.
        handleClick();
        // Selecting with clickByUser false styles the default tab without sending tracking.
        selectTab(defaultSelectedTab, false);
    }

    /**
     * 绑定监听
     */
    private void handleClick() {
        //处理点击事件
        int childCount = containers.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View item = containers.getChildAt(i);
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the pager page is changed here, with no animation; currentIndex and tab
                    // styles are not updated in this listener.
                    if (currentIndex != index) {
                        UniApi.c().d("TabPerfectViewPager", "当前点击-" + index);
                        ViewPager tabViewPager = engine.getTabViewPager();
                        if (tabViewPager != null) {
                            tabViewPager.setCurrentItem(index, false);
                        }
                    }
                }
            });
        }
    }

    /**
     * 初始化状态
     */
    private void initSate() {
        // Resets the indicator to the first tab's left margin before the new tabs are built.
        mTranslationX = config.borderPadding;
        mRectF.right = config.width;
        UniApi.c().d(TAG, "刷新后需要回归到起始点");

    }
}
