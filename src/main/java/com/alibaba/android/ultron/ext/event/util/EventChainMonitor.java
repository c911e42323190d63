/*
 * Supplies the error-code strings and logging helpers that the expression parsers use when a step
 * fails. A parser turns a caught exception into text with getStackTraceString and passes it, with
 * a code and its class and method labels, to logError. logStackTrace prints a throwable only while
 * DinamicXEngine reports debug mode, and no method keeps state between calls.
 */
package com.alibaba.android.ultron.ext.event.util;

import com.taobao.android.dinamicx.DinamicXEngine;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class EventChainMonitor {

    /**
     * Passed by the path parsers when an array-index step throws.
     */
    public static final String EVENT_CHAIN_TRY_EXCEPTION_ERROR = "EVENT_CHAIN_TRY_EXCEPTION_ERROR";

    public static final String EVENT_CHAIN_PARAMS_VALID_ERROR = "EVENT_CHAIN_PARAMS_VALID_ERROR";

    /**
     * Passed by ExpressionParserEngine when a registered parser throws during evaluation.
     */
    public static final String EVENT_CHAIN_EXPRESSION_PARSER_ENGINE_PARSE_ERROR = "EVENT_CHAIN_EXPRESSION_PARSER_ENGINE_PARSE_ERROR";


    /**
     * 打印event chain相关的日志
     *
     * @param className 执行的类
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void logEvent(String className, String errorCode, String errorMsg) {
        EVENT_CHAIN_PARAMS_VALID_ERROR.equals(errorCode);

        HashMap<String, String> buryPointDimensionMap = new HashMap<>();
        buryPointDimensionMap.put("msg", errorMsg);
    }


    /**
     * 打印事件执行过程中的错误日志
     *
     * @param className 执行的类
     * @param method    执行的方法
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void logError(String className, String method, String errorCode, String errorMsg) {
        EVENT_CHAIN_PARAMS_VALID_ERROR.equals(errorCode);

        HashMap<String, String> buryPointDimensionMap = new HashMap<>();
        buryPointDimensionMap.put("msg", errorMsg);

    }

    /**
     * Prints the stack trace through a PrintWriter into a StringWriter and returns the collected
     * text. The return inside try still runs the finally block first, so both writers are closed
     * before the text is handed back. If printing itself throws, for example a
     * NullPointerException when tr is null, the catch swallows it and the fixed text getStackTrace
     * Exception is returned instead.
     */
    public static String getStackTraceString(Throwable tr) {
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            return sw.toString();
        } catch (Throwable e) {

        } finally {
            try {
                if (pw != null) {
                    pw.close();
                }
                if (sw != null) {
                    sw.close();
                }
            } catch (IOException ex) {
                // StringWriter.close declares IOException, which is routed here rather than
                // replacing the text being returned.
                logStackTrace(ex);
            }
        }
        return "getStackTrace Exception";
    }

    public static void logStackTrace(Throwable e) {
        // Outside debug mode the throwable is dropped without output.
        if (DinamicXEngine.isDebug()) {
            e.printStackTrace();
        }
    }
}
