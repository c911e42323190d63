package com.taobao.trip.multimedia.shortvideo.page.util;

import android.content.Context;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zenvelix.fast.R;
import com.taobao.trip.multimedia.shortvideo.page.model.VideoInfoListBean;
import com.taobao.trip.multimedia.shortvideo.page.ui.ShortVideoBizLayer;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

/**
 * Callback for the unfollow request. It updates the model flag and the icon of the given holder.
 */
final public class FollowHelper$1 extends FusionCallBack {

    final VideoInfoListBean.DataBean bean;
    final ShortVideoBizLayer.BizViewHolder holder;
    final Context context;
    final UIHelper helper;

    FollowHelper$1(VideoInfoListBean.DataBean bean, ShortVideoBizLayer.BizViewHolder holder, Context context, UIHelper helper) {
        this.bean = bean;
        this.holder = holder;
        this.context = context;
        this.helper = helper;
    }

    /**
     * The response body is not inspected here. Any finish marks the author unfollowed, and only
     * onFailed shows the other toast.
     */
    @Override
    public void onFinish(FusionMessage fusionMessage) {
        bean.followstate = false;
        holder.attentionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.multimedia_ic_follow));
        helper.showToast("\u53d6\u6d88\u5173\u6ce8\u6210\u529f", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailed(FusionMessage fusionMessage) {
        helper.showToast("\u53d6\u6d88\u5173\u6ce8\u5931\u8d25", Toast.LENGTH_SHORT);
    }
}
