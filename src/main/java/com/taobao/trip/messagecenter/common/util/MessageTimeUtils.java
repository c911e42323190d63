package com.taobao.trip.messagecenter.common.util;

import android.text.TextUtils;

/**
 * Turns a message time (milliseconds, as text) into the text shown in the list.
 */
public class MessageTimeUtils {

    public static class Result {
        public String stringValue;
    }

    /**
     * args[0] is the time in milliseconds; text that is not a number is shown as it is.
     */
    public Result callback(String[] args) {
        Result result = new Result();
        if (args == null || args.length == 0 || TextUtils.isEmpty(args[0])) {
            result.stringValue = "";
            return result;
        }
        try {
            result.stringValue = DateUtils.getFormatData(Long.parseLong(args[0].trim()));
        } catch (NumberFormatException e) {
            result.stringValue = args[0];
        }
        return result;
    }
}
