package com.taobao.trip.commonbusiness.customizationpublisher.plugins;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.trip.commonbusiness.customizationpublisher.bean.CustomizationPublisherDataBean;
import com.taobao.trip.commonbusiness.customizationpublisher.biz.NewIPublisherBiz;
import com.taobao.trip.commonbusiness.customizationpublisher.widget.CustomizationTitleWidget;

/**
 * The title block: one line of text, at most "max" characters when the block gives a max.
 */
public class CustomizationTitlePlugin extends BasePlugin {

    private final NewIPublisherBiz mBizHandler;
    final CustomizationTitleWidget mWidget;
    private int mMaxLength = Integer.MAX_VALUE;

    public CustomizationTitlePlugin(ViewGroup rootView, NewIPublisherBiz bizHandler) {
        mBizHandler = bizHandler;
        mWidget = new CustomizationTitleWidget(rootView.getContext());
        // The title has no topics of its own; they go in the text block.
        mWidget.mTopicContainer.setVisibility(View.GONE);
        rootView.addView(mWidget);
    }

    @Override
    public void bindData(CustomizationPublisherDataBean.DataBean.ComponentsBean bean) {
        super.bindData(bean);
        if (bean == null) {
            return;
        }
        mWidget.mEtEditBox.setHint(bean.getPlaceholder());
        try {
            mMaxLength = Integer.parseInt(bean.getMax());
        } catch (NumberFormatException e) {
            mMaxLength = Integer.MAX_VALUE;
        }
        if (bean.getValue() != null && bean.getValue().get("title") instanceof String) {
            mWidget.mEtEditBox.setText((String) bean.getValue().get("title"));
        }
        if ("false".equals(bean.getEditable())) {
            mWidget.mEtEditBox.setFocusable(false);
        }
    }

    public String getTitle() {
        return mWidget.mEtEditBox.getText().toString().trim();
    }

    @Override
    public boolean checkDataReady() {
        return getTitle().length() <= mMaxLength;
    }

    @Override
    public String dataNoReadyReason() {
        if (!checkDataReady()) {
            return "标题最多为" + mMaxLength + "个字哦";
        }
        return super.dataNoReadyReason();
    }
}
