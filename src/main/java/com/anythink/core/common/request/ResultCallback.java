/*
 * ResultListener whose onResult discards every result it receives.
 */
package com.anythink.core.common.request;

import com.anythink.core.common.listener.ResultListener;

final class ResultCallback implements ResultListener {
    ResultCallback() {
    }

    @Override
    public final void onResult(String result) {
    }
}
