/*
 * Turns JSON rule text into a TBUrlRuleResponse with fastjson. The result is kept only when it
 * carries a version that passes TBUrlRuleVersionCheck against the given version; otherwise the
 * method returns null.
 */
package com.taobao.tao.shop.rule.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.shop.rule.TBUrlRuleVersionCheck;
import com.taobao.tao.shop.rule.data.TBUrlRuleResponse;

public class RuleParser {

    public static TBUrlRuleResponse parseRuleContent(String version,String content){
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        TBUrlRuleResponse response;
        try {
            response = JSON.parseObject(content,TBUrlRuleResponse.class);
            // A parsed object with an empty or missing version is dropped instead of returned.
            if (!TextUtils.isEmpty(response.version)){
                if (TBUrlRuleVersionCheck.checkVersion(version,response.version)){
                    return response;
                }
            }
        }catch (Exception e){
            // A parse error, or a null result from parseObject that fails when version is read, is
            // logged here and the method falls through to null.
            Log.e("ShopRule", "parseRuleContent error ,bundle= "+version+"  ruleContent= "+content);
        }
        return null;

    }

}
