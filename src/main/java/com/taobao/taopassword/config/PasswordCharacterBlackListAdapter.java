/*
 * Strips every black-listed substring from a string. It works on a copy of the shared list, under
 * the class lock.
 */
package com.taobao.taopassword.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PasswordCharacterBlackListAdapter {

    private static List<String> blackList = new ArrayList<String>();

    /**
     * removes every black-listed string from the text
     */
    public synchronized static String removeBlackListChars(String targetStr) {
        if (null == blackList || TextUtils.isEmpty(targetStr)) {
            return targetStr;
        }

        List<String> blackListCopy = new ArrayList<>(blackList);
        String tempString = targetStr;
        for (int i = 0; i < blackListCopy.size(); i++) {
            String blackItem = blackListCopy.get(i);
            // Entries are removed one after another, so a removal can form a new match for a later
            // entry. Example: with ["b", "ac"], "abc" becomes "ac" and then "".
            tempString = tempString.replace(blackItem, "");
        }
        return tempString;
    }
}
