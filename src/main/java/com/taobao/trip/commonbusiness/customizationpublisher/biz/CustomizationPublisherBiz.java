package com.taobao.trip.commonbusiness.customizationpublisher.biz;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.picturecomment.data.MediaInfo;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.commonpublisher.bean.MediaUploadModel;
import com.taobao.trip.commonbusiness.commonpublisher.biz.VideoTask;
import com.taobao.trip.commonbusiness.commonpublisher.biz.VideoUploader;
import com.taobao.trip.commonbusiness.commonpublisher.biz.VideoUploaderAdapterListener;
import com.taobao.trip.commonbusiness.customizationpublisher.adapter.CustomizationDragMediaViewAdapter;
import com.taobao.trip.commonbusiness.customizationpublisher.bean.CustomizationPublisherPostBean;
import com.taobao.trip.commonbusiness.customizationpublisher.plugins.CustomizationEditBoxPlugin;
import com.taobao.trip.commonbusiness.customizationpublisher.plugins.CustomizationTitlePlugin;
import com.taobao.trip.commonbusiness.customizationpublisher.plugins.GoodsPlugin;
import com.taobao.trip.commonbusiness.customizationpublisher.plugins.LocationIconPlugin;
import com.taobao.trip.commonbusiness.customizationpublisher.ui.FliggyCustomizationPublisherActivity;
import com.taobao.trip.commonbusiness.foam.upload.ZenvelixPhotoUploader;
import com.taobao.trip.commonbusiness.foam.upload.PhotoTask;
import com.taobao.trip.commonbusiness.foam.upload.UploadTaskListener;
import com.taobao.trip.commonbusiness.utils.APILevelUtil;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.environment.EnvConstant;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.location.LocationManager;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.SingleEntryMap;
import app.util.StringBuilderFactory2;

/**
 * 定制发帖
 */

public class CustomizationPublisherBiz implements NewIPublisherBiz{

    /**
     * Hook checked at the top of each method of this class: when InstrumentAPI.support accepts it
     * for that method's key, the call and its arguments go to surgeon$dispatch and the normal body
     * does not run.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Owning activity, set once in the constructor; used as the Context for uploaders and
     * navigation and as the receiver of topic, tag and edit-again state.
     */
    private FliggyCustomizationPublisherActivity mActivity;
    /**
     * Result code returned by the H5 pages; onActivityResult checks it apart from RESULT_OK, so
     * location, activity-topic, tag and goods results are only read under this code. It is static
     * and not final, so a change affects every instance.
     */
    public static int H5_RESULT = 3;
    /**
     * Media grid injected by setMediaGridAdapter; it receives new items and upload state updates,
     * and many callers skip their work while it is still null.
     */
    private CustomizationDragMediaViewAdapter mGridAdapter;
    /**
     * Edit box plugin that receives topic names coming back from the community topic page.
     */
    private CustomizationEditBoxPlugin mEditPlugin;
    private CustomizationTitlePlugin mTitlePlugin;
    /**
     * Location plugin whose poiName, poiCityName and poiInfo fields are filled from the location
     * page result.
     */
    private LocationIconPlugin mLocationIconPlugin;
    /**
     * Goods plugin that receives the goods list from the goods page result.
     */
    private GoodsPlugin mGoodsPlugin;
    /**
     * Prefix that marks a video path as a content URI; on Android Q and later such paths are
     * copied to a real file in the cache directory before upload.
     */
    public static final String CONTENT_URI_PREFFIX = "content://";

    private static final String TAG_MATCH = "#[^#]+#";
    /**
     * Matches two hash signs with only whitespace between them, "##" included; checkTopic skips
     * any match that contains it.
     */
    private static final String TAG_IGONRE = "#[\\s]*#";


    /**
     * Request codes passed to openPageForResult; onActivityResult tells results apart only by
     * these, so each one must stay distinct from the others.
     */
    private static final int REQUEST_SELECT_IMAGE_VIDEO_CODE = 1;

    /**
     * Results under this code are ignored: onActivityResult returns at once.
     */
    private static final int REQUEST_PREVIEW_IMAGE           = 2;
    private static final int REQUEST_SELECT_TOPIC_CODE = 4;
    /**
     * Answered by the location H5 page under H5_RESULT, not RESULT_OK.
     */
    private static final int REQUEST_SELECT_LOCATION_CODE      = 5;

    /**
     * The returned coverPath is uploaded as a plain image.
     */
    private static final int REQUEST_SELECT_VIDEO_COVER_CODE = 6;
    /**
     * Answered by the goods H5 page under H5_RESULT with a goods list in backdata.
     */
    private static final int REQUEST_SELECT_GOODS_CODE = 8;
    //选择活动话题的h5页面
    private static final int REQUEST_SELECT_TOPIC_NEW_CODE = 9;

    //topic标签跳转tag话题h5页面
    private static final int REQUEST_SELECT_TAG_CODE = 16;


    /**
     * Extra key holding the topic name returned under REQUEST_SELECT_TOPIC_CODE.
     */
    public static final String TOPIC_NAME = "topic_name";
    /**
     * Shared location manager, asked whether location permission is already granted before the
     * location page opens.
     */
    private LocationManager mLocationManager = LocationManager.getInstance();


