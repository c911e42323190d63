/*
 * A live card that chooses one of three layouts from its sub type, fills a product bubble and a
 * wide cover from the live data, and plays the shared video frame in place of its cover.
 * setSubType must run first: it picks the layout, re-runs init and, for the goods variant, binds a
 * widgets helper. startPlayVideo inserts the shared video view beneath the cover and subscribes to
 * the event center. onLiveCardEvent then hides or restores the cover and unsubscribes. The
 * shownOnceFlg on the live data lets playback start only once per data object.
 */
package com.taobao.taolive.uikit.cardsuite.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvelix.fast.R;
import com.taobao.taolive.uikit.livecard.LiveEvent;
import com.taobao.taolive.uikit.livecard.LiveEventCenter;
import com.taobao.taolive.uikit.mtop.LiveItem;
import com.taobao.taolive.uikit.utils.AnimationUtils;

public class TBLiveBigCard extends TBLiveBaseCard implements LiveEventCenter.EventListener {
    /**
     * Sub type keys compared in setSubType and setViewParams; only TYPE3 and TYPE5 get their own
     * layouts, and every other value, including TYPE1, TYPE12 and TYPE4, falls to the default big
     * layout.
     */
    public static String TBLIVE_BIG_CARD_TYPE1 = "bigcard11";
    public static String TBLIVE_BIG_CARD_TYPE12 = "bigcard916";
    public static String TBLIVE_BIG_CARD_TYPE3 = "bigcard169";
    public static String TBLIVE_BIG_CARD_TYPE4 = "bigcard2good";
    public static String TBLIVE_BIG_CARD_TYPE5 = "bigcard169good";


    public TBLiveBigCard(Context context) {
        super(context);
    }

    public TBLiveBigCard(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public TBLiveBigCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        // The card type is set before calling super.init so the value is already in place when the
        // base init runs.
        mCardType = "bigcard";
        super.init(context);
    }

    @Override
    public void setSubType(String subType) {
        mSubType = subType;
        boolean isBigGoods = false;
        // An empty or null sub type leaves mLayoutResId as it was, so the card keeps its previous
        // or default layout.
        if (!TextUtils.isEmpty(subType)) {
            if (TBLIVE_BIG_CARD_TYPE3.equals(subType)) { //封面尺寸>1:1
                mLayoutResId = R.layout.tbliveuikit_big_card169;
            } else if (TBLIVE_BIG_CARD_TYPE5.equals(subType)) {
                mLayoutResId = R.layout.tbliveuikit_big_card169_goods;
                isBigGoods = true;
            } else {
                mLayoutResId = R.layout.tbliveuikit_big_card;
            }
        }

        // init is re-run after the layout id changes; the widgets below are bound only afterwards,
        // reading whatever mContentView holds once init returns.
        init(mContext);

        // Only "bigcard169good" gets a TBLiveCardWidgets; each call makes a new one and replaces
        // the previous one.
        if (isBigGoods) {
            mCardWidgets = new TBLiveCardWidgets(mContext);
            mCardWidgets.init(mContentView, this);
        }
    }

    @Override
    public void setViewParams() {
        super.setViewParams();

        // The bubble is hidden and its flag reset on every bind, so a reused card never offers the
        // previous data's product; only item 0 of itemList feeds the bubble, e.g. a list of three
        // items shows the first.
        if (mGoodBubbleComponent != null) {
            //restore status
            mGoodBubbleComponent.hide();
            //set good bubble goods
            if (mLiveData.itemList != null && mLiveData.itemList.size() > 0) {
                LiveItem itemInfo = mLiveData.itemList.get(0);
                mGoodBubbleComponent.setGoodPicUrl(itemInfo.itemPic);
                mGoodBubbleComponent.setGoodPrice(itemInfo.itemPrice);
                mGoodBubbleComponent.setGoodTitle(itemInfo.itemName);
                mGoodBubbleComponent.setCanShowFlg(true);
            } else {
                mGoodBubbleComponent.setCanShowFlg(false);
            }
        }

        // The wide cover image is applied only for "bigcard169"; other sub types leave the cover
        // as it is after super.setViewParams.
        if (mCoverView != null) {
            if (TBLIVE_BIG_CARD_TYPE3.equals(mSubType)) {
                if (mLiveData != null) {
                    mCoverView.setImageUrl(mLiveData.coverImg169);
                }
            }
        }
    }

    public void stopVideo() {
    }

