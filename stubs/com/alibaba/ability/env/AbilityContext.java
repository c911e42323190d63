// Stand-in for AbilityContext from the maker's SDK (com.alibaba.ability.env): only the members the app calls.
// Replaced by the tree's own Kotlin class of the same name (src/main/java/com/alibaba/ability) once that joins the build; the setContext/setData/executeAsync names are the Kotlin class's, for callers to move to.
package com.alibaba.ability.env;

public class AbilityContext {
    public AbilityContext() {
    }
    public AbilityContext(com.alibaba.ability.env.AbilityEnv a0) {
    }
    public void f(java.util.HashMap<String,Object> a0) {
    }
    public void setData(java.util.Map<String,Object> data) {
    }
}
