/*
 * Renders one review entry as a list cell and wires its clicks and tracking. Every constructor
 * calls initView, which inflates the layout into this widget and caches its child views and the
 * two photo-grid adapters; bindData must come after it. bindData then fills the cell from a
 * RateCellWidgetModel, showing or hiding each section from its own fields. It shares bindImages
 * and bindReplies between the main review and the follow-up review. Expand states and like state
 * are written back into the model, so a later bind of the same model restores them, and every
 * click or exposure goes through helpers that build tracking strings from the model's spmB and the
 * cell position.
 */
package com.taobao.trip.commonbusiness.commonrate.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zenvelix.commonui.photobrowser.bean.CommonuiJumpInfo;
import com.zenvelix.commonui.photobrowser.bean.ZenvelixPhotoBrowserBean;
import com.zenvelix.commonui.photobrowser.utils.ZenvelixPhotoBrowserBundleUtils;
import com.zenvelix.commonui.photobrowser.utils.ZenvelixPhotoBrowserUtils;
import com.zenvelix.commonui.utils.UIDataTools;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.trip.commonbusiness.commonmap.utils.JumpUtils;
import com.taobao.trip.commonbusiness.commonpublisher.view.ZenvelixRatingBar;
import com.taobao.trip.picturecomment.adapter.CommentPhotosViewAdapter;
import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.RateCellWidgetModel;
import com.taobao.trip.picturecomment.utils.LikeOperateUtils;
import com.taobao.trip.commonbusiness.commonrate.utils.RateUiUtil;
import com.taobao.trip.commonbusiness.commonrate.utils.RateUserTrackUtil;
import com.taobao.trip.commonbusiness.commonrate.view.BaseExpandStateChangeListener;
import com.taobao.trip.picturecomment.ui.ExpandGridView;
import com.taobao.trip.commonbusiness.commonrate.view.ZenvelixGradientTextView;
import com.taobao.trip.commonbusiness.commonrate.view.VideoPlayView;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.uikit.extend.feature.features.PhenixOptions;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * bindData replaces the listeners on the same child views each time it runs, so a reused widget
 * only reacts with the handlers of the model bound last.
 */
public class RateCellWidget extends BaseRateWidget
{
    /**
     * POI 页的 spmB
     */
    public static final String POI_SPMB = "9659619";

    /**
     * Because inflate is given this widget as root and attaches to it, the returned view is this
     * widget itself, so setting its visibility shows or hides the whole cell.
     */
    private View mRootView;
    /**
     * Set in initView and used for jumps, dp conversion, toasts and the photo browser; the video
     * player only runs when this context is an Activity.
     */
    Context mContext;
    private FrameLayout mLlCommentContainer;
    private ZenvelixImageView mAvatar;
    private LinearLayout mLlNickContainer;
    private TextView mTvNickName;
    private ZenvelixImageView mMemberLabel;
    private TextView mTvSubText;
    private LinearLayout mLlRatingContainer;
    private ZenvelixRatingBar mFrbRateStar;
    private TextView mTvScore;
    ZenvelixGradientTextView mFgtvContentInfo;
    private RelativeLayout mRlMainImagesContainer;
    private RelativeLayout mRlReviewImagesContainer;
    private ExpandGridView mGvPhotos;
    private TextView mTvImageNum;
    private TextView mTvReviewTitle;
    private ZenvelixGradientTextView mFgtvContentInfoReview;
    private ExpandGridView mGvPhotosReview;
    private TextView mTvImageNumReview;
    private LinearLayout mLlReplyContainerForMain;
    private ZenvelixGradientTextView mFgtvHotelReplyForMain;
    private ZenvelixGradientTextView mFgtvStoreReplyForMain;
    private LinearLayout mLlReplyContainer;
    private ZenvelixGradientTextView mFgtvHotelReply;
    private ZenvelixGradientTextView mFgtvStoreReply;
    private RelativeLayout mCommentAndLikeContainer;
    private TextView mTvInjection;
    private LinearLayout mLlCommentLayout;
    private IconFontTextView mIftvComment;
    private TextView mIftvCommentNum;
    private LinearLayout mLlLikeLayout;
    IconFontTextView mFlvLike;
    TextView mTvLikeNum;
    private RelativeLayout mRlCommodityItem;
    private ZenvelixImageView mFivCommodityIcon;
    private TextView mTvCommodityText;
    private TextView mTvCommodityTitle;
    private TextView mTvCommodityPrice;
    private TextView mTvCommodityTipText;
    private IconFontTextView mIftvCommodityArrow;
    private ZenvelixImageView mCommonbizRateIconTop;
    private ZenvelixImageView mFivSourceIcon;
    private TextView mTvSourceText;
    private LinearLayout mLlSourceInfo;

    /**
     * Set up once in initView with a circle-crop bitmap processor and passed only to the avatar
     * image load in bindData.
     */
    private PhenixOptions mPhenixOptions = new PhenixOptions();
    private CommentPhotosViewAdapter mGridAdapter;
    private CommentPhotosViewAdapter mReviewGridAdapter;
    /**
     * Shared by the main and follow-up grids; each image tap clears it and refills it before
     * handing it to the photo browser bundle, so it only holds the last tapped section's images.
     */
    private ArrayList<ZenvelixPhotoBrowserBean> photoBrowserBeanList = new ArrayList<>();

    /**
     * Every constructor runs initView right after super, so the cached child views are never null
     * when bindData runs.
     */
    public RateCellWidget( Context context )
    {
        super( context );
        initView( context );
    }

