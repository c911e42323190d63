/*
 * Loads a plugin's native libraries from its archive. load makes a directory beside the archive,
 * fills it through extractSoLibs (or reuses what is already there), checks the files with
 * verifyMd5, then patches the class loader so it searches that directory. extractSoLibs unzips the
 * lib entries to a sibling temp directory, renames the files for the process's ABI into the
 * target, and deletes the temp directory. If verification fails, the archive is deleted; on a
 * checksum mismatch the extracted files are deleted too. Failures become LoadError codes: 4003 for
 * the directory, 4004 for extraction or patching, 4001 for a missing file, 4008 for a mismatch.
 */
package com.kwad.library.solder.lib;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwad.library.solder.lib.ext.ClassLoaderPatcher;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.sdk.crash.utils.FileCloser;
import com.kwad.sdk.utils.FileUtils2;
import com.kwad.sdk.utils.Md5Utils;
import com.kwad.sdk.utils.ReflectUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 功能：加载so文件
 */
public class SoLibLoader extends PluginLoaderBase {
    public SoLibLoader(String id) {
        super(id);
    }

    @Override
    public void load(Context context, String apkPath) throws PluginError.LoadError {
        super.load(context, apkPath);

        File apk = new File(apkPath);
        File soLibDir;
        try {
            File parentDir = apk.getParentFile();
            // 将so释放到apk的平行目录下
            soLibDir = new File(parentDir, SoLibDirs.getSoLibDirName());
            FileUtils2.ensureDir(soLibDir);
            // Stored in the inherited field before extraction, so the directory is recorded even
            // when a later step throws.
            super.soLibDir = soLibDir;
        } catch (IOException e) {
            throw new PluginError.LoadError(e, 4003);
        }
        Set<File> soLibs;
        try {
            // Any IOException from unzipping or renaming, including a missing archive, is reported
            // as 4004.
            soLibs = extractSoLibs(context, apk, soLibDir);
        } catch (IOException e) {
            throw new PluginError.LoadError(e, 4004);
        }

        try {
            verifyMd5(soLibs);
        } catch (PluginError.LoadError e) {
            // 删除释放so的apk（so已在校验失败时删除）
            FileUtils2.delete(apk);
            // The same error is rethrown after the archive is removed, so callers still see code
            // 4001 or 4008.
            throw e;
        }

        ClassLoader clsLoader = null;
        if (pluginConfig != null) {
            clsLoader = pluginConfig.classLoader;
        }
        // Falls back to the loader of this class when there is no config or the config names no
        // loader.
        if (clsLoader == null) {
            clsLoader = this.getClass().getClassLoader();
        }

        // 以进程唯一的 Runtime 实例作为锁，串行化 so 路径的注入
        synchronized (Runtime.getRuntime()) {
            try {
                // Any Throwable from patching, not only IOException, is wrapped as 4004.
                ClassLoaderPatcher.patch(clsLoader, soLibDir);
            } catch (Throwable e) {
                throw new PluginError.LoadError(e, 4004);
            }
        }
    }

