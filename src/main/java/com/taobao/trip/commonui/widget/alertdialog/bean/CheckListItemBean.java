/*
 * Holds one check-list entry: a numeric id, a status code meant to take one of the four STATUS_
 * values, the text shown and the text filled in. equals, hashCode and toString each first ask
 * InstrumentAPI whether $surgeonFlag handles their key and, if so, return what its dispatch gives.
 * Otherwise they all work from the same four fields, so beans equal by value also hash alike.
 */
package com.taobao.trip.commonui.widget.alertdialog.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.StringBuilderFactory2;
import app.util.StringPairBuilder;

public class CheckListItemBean {
    /**
     * Null unless assigned elsewhere; each method passes it to InstrumentAPI.support with its own
     * string key before running its own body.
     */
    private static transient /* synthetic */ ISurgeon $surgeonFlag = null;

    public static final int STATUS_CHECKED = 1;
    public static final int STATUS_UNCHECKED = 2;
    public static final int STATUS_CHECKED_ENABLE = 3;
    public static final int STATUS_UNCHECKED_DISABLE = 4;

    public int checkId;
    public int status;
    public String checkContent;//显示内容
    public String textContent;//填写内容


    @Override
    public boolean equals(Object o) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, o})).booleanValue();
        }
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Compares runtime classes rather than using instanceof, so a subclass instance never
        // equals a plain bean with the same fields.
        if (getClass() != o.getClass()) {
            return false;
        }
        CheckListItemBean other = (CheckListItemBean) o;
        // Two null contents count as equal, while null against non-null does not; textContent
        // below follows the same rule.
        if (checkContent == null) {
            if (other.checkContent != null) {
                return false;
            }
        } else if (!checkContent.equals(other.checkContent)) {
            return false;
        }
        if (checkId != other.checkId) {
            return false;
        }
        if (status != other.status) {
            return false;
        }

        if (textContent == null) {
            if (other.textContent != null) {
                return false;
            }
        } else if (!textContent.equals(other.textContent)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int  hashCode() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        // Example: null contents, checkId 1 and status 2 give 31, then 962, then 29824, then
        // 924544.
        int prime = 31;
        int result = 1;
        result = prime * result + ((checkContent == null) ? 0 : checkContent.hashCode());
        result = prime * result + checkId;
        result = prime * result + status;
        result = prime * result + ((textContent == null) ? 0 : textContent.hashCode());
        return result;
    }

    @Override
    public String toString() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        // Fields appear in the order checkId, status, checkContent, textContent; the last value
        // and the closing bracket go to StringPairBuilder.appendPair, whose result is returned.
        StringBuilder newBuilder = StringBuilderFactory2.newBuilder("CheckListItemBean [checkId=");
        newBuilder.append(this.checkId);
        newBuilder.append(", status=");
        newBuilder.append(this.status);
        newBuilder.append(", checkContent=");
        newBuilder.append(this.checkContent);
        newBuilder.append(", textContent=");
        return StringPairBuilder.appendPair(newBuilder, this.textContent, "]");
    }
}
