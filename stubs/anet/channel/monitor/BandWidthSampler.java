// Stand-in for the ANet network library (anet.channel): estimates download speed (KB/s) from received data samples.
package anet.channel.monitor;

public class BandWidthSampler {
    private static final BandWidthSampler INSTANCE = new BandWidthSampler();

    private double speed;
    private boolean sampled;

    public static BandWidthSampler getInstance() {
        return INSTANCE;
    }

    /** One download of the given size between the two times (millis); the estimate is a moving average. */
    public void onDataReceived(long startTime, long endTime, long bytes) {
        long duration = endTime - startTime;
        if (duration <= 0 || bytes <= 0) {
            return;
        }
        double sample = (bytes / 1024.0) / (duration / 1000.0);
        double current;
        synchronized (this) {
            speed = sampled ? speed * 0.6 + sample * 0.4 : sample;
            sampled = true;
            current = speed;
        }
        BandWidthListenerHelper.getInstance().onSpeedSampled(current);
    }

    public synchronized double getNetSpeedValue() {
        return speed;
    }

    /** Slow once a sample puts the estimate at or under the default threshold; Fast before any sample. */
    public synchronized NetworkSpeed getNetSpeed() {
        return sampled && speed <= QualityChangeFilter.SLOW_SPEED ? NetworkSpeed.Slow : NetworkSpeed.Fast;
    }
}
