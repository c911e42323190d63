/*
 * Handles the outcome of one package zip download. The constructor records the package's identity,
 * expected MD5, type and queue time. The first progress callback stamps the download start and may
 * open a tracing span. On finish, the file's MD5 is checked, the archive is unpacked into a
 * temporary folder, and that folder is renamed to a versioned directory. Success or failure is
 * reported to MonitorUtil, to the span when one exists, and on some paths to the global
 * FullTaskUpdateCallback.
 */
package mivevan.android.fcache.download;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.efs.tracing.Span;
import com.efs.tracing.SpanBuilder;
import com.efs.tracing.SpanStatus;
import com.efs.tracing.Tracer;

import mivevan.android.common.utils.FileUtil;
import mivevan.android.common.utils.ZipUtils;
import mivevan.android.fcache.FCache;
import mivevan.android.fcache.config.PackagesConfig;
import mivevan.android.fcache.log.FLog;
import mivevan.android.fcache.utils.FCacheUtil;
import mivevan.android.fcache.utils.MonitorUtil;
import mivevan.android.getit.GetIt;
import mivevan.android.tracker.TripTracerProvider;

import java.io.File;

/**
 * App、FCache压缩包下载回调
 */
public class PackageDownloadListener extends FCacheDownloadListener {
    /**
     * Every method first asks InstrumentAPI whether this flag supports the method's id string. If
     * it does, the call and its arguments go to surgeon$dispatch and the body below is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    protected String masterV;
    protected String name;
    protected String fromVersion;
    protected String version;
    protected boolean wifi;
    protected int priority;
    protected String md5;
    protected Span span;
    protected int type;

    /**
     * queueTime is set when the listener is built. startDownloadTime stays zero until the first
     * progress callback. trackDownloadSuccess receives both values.
     */
    protected long queueTime;
    protected long startDownloadTime;


    public PackageDownloadListener(String masterV, String name, String fromVersion, String version, boolean wifi, int priority, String md5, int type) {
        this.masterV = masterV;
        this.name = name;
        this.fromVersion = fromVersion;
        this.version = version;
        this.wifi = wifi;
        this.priority = priority;
        this.md5 = md5;
        this.type = type;
        this.queueTime = System.currentTimeMillis();
    }