    @Override
    public void initView(Context context) {
        this.mContext = context;
        // All the findViewById lookups below search this inflated tree, and the layout must
        // contain every id or the matching field stays null and bindData fails on it.
        mRootView = LayoutInflater.from(context).inflate(R.layout.commonbiz_rate_cell, this );

        mLlCommentContainer = mRootView.findViewById(R.id.ll_comment_container);
        mAvatar = mRootView.findViewById(R.id.fiv_head_avatar);
        mLlNickContainer = mRootView.findViewById(R.id.ll_nick_container);
        mTvNickName = mRootView.findViewById(R.id.tv_nick_name);
        mMemberLabel = mRootView.findViewById(R.id.fiv_member_label);

        mLlRatingContainer = mRootView.findViewById(R.id.ll_rating_container);
        mFrbRateStar = mRootView.findViewById(R.id.frb__rate_star);
        mTvScore = mRootView.findViewById(R.id.tv_score);
        mTvSubText = mRootView.findViewById(R.id.tv_sub_text);
        mFgtvContentInfo = mRootView.findViewById(R.id.fgtv_content_info);
        mRlMainImagesContainer = mRootView.findViewById(R.id.rl_main_images_container);
        mRlReviewImagesContainer = mRootView.findViewById(R.id.rl_review_images_container);

        mGvPhotos = mRootView.findViewById(R.id.gv_photos);
        mTvImageNum = mRootView.findViewById(R.id.tv_image_num);
        mTvReviewTitle = mRootView.findViewById(R.id.tv_review_title);
        mFgtvContentInfoReview = mRootView.findViewById(R.id.fgtv_content_info_review);
        mGvPhotosReview = mRootView.findViewById(R.id.gv_photos_review);

        mTvImageNumReview = mRootView.findViewById(R.id.tv_image_num_review);

        mLlReplyContainerForMain = mRootView.findViewById(R.id.ll_reply_container_main);
        mFgtvHotelReplyForMain = mRootView.findViewById(R.id.fgtv_hotel_reply_main);
        mFgtvStoreReplyForMain = mRootView.findViewById(R.id.fgtv_store_reply_main);
        mLlReplyContainer = mRootView.findViewById(R.id.ll_reply_container);
        mFgtvHotelReply = mRootView.findViewById(R.id.fgtv_hotel_reply);
        mFgtvStoreReply = mRootView.findViewById(R.id.fgtv_store_reply);

        mCommentAndLikeContainer = mRootView.findViewById(R.id.rl_comment_and_like_container);
        mTvInjection = mRootView.findViewById(R.id.tv_injection);
        mLlCommentLayout = mRootView.findViewById(R.id.ll_comment_layout);
        mIftvComment = mRootView.findViewById(R.id.iftv_comment);
        mIftvCommentNum = mRootView.findViewById(R.id.iftv_comment_num);
        mLlLikeLayout = mRootView.findViewById(R.id.ll_like_layout);
        mFlvLike = mRootView.findViewById(R.id.iftv_like);
        mTvLikeNum = mRootView.findViewById(R.id.tv_like_num);
        mRlCommodityItem = mRootView.findViewById(R.id.rl_commodity_item);
        mFivCommodityIcon = mRootView.findViewById(R.id.fiv_commodity_icon);
        mTvCommodityText = mRootView.findViewById(R.id.tv_commodity_text);
        mTvCommodityTitle = mRootView.findViewById(R.id.tv_commodity_title);
        mTvCommodityPrice = mRootView.findViewById(R.id.tv_commodity_price);
        mTvCommodityTipText = mRootView.findViewById(R.id.tv_commodity_tip_text);
        mCommonbizRateIconTop = mRootView.findViewById(R.id.commonbiz_rate_icon_top);
        mFivSourceIcon = mRootView.findViewById(R.id.fiv_source_icon);
        mTvSourceText = mRootView.findViewById(R.id.tv_source_text);
        mLlSourceInfo = mRootView.findViewById(R.id.ll_source_info);

        mPhenixOptions.c(new CropCircleBitmapProcessor());
        //设置大图网格
        mGridAdapter = new CommentPhotosViewAdapter(mContext);
        mGvPhotos.setAdapter(mGridAdapter);

        // A separate adapter for the follow-up grid keeps its images and its click listener apart
        // from the main grid, since bindImages replaces the adapter's listener on each call.
        mReviewGridAdapter = new CommentPhotosViewAdapter(mContext);
        mGvPhotosReview.setAdapter(mReviewGridAdapter);
    }