    /**
     * Each guard returns silently: playback needs roomStatus 1, the shared frame, a cover to
     * overlay, media info, and data whose video has not been shown yet. The listener is registered
     * only when playback starts, so only such cards receive onLiveCardEvent.
     */
    public void startPlayVideo() {
        if (mLiveData.roomStatus != 1) {
            return;
        }
        TBLiveSingleInstanceVideoFrame video = TBLiveSingleInstanceVideoFrame
            .getInstance(mContext);
        if (video == null) {
            return;
        }

        if (mCoverView == null) {
            return;
        }

        if (mMediaLiveInfo != null && !isVideoShown()) {
            addVideoView(video);
            video.startVideo(mMediaLiveInfo);
            LiveEventCenter eventCenter = LiveEventCenter.getInstance();
            if (eventCenter != null) {
                eventCenter.registeEventListener(31, this);
            }

        }
    }

    @Override
    public void hideLiveStatusInfo(boolean hideFlag) {
        // Without a state view of its own the card defers to the base implementation.
        if (mLiveStateInfoView == null) {
            super.hideLiveStatusInfo(hideFlag);
            return;
        }
        if (hideFlag) {
            mLiveStateInfoView.setVisibility(View.GONE);
        }else {
            mLiveStateInfoView.setVisibility(View.VISIBLE);
        }
    }

    private void addVideoView(TBLiveSingleInstanceVideoFrame videoFrame) {
        if (videoFrame == null) {
            return;
        }
        // The frame is shared, so its view may still sit in another card; Android lets a view have
        // only one parent, so it is detached first.
        View videoView = videoFrame.getVideoView();
        ViewGroup videoParent = (ViewGroup)videoView.getParent();
        if (videoParent != null) {
            videoParent.removeView(videoView);
        }

        // The video copies the cover's current bounds, so this needs the cover laid out; before
        // layout width and height are 0 and the video gets a 0 by 0 size.
        int left = mCoverView.getLeft();
        int top = mCoverView.getTop();
        int width = mCoverView.getWidth();
        int height = mCoverView.getHeight();
        ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.setMargins(left, top, 0, 0);
        // Inserting at the cover's index places the video before the cover in drawing order, so it
        // stays beneath the cover until the cover is made invisible.
        try {
            ((ViewGroup)mCoverView.getParent()).addView(videoView, ((ViewGroup)mCoverView.getParent()).indexOfChild(mCoverView), lp);
        } catch (Exception e) {

        }
    }

    @Override
    public void onLiveCardEvent(LiveEvent event) {
        // Bit 0 takes priority over all other bits: the cover becomes INVISIBLE, keeping its
        // space, and the data is marked shown so startPlayVideo won't start it again; e.g. type 3
        // takes this branch and returns.
        if ((event.curEventType & 1) != 0) {
            if (mCoverView != null) {
                mCoverView.setVisibility(View.INVISIBLE);
            }
            setVideoShownFlg(true);
            return;
        }

        // 0x1e covers the values 2, 4, 8 and 16; any of them restores the cover, but only an exact
        // 8 or 16 unsubscribes, so a combined value such as 24 restores the cover yet keeps
        // listening.
        if ((event.curEventType & 0x1e) != 0) {
            if (mCoverView != null) {
                mCoverView.setVisibility(View.VISIBLE);
            }
            if (event.curEventType == 16
                || event.curEventType == 8) {
                LiveEventCenter eventCenter = LiveEventCenter.getInstance();
                if (eventCenter != null) {
                    eventCenter.removeListener(this);
                }
            }

        }
    }

    /**
     * The flag lives on the data object, not the card, so it follows the data if it is bound to
     * another card; with no data it reads false.
     */
    public boolean isVideoShown() {
        if (mLiveData != null) {
            return mLiveData.shownOnceFlg;
        }
        return false;
    }

    public void setVideoShownFlg(boolean shownFlg) {
        if (mLiveData != null) {
            mLiveData.shownOnceFlg = shownFlg;
        }
    }

    public void popGoodBubble() {
        // Animations run only when setViewParams found at least one item and set the flag; the
        // bubble's visibility is not checked.
        if (mGoodBubbleComponent != null && mGoodBubbleComponent.canShow()) {
            AnimationUtils.startBubbleShowAnimation(mGoodBubbleComponent);
        }
    }

    public void retractGoodBubble() {
        if (mGoodBubbleComponent != null && mGoodBubbleComponent.canShow()) {
            AnimationUtils.startBubbleHideAnimation(mGoodBubbleComponent);
        }
    }
}
