package app.util;

/**
 * 向 StringBuilder 追加异常 message 并返回字符串
 */
public final class ExceptionMessageAppender {

    public static String appendExceptionMessage(Exception e, StringBuilder sb) {
        // getMessage may return null, which appends "null".
        sb.append(e.getMessage());
        return sb.toString();
    }
}
