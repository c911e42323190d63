package app.util;

public final class PlacementResolver {
    public static com.anythink.core.d.b resolvePlacement(com.anythink.core.d.d configManager) {
        // The key is read from t.O().G0() on every call.
        return configManager.h(com.anythink.core.common.c.t.O().G0());
    }
}
