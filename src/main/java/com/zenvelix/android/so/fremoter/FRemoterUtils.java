/*
 * Static helpers for FRemoter: picking the ABI archive that fits this device, checking whether a
 * library or file is already in the app, the library dir or the file cache, loading a library by
 * path, and reading files or zip entries into bytes. Load and read failures are logged and
 * returned as false or null instead of thrown.
 */
package com.zenvelix.android.so.fremoter;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import mivevan.android.common.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Files, ABIs and loading for FRemoter.
 */
public class FRemoterUtils {

    /**
     * Passes when the directory exists or can be made, parents included; it throws when a plain
     * file holds the path.
     */
    public static void cnsureDirectory(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    /** Whether the process runs 64-bit, so 64-bit libraries are needed. */
    public static boolean isART64(Context context) {
        // From API 23 the running process is asked; before that the result is whether the device
        // lists any 64-bit ABI.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Process.is64Bit() : Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /** The archive for the first ABI of this device that the library offers, or null. */
    public static SoObject.SoItem matchSoWithCpu(SoObject so) {
        // SUPPORTED_ABIS is in the device's order of preference, so a device listing arm64-v8a
        // first gets that archive over armeabi-v7a.
        for (String abi : Build.SUPPORTED_ABIS) {
            SoObject.SoItem item = so.so.get(abi);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** Whether the library ships inside the app's own native library directory. */
    public static boolean soPathAlreadyInApp(String name) {
        Context context = FRemoter.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(name)) {
            return false;
        }
        return new File(context.getApplicationInfo().nativeLibraryDir, name).exists();
    }

    public static boolean soAlreadyDownload(SoObject so) {
        // Only the name is looked up in the library dir; size and md5 are not compared.
        return !TextUtils.isEmpty(so.name) && new File(FRemoter.getInstance().getSoLibsDir(), so.name).exists();
    }

    /** Whether the file is in the cache and, when an md5 is given, matches it. */
    public static boolean fileAlreadyDownload(RemoteObject ro) {
        if (TextUtils.isEmpty(ro.name)) {
            return false;
        }
        File file = new File(FRemoter.getInstance().getFileCachePath(), ro.name);
        if (!file.isFile()) {
            return false;
        }
        // With no md5, any existing file counts. The comparison ignores case, so an upper-case hex
        // md5 still matches.
        return TextUtils.isEmpty(ro.md5) || ro.md5.equalsIgnoreCase(FileUtil.getFileMd5(file.getAbsolutePath()));
    }

    public static boolean loadSoByAbsPath(File file) {
        try {
            System.load(file.getAbsolutePath());
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Log.e("FRemoter-loadSo", file.getAbsolutePath() + ": " + e.getMessage());
            return false;
        }
    }

    public static boolean isArchiveFile(File file) {
        // Only the extension is checked, ignoring case, so "A.ZIP" counts.
        return file.getName().toLowerCase().endsWith(".zip");
    }

    public static byte[] fileToByte(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            Log.e("FRemoter-fileToByte", e.getMessage());
            return null;
        }
    }

    /** The bytes of entry entryName of the zip file, or null if it is missing. */
    public static byte[] zipFile2Byte(File file, String entryName) {
        try (ZipFile zip = new ZipFile(file)) {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(entry)) {
                return readAll(in);
            }
        } catch (IOException e) {
            Log.e("FRemoter-zipFile2Byte", e.getMessage());
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads in 8 KB chunks until -1 and holds the whole content in memory.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
