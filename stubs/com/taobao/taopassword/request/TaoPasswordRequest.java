// Stand-in for the password-share SDK (com.taobao.taopassword.request): one password lookup that can be started and cancelled.
package com.taobao.taopassword.request;

import android.content.Context;
import com.taobao.taopassword.listener.TPListener;

public interface TaoPasswordRequest {
    void request(Context context, Object requestContent, TPListener listener);

    void cancel();
}
