/*
 * Serves request URLs from package versions unpacked under the cache root and manages their
 * download and cleanup. fetchResource maps a request to a configured app through its package name
 * or a prefix rule, then loadResourceInternal reads the version directory's abc.json. That JSON
 * maps request paths to files: "apps" packages map them to one file or an ordered list of files,
 * and "fcaches" packages strip a prefix and add per-file headers. When nothing local is found,
 * downloads are started through DownloadManager with listeners built by newDownloadListener,
 * either in the background or as a lazy download that ends the request with LazyDownloadException.
 * downloadApps and downloadSpecialApps queue downloads on GlobalExecutorService, and
 * removeInvalidPackages deletes app directories and versions that the packages config no longer
 * selects.
 */
package mivevan.android.fcache;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.downloader.util.Md5Util;
import com.taobao.orange.candidate.VersionCompare;
import com.taobao.orange.util.AndroidUtil;

import mivevan.android.common.utils.FileUtil;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fcache.config.ModulesConfig;
import mivevan.android.fcache.config.PackagesConfig;
import mivevan.android.fcache.config.PrefixesConfig;
import mivevan.android.fcache.download.FCacheDownloadListener;
import mivevan.android.fcache.download.LazyDownloadException;
import mivevan.android.fcache.download.LazyDownloadListener;
import mivevan.android.fcache.download.PackageDownloadListener;
import mivevan.android.fcache.listener.OnLoadListener;
import mivevan.android.fcache.log.FLog;
import mivevan.android.fcache.utils.FCacheUtil;
import mivevan.android.fcache.utils.MonitorUtil;
import mivevan.android.unicorn.urc.ResourceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.StringPair;
import app.util.SubstringTrimmer;

/**
 * App管理（包下载升级，遍历，加载）
 */
public class PackageManagerImpl extends PackageManager {

    /**
     * Supplies the packages, modules, prefixes and monitor configs that every lookup and download
     * decision reads.
     */
    ConfigManager configManager;

    /**
     * key abcjson path
     */
    private static LruCache<String, JSONObject> jsonCache = new LruCache<String, JSONObject>(10);
    /**
     * Parsed abc.json objects keyed by the file's absolute path, at most 10 entries, shared by all
     * instances. A hit skips disk reads and parsing, so changes to an abc.json on disk are seen
     * only after its entry is evicted.
     */
    private static LruCache<String, JSONObject> params = new LruCache<String, JSONObject>(10);

    /**
     * 文件后缀 -> mime type
     */
    private static Map<String, String> mimeTypes = new HashMap<String, String>() {
        {
            // Maps a file extension to the mime type set on responses and checked in
            // loadResourceInternal; an extension missing from the table yields a null mime type.
            put("js", "application/javascript");
            put("css", "text/css");
            put("png", "image/png");
            put("gif", "image/gif");
            put("jpg", "image/jpeg");
            put("html", "text/html");
            put("webp", "image/webp");
            put("json", "application/json");
        }
    };

    /**
     * 文件后缀 -> 编码
     */
    private static Map<String, String> charsets = new HashMap<String, String>() {
        {
            // Only html gets an explicit encoding; every other extension leaves the response
            // encoding null.
            put("html", "utf-8");
        }
    };

    public PackageManagerImpl(ConfigManager configManager) {
        this.configManager = configManager;
        // Each new instance clears the combo_cache directory under the cache root before any
        // loading happens.
        FileUtil.deleteFile(new File(FCacheUtil.getCacheRoot(), "combo_cache").getAbsolutePath());
    }

    /**
     * Queues downloads for apps whose loadType is at most STARTED and that newDownloadListener
     * accepts as non-user calls, so wifi-only settings are kept. Exceptions are logged and
     * swallowed so one bad config entry cannot break the caller's executor task.
     */
    static void checkPackages(PackageManagerImpl packageManager) {
        try {
            long startTime = System.currentTimeMillis();
            ArrayList<PackageDownloadListener> listeners = new ArrayList<>();
            PackagesConfig config = packageManager.configManager.getPackagesConfig();
            if (config != null && config.apps != null) {
                for (PackagesConfig.App app : config.apps) {
                    if (app.flag.loadType <= PackagesConfig.LoadType.STARTED) {
                        PackageDownloadListener listener = packageManager.newDownloadListener(app, false);
                        if (listener != null) {
                            listeners.add(listener);
                        }
                    }
                }
            }
            // PackageDownloadListener instances are sorted by their own ordering before being
            // queued, so queue order follows that comparison and not config order.
            Collections.sort(listeners);
            if (listeners.size() > 0) {
                for (FCacheDownloadListener listener : listeners) {
                    DownloadManager.getInstance().download(listener);
                }
            } else {
                // Nothing to download is reported to the monitor instead of being silently
                // ignored.
                MonitorUtil.reportEmpty(FCache.getConfigManager().getMonitorConfig().t);
            }
            FLog.debugFormatted("checkPackages", "count: %d, useTime: %d", listeners.size(), System.currentTimeMillis() - startTime);
        } catch (Throwable e) {
            FLog.errorWithThrowable("checkPackages", e.getMessage(), e);
        }
    }

