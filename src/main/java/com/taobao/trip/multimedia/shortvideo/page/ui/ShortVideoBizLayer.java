/*
 * Fills and wires the overlay that sits on top of one short-video page: the mute toggle, location
 * tag, mentioned-products sheet, publisher name, text, avatar and follow badge, the like, comment
 * and share buttons, and tap or double-tap on the video itself. bindData is the entry point. It
 * wraps the root in a fresh BizViewHolder and runs the build steps in a fixed order; each step
 * sets views from the DataBean and attaches click listeners that log tracking and then navigate,
 * open a dialog or call LikeHelper or FollowHelper. The only non-final field, muted, is shared by
 * every page this instance binds and is broadcast through EventBus. Play state is kept only as the
 * visibility of playIcon.
 */
package com.taobao.trip.multimedia.shortvideo.page.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;
import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.nav.Nav;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.ZenvelixStaticTextview;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.multimedia.shortvideo.comment.ui.CommentComponent;
import com.taobao.trip.multimedia.shortvideo.page.event.VideoMuteEvent;
import com.taobao.trip.multimedia.shortvideo.page.event.VideoPauseEvent;
import com.taobao.trip.multimedia.shortvideo.page.model.VideoInfoListBean;
import com.taobao.trip.multimedia.shortvideo.page.util.BottomSheetDialogProducer;
import com.taobao.trip.multimedia.shortvideo.page.util.CalculateUtils;
import com.taobao.trip.multimedia.shortvideo.page.util.DoubleClickListener;
import com.taobao.trip.multimedia.shortvideo.page.util.FollowHelper;
import com.taobao.trip.multimedia.shortvideo.page.util.LikeHelper;
import com.taobao.trip.multimedia.shortvideo.page.util.NetSchemeUtils;
import com.taobao.trip.multimedia.shortvideo.page.util.ShareUrlUtils;
import com.taobao.trip.multimedia.shortvideo.videofeeds.IVideoBizLayer;

import de.greenrobot.event.EventBus;

import app.util.StringBuilderFactory2;
import app.util.TextViewAppender;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves many pages: every method takes the page's root view or holder, so per-page
 * state lives in the views and the DataBean, not in fields.
 */
public class ShortVideoBizLayer implements IVideoBizLayer {
    /**
     * 是否是静音状态，默认不静音
     */
    boolean muted = false;

    /**
     * Context for navigation, inflating product rows, opening the comment and bottom-sheet
     * dialogs, loading drawables and every dp-to-pixel conversion.
     */
    final Activity activity;

    /**
     * Created once in the constructor and handed to LikeHelper and FollowHelper on each like or
     * follow request.
     */
    final UIHelper uiHelper;

    /**
     * Base share link whose query is merged with video fields in buildHtH5Url; when null or empty,
     * sharing falls back to the raw video URL.
     */
    private final String shareUrl;

    @Override
    public int getLayoutId() {
        // BizViewHolder looks up all of its view ids inside this layout, so renaming an id there
        // breaks the holder.
        return R.layout.multimedia_short_video_biz_layer_view;
    }

