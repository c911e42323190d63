/*
 * Runs a face-verification flow and turns its outcome into a JSON string for a
 * VisageResultCallback. visageVerify must be called on the main thread. It obtains the camera
 * permission if needed and then calls startVisage. startVisage chooses protocol and zimId from the
 * request or from the built-in defaults, then starts VisageIdentityPlatform verify, whose callback
 * goes to handleResponse. For code 1000, handleResponse packs the captured face bitmap and face
 * attributes through BioHelper into "propData" and "index". The protocol, zimId and pubKey fields
 * are shared state written before a verification and read when its result arrives. autoVerify and
 * autoVerifySync report a fixed error without verifying.
 */
package com.taobao.trip.train.visage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alipay.zoloz.toyger.algorithm.TGFaceAttr;
import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.face.ToygerFaceAttr;
import com.alipay.zoloz.toyger.face.ToygerFaceInfo;
import com.zenvelix.fast.R;
import com.taobao.trip.train.bridge.VisageResultCallback;
import com.taobao.trip.train.visage.identity.face.ToygerPresenter;
import com.taobao.trip.train.visage.identity.platform.IdentityCenter;
import com.taobao.trip.train.visage.identity.platform.api.IdentityCallback;
import com.taobao.trip.train.visage.identity.platform.api.IdentityResponse;
import com.taobao.trip.train.visage.identity.platform.utils.MiscUtil;

import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.JsonObjectFactory;

/**
 * Lazily created singleton. Its fields carry request data from startVisage to the later,
 * asynchronous handleResponse, so handleResponse reads whatever values the latest startVisage
 * stored.
 */
public class VisageManager {