    /**
     * Does nothing unless MonitorUtil holds a FullTaskUpdateCallback, such as the one
     * UpdateMainControlPlugin installs. Only the MD5-mismatch path and the full-success path of
     * onDownloadFinish call this.
     */
    protected void addCallbackData(String fromVersion, boolean isSuccess, String failReason) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, fromVersion, isSuccess, failReason});
            return;
        }
        FullTaskUpdateCallback updateCallback = MonitorUtil.getFullTaskUpdateCallback();
        if (updateCallback != null) {
            updateCallback.onPackageUpdate(name, fromVersion, isSuccess, failReason);
        }
    }

    @Override
    public int getPriority() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (int) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        // Adds a fixed offset of 100 to the configured priority, so priority 5 is reported as 105.
        return priority + 100;
    }

    @Override
    public String getUrl() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        String url = FCache.getConfigManager().getCommonConfig().packageZipPrefix;
        // For prefix P, name "shop" and version "1.2", this builds "P/shop/1.2/shop.zip".
        return String.format("%s/%s/%s/%s.zip", url, name, version, name);
    }

    @Override
    public boolean isWifi() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return this.wifi;
    }

    @Override
    public void onDownloadError(String url, int errorCode, String failedReason) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, url, errorCode, failedReason});
            return;
        }
        // Error code -16 is only logged under the tag stopDownload, with no failure tracking and
        // no span update.
        if (errorCode == -16) {
            FLog.debug("stopDownload", url);
            return;
        }
        MonitorUtil.trackDownloadFail(masterV, name, fromVersion, version, String.valueOf(errorCode));
        if (span != null) {
            span.e(SpanStatus.SpanStatusCode.error, failedReason);
            span.a();
        }
    }

    @Override
    public void onDownloadFinish(String url, String zipPath) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, url, zipPath});
            return;
        }
        FLog.debugFormatted("package_download", "%s onSuccess: %s, %s", Thread.currentThread().getName(), url, zipPath);
        String destMd5 = FileUtil.getFileMd5(zipPath);
        // TextUtils.equals is null-safe, so a null MD5 matches only a null digest.
        if (TextUtils.equals(md5, destMd5)) {
            boolean unzipSuccess = unzipPackage(zipPath);
            if (unzipSuccess) {
                MonitorUtil.trackDownloadSuccess(masterV, name, fromVersion, version, startDownloadTime, queueTime);
                addCallbackData(fromVersion, true, "");
            }
        } else {
            // On a mismatch the zip is deleted, and both the tracker and the callback get the
            // reason code "3".
            String msg = String.format("download md5不一致：%s, 预期：%s, 实际：%s", url, md5, destMd5);
            if (span != null) {
                span.e(SpanStatus.SpanStatusCode.error, msg);
            }
            FLog.error("onDownloadFinish", msg);
            FileUtil.deleteFile(zipPath);
            MonitorUtil.trackDownloadFail(masterV, name, fromVersion, version, "3");
            addCallbackData(fromVersion, false, "3");
        }
        // Every path that reaches this point calls span.a() when a span exists, including a failed
        // unzip.
        if (span != null) {
            span.a();
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, progress});
            return;
        }
        // A zero value marks the first progress call, so the span is built once per listener.
        if (startDownloadTime == 0) {
            startDownloadTime = System.currentTimeMillis();
            TripTracerProvider tripTracerProvider = GetIt.get(TripTracerProvider.class);
            Tracer t = tripTracerProvider.getTracer("fcache");
            // With no tracer the span stays null. Every later span call is guarded against null
            // for that reason.
            if (t != null) {
                span = new SpanBuilder("app_download", t).a();
                span.d("dim_0", name);
                span.d("dim_1", masterV);
                span.d("dim_2", version);
            }
        }
    }

    protected boolean unzipPackage(String zipPath) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, zipPath});
        }
        String relativeDir;
        if (type == PackagesConfig.PackageType.PACKAGE_APP) {
            relativeDir = "apps";
        } else {
            relativeDir = "fcaches";
        }
        // The tmp folder is removed and recreated first, so leftovers from an earlier attempt
        // cannot mix into this extraction.
        File dir = new File(FCacheUtil.getRootDir(), String.format("%s/%s/tmp", relativeDir, name));
        FileUtil.deleteDir(dir);
        FileUtil.makeDirs(dir.getAbsolutePath());
        FLog.debugFormatted("unzip", "src: %s, dst: %s", zipPath, dir.getAbsolutePath());
        boolean zipSuccess = ZipUtils.unzip(zipPath, dir.getAbsolutePath());
        if (zipSuccess) {
            // The final directory is keyed by version, for example root/apps/shop/1.2 for an
            // app-type package.
            File destDir = new File(FCacheUtil.getRootDir(), String.format("%s/%s/%s", relativeDir, name, version));
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            FLog.debugFormatted("move", "src: %s, dst: %s", dir.getAbsolutePath(), destDir.getAbsolutePath());
            // The zip is deleted only after the move succeeds.
            boolean success = dir.renameTo(destDir);
            if (success) {
                FileUtil.deleteFile(zipPath);
                FLog.infoFormatted("unzipPackage", "unzip success：%s", destDir.toString());
                if (span != null) {
                    span.e(SpanStatus.SpanStatusCode.ok, "");
                }
                return true;
            }
            // A failed move leaves both the zip and the extracted tmp folder on disk.
            String msg = String.format("move error：src=%s, dest=%s", dir.getAbsolutePath(), destDir.getAbsolutePath());
            FLog.error("unzipPackage", msg);
            MonitorUtil.trackDownloadFail(masterV, name, fromVersion, version, "move");
            if (span != null) {
                span.e(SpanStatus.SpanStatusCode.error, msg);
            }
            return false;
        }
        // A failed unzip removes both the partial tmp folder and the zip.
        FLog.error("unzipPackage", "unzip error：" + zipPath);
        MonitorUtil.trackDownloadFail(masterV, name, fromVersion, version, "unzip");
        FileUtil.deleteDir(dir);
        FileUtil.deleteFile(zipPath);
        if (span != null) {
            span.e(SpanStatus.SpanStatusCode.error, "unzip error：" + zipPath);
        }
        return false;
    }
}
