/*
 * Copies assets packaged with the app onto the file system and opens or probes single assets.
 * copyResource makes sure the destination's parent exists and hands off to copyAssetPath.
 * copyAssetPath asks isAssetDirectory whether the asset lists any children. It then either
 * recurses through copyDirFromAsset or streams one asset with copyFileFromAsset. All of these
 * share getAssetManager, which takes the asset store from the application held by StaticContext.
 * I/O failures are logged under the "AssetUtil" tag and become false or null rather than
 * exceptions.
 */
package com.taobao.trip.common.update;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.StringBuilderFactory2;
import app.util.StringPairBuilder;

public class AssetUtil {
    /**
     * Hook read at the top of every method in this class. When InstrumentAPI.support accepts the
     * method's key, surgeon$dispatch supplies the result and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Mirrors asset directory srcPath into dstDir, creating dstDir when it is absent; it returns
     * false straight away if dstDir cannot be created.
     */
    private static boolean copyDirFromAsset(String srcPath, File dstDir) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return ((Boolean) surgeon.surgeon$dispatch("8", new Object[]{srcPath, dstDir})).booleanValue();
        }
        boolean success = false;
        if (dstDir.exists() || dstDir.mkdir()) {
            try {
                String[] list = getAssetManager().list(srcPath);
                // Set only after list succeeds, so an IOException from listing leaves the result
                // false, while an empty listing ends with true.
                success = true;
                for (String childName : list) {
                    String childPath = StringPairBuilder.appendPair(StringBuilderFactory2.create(srcPath), File.separator, childName);
                    File childFile = new File(dstDir, childName);
                    // Each child is probed again, so nested directories recurse and leaves keep
                    // their own names inside dstDir; the first failing child ends the walk with
                    // false and leaves the children already copied in place.
                    success = isAssetDirectory(childPath) ? copyDirFromAsset(childPath, childFile) : copyFileFromAsset(childPath, childFile);
                    if (!success) {
                        return false;
                    }
                }
            } catch (IOException e) {
                UniApi.getLogger().w("AssetUtil", e.toString());
            }
        }
        return success;
    }

    /**
     * Chooses a directory or a single-file copy for the asset at assetPath.
     */
    private static boolean copyAssetPath(String assetPath, File file) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Boolean) surgeon.surgeon$dispatch("7", new Object[]{assetPath, file})).booleanValue();
        }
        boolean isAssetDirectory = isAssetDirectory(assetPath);
        return isAssetDirectory ? copyDirFromAsset(assetPath, file) : copyFileFromAsset(assetPath, file);
    }

    /**
     * Replaces file with the bytes of asset assetPath. An existing file that cannot be deleted, a
     * false createNewFile, or an asset that cannot be opened each give false; in the last case the
     * new empty file stays on disk.
     */
    public static boolean copyFileFromAsset(String assetPath, File file) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return ((Boolean) surgeon.surgeon$dispatch("9", new Object[]{assetPath, file})).booleanValue();
        }
        if (!file.exists() || file.delete()) {
            try {
                boolean createNewFile = file.createNewFile();
                if (!createNewFile) {
                    return false;
                }
                InputStream inputStream = getInputStream(assetPath);
                if (inputStream == null) {
                    return false;
                }
                try {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (!InstrumentAPI.support(surgeon1, "10")) {
                        // Copies in 1024-byte chunks, stopping at the first non-positive read; for
                        // example, a 2500-byte asset may arrive as 1024, 1024 and 452 bytes, and
                        // then -1 ends the loop.
                        byte[] buffer = new byte[1024];
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } else {
                        // Under key "10" the hook performs the copy, but the input is still closed
                        // below and true is returned.
                        surgeon1.surgeon$dispatch("10", new Object[]{inputStream, file});
                    }
                    closeStream(inputStream);
                    return true;
                } catch (IOException e) {
                    closeStream(inputStream);
                    file.delete();
                    UniApi.getLogger().w("AssetUtil", e.toString());
                    return false;
                }
            } catch (IOException e2) {
                // Reached when createNewFile throws; the call falls through to false.
                UniApi.getLogger().w("AssetUtil", e2.toString());
            }
        }
        return false;
    }

    public static boolean copyResource(String assetPath, String dstPath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{assetPath, dstPath})).booleanValue();
        }
        File file = new File(dstPath);
        // Missing parents are created, but the mkdirs result is ignored, so a failure only shows
        // up as false from the copy; a path with no parent skips this step.
        if (!(file.getParentFile() == null || file.getParentFile().exists())) {
            file.getParentFile().mkdirs();
        }
        return copyAssetPath(assetPath, file);
    }

    public static boolean copyResource(String assetPath, File file) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{assetPath, file})).booleanValue();
        }
        // Unlike the String overload, a parent that cannot be created ends the call with false
        // before any copying starts.
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                return false;
            }
        }
        return copyAssetPath(assetPath, file);
    }

    public static AssetManager getAssetManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (AssetManager) surgeon.surgeon$dispatch("4", new Object[0]);
        }
        Application application = StaticContext.getApplication();
        Context context = application.getApplicationContext();
        // Falls back to the base context when getApplicationContext returns null.
        if (context == null) {
            context = application.getBaseContext();
        }
        return context.getAssets();
    }

    /**
     * Returns an open stream that the caller must close, or null when opening fails for any
     * reason; every failure is logged first.
     */
    public static InputStream getInputStream(String assetPath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (InputStream) surgeon.surgeon$dispatch("3", new Object[]{assetPath});
        }
        AssetManager assetManager = getAssetManager();
        InputStream inputStream = null;
        try {
            return assetManager.open(assetPath);
        } catch (FileNotFoundException e) {
            UniApi.getLogger().w("AssetUtil", e.toString());
            return inputStream;
        } catch (IOException e2) {
            UniApi.getLogger().w("AssetUtil", e2.toString());
            return inputStream;
        } catch (Exception e3) {
            UniApi.getLogger().w("AssetUtil", e3.toString());
            return inputStream;
        }
    }

    public static boolean isFileExists(String assetPath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Boolean) surgeon.surgeon$dispatch("6", new Object[]{assetPath})).booleanValue();
        }
        AssetManager assetManager = getAssetManager();
        boolean exists = false;
        try {
            // The asset is opened only to test it and is closed at once; any exception, a missing
            // path among them, gives false.
            InputStream stream = assetManager.open(assetPath);
            if (stream != null) {
                closeStream(stream);
                exists = true;
            }
            return exists;
        } catch (Exception e) {
            UniApi.getLogger().w("AssetUtil", e.toString());
            return false;
        }
    }

    /**
     * Classes assetPath as a directory only when list returns at least one entry, so an empty
     * asset directory counts as a file; for example, list("fonts") returning ["a.ttf"] gives true.
     * Listing errors give false.
     */
    private static boolean isAssetDirectory(String assetPath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Boolean) surgeon.surgeon$dispatch("5", new Object[]{assetPath})).booleanValue();
        }
        AssetManager assetManager = getAssetManager();
        String[] list;
        try {
            list = assetManager.list(assetPath);
        } catch (FileNotFoundException e) {
            UniApi.getLogger().w("AssetUtil", e.toString());
            return false;
        } catch (IOException e2) {
            UniApi.getLogger().w("AssetUtil", e2.toString());
            return false;
        } catch (Exception e3) {
            UniApi.getLogger().w("AssetUtil", e3.toString());
            return false;
        }
        return list.length > 0;
    }

    private static void closeStream(InputStream inputStream) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{inputStream});
        } else {
            try {
                // Close failures are logged instead of thrown, so a copy that already succeeded
                // still reports true.
                inputStream.close();
            } catch (IOException e) {
                UniApi.getLogger().w("AssetUtil", e.toString());
            }
        }
    }
}
