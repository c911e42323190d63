/*
 * Stores, unpacks and verifies an encrypted patch zip under the app's files directory, and exposes
 * the verified JS and data file entries. The outer zip holds an RSA-encrypted "unfoldKey" entry
 * and an AES-encrypted "content" entry; the decrypted content is itself a zip holding sku.js and
 * ultron.json. The decrypted key serves both as the AES key and, read as text, as a checksum. The
 * checksum must equal the 16-form MD5 of the 16-form MD5 of ultron.json followed by that of
 * sku.js. The verifying paths, isZipContentExist and unZipFiles, fill mJsEntry and mUltronEntry on
 * success; DxManager.downloadDxTemplate, given this instance, then decides the final outcome.
 */
package com.taobao.android.tbsku.patch;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.sku.utils.AESUtils;
import com.taobao.android.sku.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipManager {

  private String TAG = "ZipManager";

  private String mFileUrl;
  private Context mContext;
  private DxManager mDxManager;

  /**
   * Set only after a checksum match, so a failed check leaves the entries from any earlier success
   * in place.
   */
  private ZipResult mJsEntry;
  private ZipResult mUltronEntry;

  public ZipManager(Context context, String url, DxManager dxManager) {
    this.mContext = context;
    this.mFileUrl = url;
    this.mDxManager = dxManager;
  }

  /**
   * Returns the text between the last slash and the last ".zip", for example "a/b/abc.zip" gives
   * "abc"; a url without ".zip" makes substring throw, which is rethrown as RuntimeException.
   */
  private String extractMd5DirName(String url) {

    try {
      return url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".zip"));

    } catch (Throwable error) {
      throw new RuntimeException(url + " -getDirName: " + error);
    }
  }

  /**
   * Returns everything after the last slash, for example "a/b/abc.zip" gives "abc.zip".
   */
  private String extractMd5FileName(String url) {

    try {
      return url.substring(url.lastIndexOf("/") + 1, url.length());
    } catch (Throwable error) {
      throw new RuntimeException(url + " -getFileName: " + error);
    }
  }

  private String getFileName(String fileName) {
    return mContext.getFilesDir() + "/" + PatchConstants.getInstance(mContext).buildPatchFileName(fileName);
  }

  private String getFilesDir(Context context, String fileName) {
    return context.getFilesDir().getAbsolutePath() + "/"
        + PatchConstants.getInstance(mContext).buildPatchFileName(fileName);
  }

  /**
   * 创建存储目录,返回解压目录
   */
  private String mkAndReturnZipDirs(String zipUrl) {

    // Strips ".zip" from the stored path to form the extraction folder, for example ".../abc.zip"
    // becomes ".../abc".
    String unZipDir = zipUrl.substring(0, zipUrl.lastIndexOf(".zip"));
    File dir = new File(unZipDir);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return unZipDir;
  }

  /**
   * 读文件
   */
  private byte[] readDataDirFile(Context context, String zipFileName, String fileName) {

    // Returns null on missing arguments or any read error, so callers treat an unreadable file as
    // absent.
    if (context == null || TextUtils.isEmpty(zipFileName) || TextUtils.isEmpty(fileName)) {
      return null;
    }

    try {
      return IOUtils.toByteArray(new File(getFilesDir(context, zipFileName, fileName)));

    } catch (Throwable ignored) {
      return null;
    }
  }

  /**
   * 读文件
   */
  private byte[] readDataFile(Context context, String path) {
    if (context == null || TextUtils.isEmpty(path)) {
      return null;
    }

    File file = new File(path);
    if (!file.exists()) {
      return null;
    }

    FileInputStream inputStream = null;
    try {
      inputStream = new FileInputStream(file);
      return IOUtils.toByteArray(inputStream);
    } catch (Throwable unused) {
      return null;
    } finally {

      IOUtils.closeQuietly(inputStream);
    }
  }

  /**
   * 解压并校验
   */
  private boolean unZipFiles(Context context, String zipUrl) throws Exception {

    // Reads the whole archive into memory before parsing it.
    byte[] b = IOUtils.toByteArray(new File(zipUrl));
    ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(b));
    String unZipDir = mkAndReturnZipDirs(zipUrl);

    // Relies on unfoldKey coming before content in the archive, because content is decrypted with
    // the key captured here.
    byte[] unfoldKey = null;
    CheckResult checkResult = null;

    ZipEntry zipEntry;
    while ((zipEntry = zis.getNextEntry()) != null) {
      String zipName = zipEntry.getName();
      String unZipFile = unZipDir + "/" + zipName;

      // Entries other than the two expected names are skipped without being written.
      if (!"unfoldKey".equals(zipName) && !"content".equals(zipName)) {

        try {
          zis.closeEntry();
        } catch (Throwable error) {
          throw new RuntimeException("zis.closeEntry() error, no target file. when unZipFiles " + error);
        }
        continue;
      }

      byte[] bytes = null;
      FileOutputStream outputStream = null;

      try {
        File zipFileOrFolder = new File(unZipFile);
        bytes = IOUtils.toByteArray(zis);

        if ("unfoldKey".equals(zipName)) {
          // The still-encrypted key bytes are written to disk, and isZipContentExist decrypts them
          // again on later runs.
          unfoldKey = RSAUtils.decrypt(context, bytes);
          outputStream = new FileOutputStream(zipFileOrFolder);
          outputStream.write(bytes, 0, bytes.length);
          outputStream.flush();

        } else if ("content".equals(zipName)) {
          bytes = AESUtils.decrypt(bytes, unfoldKey);
          checkResult = unZipFilesWithStream(bytes, unZipDir);
        }

      } catch (Exception error) {
        // Any failure on one entry aborts the whole unzip with a RuntimeException.
        throw new RuntimeException("unzip and decrypt failed " + error.toString());

      } finally {

        IOUtils.closeQuietly(outputStream);
      }

      try {
        zis.closeEntry();
      } catch (Throwable error) {
        throw new RuntimeException("zis.closeEntry() error, when unZipFiles " + error);
      }
    }

    String jsonScheme = null;
    // checkResult is null unless the content held both inner files, and in that case the checksum
    // compared below is taken over a null scheme.
    if (checkResult != null) {
      jsonScheme = checkResult.getSumMd5();
    }
    String checkSum = null;
    if (unfoldKey != null) {
      checkSum = new String(unfoldKey, "UTF-8");
    }

    // A missing key or a mismatch returns false.
    if (checkSum == null || !checkSum.equals(Md5Utils.getInstance().md5(jsonScheme).to16())) {

      mContext.deleteFile(unZipDir);
      return false;
    }

    mJsEntry = checkResult.jsResult;
    mUltronEntry = checkResult.ultronResult;
    return true;
  }

  private CheckResult unZipFilesWithStream(byte[] unZipBytes, String unzipDir) throws Exception {

    ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(unZipBytes));

    ZipEntry zipEntry;
    ZipResult jsResult = null;
    ZipResult ultronResult = null;
    CheckResult result = null;
    while ((zipEntry = zis.getNextEntry()) != null) {
      String zipName = zipEntry.getName();
      String unZipFile = unzipDir + "/" + zipName;
      if (!"sku.js".equals(zipName) && !"ultron.json".equals(zipName)) {
        try {
          zis.closeEntry();
        } catch (Throwable error) {
          throw new RuntimeException(
              "zis.closeEntry() error, no target file. when unzip the content " + error);
        }
        continue;
      }

      byte[] bytes = null;
      FileOutputStream outputStream = null;

      try {
        bytes = IOUtils.toByteArray(zis);

        if ("sku.js".equals(zipName)) {
          // Each MD5 is taken from the decrypted bytes before they are written, so the recorded
          // hash matches the file on disk.
          jsResult = new ZipResult(unZipFile, Md5Utils.getInstance().md5(bytes));

        } else if ("ultron.json".equals(zipName)) {
          ultronResult = new ZipResult(unZipFile, Md5Utils.getInstance().md5(bytes));
        }

        outputStream = new FileOutputStream(unZipFile);
        outputStream.write(bytes, 0, bytes.length);
        outputStream.flush();

      } catch (Exception error) {
        throw new RuntimeException("unzip failed, when unzip the content " + error.toString());

      } finally {

        IOUtils.closeQuietly(outputStream);
      }

      try {
        zis.closeEntry();
      } catch (Throwable error) {
        throw new RuntimeException("zis.closeEntry() error, when unzip the content " + error);
      }
    }

    // Returns null unless both sku.js and ultron.json were present in the content.
    if (jsResult != null && ultronResult != null) {
      result = new CheckResult(jsResult, ultronResult);
    }
    return result;
  }

  private boolean writeDataFile(Context context, String path, byte[] bytes) throws Exception {

    // Empty or null data returns false without writing anything.
    if (context == null || TextUtils.isEmpty(path) || bytes == null || bytes.length <= 0) {
      return false;
    }

    File file = new File(path);
    // Deletes the old file first so the new bytes replace it rather than add to it.
    file.delete();

    File outputFile = file.getParentFile();
    if (!outputFile.exists()) {
      outputFile.mkdirs();
    }

    try {
      FileOutputStream outputStream = new FileOutputStream(file);
      outputStream.write(bytes);
      outputStream.flush();
      outputStream.close();
      return true;
    } catch (Throwable error) {

      throw new RuntimeException(path + " -writeToData: " + error);
    }
  }

  public ZipResult getJsEntry() {
    return mJsEntry;
  }

  public ZipResult getUltronEntry() {
    return mUltronEntry;
  }

  /**
   * 缓存存在 zip和DX template
   *
   * @return boolean 是否存在
   */
  public boolean isZipContentExist() throws Exception {

    if (mContext == null || TextUtils.isEmpty(mFileUrl)) {
      return false;
    }

    String zipFileName = extractMd5DirName(mFileUrl);
    if (TextUtils.isEmpty(zipFileName)) {
      return false;
    }

    String zipFile = extractMd5FileName(mFileUrl);
    zipFile = getFileName(zipFile);
    File dir = new File(zipFile);
    // The checked path is the zip file itself; each failure below deletes it, so the next load
    // falls through to a fresh download.
    if (!dir.exists() || dir.length() == 0) {
      return false;
    }
    // Reads the encrypted key saved by unZipFiles and decrypts it to recover the checksum.
    byte[] unfoldKey = readDataDirFile(mContext, zipFileName, "unfoldKey");
    if (unfoldKey == null || unfoldKey.length <= 0) {
      dir.delete();
      return false;
    }
    try {
      unfoldKey = RSAUtils.decrypt(mContext, unfoldKey);
    } catch (Throwable ignore) {
      dir.delete();
      return false;
    }
    if (unfoldKey == null || unfoldKey.length <= 0) {
      dir.delete();
      return false;
    }

    byte[] js = readDataDirFile(mContext, zipFileName, "sku.js");
    byte[] ultron = readDataDirFile(mContext, zipFileName, "ultron.json");
    Md5Utils jsMd5 = Md5Utils.getInstance().md5(js);
    Md5Utils ultronMd5 = Md5Utils.getInstance().md5(ultron);

    // Ultron comes first and JS second, matching CheckResult.getSumMd5, so both paths compute the
    // same checksum.
    String scheme = ultronMd5.to16() + jsMd5.to16();
    String unFoldKeyStr = new String(unfoldKey, "utf-8");
    String schemeMD5 = Md5Utils.getInstance().md5(scheme).to16();
    if (!unFoldKeyStr.equals(schemeMD5)) {
      dir.delete();
      return false;
    }

    String jsPath = getFilesDir(mContext, zipFileName, "sku.js");
    String ultronPath = getFilesDir(mContext, zipFileName, "ultron.json");
    mJsEntry = new ZipResult(jsPath, jsMd5);
    mUltronEntry = new ZipResult(ultronPath, ultronMd5);

    // With the checksum matched, the result depends only on whether DxManager reports its template
    // download as done.
    return mDxManager.downloadDxTemplate(this);
  }

  /**
   * zip存在
   */
  public boolean isZipFileExist() throws Exception {

    if (mContext == null || TextUtils.isEmpty(mFileUrl)) {
      return false;
    }

    String zipFile = extractMd5FileName(mFileUrl);
    if (TextUtils.isEmpty(zipFile)) {
      return false;
    }

    String zipPath = getFileName(zipFile);
    File zipFileObj = new File(zipPath);
    if (!zipFileObj.exists() || zipFileObj.length() == 0) {
      return false;
    }

    byte[] content = readDataFile(mContext, zipPath);
    if (content == null || content.length <= 0) {

      zipFileObj.delete();
      return false;
    }

    // The stored name must equal the 16-form MD5 of the zip bytes plus ".zip", for example bytes
    // hashing to "abc" need the name "abc.zip"; a mismatch returns false but keeps the file.
    String md5 = Md5Utils.getInstance().md5(content).to16();
    return zipFile.equals(md5 + ".zip");
  }

  /**
   * 存储zip并解压
   */
  public boolean saveAndUnZipFiles(byte[] byteArray) throws Exception {

    if (mContext == null || TextUtils.isEmpty(mFileUrl)) {
      return false;
    }

    String zipFile = extractMd5FileName(mFileUrl);
    if (TextUtils.isEmpty(zipFile)) {
      return false;
    }

    String zipPath = getFileName(zipFile);
    boolean write = writeDataFile(mContext, zipPath, byteArray);
    if (write) {
      String unzipFile = getFilesDir(mContext, zipFile);
      // The non-short-circuit & runs the template download even when unzipping returns false; the
      // result is true only if both succeed, and exceptions from unZipFiles propagate.
      return unZipFiles(mContext, unzipFile) & mDxManager.downloadDxTemplate(this);
    }

    return false;
  }

  /**
   * 解压zip
   */
  public boolean unZipExistFiles() throws Exception {

    if (mContext == null || TextUtils.isEmpty(mFileUrl)) {
      return false;
    }

    String unzipFile = extractMd5FileName(mFileUrl);
    if (TextUtils.isEmpty(unzipFile)) {
      return false;
    }

    unzipFile = getFilesDir(mContext, unzipFile);
    // Same pairing as in saveAndUnZipFiles: both calls always run and both must succeed.
    return unZipFiles(mContext, unzipFile) & mDxManager.downloadDxTemplate(this);
  }

  /**
   * An empty zip name falls back to the two-argument form; otherwise the path is
   * filesDir/configKey/zipName/fileName.
   */
  private String getFilesDir(Context context, String zipUrl, String fileName) {
    if (TextUtils.isEmpty(zipUrl)) {
      return getFilesDir(context, fileName);
    } else {
      return context.getFilesDir().getAbsolutePath() + "/"
          + PatchConstants.getInstance(mContext).getPatchConfigKey() + "/"
          + zipUrl + "/" + fileName;
    }
  }

  /**
   * 存储解压和校验结果集
   */
  public static class ZipResult {

    public String filePath;

    public Md5Utils fileMd5;

    public ZipResult(String filePath, Md5Utils fileMd5) {
      this.filePath = filePath;
      this.fileMd5 = fileMd5;
    }
  }

  /**
   * 存储数据校验结果集
   */
  public static class CheckResult {

    public ZipResult jsResult;
    public ZipResult ultronResult;

    public CheckResult(ZipResult jsResult, ZipResult ultronResult) {

      this.jsResult = jsResult;
      this.ultronResult = ultronResult;
    }

    /**
     * Null unless both entries exist; otherwise the ultron MD5 followed by the JS MD5, the same
     * order isZipContentExist uses.
     */
    public String getSumMd5() {

      if (jsResult == null || ultronResult == null) {
        return null;
      }

      return ultronResult.fileMd5.to16() + jsResult.fileMd5.to16();
    }
  }
}
