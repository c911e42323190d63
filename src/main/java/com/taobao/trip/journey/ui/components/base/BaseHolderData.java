package com.taobao.trip.journey.ui.components.base;

import com.taobao.trip.journey.ui.common.JourneyType;

import java.io.Serializable;

/**
 * One card of a journey day as the list shows it: its kind, whether it may be edited and dragged,
 * and which holder class and layout draw it.
 */
public abstract class BaseHolderData implements Serializable {
    public JourneyType cardType;
    /** The card may be edited and dragged while the list is editable. */
    public boolean supportEdit;
    /** "1": the card takes no click while editable. */
    public String cardEdit;
    /** The lock icon drawn at the card's right. */
    public String cardOperateIcon;

    public abstract Class<? extends BaseViewHolder> holderClass();

    public abstract int layoutRes();
}
