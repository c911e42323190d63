package com.taobao.trip.multimedia.shortvideo.page.util;

import android.content.Context;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zenvelix.fast.R;
import com.taobao.trip.multimedia.shortvideo.page.model.FollowBean;
import com.taobao.trip.multimedia.shortvideo.page.model.VideoInfoListBean;
import com.taobao.trip.multimedia.shortvideo.page.ui.ShortVideoBizLayer;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

final public class FollowHelper$2 extends FusionCallBack {

    final VideoInfoListBean.DataBean bean;
    final ShortVideoBizLayer.BizViewHolder holder;
    final Context context;
    final UIHelper helper;

    FollowHelper$2(VideoInfoListBean.DataBean bean, ShortVideoBizLayer.BizViewHolder holder, Context context, UIHelper helper) {
        this.bean = bean;
        this.holder = holder;
        this.context = context;
        this.helper = helper;
    }

    /**
     * Following counts only when the response is a FollowBean whose code is "SUCCESS". A different
     * code shows the second toast.
     */
    @Override
    public void onFinish(FusionMessage fusionMessage) {
        Object data = fusionMessage.getResponseData();
        // Any other response type leaves state and icon unchanged and shows no toast.
        if (data instanceof FollowBean) {
            String code = ((FollowBean) data).code;
            if ("SUCCESS".equals(code)) {
                bean.followstate = true;
                holder.attentionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.multimedia_ic_followed));
                helper.showToast("\u5173\u6ce8\u6210\u529f", Toast.LENGTH_SHORT);
            } else {
                helper.showToast("\u5173\u6ce8\u5931\u8d25", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFailed(FusionMessage fusionMessage) {
        helper.showToast("\u5173\u6ce8\u5931\u8d25", Toast.LENGTH_SHORT);
    }
}
