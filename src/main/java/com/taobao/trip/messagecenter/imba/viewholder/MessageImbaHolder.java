/*
 * Binds a MessageItem into a row inflated from message_imba_msg_item. build inflates the row, and
 * the constructor caches the child views, sizes the two text views and fetches the ImbaViewModel
 * of the hosting activity. bindView fills the icon, the titles, the optional body text and the
 * optional image. It then tags the row and the shop area with position-based spm values for
 * exposure tracking and sets click handlers. A row click opens actionUrl when there is one and
 * otherwise asks the view model to open the item's conversation; a shop-area click always opens
 * that conversation.
 */
package com.taobao.trip.messagecenter.imba.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.messagecenter.imba.ImbaViewModel;
import com.taobao.trip.messagecenter.imba.model.BaseImbaItem;
import com.taobao.trip.messagecenter.imba.model.MessageItem;
import com.ut.mini.UTAnalytics;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

public class MessageImbaHolder extends BaseImbaItemHolder {
    /**
     * When InstrumentAPI.support reports a handler for a method's numbered entry, that method
     * passes its arguments to surgeon$dispatch under the same number and skips its own body; the
     * anonymous listeners below follow the same pattern.
     */
    private static transient ISurgeon $surgeonFlag;
    private View mItemView;
    private ZenvelixImageView mIcon;
    private TextView mShopName;
    private ViewGroup mShopView;
    private ZenvelixImageView mContentImage;
    private TextView mContentTitle;
    private TextView mContent;
    private ImbaViewModel mViewModel;

    public MessageImbaHolder(@NonNull View itemView) {
        super(itemView);
        // The item view's context must be a FragmentActivity or the cast throws; the ViewModel is
        // scoped to that activity, so every holder in the same activity shares one ImbaViewModel.
        mViewModel = ViewModelProviders.of((FragmentActivity) itemView.getContext()).get(ImbaViewModel.class);
        mItemView = itemView;
        mIcon = itemView.findViewById(R.id.icon);
        mShopName = itemView.findViewById(R.id.shop_name);
        mContentImage = itemView.findViewById(R.id.content_image);
        mContentTitle = itemView.findViewById(R.id.content_title);
        // The sizes 30 and 26 are converted by pxToIosUipxWidth and applied as raw pixels
        // (COMPLEX_UNIT_PX), so Android does not scale them a second time.
        mContentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenSizeUtils.pxToIosUipxWidth(itemView.getContext(), 30));
        mContent = itemView.findViewById(R.id.content);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenSizeUtils.pxToIosUipxWidth(itemView.getContext(), 26));
        mShopView = itemView.findViewById(R.id.shop_view);
    }

    public static BaseImbaItemHolder build(ViewGroup parent) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (BaseImbaItemHolder) $surgeonFlag.surgeon$dispatch("2",new Object[]{parent});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_imba_msg_item, parent, false);
        return new MessageImbaHolder(view);
    }

    @Override
    public void bindView(BaseImbaItem item, int position) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this, item, new Integer(position)});
            return;
        }
        // Other item kinds are ignored, so the row keeps whatever it showed before.
        if (!(item instanceof MessageItem)) {
            return;
        }
        MessageItem messageItem = (MessageItem) item;
        mIcon.setImageUrl(messageItem.getIcon());
        String content = messageItem.getContent();
        // Empty content and an empty image URL hide their views instead of leaving them blank, so
        // a reused row never shows the previous item's text or picture.
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
            mContent.setVisibility(View.VISIBLE);
        } else {
            mContent.setVisibility(View.GONE);
        }
        String imageUrl = messageItem.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            mContentImage.setVisibility(View.VISIBLE);
            mContentImage.setImageUrl(imageUrl);
        } else {
            mContentImage.setVisibility(View.GONE);
        }
        mShopName.setText(messageItem.getTitle());
        mContentTitle.setText(messageItem.getContentTitle());
        String actionUrl = messageItem.getActionUrl();
        Map<String, String> params = item.getParams();
        // The spm values end with the row position, so position 3 gives the suffix shop_3 for the
        // whole row and detail_3 for the shop area; params goes with the row and paramAsset with
        // the shop area.
        String spmShop = "181.23197889.msg_content.shop_" + position;
        params.put("spm", spmShop);
        Map<String, String> paramAsset = item.getParams();
        String spmDetail = "181.23197889.msg_content.detail_" + position;
        paramAsset.put("spm", spmDetail);
        mItemView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1",new Object[]{this, v});
                    return;
                }
                // The click is reported before navigating, and an empty actionUrl falls back to
                // opening the chat.
                UniApi.getUserTracker().uploadClickProps(v, "msg_content", params, spmShop);
                if (!TextUtils.isEmpty(actionUrl)) {
                    UniApi.getNavigator().openPage(v.getContext(), actionUrl, null);
                } else {
                    mViewModel.openImbaChat(v.getContext(), ((MessageItem) item).getConversation());
                }
            }
        });
        // The exposure tags use the same spm strings and maps as the click reports, so a row's
        // exposure and its clicks carry matching values.
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(mItemView, "msg_content", spmShop, params);
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(mShopView, "msg_content", spmDetail, paramAsset);
        mShopView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1",new Object[]{this, view});
                    return;
                }
                UniApi.getUserTracker().uploadClickProps(view, "msg_content", paramAsset, spmDetail);
                mViewModel.openImbaChat(view.getContext(), ((MessageItem) item).getConversation());
            }
        });
    }
}
