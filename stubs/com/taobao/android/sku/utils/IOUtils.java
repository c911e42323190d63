// Stand-in for the Taobao SDK package com.taobao.android.sku.utils (com.taobao.android.sku.utils): only the members the app calls; no service behind it.
package com.taobao.android.sku.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class IOUtils {
    public static void closeQuietly(CheckedOutputStream p0) {
        
    }
    public static void closeQuietly(InputStream p0) {
        
    }
    public static byte[] toByteArray(ZipInputStream p0) {
        return null;
    }
    public static void closeQuietly(ZipInputStream p0) {
        
    }
    public static void closeQuietly(ZipOutputStream p0) {
        
    }
    public static void closeQuietly(ByteArrayOutputStream p0) {
        
    }
    public static byte[] toByteArray(File p0) {
        return null;
    }
    public static byte[] toByteArray(FileInputStream p0) {
        return null;
    }
    public static void closeQuietly(FileInputStream p0) {
        
    }
    public static void closeQuietly(FileOutputStream p0) {
        
    }
    public static byte[] readToByte(Object p0) {
        return null;
    }
}
