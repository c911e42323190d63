package app.util;

import java.util.Map;

/**
 * 从 map 获取 key 的值追加到 sb，再把 sb 的内容和结尾字符串追加到 target，返回新的 StringBuilder
 */
public final class MapValueAppender2 {

    public static StringBuilder appendMapValue(Map map, String key, StringBuilder sb,
                                               StringBuilder target, String suffix) {
        // A missing key or a null value appends the text "null".
        sb.append(map.get(key));
        target.append(sb.toString());
        target.append(suffix);
        // sb is not reset, and the caller gets a fresh empty builder back.
        return new StringBuilder();
    }
}
