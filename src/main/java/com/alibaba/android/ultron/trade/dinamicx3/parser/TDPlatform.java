/*
 * Answers whether one String argument names the Android platform. isAndroid requires a non-null
 * String at position 0 and throws otherwise. It then compares the trimmed text with "Android",
 * ignoring case, and returns a Boolean. evalWithArgs returns that Boolean, or null when any
 * exception occurs, without logging it.
 */
package com.alibaba.android.ultron.trade.dinamicx3.parser;

import android.text.TextUtils;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class TDPlatform extends DXAbsDinamicDataParser {

    private Object isAndroid(Object[] args) throws Exception {

        // 限制函数传参为1个参数，类型为String
        Class[] clazzLimit = {String.class};
        String message = null;
        if (args == null || args.length == 0) {
            message = "operationList is null or 0";
        }
        // 检查数组元素of参数类限定
        else {
            if (!(args.length >= clazzLimit.length)) {
                message = "operationList expected length is more then " + clazzLimit.length + ", but is " + args.length;
            } else {
                int result = 0;
                for (result = 0; result < clazzLimit.length; result++) {
                    if (args[result] != null && clazzLimit[result] != null
                            && !clazzLimit[result].isInstance(args[result])) {
                        message = "operationList`s item type is wrong. Number " + result + " is " + args[result].getClass() + ", but expected type is " + clazzLimit[result];
                        break;
                    }
                    if (args[result] == null && clazzLimit[result] != null) {
                        message = "operationList`s item type is wrong. Number " + result + " is null, but expected type is " + clazzLimit[result];
                        break;

                    }
                    if (args[result] != null && clazzLimit[result] == null) {
                        message = "operationList`s item type is wrong. Number " + result + " is " + args[result].getClass() + ", but expected type is null";
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(message)) {
            throw new RuntimeException(message);
        }
        String name = (String) args[0];
        // For example, " android " trims to "android" and gives true, while "iOS" gives false.
        return "Android".equalsIgnoreCase(name.trim()) ? true : false;
    }

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        Object result = null;
        try {
            result = isAndroid(args);
        } catch (Exception e) {
            // Invalid input is swallowed, so the expression yields null rather than false.
            result = null;
        }
        return result;
    }

}
