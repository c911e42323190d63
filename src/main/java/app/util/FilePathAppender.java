/*
 * A relative File is resolved against the current working directory; sb keeps the appended path
 * after the call.
 */
package app.util;

import java.io.File;

/**
 * 向 StringBuilder 追加 File 的绝对路径并返回字符串
 */
public final class FilePathAppender {

    public static String appendAbsolutePath(File file, StringBuilder sb) {
        sb.append(file.getAbsolutePath());
        return sb.toString();
    }
}
