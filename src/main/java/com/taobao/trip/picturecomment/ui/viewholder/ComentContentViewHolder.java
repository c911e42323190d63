/*
 * Fills one rated-comment row from a NewCommentContentViewModel and reports taps and exposures on
 * it. create2 inflates the row and the private constructor resolves its child views and adapters.
 * bind then fills the views and hides the whole row for any other model type. Each bind works out
 * one row index, rateIndex, which every click, action and exposure record shares through
 * buildBizArgs, uploadRateClick, uploadRateAction and trackRateExposure. Image taps turn the row's
 * URLs into browser beans with buildPhotoBean and open them with openPhotoBrowser. Like taps
 * update the model's voted flag and the shown count in place.
 */
package com.taobao.trip.picturecomment.ui.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.commonui.photobrowser.bean.CommonuiJumpInfo;
import com.zenvelix.commonui.photobrowser.bean.ZenvelixPhotoBrowserBean;
import com.zenvelix.commonui.photobrowser.utils.ZenvelixPhotoBrowserBundleUtils;
import com.zenvelix.commonui.photobrowser.utils.ZenvelixPhotoBrowserUtils;
import com.zenvelix.commonui.tagview.BaseTagAdapter;
import com.zenvelix.commonui.tagview.FilggyAutoTagView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.commonbusiness.commonmap.utils.JumpUtils;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.picturecomment.adapter.CommentPhotosViewAdapter;
import com.taobao.trip.picturecomment.ui.ExpandGridView;
import com.taobao.trip.picturecomment.ui.PictureCommentListActivity;
import com.taobao.trip.picturecomment.ui.models.NewCommentContentViewModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.widget.ZenvelixGradientTextView;
import com.taobao.trip.picturecomment.ui.widget.ZenvelixRatingBar;
import com.taobao.trip.picturecomment.ui.widget.VideoPlayView;
import com.taobao.trip.picturecomment.utils.LikeOperateUtils;
import com.zenvelix.commonui.utils.UIDataTools;
import com.taobao.uikit.extend.feature.features.PhenixOptions;

import mivevan.android.uniapi.UniApi;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holder for one row. Its views are resolved once in the constructor and reused for each row bound
 * into it, which is why most checks in bind set visibility in both branches.
 */
public class ComentContentViewHolder extends BasePoiDetailViewHolder {
    private ZenvelixImageView avatarImage;
    private TextView nickNameText;
    private TextView dateText;
    private TextView titleText;
    private ZenvelixGradientTextView infoText;
    private ZenvelixImageView topStatusIcon;
    private ZenvelixRatingBar ratingBar;
    private TextView scoreText, symbolLeftText, symbolRightText, subScoreText;
    private LinearLayout commentContainer;
    //点赞、评论
    private IconFontTextView likeIcon;
    private TextView likeNumText, commentNumText;
    private LinearLayout likeLayout, commentLayout;
    private LinearLayout operateContainer;
    private ExpandGridView photoGrid;
    private CommentPhotosViewAdapter photosAdapter;
    //来源
    private TextView fromText;
    private ZenvelixImageView memberLabelImage;
    //数量
    private TextView imageNumText;
    //商品各种
    private RelativeLayout commodityLayout;
    private ZenvelixImageView commodityIcon;
    private TextView commodityTextView, commodityTitleText, commodityPriceText, commodityTipText;
    private TextView consumeText;
    //  商品，标签
    private FilggyAutoTagView tagView;
    private CommentCellTagsAdapter tagsAdapter;

    /**
     * Package-private so the static helpers and CommodityClickListener can reach it through a
     * holder reference. It is the context given to create2, and is used for jumps, activity-type
     * checks and screen sizes.
     */
    Context context;
    /**
     * One options object per holder, used for every avatar load. The constructor hands it a
     * CropCircleBitmapProcessor once.
     */
    private PhenixOptions photoOptions = new PhenixOptions();

    /**
     * Reused across image taps. Each tap clears it, refills it from that row's URLs and passes it
     * to openPhotoBrowser.
     */
    ArrayList<ZenvelixPhotoBrowserBean> photoBrowserBeans = new ArrayList<>();

    /**
     * Kept so bind can hide the whole row when it is given a model that is not a
     * NewCommentContentViewModel.
     */
    private View rootView;