    /**
     * A model that is not a RateCellWidgetModel hides the whole cell and nothing else is touched.
     * Otherwise the cell is made visible again, and every section sets its visibility in both
     * directions, so a recycled cell never keeps a section left over from an earlier model. The
     * position from getIndex is computed once and captured by every listener and tracking call
     * below.
     */
    @Override
    public void bindData(int index, final BaseRateWidgetModel baseRateWidgetModel) {
        if (baseRateWidgetModel instanceof RateCellWidgetModel) {
            final RateCellWidgetModel rateCellWidgetModel = (RateCellWidgetModel) baseRateWidgetModel;
            /** 列表中的位置序号，POI 页与普通列表取值不同 */
            final int currentPosition = getIndex(index,rateCellWidgetModel);

            mRootView.setVisibility(VISIBLE);
            // A tap on the card is tracked and opens the detail page only when jumpToDetailUrl is
            // set; otherwise it does nothing. With position 3 the tracking string becomes "181." +
            // spmB + ".rates.d3".
            mLlCommentContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(rateCellWidgetModel.jumpToDetailUrl != null) {
                        HashMap<String, String> cntMap = new HashMap<>();
                        cntMap.put("index", String.valueOf(currentPosition));
                        cntMap.put("bizArgs", buildBizArgs(rateCellWidgetModel, currentPosition));
                        RateUserTrackUtil.uploadClick(v,
                                "rate_item",
                                "181." + rateCellWidgetModel.spmB + ".rates.d" + currentPosition,
                                cntMap);
                        JumpUtils.jumpWithTripJumpInfo(mContext,rateCellWidgetModel.jumpToDetailUrl);
                    }
                }
            });
            mAvatar.setImageUrl(rateCellWidgetModel.avatarUrl, mPhenixOptions);
            // The avatar click is tracked and jumps only when avatarJumpInfo is set, but the
            // exposure below is logged either way.
            mAvatar.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(rateCellWidgetModel.avatarJumpInfo != null){
                        logClick(rateCellWidgetModel,v,"avatar",currentPosition);
                        JumpUtils.jumpWithTripJumpInfo(mContext, rateCellWidgetModel.avatarJumpInfo);
                    }
                }
            });
            logExposure(rateCellWidgetModel,mAvatar,"avatar",currentPosition);
            mTvNickName.setText(rateCellWidgetModel.nickName);
            // The member badge is loaded with 15 dp converted to pixels as its size argument and
            // is hidden when no icon URL is given.
            if(!TextUtils.isEmpty(rateCellWidgetModel.userLevelIcon)){
                RateUiUtil.loadImageByAdaptiveWidth(rateCellWidgetModel.userLevelIcon, mMemberLabel, ScreenUtils.dpToPx(mContext,15));
                mMemberLabel.setVisibility(VISIBLE);
            }else{
                mMemberLabel.setVisibility(GONE);
            }

            // A starNum of zero hides the whole rating row. When stars exist the score gets "分"
            // appended, so a score of 4.5 reads "4.5分", and the nickname row's margins are reset
            // to zero to undo the 9 dp offset an earlier bind may have set.
            if (rateCellWidgetModel.starNum != 0) { // 说明有星级
                mFrbRateStar.setStar(rateCellWidgetModel.starNum);
                mTvScore.setText(rateCellWidgetModel.score + "分");
                mFrbRateStar.setVisibility(VISIBLE);
                mTvScore.setVisibility(VISIBLE);
                mLlRatingContainer.setVisibility(VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlNickContainer.getLayoutParams();
                params.setMargins(0,0,0,0);
                mLlNickContainer.setLayoutParams(params);
            } else {
                mFrbRateStar.setVisibility(GONE);
                mTvScore.setVisibility(GONE);
                mLlRatingContainer.setVisibility(GONE);
                if(TextUtils.isEmpty(rateCellWidgetModel.subText)) { // 无星级且无副标题时，昵称区域下移
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlNickContainer.getLayoutParams();
                    params.setMargins(0, ScreenUtils.dpToPx(mContext, 9), 0, 0);
                    mLlNickContainer.setLayoutParams(params);
                }
            }

            mCommonbizRateIconTop.setImageUrl(rateCellWidgetModel.topRateIconUrl);

            if (!TextUtils.isEmpty(rateCellWidgetModel.subText)) {
                mTvSubText.setText(rateCellWidgetModel.subText);
                mTvSubText.setVisibility(VISIBLE);
            } else {
                mTvSubText.setVisibility(GONE);
            }
            // Each label is followed by one space, so labels ["a", "b"] become "a b ". The string
            // is empty only when there are no labels, which is why the content view stays visible
            // when the text is empty but labels exist.
            StringBuilder labelsStringBuilder = new StringBuilder();
            if(CollectionUtils.isNotEmpty(rateCellWidgetModel.labels)){
                for(String label : rateCellWidgetModel.labels){
                    labelsStringBuilder.append(label);
                    labelsStringBuilder.append(" ");
                }
            }

            // The expand state comes from the model, so a recycled cell redraws the text as the
            // user left it. The listener below writes the new state back into the same field.
            mFgtvContentInfo.setText(rateCellWidgetModel.mainContent, labelsStringBuilder.toString(), rateCellWidgetModel.mainContentIsExpand);
            if (TextUtils.isEmpty(rateCellWidgetModel.mainContent) && TextUtils.isEmpty(labelsStringBuilder.toString())) {
                mFgtvContentInfo.setVisibility(GONE);
            } else {
                mFgtvContentInfo.setVisibility(VISIBLE);
            }

            // A tap on the text follows the same path as a tap on the card, with the same tracking
            // string and the same null check on jumpToDetailUrl.
            mFgtvContentInfo.setExpandStateChangeListener(new BaseExpandStateChangeListener() {
                // 文本点击事件
                @Override
                public void onContentClick(View v) {
                    if(rateCellWidgetModel.jumpToDetailUrl != null) {
                        HashMap<String, String> cntMap = new HashMap<>();
                        cntMap.put("index", String.valueOf(currentPosition));
                        cntMap.put("bizArgs", buildBizArgs(rateCellWidgetModel, currentPosition));
                        RateUserTrackUtil.uploadClick(v,
                                "rate_item",
                                "181." + rateCellWidgetModel.spmB + ".rates.d" + currentPosition,
                                cntMap);
                        JumpUtils.jumpWithTripJumpInfo(mContext, rateCellWidgetModel.jumpToDetailUrl);
                    }
                }

                @Override
                public void onExpandStateChanged(boolean isExpand) {
                    logClick(rateCellWidgetModel,mFgtvContentInfo,"content_expand",currentPosition,isExpand?"expand":"collapse");
                    rateCellWidgetModel.mainContentIsExpand = isExpand;
                }
            });
            logExposure(rateCellWidgetModel,mFgtvContentInfo,"content_expand",currentPosition);

            // These locals point at the main-section views. isMainContent set to true makes
            // bindImages log the "image" and "video" names, not "review_image".
            String pictureUrl = rateCellWidgetModel.pictureUrl;
            String videoUrl = rateCellWidgetModel.videoUrl;
            List<String> imgUrlList = rateCellWidgetModel.imgUrlList;
            ExpandGridView gridView = mGvPhotos;
            CommentPhotosViewAdapter gridAdapter = mGridAdapter;
            TextView imageNumTv = mTvImageNum;
            RelativeLayout relativeLayout = mRlMainImagesContainer;
            boolean isMainContent = true;

            bindImages(pictureUrl, videoUrl, imgUrlList, gridView, gridAdapter, imageNumTv, relativeLayout,rateCellWidgetModel,currentPosition,isMainContent);

            // The replies to the main review use the ForMain fields of the model and the ForMain
            // views. The second bindReplies call after the follow-up section uses the plain
            // fields.
            bindReplies(rateCellWidgetModel, true, mFgtvHotelReplyForMain, mFgtvStoreReplyForMain, mLlReplyContainerForMain,currentPosition);

            // The follow-up section has no labels, so null is passed as the second text argument.
            // Its images go through the review grid with isMainContent false. When hasReview is
            // false, the title, text, image container and count label are all hidden.
            if(rateCellWidgetModel.hasReview){
                mTvReviewTitle.setText(rateCellWidgetModel.reviewAddTitle);

                mFgtvContentInfoReview.setText(rateCellWidgetModel.reviewAddContent, null, rateCellWidgetModel.reviewContentIsExpand);
                mFgtvContentInfoReview.setExpandStateChangeListener(new BaseExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(boolean isExpand) {
                        logClick(rateCellWidgetModel,mFgtvContentInfoReview,"review_expand",currentPosition,isExpand?"expand":"collapse");
                        rateCellWidgetModel.reviewContentIsExpand = isExpand;
                    }
                });
                mTvReviewTitle.setVisibility(VISIBLE);
                mFgtvContentInfoReview.setVisibility(VISIBLE);
                logExposure(rateCellWidgetModel,mFgtvContentInfoReview,"review_expand",currentPosition);

                bindImages(rateCellWidgetModel.reviewPictureUrl, rateCellWidgetModel.reviewVideoUrl, rateCellWidgetModel.reviewImgUrlList, mGvPhotosReview, mReviewGridAdapter, mTvImageNumReview, mRlReviewImagesContainer,rateCellWidgetModel,currentPosition,false);
            }else{
                mTvReviewTitle.setVisibility(GONE);
                mFgtvContentInfoReview.setVisibility(GONE);
                mRlReviewImagesContainer.setVisibility(GONE);
                mTvImageNumReview.setVisibility(GONE);
            }

            bindReplies(rateCellWidgetModel, false, mFgtvHotelReply, mFgtvStoreReply, mLlReplyContainer,currentPosition);

            if(!TextUtils.isEmpty(rateCellWidgetModel.timeAndFrom)){
                mTvInjection.setText(rateCellWidgetModel.timeAndFrom);
                mTvInjection.setVisibility(VISIBLE);
            }else{
                mTvInjection.setVisibility(GONE);
            }

            // When replyCount is zero or below, the count is made INVISIBLE rather than GONE, so
            // it keeps its space in the row while the comment button stays visible.
            if(rateCellWidgetModel.showReplyView) {
                if (rateCellWidgetModel.replyCount > 0) {
                    mIftvCommentNum.setText(String.valueOf(rateCellWidgetModel.replyCount));
                    mIftvCommentNum.setVisibility(VISIBLE);
                } else {
                    mIftvCommentNum.setVisibility(INVISIBLE);
                }
                mLlCommentLayout.setVisibility(VISIBLE);
                mLlCommentLayout.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if(rateCellWidgetModel.jumpToComment != null){
                            logClick(rateCellWidgetModel,v,"comment",currentPosition);
                            JumpUtils.jumpWithTripJumpInfo(mContext, rateCellWidgetModel.jumpToComment);
                        }
                    }
                });
                logExposure(rateCellWidgetModel,mLlCommentLayout,"comment",currentPosition);
            } else {
                mLlCommentLayout.setVisibility(GONE);
            }
            // The like button needs both showLikeView and a non-null like object. A count of zero
            // is made INVISIBLE, and the voted flag picks between the icon_zan and icon_zan1
            // glyphs and their two colors.
            if (rateCellWidgetModel.showLikeView ) {
                if(rateCellWidgetModel.like != null) {
                    mTvLikeNum.setText(String.valueOf(rateCellWidgetModel.like.getCount()));
                    if (rateCellWidgetModel.like.getCount() == 0) {
                        mTvLikeNum.setVisibility(INVISIBLE);
                    } else {
                        mTvLikeNum.setVisibility(VISIBLE);
                    }
                    if (rateCellWidgetModel.like.getVoted()) {
                        mFlvLike.setText(getContext().getString(R.string.icon_zan));
                        mFlvLike.setTextColor(Color.parseColor("#FF401A"));
                    } else {
                        mFlvLike.setText(getContext().getString(R.string.icon_zan1));
                        mFlvLike.setTextColor(Color.parseColor("#0F131A"));
                    }
                    // The like object is checked again at tap time because the model field is read
                    // when the tap happens, not when the cell was bound. The voted flag picks
                    // which of the two request calls is made and whether the tap is tracked as
                    // "like" or "unlike".
                    mLlLikeLayout.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            if (rateCellWidgetModel.like == null) {
                                return;
                            }
                            LikeOperateUtils likeOperateUtils = new LikeOperateUtils();
                            if (rateCellWidgetModel.like.getVoted()) {
                                logClick(rateCellWidgetModel,mFgtvContentInfo,"like",currentPosition,"unlike");
                                likeOperateUtils.e(mContext, rateCellWidgetModel.like.getBizType(), rateCellWidgetModel.like.getTargetId());
                            } else {
                                logClick(rateCellWidgetModel,mFgtvContentInfo,"like",currentPosition,"like");
                                likeOperateUtils.c(mContext, rateCellWidgetModel.like.getBizType(), rateCellWidgetModel.like.getTargetId(), "zenvelixPoiRate");
                            }
                            // Both callbacks update the model first, so a later rebind shows the
                            // same state, and then update the icon, color and count. For example,
                            // a count of 4 becomes 5 and is shown. Unliking from a count of 1
                            // gives 0, which parses as 0 and hides the number.
                            likeOperateUtils.b(new LikeOperateUtils.LikeOperateSuccessListener() {
                                @Override
                                public void onLikeSuccess() {
                                    rateCellWidgetModel.like.setVoted(true);
                                    mFlvLike.setText(getContext().getString(R.string.icon_zan));
                                    mFlvLike.setTextColor(Color.parseColor("#FF401A"));
                                    try {
                                        rateCellWidgetModel.like.count = rateCellWidgetModel.like.getCount() + 1;
                                        mTvLikeNum.setText(rateCellWidgetModel.like.getCount() + "");
                                    } catch (Exception e) {
                                        UniApi.getLogger().e("RateCellWidget",e.toString());
                                    }
                                    mTvLikeNum.setVisibility(VISIBLE);
                                }

                                @Override
                                public void onUnLikeSuccess() {
                                    rateCellWidgetModel.like.setVoted(false);
                                    mFlvLike.setText(getContext().getString(R.string.icon_zan1));
                                    mFlvLike.setTextColor(Color.parseColor("#0F131A"));
                                    try {
                                        rateCellWidgetModel.like.count = rateCellWidgetModel.like.getCount() - 1;
                                        mTvLikeNum.setText(rateCellWidgetModel.like.getCount() + "");
                                        if (Integer.parseInt(mTvLikeNum.getText().toString()) <= 0) {
                                            mTvLikeNum.setVisibility(INVISIBLE);
                                        }
                                    } catch (Exception e) {
                                        UniApi.getLogger().e("RateCellWidget",e.toString());
                                    }
                                }
                            });
                        }
                    });
                    logExposure(rateCellWidgetModel,mLlLikeLayout,"like",currentPosition);
                    mLlLikeLayout.setVisibility(VISIBLE);
                }else{
                    mLlLikeLayout.setVisibility(GONE);
                }
            } else {
                mLlLikeLayout.setVisibility(GONE);
            }

            // The whole row shows when either the comment button or the like button is enabled.
            if(rateCellWidgetModel.showReplyView || rateCellWidgetModel.showLikeView){
                mCommentAndLikeContainer.setVisibility(VISIBLE);
                mCommentAndLikeContainer.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // 拦截点击，空白区域不响应
                    }
                });
            }else{
                mCommentAndLikeContainer.setVisibility(GONE);
            }

            // 点评来源信息
            if(rateCellWidgetModel.sourceInfo != null){
                // The icon and the name are each hidden on their own when empty. The source row
                // itself stays visible whenever sourceInfo is non-null, even if both are empty.
                if(!TextUtils.isEmpty(rateCellWidgetModel.sourceInfo.sourceIcon)){
                    mFivSourceIcon.setImageUrlSkipAutoSize(rateCellWidgetModel.sourceInfo.sourceIcon);
                    mFivSourceIcon.setVisibility(VISIBLE);
                }else{
                    mFivSourceIcon.setVisibility(GONE);
                }

                if(!TextUtils.isEmpty(rateCellWidgetModel.sourceInfo.sourceName)){
                    mTvSourceText.setText(rateCellWidgetModel.sourceInfo.sourceName);
                    mTvSourceText.setVisibility(VISIBLE);
                }else {
                    mTvSourceText.setVisibility(GONE);
                }

                mLlSourceInfo.setVisibility(VISIBLE);
            }else{
                mLlSourceInfo.setVisibility(GONE);
            }

            // Empty label and title fields are made INVISIBLE rather than GONE, so the commodity
            // row keeps its layout. HTML entities in the title are turned back into characters by
            // repHtmlStr first.
            if (rateCellWidgetModel.auction != null) {
                mFivCommodityIcon.setImageUrl(rateCellWidgetModel.auction.getIcon());
                if (!TextUtils.isEmpty(rateCellWidgetModel.auction.getIconLabel())) {
                    mTvCommodityText.setText(rateCellWidgetModel.auction.getIconLabel());
                    mTvCommodityText.setVisibility(VISIBLE);
                } else {
                    mTvCommodityText.setVisibility(INVISIBLE);
                }
                if (!TextUtils.isEmpty(rateCellWidgetModel.auction.getTitle())) {
                    String title = repHtmlStr(rateCellWidgetModel.auction.getTitle());
                    mTvCommodityTitle.setText(title);
                    mTvCommodityTitle.setVisibility(VISIBLE);
                } else {
                    mTvCommodityTitle.setVisibility(INVISIBLE);
                }
                // transPrice turns the price into whole units: a price of 12999 shows as "￥129".
                String price = String.valueOf(rateCellWidgetModel.auction.getPrice());
                if (!TextUtils.isEmpty(price)) {
                    //输出是保留整数的字符串.
                    mTvCommodityPrice.setText("￥" + transPrice(price));
                    mTvCommodityPrice.setVisibility(VISIBLE);
                    mTvCommodityTipText.setVisibility(VISIBLE);
                } else {
                    mTvCommodityPrice.setVisibility(INVISIBLE);
                    mTvCommodityTipText.setVisibility(INVISIBLE);
                }

                // The commodity tap is always tracked and always passes the auction's jump info to
                // JumpUtils.
                mRlCommodityItem.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        logClick(rateCellWidgetModel,v,"commodity",currentPosition);
                        JumpUtils.jumpWithTripJumpInfo(mContext, rateCellWidgetModel.auction.getJumpInfo());
                    }
                });
                mRlCommodityItem.setVisibility(VISIBLE);
                // The commodity exposure goes through the user tracker with a page name, not
                // through RateUserTrackUtil like the other exposures.
                logCommodityExposure(rateCellWidgetModel,mRlCommodityItem,"commodity",currentPosition);
            } else {
                mRlCommodityItem.setVisibility(GONE);
            }

            // Whole-cell exposure. The "index" key uses currentPosition, while bizArgs here is
            // built from the raw index parameter.
            HashMap<String, String> cntMap = new HashMap<>();
            cntMap.put("index", String.valueOf(currentPosition));
            cntMap.put("bizArgs", buildBizArgs(rateCellWidgetModel, index));
            RateUserTrackUtil.exposureLogging(mRootView,
                    "181." + rateCellWidgetModel.spmB + ".rates.d" + currentPosition,
                    cntMap);
        } else {
            mRootView.setVisibility(GONE);
        }

    }

    /**
     * Calling equals on the constant means a null spmB simply falls through to indexInList.
     */
    private int getIndex(int index, RateCellWidgetModel rateCellWidgetModel) {
        return POI_SPMB.equals(rateCellWidgetModel.spmB)? rateCellWidgetModel.indexInPoi:rateCellWidgetModel.indexInList;
    }

    /**
     * Order matters: "&amp;" is replaced before "&lt;" and "&gt;", so "&amp;lt;" ends as "<". None
     * of the patterns or replacements contain regex or replacement metacharacters, so replaceAll
     * works as a plain replace here. A null argument throws; the only caller checks for empty
     * first.
     */
    public static String repHtmlStr(String str) {
        // For example, "A&middot;B &amp; C" becomes "A·B & C".
        return str.replaceAll("&middot;", "·")
                .replaceAll("&quot;", "\"")
                .replaceAll("&apos;", "'")
                .replaceAll("&amp;", "&")
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">");
    }

    /**
     * There are three cases. When both a video URL and a picture URL exist, the grid is given the
     * picture URL through setVideoUrl and the count label is hidden. Otherwise a non-empty image
     * list fills the grid, up to a cap. Otherwise everything is hidden. The item-click listener is
     * replaced in all three cases and captures this call's URL list, video URL and section flag.
     */
    private void bindImages(String pictureUrl, String videoUrl, final List<String> imgUrlList, ExpandGridView gridView, CommentPhotosViewAdapter gridAdapter, TextView imageNumTv, RelativeLayout mRlImagesContainer, final RateCellWidgetModel model, final int currentPosition, final boolean isMainContent) {
        if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(pictureUrl)) { //视频优先展示 评论 或 追加点评的视频
            gridAdapter.setVideoUrl(pictureUrl);
            gridView.setVisibility(VISIBLE);
            imageNumTv.setVisibility(GONE);
            mRlImagesContainer.setVisibility(VISIBLE);
            // The video exposure is logged only for the main section. The follow-up section logs
            // nothing in the video case.
            if(isMainContent){
                logExposure(model,gridView,"video",currentPosition);
            }
        } else if(CollectionUtils.isNotEmpty(imgUrlList)){ // 有图
            int size = imgUrlList.size();
            // On the POI spmB the grid shows the first 3 images, and elsewhere the first 9. The
            // count label then shows the full total. For example, 12 images on the POI page show 3
            // thumbnails with "12图", while 12 elsewhere show 9 with "12图". Lists at or under the
            // cap show every image with no label.
            if (POI_SPMB.equals(model.spmB) && size > 3) {
                List<String> imgList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    imgList.add(imgUrlList.get(i));
                }
                gridAdapter.setImageUrls(imgList);
                imageNumTv.setText(size + "图");
                imageNumTv.setVisibility(VISIBLE);
            } else if (size > 9) {
                List<String> imgList = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    imgList.add(imgUrlList.get(i));
                }
                gridAdapter.setImageUrls(imgList);
                imageNumTv.setText(size + "图");
                imageNumTv.setVisibility(VISIBLE);
            } else {
                gridAdapter.setImageUrls(imgUrlList);
                imageNumTv.setVisibility(GONE);
            }
            gridView.setVisibility(VISIBLE);
            mRlImagesContainer.setVisibility(VISIBLE);
            if(isMainContent){
                logExposure(model,gridView,"image",currentPosition);
            }else{
                logExposure(model,gridView,"review_image",currentPosition);
            }
        } else { //无图
            mRlImagesContainer.setVisibility(GONE);
            imageNumTv.setVisibility(GONE);
            gridView.setVisibility(GONE);
        }
        gridView.requestLayout();
        gridView.setFocusable(false);

        gridAdapter.setOnItemClickListener(new CommentPhotosViewAdapter.OnItemClickListener() {
            @Override
            public void onImageClick( View view ) {
                // The list is cleared before the empty check, so a tap with no URL list leaves it
                // empty and opens nothing.
                photoBrowserBeanList.clear();
                if (CollectionUtils.isEmpty(imgUrlList)) return;

                // One bean is built for every URL in the full list, not just the capped grid
                // subset, so the browser can page through all the images. Every bean gets the same
                // author fields and the same bounds of the tapped view.
                for (int i = 0; i < imgUrlList.size(); i++) {
                    String imgUrl = imgUrlList.get(i);
                    ZenvelixPhotoBrowserBean bean = new ZenvelixPhotoBrowserBean();
                    bean.url = imgUrl;
                    bean.avatarUrl = model.avatarUrl;
                    bean.title = model.nickName;
                    bean.subTitle = model.date;
                    bean.detail = model.mainContent;
                    // The detail jump info is copied field by field into the browser's own jump
                    // type, and params only when they are non-null. The footer block name, footer
                    // spm and tracking params are set only when a detail jump exists.
                    if(model.jumpToDetailUrl!= null){
                        CommonuiJumpInfo jumpInfo = new CommonuiJumpInfo();
                        jumpInfo.setJumpH5Url(model.jumpToDetailUrl.getJumpH5Url());
                        jumpInfo.setJumpNative(model.jumpToDetailUrl.isJumpNative());
                        jumpInfo.setJumpNativeUrl(model.jumpToDetailUrl.getJumpNativeUrl());
                        jumpInfo.setNativeVersion(model.jumpToDetailUrl.getNativeVersion());
                        jumpInfo.setPageName(model.jumpToDetailUrl.getPageName());
                        if(model.jumpToDetailUrl.getParams() != null){
                            jumpInfo.setParams(model.jumpToDetailUrl.getParams());
                        }
                        bean.contentJumpInfo = jumpInfo;
                        bean.footerTextBlockName = "comment_image_text";
                        bean.footerTextSpm = "181." + model.spmB + ".comment_image_text.0";
                        HashMap<String,String> utParams = new HashMap<>();
                        utParams.put("bizArgs",buildBizArgs(model,currentPosition));
                        bean.utParams = utParams;
                    }

                    // The tapped view's on-screen position and size are the starting frame for the
                    // browser. Without a view, the beans start from the screen center with zero
                    // size.
                    if (view != null) {
                        int[] leftAndTop = ZenvelixPhotoBrowserUtils.getLeftAndTop(view, mContext);
                        bean.left = leftAndTop[0];
                        bean.top = leftAndTop[1];
                        bean.height = view.getHeight();
                        bean.width = view.getWidth();
                    } else {
                        bean.left = UIDataTools.getScreenWidth(mContext) / 2;
                        bean.top = UIDataTools.getScreenHeight(mContext) / 2;
                        bean.height = 0;
                        bean.width = 0;
                    }
                    photoBrowserBeanList.add(bean);
                }

                if(isMainContent){
                    logClick(model,view,"image",currentPosition);
                }else{
                    logClick(model,view,"review_image",currentPosition);
                }

                // The tapped position is read from the tag stored under the view's own id, and
                // nothing opens without it. It is checked against the full list size, so any
                // thumbnail index from the capped grid is in range.
                if (view.getTag(view.getId()) != null) {
                    int position = (int) view.getTag(view.getId());
                    if (position < photoBrowserBeanList.size()) {
                        Bundle bundle = new ZenvelixPhotoBrowserBundleUtils()
                                .setLargePicTop(true)
                                .setAdjustWidthHeight(true)
                                .setIndex(position)
                                .setPageName("photoselect")
                                .setDataBean(photoBrowserBeanList)
                                .setType(4)
                                .setTranslucent(true).create();
                        // An OutOfMemoryError while opening the browser is caught and logged, so
                        // an enlarge tap does not crash the app.
                        try {
                            bundle.putBoolean("window.translucent", true);
                            UniApi.getNavigator().openPage(mContext, "page://zenvelix_commonui_photobrowser", bundle);
                        } catch (OutOfMemoryError error) {
                            UniApi.getLogger().e("openpic", "点击图片放大内存溢出", error);
                        }
                    }
                }
            }

            @Override
            public void onVideoClick(View view) {
                UniApi.getLogger().d("RateCellWidget","video is clicked");
                logClick(model,view,"video",currentPosition);
                // The toast and early return need both a false mainVideoCanPlay and a non-empty
                // error message. If no message is given, playback is still tried.
                if(!model.mainVideoCanPlay && !TextUtils.isEmpty(model.mainVideoErrorMsg)) { // 视频不能播放时给出提示信息
                    UIHelper.showToast(mContext, model.mainVideoErrorMsg, Toast.LENGTH_SHORT);
                    return;
                }
                // The player is built only from an Activity context. With any other context the
                // tap is tracked but nothing plays.
                if(mContext instanceof Activity){
                    Activity activity = (Activity)mContext;
                    VideoPlayView playView = new VideoPlayView(activity);
                    playView.playVideo(videoUrl);
                }
            }
        });
    }

    /**
     * isMainContent picks the ForMain model fields or the plain ones for the content, the title,
     * and the expand flag that the listener writes back. The title gets ":" appended, so a title
     * of "X" is shown as "X:". The container is visible when at least one of the two replies
     * exists.
     */
    private void bindReplies(RateCellWidgetModel rateCellWidgetModel, boolean isMainContent, ZenvelixGradientTextView hotelReply, ZenvelixGradientTextView storeReply, LinearLayout replyContainer, final int currentPosition) {
        boolean hasHotelReply = isMainContent? rateCellWidgetModel.hasHotelReplyForMain:rateCellWidgetModel.hasHotelReply;
        final boolean hasStoreReply = isMainContent? rateCellWidgetModel.hasStoreReplyForMain:rateCellWidgetModel.hasStoreReply;
        if (hasHotelReply) {
            hotelReply.setText(isMainContent? rateCellWidgetModel.hotelReplyContentForMain:rateCellWidgetModel.hotelReplyContent,
                    (isMainContent? rateCellWidgetModel.hotelReplyTitleForMain:rateCellWidgetModel.hotelReplyTitle) + ":",
                    isMainContent? rateCellWidgetModel.hotelReplyIsExpandForMain:rateCellWidgetModel.hotelReplyIsExpand
            );
            hotelReply.setExpandStateChangeListener(new BaseExpandStateChangeListener()
            {
                @Override
                public void onExpandStateChanged(boolean isExpand) {
                    logClick(rateCellWidgetModel,hotelReply,"reply_expand",currentPosition,isExpand?"expand":"collapse");
                    if(isMainContent){
                        rateCellWidgetModel.hotelReplyIsExpandForMain = isExpand;
                    }else {
                        rateCellWidgetModel.hotelReplyIsExpand = isExpand;
                    }
                }
            });
            logExposure(rateCellWidgetModel,hotelReply,"reply_expand",currentPosition);

            hotelReply.setVisibility(VISIBLE);
        } else {
            hotelReply.setVisibility(GONE);
        }
        if (hasStoreReply) {
            storeReply.setText(isMainContent? rateCellWidgetModel.storeReplyContentForMain:rateCellWidgetModel.storeReplyContent,
                    (isMainContent? rateCellWidgetModel.storeReplyTitleForMain:rateCellWidgetModel.storeReplyTitle) + ":",
                    isMainContent? rateCellWidgetModel.storeReplyIsExpandForMain:rateCellWidgetModel.storeReplyIsExpand
                );

            storeReply.setExpandStateChangeListener(new BaseExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(boolean isExpand) {
                    logClick(rateCellWidgetModel,storeReply,"reply_expand",currentPosition,isExpand?"expand":"collapse");
                    if(isMainContent){
                        rateCellWidgetModel.storeReplyIsExpandForMain = isExpand;
                    }else {
                        rateCellWidgetModel.storeReplyIsExpand = isExpand;
                    }
                }
            });
            logExposure(rateCellWidgetModel,storeReply,"reply_expand",currentPosition);

            storeReply.setVisibility(VISIBLE);
            // The hotel reply's visibility was already set earlier in this same call, so the store
            // reply gets a 9 dp top margin only when both replies show. When it shows alone, the
            // margin is zero.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) storeReply.getLayoutParams();
            if(storeReply.getVisibility() == VISIBLE && hotelReply.getVisibility() == VISIBLE) {
                layoutParams.topMargin = ScreenUtils.dpToPx(mContext, 9);
            } else {
                layoutParams.topMargin = 0;
            }
            storeReply.setLayoutParams(layoutParams);
        } else {
            storeReply.setVisibility(GONE);
        }
        if(hasHotelReply || hasStoreReply){
            replyContainer.setVisibility(VISIBLE);
        }else{
            replyContainer.setVisibility(GONE);
        }
    }

    /**
     * 价格由分转换为元，舍去小数部分
     */
    private String transPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            try {
                // Dividing by 100 is always exact for BigDecimal, and ROUND_DOWN then drops the
                // fraction toward zero: "12345" gives 123.45 and then "123", and "-150" gives -1.5
                // and then "-1". Non-numeric text is logged and falls through to return null, as
                // does empty input.
                return new BigDecimal(price)
                        .divide(new BigDecimal(100))
                        .setScale(0, BigDecimal.ROUND_DOWN).toString();
            } catch (NumberFormatException exception) {
                UniApi.getLogger().e("transPrice", exception.getStackTrace().toString());
            }
        }
        return null;
    }

    /**
     * Like the other constructors, this one runs initView after super so the cached views exist
     * before any bind.
     */
    public RateCellWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public RateCellWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private String buildBizArgs(RateCellWidgetModel model, int index) {
        String args = null;
        try {
            // The braces string is not quoted JSON. With poiId 10, rateId 20 and index 2 it is
            // "{poi_id:10,rate_id:20,index:2}", which encodes to
            // "%7Bpoi_id%3A10%2Crate_id%3A20%2Cindex%3A2%7D". UTF-8 must be supported by every
            // Java platform, so the null return from the catch path is not expected to happen.
            args = URLEncoder.encode("{poi_id:" + model.poiId + ",rate_id:" + model.rateId + ",index:" + index + "}","utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return args;
    }

    /**
     * The name and position join into the D part: name "avatar" at position 2 gives the argument
     * "rate_avatar_2" and the tracking string "181." + spmB + ".rates.avatar_2", sent through
     * RateUserTrackUtil.
     */
    private void logClick(final RateCellWidgetModel model, final View v, final String name, final int index){
        String spmB = model.spmB;
        HashMap<String, String> cntMap = new HashMap<>();
        cntMap.put("index", String.valueOf(index));
        cntMap.put("bizArgs", buildBizArgs(model, index));
        String spmD = name + "_" + index;
        RateUserTrackUtil.uploadClick(v,
                "rate_" + spmD,
                "181." + spmB + ".rates." + spmD,
                cntMap);
    }

    /**
     * This overload uses the same naming as the one above but adds an "action" entry such as
     * "expand", "collapse", "like" or "unlike". It calls the user tracker directly, passing the
     * params before the tracking string.
     */
    private void logClick(final RateCellWidgetModel model, final View v, final String name, final int index,String action){
        String spmB = model.spmB;
        HashMap<String, String> cntMap = new HashMap<>();
        cntMap.put("index", String.valueOf(index));
        cntMap.put("action", action);
        cntMap.put("bizArgs", buildBizArgs(model, index));
        String spmD = name + "_" + index;
        UniApi.getUserTracker().uploadClickProps(v,
                "rate_" + spmD,
                cntMap,
                "181." + spmB + ".rates." + spmD);
    }

    /**
     * This builds the same tracking string as logClick, for example "181." + spmB +
     * ".rates.image_0", but without the "rate_" argument name.
     */
    private void logExposure(final RateCellWidgetModel model, final View v, final String name, final int index){
        String spmB = model.spmB;
        HashMap<String, String> cntMap = new HashMap<>();
        cntMap.put("index", String.valueOf(index));
        cntMap.put("bizArgs", buildBizArgs(model, index));
        RateUserTrackUtil.exposureLogging(v,
                "181." + spmB + ".rates." + name + "_" + index,
                cntMap);
    }

    /**
     * Unlike logExposure, this passes a page name built as "Page_" plus the model's pageName,
     * together with the "rate_" argument name, to the user tracker.
     */
    private void logCommodityExposure(final RateCellWidgetModel model, final View v, final String name, final int index){
        String spmB = model.spmB;
        HashMap<String, String> cntMap = new HashMap<>();
        cntMap.put("index", String.valueOf(index));
        cntMap.put("bizArgs", buildBizArgs(model, index));
        String spmD = name + "_" + index;
        UniApi.getUserTracker().trackExposure("181." + spmB + ".rates." + spmD,
                "Page_" + model.pageName,
                "rate_" + spmD,
                cntMap);
    }
}
