// Stand-in for the MTOP gateway client (mtopsdk): maps request objects to gateway calls and reply bodies to output objects (via fastjson).
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public final class MtopConvert {
    private static final Set<String> CONTROL_FIELDS = new HashSet<>(Arrays.asList(
            "API_NAME", "VERSION", "NEED_ECODE", "NEED_SESSION", "ORIGINALJSON", "serialVersionUID"));

    private MtopConvert() {
    }

    /**
     * Reads API_NAME, VERSION, NEED_ECODE and NEED_SESSION from the input object; every other field
     * with a value becomes a data parameter (plain values as text, others as JSON).
     */
    public static MtopRequest inputDoToMtopRequest(Object inputDo) {
        if (inputDo == null) {
            return null;
        }
        if (inputDo instanceof MtopRequest) {
            return (MtopRequest) inputDo;
        }
        MtopRequest request = new MtopRequest();
        Map<String, String> params = new HashMap<>();
        for (Class<?> type = inputDo.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                String name = field.getName();
                int modifiers = field.getModifiers();
                if (field.isSynthetic() || name.startsWith("$") || Modifier.isTransient(modifiers)) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(Modifier.isStatic(modifiers) ? null : inputDo);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    continue;
                }
                if (CONTROL_FIELDS.contains(name)) {
                    if ("API_NAME".equals(name) && request.getApiName() == null && value != null) {
                        request.setApiName(value.toString());
                    } else if ("VERSION".equals(name) && request.getVersion() == null && value != null) {
                        request.setVersion(value.toString());
                    } else if ("NEED_ECODE".equals(name) && value instanceof Boolean) {
                        request.setNeedEcode((Boolean) value);
                    } else if ("NEED_SESSION".equals(name) && value instanceof Boolean) {
                        request.setNeedSession((Boolean) value);
                    }
                    continue;
                }
                if (Modifier.isStatic(modifiers) || value == null || params.containsKey(name)) {
                    continue;
                }
                boolean plain = value instanceof CharSequence || value instanceof Number
                        || value instanceof Boolean || value instanceof Character;
                params.put(name, plain ? value.toString() : JSON.toJSONString(value));
            }
        }
        request.dataParams = params;
        request.setData(ReflectUtil.convertMapToDataStr(params));
        return request;
    }

    /** The reply body mapped onto the output class; null when there is no body or no class. */
    public static BaseOutDo mtopResponseToOutputDO(MtopResponse response, Class<?> outClass) {
        if (response == null) {
            return null;
        }
        return jsonToOutputDO(response.getBytedata(), outClass);
    }

    public static BaseOutDo jsonToOutputDO(byte[] json, Class<?> outClass) {
        if (json == null || json.length == 0 || outClass == null) {
            return null;
        }
        Object out = JSON.parseObject(json, outClass);
        return out instanceof BaseOutDo ? (BaseOutDo) out : null;
    }

    public static BaseOutDo convertJsonToOutputDO(byte[] json, Class<?> outClass) {
        return jsonToOutputDO(json, outClass);
    }
}
