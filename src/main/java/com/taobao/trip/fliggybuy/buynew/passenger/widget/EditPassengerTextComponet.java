/*
 * Base for rows that show a title and content and open another page on a tap. Subclasses call
 * super.bindData, which sets the request action to 3, then fill pageData and pageBundle and call
 * observePageResult from a click. That opens the page through the event center and delivers its
 * result to the observer under the activity's lifecycle.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.zenvelix.fast.R;
import com.taobao.trip.eventcenter.OpenPageData;

/**
 * 文本，跳转 组件
 */
public class EditPassengerTextComponet extends EditPassengerBaseComponet {

    /**
     * Created once per holder and reused by every request, so values set during one bind stay
     * until they are overwritten.
     */
    protected OpenPageData pageData = new OpenPageData();
    protected Bundle pageBundle = new Bundle();
    protected TextView titleView;
    protected TextView contentView;
    protected TextView cardTipView;
    protected View iconView;

    @Override
    public View getCornerTarget() {
        return mRootView.findViewById(R.id.passenger_root_view);
    }

    @Override
    public void bindData() {
        pageData.action = 3;
    }

    @Override
    public void initViews() {
        titleView = (TextView) mRootView.findViewById(R.id.passenger_text_title);
        contentView = (TextView) mRootView.findViewById(R.id.passenger_text_content);
        cardTipView = (TextView) mRootView.findViewById(R.id.passenger_text_card_tip);
        iconView = mRootView.findViewById(R.id.passenger_text_icon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.passenger_text_view;
    }

    public EditPassengerTextComponet(ViewEngine viewEngine) {
        super(viewEngine);
    }

    public void observePageResult(Observer<OpenPageData> observer) {
        // With no event center, the page is not opened and the observer is never called.
        if (eventCenter != null) {
            eventCenter.openPageForResult(pageData).observe(activity, observer);
        }
    }

}
