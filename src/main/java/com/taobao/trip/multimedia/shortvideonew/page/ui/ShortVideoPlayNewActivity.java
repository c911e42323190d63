/*
 * Hosts a vertically scrolling short-video feed and keeps its list in step with a paged video-list
 * request. onCreate reads the launch arguments, builds the views around VideoFeedsNewComponent and
 * registers for EventBus. It then calls requestData, which bumps mPageNo before each fetch. A
 * reply at page 1 replaces the list and a reply at a later page appends to it. refreshPage resets
 * the counter, the component's preloader asks for the next page, and a failed request rolls the
 * counter back. Lifecycle callbacks and the pause and mute events are forwarded to the component.
 */
package com.taobao.trip.multimedia.shortvideonew.page.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.tbrefreshview.TBHeaderBaseContainer;
import com.zenvelix.commonui.tbrefreshview.TBSwipeRefreshLayout;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.multimedia.shortvideo.page.event.VideoMuteEvent;
import com.taobao.trip.multimedia.shortvideo.page.event.VideoPauseEvent;
import com.taobao.trip.multimedia.shortvideo.videofeeds.IVideoDataPreload;
import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;
import com.taobao.trip.multimedia.shortvideonew.page.net.VideoListNewNet;
import com.taobao.trip.multimedia.shortvideonew.page.util.NetDataConvertNewUtil;
import com.taobao.trip.multimedia.shortvideonew.videofeeds.VideoFeedsNewComponent;
import com.taobao.trip.multimedia.shortvideonew.videofeeds.VideoFeedsNewModel;
import com.taobao.trip.multimedia.utils.DWViewUtil;
import com.ut.mini.internal.UTTeamWork;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShortVideoPlayNewActivity extends BaseActivity {
    /**
     * Result code that onActivityResult pairs with REQUEST_TOTAL_CODE before it reads a returned
     * count.
     */
    public static int H5_RESULT = 3;

    private static final String FALSE = "false";
    private static final String TRUE = "true";

    /**
     * Public argument keys read in parseArgs; KEY_CONTENT_ID is also looked up in edit result
     * extras and sent as a request parameter.
     */
    public static final String KEY_SRC_SPM = "spm";
    public static final String HEAD_VIDEO_WID_HGT = "headVideoWidHgt";
    public static final String HEAD_VIDEO_URL = "headVideoUrl";
    public static final String HEAD_PIC_IMAGE = "headPicImages";
    public static final String KEY_CONTENT_ID = "contentId";

    /**
     * Argument keys read in parseArgs; lat, lon, cityId, recommend, searchId and channelId reuse
     * the same strings as request parameter names.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_POIID = "poiId";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LON = "lon";
    private static final String KEY_CITY_ID = "cityId";
    private static final String KEY_SOURCE_TYPE = "sourceType";
    private static final String KEY_SHORT_VIDEO_NUM = "shortVideoNum";
    private static final String KEY_NO_SLIDE = "noSliding";
    private static final String KEY_FROM = "from";

    /**
     * 是否为推荐：true/false
     */
    private static final String KEY_RECOMMEND = "recommend";

    /**
     * 搜索结果唯一id
     */
    private static final String KEY_SEARCH_ID = "searchId";

    private static final String KEY_CHANNELID = "channelId";

    private static final String TAG = "ShortVideoPlayActivity";

    /**
     * Request codes matched in onActivityResult: 1 expects a count back, 2 expects an edit result.
     */
    public static final int REQUEST_TOTAL_CODE = 1;
    public static final int REQUEST_EDIT_AGAIN_CODE = 2;

    private final UIHelper mUIHelper = new UIHelper(this);


    private VideoFeedsNewComponent mVideoFeedsNewComponent;


    private String mSrcSpm; // 外部传入，用于fpt上报
    private String mPageUrl; //从上个页面带入的地址
    private String mPoiId;
    private String mLat;
    private String mLon;
    private String mCityId;
    /**
     * Raw "W:H" size of the head video, parsed in initFirstVideo.
     */
    private String mFirstVideoWH;

    //第一个视频Url
    private String mFirstVideoUrl;

    //是否支持滑动
    private boolean mVideoPageScrollable = true;
    private JSONArray mTabInfoArr;
    private JSONObject mSearchBar;
    private JSONObject mUserInfo;
    private String mCurrentTabType;

    private String mSourceType;
    private String mChannelId;

    /**
     * true 表示推荐，false表示非推荐
     */
    private boolean mRecommend = false;
    private String mFirstVideoCoverImg;
    private String mContentId;

    //搜索结果唯一id
    private String mSearchId;

    /**
     * Last page requested: raised before every fetch, lowered again on failure and set to 0 by
     * refreshPage, so after the first successful load it is 1.
     */
    private int mPageNo = 0;

    //标题栏
    private View mCommunityTitleBar;
    /**
     * Cleared in onCreate; onResume forwards pageToForeground only while this is false.
     */
    private boolean isFirstTimeOpened = true;

    private void initUtils() {
        // Must stay paired with the unregister in onDestroy so the @Subscribe handlers below
        // receive VideoPauseEvent and VideoMuteEvent.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        // The component is looked up first because initFirstVideo and every setter below write
        // into it.
        mVideoFeedsNewComponent = (VideoFeedsNewComponent) findViewById(R.id.vfc_video_feeds_new_component);

        // Follows the noSliding argument parsed in parseArgs.
        mVideoFeedsNewComponent.enableScroll(mVideoPageScrollable);


        // When the component calls preload, it triggers requestData, which fetches the next page
        // and appends it.
        VideoDataPreload videoDataPreload = new VideoDataPreload();
        mVideoFeedsNewComponent.setVideoDataPreLoader(videoDataPreload);

        // Puts the head video from the arguments on screen before any network reply arrives.
        initFirstVideo();

        ShortVideoNewBizLayer bizLayer = new ShortVideoNewBizLayer(this, mPageUrl);
        mVideoFeedsNewComponent.setBizLayer(bizLayer);

        mVideoFeedsNewComponent.setUIHelper(mUIHelper);
        mVideoFeedsNewComponent.setActivity(this);
        mVideoFeedsNewComponent.setPageUrl(mPageUrl);
        mVideoFeedsNewComponent.setPreSpm(mSrcSpm);
        // Pull-to-refresh is offered only when the source type is video_tab.
        mVideoFeedsNewComponent.enablePullRefresh("video_tab".equals(mSourceType));
        mVideoFeedsNewComponent.setPullRefreshListener(new TBSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                UniApi.getLogger().d(TAG, "###onRefresh onLoadData...");
                refreshPage();
            }

            @Override
            public void onRefreshStateChanged(TBHeaderBaseContainer.RefreshState oldState, TBHeaderBaseContainer.RefreshState newState) {
            }

            @Override
            public void onPullDistance(int pullDistance) {
                // Fades the title bar linearly while pulling: with a refresh distance of 200 and a
                // pull of 50, alpha is 1 - 50/200 = 0.75, and any pull of 200 or more gives 0.
                float showRefreshViewAlphaDistance = mVideoFeedsNewComponent.getDistanceToRefresh();
                float alpha = 0.0f;
                if(pullDistance < showRefreshViewAlphaDistance){
                    alpha = 1-pullDistance/showRefreshViewAlphaDistance;
                }
                // Only the video_tab layout sets mCommunityTitleBar, so the navigation bar layout
                // never fades.
                if(mCommunityTitleBar != null){
                    mCommunityTitleBar.setAlpha(alpha);
                }
            }
        });
        // video_tab pages get the tab-style community bar; all other sources get the navigation
        // bar with a back button.
        if ("video_tab".equals(mSourceType)) {
            initCommunityTitleBar();
        } else {
            initTitleBar();
        }


        // Loading animation started here from the bundled asset JSON.
        final LottieAnimationView loadLottieView = (LottieAnimationView) findViewById(R.id.loading_lottie_view);
        loadLottieView.setAnimation("multimedia_loading_lottie.json");
        loadLottieView.playAnimation();
    }

    private void initCommunityTitleBar() {
        ((NavgationbarView) findViewById(R.id.layout_title_bar)).setVisibility(View.GONE);
        RelativeLayout titlebarContainer = (RelativeLayout) findViewById(R.id.community_title_bar_container);
        titlebarContainer.setBackgroundResource(R.drawable.bg_short_video_titlebar);
        titlebarContainer.setVisibility(View.VISIBLE);
        // Kept so that onPullDistance can change the container's alpha.
        mCommunityTitleBar = titlebarContainer;

        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.community_title_bar);
        ShortVideoTabComponent shortVideoTabComponent = new ShortVideoTabComponent(this);

        ViewGroup viewGroup = (ViewGroup) shortVideoTabComponent.getView();
        // The tab view must already carry RelativeLayout layout params, because they are cast and
        // edited in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
        // Pushes the 88dp tab row below the status bar.
        params.topMargin = StatusBarUtils.getStatusBarHeight(this);
        params.height = DWViewUtil.dpToPx(this, 88);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        viewGroup.setLayoutParams(params);
        titleLayout.addView(viewGroup, params);


        // Exposure tracking for the community title bar.
        UniApi.getUserTracker().trackExposure("181.12725397.titlebar.d0", "Page_short_video_player", "titlebar", null);
    }

    private void initTitleBar() {
        NavgationbarView titleLayout = (NavgationbarView) findViewById(R.id.layout_title_bar);
        titleLayout.disableTheme();
        titleLayout.setBackgroundResource(R.drawable.bg_short_video_titlebar);
        titleLayout.setBackgroundAlpha(0.3f);
        // The back button records a click with the return spm before closing the page.
        titleLayout.showLeftBack(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Map<String, Object> clickMap = new HashMap<>(8);
                clickMap.put("content_id", mContentId);
                UniApi.getUserTracker().uploadClickProps(v, "topbar", null,
                        "181.12725397.topbar.return");
                finish();
            }
        });
        // The component receives the navigation bar so it can work with it while the feed plays.
        mVideoFeedsNewComponent.setTitleBar(titleLayout);
        titleLayout.enableTransparentWhite(true);
        titleLayout.setStatusBarEnable(true);
    }

    private void initFirstVideo() {
        // Without a head URL the list stays empty until the first network reply.
        if (mFirstVideoUrl != null) {
            VideoFeedsNewModel videoFeedsModel = new VideoFeedsNewModel();
            VideoFeedsNewModel.VideoFeed videoFeed = new VideoFeedsNewModel.VideoFeed();
            VideoFeedsNewModel.VideoInfo videoInfo = new VideoFeedsNewModel.VideoInfo();
            videoInfo.videoUrl = mFirstVideoUrl;
            videoInfo.coverImgUrl = mFirstVideoCoverImg;
            // The expected format is "W:H", so "720:1280" gives width 720 and height 1280. A part
            // that is not an integer leaves the size unset.
            if (!TextUtils.isEmpty(mFirstVideoWH)) {
                String[] temps = mFirstVideoWH.split(":");
                // Anything that does not split into exactly two parts, such as "720" or "1:2:3",
                // leaves the size unset.
                if (temps != null && temps.length == 2) {
                    try {
                        int width = Integer.parseInt(temps[0]);
                        int height = Integer.parseInt(temps[1]);
                        videoInfo.width = width;
                        videoInfo.height = height;
                    } catch (NumberFormatException e) {
                        UniApi.getLogger().e(TAG, e);
                    }
                }
            }
            videoFeed.videoInfo = videoInfo;
            ArrayList<VideoFeedsNewModel.VideoFeed> videoFeeds = new ArrayList<>();
            videoFeeds.add(videoFeed);
            videoFeedsModel.videoFeed = videoFeeds;
            // The single head video becomes the whole list; false is passed here, while the first
            // network page passes true whenever a head URL exists.
            mVideoFeedsNewComponent.setData(videoFeedsModel, false);
        }
    }


    /**
     * Returns the url argument, the same value handed to the biz layer and the component.
     */
    public String getPageUrl() {
        return mPageUrl;
    }

    @Override
    public String getPageName() {
        // Page name and spm used for page tracking; the forward spm is set separately in
        // setFptParams.
        return "short_video_player";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.12725397.0.0";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles an edit result only on RESULT_OK with data. When contentId is present in the
        // extras, handling is delegated to handleEditResult, and any exception here is swallowed.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_EDIT_AGAIN_CODE && data != null) {
            try {
                if (data.getExtras().get(KEY_CONTENT_ID) != null) {
                    UniApi.getActivityService().handleEditResult(this);
                }
            } catch (Exception e) {
            }
        }
        // h5 回传总数后刷新数量
        if (resultCode == H5_RESULT && requestCode == REQUEST_TOTAL_CODE && data != null) {
            Map map;
            // The "total" entry of the returned backdata map is turned into text with
            // String.valueOf, so a number 12 becomes "12" before the count is updated.
            if ((map = (Map) data.getExtras().get("backdata")) != null) {
                Object total = map.get("total");
                if (total != null) {
                    String num = String.valueOf(total);
                    if (num != null && !num.isEmpty()) {
                        mVideoFeedsNewComponent.changeCommitNum(num);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before the first onResume runs.
        isFirstTimeOpened = false;
        UTTeamWork.getInstance().startExpoTrack(this);
        // Arguments must be parsed before initView, which reads the scroll flag, source type, page
        // url and head video fields.
        parseArgs();
        setContentView(R.layout.multimedia_short_video_play_new_activity);
        initView();

        // Registration and the first fetch come after initView, so event handlers and replies find
        // the component already built.
        initUtils();
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoFeedsNewComponent != null) {
            // Tells the component the page went to the background whenever the activity pauses.
            mVideoFeedsNewComponent.pageToBackground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The forward spm is set again on every resume.
        setFptParams();
        if (!isFirstTimeOpened) {
            if (mVideoFeedsNewComponent != null) {
                mVideoFeedsNewComponent.pageToForeground();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoFeedsNewComponent != null) {
            // Tracking data for the played videos is submitted when the page stops.
            mVideoFeedsNewComponent.commitVideoUT();
        }
    }




    private void parseArgs() {
        // Arguments come from BaseActivity and are used without a null check.
        Bundle arguments = getArguments();
        mPoiId = arguments.getString(KEY_POIID);
        mChannelId = arguments.getString(KEY_CHANNELID);
        mContentId = arguments.getString(KEY_CONTENT_ID);
        mFirstVideoUrl = arguments.getString(HEAD_VIDEO_URL);
        mFirstVideoCoverImg = arguments.getString(HEAD_PIC_IMAGE);
        mFirstVideoWH = arguments.getString(HEAD_VIDEO_WID_HGT);
        mPageUrl = arguments.getString(KEY_URL);
        // Only a noSliding value of "true", in any letter case, disables scrolling; a missing
        // value parses as false, so the feed stays scrollable.
        mVideoPageScrollable = !Boolean.parseBoolean(arguments.getString(KEY_NO_SLIDE));
        mSrcSpm = arguments.getString(KEY_SRC_SPM);
        mLat = arguments.getString(KEY_LAT);
        mLon = arguments.getString(KEY_LON);
        mCityId = arguments.getString(KEY_CITY_ID);
        // A missing recommend argument means true; a present one goes through parseBoolean, so
        // "yes" counts as false.
        if (arguments.getString(KEY_RECOMMEND) == null) {
            mRecommend = true;
        } else {
            mRecommend = Boolean.parseBoolean(arguments.getString(KEY_RECOMMEND));
        }
        mSearchId = arguments.getString(KEY_SEARCH_ID);
        if (!TextUtils.isEmpty(mContentId)) {
        }
        mSourceType = arguments.getString(KEY_SOURCE_TYPE);

    }


    /**
     * Preloader handed to the component; each preload call asks for the next page.
     */
    public class VideoDataPreload implements IVideoDataPreload {

        VideoDataPreload() {
        }

        @Override
        public void preload() {
            requestData();
        }
    }

    /**
     * PostThread runs the handler on the thread that posted the event; nothing happens before the
     * component exists.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onVideoPauseEvent(VideoPauseEvent event) {
        if (null != event && null != mVideoFeedsNewComponent) {
            mVideoFeedsNewComponent.setVideoPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onVideoMuteEvent(VideoMuteEvent event) {
        if (null != event && null != mVideoFeedsNewComponent) {
            // Passes the event's mute flag straight to the player.
            mVideoFeedsNewComponent.setVideoMute(event.mute);
        }
    }

    public void refreshPage() {
        // Resetting to 0 makes the next requestData fetch page 1, which replaces the list instead
        // of appending.
        mPageNo = 0;
        requestData();
    }

    /**
     * 拉取视频列表
     */
    private void requestData() {
        // The counter is raised before the parameters are built: the first call sends pageNo "1",
        // and a later preload sends "2".
        mPageNo++;
        HashMap<String, String> params = new HashMap<>(8);
        params.put("pageNo", String.valueOf(mPageNo));
        params.put(KEY_CONTENT_ID, mContentId);
        params.put(KEY_LAT, mLat);
        params.put(KEY_LON, mLon);
        params.put(KEY_CITY_ID, mCityId);
        // Sent as the text "true" or "false".
        params.put(KEY_RECOMMEND, String.valueOf(mRecommend));
        // Each successful reply overwrites mSearchId, so the next page request carries the latest
        // search id.
        params.put(KEY_SEARCH_ID, mSearchId);
        params.put(KEY_CHANNELID, mChannelId);
        params.put("sourceType", mSourceType);
        VideoListNewNet.fetchVideoList(params, new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage message) {
                // On success the reply is applied before the refresh spinner is stopped.
                UniApi.getLogger().d(TAG, "接口请求成功 ：" + message.getErrorMsg());
                super.onFinish(message);
                onNetSuccess(message);
                if (mVideoFeedsNewComponent != null) {
                    mVideoFeedsNewComponent.setRefreshing(false);
                }

            }

            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);
                // Rolls the counter back so the same page is asked for again: if a preload of page
                // 2 fails, the counter returns to 1 and the next preload requests 2 again.
                mPageNo--;
                mUIHelper.showToast("当前网络环境不佳\n请刷新试试", Toast.LENGTH_SHORT);
                UniApi.getLogger().e(TAG, "接口请求失败 ：" + message.getErrorMsg());
                if (mVideoFeedsNewComponent != null) {
                    mVideoFeedsNewComponent.setRefreshing(false);
                }

            }

        });
    }

    private void onNetSuccess(FusionMessage message) {
        Object responseData = message.getResponseData();
        // Replies that are not a VideoInfoListNewBean are ignored, and the failure field must be
        // exactly "false" for the list to be used.
        if (responseData instanceof VideoInfoListNewBean) {
            VideoInfoListNewBean echoBean = (VideoInfoListNewBean) responseData;
            if (FALSE.equals(echoBean.failure)) {
                VideoInfoListNewBean.DataMap dataMap = echoBean.data;

                // Paging data is read without a null check.
                mSearchId = dataMap.paging.searchId;

                VideoFeedsNewModel videoFeedsModel = NetDataConvertNewUtil.toVideoFeedsModel(dataMap.list);

                if (mVideoFeedsNewComponent != null) {
                    // The decision uses the counter at reply time: at 1 the list is replaced,
                    // above 1 the new items are appended.
                    if (isLoadMore()) {
                        mVideoFeedsNewComponent.addData(videoFeedsModel);
                    } else {
                        // The flag is true when a head video was shown from the arguments.
                        mVideoFeedsNewComponent.setData(videoFeedsModel, !TextUtils.isEmpty(mFirstVideoUrl));
                    }
                }
            } else {
                UniApi.getLogger().d(TAG, "数据返回失败");
            }
        }
    }

    private boolean isLoadMore() {
        // Any page after the first counts as loading more.
        return mPageNo > 1;
    }

    private void setFptParams() {
        try {
            String srcSpm = mSrcSpm;
            if (srcSpm == null) {
                return;
            }
            // Strips everything except letters, digits and dots, splits on dots and keeps the
            // second and third parts. "181.12725397.titlebar.d0" gives "12725397.titlebar". An spm
            // with fewer than three parts throws, and the catch below logs it.
            String[] split = srcSpm.replaceAll("[^0-9A-Za-z\\.]", "").split("\\.");
            String value = split[1] + "." + split[2];
            UniApi.getUserTracker().setFpt(this, "cf", value);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
    }
}
