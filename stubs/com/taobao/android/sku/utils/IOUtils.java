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

/**
 * Every method is empty or returns null: no stream is closed and no bytes are read.
 */
public interface IOUtils {
    static void closeQuietly(CheckedOutputStream p0) {
        
    }
    static void closeQuietly(InputStream p0) {
        
    }
    static byte[] toByteArray(ZipInputStream p0) {
        return null;
    }
    static void closeQuietly(ZipInputStream p0) {
        
    }
    static void closeQuietly(ZipOutputStream p0) {
        
    }
    static void closeQuietly(ByteArrayOutputStream p0) {
        
    }
    static byte[] toByteArray(File p0) {
        return null;
    }
    static byte[] toByteArray(FileInputStream p0) {
        return null;
    }
    static void closeQuietly(FileInputStream p0) {
        
    }
    static void closeQuietly(FileOutputStream p0) {
        
    }
    static byte[] readToByte(Object p0) {
        return null;
    }
}
