/*
 * Collects file helpers for native libraries: locating library directories, hashing files with
 * MD5, comparing dotted version strings, and reading, writing and deleting a so_config.json file.
 * readConfigFile, writeConfigFile and deleteConfigFile all act on the same so_config.json in the
 * app's private files directory, while readAssetConfigFile reads a file of that name bundled in
 * the assets. Each method first checks InstrumentAPI.support with its own key and, when that
 * returns true, returns the result of surgeon$dispatch instead. The reading, writing and hashing
 * methods log failures through UniApi and return null, an empty string or nothing instead of
 * throwing.
 */
package com.zenvelix.android.so.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.so.ZenvelixSoContext;

import mivevan.android.uniapi.UniApi;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;

import app.util.FileUtils2;

public class FileUtils {

    private static transient ISurgeon $surgeonFlag;

    private static String bytesToHex(byte[] bytes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{bytes});
        }
        StringBuilder sb = new StringBuilder(128);

        // Null or empty input gives null; otherwise each byte becomes two lowercase hex digits, so
        // bytes 0x0A and 0xFF give "0aff".
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        for (byte b : bytes) {
            // Masking turns the signed byte -1 into 255 before formatting; padding with a leading
            // 0 covers values under 16, which toHexString prints as one digit.
            int value = (b & 0xFF);
            String strHex = Integer.toHexString(value);
            if (strHex.length() < 2) {
                sb.append(0);
            }
            sb.append(strHex);
        }

        return sb.toString();
    }

    private static boolean closeQuietly(Closeable closeable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Boolean) surgeon.surgeon$dispatch("12", new Object[]{closeable});
        }
        // Returns false after logging when close throws; a null argument also ends here, because
        // the resulting NullPointerException is caught.
        boolean ret = true;
        try {
            closeable.close();
        } catch (Exception e) {
            UniApi.c().w(e.getMessage(), e);
            ret = false;
        }
        return ret;
    }

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     */
    public static int compareVersion(String version1, String version2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{version1, version2});
        }
        // Both arguments must be non-null. Segments split on dots are compared first by length and
        // then as strings, which orders plain digit strings numerically: "1.10" against "1.9"
        // stops at the second segment with a length difference of 1, so the result is positive.
        // Leading zeros count toward length, so "01" ranks above "9".
        String[] vals1 = version1.split("\\.");
        String[] vals2 = version2.split("\\.");
        int i = 0;
        // set index to first non-equal ordinal or length of shortest version string
        int diff = 0;
        while (i < Math.min(vals1.length, vals2.length)) {
            diff = vals1[i].length() - vals2[i].length();
            if (diff != 0) {
                break;
            }
            diff = vals1[i].compareTo(vals2[i]);
            if (diff != 0) {
                break;
            }
            i++;
        }
        // When one version is a prefix of the other, diff stays 0 and the segment count decides,
        // so "1.2" against "1.2.0" gives 2 - 3 = -1.
        return diff == 0 ? vals1.length - vals2.length : diff;
    }

    public static void deleteConfigFile() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[0]);
            return;
        }
        File filesDir = ZenvelixSoContext.getContext().getFilesDir();
        File soConfigFile = new File(filesDir, "so_config.json");
        // The result of delete is ignored; once the file is gone, readConfigFile returns an empty
        // string.
        if (soConfigFile.exists()) {
            soConfigFile.delete();
        }
    }

    /**
     * 获取文件的MD5信息
     */
    public static String getFileMD5(File file) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{file});
        }
        String md5 = null;
        // Null, missing and directory arguments return null, as do a file that cannot be opened
        // and a read error during hashing.
        if (file == null || !file.exists() || file.isDirectory()) {
            return md5;
        }
        byte[] b = new byte[16384];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            UniApi.c().w(e.getMessage(), e);
        }

        if (fis != null) {
            try {
                MessageDigest mdTemp = MessageDigest.getInstance("MD5");
                int len = 0;
                // Reads 16 KB chunks until read reports end of stream, passing exactly len bytes
                // each time so that a short final chunk is hashed correctly.
                while ((len = fis.read(b)) > 0) {
                    mdTemp.update(b, 0, len);
                }
                // The stream is closed on both the success and the failure path. An MD5 digest is
                // 16 bytes, so a successful result is 32 hex characters.
                closeQuietly(fis);
                md5 = bytesToHex(mdTemp.digest());
            } catch (Exception e) {
                UniApi.c().w(e.getMessage(), e);
                closeQuietly(fis);
            }

            if (!TextUtils.isEmpty(md5)) {
                md5 = md5.trim();
            }
        }

        return md5;
    }

    public static File getNativeSoLibsDir(String abi) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (File) surgeon.surgeon$dispatch("6", new Object[]{abi});
        }
        // Builds a path only, such as nativeLibraryDir followed by "/arm64-v8a"; the directory is
        // neither checked nor created.
        return new File(ZenvelixSoContext.getContext().getApplicationInfo().nativeLibraryDir + "/" + abi);
    }

    public static File getSoLibsDir() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (File) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        File libFileDir;
        // getDir creates the chosen directory when it is missing, and SoUtils.isART64 decides
        // whether libraries go to the 64-bit or the 32-bit directory.
        if (SoUtils.isART64(ZenvelixSoContext.getContext())) {
            libFileDir = ZenvelixSoContext.getContext().getDir("libs64", Context.MODE_PRIVATE);
        } else {
            libFileDir = ZenvelixSoContext.getContext().getDir("libs32", Context.MODE_PRIVATE);
        }

        return libFileDir;
    }

    public static boolean isFileExist(String filePath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{filePath});
        }
        // Null and empty paths return false without reaching FileUtils2.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        return FileUtils2.fileExists(filePath);
    }

    public static File loadSoFile(String soName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (File) surgeon.surgeon$dispatch("7", new Object[]{soName});
        }
        // Only resolves soName inside getSoLibsDir; nothing is loaded or checked for existence
        // here.
        return new File(getSoLibsDir(), soName);
    }

    /**
     * 读取so_config文件的内容
     */
    public static String readAssetConfigFile() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager am = ZenvelixSoContext.getContext().getAssets();
            // Lines are appended without separators, so a multi-line JSON file comes back as one
            // line; on failure, the text read so far, possibly empty, is returned.
            BufferedReader input = new BufferedReader(new InputStreamReader(am.open("so_config.json")));
            String line;
            while ((line = input.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            UniApi.c().w("FileUtils", e.getLocalizedMessage());
        }
        return builder.toString();
    }

    /**
     * 读so_config.json文件的内容
     */
    public static String readConfigFile() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[0]);
        }
        File filesDir = ZenvelixSoContext.getContext().getFilesDir();
        File soConfigFile = new File(filesDir, "so_config.json");
        String jsonData = "";
        // openFileInput in readFile resolves names in the same files directory checked here, so
        // both refer to one file; a missing file gives an empty string.
        if (soConfigFile.exists()) {
            jsonData = FileUtils.readFile("so_config.json");
        }

        return jsonData;
    }

    /**
     * 读取本地文件
     */
    public static String readFile(String fileName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{fileName});
        }
        String fileContent = "";
        try {
            FileInputStream fileInputStream = ZenvelixSoContext.getContext().openFileInput(fileName);

            // available() sizes the buffer for the whole file, and the bytes are decoded as UTF-8;
            // any exception, including a missing file, is logged and an empty string is returned.
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            fileContent = new String(buffer, "UTF-8");

            fileInputStream.close();
        } catch (Exception e) {
            UniApi.c().w("FileUtils", e.getLocalizedMessage());
        }
        return fileContent;
    }

    /**
     * 将内容写到本地文件中
     */
    public static void writeConfigFile(String jsonData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{jsonData});
            return;
        }
        try {
            // MODE_PRIVATE replaces any existing content. A null argument throws after the file
            // has been opened, so the error is logged and the file is left empty.
            FileOutputStream fileOutputStream = ZenvelixSoContext.getContext().openFileOutput("so_config.json", Context.MODE_PRIVATE);
            fileOutputStream.write(jsonData.getBytes());
            fileOutputStream.close();
        } catch (Exception e) {
            UniApi.c().w("FileUtils", e.getLocalizedMessage());
        }
    }

    /**
     * 获取文件的MD5信息
     */
    public static String getFileMD5(String filePath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{filePath});
        }
        // A null or empty path returns an empty string, whereas the File overload returns null for
        // a missing file.
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        return FileUtils.getFileMD5(new File(filePath));
    }
}
