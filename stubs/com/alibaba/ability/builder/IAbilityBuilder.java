// Stand-in for the maker's ability framework (com.alibaba.ability.builder): makes an ability; null when it cannot.
package com.alibaba.ability.builder;

import com.alibaba.ability.IAbility;

public interface IAbilityBuilder {
    IAbility build();
}
