package mivevan.android.common.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reflection helpers over the common ReflectionUtils.
 */
public class ReflectionUtils {

    private ReflectionUtils() {
    }

    /** Calls the method of that name on the receiver; null when it is missing or fails. */
    public static Object invokeMethod(Object receiver, String methodName, Object... args) {
        return com.taobao.trip.common.util.ReflectionUtils.invoke(receiver, methodName, args);
    }

    /** Reads a field of any visibility; throws IllegalArgumentException when there is none. */
    public static Object getFieldValue(Object object, String fieldName) {
        return com.taobao.trip.common.util.ReflectionUtils.getFieldValue(object, fieldName);
    }

    /**
     * The class given as type argument index of the generic type the instance's class (or a
     * superclass) implements or extends, e.g. CarListRes for a Callback&lt;CarListRes&gt;; null when
     * it names no concrete class.
     */
    public static Class<?> getTypeArgument(Object instance, Class<?> genericType, int index) {
        for (Class<?> c = instance.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type[] candidates = concat(c.getGenericInterfaces(), c.getGenericSuperclass());
            for (Type type : candidates) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == genericType) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                    if (arg instanceof ParameterizedType) {
                        return (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                    return null;
                }
            }
        }
        return null;
    }

    private static Type[] concat(Type[] interfaces, Type superclass) {
        Type[] all = new Type[interfaces.length + 1];
        System.arraycopy(interfaces, 0, all, 0, interfaces.length);
        all[interfaces.length] = superclass;
        return all;
    }
}
