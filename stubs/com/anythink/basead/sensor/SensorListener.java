// Stand-in for com.anythink.basead.sensor.SensorListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.sensor;

public interface SensorListener {
    default boolean onSensorChanged(android.hardware.SensorEvent p0) { return false; }
}
