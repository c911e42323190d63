// Stand-in for AbilityContext from the maker's SDK (com.alibaba.ability.env): only the members the app calls.
package com.alibaba.ability.env;

public class AbilityContext {
    public AbilityContext() {
    }
    public AbilityContext(com.alibaba.ability.env.AbilityEnv a0) {
    }
    public void f(java.util.HashMap<String,Object> a0) {
    }
}