    /**
     * Each configured module host gets one combo URL per asset extension, handed to
     * ResourceManager.loadComboCache.
     */
    static void checkModules(PackageManagerImpl packageManager) {
        try {
            long startTime = System.currentTimeMillis();
            ModulesConfig config = packageManager.configManager.getModulesConfig();
            if (config != null && config.modules != null) {
                for (String host : config.modules.keySet()) {
                    String comboHost = "https://cdn.example/" + host;
                    // A host starting with "//" only needs the scheme added; any other host is
                    // appended to the fixed HTTPS base above.
                    if (host.startsWith("//")) {
                        comboHost = "https:" + host;
                    }
                    ModulesConfig.Module module = config.modules.get(host);
                    if (module != null) {
                        // Assets are grouped by extension so one combo URL never mixes types; for
                        // example a.js, b.js and c.css give one URL ending "??a.js,b.js" and
                        // another ending "??c.css".
                        Map<String, List<String>> subfixes = new HashMap<>();
                        for (String asset : module.assets) {
                            String subfix = FCacheUtil.getFileExtension(asset);
                            if (!subfixes.containsKey(subfix)) {
                                subfixes.put(subfix, new ArrayList<String>());
                            }
                            subfixes.get(subfix).add(asset);
                        }
                        for (Map.Entry<String, List<String>> entry : subfixes.entrySet()) {
                            List<String> paths = entry.getValue();
                            String comboUrl = comboHost + "??" + TextUtils.join(",", paths);
                            FLog.debug("downloadComboUrl", comboUrl);
                            ResourceManager.getInstance().loadComboCache(comboUrl);
                        }
                    }
                }
                FLog.debugFormatted("checkModules", "useTime: %d", System.currentTimeMillis() - startTime);
            }
        } catch (Throwable e) {
            FLog.errorWithThrowable("checkModules", e.getMessage(), e);
        }
    }

    /**
     * Recursively describes a file as {"name": ...}, adding a "subdir" array for directories; an
     * unreadable directory, where listFiles returns null, gets an empty array.
     */
    private static JSONObject buildFileTree(File file) {
        JSONObject json = new JSONObject();
        json.put("name", file.getName());
        if (file.isDirectory()) {
            JSONArray array = new JSONArray();
            File[] children = file.listFiles();
            for (int i = 0; children != null && i < children.length; i++) {
                array.add(buildFileTree(children[i]));
            }
            json.put("subdir", array);
        }
        return json;
    }

    /**
     * Returns the highest version directory name under apps/<packageName> or
     * fcaches/<packageName>, or null when the folder is missing or holds no version directory.
     */
    public static String getMaxVersion(String packageName, int type) {
        String maxVersion = null;
        try {
            String subDir = type == PackagesConfig.PackageType.PACKAGE_APP ? "apps" : "fcaches";
            File[] files = new File(FCacheUtil.getCacheRoot(), String.format("%s/%s", subDir, packageName)).listFiles();
            VersionCompare c = new VersionCompare();
            for (int i = 0; files != null && i < files.length; i++) {
                File file = files[i];
                // Plain files such as downloaded zips sit next to version directories and are not
                // versions.
                if (file.isFile()) {
                    continue;
                }
                // A leftover tmp directory is removed here as a side effect, so callers of this
                // lookup also clean up interrupted unpacking.
                if ("tmp".equals(file.getName())) {
                    FileUtil.deleteRecursively(file);
                    continue;
                }
                if (maxVersion == null) {
                    maxVersion = file.getName();
                } else {
                    // VersionCompare decides the order, so with directories 1.9.0 and 1.10.0 the
                    // result depends on its comparison rather than on string order.
                    if (c.less(maxVersion, file.getName())) {
                        maxVersion = file.getName();
                    }
                }
            }
        } catch (Exception e) {
            FLog.errorWithThrowable("getMaxVersion", e.getMessage(), e);
        }
        return maxVersion;
    }

    /**
     * Builds the directory tree of one package version for inspection; a missing directory yields
     * just its name with no subdir key.
     */
    public static JSONObject getAbcJson(String packageName, String version, int type) {
        String subDir = type == PackagesConfig.PackageType.PACKAGE_APP ? "apps" : "fcaches";
        return buildFileTree(new File(FCacheUtil.getCacheRoot(), String.format("%s/%s/%s", subDir, packageName, version)));
    }

    /**
     * The _fli_online query flag on either the URL or the package name string makes fetchResource
     * bypass local files entirely.
     */
    private boolean isForceOnline(FCacheRequest request) {
        boolean forceOnlineFlag = false;
        boolean hasUrlFlag = FCacheUtil.hasQueryFlag(request.getUrl(), "_fli_online", false);
        boolean hasPackageFlag = FCacheUtil.hasQueryFlag(request.getPackageName(), "_fli_online", false);
        forceOnlineFlag = forceOnlineFlag || hasUrlFlag;
        forceOnlineFlag = forceOnlineFlag || hasPackageFlag;
        return forceOnlineFlag;
    }

