/*
 * Extends AdSourceStatusDispatcher with a required hook for receiving an ATBaseAdAdapter.
 */
package com.anythink.core.common.callback;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class BaseAdSourceStatusDispatcher extends AdSourceStatusDispatcher {

    public abstract void setAdapter(ATBaseAdAdapter adapter);
}
