/*
 * Stores small text files in a private directory for each appKey on the device and reads them back
 * as UTF-8. foldInit resolves the directory path for an appKey once and caches it in
 * appKeyPathValMap. getFilePath and isDirExist call foldInit when the cache has no entry, so init
 * is optional before read or write. foldInit, init and write are static synchronized and share the
 * class lock, while read takes no lock.
 */
package com.taobao.wswitch.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.util.EncodingUtils;

import app.util.StringConcat3;

public class CCFileUtil {
  /**
   * Maps appKey to its absolute directory path; being a ConcurrentHashMap lets the unlocked read
   * look paths up while another thread fills them in.
   */
  private static Map<String, String> appKeyPathValMap = new ConcurrentHashMap<String, String>();
  
  // 上锁
  private static synchronized void foldInit(Context cxt, String appKey) {
    if (null == cxt || StringUtils.isEmpty(appKey)) {
      return;
    }
    
    // Context.getDir builds a private directory from this name and creates it if needed, e.g.
    // appKey "a1" gives a directory derived from "wswitch3_a1".
    String fold = "wswitch3_".concat(appKey);
    File dir = cxt.getDir(fold, Context.MODE_PRIVATE); 
    if (!dir.exists()) {
     dir.mkdirs();
    }
    
    String path = dir.getAbsolutePath();
    // The path is cached only after the directory is resolved; a null context or empty appKey
    // returns earlier and leaves the map untouched, so later lookups get null.
    appKeyPathValMap.put(appKey, path);
  }
  
  private static String getFilePath(Context context, String appKey, String fileName) {
    // 第一层筛选
    String path = appKeyPathValMap.get(appKey);
    if (StringUtils.isEmpty(path)) {
      foldInit(context, appKey);
    }
    
    // The map is read again because foldInit returns nothing; an empty value here means the folder
    // could not be set up.
    path = appKeyPathValMap.get(appKey);
    if (StringUtils.isEmpty(path)) {
      return null;
    } 
    
    
    return StringConcat3.concat3(path, "/", fileName);
  }
  
  // 上锁
  public static synchronized void init(Context anotherCxt, String appKey) {
    // 第一层筛选
    if (null == anotherCxt || StringUtils.isEmpty(appKey)) {
      return;
    }
    
    foldInit(anotherCxt, appKey);
  }
  
  private static boolean isDirExist(Context context, String appKey) {
    // 第一层筛选
    if (null == context || StringUtils.isEmpty(appKey)) {
      // A missing context or appKey counts as existing here; write has already rejected those
      // inputs before calling this.
      return true;
    }
    
    String path = appKeyPathValMap.get(appKey);
    if (!StringUtils.isEmpty(path)) {
      return true;
    }
    
    foldInit(context, appKey);
    
    path = appKeyPathValMap.get(appKey);
    if (StringUtils.isEmpty(path)) {
      return false;
    } 
    
    return true;
  }
  
  public static String read(Context context, String appKey, String fileName) {
    FileInputStream file = null;
    try {
      String filePath = getFilePath(context, appKey, fileName);
      if (StringUtils.isEmpty(filePath)) {
        LogUtil.Loge("ConfigContainer", new StringBuilder().append("there is no available path for:").append(filePath).append(";read").toString());
        return null;
      }
      
      try {
        file = new FileInputStream(filePath);
      } catch (Exception e) {
        LogUtil.Logw("ConfigContainer", new StringBuilder().append("file not exist,fileName:").append(filePath).toString());
        return null;
      }
      
      // The buffer is sized from available() and filled by one read, then decoded as UTF-8.
      byte[] buffer = new byte[file.available()];
      file.read(buffer);
      return EncodingUtils.getString(buffer, "UTF-8");
    } catch (Exception e) {
      LogUtil.Loge("ConfigContainer", e.getMessage());
      return null;
    } finally {
      // close file
      if (file != null) {
        try {
          file.close();
        } catch (IOException e) {
        }
      }
    }
  }
  
  //上锁
  public static synchronized void write(Context context, String appKey, String fileName, String content) {
    // 第一层筛选
    if (null == context || StringUtils.isEmpty(appKey) 
        || StringUtils.isEmpty(fileName) || StringUtils.isEmpty(content)) {
      return;
    }
    
    // 最大配置文件为20KB
    if (content.length() > 20480) {
      return;
    }
    
    // 第二层过滤
    if (!isDirExist(context, appKey)) {
      return;
    }
    
    // 直接覆盖写文件
    FileOutputStream fos = null;
    try {
      String filePath = getFilePath(context, appKey, fileName);
      if (StringUtils.isEmpty(filePath)) {
        LogUtil.Logw("ConfigContainer", new StringBuilder().append("there is no available path for :").append(filePath).append(";write").toString());
        return;
      }
      
      // The stream is opened without append, so it truncates any existing file and each write
      // replaces the whole content.
      fos = new FileOutputStream(filePath);
      fos.write(content.getBytes("UTF-8"));
      fos.flush();
    } catch (Exception e) {
      LogUtil.Loge("ConfigContainer", e.getMessage());
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
        }
      }
    }
  }
}
