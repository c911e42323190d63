/*
 * Shows up to four recommendation entries in a single-row grid with one column per entry. Callers
 * first call initializeData to store the entries and callback, then notifyDataChanged to fill the
 * grid or hide the view. A tapped cell sends the entry's href, trackname, hrefType and trackArgs
 * to the callback.
 */
package com.taobao.trip.commonbusiness.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.netrequest.QueryTMSResourcesNet.CrossSaleRecommendEntrance;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonbusiness.utils.ViewUtils;
import com.taobao.trip.commonui.adapter.BaseAdapterHelper;
import com.taobao.trip.commonui.adapter.QuickAdapter;

import java.util.List;

public class PayRecommendEntranceView extends LinearLayout implements AdapterView.OnItemClickListener {

  /**
   * This is the most entries shown; longer lists are cut to their first four.
   */
  private static final int MAX_COUNT = 4;

  private GridView gridView;
  private QuickAdapter<CrossSaleRecommendEntrance> mAdapter;

  private List<CrossSaleRecommendEntrance> recommendEntrances;
  private PaySuccessClickLinstener callBack;

  public PayRecommendEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public PayRecommendEntranceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public PayRecommendEntranceView(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    setOrientation(VERTICAL);
    LayoutInflater.from(context)
      .inflate(R.layout.item_pay_success_grid_view, this);
    gridView = (GridView) findViewById(R.id.gv_pay_recommend_enter);
    mAdapter = new QuickAdapter<CrossSaleRecommendEntrance>(context,
      R.layout.item_pay_success_grid_subview) {

      // A nonzero id from getDrawableFromLocal means a bundled drawable matches the URL. A result
      // of 0 falls back to loading the image from the URL.
      private void loadIcon(BaseAdapterHelper helper, int viewId, String iconUrl) {
        int resId = ViewUtils.getDrawableFromLocal(PayRecommendEntranceView.this.getContext(),
          iconUrl);
        if (resId != 0) {
          helper.setImageResource(viewId, resId);
        } else {
          helper.setImageUrl(viewId, iconUrl);
        }
      }

      @Override
      protected void convert(BaseAdapterHelper helper, CrossSaleRecommendEntrance item, int position) {
        helper.setText(R.id.tv_pay_recommend_title, item.title);
        loadIcon(helper, R.id.iv_pay_recommend_icon, item.image);

        // The tip image is shown and loaded only when subImage is non-empty. Recycled cells get
        // hidden again when their new item has none.
        boolean tipVisibility = !TextUtils.isEmpty(item.subImage);
        helper.setVisible(R.id.iv_pay_recommend_tip, tipVisibility);
        if (tipVisibility) {
          loadIcon(helper, R.id.iv_pay_recommend_tip, item.subImage);
        }
      }
    };
    gridView.setAdapter(mAdapter);
  }

  public void initializeData(List<CrossSaleRecommendEntrance> entrances, PaySuccessClickLinstener callBack) {
    if (CollectionUtils.isNotEmpty(entrances)) {
      // subList returns a view backed by the caller's list, so changing that list's size later
      // makes this view's behaviour undefined. For example, six entries keep indexes 0 to 3.
      recommendEntrances = entrances.subList(0, Math.min(MAX_COUNT, entrances.size()));
    } else {
      // A null or empty list is stored as it is, and notifyDataChanged then hides the view.
      recommendEntrances = entrances;
    }
    this.callBack = callBack;
  }

  public void notifyDataChanged() {
    if (CollectionUtils.isNotEmpty(recommendEntrances)) {
      // The column count equals the entry count, so three entries fill one row of three cells.
      gridView.setNumColumns(recommendEntrances.size());
      mAdapter.replaceAll(recommendEntrances);
      // The click listener is attached only after data is present, so an empty grid never handles
      // taps.
      gridView.setOnItemClickListener(this);
    } else {
      setVisibility(GONE);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // The item comes from the adapter at the tapped position, so it always matches what the cell
    // shows.
    CrossSaleRecommendEntrance item = (CrossSaleRecommendEntrance) adapterView
      .getAdapter().getItem(position);
    if (callBack != null && item != null) {
      callBack.onPaySuccessItemClick(item.href, item.trackname, item.hrefType, item.trackArgs);
    }
  }
}
