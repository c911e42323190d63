// Stand-in for IAbilityInvoker from the maker's SDK (com.alibaba.ability.middleware): only the members the app calls.
package com.alibaba.ability.middleware;

import com.alibaba.ability.callback.IOnCallbackListener;
import com.alibaba.ability.env.IAbilityContext;
import com.alibaba.ability.result.ErrorResult;
import com.alibaba.ability.result.ExecuteResult;

import java.util.Map;

public interface IAbilityInvoker {
    // No ability implementation comes with this stand-in, so every call ends in an ErrorResult.
    default ExecuteResult invoke(IAbilityContext context, String name, String api, Map<String, Object> params,
                                 IOnCallbackListener callback) {
        ErrorResult result = new ErrorResult("404", "ability not found: " + name + "." + api, null);
        callback.onCallback(result);
        return result;
    }
}
