/*
 * Shows a map bottom card whose body comes from a pluggable adapter, along with floating locate,
 * play and highlight buttons and a close control. The constructors inflate the layout and look up
 * those controls. setCardAdapter then puts the adapter's root view into the content container and
 * wires the click handlers, so refreshCardData does nothing until an adapter is set. The handlers
 * read the listener fields at click time, so listeners may be registered before or after the
 * adapter. The highlight button's visibility follows the mHightMarker field of the shared
 * CommonMapConfig instance.
 */
package com.taobao.trip.commonbusiness.commonmap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.adapter.BaseBottomCardAdapter;
import com.taobao.trip.commonbusiness.commonmap.biz.CommonMapConfig;
import com.taobao.trip.commonbusiness.commonmap.biz.OnFloatToolButtonsClickListener;
import com.taobao.trip.commonbusiness.commonmap.biz.OnPoiCardCloseListener;
import com.taobao.trip.commonbusiness.commonmap.model.BaseCardDataModel;
import com.taobao.trip.commonui.OnSingleClickListener;

import mivevan.android.uniapi.UniApi;

public class BottomCardView extends FrameLayout {
    private static final String TAG = BottomCardView.class.getSimpleName();
    private BaseBottomCardAdapter mAdapter;
    private View mCardView;
    private FrameLayout mCardContainer;
    private View mRootView;
    private View mLocationBtn;
    private View mPlayIconBtn;
    private View mHighLightBtn;
    private View mPoiCardClose;

    OnFloatToolButtonsClickListener mFloatToolBtnsClickListener;

    OnPoiCardCloseListener mCardCloseListener;

    public BottomCardView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BottomCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout to this view. disableClose and
     * refreshOpeartionBox use the looked-up views without null checks, so these ids must exist in
     * the layout.
     */
    private void initView(Context context) {
        mRootView = FrameLayout.inflate(context, R.layout.common_map_bottom_card, this);
        mCardContainer = mRootView.findViewById(R.id.common_map_card_content_container);

        mLocationBtn = mRootView.findViewById(R.id.fiv_location_icon);
        mPlayIconBtn = mRootView.findViewById(R.id.fiv_play_icon);
        mHighLightBtn = mRootView.findViewById(R.id.fiv_high_light_icon);
        mPoiCardClose = mRootView.findViewById(R.id.iftv_poi_card_close);

    }

    /**
     * Only hides the control. If an adapter is set, its click handler stays attached.
     */
    public void disableClose(){
        mPoiCardClose.setVisibility(View.GONE);
    }



    /**
     * Calls with no adapter or a null bean are ignored. The adapter binds the data into the view
     * it produced in setCardAdapter.
     */
    public void refreshCardData(BaseCardDataModel bean) {
        if (mAdapter != null && bean != null) {
            mAdapter.bindData(bean);
        }
    }

    /**
     * Visibility is not updated automatically; call this again after the config's marker is set or
     * cleared.
     */
    public void refreshOpeartionBox() {
        if (CommonMapConfig.getInstance().mHightMarker != null) {
            mHighLightBtn.setVisibility(VISIBLE);
        } else {
            mHighLightBtn.setVisibility(GONE);
        }
    }

    /**
     * A null adapter clears mAdapter, which turns refreshCardData into a no-op. It still leaves
     * the previously added card view and handlers in place.
     */
    public void setCardAdapter(BaseBottomCardAdapter adapter) {
        mAdapter = adapter;
        if (mAdapter == null) {
            UniApi.c().e(TAG, "no card adapter bind");
            return;
        }

        mCardView = mAdapter.genRootView();
        // Clearing first means repeated calls replace the card rather than stacking them.
        // Re-setting the click listeners replaces the earlier ones.
        mCardContainer.removeAllViews();
        mCardContainer.addView(mCardView);

        mLocationBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFloatToolBtnsClickListener  != null){
                    mFloatToolBtnsClickListener.onLocateBtnClick();
                }

            }
        });

        mPlayIconBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mFloatToolBtnsClickListener  != null){
                    // The play action is reported with a null argument.
                    mFloatToolBtnsClickListener.onPlayBtnClick(null);
                }
            }
        });

        mPoiCardClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCardCloseListener != null)
                    mCardCloseListener.onPoiCardClose();
            }
        });

        mHighLightBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mFloatToolBtnsClickListener != null) {
                    mFloatToolBtnsClickListener.onLocation2HighLight();
                }
            }
        });

    }

    public void setClickCloseCard(OnPoiCardCloseListener listener) {
        mCardCloseListener = listener;
    }

    public void setFloatToolBtnsClickListener(OnFloatToolButtonsClickListener listener){
        mFloatToolBtnsClickListener = listener;
    }


    public void setPlayIconVisibility(boolean visible) {

        // The guard only matters if the play icon id is missing from the layout.
        if(mPlayIconBtn != null) {
            mPlayIconBtn.setVisibility(visible? VISIBLE: GONE);
        }
    }
}
