/*
 * Acts as a process-wide entry point for fetching native libraries and plain files described by
 * remote configs, checking for local copies first and handing only missing items to a downloader.
 * Callers get the lazily created singleton, call init with a Context, may register items with
 * addPreSo or addPreFile, and then call preDownload or the downloadSo/downloadFile overloads.
 * Those overloads validate input, fill in a SoObject or RemoteObject and pass it to soLoadable or
 * fileLoadable. When a local copy exists, these mark the item done (status 2) and may load it;
 * otherwise the item goes to the active downloader. All methods but the private constructor first
 * check the static $surgeonFlag hook, and when it supports the method's key they return the
 * dispatched result instead of running their own body.
 */
package com.zenvelix.android.so.fremoter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.so.fremoter.downloader.IDownloader;
import com.zenvelix.android.so.fremoter.downloader.defaultDownload.DefaultDownloader;
import com.zenvelix.android.so.fremoter.listener.IRemoterListener;

import mivevan.android.executor.GlobalExecutorService;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.StringBuilderFactory2;
import app.util.StringPair;

public class FRemoter {

    /**
     * Static hook read at the top of each method; when InstrumentAPI.support accepts it for that
     * method's key, surgeon$dispatch runs in place of the body.
     */
    private static transient ISurgeon $surgeonFlag;

    private Context context;
    /**
     * Filled lazily by getFileCachePath and kept afterwards, so the directory is resolved once per
     * instance.
     */
    private String fileCachePath;
    /**
     * Fallback that getActiveDownloader uses whenever no custom downloader is set.
     */
    private DefaultDownloader defaultDownloader = new DefaultDownloader();
    private IDownloader downloader;
    /**
     * Starts true and is cleared by the first preDownload, so that method's work runs at most once
     * per instance.
     */
    private final AtomicBoolean preDownloadPending = new AtomicBoolean(true);

    /**
     * Optional executor used by execute; when null, tasks go to GlobalExecutorService.
     */
    public Executor executor;

