/*
 * Stores Serializable objects as files in a '.internalFile' directory placed under the first
 * writable app storage location. ensureDir chooses that directory on construction and again before
 * each save, trying internal files, then internal cache, then external files and external cache
 * when storage is mounted. A save writes to a .tmp sibling and renames it over the target, and a
 * load reads a single object back. exists and delete resolve names under the same directory. Each
 * method first defers to the static ISurgeon hook when InstrumentAPI supports its key.
 */
package com.taobao.trip.businesslayout.util;

import android.content.Context;
import android.os.Environment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.util.FilePathBuilder;

public class FileUtilsImpl extends FileUtils {
    private static transient ISurgeon $surgeonFlag;

    public static final String FILE_DIR = ".internalFile";
    private Context mContext;
    /**
     * Null when no writable location was found; replaced by ensureDir when it stops being
     * writable.
     */
    private File mFileSystemPath;

    public FileUtilsImpl(Context context) {
        // The application context is kept rather than the caller's context.
        mContext = context.getApplicationContext();
        ensureDir();
    }

    private void ensureDir() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // A cached directory that is no longer writable is dropped, so the search below runs
        // again.
        if (mFileSystemPath != null && !mFileSystemPath.canWrite()) {
            mFileSystemPath = null;
        }
        if (mFileSystemPath == null) {
            File dir = mContext.getFilesDir();
            if (dir != null && !dir.canWrite()) {
                dir = null;
            }
            if (dir == null) {
                dir = mContext.getCacheDir();
                if (dir != null && !dir.canWrite()) {
                    dir = null;
                }
            }
            if (dir == null) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    // An exception here is swallowed and treated like a null result, so the
                    // external cache directory is tried next.
                    try {
                        dir = mContext.getExternalFilesDir(null);
                    } catch (Exception e) {
                    }
                    if (dir != null && !dir.canWrite()) {
                        dir = null;
                    }
                    if (dir == null) {
                        dir = mContext.getExternalCacheDir();
                        if (dir != null && !dir.canWrite()) {
                            dir = null;
                        }
                    }
                }
            }
            if (dir == null) { // no place to save, give up
                return;
            }
            // FILE_DIR is appended to whichever base directory was found first.
            mFileSystemPath = new File(dir, FILE_DIR);
        }
        if (!mFileSystemPath.exists()) {
            // mkdirs is tried at most twice, and its outcome is not checked after the second try.
            if (!mFileSystemPath.mkdirs()) { // first try
                mFileSystemPath.mkdirs(); // second try
            }
        }
    }

    @Override
    public Serializable loadSerializableFromFile(String fileName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Serializable) surgeon.surgeon$dispatch("2", new Object[]{this, fileName});
        }
        // A missing file gives null without opening any stream.
        if (!exists(fileName)) {
            return null;
        }
        ObjectInputStream objectInputStream = null;
        Serializable serializable = null;
        try
        {
            File originalFile = new File(mFileSystemPath, fileName);
            FileInputStream inputStream = new FileInputStream(originalFile);
            objectInputStream = new ObjectInputStream(inputStream);
            // Only the first object in the file is read.
            serializable = (Serializable) objectInputStream.readObject();
            objectInputStream.close();

            //当对象读取为空时，删除整个文件。
            if (serializable == null) {
                originalFile.delete();
            }
        }
        catch (Exception e)
        {

        }
        // Every exception during the open or the read is swallowed, so null covers a missing file,
        // an unreadable file and a null object.
        return serializable;
    }

    @Override
    public boolean saveSerializableToFile(String fileName, Serializable obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, fileName, obj});
        }
        // Runs the directory choice again, so a directory removed or made unwritable since
        // construction is recreated or replaced before the write.
        ensureDir();
        File originalFile = new File(mFileSystemPath.getPath(), fileName);
        // The object is written to a separate temp path first. The real file is replaced only
        // after writeObject succeeds and the stream is closed, so a failed write leaves the
        // previous content in place.
        File tempFile = new File(FilePathBuilder.pathWithSuffix(originalFile, new StringBuilder(), ".tmp"));
        // A .tmp file left by an earlier failed save is removed before the new write.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        File parentFile = tempFile.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
            out = new ObjectOutputStream(fileOutputStream);
        } catch (Exception e) {
            tempFile.delete();
            return false;
        }
        try {
            out.writeObject(obj);
        } catch (Exception e) {
            tempFile.delete();
            return false;
        }
        try {
            // The close is checked on its own because buffered bytes are flushed here, and a
            // failure at this point still means an incomplete temp file.
            out.close();
        } catch (Exception e)
        {
            tempFile.delete();
            return false;
        }
        // If the rename fails, the old file is deleted and the rename is retried once; in the gap
        // between those steps only the .tmp file holds the data.
        if (!tempFile.renameTo(originalFile)) {
            if (originalFile.exists()) {
                originalFile.delete();
            }
            if (!tempFile.renameTo(originalFile)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean exists(String fileName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, fileName});
        }
        // Resolved against mFileSystemPath as it is now, without running ensureDir.
        return new File(mFileSystemPath, fileName).exists();
    }

    @Override
    public boolean delete(String fileName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, fileName});
        }
        File file = new File(mFileSystemPath, fileName);
        // File.delete gives false when the file is absent or cannot be removed.
        return file.delete();
    }
}
