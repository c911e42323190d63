// Stand-in for AbilityEnv from the maker's SDK (com.alibaba.ability.env): only the members the app calls.
package com.alibaba.ability.env;

public class AbilityEnv {
    public AbilityEnv() {
    }
    public AbilityEnv(String a0, String a1) {
    }
    public void e(Object a0) {
    }
}
