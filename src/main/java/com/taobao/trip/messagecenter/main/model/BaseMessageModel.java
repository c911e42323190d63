package com.taobao.trip.messagecenter.main.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * One row of the message center list. Rows are ordered by first priority, then by second
 * priority (the time for conversations), and told apart by their unique code.
 */
public abstract class BaseMessageModel implements Serializable {

    /**
     * Where a row's data comes from.
     */
    public enum MessageFrom {
        IM_CONVERSATION,
        FIM_CONVERSATION,
        ZENVELIX_PLATFORM,
        ZENVELIX_ALIME,
        ZENVELIX_AD_PLACE,
        ZENVELIX_FASS
    }

    /**
     * How a row is drawn; each style has its own view holder.
     */
    public enum MessageStyle {
        TYPE_DYNAMIC_HEAD,
        TYPE_CONVERSATION,
        TYPE_AD_PLACE,
        TYPE_DYNAMIC,
        TYPE_DYNAMIC_NEW_TIP,
        TYPE_DIVIDE_VIEW,
        TYPE_FOOTER
    }

    public abstract MessageFrom getMessageFrom();

    public abstract String getUniCode();

    public abstract MessageStyle getMessageStyle();

    public abstract int getFirstPriority();

    public abstract long getSecondPriority();

    /**
     * Whether a long press opens the row's menu.
     */
    public boolean isSupportLongClick() {
        return true;
    }

    /**
     * Same row with the same content: compares what every row has; subclasses add their own fields.
     */
    public boolean equals(BaseMessageModel model) {
        if (model == null) {
            return false;
        }
        return getMessageFrom() == model.getMessageFrom()
                && getMessageStyle() == model.getMessageStyle()
                && getFirstPriority() == model.getFirstPriority()
                && getSecondPriority() == model.getSecondPriority()
                && Objects.equals(getUniCode(), model.getUniCode());
    }
}
