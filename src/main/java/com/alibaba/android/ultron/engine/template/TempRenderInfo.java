/*
 * Carries the result of rendering a template, which is either a JSON data payload or an error with
 * a code, a message and sometimes a stack trace. Each case is built by one of the static
 * factories, so callers check hasError before reading data.
 */
package com.alibaba.android.ultron.engine.template;

import com.alibaba.fastjson.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.util.CharsAppender;
import app.util.ExceptionMessageAppender;
import app.util.StringBuilderFactory2;

public class TempRenderInfo {
    public JSONObject data;
    public TemplateRenderError error;
    public boolean hasError;

    /**
     * Turns a caught exception into an error result whose message is built from the "exception: "
     * prefix plus what the appender takes from the exception.
     */
    public static TempRenderInfo fromException(int errorCode, Exception e) {
        TempRenderInfo result = new TempRenderInfo();
        result.hasError = true;
        result.error = new TemplateRenderError(
                errorCode,
                ExceptionMessageAppender.appendExceptionMessage(
                    e,
                    StringBuilderFactory2.newBuilder("exception: ")
                )
        );
        // The whole stack trace is printed into an in-memory writer so it travels with the result
        // as plain text. Only this factory sets stackTrace, so it stays null for fromErrorMessage.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        result.error.stackTrace = sw.toString();
        return result;
    }

    public static TempRenderInfo fromErrorMessage(int errorCode, String message) {
        TempRenderInfo result = new TempRenderInfo();
        result.hasError = true;
        result.error = new TemplateRenderError(errorCode, message);
        return result;
    }

    /**
     * In the success case hasError stays false and error stays null.
     */
    public static TempRenderInfo fromData(JSONObject data) {
        TempRenderInfo result = new TempRenderInfo();
        result.data = data;
        return result;
    }

    public static class TemplateRenderError
    {
        public int errorCode;
        public String errorMsg;
        public String stackTrace;

        public TemplateRenderError(int i, String s)
        {
            errorCode = i;
            errorMsg = s;
        }

        @Override
        public String toString()
        {
            return CharsAppender.appendChars(StringBuilderFactory2.newBuilder("TemplateRenderError{errorCode=")
                    .append(errorCode)
                    .append(", errorMsg='"),
                    errorMsg, '\'', '}'
            );
        }
    }

}
