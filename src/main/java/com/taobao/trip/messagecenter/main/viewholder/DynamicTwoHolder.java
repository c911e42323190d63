/*
 * Shows up to two category cards side by side in a header row. The constructor finds child_0 and
 * child_1, sizes each to half the screen less a margin, and caches its sub-views in an ItemHolder.
 * bindView takes the first two entries of a HeadClassifyMessage's item list and fills those
 * holders with an icon, a title, content with a highlighted number, and a badge. Each card also
 * gets click and exposure tracking keyed by an spm string built from the item's biz type.
 */
package com.taobao.trip.messagecenter.main.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.commonui.widget.ZenvelixBadgeView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.messagecenter.common.util.CommonUtils;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;
import com.taobao.trip.messagecenter.main.model.ClassifyItemModel;
import com.taobao.trip.messagecenter.main.model.HeadClassifyMessage;
import com.ut.mini.UTAnalytics;

import mivevan.android.uniapi.UniApi;

import java.util.List;
import java.util.Map;

/**
 * 头部分类
 */
public class DynamicTwoHolder extends BaseMessageViewHolder {

    /**
     * Width given to each card: the screen width minus a scaled 60-unit margin, halved. For
     * example, a 1080 px screen whose margin converts to 90 px gives (1080 - 90) / 2 = 495 px.
     */
    private int mWidth;
    private int mHeight;
    private View mFirstView;
    private ItemHolder mFirstHolder;
    private View mSecondView;
    private ItemHolder mSecondHolder;

    public DynamicTwoHolder(View itemView) {
        super(itemView);
        mWidth = (ScreenSizeUtils.getScreenW(itemView.getContext()) - ScreenSizeUtils.pxToIosUipxWidth(itemView.getContext(), 60)) / 2;
        mHeight = ScreenSizeUtils.pxToIosUipxHeight(itemView.getContext(), 130);
        mFirstView = itemView.findViewById(R.id.child_0);
        mFirstHolder = new ItemHolder();
        findViewHolder(mFirstHolder, mFirstView);

        mSecondView = itemView.findViewById(R.id.child_1);
        mSecondHolder = new ItemHolder();
        findViewHolder(mSecondHolder, mSecondView);
    }

    /**
     * Must run after mWidth and mHeight are set, since it copies them onto the card's layout
     * params. It then caches the icon, title, content and badge views so each bind avoids
     * searching the view tree.
     */
    private void findViewHolder(ItemHolder itemHolder, View subView) {
        itemHolder.mView = subView;
        ViewGroup.LayoutParams layoutParams = itemHolder.mView.getLayoutParams();
        if(layoutParams != null){
            layoutParams.width = mWidth;
            layoutParams.height = mHeight;
        }
        itemHolder.mView.setLayoutParams(layoutParams);

        itemHolder.mIcon = subView.findViewById(R.id.item_icon);
        itemHolder.mTitle = subView.findViewById(R.id.item_title);
        itemHolder.mContent = subView.findViewById(R.id.item_content);
        itemHolder.mBadgeView = subView.findViewById(R.id.unread_num);
    }

    @Override
    public void bindView(BaseMessageModel viewModel, IViewHolderListener listener, int position) {
        // Models of any other type are ignored and leave the cards as they were. With a one-item
        // list only the first card is refilled and the second keeps its earlier content; an empty
        // or null list changes nothing.
        if (viewModel instanceof HeadClassifyMessage) {
            HeadClassifyMessage message = (HeadClassifyMessage) viewModel;
            List<ClassifyItemModel> itemModelList = message.getClassifyItemModelList();
            if(itemModelList == null){
                return;
            }
            if(itemModelList.size() > 0){
                ClassifyItemModel model = itemModelList.get(0);
                bindViewModel(mFirstHolder, model);
            }
            if(itemModelList.size() > 1){
                ClassifyItemModel model = itemModelList.get(1);
                bindViewModel(mSecondHolder, model);
            }
        }
    }

    /**
     * An empty icon URL, title or content leaves the matching view untouched, so a recycled card
     * can keep values from an earlier bind.
     */
    private void bindViewModel(ItemHolder itemHolder, final ClassifyItemModel model) {
        final String iconUrl = model.getIconUrl();
        final String jumpUrl = model.getJumpUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            itemHolder.mIcon.setImageUrl(iconUrl);
        }

        String title = model.getName();
        if (!TextUtils.isEmpty(title)) {
            itemHolder.mTitle.setText(title);
        }

        String content = model.getLastMessageContent();
        if (!TextUtils.isEmpty(content)) {
            // 查找content中的相关数字
            int[] info = CommonUtils.matchNumberStr(content);
            if (info != null && info[0] >= 0 && info[1] > 0) {
                SpannableString spannableString = new SpannableString(content);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF401A")),
                        info[0], info[0] + info[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.mContent.setText(spannableString);
            } else {
                itemHolder.mContent.setText(content);
            }
        }

        int redCount = model.getRedCount();
        if (redCount > 0) {
            itemHolder.mBadgeView.showRedPointWithoutNum();
        } else {
            itemHolder.mBadgeView.setBadgeCount(0);
        }

        // The spm is written into the model's own params map, so the click report and the exposure
        // tag below share that map with the spm in it.
        final String spmStr = getSpmStr(model.getBizType().getString(0));
        final Map params = model.getParams();
        params.put("spm", spmStr);
        // On click the props are reported first, then the view's context and jumpUrl are passed to
        // UniApi.f().e.
        itemHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UniApi.g().uploadClickProps(v, "header", params, spmStr);
                UniApi.f().e(v.getContext(), jumpUrl, null);
            }
        });
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(itemHolder.mView,
                "header", spmStr, params);
    }

    private String getSpmStr(String bizType) {
        return "181.22203771." + "header." + bizType;
    }

    private static class ItemHolder {
        private View mView;
        private ZenvelixImageView mIcon;
        private TextView mTitle;
        private TextView mContent;
        private ZenvelixBadgeView mBadgeView;
    }

    public static class Builder {
        public DynamicTwoHolder create(ViewGroup parent){
            // The row spans the full screen width, while the two cards inside it get their half
            // widths in the constructor.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_dy_two_head_item, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if(layoutParams != null){
                layoutParams.width = ScreenSizeUtils.getScreenW(parent.getContext());
            }
            view.setLayoutParams(layoutParams);
            return new DynamicTwoHolder(view);
        }
    }

}
