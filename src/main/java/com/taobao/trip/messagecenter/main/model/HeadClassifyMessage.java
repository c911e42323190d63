/*
 * Models a header entry that holds an ordered list of ClassifyItemModel items beside fixed values:
 * style TYPE_DYNAMIC_HEAD, source ZENVELIX_PLATFORM, first priority 10000, second priority 0, code
 * "zenvelixHead" and no long click. The list is the only state and is set and read through its
 * accessors. equals compares the list item by item before deferring to the base model. Each method
 * first offers its string key with the static $surgeonFlag to InstrumentAPI.support and, if
 * accepted, returns the cast result of surgeon$dispatch.
 */
package com.taobao.trip.messagecenter.main.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class HeadClassifyMessage extends BaseMessageModel {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until setClassifyItemModelList runs; a null list on either side makes equals return
     * false.
     */
    private List<ClassifyItemModel> classifyItemModelList;

    /**
     * The lists are checked only when obj is also a HeadClassifyMessage; any other non-null model
     * goes straight to super.equals. Both lists must be non-null, the same size and equal at each
     * index, so [a, b] against [b, a] is unequal even though the items match, and two null lists
     * are unequal too. The other side's list is read through its getter and this side's list from
     * the field.
     */
    @Override
    public boolean equals(BaseMessageModel obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, obj});
        }
        if(obj == null) {
            return false;
        }
        if (obj instanceof HeadClassifyMessage) {
            List<ClassifyItemModel> otherItems = ((HeadClassifyMessage) obj).getClassifyItemModelList();
            List<ClassifyItemModel> ownItems = this.classifyItemModelList;
            if (otherItems == null || ownItems == null) {
                return false;
            }
            if (otherItems.size() != ownItems.size()) {
                return false;
            }
            for (int i = 0, size = otherItems.size(); i < size; i++) {
                if (!otherItems.get(i).equals(ownItems.get(i))) {
                    return false;
                }
            }
        }
        return super.equals(obj);
    }

    public List<ClassifyItemModel> getClassifyItemModelList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (List<ClassifyItemModel>) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return classifyItemModelList;
    }

    @Override
    public MessageFrom getMessageFrom() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (MessageFrom) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return MessageFrom.ZENVELIX_PLATFORM;
    }

    @Override
    public MessageStyle getMessageStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (MessageStyle) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return MessageStyle.TYPE_DYNAMIC_HEAD;
    }

    public void setClassifyItemModelList(List<ClassifyItemModel> classifyItemModelList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, classifyItemModelList});
        } else {
            this.classifyItemModelList = classifyItemModelList;
        }
    }

    @Override
    public int getFirstPriority() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return 10000;
    }

    @Override
    public long getSecondPriority() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Long) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return 0;
    }

    @Override
    public String getUniCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return "zenvelixHead";
    }

    @Override
    public boolean isSupportLongClick() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return false;
    }
}