    /**
     * Private, so rows are built only through create2. Resolves the child views of the inflated
     * row and wires the tag and photo adapters; all per-row data is set later in bind.
     */
    private ComentContentViewHolder(View rootView, Context context) {
        super(rootView);
        this.context = context;
        this.rootView = rootView;

        subScoreText = (TextView) rootView.findViewById(R.id.tv_sub_score);
        consumeText = (TextView) rootView.findViewById(R.id.tv_consume);

        scoreText = (TextView) rootView.findViewById(R.id.tv_score_text);

        photoGrid = (ExpandGridView) rootView.findViewById(R.id.gv_photos);
        avatarImage = (ZenvelixImageView) rootView.findViewById(R.id.photo_select_comment_content_head_logo);
        /**
         * 商品，标签
         */
        tagView = (FilggyAutoTagView) rootView.findViewById(R.id.photo_select_comment_content_tag);

        nickNameText = (TextView) rootView.findViewById(R.id.photo_select_comment_content_nick_name);
        dateText = (TextView) rootView.findViewById(R.id.photo_select_comment_content_date);
        titleText = (TextView) rootView.findViewById(R.id.photo_select_comment_content_title);
        infoText = (ZenvelixGradientTextView) rootView.findViewById(R.id.photo_select_comment_content_info);
        ratingBar = (ZenvelixRatingBar) rootView.findViewById(R.id.photo_select_comment_content_rate_star);
        commentContainer = (LinearLayout) rootView.findViewById(R.id.ll_comment_container);
        float itemSpace = this.context.getResources().getDimension(R.dimen.photo_select_comment_content_img_spacing);
        float itemMargin = this.context.getResources().getDimension(R.dimen.photo_select_comment_content_left_spacing);
        photoOptions.c(new CropCircleBitmapProcessor());

        tagsAdapter = new CommentCellTagsAdapter(rootView.getContext());
        // The one-line limit is set once here and holds for every row later bound into this
        // holder.
        tagView.setAdapter(tagsAdapter);
        tagView.setMaxLine(1);
        topStatusIcon = (ZenvelixImageView) rootView.findViewById(R.id.photo_select_poi_comment_top_iv);
        TextView myRateLabel = (TextView) rootView.findViewById(R.id.tv_my_rate_label);
        TextView shareMyRate = (TextView) rootView.findViewById(R.id.tv_share_my_rate);
        TextView goodComment = (TextView) rootView.findViewById(R.id.tv_good_comment);

        //点赞、评论
        likeIcon = (IconFontTextView) rootView.findViewById(R.id.iftv_like);
        IconFontTextView commentIcon = (IconFontTextView) rootView.findViewById(R.id.iftv_comment);
        likeNumText = (TextView) rootView.findViewById(R.id.tv_like_num);
        commentNumText = (TextView) rootView.findViewById(R.id.iftv_comment_num);
        symbolLeftText = (TextView) rootView.findViewById(R.id.tv_symbol_left);
        symbolRightText = (TextView) rootView.findViewById(R.id.tv_symbol_right);
        likeLayout = (LinearLayout) rootView.findViewById(R.id.ll_like_layout);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.ll_comment_layout);


        //来源
        fromText = (TextView) rootView.findViewById(R.id.tv_from);
        memberLabelImage = (ZenvelixImageView) rootView.findViewById(R.id.fiv_member_label);
        //图片
        imageNumText = (TextView) rootView.findViewById(R.id.tv_image_num);

        operateContainer = (LinearLayout) rootView.findViewById(R.id.ll_operate_container);
        // One adapter per holder. bind replaces its image URLs or its video cover each time rather
        // than creating a new adapter.
        photosAdapter = new CommentPhotosViewAdapter(this.context);
        photoGrid.setAdapter(photosAdapter);

        //商品
        commodityLayout = (RelativeLayout) rootView.findViewById(R.id.rl_commodity_item);
        commodityIcon = (ZenvelixImageView) rootView.findViewById(R.id.fiv_icon);
        commodityTextView = (TextView) rootView.findViewById(R.id.tv_commodity_text);
        commodityTitleText = (TextView) rootView.findViewById(R.id.tv_title);
        commodityPriceText = (TextView) rootView.findViewById(R.id.tv_price);
        commodityTipText = (TextView) rootView.findViewById(R.id.tv_tip_text);
        IconFontTextView arrowStartIcon = (IconFontTextView) rootView.findViewById(R.id.iftv_arrow);

    }

    /**
     * Inflates against parent without attaching, so the layout params come from parent while the
     * list adds the view itself. The context argument, not parent's, is the one stored for jumps
     * and activity checks.
     */
    public static BasePoiDetailViewHolder create2(ViewGroup parent, Context context) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_select_comment_list_content_new, parent, false);
        return new ComentContentViewHolder(layoutView, context);
    }

    @Override
    public void bind(final int position, NewPoiDetailBaseModel model) {
        super.bind(position, model);
        if (model instanceof NewCommentContentViewModel) {
            this.rootView.setVisibility(View.VISIBLE);
        } else {
            // Returning here leaves the previous comment's content and listeners on the views, but
            // the row is GONE so none of it shows or takes taps.
            this.rootView.setVisibility(View.GONE);
            return;
        }
        final NewCommentContentViewModel contentModel = (NewCommentContentViewModel) model;

        final String spmB = contentModel.exposureSpmB;
        final int index = contentModel.indexInPoi;
        //该spmB使用poi内的序号，其余按列表位置（前两项之后减2）
        final int rateIndex = !"9659619".equals(spmB) ? (position >= 2 ? position - 2 : position) : index;

        // A tap on the body records a click with only bizArgs, with no index key, under the
        // rates.d<index> spm that the row exposure at the end of bind also uses. It then opens the
        // detail jump.
        commentContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                HashMap<String, String> tmpExt = new HashMap<String, String>();
                tmpExt.put("bizArgs", buildBizArgs(contentModel, rateIndex));
                UniApi.g().uploadClickProps(view, "rate_item", tmpExt, "181." + contentModel.exposureSpmB + ".rates.d" + String.valueOf(rateIndex));
                JumpUtils.jumpWithTripJumpInfo(context, contentModel.jumpToDetailUrl);
            }
        });
