/*
 * Same assembly as CommonComponent, with the container given the timer container resource id.
 */
package com.taobao.alimama.component.item;

import com.zenvelix.fast.R;

public class ComponentTimer extends CommonComponent{

    @Override
    protected int getContainerId() {
        return R.id.cpm_component_timer_container;
    }

}
