/*
 * Base span contract that extends the opentracing Span with a shared "errorCode" string tag, stage
 * creation by name, and setters for the error message and biz code.
 */
package com.taobao.analysis.v3;

import androidx.annotation.NonNull;

import com.taobao.opentracing.api.Span;
import com.taobao.opentracing.api.tag.StringTag;

public interface FalcoSpan extends Span {

    public static StringTag errorCodeTag = new StringTag("errorCode");

    FalcoStage startStage(@NonNull String stageName);

    void setErrorMessage(String errorMessage);

    void setBizCode(String bizCode);

}