//头像
        avatarImage.setImageUrl(contentModel.getUserUrl(),photoOptions);
        // An avatar tap records an "avatar" click and opens the user-center jump. The exposure
        // call below reports the avatar under the matching rates.avatar_<index> spm.
        avatarImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                uploadRateClick(ComentContentViewHolder.this, contentModel, view, contentModel.exposureSpmB, "avatar", rateIndex);
                JumpUtils.jumpWithTripJumpInfo(context, contentModel.jumpToUserCenter);
            }
        });
        trackRateExposure(contentModel, avatarImage, spmB, "avatar", rateIndex);

        // The pin icon shows only when the model has an icon URL. Otherwise it is hidden so a
        // reused row does not keep the previous comment's icon.
        if (!TextUtils.isEmpty(contentModel.topStatusIconUrl)) {
            topStatusIcon.setVisibility(View.VISIBLE);
            topStatusIcon.setImageUrl(contentModel.topStatusIconUrl);
        } else {
            topStatusIcon.setVisibility(View.GONE);
        }
//昵称
        nickNameText.setText(contentModel.getNickName());
//时间
        dateText.setText(contentModel.getDate());
//tag列表
        tagsAdapter.setDatas(contentModel.mContentTagList);

//标题
        String titleStr = contentModel.getTitle();
        if (!TextUtils.isEmpty(titleStr)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(titleStr);
        } else {
            titleText.setVisibility(View.GONE);
        }
//评分
        int starNum = contentModel.getNumStars();
        // A star count of 0 means no rating: the nickname is centered vertically and every score
        // view is hidden. Any other count shows the bar with that many stars and the bracket
        // symbols. The score text shows only if scoreDesc is set.
        if (0 == starNum) {
//如果没有评分信息
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nickNameText.getLayoutParams();
            // addRule changes the nickname's existing params object in place. setLayoutParams is
            // then called so the new rule is applied to the view.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            nickNameText.setLayoutParams(layoutParams);
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            symbolLeftText.setVisibility(View.GONE);
            symbolRightText.setVisibility(View.GONE);
        } else {
//如果有评分信息
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nickNameText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            nickNameText.setLayoutParams(layoutParams);
            symbolLeftText.setVisibility(View.VISIBLE);
            symbolRightText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(contentModel.scoreDesc)) {
                scoreText.setText(contentModel.scoreDesc);
                scoreText.setVisibility(View.VISIBLE);
            } else {
                scoreText.setVisibility(View.GONE);
            }
            ratingBar.setStar(contentModel.getNumStars());
            ratingBar.setVisibility(View.VISIBLE);
        }

//显示会员级
        int uLv = contentModel.userLevel;
        // Levels 1, 2 and 3 each pick their own badge drawable. Every other value, including 0 and
        // negatives, hides the badge.
        if (uLv == 1) {
            memberLabelImage.setImageResource(R.drawable.photo_select_ic_f1);
            memberLabelImage.setVisibility(View.VISIBLE);
        } else if (uLv == 2) {
            memberLabelImage.setImageResource(R.drawable.photo_select_ic_f2);
            memberLabelImage.setVisibility(View.VISIBLE);
        } else if (uLv == 3) {
            memberLabelImage.setImageResource(R.drawable.photo_select_ic_f3);
            memberLabelImage.setVisibility(View.VISIBLE);
        } else {
//消失
            memberLabelImage.setVisibility(View.GONE);
        }
