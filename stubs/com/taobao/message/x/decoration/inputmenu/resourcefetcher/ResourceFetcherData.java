// Stand-in for the messaging SDK (com.taobao.message.x.decoration.inputmenu.resourcefetcher): the input-menu entries and their shared limits, as the server sends them; keeps what it is given.
package com.taobao.message.x.decoration.inputmenu.resourcefetcher;

import com.taobao.message.x.decoration.inputmenu.fatigue.model.FatigueRule;

import java.util.List;

public class ResourceFetcherData {
    private List<ResourceFetcherItem> resourceFetcherItemList;
    private List<FatigueRule> fatigueRuleList;

    public List<ResourceFetcherItem> getResourceFetcherItemList() {
        return resourceFetcherItemList;
    }

    public List<FatigueRule> getFatigueRuleList() {
        return fatigueRuleList;
    }
}
