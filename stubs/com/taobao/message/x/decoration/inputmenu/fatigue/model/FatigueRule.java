// Stand-in for the messaging SDK (com.taobao.message.x.decoration.inputmenu.fatigue.model): a limit on how often a menu tip shows, under its key; keeps what it is given.
package com.taobao.message.x.decoration.inputmenu.fatigue.model;

public class FatigueRule {
    private String fatigueKey;

    public String getFatigueKey() {
        return fatigueKey;
    }
}
