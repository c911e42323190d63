/*
 * Wraps code and desc in a CallException and passes it to observer.onError instead of throwing it.
 */
package app.util;

import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;

public final class ErrorObserverNotifier {
    public static void notifyError(String code, String desc, IObserver observer) {
        observer.onError(new CallException(code, desc));
    }
}
