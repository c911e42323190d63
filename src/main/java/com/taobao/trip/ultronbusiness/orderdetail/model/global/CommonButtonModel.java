package com.taobao.trip.ultronbusiness.orderdetail.model.global;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CommonButtonModel implements Serializable {

    private List<ButtonModel> buttons;

    public List<ButtonModel> getButtons() {
        return buttons;
    }
}
