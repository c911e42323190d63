/*
 * Receives an adapter's readiness and its result together with its offer, each tagged with the
 * waterfall start time.
 */
package com.anythink.core.common.listener;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.common.model.Offer;

public interface AdapterCallback {

    void onAdapterReady(long waterFallStartTime, ATBaseAdAdapter adapter, Offer offer);

    void onAdapterResult(long waterFallStartTime, long requestNet, ATBaseAdAdapter adapter, Offer offer);
}
