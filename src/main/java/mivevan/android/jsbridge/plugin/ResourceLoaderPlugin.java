/*
 * Copies a packaged app resource, chosen by a relative path and a source kind of assets, raw or
 * drawable, into a per-version folder under the app cache directory, and reports the resulting
 * absolute file path to the JavaScript caller. execute reads path and r_directory, defaults the
 * kind to assets, calls copyFileFromAsset, and posts a success or error result through
 * handleCallbackOnMainThread. copyFileFromAsset sets the shared resourceDir field before any file
 * is created, because createNewFile resolves and checks every target against it. It is
 * synchronized, so concurrent calls on one instance cannot change that field midway through
 * another copy. Before a stream copy, cache subfolders named for other version codes are deleted.
 */
package mivevan.android.jsbridge.plugin;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.context.StaticContext;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Registered under the bridge method name resource_loader with runOnMainThread set to false;
 * callbacks are still posted to the main looper explicitly in handleCallbackOnMainThread.
 */
@JsApiMetaData(method = "resource_loader",
        runOnMainThread = false,
        securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class ResourceLoaderPlugin extends JsApiPlugin {

    /**
     * Accepted values of r_directory; each also becomes the last folder of resourceDir and, for
     * raw and drawable, the resource type passed to getIdentifier.
     */
    interface ResourceDirectoryType {
        String tAssets = "assets";
        String tRaw = "raw";
        String tDrawable = "drawable";
    }

    /**
     * Holds cache/flutter_resource/<versionCode>/<kind>, rewritten on each copyFileFromAsset call;
     * createNewFile depends on it being set first, and it keeps the last call's value between
     * calls.
     */
    private String resourceDir;

    /**
     * 清除旧版本的资源文件夹
     */
    private void clearOldFolder() {
        try {
            // Deletes every entry of cache/flutter_resource whose name differs from the current
            // version code, e.g. with version 12 the folders 10 and 11 go and 12 stays; if the
            // version lookup fails and gives 0, only a folder named 0 is kept.
            String cachePath = StaticContext.context().getCacheDir().getAbsolutePath() + File.separator + "flutter_resource";
            File folder = new File(cachePath);
            // listFiles returns null when the path is not a readable directory, so it is checked
            // before iterating.
            if (folder.isDirectory() && folder.listFiles() != null) {
                for (File file : folder.listFiles()) {
                    // 获取当前版本
                    int versionCode = getAppVersionCode();
                    // Plain files here are removed too, since deleteDirectory finds no children in
                    // a file and then deletes it.
                    if (!String.valueOf(versionCode).equals(file.getName())) {
                        //删除与当前版本号不一样的目录
                        deleteDirectory(file);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, so the copy that called this cleanup goes on.
            e.printStackTrace();
            UniApi.getLogger().e("ResourceLoaderPlugin", "clearOldFolder -> e=" + e);
        }
    }

    /**
     * Returns the target's absolute path, or an empty string when the stream is null,
     * createNewFile rejects the path or an exception occurs; the boolean from writeToSdcard is
     * only logged and does not decide the return value.
     */
    private String copyToSdcard(InputStream inputStream, String path) {
        if (inputStream == null) {
            UniApi.getLogger().e("ResourceLoaderPlugin", "copyToSdcard -> inputStream is null!");
            return "";
        }
        String absolutePath = "";
        try {
            // 清除旧版本的资源文件夹
            clearOldFolder();

            // The path is taken relative to resourceDir, e.g. img/a.png with version 12 and kind
            // assets lands at cache/flutter_resource/12/assets/img/a.png.
            File newFile = createNewFile(path);
            if (newFile != null) {
                boolean isCopyToSdCard = writeToSdcard(newFile, inputStream);
                UniApi.getLogger().i("ResourceLoaderPlugin", "copyToSdcard -> writeToSdcard result = " + isCopyToSdCard);
                absolutePath = newFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            UniApi.getLogger().e("ResourceLoaderPlugin", "copyToSdcard -> e=" + e);
        }
        return absolutePath;
    }

    /**
     * Resolves filePath under resourceDir, makes missing parent folders and creates the file if
     * absent; returns null when the path falls outside resourceDir or any step throws.
     */
    private File createNewFile(String filePath) {
        File newFile = new File(resourceDir, filePath);
        try {
            String basePath = new File(resourceDir).getCanonicalPath();
            String targetPath = newFile.getCanonicalPath();
            // The trailing separator makes a sibling such as assets2 fail the prefix test, a path
            // like ../raw/x.png canonicalizes outside and is rejected, and resourceDir itself
            // fails too because it lacks the separator.
            if (!targetPath.startsWith(basePath + File.separator)) {
                UniApi.getLogger().e("ResourceLoaderPlugin", "createNewFile -> path is outside resource dir: " + filePath);
                return null;
            }

            // 判断父目录是否存在，如果不存在创建
            if (newFile.getParentFile() != null && newFile.getParentFile().mkdirs()) {
                UniApi.getLogger().i("ResourceLoaderPlugin", "createNewFile -> parent dir created");
            } else {
                UniApi.getLogger().i("ResourceLoaderPlugin", "createNewFile -> parent dir is exist or has none parent dir");
            }

            // An existing file is reused rather than treated as an error; opening a
            // FileOutputStream on it later truncates it.
            if (newFile.createNewFile()) {
                UniApi.getLogger().i("ResourceLoaderPlugin", "createNewFile -> file created : " + newFile.getName() + "\n" + ", getAbsolutePath = " + newFile.getAbsolutePath());
            } else {
                UniApi.getLogger().i("ResourceLoaderPlugin", "createNewFile -> file already exist");
            }
        } catch (Exception e) {
            e.printStackTrace();
            UniApi.getLogger().e("ResourceLoaderPlugin", "createNewFile -> e=" + e);
            newFile = null;
        }
        return newFile;
    }

    /**
     * Depth-first: children are deleted before their parent because File.delete fails on a
     * non-empty directory; the results of the individual deletes are not checked.
     */
    private void deleteDirectory(File directory) {
        try {
            if (directory.exists()) {
                File[] files = directory.listFiles();
                if (null != files) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            //递归删除目录中的子目录下
                            deleteDirectory(file);
                        } else {
                            file.delete();
                        }
                    }
                }
                directory.delete();
                UniApi.getLogger().i("ResourceLoaderPlugin", "deleteDirectory -> Directory deleted successfully" + " fileName=" + directory.getName());
            } else {
                UniApi.getLogger().e("ResourceLoaderPlugin", "Directory not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            UniApi.getLogger().e("ResourceLoaderPlugin", "deleteDirectory -> e=" + e);
        }
    }

    /**
     * Reads the integer versionCode of this app's own package and returns 0 if the package lookup
     * fails.
     */
    private int getAppVersionCode() {
        int versionCode = 0;
        try {
            versionCode = StaticContext.context().getPackageManager().getPackageInfo(StaticContext.context().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            UniApi.getLogger().w("Exception", e);
        }
        return versionCode;
    }

    /**
     * Copies in 1024-byte chunks until read returns a non-positive count, then flushes and closes
     * both streams; any exception yields false.
     */
    private boolean writeToSdcard(File target, InputStream inputStream) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            inputStream.close();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            UniApi.getLogger().e("ResourceLoaderPlugin", "writeToSdcard catch -> e=" + e);
            return false;
        } finally {
            try {
                if (fos != null) {
                    inputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                UniApi.getLogger().e("ResourceLoaderPlugin", "writeToSdcard finally -> e=" + e);
            }
        }
    }

    /**
     * @param path       资源的相对路径
     * @param rDirectory 目录key，raw、assets、drawable，从 ResourceDirectoryType 里面取
     * @return 返回保存到磁盘中的真实路径
     */
    public synchronized String copyFileFromAsset(String path, String rDirectory) {
        String absolutePath = "";

        try {
            // The path must end in a name with both a base and an extension, e.g. img/logo.png
            // gives fileName logo and extension png, while logo or .png alone is rejected before
            // any file work.
            FileSplit fileSplit = new FileSplit(path);
            UniApi.getLogger().i("ResourceLoaderPlugin", "execute -> FileSplit = " + fileSplit);
            if (!fileSplit.isValid()) {
                UniApi.getLogger().e("ResourceLoaderPlugin", "copyFileFromAsset -> 目录解析异常 path=" + path);
                return "";
            }

            // 资源存放的文件夹的位置，精确到了版本号
            resourceDir = StaticContext.context().getCacheDir().getAbsolutePath() + File.separator + "flutter_resource" + File.separator + getAppVersionCode() + File.separator + rDirectory;

            // Assets are opened by the full relative path, while raw and drawable look up an id by
            // base name only, so raw with sounds/beep.mp3 finds the resource beep yet still saves
            // to raw/sounds/beep.mp3; a kind matching no branch leaves the result empty.
            if (ResourceDirectoryType.tAssets.equals(rDirectory)) {
                InputStream inputStream_assets = StaticContext.application().getAssets().open(path);
                absolutePath = copyToSdcard(inputStream_assets, path);
            } else if (ResourceDirectoryType.tRaw.equals(rDirectory)) {
                // getIdentifier returns 0 when no such resource exists; openRawResource then
                // throws, and the outer catch turns that into an empty result.
                int id_raw = StaticContext.context().getResources().getIdentifier(fileSplit.fileName, rDirectory, StaticContext.context().getPackageName());
                InputStream inputStream_raw = StaticContext.application().getResources().openRawResource(id_raw);
                absolutePath = copyToSdcard(inputStream_raw, path);
            } else if (ResourceDirectoryType.tDrawable.equals(rDirectory)) {
                int id_drawable = StaticContext.context().getResources().getIdentifier(fileSplit.fileName, rDirectory, StaticContext.context().getPackageName());
                // The cast expects a bitmap-backed drawable; any other drawable type throws
                // ClassCastException and ends in an empty result.
                BitmapDrawable bd = (BitmapDrawable) StaticContext.application().getResources().getDrawable(id_drawable);
                Bitmap bitmap = bd.getBitmap();

                // This branch bypasses copyToSdcard, so no old version folders are cleared, and
                // the bitmap is re-encoded as PNG at quality 100 (ignored by lossless PNG) under
                // the requested name whatever its extension.
                File saveFile = createNewFile(path);
                if (saveFile != null) {
                    OutputStream fos = new FileOutputStream(saveFile);
                    // 默认使用PNG格式
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                    bitmap.compress(format, 100, fos);

                    fos.close();
                    absolutePath = saveFile.getAbsolutePath();
                }
            }

            UniApi.getLogger().i("ResourceLoaderPlugin", "copyFileFromAsset -> absolutePath =" + absolutePath);
        } catch (Exception e) {
            e.printStackTrace();
            UniApi.getLogger().e("ResourceLoaderPlugin", "copyFileFromAsset -> Exception e=" + e);
        }

        return absolutePath;
    }

    @Override
    protected boolean execute(String action, JSONObject args, JsCallBackContext callbackContext) {
        // A missing key gives null, which TextUtils.isEmpty treats the same as an empty string.
        String path = args.getString("path");
        String rDirectory = args.getString("r_directory");

        UniApi.getLogger().i("ResourceLoaderPlugin", "execute -> path=" + path + ", rDirectory=" + rDirectory);

        // errorCode 1 means no path; an empty r_directory alone is not an error and falls back to
        // assets.
        if (TextUtils.isEmpty(path)) {
            UniApi.getLogger().e("ResourceLoaderPlugin", "execute -> path or rDirectory is null");
            CallBackResult callBackResult = new CallBackResult();
            callBackResult.addData("errorCode", 1);
            callBackResult.addData("errorMsg", "path or rDirectory is null");
            handleCallbackOnMainThread(callbackContext, callBackResult, false);
        } else {
            if (TextUtils.isEmpty(rDirectory)) rDirectory = ResourceDirectoryType.tAssets;
            String resultPath = copyFileFromAsset(path, rDirectory);
            CallBackResult callBackResult = new CallBackResult();
            // Every failure inside copyFileFromAsset shows up only as an empty path and is
            // reported as errorCode 2 with success false.
            if (TextUtils.isEmpty(resultPath)) {
                callBackResult.addData("errorCode", 2);
                callBackResult.addData("errorMsg", "path or rDirectory not found");
                callBackResult.addData("success", false);
                handleCallbackOnMainThread(callbackContext, callBackResult, false);
            } else {
                callBackResult.addData("success", true);
                callBackResult.addData("filePath", resultPath);
                handleCallbackOnMainThread(callbackContext, callBackResult, true);
            }
        }

        // true is returned in every branch; the outcome reaches the caller only through the posted
        // callback.
        return true;
    }

    /**
     * Posting to the main looper delivers success or error on the main thread whatever thread
     * execute ran on, and the callback runs after this method has returned.
     */
    public void handleCallbackOnMainThread(final JsCallBackContext callbackContext, final CallBackResult callBackResult, final Boolean success) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isMain = isOnMainThread();
                UniApi.getLogger().e("ResourceLoaderPlugin", "handleCallbackOnMainThread -> isMain=" + isMain);
                // success is a boxed Boolean unboxed here; each caller in this class passes a true
                // or false literal.
                if (success) {
                    callbackContext.success(callBackResult);
                } else {
                    callbackContext.error(callBackResult);
                }
            }
        });
    }

    /**
     * Splits at the last dot, ignoring a leading one: .nomedia gives base .nomedia and no
     * extension, and a.tar.gz gives base a.tar and extension gz.
     */
    public static class FileSplit {
        private String directory = "";
        private String fileName = "";
        private String extension = "";

        public FileSplit(String filePath) {
            try {
                File file = new File(filePath);
                // If parsing throws, the fields keep their empty defaults, so isValid then reports
                // false.
                directory = file.getParent() == null ? "" : file.getParent();

                String _fullName = file.getName();
                int indexOfDot = _fullName.lastIndexOf('.');

                fileName = (indexOfDot > 0) ? _fullName.substring(0, indexOfDot) : _fullName;
                extension = (indexOfDot > 0) ? _fullName.substring(indexOfDot + 1) : "";

                UniApi.getLogger().i("ResourceLoaderPlugin", "FileSplit -> mDir=" + directory + ", mFileName=" + fileName + ", mExtension=" + extension);
            } catch (Exception e) {
                e.printStackTrace();
                UniApi.getLogger().e("ResourceLoaderPlugin", "FileSplit -> 路径解析异常 e=" + e);
            }
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(extension);
        }

        public String fileFullPath() {
            return null;
        }

        // we choose fullname as the files' name
        public String filePortionPath() {
            // Rebuilds name.extension from the split parts, dropping the directory.
            return fileName + "." + extension;
        }

        @Override
        @NonNull
        public String toString() {
            final StringBuilder stringBuilder = new StringBuilder("");
            stringBuilder.append("mDir=").append(directory).append(",");
            stringBuilder.append("mFileName=").append(fileName).append(",");
            stringBuilder.append("mExtension=").append(extension).append(",");
            stringBuilder.append("mRelativePath=").append((String) null).append(",");
            return stringBuilder.toString();
        }
    }
}
