/*
 * Lazily loads the behavior protocol implementation by class name through reflection and hands out
 * one shared instance. Construction prefers a static getInstance method and falls back to the
 * no-argument constructor; failures are printed and yield null.
 */
package com.taobao.android.behavir;

import java.lang.reflect.Method;

import app.util.StringPair;

public class AliBehaviRProtocolFetcher {

    public static AbstractBehaviRProtocol fetchBehaviRProtocol() {
        return Holder.INSTANCE;
    }

    /**
     * Class initialization of this holder runs the lookup once, on the first fetchBehaviRProtocol
     * call, so a null result stays null for later calls.
     */
    private static class Holder {
        private static final AbstractBehaviRProtocol INSTANCE = getObjectFromClassName(AbstractBehaviRProtocol.class, "com.taobao.android.behavir.BehaviR");
    }

    private static <T> T getDefaultServiceIMP(Class<T> cla) {
        String classAnme = cla.getName();
        // Example: x.FooInterface becomes x.FooImp; replace swaps every occurrence of Interface in
        // the name, not just the suffix.
        if(classAnme.endsWith("Interface")) {
            classAnme = classAnme.replace("Interface", "Imp");
        } else {
            classAnme = StringPair.concatPair(classAnme, "Imp");
        }
        Class cls = null;

        try {
            cls = Class.forName(classAnme);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        T inst = null;

        try {
            Method method = cls.getDeclaredMethod("getInstance");
            if (method != null) {
                inst = (T) method.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Reached when getInstance is missing, inaccessible or throws; the class then
                // needs an accessible no-argument constructor.
                inst =  (T) cls.newInstance();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return inst;
    }

    private static <T> T getObjectFromClassName(Class<T> cla, String className) {
        Class cls = null;
        try {
            cls = Class.forName(className);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        T inst = null;

        try {
            Method method = cls.getDeclaredMethod("getInstance");
            if (method != null) {
                inst = (T) method.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                inst =  (T) cls.newInstance();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return inst;
    }
}
