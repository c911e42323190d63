/*
 * Static file helpers. writeToFile copies a stream into a file under a directory, creating the
 * directory first, and can remove the file afterwards if it exceeds a size limit in megabytes.
 * readAllBytes drains a stream into a byte array. deleteRecursively removes a directory tree
 * depth-first. writeToFile and readAllBytes close the stream they are given, so callers must not
 * reuse it.
 */
package com.bytedance.sdk.openadsdk.zip;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils2 {
    /**
     * Returns true when the whole stream was copied and, if a limit is set, stayed within it.
     * Example: maxSizeMb 5 gives 5 * 1048576 = 5242880 bytes, so a 6000000-byte copy is written in
     * full, then deleted, and the method returns false. The limit is checked only after copying
     * ends, not while bytes are being written.
     */
    public static boolean writeToFile(InputStream inputStream, String dirPath, String fileName, long maxSizeMb) {
        if (inputStream == null) {
            return false;
        }
        long written = 0;
        // default limit is 1 TiB; Integer.MIN_VALUE turns the size check off
        long maxBytes = 1099511627776L;
        if (maxSizeMb != Integer.MIN_VALUE) {
            maxBytes = maxSizeMb * 1048576;
        }
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            File dir = new File(dirPath);
            // If the directory is missing and cannot be created, the input stream is closed before
            // returning false so the caller's stream is not left open.
            if (!dir.exists() && !dir.mkdirs()) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
            file = new File(dir, fileName);
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
                written += read;
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            // Clearing the reference keeps the catch blocks from closing this stream a second
            // time.
            fileOutputStream = null;
            inputStream.close();
        } catch (Exception e) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            try {
                inputStream.close();
                if (maxSizeMb != Integer.MIN_VALUE && written > maxBytes && file != null) {
                    file.delete();
                    return false;
                }
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
            return false;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            try {
                inputStream.close();
                if (maxSizeMb != Integer.MIN_VALUE && written > maxBytes && file != null) {
                    file.delete();
                    return false;
                }
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
            throw th;
        }
        // This point is reached only after the try block completes, so file is already set and the
        // input stream is closed a second time here.
        try {
            inputStream.close();
            if (maxSizeMb != Integer.MIN_VALUE && written > maxBytes) {
                file.delete();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reads until end of stream in 2048-byte chunks. An IOException yields an empty array rather
     * than partial data. The finally block closes both the wrapped input stream and the output
     * buffer, swallowing any close error.
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            try {
                byte[] buffer = new byte[2048];
                for (int read = bufferedInputStream.read(buffer); read >= 0; read = bufferedInputStream.read(buffer)) {
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                return byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                return new byte[0];
            }
        } finally {
            try {
                bufferedInputStream.close();
                byteArrayOutputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Deletes children before their parent, because the directory delete at the end only succeeds
     * on an empty directory. A path that does not exist or is a plain file is left untouched.
     */
    public static void deleteRecursively(String path) throws Exception {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            for (File child : file.listFiles()) {
                if (child.isDirectory()) {
                    deleteRecursively(child.getAbsolutePath());
                } else {
                    child.delete();
                }
            }
            file.delete();
        }
    }
}
