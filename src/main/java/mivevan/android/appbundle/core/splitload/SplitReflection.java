package mivevan.android.appbundle.core.splitload;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the hidden members of the platform's class loaders and asset manager that split
 * loading needs.
 */
final class SplitReflection {

    private SplitReflection() {
    }

    /** The DexPathList that a BaseDexClassLoader keeps its dex and library paths in. */
    static Object pathList(ClassLoader loader) throws ReflectiveOperationException {
        Field field = findField(loader.getClass(), "pathList");
        return field.get(loader);
    }

    static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + type);
    }

    static Method findMethod(Class<?> type, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name + " in " + type);
    }

    /** Adds one dex, apk, jar or zip file to the loader's dex path. */
    static void addDexPath(ClassLoader loader, String path, java.io.File optimizedDirectory)
            throws ReflectiveOperationException {
        Object pathList = pathList(loader);
        try {
            findMethod(pathList.getClass(), "addDexPath", String.class, java.io.File.class, boolean.class)
                    .invoke(pathList, path, optimizedDirectory, false);
        } catch (NoSuchMethodException e) {
            findMethod(pathList.getClass(), "addDexPath", String.class, java.io.File.class)
                    .invoke(pathList, path, optimizedDirectory);
        }
    }
}
