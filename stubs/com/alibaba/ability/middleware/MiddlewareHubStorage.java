// Stand-in for MiddlewareHubStorage from the maker's SDK (com.alibaba.ability.middleware): only the members the app calls.
package com.alibaba.ability.middleware;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MiddlewareHubStorage {
    public static final List<IAbilityMiddleware> middlewareHub = new CopyOnWriteArrayList<>();
}
