/*
 * Reads files from the app's assets or from the file system into byte arrays or strings, and
 * deletes files by path. Failures are swallowed: the readers return null instead of throwing.
 * readFile and readFileToString go through toByteArray, which drains and closes the stream it is
 * given.
 */
package com.taobao.android.detail.core.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static String getFromAssets(Context context,String fileName){
        String result = null;
        try {
            byte[] bytes = getAssetsFileData(context, fileName);
            // If the asset cannot be read, bytes is null and the String constructor throws, which
            // the catch turns into a null result.
            result = new String(bytes,"utf-8");

        } catch (Exception e) {
        }
        return result;
    }

    public static byte[] getAssetsFileData(Context context, String filename) {
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open(filename);
            // The buffer is sized from available() and filled by a single read call.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);

            return buffer;
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static byte[] readFile(String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        byte[] buffer = null;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            buffer = toByteArray(fis);
        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }

        return buffer;
    }

    public static String readFileToString(String filePath) {
        final byte[] bytes = readFile(filePath);
        // Decodes with the platform default charset, unlike getFromAssets, which uses UTF-8.
        return bytes != null ? new String(bytes) : null;
    }

    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            final byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte file can
            // arrive as 1024, 1024 and 452 bytes before the terminating -1.
            while ((len = input.read(buf, 0, buf.length)) != -1) {
                output.write(buf, 0, len);
            }
            final byte[] extra = output.toByteArray();
            output.flush();
            output.close();
            return extra;
        } finally {
            // Closes the caller's stream even on error, so the stream cannot be reused afterwards.
            input.close();

        }
    }

}
