/*
 * Renders the bottom overlay of a short-video feed page from one list item: avatar, badge,
 * nickname, subtitle, a follow button, and like, collect, comment and share buttons with their
 * counts. A host calls setData with the item, a UIHelper, the Activity and the position. That call
 * fills the views, reports exposure events to the tracker, and wires click listeners that log the
 * click and then either call the follow, like and collect helpers or navigate away.
 * updateInteractInfo later merges changed interaction fields from JSON into the same stored item
 * and redraws the follow, like and collect views. Listeners read the item's fields when clicked,
 * so those updates change what later clicks report.
 */
package com.taobao.trip.multimedia.shortvideonew.videofeeds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.nav.Nav;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.multimedia.shortvideo.page.util.NetSchemeUtils;
import com.taobao.trip.multimedia.shortvideo.page.util.ShareUrlUtils;
import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;
import com.taobao.trip.multimedia.shortvideonew.page.ui.ShortVideoPlayNewActivity;
import com.taobao.trip.multimedia.shortvideonew.page.util.CommunityCollectHelper;
import com.taobao.trip.multimedia.shortvideonew.page.util.CommunityLikeHelper;
import com.taobao.trip.multimedia.shortvideonew.page.util.NewFollowHelper;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.cache.kvcache.KVCache;
import mivevan.android.getit.GetIt;
import mivevan.android.logger.Logger;
import mivevan.android.router.ZenvelixNavigator;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Horizontal LinearLayout whose children come from the inflated layout; every view reference is
 * resolved once in the constructor and reused on each bind.
 */
public class VideoFeedsBottomComponentNew extends LinearLayout {

    // 主体部分
    private FrameLayout headLayout;
    private ZenvelixRoundCornerImageView headImage;
    private ZenvelixRoundCornerImageView signImage;
    private LinearLayout nameArea;
    private TextView nameText;
    private TextView subtitleText;
    /**
     * Two alternative follow buttons, and at most one is visible at a time: focusView2 when the
     * name area is wider than 48 dp, focusView1 otherwise, and neither when the author is already
     * followed or the item is deletable.
     */
    View focusView1;
    View focusView2;

    private LinearLayout likeLayout;
    IconFontTextView likeIcon;
    TextView likeCountText;

    private LinearLayout collectLayout;
    IconFontTextView collectIcon;
    TextView collectCountText;
    private TextView commentCountText;
    /**
     * Exactly one of these two is visible after setData: noDataView for null data, dataView for a
     * ListItem.
     */
    private View dataView;
    private View noDataView;

    /**
     * Passed through to the follow, like and collect helpers on each click, so it must be set by
     * setData before any click.
     */
    UIHelper uiHelper;
    private LinearLayout commentLayout;
    private LinearLayout shareLayout;

    private View shareIcon;
    /**
     * Replaces shareIcon only when setShareLayout finds a configured entrance image and the
     * position is 0.
     */
    private ZenvelixImageView shareAnimImage;


    Context context;
    /**
     * Kept as Object; only ListItem instances are rendered or updated, and any other non-null type
     * leaves the views as they were.
     */
    Object data;
    /**
     * Read only by setShareLayout to decide whether the first feed item gets the special share
     * image.
     */
    private int position;
    Activity activity;

    public VideoFeedsBottomComponentNew(Context context) {
        this(context, null);
    }

    public VideoFeedsBottomComponentNew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFeedsBottomComponentNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 加载布局
        LayoutInflater.from(this.context).inflate(R.layout.video_feed_bottom_new_view, this);
        headLayout = (FrameLayout) findViewById(R.id.fl_head_layout);
        headImage = (ZenvelixRoundCornerImageView) findViewById(R.id.video_feed_bottom_head);
        signImage = (ZenvelixRoundCornerImageView) findViewById(R.id.video_feed_bottom_sign);
        nameArea = (LinearLayout)findViewById(R.id.ll_feed_bottom_name_area);
        nameText = (TextView) findViewById(R.id.video_feed_bottom_name);
        subtitleText = (TextView)findViewById(R.id.video_feed_bottom_subtitle);
        focusView1 = findViewById(R.id.video_feed_bottom_focus_1);
        focusView2 = findViewById(R.id.video_feed_bottom_focus_2);

