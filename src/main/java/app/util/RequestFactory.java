package app.util;

import com.alibaba.android.ultron.trade.data.request.Request;

/**
 * 创建 Request 并设置 p 和 r 属性
 */
public final class RequestFactory {

    public static Request buildRequest(String p, String r) {
        Request request = new Request();
        // Each call builds a new Request, so nothing is shared between calls.
        request.p(p);
        request.r(r);
        return request;
    }
}
