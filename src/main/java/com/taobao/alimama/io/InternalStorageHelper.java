/*
 * Reads, writes and deletes files that sit under the app's private files directory. Every path is
 * built as getFilesDir() plus parentDir plus fileName. delete sends a plain file to deleteFile and
 * a directory to deleteDirectory, which recurses through the tree. The read and save methods
 * swallow any exception and report it as null or false. Text is written with the platform default
 * charset, which is also the charset readFile decodes with.
 */
package com.taobao.alimama.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * helper and utility for file r/w in internal storage
 */
public final class InternalStorageHelper {

    /**
     * delete a file or a path
     *
     * @return true if success
     */
    public static boolean delete(Context context, String parentDir, String fileName) {
        // Only the case where both are empty is rejected. With fileName empty, the path names
        // parentDir itself. For example, ("ads", null) resolves to files/ads/, while ("ads",
        // "a.png") resolves to files/ads/a.png.
        if (TextUtils.isEmpty(parentDir) && TextUtils.isEmpty(fileName)) {
            return false;
        }

        String filePath = context.getFilesDir() + File.separator;
        if (!TextUtils.isEmpty(parentDir)) {
            filePath += parentDir + File.separator;
        }
        if (!TextUtils.isEmpty(fileName)) {
            filePath += fileName;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        // Missing paths already returned false above. Anything that is not a plain file goes to
        // deleteDirectory, which itself returns false for non-directories.
        if (file.isFile()) {
            return deleteFile(filePath);
        } else { //should be directory
            return deleteDirectory(filePath);
        }
    }

    /**
     * delete path
     *
     * @param pathWithPrefix absolute pathWithPrefix name. may end with file separate char '/' or not end with
     */
    private static boolean deleteDirectory(String pathWithPrefix) {
        // if path not end with file separator, add one
        if (!pathWithPrefix.endsWith(File.separator)) {
            // Normalised so callers may pass the path with or without a trailing separator.
            pathWithPrefix = pathWithPrefix + File.separator;
        }
        File pathObj = new File(pathWithPrefix);
        if (!pathObj.exists() || !pathObj.isDirectory()) {
            return false;
        }

        boolean flag = true;
        //delete all files under pathWithPrefix
        File[] files = pathObj.listFiles();
        // listFiles returns null when the directory cannot be listed; nothing is deleted in that
        // case.
        if (files == null) {
            return false;
        }
        // Deletion is depth-first. The first failure stops the loop, and entries already removed
        // stay removed.
        for (File file1 : files) {
            //delete file
            if (file1.isFile()) {
                flag = deleteFile(file1.getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else if (file1.isDirectory()) {
                //recursive delete path
                flag = deleteDirectory(file1.getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        if (!flag) {
            return false;
        }

        // The directory is removed only after its contents, because File.delete fails on a
        // non-empty directory.
        return pathObj.delete();
    }

    /**
     * delete file
     *
     * @param pathAndFilename absolute filename with absolute path
     */
    private static boolean deleteFile(String pathAndFilename) {
        File fileObj = new File(pathAndFilename);
        // The short-circuit order means a missing path or a directory returns false without any
        // delete attempt.
        return fileObj.exists() && fileObj.isFile() && fileObj.delete();
    }


    /**
     * read file
     */
    public static String readFile(Context context, String parentDir, String fileName) {
        if (TextUtils.isEmpty(parentDir) && TextUtils.isEmpty(fileName)) {
            return null;
        }

        String result = null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(
                    new File(context.getFilesDir() + File.separator + parentDir, fileName));
            byte[] buffer = new byte[1024 * 8];
            int count;
            // Copies the file in 8 KB chunks until read returns -1, so the whole file is held in
            // memory before decoding.
            while ((count = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                out.flush();
            }
            byte[] resultBytes = out.toByteArray();

            out.close();
            inputStream.close();

            // Decoded with the platform default charset, matching the getBytes call in saveString.
            result = new String(resultBytes);
        } catch (Exception e) {
            //ignore
        }

        // Stays null on any exception, so callers cannot tell bad arguments from a missing or
        // unreadable file.
        return result;
    }

    /**
     * 保存Bitmap类型的图片
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String parentDir, String fileName) {
        if (bitmap == null) {
            return false;
        }
        if (TextUtils.isEmpty(parentDir) && TextUtils.isEmpty(fileName)) {
            return false;
        }

        File dirFile = new File(context.getFilesDir() + File.separator + parentDir);
        if (!dirFile.exists()) {
            // mkdirs creates the whole missing chain of parent directories. If creation fails,
            // nothing is written.
            if (!dirFile.mkdirs()) {
                return false;
            }
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(new File(dirFile, fileName));
            // PNG is lossless, so Android ignores the quality value of 80.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * 保存String类型的文件
     */
    public static boolean saveString(Context context, String content, String parentDir, String fileName) {
        // Null or empty content is rejected, so this method never writes an empty file.
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        if (TextUtils.isEmpty(parentDir) && TextUtils.isEmpty(fileName)) {
            return false;
        }

        File dirFile = new File(context.getFilesDir() + File.separator + parentDir);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                return false;
            }
        }

        FileOutputStream out;
        try {
            // FileOutputStream opened without append truncates an existing file, so the new
            // content replaces the old.
            out = new FileOutputStream(new File(dirFile, fileName));
            out.write(content.getBytes());
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            // ignore
        }
        return false;

    }
}