//控制图、视频混杂时的布局
        String firstFrame = contentModel.getPicureUrl();
        String videoUrl = contentModel.getVIdeoeUrl();
        final List<String> imageUrls = contentModel.getImgUrlList();
        // A video is used only when both the video URL and its cover frame are present; if either
        // is empty the row falls back to the image list. Example: a video URL with no cover frame
        // shows the images, or no grid at all if there are none.
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(firstFrame)) {
            if (CollectionUtils.isNotEmpty(imageUrls)) {
                int size = imageUrls.size();
                // For the listed spmB, more than three images are cut to the first three and the
                // total is shown: 5 URLs put 3 in the grid and set the label to "5图". Three or
                // fewer images, or any other spmB, show the full list with no label.
                if ("9659619".equals(contentModel.exposureSpmB) && size > 3) {
                    ArrayList<String> urls = new ArrayList<String>();
                    for (int i = 0; i < 3; ++i) {
                        urls.add(imageUrls.get(i));
                    }
                    photosAdapter.setImageUrls(urls);
                    imageNumText.setText(size + "图");
                    imageNumText.setVisibility(View.VISIBLE);
                } else {
                    photosAdapter.setImageUrls(imageUrls);
                    imageNumText.setVisibility(View.GONE);
                }
                photoGrid.setVisibility(View.VISIBLE);
                trackRateExposure(contentModel, photoGrid, spmB, "image", rateIndex);
            } else {
                imageNumText.setVisibility(View.GONE);
                photoGrid.setVisibility(View.GONE);
            }
        } else {
            // Only the cover frame goes to the adapter. videoUrl is captured by the click listener
            // below and played on tap.
            photosAdapter.setVideoUrl(firstFrame);
            photoGrid.setVisibility(View.VISIBLE);
            imageNumText.setVisibility(View.GONE);
            trackRateExposure(contentModel, photoGrid, spmB, "video", rateIndex);
        }
        // Requests a new layout pass because the grid's content and visibility may differ from the
        // row bound before.
        photoGrid.requestLayout();
//图片、视频点击
        photosAdapter.setOnItemClickListener(new CommentPhotosViewAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(View view) {
                // Beans are rebuilt from the full URL list, not the three-image subset shown in
                // the grid, so the browser can page through every image. Each bean takes the
                // tapped view's bounds.
                photoBrowserBeans.clear();
                if (CollectionUtils.isEmpty(imageUrls)) return;
                int imgCnt = imageUrls.size();
                for (int i = 0; i < imgCnt; i++) {
                    String url = imageUrls.get(i);
                    photoBrowserBeans.add(buildPhotoBean(ComentContentViewHolder.this, view, url, contentModel, rateIndex));
                }
                uploadRateClick(ComentContentViewHolder.this, contentModel, view, contentModel.exposureSpmB, "image", rateIndex);
                // The start position comes from a tag stored on the tapped view under its own id.
                // With no tag, the click is still recorded but no browser opens.
                if (view.getTag(view.getId()) != null)
                    openPhotoBrowser(ComentContentViewHolder.this, (Integer) view.getTag(view.getId()), photoBrowserBeans);
            }

            @Override
            public void onVideoClick(View view) {
                UniApi.c().d("ComentContentViewHolder", "video is clicked");
                uploadRateClick(ComentContentViewHolder.this, contentModel, view, contentModel.exposureSpmB, "video", rateIndex);
                // VideoPlayView needs an Activity, so from any other context the tap is only
                // recorded.
                if (context instanceof Activity) {
                    VideoPlayView videoView = new VideoPlayView((Activity) context);
                    videoView.playVideo(videoUrl);
                }
            }
        });
//写评论
        if (TextUtils.isEmpty(contentModel.getInfo())) {
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setVisibility(View.VISIBLE);
            // The expand flag stored on the model is passed back in, so a recycled row shows the
            // state the user left it in. onExpandStateChanged below writes each change into the
            // model.
            infoText.setText(contentModel.getInfo(), null, contentModel.isExpand());
            infoText.setExpandStateChangeListener(new ZenvelixGradientTextView.OnExpandStateChangeListener() {
                @Override
                public void onContentClick(View view) {
                    // Unlike the body tap, this spm has no "d" before the index and null is passed
                    // in place of extra params. The jump target is the same detail page.
                    UniApi.g().uploadClickProps(view, "rate_item", null, "181." + contentModel.exposureSpmB + ".rates." + String.valueOf(rateIndex));
                    JumpUtils.jumpWithTripJumpInfo(context, contentModel.jumpToDetailUrl);
                }

                @Override
                public void onExpandStateChanged(boolean isTextExpanded) {
                    // Saved on the model so the next bind of this comment restores it. The
                    // recorded action is "expand" or "collapse" under the content_expand block.
                    contentModel.setExpand(isTextExpanded);
                    if (isTextExpanded) {
                        uploadRateAction(ComentContentViewHolder.this, contentModel, ComentContentViewHolder.this.infoText, contentModel.exposureSpmB, "content_expand", rateIndex, "expand");
                    } else {
                        uploadRateAction(ComentContentViewHolder.this, contentModel, ComentContentViewHolder.this.infoText, contentModel.exposureSpmB, "content_expand", rateIndex, "collapse");
                    }
                }

                @Override
                public void onContentLongClick(View view) {
                }
            });
            trackRateExposure(contentModel, infoText, spmB, "content_expand", rateIndex);
        }

