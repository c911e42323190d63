package app.util;

public final class ConfigLoader {
    /**
     * Nothing is cached here; every call goes through both static lookups again.
     */
    public static com.anythink.core.d.d loadConfig() {
        return com.anythink.core.d.d.b(com.anythink.core.common.c.t.O().q0());
    }
}
