/*
 * Builds the overlay drawn above the map by inflating one layout that holds a bottom tab bar, a
 * POI list, a POI card, a no-data label, a search bar and floating buttons, then passing their
 * clicks to listeners the caller registers. On the first layout pass with a non-zero height, a
 * one-shot global layout listener stores that height in a static field and sizes the list
 * container and its RecyclerView from it. setFloatLayerConfig uses a MapConfigModel to choose
 * which controls are visible. The list's no-data callback swaps the list for the empty text.
 */
package com.taobao.trip.commonbusiness.commonmap.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.biz.MapStateEvent;
import com.taobao.trip.commonbusiness.commonmap.biz.OnBottomTabBarItemClickListener;
import com.taobao.trip.commonbusiness.commonmap.biz.OnFloatToolButtonsClickListener;
import com.taobao.trip.commonbusiness.commonmap.biz.OnPoiCardCloseListener;
import com.taobao.trip.commonbusiness.commonmap.biz.OnPoiListNoDataCallback;
import com.taobao.trip.commonbusiness.commonmap.biz.PoiListActionListener;
import com.taobao.trip.commonbusiness.commonmap.model.BottomTabBarBean;
import com.taobao.trip.commonbusiness.commonmap.model.MapConfigModel;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;

import mivevan.android.uniapi.UniApi;

public class CommonMapFloatLayerView extends RelativeLayout {

    private static final String TAG = "CommonMapFloatLayerView";

    /**
     * skirt
     */
    View mRootView;
    BottomTabBar mBottomTabBarContainer;
    PoiListView mPoiListView;
    private BottomCardView mPoiCardView;
    TextView mNoDataText;
    View mMapOperationBox;
    RecyclerView mPoiRecyclerView;
    private IconFontTextView mCloseMapButton;
    private Button mSearchAroundButton;
    private View mSearchBarView;
    private TextView mSearchBarTv;
    /**
     * Hint that resetSearchText restores; setSearchText changes the shown text but never this
     * value.
     */
    private String mDefaultSearchHint = "搜索目的地吃喝玩乐";

    /**
     * Skirt Click Event Listener
     */
    OnBottomTabBarItemClickListener mTabBarItemClickListener;
    /**
     * Also handed to the POI list and card by registerFloatToolBtnsClickListener; the three tool
     * buttons here skip their click while it is null.
     */
    OnFloatToolButtonsClickListener mFloatToolBtnsClickListener;
    private PoiListActionListener mPoiListViewItemClickListener;
    private OnPoiCardCloseListener mCardCloseListener;

    /**
     * Each constructor runs initViews after the superclass constructor, so the layout is inflated
     * whether the view is built in code or from XML.
     */
    public CommonMapFloatLayerView(Context context) {
        super(context);
        initViews();
    }

    public CommonMapFloatLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonMapFloatLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Static, so it is shared by every instance and readable from other classes; it stays 0 until
     * some instance's first non-zero layout pass, and the latest such pass overwrites it.
     */
    public static int floatLayerViewHeight = 0;

