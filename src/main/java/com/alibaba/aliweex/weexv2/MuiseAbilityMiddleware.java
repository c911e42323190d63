/*
 * Keeps a static list of AbilityStruct entries, filled once by the class initializer when the
 * class first loads, from a JSON array asset. The class body declares no middleware methods beyond
 * that initializer.
 */
package com.alibaba.aliweex.weexv2;

import android.text.TextUtils;

import com.alibaba.ability.middleware.IAbilityMiddleware;
import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.utils.WXFileUtils;
import com.taobao.weex.utils.WXLogUtils;

import java.util.ArrayList;
import java.util.List;

public class MuiseAbilityMiddleware implements IAbilityMiddleware {
    private static List<AbilityStruct> abilityStructs;

    // Loads the ability parameter conversion rules bundled in the assets
    static {
        try {
            // The list is set to empty first, so it stays an empty list, not null, when the asset
            // text is empty or reading throws before parseArray returns.
            abilityStructs = new ArrayList<>();
            String jsonStr = WXFileUtils.loadAsset("muise_ability_params_convert.json", WXEnvironment.getApplication());
            if (!TextUtils.isEmpty(jsonStr)) {
                abilityStructs = JSON.parseArray(jsonStr, AbilityStruct.class);
            }
        } catch (Exception e) {
            WXLogUtils.e(e.getMessage());
        }
    }

}
