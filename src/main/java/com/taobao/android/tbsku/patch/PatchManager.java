/*
 * Reads a remote patch config when constructed and, on request, returns the file paths and MD5s of
 * a patch's JS and data files. loadPatchFiles goes through startLoadPatchFile, which tries three
 * sources in order: the already unpacked cache, a downloaded zip still on disk, and then a network
 * download. ZipManager does the storing, decrypting and checking, and DxManager downloads the
 * templates. A download runs either synchronously and returns a result, or on a single background
 * executor; in the background case the call returns null and a later call can find the cached
 * files. A static flag shared by every instance stops a new background download from starting
 * while one is marked as running.
 */
package com.taobao.android.tbsku.patch;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.AliConfigInterface;
import com.taobao.android.AliConfigServiceFetcher;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.sku.AliXSkuCore;
import com.taobao.android.sku.data.AliXSkuAsyncTask;
import com.taobao.android.sku.utils.NetUtils;
import com.taobao.android.sku.utils.SkuLogUtils;

public class PatchManager {

  private static final String KEY_SYNC = "sync";
  private static final String KEY_ASYNC = "async";

  /**
   * Shared by all instances. It is set before the background task is queued and cleared once
   * downloadAndSavePatch returns inside that task.
   */
  private static volatile boolean isGlobalAsyncDownloadTaskRunning;

  private Context mContext;
  private DxManager mDxManager;
  private ZipManager mZipManager;

  private String mPatchUrl;
  private String mPatchMd5;
  private String mBizType;

  private boolean isAsync;
  /**
   * True only when config parsing yielded a non-empty url; while it is false, startLoadPatchFile
   * returns null without touching disk or network.
   */
  private volatile boolean mInitSuccess;

  public PatchManager(AliXSkuCore aliXSkuCore, Context context, String bizType) {
    this.mContext = context;
    this.mBizType = bizType;

    // Must run before ZipManager is built, because ZipManager keeps the url it is given at
    // construction; with no config, the url stays null and every ZipManager check returns false.
    parsePatchConfig(context);

    mDxManager = new DxManager(aliXSkuCore, mContext);
    mZipManager = new ZipManager(mContext, mPatchUrl, mDxManager);
  }

  /**
   * 下载并保存patch
   *
   * @param zipEntry zip文件管理
   * @param logTitle 日志标题
   */
  private PatchResult downloadAndSavePatch(ZipManager zipEntry, String logTitle) {

    String logContent = logTitle + mPatchMd5 + ": Patch基准点";
    HandlerUtils.postMainThreadToast(mContext, logContent);
    SkuLogUtils.alarm(mBizType, "UME_PATCH_BASE", logContent);

    // Failures here are logged and turned into a null result instead of being thrown, so callers
    // cannot tell a failed download from a failed check.
    try {
      byte[] content = NetUtils.loadNetworkContent(mContext, mPatchUrl);

      if (zipEntry.saveAndUnZipFiles(content)) {
        logContent = logTitle + mPatchMd5 + ": Patch成功";
        HandlerUtils.postMainThreadToast(mContext, logContent);
        SkuLogUtils.alarm(mBizType, "UME_PATCH_SUCCESS", logContent);
        // Reads the entries that saveAndUnZipFiles filled during its verification.
        return getResult(zipEntry);
      } else {
        logContent = logTitle + mPatchMd5 + ": Patch失败: saveAndUnZipFiles() failed";
        HandlerUtils.postMainThreadToast(mContext, logContent);
        SkuLogUtils.alarm(mBizType, "UME_PATCH_FAILED", logContent);
        return null;
      }

    } catch (Throwable error) {
      logContent = logTitle + mPatchMd5 + ": Patch失败: " + error.toString();
      HandlerUtils.postMainThreadToast(mContext, logContent);
      SkuLogUtils.alarm(mBizType, "UME_PATCH_FAILED", logContent);
      return null;
    }
  }

  /**
   * 下载patch
   */
  private PatchResult downloadPatchAsync(ZipManager zipEntry, String logTitle) {

    // If a background download is already marked as running anywhere in the process, returns null
    // without queueing another.
    if (isGlobalAsyncDownloadTaskRunning) {
      // 全局存在一个异步下载就可以了
      return null;
    }
    isGlobalAsyncDownloadTaskRunning = true;

    AliXSkuAsyncTask<Void, Void, PatchResult> asyncTask =
        new AliXSkuAsyncTask<Void, Void, PatchResult>() {

          @Override
          protected PatchResult doInBackground(Void... voids) {

            try {
              PatchResult result = downloadAndSavePatch(zipEntry, logTitle);
              // downloadAndSavePatch catches its own errors, so this normally runs and lets later
              // calls start a new download.
              isGlobalAsyncDownloadTaskRunning = false;
              return result;
            } catch (Throwable error) {
              String logContent = logTitle + mPatchMd5 + ": Patch失败: " + error.toString();
              HandlerUtils.postMainThreadToast(mContext, logContent);
              SkuLogUtils.alarm(mBizType, "UME_PATCH_FAILED", logContent);
              return null;
            }
          }
        };
    asyncTask.executeOnExecutor(AliXSkuAsyncTask.SINGLE_EXECUTOR);
    // The async path returns null right away; the task's result never reaches this caller, and the
    // files are only picked up by a later call through the cache checks.
    return null;
  }

