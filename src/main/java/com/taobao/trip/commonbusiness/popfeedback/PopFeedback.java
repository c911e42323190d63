/*
 * Shows a draggable floating feedback entry on the current activity for logged-in users whose
 * account passes a one-time network whitelist check, unless the page's spm or url matches the
 * configured blacklist. `show` checks login, whitelist, blacklist and the user-closed flag in that
 * order, then attaches a new `PopFeedBackView` and drops the previous one. `removeIfNeed` saves
 * that view's vertical offset and closed state so the next `show` can restore them. A tap records
 * a start time, shows a progress dialog and captures the screen on a background executor;
 * `ScreenShotCallback` then calls `uploadScreenShot`, which uploads the image and opens the
 * feedback page with the spm, page url and image url.
 */
package com.taobao.trip.commonbusiness.popfeedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.popfeedback.net.PopFeedbackNet;
import com.taobao.trip.commonbusiness.popfeedback.screenshot.ScreenShotUtils;
import com.taobao.trip.commonbusiness.upload.PhotoModel;
import com.taobao.trip.commonbusiness.upload.PhotoUploadHelper;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 悬浮意见反馈入口
 */
public class PopFeedback {
    /**
     * When `InstrumentAPI.support` accepts this handler for a method's id string, that method
     * passes its arguments to `surgeon$dispatch` and skips its own body; the anonymous classes
     * below follow the same pattern with their own flag.
     */
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "FeedBackDisplay";



    /**
     * Private, so `getInstance` is the only way to create the object; the ignore-page helper is
     * made once and refilled with config on each `show`.
     */
    private PopFeedback(){
        mIgnorePageHepler = new PopFeedbackIgnorePageHepler();
    }

    /**
     * Created on the first `getInstance` call and kept for the process, so every field below
     * carries state across pages.
     */
    private static PopFeedback instance;
    PopFeedBackView mFeedbackView;
    private PopFeedbackIgnorePageHepler mIgnorePageHepler;
    String mPageUrl, mJumpUrl, mSpm;
    Long mClickStartTime;
    UIHelper mUIHelper;
    private String mIgnorePageConfig;
    private Bitmap mapScreenShot;
    private int[] mLocations = new int[2];
    private boolean mIsFirstEnter = true;
    private boolean mFirstShowPopFeeback = true;
    private boolean mUserClosedFeedback = false;
    /**
     * -1 means no position yet; `show` then derives one from `enter_position`, and `removeIfNeed`
     * replaces it with the removed view's offset.
     */
    private int mPopFeedbackViewY = -1;
    private boolean mIsWhiteUserAccount = false;

    /** 默认跳转地址 **/
    private final String DEFAULT_JUMP_URL = "https://feedback.example/app/trip/h5-suggest-feedback/pages/suggest2020/index.html";

    /** 默认的黑名单配置 **/
    private final String DEFAULT_IGNORE_CONFIG = "[{\"type\":1,\"value\":\"https://feedback-pre.example/app/trip/h5-suggest-feedback/pages/suggest2020/index.html\"},{\"type\":0,\"value\":\"181.9476855\"},{\"type\":0,\"value\":\"181.9406239\"},{\"type\":0,\"value\":\"181.13324987\"},{\"type\":0,\"value\":\"181.8950250\"},{\"type\":0,\"value\":\"181.8127507\"},{\"type\":0,\"value\":\"181.12075160\"},{\"type\":0,\"value\":\"181.8844147\"}]";

    /** 航旅Search搜索结果页意见反馈地址 **/
    private final String ZENVELIX_SEARCH_RESULT_FEED_BACK_JUMP_URL = "https://feedback.example/app/trip/rx-new-feedback-search/pages/home";