    /**
     * Reads the field on every call, so pause and resume reach whichever downloader is active at
     * that moment, which may differ from the one that began a download if setDownloader ran in
     * between.
     */
    private final IDownloader getActiveDownloader() {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "25")) {
            return (IDownloader) surgeon$flag.surgeon$dispatch("25", new Object[]{this});
        }
        return downloader == null ? defaultDownloader : downloader;
    }

    private FRemoter() {
    }

    /**
     * The instance is created on first access through _Holder's class initialization, which the
     * JVM runs once, so no locking is needed here.
     */
    public static final FRemoter getInstance() {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "7")) {
            return (FRemoter) surgeon$flag.surgeon$dispatch("7", new Object[0]);
        }
        return _Holder.instance;
    }

    private static final class _Holder {
        private static final FRemoter instance = new FRemoter();
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "1")) {
            surgeon$flag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // getSoLibsDir and the first getFileCachePath call depend on this context, so init must
        // run before them.
        this.context = context;
    }

    /**
     * 统一执行任务
     */
    public void execute(Runnable task) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "2")) {
            surgeon$flag.surgeon$dispatch("2", new Object[]{this, task});
            return;
        }
        if (executor != null) {
            executor.execute(task);
        } else {
            GlobalExecutorService.getInstance().execute(task);
        }
    }

    /**
     * 预下载列表中的所有配置
     */
    public void preDownload() {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "3")) {
            surgeon$flag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // getAndSet flips the flag atomically, so concurrent or repeated calls run the loops once;
        // items added later through addPreSo or addPreFile are not fetched by later calls.
        if (preDownloadPending.getAndSet(false)) {
            for (Map.Entry<String, SoObject> stringSoObjectEntry : RemoteObjectConfig.SoConfigs().entrySet()) {
                SoObject sa = stringSoObjectEntry.getValue();
                // With a null listener, failures are not reported; each item's stored autoload
                // flag decides whether it loads.
                downloadSo(sa, null);
            }
            for (Map.Entry<String, RemoteObject> stringRemoteObjectEntry : RemoteObjectConfig.FileConfigs().entrySet()) {
                RemoteObject ro = stringRemoteObjectEntry.getValue();
                // Only name, url and md5 are taken: a fresh RemoteObject with autoload false is
                // built, so the configured object's own autoload and status are not used.
                downloadFile(ro.name, ro.url, ro.md5, null);
            }
        }
    }

    /**
     * 获取 Context
     */
    public Context getContext() {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "4")) {
            return (Context) surgeon$flag.surgeon$dispatch("4", new Object[]{this});
        }
        return context;
    }

    /**
     * 取文件缓存目录
     */
    public String getFileCachePath() {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "5")) {
            return (String) surgeon$flag.surgeon$dispatch("5", new Object[]{this});
        }
        // With no context and no cached value, the current null or empty value is returned
        // unchanged.
        if (TextUtils.isEmpty(fileCachePath) && context != null) {
            // Resolves to the app's files directory plus RemoterCache/Files.
            File cacheDir = new File(context.getFilesDir(), "RemoterCache");
            File file = new File(cacheDir, "Files");
            try {
                FRemoterUtils.cnsureDirectory(file);
            } catch (IOException e) {
                // The path is cached even if creating the directory failed.
                e.printStackTrace();
            }

            fileCachePath = file.getAbsolutePath();
        }
        return fileCachePath;
    }

    /**
     * 获取 SoLibs 缓存目录
     */
    public File getSoLibsDir() {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "6")) {
            return (File) surgeon$flag.surgeon$dispatch("6", new Object[]{this});
        }
        // With a null context (before init), getDir throws a NullPointerException. The runtime
        // check keeps 64-bit and 32-bit libraries in separate directories.
        final String dirName = FRemoterUtils.isART64(getContext()) ? "libs64" : "libs32";
        // Mode 0 is Context.MODE_PRIVATE.
        return getContext().getDir(dirName, 0);
    }

    /**
     * 设置自定义下载器
     */
    public void setDownloader(IDownloader downloader) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "8")) {
            surgeon$flag.surgeon$dispatch("8", new Object[]{this, downloader});
            return;
        }
        // Passing null makes getActiveDownloader fall back to the default downloader again.
        this.downloader = downloader;
    }

    /**
     * 下载 - SO 文件
     */
    public void downloadSo(SoObject so, IRemoterListener listener) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "9")) {
            surgeon$flag.surgeon$dispatch("9", new Object[]{this, so, listener});
            return;
        }
        // so must be non-null, since so.autoload is read before the three-argument overload checks
        // for null.
        downloadSo(so, so.autoload, listener);
    }

    /**
     * 下载 - SO 文件
     */
    public void downloadSo(String soName, IRemoterListener listener) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "10")) {
            surgeon$flag.surgeon$dispatch("10", new Object[]{this, soName, listener});
            return;
        }
        if (!TextUtils.isEmpty(soName)) {
            // Config keys carry the "lib" prefix, so a bare name is joined with it before the
            // lookup.
            if (!soName.startsWith("lib")) {
                soName = StringPair.concatPair("lib", soName);
            }
            SoObject se = RemoteObjectConfig.SoConfigs().get(soName);
            if (se != null) {
                // Names looked up in the config always load after download, because autoload is
                // forced to true.
                downloadSo(se, true, listener);
            } else if (listener != null) {
                Log.e("FRemoter-onFailed[errorCode:4]","name 没有匹配的配置");
                listener.onFailed(4, "name 没有匹配的配置");
            }
        } else if (listener != null) {
            Log.e("FRemoter-onFailed[errorCode:4]","name 为 null");
            listener.onFailed(4, "name 为 null");
        }
    }

    /**
     * 下载 - SO 文件
     */
    public void downloadSo(SoObject so, boolean autoload, IRemoterListener listener) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "12")) {
            surgeon$flag.surgeon$dispatch("12", new Object[]{this, so, autoload, listener});
            return;
        }
        // The so field must be non-null and non-empty, besides a non-empty name.
        if (so == null || TextUtils.isEmpty(so.name) || so.so == null || so.so.isEmpty()) {
            if (listener != null) {
                Log.e("FRemoter-onFailed[errorCode:3]","SoObject 缺少必要参数或参数错误.");
                listener.onFailed(3, "SoObject 缺少必要参数或参数错误.");
            }
            return;
        }
        // The passed object is changed in place, so a config entry passed here keeps this listener
        // and autoload for later calls.
        so.group = RemoteGroup.So;
        so.listener = listener;
        so.autoload = autoload;
        // The downloader is reached only when soLoadable found no local copy.
        if (soLoadable(so)) {
            getActiveDownloader().downloadSo(so);
        }
    }

    /**
     * 下载 SO 文件的前置检查
     *
     * @return 是否需要下载
     */
    private boolean soLoadable(SoObject so) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "13")) {
            return (boolean) surgeon$flag.surgeon$dispatch("13", new Object[]{this, so});
        }
        // notify stays true when a local copy satisfies the request; the method returns its
        // negation, so true means a download is needed.
        boolean notify = true;
        // A library already on the app's native library path is marked done without assigning
        // filePath.
        if (FRemoterUtils.soPathAlreadyInApp(so.name)) {
            // Status 2 marks completion, matching the >= 2 test in advanceObjectDone.
            so.status.set(2);
            so.onDownloadDone();
            if (so.autoload) {
                Log.d("FRemoter-autoload", StringBuilderFactory2.newBuilder("name-").append(so.name)
                        .append("; filePath-在 NativeLibraryPath 中").toString());
                so.load();
            }
        } else if (FRemoterUtils.soAlreadyDownload(so)) {
            // A downloaded copy is taken from getSoLibsDir() under the object's name.
            so.filePath = new File(getSoLibsDir(), so.name).getAbsolutePath();
            so.status.set(2);
            so.onDownloadDone();
            if (so.autoload) {
                so.load();
            }
        } else {
            notify = false;
        }
        return !notify;
    }

    public boolean advanceObjectDone(String name) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "11")) {
            return (boolean) surgeon$flag.surgeon$dispatch("11", new Object[]{this, name});
        }
        // Library configs are searched before file configs, so a name in both resolves to the
        // library; unknown names give false.
        RemoteObject ro = RemoteObjectConfig.SoConfigs().get(name);
        if (ro == null) {
            ro = RemoteObjectConfig.FileConfigs().get(name);
        }
        if (ro == null) {
            return false;
        }
        return ro.status.get() >= 2;
    }

    /**
     * 下载 - 文件
     */
    public void downloadFile(RemoteObject ro, IRemoterListener listener) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "17")) {
            surgeon$flag.surgeon$dispatch("17", new Object[]{this, ro, listener});
            return;
        }
        // listener is used only for this failure report and is not stored on ro, so success
        // callbacks depend on ro.listener already being set.
        if (ro == null || TextUtils.isEmpty(ro.name) || TextUtils.isEmpty(ro.url) || TextUtils.isEmpty(ro.md5)) {
            if (listener != null) {
                Log.e("FRemoter-onFailed[errorCode:3]","缺少必要参数或参数错误.");
                listener.onFailed(3, "缺少必要参数或参数错误.");
            }
            return;
        }
        // Both the group and the existence check are settled here before any downloader call.
        ro.group = RemoteGroup.File;
        if (fileLoadable(ro)) {
            getActiveDownloader().downloadFile(ro);
        }
    }

    /**
     * 下载文件的前置检查
     *
     * @return 是否需要下载
     */
    private boolean fileLoadable(RemoteObject ro) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "18")) {
            return (boolean) surgeon$flag.surgeon$dispatch("18", new Object[]{this, ro});
        }
        boolean downloadable = true;
        if (FRemoterUtils.fileAlreadyDownload(ro)) {
            // A cached file is reported and auto-loaded only when ro has a listener; in either
            // case no download starts.
            if (ro.hasListener()) {
                ro.filePath = new File(FRemoter.getInstance().getFileCachePath(), ro.name).getAbsolutePath();
                ro.onDownloadDone();
                if (ro.autoload) {
                    // loadFile reads the file on the executor and delivers the bytes to ro itself.
                    FRemoter.getInstance().loadFile(ro.filePath, ro);
                }
            }
            downloadable = false;
        }
        return downloadable;
    }

    /**
     * 下载 - 文件
     */
    public void downloadFile(String name, String url, String md5, IRemoterListener listener) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "14")) {
            surgeon$flag.surgeon$dispatch("14", new Object[]{this, name, url, md5, listener});
            return;
        }
        // Direct calls default to autoload false.
        downloadFile(name, url, md5, false, listener);
    }

    /**
     * 下载 - 文件
     */
    public void downloadFile(String name, IRemoterListener listener) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "15")) {
            surgeon$flag.surgeon$dispatch("15", new Object[]{this, name, listener});
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            RemoteObject re = RemoteObjectConfig.FileConfigs().get(name);
            if (re != null) {
                // A config entry found by name is rebuilt as a fresh object with autoload forced
                // to true.
                downloadFile(re.name, re.url, re.md5, true, listener);
            } else if (listener != null) {
                Log.e("FRemoter-onFailed[errorCode:4]","name 没有匹配的配置");
                listener.onFailed(4, "name 没有匹配的配置");
            }
        } else if (listener != null) {
            Log.e("FRemoter-onFailed[errorCode:4]","name 为 null");
            listener.onFailed(4, "name 为 null");
        }
    }

    /**
     * 下载 - 文件
     */
    public void downloadFile(String name, String url, String md5, boolean autoload, IRemoterListener listener) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "16")) {
            surgeon$flag.surgeon$dispatch("16", new Object[]{this, name, url, md5, autoload, listener});
            return;
        }
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5)) {
            RemoteObject ro = new RemoteObject();
            ro.group = RemoteGroup.File;
            ro.name = name;
            ro.url = url;
            ro.md5 = md5;
            ro.listener = listener;
            ro.autoload = autoload;
            // The RemoteObject overload repeats the field checks and then chooses between reusing
            // a local copy and downloading.
            downloadFile(ro, listener);
        } else if (listener != null) {
            Log.e("FRemoter-onFailed[errorCode:3]","缺少必要参数或参数错误.");
            listener.onFailed(3, "缺少必要参数或参数错误.");
        }
    }

    /**
     * 下载图片（本地无实现）
     */
    public void downloadImage(String url, IRemoterListener listener) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "19")) {
            surgeon$flag.surgeon$dispatch("19", new Object[]{this, url, listener});
            return;
        }

    }

    /**
     * 加载图片（本地无实现）
     */
    public void loadImage() {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "22")) {
            surgeon$flag.surgeon$dispatch("22", new Object[]{this});
            return;
        }

    }

    /**
     * 加载 SO
     *
     * @param filePath      文件路径
     */
    public boolean loadSo(String filePath) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "20")) {
            return (boolean) surgeon$flag.surgeon$dispatch("20", new Object[]{this, filePath});
        }
        boolean result = false;
        // A null or empty path returns false without touching the file system.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            result = FRemoterUtils.loadSoByAbsPath(file);
        }
        return result;
    }

    /**
     * 加载文件
     *
     * @param filePath 文件路径
     * @param listener 加载监听
     */
    public void loadFile(String filePath, RemoteObject listener) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "21")) {
            surgeon$flag.surgeon$dispatch("21", new Object[]{this, filePath, listener});
            return;
        }
        if (!TextUtils.isEmpty(filePath)) {
            final File file = new File(filePath);
            // Reading runs on execute's executor, so onLoadDone or onFailed arrive on that thread,
            // while an empty path fails at once on the caller's thread.
            execute(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon$flag = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon$flag, "1")) {
                                surgeon$flag.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            if (file.exists()) {
                                byte[] value = null;
                                if (FRemoterUtils.isArchiveFile(file)) {
                                    // Archives are read through the entry named after the file
                                    // minus ".zip", for example data.json.zip gives entry
                                    // data.json.
                                    value = FRemoterUtils.zipFile2Byte(file, file.getName().replace(".zip", ""));
                                } else {
                                    value = FRemoterUtils.fileToByte(file);
                                }
                                listener.onLoadDone(value);
                            } else {
                                String desc = "文件加载错误.";
                                Log.e("FRemoter-onFailed[errorCode:2]",desc);
                                listener.onFailed(2, desc);
                            }
                        }
                    }
            );
        } else {
            String desc = "文件加载错误.";
            Log.e("FRemoter-onFailed[errorCode:2]",desc);
            // listener is called without a null check here and in the task, so it must be
            // non-null.
            listener.onFailed(2, desc);
        }
    }

    public void pause(RemoteObject ro) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "26")) {
            surgeon$flag.surgeon$dispatch("26", new Object[]{this, ro});
            return;
        }
        // Goes to the downloader active at call time.
        getActiveDownloader().pause(ro);
    }

    public void resume(RemoteObject ro) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "27")) {
            surgeon$flag.surgeon$dispatch("27", new Object[]{this, ro});
            return;
        }
        getActiveDownloader().resume(ro);
    }

    public void pauseAll() {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "28")) {
            surgeon$flag.surgeon$dispatch("28", new Object[]{this});
            return;
        }
        // Applies only to the currently active downloader.
        getActiveDownloader().pauseAll();
    }

    public void resumeAll() {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "29")) {
            surgeon$flag.surgeon$dispatch("29", new Object[]{this});
            return;
        }
        getActiveDownloader().resumeAll();
    }

    public FRemoter addPreSo(SoObject so) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "23")) {
            return (FRemoter) surgeon$flag.surgeon$dispatch("23", new Object[]{this, so});
        }

        // Adds the item for preDownload and returns this for chaining; it must come before the
        // first preDownload call to be fetched by it.
        RemoteObjectConfig.addSo(so);
        return this;
    }

    public FRemoter addPreFile(RemoteObject file) {
        ISurgeon surgeon$flag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$flag, "24")) {
            return (FRemoter) surgeon$flag.surgeon$dispatch("24", new Object[]{this, file});
        }

        // Same rule as addPreSo: files added after the first preDownload are not fetched by it.
        RemoteObjectConfig.addFile(file);
        return this;
    }
}
