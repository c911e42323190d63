// Stand-in for the maker's ability framework (com.alibaba.ability): an ability that a hub keeps under its name.
package com.alibaba.ability;

public interface IAbility {
}
