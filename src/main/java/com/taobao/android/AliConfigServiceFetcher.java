/*
 * Finds a service implementation by naming convention and reflection. The requested class name has
 * "Interface" replaced by "Imp", or gets "Imp" appended when it does not end in "Interface". The
 * implementation class's static getInstance() is tried first, and its no-arg constructor after
 * that. A result that is an AliConfigInterface is cached in a static field, which setConfigService
 * can also set, and that cached object is returned whenever it is an instance of the requested
 * class.
 */
package com.taobao.android;

import java.lang.reflect.Method;

import app.util.StringPair;

public class AliConfigServiceFetcher {

    private static AliConfigInterface _serviceIMP;

    /**
     * The first non-null config service result is cached and returned on later calls whose
     * requested class it is an instance of.
     */
    public static <T> T getAliInfrastructureService(Class<T> clazz) {
        if (_serviceIMP != null && clazz.isInstance(_serviceIMP)) {
            return clazz.cast(_serviceIMP);
        }
        T obj = getDefaultServiceIMP(clazz);
        if (obj instanceof AliConfigInterface) {
            // Only an AliConfigInterface result is cached.
            _serviceIMP = (AliConfigInterface)obj;
        }
        return obj;
    }

    public static AliConfigInterface getConfigService() {
        Object service = getAliInfrastructureService(AliConfigInterface.class);
        if (service instanceof AliConfigInterface) {
            return (AliConfigInterface)service;
        }
        return null;
    }

    private static <T> T getDefaultServiceIMP(Class<T> clazz) {
        String className = clazz.getName();
        // For example, AliImageServiceInterface maps to AliImageServiceImp in the same package.
        // replace changes every "Interface" in the full name, so package segments that contain
        // that word are changed too.
        String impClassName = className.endsWith("Interface") ? className.replace("Interface", "Imp") : StringPair.concatPair(className, "Imp");
        Class<?> impClass;
        try {
            impClass = Class.forName(impClassName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Object obj = null;
        try {
            // getDeclaredMethod throws when getInstance is absent, which routes control to the
            // constructor fallback below. The null check never takes its false branch.
            Method method = impClass.getDeclaredMethod("getInstance");
            if (method != null) {
                obj = method.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // When this also fails, obj stays null and the caller gets null.
                obj = impClass.newInstance();
            } catch (Exception exception) {
                e.printStackTrace();
            }
        }
        // Unchecked cast: an object of the wrong type is not caught here but fails where the
        // caller uses it.
        return (T)obj;
    }

    public static void setConfigService(AliConfigInterface aliConfigInterface) {
        _serviceIMP = aliConfigInterface;
    }

}
