// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): how a plugin answers one call;
// the answer goes to the callbacks of the call.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

public class WVCallBackContext {
    private final IWVWebView mWebView;
    private final String mToken;
    private final String mObjectName;
    private final String mMethodName;
    private final IJsApiSucceedCallBack mSucceed;
    private final IJsApiFailedCallBack mFailed;

    public WVCallBackContext(IWVWebView webView) {
        this(webView, null, null, null, null, null);
    }

    public WVCallBackContext(IWVWebView webView, String token, String objectName, String methodName,
                             IJsApiSucceedCallBack succeed, IJsApiFailedCallBack failed) {
        mWebView = webView;
        mToken = token;
        mObjectName = objectName;
        mMethodName = methodName;
        mSucceed = succeed;
        mFailed = failed;
    }

    public IWVWebView getWebview() {
        return mWebView;
    }

    public String getToken() {
        return mToken;
    }

    public void success() {
        success(new WVResult(WVResult.SUCCESS));
    }

    public void success(WVResult result) {
        if (result == null) {
            result = new WVResult();
        }
        result.setSuccess();
        success(result.toJsonString());
    }

    public void success(String json) {
        if (mSucceed != null) {
            mSucceed.succeed(json);
        }
    }

    public void successAndKeepAlive(String json) {
        if (mSucceed instanceof IExtJsApiSuccessCallBack) {
            ((IExtJsApiSuccessCallBack) mSucceed).successAndKeepAlive(json);
        } else if (mSucceed != null) {
            mSucceed.succeed(json);
        }
    }

    public void error() {
        error(new WVResult(WVResult.FAIL));
    }

    public void error(WVResult result) {
        error(result == null ? new WVResult().toJsonString() : result.toJsonString());
    }

    public void error(String json) {
        if (mFailed != null) {
            mFailed.fail(json);
        }
    }
}
