// Stand-in for the ANet network library (anet.channel): tells quality listeners when their filter's verdict on the sampled speed changes.
package anet.channel.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BandWidthListenerHelper {
    private static final BandWidthListenerHelper INSTANCE = new BandWidthListenerHelper();

    private final Map<INetworkQualityChangeListener, QualityChangeFilter> listeners = new ConcurrentHashMap<>();

    public static BandWidthListenerHelper getInstance() {
        return INSTANCE;
    }

    public void addQualityChangeListener(INetworkQualityChangeListener listener, QualityChangeFilter filter) {
        if (listener != null) {
            listeners.put(listener, filter != null ? filter : new QualityChangeFilter());
        }
    }

    public void removeQualityChangeListener(INetworkQualityChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    void onSpeedSampled(double speed) {
        for (Map.Entry<INetworkQualityChangeListener, QualityChangeFilter> entry : listeners.entrySet()) {
            QualityChangeFilter filter = entry.getValue();
            if (filter.update(speed)) {
                entry.getKey().onNetworkQualityChanged(filter.isSlow() ? NetworkSpeed.Slow : NetworkSpeed.Fast);
            }
        }
    }
}
