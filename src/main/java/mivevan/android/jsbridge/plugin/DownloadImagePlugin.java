/*
 * Answers the download_image bridge call by first optionally rewriting the image URL for size and
 * quality, then building a Phenix request with a listener for the success event. On success the
 * listener works out where the loaded image sits in the on-disk cache and replies with that file
 * path. To get the path, a PairCacheKey of the drawable's key and width becomes a file name,
 * AVFSCache maps the drawable's level to a directory and a bucket, and FileInfo adds an optional
 * Base64 catalog and the .cnt extension. Replies are posted to the main looper, and
 * ImageFileCheckTask takes over when the file is not on disk yet.
 */
package mivevan.android.jsbridge.plugin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.alivfssdk.cache.AVFSEnvHelper;
import com.taobao.alivfssdk.fresco.cache.common.CacheKey;
import com.taobao.alivfssdk.fresco.cache.common.MultiCacheKey;
import com.taobao.alivfssdk.fresco.cache.common.NoEncryptionKey;
import com.taobao.alivfssdk.fresco.cache.common.PairCacheKey;
import com.taobao.alivfssdk.fresco.common.util.SecureHashUtil;
import com.taobao.alivfssdk.utils.AVFSCacheLog;
import com.taobao.alivfssdk.utils.IoUtils;
import com.taobao.phenix.cache.memory.PassableBitmapDrawable;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.tao.util.TaobaoImageUrlStrategy;

import mivevan.android.context.StaticContext;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

