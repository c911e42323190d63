// Stand-in for IOnCallbackListener from the maker's SDK (com.alibaba.ability.callback): only the members the app calls.
package com.alibaba.ability.callback;

import com.alibaba.ability.result.ErrorResult;
import com.alibaba.ability.result.ExecuteResult;
import com.alibaba.ability.result.ExecutingResult;
import com.alibaba.ability.result.FinishResult;

public interface IOnCallbackListener {
    // Hands each result on to the callback of its kind; other results (InternalResult) are dropped.
    default void onCallback(ExecuteResult result) {
        if (result instanceof FinishResult) {
            onCallback((FinishResult) result);
        } else if (result instanceof ExecutingResult) {
            ongoingCallback((ExecutingResult) result);
        } else if (result instanceof ErrorResult) {
            onErrorCallback((ErrorResult) result);
        }
    }
    default void ongoingCallback(ExecutingResult executingResult) {
    }
    default void onCallback(FinishResult finishResult) {
    }
    default void onErrorCallback(ErrorResult errorResult) {
    }
}
