/*
 * Appends code and tag to sb, then passes priority, tag2 and the text to a_2.a.
 */
package app.util;

import com.uploader.implement.a_2;

/**
 * 向 StringBuilder 追加两项信息后打印上传日志
 */
public final class UploadLogger {

    public static void logUpload(StringBuilder sb, int code, String tag, int priority, String tag2) {
        sb.append(code);
        sb.append(tag);
        a_2.a(priority, tag2, sb.toString());
    }
}
