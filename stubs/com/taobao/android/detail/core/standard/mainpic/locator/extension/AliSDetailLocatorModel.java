// Stand-in for the detail page SDK (com.taobao.android.detail.core.standard.mainpic.locator.extension): where a main-picture locator points; keeps its frame component and target keys.
package com.taobao.android.detail.core.standard.mainpic.locator.extension;

import com.alibaba.android.aura.datamodel.render.AURARenderComponent;

import java.util.ArrayList;
import java.util.List;

public class AliSDetailLocatorModel {
    private final List<String> targetComponentKeys = new ArrayList<>();
    private AURARenderComponent triggerFrameComponent;

    public List<String> getTargetComponentKeys() {
        return targetComponentKeys;
    }

    public AURARenderComponent getTriggerFrameComponent() {
        return triggerFrameComponent;
    }
}
