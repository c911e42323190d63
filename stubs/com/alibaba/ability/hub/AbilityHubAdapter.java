// Stand-in for AbilityHubAdapter from the maker's SDK (com.alibaba.ability.hub): only the members the app calls.
// Replaced by the tree's own Kotlin class of the same name (src/main/java/com/alibaba/ability) once that joins the build; the setContext/setData/executeAsync names are the Kotlin class's, for callers to move to.
package com.alibaba.ability.hub;

public class AbilityHubAdapter {
    public AbilityHubAdapter() {
    }
    public AbilityHubAdapter(com.alibaba.ability.env.AbilityEnv a0) {
    }
    public void a(String a0, String a1, com.alibaba.ability.env.IAbilityContext a2, com.alibaba.fastjson.JSONObject a3, com.alibaba.ability.callback.IOnCallbackListener a4) {
    }
    public void executeAsync(String name, String api, com.alibaba.ability.env.IAbilityContext context, java.util.Map<String,Object> map, com.alibaba.ability.callback.IOnCallbackListener callback) {
    }
}
