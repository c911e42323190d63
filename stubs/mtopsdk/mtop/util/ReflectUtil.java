// Stand-in for the MTOP gateway client (mtopsdk): turns a request's field map into its JSON data string.
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;
import java.util.Map;

public final class ReflectUtil {
    private ReflectUtil() {
    }

    public static String convertMapToDataStr(Map<String, String> map) {
        return map == null || map.isEmpty() ? "{}" : JSON.toJSONString(map);
    }

    public static String converMapToDataStr(Map<String, String> map) {
        return convertMapToDataStr(map);
    }
}
