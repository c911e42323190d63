/*
 * A draggable bottom sheet for a map screen that shows one group of POI entries in a RecyclerView,
 * with a floating bar of locate, play and highlight buttons above it. Data is loaded with
 * setListData, and a group chosen by index is then shown through switchCardMode or
 * refreshPoiListData, which fill the adapter, set a count title and report has-data or no-data to
 * a callback. Dragging the handle moves the whole view vertically. On release it animates to one
 * of three translationY resting positions (expanded, normal, collapsed), then records the state
 * and notifies the action listener. The resting state and the normal offset are static fields, so
 * every instance shares them.
 */
package com.taobao.trip.commonbusiness.commonmap.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.adapter.PoiListViewAdapter;
import com.taobao.trip.commonbusiness.commonmap.biz.CommonMapConfig;
import com.taobao.trip.commonbusiness.commonmap.biz.MapStateEvent;
import com.taobao.trip.commonbusiness.commonmap.biz.OnFloatToolButtonsClickListener;
import com.taobao.trip.commonbusiness.commonmap.biz.OnPoiListNoDataCallback;
import com.taobao.trip.commonbusiness.commonmap.biz.PoiListActionListener;
import com.taobao.trip.commonbusiness.commonmap.model.PoiListViewBean;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;
import com.taobao.trip.commonui.OnSingleClickListener;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;

public class PoiListView extends LinearLayout {
    /**
     * These values are stored in poiListState and passed to onListStateChange. Expanded rests at
     * -mRealListTopPosition, normal at NORMAL_TRANSLATIONY, and collapsed near the bottom of the
     * float layer.
     */
    public static final int POI_LIST_COLLAPSE = 2;
    public static final int POI_LIST_EXPAND = 1;
    public static final int POI_LIST_NORMAL = 0;
    static final String TAG = "PoiListView";
    /**
     * Resting translationY of the normal state, recomputed by initViews as screen real height
     * minus 430dp. For example, a 2400px screen at density 3 gives 2400 - 1290 = 1110. Being
     * static, the last constructed instance sets it for all.
     */
    static float NORMAL_TRANSLATIONY = 300.0F;
    /**
     * Static and shared by all instances; it is written only when one of the three animations
     * ends, so it keeps the previous value while an animation runs.
     */
    static int poiListState = 0;
    private String currentMode;
    private TextView mBusinessNumText;
    private Context mContext;
    /**
     * Distance between the finger and the view's top at ACTION_DOWN. ACTION_MOVE places the top at
     * rawY minus this value, so the view follows the finger without jumping.
     */
    float mDragStartY;
    private LinearLayout mDraggingLayout;
    private OnFloatToolButtonsClickListener mFloatToolBtnsClickListener;
    private OnPoiListNoDataCallback mListNoDataCallback;

    private ZenvelixImageView mLocateBtn;
    private View m2HighLightLocation;
    private View mHighLightLocation;

    private View mPlayBtn;
    View mOperationBox;

    private RecyclerView mPoiListView;
    private PoiListViewAdapter mPoiListViewAdapter;
    private PoiListActionListener mPoiListViewItemClickListener;
    /**
     * Operation box height minus 74dp, measured on each ACTION_DOWN; the expanded target is its
     * negative. It stays 0 until the first touch, so expanding before any drag animates to
     * translationY 0.
     */
    float mRealListTopPosition;
    View mRootView;
    /**
     * Chooses the resting state for setListPosition; one of origin_hig, origin_mid or origin_low.
     */
    private String mInitMode = "origin_mid";
    /**
     * Owned list: setListData copies into it, and getListData hands out this same instance rather
     * than a copy.
     */
    private ArrayList<PoiListViewBean> mPoiListData = new ArrayList<>();

    public PoiListView(Context context) {
        super(context);
        initViews();
    }

    public PoiListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PoiListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Shows the group at selectIndex and records mode only when that entry exists and is non-null.
     * Otherwise it records key_card without changing visibility, so a later
     * switchCardMode("key_card") returns early and does not hide the view.
     */
    private void applyCardMode(String mode, int selectIndex) {
        // 如果没数据，置为card
        if (CollectionUtils.isNotEmpty(mPoiListData) && selectIndex < mPoiListData.size()
                && mPoiListData.get(selectIndex) != null) {
            setVisibility(VISIBLE);
            refreshPoiListData(selectIndex);
            currentMode = mode;
        } else {
            currentMode = "key_card";
        }
    }

