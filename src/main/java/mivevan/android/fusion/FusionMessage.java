package mivevan.android.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request sent over the FusionBus to the actor of a service. It carries the params in, and
 * the response data or the error out; each change of state is reported to the FusionCallBack
 * on the main thread.
 */
public class FusionMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum SCHEME {
        Page, Native, Bridge, Unknow
    }

    // State of a message: not sent, running, done, failed or cancelled.
    private static final int STATE_ORIGIN = 0;
    private static final int STATE_START = 1;
    private static final int STATE_FINISH = 2;
    private static final int STATE_FAILED = 3;
    private static final int STATE_CANCEL = 4;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String service;
    private String actor;
    private SCHEME scheme = SCHEME.Unknow;
    private final Map<String, Object> params = new HashMap<>();
    private transient Object responseData;
    private Map<String, List<String>> responseHeaders;
    private volatile int state = STATE_ORIGIN;
    private int errorCode;
    private String errorMsg;
    private String errorDesp;
    private String errorDesc1;
    private String errorDesc2;
    private transient FusionCallBack fusionCallBack;
    /** Set once the callback has heard how this send ended: finished, failed or cancelled. */
    private transient boolean endTold;
    private transient Context context;
    private List<FusionMessage> subMessages;
    private transient FusionMessage parent;
    private int[] animations;
    private long timeouts;
    private int requestCode = -1;
    private String callback;
    private boolean fromCache;
    private boolean supportJson = true;

    public FusionMessage() {
    }

    public FusionMessage(String service, String actor) {
        this.service = service;
        this.actor = actor;
    }

    /**
     * Fails the message with code 3 if it is still unfinished once its timeout has passed. A
     * message without a timeout waits for ever.
     */
    public static void waitingMessageTimeouts(final FusionMessage message) {
        if (message == null || message.timeouts <= 0) {
            return;
        }
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (message.state == STATE_ORIGIN || message.state == STATE_START) {
                    message.setError(3, "timeout", "timeout");
                }
            }
        }, message.timeouts);
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public SCHEME getScheme() {
        return scheme;
    }

    public void setScheme(SCHEME scheme) {
        this.scheme = scheme;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public void setParam(String key, Object value) {
        params.put(key, value);
    }

    public boolean containParam(String key) {
        return params.containsKey(key);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /** Params given as the text of a json object. */
    public void setParams(String json) {
        JSONObject object = JSON.parseObject(json);
        if (object != null) {
            setParams(object);
        }
    }

    public void setParams(Map<String, ?> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public String getParamsForJsonString() {
        return JSON.toJSONString(params);
    }

    public void setFusionCallBack(FusionCallBack fusionCallBack) {
        this.fusionCallBack = fusionCallBack;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public List<FusionMessage> getSubMessage() {
        return subMessages;
    }

    public void setSubMessage(FusionMessage subMessage) {
        if (subMessages == null) {
            subMessages = new ArrayList<>();
        }
        subMessage.parent = this;
        subMessages.add(subMessage);
    }

    public int[] getAnimations() {
        return animations;
    }

    public void setAnimations(int enter, int exit, int popEnter, int popExit) {
        this.animations = new int[]{enter, exit, popEnter, popExit};
    }

    public void setTimeouts(long timeouts) {
        this.timeouts = timeouts;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public boolean getFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setSupportJson(boolean supportJson) {
        this.supportJson = supportJson;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, List<String>> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public Object getResponseData() {
        return responseData;
    }

    /**
     * The response of the message with that request code: this message's own, else that of the
     * sub-message carrying the code; null when none carries it.
     */
    public Object getResponseData(int requestCode) {
        if (this.requestCode == requestCode) {
            return responseData;
        }
        if (subMessages != null) {
            for (FusionMessage subMessage : subMessages) {
                if (subMessage.requestCode == requestCode) {
                    return subMessage.responseData;
                }
            }
        }
        return null;
    }

    /**
     * Sets the result and finishes the message: the callback's onFinish follows on the main
     * thread, once the sub-messages (which the handler runs after it) have ended too, so that it
     * can read their responses. A cancelled message stays cancelled.
     */
    public void setResponseData(Object responseData) {
        if (state == STATE_CANCEL) {
            return;
        }
        this.responseData = responseData;
        state = STATE_FINISH;
        if (subMessagesEnded()) {
            notifyCallBack(STATE_FINISH);
            tellParent();
        }
    }

    /** True when there are none, the last one has finished, or one failed and so stopped the rest. */
    private boolean subMessagesEnded() {
        if (subMessages == null || subMessages.isEmpty()) {
            return true;
        }
        for (FusionMessage subMessage : subMessages) {
            if (subMessage.state == STATE_FAILED || subMessage.state == STATE_CANCEL) {
                return true;
            }
        }
        FusionMessage last = subMessages.get(subMessages.size() - 1);
        return last.state == STATE_FINISH && last.subMessagesEnded();
    }

    /** A sub-message has ended: its finished parent's callback hears the finish once all have. */
    private void tellParent() {
        if (parent != null && parent.state == STATE_FINISH && parent.subMessagesEnded()) {
            parent.notifyCallBack(STATE_FINISH);
            parent.tellParent();
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorDesp() {
        return errorDesp;
    }

    public String getErrorString() {
        return errorCode + ":" + errorMsg + ":" + errorDesp;
    }

    public String getErrorDesc1() {
        return errorDesc1;
    }

    public void setErrorDesc1(String errorDesc1) {
        this.errorDesc1 = errorDesc1;
    }

    public String getErrorDesc2() {
        return errorDesc2;
    }

    public void setErrorDesc2(String errorDesc2) {
        this.errorDesc2 = errorDesc2;
    }

    /** Fails the message; the callback's onFailed follows on the main thread. */
    public void setError(int errorCode, String errorMsg, String errorDesp) {
        if (setErrorWithoutNotify(errorCode, errorMsg, errorDesp)) {
            notifyCallBack(STATE_FAILED);
            tellParent();
        }
    }

    /** Fails the message without telling the callback; false when it was cancelled already. */
    public boolean setErrorWithoutNotify(int errorCode, String errorMsg, String errorDesp) {
        if (state == STATE_CANCEL) {
            return false;
        }
        this.errorCode = errorCode;
        this.errorMsg = FusionBusGlobals.errorParser.parse(errorMsg);
        this.errorDesp = errorDesp;
        state = STATE_FAILED;
        return true;
    }

    public void setOriginState() {
        state = STATE_ORIGIN;
        endTold = false;
        responseData = null;
        errorCode = 0;
        errorMsg = null;
        errorDesp = null;
    }

    public void start() {
        state = STATE_START;
        notifyCallBack(STATE_START);
    }

    public void cancel() {
        if (state == STATE_FINISH || state == STATE_CANCEL) {
            return;
        }
        state = STATE_CANCEL;
        notifyCallBack(STATE_CANCEL);
    }

    public boolean isCancel() {
        return state == STATE_CANCEL;
    }

    public boolean isFailed() {
        return state == STATE_FAILED;
    }

    private void notifyCallBack(final int what) {
        final FusionCallBack cb = fusionCallBack;
        if (cb == null) {
            return;
        }
        // A send ends once: the actor's own failure after the timeout has failed the message is not told again.
        synchronized (this) {
            if (endTold) {
                return;
            }
            endTold = what != STATE_START;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case STATE_START:
                        cb.onStart();
                        break;
                    case STATE_FINISH:
                        cb.onFinish(FusionMessage.this);
                        break;
                    case STATE_FAILED:
                        cb.onFailed(FusionMessage.this);
                        break;
                    default:
                        cb.onCancel();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    @Override
    public String toString() {
        return "FusionMessage{service=" + service + ", actor=" + actor + ", params=" + params + "}";
    }
}