    /**
     * Lazily builds the single instance; the null check is unsynchronized, so this is meant to be
     * called from one thread.
     */
    public static PopFeedback getInstance() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "1")) {
            return (PopFeedback) ipChange.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            instance = new PopFeedback();
        }

        return instance;
    }

    public void removeIfNeed(){
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "4")) {
            ipChange.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (mFeedbackView != null){
            // The offset and the closed flag are read before `removeMe` and the null assignment,
            // so the next `show` rebuilds the entry at the same height and respects a user close.
            mPopFeedbackViewY = mFeedbackView.getYOffset();
            mFirstShowPopFeeback = false;
            mUserClosedFeedback = mFeedbackView.isUserColsed();
            mFeedbackView.removeMe();
            mFeedbackView = null;
        }
    }

    /**
     * 展示入口
     *
     * @param activity
     * @param spm
     * @param bundle
     */
    public void show(Activity activity, String spm, Bundle bundle) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "2")) {
            ipChange.surgeon$dispatch("2", new Object[]{this, activity, spm, bundle});
        } else if (activity != null && bundle != null) {
            // A new `UIHelper` per call ties later progress dialogs to the activity currently
            // being shown.
            mUIHelper = new UIHelper(activity);
            mSpm = spm;
            mPageUrl = bundle.getString("page_url");

            //page_url为空时使用url
            if (TextUtils.isEmpty(mPageUrl)) {
                mPageUrl = bundle.getString("url");
            }

            // With no user id nothing is shown, and resetting `mIsFirstEnter` makes the whitelist
            // request run again after the next login.
            if (TextUtils.isEmpty(PopFeedbackUtil.doGetUserId())){
                //用户退出登录时
                mIsFirstEnter = true;
                mIsWhiteUserAccount = false;
                return;
            }
            //该页面不展示反馈入口
            if ("181.11187363.0.0".equals(mSpm)) {
                return;
            }

            // Only the first logged-in `show` sends the request; later calls rely on the cached
            // `mIsWhiteUserAccount`.
            if (mIsFirstEnter) {
                UniApi.getLogger().d(TAG,"第一次进入，请求网络" );
                mIsFirstEnter = false;
                //mtop接口校验用户白名单
                PopFeedbackNet.request(StaticContext.context(), new PopFeedbackNet.FeedbackRequestCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onFinish(FusionMessage message) {
                        ISurgeon ipChange = $surgeonFlag;
                        if (InstrumentAPI.support(ipChange, "1")) {
                            ipChange.surgeon$dispatch("1", new Object[]{this, message});
                            return;
                        }
                        if (message != null
                                && message.getResponseData() instanceof PopFeedbackNet.PopFeedbackData) {
                            PopFeedbackNet.PopFeedbackData data = (PopFeedbackNet.PopFeedbackData) message
                                    .getResponseData();
                            // Only a model of "true" marks the account; any other reply leaves the
                            // flag as it was.
                            if ("true".equals(data.model)) {
                                //白名单用户
                                mIsWhiteUserAccount = true;
                                // Calls `show` again with the captured activity and bundle;
                                // `mIsFirstEnter` is already false, so this pass skips the request
                                // and goes on to build the view.
                                show(activity, mSpm, bundle);
                                UniApi.getLogger().d(TAG,"mtop请求为白名单用户" );
                            }
                        }
                    }

                    @Override
                    public void onFailed(FusionMessage message) {
                        ISurgeon ipChange = $surgeonFlag;
                        if (InstrumentAPI.support(ipChange, "2")) {
                            ipChange.surgeon$dispatch("2", new Object[]{this, message});
                            return;
                        }
                        // A failed request clears the flag, so no entry appears until the next
                        // logout and login repeat the check.
                        mIsWhiteUserAccount = false;
                    }
                });
            }

            // On the first pass this normally returns here, because the flag is still false while
            // the request is in flight.
            if (!mIsWhiteUserAccount){
                return ;
            }

            //从config配置读取跳转地址
            mJumpUrl = UniApi.getConfigCenter().getString("zenvelix_entire_feedback_config", "jump_url", DEFAULT_JUMP_URL);
            //黑名单配置
            mIgnorePageConfig = UniApi.getConfigCenter().getString("zenvelix_entire_feedback_config", "black_list", DEFAULT_IGNORE_CONFIG);
            // The helper is refilled on every `show`, so a config change takes effect on the next
            // page.
            mIgnorePageHepler.setPopFeedbackPageData(mIgnorePageConfig);

            //feedback 入口文案
            String feedbackContent = UniApi.getConfigCenter().getString("zenvelix_entire_feedback_config","feedback_title","问题反馈");

            //是否允许用户手动消失
            boolean allowDimiss = UniApi.getConfigCenter().getString("zenvelix_entire_feedback_config", "enable_allow_dismiss", "0").equals("1");

            //入口的相对位置
            int poistion = UniApi.getConfigCenter().getInt("zenvelix_entire_feedback_config", "enter_position", 80);


            boolean shouldNotShowFeedback = false;

            // When the handler supports id "5", it alone decides whether the page is hidden and
            // the local blacklist match is skipped.
            ISurgeon changeFlag = $surgeonFlag;
            if (InstrumentAPI.support(changeFlag, "5")) {
                shouldNotShowFeedback = (boolean) changeFlag.surgeon$dispatch("5", new Object[]{this});
            } else {
                boolean isIgnorePage = false;
                // An empty blacklist string leaves `shouldNotShowFeedback` false, so every page
                // shows the entry.
                if (!TextUtils.isEmpty(mIgnorePageConfig)) {
                    //1.spm 匹配黑名单逻辑
                    String spmAB = PopFeedbackUtil.getSpmAB(mSpm);
                    if (!TextUtils.isEmpty(spmAB)) {
                        isIgnorePage = mIgnorePageHepler.matchSpmAB(spmAB);
                    }

                    //2.页面url 匹配黑名单逻辑
                    boolean isUrlCanditdate = !isIgnorePage ? (TextUtils.isEmpty(mPageUrl) ? false : true) : false;
                    // The url is checked only when the spm AB part did not match and a page url
                    // exists.
                    if (isUrlCanditdate) {
                        isIgnorePage = mIgnorePageHepler.matchPageUrl(mPageUrl);
                    }

                    // Ends up true only when either the spm match or the url match succeeded.
                    shouldNotShowFeedback = isIgnorePage ? true : isIgnorePage ? true : false;
                }

            }

            if (shouldNotShowFeedback){
                //黑名单中的页面不显示J feedback
                UniApi.getLogger().d(TAG, "黑名单页面，hide feedback ");
                return;
            }


            // `enter_position` is a percentage of the screen height minus 84dp; e.g. 80 on a
            // 2400px screen at 3x density gives 0.8 * (2400 - 252) = 1718px.
            if (mPopFeedbackViewY == -1){
                mPopFeedbackViewY = (int) (poistion / 100f * (ScreenUtils.getScreenRealHeight(activity) - ScreenUtils
                        .dpToPx(activity, 84)));
            }

            // Checked after the position is set, so a user close stops every later entry while the
            // stored offset stays in place.
            if (mUserClosedFeedback){
                //用户停止过，不再显示
                UniApi.getLogger().d(TAG,"主动关闭反馈入口" );
                return;
            }

            // Releases any bitmap still held in `mapScreenShot` before a new view is built.
            if (mapScreenShot != null && !mapScreenShot.isRecycled()){
                mapScreenShot.recycle();
                mapScreenShot = null;
            }
            // `mFirstShowPopFeeback` is true only until the first `removeIfNeed`, letting the view
            // tell its first appearance from a re-show.
            PopFeedBackView popFeedbackView = new PopFeedBackView(activity, mFirstShowPopFeeback, mPopFeedbackViewY, allowDimiss);
            // The entry is a fixed 107dp by 42dp box.
            int width = ScreenUtils.dpToPx(activity, 107);
            int height = ScreenUtils.dpToPx(activity, 42);
            popFeedbackView.setContentText(feedbackContent);
            popFeedbackView.setPopFeedbackClickListener(new PopFeedBackView.PopFeedbackClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick() {
                    ISurgeon ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "1")) {
                        ipChange.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    //注册埋点
                    AppMonitor.register("Feedback", "jump", MeasureSet.create().addMeasure("feedbacktime"));
                    // Start time for the "jump" measure, reported as elapsed milliseconds in
                    // `uploadScreenShot` once the upload finishes.
                    mClickStartTime = System.currentTimeMillis();
                    //获取activity的spm
                    if (TextUtils.isEmpty(mSpm)) {
                        // Falls back to the activity's or current fragment's spm when `show` got
                        // none, so the tracking and the feedback bundle carry a page spm.
                        mSpm = getMainPageSPM(activity);
                    }
                    HashMap<String, String> utParams = new HashMap<>();
                    //feedback入口所在页面的spm
                    utParams.put("clickPageSpm", mSpm);
                    //feedback自己的spm
                    utParams.put("feedbackSpm", "181.14401711.floatfeedback.d0");
                    // This override stays in `mJumpUrl` until the next `show` reloads `jump_url`
                    // from config.
                    if (isSearchResultPage(mSpm)) {
                        //搜索结果页重置跳转页面
                        mJumpUrl = ZENVELIX_SEARCH_RESULT_FEED_BACK_JUMP_URL;
                    }
                    UniApi.getUserTracker().trackCommitEvent("floatfeedback", null, utParams);
                    //spm 打中缺了参数，只对spm AB进行上报
                    if (!TextUtils.isEmpty(PopFeedbackUtil.getSpmAB(mSpm))) {
                        // Click props are sent only when an spm AB part can be derived from
                        // `mSpm`.
                        UniApi.getUserTracker().uploadClickProps(mFeedbackView, "floatfeedback", null,
                                PopFeedbackUtil.getSpmAB(mSpm) + ".floatfeedback.d0");
                    }

                    // The dialog is dismissed by `ScreenShotCallback` or by the upload callbacks.
                    mUIHelper.showProgressDialog("");
                    //跳转之前先对当前页面截屏
                    GlobalExecutorService.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Captures the page without the floating entry; the result goes to
                            // `ScreenShotCallback`, which either uploads it or opens the feedback
                            // page directly.
                            ScreenShotUtils.getViewBitmapWithOutFeedback(mFeedbackView,
                                    new ScreenShotCallback(PopFeedback.this, activity));
                        }
                    });
                }
            });

            // The new view is attached before the old one is removed.
            activity.getWindow().addContentView(popFeedbackView, new ViewGroup.LayoutParams(width, height));

            // Removes the entry from the previous `show`, so at most one view is kept in
            // `mFeedbackView`.
            if (mFeedbackView != null){
                mFeedbackView.removeMe();
                mFeedbackView = null;
            }
            mFeedbackView = popFeedbackView;

            //曝光埋点
            UniApi.getUserTracker().trackExposure("181.14401711.floatfeedback.d0", "Page_FloatFeedback", "floatfeedback",
                    null);

        }
    }



    /**
     * 获取页面的spm
     *
     * @param activity
     * @return
     */
    private String getMainPageSPM(Activity activity) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "6")) {
            return (String) ipChange.surgeon$dispatch("6", new Object[]{this, activity});
        }
        String spm = "";
        // `BaseActivity` is tested first; a `TripBaseActivity` yields its current fragment's spm,
        // and any other activity or a missing fragment or spm gives "".
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            spm = baseActivity.getPageSpmCnt();
        } else if (activity instanceof TripBaseActivity) {
            TripBaseActivity tripActivity = (TripBaseActivity) activity;
            TripBaseFragment baseFragment = tripActivity.getCurrentFragment();
            if (baseFragment != null && baseFragment.getSpmCnt() != null) {
                spm = baseFragment.getSpmCnt();
            }
        }
        return spm;
    }

    /**
     * 判断是否是搜索结果页面
     *
     * @param spmAB
     * @return
     */
    private boolean isSearchResultPage(String spmAB) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "7")) {
            return (boolean) ipChange.surgeon$dispatch("7", new Object[]{this, spmAB});
        }
        // Compares the whole string passed in, which at the call site is the full `mSpm`, against
        // two exact values.
        return "181.8947139.0.0".equals(spmAB) || "181.7871893.0.0".equals(spmAB);
    }

    /**
     * 保存截图并上传，上传成功后携带图片地址跳转反馈页
     *
     * @param activity
     * @param bitmap
     */
    void uploadScreenShot(final Activity activity, Bitmap bitmap) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "3")) {
            ipChange.surgeon$dispatch("3", new Object[]{this, activity, bitmap});
            return;
        }
        // When the bitmap cannot be saved the path is empty and nothing more happens here.
        final String imagePath = ScreenShotUtils.saveBitmap(activity, bitmap);
        if (!TextUtils.isEmpty(imagePath)) {
            PhotoUploadHelper photoUploadHelper = new PhotoUploadHelper(activity.getApplicationContext());
            // Upload callbacks close the progress dialog; only a completed upload with a non-empty
            // url for the first photo leads to navigation.
            photoUploadHelper.setOnUploadPhotoCallback(new PhotoUploadHelper.OnUploadPhotoCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onUploadPhotoStart() {
                    ISurgeon ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "2")) {
                        ipChange.surgeon$dispatch("2", new Object[]{this});
                    }
                }

                @Override
                public void onUploadPhotoFailed(int errorCode, String errorMessage) {
                    ISurgeon ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "1")) {
                        ipChange.surgeon$dispatch("1", new Object[]{this, errorCode, errorMessage});
                        return;
                    }
                    // On failure the dialog is closed and no page is opened.
                    mUIHelper.dismissDialog();
                }

                @Override
                public void onUploadPhotoComplete(ArrayList<PhotoModel> newSelectedImgList) {
                    ISurgeon ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "3")) {
                        ipChange.surgeon$dispatch("3", new Object[]{this, newSelectedImgList});
                        return;
                    }
                    mUIHelper.dismissDialog();
                    // Only the first uploaded photo is used, matching the single screenshot
                    // submitted below.
                    if (newSelectedImgList != null && newSelectedImgList.size() > 0) {
                        PhotoModel photoModel = newSelectedImgList.get(0);
                        if (!TextUtils.isEmpty(photoModel.getUploadUrl())) {
                            Bundle bundle = new Bundle();
                            if (!TextUtils.isEmpty(mSpm)) {
                                bundle.putString("feedback_spm", mSpm);
                            }
                            if (!TextUtils.isEmpty(mPageUrl)) {
                                bundle.putString("feedback_url", mPageUrl);
                            }
                            bundle.putString("imgUrl", photoModel.getUploadUrl());
                            //0、是截屏
                            bundle.putString("feedbackType", "0");
                            UniApi.getLogger().d(TAG,"###localPath = " + photoModel.getOriginalPath() + ",url=" + photoModel.getUploadUrl());
                            //删除截屏生成的文件
                            FileUtil.deleteFile(imagePath);
                            //埋点log
                            AppMonitor.Stat.b("Feedback", "jump", null, System.currentTimeMillis() - mClickStartTime);
                            // Uses `mJumpUrl` as set at click time, which may be the search-result
                            // address.
                            NavHelper.openPage(activity, mJumpUrl, bundle);
                        }

                    }
                }
            });

            // The saved file path is the upload source; the file is deleted in the complete
            // callback once an upload url is returned.
            PhotoModel photoModel = new PhotoModel();
            photoModel.setOriginalPath(imagePath);
            photoUploadHelper.startUploadFile(photoModel);

        }
    }
}
