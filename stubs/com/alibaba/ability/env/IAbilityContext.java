// Stand-in for IAbilityContext from the maker's SDK (com.alibaba.ability.env): only the members the app calls.
package com.alibaba.ability.env;

public interface IAbilityContext {
}
