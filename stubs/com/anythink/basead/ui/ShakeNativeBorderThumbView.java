// Stand-in for com.anythink.basead.ui.ShakeNativeBorderThumbView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class ShakeNativeBorderThumbView extends android.widget.FrameLayout {
    public ShakeNativeBorderThumbView(android.content.Context context) { super(context); }
    public ShakeNativeBorderThumbView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public ShakeNativeBorderThumbView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public interface ShakeSensorListener {
        default boolean onSensorChanged(android.hardware.SensorEvent p0) { return false; }
    }
}