//小分
        if (!TextUtils.isEmpty(contentModel.subScoreDesc)){
            subScoreText.setText(contentModel.subScoreDesc);
            subScoreText.setVisibility(View.VISIBLE);
        }else {
            subScoreText.setVisibility(View.GONE);
        }
//消费额
        if (!TextUtils.isEmpty(contentModel.consumeNum)){
            // Example: a consumeNum of "88" is shown as "¥88/人". The value is inserted as given,
            // with no parsing.
            consumeText.setText("¥" + contentModel.consumeNum + "/人");
            consumeText.setVisibility(View.VISIBLE);
        }else {
            consumeText.setVisibility(View.GONE);
        }
//来源
        if (!TextUtils.isEmpty(contentModel.getFrom())) {
            fromText.setText("- " + contentModel.getFrom());
            fromText.setVisibility(View.VISIBLE);
        } else {
            fromText.setVisibility(View.GONE);
        }

        //评论数
        commentNumText.setText(String.valueOf(contentModel.replyCount));
        // INVISIBLE rather than GONE keeps the count's space in the layout when there are no
        // replies.
        if (contentModel.replyCount == 0) {
            commentNumText.setVisibility(View.INVISIBLE);
        } else {
            commentNumText.setVisibility(View.VISIBLE);
        }

//赞
        if (contentModel.like != null) {
//赞数
            likeNumText.setText(String.valueOf(contentModel.like.getCount()));
            // A zero count is hidden but keeps its space, matching the reply count above.
            if (contentModel.like.getCount() == 0) {
                likeNumText.setVisibility(View.INVISIBLE);
            } else {
                likeNumText.setVisibility(View.VISIBLE);
            }
//赞标识
            boolean isLiked = contentModel.like.getVoted();
            // Voted shows icon_zan in #FF5000, otherwise icon_zan1 in #919499. The like callbacks
            // below set the same glyph-and-color pairs.
            if (isLiked) {
                likeIcon.setText(R.string.icon_zan);
                likeIcon.setTextColor(Color.parseColor("#FF5000"));
                }
            else {
                likeIcon.setText(R.string.icon_zan1);
                likeIcon.setTextColor(Color.parseColor("#919499"));
                }
        }

//赞、评论的外容器，拦截点击
        operateContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
            }
        });
        likeLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Does nothing when the model has no like data, since bizType and targetId both
                // come from it.
                if (contentModel.like == null) return;
                LikeOperateUtils likeOperateUtils = new LikeOperateUtils();

                // The current voted flag picks the branch. A voted comment records "unlike" and
                // goes to LikeOperateUtils.e; an unvoted one records "like" and goes to
                // LikeOperateUtils.c with an extra string argument.
                if (contentModel.like.getVoted()) {
                    uploadRateAction(ComentContentViewHolder.this, contentModel, view, contentModel.exposureSpmB, "like", rateIndex, "unlike");
                    likeOperateUtils.e(context, contentModel.like.getBizType(), contentModel.like.getTargetId());
                } else {
                    uploadRateAction(ComentContentViewHolder.this, contentModel, view, contentModel.exposureSpmB, "like", rateIndex, "like");
                    likeOperateUtils.c(context, contentModel.like.getBizType(), contentModel.like.getTargetId(), "zenvelixPoiRate");
                }
                likeOperateUtils.b(new LikeOperateUtils.LikeOperateSuccessListener() {
                    @Override
                    public void onLikeSuccess() {
                        contentModel.like.setVoted(true);
                        likeIcon.setText(R.string.icon_zan);
                        likeIcon.setTextColor(Color.parseColor("#FF5000"));
                        try {
                            likeNumText.setText("" + (Integer.parseInt(likeNumText.getText().toString()) + 1));
                        } catch (Exception e) {
                            UniApi.c().e("ComentContentViewHolder", e.toString());
                        }
                        likeNumText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onUnLikeSuccess() {
                        contentModel.like.setVoted(false);
                        likeIcon.setText(R.string.icon_zan1);
                        likeIcon.setTextColor(Color.parseColor("#919499"));
                        try {
                            likeNumText.setText("" + (Integer.parseInt(likeNumText.getText().toString()) - 1));
                        } catch (Exception e) {
                            UniApi.c().e("ComentContentViewHolder", e.toString());
                        }
                        if ("0".equals(likeNumText.getText().toString())){
                            likeNumText.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });
        trackRateExposure(contentModel, likeLayout, spmB, "like", rateIndex);
        // A tap on the comment button records a "comment" click and opens the reply jump.
        commentLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                uploadRateClick(ComentContentViewHolder.this, contentModel, view, contentModel.exposureSpmB, "comment", rateIndex);
                JumpUtils.jumpWithTripJumpInfo(context, contentModel.jumpToComment);
            }
        });
        trackRateExposure(contentModel, commentLayout, contentModel.exposureSpmB, "comment", rateIndex);
