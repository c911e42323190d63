// Stand-in for IOnCallbackListener from the maker's SDK (com.alibaba.ability.callback): only the members the app calls.
package com.alibaba.ability.callback;

public interface IOnCallbackListener {
    void ongoingCallback(com.alibaba.ability.result.ExecutingResult executingResult);
    void onCallback(com.alibaba.ability.result.FinishResult finishResult);
    void onErrorCallback(com.alibaba.ability.result.ErrorResult errorResult);
}
