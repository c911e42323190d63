// Stand-in for AbilityEnv from the maker's SDK (com.alibaba.ability.env): only the members the app calls.
// Replaced by the tree's own Kotlin class of the same name (src/main/java/com/alibaba/ability) once that joins the build; the setContext/setData/executeAsync names are the Kotlin class's, for callers to move to.
package com.alibaba.ability.env;

public class AbilityEnv {
    public AbilityEnv() {
    }
    public AbilityEnv(String a0, String a1) {
    }
    public void e(Object a0) {
    }
    public AbilityEnv setContext(android.content.Context context) {
        return this;
    }
}
