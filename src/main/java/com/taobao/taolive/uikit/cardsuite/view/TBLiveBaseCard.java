/*
 * Shows one live-room card whose look depends on the room state: upcoming (roomStatus 0), live (1)
 * or replay (2). A subclass sets mLayoutResId and then calls init, which inflates that layout into
 * this card and looks up the child views by id. setParams parses a JSON string into mLiveData,
 * builds mMediaLiveInfo through convert, and calls setViewParams. setViewParams hides the other
 * two state groups, fills the current one plus cover, avatar, nick and title, and passes the data
 * to mCardWidgets. The hide setters store flags and apply them at once; setViewParams reapplies
 * the stored flags after each bind, because binding makes views visible again. clickEvent and
 * exposureEvent navigate and send tracking events tagged with the card, sub and scene types.
 */
package com.taobao.taolive.uikit.cardsuite.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;
import com.taobao.android.nav.Nav;
import com.taobao.mediaplay.model.MediaLiveInfo;
import com.taobao.mediaplay.model.QualityLiveItem;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.taolive.uikit.cardsuite.data.TBLiveData;
import com.taobao.taolive.uikit.favor.FavorLayout;
import com.taobao.taolive.uikit.mtop.LiveItem;
import com.taobao.taolive.uikit.mtop.QualitySelectItem;
import com.taobao.taolive.uikit.utils.NumberUtils;
import com.taobao.taolive.uikit.utils.ResourceManager;
import com.taobao.taolive.uikit.utils.StringUtil;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Taolive卡片组件基类
 */
public class TBLiveBaseCard extends RelativeLayout {

    public static final String TBLIVE_CARD_SUITE_MIDDLE_CARD = "middlecard";
    public static final String TBLIVE_CARD_SUITE_BIG_CARD = "bigcard";
    public static final String TBLIVE_CARD_SUITE_SMALL_CARD = "smallcard";

    protected Context mContext;

    protected ViewGroup mContentView;
    protected TBLiveData mLiveData;
    protected MediaLiveInfo mMediaLiveInfo;

    /**
     * Width passed to setWidth and returned unchanged by getInputWidth.
     */
    private int mInputWidth;

    private int mInputHeight;

    protected String mCardType;
    protected String mSubType;

    /**
     * Optional widget set that mirrors this card's state changes. It is not assigned in this
     * class, and every use checks it for null.
     */
    protected TBLiveCardWidgets mCardWidgets;

    protected ViewGroup mBottomLayout;//底部区域

    protected TUrlImageView mAvatorView;//主播头像
    protected TextView mNick;//主播昵称
    protected TUrlImageView mCoverView;//直播间封面
    protected TextView mTitle;//直播间标题
    protected FavorLayout mFavorView;//点赞view
    protected LinearLayout mFavorBlock;//点赞组件
    protected TextView mFavorNum;//点赞数目
    protected TextView mWatchNum;//直播间正在看人数
    protected TextView mReplayWatchNum;//回放正在看人数
    protected TIconFontTextView mLocNameView;//定位组件
    protected TUrlImageView mCustomLogo;//自定义角标

    protected ImageView mPreliveLogo;//预约直播间
    protected ImageView mReplayLogo;//声明正在回放
    protected TextView mPreliveStartTime;//预约直播开始时间
    protected ImageView mLiveLogo;//声明正在直播logo

    protected TBLiveGoodBubbleComponent mGoodBubbleComponent;

    protected View mLiveStateInfoView;

    /**
     * Layout inflated by init. It must hold a valid layout id before init runs, since inflating an
     * invalid id throws.
     */
    protected int mLayoutResId;

    //是否隐藏favor和直播间标识
    protected boolean mHideFavor;
    /**
     * Stored hide flags. setViewParams reapplies them at the end of each bind, so a flag set
     * before data arrives still takes effect.
     */
    protected boolean mHideLiveStateInfo;
    protected boolean mHideAccountInfo;
    protected boolean mHideTitle;

