/*
 * Shows a single guide sentence with one colored range, built from the component's info, color,
 * offset and length properties. If the info text is empty, the widget is hidden. If the span
 * cannot be built, the text is shown uncolored.
 */
package com.taobao.trip.commonbusiness.commonpublisher.plugins;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.biz.IPublisherBiz;
import com.taobao.trip.commonbusiness.commonpublisher.widget.GuideTextWidget;

public class GuideTextPlugin extends BasePlugin {
    private GuideTextWidget mWidget;
    private ViewGroup mRootView;
    private IPublisherBiz mBizHandler;

    public GuideTextPlugin(ViewGroup mRootView, IPublisherBiz mBizHandler) {
        this.mRootView = mRootView;
        this.mBizHandler = mBizHandler;
        mWidget = new GuideTextWidget(this.mRootView.getContext());
        this.mRootView.addView(mWidget);
    }
    @Override
    public void bindData(PublisherDataBean.ComponentsBean data) {
        super.bindData(data);

        PublisherDataBean.ComponentsBean.PropertiesBean properties = data.getProperties();
        // Missing properties or empty info hides the whole widget.
        if (properties != null && !TextUtils.isEmpty(properties.getInfo())){
            mWidget.setVisibility(View.VISIBLE);

            try {
                SpannableString spannableString = new SpannableString(properties.getInfo());
                // Color.parseColor throws on an unparseable or null color, and setSpan throws when
                // offset + length runs past the text. Either case drops to the catch.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(properties.getColor())),properties.getOffset(),properties.getOffset() + properties.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mWidget.mTvGuideText.setText(spannableString);
            }catch (Exception e){
                mWidget.mTvGuideText.setText(properties.getInfo());
                e.printStackTrace();
            }
        }else {
            mWidget.setVisibility(View.GONE);
        }

    }
    /**
     * Always reports ready, so this component never blocks publishing.
     */
    @Override
    public boolean checkDataReady() {
        //暂时不做check
        return true;
    }


    @Override
    public String dataNoReadyReason() {
        return null;
    }
}
