/*
 * Binds the product strip and the live-area click of a goods card. init finds the live part and up
 * to three product slots in the card's content view, wraps each slot in a TBLiveGoodView, and
 * wires clicks to navigation and click logging. setViewParams stores the live data and fills the
 * slots, showing the strip only when there are enough items. For the "bigcard169good" sub type it
 * then splits the card's input height, two thirds to the live part and one third to the products.
 * init must come before setViewParams, because the slots and mCard are set up there.
 */
package com.taobao.taolive.uikit.cardsuite.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.android.nav.Nav;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.taolive.uikit.cardsuite.data.TBLiveData;
import com.taobao.taolive.uikit.mtop.LiveItem;

import java.util.ArrayList;

public class TBLiveCardWidgets {
    /**
     * The only id getWidgetView recognises; any other id yields null.
     */
    public static final String CENTER_ICON = "center_icon";
    private TBLiveBaseCard mCard;
    private View mCardLivePart;
    private TBLiveData mLiveData;
    private View mLiveCenterIcon;
    private View mReplayCenterIcon;
    private View mGoodViews;
    private TextView mGoodNumView;
    /**
     * One holder per product slot found in the layout, in slot order 1 to 3; the list's size is
     * how many items are needed before the strip is shown.
     */
    private ArrayList<TBLiveGoodView> mGoodViewArray = new ArrayList<>();
    private Context mContext;

    public TBLiveCardWidgets(Context context) {
        mContext = context;
    }

    /**
     * Logs a card click with card type, sub type and scene type, adding the item id only when an
     * item is given; a null card logs nothing.
     */
    private void clickPointBury(TBLiveBaseCard card, LiveItem itemInfo) {
        if (card == null) {
            return;
        }

        if (itemInfo != null) {
            TBS.Adv.ctrlClicked("Page_TBLiveUIKit", CT.Button, "AliLiveCardClick",
                    "card_type=" + card.getCardType(),
                    "card_subtype=" + card.getSubType(),
                    "card_scenetype=" + card.getSceneType(),
                    "card_good_item_id=" + itemInfo.itemId);
        } else {
            TBS.Adv.ctrlClicked("Page_TBLiveUIKit", CT.Button, "AliLiveCardClick",
                    "card_type=" + card.getCardType(),
                    "card_subtype=" + card.getSubType(),
                    "card_scenetype=" + card.getSceneType());
        }
    }

    private void resizeCardCells() {
        if (mCard == null) {
            return;
        }

        // Integer arithmetic: an input height of 301 gives 602/3 = 200 for the live part and 301/3
        // = 100 for the goods, so the two can total one pixel less than the input.
        if (TBLiveBigCard.TBLIVE_BIG_CARD_TYPE5.equals(mCard.getSubType())) {
            if (mCardLivePart != null) {
                ViewGroup.LayoutParams lp = mCardLivePart.getLayoutParams();
                if (lp != null) {
                    lp.height = mCard.getInputHeight() * 2/3;
                    mCardLivePart.setLayoutParams(lp);
                }

            }

            if (mGoodViews != null) {
                ViewGroup.LayoutParams lp = mGoodViews.getLayoutParams();
                if (lp != null) {
                    lp.height = mCard.getInputHeight() / 3;
                    mGoodViews.setLayoutParams(lp);
                }
            }
        }
    }

    private void setGoodViewClickHandlers() {
        if (mGoodViewArray == null) {
            return;
        }
        for (int i = 0; i < mGoodViewArray.size(); i++) {
            mGoodViewArray.get(i).setOnClickHandler();
        }
    }

    /**
     * roomStatus 1 selects the live icon and 2 the replay icon; any other status, or no data,
     * returns null.
     */
    public View getCenterIcon() {
        if (mLiveData == null) {
            return null;
        }
        if (mLiveData.roomStatus == 1) {
            return mLiveCenterIcon;
        }

        if (mLiveData.roomStatus == 2) {
            return mReplayCenterIcon;
        }

        return null;
    }

    public View getWidgetView(String widgetId) {
        if (CENTER_ICON.equals(widgetId)) {
            return getCenterIcon();
        }

        return null;
    }

    public void hideGoodViews() {
        if (mGoodViews != null) {
            mGoodViews.setVisibility(View.GONE);
        }
    }

