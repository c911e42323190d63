/*
 * Background task that applies new rule content for one bundle: it stores the content and, only if
 * that store reports success, the version, then parses the content. On the main thread a non-null
 * parse result replaces the bundle's entry in the manager's responseCache.
 */
package com.taobao.tao.shop.rule;

import android.os.AsyncTask;

import com.taobao.tao.shop.rule.data.TBUrlRuleResponse;
import com.taobao.tao.shop.rule.util.RuleParser;

class TBUrlRuleUpdateTask extends AsyncTask {

    final TBUrlRuleDataManager manager;
    final String bundleName;
    final String content;
    final String storedContent;

    TBUrlRuleUpdateTask(TBUrlRuleDataManager manager, String bundleName, String content, String storedContent) {
        this.manager = manager;
        this.bundleName = bundleName;
        this.content = content;
        this.storedContent = storedContent;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // 如果更新成功，才去更新规则数据
        if( manager.ruleCache.saveRuleContent(bundleName, content)){
            manager.ruleCache.saveRuleVersion(bundleName, storedContent);
        }
            // Parsing runs whether or not the save succeeded, so memory can hold rules that were
            // not persisted.
            return RuleParser.parseRuleContent(bundleName, content);
    }

    @Override
    protected void onPostExecute(Object result) {
        TBUrlRuleResponse shopRuleResponse = (TBUrlRuleResponse) result;
        super.onPostExecute(shopRuleResponse);
        // 如果解析后返回的response不为null，更新缓存map
        if (shopRuleResponse != null) {
            manager.responseCache.put(bundleName, shopRuleResponse);
        }
    }
}
