// Stand-in for the ANetwork client (anetwork.channel): receives a request's status, body chunks and end.
package anetwork.channel.interceptor;

import anet.channel.bytes.ByteArray;
import anetwork.channel.aidl.DefaultFinishEvent;
import java.util.List;
import java.util.Map;

public interface Callback {
    void onResponseCode(int code, Map<String, List<String>> headers);

    void onDataReceiveSize(int index, int receivedSize, ByteArray data);

    void onFinish(DefaultFinishEvent event);
}