    /**
     * Loads from the app's resolved version, then checks that the mime type is allowed for the
     * request source. On a miss it may start a download, retry with the newest local version, or
     * throw LazyDownloadException. reload marks a retry so these download branches run at most
     * once per request.
     */
    private FCacheResourceResponse loadResourceInternal(PackagesConfig.App appConfig, FCacheRequest request, OnLoadListener loadListener, boolean reload) throws LazyDownloadException {
        FCacheResourceResponse response = null;
        try {
            FLog.debugFormatted("loadResource", "App：%s, url: %s", appConfig.n, request.getUrl());
            if (appConfig.type == PackagesConfig.PackageType.PACKAGE_APP) {
                response = loadAppResource(appConfig, request, loadListener);
            } else if (appConfig.type == PackagesConfig.PackageType.FILE_CACHE) {
                response = loadFileCacheResource(appConfig, request, loadListener);
            }
            if (null != response) {
                String url = request.getUrl();
                String fileExtension = FCacheUtil.getFileExtension(url);
                // Without an extension, only text/html is accepted for webview requests and only
                // application/javascript for other sources.
                if (TextUtils.isEmpty(fileExtension)) {
                    if (request.getSource() == FCacheRequest.Source.WEBVIEW) {
                        if (!"text/html".equalsIgnoreCase(response.getMimeType())) {
                            FCacheError.ErrorType errorType = FCacheError.ErrorType.FCACHE_LOAD_WEBVIEW_NO_FILE_EXT_ERROR;
                            FLog.errorFormatted("loadResource", errorType.errorMsg + "，当前%s, %s",
                                    url, response.getMimeType());
                            if (null != loadListener) {
                                loadListener.onError(errorType.errorCode, errorType.errorMsg);
                            }
                            return null;
                        }
                    } else {
                        if (!"application/javascript".equalsIgnoreCase(response.getMimeType())) {
                            FCacheError.ErrorType errorType = FCacheError.ErrorType.FCACHE_LOAD_WEEX_NO_FILE_EXT_ERROR;
                            FLog.errorFormatted("loadResource", errorType.errorMsg + "，当前%s, %s",
                                    url, response.getMimeType());
                            if (null != loadListener) {
                                loadListener.onError(errorType.errorCode, errorType.errorMsg);
                            }
                            return null;
                        }
                    }
                } else {
                    // For example, a webview request for x.js whose fcache entry had no
                    // content-type has a null mime type, which differs from application/javascript
                    // and is not text/html, so it is rejected.
                    String mimeType = mimeTypes.get(fileExtension);
                    if (!TextUtils.equals(mimeType, response.getMimeType())) {
                        if (request.getSource() == FCacheRequest.Source.WEBVIEW) {
                            if (!"text/html".equalsIgnoreCase(response.getMimeType())) {
                                FCacheError.ErrorType errorType = FCacheError.ErrorType.FCACHE_LOAD_WEBVIEW_FILE_EXT_ERROR;
                                FLog.errorFormatted("loadResource", errorType.errorMsg + "，当前%s, %s",
                                        url, response.getMimeType());
                                if (null != loadListener) {
                                    loadListener.onError(errorType.errorCode, errorType.errorMsg);
                                }
                                return null;
                            }
                        } else {
                            if (!"application/javascript".equalsIgnoreCase(response.getMimeType())) {
                                FCacheError.ErrorType errorType = FCacheError.ErrorType.FCACHE_LOAD_WEEX_FILE_EXT_ERROR;
                                FLog.errorFormatted("loadResource", errorType.errorMsg + "，当前%s, %s",
                                        url, response.getMimeType());
                                if (null != loadListener) {
                                    loadListener.onError(errorType.errorCode, errorType.errorMsg);
                                }
                                return null;
                            }
                        }
                    }
                }
                return response;
            } else {
                // Silent or earlier load types download in the background and do not block this
                // request.
                if (!reload && appConfig.flag.status == PackagesConfig.Status.DOWNLOAD && appConfig.flag.loadType <= PackagesConfig.LoadType.SILENT) {
                    startDownload(appConfig);
                    // 使用本地最大版本重新加载
                    if (appConfig.flag.updateType <= PackagesConfig.UpdateType.OLD) {
                        String maxVersion = getMaxVersion(appConfig.n, appConfig.type);
                        if (!TextUtils.isEmpty(maxVersion)) {
                            appConfig.v = maxVersion;
                            appConfig.appMatch = null;
                            // reload=true stops this retry from starting another download or
                            // falling back again.
                            return loadResourceInternal(appConfig, request, loadListener, true);
                        }
                    }
                } else if (!reload) {
                    // Lazy apps make the caller wait: the request ends with LazyDownloadException
                    // and the result arrives later through loadListener.
                    if (appConfig.flag.status == PackagesConfig.Status.DOWNLOAD && appConfig.flag.loadType == PackagesConfig.LoadType.LAZY) {
                        // 延迟下载
                        final PackageDownloadListener downloadListener = newDownloadListener(appConfig, true);
                        if (downloadListener != null) {
                            if (loadListener != null) {
                                FLog.debug("startLazyDownload", "app: " + JSON.toJSONString(appConfig));
                                loadListener.onStart(appConfig);
                                // The wrapper reports onFinish with null on failure, and on
                                // success reloads with reload=true and passes that response to
                                // onFinish.
                                DownloadManager.getInstance().download(new LazyDownloadListener(downloadListener) {
                                    @Override
                                    public void onDownloadError(String url, int errorCode, String errorMessage) {
                                        super.onDownloadError(url, errorCode, errorMessage);
                                        if (loadListener != null) {
                                            FLog.debugFormatted("lazyLoadResource", "load_fail url: %s", request.getUrl());
                                            loadListener.onFinish(appConfig, null);
                                        }
                                    }

                                    @Override
                                    public void onDownloadFinish(String url, String path) {
                                        super.onDownloadFinish(url, path);
                                        try {
                                            if (loadListener != null) {
                                                FCacheResourceResponse response = loadResourceInternal(appConfig, request, loadListener, true);
                                                FLog.debugFormatted("lazyLoadResource", "load_%s url: %s", response != null ? "success" : "fail", request.getUrl());
                                                loadListener.onFinish(appConfig, response);
                                            }
                                        } catch (LazyDownloadException e) {
                                            // reload 时不会再次触发延迟下载
                                        }
                                    }
                                });
                            } else {
                                // Without a listener nobody can receive the later result, so the
                                // package is only downloaded for future requests.
                                DownloadManager.getInstance().download(downloadListener);
                            }
                            // Thrown in both lazy cases so fetchResource sees that the resource is
                            // pending rather than missing.
                            throw new LazyDownloadException(downloadListener.getUrl());
                        }
                    }
                }
            }
        } catch (LazyDownloadException e) {
            throw e;
        } catch (Exception e) {
            FLog.errorWithThrowable("load_failed", e.getMessage(), e);
        }
        return response;
    }