    /**
     * A true lifecycleState is treated as playing, so the play icon is hidden; false shows it. A
     * new holder is built on each call, repeating every findViewById and the text max-height
     * setup.
     */
    @Override
    public void onPageShown(boolean lifecycleState, View rootView) {
        BizViewHolder viewHolder = new BizViewHolder(rootView);
        if (lifecycleState) {
            //展示播放中
            viewHolder.playIcon.setVisibility(View.GONE);
        } else {
            //展示暂停
            viewHolder.playIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * activity must be non-null because the UIHelper and all later dp conversions and navigation
     * use it.
     */
    public ShortVideoBizLayer(@NonNull Activity activity, String shareUrl) {
        this.activity = activity;
        this.shareUrl = shareUrl;
        this.uiHelper = new UIHelper(activity);
    }


    /**
     * The glyph follows playState here: true shows the muted icon. The muted field and the player
     * are not touched, so the next bindData or mute click redraws the icon from muted.
     */
    @Override
    public void onPageHidden(boolean playState, View rootView) {
        updateMuteIcon(new BizViewHolder(rootView), playState);
    }

    @Override
    public boolean isMute() {
        return muted;
    }


    /**
     * A null root does nothing; null data hides the whole overlay; data that is not a DataBean
     * leaves the overlay visible but with nothing bound or re-bound.
     */
    @Override
    public void bindData(Object data, View root) {
        if (root == null) {
            return;
        }
        if (data == null) {
            root.setVisibility(View.GONE);
            return;
        } else {
            root.setVisibility(View.VISIBLE);
        }
        if (data instanceof VideoInfoListBean.DataBean) {
            VideoInfoListBean.DataBean bean = (VideoInfoListBean.DataBean) data;
            BizViewHolder viewHolder = new BizViewHolder(root);
            // buildBizTags must come after buildLocationInfo and buildVideoMention because it
            // reads the visibility those two set; buildVideoInteractive runs last and installs the
            // root click handler.
            buildMuteIcon(viewHolder);
            buildLocationInfo(viewHolder, bean);
            buildVideoMention(viewHolder, bean);
            buildBizTags(viewHolder);
            buildPublisherInfo(viewHolder, bean);
            buildPublisherAvatarWidget(viewHolder, bean);
            buildLikeInfo(viewHolder, bean);
            buildCommentInfo(viewHolder, bean);
            buildShareInfo(viewHolder, bean);
            buildVideoInteractive(root, viewHolder, bean);
        }
    }

    /**
     * Both player exposures are logged on every bind. trackInfo goes into the map only when
     * trackArgs exists, so a bean without trackArgs sends an empty map. DoubleClickListener
     * decides whether a tap on the root is single or double.
     */
    private void buildVideoInteractive(View root, BizViewHolder holder, VideoInfoListBean.DataBean bean) {
        HashMap<String, String> trackMap = new HashMap<>();
        if (bean.trackArgs != null) {
            trackMap.put("trackInfo", bean.trackArgs.trackInfo);
        }
        UniApi.getUserTracker().trackExposure("181.12725397.videoPlayer.clickPlay", "Page_short_video_player", "clickPlay", trackMap);
        UniApi.getUserTracker().trackExposure("181.12725397.videoPlayer.double", "Page_short_video_player", "doubleClickLike", null);
        root.setOnClickListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void onSingleClick(View view) {
                // The event is built with no arguments, so it carries no play or pause flag;
                // togglePlay then flips the local play icon to match.
                EventBus.getDefault().post(new VideoPauseEvent());
                togglePlay(ShortVideoBizLayer.this, view, holder);
            }

            @Override
            public void onDoubleClick(View view) {
                likeOnDoubleClick(ShortVideoBizLayer.this, bean, holder);
            }
        }));
    }

    /**
     * Does nothing when the video is already liked, so a double tap can only like, never unlike.
     * When it runs, the heart animation plays locally before LikeHelper.sendLike sends the request
     * and updates the holder.
     */
    static void likeOnDoubleClick(ShortVideoBizLayer shortVideoBizLayer, VideoInfoListBean.DataBean bean, BizViewHolder holder) {
        if (!bean.likestate) {
            UniApi.getUserTracker().uploadClickProps(holder.likeLottieView, "doubleClickLike", null, "181.12725397.videoPlayer.double");
            holder.likeLottieView.setAnimation("multimedia_like_lottie.json");
            holder.likeLottieView.playAnimation();
            LikeHelper.sendLike(bean, holder, shortVideoBizLayer.uiHelper);
        }
    }

    /**
     * playIcon visibility is the only play state. GONE means playing, so a tap shows the icon and
     * logs isPlay=false; VISIBLE means paused, so a tap hides it and logs isPlay=true.
     */
    static void togglePlay(ShortVideoBizLayer shortVideoBizLayer, View view, BizViewHolder holder) {
        if (holder.playIcon.getVisibility() == View.GONE) {
            holder.playIcon.setVisibility(View.VISIBLE);
            HashMap<String, String> playProps = new HashMap<>(1);
            playProps.put("isPlay", "false");
            UniApi.getUserTracker().uploadClickProps(view, "clickPlay", playProps, "181.12725397.videoPlayer.clickPlay");
        } else {
            holder.playIcon.setVisibility(View.GONE);
            HashMap<String, String> playProps = new HashMap<>(1);
            playProps.put("isPlay", "true");
            UniApi.getUserTracker().uploadClickProps(view, "clickPlay", playProps, "181.12725397.videoPlayer.clickPlay");
        }
    }

    private void buildShareInfo(BizViewHolder holder, VideoInfoListBean.DataBean bean) {
        UniApi.getUserTracker().trackExposure("181.12725397.sideBar.dshareBtn", "Page_short_video_player", "dshareBtn", null);
        // OnSingleClickListener wraps the click so the share page is opened through onSingleClick
        // rather than directly from onClick.
        holder.shareLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                UniApi.getUserTracker().uploadClickProps(v, "dshareBtn", null, "181.12725397.sideBar.dshareBtn");
                Bundle shareBundle = buildShareBundle(ShortVideoBizLayer.this, bean);
                Nav.from(activity).withExtras(shareBundle).toUri("page://shareV2");
            }
        });
    }

    /**
     * Returns null only for a null bean. content holds the video title, title is a fixed string,
     * and h5_url prefers the merged share link. Example: shareUrl empty, or buildHtH5Url failing
     * and returning null, gives h5_url = contentVideoUrl.
     */
    static Bundle buildShareBundle(ShortVideoBizLayer shortVideoBizLayer, VideoInfoListBean.DataBean bean) {
        if (bean == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("content", bean.contentTitle);
        bundle.putString("title", "示例·视频看世界");
        String htH5Url = null;
        if (!TextUtils.isEmpty(shortVideoBizLayer.shareUrl)) {
            String shareUrl = shortVideoBizLayer.shareUrl;
            htH5Url = buildHtH5Url(shareUrl, bean);
        }
        bundle.putString("h5_url", TextUtils.isEmpty(htH5Url) ? bean.contentVideoUrl : htH5Url);
        return bundle;
    }

    /**
     * Parses the existing query into a map and then puts four keys, overwriting any of the same
     * name. The three media values are encoded, while contentId is inserted as it is. The query is
     * rebuilt on the URL without its old query. Any Throwable is logged and null is returned, so
     * the caller falls back to the video URL.
     */
    private static String buildHtH5Url(String shareUrl, VideoInfoListBean.DataBean bean) {
        try {
            Map<String, String> params = ShareUrlUtils.parseQueryParams(shareUrl);

            params.put("contentId", bean.contentId);
            params.put("headVideoUrl", ShareUrlUtils.encodeUrl(bean.contentVideoUrl));
            params.put("headPicImages", ShareUrlUtils.encodeUrl(bean.contentImage));
            params.put("headVideoWidHgt", ShareUrlUtils.encodeUrl(bean.contentVideoWidHgt));
            return ShareUrlUtils.stripQuery(shareUrl) + "?" + ShareUrlUtils.buildQueryString(params);

        } catch (Throwable e) {
            UniApi.getLogger().e("ShortVideoBizLayer", e);
        }
        return null;
    }

    /**
     * The comment count is shown as the string it arrives as; null or empty hides the number but
     * keeps the button clickable.
     */
    private void buildCommentInfo(BizViewHolder holder, VideoInfoListBean.DataBean bean) {
        if (!TextUtils.isEmpty(bean.contentCommentCount)) {
            holder.commentNum.setText(bean.contentCommentCount);
            holder.commentNum.setVisibility(View.VISIBLE);
        } else {
            holder.commentNum.setVisibility(View.GONE);
        }
        UniApi.getUserTracker().trackExposure("181.12725397.sideBar.dcommentBtn", "Page_short_video_player", "dcommentBtn", null);
        holder.commentLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                UniApi.getUserTracker().uploadClickProps(v, "dcommentBtn", null, "181.12725397.sideBar.dcommentBtn");
                // A new comment dialog is built on every click, keyed by the video id and author
                // id, with "VideoDetailPage" passed as the fixed last argument.
                new CommentComponent(activity, bean.contentId, bean.contentAuthorId, "VideoDetailPage").show();
            }
        });
    }

    /**
     * A count of 0 still shows "0"; only a negative count hides the number. The icon colour
     * reflects likestate at bind time, pink when liked and white otherwise.
     */
    private void buildLikeInfo(BizViewHolder holder, VideoInfoListBean.DataBean bean) {
        int likeNum = bean.contentFavourCount;
        if (likeNum >= 0) {
            holder.likeNum.setText(String.valueOf(likeNum));
            holder.likeNum.setVisibility(View.VISIBLE);
        } else {
            holder.likeNum.setVisibility(View.GONE);
        }
        if (bean.likestate) {
            //已点赞
            holder.likeIcon.setTextColor(Color.parseColor("#FF2960"));
        } else {
            //未点赞
            holder.likeIcon.setTextColor(Color.parseColor("#FFFFFF"));
        }
        UniApi.getUserTracker().trackExposure("181.12725397.sideBar.dlikeBtn", "Page_short_video_player", "dlikeBtn", null);
        holder.likeLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                HashMap<String, String> commonProps = new HashMap<>(1);
                // isLike records the state the click aims for, the inverse of the current
                // likestate. Example: an unliked video logs isLike=true.
                commonProps.put("isLike", String.valueOf(!bean.likestate));
                UniApi.getUserTracker().uploadClickProps(v, "dlikeBtn", commonProps, "181.12725397.sideBar.dlikeBtn");
                // LikeHelper receives the holder so it can update the icon and count after the
                // click; this method does not redraw them.
                LikeHelper.handleLikeClick(bean, holder, uiHelper);
            }
        });
    }

    /**
     * An empty logo URL hides the avatar, yet its click listener is still attached. Both the
     * avatar and the nickname open contentUserPageUrl after NetSchemeUtils.toHttpsUrl converts it.
     */
    private void buildPublisherAvatarWidget(BizViewHolder holder, VideoInfoListBean.DataBean bean) {
        //视频发布者的头像
        if (!TextUtils.isEmpty(bean.contentUserLogo)) {
            holder.avatar.setImageUrl(bean.contentUserLogo);
            holder.avatar.setVisibility(View.VISIBLE);
        } else {
            holder.avatar.setVisibility(View.GONE);
        }
        UniApi.getUserTracker().trackExposure("181.12725397.userInfo.duserIcon", "Page_short_video_player", "duserIcon", null);
        holder.avatar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                UniApi.getUserTracker().uploadClickProps(v, "duserIcon", null, "181.12725397.userInfo.duserIcon");
                Nav.from(activity).toUri(NetSchemeUtils.toHttpsUrl(bean.contentUserPageUrl));
            }
        });
        //+|✓ 关注标识
        if (bean.followstate) {
            // The badge drawable is picked once per bind from followstate; later changes are left
            // to FollowHelper, which gets the holder and activity.
            holder.attentionIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.multimedia_ic_followed));
        } else {
            holder.attentionIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.multimedia_ic_follow));
        }
        UniApi.getUserTracker().trackExposure("181.12725397.userInfo.dfollow", "Page_short_video_player", "dfollow", null);
        holder.attentionIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                HashMap<String, String> commonProps = new HashMap<>(1);
                // As with likes, isFollow is the target state, the inverse of followstate. The
                // click is reported against the avatar view rather than the badge that was tapped.
                commonProps.put("isFollow", String.valueOf(!bean.followstate));
                UniApi.getUserTracker().uploadClickProps(holder.avatar, "dfollow", commonProps, "181.12725397.userInfo.dfollow");
                FollowHelper.handleFollowClick(bean, holder, uiHelper, activity);
            }
        });
    }

    /**
     * The nickname gets an "@" prefix. The text body tries contentDetail, then contentTitle, and
     * hides when both are empty.
     */
    private void buildPublisherInfo(BizViewHolder holder, VideoInfoListBean.DataBean bean) {
        if (!TextUtils.isEmpty(bean.contentUserNick)) {
            TextViewAppender.appendAndSetText(StringBuilderFactory2.newBuilder("@"), bean.contentUserNick, holder.publisherName);
            holder.publisherName.setVisibility(View.VISIBLE);
        } else {
            holder.publisherName.setVisibility(View.GONE);
        }
        UniApi.getUserTracker().trackExposure("181.12725397.userInfo.duserNick", "Page_short_video_player", "duserNick", null);
        holder.publisherName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                UniApi.getUserTracker().uploadClickProps(v, "duserNick", null, "181.12725397.userInfo.duserNick");
                Nav.from(activity).toUri(NetSchemeUtils.toHttpsUrl(bean.contentUserPageUrl));
            }
        });
        if (!TextUtils.isEmpty(bean.contentDetail)) {
            holder.textContent.setTextContent(bean.contentDetail, false);
            holder.textContent.setVisibility(View.VISIBLE);
        } else {
            //没有 detail字段，看看有没有 title，都没有就隐藏
            if (!TextUtils.isEmpty(bean.contentTitle)) {
                holder.textContent.setTextContent(bean.contentTitle, false);
                holder.textContent.setVisibility(View.VISIBLE);
            } else {
                holder.textContent.setVisibility(View.GONE);
            }
        }
        // Each bind resets to the collapsed layout, so params left by an earlier expansion on the
        // same views are cleared before the expand listener takes over.
        applyExpandLayout(false, holder);
        // Each change in the text's expanded state re-runs applyExpandLayout, keeping the padding,
        // mask, mute icon and widths in step with the text.
        holder.textContent.setExpandedistener(new ZenvelixStaticTextview.ExpandStateLisener() {
            @Override
            public void onExpandStateChande(boolean expand) {
                applyExpandLayout(expand, holder);
            }
        });
    }

    /**
     * The tags row is shown if at least one child, location or mention, is visible, and hidden
     * when both are gone.
     */
    private void buildBizTags(BizViewHolder holder) {
        if (holder.locationInfo.getVisibility() == View.VISIBLE || holder.videoMention.getVisibility() == View.VISIBLE) {
            holder.bizTags.setVisibility(View.VISIBLE);
        } else {
            holder.bizTags.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list hides the mention entry. The click handler reads bean.itemDetailList
     * again at click time, so it uses the list held then, not the mentionList reference checked
     * here.
     */
    private void buildVideoMention(BizViewHolder holder, VideoInfoListBean.DataBean bean) {

        List<VideoInfoListBean.DataBean.ItemDetailListBean> mentionList = bean.itemDetailList;
        if (mentionList != null && mentionList.size() > 0) {
            holder.videoMention.setVisibility(View.VISIBLE);
            holder.videoMention.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // A new vertical list of product rows is built on every click and is not
                    // cached between openings of the sheet.
                    LinearLayout dialogContent = new LinearLayout(activity);
                    dialogContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    dialogContent.setOrientation(LinearLayout.VERTICAL);
                    for (int i = 0; i < bean.itemDetailList.size(); i++) {
                        VideoInfoListBean.DataBean.ItemDetailListBean bean1 = bean.itemDetailList.get(i);
                        View itemView = View.inflate(activity, R.layout.multimedia_short_video_commodity_item, null);
                        ZenvelixRoundCornerImageView commodityPicView = itemView.findViewById(R.id.iv_image);
                        TextView commodityTitle = itemView.findViewById(R.id.tv_title);
                        TextView commodityPrice = itemView.findViewById(R.id.tv_price);
                        commodityPicView.setImageUrl(bean1.picUrl);
                        commodityTitle.setText(bean1.title);
                        // discountPrice is passed to CalculateUtils.centsToYuan with 2 as the
                        // second argument and shown after the currency sign.
                        commodityPrice.setText("￥" + CalculateUtils.centsToYuan(bean1.discountPrice, 2));
                        // The exposure is logged per row each time the sheet opens, so opening it
                        // twice logs each product twice.
                        UniApi.getUserTracker().trackExposure("181.12725397.detailPage.dgoodCard", itemView, null);
                        itemView.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View view) {
                                UniApi.getUserTracker().uploadClickProps(view, "dgoodCard", null, "181.12725397.detailPage.dgoodCard");
                                Nav.from(activity).toUri(NetSchemeUtils.toHttpsUrl(bean1.h5Url));
                            }
                        });
                        // Each row gets a fixed height of 124dp converted to pixels; the
                        // ScrollView below lets lists taller than the sheet scroll.
                        dialogContent.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenSizeUtils.dpToPx(activity, 124)));
                    }
                    ScrollView dialogScrollView = new ScrollView(activity);
                    dialogScrollView.addView(dialogContent);
                    BottomSheetDialogProducer.showBottomSheet(activity, dialogScrollView, "提及商品");
                }
            });
        } else {
            holder.videoMention.setVisibility(View.GONE);
        }
    }

    /**
     * An empty destination name hides the tag, but its click listener is attached either way. The
     * click opens contentDestUrl after toHttpsUrl converts it.
     */
    private void buildLocationInfo(BizViewHolder holder, VideoInfoListBean.DataBean bean) {
        if (!TextUtils.isEmpty(bean.contentDestName)) {
            holder.locationName.setText(bean.contentDestName);
            holder.locationInfo.setVisibility(View.VISIBLE);
        } else {
            holder.locationInfo.setVisibility(View.GONE);
        }
        UniApi.getUserTracker().trackExposure("181.12725397.detailPage.dtag", "Page_short_video_player", "dtag", null);
        holder.locationInfo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                UniApi.getUserTracker().uploadClickProps(v, "dtag", null, "181.12725397.detailPage.dtag");
                Nav.from(activity).toUri(NetSchemeUtils.toHttpsUrl(bean.contentDestUrl));
            }
        });
    }

    /**
     * The icon is first drawn from the shared muted flag. A click flips the flag, redraws the
     * icon, posts a VideoMuteEvent carrying the new value and logs isMute with that same new
     * value.
     */
    private void buildMuteIcon(BizViewHolder holder) {
        UniApi.getUserTracker().trackExposure("181.12725397.sideBar.dmuted", "Page_short_video_player", "dmuted", null);
        updateMuteIcon(holder, muted);
        holder.muteIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                muted = !muted;
                updateMuteIcon(holder, muted);
                EventBus.getDefault().post(new VideoMuteEvent(muted));
                HashMap<String, String> videoMuteProps = new HashMap<>(1);
                videoMuteProps.put("isMute", String.valueOf(muted));
                UniApi.getUserTracker().uploadClickProps(v, "dmuted", videoMuteProps, "181.12725397.sideBar.dmuted");
            }
        });
    }


    /**
     * true selects the muted glyph and false the volume glyph; both are icon-font strings shown by
     * the IconFontTextView.
     */
    final void updateMuteIcon(@NonNull BizViewHolder viewHolder, boolean turnToMute) {
        if (turnToMute) {
            viewHolder.muteIcon.setText(R.string.icon_jingyin);
        } else {
            viewHolder.muteIcon.setText(R.string.icon_yinliang);
        }
    }


    /**
     * Expanded: both modules get 81dp of bottom padding and the root's bottom margin is removed.
     * Collapsed: the padding is cleared and the root gets an 81dp bottom margin instead. Both
     * branches clear ALIGN_PARENT_BOTTOM. The casts require the root and bizInfoModule to sit in a
     * RelativeLayout and textContent in a LinearLayout; any other parent throws
     * ClassCastException.
     */
    final void applyExpandLayout(boolean doExpand, @NonNull BizViewHolder holder) {
        //根据文字模块的展开状态来确定 bizInfo 模块和 静音按钮的显示
        if (doExpand) {
            //铺满整个菜单
            holder.bizInfoModule.setPadding(0, 0, 0, ScreenSizeUtils.dpToPx(activity, 81f));
            holder.interactiveModule.setPadding(0, 0, 0, ScreenSizeUtils.dpToPx(activity, 81f));

            RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) holder.rootView.getLayoutParams();
            rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            rootParams.setMargins(0, 0, 0, 0);
            holder.rootView.setLayoutParams(rootParams);
        } else {
            holder.bizInfoModule.setPadding(0, 0, 0, 0);
            holder.interactiveModule.setPadding(0, 0, 0, 0);

            RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) holder.rootView.getLayoutParams();
            rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            rootParams.setMargins(0, 0, 0, ScreenSizeUtils.dpToPx(activity, 81));
            holder.rootView.setLayoutParams(rootParams);
        }
        // When expanded, the mask shows and the mute icon hides, so the icon cannot be tapped
        // through the mask while the full text is open.
        holder.maskView.setVisibility(doExpand ? View.VISIBLE : View.GONE);
        holder.muteIcon.setVisibility(doExpand ? View.GONE : View.VISIBLE);
        //设置 biz模块宽度
        //折叠 模块宽度 wrap
        //展开 模块宽度 屏幕宽度 - 左右边距各13
        RelativeLayout.LayoutParams moduleParams = (RelativeLayout.LayoutParams) holder.bizInfoModule.getLayoutParams();
        // Collapsed: the module wraps its content, stays left of the interactive column and keeps
        // an 84dp right margin. Expanded: the rule is cleared with 0 and the module spans the
        // width with 13dp margins on both sides.
        moduleParams.width = doExpand ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT;
        moduleParams.addRule(RelativeLayout.LEFT_OF, doExpand ? 0 : R.id.ll_interactive_module);
        moduleParams.setMargins(ScreenSizeUtils.dpToPx(activity, 13f),
                0,
                ScreenSizeUtils.dpToPx(activity, doExpand ? 13f : 84f),
                0);
        holder.bizInfoModule.setLayoutParams(moduleParams);
        //特殊处理 一下文本模块宽度,展开状态下设为 match parent
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) holder.textContent.getLayoutParams();
        // The text view is widened to match its parent only when expanded, so the collapsed text
        // stays as narrow as its content.
        contentParams.width = doExpand ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT;
        holder.textContent.setLayoutParams(contentParams);
    }


    /**
     * Runs every view lookup once per construction and exposes the results as public fields.
     * bindData, the listeners and LikeHelper and FollowHelper all work on the same instance for
     * one page.
     */
    public static class BizViewHolder {
        //视频交互模块

        public View rootView;

        //ll_biz_info_module
        public LinearLayout bizInfoModule;

        //ll_location_info
        public LinearLayout locationInfo;

        public IconFontTextView muteIcon;

        //ll_biz_tags
        public LinearLayout bizTags;

        //tv_location_name
        public TextView locationName;

        //ll_video_mention
        public LinearLayout videoMention;

        public TextView publisherName;
        public ZenvelixStaticTextview textContent;

        //视频互动模块

        //ll_interactive_module
        public LinearLayout interactiveModule;

        public LinearLayout shareLayout;

        //fl_avatar_layout
        public FrameLayout avatarLayout;

        public ZenvelixImageView attentionIcon;
        public CircleImageView avatar;

        //                        ll_like_layout
        public LinearLayout likeLayout;
        public IconFontTextView likeIcon;
        public TextView likeNum;

        public LinearLayout commentLayout;
        public TextView commentNum;

        /**
         * Its visibility is the play state that togglePlay reads and onPageShown writes: GONE
         * means playing, VISIBLE means paused.
         */
        public ZenvelixImageView playIcon;

        /**
         * Only likeOnDoubleClick plays this; a tap on the like button goes straight to LikeHelper
         * without the animation.
         */
        public LottieAnimationView likeLottieView;

        public View maskView;

        public BizViewHolder(View rootView) {
            this.rootView = rootView;

            //ll_biz_info_module
            bizInfoModule = rootView.findViewById(R.id.ll_biz_info_module);

            muteIcon = rootView.findViewById(R.id.iftv_mute_icon);
            bizTags = rootView.findViewById(R.id.ll_biz_tags);

            //目的地信息模块
            locationInfo = rootView.findViewById(R.id.ll_location_info);
            locationName = rootView.findViewById(R.id.tv_location_name);

            //提及模块
            videoMention = rootView.findViewById(R.id.ll_video_mention);
            TextView videoMentionText = rootView.findViewById(R.id.tv_video_mention_text);

            //用户信息模块
            publisherName = rootView.findViewById(R.id.tv_publisher_name);
            textContent = rootView.findViewById(R.id.tv_text_content);
            // Limits the text to 60% of the screen height, truncated to an int. Example: a 2000px
            // screen gives 1200px, and longer text has to scroll or stay collapsed.
            textContent.setMaxHeight((int) ((double) ScreenSizeUtils.getScreenH(this.rootView.getContext()) * 0.6));

            //视频互动
            interactiveModule = rootView.findViewById(R.id.ll_interactive_module);

            RelativeLayout publisherAvatarWidget = rootView.findViewById(R.id.fl_publisher_avatar_widget);
            avatarLayout = rootView.findViewById(R.id.fl_avatar_layout);
            avatar = rootView.findViewById(R.id.civ_avatar);
            attentionIcon = rootView.findViewById(R.id.iftv_attention);
            likeLayout = rootView.findViewById(R.id.ll_like_layout);
            likeIcon = rootView.findViewById(R.id.iftv_like_icon);
            likeNum = rootView.findViewById(R.id.tv_like_num);
            commentLayout = rootView.findViewById(R.id.ll_comment_layout);
            IconFontTextView commentIcon = rootView.findViewById(R.id.iftv_comment_icon);
            commentNum = rootView.findViewById(R.id.tv_commment_num);
            shareLayout = rootView.findViewById(R.id.ll_share_layout);
            IconFontTextView shareIcon = rootView.findViewById(R.id.iftv_share_icon);
            TextView shareText = rootView.findViewById(R.id.tv_share_text);
            playIcon = rootView.findViewById(R.id.fiv_play_icon);
            likeLottieView = rootView.findViewById(R.id.flv_like_lottie_view);
            maskView = rootView.findViewById(R.id.view_mask);
        }
    }
}
