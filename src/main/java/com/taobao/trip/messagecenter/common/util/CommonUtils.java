/*
 * Small static string, view and click helpers used across the message center.
 */
package com.taobao.trip.messagecenter.common.util;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import mivevan.android.uniapi.UniApi;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Shared across all callers, so one fast click anywhere blocks clicks everywhere for the next
     * 600 ms.
     */
    private static long preClickTime;
	public static boolean isFastDoubleClick(){
        long curTime = System.currentTimeMillis();
        // A blocked click does not move the timestamp. For example, clicks at 1000, 1400 and 1700
        // ms return false, true and false, because 1700 − 1000 = 700.
        if (curTime - preClickTime < 600) {
            UniApi.getLogger().d("CommonUtils", "###FastDoubleClick return");
            return true;
        }
        preClickTime = curTime;
		return false;
	}

	public static boolean isEmpty(String str){
		return (str == null || "".equals(str));
	}

	/**
	 * Two nulls count as equal; null and non-null do not.
	 */
	public static boolean isEquals(String string1, String string2) {
        if (string1 == null && string2 == null) {
            return true;
        } else if (string1 == null && string2 != null) {
            return false;
        } else {
            return string1 != null && string1.equals(string2);
        }
    }

	public static String getMessageListFileName(String uid) {
        // Hashing the uid gives a fixed-length, filename-safe name of 40 hex characters per user.
        return SHA1(String.format("MessageList_%s", uid));
    }
	 /**
     * 计算字符串的SHA1编码
     */
    public static String SHA1(String str) {
        MessageDigest digest = null;
        byte[] out = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
            out = new byte[40];
            // Each char becomes one byte in ISO-8859-1, so str.length() covers the whole byte
            // array.
            digest.update(str.getBytes("iso-8859-1"), 0, str.length());
            out = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.w("StackTrace", e);
        } catch (UnsupportedEncodingException e) {
            Log.w("StackTrace", e);
        }

        return out == null ? null : convertToHex(out);
    }

    /**
     * 首字母转大写
     */
    public static String capitalize(String str) {
        if (str == null) {
            return str;
        }
        int strLen = str.length();
        if (0 == strLen) {
            return str;
        }
        StringBuffer buffer = new StringBuffer(strLen).append(Character.toTitleCase(str.charAt(0))).append(str.substring(1));
        return buffer.toString();
    }

    private static String convertToHex(byte[] data) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // Each byte yields two lowercase hex digits, high nibble first; for example, 0xAB
            // gives "a" then "b".
            int halfByte = (data[i] >>> 4) & 0x0F;
            int twoHalves = 0;
            do {
                if ((0 <= halfByte) && (halfByte <= 9)) {
                    buf.append((char) ('0' + halfByte));
                } else {
                    buf.append((char) ('a' + (halfByte - 10)));
                }
                halfByte = data[i] & 0x0F;
            } while (twoHalves++ < 1);
        }

        return buf.toString();
    }

    /**
     * 根据父viewgroup和id查找控件
     */
    public static View findViewInViewGroupById(ViewGroup parentView,int id){
        // The search is depth-first. It descends into a child's subtree before checking later
        // siblings, and the parent's own id is never checked.
        for(int i=0;i<parentView.getChildCount();i++){
            View childView = parentView.getChildAt(i);
            if(childView.getId() == id){
                return childView;
            }
            if(childView instanceof ViewGroup){
               View found = findViewInViewGroupById((ViewGroup) childView, id);
               if (found != null) {
                   return found;
               }
            }
        }

        return null;
    }

	public static String getSpmAB(String spm){
		// "a.b.c.d" becomes "a.b." with a trailing dot. Input with fewer than two parts is
		// returned unchanged.
		String[] split = spm.split("\\.");
		StringBuilder builder = new StringBuilder();
		if(split.length>=2){
			builder.append(split[0]).append(".").append(split[1]).append(".");
		}else{
			return spm;
		}
		return builder.toString();
	}

	/**
	 * 转换自定义type
	 */
	public static String getType(String str,String type){
		// ("HOTEL", "Card") gives "HotelCard".
		return CommonUtils.capitalize(str.toLowerCase())+type;
	}

	public static String subMaxLength(String content, int maxLength) {
		if(TextUtils.isEmpty(content)){
			return content;
		}else{
			int length = maxLength-3;
			// With maxLength 10, a 12-char string becomes its first 7 chars plus "...", so 10 in
			// total. A string of exactly 10 chars is also cut. maxLength of 3 or less leaves the
			// string unchanged.
			if(content.length()>=maxLength && length > 0){
				content = new StringBuilder().append(content.substring(0, length)).append("...").toString();
			}
		}
		return content;
	}

	public static int[] matchNumberStr(String text){
		int[] start_end = new int[2];
		if(TextUtils.isEmpty(text)){
			return start_end;
		}
		// All digits are joined and then searched for in the original text. "call 12345 now" gives
		// {5, 5}, meaning start and length rather than start and end. "a1b2" finds no "12" and
		// gives {0, 0}.
		Matcher matcher=Pattern.compile("[^0-9]").matcher(text);
		String result =matcher.replaceAll(""); // 取出字符中的数字
		if(TextUtils.isEmpty(result)){
			return start_end;
		}
		int start=text.indexOf(result);
		if(start>=0){
			start_end[0] = start;
			start_end[1] = result.length();
		}
		return start_end;
	}
}
