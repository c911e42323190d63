/*
 * Reports a click through OfferActionUtils at most once per instance unless the ad setting allows
 * repeat clicks. A click is skipped when the offer is click-limited, and nothing is reported until
 * a listener is set.
 */
package com.anythink.basead.click2;

import com.anythink.basead.click.OfferActionUtils;
import com.anythink.basead.params.TouchInfo;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.model.AdSetting;
import com.anythink.core.common.model.BaseAdInfo;

public class ClickTrigger {

    private TouchInfo       listener;
    private BaseAdInfo      offer;
    private boolean         enabled;
    private boolean         clicked;

    /**
     * Repeat reporting is on only when the request's setting exists and its repeat-click mode is
     * not 2. A null setting leaves it off. info itself must be non-null.
     */
    public ClickTrigger(BaseAdInfo offer, AdCacheInfo info) {
        this.offer = offer;
        enabled = false;
        clicked = false;

        AdSetting s = info.adOffer;
        if (s != null) {
            enabled = s.getRepeatClickMode() != 2;
        }
    }

    public final TouchInfo getListener() {
        return listener;
    }

    public final void setListener(TouchInfo listener) {
        this.listener = listener;
    }

    /**
     * 上报点击，未开启重复上报时只触发一次
     */
    public final void trigger() {
        if (listener ==  null) {
            return;
        }
        // Example: repeat-click mode 2 gives enabled false, so the first call reports and every
        // later call returns here.
        if (!enabled && clicked) {
            return;
        }
        // clicked is set before the click-limit check, so a first call that the limit suppresses
        // still uses up the single allowed click.
        clicked = true;

        if (offer != null && offer instanceof AdOffer) {
            // Suppressed only when all three hold: the offer is click-limited, it has offer data,
            // and that data's click-limit mode is anything other than 2.
            boolean notEffective = ((AdOffer) offer).isClickLimited() && offer.getOfferData() != null && offer.getOfferData().getClickLimitMode() != 2;
            if (notEffective) {
                return;
            }

        }

        OfferActionUtils.handleOfferAction(9, (com.anythink.core.common.model.w) offer, listener);
    }

}
