/*
 * Finds a method by exact name and parameter types on an object's class or its superclasses, and
 * invokes it even if it is private. The caller gets the method's return value, or null.
 */
package com.alibaba.android.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射调用父类私有方法
 */

public class SuperClassReflectionUtils {
   public static Object invokeInheritedMethod(Object object, String methodName,
                                               Class<?>[] paramTypes, Object[] params) {
        Class<?> clazz = object.getClass();
        Method md = null;

        // The walk starts at the runtime class and stops before Object, so methods declared only
        // on Object are never found.
        for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                md = clazz.getDeclaredMethod(methodName, paramTypes);
            } catch (Exception e) {
                // 当前类没有声明该方法，继续在父类中查找
                continue;
            }
            // Stopping at the first match uses the most-derived declaration, so a subclass version
            // wins over a superclass one.
            break;
        }

        // A method that is not found, a reflection failure after a printed stack trace, and a void
        // or null-returning method all give null, so callers cannot tell these cases apart.
        if (md != null) {
            try {
                md.setAccessible(true); // 把私有方法临时修改为公有
                return md.invoke(object, params);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