//商品
        if (contentModel.auction == null) {
            commodityLayout.setVisibility(View.GONE);
            HashMap<String, String> trackParamsMap = new HashMap<String, String>();
            trackParamsMap.put("bizArgs", buildBizArgs(contentModel, rateIndex));
            UniApi.g().trackExposure("181." + contentModel.exposureSpmB + ".rates.d" + rateIndex, commentContainer, trackParamsMap);
            return;
        }
        commodityIcon.setImageUrl(contentModel.auction.getIcon());
        if (!TextUtils.isEmpty(contentModel.auction.getIconLabel())) {
            commodityTextView.setText(contentModel.auction.getIconLabel());
            commodityTextView.setVisibility(View.VISIBLE);
        } else {
            commodityTextView.setVisibility(View.INVISIBLE);
        }

        String title = contentModel.auction.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // Turns named entities back into characters. For example, "A&amp;B" becomes "A&B".
            title = escapeXml(contentModel.auction.getTitle());
            commodityTitleText.setText(title);
            commodityTitleText.setVisibility(View.VISIBLE);
        } else {
            commodityTitleText.setVisibility(View.INVISIBLE);
        }
        // The price is read as a string and passed to transPrice, which shows whole units after
        // dividing by 100. Example: a price of 12345 shows as "￥123".
        String price = String.valueOf(contentModel.auction.getPrice());
        if (!TextUtils.isEmpty(price)) {
            commodityPriceText.setText("￥" + transPrice(price));
            commodityPriceText.setVisibility(View.VISIBLE);
            commodityTipText.setVisibility(View.VISIBLE);
        } else {
            commodityPriceText.setVisibility(View.INVISIBLE);
            commodityTipText.setVisibility(View.INVISIBLE);

        }
        // The listener captures this holder, the model and rateIndex. auction is non-null here
        // because the null case returned above.
        commodityLayout.setOnClickListener(new CommodityClickListener(this, contentModel, rateIndex));
        commodityLayout.setVisibility(View.VISIBLE);
//商品曝光
        HashMap<String, String> commodityParams = new HashMap<String, String>();
        commodityParams.put("index", String.valueOf(rateIndex));
        commodityParams.put("bizArgs", buildBizArgs(contentModel, rateIndex));
        String commodityBlock = "commodity_" + rateIndex;
        // PictureCommentListActivity is tested first and always reports the fixed page name
        // "trip_comment_list". Other BaseActivity contexts report their own page name, and any
        // other context sends no item exposure. Example: rateIndex 3 gives the spm
        // "181.<spmB>.rates.commodity_3".
        if (context instanceof PictureCommentListActivity) {
            UniApi.g().trackExposure("181." + spmB + ".rates." + commodityBlock, "trip_comment_list", "rate_commodity", commodityParams);
        } else if (context instanceof BaseActivity) {
            UniApi.g().trackExposure("181." + spmB + ".rates." + commodityBlock, ((BaseActivity) context).getPageName(), "rate_commodity", commodityParams);
        }
