/*
 * Resolves a color for a DinamicX expression. The first argument is used as a color string when
 * ColorUtils.parseColor accepts it; otherwise the result is the second argument, a String default.
 * evalWithArgs calls resolveColor, and any exception it throws becomes a log entry and a null
 * result.
 */
package com.alibaba.android.ultron.trade.dinamicx3.parser;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.utils.ColorUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.ultron.common.utils.UnifyLog;

import app.util.StringPair;

/**
 * 如果传入的颜色有效，使用传入的颜色，否则使用默认颜色
 */

public class TDColor extends DXAbsDinamicDataParser{

    private Object resolveColor(Object[] args) throws Exception {
        // 配置参数的类型
        Class[] clazzLimit = {null, String.class};
        String currentComponentError = null;
        if (args == null || args.length == 0) {
            currentComponentError = "operationList is null or 0";
        }
        else if (args.length < clazzLimit.length) {
            currentComponentError = "operationList expected length is more then " + clazzLimit.length + ", but is " + args.length;
        }
        else {
            for (int i = 0; i < clazzLimit.length; i++) {
                if (args[i] != null && clazzLimit[i] != null && !clazzLimit[i].isInstance(args[i])) {
                    currentComponentError = "operationList`s item type is wrong. Number " + i + " is " + args[i].getClass() + ", but expected type is " + clazzLimit[i];
                    break;
                }
                if (clazzLimit[i] != null && args[i] == null) {
                    currentComponentError = "operationList`s item type is wrong. Number " + i + " is null, but expected type is " + clazzLimit[i];
                    break;
                }
                // 未限定类型的参数不为空时，停止检查
                if (args[i] != null && clazzLimit[i] == null) {
                    // A non-null args[0] ends the loop, so args[1] is type-checked here only when
                    // args[0] is null. In the other case the String cast below does the check, and
                    // evalWithArgs catches its ClassCastException.
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(currentComponentError)) {
            throw new RuntimeException(currentComponentError);
        }

        Object currentTdColor = args[0];
        String defaultColor = (String) args[1];

        // 如果当前颜色存在，检查是否有效
        if (currentTdColor != null){
            String tdColorStr = currentTdColor.toString();
            // 计算一下颜色值是否合法，不合法则返回默认颜色
            int realColor = ColorUtils.parseColor(tdColorStr, 0);
            // A parse result equal to the fallback 0 counts as invalid, so an unparsable first
            // value gives the default.
            if (realColor == 0){
                return defaultColor;
            }
            // A value starting with "#" is returned unchanged. Otherwise the text and "#" are
            // passed to StringPair.concatPair. Either way the result is a string, not the parsed
            // int.
            return (tdColorStr.startsWith("#") ? tdColorStr : StringPair.concatPair(tdColorStr, "#"));
        }
        // 否则用默认颜色
        return defaultColor;
    }

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        Object result = null;
        try {
            result = resolveColor(args);
        } catch (Exception e) {
            // This also catches the validation RuntimeException, which is logged under "tdcolor"
            // and leaves the result null.
            UnifyLog.e("tdcolor",String.valueOf(args),e.toString(),String.valueOf(dxRuntimeContext));
        }
        return result;
    }

}
