// Stand-in for the messaging SDK (com.taobao.message.container.common.component): what a chat container was opened with; keeps its context and parameters.
package com.taobao.message.container.common.component;

import android.content.Context;
import android.os.Bundle;

public class RuntimeContext {
    private final Context context;
    private final Bundle param;

    public RuntimeContext(Context context, Bundle param) {
        this.context = context;
        this.param = param != null ? param : new Bundle();
    }

    public Context getContext() {
        return context;
    }

    public Bundle getParam() {
        return param;
    }
}