    public TBLiveBaseCard(Context context) {
        super(context);

        mContext = context;
    }

    public TBLiveBaseCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    public TBLiveBaseCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
    }

    /**
     * Returns null when there is no data or the URL list is empty or missing. For a live room
     * (roomStatus 1) it copies the codec, config and rate fields and one QualityLiveItem per
     * QualitySelectItem, keeping the list order. For any other status it returns a new
     * MediaLiveInfo with none of these fields copied. For example, a replay with three URLs yields
     * an object with no URL list filled in.
     */
    private MediaLiveInfo convert(TBLiveData liveItem) {
        if (liveItem == null || liveItem.liveUrlList == null || liveItem.liveUrlList.size() <= 0) {
            return null;
        }
        MediaLiveInfo mediaLiveInfo = new MediaLiveInfo();
        if (liveItem.roomStatus == 1) {
            int len = liveItem.liveUrlList.size();
            mediaLiveInfo.h265 = liveItem.h265;
            mediaLiveInfo.mediaConfig = liveItem.mediaConfig;
            mediaLiveInfo.rateAdapte = liveItem.rateAdapte;
            mediaLiveInfo.liveUrlList = new ArrayList<QualityLiveItem>();
            for (int i = 0; i < len; i++) {
                QualitySelectItem input = liveItem.liveUrlList.get(i);
                QualityLiveItem item = new QualityLiveItem();
                item.artpUrl = input.artpUrl;
                item.definition = input.definition;
                item.flvUrl = input.flvUrl;
                item.h265Url = input.h265Url;
                item.hlsUrl = input.hlsUrl;
                item.name = input.name;
                item.wholeH265FlvUrl = input.wholeH265FlvUrl;
                mediaLiveInfo.liveUrlList.add(item);
            }
        }
        return mediaLiveInfo;
    }

    /**
     * Views missing from a given layout stay null after lookup, which is why every later use of a
     * view checks for null first.
     */
    protected void init(Context context) {
        mContext = context;
        // With a root given, inflate attaches the layout to that root and returns the root itself.
        // So mContentView is this card, and its parent is whatever container holds the card.
        mContentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(mLayoutResId, this);
        mCoverView = (TUrlImageView) findViewById(R.id.taolive_card_cover);
        mTitle = (TextView) findViewById(R.id.taolive_card_title);
        mNick = (TextView) findViewById(R.id.taolive_card_account_nick);
        mFavorView = (FavorLayout) findViewById(R.id.taolive_card_favor);
        if (mFavorView != null) {
            mFavorView.setFavorDuration(2000);
            mFavorView.setScaleFactor(0.5);
        }
        mFavorNum = (TextView) findViewById(R.id.taolive_card_favor_num);
        mWatchNum = (TextView) findViewById(R.id.taolive_card_watch_num);
        mAvatorView = (TUrlImageView) findViewById(R.id.taolive_card_avatar);
        mFavorBlock = (LinearLayout) findViewById(R.id.taolive_card_favor_block);
        mLocNameView = (TIconFontTextView) findViewById(R.id.taolive_card_loc_view);
        mCustomLogo = (TUrlImageView) findViewById(R.id.taolive_card_custom_logo);
        mBottomLayout = (ViewGroup) findViewById(R.id.taolive_video_item_bottom_layout);
        mGoodBubbleComponent = (TBLiveGoodBubbleComponent) findViewById(R.id.taolive_card_good_bubble);
        // The goods bubble starts hidden; nothing in this class shows it again.
        if (mGoodBubbleComponent != null) {
            mGoodBubbleComponent.hide();
        }
        mPreliveLogo = (ImageView) findViewById(R.id.taolive_card_prelive_logo);
        mReplayLogo = (ImageView) findViewById(R.id.taolive_card_playback_logo);
        mPreliveStartTime = (TextView) findViewById(R.id.taolive_card_appointment_starttime);
        mReplayWatchNum = (TextView) findViewById(R.id.taolive_card_replay_watch_num);
        mLiveLogo = (ImageView) findViewById(R.id.taolive_card_live_logo);
        mLiveStateInfoView = findViewById(R.id.taolive_card_live_state_info);
    }

    /**
     * hideFavor and hideLiveStatusInfo return early while mLiveData is null. Before data is bound,
     * only the stored flag matters, and setViewParams applies it.
     */
    public void setHideFavor(boolean hideFavor) {
        mHideFavor = hideFavor;
        hideFavor(mHideFavor);
    }

    public void setHideLiveStateInfo(boolean hideLiveStateInfo) {
        mHideLiveStateInfo = hideLiveStateInfo;
        hideLiveStatusInfo(mHideLiveStateInfo);
    }

    public void setHideAccountInfo(boolean hideAccountInfo) {
        mHideAccountInfo = hideAccountInfo;
        hideAccountInfo(mHideAccountInfo);
    }

    public void setHideTitle(boolean hideTitle) {
        mHideTitle = hideTitle;
        hideTitle(mHideTitle);
    }

    /**
     * 设置卡片布局宽度
     *
     * @param width
     */
    public void setWidth(int width) {
        mInputWidth = width;
    }

    /**
     * 设置卡片布局高度
     *
     * @param height
     */
    public void setHeight(int height) {
        mInputHeight = height;
    }

    /**
     * Live state: shows the live logo, watch count and favor block, and starts the fake favor
     * animation. Both counts go through NumberUtils.formatOverTenMillionNumber, and the watch
     * count gets the " 观看" suffix.
     */
    private void setLiveParams(TBLiveData model) {
        if (model == null) {
            return;
        }
        if (mLiveLogo != null) {
            mLiveLogo.setVisibility(VISIBLE);
        }
        if (mWatchNum != null) {
            mWatchNum.setVisibility(VISIBLE);
            String num = NumberUtils.formatOverTenMillionNumber(model.viewCount);
            mWatchNum.setText(num + " 观看");
        }
        if (mFavorBlock != null) {
            mFavorBlock.setVisibility(View.VISIBLE);
        }
        if (mFavorView != null) {
            mFavorView.setVisibility(View.VISIBLE);
            mFavorView.startFakeFavor();
        }
        if (mFavorNum != null) {
            mFavorNum.setText(NumberUtils.formatOverTenMillionNumber(model.praiseCount));
        }

        if (mCardWidgets != null) {
            mCardWidgets.showLive();
        }
    }

    /**
     * Uses GONE, so the live views give up their layout space, unlike the hide* methods, which use
     * INVISIBLE. It stops the fake favor animation so it does not keep running on a card that is
     * not live.
     */
    private void hideLive() {
        if (mFavorBlock != null) {
            mFavorBlock.setVisibility(View.GONE);
        }
        if (mFavorView != null) {
            mFavorView.setVisibility(View.GONE);

            mFavorView.stopFakeFavor();
        }
        if (mWatchNum != null) {
            mWatchNum.setVisibility(View.GONE);
        }

        if (mLiveLogo != null) {
            mLiveLogo.setVisibility(View.GONE);
        }

        if (mCardWidgets != null) {
            mCardWidgets.hideLive();
        }
    }

    /**
     * Upcoming state: shows the reservation logo and the start time formatted by
     * StringUtil.parseDateAndTime. It does not touch mCardWidgets.
     */
    private void setPreLiveParams(TBLiveData model) {
        if (model == null) {
            return;
        }
        if (mPreliveLogo != null) {
            mPreliveLogo.setVisibility(VISIBLE);
        }
        if (mPreliveStartTime != null) {
            mPreliveStartTime.setText(StringUtil.parseDateAndTime(model.startTime));
            mPreliveStartTime.setVisibility(VISIBLE);
        }
    }

    private void hidePrelive() {
        if (mPreliveLogo != null) {
            mPreliveLogo.setVisibility(View.GONE);
        }
        if (mPreliveStartTime != null) {
            mPreliveStartTime.setVisibility(View.GONE);
        }
    }

    /**
     * Replay state: shows the replay logo and the watch count, formatted and suffixed the same way
     * as in the live state, then tells mCardWidgets to show its replay views.
     */
    private void setReplayParams(TBLiveData model) {
        if (model == null) {
            return;
        }
        if (mReplayLogo != null) {
            mReplayLogo.setVisibility(VISIBLE);
        }
        if (mReplayWatchNum != null) {
            mReplayWatchNum.setVisibility(VISIBLE);
            String num = NumberUtils.formatOverTenMillionNumber(model.viewCount);
            mReplayWatchNum.setText(num + " 观看");
        }

        if (mCardWidgets != null) {
            mCardWidgets.showReplay();
        }
    }

    private void hideReplay() {
        if (mReplayWatchNum != null) {
            mReplayWatchNum.setVisibility(View.GONE);
        }

        if (mReplayLogo != null) {
            mReplayLogo.setVisibility(View.GONE);
        }
        if (mCardWidgets != null) {
            mCardWidgets.hideReplay();
        }
    }

    /**
     * The scene type is only read by the two tracking methods.
     */
    public String getSceneType() {
        return mSceneType;
    }

    protected String mSceneType;

    public void setSceneType(String sceneType) {
        mSceneType = sceneType;
    }

    public String getCardType() {
        return mCardType;
    }

    public String getSubType() {
        return mSubType;
    }

    protected void setSubType(String subType) {

    }

    /**
     * Returns null when there is no widget set. Otherwise the lookup by name is left to
     * mCardWidgets.
     */
    public View getWidgetView(String widgetName) {
        if (mCardWidgets != null) {
            return mCardWidgets.getWidgetView(widgetName);
        }
        return null;
    }

    /**
     * Null or empty input returns with nothing changed. If parsing throws, the exception is
     * printed and the earlier mLiveData stays. If parsing gives null, mLiveData becomes null, so
     * later hide calls and clickEvent return early. Exceptions thrown while binding the views are
     * caught by the same block.
     */
    public void setParams(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            mLiveData = JSON.parseObject(data, TBLiveData.class);
            if (mLiveData == null) {
                return;
            }
            mMediaLiveInfo = convert(mLiveData);
            setViewParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // roomStatus: 0 预约, 1 直播中, 2 回放
    protected void setViewParams() {
        if (mLiveData == null) {
            return;
        }

        if (mLiveData.roomStatus == 0) {
            hideLive();
            hideReplay();
            setPreLiveParams(mLiveData);
        } else if (mLiveData.roomStatus == 1) {
            hidePrelive();
            hideReplay();
            setLiveParams(mLiveData);
        } else if (mLiveData.roomStatus == 2) {
            hidePrelive();
            hideLive();
            setReplayParams(mLiveData);
        }

        if (mCoverView != null) {
            mCoverView.setImageUrl(mLiveData.coverImg);
        }

        if (mAvatorView != null) {
            // When broadCaster is null, the avatar and nick keep whatever they showed before.
            if (mLiveData.broadCaster != null) {
                mAvatorView.setImageUrl(mLiveData.broadCaster.headImg);
            }
        }
        if (mNick != null) {
            if (mLiveData.broadCaster != null) {
                mNick.setText(mLiveData.broadCaster.accountName);
            }
        }
        if (mTitle != null) {
            mTitle.setText(mLiveData.title);
        }

        if (mCardWidgets != null) {
            mCardWidgets.setViewParams(mLiveData);
        }

        // This runs last because the state setters above force the favor and status views to
        // VISIBLE. Reapplying the stored flags here hides them again.
        if (mHideFavor) {
            hideFavor(true);
        }

        if (mHideAccountInfo) {
            hideAccountInfo(true);
        }

        if (mHideTitle) {
            hideTitle(true);
        }

        if (mHideLiveStateInfo) {
            hideLiveStatusInfo(true);
        }
    }

    /**
     * 赠送点赞
     */
    public void startFavor() {
        if (mFavorView != null) {
            mFavorView.startFakeFavor();
        }
    }

    /**
     * 停止赠送点赞
     */
    public void stopFavor() {
        if (mFavorView != null) {
            mFavorView.stopFakeFavor();
        }
    }

    /**
     * Acts only while the room is live (roomStatus 1), the only state that shows favor views.
     * Showing them again does not restart the fake favor animation; startFavor does that.
     */
    protected void hideFavor(boolean hide) {
        if (mLiveData == null) {
            return;
        }
        if (mLiveData.roomStatus != 1) {
            return;
        }
        if (!hide) {
            if (mFavorBlock != null) {
                mFavorBlock.setVisibility(VISIBLE);
            }
            if (mFavorView != null) {
                mFavorView.setVisibility(VISIBLE);
            }
        } else {
            if (mFavorView != null) {
                mFavorView.setVisibility(INVISIBLE);
            }
            if (mFavorBlock != null) {
                mFavorBlock.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Unlike the favor and status helpers, this does not depend on mLiveData, so it takes effect
     * even before data is bound.
     */
    protected void hideAccountInfo(boolean hide) {
        if (!hide) {
            if (mAvatorView != null) {
                mAvatorView.setVisibility(VISIBLE);
            }
            if (mNick != null) {
                mNick.setVisibility(VISIBLE);
            }
        } else {
            if (mAvatorView != null) {
                mAvatorView.setVisibility(INVISIBLE);
            }
            if (mNick != null) {
                mNick.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Changes only the views of the current roomStatus group. INVISIBLE keeps their layout space,
     * and an unknown status changes nothing.
     */
    protected void hideLiveStatusInfo(boolean hide) {
        if (mLiveData == null) {
            return;
        }

        if (!hide) {
            if (mLiveData.roomStatus == 1) {
                if (mLiveLogo != null) {
                    mLiveLogo.setVisibility(VISIBLE);
                }
                if (mWatchNum != null) {
                    mWatchNum.setVisibility(VISIBLE);
                }
            } else if (mLiveData.roomStatus == 0) {
                if (mPreliveLogo != null) {
                    mPreliveLogo.setVisibility(VISIBLE);
                }

                if (mPreliveStartTime != null) {
                    mPreliveStartTime.setVisibility(VISIBLE);
                }
            } else if (mLiveData.roomStatus == 2) {
                if (mReplayLogo != null) {
                    mReplayLogo.setVisibility(VISIBLE);
                }
                if (mReplayWatchNum != null) {
                    mReplayWatchNum.setVisibility(VISIBLE);
                }
            }
        } else {
            if (mLiveData.roomStatus == 1) {
                if (mLiveLogo != null) {
                    mLiveLogo.setVisibility(INVISIBLE);
                }
                if (mWatchNum != null) {
                    mWatchNum.setVisibility(INVISIBLE);
                }
            } else if (mLiveData.roomStatus == 0) {
                if (mPreliveLogo != null) {
                    mPreliveLogo.setVisibility(INVISIBLE);
                }

                if (mPreliveStartTime != null) {
                    mPreliveStartTime.setVisibility(INVISIBLE);
                }
            } else if (mLiveData.roomStatus == 2) {
                if (mReplayLogo != null) {
                    mReplayLogo.setVisibility(INVISIBLE);
                }
                if (mReplayWatchNum != null) {
                    mReplayWatchNum.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Uses INVISIBLE, so the title keeps its space and the layout does not shift.
     */
    protected void hideTitle(boolean hide) {
        if (!hide) {
            if (mTitle != null) {
                mTitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTitle != null) {
                mTitle.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * With at least one item, the first item's fields go as a serializable HashMap under
     * "goodInfoWeitao" to the detail URL. Otherwise the URL is opened with no extras. A price of
     * 19.9f becomes "19.9" through Float.toString, and the id is turned into text by appending it
     * to a StringBuilder. The click event then carries three key=value strings; a null type prints
     * as "card_type=null", because StringBuilder appends null as that word.
     */
    public void clickEvent() {
        if (mLiveData == null) {
            return;
        }
        if ((mLiveData.itemList != null) && (mLiveData.itemList.size() > 0)) {
            LiveItem liveItem = mLiveData.itemList.get(0);
            Bundle options = new Bundle();
            HashMap<String, String> extraState = new HashMap<String, String>();
            extraState.put("itemUrl", liveItem.itemUrl);
            extraState.put("itemPrice", Float.toString(liveItem.itemPrice));
            extraState.put("itemTitle", liveItem.itemName);
            extraState.put("itemImg", liveItem.itemPic);
            extraState.put("itemId", new StringBuilder().append(liveItem.itemId).append("").toString());

            options.putSerializable("goodInfoWeitao", extraState);
            Nav.from(mContext).withExtras(options).toUri(mLiveData.nativeFeedDetailUrl);

        } else {
            Nav.from(mContext).toUri(mLiveData.nativeFeedDetailUrl);
        }

        TBS.Adv.ctrlClicked("Page_TBLiveUIKit", CT.Button, "AliLiveCardClick",
                new StringBuilder("card_type=").append(mCardType).toString(),
                new StringBuilder("card_subtype=").append(mSubType).toString(),
                new StringBuilder("card_scenetype=").append(mSceneType).toString());
    }

    /**
     * 发送曝光埋点
     */
    public void exposureEvent() {
        // HashMap accepts null values, so missing types are sent as null entries, not skipped. The
        // page name, the event id 2201 and the event name are fixed; the two following arguments
        // are passed as "" and "0".
        HashMap<String, String> mapProperties = new HashMap<String, String>();
        mapProperties.put("cardType", mCardType);
        mapProperties.put("subType", mSubType);
        mapProperties.put("sceneType", mSceneType);
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder("Page_TBLiveUIKit",
                2201,
                "Show-AliLiveCardExposure",
                "", "0", mapProperties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Does nothing when there is no favor view or the name is empty. On success it replaces the
     * favor drawables only when the list is non-empty. A failure is ignored, so the current
     * drawables stay.
     */
    public void setBubbleZip(String zipName) {
        if (mFavorView == null || TextUtils.isEmpty(zipName)) {
            return;
        }
        ResourceManager.getInstance().getDrawables(zipName, new ResourceManager.IGetDrawablesListener() {
            @Override
            public void onGetSuccess(ArrayList<Drawable> drawables) {
                if (drawables != null && drawables.size() > 0) {
                    mFavorView.setDrawables(drawables);
                }
            }

            @Override
            public void onGetFail() {
            }
        });
    }

    /**
     * pause and resume are forwarded to the image views. A missing view makes these calls do
     * nothing.
     */
    public void pauseAvatorLoading() {
        if (mAvatorView != null) {
            mAvatorView.pause();
        }
    }

    public void pauseCoverLoading() {
        if (mCoverView != null) {
            mCoverView.pause();
        }
    }

    public void resumeAvatorLoading() {
        if (mAvatorView != null) {
            mAvatorView.resume();
        }
    }

    public void resumeCoverLoading() {
        if (mCoverView != null) {
            mCoverView.resume();
        }
    }

    public int getInputWidth() {
        return mInputWidth;
    }

    /**
     * Returns the layout height of the container that holds this card, not mInputHeight. That
     * height may be a layout constant such as MATCH_PARENT (-1) rather than pixels. Before init,
     * or while the card has no parent, it returns 0.
     */
    public int getInputHeight() {
        if (mContentView != null && mContentView.getParent() != null) {
            return ((View) mContentView.getParent()).getLayoutParams().height;
        }
        return 0;
    }
}
