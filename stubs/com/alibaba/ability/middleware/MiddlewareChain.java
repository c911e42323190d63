// Stand-in for MiddlewareChain from the maker's SDK (com.alibaba.ability.middleware): only the members the app calls.
// The middlewares have no members to call here, so the chain hands the call straight on to the invoker.
package com.alibaba.ability.middleware;

import com.alibaba.ability.callback.IOnCallbackListener;
import com.alibaba.ability.env.IAbilityContext;
import com.alibaba.ability.result.ExecuteResult;

import java.util.List;
import java.util.Map;

public class MiddlewareChain {
    public static ExecuteResult start(List<IAbilityMiddleware> middlewares, IAbilityInvoker invoker, IAbilityContext context,
                                      String name, String api, Map<String, Object> params, IOnCallbackListener callback) {
        return invoker.invoke(context, name, api, params, callback);
    }
}
