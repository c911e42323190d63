/*
 * Holds one product slot of a card: it finds the slot's picture and price views and shows an
 * item's values. On click it navigates with the item's details attached as extras and logs the
 * click with the item id. setParams supplies the item and jump URL that the handler reads at click
 * time, so setOnClickHandler may run before any item is set.
 */
package com.taobao.taolive.uikit.cardsuite.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenvelix.fast.R;
import com.taobao.android.nav.Nav;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.taolive.uikit.mtop.LiveItem;
import com.taobao.uikit.extend.feature.view.TPriceTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.Map;

public class TBLiveGoodView {
    private Context mContext;
    private TBLiveBaseCard mCard;
    private View mGoodView;
    public TUrlImageView mGoodCover;
    public TPriceTextView mGoodPrice;
    private LiveItem mItemInfo;
    private String mJumpUrl;

    public TBLiveGoodView(Context context, TBLiveBaseCard card, View mainView) {
        // Any null argument leaves every field null, which turns setOnClickHandler, show and hide
        // into no-ops.
        if (context == null || card == null || mainView == null) {
            return;
        }

        mCard = card;
        mContext = context;
        mGoodView = mainView;

        if (mGoodView != null) {
            mGoodCover = (TUrlImageView)mGoodView.findViewById(R.id.taolive_card_good_pic);
            mGoodPrice = (TPriceTextView)mGoodView.findViewById(R.id.taolive_card_good_price);
        }
    }

    public void setOnClickHandler() {
        if (mGoodView == null) {
            return;
        }

        mGoodView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without an item, a tap does nothing, not even the logging.
                        if (mItemInfo != null && mCard != null) {
                            Bundle bundle = new Bundle();
                            Map<String, String> goodInfoWeitao = new HashMap<String, String>();
                            goodInfoWeitao.put("itemUrl", mItemInfo.itemUrl);
                            // Values are stored as strings: a price of 19.9f becomes "19.9", and
                            // the id goes through String.valueOf.
                            goodInfoWeitao.put("itemPrice", Float.toString(mItemInfo.itemPrice));
                            goodInfoWeitao.put("itemTitle", mItemInfo.itemName);
                            goodInfoWeitao.put("itemImg",mItemInfo.itemPic);
                            goodInfoWeitao.put("itemId", String.valueOf(mItemInfo.itemId));
                            // The map travels as a serializable HashMap under "goodInfoWeitao",
                            // and navigation targets mJumpUrl, the card's detail URL, rather than
                            // the item's own itemUrl.
                            bundle.putSerializable("goodInfoWeitao", (HashMap) goodInfoWeitao);
                            Nav.from(mContext).withExtras(bundle).toUri(mJumpUrl);
                            TBS.Adv.ctrlClicked("Page_TBLiveUIKit", CT.Button, "AliLiveCardClick",
                                    "card_type=" + mCard.getCardType(),
                                    "card_subtype=" + mCard.getSubType(),
                                    "card_scenetype=" + mCard.getSceneType(),
                                    "card_good_item_id=" + mItemInfo.itemId);
                        }
                    }
                }
        );

    }

    public void setParams(LiveItem itemInfo, String jumpUrl) {
        // A null item keeps the earlier item, picture, price and URL.
        if (itemInfo == null) {
            return;
        }

        mItemInfo = itemInfo;
        mGoodPrice.setPrice(itemInfo.itemPrice);
        mGoodCover.setImageUrl(itemInfo.itemPic);
        mJumpUrl = jumpUrl;
    }

    public void show() {
        if (mGoodView != null) {
            mGoodView.setVisibility(View.VISIBLE);
        }

    }

    public void hide() {
        if (mGoodView != null) {
            // GONE removes the slot from the layout, unlike the bubble's INVISIBLE.
            mGoodView.setVisibility(View.GONE);
        }
    }
}
