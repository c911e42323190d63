// Stand-in for the MTOP gateway client (mtopsdk): the device id the gateway assigned; none was ever assigned here, so there is no local one.
package mtopsdk.mtop.deviceid;

import android.content.Context;

public class DeviceIDManager {
    private static final DeviceIDManager INSTANCE = new DeviceIDManager();

    public static DeviceIDManager getInstance() {
        return INSTANCE;
    }

    public String getLocalDeviceID(Context context, String appKey) {
        return null;
    }
}
