package com.taobao.trip.home.dinamicx.jim.ultron;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dxcontainer.DXContainerModel;

/**
 * Told of each template and container model made while page JSON is turned into models.
 */
public interface DXContainerModelExchangeListener {
    void onTemplateCreated(DXTemplateItem templateItem);

    void onDXCModelCreated(DXContainerModel model);
}