@JsApiMetaData(method = "download_image", securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class DownloadImagePlugin extends JsApiPlugin {

    /**
     * Names any key that is not a NoEncryptionKey by hashing the UTF-8 bytes of its toString().
     * UTF-8 is a charset every Java runtime must support.
     */
    private static String hashCacheKey(CacheKey cacheKey) throws UnsupportedEncodingException {
        return SecureHashUtil.a(cacheKey.toString().getBytes("UTF-8"));
    }

    @Override
    protected boolean execute(String action, JSONObject params, JsCallBackContext callbackContext) {
        JSONObject result = new JSONObject();
        String requestUrl = params.getString("url");
        // fastjson's getIntValue reads a missing width, height or quality as 0.
        int width = params.getIntValue("width");
        int height = params.getIntValue("height");
        int quality = params.getIntValue("quality");
        Boolean resize = params.getBoolean("resize");
        // resize defaults to true when the page leaves it out.
        if (resize == null) {
            resize = true;
        }
        if (requestUrl != null) {
            // A URL containing ".gif" or ".apng" anywhere is used as given. Any other URL is
            // rewritten with the requested width, height and mapped quality.
            if (resize && !requestUrl.contains(".gif") && !requestUrl.contains(".apng")) {
                ImageStrategyConfig.Builder imageStrategyBuilder = ImageStrategyConfig.q("");
                TaobaoImageUrlStrategy.ImageQuality qualityTemp = this.getQuality(quality);
                imageStrategyBuilder.j(qualityTemp);
                ImageStrategyConfig build = imageStrategyBuilder.a();
                String requestUrlNew = ImageStrategyDecider.a(requestUrl, width, height, build);
                // Removes every literal "_.heic" from the rewritten URL, so "x.jpg_.heic" becomes
                // "x.jpg".
                requestUrl = requestUrlNew.replaceAll("_\\.heic", "");
            }
            // The url sent back to the page is the rewritten one, not the one the page passed in.
            result.put("url", requestUrl);
            PhenixCreator creator = Phenix.A().F(requestUrl);
            creator.E(false);
            // Copied into a final local so the listener and ImageFileCheckTask can put the URL in
            // their log lines.
            String finalRequestUrl = requestUrl;
            creator.S(new IPhenixListener<SuccPhenixEvent>() {
                @Override
                public boolean onHappen(SuccPhenixEvent event) {
                    // Only a PassableBitmapDrawable supplies the key, width and level used to
                    // rebuild the cache path. Any other drawable falls through to the shared error
                    // reply.
                    if (event.e() instanceof PassableBitmapDrawable) {
                        PassableBitmapDrawable bitmapDrawable = (PassableBitmapDrawable)event.e();
                        String key = bitmapDrawable.f();
                        int width = bitmapDrawable.e();
                        int level = bitmapDrawable.g();

                        try {
                            // The same PairCacheKey drives both the file name chosen below and the
                            // catalog that FileInfo derives, so both parts of the path depend on
                            // key and width.
                            PairCacheKey cacheKey = new PairCacheKey(key, String.valueOf(width));
                            CacheKey cacheKeyTemp = cacheKey;
                            Object cacheKeys;
                            try {
                                ArrayList filenames = new ArrayList();
                                if (cacheKeyTemp instanceof MultiCacheKey) {
                                    // multi keys are not resolved here and fail
                                    throw new NullPointerException();
                                } else if (cacheKeyTemp instanceof NoEncryptionKey) {
                                    String idStr = cacheKeyTemp.toString();
                                    // Keeps the key's text but turns every character other than
                                    // letters, digits, '.' and '-' into '_', so "a/b c" becomes
                                    // "a_b_c".
                                    filenames.add(idStr.replaceAll("[^a-zA-Z0-9\\.\\-]", "_"));
                                } else {
                                    // Any key that is neither a MultiCacheKey nor a
                                    // NoEncryptionKey is named by its hash.
                                    filenames.add(DownloadImagePlugin.hashCacheKey(cacheKeyTemp));
                                }

                                cacheKeys = filenames;
                            } catch (UnsupportedEncodingException encodingException) {
                                throw new RuntimeException(encodingException);
                            }

                            // Only the first file name is used.
                            if (cacheKeys != null && !((List)cacheKeys).isEmpty()) {
                                String filename = (String)((List)cacheKeys).get(0);
                                // level picks the AVFSCache directory. A level that is not listed
                                // resolves to the top1 directory.
                                File cacheFile = DownloadImagePlugin.AVFSCache.get(level).getContentFileFor(filename, cacheKey);
                                // If the file already exists, the success reply is posted at once.
                                // Otherwise ImageFileCheckTask starts with count 0 after 10 ms and
                                // keeps checking for the file.
                                if (cacheFile.exists()) {
                                    result.put("path", cacheFile.getAbsolutePath());
                                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callbackContext.success(result.toJSONString());
                                        }
                                    });
                                    UniApi.getLogger().d("DownloadImagePlugin.execute", "find image file directly. (" + finalRequestUrl + ")");
                                } else {
                                    (new Handler(Looper.getMainLooper())).postDelayed(new ImageFileCheckTask(DownloadImagePlugin.this, cacheFile, result, callbackContext, 0, finalRequestUrl), 10L);
                                }

                                // Returning here skips the shared error reply below.
                                return true;
                            }
                        } catch (Exception e) {
                            // Exceptions from building the path land here, including the
                            // MultiCacheKey case and a failed root-directory lookup. They are only
                            // logged, and the code goes on to the error reply.
                            UniApi.getLogger().e("DownloadImagePlugin", e.getMessage(), e);
                        }
                    }

                    // Reached for a drawable of the wrong type, an empty name list or an
                    // exception. The result already holds url and now gains errorMsg.
                    result.put("errorMsg", "Load Image Failed!");
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            callbackContext.error(result.toJSONString());
                        }
                    });
                    UniApi.getLogger().d("DownloadImagePlugin.execute", "find image file failed. (" + finalRequestUrl + ")");
                    return true;
                }
            });
            creator.n();
        }

        return true;
    }

    /**
     * Maps the requested quality down to a preset: 90 or more gives q90, 75–89 gives q75, 60–74
     * gives q60, 50–59 gives q50 and 30–49 gives q30. Below 30, including the 0 read for a missing
     * value, no branch matches and q90 is kept. For example, 80 gives q75 and 20 gives q90.
     */
    private TaobaoImageUrlStrategy.ImageQuality getQuality(int quality) {
        TaobaoImageUrlStrategy.ImageQuality qualityTemp = TaobaoImageUrlStrategy.ImageQuality.q90;
        if (quality < 90) {
            if (quality >= 75) {
                qualityTemp = TaobaoImageUrlStrategy.ImageQuality.q75;
            } else if (quality >= 60) {
                qualityTemp = TaobaoImageUrlStrategy.ImageQuality.q60;
            } else if (quality >= 50) {
                qualityTemp = TaobaoImageUrlStrategy.ImageQuality.q50;
            } else if (quality >= 30) {
                qualityTemp = TaobaoImageUrlStrategy.ImageQuality.q30;
            }
        }

        return qualityTemp;
    }

    /**
     * Resolves cache directories by drawable level and keeps one instance per level in instances.
     * Each instance's cacheDir is <root>/phximgs_<name>/files/v2.ols100.1, and files are spread
     * over up to 100 bucket subdirectories below it.
     */
    public static class AVFSCache {
        /**
         * topLevels and topNames are parallel arrays: the level found at index i picks the name at
         * index i.
         */
        private static final int[] topLevels = new int[]{17, 34, 51, 68, 85};
        private static final String[] topNames = new String[]{"top1", "top2", "top3", "top4", "top5"};
        private static final ConcurrentHashMap<Integer, DownloadImagePlugin.AVFSCache> instances = new ConcurrentHashMap();
        private final File cacheDir;
        private String dirName;

        private AVFSCache(int level) {
            // A level missing from topLevels keeps the first name. So level 34 gives phximgs_top2,
            // and level 0 gives phximgs_top1.
            String tempName = topNames[0];

            for(int i = 0; i < topLevels.length; ++i) {
                if (topLevels[i] == level) {
                    tempName = topNames[i];
                }
            }

            this.dirName = "phximgs_" + tempName;

            // A root lookup failure is rethrown unchecked. get(level) then fails, and the
            // listener's catch turns that into the error reply.
            try {
                File rootDir = this.getRootDir();
                File upDir = new File(rootDir, this.dirName);
                File filesDir = new File(upDir, "files");
                this.cacheDir = new File(filesDir, getVersionSubdirectoryName(1));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Builds the instance for a level on first use and returns the stored one on later calls.
         */
        static DownloadImagePlugin.AVFSCache get(int level) {
            if (!instances.containsKey(level)) {
                instances.put(level, new DownloadImagePlugin.AVFSCache(level));
            }

            return instances.get(level);
        }

        static String getVersionSubdirectoryName(int version) {
            // For version 1 this produces "v2.ols100.1". A null Locale means the numbers are
            // formatted without localization.
            return String.format((Locale)null, "%s.ols%d.%d", new Object[]{"v2", 100, version});
        }

        File getContentFileFor(String resourceId, CacheKey key) {
            // The resulting path is <cacheDir>/<bucket>/<resourceId>[!<catalog>].cnt, with the
            // bucket chosen by getDir.
            FileInfo fileInfo = new FileInfo(DownloadImagePlugin.FileType.CONTENT, resourceId, key);
            return new File(fileInfo.toPath(this.getDir(resourceId)));
        }

        private String getDir(String resourceId) {
            // The bucket is the absolute value of hashCode % 100, so it lies in 0–99. Taking the
            // absolute value keeps negative hashes from giving a "-" name: a hashCode of -1234
            // gives -34, which becomes bucket 34.
            String shortResourceId = String.valueOf(Math.abs(resourceId.hashCode() % 100));
            return this.cacheDir + File.separator + shortResourceId;
        }

        /**
         * Tries getRootDir(true) first. If that throws, it logs the error and falls back to
         * getRootDir(false), and any IOException from the fallback goes to the caller.
         */
        public File getRootDir() throws IOException {
            File rootDir;
            try {
                rootDir = this.getRootDir(true);
            } catch (IOException e) {
                AVFSCacheLog.c("AVFSCacheManager", e);
                rootDir = this.getRootDir(false);
            }

            return rootDir;
        }

        public File getRootDir(boolean env) throws IOException {
            File dir;
            // In this mode, both a failure inside the helper and a null result become IOException,
            // which lets the no-argument getRootDir fall back.
            if (env) {
                try {
                    dir = AVFSEnvHelper.a(StaticContext.getContext());
                } catch (Exception e) {
                    throw new IOException(e);
                }

                if (dir == null) {
                    throw new IOException("Couldn't create directory AVFSCache");
                }
            } else {
                dir = AVFSEnvHelper.c(StaticContext.getContext());
                IoUtils.a(dir);
            }

            return dir;
        }
    }

    /**
     * Describes one cache file as a type, a resourceId and an optional catalog. It converts
     * between that form and file names shaped like resourceId[!catalog].ext.
     */
    public static class FileInfo {
        public final FileType type;
        public final String resourceId;
        public final String catalog;

        private FileInfo(FileType type, String resourceId, String catalog) {
            this.type = type;
            this.resourceId = resourceId;
            this.catalog = catalog;
        }

        FileInfo(FileType type, String resourceId, CacheKey cacheKey) {
            this.type = type;
            this.resourceId = resourceId;
            // catalog is set only for a PairCacheKey whose b field is non-empty, by
            // Base64-encoding the UTF-8 bytes of b with flags 11. In every other case catalog is
            // null and the path has no '!' part.
            if (cacheKey instanceof PairCacheKey && !TextUtils.isEmpty(((PairCacheKey)cacheKey).b)) {
                String base64vid = null;

                try {
                    base64vid = Base64.encodeToString(((PairCacheKey)cacheKey).b.getBytes("UTF-8"), 11);
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                this.catalog = base64vid;
            } else {
                this.catalog = null;
            }
        }

        /**
         * Parses a name made by toPath or createTempFile, where 46 is '.' and 33 is '!'. It
         * returns null when there is no '.' after the first character or the extension is unknown.
         * For example, "abc!Zm9v.cnt" gives CONTENT, resourceId "abc" and catalog "Zm9v".
         */
        public static DownloadImagePlugin.FileInfo fromFile(File file) {
            String filename = file.getName();
            int pos = filename.lastIndexOf(46);
            if (pos <= 0) {
                return null;
            } else {
                DownloadImagePlugin.FileType type = DownloadImagePlugin.FileType.fromExtension(filename.substring(pos));
                if (type == null) {
                    return null;
                } else {
                    filename = filename.substring(0, pos);
                    int start;
                    // Temp names carry the random part that File.createTempFile inserts before
                    // ".tmp", so that part is cut off at the last remaining '.'. For example,
                    // "abc!Zm9v.123.tmp" reduces to "abc!Zm9v".
                    if (type.equals(DownloadImagePlugin.FileType.TEMP)) {
                        start = filename.lastIndexOf(46);
                        if (start <= 0) {
                            return null;
                        }

                        filename = filename.substring(0, start);
                    }

                    start = filename.lastIndexOf(33);
                    String matchCatalog;
                    // A '!' in the first position is not taken as a separator, so in that case the
                    // whole name stays the resourceId.
                    if (start > 0) {
                        matchCatalog = filename.substring(start + 1);
                        filename = filename.substring(0, start);
                    } else {
                        matchCatalog = null;
                    }

                    return new DownloadImagePlugin.FileInfo(type, filename, matchCatalog);
                }
            }
        }

        /**
         * The trailing '.' after the catalog separates the random part, and fromFile relies on it
         * when parsing TEMP names. File.createTempFile rejects a prefix shorter than three
         * characters.
         */
        public File createTempFile(File cacheDir) throws IOException {
            String fileName;
            if (TextUtils.isEmpty(this.catalog)) {
                fileName = this.resourceId;
            } else {
                fileName = this.resourceId + "!" + this.catalog + ".";
            }

            return File.createTempFile(fileName, ".tmp", cacheDir);
        }

        /**
         * For example, cacheDir "/d/42", resourceId "abc" and catalog "Zm9v" give
         * "/d/42/abc!Zm9v.cnt" for CONTENT.
         */
        public String toPath(String cacheDir) {
            String fullPath = cacheDir + File.separator + this.resourceId;
            if (!TextUtils.isEmpty(this.catalog)) {
                fullPath = fullPath + "!" + this.catalog;
            }

            fullPath = fullPath + this.type.extension;
            return fullPath;
        }

        @Override
        public String toString() {
            return this.type + "(" + this.resourceId + ")";
        }
    }

    /**
     * Each extension includes its leading dot, which both toPath and the substring taken in
     * fromFile expect.
     */
    private static enum FileType {
        CONTENT(".cnt"),
        TEMP(".tmp");

        public final String extension;

        private FileType(String extension) {
            this.extension = extension;
        }

        public static DownloadImagePlugin.FileType fromExtension(String extension) {
            // Matching is exact and case-sensitive. Any other string gives null, which makes
            // fromFile return null.
            return ".cnt".equals(extension) ? CONTENT : (".tmp".equals(extension) ? TEMP : null);
        }
    }
}
