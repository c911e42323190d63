// Stand-in for the messaging SDK (com.taobao.message.x.decoration.inputmenu.resourcefetcher): one input-menu entry from the server; keeps what it is given.
package com.taobao.message.x.decoration.inputmenu.resourcefetcher;

import com.taobao.message.x.decoration.inputmenu.fatigue.model.FatigueRule;

import java.util.List;

public class ResourceFetcherItem {
    private String content;
    private String iconUrl;
    private String tip;
    private String actionType;
    private String actionValue;
    private List<FatigueRule> fatigueRuleList;

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public List<FatigueRule> getFatigueRuleList() {
        return fatigueRuleList;
    }
}
