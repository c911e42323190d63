// Stand-in for IAbilityMiddleware from the maker's SDK (com.alibaba.ability.middleware): only the members the app calls.
package com.alibaba.ability.middleware;

public interface IAbilityMiddleware {
}
