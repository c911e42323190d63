/*
 * Byte helpers for the auto-test data flow: converting hex strings to bytes, producing an MD5 hex
 * digest, and packing or unpacking one named entry in an in-memory zip archive. Failures come back
 * as null or zero rather than as exceptions, so callers must check results.
 */
package com.taobao.android.sku.autotest;

import android.text.TextUtils;

import com.taobao.android.sku.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ATHelper {
  public static final String ZIP_ENTRY_NAME = "auto-test.json";

  /**
   * Converts two characters at a time; an odd-length string gets a leading "0", so "abc" becomes
   * "0abc" and yields the bytes 0x0a and 0xbc.
   */
  public static byte[] hexToBytes(String hex) {
    byte[] result;
    int length = hex.length();
    int index = 0;
    if (length % 2 == 1) {
      result = new byte[(length / 2) + 1];
      hex = "0" + hex;
      length++;
    } else {
      result = new byte[length / 2];
    }
    for (int i = 0; i < length; i += 2) {
      result[index] = hexToByte(hex.substring(i, i + 2));
      ++index;
    }
    return result;
  }
  public static byte hexToByte(String hex) {
    try {
      // The pair is parsed as an int and keeps its low eight bits, so "bc" gives 188 and then the
      // byte -68; a pair that does not parse, such as "zz", gives 0.
      return (byte) Integer.parseInt(hex, 16);
    }catch (Throwable ignore){}
    return 0;
  }
  public static String md5(byte[] bytes){
    try {
      byte[] array = MessageDigest.getInstance("MD5").digest(bytes);
      StringBuilder sb = new StringBuilder(array.length * 2);
      for (byte anArray : array) {
        // Masking makes the byte unsigned so no sign-extended value is printed; values below 16
        // print one digit and get a leading "0" (5 becomes "05"), keeping the digest at 32 hex
        // characters.
        int b = anArray & 0xff;
        String hex = Integer.toHexString(b);
        if (hex.length() < 2) {
          sb.append("0");
        }
        sb.append(hex);
      }
      return sb.toString();
    } catch (Throwable e) {
      return null;
    }
  }
  /**
   * unzip
   */
  public static byte[] unZipContent(byte[] zipBytes, String entryName) {
    if (TextUtils.isEmpty(entryName)) {
      return null;
    }
    ZipInputStream input = null;
    byte[] result = null;
    try {
      input = new ZipInputStream(new ByteArrayInputStream(zipBytes));
      while(true) {
        ZipEntry entry = input.getNextEntry();
        if (entry == null) {
          break;
        }
        // The scan reads every entry, so if the name occurs twice the later entry's bytes win; a
        // read error ends the scan and leaves whatever was found before it.
        if (entryName.equals(entry.getName())) {
          result = IOUtils.toByteArray(input);
        }
        try {
          input.closeEntry();
        } catch (Throwable ignore) {
        }
      }
    } catch (Throwable ignore) {
    }
    IOUtils.closeQuietly(input);
    return result;

  }

  /**
   * zip
   */
  public static byte[] zipContent(byte[] content, String entryName) {
    if (content == null || content.length <= 0) {
      return null;
    }
    if (TextUtils.isEmpty(entryName)) {
      return null;
    }
    ZipOutputStream zipOutputStream = null;
    ByteArrayOutputStream arrayOutputStream = null;
    byte[] result = null;
    try {
      arrayOutputStream = new ByteArrayOutputStream();
      zipOutputStream = new ZipOutputStream(arrayOutputStream);
      ZipEntry entry = new ZipEntry(entryName);
      entry.setSize(content.length);
      zipOutputStream.putNextEntry(entry);
      zipOutputStream.write(content);
      zipOutputStream.closeEntry();

      // The zip stream is closed before the buffer is read because closing writes the archive's
      // central directory.
      IOUtils.closeQuietly(zipOutputStream);
      result = arrayOutputStream.toByteArray();
      IOUtils.closeQuietly(arrayOutputStream);

    } catch (Throwable ignore) {
    }
    return result;
  }
}
