// Stand-in for the ANetwork client (anetwork.channel): the plain-HTTP network; sends the same way as DegradableNetwork.
package anetwork.channel.http;

import android.content.Context;
import anetwork.channel.degrade.DegradableNetwork;

public class HttpNetwork extends DegradableNetwork {
    public HttpNetwork(Context context) {
        super(context);
    }
}