    /**
     * Permissions needed before the album opens; only the ones still denied are requested, and
     * buildPermissionRationale names them in the prompt.
     */
    private static final String[] MEDIA_PERMISSIONS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};



    /**
     * Listener for every photo upload. It maps uploader callbacks to grid state codes: onCompress
     * 1, onWait 2, onStart, onResume and onProgress 3 (only onProgress passes a real progress
     * value), and onPause, onCancel and onFailure 4. onSuccess instead passes the server id keyed
     * by task key. Success, failure and cancel each also log one tracking event carrying the
     * outcome in its result argument.
     */
    private UploadTaskListener mUploadTaskListener = new UploadTaskListener() {
        // Each anonymous class carries its own hook field and keys, separate from the outer
        // class's.
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onWait(PhotoTask task) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, task});
                return;
            }
            if (mGridAdapter != null) {
                mGridAdapter.updateState(task, 2,0);
            }
            //网络条件不满足时取消上传
            if (!com.alibaba.analytics.core.network.NetworkUtil.h(mActivity)) {
                ZenvelixPhotoUploader.cancelTask(task);
            }
        }

        @Override
        public void onResume(PhotoTask task) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, task});
                return;
            }
            if (mGridAdapter != null) {
                mGridAdapter.updateState(task, 3,0);
            }
        }

        @Override
        public void onPause(PhotoTask task) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, task});
                return;
            }
            // Pausing cancels the task in the uploader, then marks it with code 4, the same code
            // used for cancel and failure.
            ZenvelixPhotoUploader.cancelTask(task);
            if (mGridAdapter != null) {
                mGridAdapter.updateState(task, 4,0);
            }
        }

        @Override
        public void onCancel(PhotoTask task) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, task});
                return;
            }
            // One-pair map result=cancel sent as the tracking event's arguments.
            Map<String , String> argsMap = SingleEntryMap.createMap(1,"result","cancel");
            UniApi.getUserTracker().trackOriginalCommitEvent("UT", 19999, "upload_image_28388227", null, null, argsMap);
            if (mGridAdapter != null) {
                mGridAdapter.updateState(task, 4,0);
            }
        }

        @Override
        public void onFailure(PhotoTask task, String errorMsg) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                surgeon.surgeon$dispatch("7", new Object[]{this, task, errorMsg});
                return;
            }
            Map<String , String> argsMap = SingleEntryMap.createMap(1,"result","failure");
            UniApi.getUserTracker().trackOriginalCommitEvent("UT", 19999, "upload_image_28388227", null, null, argsMap);
            if (mGridAdapter != null) {
                mGridAdapter.updateState(task, 4,0);
            }
        }

        @Override
        public void onProgress(PhotoTask task, int progress) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                surgeon.surgeon$dispatch("9", new Object[]{this, task, progress});
                return;
            }
            if (mGridAdapter != null) {
                mGridAdapter.updateState(task, 3, progress);
            }
        }

        @Override
        public void onCompress(PhotoTask task) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, task});
                return;
            }
            if (mGridAdapter != null) {
                mGridAdapter.updateState(task, 1,0);
            }
        }

        @Override
        public void onSuccess(PhotoTask task, String serverId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, task, serverId});
                return;
            }
            Map<String , String> argsMap = SingleEntryMap.createMap(1,"result","success");
            UniApi.getUserTracker().trackOriginalCommitEvent("UT", 19999, "upload_image_28388227", null, null, argsMap);
            if (mGridAdapter != null) {
                // The third argument is null because a photo has no separate cover; the video
                // listener passes its cover URL there.
                mGridAdapter.updateState(task.getKey(), serverId, null);
            }
        }

        @Override
        public void onStart(PhotoTask task) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, task});
                return;
            }
            if (mGridAdapter != null) {
                mGridAdapter.updateState(task, 3,0);
            }

        }
    };

    /**
     * Read once when the class loads, from remote config with default 0; true only when the value
     * is exactly 1, so later config changes are not seen.
     */
    public static final boolean isOldRecorder = UniApi.getConfig().getInt("discovery_taopai_switch_recorder", "isOld", 0) == 1;


    /**
     * Stores only the activity; the grid adapter and plugins must be set through their setters
     * before media or result handling can reach them.
     */
    public CustomizationPublisherBiz(FliggyCustomizationPublisherActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Opens the album picker with limits worked out from the grid and the edit-again mode.
     * Example: imageMax 9 with 3 items already in the grid gives image_count 6 and video_count 0;
     * an empty grid gives 9 and videoMax. Edit-again on a video forces image_count to 0, and
     * edit-again on images forces video_count to 0.
     */
    final void openPublishAlbum(Activity activity, int imageMax, int videoMax) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, activity, imageMax, videoMax});
            return;
        }
        Bundle bundle = new Bundle();
        // 选择更换的图片数量,需要从mGridAdapter中减去
        int imageCount;
        // Free image slots are the maximum minus the media already shown; with no grid, the full
        // maximum is allowed.
        if (this.mGridAdapter != null) {
            imageCount = imageMax - this.mGridAdapter.getMediaCount();
        } else {
            imageCount = imageMax;
        }

        // The activity must be the customized publisher activity, since its edit-again field is
        // read; any other Activity makes the cast throw ClassCastException.
        FliggyCustomizationPublisherActivity publisherActivity = (FliggyCustomizationPublisherActivity) activity;

        // 再次编辑视频时不能选择图片
        if (publisherActivity.mEditAgainType != null && publisherActivity.mEditAgainType.equals("editAgainTypeVideo")) {
            imageCount = 0;
        }

        bundle.putInt("image_count", imageCount);

        // 已有媒体或再次编辑图片时不能选择视频
        int videoNum = this.mGridAdapter.getMediaCount() > 0 ? 0 : videoMax;

        // Editing images again also blocks video, even when the grid is empty.
        if (publisherActivity.mEditAgainType != null && publisherActivity.mEditAgainType.equals("editAgainTypeImage")) {
            videoNum = 0;
        }

        bundle.putInt("video_count", videoNum);
        bundle.putLong("video_max_d", 300000L);
        bundle.putLong("video_min_d", 5000L);


        // The picker answers under REQUEST_SELECT_IMAGE_VIDEO_CODE, where onActivityResult splits
        // video from images by media_type.
        UniApi.getNavigator().openPageForResult(activity, "page://publish_album_page", bundle, REQUEST_SELECT_IMAGE_VIDEO_CODE);
    }

    /**
     * Routes page results by two keys. RESULT_OK covers the album, image preview, community topic
     * and video cover pages; H5_RESULT covers the location, activity topic, tag and goods pages,
     * each of which sends a Map under "backdata". Any other result code, RESULT_CANCELED included,
     * is ignored, and so is an unknown request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, requestCode, resultCode, intent});
            return;
        }
        //选择图片返回
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_IMAGE_VIDEO_CODE:
                    if (intent != null && intent.getExtras() != null) {
                        String mediaType = intent.getExtras().getString("media_type");
                        // Any media_type other than "video" is handled as a list of images.
                        if (mediaType.equals("video")) {
                            mActivity.isFirstTimeToNoteVideo = false;
                            String videoPath = intent.getExtras().getString("videoURL");
                            String videoCover = intent.getExtras().getString("coverImage");
                            // Duration is read as an int and kept as text; when the extra is
                            // absent Bundle.getInt gives 0, so the model holds "0".
                            String videoRecordTime = String.valueOf(intent.getExtras().getInt("duration"));
                            MediaUploadModel data = buildVideoMediaUploadModel(videoPath, videoCover, videoRecordTime);
                            //获取video数据信息，插入到图片展示位上
                            setVideoData2Grid(data);
                            uploadVideo2CDN(data);
                        } else {
                            // IMAGE_PATH holds a JSON array string of objects with a "path" key;
                            // for example [{"path":"a"},{"path":"b"}] yields two MediaInfo entries
                            // with urls "a" and "b".
                            ArrayList<MediaInfo> dataList = new ArrayList<>();
                            try {
                                String imagePathJson = (String) intent.getExtras().getSerializable("IMAGE_PATH");
                                JSONArray jsonArray = new JSONArray(imagePathJson);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject itemObject = jsonArray.getJSONObject(i);
                                    MediaInfo mediaInfo = new MediaInfo();
                                    String imageUrl = itemObject.getString("path");
                                    mediaInfo.setUrl(imageUrl);
                                    dataList.add(mediaInfo);
                                }
                            } catch (Exception e) {
                                UniApi.getLogger().w("getSerializable IMAGE_PATH error", e);
                            }
                            // Runs even after a failed parse; each added image is also uploaded
                            // one by one.
                            addMediaInfosToGrid(dataList);
                        }
                    }
                    break;
                case REQUEST_PREVIEW_IMAGE:
                    // Preview results carry nothing used here, so the method ends.
                    return;
                case REQUEST_SELECT_TOPIC_CODE:
                    //选择话题返回
                    if (intent != null) {
                        // Only a non-empty topic name is inserted into the edit box, and only when
                        // the edit box plugin is set.
                        String selectTopic = intent.getStringExtra(TOPIC_NAME);
                        if(!StringUtils.isEmpty(selectTopic) && mEditPlugin != null){
                            mEditPlugin.insertTag2EditBox(selectTopic);
                        }
                    }
                    break;
                case REQUEST_SELECT_VIDEO_COVER_CODE:
                    try {
                        if (intent != null && intent.getExtras() != null) {
                            Bundle bundle = intent.getExtras();
                            String path = bundle.getString("coverPath");
                            // The chosen cover goes through the photo uploader, so its progress
                            // and result reach the grid through mUploadTaskListener.
                            uploadImage2CDN(path);
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().w("getString coverPath error", e);
                    }
                    break;
            }
        } else if (resultCode == H5_RESULT) {
            // H5 pages report under this result code; the request code then picks which backdata
            // shape is read.
            if (requestCode == REQUEST_SELECT_LOCATION_CODE) {
                /**
                 * 接收h5页面处理完点击数据
                 */
                if (intent != null && intent.getExtras() != null && mLocationIconPlugin != null) {
                    try {
                        Bundle bundle = intent.getExtras();
                        // backdata holds a nested poiInfo map; a missing map or a value of the
                        // wrong type throws inside the try and is only logged.
                        Map backData = (Map)bundle.getSerializable("backdata");
                        Map poiInfo = (Map)backData.get("poiInfo");

                        // Name and city are stored on the plugin, along with the whole poiInfo
                        // map, before anything is shown, so later readers find them there.
                        mLocationIconPlugin.poiName = (String)poiInfo.get("name");
                        mLocationIconPlugin.poiCityName = (String)poiInfo.get("cityName");
                        mLocationIconPlugin.poiInfo = poiInfo;

                        // 地点名和城市名有任何一个存在就显示
                        if (!TextUtils.isEmpty(mLocationIconPlugin.poiName) || !TextUtils.isEmpty(mLocationIconPlugin.poiCityName)) {
                            if (TextUtils.isEmpty(mLocationIconPlugin.poiName)){
                                //只有城市名字,显示城市
                                mLocationIconPlugin.bindLocationInfo(mLocationIconPlugin.poiCityName);
                            } else if (TextUtils.isEmpty(mLocationIconPlugin.poiCityName)) {
                                //只有地点名字,显示地点
                                mLocationIconPlugin.bindLocationInfo(mLocationIconPlugin.poiName);
                            }  else {
                                //有地点名字 选择地点
                                mLocationIconPlugin.bindLocationInfo(mLocationIconPlugin.poiName);
                            }

                        } else {
                            //地点和城市都为空
                            mLocationIconPlugin.bindLocationInfo(null);
                        }
                    } catch (Exception ex) {
                        UniApi.getLogger().w("request select location code error", ex);
                    }
                }
            }else if (requestCode == REQUEST_SELECT_TOPIC_NEW_CODE){
                /**
                 * 点选择话题返回
                 */
                if (intent != null && intent.getExtras() != null) {
                    try {
                        Bundle bundle = intent.getExtras();
                        Map backData = (Map)bundle.getSerializable("backdata");
                        // The activity topic's name is read from backdata's activityInfo map; only
                        // a non-null name is passed on, together with the whole map.
                        Map activityInfo = (Map)backData.get("activityInfo");
                        String selectTopic = (String)activityInfo.get("name");
                        if(selectTopic != null){
                            mActivity.setTopic(selectTopic, activityInfo);
                        }
                    } catch (Exception ex) {
                        UniApi.getLogger().w("request select topic new error", ex);
                    }
                }

            }else if (requestCode == REQUEST_SELECT_TAG_CODE){
                try {
                    if (intent != null && intent.getExtras() != null) {
                        Bundle bundle = intent.getExtras();
                        Map backData = (Map)bundle.getSerializable("backdata");
                        // The tag id goes through String.valueOf, so a numeric id such as 12
                        // becomes "12"; without an id the field is left unset, and a tag without a
                        // name is dropped.
                        CustomizationPublisherPostBean.TagBean tagBean = new CustomizationPublisherPostBean.TagBean();
                        tagBean.tagName = (String)backData.get("tagName");
                        if (backData.get("id") != null) {
                            tagBean.tagId = String.valueOf(backData.get("id"));
                        }
                        if(tagBean.tagName != null){
                            mActivity.setTagName(tagBean);
                        }
                    }
                } catch (Exception ex) {
                    UniApi.getLogger().w("request select tag error", ex);
                }
            }else if (requestCode == REQUEST_SELECT_GOODS_CODE){
                if (intent != null && intent.getExtras() != null && mGoodsPlugin != null) {
                    try {
                        Bundle bundle = intent.getExtras();
                        Map backData = (Map)bundle.getSerializable("backdata");
                        // The goods list is handed over as it came, with no copy or check.
                        ArrayList goods = (ArrayList)backData.get("goods");
                        mGoodsPlugin.bindGoodsData(goods);
                    } catch (Exception ex) {
                        UniApi.getLogger().w("request select goods error", ex);
                    }
                }

            }
        }
    }

    /**
     * Opens the location webview with not_select and click_select set. The URL depends on the
     * environment: DAILY and DAILY2 leave it empty, PRECAST uses the pre-release host, and every
     * other environment uses the production host. The page answers with H5_RESULT under
     * REQUEST_SELECT_LOCATION_CODE.
     */
    public void jump2LocationPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this});
            return;
        }
        //跳转到选择地理位置页面
        Bundle params = new Bundle();
        params.putBoolean("not_select", true);
        params.putBoolean("click_select", true);
        StringBuilder url = new StringBuilder();
        EnvConstant environ = UniApi.getEnv().getEnvConstant();
        if (environ == EnvConstant.DAILY ||
                environ == EnvConstant.DAILY2) {
            //日常环境不设置地址
        } else if (environ == EnvConstant.PRECAST) {
            url.append("https://market-pre.example/app/trip/rx-publisher/pages/poi");
        } else {
            url.append("https://market.example/app/trip/rx-publisher/pages/poi");
        }
        // In daily environments the url extra is an empty string, not absent.
        params.putString("url", url.toString());
        UniApi.getNavigator().openPageForResult(mActivity,"page://act_webview", params, REQUEST_SELECT_LOCATION_CODE);
    }

    /**
     * Builds the permission prompt: a fixed lead-in followed by one label per denied permission,
     * each ending in the Chinese enumeration comma. READ_EXTERNAL_STORAGE, CAMERA and RECORD_AUDIO
     * have labels; WRITE_EXTERNAL_STORAGE adds none. The final character is then removed. Example:
     * denied CAMERA and RECORD_AUDIO give the lead-in, the camera label, a comma and the
     * microphone label, with no trailing comma.
     */
    private String buildPermissionRationale(List<String> deniedPermissions) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this, deniedPermissions});
        }
        StringBuilder permissionRationale = StringBuilderFactory2.newBuilder("当您选取和拍摄图片和视频时需要用到");
        for (String deniedPermission : deniedPermissions) {
            switch (deniedPermission) {
                case "android.permission.READ_EXTERNAL_STORAGE":
                    permissionRationale.append("手机存储权限、");
                    break;

                case "android.permission.CAMERA":
                    permissionRationale.append("摄像头权限、");
                    break;
                case "android.permission.RECORD_AUDIO":
                    permissionRationale.append("麦克风权限、");
                    break;
            }
        }

        // 去掉末尾的顿号
        permissionRationale.deleteCharAt(permissionRationale.length() - 1);

        return permissionRationale.toString();

    }

    /**
     * 调底层服务将视频文件上传至CDN
     */
    @Override
    public void uploadVideo2CDN(MediaUploadModel data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, data});
            return;
        }
        if (TextUtils.isEmpty(data.videoPath)) {
            return;
        }
        if (APILevelUtil.isOnAndroidQ() && data.videoPath.startsWith(CONTENT_URI_PREFFIX)) {
            // The copy runs on the shared executor to keep file I/O off the main thread; the
            // handler message then brings the upload back to the main thread.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    ContentResolver resolver = mActivity.getContentResolver();
                    try {
                        // The source is read from videoUri and written to the file at videoPath,
                        // so both fields must be set for this branch.
                        InputStream stream = resolver.openInputStream(Uri.parse(data.videoUri));
                        File file = new File(data.videoPath);
                        // A null stream ends the task quietly: no message is sent and no upload
                        // starts.
                        if (stream != null) {
                            //将文件复制到沙盒目录中，变成真实文件提供底层上传
                            FileOutputStream fos = new FileOutputStream(file);
                            // Copies in 1024-byte chunks until read returns -1, then flushes and
                            // closes before the upload is signalled.
                            byte[] buffer = new byte[1024];
                            int length;
                            while (-1 != (length = stream.read(buffer))) {
                                fos.write(buffer, 0, length);
                            }
                            stream.close();
                            fos.flush();
                            fos.close();
                            Message message = new Message();
                            message.what = MSG_PATH_TRANSFORM_COMPLETE;
                            // The order matters: the handler reads index 0 as the video path and
                            // index 1 as the cover path.
                            message.obj = new String[]{data.videoPath, data.localFilePath};
                            mUiHandler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        // Any copy failure is only logged, and the upload never starts.
                        UniApi.getLogger().e("PublisherBiz", e.toString());
                    }
                }
            });
        } else {
            uploadVideoWithCover(data.videoPath, data.localFilePath);
        }
    }

    /**
     * Starts one photo upload with caching off. Its biz id is the current time in milliseconds, an
     * underscore and a random number from 0 to 999. All its callbacks reach the grid through
     * mUploadTaskListener.
     */
    @Override
    public void uploadImage2CDN(String path) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, path});
            return;
        }
        String fileName = System.currentTimeMillis() + "_" + new Random().nextInt(1000);
        ZenvelixPhotoUploader.Builder uploader = ZenvelixPhotoUploader.with(mActivity);
        uploader.setFilePath(path).setNeedCache(false).setBizId(fileName).setUploadListener(mUploadTaskListener).launch();
    }

    /**
     * Message code that the copy task sends to mUiHandler when the cache file is ready.
     */
    private static final int MSG_PATH_TRANSFORM_COMPLETE = 7;
    /**
     * Handler on the main looper, so the video upload always starts on the main thread after a
     * copy. Other message codes, a payload that is not a String array, or an array shorter than
     * two are ignored.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void handleMessage(@NonNull Message msg) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, msg});
                return;
            }
            if (msg.what == MSG_PATH_TRANSFORM_COMPLETE) {
                if (msg.obj instanceof String[]) {
                    String[] paths = (String[]) msg.obj;
                    if (paths.length >= 2) {
                        //上传视频
                        uploadVideoWithCover(paths[0], paths[1]);
                    }
                }
            }
        }
    };

    /**
     * Uploads only the video file through VideoUploader. The cover path is kept in the closure and
     * uploaded through the photo uploader after the video succeeds. Failure and cancel mark the
     * task with code 4 and progress marks it with 3, as in the photo listener.
     */
    private void uploadVideoWithCover(String videoPath, String videoCover) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, videoPath, videoCover});
            return;
        }
        VideoUploader.with(mActivity).setVideoPath(videoPath).setUploaderListener(new VideoUploaderAdapterListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailure(VideoTask task, String errorMsg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, task, errorMsg});
                    return;
                }
                Map<String , String> argsMap = SingleEntryMap.createMap(1,"result","failure");
                UniApi.getUserTracker().trackOriginalCommitEvent("UT", 19999, "upload_video_28388227", null, null, argsMap);
                if (mGridAdapter != null) {
                    mGridAdapter.updateState(task, 4,0);
                }
            }

            @Override
            public void onProgress(VideoTask task, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, task, progress});
                    return;
                }
                if (mGridAdapter != null) {
                    mGridAdapter.updateState(task, 3, progress);
                }
            }

            @Override
            public void onCancel(VideoTask task) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, task});
                    return;
                }
                Map<String , String> argsMap = SingleEntryMap.createMap(1,"result","cancel");
                UniApi.getUserTracker().trackOriginalCommitEvent("UT", 19999, "upload_video_28388227", null, null, argsMap);
                if (mGridAdapter != null) {
                    mGridAdapter.updateState(task, 4,0);
                }
            }

            @Override
            public void onSuccess(VideoTask task, String videoUrl,String coverUrl, String taskId) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, task, videoUrl, coverUrl, taskId});
                    return;
                }
                Map<String , String> argsMap = SingleEntryMap.createMap(1,"result","success");
                UniApi.getUserTracker().trackOriginalCommitEvent("UT", 19999, "upload_video_28388227", null, null, argsMap);
                if (mGridAdapter != null) {
                    // The grid item is found by task key and given the uploaded video URL and the
                    // cover URL the uploader reported.
                    mGridAdapter.updateState(task.getKey(), videoUrl,coverUrl);
                }
                // The local cover is uploaded only after the video upload succeeds, and it reports
                // through mUploadTaskListener.
                uploadImage2CDN(videoCover);
            }
        }).launch();
    }

    /**
     * A selected tile grows from 1 to 1.1 on both axes over 200 ms, so a 100 px tile reaches 110
     * px; deselecting shrinks it back from 1.1. Alpha is set at once, not animated: 0.6 when
     * selected, 1 otherwise. Both animations start from fixed values, so a repeated call first
     * jumps the tile to the start scale.
     */
    @Override
    public void scaleImageItem(View view, boolean choiced) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, view, choiced});
            return;
        }
        if (choiced) {
            // 点击 视频图片后的放大动画
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            animatorSet.setDuration(200);
            view.setAlpha(0.6f);
            animatorSet.start();
        } else {
            // 取消选中时 图片的缩小动画
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            animatorSet.setDuration(200);
            view.setAlpha(1f);
            animatorSet.start();
        }
    }

    /**
     * Empties a directory depth-first, deleting each child's contents before the child itself; the
     * directory passed in is kept. listFiles returning null, for a non-directory or an I/O error,
     * ends the call. An exception stops the loop and is logged.
     */
    private void deleteRecursively(@NonNull File dir) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            surgeon.surgeon$dispatch("39", new Object[]{this, dir});
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        try {
            for (File item : files) {
                if (item.exists()) {
                    deleteRecursively(item);
                    item.delete();
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("PublisherBiz", e.toString());
        }
    }


    /**
     * Gives the video cache subfolder of the external cache directory, or null when storage is not
     * mounted or there is no external cache directory. mkdirs returns false for a folder that
     * already exists, so the exists-and-isDirectory test also accepts an existing one.
     */
    private File getVideoCacheDir() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (File) surgeon.surgeon$dispatch("12", new Object[]{this});
        }

        File dir = mActivity.getExternalCacheDir();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir)) && dir != null) {
            File cacheDir = new File(dir, "zenvelix_video_cache");
            return (cacheDir.mkdirs() || (cacheDir.exists() && cacheDir.isDirectory())) ? cacheDir : null;
        } else {
            return null;
        }
    }

    /**
     * 将选择的图片加入展示列表并逐个上传
     *
     * @param data 选择的图片
     */
    private void addMediaInfosToGrid(ArrayList<MediaInfo> data) {
        // Turns each MediaInfo into an image model with type 17 and its url as path, adds them to
        // the grid, then uploads each path in list order. With no grid nothing is added or
        // uploaded.
        ISurgeon surgeon = $surgeonFlag;

        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, data});
            return;
        }
        if(mGridAdapter == null){
            return;
        }

        List<String> imageList = null;
        ArrayList<MediaUploadModel> list = new ArrayList<>();
        for (MediaInfo mediaBean : data) {
            String path = mediaBean.getUrl();
            MediaUploadModel mediaUploadModel = new MediaUploadModel(path);
            mediaUploadModel.type = 17;
            if (imageList == null) {
                imageList = new ArrayList<>();
            }
            imageList.add(path);
            list.add(mediaUploadModel);
        }

        // An empty grid is given the list as its data; otherwise the items are appended after the
        // existing ones.
        if (mGridAdapter.getMediaCount() == 0) {
            mGridAdapter.setData(list);
        } else {
            mGridAdapter.addData(list);
        }

        // imageList stays null for empty input, so no upload starts.
        if (imageList != null && !imageList.isEmpty()) {
            for (String item : imageList) {
                this.uploadImage2CDN(item);
            }
        }
    }


    /**
     * Apart from the hook, this does nothing.
     */
    @Override
    public void openMapLocationPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }

    /**
     * Hides the keyboard, then the permission check opens the album once every media permission is
     * granted.
     */
    @Override
    public void openSelectImageVideoPage(final Activity activity, final int imageMax, final int videoMax) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, activity, imageMax, videoMax});
        } else {
            Utils.hideKeyboard(activity);
            this.checkStorageCameraPermissions(activity, imageMax, videoMax);
        }
    }

    /**
     * Opens the album for one video only. It shares the album request code, so the result goes
     * through the same media_type split in onActivityResult.
     */
    @Override
    public void openSelectVideoPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
        } else {
            Utils.hideKeyboard(mActivity);
            Bundle params = new Bundle();
            params.putInt("max_select", 1);
            params.putBoolean("async", true);
            params.putBoolean("fromDiscovery", false);
            params.putString("mediaType", "media_video");
            UniApi.getNavigator().openPageForResult(mActivity, "page://publish_album_page", params, REQUEST_SELECT_IMAGE_VIDEO_CODE);
        }
    }


    /**
     * Opens the album at once when no media permission is denied. Otherwise it requests only the
     * denied ones with a rationale. The granted callback opens the album only when the granted
     * count equals the requested count, so a partial grant does nothing; a denial shows the denied
     * dialog. Any exception is logged and the album stays closed.
     */
    final void checkStorageCameraPermissions(final Activity context, final int imageLimit, final int videoLimit) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, context, imageLimit, videoLimit});
        } else {
            try {
                List<String> deniedPermissions = PermissionsHelper.getDeniedPermissions(MEDIA_PERMISSIONS);
                if (deniedPermissions.size() == 0) {
                    this.openPublishAlbum(context, imageLimit, videoLimit);
                } else {
                    final String[] permissions = new String[deniedPermissions.size()];
                    deniedPermissions.toArray(permissions);
                    PermissionsHelper.requestPermissionsWithRationale(context, this.buildPermissionRationale(deniedPermissions), new PermissionsHelper.PermissionCallbacks() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, requestCode, perms});
                            } else {
                                if (perms.size() == permissions.length) {
                                    openPublishAlbum(context, imageLimit, videoLimit);
                                }
                            }
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> perms) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "2")) {
                                surgeon.surgeon$dispatch("2", new Object[]{this, requestCode, perms});
                            } else {
                                PermissionsHelper.showDeniedDialog(perms, true);
                            }
                        }
                    }, permissions);
                }
            } catch (Exception e) {
                UniApi.getLogger().e("checkStorageCameraPermissions", e.getMessage());
            }

        }
    }

    private MediaUploadModel buildVideoMediaUploadModel(String videoPath, String videoCover, String videoRecordTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (MediaUploadModel) surgeon.surgeon$dispatch("17", new Object[]{this, videoPath, videoCover, videoRecordTime});
        }

        MediaUploadModel data = new MediaUploadModel();
        data.type = 18;
        if (APILevelUtil.isOnAndroidQ() && !TextUtils.isEmpty(videoPath) && videoPath.startsWith(CONTENT_URI_PREFFIX)) {
            data.videoUri = videoPath;
            videoPath = this.buildCacheVideoPath();
        }
        data.videoPath = videoPath;
        data.localFilePath = videoCover;
        data.videoRecordTime = videoRecordTime;
        return data;
    }

    // 沙盒缓存目录中的视频文件路径
    private String buildCacheVideoPath() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // The file name is the current time in milliseconds with .mp4, inside the video cache
        // folder.
        return this.getVideoCacheDir() + "/" + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Replaces the whole grid with a one-item list, so a video always removes any images shown
     * before; with no grid nothing happens.
     */
    @Override
    public void setVideoData2Grid(MediaUploadModel videoData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, videoData});
            return;
        }

        ArrayList<MediaUploadModel> list = new ArrayList<>();
        list.add(videoData);
        if(mGridAdapter != null) {
            mGridAdapter.setData(list);
        }
    }


    /**
     * Shows a short toast through the activity's UIHelper.
     */
    @Override
    public void popToast(String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, message});
        } else {
            new UIHelper(mActivity).showToast(message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Opens the activity-topic webview, choosing the URL by environment as the location page does.
     * The page answers with H5_RESULT under REQUEST_SELECT_TOPIC_NEW_CODE, and the name goes to
     * the activity's setTopic.
     */
    @Override
    public void goToSelectTopic() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[]{this});
        } else {
            Bundle params = new Bundle();
            StringBuilder url = new StringBuilder();
            EnvConstant environ = UniApi.getEnv().getEnvConstant();
            if (environ == EnvConstant.DAILY ||
                    environ == EnvConstant.DAILY2) {
                //日常环境不设置地址
            } else if (environ == EnvConstant.PRECAST) {
                url.append("https://market-pre.example/app/trip/rx-publisher/pages/activity");
            } else {
                url.append("https://market.example/app/trip/rx-publisher/pages/activity");
            }
            params.putString("url", url.toString());
            UniApi.getNavigator().openPageForResult(mActivity, "page://act_webview", params, REQUEST_SELECT_TOPIC_NEW_CODE);
        }
    }

    /**
     * Opens the goods webview with itemList URL-encoded as UTF-8 into the query and navigation
     * hidden. In daily environments the URL stays empty and itemList is not encoded. An encoding
     * error, such as URLEncoder.encode throwing NullPointerException for a null itemList, is
     * logged and no page opens.
     */
    @Override
    public void goToSelectGoods(String itemList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, itemList});
        } else {
            Bundle params = new Bundle();
            StringBuilder url = new StringBuilder();
            EnvConstant environ = UniApi.getEnv().getEnvConstant();
            try {
                if (environ == EnvConstant.DAILY ||
                        environ == EnvConstant.DAILY2) {
                    //日常环境不设置地址
                } else if (environ == EnvConstant.PRECAST) {
                    url.append("https://market-pre.example/app/trip/rx-publisher/pages/goods?itemList=" +URLEncoder.encode(itemList,"UTF-8") + "&disableNav=YES&titleBarHidden=2");
                } else {
                    url.append("https://market.example/app/trip/rx-publisher/pages/goods?itemList=" + URLEncoder.encode(itemList,"UTF-8") + "&disableNav=YES"+ "&titleBarHidden=2");
                }
                params.putString("url", url.toString());
                UniApi.getNavigator().openPageForResult(mActivity,"page://act_webview", params, REQUEST_SELECT_GOODS_CODE);
            } catch (Exception e) {
                UniApi.getLogger().e("URLEncoder error", e.toString());
            }

        }
    }

    /**
     * Opens the tag webview with navigation hidden and a transparent background; the page answers
     * with H5_RESULT under REQUEST_SELECT_TAG_CODE.
     */
    @Override
    public void goToSelectTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            surgeon.surgeon$dispatch("40", new Object[]{this});
        } else {
            Bundle params = new Bundle();
            StringBuilder url = new StringBuilder();
            EnvConstant environ = UniApi.getEnv().getEnvConstant();
            if (environ == EnvConstant.DAILY ||
                    environ == EnvConstant.DAILY2) {
                //日常环境不设置地址
            } else if (environ == EnvConstant.PRECAST) {
                url.append("https://market-pre.example/app/trip/rx-publisher/pages/topic?disableNav=YES&titleBarHidden=2&_fli_background_transparent=true");
            } else {
                url.append("https://market.example/app/trip/rx-publisher/pages/topic?disableNav=YES&titleBarHidden=2&_fli_background_transparent=true");
            }
            params.putString("url", url.toString());
            UniApi.getNavigator().openPageForResult(mActivity, "page://act_webview", params, REQUEST_SELECT_TAG_CODE);

        }
    }

    /**
     * Opens the native community topic page in choosing mode; it answers with RESULT_OK and the
     * name under TOPIC_NAME, which goes into the edit box.
     */
    @Override
    public void goToSelectMoreTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this});
        } else {
            Bundle params = new Bundle();
            params.putBoolean("choose_topic", true);
            params.putString("topic", "选择话题");
            params.putString("category_id", "54");
            UniApi.getNavigator().openPageForResult(mActivity, "page://community_topic_home", params, REQUEST_SELECT_TOPIC_CODE);
        }
    }

    /**
     * Opens the location page straight away when location permission is already granted. Otherwise
     * it requests ACCESS_FINE_LOCATION with a rationale first: granting opens the page, and denial
     * shows the denied dialog. Any exception is logged.
     */
    @Override
    public void goToSelectLocation(String name, String poiId, Map poiInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this, name, poiId, poiInfo});

        } else {
            try {
                //判断当前是否已获得权限进行定位
                boolean isGranted = this.mLocationManager.checkLocationPermission();
                if (isGranted) {
                    this.jump2LocationPage();
                } else {
                    PermissionsHelper.requestPermissionsWithRationale(mActivity, "当您获取所在位置时需要用到位置权限",
                            new PermissionsHelper.PermissionCallbacks() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onPermissionsGranted(int requestCode, List<String> perms) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, requestCode, perms});
                                    } else {
                                        jump2LocationPage();
                                    }

                                }

                                @Override
                                public void onPermissionsDenied(int requestCode, List<String> perms) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "2")) {
                                        surgeon.surgeon$dispatch("2", new Object[]{this, requestCode, perms});
                                    } else {
                                        PermissionsHelper.showDeniedDialog(perms, true);
                                    }
                                }
                            }, "android.permission.ACCESS_FINE_LOCATION");
                }
            } catch (Exception e) {
                UniApi.getLogger().e("goToSelectLocation", e.getMessage());
            }
        }
    }

    /**
     * Opens the image browser at the given position with the list serialized to JSON by fastjson;
     * its result is ignored in onActivityResult.
     */
    @Override
    public void previewImage(int index, List<MediaInfo> mediaInfos) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, index, mediaInfos});
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("position", index);
            bundle.putInt("max_select", 9);
            String content = JSON.toJSONString(mediaInfos);
            bundle.putString("mediaInfos_content", content);
            bundle.putBoolean("hideTag", true);
            bundle.putBoolean("showCount", true);
            bundle.putBoolean("changeSize", true);
            UniApi.getNavigator().openPageForResult(mActivity, "page://zenvelix_commonui_photopicker_publishscan_browser", bundle, REQUEST_PREVIEW_IMAGE);
        }
    }

    /**
     * Shows already-uploaded images without uploading them again. The edit-again mode is set
     * before the grid check, so video stays blocked later even with no grid. Each map's url serves
     * as both path and uploadedUrl, with progress 100 and state 0. A null list adds nothing, and
     * an empty grid then gets an empty list as its data.
     */
    @Override
    public void resetImagesNoUpload(List<Map> urls) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this, urls});
        } else {
            mActivity.mEditAgainType = "editAgainTypeImage";
            if(mGridAdapter == null){
                return;
            }
            ArrayList<MediaUploadModel> list = new ArrayList<>();
            if (urls != null) {
                for (Map map : urls) {
                    String url = (String)map.get("url");
                    MediaUploadModel item = new MediaUploadModel(url);
                    item.type = 17;
                    item.uploadedUrl = url;
                    item.width = (String)map.get("width");
                    item.height = (String)map.get("height");
                    item.progress = 100;
                    item.state = 0;
                    list.add(item);
                }

            }

            if (mGridAdapter.getMediaCount() == 0) {
                mGridAdapter.setData(list);
            } else {
                mGridAdapter.addData(list);
            }
        }
    }

    /**
     * Shows already-uploaded videos without uploading and marks the session as editing a video.
     * Each map becomes a finished video model, and each one passes through setVideoData2Grid,
     * which replaces the grid, so it ends up holding the last map's video.
     */
    @Override
    public void resetVideosNoUpload(List<Map> videos) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, videos});
        } else {
            mActivity.mEditAgainType = "editAgainTypeVideo";
            for (Map map : videos) {

                String fileUrl = (String)map.get("fileUrl");
                String coverImg = (String)map.get("coverImg");
                String recordTime = (String)map.get("recordTime");
                MediaUploadModel data = new MediaUploadModel();
                data.type = 18;
                data.videoPath = fileUrl;
                data.uploadedVideoUrl = fileUrl;
                data.localFilePath = coverImg;
                data.uploadedUrl = coverImg;
                data.videoRecordTime = recordTime;
                data.width =  (String)map.get("width");
                data.height =  (String)map.get("height");
                // The same recordTime value is stored in both videoRecordTime and recordTime.
                data.recordTime =  (String)map.get("recordTime");

                data.progress = 100;
                data.isVideoUploading = false;
                data.state = 0;
                setVideoData2Grid(data);
            }
        }
    }

    /**
     * Only hands the call to the activity.
     */
    @Override
    public void deleteSelectTopic() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this});
        } else {
            mActivity.deleteSelectTopic();
        }
    }

    /**
     * Returns a one-entry map whose bizType is the activity class's static mTemplateType, not an
     * instance value; with no activity the map is empty.
     */
    @Override
    public Map<String, String> getBizTypeParam() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (Map) surgeon.surgeon$dispatch("33", new Object[]{this});
        }

        Map<String, String> map = new HashMap<>(1);

        if(mActivity != null){
            map.put("bizType", FliggyCustomizationPublisherActivity.mTemplateType);
        }

        return map;
    }

    /**
     * Finds hashtags in editContent, colours each one in spannableString and adds it to topicSet.
     * Positions are shifted by offset, so editContent may be a slice of the spanned text. Example:
     * "go #beach now" with offset 5 matches "#beach " at index 3, colours 8 to 15, and adds
     * "#beach " with its trailing space.
     */
    @Override
    public void checkTopic(List<String> topicSet, SpannableString spannableString, String editContent, int offset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, topicSet, spannableString, editContent, offset});
            return;
        }

        Pattern pattern = Pattern.compile(TAG_NEW_MATCH);
        Matcher matcher = pattern.matcher(editContent);
        while (matcher.find()) {
            String group = matcher.group();

            boolean containIgnoreTag = false;
            Pattern header = Pattern.compile(TAG_IGONRE);

            Matcher headerMatcher = header.matcher(group);
            if (headerMatcher.find()) {
                containIgnoreTag = true;
            }

            if (!containIgnoreTag) {
                // Opaque ARGB colour applied to each accepted tag.
                int color = 0xff6666ff;
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);

                // The span includes the whitespace that ends the match, since the group holds it.
                spannableString.setSpan(foregroundColorSpan, matcher.start() + offset, matcher.start() + offset + group.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                topicSet.add(group);
            }

        }
    }

    /**
     * A hash, then 1 to 20 characters that are not a hash, space or whitespace control, then one
     * whitespace character. A tag at the very end with no whitespace after it, or one with 21 or
     * more characters, does not match.
     */
    private static final String TAG_NEW_MATCH = "#([^ #\\f\\n\\r\\t\\v]{1,20})\\s";

    /**
     * 页面返回时的处理
     */
    @Override
    public void onActivityPopBack() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this});
            return;
        }

        //Android 10.0 之后,点击返回的时候需要删除缓存下来的视频
        if (APILevelUtil.isOnAndroidQ() && this.getVideoCacheDir() != null) {
            // Clearing runs on the shared executor; the cache folder is looked up again inside the
            // task and emptied, not removed.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        deleteRecursively(getVideoCacheDir());
                    }
                }
            });
        }
    }

    /**
     * Reads "mediaInfos" as a list of HashMaps with url and mediaType keys and adds them through
     * addMediaInfosToGrid, which stores each as an image model and uploads it. A bad entry or a
     * missing list stops the loop; entries read before it are still added.
     */
    @Override
    public void onGotoDataReset(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;

        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, bundle});
            return;
        }

        ArrayList<MediaInfo> dataList = new ArrayList<>();
        try {
            ArrayList dataObj = bundle.getParcelableArrayList("mediaInfos");
            int len = dataObj.toArray().length;
            for (int i = 0; i < len; i++) {
                HashMap parMap = (HashMap)dataObj.get(i);

                String imageUrl = (String)parMap.get("url");
                String mediaType = (String)parMap.get("mediaType");
                MediaInfo bean = new MediaInfo();
                bean.setUrl(imageUrl);
                bean.setMediaType(mediaType);
                dataList.add(bean);

            }
        } catch (Exception e) {
            UniApi.getLogger().w("getSerializable mediaInfos error", e);
        }
        addMediaInfosToGrid(dataList);

    }


    /**
     * Starts the video player activity by class name; path and key extras are added only when
     * non-empty.
     */
    @Override
    public void previewVideo(String playUrl, String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, playUrl, name});
            return;
        }
        Intent intent = new Intent();
        if (!StringUtils.isEmpty(playUrl)) {
            intent.putExtra("path", playUrl);
        }
        if (!StringUtils.isEmpty(name)) {
            intent.putExtra("key", name);
        }
        intent.setClassName(mActivity, "com.taobao.trip.multimedia.oss.MultimediaPlayOssActivity");
        mActivity.startActivity(intent);
    }

    /**
     * Wraps each path in a MediaInfo, then adds and uploads them. A null list throws inside the
     * try, is logged, and an empty list is passed on.
     */
    @Override
    public void addImagesWithPath(ArrayList<String> paths) {
        ISurgeon surgeon = $surgeonFlag;

        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this, paths});
            return;
        }
        ArrayList<MediaInfo> dataList = new ArrayList<>();
        try {
            for (String item : paths) {
                MediaInfo bean = new MediaInfo();
                bean.setUrl(item);
                dataList.add(bean);
            }
        } catch (Exception e) {
            UniApi.getLogger().w("addImagesWithPath error", e);
        }
        addMediaInfosToGrid(dataList);

    }

    /**
     * Opens the cover picker only when the first grid item has a videoPath; that path is sent as
     * the fileUrl of the single element in the elements JSON. The picker answers under
     * REQUEST_SELECT_VIDEO_COVER_CODE, and the returned coverPath is uploaded as an image.
     */
    @Override
    public void goToSelectViedoCoverImg(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;

        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, activity});
            return;
        }
        Utils.hideKeyboard(activity);

        Map map = new HashMap();
        if (mGridAdapter.mDataList.size() > 0 && mGridAdapter.mDataList.get(0).videoPath != null) {
            map.put("fileUrl", mGridAdapter.mDataList.get(0).videoPath);
            List list = new ArrayList();
            list.add(map);
            Uri uri = new Uri.Builder()
                    .scheme("http")
                    .authority("h5.example")
                    .path("/taopai/tpdefault.html")
                    .appendQueryParameter("scene", "selectCover")
                    .appendQueryParameter("biz_scene", "allx")
                    .appendQueryParameter("biz_line", "allx")
                    .appendQueryParameter("elements", JSON.toJSONString(list))
                    .build();
            UniApi.getNavigator().openPageForResult(activity, uri.toString(), null, REQUEST_SELECT_VIDEO_COVER_CODE);
        }
    }

    /**
     * Only stores the title plugin; nothing else here reads it.
     */
    @Override
    public void setTitlePlugin(CustomizationTitlePlugin plugin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, plugin});
            return;
        }
        mTitlePlugin = plugin;
    }


    /**
     * Stores the plugin that location results are written into; until it is set, location results
     * are skipped.
     */
    @Override
    public void setLocationIconPlugin(LocationIconPlugin plugin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, plugin});
            return;
        }
        mLocationIconPlugin = plugin;
    }

    /**
     * Stores the plugin that goods results go to; until it is set, goods results are skipped.
     */
    @Override
    public void setGoodsPlugin(GoodsPlugin plugin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, plugin});
            return;
        }
        mGoodsPlugin = plugin;
    }

    /**
     * Stores the plugin that community topic names are inserted into; until it is set, those names
     * are dropped.
     */
    @Override
    public void setEditBoxPlugin(CustomizationEditBoxPlugin plugin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, plugin});
            return;
        }
        mEditPlugin = plugin;
    }

    /**
     * Stores the grid used by every add, replace and upload-state path; before this call most of
     * those paths do nothing.
     */
    @Override
    public void setMediaGridAdapter(CustomizationDragMediaViewAdapter gridAdapter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, gridAdapter});
            return;
        }
        mGridAdapter = gridAdapter;
    }
}