    private void initViews() {
        NORMAL_TRANSLATIONY = ScreenUtils.getScreenRealHeight(StaticContext.c()) - ScreenUtils.dpToPx(StaticContext.c(), 430.0F);
        // Inflating with this as root attaches the layout and returns this view, so mRootView is
        // the sheet itself and the translations below move the whole sheet.
        mRootView = inflate(getContext(), R.layout.commonbusiness_common_map_poi_list, this);
        mOperationBox = mRootView.findViewById(R.id.common_map_operation_box);
        mLocateBtn = mOperationBox.findViewById(R.id.fiv_location_icon);
        mDraggingLayout = mRootView.findViewById(R.id.ll_drag_layout);
        mPoiListView = mRootView.findViewById(R.id.rv_map_list);
        mPoiListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBusinessNumText = mRootView.findViewById(R.id.tv_business_num);
        mPlayBtn = mOperationBox.findViewById(R.id.fiv_play_icon);
        m2HighLightLocation = mOperationBox.findViewById(R.id.fiv_to_high_light_icon); // 去高亮点
        mHighLightLocation = mOperationBox.findViewById(R.id.fiv_high_light_icon); // 去高亮点

        mLocateBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mFloatToolBtnsClickListener != null) {
                    mFloatToolBtnsClickListener.onLocateBtnClick();
                }
            }
        });
        mPlayBtn.setOnClickListener(new OnSingleClickListener() {
            @Override public void onSingleClick(View v) {
                if (mFloatToolBtnsClickListener != null) {
                    mFloatToolBtnsClickListener.onPlayBtnClick(null);
                }
            }
        });

        m2HighLightLocation.setOnClickListener(new OnSingleClickListener() {
            @Override public void onSingleClick(View v) {
                if (mFloatToolBtnsClickListener != null) {
                    mFloatToolBtnsClickListener.onNav2HighLightLocation();
                }
            }
        });

        mHighLightLocation.setOnClickListener(new OnSingleClickListener() {
            @Override public void onSingleClick(View v) {
                if (mFloatToolBtnsClickListener != null) {
                    mFloatToolBtnsClickListener.onLocation2HighLight();
                }

            }
        });

        mContext = mRootView.getContext();
        // Returns true for every event on the drag handle so it receives the full gesture: the
        // sheet tracks the finger on MOVE and settles on UP.
        mDraggingLayout.setOnTouchListener(new OnTouchListener() {
            // Raw Y of the last ACTION_DOWN, used only to tell the direction of the current move.
            float startY = 0f;

            @Override public boolean onTouch(View v, MotionEvent event) {


                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getRawY();
                    mDragStartY = event.getRawY() - mRootView.getY();
                    mRealListTopPosition = mOperationBox.getMeasuredHeight() - ScreenUtils.dpToPx(getContext(), 74.0f);
                    UniApi.c().d(TAG, "onTouch : " + mOperationBox.getMeasuredHeight() );
                    break;

                case MotionEvent.ACTION_UP:
                    float top = mRootView.getTranslationY();
                    // Release rule: below the normal line, a collapsed sheet returns to normal and
                    // any other state collapses; at or above it, an expanded sheet returns to
                    // normal and any other state expands. For example, with the normal line at
                    // 1110, releasing a normal sheet at 1300 collapses it and at 900 expands it.
                    if (top > NORMAL_TRANSLATIONY) {
                        if (poiListState == POI_LIST_COLLAPSE) {
                            animateToNormal(mRootView);
                        } else {
                            animateToCollapsed(mRootView);
                        }
                    } else {
                        if (poiListState == POI_LIST_EXPAND) {
                            animateToNormal(mRootView);
                        } else {
                            animateToExpanded(mRootView);
                        }
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // When fully expanded at translation 0, an upward move is ignored so the sheet
                    // is not pulled higher.
                    if (mRootView.getTranslationY() == 0 && poiListState == POI_LIST_EXPAND) {
                        if (event.getRawY() - startY < 0) {
                            break;
                        }
                    }
                    // Stops following when the translation is above the expanded limit
                    // (-mRealListTopPosition) or lower than floatLayerViewHeight minus 240dp. The
                    // check uses the position before this move is applied.
                    if (mRootView.getTranslationY() + mRealListTopPosition < 0 || mRootView.getTranslationY() > CommonMapFloatLayerView
                            .floatLayerViewHeight - ScreenUtils
                                .dpToPx(getContext(), 240.0f)) {
                        UniApi.c().d(TAG, " break by  2 :" + (mRootView.getTranslationY() + mRealListTopPosition));
                        break;
                    }
                    // Setting the top to rawY - mDragStartY shifts translationY by exactly the
                    // finger's travel.
                    mRootView.setY(event.getRawY() - mDragStartY);
                    break;
                default:
                    break;
                }
                return true;
            }
        });
    }

    /**
     * The target keeps the operation box plus 107dp above the bottom of the float layer. For
     * example, a 2000px layer, a 300px box and 107dp = 321px at density 3 give 2000 - 300 - 321 =
     * 1379.
     */
    private void animateToCollapsed(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(),
                CommonMapFloatLayerView.floatLayerViewHeight - mOperationBox.getMeasuredHeight() - ScreenUtils
                        .dpToPx(view.getContext(), 107.0f));
        animator.setDuration(250);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // State, box visibility and the listener call are updated only when the animation
                // ends, not when it starts.
                poiListState = POI_LIST_COLLAPSE;
                mOperationBox.setVisibility(VISIBLE);
                if (mPoiListViewItemClickListener != null) {
                    mPoiListViewItemClickListener.onListStateChange(poiListState);
                }
            }
        });
        animator.start();
    }

    private void animateToExpanded(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), -mRealListTopPosition);
        animator.setDuration(250);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                poiListState = POI_LIST_EXPAND;
                // The operation box is hidden while expanded and shown in the other two states.
                mOperationBox.setVisibility(INVISIBLE);

                // Triggers exposure logging for the now fully visible list through
                // refreshExposureLog.
                MapStateEvent event = new MapStateEvent(true);
                refreshExposureLog(event);

                if (mPoiListViewItemClickListener != null) {
                    mPoiListViewItemClickListener.onListStateChange(poiListState);
                }
            }
        });
        animator.start();
    }

    private void animateToNormal(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), NORMAL_TRANSLATIONY);
        animator.setDuration(250);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                poiListState = POI_LIST_NORMAL;
                mOperationBox.setVisibility(VISIBLE);
                UniApi.c().d(TAG, "" + view.getTranslationY());
                if (mPoiListViewItemClickListener != null) {
                    mPoiListViewItemClickListener.onListStateChange(poiListState);
                }
            }
        });
        animator.start();
    }

    public int getCurrentListState() {
        return poiListState;
    }

    public int getCurrentListTranslate() {
        // The int cast truncates the float translation toward zero.
        return (int) mRootView.getTranslationY();
    }

    public ArrayList<PoiListViewBean> getListData() {
        return mPoiListData;
    }

    @Override protected void onAttachedToWindow() {

        super.onAttachedToWindow();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Logs only when an adapter exists and the event's mIsVisable flag is set; event must be
     * non-null because its field is read.
     */
    public void refreshExposureLog(MapStateEvent event) {
        if (mPoiListViewAdapter != null && event.mIsVisable) {
            mPoiListViewAdapter.refreshExposureLogging();
        }
    }

    /**
     * Both highlight buttons are shown together only while CommonMapConfig holds a highlight
     * marker; otherwise both are removed from layout.
     */
    public void refreshOpeartionBox() {
        if (CommonMapConfig.getInstance().mHightMarker != null) {
            m2HighLightLocation.setVisibility(VISIBLE);
            mHighLightLocation.setVisibility(VISIBLE);
        } else {
            m2HighLightLocation.setVisibility(GONE);
            mHighLightLocation.setVisibility(GONE);
        }
    }

    public void refreshPoiListData(int selectIndex) {
        // Empty data or an index past the end reports no data and returns. A null entry at a valid
        // index returns with no callback and leaves the list unchanged.
        if (CollectionUtils.isEmpty(mPoiListData) || (mPoiListData.size() <= selectIndex)) {
            if (mListNoDataCallback != null) {
                mListNoDataCallback.onListNoData();
            }
            return;
        }

        if (mPoiListData.get(selectIndex) != null) {
            // The adapter is created only once. If setPoiListAdapter supplied one earlier, that
            // adapter is reused and this click forwarding is never attached to it.
            if (mPoiListViewAdapter == null) {
                mPoiListViewAdapter = new PoiListViewAdapter(getContext());
                // Looks up the outer listener at click time, so a listener set later is still
                // used; state changes coming from the adapter are ignored.
                final PoiListActionListener listener = new PoiListActionListener() {

                    @Override public void onListViewItemClick(PoiListViewBean.PoiListItemBean poiListItemBean) {

                        if (mPoiListViewItemClickListener != null) {
                            mPoiListViewItemClickListener.onListViewItemClick(poiListItemBean);
                        }
                    }

                    @Override public void onListStateChange(int state) {
                    }
                };
                mPoiListViewAdapter.setOnItemClickListener(listener);
                mPoiListView.setAdapter(mPoiListViewAdapter);
            }
            final PoiListViewBean poiListViewBean = mPoiListData.get(selectIndex);
            mPoiListViewAdapter.setData(poiListViewBean);

            // The count title and has-data callback need a non-empty listData. A group without
            // entries reports no data, even though it has already been handed to the adapter.
            if (mPoiListData != null && CollectionUtils.isNotEmpty(mPoiListData.get(selectIndex).listData)) {
                mBusinessNumText.setText(getContentTitle(
                        poiListViewBean.type, mPoiListData.get(selectIndex).listData.size()));
                if (mListNoDataCallback != null) {
                    mListNoDataCallback.onListHasData();
                }
            } else {
                if (mListNoDataCallback != null) {
                    mListNoDataCallback.onListNoData();
                }
            }
        }
    }

    /**
     * Builds the header as the count followed by a localized label chosen by type. For example, 景点
     * with 12 items gives "12" plus the common_map_list_title_sence string, and an empty or null
     * type gives "12家商家". 餐饮, 购物 and unknown types share the shopping label.
     */
    private String getContentTitle(String type, int number) {
        final StringBuilder stringBuilder = new StringBuilder();
        if (TextUtils.isEmpty(type)) {
            return number + "家商家";
        }
        switch (type) {
        case "热门目的地":
            stringBuilder.append(mContext.getString(R.string.common_map_list_title_destination));
            break;
        case "景点":
            stringBuilder.append(mContext.getString(R.string.common_map_list_title_sence));
            break;
        case "餐饮":
            stringBuilder.append(mContext.getString(R.string.common_map_list_title_shopping));
            break;
        case "购物":
            stringBuilder.append(mContext.getString(R.string.common_map_list_title_shopping));
            break;
        case "交通":
            stringBuilder.append(mContext.getString(R.string.common_map_list_title_communication));
            break;
        default:
            stringBuilder.append(mContext.getString(R.string.common_map_list_title_shopping));
            break;
        }
        return number + stringBuilder.toString();
    }

    public void setFloatToolBtnsClickListener(OnFloatToolButtonsClickListener listener) {
        this.mFloatToolBtnsClickListener = listener;
    }

    /**
     * Replaces the contents in place, and null or empty input just clears them. This does not
     * redraw the list; refreshPoiListData or switchCardMode must follow.
     */
    public void setListData(ArrayList<PoiListViewBean> data) {
        mPoiListData.clear();
        if (CollectionUtils.isNotEmpty(data)) {
            mPoiListData.addAll(data);
        }
    }

    public void setListInitMode(String mode) {
        this.mInitMode = mode;
    }

    public void setListNoDataCallback(OnPoiListNoDataCallback listNoDataCallback) {
        this.mListNoDataCallback = listNoDataCallback;
    }

    /**
     * Animates to the resting state named by mInitMode; an unrecognised mode leaves the sheet
     * where it is.
     */
    public void setListPosition() {
        switch (mInitMode) {
        case "origin_hig":
            animateToExpanded(mRootView);
            break;
        case "origin_low":
            animateToCollapsed(mRootView);
            break;
        case "origin_mid":
            animateToNormal(mRootView);
            break;
        default:
            break;
        }
    }

    public void setPlayBtnVisibility(boolean isVisibility) {
        if (mPlayBtn != null) {
            mPlayBtn.setVisibility(isVisibility ? VISIBLE : GONE);
        }
    }

    /**
     * Replaces the adapter that refreshPoiListData fills. An adapter set here gets no item-click
     * forwarding from this class.
     */
    public void setPoiListAdapter(PoiListViewAdapter mPoiListViewAdapter) {
        this.mPoiListViewAdapter = mPoiListViewAdapter;
        if (mPoiListView != null) {
            mPoiListView.setAdapter(this.mPoiListViewAdapter);
        }
    }

    public void setPoiListItemClickListener(PoiListActionListener poiListItemClickListener) {
        this.mPoiListViewItemClickListener = poiListItemClickListener;
    }

    public void switchCardMode(String mode, int selectIndex) {
        // Repeating the current mode does nothing. mode must be non-null because equals is called
        // on it, and unknown modes are ignored without changing currentMode.
        if (currentMode != null && currentMode.equals(mode)) {
            // 与当前卡片状态相同，直接return
            return;
        }
        if (mode.equals("key_card")) {
            // 切换到卡片，直接不显示即可
            setVisibility(GONE);
            currentMode = mode;
        } else if (mode.equals("key_list")) {
            applyCardMode(mode, selectIndex);
        } else if (mode.equals("key_close_list")) {
            applyCardMode(mode, selectIndex);
            // The collapse animation starts even when applyCardMode fell back to key_card.
            animateToCollapsed(mRootView);
        }
    }
}
