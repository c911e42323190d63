/*
 * Reports a failure to an observer by wrapping the message in a new CallException and calling
 * onError.
 */
package app.util;

import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;

public final class CallErrorNotifier {
    public static void dispatchError(String message, IObserver observer) {
        observer.onError(new CallException(message));
    }
}
