// Stand-in for com.anythink.core.express.shake.ShakeManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.express.shake;

public class ShakeManager {
    private static com.anythink.core.express.shake.ShakeManager getInstanceInstance;
    public static synchronized com.anythink.core.express.shake.ShakeManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.express.shake.ShakeManager(); return getInstanceInstance; }
    public void registerListener(com.anythink.basead.sensor.SensorListener p0) { }
    public void unregisterListener(com.anythink.basead.sensor.SensorListener p0) { }
}
