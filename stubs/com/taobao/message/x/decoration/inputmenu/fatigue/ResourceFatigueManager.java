// Stand-in for the messaging SDK (com.taobao.message.x.decoration.inputmenu.fatigue): counts how often each menu tip showed, by key. The limits come from the server's rules, which are not available, so no tip counts as shown too often.
package com.taobao.message.x.decoration.inputmenu.fatigue;

import com.taobao.message.x.decoration.inputmenu.fatigue.model.FatigueRule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceFatigueManager {
    private static final Map<String, Integer> SHOW_COUNTS = new HashMap<>();

    public static boolean isFatigue(List<FatigueRule> rules, String fatigueKey) {
        return false;
    }

    public static synchronized void incFatigue(String fatigueKey, List<FatigueRule> rules) {
        Integer count = SHOW_COUNTS.get(fatigueKey);
        SHOW_COUNTS.put(fatigueKey, count == null ? 1 : count + 1);
    }
}
