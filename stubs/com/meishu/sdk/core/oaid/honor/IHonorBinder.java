// Stand-in for com.meishu.sdk.core.oaid.honor.IHonorBinder of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.oaid.honor;

public interface IHonorBinder {
    public static class AbstractOaidBinder {
        public void onOaidResult(int p0, android.os.Bundle p1) {}
        public void onOaidResultData(int p0, long p1, boolean p2, float p3, double p4, java.lang.String p5) {}
    }
}
