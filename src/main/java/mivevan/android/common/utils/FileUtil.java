/*
 * Static helpers for Android file work: creating directories, renaming, measuring and deleting
 * trees, copying streams and files, reading files or streams into bytes or strings, looking up
 * MIME types by extension, and computing MD5 digests. Most methods report failure by returning
 * false, null or -1 and logging, rather than throwing. The exceptions are copyStream and its
 * aliases, which throw IOException, and readFileToString with an encoding, which throws
 * UnsupportedEncodingException. Reads go through streamToByteArray and copyStream, closing goes
 * through closeQuietly, and path existence checks go through pathExists. The methods after
 * renameFile's counterparts near the end are alternative names that only forward to the main
 * methods.
 */
package mivevan.android.common.utils;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import app.util.FileUtils2;

public class FileUtil {

    /**
     * Two integer divisions truncate to whole megabytes, e.g. 5,767,168 bytes gives 5632 KB and
     * then 5 MB. A null path gives -1 so it can't be confused with a full disk at 0.
     */
    public static long getUsableSpaceMb(File filePath){
        if(filePath == null){
            return -1;
        }

        return filePath.getUsableSpace() / 1024/ 1024;
    }

    public static boolean createDirs(String path){
        return createDirs(path, false);
    }

    /**
     * An existing path that is not a directory either fails at once or, with recreated set, is
     * deleted first. An existing directory falls through and yields true.
     */
    public static boolean createDirs(String path, boolean recreated){
        File file = new File(path);
        if(pathExists(path)){
            boolean isDir = pathExists(path) && new File(path).isDirectory();
            // an existing plain file blocks the directory
            if(!isDir){
                if(recreated){
                    deleteRecursively(file);
                }else{
                    return false;
                }
            }
        }

        try {
            // mkdirs also creates missing parents; its own boolean is ignored because the exists()
            // check below decides the result.
            file.mkdirs();
        }catch (Exception e) {
            Log.w("StackTrace", e);
        }

        return file.exists();
    }

    /**
     * 重名名文件，可选是否删除已存在的目标文件
     * */
    public static boolean renameFile(String sourcePath, String targetPath, boolean autoDeleteExists){
        // Nothing is touched when either path is empty or the source is missing. With
        // autoDeleteExists an existing target is removed recursively, so a target directory goes
        // with all its contents before renameTo is tried.
        if(TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(targetPath)){
            return false;
        }

        if(!pathExists(sourcePath)){
            return false;
        }

        if(pathExists(targetPath)){
            if(autoDeleteExists){
                deleteFileByPath(targetPath);
            }else{
                return false;
            }
        }

        try {
            File sourceFile = new File(sourcePath);
            File targetFile = new File(targetPath);
            return sourceFile.renameTo(targetFile);
        }catch (Exception e){
            Log.w("StackTrace", e);
        }
        return false;
    }

    /**
     * 文件夹和文件统一为用此方法
     * */
    public static long getFileSize(File file){
        // Null or missing gives 0 and a file gives its length. A directory sums its children
        // recursively, and directory entries themselves add nothing: a.txt of 100 bytes plus sub/b
        // of 50 gives 150.
        if (file == null || !file.exists()){
            return 0;
        }
        if (file.isFile()){
            return file.length();
        }

        long size = 0;
        File[] sons = file.listFiles();
        if(sons == null || sons.length == 0){
            return 0;
        }
        for (File son : sons) {
            size += getFileSize(son);
        }

        return size;
    }

    public static boolean deleteFileByPath(String path) {
        if(TextUtils.isEmpty(path)){
            return false;
        }

        // An empty path gives false, while a path that does not exist reaches deleteRecursively
        // and gives true.
        return deleteRecursively(new File(path));
    }

    public static boolean pathExists(String filePath) {
        if(TextUtils.isEmpty(filePath)){
            return false;
        }

        // Empty or null paths are rejected here, so FileUtils2.exists only receives non-empty
        // paths.
        return FileUtils2.exists(filePath);
    }

