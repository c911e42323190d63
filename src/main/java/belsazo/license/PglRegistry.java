/*
 * Maps integer codes to Component instances in a SparseArray that is created in the static
 * initializer. Each code may be registered only once.
 */
package belsazo.license;

import android.util.SparseArray;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

public final class PglRegistry {

    public static final int VERSION;

    private static final SparseArray<Component> registry;
    
    public abstract static class Component {
    }

    public static void register(int code, Component component) {
        Component existing = registry.get(code);
        // If the code is already taken, a RuntimeException is thrown before put, so the first
        // registration stays. Its message is formatted from a native-bridge string with the
        // existing component's toString.
        if (existing != null) {
            Object[] swLocal = { existing.toString() };
            String strMery = (String) MatrixBridge.call(16777217, 0, 0L, "", new byte[]{});
            String strDsk =  String.format(strMery, swLocal);
            throw new RuntimeException(strDsk);
        }
        registry.put(code,component);
    }

    static {
        VERSION = 0;
        registry = new SparseArray<>();
    }
}