    /**
     * bundle包管理
     */
    private FCacheResourceResponse loadAppResource(PackagesConfig.App appConfig, FCacheRequest request, OnLoadListener loadListener) throws FileNotFoundException {
        // abc.json keys are compared against this path, so a path without a leading slash is
        // normalized with "/" first.
        String path = Uri.parse(request.getUrl()).getPath();
        if (null != path && !path.startsWith("/")) {
            path = StringPair.concatPair("/", path);
        }
        String name = appConfig.n;
        String version = resolveAppVersion(appConfig);
        FCacheResourceResponse response = null;
        File localFile = new File(FCacheUtil
                .getCacheRoot(), String.format("apps/%s/%s", name, version));
        // A missing version directory is a plain miss; the caller decides whether to download.
        if (!localFile.exists()) return null;
        final File abcJsonFile = new File(localFile, "abc.json");
        // The parsed JSON is shared through jsonCache; the code here only reads it and never
        // changes it.
        if (abcJsonFile.exists()) {
            JSONObject abcJSONObject = jsonCache.get(abcJsonFile.getAbsolutePath());
            if (abcJSONObject == null) {
                String content = FileUtil.readFile(abcJsonFile.getAbsolutePath());
                abcJSONObject = JSON.parseObject(content);
                jsonCache.put(abcJsonFile.getAbsolutePath(), abcJSONObject);
            }
            // A missing cacheInfoVersion is treated as 0.0.1. Versions from 1.0.0 on keep one
            // mapping per request source, keyed by its value, while older ones keep a single
            // "cache" object; for example 1.2.0 picks the source-specific table.
            String localVersion = abcJSONObject.getString("cacheInfoVersion");
            localVersion = TextUtils.isEmpty(localVersion) ? "0.0.1" : localVersion;
            VersionCompare versionCompare = new VersionCompare();
            JSONObject cacheJSONObject = abcJSONObject.getJSONObject(versionCompare.greaterEquals(localVersion, "1.0.0") ? request.getSource().getValue() : "cache");
            if (cacheJSONObject != null && cacheJSONObject.containsKey(path)) {
                Object pathObject = cacheJSONObject.get(path);
                // A string value names one file relative to the version directory, and that
                // relative value is reported as the redirect URL.
                if (pathObject instanceof String) {
                    String value = cacheJSONObject.getString(path);
                    File localRealFile = new File(localFile, value);
                    if (localRealFile.exists()) {
                        String fileExtension = FCacheUtil.getFileExtension(localRealFile.getAbsolutePath());
                        response = new FCacheResourceResponse();
                        // For force-reload requests the response carries only metadata and
                        // redirects, with no body stream.
                        if (!request.isForceReload()) {
                            response.setInputStream(new FileInputStream(localRealFile));
                        }
                        response.setMimeType(mimeTypes.get(fileExtension));
                        response.setEncoding(charsets.get(fileExtension));
                        response.setRedirectUrls(Arrays.asList(value));
                        FLog.debugFormatted("loadResourceByAppPackage", "n: %s, v: %s, url: %s", name, version, request.getUrl());
                    } else {
                        FLog.errorFormatted("loadResource", "localRealFile not exist: %s", localRealFile.getAbsoluteFile());
                    }
                } else if (pathObject instanceof JSONArray) {
                    String fileExtension = null;
                    String realPath = null;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    List<String> redirectPaths = new ArrayList<>();
                    JSONArray pathArray = (JSONArray) pathObject;
                    for (int j = 0; j < pathArray.size(); j++) {
                        String subPathValue = pathArray.getString(j);
                        File localRealFile = new File(localFile, subPathValue);
                        if (localRealFile.exists()) {
                            if (j == 0) {
                                realPath = localRealFile.getAbsolutePath();
                                fileExtension = FCacheUtil.getFileExtension(realPath);
                            }
                            String absolutePath = localRealFile.getAbsolutePath();
                            redirectPaths.add(absolutePath);
                            if (request.isForceReload()) continue;
                            try {
                                FileInputStream fis = new FileInputStream(localRealFile);
                                FileUtil.copyStream(fis, bos);
                            } catch (IOException e) {
                                FLog.errorWithThrowable("loadResource", "copy error", e);
                                // A copy error or a missing part returns null for the whole
                                // resource; a partial body is never served.
                                return null;
                            }
                        } else {
                            FLog.errorFormatted("loadResource", "localRealFile not exist: %s", localRealFile.getAbsoluteFile());
                            return null;
                        }
                    }
                    response = new FCacheResourceResponse();
                    if (!request.isForceReload()) {
                        response.setInputStream(new ByteArrayInputStream(bos.toByteArray()));
                    }
                    response.setMimeType(mimeTypes.get(fileExtension));
                    response.setEncoding(charsets.get(fileExtension));
                    response.setRedirectUrls(redirectPaths);
                    FLog.debugFormatted("loadResourceByAppPackage", "n: %s, v: %s, url: %s", name, version, request.getUrl());
                } else {
                    FLog.errorFormatted("loadResource", "abc.json value == null: %s", path);
                }
            }
        } else {
            // Without abc.json the version cannot be served, so its directory is deleted; later
            // calls then hit the missing-directory early return until the package is downloaded
            // again.
            FLog.error("loadResource", abcJsonFile.getAbsolutePath() + " not exist");
            FileUtil.deleteRecursively(localFile);
            if (loadListener != null) {
                FCacheError.ErrorType errorType = FCacheError.ErrorType.FCACHE_NOT_FOUND_ABCJSON_ERROR;
                loadListener.onError(errorType.errorCode, errorType.errorMsg);
            }
        }
        return response;
    }

