/*
 * Serializable bean holding an aliyunScanCost string and a list of OutputsBean entries, each with
 * a label, a multi value and a value, all kept as strings. Each accessor first checks
 * InstrumentAPI.support against its own class's $surgeonFlag and id. When that check holds, the
 * accessor returns or forwards through surgeon$dispatch instead of touching the field.
 */
package com.taobao.trip.fliggybuy.basic.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

/**
 * 识别基类
 */
public class UserCenterOcrBaseModel implements Serializable{

    private static transient ISurgeon $surgeonFlag;
    /**
     * Pinned so stored instances still deserialize as fields change; any long value, negative
     * included, is valid here.
     */
    private static final long serialVersionUID = -3458293602521497949L;
    private String aliyunScanCost;
    private List<OutputsBean> outputs;

    public String getAliyunScanCost() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.aliyunScanCost;
    }

    public List<OutputsBean> getOutputs() {
        // The dispatch result is cast to a raw List, so elements that are not OutputsBean only
        // fail later, when one is used as OutputsBean.
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (List) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.outputs;
    }

    public void setAliyunScanCost(String aliyunScanCost) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, aliyunScanCost});
        } else {
        this.aliyunScanCost = aliyunScanCost;
    }
    }

    public void setOutputs(List<OutputsBean> outputs) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, outputs});
        } else {
        this.outputs = outputs;
    }
    }

    /**
     * Static nested, so it serializes without the outer model and can be built on its own; it has
     * its own flag and serialVersionUID.
     */
    public static class OutputsBean implements Serializable {


        private static transient ISurgeon $surgeonFlag;
        private static final long serialVersionUID = 655691951288601937L;

        private String outputLabel;
        private String outputMulti;
        private String outputValue;

        public String getOutputLabel() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
            return this.outputLabel;
        }

        public String getOutputMulti() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return this.outputMulti;
        }

        public String getOutputValue() {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            }
            return this.outputValue;
        }

        public void setOutputLabel(String outputLabel) {
            // Returning through dispatch leaves outputLabel unassigned, so the field keeps the
            // previous label.
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, outputLabel});
            } else {
            this.outputLabel = outputLabel;
        }
        }

        public void setOutputMulti(String outputMulti) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, outputMulti});
            } else {
            this.outputMulti = outputMulti;
        }
        }

        public void setOutputValue(String outputValue) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, outputValue});
            } else {
            this.outputValue = outputValue;
        }
        }
    }
}
