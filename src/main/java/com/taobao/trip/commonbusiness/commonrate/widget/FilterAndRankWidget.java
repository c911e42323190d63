/*
 * Builds a row of filter tabs for a rate list from a FilterAndRankWidgetModel and opens a
 * filter-and-rank popup when a tab is clicked. Every constructor runs initView, which inflates the
 * layout, keeps the tab container and creates the popup helper only when the context is an
 * Activity. bindData then inflates one tab view per entry in filterTabs, logs its exposure and
 * wires up a click handler. That handler toggles the tab, logs the click and passes the tab index,
 * the model and the tab's on-screen y position to the helper.
 */
package com.taobao.trip.commonbusiness.commonrate.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonrate.bean.PictureRateListReview;
import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.FilterAndRankWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.ui.BaseCommonRateFragment;
import com.taobao.trip.commonbusiness.commonrate.utils.PopupFilterAndRankWindowHelper;
import com.taobao.trip.commonbusiness.commonrate.utils.RateUserTrackUtil;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;

import mivevan.android.uniapi.UniApi;

import app.util.StringBuilderFactory2;

public class FilterAndRankWidget extends BaseRateWidget {

    /**
     * Holds the inflated tab views; bindData clears and refills it on each bind that has tabs.
     */
    private LinearLayout mContainer;

    /**
     * Null when the context given to initView is not an Activity; in that case clicks only log an
     * error and return.
     */
    private PopupFilterAndRankWindowHelper mHepler;
    private Context mContext;
    /**
     * Set only by the fragment constructor; the other constructors leave it null when the popup
     * helper is built.
     */
    private BaseCommonRateFragment mFragment;

    public FilterAndRankWidget(Context context) {
        super(context);
        initView(context);
    }

    public FilterAndRankWidget(Context context, BaseCommonRateFragment fragment) {
        super(context);
        // Assigned before initView because initView passes mFragment to the popup helper.
        mFragment = fragment;
        initView(context);
    }

    public FilterAndRankWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterAndRankWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void bindData(int position, final BaseRateWidgetModel baseWidgetModel) {
        if (baseWidgetModel instanceof FilterAndRankWidgetModel) {
            final FilterAndRankWidgetModel data = (FilterAndRankWidgetModel) baseWidgetModel;
            // A null or empty filterTabs list skips the rebuild, so tabs from a previous bind stay
            // in the container.
            if (CollectionUtils.isNotEmpty(data.filterTabs)) {
                mContainer.removeAllViews();
                for (int i = 0; i < data.filterTabs.size(); i++) {
                    View v = LayoutInflater.from(mContext).inflate(R.layout.commonbiz_rate_filter_tab_item, mContainer, false);
                    TextView tvFilterText = (TextView) v.findViewById(R.id.tv_filter_text);
                    IconFontTextView ivArrow = (IconFontTextView) v.findViewById(R.id.iftv_arrow_expand);
                    final FilterAndRankWidgetModel.TabBean tabBean = data.filterTabs.get(i);
                    // filterData is read at the same index, so it must hold at least as many
                    // entries as filterTabs.
                    PictureRateListReview.FilterBean filterBean = data.filterData.get(i);
                    CollectionUtils.isNotEmpty(filterBean.getFilters());
                    tvFilterText.setText(tabBean.title);
                    // The exposure id joins spmB and the tab index; for example, spmB "a1" and i 2
                    // give "181.a1.rate_filter.bar_2", and the click below reports the same id.
                    RateUserTrackUtil.exposureLogging(v, "181." + data.spmB + ".rate_filter.bar_" + i);
                    // Copied to a final local so the click handler captures this iteration's
                    // index.
                    final int index = i;
                    v.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v1) {
                            RateUserTrackUtil.uploadClick(v1, "filter_bar_item", StringBuilderFactory2.newBuilder("181.").append(data.spmB).append(".rate_filter.bar_").append(index).toString());
                            if (mHepler == null) {
                                UniApi.c().e("FilterAndRankWidget", "PopupFilterAndRankWindowHelper is null ,Maybe mContext is not an Activity!");
                                return;
                            }
                            int[] location = new int[2];
                            v1.getLocationOnScreen(location);
                            // The tab's selection flag is flipped before the popup opens, so the
                            // helper receives the updated state.
                            tabBean.isSelected = !tabBean.isSelected;
                            if (mHepler != null) {
                                // location[1] is the tab's top edge in screen coordinates, filled
                                // in by getLocationOnScreen.
                                mHepler.popupFilterAndRankWindow(index, data, location[1]);
                            }
                        }
                    });
                    mContainer.addView(v);
                }
            }
        }
    }

    @Override
    public void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.commonbiz_rate_filter_rank, this);
        mContainer = (LinearLayout) v.findViewById(R.id.container_filter_and_rank);
        if (mContext instanceof Activity) {
            mHepler = new PopupFilterAndRankWindowHelper(mFragment);
        } else {
            UniApi.c().e("FilterAndRankWidget", "mContext is not an Activity!");
        }
    }


}
