/*
 * Holds the shake thresholds for one ad and, in twist mode, one angle tracker per enabled axis.
 * The constructor copies acceleration and angle limits from the ad's cs settings and stores the
 * listener; when atype is 9 it turns on twist mode and creates an EvvitraSensorAng for each of x,
 * y and z equal to 1. Each tracker reads the outer shakeDegrees on every update, and getParam
 * joins the filter flag, maximum acceleration, enabled axes and finished axes into one
 * comma-separated string.
 */
package cn.evvitra.ad.inland.ad.utils.sensor;

import androidx.annotation.Keep;

import cn.evvitra.ad.inland.ad.javabean.EvvitraCustomAdData;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;

@Keep
public class EvvitraSensorBean {


    private boolean isBaiduFilter = false;
    private double maxAceDirect;//除了陀螺仪的最大摇一摇加速度
    private float shakeSpeed = 0;//所有摇一摇都用的摇一摇加速值
    private float shakeDegrees = 0;//所有摇一摇都用的欧拉角速度值
    private SensorManagerManager.OnShakeListener shakeListener;//回调
    private boolean isTwist = false;//是否陀螺仪摇一摇

    /**
     * Axis switches copied from cs; only the value 1 enables an axis, and getParam lists enabled
     * axes from these.
     */
    private int x = 0;
    private int y = 0;
    private int z = 0;
    public EvvitraSensorAng evvitraSensorAngX;
    public EvvitraSensorAng evvitraSensorAngY;
    public EvvitraSensorAng evvitraSensorAngZ;

    /**
     * Builds four comma-separated parts: filter flag 1 or 0, maxAceDirect, enabled axes, and axes
     * whose tracker passed all four stages. Example: filter on, maxAceDirect 12.5, x and z
     * enabled, only x finished gives "1,12.5,xz,x"; an exception yields an empty string.
     */
    public String getParam() {
        String param = "";
        try {
            param = (isBaiduFilter ? "1" : "0") + "," + maxAceDirect + ("," + (x == 1 ? "x" : "") + (y == 1 ? "y" : "") + (z == 1 ? "z" : ""))
                    + ("," +
                    ((evvitraSensorAngX != null && evvitraSensorAngX.started && evvitraSensorAngX.reachedLow && evvitraSensorAngX.returnedNear && evvitraSensorAngX.reachedHigh) ? "x" : "") +
                    ((evvitraSensorAngY != null && evvitraSensorAngY.started && evvitraSensorAngY.reachedLow && evvitraSensorAngY.returnedNear && evvitraSensorAngY.reachedHigh) ? "y" : "") +
                    ((evvitraSensorAngZ != null && evvitraSensorAngZ.started && evvitraSensorAngZ.reachedLow && evvitraSensorAngZ.returnedNear && evvitraSensorAngZ.reachedHigh) ? "z" : "") +
                    "");
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return param;
    }

    /**
     * A null cs leaves speed and degrees at 0, twist mode off and no trackers, but the listener is
     * still stored.
     */
    public EvvitraSensorBean(EvvitraCustomAdData.SeatbidBean.BidBean.McBean.CsBean cs, SensorManagerManager.OnShakeListener shakeListener) {

        if (cs != null) {
            this.shakeSpeed = cs.getAcc();
            this.shakeDegrees = cs.getAng();
            // Only atype 9 enables twist mode; trackers exist only for axes set to 1, so the
            // others stay null and getParam skips them.
            if (cs.getAtype() == 9) {
                this.isTwist = true;
                this.x = (cs.getX());
                this.y = (cs.getY());
                this.z = (cs.getZ());
                if (this.x == 1) {
                    this.evvitraSensorAngX = new EvvitraSensorAng();
                }
                if (this.y == 1) {
                    this.evvitraSensorAngY = new EvvitraSensorAng();
                }
                if (this.z == 1) {
                    this.evvitraSensorAngZ = new EvvitraSensorAng();
                }
            } else {
                this.isTwist = false;
            }
        }
        this.shakeListener = shakeListener;
    }


    public double getMaxAceDirect() {
        return maxAceDirect;
    }

    public float getShakeDegrees() {
        return shakeDegrees;
    }

    public SensorManagerManager.OnShakeListener getShakeListener() {
        return shakeListener;
    }

    public float getShakeSpeed() {
        return shakeSpeed;
    }

    public boolean isTwist() {
        return isTwist;
    }

    public void setBaiduFilter(boolean baiduFilter) {
        isBaiduFilter = baiduFilter;
    }

    public void setMaxAceDirect(double maxAceDirect) {
        this.maxAceDirect = maxAceDirect;
    }

    @Override
    public String toString() {
        try {
            return "EvvitraSensorBean{" +
                    "shakeSpeed=" + shakeSpeed +
                    ", shakeDegrees=" + shakeDegrees +
                    ", isBaiduFilter=" + isBaiduFilter +
                    ", shakeListener=" + shakeListener +
                    ", isTwist=" + isTwist +
                    ", x=" + x +
                    ", y=" + y +
                    ", z=" + z +
                    '}';
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            return "";
        }
    }


    /**
     * 单轴扭转检测：记录基准角后，依次判断向一侧转过阈值、回到基准附近、再向另一侧转过阈值
     */
    public final class EvvitraSensorAng {
        public double baseAngle;
        public boolean started = false;
        public boolean reachedLow = false;
        public boolean returnedNear = false;
        public boolean reachedHigh = false;

        /**
         * Feeds one angle reading and returns true once the low, near, high sequence has
         * completed, advancing at most one stage per call. Example with shakeDegrees 30 and first
         * reading 50: a reading of 20 or less marks low, then one from 40 to 60 marks near, then
         * 80 or more returns true.
         */
        public final boolean update(double angle) {
            // Readings of exactly 0 are skipped until a baseline exists; the first nonzero reading
            // becomes the baseline and counts toward no stage.
            if (!started && angle != 0) {
                baseAngle = angle;
                started = true;
                return false;
            }
            if (!reachedLow) {
                if (angle <= baseAngle - shakeDegrees) {
                    reachedLow = true;
                }
                return false;
            } else if (!returnedNear) {
                // The return window is a fixed 10 either side of the baseline, whatever
                // shakeDegrees is.
                if (Math.abs(baseAngle - angle) <= 10) {
                    returnedNear = true;
                }
                return false;
            } else if (!reachedHigh) {
                if (angle >= baseAngle + shakeDegrees) {
                    reachedHigh = true;
                    return true;
                }
                return false;
            } else {
                // Nothing in this class resets the flags, so after completion every further
                // reading returns true.
                return true;
            }
        }
    }

}
