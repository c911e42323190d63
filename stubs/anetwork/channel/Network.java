// Stand-in for the ANetwork client (anetwork.channel): sends requests.
package anetwork.channel;

import android.os.Handler;
import anetwork.channel.aidl.Connection;
import java.util.concurrent.Future;

public interface Network {
    Response syncSend(Request request, Object context);

    Future<Response> asyncSend(Request request, Object context, Handler handler, NetworkListener listener);

    Connection getConnection(Request request, Object context);
}