  private PatchResult getResult(ZipManager zipEntry) throws Exception {

    // Builds the result from the entries that ZipManager filled during the last successful check
    // or unzip.
    PatchResult result =
        new PatchResult(
            zipEntry.getJsEntry().filePath,
            zipEntry.getJsEntry().fileMd5.to32(),
            zipEntry.getUltronEntry().filePath,
            zipEntry.getUltronEntry().fileMd5.to32());
    return result;
  }

  private void parsePatchConfig(Context context) {

    AliConfigInterface configService = AliConfigServiceFetcher.getConfigService();
    if (configService == null) {
      return;
    }
    // The default "{}" parses to an empty object, so the key lookup below finds nothing and the
    // method returns with init left false.
    String skuPatchConfig = configService.getConfig("android_detail", "ultron_sku_patch", "{}");

    try {
      JSONObject configJson = JSON.parseObject(skuPatchConfig);
      configJson = configJson.getJSONObject(PatchConstants.getInstance(context).getPatchConfigKey());
      if (configJson == null) {
        return;
      }
      mPatchUrl = configJson.getString("url");
      mPatchMd5 = getPatchMd5(mPatchUrl);
      // Only the exact value "async" selects background download; a missing or any other type
      // means synchronous.
      this.isAsync = TextUtils.equals(configJson.getString("type"), KEY_ASYNC);
      this.mInitSuccess = !TextUtils.isEmpty(this.mPatchUrl);

    } catch (Throwable error) {
      // Any parse error leaves the fields at their defaults, so mInitSuccess stays false.
      return;
    }
  }

  private PatchResult startLoadPatchFile() throws Exception {

    if (mContext == null || !this.mInitSuccess) {
      return null;
    }

    // Checks go from cheapest to most costly; if unzipping an existing zip fails, control falls
    // through to a fresh download.
    if (mZipManager.isZipContentExist()) {
      // 缓存存在, 直接返回
      return getResult(mZipManager);
    }

    if (mZipManager.isZipFileExist()) {
      // zip文件存在, 解压并返回
      if (mZipManager.unZipExistFiles()) {
        return getResult(mZipManager);
      }
    }

    if (isAsync) {
      // 异步下载patch
      return downloadPatchAsync(mZipManager, "异步: ");
    } else {
      // 同步下载patch, 返回结果并存储DISK
      return downloadAndSavePatch(mZipManager, "同步: ");
    }
  }

  public IDXNotificationListener getDxDownloadListener() {
    return mDxManager.getDxDownloadListener();
  }

  public String getPatchMd5() {
    return mPatchMd5;
  }

  public String getPatchUrl() {
    return mPatchUrl;
  }

  /**
   * Public entry point; exceptions from the cache checks are logged and turned into null.
   */
  public PatchResult loadPatchFiles() {

    try {
      return startLoadPatchFile();
    } catch (Exception error) {
      String logContent = mPatchMd5 + ": Patch异常: " + error.toString();
      HandlerUtils.postMainThreadToast(mContext, logContent);
      SkuLogUtils.alarm(mBizType, "UME_PATCH_EXCEPTION", logContent);
      return null;
    }
  }

  /**
   * Takes the text after the last slash, for example "a/b/abc.zip" gives "abc.zip", extension
   * included; an empty or null url, no slash, or a trailing slash gives null.
   */
  private String getPatchMd5(String patchUrl) {
    String md5 = null;
    if (!TextUtils.isEmpty(patchUrl)) {
      int lastIndex = patchUrl.lastIndexOf("/");
      if (lastIndex != -1) {
        lastIndex++;
        if (lastIndex < patchUrl.length()) {
          md5 = patchUrl.substring(lastIndex, patchUrl.length());
        }
      }
    }
    return md5;
  }

  /**
   * Paths and 32-form MD5s of the patch's two files, as handed to callers of loadPatchFiles.
   */
  public static class PatchResult {
    /**
     * JS的存储地址
     */
    public String jsPatch;
    /**
     * JS的md5
     */
    public String jsMd5;
    /**
     * 数据源的存储地址
     */
    public String ultronPatch;
    /**
     * 数据源的md5
     */
    public String ultronMd5;

    public PatchResult(String jsPatch, String jsMD5, String ultronPatch, String ultronMD5) {
      this.jsPatch = jsPatch;
      this.jsMd5 = jsMD5;
      this.ultronPatch = ultronPatch;
      this.ultronMd5 = ultronMD5;
    }
  }
}
