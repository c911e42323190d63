/*
 * Drives the header toggle that switches a city picker between single and multiple city selection.
 * initUI must run first, because showOrHideView and the click handler use the views it looks up.
 * setData stores the proxy, shows the toggle only for the flight business in single mode with
 * bizMode 0 and the hide flag off, and then builds a new MultipleCityPopView whose listener writes
 * the chosen type back into the proxy. A tap on the toggle flips the arrow, syncs the popup's
 * highlight with the proxy and shows the popup under the toggle; dismissing the popup flips the
 * arrow back.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.flight.manager;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;
import com.taobao.trip.commonbusiness.cityselect.modules.flight.FlightCSProxy;
import com.taobao.trip.commonbusiness.cityselect.modules.flight.component.SmartPopupWindow;
import com.taobao.trip.commonbusiness.cityselect.util.CSUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;

public class MultipleCityPopManager {

    private static final String TAG = "MultipleCityPopManager";

    private IconFontTextView citySelectIcon;
    private TextView citySelectTitle;
    /**
     * 多城市选择点击按钮
     */
    private View layoutView;
    /**
     * PopUpWindow对象
     */
    private SmartPopupWindow mPopupWindow;
    /**
     * 浮窗+容器
     */
    private MultipleCityPopView mMultipleCityPopView;
    private MultipleCityManager mMultipleCityManager;
    private BaseCSProxy mCsProxy;
    private Activity mContext;

    /**
     * Animates the icon around its horizontal axis over 250 ms; 0 to 180 on open and 180 to 0 on
     * dismiss turn it over and back.
     */
    public void cityIconRotation(int from, int to) {
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(citySelectIcon, "rotationX", from, to);//0~180,180~0
        rotationAnimator.setDuration(250);
        rotationAnimator.start();
    }

    public void dismissSelectPopWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Looks up views in the activity's content; must run before setData, which sets layoutView's
     * visibility.
     */
    public void initUI(Activity context) {
        mContext = context;
        layoutView = mContext.findViewById(R.id.commbiz_city_multiple_select_view);
        citySelectTitle = (TextView) mContext.findViewById(R.id.biz_city_multiple_view_title);
        citySelectIcon = (IconFontTextView) mContext.findViewById(R.id.biz_city_multiple_view_icon);
        //多选按钮点击事件
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports an exposure event for the mode switch before the popup opens.
                CSUtils.expoProps("", "FlightCitySelect", null,
                        "change_model", "show", mCsProxy);
                cityIconRotation(0, 180);
                // Syncs the highlighted row with the proxy's current mode before showing, since
                // the popup view otherwise keeps whatever state it was last left in.
                refreshPopView();
                showSelectPopWindow(mMultipleCityPopView, v);//显示浮窗
            }
        });
    }

    /**
     * 加载弹窗View
     */
    public void loadPopView() {
        // A new view is built on each setData call; its listener reads mCsProxy at click time, not
        // at creation.
        mMultipleCityPopView = new MultipleCityPopView(mContext);
        //设置弹窗点击事件
        mMultipleCityPopView.setOnCitySelectListener(new MultipleCityPopView.OnCitySelectListener() {
            @Override
            public void onCitySelectClick(int position) {
                if (mCsProxy != null) {
                    // Position 0 is SINGE_CITY_SELECT_TAG and picks SINGLE; any other value, in
                    // practice 1, picks DOUBLE and also sets the second-city flag.
                    if (position == 0) {
                        CSUtils.uploadClickProps(mMultipleCityPopView, "change_model", "ds_c_click", mCsProxy);
                        mCsProxy.setCitySelectType(BaseCSProxy.CitySelectType.SINGLE);
                    } else {
                        CSUtils.uploadClickProps(mMultipleCityPopView, "change_model", "dm_c_click", mCsProxy);
                        mCsProxy.setCitySelectType(BaseCSProxy.CitySelectType.DOUBLE);
                        mCsProxy.setSecondCitySelect(true);
                    }
                    // The title is read back from the proxy rather than from position, so it
                    // reflects whatever mode the proxy reports after the change.
                    citySelectTitle.setText(mCsProxy.isSingleSeclectCity() ? "单选城市" : "多选城市");
                    dismissSelectPopWindow();
                    // Hands the updated proxy to the linked manager; skipped if
                    // setMultipleCityManager was never called.
                    if (mMultipleCityManager != null) {
                        mMultipleCityManager.setData(mCsProxy);
                    }
                }
            }
        });
    }

    /**
     * 刷新PopUpWindow的UI状态
     */
    public void refreshPopView() {
        if (mMultipleCityPopView != null) {
            // A null proxy falls into the multi-city branch.
            if (mCsProxy != null && mCsProxy.isSingleSeclectCity()) {
                mMultipleCityPopView.refreshUI(MultipleCityPopView.SINGE_CITY_SELECT_TAG);//0
            } else {
                mMultipleCityPopView.refreshUI(MultipleCityPopView.MORE_CITY_SELECT_TAG);
            }
        }
    }

    /**
     * Order matters: visibility is decided from the new proxy first, then the popup view is
     * rebuilt.
     */
    public void setData(BaseCSProxy proxy) {
        mCsProxy = proxy;
        showOrHideView();//是否展示多选按钮
        loadPopView();
    }

    /**
     * 多城市选择View显/隐
     */
    private void showOrHideView() {
        // For proxies that are not FlightCSProxy, bizMode stays 0 and the hide flag stays false,
        // so only bizType and single mode decide.
        int bizMode = 0;
        boolean isHideMultipleSelectHeaderView = false;
        if (mCsProxy != null) {
            if (mCsProxy instanceof FlightCSProxy) {
                bizMode = ((FlightCSProxy) mCsProxy).getBizMode();
                isHideMultipleSelectHeaderView = ((FlightCSProxy) mCsProxy).isHideMultipleSelectHeaderView;
            }
            // Example: a flight proxy in single mode with bizMode 0 and the hide flag off shows
            // the toggle; bizMode 1 or double mode hides it. A null proxy leaves visibility
            // untouched.
            if (mCsProxy.getBizType().equals("flight") && mCsProxy.isSingleSeclectCity()//机票单选时展示多城市按钮
                    && bizMode == 0
                    && !isHideMultipleSelectHeaderView) {
                layoutView.setVisibility(View.VISIBLE);
            } else {
                layoutView.setVisibility(View.GONE);
            }
        }
    }

    public void setMultipleCityManager(MultipleCityManager manager) {
        mMultipleCityManager = manager;
    }

    /**
     * 展示多选按钮PopUpWindow
     */
    public void showSelectPopWindow(View view, View anchor) {
        // A new window is built on every show; outside-touch dismissal closes it when the user
        // taps elsewhere, which fires the listener below.
        SmartPopupWindow popupWindow = SmartPopupWindow.Builder.build(mContext.getApplicationContext(), view)
                .setOutsideTouchDismiss(true)
                .setFocusable(true)
                .createPopupWindow();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cityIconRotation(180, 0);
            }
        });
        popupWindow.showAtAnchorView(anchor, 2, 0);
        // Stored after showing, so dismissSelectPopWindow closes the most recent window.
        mPopupWindow = popupWindow;
    }
}
