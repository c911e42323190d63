/*
 * Turns a detected screenshot into a snapshot share page for whatever page was on screen.
 * onScreenshot filters the path and reads the page spm, then takes the whitelist route
 * (handleSpmShare, ShareFallbackTask, loadShareContent). Under a global switch it instead sends a
 * network request whose answer leads to postSnapshotShare and SnapshotShareTask, and otherwise
 * falls back to the whitelist route. Routes that open a page all do so through
 * openSnapshotFromJson and openSnapshotPage, which is gated by a resumed-activity count kept by
 * the lifecycle callbacks. Each method first offers its id and arguments to surgeon$dispatch when
 * InstrumentAPI.support allows, skipping its own body.
 */
package com.taobao.trip.common.app.screenshot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.screenshot.net.FShareRequestCrm;
import com.taobao.trip.common.app.screenshot.net.FShareResponseCrm;
import com.taobao.trip.login.LoginManager;

import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.page.interfaces.IGetShareContent;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.tracker.page.TrackParams;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uniapi.UniApi;

import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

public class ZenvelixScreenshotShareImpl implements ScreenshotManager.OnScreenshotListener, Application.ActivityLifecycleCallbacks {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Remembers the last 100 handled picture paths, so a path reported twice is processed once.
     * After more than 100 newer paths arrive, the oldest is evicted and could be handled again.
     */
    private LruCache<String, Boolean> handledPaths = new LruCache<>(100);
    // Follows resume/pause; the snapshot page is only opened while it stays positive.
    private int resumedActivityCount = 1;

