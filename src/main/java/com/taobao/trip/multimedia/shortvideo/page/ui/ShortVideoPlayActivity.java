/*
 * Shows a feed of short videos fetched page by page. onCreate reads the launch arguments, inflates
 * the layout, wires the VideoFeedsComponent with a preloader and a biz layer, registers on
 * EventBus, and issues the first request. Each request advances mPageNo and goes through
 * VideoListNet; the callback's onFinish hands the result to onNetSuccess, which replaces the feed
 * for the first page and appends for later ones. Later pages are requested whenever the component
 * calls the VideoDataPreload's preload. A head video given in the arguments is placed in the feed
 * before any response arrives. Each method first defers to the $surgeonFlag hook when it supports
 * that method's index.
 */
package com.taobao.trip.multimedia.shortvideo.page.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.multimedia.shortvideo.page.event.VideoMuteEvent;
import com.taobao.trip.multimedia.shortvideo.page.event.VideoPauseEvent;
import com.taobao.trip.multimedia.shortvideo.page.model.VideoInfoListBean;
import com.taobao.trip.multimedia.shortvideo.page.net.VideoListNet;
import com.taobao.trip.multimedia.shortvideo.page.util.NetDataConvertUtil;
import com.taobao.trip.multimedia.shortvideo.videofeeds.IVideoDataPreload;
import com.taobao.trip.multimedia.shortvideo.videofeeds.VideoFeedsComponent;
import com.taobao.trip.multimedia.shortvideo.videofeeds.VideoFeedsModel;
import com.ut.mini.internal.UTTeamWork;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;

public class ShortVideoPlayActivity extends BaseActivity {

    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "ShortVideoPlayActivity";
    private static final String TRUE = "true";
    public static final String HEAD_PIC_IMAGE = "headPicImages";
    public static final String HEAD_VIDEO_WID_HGT = "headVideoWidHgt";
    public static final String HEAD_VIDEO_URL = "headVideoUrl";
    public static final String KEY_CONTENT_ID = "contentId";
    public static final String KEY_SRC_SPM = "spm";
    private static final String KEY_SHORT_VIDEO_NUM = "shortVideoNum";
    private static final String KEY_NO_SLIDE = "noSliding";
    private static final String KEY_FROM = "from";
    private static final String KEY_POIID = "poiId";
    private static final String KEY_CHANNELID = "channelId";
    private static final String KEY_URL = "url";

    private VideoFeedsComponent mVideoFeedsComponent;
    private final UIHelper mUIHelper = new UIHelper(this);
    /**
     * Defaults to true and becomes false only when the noSliding argument parses as true;
     * parseArgs sets it before initView hands it to the component.
     */
    private boolean mVideoPageScrollable = true;

    private String mPageUrl;
    private String mContentId;
    private String mFirstVideoUrl;
    private String mFirstVideoCoverImg;
    private String mFirstVideoWH;
    private String mSrcSpm;
    private String mPoiId;
    private String mChannelId;


    /**
     * Counts requests sent: 0 until the first request, incremented before each send, so the first
     * request carries pageNo 1.
     */
    private int mPageNo = 0;

    /**
     * Given to the feed component by initView; each preload call runs requestData for the next
     * page using the outer activity's fields.
     */
    public class VideoDataPreload implements IVideoDataPreload {
        private static transient ISurgeon $surgeonFlag;

        VideoDataPreload() {
        }


