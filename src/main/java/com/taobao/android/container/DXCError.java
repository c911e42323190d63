/*
 * Carries a failure's business type, monitor point, code, reason and detail, and renders them as a
 * compact error string or a debug description.
 */
package com.taobao.android.container;

import app.util.CharsAppender;
import app.util.SeparatorAppender;
import app.util.StringBuilderFactory2;

public class DXCError {

    public String bizType;
    public String monitorPoint;
    public String errorCode;
    public String reason;
    public String detailInfo;

    public DXCError(String bizType,String monitorPoint){
        this.bizType=bizType;
        this.monitorPoint=monitorPoint;
    }

    public String getErrorInfo() {
        // Example: bizType a, reason b, detailInfo c gives a|b_c; null fields appear as null.
        return bizType + "|" + reason + "_" + detailInfo;
    }

    @Override
    public String toString() {
        final StringBuilder builder = StringBuilderFactory2.newBuilder("DXCError{bizType='");
        SeparatorAppender.appendWithSeparator(builder, bizType, '\'', ", monitorPoint='");
        SeparatorAppender.appendWithSeparator(builder, monitorPoint, '\'', ", errorCode=");
        // errorCode is appended unquoted, unlike the other fields.
        builder.append(errorCode).append(", reason='");
        SeparatorAppender.appendWithSeparator(builder, reason, '\'', ", detailInfo='");
        return CharsAppender.appendChars(builder, detailInfo, '\'', '}');
    }
}
