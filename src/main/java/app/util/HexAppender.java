package app.util;

/**
 * 向 StringBuilder 追加 int 的十六进制表示并返回字符串
 */
public final class HexAppender {

    public static String appendHex(int hex, StringBuilder sb) {
        // Negative values use two's complement: -1 gives "ffffffff" and 255 gives "ff".
        sb.append(Integer.toHexString(hex));
        return sb.toString();
    }
}