    /**
     * Serves fcache packages: the abc.json "prefix" is cut from the URL path, the rest is resolved
     * inside the version directory, and headers come from the abc.json "map" entry for that
     * sub-path.
     */
    private FCacheResourceResponse loadFileCacheResource(PackagesConfig.App appConfig, FCacheRequest request, OnLoadListener loadListener) throws FileNotFoundException {
        String subPath = null;
        FCacheResourceResponse response = null;
        String path = FCacheUtil.getUrlPath(request.getUrl());
        String name = appConfig.n;
        String version = resolveAppVersion(appConfig);
        File localFile = new File(FCacheUtil
                .getCacheRoot(), String.format("fcaches/%s/%s", name, version));
        if (!localFile.exists()) return null;
        final File abcJsonFile = new File(localFile, "abc.json");
        if (abcJsonFile.exists()) {
            JSONObject abcJSONObject = jsonCache.get(abcJsonFile.getAbsolutePath());
            if (abcJSONObject == null) {
                String content = FileUtil.readFile(abcJsonFile.getAbsolutePath());
                abcJSONObject = JSON.parseObject(content);
                // Leading slashes are stripped from map keys once at parse time, and the
                // normalized object is what gets cached. For example, "/index.html" becomes
                // "index.html" and then matches the slash-free subPath built below. If both "/x"
                // and "x" exist, the stripped key's value overwrites "x".
                JSONObject mapJSONObject = abcJSONObject.getJSONObject("map");
                if (mapJSONObject != null) {
                    // 将 map 对象中 key 以 / 开头的移除 /
                    JSONObject newMapJSONObject = new JSONObject();
                    Iterator<String> keys = mapJSONObject.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (key.startsWith("/")) {
                            Object value = mapJSONObject.get(key);
                            String newKey = key.substring(1);
                            // Removing through the key-set iterator deletes the entry from
                            // mapJSONObject itself; the stripped copies are put back only after
                            // the loop so the map is not changed while being iterated.
                            keys.remove();
                            newMapJSONObject.put(newKey, value);
                        }
                    }
                    mapJSONObject.putAll(newMapJSONObject);
                }
                jsonCache.put(abcJsonFile.getAbsolutePath(), abcJSONObject);
            }
            String prefix = abcJSONObject.getString("prefix");
            // The first occurrence of the prefix is used; a path that does not contain it is not
            // served from this package.
            int startIndex = path.indexOf(prefix);
            if (startIndex < 0) return null;
            subPath = path.substring(startIndex + prefix.length());
            // The sub-path is made relative, for example "/a/b.js" after the prefix becomes
            // "a/b.js", so it resolves under localFile and matches the normalized map keys.
            if (subPath.startsWith("/")) {
                subPath = subPath.substring(1);
            }
            File localRealFile = new File(localFile, subPath);
            // Sub-paths whose canonical form leaves the version directory, such as "../other/x",
            // are rejected before the file is opened.
            if (!isWithinDirectory(localFile, localRealFile)) {
                FLog.errorFormatted("loadResourceByFileCache", "path outside package: %s", path);
                return null;
            }
            // A missing file leaves the response null while the header lookup still runs.
            if (localRealFile.exists()) {
                response = new FCacheResourceResponse();
                response.setInputStream(new FileInputStream(localRealFile));
                FLog.debugFormatted("loadResourceByFileCache", "n: %s, v: %s, url: %s", name, version, path);
            }
            JSONObject mapJSONObject = abcJSONObject.getJSONObject("map");
            if (mapJSONObject != null) {
                JSONObject fileInfoJSONObject = mapJSONObject.getJSONObject(subPath);
                if (fileInfoJSONObject != null) {
                    String contentType = fileInfoJSONObject.getString("content-type");
                    if (contentType != null) {
                        // For "text/html; charset=utf-8" the charset part is "utf-8" and the mime
                        // part trims to "text/html;", which is why a trailing semicolon is checked
                        // on both parts.
                        int charsetIndex = contentType.indexOf("charset=");
                        if (charsetIndex > 0) {
                            String charset = contentType.substring(charsetIndex + "charset=".length()).trim();
                            String mime = contentType.substring(0, charsetIndex).trim();
                            if (charset.endsWith(";")) {
                                charset = SubstringTrimmer.substringTrim(charset, 1, 0);
                            }
                            if (mime.endsWith(";")) {
                                mime = SubstringTrimmer.substringTrim(mime, 1, 0);
                            }
                            response.setMimeType(mime);
                            response.setEncoding(charset);
                        } else {
                            response.setMimeType(contentType);
                        }
                    }
                    // Every key of the map entry, content-type included, is copied as a response
                    // header with its string value.
                    HashMap<String, String> headers = new HashMap<String, String>(fileInfoJSONObject.size());
                    Set<String> headerKeys = fileInfoJSONObject.keySet();
                    for (String headerKey : headerKeys) {
                        headers.put(headerKey, fileInfoJSONObject.getString(headerKey));
                    }
                    response.setHeaders(headers);
                }
            }
        } else {
            FLog.error("loadResourceByFileCache", abcJsonFile.getAbsolutePath() + " not exist");
            FileUtil.deleteRecursively(localFile);
            if (loadListener != null) {
                FCacheError.ErrorType errorType = FCacheError.ErrorType.FCACHE_NOT_FOUND_ABCJSON_ERROR;
                loadListener.onError(errorType.errorCode, errorType.errorMsg);
            }
        }
        return response;
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before checking.
     * Appending the separator stops a sibling such as base "v1" from accepting "v1-old/x"; the
     * base directory itself counts as inside. An IOException counts as outside.
     */
    private static boolean isWithinDirectory(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            FLog.errorWithThrowable("isWithinDirectory", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Builds the listener as a user call, so a wifi-only setting does not hold this download back.
     */
    private void startDownload(PackagesConfig.App app) {
        PackageDownloadListener listener = newDownloadListener(app, true);
        if (listener != null) {
            DownloadManager.getInstance().download(listener);
        }
    }

    /**
     * Returns the on-disk directory of an fcache package. When it is absent it starts a background
     * download, or for lazy apps or backup requests unpacks a copy of the URL cache file
     * synchronously.
     */
    @Override
    public FCachePackageInfo getPackageInfo(String packageName, boolean isDownloadBackup) {
        if (TextUtils.isEmpty(packageName)) return null;
        PackagesConfig.App app = null;
        // No break: when several apps share the same n, the last one in config order is used.
        for (PackagesConfig.App item : configManager.getPackagesConfig().apps) {
            if (item.n.equals(packageName)) {
                FLog.debugFormatted("getFileCachePath", "匹配到配置 App：%s", packageName);
                app = item;
            }
        }
        if (null == app) return null;
        if (app.type != PackagesConfig.PackageType.FILE_CACHE) {
            FLog.error("getFileCachePath", "app.type != FILE_CACHE");
            return null;
        }
        String name = app.n;
        String version = resolveAppVersion(app);
        // A missing flag counts as status 0 here.
        int status = app.flag != null ? app.flag.status : 0;
        File localFile = new File(FCacheUtil.getCacheRoot(), String.format("fcaches/%s/%s", name, version));
        if (localFile.exists() && status == PackagesConfig.Status.DOWNLOAD) {
            FLog.debug("getFileCachePath", "load_success: " + localFile);
            return new FCachePackageInfo(localFile, app);
        } else {
            // Only "wifi" makes newDownloadListener set wifiOnly, so setting "all" lifts that
            // limit for this app's downloads.
            app.flag.updateNet = "all";
            // 延迟下载的话从同名缓存里面去取
            if (app.flag.loadType <= PackagesConfig.LoadType.SILENT) {
                // Background download only; this call still returns null because nothing is ready
                // yet.
                startDownload(app);
            } else if (app.flag.loadType == PackagesConfig.LoadType.LAZY || isDownloadBackup) {
                // 延迟下载
                final PackageDownloadListener downloadListener = newDownloadListener(app, true);
                if (downloadListener != null) {
                    String downloadUrl = downloadListener.getUrl();
                    try {
                        // 从缓存中复制到临时文件
                        File zipFile = new File(StaticContext.getContext().getCacheDir(), Md5Util.getTextMd5(downloadUrl) + ".zip");
                        FileUtil.copyFile(FCacheUtil.getUrlCacheFile(StaticContext.getContext(), downloadUrl), zipFile);
                        downloadListener.onDownloadFinish(downloadUrl, zipFile.getAbsolutePath());
                        // Success is judged by whether the version directory now exists, not by
                        // the listener's result.
                        if (localFile.exists()) {
                            FLog.debug("getFileCachePath", "lzayload_success: " + localFile);
                            return new FCachePackageInfo(localFile, app);
                        }
                    } catch (Exception e) {
                        // Any failure while copying or unpacking is reported through the listener
                        // with code -1.
                        downloadListener.onDownloadError(downloadUrl, -1, e.getMessage());
                    }
                }
            }
            return null;
        }
    }

    /**
     * Entry point for one request: skipped hosts and forced-online requests return null at once.
     * Otherwise the package name is tried first and the URL second, the outcome is reported to the
     * monitor and loadListener gets onFinish. A lazy download ends the call with
     * LazyDownloadException and skips onFinish.
     */
    @Override
    public FCacheResourceResponse fetchResource(FCacheRequest request, OnLoadListener loadListener) throws LazyDownloadException {
        FCacheResourceResponse response = null;
        if (request == null) return null;
        PackagesConfig.App matchApp = null;
        try {
            boolean skip = FCacheConfig.getInstance().isSkipHost(request.getUrl());
            if (skip) {
                FLog.debugFormatted("loadResource", "skip url: %s", request.getUrl());
                return null;
            }
            boolean forceOnline = isForceOnline(request);
            if (forceOnline) {
                FLog.debugFormatted("loadResource", "forceOnline url: %s", request.getUrl());
                return null;
            }
            // 首先根据包名匹配
            if (!TextUtils.isEmpty(request.getPackageName())) {
                // matchApp treats its argument as a URL and extracts a path from it before prefix
                // matching, so a package name only matches when a prefix rule fits that path.
                matchApp = matchApp(request.getPackageName());
                if (matchApp != null) {
                    response = loadResourceInternal(matchApp, request, loadListener, false);
                }
            }
            if (response == null) {
                // 然后根据URL匹配
                matchApp = matchApp(request.getUrl());
                if (matchApp != null) {
                    response = loadResourceInternal(matchApp, request, loadListener, false);
                }
            }
            // 应用下载中不打点
            if (response == null && (matchApp == null || isDownloading(matchApp))) {
                FLog.debugFormatted("loadResource", "skip track res_load: %s", request.getUrl());
            } else if (matchApp != null) {
                String version = resolveAppVersion(matchApp);
                // The match code is "0" when served, "1" when no package files exist for the
                // version and "2" when files exist but did not yield this resource.
                String match = "0";
                if (response != null) {
                    response.setCachePackageName(matchApp.n);
                    response.setCachePackageVersion(version);
                } else {
                    boolean exist = hasPackageFile(matchApp.n, version, matchApp.type);
                    match = exist ? "2" : "1";
                }
                MonitorUtil.reportLoad(response != null, request, matchApp.n, version, match, configManager.getMonitorConfig().t);
            }
            if (loadListener != null) {
                loadListener.onFinish(matchApp, response);
            }
        } catch (LazyDownloadException e) {
            throw e;
        } catch (Throwable e) {
            // Any other error is logged with the serialized request and reported to loadListener
            // as code -1; the method then returns the response it held, normally null.
            FLog.errorWithThrowable("load", JSON.toJSONString(request), e);
            if (loadListener != null) {
                loadListener.onError("-1", e.getMessage());
            }
        }
        return response;
    }

    /**
     * Runs checkPackages and then checkModules on the global executor, guarded by a check from
     * AndroidUtil that can return before anything is reported or queued.
     */
    public void downloadApps() {
        if (!AndroidUtil.b(StaticContext.getContext())) {
            return;
        }
        FLog.debug("downloadApp", "start");
        MonitorUtil.reportStart(configManager.getMonitorConfig().t);
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Holding the PackageManager class lock keeps concurrent runs from checking or
                // queuing packages at the same time.
                synchronized (PackageManager.class) {
                    checkPackages(PackageManagerImpl.this);
                    checkModules(PackageManagerImpl.this);
                }
            }
        });
    }

    /**
     * Queues downloads only for apps whose n contains "nozomi", as non-user calls, regardless of
     * their loadType.
     */
    void downloadSpecialApps() {
        if (!AndroidUtil.b(StaticContext.getContext())) {
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PackagesConfig config = configManager.getPackagesConfig();
                    if (config != null && config.apps != null) {
                        for (PackagesConfig.App item : config.apps) {
                            if (item.n.contains("nozomi")) {
                                FLog.debug("downloadSpecialApp", item.n);
                                PackageDownloadListener listener = newDownloadListener(item, false);
                                if (listener != null) {
                                    DownloadManager.getInstance().download(listener);
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    FLog.errorWithThrowable("downloadSpecialApp", e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Resolves a URL to the first configured app whose n equals the package name found by the
     * prefix rules; a null package name matches no app.
     */
    public PackagesConfig.App matchApp(String url) {
        PackagesConfig.App appConfig = null;
        String path = FCacheUtil.getUrlPath(url);
        PrefixesConfig prefixesConfig = configManager.getPrefixesConfig();
        // 优先匹配 包名
        String packageName = matchFromPrefixesConfig(prefixesConfig, path);
        if (configManager.getPackagesConfig().apps != null) {
            for (PackagesConfig.App app : configManager.getPackagesConfig().apps) {
                if (app.n.equals(packageName)) {
                    appConfig = app;
                    break;
                }
            }
        }
        return appConfig;
    }

    /**
     * 按最长的 host 和最长的路径前缀匹配包名
     */
    private String matchFromPrefixesConfig(PrefixesConfig prefixesConfig, String path) {
        if (prefixesConfig == null || prefixesConfig.rules == null || path == null) {
            return null;
        }
        String matchedHost = null;
        for (String host : prefixesConfig.rules.keySet()) {
            // The host must occur after the first character of the path; a path that starts with
            // the host text does not match it.
            if (path.indexOf(host) > 0 && (matchedHost == null || host.length() > matchedHost.length())) {
                matchedHost = host;
            }
        }
        if (matchedHost == null) {
            return null;
        }
        // The sub-path starts after the first occurrence of the chosen host.
        int hostIndex = path.indexOf(matchedHost);
        String subPath = path.substring(hostIndex + matchedHost.length());
        Map<String, String> prefixes = prefixesConfig.rules.get(matchedHost);
        // An exact sub-path key wins before any prefix search.
        if (prefixes.containsKey(subPath)) {
            return prefixes.get(subPath);
        }
        String matchedPrefix = null;
        for (String prefix : prefixes.keySet()) {
            if (subPath.startsWith(prefix) && (matchedPrefix == null || prefix.length() > matchedPrefix.length())) {
                matchedPrefix = prefix;
            }
        }
        return matchedPrefix != null ? prefixes.get(matchedPrefix) : null;
    }

    /**
     * Only apps with loadType SILENT or later are checked. A null listener, meaning the package
     * files already exist or the status is not DOWNLOAD, means not downloading.
     */
    public boolean isDownloading(PackagesConfig.App app) {
        if (app.flag != null && app.flag.loadType >= PackagesConfig.LoadType.SILENT) {
            final PackageDownloadListener downloadListener = newDownloadListener(app, true);
            if (downloadListener != null) {
                String downloadUrl = downloadListener.getUrl();
                return DownloadManager.getInstance().isDownloading(downloadUrl);
            }
        }
        return false;
    }

    /**
     * Returns null when the chosen version already has package files, when the status is not
     * DOWNLOAD, or on any error. Callers use null both to mean that nothing needs downloading and
     * to skip the download.
     */
    public PackageDownloadListener newDownloadListener(PackagesConfig.App appConfig, boolean userCall) {
        PackageDownloadListener downloadListener = null;
        try {
            // Wifi-only applies only to non-user calls whose updateNet is "wifi"; a missing flag
            // gives priority 10 and status 0.
            boolean wifiOnly = appConfig.flag != null && TextUtils.equals("wifi", appConfig.flag.updateNet) && !userCall;
            int priority = appConfig.flag != null ? appConfig.flag.priority : 10;
            int status = appConfig.flag != null ? appConfig.flag.status : 0;
            String appName = appConfig.n;
            String appVersion = appConfig.v;
            String md5 = appConfig.md5;
            int type = appConfig.type;
            // The newest local version goes to the listener as the old version.
            String oldVersion = getMaxVersion(appName, type);
            // When appMatch exists and its appv range matches, its v and md5 replace the app's
            // own.
            if (appConfig.appMatch != null && matchesVersionRange(appConfig.appMatch.appv)) {
                appVersion = appConfig.appMatch.v;
                String minVersion = appConfig.appMatch.minv;
                md5 = appConfig.appMatch.md5;
            }
            if (!hasPackageFile(appName, appVersion, appConfig.type) && status == PackagesConfig.Status.DOWNLOAD) {
                String monitorName = configManager.getMonitorConfig().t;
                downloadListener = new PackageDownloadListener(monitorName, appName, oldVersion, appVersion, wifiOnly, priority, md5, type);
            }
        } catch (Exception e) {
            FLog.errorWithThrowable("newDownloadListener", e.getMessage(), e);
        }
        return downloadListener;
    }

    /**
     * Prunes the apps and fcaches directories: app folders whose name matches no configured n are
     * deleted entirely, and within the others every version directory except the one kept is
     * removed along with its sibling .zip file.
     */
    public void removeInvalidPackages() {
        try {
            PackagesConfig config = configManager.getPackagesConfig();
            // 删除不在总控的应用目录: app
            String[] dirs = new String[]{"apps", "fcaches"};
            for (String dir : dirs) {
                File[] appFiles = new File(FCacheUtil.getCacheRoot(), dir).listFiles();
                for (int j = 0; appFiles != null && j < appFiles.length; j++) {
                    File appFile = appFiles[j];
                    if (!appFile.isDirectory()) {
                        continue;
                    }
                    String file = appFile.getName();
                    // step1 子目录是否在总控
                    String version = null;
                    if (config.apps != null) {
                        for (PackagesConfig.App app : config.apps) {
                            if (TextUtils.equals(file, app.n)) {
                                // No break: when several apps share a name, the last one's
                                // resolved version is kept.
                                version = resolveAppVersion(app);
                            }
                        }
                    }
                    if (null == version) {
                        FLog.debug("removeInvalidPackages", "应用不在总控，全版本删除：" + appFile);
                        FileUtil.deleteRecursively(appFile);
                        continue;
                    }
                    // step2 version 目录不存在时取本地最大版本
                    if (!new File(appFile, version).exists()) {
                        int type = dir.equals("apps") ? PackagesConfig.PackageType.PACKAGE_APP : PackagesConfig.PackageType.FILE_CACHE;
                        version = getMaxVersion(file, type);
                    }
                    // step3 对比版本，删除过期版本
                    File[] versionFiles = appFile.listFiles();
                    // With no local version at all, nothing in the folder is deleted.
                    if (null == version || null == versionFiles) continue;
                    for (File versionFile : versionFiles) {
                        if (versionFile.isDirectory() && !TextUtils.equals(versionFile.getName(), version)) {
                            FileUtil.deleteRecursively(versionFile);
                            FileUtil.deleteFile(versionFile.getAbsolutePath() + ".zip");
                            FLog.debug("removeInvalidPackages", "版本过期，删除：" + versionFile);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            FLog.error("removeInvalidPackages", e.getMessage());
        }
    }
}