    /**
     * Every method checks InstrumentAPI.support with its own string key. When that returns true,
     * the call and its arguments go to surgeon$dispatch, whose result is returned and the method
     * body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "VisageManager";
    /**
     * The single instance keeps only the context obtained in the constructor, which is what the
     * lint suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    private static VisageManager visageManager;
    /**
     * Key text read from the assets file once in the constructor; handleResponse passes it, with
     * protocol, to each new BioHelper.
     */
    private String pubKey;
    private String metaInfo;
    private String mMobileVerifyUrl;
    /**
     * Used whenever the request has no non-empty "protocol"; startVisage copies it into protocol
     * at the start of every call.
     */
    private String protocolDefault =
            "{\"extParams\":{},\"protocol\":\"{\\\"content\\\":\\\"{\\\\\\\"androidcfg\\\\\\\":\\\\\\\"{\\\\\\\\\\\\\\\"algorithm\\\\\\\\\\\\\\\":{\\\\\\\\\\\\\\\"blink\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\"differ\\\\\\\\\\\\\\\":0.15,\\\\\\\\\\\\\\\"disWeight\\\\\\\\\\\\\\\":4,\\\\\\\\\\\\\\\"eyeHwratio\\\\\\\\\\\\\\\":0.16,\\\\\\\\\\\\\\\"facesize\\\\\\\\\\\\\\\":50,\\\\\\\\\\\\\\\"liveness_combination\\\\\\\\\\\\\\\":[\\\\\\\\\\\\\\\"DragonflyLiveness\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"GeminiLiveness\\\\\\\\\\\\\\\"],\\\\\\\\\\\\\\\"liveness_combinations\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\"DragonflyLiveness#GeminiLiveness\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"log_level\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\"max_iod\\\\\\\\\\\\\\\":0.4,\\\\\\\\\\\\\\\"min_iod\\\\\\\\\\\\\\\":0.18,\\\\\\\\\\\\\\\"minpose\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\"mouth\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\"pitchWeight\\\\\\\\\\\\\\\":4,\\\\\\\\\\\\\\\"pose_distanceMax\\\\\\\\\\\\\\\":6000,\\\\\\\\\\\\\\\"pose_distanceMin\\\\\\\\\\\\\\\":5000,\\\\\\\\\\\\\\\"pose_gaussian\\\\\\\\\\\\\\\":0.15,\\\\\\\\\\\\\\\"pose_integrity\\\\\\\\\\\\\\\":0.9,\\\\\\\\\\\\\\\"pose_light\\\\\\\\\\\\\\\":0.16,\\\\\\\\\\\\\\\"pose_motion\\\\\\\\\\\\\\\":0.2,\\\\\\\\\\\\\\\"pose_pitch\\\\\\\\\\\\\\\":0.2,\\\\\\\\\\\\\\\"pose_pitchMin\\\\\\\\\\\\\\\":-0.2,\\\\\\\\\\\\\\\"pose_rectwidth\\\\\\\\\\\\\\\":0.25,\\\\\\\\\\\\\\\"pose_yaw\\\\\\\\\\\\\\\":0.2,\\\\\\\\\\\\\\\"pose_yawMin\\\\\\\\\\\\\\\":-0.17,\\\\\\\\\\\\\\\"quality_min_quality\\\\\\\\\\\\\\\":20,\\\\\\\\\\\\\\\"stack_size\\\\\\\\\\\\\\\":2,\\\\\\\\\\\\\\\"stack_time\\\\\\\\\\\\\\\":2,\\\\\\\\\\\\\\\"threshold\\\\\\\\\\\\\\\":{\\\\\\\\\\\\\\\"dragonflyLiveness\\\\\\\\\\\\\\\":[0.7,0.9],\\\\\\\\\\\\\\\"geminiLiveness\\\\\\\\\\\\\\\":[0.25,0.9]},\\\\\\\\\\\\\\\"yawWeight\\\\\\\\\\\\\\\":1,\\\\\\\\\\\\\\\"yunqiQuality\\\\\\\\\\\\\\\":4},\\\\\\\\\\\\\\\"coll\\\\\\\\\\\\\\\":{\\\\\\\\\\\\\\\"actionMode\\\\\\\\\\\\\\\":[\\\\\\\\\\\\\\\"7\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"7\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"7\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"7\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"7\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"7\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"7\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"7\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"7\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"7\\\\\\\\\\\\\\\"],\\\\\\\\\\\\\\\"imageIndex\\\\\\\\\\\\\\\":1,\\\\\\\\\\\\\\\"light\\\\\\\\\\\\\\\":204,\\\\\\\\\\\\\\\"progressbar\\\\\\\\\\\\\\\":true,\\\\\\\\\\\\\\\"retry\\\\\\\\\\\\\\\":3,\\\\\\\\\\\\\\\"time\\\\\\\\\\\\\\\":20,\\\\\\\\\\\\\\\"uploadBigPic\\\\\\\\\\\\\\\":true,\\\\\\\\\\\\\\\"uploadMonitorPic\\\\\\\\\\\\\\\":0},\\\\\\\\\\\\\\\"env\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\"faceTips\\\\\\\\\\\\\\\":{},\\\\\\\\\\\\\\\"navi\\\\\\\\\\\\\\\":{\\\\\\\\\\\\\\\"enable\\\\\\\\\\\\\\\":false,\\\\\\\\\\\\\\\"url\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\"\\\\\\\\\\\\\\\"},\\\\\\\\\\\\\\\"noCamPermissionWords\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\"开通后才可以使用刷脸功能，进入免密时代\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"sceneEnv\\\\\\\\\\\\\\\":{\\\\\\\\\\\\\\\"sceneCode\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\"ZolozID+Zoloz+certify+face\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"sceneType\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\"normal\\\\\\\\\\\\\\\"},\\\\\\\\\\\\\\\"sdkVersion\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\"1.0\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"ui\\\\\\\\\\\\\\\":992,\\\\\\\\\\\\\\\"upload\\\\\\\\\\\\\\\":{\\\\\\\\\\\\\\\"collection\\\\\\\\\\\\\\\":[\\\\\\\\\\\\\\\"Pano\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"Dark\\\\\\\\\\\\\\\"],\\\\\\\\\\\\\\\"desiredWidth\\\\\\\\\\\\\\\":480,\\\\\\\\\\\\\\\"log_classifier\\\\\\\\\\\\\\\":1,\\\\\\\\\\\\\\\"minquality\\\\\\\\\\\\\\\":9,\\\\\\\\\\\\\\\"mode\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\"2.0\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"upload_compress_rate\\\\\\\\\\\\\\\":0.8}}\\\\\\\",\\\\\\\"expireTime\\\\\\\":\\\\\\\"2018-07-06 21:47:26\\\\\\\",\\\\\\\"sampleMode\\\\\\\":0,\\\\\\\"token\\\\\\\":\\\\\\\"TOKEN_PLACEHOLDER\\\\\\\",\\\\\\\"type\\\\\\\":100}\\\",\\\"sign\\\":\\\"MW8ubxh-DlbY9SngvMsxHAqpIorq96xdZoMLR7RekSiOFIczU9sB-5S2NZvNsPeKo2rA7YME9VQ5n9jTiiSBgpqkGEVFyN7CUx_HO6bnC4j1RTja5hOl9DMc_c4Fgsi8T01E5DSqLmAw5bbeGDfFRQuqUI9jLqe3gr-ItlTiBZWSgHm7GsbblOPaG38HBRePfydR578OtNuxAFoYwBQspfs2Hyrs_KdF-ESGWlZgNp9gn9OiUpG1ggRXN73DP1mny7xELisPRpT00CJQzmdEv-ktQTnON5Git6hkV4rQD-eFO8TxO3bHQUGwxDCLnxTopqNDrmz_4Svttxdwm1fJWQ\\\"}\",\"retCode\":100,\"retCodeSub\":\"Z5110\",\"retMessageSub\":\"成功 (Z5110)\",\"zimId\":\"54c853594093a0e6a4b9d2775740eadf\"}";
    /**
     * Used whenever the request has no non-empty "zimId"; handed to BioHelper.setZimId.
     */
    private String zimIdDefault = "54c853594093a0e6a4b9d2775740eadf";
    /**
     * Set by the latest startVisage and read later by handleResponse when building propData.
     */
    private String protocol;
    private String zimId;
    /**
     * Monitor guarding retJsonStr: autoVerifySync waits on it and the result callback notifies it.
     */
    private Object lock = new Object();
    /**
     * Result delivered to autoVerifySync's callback; an empty string means no result has arrived
     * yet.
     */
    private String retJsonStr;
    private Context applicationCtx;