//Rate埋点
        HashMap<String, String> trackParamsMap = new HashMap<String, String>();
        trackParamsMap.put("bizArgs", buildBizArgs(contentModel, rateIndex));
        // Same spm and params as the early-return branch, built with a StringBuilder. Both report
        // the row under rates.d<index> against commentContainer.
        UniApi.g().trackExposure(new StringBuilder().append("181.").append(contentModel.exposureSpmB).append(".rates.d").append(rateIndex).toString(), commentContainer, trackParamsMap);
    }

    /*还原转义字符*/
    private static String escapeXml(String str) {
        // Each call replaces every occurrence. For example, "&lt;b&gt;" becomes "<b>".
        str = str.replaceAll("&middot;", "·")
                .replaceAll("&quot;", "\"")
                .replaceAll("&apos;", "'")
                .replaceAll("&amp;", "&")
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">");
        // Entities outside the six handled here, such as numeric ones like "&#39;", come back
        // unchanged.
        return str;
    }

    /**
     * Builds one photo-browser entry. The footer link and its tracking are set only when the
     * comment has a detail jump. Given a view, the bean carries its on-screen bounds for the
     * opening animation. Without one, it starts from half of the screen width and height with zero size.
     */
    static ZenvelixPhotoBrowserBean buildPhotoBean(ComentContentViewHolder holder, View view, String url, NewCommentContentViewModel
            contentModel, int indexInPoi) {
        ZenvelixPhotoBrowserBean bean = new ZenvelixPhotoBrowserBean();
        // Every bean from one tap shares the same avatar, nickname, date, text and view bounds;
        // only url differs per image.
        bean.url = url;
        bean.avatarUrl = contentModel.getUserUrl();
        bean.title = contentModel.getNickName();
        bean.subTitle = contentModel.getDate();
        bean.detail = contentModel.getInfo();
        // buildCommonuiJumpInfo reads jumpToDetailUrl's fields, and this null check is the only
        // path that calls it.
        if (contentModel.jumpToDetailUrl != null) {
            bean.contentJumpInfo = buildCommonuiJumpInfo(contentModel);
            bean.footerTextBlockName = "comment_image_text";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("181.");
            stringBuilder.append(contentModel.exposureSpmB);
            // Example: spmB "abc" gives footerTextSpm "181.abc.comment_image_text.0". The trailing
            // index is always 0, unlike the per-row spms elsewhere.
            stringBuilder.append(".comment_image_text.0");
            bean.footerTextSpm = stringBuilder.toString();
            HashMap<String, String> utParams = new HashMap<>();
            utParams.put("bizArgs", holder.buildBizArgs(contentModel, indexInPoi));
            bean.utParams = utParams;
        }
        if (view != null) {
            // getLeftAndTop's result is read with the left edge at [0] and the top at [1].
            int[] position = ZenvelixPhotoBrowserUtils.getLeftAndTop(view, holder.context);
            bean.left = position[0];
            bean.top = position[1];
            bean.height = view.getHeight();
            bean.width = view.getWidth();
        } else {
            bean.left = UIDataTools.getScreenWidth(holder.context) / 2;
            bean.top = UIDataTools.getScreenHeight(holder.context) / 2;
            bean.height = 0;
            bean.width = 0;
        }
        return bean;
    }

    /**
     * Opens the image browser at index over the given beans. An index at or past the end of the
     * list returns without opening anything.
     */
    static void openPhotoBrowser(ComentContentViewHolder holder, int index, ArrayList picUrlArray) {
        if (index >= picUrlArray.size()) {
            return;
        }
//          设置photobrowserbundle相关属性
        Bundle bundle = new ZenvelixPhotoBrowserBundleUtils()
                .setLargePicTop(true)
                .setAdjustWidthHeight(true)
                .setIndex(index)
                .setPageName("photoselect")
                .setDataBean(picUrlArray)
                .setType(4)
                .setTranslucent(true).create();
//        给bundle添加展示窗口透明属性
        try {
            // An OutOfMemoryError thrown while setting the flag or handing the bundle to
            // UniApi.f().e is caught and passed to UniApi.c().e instead of ending the tap handler.
            bundle.putBoolean("window.translucent", true);
            UniApi.f().e(holder.context, "page://zenvelix_commonui_photobrowser", bundle);
        } catch (OutOfMemoryError outOfMemoryError) {
            UniApi.c().e("openpic", "点击图片放大内存溢出", outOfMemoryError);
        }
    }

    /**
     * Copies the five fields of jumpToDetailUrl into a CommonuiJumpInfo for the photo-browser
     * bean. The caller has to ensure jumpToDetailUrl is non-null.
     */
    private static CommonuiJumpInfo buildCommonuiJumpInfo(NewCommentContentViewModel contentModel) {
        CommonuiJumpInfo jumpInfo = new CommonuiJumpInfo();
        jumpInfo.setJumpH5Url(contentModel.jumpToDetailUrl.getJumpH5Url());
        jumpInfo.setJumpNative(contentModel.jumpToDetailUrl.isJumpNative());
        jumpInfo.setJumpNativeUrl(contentModel.jumpToDetailUrl.getJumpNativeUrl());
        jumpInfo.setNativeVersion(contentModel.jumpToDetailUrl.getNativeVersion());
        jumpInfo.setPageName(contentModel.jumpToDetailUrl.getPageName());
        return jumpInfo;
    }

    /**
     * Records a tap on one part of the row. Example: blockName "avatar" and index 3 give the name
     * "rate_avatar_3" and the spm "181.<spmB>.rates.avatar_3", with index and bizArgs as extra
     * params.
     */
    static void uploadRateClick(ComentContentViewHolder holder, NewCommentContentViewModel contentModel, View view, String spmB, String
            blockName, int indexInPoi) {
        HashMap<String, String> tmpExt = new HashMap<String, String>();
        tmpExt.put("index", String.valueOf(indexInPoi));
        tmpExt.put("bizArgs", holder.buildBizArgs(contentModel, indexInPoi));
        UniApi.g().uploadClickProps(view, "rate_" + blockName + "_" + indexInPoi, tmpExt, "181." + spmB + ".rates." + blockName + "_" + indexInPoi);
    }

    /**
     * Same name and spm layout as uploadRateClick, plus an "action" param such as "like",
     * "unlike", "expand" or "collapse" that tells which way the toggle went.
     */
    static void uploadRateAction(ComentContentViewHolder holder, NewCommentContentViewModel contentModel, View view, String spmB, String
            blockName, int indexInPoi, String action) {
        HashMap<String, String> tmpExt = new HashMap<String, String>();
        tmpExt.put("index", String.valueOf(indexInPoi));
        tmpExt.put("action", action);
        tmpExt.put("bizArgs", holder.buildBizArgs(contentModel, indexInPoi));
        UniApi.g().uploadClickProps(view, "rate_" + blockName + "_" + indexInPoi, tmpExt, "181." + spmB + ".rates." + blockName + "_" + indexInPoi);
    }

    /*价格除以100并向下取整*/
    private static String transPrice(String price) {
        // Returns null for an empty input or one BigDecimal cannot parse. Dividing by 100 always
        // terminates, so divide needs no rounding mode; ROUND_DOWN then drops the fraction toward
        // zero. Example: "12345" gives 123.45 and then "123", and "-150" gives "-1".
        String result = null;
        if (!TextUtils.isEmpty(price)) {
            try {
                BigDecimal x = new BigDecimal(price);
                BigDecimal y = new BigDecimal(100);
                BigDecimal z = x.divide(y);

                result = z.setScale(0, BigDecimal.ROUND_DOWN).toString();
            } catch (NumberFormatException ex) {
                UniApi.c().e("transPrice", ex.getStackTrace().toString());
            }
        }

        return result;
    }

    /**
     * Builds a brace-wrapped key list, not quoted JSON, and URL-encodes it as UTF-8. Example:
     * poiId 12, rateId 34 and index 0 give "{poi_id:12,rate_id:34,index:0}", sent as
     * "%7Bpoi_id%3A12%2Crate_id%3A34%2Cindex%3A0%7D". Returns null only if encoding throws.
     */
    private String buildBizArgs(NewCommentContentViewModel contentModel, int indexInPoi) {
        String bizArgs = null;
        try {
            bizArgs = URLEncoder.encode(new StringBuilder("{poi_id:")
                    .append(contentModel.getPoiId()).append(",rate_id:")
                    .append(contentModel.rateId).append(",index:")
                    .append(indexInPoi).append("}").toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bizArgs;
    }

    /**
     * Ties an exposure of view to the spm "181.<spmB>.rates.<type>_<index>" with index and
     * bizArgs. bind calls it for avatar, image or video, content_expand, like and comment, all
     * with the row's rateIndex.
     */
    private void trackRateExposure(NewCommentContentViewModel contentModel, View view, String spmB, String type, int indexInPoi) {
        HashMap<String, String> tmpExt = new HashMap<String, String>();
        tmpExt.put("index", String.valueOf(indexInPoi));
        tmpExt.put("bizArgs", this.buildBizArgs(contentModel, indexInPoi));
        UniApi.g().trackExposure("181." + spmB + ".rates." + type + "_" + indexInPoi, view, tmpExt);
    }

    /**
     * A non-static inner class, so each instance holds the enclosing holder. It renders each tag
     * string in a one-TextView item layout.
     */
    public class CommentCellTagsAdapter extends BaseTagAdapter<String> {

        public CommentCellTagsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(View convertView, int position, View parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.photo_select_comment_cell_tag_list_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            convertView.setVisibility(View.VISIBLE);
            String item = getItem(position);
            holder.textView.setText(item);
            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }

    /**
     * Static, so it holds only the holder, model and index passed in rather than an implicit outer
     * reference.
     */
    private static class CommodityClickListener extends OnSingleClickListener {
        final ComentContentViewHolder holder;
        final NewCommentContentViewModel model;
        final int index;

        CommodityClickListener(ComentContentViewHolder holder, NewCommentContentViewModel model,
                                  int index) {
            this.holder = holder;
            this.model = model;
            this.index = index;
        }

        @Override
        public void onSingleClick(View view) {
            ComentContentViewHolder.uploadRateClick(holder, model, view, model.exposureSpmB, "commodity", index);
            JumpUtils.jumpWithTripJumpInfo(holder.context, model.auction.getJumpInfo());
        }
    }
}
