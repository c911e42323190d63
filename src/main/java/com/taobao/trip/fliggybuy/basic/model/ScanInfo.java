/*
 * Serializable bean holding a code, a default type and a list of TypeArray entries, each with a
 * name, title and type. Every getter and setter first asks InstrumentAPI.support whether
 * $surgeonFlag handles its id. If it does, the call goes to surgeon$dispatch with this and the
 * argument: a getter returns that result, and a setter leaves its field unassigned.
 */
package com.taobao.trip.fliggybuy.basic.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

public class ScanInfo implements Serializable{

    /**
     * Static, so it is never written into the serialized form, and transient adds nothing to that;
     * each accessor of this class passes its own id with it.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Fixed so serialized ScanInfo data still reads back as fields change; altering it makes older
     * streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3602102300318593511L;

    private String code;
    private String defaultType;
    private List<TypeArray> typeArray;

    public String getCode() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.code;
    }

    public String getDefaultType() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.defaultType;
    }

    /**
     * Returns the stored list itself, so a caller that edits it edits this object; the result is
     * null when nothing was set.
     */
    public List<TypeArray> getTypeArray() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (List) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return this.typeArray;
    }

    public void setCode(String code) {
        // When dispatch takes the call, this.code is not assigned here, so the field keeps its
        // previous value.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, code});
        } else {
        this.code = code;
    }
    }

    public void setDefaultType(String defaultType) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, defaultType});
        } else {
        this.defaultType = defaultType;
    }
    }

    public void setTypeArray(List<TypeArray> typeArray) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, typeArray});
        } else {
        this.typeArray = typeArray;
    }
    }

    /**
     * Carries its own static flag and serialVersionUID, apart from the outer class, so its ids are
     * checked against that flag only.
     */
    public static class TypeArray implements Serializable{

        private static transient ISurgeon $surgeonFlag;
        private static final long serialVersionUID = 1525936265273481011L;
        private String name;
        private String title;
        private String type;

        public String getName() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return this.name;
        }

        public String getTitle() {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            }
            return this.title;
        }

        public String getType() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
            return this.type;
        }

        public void setName(String name) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, name});
            } else {
            this.name = name;
        }
        }

        public void setTitle(String title) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, title});
            } else {
            this.title = title;
        }
        }

        public void setType(String type) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, type});
            } else {
            this.type = type;
        }
        }
    }
}