    public void hideLive() {
        if (mLiveCenterIcon != null) {
            mLiveCenterIcon.setVisibility(View.GONE);
        }

    }

    public void hideReplay() {
        if (mReplayCenterIcon != null) {
            mReplayCenterIcon.setVisibility(View.GONE);
        }
    }

    public void init(View contentView, final TBLiveBaseCard card) {
        if (contentView == null || card == null) {
            return;
        }

        // The holder list is recreated so a repeated init drops holders from an earlier content
        // view; calling initGoodViews on its own appends to the list instead.
        mGoodViewArray = new ArrayList<>();
        mCardLivePart = contentView.findViewById(R.id.taolive_card_live_part);

        //goods
        initGoodViews(card, contentView);

        //card live part click
        if (mCardLivePart != null) {
            mCardLivePart.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mLiveData is read at click time, so a click before setViewParams
                            // navigates nowhere but is still logged.
                            if (mLiveData != null) {
                                if (mContext != null) {
                                    Nav.from(mContext).toUri(mLiveData.nativeFeedDetailUrl);
                                }
                            }
                            clickPointBury(card, null);
                        }
                    }
            );
        }
        // This container is what setGoodViews shows and hides and what resizeCardCells gives the
        // lower third of the height.
        mGoodViews = contentView.findViewById(R.id.taolive_card_good_views);

    }

    //init good info views
    public void initGoodViews(TBLiveBaseCard card, View contentView) {
        if (contentView == null || card == null) {
            return;
        }

        // mCard is assigned here, not in init; resizeCardCells reads its sub type and input
        // height.
        mCard = card;
        //init good views
        View goodView1= contentView.findViewById(R.id.taolive_card_good1);
        if (goodView1 != null) {
            TBLiveGoodView goodHolder = new TBLiveGoodView(mContext, card, goodView1);
            if (mGoodViewArray != null) {
                mGoodViewArray.add(goodHolder);
            }
        }

        View goodView2 = contentView.findViewById(R.id.taolive_card_good2);
        if (goodView2 != null) {
            TBLiveGoodView goodHolder = new TBLiveGoodView(mContext, card, goodView2);
            if (mGoodViewArray != null) {
                mGoodViewArray.add(goodHolder);
            }
        }

        View goodView3 = contentView.findViewById(R.id.taolive_card_good3);
        if (goodView3 != null) {
            TBLiveGoodView goodHolder = new TBLiveGoodView(mContext, card, goodView3);
            if (mGoodViewArray != null) {
                mGoodViewArray.add(goodHolder);
            }
        }
        // Handlers are attached now, but the item and URL they use arrive later through setParams.
        setGoodViewClickHandlers();
    }

    public void setGoodViews() {
        // The strip is hidden at the start of every bind, so it stays hidden whenever the data
        // fails the checks below.
        hideGoodViews();
        if (mGoodViewArray == null || mLiveData == null || mLiveData.itemList == null || mLiveData.itemList.size() <= 0) {
            return;
        }

        int validShowCount = mGoodViewArray.size();
        // Every slot must be filled: with 3 slots, 2 items keep the strip hidden, while 5 items
        // show it and use only the first 3. A null item leaves its slot with earlier values.
        if (mLiveData.itemList.size() >= validShowCount) {
            showGoodViews();
            for (int i = 0; i < validShowCount; i++) {
                if (mGoodViewArray.get(i) != null && mLiveData.itemList.get(i) != null) {
                    mGoodViewArray.get(i).setParams(mLiveData.itemList.get(i), mLiveData.nativeFeedDetailUrl);
                }
            }
            // Heights are adjusted only on the path where the strip is shown.
            resizeCardCells();
        }
    }

    public void setViewParams(TBLiveData liveData) {
        mLiveData = liveData;

        setGoodViews();

    }

    public void showGoodViews() {
        if (mGoodViews != null) {
            mGoodViews.setVisibility(View.VISIBLE);
        }
    }

    public void showLive() {
        if (mLiveCenterIcon != null) {
            mLiveCenterIcon.setVisibility(View.VISIBLE);
        }

    }

    public void showReplay() {
        if (mReplayCenterIcon != null) {
            mReplayCenterIcon.setVisibility(View.VISIBLE);
        }
    }


}