    /**
     * Returns the files now in targetDirPath. Any file already present counts as a finished
     * extraction, so an existing non-empty directory is returned as is and only verifyMd5 checks
     * it.
     */
    private Set<File> extractSoLibs(Context context, File srcFile, File targetDirPath) throws IOException {
        HashSet<File> libsFile = new HashSet<File>();

        // 如果目标文件夹下已经存在文件，则直接认为 so 已释放过，不再重复解压
        if (targetDirPath.exists()) {
            String[] soLibs = targetDirPath.list();
            if (soLibs != null && soLibs.length > 0) {
                for (int i = 0; i < soLibs.length; i++) {
                    String soLibPath = soLibs[i];
                    File soLibFile = new File(targetDirPath.getAbsolutePath() + File.separator + soLibPath);
                    libsFile.add(soLibFile);
                }
                return libsFile;
            }
        }

        // The temp directory sits next to the target directory, so the later renameTo stays within
        // one parent directory.
        File tmp = new File(targetDirPath.getParentFile(), SoLibDirs.getTempDirName());
        FileUtils2.ensureDir(tmp);

        if (!srcFile.exists()) {
            throw (new IOException("Apk file not found."));
        }

        // 先把 lib 目录解压到临时目录，再把当前 ABI 对应的 so 通过 rename 移到目标目录
        final HashSet<String> tempFile = new HashSet<>(4);
        FileUtils2.ensureDir(tmp);
        ZipFile apk = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        try {
            apk = new ZipFile(srcFile);
            for (Enumeration<?> e = apk.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                String name = entry.getName();
                // Keeps only entries under "lib" plus the platform separator and skips names
                // containing "../". For example, "lib/arm64-v8a/libfoo.so" is kept, while
                // "assets/x.so" and "lib/../x.so" are skipped.
                if (name != null && !name.contains("../") && name.startsWith("lib" + File.separator)) {
                    if (entry.isDirectory()) {
                        File to = new File(tmp, name);
                        FileUtils2.ensureDir(to);
                    } else {
                        File to = new File(tmp, name);
                        FileUtils2.ensureFile(to);
                        byte[] buf = new byte[4096];
                        int cnt;
                        fos = new FileOutputStream(to);
                        FileDescriptor fd = fos.getFD();
                        bos = new BufferedOutputStream(fos);
                        bis = new BufferedInputStream(apk.getInputStream(entry));
                        while ((cnt = bis.read(buf)) != -1) {
                            bos.write(buf, 0, cnt);
                        }
                        bos.flush();
                        // Forces the bytes to storage before the file is later moved with
                        // renameTo.
                        fd.sync();
                        // Streams are closed per entry; the finally block closes only the last
                        // ones again.
                        FileCloser.closeQuietly(bis);
                        FileCloser.closeQuietly(bos);
                        // 解析出来的 so 文件的文件名进行记录，这部分并不一定是安装程序期望的，但会使用这里
                        // 的记录来进行期望对应的so文件拷贝
                        tempFile.add(to.getName());
                    }
                }
            }
        } catch (IOException e) {
            LogWriter.d("plugin.so", e);
            throw (new IOException("Unzip soLibs fail:" + e.getMessage(), e));
        } finally {
            FileCloser.closeQuietly(bis);
            FileCloser.closeQuietly(bos);
            FileCloser.closeQuietly(fos);
            if (apk != null) {
                try {
                    apk.close();
                } catch (IOException ignored) {
                }
            }
        }

        // 按当前进程位数选择 ABI，把对应的 so 移到目标目录
        for (String soName : tempFile) {
            // Recomputed for each name. Below API 23 it asks VMRuntime through reflection and
            // treats a failed call as 32-bit.
            boolean is64Bit;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                is64Bit = android.os.Process.is64Bit();
            } else {
                Boolean result;
                try {
                    result = (Boolean) ReflectUtils.callMethod(
                            ReflectUtils.callStaticMethod("dalvik.system.VMRuntime", "getRuntime"), "is64Bit");
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                is64Bit = result != null ? result.booleanValue() : false;
            }
            String abi;
            // Only these two ABIs are chosen. A name that exists only under another ABI folder
            // finds no file below and is left out of the result.
            if (is64Bit) {
                abi = "arm64-v8a";
            } else {
                abi = "armeabi-v7a";
            }
            File soLib;
            if (!TextUtils.isEmpty(abi)) {
                File from = new File(tmp, "lib" + File.separator + abi + File.separator + soName);
                if (from.exists()) {
                    soLib = new File(targetDirPath, soName);
                    // A failed rename throws before the temp directory is deleted.
                    if (!from.renameTo(soLib)) {
                        throw new IOException("Rename soLib fail.");
                    }
                } else {
                    soLib = null;
                }
            } else {
                soLib = null;
            }
            if (soLib != null) {
                libsFile.add(soLib);
            }
        }
        // Removes the temp tree, including every copy for ABIs that were not chosen.
        FileUtils2.delete(tmp);
        return libsFile;
    }

    /**
     * Skips the check when there is no config or the map is empty, and ignores entries with an
     * empty MD5. Each remaining name must match a file in soLibs. A wrong hash deletes every file
     * in soLibs and throws 4008. A missing name throws 4001 and deletes nothing here.
     */
    private void verifyMd5(Set<File> soLibs) throws PluginError.LoadError {
        if (pluginConfig == null || pluginConfig.md5s.size() <= 0) {
            return;
        }
        Set<Map.Entry<String, String>> entries = pluginConfig.md5s.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String targetFileName = entry.getKey();
            String targetFileMd5 = entry.getValue();
            if (!TextUtils.isEmpty(targetFileMd5)) {
                boolean exist = false;
                for (File so : soLibs) {
                    // The hash is computed for every file visited, before the name test, not only
                    // for the matching file.
                    String fmd5 = Md5Utils.getFileMd5(so);
                    if (!so.getName().equals(targetFileName)) {
                        continue;
                    }
                    exist = true;
                    if (!TextUtils.equals(fmd5, targetFileMd5)) {
                        for (File soLib : soLibs) {
                            FileUtils2.delete(soLib);
                        }
                        throw new PluginError.LoadError(new Exception(so.getName() + " Md5 check error,find " + fmd5 + ",except " + targetFileMd5), 4008);
                    }
                    // One match per name is enough, because the files come from a single directory
                    // and their names are unique.
                    break;
                }
                if (!exist) {
                    throw new PluginError.LoadError(new Exception(targetFileName + " not found"), 4001);
                }
            }
        }
    }
}