    private void initViews() {
        // Passing this as root attaches the layout to this view and returns this view, so
        // mRootView's measured height is the overlay's own height.
        mRootView = inflate(getContext(), R.layout.commonbusiness_common_map_float_layer_view, this);
        mBottomTabBarContainer = (BottomTabBar) mRootView.findViewById(R.id.btb_bottom_tab_bar_container);
        mSearchAroundButton = (Button) mRootView.findViewById(R.id.btn_search_around_here);
        mCloseMapButton = (IconFontTextView) mRootView.findViewById(R.id.iftv_close_map);
        mPoiListView = (PoiListView) mRootView.findViewById(R.id.ll_map_list_container);
        // The RecyclerView and the operation box are looked up inside the POI list rather than in
        // the whole layout.
        mPoiRecyclerView = (RecyclerView) mPoiListView.findViewById(R.id.rv_map_list);
        mMapOperationBox = mPoiListView.findViewById(R.id.common_map_operation_box);
        mPoiCardView = (BottomCardView) mRootView.findViewById(R.id.ll_poi_card_container);
        mNoDataText = (TextView) mRootView.findViewById(R.id.tv_no_data_view);
        mSearchBarView = mRootView.findViewById(R.id.common_map_search_layout);
        mSearchBarTv = (TextView) mRootView.findViewById(R.id.common_map_search_text);
        // The empty-list text starts hidden; only the no-data callback below shows it.
        mNoDataText.setVisibility(GONE);

        //获取底部弹窗容器高度，设置列表容器的高度
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // A zero height means layout has not produced a size yet; returning keeps
                        // the listener attached so a later pass can try again.
                        if (mRootView.getMeasuredHeight() == 0) {
                            UniApi.getLogger().d(TAG, "floatLayerViewHeight:0 ");
                            return;
                        }
                        if (mRootView.getMeasuredHeight() != 0) {
                            floatLayerViewHeight = mRootView.getMeasuredHeight();
                            // Removing the listener here makes the sizing below run once, on the
                            // first non-zero measurement, even if later layouts change the height.
                            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        UniApi.getLogger().d(TAG, floatLayerViewHeight + " --- " + mRootView.getMeasuredHeight() + " MapOperationBox : " + mMapOperationBox.getMeasuredHeight());
                        if (floatLayerViewHeight != 0) {
                            ViewGroup.LayoutParams layoutParams = mPoiListView.getLayoutParams();
                            // The list container is made 74dp taller than the overlay; with a
                            // 1000px overlay and a density of 3, 74dp is 222px and the container
                            // gets 1222px.
                            layoutParams.height = floatLayerViewHeight + ScreenUtils.dpToPx(mRootView.getContext(), 74);
                            mPoiListView.setLayoutParams(layoutParams);


                            ViewGroup.LayoutParams recycleViewParams = mPoiRecyclerView.getLayoutParams();
                            // The RecyclerView gets the overlay height minus 74dp, the tab bar's
                            // current height and 57dp; continuing the example with a 150px tab bar
                            // and 57dp = 171px, 1000 - 222 - 150 - 171 = 457px.
                            recycleViewParams.height = floatLayerViewHeight - ScreenUtils.dpToPx(mRootView.getContext(), 74) - mBottomTabBarContainer.getHeight() - ScreenUtils.dpToPx(mRootView.getContext(), 57);
                            UniApi.getLogger().d(TAG, "mPoiRecyclerView hight: " + recycleViewParams.height);
                            mPoiRecyclerView.setLayoutParams(recycleViewParams);
                        }
                        // Reached only on the measured pass, so the list positions itself once,
                        // after the new heights have been assigned.
                        mPoiListView.setListPosition();
                    }
                }
        );
        // Tab clicks are forwarded without a null check, so registerBottomTabBarItemClickListener
        // must be called before a tab can be tapped.
        mBottomTabBarContainer.clickBarItem(new OnBottomTabBarItemClickListener() {
            @Override
            public void itemClick(BottomTabBarBean.BottomTabBarItemBean filterItemData) {
                mTabBarItemClickListener.itemClick(filterItemData);
            }
        });
        //点当前搜索
        mSearchAroundButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mFloatToolBtnsClickListener)
                    mFloatToolBtnsClickListener.onSearchAroundBtnClick();
            }
        });

        //关闭按钮
        mCloseMapButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mFloatToolBtnsClickListener)
                    mFloatToolBtnsClickListener.onCloseMapBtnClick();
            }
        });
        //点击搜索框
        mSearchBarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mFloatToolBtnsClickListener)
                    mFloatToolBtnsClickListener.onSearchClick();
            }
        });

        //监听poi列表空视图
        mPoiListView.setListNoDataCallback(new OnPoiListNoDataCallback() {
            @Override
            public void onListHasData() {
                mPoiListView.setVisibility(VISIBLE);
                mNoDataText.setVisibility(GONE);
                // When data arrives, the list is shown again and its exposure log is refreshed
                // with a MapStateEvent built from true.
                mPoiListView.refreshExposureLog(new MapStateEvent(true));
            }

            @Override
            public void onListNoData() {
                // With no data, the whole list view, including its RecyclerView, is hidden and the
                // text takes its place.
                mPoiListView.setVisibility(GONE);
                mNoDataText.setVisibility(VISIBLE);
            }
        });
    }

    public View getCloseMapBtn() {
        return mCloseMapButton;
    }

    /**
     * Bottom Tab Backboard Item Click Event Hook
     *
     * @param tabBarItemClickListener
     */
    public void registerBottomTabBarItemClickListener(OnBottomTabBarItemClickListener tabBarItemClickListener) {
        this.mTabBarItemClickListener = tabBarItemClickListener;
    }

    /**
     * Suspended Button & Card View Click Event
     *
     * @param floatToolBtnsClickListener
     */
    public void registerFloatToolBtnsClickListener(OnFloatToolButtonsClickListener floatToolBtnsClickListener) {
        // The same listener goes to the list and the card, so their buttons and this view's
        // floating buttons all report to one object; calling again replaces it in all three.
        this.mFloatToolBtnsClickListener = floatToolBtnsClickListener;
        mPoiListView.setFloatToolBtnsClickListener(mFloatToolBtnsClickListener);
        mPoiCardView.setFloatToolBtnsClickListener(mFloatToolBtnsClickListener);
    }

    /**
     * Bottom List View Item Click Event Hook
     *
     * @param poiListViewItemClickListener
     */
    public void registerListActionListener(PoiListActionListener poiListViewItemClickListener) {
        // Stored here and passed straight to the list, which raises the item events itself.
        this.mPoiListViewItemClickListener = poiListViewItemClickListener;
        mPoiListView.setPoiListItemClickListener(mPoiListViewItemClickListener);
    }

    /**
     * 注册卡片关闭监听
     *
     * @param cardCloseListener
     */
    public void registerPoiCardCloseListener(OnPoiCardCloseListener cardCloseListener) {
        this.mCardCloseListener = cardCloseListener;
        if (mPoiCardView != null) {
            mPoiCardView.setClickCloseCard(mCardCloseListener);
        }
    }

    /**
     * 恢复搜索框初始提示文字
     */
    public void resetSearchText() {
        mSearchBarTv.setText(mDefaultSearchHint);
    }

    /**
     * Set Different Main Page View Configurations According To Different Caller Scenarios
     */
    public void setFloatLayerConfig(MapConfigModel model) {
        // A null model leaves every current visibility unchanged.
        if (model == null)
            return;
        boolean isShowJourney = model.isShowJourney();
        setJourneyIconVisibility(isShowJourney);
        mCloseMapButton.setVisibility(model.isShowDeleteFromMap() ? VISIBLE : GONE);
        mPoiListView.setListInitMode(model.getListStartMode());

        // An empty or null search type hides both search controls, "map_search_nearby" shows only
        // the search-around button, and any other value shows both the search bar and the button.
        if (TextUtils.isEmpty(model.getSearchType())) {
            mSearchBarView.setVisibility(GONE);
            mSearchAroundButton.setVisibility(GONE);
        } else if ("map_search_nearby".equals(model.getSearchType())) {
            mSearchBarView.setVisibility(GONE);
            mSearchAroundButton.setVisibility(VISIBLE);
        } else {
            mSearchBarView.setVisibility(VISIBLE);
            mSearchAroundButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 控制行程按钮的显示
     *
     * @param showJourney
     */
    private void setJourneyIconVisibility(boolean showJourney) {
        // The same flag drives the play control on both the card and the list, so they always
        // match.
        if (mPoiCardView != null) {
            mPoiCardView.setPlayIconVisibility(showJourney);            //卡片上
        }
        if (mPoiListView != null) {
            mPoiListView.setPlayBtnVisibility(showJourney);             //列表上
        }
    }

    /**
     * 更新搜索框显示文字
     *
     * @param text
     */
    public void setSearchText(String text) {
        // Changes only the displayed text; resetSearchText puts the default hint back.
        mSearchBarTv.setText(text);
    }
}
