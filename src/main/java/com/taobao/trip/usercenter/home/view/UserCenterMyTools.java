/*
 * Builds the tools card: a title bar, a row of four guide tools, a row of four zone tools, and a
 * hidden divider plus grid that hold any zone tools beyond the first row. The constructor creates
 * all fixed views, wires one shared click listener to the zone row and loads default data through
 * setGuideToolData and setZoneToolData. setZoneToolData may insert an expand item into the top
 * row; clicking it toggles the grid and divider. Grid items are rebuilt only when their count
 * changes and are refilled on every call. Each step defers to a runtime dispatch hook when it
 * accepts that step's key.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.home.view.subview.SubTitleBar;
import com.taobao.trip.usercenter.home.view.subview.mytools.GuideToolsItem;
import com.taobao.trip.usercenter.home.view.subview.mytools.ZoneToolsItem;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.UnitUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCenterMyTools extends LinearLayout {
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    private SubTitleBar titleBar;
    private LinearLayout guideToolsRow;
    /**
     * Fixed four slots; setGuideToolData fills them by index and clears slots past the list's end.
     */
    private final GuideToolsItem[] guideToolItems = new GuideToolsItem[4];
    private LinearLayout zoneToolsRow;
    /**
     * The top zone row always has these four slots, whatever the list length.
     */
    private final ZoneToolsItem[] zoneToolItems = new ZoneToolsItem[4];
    /**
     * Starts empty so the first list longer than four always differs in count and builds the grid.
     */
    private ZoneToolsItem[] expandedZoneToolItems = new ZoneToolsItem[0];
    View divider;
    GridLayout expansionGrid;
    /**
     * itemWidth and itemHeight size each cell of the expansion grid so its columns match the top
     * row.
     */
    private int itemWidth;
    private int itemHeight;

    public static final int defaultIndex = 0;

    public UserCenterMyTools(Context context) {
        this(context, null);
    }

    public UserCenterMyTools(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterMyTools(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Set before the hook check, so it exists even when the hook replaces the rest of the
        // constructor; e.g. a 1080-pixel screen with an adapted margin of 48 gives (1080 − 48) / 4
        // = 258 per cell.
        this.itemWidth = (ScreenUtils.getScreenW(context) - UnitUtils.px2adapterPx(context, 48)) / 4;

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            final UserCenterMyTools self = UserCenterMyTools.this;
            self.setOrientation(VERTICAL);
            self.setGravity(Gravity.CENTER_HORIZONTAL);

            // An existing background is reused and only recoloured and rounded; a new drawable is
            // made when none is set.
            GradientDrawable background = (GradientDrawable) getBackground();
            if (background == null) {
                background = new GradientDrawable();
            }
            background.setColor(Color.WHITE);
            background.setCornerRadius(UnitUtils.px2adapterPx(context, 24));
            self.setBackground(background);

            final int titleBarHeight = UnitUtils.px2adapterPx(context, 90);
            titleBar = new SubTitleBar(context);
            titleBar.setData("我的工具");
            self.addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, titleBarHeight));

            final int guideToolsHeight = UnitUtils.px2adapterPx(context, 138);
            itemHeight = UnitUtils.px2adapterPx(context, 156);
            int dividerWidth = UnitUtils.px2adapterPx(context, 654);

            guideToolsRow = new LinearLayout(context);
            guideToolsRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, guideToolsHeight));
            guideToolsRow.setOrientation(LinearLayout.HORIZONTAL);
            self.addView(guideToolsRow);

            // Zero width with weight 1 splits the row into four equal slots regardless of content.
            for (int i = 0; i < guideToolItems.length; i++) {
                guideToolItems[i] = new GuideToolsItem(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                params.weight = 1;
                guideToolItems[i].setLayoutParams(params);
                guideToolsRow.addView(guideToolItems[i]);
            }

            zoneToolsRow = new LinearLayout(context);
            zoneToolsRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            zoneToolsRow.setOrientation(LinearLayout.HORIZONTAL);
            self.addView(zoneToolsRow);

            // A single listener is shared by the four top zone slots; it decides per click whether
            // the slot toggles the grid or opens a page.
            OnSingleClickListener expandClickListener = new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    ISurgeon clickSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(clickSurgeon, "1")) {
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    if (v instanceof ZoneToolsItem) {
                        ZoneToolsItem zoneToolsItem = (ZoneToolsItem) v;
                        if (zoneToolsItem.canExpansion()) {
                            //处理展开
                            if (expansionGrid.getVisibility() == VISIBLE) {
                                expansionGrid.setVisibility(GONE);
                                divider.setVisibility(GONE);
                                zoneToolsItem.setNameAndIcon(false);
                                zoneToolsItem.trackExpansionCommitEvent(false);
                            } else {
                                expansionGrid.setVisibility(VISIBLE);
                                divider.setVisibility(VISIBLE);
                                zoneToolsItem.setNameAndIcon(true);
                                zoneToolsItem.trackExpansionCommitEvent(true);
                            }
                        } else {
                            // Ordinary tool slots navigate instead of toggling.
                            zoneToolsItem.gotoNewPage();
                        }
                    }
                }
            };

            // Each top slot gets the shared expand-aware listener; grid items get a plain
            // navigation listener instead.
            for (int i = 0; i < zoneToolItems.length; i++) {
                zoneToolItems[i] = new ZoneToolsItem(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                params.weight = 1;
                zoneToolItems[i].setLayoutParams(params);
                zoneToolsRow.addView(zoneToolItems[i]);
                zoneToolItems[i].setOnClickListener(expandClickListener);
            }

            // The divider and grid are added after the zone row and start hidden, so expanding
            // reveals them beneath the top row.
            divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#EBEDF0"));
            LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(dividerWidth, 1);
            self.addView(divider, dividerLayoutParams);
            divider.setVisibility(GONE);

            expansionGrid = new GridLayout(context);
            expansionGrid.setVisibility(GONE);

            self.addView(expansionGrid, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // Defaults load during construction so the card shows four guide tools and four zone
            // tools before any server data arrives.
            ISurgeon defaultDataSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(defaultDataSurgeon, "2")) {
                defaultDataSurgeon.surgeon$dispatch("2", new Object[]{this});
            } else {
                //首次初始化数据为默认数据
                List<UserCenterHomeData.MainShoppingGuideToolListBean> guideToolListBeans = new ArrayList<>(4);

                UserCenterHomeData.MainShoppingGuideToolListBean myFavGuideToolsBean = new UserCenterHomeData.MainShoppingGuideToolListBean();
                myFavGuideToolsBean.setTitle("收藏夹");
                // The placeholder count is shown until a later setGuideToolData call supplies real
                // counts.
                myFavGuideToolsBean.setCount("--");
                myFavGuideToolsBean.setToolH5Url("https://h5.travel.example/trip/rx-favorite/home/index.html?_wx_tpl=https%3A%2F%2Fh5.travel.example%2Ftrip%2Frx-favorite%2Fhome%2Findex.weex.js");
                guideToolListBeans.add(myFavGuideToolsBean);

                UserCenterHomeData.MainShoppingGuideToolListBean historyGuideToolsBean = new UserCenterHomeData.MainShoppingGuideToolListBean();
                historyGuideToolsBean.setTitle("浏览历史");
                historyGuideToolsBean.setCount("--");
                historyGuideToolsBean.setToolH5Url("https://h5.travel.example/trip/rx-search-additional/footprint/index.html?_wx_tpl=https%3A%2F%2Fh5.travel.example%2Ftrip%2Frx-search-additional%2Ffootprint%2Findex.weex.js");
                guideToolListBeans.add(historyGuideToolsBean);

                UserCenterHomeData.MainShoppingGuideToolListBean myMallGuideToolsBean = new UserCenterHomeData.MainShoppingGuideToolListBean();
                myMallGuideToolsBean.setTitle("关注店铺");
                myMallGuideToolsBean.setCount("--");
                myMallGuideToolsBean.setToolH5Url("https://h5.travel.example/trip/rx-my-focus/home/index.html?_fli_wk=true");
                guideToolListBeans.add(myMallGuideToolsBean);

                UserCenterHomeData.MainShoppingGuideToolListBean myEnvelopeGuideToolsBean = new UserCenterHomeData.MainShoppingGuideToolListBean();
                myEnvelopeGuideToolsBean.setTitle("购物车");
                myEnvelopeGuideToolsBean.setCount("--");
                myEnvelopeGuideToolsBean.setToolH5Url("https://market.travel.example/app/trip/h5-cart/pages/index/index.html");
                guideToolListBeans.add(myEnvelopeGuideToolsBean);
                List<UserCenterHomeData.MyZoneToolListBean> zoneToolListBeans = new ArrayList<>(4);

                UserCenterHomeData.MyZoneToolListBean myTrip = new UserCenterHomeData.MyZoneToolListBean();
                myTrip.setToolIconName("常用信息");
                myTrip.setToolAppUrl("page://common_info");
                myTrip.setToolIconUrl("https://img.travel.example/tfs/TB1OBpzB4TpK1RjSZR0XXbEwXXa-90-90.png");
                zoneToolListBeans.add(myTrip);

                UserCenterHomeData.MyZoneToolListBean myActivityTeHui = new UserCenterHomeData.MyZoneToolListBean();
                myActivityTeHui.setToolIconName("口令兑换");
                myActivityTeHui.setToolAppUrl("https://h5.travel.example/trip/one-by-one/act930/code.html?title_bar_color=ff6f3c");
                myActivityTeHui.setToolIconUrl("https://img.travel.example/tfs/TB1FBFGB7voK1RjSZFwXXciCFXa-90-90.png");
                zoneToolListBeans.add(myActivityTeHui);

                UserCenterHomeData.MyZoneToolListBean myService = new UserCenterHomeData.MyZoneToolListBean();
                myService.setToolIconName("我的客服");
                myService.setToolAppUrl("https://market.travel.example/app/trip/rx-service-center/pages/home?_projVer=3.0.0");
                myService.setToolIconUrl("https://img.travel.example/imgextra/i1/O1CN01wX818j20kIPp79KmN_!!6000000006887-2-tps-90-90.png");
                zoneToolListBeans.add(myService);

                UserCenterHomeData.MyZoneToolListBean myConsult = new UserCenterHomeData.MyZoneToolListBean();
                myConsult.setToolIconName("意见反馈");
                myConsult.setToolAppUrl("https://h5.travel.example/trip/suggest-feedback/home/index.html");
                myConsult.setToolIconUrl("https://img.travel.example/tfs/TB1goNuB8LoK1RjSZFuXXXn0XXa-90-90.png");
                zoneToolListBeans.add(myConsult);

                // setZoneToolData gets null expand icons and exactly four items, so no expand item
                // is inserted and the grid stays hidden.
                setGuideToolData(guideToolListBeans);
                setZoneToolData(zoneToolListBeans, null);
            }
        }
    }

    /**
     * Fills the four guide slots by index; a shorter list clears the remaining slots with null,
     * and entries past the fourth are ignored.
     */
    public void setGuideToolData(@Nullable List<UserCenterHomeData.MainShoppingGuideToolListBean> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, list});
            return;
        }

        // A null or empty list returns without changes, leaving the previous tools on screen.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < guideToolItems.length; i++) {
                if (i >= list.size()) {
                    guideToolItems[i].setData(null);
                } else {
                    guideToolItems[i].setData(list.get(i));
                }
            }

            guideToolsRow.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置自定义爆点
     *
     * @param myZoneToolList        自定义爆点列表
     * @param myZoneToolExpandIcons 最右侧展开图标数据
     */
    public void setZoneToolData(@Nullable List<UserCenterHomeData.MyZoneToolListBean> myZoneToolList, @Nullable UserCenterHomeData.MyZoneToolExpandIconsBean myZoneToolExpandIcons) {
        // The caller's list is changed in place for the duration of the call, so it must support
        // add and remove; it is restored before returning.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, myZoneToolList, myZoneToolExpandIcons});
            return;
        }

        // Null or empty input leaves both the top row and the grid untouched.
        if (myZoneToolList == null || myZoneToolList.size() <= 0) {
            return;
        }
        boolean needAddExpansionItem = false;
        // An expand item is only created when icons are given and there are more than four tools;
        // it carries the expand label and icon plus the collapsed ones for the toggled state.
        if (null != myZoneToolExpandIcons && myZoneToolList.size() > 4) {
            UserCenterHomeData.MyZoneToolListBean expandData = new UserCenterHomeData.MyZoneToolListBean();
            expandData.setToolIconName(myZoneToolExpandIcons.expandIconName);
            expandData.setToolIconUrl(myZoneToolExpandIcons.expandIcon);
            expandData.setToolDK(myZoneToolExpandIcons.expandSpmd);
            expandData.exType = true;
            expandData.expansionIconName = myZoneToolExpandIcons.reduceIconName;
            expandData.expansionIconUrl = myZoneToolExpandIcons.reduceIcon;
            expandData.expandSpmd = myZoneToolExpandIcons.reduceSpmd;
            // Inserting at index 3 puts the expand item in the last top slot; e.g. six tools
            // become seven entries, the top row shows tools 0–2 and the expand item, and tools 3–5
            // move to the grid.
            myZoneToolList.add(3, expandData);
            needAddExpansionItem = true;
        }

        // The second argument is whether the grid is open now, so the expand item keeps showing
        // the state the user last chose.
        for (int i = 0; i < zoneToolItems.length; i++) {
            if (i >= myZoneToolList.size()) {
                zoneToolItems[i].setData(null, false);
            } else {
                zoneToolItems[i].setData(myZoneToolList.get(i), expansionGrid.getVisibility() == VISIBLE);
            }
        }

        zoneToolsRow.setVisibility(VISIBLE);

        // Entries from index 4 onward go to the grid; without an expand item and with six tools,
        // tools 4 and 5 land there.
        if (myZoneToolList.size() > 4) {
            int expansionItemCount = myZoneToolList.size() - 4;
            // Views are rebuilt only when the grid size changes; an equal count reuses the
            // existing items and only refreshes their data below.
            if (expansionItemCount != expandedZoneToolItems.length) {
                expandedZoneToolItems = new ZoneToolsItem[expansionItemCount];
                for (int i = 0; i < expandedZoneToolItems.length; i++) {
                    expandedZoneToolItems[i] = new ZoneToolsItem(context);
                }
                ISurgeon gridSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(gridSurgeon, "5")) {
                    gridSurgeon.surgeon$dispatch("5", new Object[]{this});
                } else {
                    // Old grid items are removed first so a resize never leaves stale cells
                    // behind.
                    expansionGrid.removeAllViews();
                    if (expandedZoneToolItems != null && expandedZoneToolItems.length != 0) {
                        // lay the extra items out in a grid of four columns
                        for (int i = 0; i < expandedZoneToolItems.length; i++) {
                            ZoneToolsItem item = expandedZoneToolItems[i];
                            GridLayout.LayoutParams params;
                            ISurgeon paramsSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(paramsSurgeon, "6")) {
                                params = (GridLayout.LayoutParams) paramsSurgeon.surgeon$dispatch("6", new Object[]{this, i});
                            } else {
                                params = new GridLayout.LayoutParams();
                                params.width = itemWidth;
                                params.height = itemHeight;
                                // Index i goes to column i % 4 and row i / 4, filling four per
                                // row; e.g. i = 5 lands in column 1, row 1.
                                params.columnSpec = GridLayout.spec(i % 4, 0.0f);
                                params.rowSpec = GridLayout.spec(i / 4, 0.0f);
                            }
                            expansionGrid.addView(item, params);
                            // Grid items only navigate; they never toggle the grid.
                            expandedZoneToolItems[i].setOnClickListener(view -> {
                                if (view instanceof ZoneToolsItem) {
                                    ((ZoneToolsItem) view).gotoNewPage();
                                }
                            });
                        }
                    } else {
                        expansionGrid.setVisibility(GONE);
                    }
                }
            }
            // k starts at 4 because the first four entries already fill the top row, so grid item
            // j shows entry j + 4.
            int k = 4;
            for (int j = 0; j < expandedZoneToolItems.length; j++, k++) {
                if (k >= myZoneToolList.size()) {
                    expandedZoneToolItems[j].setData(null, false);
                } else {
                    expandedZoneToolItems[j].setData(myZoneToolList.get(k), false);
                }
            }
        } else {
            // With four or fewer entries no grid is needed, so it is hidden, but its items from an
            // earlier call stay in the layout.
            expansionGrid.setVisibility(GONE);
        }

        // Removes the inserted expand item so the caller's list ends with its original contents
        // and order.
        if (needAddExpansionItem && myZoneToolList.size() > 4) {
            myZoneToolList.remove(3);
        }
    }
}