    /**
     * Holds the whole stream in memory. Any Throwable, including out-of-memory, is logged and
     * turned into null. The input stream is left open; readFileToString and readStreamToString
     * close it themselves.
     */
    public static byte[] streamToByteArray(InputStream inputStream){
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            copyStream(inputStream, outStream);
            return outStream.toByteArray();
        } catch (Throwable e) {
            Log.e("FileUtil", "streamToByte error", e);
        } finally {
            closeQuietly(outStream);
        }
        return null;
    }

    public static boolean writeBytesToFile(byte[] buff, File destFile){
        FileOutputStream outputStream = null;
        boolean flag = true;
        // Null arguments fail before any existing destination file is deleted.
        if(buff == null || destFile == null){
            return false;
        }

        // A fresh FileOutputStream truncates anyway; flag only turns false when opening, writing
        // or flushing throws.
        if(destFile.exists()){
            destFile.delete();
        }

        try {
            outputStream = new FileOutputStream(destFile);
            outputStream.write(buff);
            outputStream.flush();
        } catch (Throwable t) {
            Log.e("FileUtil", "write file error", t);
            flag = false;
        } finally {
            closeQuietly(outputStream);
        }

        return flag;
    }

    public static boolean writeStreamToFile(InputStream inputStream, File destFile){
        if(inputStream == null){
            return false;
        }

        if(destFile.exists()){
            destFile.delete();
        }

        FileOutputStream out = null;
        boolean result = false;
        try {
            destFile.createNewFile();

            out = new FileOutputStream(destFile);
            result = copyStream(inputStream, out);
        } catch (Throwable t) {
            Log.e("FileUtil", "write file error", t);
        } finally {
            closeQuietly(out);
            // Unlike streamToByteArray, this closes the caller's input stream on both success and
            // failure. Result stays false if createNewFile or opening the output throws.
            closeQuietly(inputStream);
        }

        return result;
    }

    public static boolean deleteRecursively(File fileOrDirectory) {
        // A null or missing target counts as success, so deleting the same path twice returns true
        // both times.
        if(fileOrDirectory == null || !fileOrDirectory.exists()){
            return true;
        }

        if(fileOrDirectory.isFile()){
            return fileOrDirectory.delete();
        }


        boolean deleteResult = true;
        File[] sons = fileOrDirectory.listFiles();
        if (sons != null) {
            for (File son : sons) {
                // The non-short-circuit &= keeps deleting the remaining children after one fails,
                // and the single & below still tries deleting the directory itself.
                deleteResult &= deleteRecursively(son);
            }
        }

        return deleteResult & fileOrDirectory.delete();
    }

    /**
     * True only when a non-null closeable closes without exception; null gives false. Callers in
     * this class ignore the result.
     */
    public static boolean closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }else {
                return false;
            }
        } catch (Exception e) {
            Log.w("StackTrace", e);
            return false;
        }

        return true;
    }

    public static boolean copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        if(inputStream == null){
            return false;
        }

        // Copies in 1 KB chunks and stops on any read count that isn't positive, which includes -1
        // at end of stream. Neither stream is closed here. A null input returns false without
        // writing; otherwise the result is true, and I/O errors propagate.
        byte[] buffer = new byte[1024];
        int readCount = -1;
        while(( readCount = inputStream.read(buffer)) > 0){
            outputStream.write(buffer, 0, readCount);
        }

        outputStream.flush();

        return true;
    }

    public static boolean copyFile(File from, File to) {
        // Both Files must be non-null, since getAbsolutePath is called on them directly.
        return copyFile(from.getAbsolutePath(), to.getAbsolutePath());
    }

    public static boolean copyFile(String fromPath ,String toPath){
        if(TextUtils.isEmpty(fromPath) || TextUtils.isEmpty(toPath)){
            return false;
        }

        // Identical path strings count as a successful copy without any I/O.
        if(fromPath.equals(toPath)){
            return true;
        }

        if(!pathExists(fromPath)) {
            return false;
        }

        File destFile = new File(toPath);
        File fromFile = new File(fromPath);
        try {
            boolean result = true;
            if(fromFile.exists()) {
                if (!fromFile.isDirectory()) {
                    // A regular file is streamed over destFile, replacing its contents. A missing
                    // parent directory makes FileOutputStream throw, which is logged and gives
                    // false.
                    FileInputStream inputStream = new FileInputStream(fromFile);
                    FileOutputStream outputStream = new FileOutputStream(destFile);
                    copyStream(inputStream, outputStream);
                    closeQuietly(inputStream);
                    closeQuietly(outputStream);

                }else {
                    // mkdir creates only the last level, so the destination's parent must already
                    // exist.
                    if (!destFile.exists()) {
                        result = destFile.mkdir();
                    }

                    File[] fileLists = fromFile.listFiles();

                    // Adds a separator only when missing, so both "out" and "out/" produce
                    // "out/a.txt".
                    if(!toPath.endsWith("\\") && !toPath.endsWith("/")) {
                        toPath += File.separator;
                    }

                    // Checking result in the condition stops at the first failed child: with
                    // children a, b, c, a failure on b leaves c uncopied and returns false.
                    for (int i = 0; result && i < fileLists.length; i++) {
                        result = copyFile(fileLists[i].getAbsolutePath(), toPath + fileLists[i].getName());
                    }
                }
            } else {
                // fromPath does not exist, copy failed
                result = false;
            }
            return result;
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }

        return false;
    }

    public static String readFileToString(String absoluteFilePath, String encode) throws UnsupportedEncodingException {
        // A missing file or a failed open gives null. An unknown encoding throws from new String
        // only after the bytes are read and the stream is closed.
        if(!pathExists(absoluteFilePath)){
            return null;
        }

        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(absoluteFilePath));
        }catch (Exception e){
            Log.w("StackTrace", e);
        }

        String result = null;
        if(inputStream != null){
            byte[] bytes = streamToByteArray(inputStream);
            closeQuietly(inputStream);
            if(bytes != null){
                result = new String(bytes, encode);
            }
        }

        return result;
    }

    public static String readFileToString(String absoluteFilePath){
        try {
            // Decodes with the platform default charset, the same one readStreamToString uses.
            String defaultEncode = Charset.defaultCharset().name();
            return readFileToString(absoluteFilePath, defaultEncode);
        } catch (UnsupportedEncodingException e) {
            Log.w("StackTrace", e);
        }
        return null;
    }

    public static String readStreamToString(InputStream inputStream){
        String result = null;
        if(inputStream == null){
            return result;
        }

        byte[] bytes = streamToByteArray(inputStream);
        if(bytes != null){
            // new String(bytes) uses the platform default charset. The stream is closed whether or
            // not the read succeeded.
            result = new String(bytes);
        }
        closeQuietly(inputStream);

        return result;
    }


    public static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "*/*";
        }

        String ext = "";
        final int dotPos = path.lastIndexOf('.');
        if (0 <= dotPos && dotPos < path.length() - 1) {
            ext = path.substring(dotPos + 1);
        }

        String typeStr = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);

        return TextUtils.isEmpty(typeStr)? "*/*" : typeStr;
    }

    public static String getFileMd5(String path){
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        // Only existing non-directory paths are hashed; everything else gives null.
        if (!file.exists() || file.isDirectory()) {
            return null;
        }

        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Log.w("StackTrace", e);
        }
        if(in == null){
            return null;
        }

        String md5 = null;
        try {
            MessageDigest mDigest  = MessageDigest.getInstance("MD5");
            // 定义一个读取缓存区的大小
            byte[] buf = new byte[16384];
            int len = -1;
            // 读取数据，并更新摘要算法
            while ((len = in.read(buf)) > 0) {
                mDigest.update(buf, 0, len);
            }
            // Setting in to null after closing makes the finally block's closeQuietly a no-op. If
            // the loop throws, in is still set and finally closes it.
            closeQuietly(in);
            in = null;
            md5 = StringUtils.toHexString(mDigest.digest());
        } catch (Exception e) {
            Log.w("StackTrace", e);
        } finally {
            closeQuietly(in);
        }

        // Null or empty results are returned unchanged; anything else is trimmed.
        return TextUtils.isEmpty(md5) ? md5 : md5.trim();
    }

    // Other names callers use for the same operations.

    public static boolean c(InputStream inputStream, OutputStream outputStream) throws IOException {
        // c and copy both forward to copyStream and keep its IOException and its null-input false.
        return copyStream(inputStream, outputStream);
    }

    public static boolean copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        return copyStream(inputStream, outputStream);
    }

    public static boolean createDir(String path, boolean recreated) {
        return createDirs(path, recreated);
    }

    public static boolean makeDirs(String path) {
        return createDirs(path);
    }

    public static boolean makeDirs(File dir) {
        // dir must be non-null because getAbsolutePath is called on it directly.
        return createDirs(dir.getAbsolutePath());
    }

    public static boolean mkdirs(String path) {
        return createDirs(path);
    }

    public static boolean prepareDir(String path) {
        return createDirs(path);
    }

    public static boolean deleteFile(File file) {
        // A null File gives false here, unlike deleteRecursively, which treats null as success.
        // deleteDir and deleteDirectory share this behaviour.
        return file != null && deleteRecursively(file);
    }

    public static boolean deleteDir(File dir) {
        return deleteFile(dir);
    }

    public static boolean deleteDirectory(File dir) {
        return deleteFile(dir);
    }

    public static boolean deleteFile(String path) {
        return deleteFileByPath(path);
    }

    /**
     * f forwards to deleteFileByPath, so an empty path gives false.
     */
    public static boolean f(String path) {
        return deleteFileByPath(path);
    }

    public static boolean exists(File file) {
        // Checks the File directly, whereas exists(String) and g go through pathExists.
        return file != null && file.exists();
    }

    public static boolean exists(String path) {
        return pathExists(path);
    }

    public static boolean g(String path) {
        return pathExists(path);
    }

    public static long getAvailableSizeInMB(File path) {
        return getUsableSpaceMb(path);
    }

    public static long getDirSize(File dir) {
        return getFileSize(dir);
    }

    public static boolean moveFile(String sourcePath, String targetPath, boolean autoDeleteExists) {
        // Only renames; there is no copy-and-delete fallback when renameTo fails.
        return renameFile(sourcePath, targetPath, autoDeleteExists);
    }

    public static String readString(InputStream inputStream) {
        return readStreamToString(inputStream);
    }

    public static String readToString(InputStream inputStream) {
        return readStreamToString(inputStream);
    }

    public static String j(InputStream inputStream) {
        return readStreamToString(inputStream);
    }

    public static byte[] readBytes(InputStream inputStream) {
        return streamToByteArray(inputStream);
    }

    public static String readFile(String path) {
        return readFileToString(path);
    }

    /** null for an unknown charset. */
    public static String readFileWithCharset(String path, String charset) {
        try {
            // The null returned for an unknown charset looks the same as the null for a missing or
            // unreadable file.
            return readFileToString(path, charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static boolean writeBytes(byte[] buff, File destFile) {
        return writeBytesToFile(buff, destFile);
    }

    public static boolean writeFile(byte[] buff, File destFile) {
        return writeBytesToFile(buff, destFile);
    }

    public static boolean writeToFile(byte[] buff, File destFile) {
        return writeBytesToFile(buff, destFile);
    }
}