    /**
     * Runs once, from getInstance. It installs the identity platform with the context before any
     * verify call can go through this instance, and loads pubKey for handleResponse.
     */
    private VisageManager() {
        this.applicationCtx = StaticContext.c();
        VisageIdentityPlatform.getInstance().install(applicationCtx);
        pubKey = MiscUtil.readAssetsFile(applicationCtx, "bid-log-key-public.key");
    }

    public static VisageManager getInstance() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (VisageManager) iSurgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (visageManager == null) {
            visageManager = new VisageManager();
        }

        return visageManager;
    }

    /**
     * Activity that visageVerify uses to host the permission request and the denial toast.
     */
    private Activity getTopActivity() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (Activity) iSurgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return RunningPageStack.e();
    }

    /**
     * Builds the string handed to the caller. It always holds a "ret" object with code and
     * message; for code 1000 with a usable face bitmap it also holds "propData" and "index" from
     * BioHelper. Nothing is sent when the callback is null.
     */
    private void handleResponse(IdentityResponse identityResponse, VisageResultCallback visageResultCallback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, identityResponse, visageResultCallback});
            return;
        }
        if (visageResultCallback != null) {
            JSONObject root = new JSONObject();
            final JSONObject ret = new JSONObject();
            // A null response is reported as code 1001 with a fixed message and never gets face
            // data.
            ret.put("code", identityResponse == null ? 1001 : identityResponse.code);
            ret.put("message", identityResponse == null ? "SDK返回NULL" : identityResponse.message);
            root.put("ret", ret);
            if (identityResponse != null) {
                // Only code 1000 triggers face packaging; any other code delivers just ret.
                if (identityResponse.code == 1000) {
                    Bitmap targetBitmap = IdentityCenter.getInstance().getFaceBitmap();
                    // A missing or already recycled bitmap skips packaging but still delivers ret.
                    if (targetBitmap != null && !targetBitmap.isRecycled()) {
                        try {
                            // The buffer holds the whole pixel array: for example, a 480x640
                            // ARGB_8888 bitmap gives 480*640*4 = 1,228,800 bytes for
                            // copyPixelsToBuffer.
                            int size = targetBitmap.getByteCount();
                            // The attribute's quality goes to processImage through eKycConfig, and
                            // the attribute itself is copied into the face info. A null attribute
                            // would throw here and be caught below.
                            TGFaceAttr attr = ToygerPresenter.getInstance().getHighQualityFaceAttr();
                            HashMap<String, Object> eKycConfig = new HashMap<>();
                            eKycConfig.put("quality", attr.quality);
                            ByteBuffer buffer = ByteBuffer.allocate(size);
                            targetBitmap.copyPixelsToBuffer(buffer);
                            // copyPixelsToBuffer leaves the position at the end, so rewinding lets
                            // TGFrame read from the first byte.
                            buffer.rewind(); // 复位buffer
                            TGFrame targetBitmap_RGBA =
                                    new TGFrame(buffer, targetBitmap.getWidth(), targetBitmap.getHeight(), 0,
                                            3, 0);
                            // A one-element list pairing the frame with a copy of the attributes.
                            List<ToygerFaceInfo> toygerFaceInfos = new ArrayList<ToygerFaceInfo>();
                            ToygerFaceAttr copy = new ToygerFaceAttr(attr);
                            ToygerFaceInfo toygerFaceInfo = new ToygerFaceInfo(targetBitmap_RGBA, copy);
                            toygerFaceInfos.add(toygerFaceInfo);
                            // A fresh BioHelper per result, built from the protocol, zimId and
                            // pubKey current at the time the result arrives.
                            BioHelper bioHelper = new BioHelper(protocol, pubKey);
                            bioHelper.setZimId(zimId);
                            Object zimDataJson = bioHelper.processImage(toygerFaceInfos, eKycConfig);
                            root.put("propData", zimDataJson);
                            root.put("index", bioHelper.getIndex());
                            // Recycled only after packaging succeeds. If getFaceBitmap hands back
                            // this same bitmap again, the isRecycled check above skips it.
                            targetBitmap.recycle();
                        } catch (Throwable t) {
                            UniApi.c().w(TAG, "error in generate zimData : " + t.getLocalizedMessage());
                        }
                    }
                }
            }
            visageResultCallback.OnVisageResultCallBack(JSON.toJSONString(root));
        }
    }

    /**
     * Runs once camera permission is available, either directly or from the granted callback. It
     * resets protocol and zimId to the defaults, applies request overrides, then starts verify
     * with a callback that forwards to handleResponse.
     */
    private void startVisage(@NonNull JSONObject jsonObject, @NonNull final VisageResultCallback visageResultCallback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, jsonObject, visageResultCallback});
            return;
        }
        //是否提交metaInfo
        String metaInfo = jsonObject.getString("metaInfo");
        // metaInfo is stored only when non-empty; otherwise the earlier value stays.
        if (!TextUtils.isEmpty(metaInfo)) {
            setMetaInfo(metaInfo);
        }
        // Replaced on every call, becoming null when the request has no "mobileVerifyUrl", since
        // fastjson's getString returns null for missing keys.
        mMobileVerifyUrl = jsonObject.getString("mobileVerifyUrl");

        //有传id和密钥
        protocol = protocolDefault;
        zimId = zimIdDefault;
        String protocolExtra = jsonObject.getString("protocol");
        if (!TextUtils.isEmpty(protocolExtra)) {
            protocol = protocolExtra;
        }
        String zimIdExtra = jsonObject.getString("zimId");
        if (!TextUtils.isEmpty(zimIdExtra)) {
            zimId = zimIdExtra;
        }
        VisageIdentityPlatform.getInstance().verify(new IdentityCallback() {
                                                        private static transient ISurgeon $surgeonFlag;

                                                        @Override
                                                        public boolean response(IdentityResponse identityResponse) {
                                                            ISurgeon iSurgeon = $surgeonFlag;
                                                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                                                return (Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, identityResponse});
                                                            }
                                                            // Forwards to handleResponse with the caller's
                                                            // callback, captured as a final parameter.
                                                            handleResponse(identityResponse, visageResultCallback);
                                                            return true;
                                                        }
                                                    }
        );

    }

    /**
     * 同步调用autoVerify，最多等待5秒后返回结果
     */
    public String autoVerifySync(JSONObject jsonObject) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            return (String) iSurgeon.surgeon$dispatch("10", new Object[]{this, jsonObject});
        }
        // Clearing the result before starting keeps an earlier call's result from being returned
        // by this one.
        synchronized (lock) {
            retJsonStr = "";
            lock.notifyAll();
        }
        // With the autoVerify shown here, the callback runs through sendError before autoVerify
        // returns, so retJsonStr is already set.
        autoVerify(jsonObject, new VisageResultCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void OnVisageResultCallBack(String retJson) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, retJson});
                    return;
                }
                synchronized (lock) {
                    retJsonStr = retJson;
                    lock.notifyAll();
                }
            }
        });
        try {
            synchronized (lock) {
                // The wait happens only if no result has arrived yet; the 5000 ms timeout bounds
                // how long the calling thread blocks.
                if (TextUtils.isEmpty(retJsonStr)) {
                    lock.wait(5000);
                }
            }
        } catch (Throwable e) {
            UniApi.c().e(TAG, e);
        }
        // After a timeout with no result, this returns the empty string. An interruption is
        // logged, and whatever value is current is returned.
        return retJsonStr;
    }

    /**
     * Reports code 888 with a fixed message to the callback and returns "fail". It starts no
     * verification and ignores jsonObject.
     */
    public String autoVerify(JSONObject jsonObject, VisageResultCallback
            visageResultCallback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            return (String) iSurgeon.surgeon$dispatch("11", new Object[]{this, jsonObject, visageResultCallback});
        }
        sendError(888, "接口不再支持", visageResultCallback);
        return "fail";
    }

    /**
     * Wraps code and message in a new IdentityResponse and delivers it under "ret". Unlike
     * handleResponse, the callback is not checked, so a null one throws.
     */
    private void sendError(int code, String msg, VisageResultCallback visageResultCallback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, Integer.valueOf(code), msg, visageResultCallback});
            return;
        }
        IdentityResponse identityResponse = new IdentityResponse();
        identityResponse.code = code;
        identityResponse.message = msg;
        JSONObject jsonRet = new JSONObject();
        // The response object itself is serialized, so this ret follows IdentityResponse's
        // serialized properties rather than the two-key object handleResponse builds.
        jsonRet.put("ret", identityResponse);
        visageResultCallback.OnVisageResultCallBack(JSON.toJSONString(jsonRet));
    }

    /**
     * Returns the URL stored by the latest startVisage, or null if none has run or the request
     * omitted it.
     */
    public String getMobileVerifyUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (String) iSurgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return mMobileVerifyUrl;
    }

    /**
     * metaInfo is serialized to text before nesting, so a reader must parse "metaInfo" a second
     * time. Only deviceModel and osVersion vary; they are read from Build at call time, and every
     * other value is fixed.
     */
    public String getVisageInitData() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (String) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
        JSONObject initData = new JSONObject();
        JSONObject metaInfo =
                JsonObjectFactory.createTwoEntryJson("apdidToken", "", "appName", "com.MobileTicket");
        metaInfo.put("appVersion", "5.2.11");
        metaInfo.put("deviceModel", Build.MODEL);
        metaInfo.put("deviceType", "android");
        metaInfo.put("osVersion", Build.VERSION.RELEASE);
        metaInfo.put("bioMetaInfo", "3.3.0:98304,4");
        metaInfo.put("featureVersion", "V1.0.0");
        metaInfo.put("bioId", "ZOLOZ");
        metaInfo.put("bioType", "1");
        metaInfo.put("zimVer", "1.0.0");
        initData.put("metaInfo", JSON.toJSONString(metaInfo));
        initData.put("sceneId", "10");
        initData.put("terminalId", "");
        return initData.toJSONString();
    }

    /**
     * Stores the value as given; startVisage calls it only with a non-empty request metaInfo.
     */
    public void setMetaInfo(String metaInfo) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, metaInfo});
            return;
        }
        this.metaInfo = metaInfo;
    }

    /**
     * Throws RuntimeException off the main looper before touching any state. When
     * PermissionsHelper.k(CAMERA) returns true, startVisage runs at once. Otherwise
     * PermissionsHelper.p gets callbacks, and startVisage runs only from onPermissionsGranted.
     */
    public void visageVerify(@NonNull final JSONObject jsonObject, @NonNull final VisageResultCallback visageResultCallback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, jsonObject, visageResultCallback});
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("face verify should be executed in ui thread!");
        }
        // Captured before the permission request, so the denial toast uses this activity even if
        // another page is on top when the callback arrives.
        final Activity topActivity = getTopActivity();
        if (!PermissionsHelper.k(Manifest.permission.CAMERA)) {
            PermissionsHelper.p(topActivity, applicationCtx.getString(R.string.visage_cause), new PermissionsHelper.PermissionCallbacks() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onPermissionsGranted(int i, List<String> list) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(i), list});
                        return;
                    }
                    startVisage(jsonObject, visageResultCallback);
                }

                @Override
                public void onPermissionsDenied(int i, List<String> list) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2")) {
                        iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(i), list});
                        return;
                    }
                    // On denial, the same text is shown to the user and reported as code 998, and
                    // the "verify_camera_not_allowed" event is recorded.
                    final String msg = applicationCtx.getString(R.string.visage_fail);
                    ToastUtils.g(topActivity, msg, 1).h();
                    sendError(998, msg, visageResultCallback);
                    UniApi.g().trackCommitEvent("verify_camera_not_allowed", null, null);
                }
            }, Manifest.permission.CAMERA);
            // Returning here keeps startVisage from running before the permission callback
            // decides.
            return;
        }
        startVisage(jsonObject, visageResultCallback);
    }
}
