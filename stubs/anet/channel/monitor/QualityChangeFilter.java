// Stand-in for the ANet network library (anet.channel): decides when a download speed (KB/s) counts as slow; keeps the last verdict.
package anet.channel.monitor;

public class QualityChangeFilter {
    /** Default threshold, in KB/s. */
    public static final double SLOW_SPEED = 40;

    private boolean isNetSpeedSlow;

    public boolean detectNetSpeedSlow(double downloadSpeed) {
        return downloadSpeed <= SLOW_SPEED;
    }

    public int getDelay() {
        return 0;
    }

    /** Records the verdict for this speed; true when it differs from the last one. */
    boolean update(double downloadSpeed) {
        boolean slow = detectNetSpeedSlow(downloadSpeed);
        boolean changed = slow != isNetSpeedSlow;
        isNetSpeedSlow = slow;
        return changed;
    }

    boolean isSlow() {
        return isNetSpeedSlow;
    }
}
