// Stand-in for the ANetwork client (anetwork.channel): sees every request and may wrap its callback.
package anetwork.channel.interceptor;

import anet.channel.request.Request;
import java.util.concurrent.Future;

public interface Interceptor {
    Future intercept(Chain chain);

    interface Chain {
        Request request();

        Callback callback();

        Future proceed(Request request, Callback callback);
    }
}
