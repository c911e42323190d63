// Stand-in for AbilityHubAdapter from the maker's SDK (com.alibaba.ability.hub): only the members the app calls.
package com.alibaba.ability.hub;

public class AbilityHubAdapter {
    public AbilityHubAdapter() {
    }
    public AbilityHubAdapter(com.alibaba.ability.env.AbilityEnv a0) {
    }
    public void a(String a0, String a1, com.alibaba.ability.env.IAbilityContext a2, com.alibaba.fastjson.JSONObject a3, com.alibaba.ability.callback.IOnCallbackListener a4) {
    }
}
