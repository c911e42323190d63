/*
 * Result holder that keeps the current value and the one it replaced, along with headers, request
 * info, and finished and cancelled flags. setValue shifts current into previous before storing the
 * new value, so after calls with A and then B, previous is A and current is B.
 */
package com.bytedance.sdk.component.qa.request;

import com.bytedance.sdk.component.image.RequestInfo;
import com.bytedance.sdk.component.image.Result;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

import java.util.Map;

public class MutableValue<T> implements Result {
    private RequestInfo info;

    private boolean finished;
    private boolean cancelled;
    private T previous;
    private T current;
    private Map<String, String> headers;

    @Override
    @ATSMethod(4)
    public T getPrevious() {
        return previous;
    }

    @Override
    @ATSMethod(3)
    public T getCurrent() {
        return current;
    }

    @Override
    @ATSMethod(5)
    public void setValue(Object value) {
        previous = current;
        // The cast is unchecked, so a value of the wrong type is stored without error and fails
        // only where a T is expected.
        current = (T) value;
    }

    @Override
    @ATSMethod(8)
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    @ATSMethod(9)
    public boolean isFinished() {
        return finished;
    }

    @Override
    @ATSMethod(10)
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    @ATSMethod(11)
    public RequestInfo getInfo() {
        return info;
    }

}
