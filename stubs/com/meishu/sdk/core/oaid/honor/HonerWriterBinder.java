// Stand-in for com.meishu.sdk.core.oaid.honor.HonerWriterBinder of the Meishu ad SDK (not served): the client of the Honor device-id service; it asks the service for nothing, so no id comes back.
package com.meishu.sdk.core.oaid.honor;

public class HonerWriterBinder {
    public static class OaidServiceStub {
        /** The proxy of the bound Honor id service. */
        public static class OaidServiceProxy {
            private final android.os.IBinder remote;

            public OaidServiceProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            /** Asks for the advertising id: the device service is not called here, so the callback never fires. */
            public void getOaid(IHonorBinder.AbstractOaidBinder callback) { }
        }
    }
}