        likeLayout = (LinearLayout)findViewById(R.id.ll_feed_bottom_like);
        likeIcon = (IconFontTextView)findViewById(R.id.video_feed_bottom_icon_like);
        likeCountText = (TextView)findViewById(R.id.tv_video_feed_bottom_like);

        collectLayout = (LinearLayout)findViewById(R.id.ll_feed_bottom_collect);
        collectIcon = (IconFontTextView)findViewById(R.id.video_feed_bottom_collect_icon);
        collectCountText = (TextView)findViewById(R.id.tv_video_feed_bottom_collect);
        commentCountText = (TextView)findViewById(R.id.tv_video_feed_bottom_comment);
        dataView = findViewById(R.id.video_feed_bottom_data_view);
        noDataView = findViewById(R.id.video_feed_bottom_no_data_view);
        commentLayout = (LinearLayout)findViewById(R.id.ll_feed_bottom_comment);
        shareLayout = (LinearLayout)findViewById(R.id.ll_feed_bottom_share);
        // Looked up inside shareLayout rather than the whole view, so these two ids only need to
        // be unique within the share area.
        shareIcon = shareLayout.findViewById(R.id.video_feed_bottom_share_icon);
        shareAnimImage = (ZenvelixImageView) shareLayout.findViewById(R.id.video_feed_bottom_share_anim);


    }

    /**
     * Replaces a count of exactly "0" with the 评论 label; any other string is shown as given.
     * commitNum must be non-null, and the stored item is not changed.
     */
    public void changeCommitNum(String commitNum){
        String newNum = commitNum;
        if (commitNum.equals("0")) newNum = "评论";
        this.commentCountText.setText(newNum);
    }


    /**
     * Only ever likes, never unlikes: it does nothing when data is null, is not a ListItem, or is
     * already liked, so repeated double taps send at most one like.
     */
    public void doubleClickLike(){
        if (null == data) return;
        if (data instanceof VideoInfoListNewBean.DataMap.ListItem){
            VideoInfoListNewBean.DataMap.ListItem item = (VideoInfoListNewBean.DataMap.ListItem) data;
            if (!item.interactInfo.like) CommunityLikeHelper.like(item, likeIcon, likeCountText, uiHelper);
        }
    }
    /**
     * Binds one feed entry. The fields are assigned first because setShareLayout and every click
     * listener read them afterwards.
     */
    public void setData(Object data, UIHelper uiHelper, Activity activity, int position) {
        this.data = data;
        this.uiHelper = uiHelper;
        this.activity = activity;
        this.position = position;

        // Runs before the null check, so the share icon state is reset on every bind, including a
        // null bind, using the position assigned just above.
        setShareLayout();

        // 封装数据
        if (null == data) {
            noDataView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
        } else if (data instanceof VideoInfoListNewBean.DataMap.ListItem) {
            VideoInfoListNewBean.DataMap.ListItem item = (VideoInfoListNewBean.DataMap.ListItem) data;
            noDataView.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);
            headImage.setImageUrl(item.userLogo);
            signImage.setImageUrl(item.signUrl);
            nameText.setText(item.userNick);

            final int index = item.index;

            // 社区埋点初始化
            final HashMap<String, String> map = new HashMap<>();
            map.put("index", Integer.toString(index));
            // A follow value of "0" means not followed; any other value is reported as followed.
            map.put("isFollow", item.follow.equals("0")? "false": "true");
            map.put("content_id", item.id);

            // 埋点
            {
                UniApi.getTracker().trackExposure("181.12725397.userInfo.duserNick", "Page_short_video_player", "duserNick", map);
            }
            // 是否展示关注
            if (item.follow.equals("0") && item.deletable.equals("false")) {
                // 测量name的宽度
                nameArea.measure(0,0);
                // measure(0,0) asks for the unconstrained natural width in pixels, and dividing by
                // density turns it into dp. For example, 150 px at density 3.0 gives 50 dp.
                int length = nameArea.getMeasuredWidth();
                length = (int)(length / getResources().getDisplayMetrics().density);
                // Continuing the example, 50 dp is over 48, so focusView2 is shown. A 120 px name
                // at density 3.0 gives 40 dp and selects focusView1.
                if(length > 48){
                    focusView1.setVisibility(View.GONE);
                    focusView2.setVisibility(View.VISIBLE);
                    // The chosen button starts fully transparent and fades to opaque over 1000 ms,
                    // starting 3000 ms after binding. The posted runnable is not cancelled on a
                    // rebind.
                    focusView2.setAlpha(0f);
                    try {
                        // 延迟三秒展示关注组件
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                focusView2.animate().alpha(1f).setDuration(1000).start();
                            }
                        }, 3000);
                    } catch (Exception e){
                        UniApi.getLogger().e("video", e);
                    }
                }else{
                    focusView2.setVisibility(View.GONE);
                    focusView1.setVisibility(View.VISIBLE);
                    focusView1.setAlpha(0f);
                    try {
                        // 延迟三秒展示关注组件
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                focusView1.animate().alpha(1f).setDuration(1000).start();
                            }
                        }, 3000);
                    } catch (Exception e){
                        UniApi.getLogger().e("video", e);
                    }

                }

            } else {
                focusView1.setVisibility(View.GONE);
                focusView2.setVisibility(View.GONE);
            }

            likeIcon.setVisibility(View.VISIBLE);

            // 设置点赞按钮
            if (item.interactInfo.like) {
                // Liked items get the filled icon in #FFE033 and others the outline icon in white.
                // updateInteractInfo repeats this mapping, so the two must change together.
                likeIcon.setText(R.string.icon_xihuan);
                likeIcon.setTextColor(Color.parseColor("#FFE033"));
            } else {
                likeIcon.setText(R.string.icon_xihuan1);
                likeIcon.setTextColor(Color.parseColor("#ffffff"));
            }

            // 埋点
            {
                UniApi.getTracker().trackExposure("181.12725397.userInfo.dfollow", "Page_short_video_player", "dfollow", map);
                UniApi.getTracker().trackExposure("181.12725397.userInfo.duserIcon", "Page_short_video_player", "duserIcon", map);

            }
            // Counts are compared as the formatted server string, so only an exact "0" is replaced
            // by the 点赞 label.
            if (item.interactInfo.formattedLikeNum.equals("0")) {
                likeCountText.setText("点赞");
            } else {
                likeCountText.setText(item.interactInfo.formattedLikeNum);
            }
            // 埋点
            {
                UniApi.getTracker().trackExposure("181.12725397.sideBar.dlikeBtn", "Page_short_video_player", "dlikeBtn", map);
            }

            collectIcon.setVisibility(View.VISIBLE);
            // 设置收藏按钮
            if (item.interactInfo.collect) {
                collectIcon.setText(R.string.icon_shoucang);
                collectIcon.setTextColor(Color.parseColor("#FFE033"));
            } else {
                collectIcon.setText(R.string.icons_shoucang2);
                collectIcon.setTextColor(Color.parseColor("#ffffff"));
            }


            // The same zero-to-label rule as likes, using the 收藏 label.
            if (item.interactInfo.formattedCollectNum.equals("0")) {
                collectCountText.setText("收藏");
            } else {
                collectCountText.setText(item.interactInfo.formattedCollectNum);
            }
            // 埋点
            {
                UniApi.getTracker().trackExposure("181.12725397.sideBar.dcollectBtn", "Page_short_video_player", "dcollectBtn", map);
            }

            if (item.interactInfo.formattedCommentNum.equals("0")) {
                commentCountText.setText("评论");
            } else {
                commentCountText.setText(item.interactInfo.formattedCommentNum);
            }

            // Captured by the avatar, nickname and subtitle listeners. Each one logs the click
            // even when url is null, and navigates only when url is present, after converting it
            // to https.
            String url = item.jumpUrl;
            //用户头像的点击
            headLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UniApi.getTracker().uploadClickProps(view, "duserIcon", map, "181.12725397.userInfo.duserIcon");
                    if (url != null) Nav.from(context).toUri(NetSchemeUtils.toHttpsUrl(url));
                }
            });

            //用户名的点击
            nameText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the avatar click, the nickname click sends no extra properties.
                    UniApi.getTracker().uploadClickProps(view, "duserNick", null, "181.12725397.userInfo.duserNick");
                    if (url != null) Nav.from(context).toUri(NetSchemeUtils.toHttpsUrl(url));
                }
            });

            if (!TextUtils.isEmpty(item.signDesc)){
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(item.signDesc);
                // 埋点
                {
                    UniApi.getTracker().trackExposure("181.12725397.userInfo.sign", "Page_short_video_player", "d0", map);
                }
                // This listener is attached only when a subtitle exists; otherwise the subtitle is
                // hidden, so it cannot be clicked.
                subtitleText.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        UniApi.getTracker().uploadClickProps(view, "duserNick", null, "181.12725397.userInfo.duserNick");
                        if (url != null) Nav.from(context).toUri(NetSchemeUtils.toHttpsUrl(url));
                    }
                });
            }else{
                subtitleText.setVisibility(View.GONE);
            }

            // 关注的点击事件
            focusView1.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // isFollow records the follow state before the toggle. The helper then
                    // receives the item read from the data field at click time.
                    HashMap<String, String> focusMap = new HashMap<>(1);
                    focusMap.put("isFollow", String.valueOf(!item.follow.equals("0")));
                    UniApi.getTracker().uploadClickProps(view, "dfollow", focusMap, "181.12725397.userInfo.dfollow");
                    // 调用新的关注逻辑
                    NewFollowHelper.toggleFollow((VideoInfoListNewBean.DataMap.ListItem) VideoFeedsBottomComponentNew.this.data, focusView1, VideoFeedsBottomComponentNew.this.uiHelper);
                }
            });

            // 关注的点击事件
            focusView2.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Same as focusView1, but passes focusView2 so the helper updates the button
                    // that was actually tapped.
                    HashMap<String, String> focusMap = new HashMap<>(1);
                    focusMap.put("isFollow", String.valueOf(!item.follow.equals("0")));
                    UniApi.getTracker().uploadClickProps(view, "dfollow", focusMap, "181.12725397.userInfo.dfollow");
                    // 调用新的关注逻辑
                    NewFollowHelper.toggleFollow((VideoInfoListNewBean.DataMap.ListItem) VideoFeedsBottomComponentNew.this.data, focusView2, VideoFeedsBottomComponentNew.this.uiHelper);
                }
            });

            // 埋点
            {
                UniApi.getTracker().trackExposure("181.12725397.sideBar.dcomment", "Page_short_video_player", "dcomment", map);
            }
            // 评论的点击事件
            commentLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // 替换内容的id
                    String url = "https://market.shop.example/app/trip/rx-content-comment/pages/home?_fli_background_transparent=true&_fli_anim_type=fade&titleBarHidden=2&disableNav=YES&contentId=" + item.id;
                    // The target page address is built per click from item.id. The tracker is told
                    // the content id before navigating.
                    HashMap<String, String> commentMap = new HashMap<>(2);
                    commentMap.put("content_id", item.id);
                    UniApi.getTracker().uploadClickProps(view, "dcomment", commentMap, "181.12725397.sideBar.dcomment");
                    if(url != null) {
                        ZenvelixNavigator navigator = UniApi.getNavigator();
                        // The Activity is cast to ShortVideoPlayNewActivity and navigated with
                        // request code 1, so a comment click needs this component hosted in that
                        // activity.
                        navigator.navigateWithRequestCode((ShortVideoPlayNewActivity) VideoFeedsBottomComponentNew.this.activity, NetSchemeUtils.toHttpsUrl(url),null,1);
                    }
                }
            });

            // 点赞的点击事件
            likeLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    HashMap<String, String> likeMap = new HashMap<>(2);
                    // isLike reports the state the click is switching to, the negation of the
                    // current flag, before the helper toggles it.
                    likeMap.put("isLike", String.valueOf(!item.interactInfo.like));
                    likeMap.put("content_id", item.id);
                    UniApi.getTracker().uploadClickProps(view, "dlikeBtn", likeMap, "181.12725397.sideBar.dlikeBtn");
                    // The helper receives the item together with the icon and count views, so it
                    // changes both the stored state and what is shown.
                    CommunityLikeHelper.toggleLike(item, likeIcon, likeCountText, VideoFeedsBottomComponentNew.this.uiHelper);

                }
            });

            collectLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    HashMap<String, String> collectMap = new HashMap<>(2);
                    // Like the like button, isCollect records the target state, and the helper
                    // updates the item, icon and count.
                    collectMap.put("isCollect", String.valueOf(!item.interactInfo.collect));
                    collectMap.put("content_id", item.id);
                    UniApi.getTracker().uploadClickProps(view, "dcollectBtn", collectMap, "181.12725397.sideBar.dcollectBtn");
                    // 收藏的点击事件
                    // 切换收藏记录
                    CommunityCollectHelper.toggleCollect(item, collectIcon, collectCountText, VideoFeedsBottomComponentNew.this.uiHelper);

                }
            });

            // 分享的点击事件
            shareLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    HashMap<String, String> shareMap = new HashMap<>(1);
                    shareMap.put("content_id", item.id);
                    UniApi.getTracker().uploadClickProps(view, "dshareBtn", shareMap, "181.12725397.sideBar.dshareBtn");
                    // The extras Bundle built from the item and page URL is handed to the share
                    // page route.
                    Bundle intent = assembleDataForShare(item);
                    Nav.from(VideoFeedsBottomComponentNew.this.activity).withExtras(intent).toUri("page://shareV2");

                }
            });

        }
    }

    /**
     * Merges partial interaction data into the stored item. Only keys present in infoObject
     * overwrite fields, so absent keys keep their values, and infoObject must be non-null. Comment
     * counts are not touched here.
     */
    public void updateInteractInfo(JSONObject infoObject) {
        if(!(data instanceof VideoInfoListNewBean.DataMap.ListItem)){
            return;
        }
        VideoInfoListNewBean.DataMap.ListItem listItem = (VideoInfoListNewBean.DataMap.ListItem) data;
        // The accurate counts go into the numeric fields. The displayed text comes only from the
        // vague strings, so sending an accurate count without its vague partner leaves the label
        // unchanged.
        if(infoObject.containsKey("follow")) listItem.follow = infoObject.getString("follow");
        if(infoObject.containsKey("accurateCollectNum")) listItem.interactInfo.collectNum = infoObject.getInteger("accurateCollectNum");
        if(infoObject.containsKey("accurateLikeNum")) listItem.interactInfo.likeNum = infoObject.getInteger("accurateLikeNum");

        if(infoObject.containsKey("isLike")) listItem.interactInfo.like = infoObject.getBoolean("isLike");
        if(infoObject.containsKey("vagueLikeNum")) listItem.interactInfo.formattedLikeNum = infoObject.getString("vagueLikeNum");
        if(infoObject.containsKey("isCollect")) listItem.interactInfo.collect = infoObject.getBoolean("isCollect");
        if(infoObject.containsKey("vagueCollectNum")) listItem.interactInfo.formattedCollectNum = infoObject.getString("vagueCollectNum");

        //更新关注区域数据
        if(listItem.follow.equals("0")&&listItem.deletable.equals("false")) {
            // Applies the same 48 dp rule as setData but switches visibility at once, without the
            // delayed fade and without any exposure events.
            nameArea.measure(0,0);
            int length = nameArea.getMeasuredWidth();
            length = (int)(length / getResources().getDisplayMetrics().density);
            if(length > 48){
                focusView1.setVisibility(View.GONE);
                focusView2.setVisibility(View.VISIBLE);
            }else{
                focusView2.setVisibility(View.GONE);
                focusView1.setVisibility(View.VISIBLE);
            }
        } else {
            focusView1.setVisibility(View.GONE);
            focusView2.setVisibility(View.GONE);
        }

        //更新点赞数量UI
        if(listItem.interactInfo.like) {
            likeIcon.setText(R.string.icon_xihuan);
            likeIcon.setTextColor(Color.parseColor("#FFE033"));
        } else {
            likeIcon.setText(R.string.icon_xihuan1);
            likeIcon.setTextColor(Color.parseColor("#ffffff"));
        }
        if (listItem.interactInfo.formattedLikeNum.equals("0")) {
            likeCountText.setText("点赞");
        } else {
            likeCountText.setText(listItem.interactInfo.formattedLikeNum);
        }

        //更新收藏数量UI
        if(listItem.interactInfo.collect) {
            collectIcon.setText(R.string.icon_shoucang);
            collectIcon.setTextColor(Color.parseColor("#FFE033"));
        } else {
            collectIcon.setText(R.string.icons_shoucang2);
            collectIcon.setTextColor(Color.parseColor("#ffffff"));
        }
        // The same zero-to-label rule as setData, applied to the possibly updated formatted
        // collect count.
        if (listItem.interactInfo.formattedCollectNum.equals("0")) {
            collectCountText.setText("收藏");
        } else {
            collectCountText.setText(listItem.interactInfo.formattedCollectNum);
        }

    }

    /**
     * Reads the share configuration JSON from the key-value cache. A missing, empty or unparsable
     * value leaves entranceImageUrl null, and a parse error is only logged.
     */
    private void setShareLayout(){
        String couponConfig = GetIt.get(KVCache.class).getValueFromKey("shareCouponConfig");
        String entranceImageUrl = null;
        if (!TextUtils.isEmpty(couponConfig)){
            try {
                JSONObject jsonObject = JSON.parseObject(couponConfig);
                entranceImageUrl = jsonObject.getString("shareEntranceWhiteImageUrl");
            } catch (Exception e){
                Logger logger = UniApi.getLogger();
                logger.e("video", "parse shareCouponConfig error " + e.getMessage());
            }
        }
        // The animated share image is used only for the first feed position, and only when the
        // config supplies an image URL; every other case falls back to the plain share icon.
        if (this.position == 0 && !TextUtils.isEmpty(entranceImageUrl)){
            shareAnimImage.setImageUrl(entranceImageUrl);
            shareAnimImage.setVisibility(View.VISIBLE);
            shareIcon.setVisibility(View.GONE);
        }else{
            shareAnimImage.setVisibility(View.GONE);
            shareIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the extras for the share page. It returns null only for a null item, which the share
     * click never passes.
     */
    private Bundle assembleDataForShare(VideoInfoListNewBean.DataMap.ListItem item){
        if(null == item){
            return null;
        }
        String url = null;

        if (null != this.activity){
            // Only a ShortVideoPlayNewActivity host supplies a page URL; any other host, or a null
            // activity, leaves url null.
            url = activity instanceof ShortVideoPlayNewActivity ? ((ShortVideoPlayNewActivity)activity).getPageUrl() : null;
        }

        if (TextUtils.isEmpty(url) == false) {
            try {
                // The page URL's query is parsed into a map and the content id and first-video
                // fields are overwritten. The URL is then rebuilt from its query-stripped base
                // plus the new query, so existing parameters with other names are kept.
                Map<String, String> params = ShareUrlUtils.parseQueryParams(url);
                params.put("contentId", item.id);
                params.put("headVideoUrl", ShareUrlUtils.encodeUrl(item.videos.get(0).url));
                params.put("headPicImages", ShareUrlUtils.encodeUrl(item.videos.get(0).coverUrl));
                params.put("headVideoWidHgt", ShareUrlUtils.encodeUrl(String.valueOf(Integer.parseInt(item.videos.get(0).width) / Integer.parseInt(item.videos.get(0).height))));
                url = ShareUrlUtils.stripQuery(url) + "?" + ShareUrlUtils.buildQueryString(params);
            } catch (final Throwable e) {
                UniApi.getLogger().e("bottomComponent", e);
                url = null;
            }
        }
        Bundle retBundle = new Bundle();
        retBundle.putString("content", item.text);
        retBundle.putString("title", "示例·视频看世界");
        // This lookup is outside the try, so the item must have at least one video. Its URL
        // becomes h5_url whenever no page URL could be built.
        String coverVideo = item.videos.get(0).url;
        retBundle.putString("h5_url", TextUtils.isEmpty(url) ? coverVideo: url);
        return retBundle;
    }

}