        @Override
        public void preload() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            } else {
                requestData();
            }
        }
    }

    /**
     * Builds a one-item feed from the head video arguments, so the component already holds it
     * before the list request returns; nothing happens when no head video URL was given.
     */
    private void initFirstVideo() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        } else if (mFirstVideoUrl != null) {
            VideoFeedsModel model = new VideoFeedsModel();
            VideoFeedsModel.VideoFeed item = new VideoFeedsModel.VideoFeed();
            VideoFeedsModel.VideoInfo videoInfo = new VideoFeedsModel.VideoInfo();
            videoInfo.videoUrl = mFirstVideoUrl;
            videoInfo.coverImgUrl = mFirstVideoCoverImg;
            if (!TextUtils.isEmpty(mFirstVideoWH)) {
                // The size is "width:height", e.g. "720:1280" gives width 720 and height 1280; any
                // other part count is skipped, and a non-numeric part is logged with both width
                // and height left unset, since they are assigned only after both parse.
                String[] widHgt = mFirstVideoWH.split(":");
                if (widHgt != null && widHgt.length == 2) {
                    try {
                        int width = Integer.parseInt(widHgt[0]);
                        int height = Integer.parseInt(widHgt[1]);
                        videoInfo.width = width;
                        videoInfo.height = height;
                    } catch (NumberFormatException e) {
                        UniApi.getLogger().e(TAG, e);
                    }
                }
            }
            item.videoInfo = videoInfo;
            ArrayList<VideoFeedsModel.VideoFeed> data = new ArrayList<>();
            data.add(item);
            model.videoFeed = data;
            // The second argument is false here; onNetSuccess later passes true whenever a head
            // video URL was given.
            mVideoFeedsComponent.setData(model, false);
        }
    }

    private void initTitleBar() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // The view is looked up in the layout set in onCreate, so initTitleBar has to run after
        // setContentView.
        NavgationbarView navgationbarView = (NavgationbarView) findViewById(R.id.layout_title_bar);
        navgationbarView.disableTheme();
        navgationbarView.setBackgroundAlpha(0.0f);
        // The back button closes this activity.
        navgationbarView.showLeftBack(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onSingleClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                } else {
                    finish();
                }
            }
        });
        navgationbarView.showMenu();
        navgationbarView.enableTransparentWhite(true);
        navgationbarView.setStatusBarEnable(true);
    }

    private void initUtils() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        } else {
            // Registration lets the @Subscribe mute and pause handlers below receive events;
            // onDestroy unregisters.
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Must run after setContentView and parseArgs: the component comes from the inflated
        // layout, and the scroll flag and head-video fields come from the arguments.
        mVideoFeedsComponent = findViewById(R.id.vfc_video_feeds_component);
        mVideoFeedsComponent.enableScroll(mVideoPageScrollable);
        VideoDataPreload videoDataPreload = new VideoDataPreload();
        mVideoFeedsComponent.setVideoDataPreLoader(videoDataPreload);
        // initFirstVideo uses mVideoFeedsComponent, so it follows the assignment above.
        initFirstVideo();
        ShortVideoBizLayer shortVideoBizLayer = new ShortVideoBizLayer(this, mPageUrl);
        mVideoFeedsComponent.setBizLayer(shortVideoBizLayer);
        initTitleBar();
    }

    private boolean isLoadMore() {
        // True from the second request on, because mPageNo counts requests sent, not responses
        // received; e.g. after the first preload mPageNo is 2.
        return InstrumentAPI.support($surgeonFlag, "12") ? ((Boolean) $surgeonFlag.surgeon$dispatch("12", new Object[]{this})).booleanValue() : mPageNo > 1;
    }

    private void onNetSuccess(FusionMessage msg) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, msg});
            return;
        }
        Object response = msg.getResponseData();
        // Responses that are not a VideoInfoListBean are ignored without logging, and success must
        // be exactly the string "true".
        if (response instanceof VideoInfoListBean) {
            VideoInfoListBean videoInfoListBean = (VideoInfoListBean) response;
            if ("true".equals(videoInfoListBean.success)) {
                VideoFeedsModel videoFeedsModel = NetDataConvertUtil.convertToVideoFeeds(videoInfoListBean.result);
                if (mVideoFeedsComponent != null) {
                    // The first page replaces the feed, passing whether a head video URL was
                    // given; later pages append to it.
                    if (isLoadMore()) {
                        mVideoFeedsComponent.addData(videoFeedsModel);
                    } else {
                        mVideoFeedsComponent.setData(videoFeedsModel, !TextUtils.isEmpty(mFirstVideoUrl));
                    }
                }
            } else {
                UniApi.getLogger().d(TAG, "数据返回失败");
            }
        }
    }

    private void parseArgs() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // The bundle is read without a null check, so the activity expects launch arguments to be
        // present.
        Bundle argument = getArguments();
        mPoiId = argument.getString(KEY_POIID);
        mChannelId = argument.getString(KEY_CHANNELID);
        mContentId = argument.getString(KEY_CONTENT_ID);
        mFirstVideoUrl = argument.getString(HEAD_VIDEO_URL);
        mFirstVideoCoverImg = argument.getString(HEAD_PIC_IMAGE);
        mFirstVideoWH = argument.getString(HEAD_VIDEO_WID_HGT);

        mPageUrl = argument.getString(KEY_URL);

        // parseBoolean ignores case and treats null or any other text as false, so a missing
        // noSliding keeps scrolling on.
        mVideoPageScrollable = !Boolean.parseBoolean(argument.getString(KEY_NO_SLIDE));
        mSrcSpm = argument.getString(KEY_SRC_SPM);

        // An empty content id only shows a toast; the page still loads and requests with that id.
        if (TextUtils.isEmpty(mContentId)) {
            mUIHelper.showToast("页面参数错误", Toast.LENGTH_SHORT);
        }
    }

    private void requestData() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        // The counter advances before sending, so a failed request still uses up its page number
        // and the next preload asks for the page after it.
        mPageNo++;
        HashMap<String, String> data = new HashMap<>(3);
        // pageNo is sent as a string, e.g. "1" for the first request.
        data.put("pageNo", String.valueOf(mPageNo));

        data.put("contentIds", mContentId);
        data.put("poiId", mPoiId);
        data.put("channelId", mChannelId);

        VideoListNet.requestVideoList(JSON.toJSONString(data), new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            // Failure is only logged; the feed keeps whatever it already shows.
            public void onFailed(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFailed(fusionMessage);
                UniApi.getLogger().e(ShortVideoPlayActivity.TAG, "接口请求失败 ：" + fusionMessage.getErrorMsg());
            }

            // onFinish serves as the success path: it logs, runs the base handling, then passes
            // the message to onNetSuccess.
            public void onFinish(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                    return;
                }
                UniApi.getLogger().d(ShortVideoPlayActivity.TAG, "接口请求成功 ：" + fusionMessage.getErrorMsg());
                super.onFinish(fusionMessage);
                ShortVideoPlayActivity.this.onNetSuccess(fusionMessage);
            }
        });

    }

    private void setFptParams() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        try {
            UniApi.getUserTracker().setFpt(this, "cid", mContentId);
            if (mSrcSpm != null) {
                // Characters other than letters, digits and dots are stripped, then the second and
                // third dot-separated parts form the cf value, e.g. "a1.b2.c3.d4" gives "b2.c3";
                // fewer than three parts throws, and the catch below logs it.
                String spmNoCase = mSrcSpm.replaceAll("[^0-9A-Za-z\\.]", "");
                String[] split = spmNoCase.split("\\.");
                StringBuilder spm = new StringBuilder().append(split[1]).append(".").append(split[2]);
                UniApi.getUserTracker().setFpt(this, "cf", spm.toString());
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        UTTeamWork.getInstance().startExpoTrack(this);
        // parseArgs comes first so initView sees the arguments, and requestData comes last so the
        // component exists to take the results.
        parseArgs();
        setContentView(R.layout.multimedia_short_video_play_activity);
        initView();
        initUtils();

        requestData();
    }

    @Override
    protected void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Pairs with the register call in initUtils so the bus no longer delivers events to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        super.onResume();

        // Tracking parameters are set again on every resume, not only once at creation.
        setFptParams();
    }

    @Override
    protected void onStop() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.onStop();
        if (mVideoFeedsComponent != null) {
            // Runs on every stop once the component exists; the null check covers a stop before
            // initView assigned it.
            mVideoFeedsComponent.commitVideoUT();
        }
    }

    /**
     * PostThread runs the handler on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onVideoMuteEvent(VideoMuteEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, event});
        } else if (event != null && mVideoFeedsComponent != null) {
            mVideoFeedsComponent.setVideoMute(event.mute);
        }
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onVideoPauseEvent(VideoPauseEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, event});
        } else if (event != null && mVideoFeedsComponent != null) {
            mVideoFeedsComponent.setVideoPause();
        }
    }

    /**
     * Fixed page name and spm value for this page, unless the hook supplies its own.
     */
    public String getPageName() {
        return InstrumentAPI.support($surgeonFlag, "16") ? (String) $surgeonFlag.surgeon$dispatch("16", new Object[]{this}) : "short_video_player";
    }

    public String getPageSpmCnt() {
        return InstrumentAPI.support($surgeonFlag, "17") ? (String) $surgeonFlag.surgeon$dispatch("17", new Object[]{this}) : "181.12725397.0.0";
    }
}