    /**
     * Accepts a path that contains screenshot in any letter case or either of the two Chinese
     * literals, then rejects it if it contains pending in lower case. For example,
     * /Pictures/Screenshots/Screenshot_1.png passes, while
     * /Pictures/Screenshots/.pending-Screenshot_1.png is refused.
     */
    private boolean isScreenshotPath(String path) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Boolean) surgeon.surgeon$dispatch("13", new Object[]{this, path});
        }
        if (!path.toLowerCase().contains("screenshot") && !path.contains("截屏") && !path.contains("截图")) {
            return false;
        }
        return !path.contains("pending");
    }

    /**
     * Used once the network check finds feedback.router. The task is posted to the main looper so
     * that SnapshotShareTask reads the top activity and starts its timer on the main thread; a
     * failure to post is only logged.
     */
    private void postSnapshotShare(String spmB, String picPath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, spmB, picPath});
            return;
        }
        try {
            new Handler(Looper.getMainLooper()).post(new SnapshotShareTask(this, spmB, picPath));
        } catch (Throwable e) {
            UniApi.getLogger().e("ZenvelixScreenshotShareImpl", e.getMessage());
        }
    }

    /**
     * Builds the smallest share JSON that openSnapshotFromJson accepts. spm_b equals spmB, so its
     * contains check passes whenever spmB is non-empty, and biz_image_url is picPath, which
     * selects the branch that keeps both image values when picPath is non-empty. Nothing happens
     * when there is no top activity.
     */
    void openDefaultSnapshot(String spmB, String picPath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, spmB, picPath});
            return;
        }
        Activity activity = RunningPageStack.getTopActivity();
        if (activity != null) {
            // Pages that do not implement TrackUrlParams get an empty feedback url.
            String pageUrl = activity instanceof TrackUrlParams ? ((TrackUrlParams) activity).getPageUrl() : "";
            JSONObject shareJump = new JSONObject();
            shareJump.put("share_type", "share_type_jump");
            JSONArray shareTypes = new JSONArray();
            shareTypes.add(shareJump);
            JSONObject params = new JSONObject();
            params.put("snapshot_feedback_url", pageUrl);
            params.put("biz_image_url", picPath);
            params.put("spm_b", spmB);
            params.put("un_flutter", "true");
            // The list is stored as JSON text, the same form that ShareContentConsumer writes
            // back.
            params.put("share_multi_types", shareTypes.toJSONString());
            params.put("flutter_path", "/fshare/snapshot");
            params.put("_fli_background_transparent", "true");
            openSnapshotFromJson(params.toJSONString(), spmB, picPath);
        }
    }

    /**
     * Decodes the JSON the same way as openSnapshotFromJson, unwrapping a string that itself holds
     * JSON, then scans share_multi_types for an item whose share_type equals shareType. For
     * example, {"share_multi_types":[{"share_type":"share_type_jump"}]} checked for
     * share_type_jump gives true, while a missing list or no matching item gives false. Input that
     * fastjson cannot parse raises an exception to the caller.
     */
    boolean containsShareType(String json, String shareType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this, json, shareType});
        }
        Object parsed = JSON.parse(json);
        JSONObject jsonObj = JSON.parseObject(parsed instanceof String ? (String) parsed : json);
        if (jsonObj.containsKey("share_multi_types")) {
            JSONArray shareTypes = jsonObj.getJSONArray("share_multi_types");
            for (int i = 0; i < shareTypes.size(); i++) {
                JSONObject item = shareTypes.getJSONObject(i);
                if (item.containsKey("share_type") && shareType.equals(item.getString("share_type"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reached from ShareFallbackTask on the main thread, it waits only 1 ms for the page's share
     * content, and a non-empty result opens the snapshot at once. On a timeout the exception is
     * logged, and the OpenSnapshotConsumer registered below opens the snapshot whenever the
     * content arrives. An empty result also reaches that registration, and because the future is
     * already complete the consumer runs immediately with the empty string. A top activity without
     * IGetShareContent, or a getShareContent call that throws, leaves shareContent null, and
     * nothing opens.
     */
    void loadShareContent(String spmB, String picPath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, spmB, picPath});
            return;
        }
        Activity activity = RunningPageStack.getTopActivity();
        CompletableFuture<String> shareContent = null;
        if (activity instanceof IGetShareContent) {
            try {
                shareContent = ((IGetShareContent) activity).getShareContent();
                String result = shareContent.get(1L, TimeUnit.MILLISECONDS);
                if (result.length() > 0) {
                    openSnapshotFromJson(result, spmB, picPath);
                    return;
                }
            } catch (Exception e) {
                UniApi.getLogger().e("ZenvelixScreenshotShareImpl", e.getMessage());
            }
        }
        // Content not ready at once: open the snapshot when it arrives.
        if (shareContent != null) {
            shareContent.thenAccept(new OpenSnapshotConsumer(this, spmB, picPath));
        }
    }

    /**
     * Second route to the snapshot page, gated by a config whitelist. The spm is split on dots and
     * its second part becomes spmB, so a.b.c.d yields b; an empty spm or one without a dot stops
     * here. The whitelist test is a plain substring check on the config text, so spmB b matches a
     * list such as abc,def, and a missing config entry matches nothing. A match posts
     * ShareFallbackTask to the main looper.
     */
    private void handleSpmShare(String currentSpm, String picPath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, currentSpm, picPath});
        } else if (!TextUtils.isEmpty(currentSpm)) {
            String[] tokens = currentSpm.split("\\.");
            if (tokens != null && tokens.length > 1) {
                String spmB = tokens[1];
                ISurgeon whiteListSurgeon = $surgeonFlag;
                boolean inWhiteList;
                if (InstrumentAPI.support(whiteListSurgeon, "12")) {
                    inWhiteList = (Boolean) whiteListSurgeon.surgeon$dispatch("12", new Object[]{this, spmB});
                } else {
                    String whiteList = UniApi.getConfigCenter().getString("trip-share", "screenshotShareWhiteList", null);
                    inWhiteList = whiteList != null && whiteList.contains(spmB);
                }
                if (inWhiteList) {
                    ISurgeon postSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(postSurgeon, "6")) {
                        postSurgeon.surgeon$dispatch("6", new Object[]{this, spmB, picPath});
                    } else {
                        try {
                            new Handler(Looper.getMainLooper()).post(new ShareFallbackTask(this, spmB, picPath));
                        } catch (Throwable e) {
                            UniApi.getLogger().e("ZenvelixScreenshotShareImpl", e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Used by the global route in onScreenshot; it gives false when LoginManager.getInstance
     * returns null.
     */
    public static boolean isLogin() {
        ISurgeon surgeon = $surgeonFlag;
        boolean loggedIn = false;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager != null) {
            loggedIn = loginManager.hasLogin();
        }
        return loggedIn;
    }

    @Override
    public void onScreenshot(String picPath, boolean isSuspect) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, picPath, isSuspect});
            return;
        }
        try {
            ISurgeon enableSurgeon = $surgeonFlag;
            boolean shareEnabled = InstrumentAPI.support(enableSurgeon, "11")
                    ? (Boolean) enableSurgeon.surgeon$dispatch("11", new Object[]{this})
                    : UniApi.getConfigCenter().getBoolean("trip-share", "screenshotShareEnable", false);
            if (!shareEnabled || !PermissionsHelper.hasPermissions("android.permission.READ_EXTERNAL_STORAGE") || this.handledPaths.get(picPath) != null || !isScreenshotPath(picPath)) {
                return;
            }
            this.handledPaths.put(picPath, true);
            UniApi.getLogger().d("ZenvelixScreenshotShareImpl", "onScreenshot isSuspect=" + isSuspect + " path" + picPath);
            String currentSpm = "";
            // The spm comes from the top activity when it implements TrackParams, otherwise from
            // the current fragment of a TripBaseActivity. Any other page leaves it empty, which
            // later stops handleSpmShare.
            Activity activity = RunningPageStack.getTopActivity();
            if (activity instanceof TrackParams) {
                currentSpm = ((TrackParams) activity).getPageSpmCnt();
            } else if (activity instanceof TrackParams) {
                currentSpm = ((TrackParams) activity).getPageSpmCnt();
            } else if (activity instanceof TripBaseActivity) {
                TripBaseActivity base = (TripBaseActivity) activity;
                TripBaseFragment currentFragment = base.getCurrentFragment();
                if (currentFragment != null) {
                    currentSpm = currentFragment.getSpmCnt();
                }
            }
            UniApi.getLogger().d("ZenvelixScreenshotShareImpl", "截屏-> 当前spm=" + currentSpm + " 是否推测截屏=" + isSuspect);
            // With the global switch off, only the whitelist route runs. With it on, the request
            // needs a logged-in user or the no-login switch; if neither holds, nothing happens for
            // this screenshot.
            if (!UniApi.getConfigCenter().getBoolean("trip-share", "globalScreenshotShareEnable", false)) {
                handleSpmShare(currentSpm, picPath);
            } else if (isLogin() || UniApi.getConfigCenter().getBoolean("trip-share", "globalScreenshotNoLoginShareEnable", false)) {
                FShareRequestCrm request = new FShareRequestCrm();
                request.spm = "servicefeedback";
                request.positionSpms = "feedback.router";
                JSONObject extParams = new JSONObject();
                extParams.put("client", "zenvelix");
                String spmB = "";
                // Only the first two spm parts go to the server. For example, a.b.c.d puts spm a.b
                // into extParams alongside client zenvelix and keeps b as spmB, while an empty or
                // dotless spm sends no spm and leaves spmB empty.
                if (!TextUtils.isEmpty(currentSpm)) {
                    String[] tokens = currentSpm.split("\\.");
                    if (tokens != null && tokens.length > 1) {
                        String spm = tokens[0] + "." + tokens[1];
                        spmB = tokens[1];
                        extParams.put("spm", spm);
                    }
                }
                request.extParams = extParams.toJSONString();
                final String finalSpmB = spmB;
                final String finalCurrentSpm = currentSpm;
                FusionMessage message = new MTopNetTaskMessage<>(request, FShareResponseCrm.class);
                message.setFusionCallBack(new FusionCallBack() {
                    private transient ISurgeon $surgeonFlag;

                    @Override
                    public void onFinish(FusionMessage fusionMessage) {
                        ISurgeon callbackSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(callbackSurgeon, "1")) {
                            callbackSurgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                            return;
                        }
                        super.onFinish(fusionMessage);
                        try {
                            JSONObject jsonData = ((FShareResponseCrm) fusionMessage.getResponseData()).getData();
                            if (jsonData.containsKey("result")) {
                                Object result = jsonData.get("result");
                                if ((result instanceof JSONObject) && ((JSONObject) result).containsKey("feedback.router")) {
                                    ZenvelixScreenshotShareImpl.this.postSnapshotShare(finalSpmB, picPath);
                                    return;
                                }
                            }
                            ZenvelixScreenshotShareImpl.this.handleSpmShare(finalCurrentSpm, picPath);
                        } catch (Exception e) {
                            ZenvelixScreenshotShareImpl.this.handleSpmShare(finalCurrentSpm, picPath);
                        }
                    }

                    @Override
                    public void onFailed(FusionMessage fusionMessage) {
                        ISurgeon callbackSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(callbackSurgeon, "2")) {
                            callbackSurgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                            return;
                        }
                        super.onFailed(fusionMessage);
                        ZenvelixScreenshotShareImpl.this.handleSpmShare(finalCurrentSpm, picPath);
                    }
                });
                FusionBus.getInstance(null).sendMessage(message);
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("ZenvelixScreenshotShareImpl", e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, activity, bundle});
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, activity});
        } else {
            // Counting starts at 1, so one resume and one pause move it from 1 to 2 and back to 1.
            // A pause with no matching resume takes it to 0, which blocks openSnapshotPage until
            // the next resume.
            this.resumedActivityCount++;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, activity});
        } else {
            this.resumedActivityCount--;
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, activity, outState});
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, activity});
        }
    }

    /**
     * Common exit of every route that opens a page. The JSON may arrive double-encoded, so a value
     * that parses to a string is parsed again. The page opens only when spmB and the JSON's spm_b
     * are both non-empty and spmB contains spm_b: spmB page8 with spm_b page passes, but spm_b
     * other does not, and a mismatch is silently ignored. Parse errors are logged.
     */
    final void openSnapshotFromJson(String json, String spmB, String picPath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, json, spmB, picPath});
            return;
        }
        try {
            Object result = JSON.parse(json);
            String jsonText = result instanceof String ? (String) result : json;
            JSONObject jsonObj = JSON.parseObject(jsonText);
            if (jsonObj != null) {
                String bizImageUrl = jsonObj.getString("biz_image_url");
                String feedbackUrlSpm = jsonObj.getString("spm_b");
                String feedbackUrl = jsonObj.getString("url");
                if (!TextUtils.isEmpty(spmB) && !TextUtils.isEmpty(feedbackUrlSpm) && spmB.contains(feedbackUrlSpm)) {
                    Bundle extras = new Bundle();
                    extras.putString("snapshot_spm", feedbackUrlSpm);
                    extras.putString("snapshot_feedback_url", jsonObj.getString("snapshot_feedback_url"));
                    // With a business image, the page url is set only when url is non-empty, and
                    // both images are passed. Without one, the page url is set even when url is
                    // null, and only the screenshot goes along.
                    if (!TextUtils.isEmpty(bizImageUrl)) {
                        if (!(feedbackUrl == null || TextUtils.isEmpty(feedbackUrl))) {
                            extras.putString("snapshot_page_url", feedbackUrl);
                        }
                        extras.putString("snapshot_image_url", picPath);
                        extras.putString("biz_image_url", bizImageUrl);
                    } else {
                        extras.putString("snapshot_page_url", feedbackUrl);
                        extras.putString("snapshot_image_url", picPath);
                    }
                    openSnapshotPage(extras, jsonObj);
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("ZenvelixScreenshotShareImpl", e.getMessage());
        }
    }

    /**
     * Copies description, title, share_type, share_multi_types and ext from the JSON into the
     * extras, and adds fixed flutter settings and page_state screenShot. It then opens the flutter
     * snapshot page with the context from StaticContext, and navigation errors are logged.
     */
    private void openSnapshotPage(Bundle bundle, JSONObject jsonObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, bundle, jsonObject});
        } else if (this.resumedActivityCount > 0) {
            try {
                bundle.putString("snapshot_description", jsonObject.getString("description"));
                bundle.putString("snapshot_title", jsonObject.getString("title"));
                bundle.putString("share_type", jsonObject.getString("share_type"));
                bundle.putString("share_multi_types", jsonObject.getString("share_multi_types"));
                bundle.putString("ext", jsonObject.getString("ext"));
                bundle.putBoolean("un_flutter", true);
                bundle.putString("flutter_path", "/fshare/snapshot");
                bundle.putString("page_state", "screenShot");
                bundle.putBoolean("_fli_background_transparent", true);
                UniApi.getNavigator().openPage(StaticContext.getContext(), "page://flutter_view/fshare/snapshot", bundle);
            } catch (Exception e) {
                UniApi.getLogger().e("ZenvelixScreenshotShareImpl", e.getMessage());
            }
        }
    }
}
