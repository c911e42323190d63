package com.taobao.trip.messagecenter.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.commonui.widget.ZenvelixBadgeView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.messagecenter.main.model.BaseConversationMessage;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;
import com.taobao.trip.messagecenter.main.model.ClassifyItemModel;
import com.taobao.trip.messagecenter.main.model.HeadClassifyMessage;
import com.ut.mini.UTAnalytics;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心信息分类（交易信息，活动通知）
 */
public class HeadClassifyViewHolder extends BaseMessageViewHolder {
    private View mView;
    private List<View> mItemViews;

    public HeadClassifyViewHolder(View itemView) {
        super(itemView);
        mItemViews = Arrays.asList(itemView.findViewById(R.id.message_trade), itemView.findViewById(R.id.message_activity));
    }

    @Override
    public void bindView(BaseMessageModel viewModel, IViewHolderListener listener, int position) {
        if (viewModel instanceof HeadClassifyMessage) {
            HeadClassifyMessage message = (HeadClassifyMessage) viewModel;
            List<ClassifyItemModel> itemModelList = message.getClassifyItemModelList();
            final int count = itemModelList.size();
            for (int i = 0; i < count; i++) {
                if(i < mItemViews.size()){
                    bindItemView(mItemViews.get(i), itemModelList.get(i));
                }
            }
        }
    }

    private void bindItemView(final View itemView, final ClassifyItemModel classifyItemModel) {
        ZenvelixImageView icon = itemView.findViewById(R.id.message_icon);
        final ZenvelixBadgeView unread = itemView.findViewById(R.id.message_unread);
        final TextView text = itemView.findViewById(R.id.message_text);
        final TextView cornerText = itemView.findViewById(R.id.message_flag);
        final String iconUrl = classifyItemModel.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            icon.setImageUrl(iconUrl);
        }

        String title = classifyItemModel.getName();
        if (!TextUtils.isEmpty(title)) {
            text.setText(title);
        }

        int redCount = classifyItemModel.getRedCount();
        if(classifyItemModel.getRemindType() == BaseConversationMessage.RemindType.NORMAL_TYPE){
            if (redCount > 0) {
                unread.setVisibility(View.VISIBLE);
            } else {
                unread.setVisibility(View.GONE);
            }
            unread.setBadgeCount(redCount);
        }else{
            if(classifyItemModel.getRemindType() == BaseConversationMessage.RemindType.NO_DISTURB_TYPE){
                unread.showRedPointWithoutNum();
                if (redCount > 0) {
                    unread.setVisibility(View.VISIBLE);
                } else {
                    unread.setVisibility(View.GONE);
                }
            }
        }

        final String content = classifyItemModel.getCornerMark();
        itemView.post(new Runnable() {
            @Override
            public void run() {
                int x = (int) (text.getX() + text.getWidth());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cornerText.getLayoutParams();
                int pw = itemView.getWidth();
                int dw = cornerText.getWidth() + x;
                int bw = pw - ScreenSizeUtils.pxToIosUipxWidth(StaticContext.c(), 12);
                int offset = dw - bw;
                if(offset > 0){
                    x -= offset;
                }
                layoutParams.leftMargin = x;
                cornerText.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams badgeLayoutParam = (RelativeLayout.LayoutParams) unread.getLayoutParams();
                badgeLayoutParam.leftMargin = x;
                unread.setLayoutParams(badgeLayoutParam);
            }
        });
        if(!TextUtils.isEmpty(content) && redCount > 0
                && classifyItemModel.getRemindType() == BaseConversationMessage.RemindType.NORMAL_TYPE){
            cornerText.setVisibility(View.VISIBLE);
            cornerText.setBackgroundResource(R.drawable.message_head_item_bg);
            cornerText.setText(content);
            unread.setVisibility(View.GONE);
        }else {
            cornerText.setVisibility(View.GONE);
            cornerText.setBackgroundResource(0);
            if(redCount == 0){
                unread.setVisibility(View.GONE);
            }else{
                unread.setVisibility(View.VISIBLE);
            }
        }

        final String spmStr = "181.8950250.header." + getSpmD(itemView.getId());
        final HashMap map = new HashMap();
        map.put("spm", spmStr);
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(
                itemView, "header", spmStr, map);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UniApi.g().uploadClickProps(v, "header", null, spmStr);
                UniApi.f().e(v.getContext(), classifyItemModel.getJumpUrl(), null);
            }
        });
    }

    private String getSpmD(int id) {
        String spmD = "classify";
        if(id == R.id.message_trade){
            spmD = "TradingMsg";
        }else if(id == R.id.message_activity){
            spmD = "BenefitMsg";
        }
        return spmD;
    }

}
