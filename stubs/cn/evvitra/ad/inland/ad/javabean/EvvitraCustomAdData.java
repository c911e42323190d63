// Stand-in for cn.evvitra.ad.inland.ad.javabean.EvvitraCustomAdData of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.ad.javabean;

public class EvvitraCustomAdData {
    public static class SeatbidBean {
        public static class BidBean {
            public static class HeadInfoBean {
                public static class Headerbean {
                }
            }
            public static class McBean {
                public static class CsBean {
                    public float getAcc() { return 0; }
                    public float getAng() { return 0; }
                    public int getAtype() { return 0; }
                    public int getX() { return 0; }
                    public int getY() { return 0; }
                    public int getZ() { return 0; }
                }
            }
        }
    }
}
